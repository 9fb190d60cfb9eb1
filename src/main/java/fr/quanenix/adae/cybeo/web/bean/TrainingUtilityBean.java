package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.advice.ConstantsAdvice;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.UserAdviceObject;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager;
import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionLogManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Utility class for trainings : common methods
 */
public class TrainingUtilityBean implements Serializable {

	/** EJB SessionManager */
	protected transient SessionManager m_oSessionManager = null;
	/** EJB SessionlogManager */
	protected transient SessionLogManager m_oSessionLogManager = null;
	/** EJB ContentManager */
	protected transient ContentManager m_oContentManager = null;
	/** EJB DataReferenceManager */
	protected transient DataReferenceManager m_oDataReferenceManager = null;
	/** EJB AdviceManager */
	protected transient AdviceManager m_oAdviceManager = null;
	/** EJB GroupManager */
	protected transient GroupManager m_oGroupManager = null;
	/** EJB UserManager */
	protected transient UserManager m_oUserManager = null;
	/** EJB ScormManager */
	protected transient ScormManager m_oScormManager = null;
	/** EJB ExerciseManager */
	protected transient ExerciseManager m_oExerciseManager = null;

	private String m_sScore = null;

	/** Logger */
	private static transient Logger m_oLogger = null;

	protected long m_lDomainId = -1;

	/** Cached class references, resolved lazily by name */
	static Class classTrainingUtilityBean;
	static Class classSessionManagerHome;
	static Class classContentManagerHome;
	static Class classScormManagerHome;
	static Class classSessionLogManagerHome;
	static Class classDataReferenceManagerHome;
	static Class classGroupManagerHome;
	static Class classAdviceManagerHome;
	static Class classExerciseManagerHome;
	static Class classUserManagerHome;

	public TrainingUtilityBean( long p_lDomainId ) {

		// The static logger is created by the first instance constructed and shared by every
		// instance after it.
		if ( null == m_oLogger ) {
			m_oLogger = new Logger( ( classTrainingUtilityBean == null ) ? ( classTrainingUtilityBean = classForName ( "fr.quanenix.adae.cybeo.web.bean.TrainingUtilityBean" ) ) : classTrainingUtilityBean );
		}
		// Only an assignment is inside this try, so the catch cannot be reached.
		try {
			m_lDomainId = p_lDomainId;
		} catch ( Exception e ) {
			m_oLogger.error( "Could not load homes", e );
		}
	}

