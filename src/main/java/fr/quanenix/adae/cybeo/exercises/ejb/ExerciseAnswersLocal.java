/*
 * Local client view of the exercise answers entity. It lists the persistent accessors, the Date
 * view of the realization time and the value-object copy methods that ExerciseAnswersEJB
 * implements. It also exposes ejbRemove, both ejbFind methods and getAutoIncNextValue to local
 * callers.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ExerciseAnswersLocal extends SqlHelperLocal {

	// ---------------------------------------------------------------------------------

	// setters getters
	public Long getId();

	/**
	 * getValueObject unboxes this id, so it must be set to a non-null Long first.
	 */
	public void setId(Long id);

	public long getUserId();

	public void setUserId(long userid);

	public long getExerciseId();

	public void setExerciseId(long exerciseid);

	public long getActivityId();

	public void setActivityId(long activityid);

	// xml data
	public String getXMLData();

	public void setXMLData(String xmldata);

	public int getTrialNumber();

	public void setTrialNumber(int trialNumber);

	public String getResult();

	public void setResult(String result);

	public int getResultType();

	public void setResultType(int resulttype);

	public int getCorrected();

	public void setCorrected(int corrected);

	public long getDateRealizedInMilli();

	/**
	 * Raw realization time in milliseconds; setDateRealized(null) arrives here as 0.
	 */
	public void setDateRealizedInMilli(long daterealized);

	// setters getter
	public Date getDateRealized();

	/**
	 * Null is accepted and stored as 0 milliseconds, then read back as a Date of 0 rather than
	 * null.
	 */
	public void setDateRealized(Date daterealized);

	public long getDomainId();

	public void setDomainId(long domainid);

	// ---------------------------------------------------------------------------------
	// get a value object with data from the entity
	public ExerciseAnswersObject getValueObject();

	// ---------------------------------------------------------------------------------
	// A value object with data from the request
	public boolean setExerciseAnswers(
			ExerciseAnswersObject oExerciseAnswersObject);

	public void ejbRemove() throws RemoveException;

	public Collection ejbFindBySQL(String swhere, String orderBy, int from,
			int nb) throws FinderException;

	public Collection ejbFindByDirectSQL(String squery, int from, int nb)
			throws FinderException;

	/**
	 * ejbCreate draws each new primary key from this same method.
	 */
	public long getAutoIncNextValue();

}
