/*
 * Local client view of the exercise activity entity: its persistent accessors, the Date view of
 * the creation time, and the value-object copy methods that ExerciseActivityEJB implements. It
 * also exposes ejbRemove, both ejbFind methods and getAutoIncNextValue, so local callers can reach
 * these bean-side methods directly.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ExerciseActivityLocal extends SqlHelperLocal {

	// setters getters
	public Long getId();

	/**
	 * getValueObject unboxes this id, so it must be non-null before a value object is taken.
	 */
	public void setId(Long id);

	public Long getTutorId();

	public void setTutorId(Long tutorid);

	public Long getSessionId();

	public void setSessionId(Long sessionid);

	public String getActivityName();

	public void setActivityName(String activityname);

	public String getExerciseName();

	public void setExerciseName(String exercisename);

	public String getGroupName();

	public void setGroupName(String groupname);

	public String getUserName();

	public void setUserName(String username);

	public long getDomainId();

	public void setDomainId(long domainid);

	public long getUserId();

	public void setUserId(long userid);

	public long getAssetId();

	public void setAssetId(long assetid);

	public int getAssetType();

	public void setAssetType(int assettype);

	public int getCorrected();

	public void setCorrected(int corrected);

	public long getActivityId();

	public void setActivityId(long activityid);

	/**
	 * Raw creation time in milliseconds; setDateCreated(null) arrives here as 0.
	 */
	public long getDateCreatedInMilli();

	public void setDateCreatedInMilli(long datecreated);

	// setters getter
	public Date getDateCreated();

	/**
	 * Null is accepted and stored as 0 milliseconds, then read back as a Date of 0 rather than
	 * null.
	 */
	public void setDateCreated(Date datecreated);

	// get a value object with data from the entity
	public ExerciseActivityObject getValueObject();

	// A value object with data from the request
	public boolean setExerciseActivity(
			ExerciseActivityObject oExerciseActivityObject);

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