	public String getScore() {
		return m_sScore;
	}
	/**
	 * Get an ActivityObject by id
	 * 
	 * @param long lActivityId
	 * @return response contains the ActvityObject
	 */
	public ActivityObject getActivity( long lActivityId ) {
		ActivityObject oActivityObject = null;
		try {
			m_oSessionManager = getSessionManager();
			if ( m_oSessionManager != null ) {
				// Returns null when there is no manager or any exception occurs. Only a short
				// message is logged, without the exception.
				oActivityObject = m_oSessionManager.getActivity( new Long( lActivityId ) );
			}
		} catch ( Exception ex ) {
			m_oLogger.info( "Exception in getActivity()" );
		}
		return oActivityObject;
	}
	/**
	 * Get activity object for current session
	 * 
	 * @param long lSessionId
	 * @param String sSort
	 * @param HttpSession oSession
	 * @return response array of activityobject containing the ActivityObject
	 */
	public ActivityObject[] getActivities( long lSessionId, String sSort, HttpSession oSession ) {
		ActivityObject[] oActivityObjects = null;
		// Per-HTTP-session cache keyed by the session id as a Long. Lookups ignore sSort, so the
		// order of the first call is what every later caller gets for that session. A null result
		// is never cached, so a failed load is retried on the next call.
		Hashtable hActivitiesBySession = (Hashtable) oSession.getAttribute( "TABLE_ACTIVITIES_BY_SESSION" );
		if ( hActivitiesBySession == null ) {
			hActivitiesBySession = new Hashtable( 10 );
		}
		Object object = hActivitiesBySession.get( new Long( lSessionId ) );
		if ( object != null ) {
			oActivityObjects = (ActivityObject[]) object;
		} else {
			try {
				m_oSessionManager = getSessionManager();
				if ( m_oSessionManager != null ) {
					oActivityObjects = m_oSessionManager.getSessionActivities( lSessionId, m_lDomainId, sSort );
					if ( oActivityObjects != null ) {
						hActivitiesBySession.put( new Long( lSessionId ), oActivityObjects );
					}
				}
			} catch ( Exception ex ) {
				m_oLogger.info( "Exception in getActivities()" );
			}
		}
		// Always written back, even on a cache hit, so the table is stored in the HTTP session
		// after the first call.
		oSession.setAttribute( "TABLE_ACTIVITIES_BY_SESSION", hActivitiesBySession );
		return oActivityObjects;
	}
	/**
	 * Gets access to all activity objects for current session and then an array with the name of each activity
	 * 
	 * @param long lSessionId
	 * @param HttpSession oSession
	 * @return string array of each activity name
	 */
	public String[] getActivitiesNames( long lSessionId, HttpSession oSession ) {
		ActivityObject[] oActivityObjects = null;
		String[] oActivityNames = null;
		try {
			oActivityObjects = getActivities( lSessionId, "startdate ASC", oSession );
			if ( oActivityObjects != null ) {
				oActivityNames = new String[oActivityObjects.length];
				for ( int i = 0; i < oActivityObjects.length; i++ ) {
					oActivityNames[i] = "";
					// An activity whose getName() returns null leaves a null in the array, despite
					// the empty string set just before.
					oActivityNames[i] = oActivityObjects[i].getName();
				}
			}
		} catch ( Exception ex ) {
			m_oLogger.info( "Exception in getActivitiesNames" + ex );
		}
		return oActivityNames;
	}
	/**
	 * For each activity object, get the moduled associated and then return an hashtable containing the pair (activiyid,module name)
	 * 
	 * @param long lSessionId
	 * @param HttpSession oSession
	 * @return hashtable with pair (id,name)
	 */
	public Hashtable getActivitiesModulesName( long lSessionId, HttpSession oSession ) {
		ActivityObject[] oActivityObjects = null;
		ContentObjectsObject oContentObject = null;
		ContentAggregationsObject oContentAgg = null;
		Hashtable oModuleNames = new Hashtable();
		ActivityObject oActivityObject = null;
		String sName = null;
		try {
			oActivityObjects = getActivities( lSessionId, "startdate ASC", oSession );
			if ( oActivityObjects != null ) {
				m_oContentManager = getContentManager();
				// An exception on any activity, such as a null manager or a missing CA or SCO,
				// ends the loop. The entries gathered so far are still returned.
				for ( int i = 0; i < oActivityObjects.length; i++ ) {
					oActivityObject = oActivityObjects[i];
					// Type 1 activities point to a content aggregation and type 2 to a SCO, both
					// looked up by getId(). Any other type gets an empty name. The table is keyed
					// by getActivityId(), not getId().
					if ( oActivityObject.getType() == 1 ) {
						oContentAgg = m_oContentManager.getCA( oActivityObject.getId() );
						sName = oContentAgg.getLabel();
					} else if ( oActivityObjects[i].getType() == 2 ) {
						oContentObject = m_oContentManager.getSCO( oActivityObject.getId() );
						sName = oContentObject.getLabel();
					} else {
						sName = "";
					}
					oModuleNames.put( new Long( oActivityObject.getActivityId() ), sName );
				}
			}
		} catch ( Exception ex ) {
			m_oLogger.info( "Error in getActivitiesModulesName();" );
		}
		return oModuleNames;
	}
	public String getDateToDisplay( Date oDate ) {

		try {
			// Day-first format, for example 05/03/2024. Returns null if formatting throws.
			return DateUtils.formatDate( oDate, "dd/MM/yyyy" );
		} catch ( Exception ex ) {
			m_oLogger.info( "Exception in getDateToDisplay()" + ex );
		}
		return null;
	}
	/**
	 * Return true if the accessible flag of the activity is 2
	 */
	public boolean getAccessible( ActivityObject oActivityObject ) {
		int iAccessible;
		boolean bAccessible = false;
		iAccessible = oActivityObject.getAccessible();
		if ( iAccessible == 2 ) {
			bAccessible = true;
		}
		return bAccessible;
	}
	/**
	 * Get the status of an activity: the status of its session if the accessible flag is 2, else the status of the activity itself
	 * 
	 * @param ActivityObject oActivityObject
	 * @param long lSessionId
	 * @return ongoing, closed or terminated, with the number of days for closed and terminated
	 */
	public String[] isActivityAccessible( ActivityObject oActivityObject, long lSessionId ) {
		// Starts as a two-slot array of nulls. That is what callers receive when the session
		// manager is missing or a lookup fails.
		String[] sActivityStatus = new String[2];
		SessionObject oSessionObject = null;
		try {
			// Accessible flag 2 means the dates of the whole session decide the status, not the
			// dates of the activity.
			if ( oActivityObject.getAccessible() == 2 ) {
				m_oSessionManager = getSessionManager();
				if ( m_oSessionManager != null ) {
					oSessionObject = m_oSessionManager.getSession( new Long( lSessionId ) );
					sActivityStatus = getSessionStatus( oSessionObject );
				}
			} else {
				sActivityStatus = getActivityStatus( oActivityObject );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in isActivityAccessible()", ex );
		}
		return sActivityStatus;
	}
	/**
	 * Get a status for a particular activity object
	 * 
	 * @param oActivityObject
	 * @return String tab represents status and if closed or terminated it returns also the number of days
	 */
	public String[] getActivityStatus( ActivityObject oActivityObject ) {
		return getStatusDate( oActivityObject.getStartDate(), oActivityObject.getEndDate() );
	}
	/**
	 * Get a status for a particular Session
	 * 
	 * @param oSessionObject
	 * @return String tab represents status and if closed or terminated it returns also the number of days
	 */
	public String[] getSessionStatus( SessionObject oSessionObject ) {
		return getStatusDate( oSessionObject.getStartDate(), oSessionObject.getEndDate() );
	}
	/**
	 * Get status for a particular date, if closed or terminated it returns also the number of days
	 * 
	 * @param oStartDate
	 * @param oEndDate
	 * @return status string, if closed or terminated then it returns also a string represents the difference of days between the current
	 * date and the param date
	 */
	private String[] getStatusDate( Date oStartDate, Date oEndDate ) {
		// "Now" is read once, so all three comparisons and both day counts use the same instant.
		Date oDate = new Date();
		String[] sStatus = new String[2];
		try {
			// Ongoing when start <= today <= end, assuming dateDiff(a, b) is positive when b is
			// after a. Otherwise "closed" means the start is still ahead, and index 1 holds the
			// days until it. "terminated" means the end has passed, and index 1 holds the days
			// since it. On any exception both slots stay null, so callers must accept a {null,
			// null} result.
			if ( DateUtils.dateDiff( oDate, oEndDate ) >= 0 && DateUtils.dateDiff( oDate, oStartDate ) <= 0 ) {
				sStatus[0] = "ongoing";
			} else if ( DateUtils.dateDiff( oDate, oStartDate ) > 0 ) {
				sStatus[0] = "closed";
				sStatus[1] = DateUtils.dateDiff( "d", oDate, oStartDate ) + "";
			} else {
				sStatus[0] = "terminated";
				sStatus[1] = DateUtils.dateDiff( "d", oEndDate, oDate ) + "";
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Exception in getStatusDate() :" + ex );
		}
		return sStatus;
	}
	/**
	 * Get an data reference by Specified field
	 * 
	 * @param sField
	 * @param iFieldid
	 * @param oLocale
	 * @return reference string
	 */
	public String getDataReference( String sField, int iFieldid, Locale oLocale ) {
		String sTopics = null;
		try {
			m_oDataReferenceManager = getDataReferenceManager();
			if ( m_oDataReferenceManager != null ) {
				// Returns null when the manager is missing or the lookup fails.
				sTopics = m_oDataReferenceManager.getDataReference( sField, iFieldid, oLocale );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Exception in getDataReference() :" + ex );
		}
		return sTopics;
	}
	public String getDateByFormat( Date oDate, String sFormat ) {

		try {
			// Returns null if formatting throws, for example with an invalid pattern.
			return DateUtils.formatDate( oDate, sFormat );
		} catch ( Exception ex ) {
			m_oLogger.info( "Exception in getDateByFormat()" + ex );
		}
		return null;
	}

	public SessionObject[] getAllowedSessions( long lUserId, long lRoleId, long lDomainId, HttpSession oSession ) throws Exception {
		return this.getAllowedSessions( lUserId, lRoleId, lDomainId, "startdate ASC", oSession );
	}

	public SessionObject[] getAllowedSessions( long lUserId, long lRoleId, long lDomainId, String sOrder, HttpSession oSession ) throws Exception {
		SessionObject[] oResult = null;
		// sessions as trainee, cached in the http session
		oResult = (SessionObject[]) oSession.getAttribute( "ARRAY_SESSIONS_AS_TRAINEE" );
		if ( oResult == null ) {
			Date oCurrentDate = new Date();
			m_oSessionManager = getSessionManager();
			// No null check on the manager here, unlike the other methods. A failed EJB lookup
			// surfaces as an exception to the caller, which this method declares.
			oResult = m_oSessionManager.getAllowedSessions( lUserId, lRoleId, lDomainId, sOrder, oCurrentDate );
			// A null result is also stored, which clears the attribute. So a null result is
			// fetched again on the next call.
			oSession.setAttribute( "ARRAY_SESSIONS_AS_TRAINEE", oResult );
		}
		return oResult;
	}

	public boolean isAllowedSession( long lUserId, long lRoleId, long lDomainId, long lSessionid ) throws Exception {
		boolean boResult = false;
		UserSessionObject[] aoUserSessionObject = null;
		String sWhere;

		// The ids are longs, so the concatenated clause holds only digits and the fixed column
		// names.
		sWhere = " userid = " + lUserId + " AND sessionid = " + lSessionid + " AND userrole=" + lRoleId + " AND domainid = " + lDomainId;
		m_oSessionManager = this.getSessionManager();
		if ( m_oSessionManager != null ) {
			// Passing 1 and -1, as in the other finder calls here, is taken to mean from the first
			// row with no limit. The session is allowed if at least one row matches.
			aoUserSessionObject = m_oSessionManager.getUserSessions( sWhere, null, 1, -1 );

			if ( aoUserSessionObject != null && aoUserSessionObject.length > 0 ) {
				boResult = true;
			}
		}
		return boResult;
	}
	/**
	 * Build the progress bar image name, padding the score to three digits
	 */
	private String progressBarName( long x ) {

		String sScore = String.valueOf( x );
		String sSetImage = "ini";
		// Pads the score to three digits for the image name. For example 7 gives
		// ico_progress_007.gif, 42 gives ico_progress_042.gif and 100 gives ico_progress_100.gif.
		// Every length other than 1 or 3, including negatives and values of 1000 or more, gets a
		// single leading zero.
		if ( sScore.length() == 1 ) {
			sSetImage = "ico_progress_00" + sScore + ".gif";
		} else if ( sScore.length() == 3 ) {
			sSetImage = "ico_progress_" + sScore + ".gif";
		} else {
			sSetImage = "ico_progress_0" + sScore + ".gif";
		}
		// Side effect: getScore() returns the score most recently rendered by this bean.
		m_sScore = sScore;
		return sSetImage;
	}

	/**
	 * The m_lDomainId parameter shadows the field, so the caller's domain is used, not the one
	 * given to the constructor.
	 */
	public String getProgressBar( long lContentId, int iContentType, long m_lDomainId, long lUserId, int iUserType ) {
		m_oSessionManager = getSessionManager();

		TraineesScoreObject oTraineeScore = new TraineesScoreObject( lUserId, iUserType, lContentId, iContentType, 0, m_lDomainId );

		long lScore = 0;
		if ( m_oSessionManager != null ) {
			try {
				// Only a RemoteException is caught. On that failure, or when there is no manager,
				// the score shown is 0.
				lScore = m_oSessionManager.getScore( oTraineeScore );
			} catch ( RemoteException ex2 ) {
				m_oLogger.error( "Couldn't get score in TrainingUtilityBean " + ex2.getMessage() );
			}
		}
		m_sScore = String.valueOf( lScore );
		String sProgressBarName = this.progressBarName( lScore );
		return sProgressBarName;
	}

	/**
	 * Return The list of the advices responses for a particular trainee regarding the session id
	 * 
	 * @param lUserid
	 * @param lDomainId
	 * @param lSessionId
	 * @return the advice responses of the trainee, or null if none
	 */
	public AdviceResponseObject[] getAdvicesForTrainee( long lUserid, long lDomainId, long lSessionId ) {
		UserAdviceObject[] oUserAdvices = null;
		AdviceResponseObject[] oAdviceResponseObj = null;
		AdviceResponseObject[] oResult = null;
		Vector vAdviceResponse = new Vector();
		try {
			m_oAdviceManager = getAdviceManager();
			if ( m_oAdviceManager != null ) {
				String sWhere = "sessionid=" + lSessionId + " AND domainid=" + lDomainId;
				// Responses are fetched newest first, and that order is kept in the result.
				oAdviceResponseObj = m_oAdviceManager.getAdvicesReponses( sWhere, "datemodified DESC", 1, -1 );

				if ( oAdviceResponseObj != null && oAdviceResponseObj.length > 0 ) {
					// check if the advice response is accessible for this user
					for ( int i = 0; i < oAdviceResponseObj.length; i++ ) {
						// One lookup per response. A response is kept only if this user has a
						// user-advice row for it in the same domain.
						sWhere = "userid=" + lUserid + " AND domainid=" + lDomainId + " AND adviceid=" + oAdviceResponseObj[i].getId();
						oUserAdvices = m_oAdviceManager.getUserAdvices( sWhere, null, 1, -1 );
						if ( oUserAdvices != null && oUserAdvices.length > 0 ) {
							vAdviceResponse.add( oAdviceResponseObj[i] );
						}
					}
					// Returns null, not an empty array, when nothing matches or an error occurs.
					if ( vAdviceResponse != null && vAdviceResponse.size() > 0 ) {
						vAdviceResponse.trimToSize();
						oResult = new AdviceResponseObject[vAdviceResponse.size()];
						Enumeration oEnum = vAdviceResponse.elements();
						int h = 0;
						while ( oEnum.hasMoreElements() ) {
							oResult[h] = (AdviceResponseObject) oEnum.nextElement();
							h++;
						}
					}
				}
			}
		} catch ( Exception ex ) {
			m_oLogger.info( "Error in getAdvicesForTrainee()", ex );
		}
		return oResult;
	}

	/**
	 * Return the user value of the user who modified an advice
	 * 
	 * @param lAdviceid
	 * @return UserValue
	 */
	public UserValue getUser( long lAdviceid ) {
		AdviceResponseObject oAdviceObj = null;
		UserValue oUserValue = null;
		String sName = null;
		try {
			m_oAdviceManager = getAdviceManager();
			m_oUserManager = getUserManager();
			if ( m_oAdviceManager != null && m_oUserManager != null ) {
				oAdviceObj = m_oAdviceManager.getAdviceResponse( lAdviceid );
				if ( oAdviceObj != null ) {
					// The user returned is the one in the response's modified-by field.
					oUserValue = m_oUserManager.getUser( new Long( oAdviceObj.getModifiedBy() ) );
				}
			}
		} catch ( Exception ex ) {
			m_oLogger.info( "Error in getUser()", ex );
		}
		return oUserValue;
	}

	/**
	 * Return advice Responseobject by id
	 * 
	 * @param adviceid
	 * @return AdviceResponseObject
	 */
	public AdviceResponseObject getAdviceResponseObject( long adviceid ) {
		AdviceResponseObject oAdviceObj = null;
		try {
			m_oAdviceManager = getAdviceManager();
			if ( m_oAdviceManager != null ) {
				oAdviceObj = m_oAdviceManager.getAdviceResponse( adviceid );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getAdviceResponseObject()", ex );
		}
		return oAdviceObj;
	}

	/**
	 * Get advice object for a particular user
	 * 
	 * @param adviceid
	 * @param lUserId
	 * @return UserAdviceObject
	 */
	public UserAdviceObject getUserAdviceObject( long adviceid, long lUserId ) {
		UserAdviceObject[] oUserAdviceObj = null;
		UserAdviceObject oUserAdvice = null;
		try {
			m_oAdviceManager = getAdviceManager();
			if ( m_oAdviceManager != null ) {
				String sWhere = "adviceid= " + adviceid + " AND userid=" + lUserId;
				oUserAdviceObj = m_oAdviceManager.getUserAdvices( sWhere, null, 1, -1 );
				if ( oUserAdviceObj != null && oUserAdviceObj.length > 0 ) {
					// Only the first matching row is used, if several exist.
					oUserAdvice = oUserAdviceObj[0];
				}
			}

		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getUserAdviceObject()", ex );
		}
		return oUserAdvice;
	}

	/**
	 * Get advices counts for a given userid & group of sessions
	 * 
	 * @param lUserId(...)
	 *            Get the number of new advices per session
	 * @return long[]
	 */

	public long[] getNewAdvicesCountsBySessions( long lUserId, long[] lSessionIds, long lDomainId ) {
		long[] lCounts = null;
		try {
			m_oAdviceManager = getAdviceManager();
			if ( m_oAdviceManager != null ) {
				// Returns null on error or when there is no manager, so callers cannot tell
				// failure from "no data".
				lCounts = m_oAdviceManager.getNewAdvicesCountsBySessions( lUserId, lSessionIds, lDomainId );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getNewResponsesCount()", ex );
			lCounts = null;
		}
		return lCounts;
	}
	/**
	 * Get advices counts for a given userid & sessionid
	 * 
	 * @param lSessionId
	 *            (...) Get the number of new advices for a session
	 * @return long
	 */
	public long getNewAdvicesCount( long lUserId, long lSessionId, long lDomainId ) {
		long lCount = 0;
		try {
			m_oAdviceManager = getAdviceManager();
			if ( m_oAdviceManager != null ) {
				// Returns 0 on error, the same as a real count of zero.
				lCount = m_oAdviceManager.getNewAdvicesCount( lUserId, lSessionId, lDomainId );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getNewResponsesCount()", ex );
			lCount = 0;
		}
		return lCount;
	}
	/**
	 * Update status of a particular advice for a user
	 * 
	 * @param oUserAdvice
	 */
	public void updateUserAdviceStatus( UserAdviceObject oUserAdvice ) {
		try {
			if ( oUserAdvice != null ) {
				// Only status 2 is changed to 1 and saved. Any other status, or a null argument,
				// leaves the object untouched and makes no remote call.
				if ( oUserAdvice.getStatus() == ConstantsAdvice.STATUS_NOT_READ ) {
					oUserAdvice.setStatus( ConstantsAdvice.STATUS_READ );
					m_oAdviceManager = getAdviceManager();
					if ( m_oAdviceManager != null ) {
						// setStatus is applied to the caller's object before the manager lookup.
						// If the manager is missing or the update fails, the object still shows
						// status 1 while the stored row does not.
						m_oAdviceManager.updateUserAdvice( oUserAdvice, oUserAdvice.getId() );
					}
				}
			}

		} catch ( Exception ex ) {
			m_oLogger.error( "Error in updateUserAdviceStatus()", ex );
		}
	}
	/**
	 * Get SessionManager -EJB
	 * 
	 * @return SessionManager
	 */
	protected SessionManager getSessionManager() {
		// Created lazily and kept in a transient field. After the bean is serialized it is null,
		// so the next call looks up the home again and creates a new instance. The same pattern is
		// used by every manager getter below. A failed lookup is logged and null is returned, so
		// callers must check for null.
		if ( this.m_oSessionManager == null ) {
			try {
				SessionManagerHome oSessionManagerHome = null;
				// The home is fetched by its JNDI name in the component environment. The class
				// object is resolved once and cached in a static field.
				oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager",
						(classSessionManagerHome == null) ? (classSessionManagerHome = classForName ( "fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome" )) : classSessionManagerHome);
				
				if ( oSessionManagerHome != null ) {
					m_oSessionManager = oSessionManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create SessionManager : " + ex.toString() );
			}
		}
		return m_oSessionManager;
	}
	/**
	 * Get content Manager - EJB
	 * 
	 * @return ContentManager
	 */
	protected ContentManager getContentManager() {
		if ( this.m_oContentManager == null ) {
			try {
				ContentManagerHome oContentManagerHome = null;
				oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager",
						(classContentManagerHome == null) ? (classContentManagerHome = classForName ( "fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome" )) : classContentManagerHome);
				
				if ( oContentManagerHome != null ) {
					m_oContentManager = oContentManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create ContentManager : " + ex.toString() );
			}
		}
		return m_oContentManager;
	}
	/**
	 * Get Scorm manager - EJB
	 * 
	 * @return ScormManager
	 */
	protected ScormManager getScormManager() {
		if ( this.m_oScormManager == null ) {
			try {
				ScormManagerHome oScormManagerHome = null;
				oScormManagerHome = (ScormManagerHome) EJBUtils.getHome("java:comp/env/ejb/ScormManager",
						(classScormManagerHome == null) ? (classScormManagerHome = classForName ( "fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome" )) : classScormManagerHome);
				
				if ( oScormManagerHome != null ) {
					m_oScormManager = oScormManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create ScormManager : " + ex.toString() );
			}
		}
		return m_oScormManager;
	}
	/**
	 * Get session log manager - EJB
	 * 
	 * @return SessionLogManager
	 */
	protected SessionLogManager getSessionLogManager() {
		if ( this.m_oSessionLogManager == null ) {
			try {
				SessionLogManagerHome oSessionLogManagerHome = null;

				oSessionLogManagerHome = (SessionLogManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionLogManager",
						(classSessionLogManagerHome == null) ? (classSessionLogManagerHome = classForName ( "fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome" )) : classSessionLogManagerHome);
				if ( oSessionLogManagerHome != null ) {
					m_oSessionLogManager = oSessionLogManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create SessionLogManager : " + ex.toString() );
			}
		}
		return m_oSessionLogManager;
	}
	/**
	 * Get Data Reference manager - EJB
	 * 
	 * @return DataReferenceManager
	 */
	protected DataReferenceManager getDataReferenceManager() {
		if ( this.m_oDataReferenceManager == null ) {
			try {
				DataReferenceManagerHome oDataReferenceManagerHome = null;
				oDataReferenceManagerHome = (DataReferenceManagerHome) EJBUtils.getHome("java:comp/env/ejb/DataReferenceManager",
						(classDataReferenceManagerHome == null) ? (classDataReferenceManagerHome = classForName ( "fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome" )) : classDataReferenceManagerHome);
				if ( oDataReferenceManagerHome != null ) {
					m_oDataReferenceManager = oDataReferenceManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create DataReferenceManager : " + ex.toString() );
			}
		}
		return m_oDataReferenceManager;
	}

	/**
	 * Get Group manager - EJB
	 * 
	 * @return GroupManager
	 */
	protected GroupManager getGroupManager() {
		if ( this.m_oGroupManager == null ) {
			try {
				GroupManagerHome oGroupManagerHome = null;
				oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager",
						(classGroupManagerHome == null) ? (classGroupManagerHome = classForName ( "fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome" )) : classGroupManagerHome);
				if ( oGroupManagerHome != null ) {
					m_oGroupManager = oGroupManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create GroupManager : " + ex.toString() );
			}
		}
		return m_oGroupManager;
	}
	/**
	 * Get advice manager - EJB
	 * 
	 * @return AdviceManager
	 */

	protected AdviceManager getAdviceManager() {
		if ( this.m_oAdviceManager == null ) {
			try {
				AdviceManagerHome oAdviceManagerHome = null;
				oAdviceManagerHome = (AdviceManagerHome) EJBUtils.getHome("java:comp/env/ejb/AdviceManager",
						(classAdviceManagerHome == null) ? (classAdviceManagerHome = classForName ( "fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome" )) : classAdviceManagerHome);
				if ( oAdviceManagerHome != null ) {
					m_oAdviceManager = oAdviceManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create AdviceManager : " + ex.toString() );
			}
		}
		return m_oAdviceManager;
	}
	/**
	 * Get exercise manager -EJB
	 * 
	 * @return ExerciseManager
	 */
	protected ExerciseManager getExerciseManager() {
		if ( this.m_oExerciseManager == null ) {
			try {
				ExerciseManagerHome oExerciseManagerHome = null;
				oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome("java:comp/env/ejb/ExerciseManager",
						(classExerciseManagerHome == null) ? (classExerciseManagerHome = classForName ( "fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome" )) : classExerciseManagerHome);

				if ( oExerciseManagerHome != null ) {
					m_oExerciseManager = oExerciseManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create ExerciseManager : " + ex.toString() );
			}
		}
		return m_oExerciseManager;
	}
	/**
	 * Get user manager
	 * 
	 * @return UserManager
	 */
	protected UserManager getUserManager() {
		if ( this.m_oUserManager == null ) {
			try {
				UserManagerHome oUserManagerHome = null;
				oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager",
						(classUserManagerHome == null) ? (classUserManagerHome = classForName ( "fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome" )) : classUserManagerHome);

				if ( oUserManagerHome != null ) {
					m_oUserManager = oUserManagerHome.create();
				}
			} catch ( Exception ex ) {
				m_oLogger.error( "Couldn't create UserManager : " + ex.toString() );
			}
		}
		return m_oUserManager;
	}
	/**
	 * Get exercise answer counts for a session
	 * 
	 * @param lUserId
	 * @param lSessionIds
	 * @param lDomainId
	 * @param bTutor
	 * @return the count, 0 on error
	 */
	public long getNewExerciseAnswersCountsForSession( long lUserId, long lSessionIds, long lDomainId, boolean bTutor ) {
		long lCount = 0;
		try {
			m_oExerciseManager = getExerciseManager();
			if ( m_oExerciseManager != null ) {
				lCount = m_oExerciseManager.getNewExerciseAnswersCountsForSession( lUserId, lSessionIds, lDomainId, bTutor );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getNewExerciseAnswersCountsBySessions()", ex );
			lCount = 0;
		}
		return lCount;
	}

	/**
	 * Get exercises answer count for a group of sessions
	 * 
	 * @param lUserId
	 * @param lSessionIds
	 * @param lDomainId
	 * @param bTutor
	 * @return the counts per session, null on error
	 */
	public long[] getNewExerciseAnswersCountsBySessions( long lUserId, long[] lSessionIds, long lDomainId, boolean bTutor ) {
		long[] lCounts = null;
		try {
			m_oExerciseManager = getExerciseManager();
			if ( m_oExerciseManager != null ) {
				lCounts = m_oExerciseManager.getNewExerciseAnswersCountsBySessions( lUserId, lSessionIds, lDomainId, bTutor );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getNewExerciseAnswersCountsBySessions()", ex );
			lCounts = null;
		}
		return lCounts;
	}
	/**
	 * Get Exercise answers counts by activity
	 * 
	 * @param oActivity
	 * @param lUserId
	 * @param lDomainId
	 * @param bTutor
	 * @param lSessionId
	 * @return the count, 0 on error
	 */
	public long getNewExerciseAnswersCountByActivity( ActivityObject oActivity, long lUserId, long lDomainId, boolean bTutor, long lSessionId ) {
		long lCount = 0;
		try {
			m_oExerciseManager = getExerciseManager();
			if ( m_oExerciseManager != null ) {
				lCount = m_oExerciseManager.getNewExerciseAnswersCountByActivity( oActivity, lUserId, lDomainId, bTutor, lSessionId );
			}
		} catch ( Exception ex ) {
			m_oLogger.error( "Error in getNewExerciseAnswersCountByActivity()", ex );
			lCount = 0;
		}
		return lCount;

	}
	static java.lang.Class classForName( String p0 ) {
		try {
			return java.lang.Class.forName( p0 );
		} catch ( java.lang.ClassNotFoundException e ) {
			// A missing class is rethrown as an Error with the original exception as cause. It is
			// not caught by the catch (Exception) blocks in the getters.
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause( e );
		}
	}
}
