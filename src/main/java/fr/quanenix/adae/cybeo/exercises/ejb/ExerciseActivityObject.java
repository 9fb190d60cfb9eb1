/*
 * Serializable value object that carries one exercise activity between clients and the entity;
 * ExerciseActivityEJB reads and writes its public fields directly. The constructors chain from
 * eight to ten to twelve arguments, and each one stamps the creation date with the current time.
 * Fields that a shorter constructor omits stay 0. id has only a getter, because the entity fills
 * it when it builds a value object.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import java.io.Serializable;
import java.util.Date;

public class ExerciseActivityObject implements Serializable {
	/**
	 * Stamps the current time, so a new object carries a null date only if setDateCreated(null) is
	 * called later.
	 */
	public ExerciseActivityObject() {
		datecreated = new java.util.Date();
	}

	public ExerciseActivityObject(long lTutorId, long lSessionId,
			String sActivityName, String sExerciseName, String sGroupName,
			String sUserName, long lDomainId, long lUserId) {

		tutorid = lTutorId;
		sessionid = lSessionId;
		activityname = sActivityName;
		exercisename = sExerciseName;
		groupname = sGroupName;
		username = sUserName;
		domainid = lDomainId;
		// The field initializers below run before this body, so the null default for datecreated
		// is replaced here and not reset afterwards.
		datecreated = new java.util.Date();
		userid = lUserId;
	}

	public ExerciseActivityObject(long lTutorId, long lSessionId,
			String sActivityName, String sExerciseName, String sGroupName,
			String sUserName, long lDomainId, long lUserId, long lAssetId,
			int iAssetType) {

		// Chains to the eight-argument constructor, which sets the date; corrected and activityid
		// stay 0.
		this(lTutorId, lSessionId, sActivityName, sExerciseName, sGroupName,
				sUserName, lDomainId, lUserId);

		assetid = lAssetId;
		assettype = iAssetType;
	}

	public ExerciseActivityObject(long lTutorId, long lSessionId,
			String sActivityName, String sExerciseName, String sGroupName,
			String sUserName, long lDomainId, long lUserId, long lAssetId,
			int iAssetType, int iCorrected, long lActivityId) {

		// Chains through the ten-argument constructor, so all twelve values and the current date
		// are set.
		this(lTutorId, lSessionId, sActivityName, sExerciseName, sGroupName,
				sUserName, lDomainId, lUserId, lAssetId, iAssetType);
		corrected = iCorrected;
		activityid = lActivityId;
	}

	// fields
	public long id = 0;

	/**
	 * Read-only here: ejbCreate ignores this field and assigns its own key, and getValueObject
	 * fills it from the entity.
	 */
	public long getId() {
		return id;
	}

	public long tutorid = 0;

	public long getTutorId() {
		return tutorid;
	}

	public void setTutorId(long value) {
		this.tutorid = value;
	}

	public long sessionid = 0;

	public long getSessionId() {
		return sessionid;
	}

	public void setSessionId(long value) {
		this.sessionid = value;
	}

	public String activityname = null;

	public void setActivityName(String value) {
		this.activityname = value;
	}

	public String getActivityName() {
		return activityname;
	}

	public String exercisename = null;

	public void setExerciseName(String value) {
		this.exercisename = value;
	}

	public String getExerciseName() {
		return exercisename;
	}

	public String groupname = null;

	public void setGroupName(String value) {
		this.groupname = value;
	}

	public String getGroupName() {
		return groupname;
	}

	public String username = null;

	public void setUserName(String value) {
		this.username = value;
	}

	public String getUserName() {
		return username;
	}

	public long domainid = 0;

	public long getDomainId() {
		return domainid;
	}

	public void setDomainId(long value) {
		this.domainid = value;
	}

	/**
	 * Null is allowed here; the entity then stores 0 milliseconds and later returns a Date of 0
	 * rather than null.
	 */
	public Date datecreated = null;

	public void setDateCreated(Date value) {
		this.datecreated = value;
	}

	public Date getDateCreated() {
		return datecreated;
	}

	public long userid = 0;

	public void setUserId(long value) {
		this.userid = value;
	}

	public long getUserId() {
		return userid;
	}

	public long assetid = 0;

	public void setAssetId(long value) {
		this.assetid = value;
	}

	public long getAssetId() {
		return assetid;
	}

	public int assettype = 0;

	public void setAssetType(int value) {
		this.assettype = value;
	}

	public int getAssetType() {
		return assettype;
	}

	public int corrected = 0;

	public void setCorrected(int value) {
		this.corrected = value;
	}

	public int getCorrected() {
		return corrected;
	}

	public long activityid = 0;

	public void setActivityId(long value) {
		this.activityid = value;
	}

	public long getActivityId() {
		return activityid;
	}

}
