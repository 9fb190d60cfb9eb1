/*
 * Binds the exercise activity entity to the EJB container as an EntityBean. Lifecycle callbacks
 * pass up through ExerciseActivityEJB to the shared helper class, and the abstract accessors are
 * left for container-managed persistence to implement. ejbLoad and ejbStore stay empty, so reading
 * and writing the fields rests with the container.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ExerciseActivityCMP extends ExerciseActivityEJB
		implements EntityBean {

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
	 * super.ejbRemove reaches ExerciseActivityEJB's empty ejbRemove, so removal does no extra work
	 * at bean level.
	 */
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();

	}

	// setters getters
	public abstract Long getId();

	public abstract void setId(Long id);

	public abstract Long getTutorId();

	public abstract void setTutorId(Long tutorid);

	public abstract Long getSessionId();

	public abstract void setSessionId(Long sessionid);

	public abstract String getActivityName();

	public abstract void setActivityName(String activityname);

	public abstract String getExerciseName();

	public abstract void setExerciseName(String exercisename);

	public abstract String getGroupName();

	public abstract void setGroupName(String groupname);

	public abstract String getUserName();

	public abstract void setUserName(String username);

	/**
	 * Domain, user, asset and activity ids are primitives, unlike the Long id, tutor id and
	 * session id, so getValueObject copies them without unboxing.
	 */
	public abstract long getDomainId();

	public abstract void setDomainId(long domainid);

	public abstract long getUserId();

	public abstract void setUserId(long userid);

	public abstract long getAssetId();

	public abstract void setAssetId(long assetid);

	public abstract int getAssetType();

	public abstract void setAssetType(int assettype);

	public abstract int getCorrected();

	public abstract void setCorrected(int corrected);

	public abstract long getActivityId();

	public abstract void setActivityId(long activityid);

	/**
	 * Creation time is kept as milliseconds; ExerciseActivityEJB wraps it as a Date through
	 * getDateCreated and setDateCreated.
	 */
	public abstract long getDateCreatedInMilli();

	public abstract void setDateCreatedInMilli(long datecreated);

}
