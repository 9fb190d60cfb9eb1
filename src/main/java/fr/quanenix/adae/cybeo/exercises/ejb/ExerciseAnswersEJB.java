/*
 * Holds the behaviour of the exercise answers entity over the shared SqlHelperEJB: abstract
 * persistent accessors, a Date view of the millisecond realization time, and copying to and from
 * ExerciseAnswersObject. ejbCreate takes its key from the inherited getAutoIncNextValue and copies
 * every field from the value object. setExerciseAnswers later overwrites the same fields but
 * leaves the id. Each home and finder method delegates to an inherited helper, and the SQL
 * function one adds the fixed name "exerciseanswers".
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ExerciseAnswersEJB extends SqlHelperEJB {

	// setters getters
	public abstract Long getId();

	public abstract void setId(Long id);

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

	public abstract long getDateRealizedInMilli();

	/**
	 * Receives the milliseconds computed by setDateRealized, where a null Date has already become
	 * 0.
	 */
	public abstract void setDateRealizedInMilli(long daterealized);

	// setters getter
	// realization date stored as milliseconds, exposed as a Date
	public Date getDateRealized() {
		// Builds a new Date on each call, so changing the returned object leaves the stored
		// milliseconds alone.
		return new Date(getDateRealizedInMilli());
	}

	public void setDateRealized(Date daterealized) {
		// For example, a Date at 2500 ms stores 2500, while null stores 0, which getDateRealized
		// returns as new Date(0) rather than null.
		long lTime = 0;
		if (daterealized != null)
			lTime = daterealized.getTime();
		setDateRealizedInMilli(lTime);
	}

	public abstract long getDomainId();

	public abstract void setDomainId(long domainid);

	// ---------------------------------------------------------------------------------
	// get a value object with data from the entity
	public ExerciseAnswersObject getValueObject() {
		ExerciseAnswersObject oExerciseAnswersObject = new ExerciseAnswersObject();
		// Only id is a Long and is unboxed here, so it must be non-null; the other fields copy
		// directly.
		oExerciseAnswersObject.id = getId().longValue();
		oExerciseAnswersObject.userid = getUserId();
		oExerciseAnswersObject.exerciseid = getExerciseId();
		oExerciseAnswersObject.activityid = getActivityId();
		oExerciseAnswersObject.xmldata = getXMLData();
		oExerciseAnswersObject.trialnumber = getTrialNumber();
		oExerciseAnswersObject.result = getResult();
		oExerciseAnswersObject.resulttype = getResultType();
		oExerciseAnswersObject.corrected = getCorrected();

		// Goes through getDateRealized, so the value object gets its own Date.
		oExerciseAnswersObject.daterealized = getDateRealized();
		oExerciseAnswersObject.domainid = getDomainId();

		return oExerciseAnswersObject;
	}

	// ---------------------------------------------------------------------------------
	// A value object with data from the request
	public boolean setExerciseAnswers(
			ExerciseAnswersObject oExerciseAnswersObject) {
		// Returns false and leaves the entity unchanged when given null. Otherwise every field
		// except id is overwritten, and the id stays as ejbCreate set it.
		boolean bResult = false;
		if (oExerciseAnswersObject != null) {
			setUserId(oExerciseAnswersObject.userid);
			setExerciseId(oExerciseAnswersObject.exerciseid);
			setActivityId(oExerciseAnswersObject.activityid);
			setXMLData(oExerciseAnswersObject.xmldata);
			setTrialNumber(oExerciseAnswersObject.trialnumber);
			setResult(oExerciseAnswersObject.result);
			setResultType(oExerciseAnswersObject.resulttype);
			setCorrected(oExerciseAnswersObject.corrected);
			// A null daterealized is stored as 0 by setDateRealized.
			setDateRealized(oExerciseAnswersObject.daterealized);
			setDomainId(oExerciseAnswersObject.domainid);
			bResult = true;
		}
		return bResult;
	}

	// ---------------------------------------------------------------------------------
	// primary key class, resolved on first use
	static Class longClass;

	/**
	 * Looks up java.lang.Long once through classForName, keeps it in the static longClass field,
	 * and returns that cached Class on later calls.
	 */
	protected Class getPrimaryKeyClass() {
		return ((longClass == null) ? (longClass = classForName("java.lang.Long"))
				: longClass);
	}

	// ---------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------
	// cree un entity et initialise les champs
	public Long ejbCreate(ExerciseAnswersObject oExerciseAnswersObject)
			throws CreateException {
		// The new key comes from the inherited getAutoIncNextValue and is set as id before the
		// other fields. The argument must be non-null, because its fields are read without a
		// check.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setId(oPkey);
		setUserId(oExerciseAnswersObject.userid);
		setExerciseId(oExerciseAnswersObject.exerciseid);
		setActivityId(oExerciseAnswersObject.activityid);
		setXMLData(oExerciseAnswersObject.xmldata);
		setTrialNumber(oExerciseAnswersObject.trialnumber);
		setResult(oExerciseAnswersObject.result);
		setResultType(oExerciseAnswersObject.resulttype);
		setCorrected(oExerciseAnswersObject.corrected);
		setDateRealized(oExerciseAnswersObject.daterealized);
		setDomainId(oExerciseAnswersObject.domainid);
		// Hands back the same Long that was set as id.
		return oPkey;

	}

	// ---------------------------------------------------------------------------------

	public void ejbPostCreate(ExerciseAnswersObject oExerciseAnswersObject)
			throws CreateException {
	}

	// ---------------------------------------------------------------------------------
	public void ejbRemove() throws RemoveException {

	}

	// ---------------------------------------------------------------------------------

	public boolean ejbHomeDeleteItems(String where) throws RemoveException,
			FinderException {
		// By EJB home-method naming, this serves the home's deleteItems; it passes the where text
		// unchanged and returns the helper's boolean.
		return (deleteItems(where));
	}

	// ---------------------------------------------------------------------------------

	public Collection ejbFindBySQL(String swhere, String orderBy, int from,
			int nb) throws FinderException {
		// Finder behind findBySQL; all four arguments go unchanged to the inherited helper.
		return (findBySQL(swhere, orderBy, from, nb));
	}

	// ---------------------------------------------------------------------------------

	public Collection ejbFindByDirectSQL(String squery, int from, int nb)
			throws FinderException {
		// Finder behind findByDirectSQL, forwarding the query text together with from and nb.
		return (findByDirectSQL(squery, from, nb));
	}

	// ---------------------------------------------------------------------------------

	public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception {
		// Serves countByDirectSQL. Helper exceptions propagate under the broad throws clause.
		return (countByDirectSQL(sQuery));
	}

	// ---------------------------------------------------------------------------------

	public Long ejbHomeGetSqlFunction(String column, String function,
			String sWhere) throws Exception {
		// Supplies the constant "exerciseanswers" as the fourth helper argument, so callers pass
		// only column, function and where.
		return (getSqlFunction(column, function, sWhere, "exerciseanswers"));
	}

	// ---------------------------------------------------------------------------------

	public Collection ejbHomeFindDistinctId(String swhere, int from, int nb)
			throws FinderException {
		// Serves findDistinctId and returns the helper's collection unchanged.
		Collection oCols = findDistinctId(swhere, from, nb);
		return (oCols);
	}

	// ---------------------------------------------------------------------------------

	static Class classForName(String className) {
		try {
			// A missing class surfaces as NoClassDefFoundError, an unchecked Error, so
			// getPrimaryKeyClass declares no exception.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
