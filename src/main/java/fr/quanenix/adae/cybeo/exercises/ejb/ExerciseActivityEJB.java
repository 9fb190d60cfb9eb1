/*
 * Holds the behaviour of the exercise activity entity on top of the shared SqlHelperEJB: abstract
 * persistent accessors, a Date view over the millisecond creation time, and copying to and from
 * ExerciseActivityObject. ejbCreate takes its key from the inherited getAutoIncNextValue and fills
 * every field from the value object. setExerciseActivity later overwrites the same fields but
 * leaves the id. Each home and finder method delegates to an inherited helper, and the SQL
 * function one adds the fixed name "exerciseactivity". The CMP subclass supplies the container
 * callbacks.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ExerciseActivityEJB extends SqlHelperEJB {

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

	public abstract long getDateCreatedInMilli();

	/**
	 * Receives the milliseconds computed by setDateCreated, where a null Date has already become
	 * 0.
	 */
	public abstract void setDateCreatedInMilli(long datecreated);

	// creation date stored as milliseconds, exposed as a Date
	public Date getDateCreated() {
		// Builds a new Date on each call, so a caller changing the returned Date does not alter
		// the stored milliseconds.
		return new Date(getDateCreatedInMilli());
	}

	public void setDateCreated(Date datecreated) {
		// Null input stores 0. For example, a Date at 1500 ms stores 1500, while null stores 0,
		// which getDateCreated returns as new Date(0) rather than null.
		long lTime = 0;
		if (datecreated != null)
			lTime = datecreated.getTime();
		setDateCreatedInMilli(lTime);
	}

	// get a value object with data from the entity
	public ExerciseActivityObject getValueObject() {
		ExerciseActivityObject oExerciseActivityObject = new ExerciseActivityObject();
		// id, tutor id and session id are Long values unboxed here, so they must be non-null when
		// a value object is taken; the primitive ids below copy directly.
		oExerciseActivityObject.id = getId().longValue();
		oExerciseActivityObject.tutorid = getTutorId().longValue();
		oExerciseActivityObject.sessionid = getSessionId().longValue();
		oExerciseActivityObject.activityname = getActivityName();
		oExerciseActivityObject.exercisename = getExerciseName();
		oExerciseActivityObject.groupname = getGroupName();
		oExerciseActivityObject.username = getUserName();
		oExerciseActivityObject.domainid = getDomainId();
		// Goes through getDateCreated, so the value object gets its own Date built from the stored
		// milliseconds.
		oExerciseActivityObject.datecreated = getDateCreated();
		oExerciseActivityObject.userid = getUserId();

		oExerciseActivityObject.assetid = getAssetId();
		oExerciseActivityObject.assettype = getAssetType();
		oExerciseActivityObject.corrected = getCorrected();
		oExerciseActivityObject.activityid = getActivityId();
		return oExerciseActivityObject;
	}

	// ---------------------------------------------------------------------------------
	// A value object with data from the request
	public boolean setExerciseActivity(
			ExerciseActivityObject oExerciseActivityObject) {
		// Returns false and changes nothing when given null. Otherwise it copies every field
		// except id, which keeps the key assigned in ejbCreate.
		boolean bResult = false;
		if (oExerciseActivityObject != null) {
			// Primitive ids from the value object are boxed to fit the Long accessors.
			setTutorId(new Long(oExerciseActivityObject.tutorid));
			setSessionId(new Long(oExerciseActivityObject.sessionid));
			setActivityName(oExerciseActivityObject.activityname);
			setExerciseName(oExerciseActivityObject.exercisename);
			setGroupName(oExerciseActivityObject.groupname);
			setUserName(oExerciseActivityObject.username);
			setDomainId(oExerciseActivityObject.domainid);
			// A null datecreated in the value object ends up stored as 0 by setDateCreated.
			setDateCreated(oExerciseActivityObject.datecreated);
			setUserId(oExerciseActivityObject.userid);

			setAssetId(oExerciseActivityObject.assetid);
			setAssetType(oExerciseActivityObject.assettype);
			setCorrected(oExerciseActivityObject.corrected);
			setActivityId(oExerciseActivityObject.activityid);

			bResult = true;
		}
		return bResult;
	}

	// ---------------------------------------------------------------------------------
	// primary key class, resolved on first use
	static Class longClass;

	/**
	 * Resolves java.lang.Long through classForName on the first call and keeps it in the static
	 * longClass field; later calls return that cached Class.
	 */
	protected Class getPrimaryKeyClass() {
		return ((longClass == null) ? (longClass = classForName("java.lang.Long"))
				: longClass);
	}

	// ---------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------
	// cree un entity et initialise les champs
	public Long ejbCreate(ExerciseActivityObject oExerciseActivityObject)
			throws CreateException {
		// The key comes from the inherited getAutoIncNextValue and is set as id before the other
		// fields. The argument must be non-null, because its fields are read without a check, and
		// its own id field is ignored.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setId(oPkey);
		setTutorId(new Long(oExerciseActivityObject.tutorid));
		setSessionId(new Long(oExerciseActivityObject.sessionid));
		setActivityName(oExerciseActivityObject.activityname);
		setExerciseName(oExerciseActivityObject.exercisename);
		setGroupName(oExerciseActivityObject.groupname);
		setUserName(oExerciseActivityObject.username);
		setDomainId(oExerciseActivityObject.domainid);
		setDateCreated(oExerciseActivityObject.datecreated);
		setUserId(oExerciseActivityObject.userid);

		setAssetId(oExerciseActivityObject.assetid);
		setAssetType(oExerciseActivityObject.assettype);
		setCorrected(oExerciseActivityObject.corrected);
		setActivityId(oExerciseActivityObject.activityid);
		// Hands back the same Long that was set as id.
		return oPkey;
	}

	// ---------------------------------------------------------------------------------

	public void ejbPostCreate(ExerciseActivityObject oExerciseActivityObject)
			throws CreateException {
	}

	// ---------------------------------------------------------------------------------
	public void ejbRemove() throws RemoveException {
	}

	// ---------------------------------------------------------------------------------

	public boolean ejbHomeDeleteItems(String where) throws RemoveException,
			FinderException {
		// By EJB home-method naming, this serves the home's deleteItems. The where text goes
		// unchanged to the inherited deleteItems helper, and its boolean result is returned.
		return (deleteItems(where));
	}

	// ---------------------------------------------------------------------------------

	public Collection ejbFindBySQL(String swhere, String orderBy, int from,
			int nb) throws FinderException {
		// Finder behind the home's findBySQL; the where, order, from and nb arguments pass
		// unchanged to the inherited helper.
		return (findBySQL(swhere, orderBy, from, nb));
	}

	// ---------------------------------------------------------------------------------

	public Collection ejbFindByDirectSQL(String squery, int from, int nb)
			throws FinderException {
		// Finder behind findByDirectSQL, forwarding the full query text together with from and nb.
		return (findByDirectSQL(squery, from, nb));
	}

	// ---------------------------------------------------------------------------------

	public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception {
		// Serves the home's countByDirectSQL. Any exception from the helper propagates under the
		// broad throws clause.
		return (countByDirectSQL(sQuery));
	}

	// ---------------------------------------------------------------------------------

	public Long ejbHomeGetSqlFunction(String column, String function,
			String sWhere) throws Exception {
		// The home's getSqlFunction takes three arguments; this method adds the constant
		// "exerciseactivity" as the fourth, so callers never supply it.
		return (getSqlFunction(column, function, sWhere, "exerciseactivity"));
	}

	// ---------------------------------------------------------------------------------

	public Collection ejbHomeFindDistinctId(String swhere, int from, int nb)
			throws FinderException {
		// Serves the home's findDistinctId and returns the helper's collection as it is.
		Collection oCols = findDistinctId(swhere, from, nb);
		return (oCols);
	}

	// ---------------------------------------------------------------------------------

	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into a NoClassDefFoundError. getPrimaryKeyClass
		// therefore needs no throws clause, and a missing class fails as an Error.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
