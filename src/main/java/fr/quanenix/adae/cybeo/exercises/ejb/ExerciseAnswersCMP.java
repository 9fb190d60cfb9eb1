/*
 * Attaches the exercise answers entity to the EJB container as an EntityBean. Lifecycle callbacks
 * are forwarded up through ExerciseAnswersEJB to the shared helper, and the abstract accessors are
 * left for container-managed persistence. ejbLoad and ejbStore are empty, so loading and storing
 * fields rest with the container.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ExerciseAnswersCMP extends ExerciseAnswersEJB implements
		EntityBean {

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * super.ejbRemove lands in ExerciseAnswersEJB's empty ejbRemove.
	 */
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();

	}

	// setters getters
	public abstract Long getId();

	public abstract void setId(Long id);

	/**
	 * User, exercise and activity ids are primitives, unlike the Long id, so they copy to the
	 * value object without unboxing.
	 */
	public abstract long getUserId();

	public abstract void setUserId(long userid);

	public abstract long getExerciseId();

	public abstract void setExerciseId(long exerciseid);

	public abstract long getActivityId();

	public abstract void setActivityId(long activityid);

	// xml datas
	public abstract String getXMLData();

	public abstract void setXMLData(String xmldata);

	public abstract int getTrialNumber();

	public abstract void setTrialNumber(int trialnumber);

	public abstract String getResult();

	public abstract void setResult(String result);

	public abstract int getResultType();

	public abstract void setResultType(int resulttype);

	public abstract int getCorrected();

	public abstract void setCorrected(int corrected);

	/**
	 * Realization time is kept as milliseconds and wrapped as a Date by ExerciseAnswersEJB.
	 */
	public abstract long getDateRealizedInMilli();

	public abstract void setDateRealizedInMilli(long daterealized);

	public abstract long getDomainId();

	public abstract void setDomainId(long domainid);

}
