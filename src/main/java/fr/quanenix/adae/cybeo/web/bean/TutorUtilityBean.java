/*
 * Answers tutor-facing web pages with lookups over the tutoring back end: which users, groups and
 * activities a tutor supervises in a session, which trainees are flagged as not connected, which
 * sessions and groups a tutor or trainee belongs to, and which advice responses and exercise
 * results are new. Each method builds a where-clause string from numeric ids, queries a session,
 * group, user, advice or exercise manager, and copies what it keeps into a Vector, Hashtable or
 * array. Most methods catch their own exceptions, log them and return null, an empty collection,
 * false or zero, so callers must read those as "nothing found or lookup failed". Manager
 * references live in fields and are fetched again at the start of most methods.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.advice.ConstantsAdvice;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceObject;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorAlertObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Builds on TrainingUtilityBean, which supplies the user, group, session, advice and exercise
 * manager fields with their getters, m_lDomainId and getSessionStatus, since none of these are
 * declared here; only the tutor-session manager is held in this class.
 */
public class TutorUtilityBean extends TrainingUtilityBean
{
	/**
	 * Remote handle created on first use by getTutorSessionManager and reused afterwards. Being
	 * transient, it is not serialized with the bean, so it comes back null after the bean is
	 * restored and is then created again on the next call.
	 */
	protected transient TutorSessionManager m_oTutorSessionManager = null;
	private Logger m_oLogger = null;

/**
 * Constructor
 */

	public TutorUtilityBean(long lDomainId)
	{	
		super(lDomainId);
		// Log entries from every method here are tagged with this class.
		m_oLogger = new Logger(TutorUtilityBean.class);
	}
/**
 * Get all associations (users, groups and activities) for a tutorid and sessionid in a Hashtable
 */
	public Hashtable getTutorAssociations(long lSessionid, long lTutorid)
	{
		Vector vUserValues = new Vector();
		Vector vGroupValues = new Vector();
		Vector vActivities = new Vector();
		
		ActivityObject oActivityObject = null;
		Hashtable oAssociations = new Hashtable();
		UserValue oUserValue = null;
		GroupValue oGroupValue = null;
		TutorSessionObject[] oTutorSessionObjects = null;
		
		try
		{
			// All four managers are fetched first, but only the tutor-session and user managers
			// are tested below. If a group or session manager call fails inside the loop, the
			// catch logs it and the partly filled vectors are never put into the table.
			m_oTutorSessionManager = getTutorSessionManager();
			m_oUserManager = getUserManager();
			m_oGroupManager = getGroupManager();
			m_oSessionManager = getSessionManager();
			if((m_oTutorSessionManager != null) && (m_oUserManager != null))
			{				
				String sWhere = "sessionid ="+ lSessionid +" AND tutorid="+ lTutorid;
				oTutorSessionObjects = m_oTutorSessionManager.getTutorSessions(sWhere,null,1,-1);
				
				if((oTutorSessionObjects != null) && (oTutorSessionObjects.length > 0))
				{
					for(int i=0;i<oTutorSessionObjects.length;i++)
					{
						// Each association row is filed under the first positive id among user,
						// group and activity, in that order. A row holding user id 12 and activity
						// id 30 therefore lands only in "users", and its activity is not listed.
						if(oTutorSessionObjects[i].getUserId() > 0)
						{
							oUserValue = m_oUserManager.getUser(new Long(oTutorSessionObjects[i].getUserId()));
							vUserValues.add(oUserValue);
						}
						else if(oTutorSessionObjects[i].getGroupId() > 0)
						{
							oGroupValue = m_oGroupManager.getGroup(new Long(oTutorSessionObjects[i].getGroupId()));
							vGroupValues.add(oGroupValue);
						}
						else if(oTutorSessionObjects[i].getActvityId() > 0)
						{
							oActivityObject = m_oSessionManager.getActivity(new Long(oTutorSessionObjects[i].getActvityId()));
							vActivities.add(oActivityObject);
						}
					}
					// The three keys are written only when at least one row came back. With no
					// rows, a null manager or an exception, the caller receives an empty
					// Hashtable, not one holding empty vectors.
					oAssociations.put("users",vUserValues);
					oAssociations.put("groups",vGroupValues);
					oAssociations.put("activities",vActivities);
				}
			}
			
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getTutorAssociations() for sessionid= " + lSessionid);
		}

		return oAssociations;
	}

/**
 * Get all associations (users+groups) for a tutorid, activityid and sessionid  in a Hashtable
 */
	public Hashtable getTutorTrainees(long lSessionid, long lTutorid,long lActivityid)
	{
		Vector vUserValues = new Vector();
		Vector vGroupValues = new Vector();
		Hashtable oAssociations = new Hashtable();
		UserValue oUserValue = null;
		GroupValue oGroupValue = null;
		TutorSessionObject[] oTutorSessionObjects = null;
		UserSessionObject[] oUserSessionObjects = null;
		
		try
		{
			m_oTutorSessionManager = getTutorSessionManager();
			m_oSessionManager = getSessionManager();
			
			if(m_oTutorSessionManager != null)
			{				
				// Narrowed to one activity, so the test below can tell whether the tutor has an
				// association for exactly this activity.
				String sWhere = "sessionid ="+ lSessionid +" AND tutorid="+ lTutorid+
				                " AND activityid="+lActivityid;
				oTutorSessionObjects = m_oTutorSessionManager.getTutorSessions(sWhere,null,1,-1);

				// With a row for this exact activity, the trainees are everyone registered in that
				// activity, split by user type. Without one, the fallback lists the tutor's own
				// user and group associations in the session, whatever activity they belong to.
				if((oTutorSessionObjects != null)	&& (oTutorSessionObjects.length >= 1))
				{
					sWhere = "sessionid="+lSessionid+" AND activityid="+lActivityid;
					oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
					if((oUserSessionObjects != null)	&& (oUserSessionObjects.length > 0))
					{
						for(int j=0;j<oUserSessionObjects.length;j++)
						{							
							// In a group registration the user id field carries the group id,
							// which is why it is passed to getGroup. Registrations whose type is
							// neither the group nor the user constant are skipped.
							if(oUserSessionObjects[j].getUserType() == ConstantsFoundation.GROUP_TYPE)
							{
								oGroupValue = getGroup(oUserSessionObjects[j].getUserId());
								vGroupValues.add(oGroupValue);
							}
							else if(oUserSessionObjects[j].getUserType() == ConstantsFoundation.USER_TYPE)
							{
								// getUser and getGroup return null when their lookup fails, and
								// that null is still added, so callers of this method can meet
								// null entries in either vector.
								oUserValue = getUser(oUserSessionObjects[j].getUserId());
								vUserValues.add(oUserValue);
							}
						}
					}
				}
				else
				{
					sWhere = "sessionid="+ lSessionid +" AND tutorid="+ lTutorid;
					oTutorSessionObjects = m_oTutorSessionManager.getTutorSessions(sWhere, null,1,-1);
					// If this second query returns null, reading its length throws, the catch logs
					// it and the method returns an empty Hashtable.
					for(int i=0;i<oTutorSessionObjects.length;i++)
					{
						if(oTutorSessionObjects[i].getUserId() > 0)
						{
							oUserValue = getUser(oTutorSessionObjects[i].getUserId());
							vUserValues.add(oUserValue);
						}
						else if(oTutorSessionObjects[i].getGroupId() > 0)
						{
							oGroupValue = getGroup(oTutorSessionObjects[i].getGroupId());
							vGroupValues.add(oGroupValue);
						}
					}
				}			
				// Unlike getTutorAssociations, both keys are set even when the vectors are empty,
				// and no "activities" key is written.
				oAssociations.put("users",vUserValues);
				oAssociations.put("groups",vGroupValues);
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getTutorAssociations() for sessionid= " + lSessionid);
		}

		return oAssociations;
	}

/**
 * get the hashtable of trainee who are not connected
 */

	public Hashtable getNotConnectedTrainee(long lSessionid, long lTutorid)
	{
		// Used as a set: key and value are the same Long trainee id, so hasConnected and
		// getAlertCountForGroup only test whether a key is present.
		Hashtable hNotConnectedTrainees = new Hashtable();
		
		// The domain comes from the bean's m_lDomainId, not from a parameter, so the result
		// depends on the domain the bean was built with.
		String sWhere = "tutorid="+lTutorid+" and sessionid="+lSessionid+" and domainid="+m_lDomainId;
		try
		{ 
			m_oTutorSessionManager = getTutorSessionManager();
		}
		catch(Exception ex)
		{
		}
		TutorAlertObject[] aTutorAlerts = null;
		// Only RemoteException is caught here; on such a failure the array stays null and the
		// result is an empty table, the same as when no alerts exist.
		try
		{
			aTutorAlerts = m_oTutorSessionManager.getTutorAlerts(sWhere,null,1,-1);
		}
		catch (RemoteException ex1)
		{
		}

		// Every alert row for this tutor and session marks its trainee. Several alerts for one
		// trainee collapse into a single entry: alerts for trainees 7, 7 and 9 give the keys {7,
		// 9}.
		if( (aTutorAlerts != null) && (aTutorAlerts.length > 0) )
		{
			long lTraineeid = 0;
			for(int i=0; i<aTutorAlerts.length; i++)
			{				
				lTraineeid = aTutorAlerts[i].getTraineeid();
				if(hNotConnectedTrainees.get(new Long(lTraineeid)) == null)
				{
					hNotConnectedTrainees.put(new Long(lTraineeid),new Long(lTraineeid));
				}
			}
		}
		
		return hNotConnectedTrainees;
	}

	/**
	 * Tells whether the two dates are no more than the given interval apart
	 */
	private boolean hasConnected(String intervalType, int interval, Date date1, Date date2)
	{
		// Starts as true, and the difference stays 0 unless the type is "day" (compared ignoring
		// case), so any other type returns true for a non-negative interval. With interval 3, a
		// difference of 4 days gives false and exactly 3 days gives true.
		boolean bOk = true;
		double dDayDiff = 0;
		
		if(intervalType.equalsIgnoreCase("day") )
		{
			dDayDiff = DateUtils.dateDiff("d",date1,date2);
		}
		
		if(dDayDiff > interval)
		{
			bOk = false;
		}
		
		return bOk;
	}

	/**
	 * Tells whether the user is absent from the table of not connected trainees
	 */
	public boolean hasConnected(Hashtable hNotConnectedTrainee, long lUserId)
	{
		// A null or empty table means nobody is flagged, so every user counts as connected.
		// Otherwise the user is connected only when his id is not a key: with flagged ids {7, 9},
		// user 7 gives false and user 8 gives true.
		boolean bConnected = false;
		
		if( hNotConnectedTrainee==null || hNotConnectedTrainee.isEmpty() )
		{
			bConnected = true;
		}
		else
		{
			Object oObject = hNotConnectedTrainee.get(new Long(lUserId));
			if(oObject == null)
			{
				bConnected = true;
			}
		}
			
		return bConnected;
	}

	/**
	 * Counts the users of the group found in the table of not connected trainees
	 */
	public int getAlertCountForGroup(Hashtable hNotConnectedTrainees, long lGroupid)
	{
		int iCount = 0;
		m_oGroupManager = getGroupManager();
		long[] aUserId = null;
		try
		{
			// The member ids of the group come from the group manager. A failure is logged and
			// leaves the array null, which makes the count 0 below.
			aUserId = m_oGroupManager.getAllUsersInGroupIds(lGroupid);
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getAlertCountForGroup() "+ex);
		}

		// Each member id found in the table adds one, and a repeated id is counted each time.
		// Members 3, 5 and 8 with flagged ids {5, 8} give 2.
		if( (hNotConnectedTrainees != null) && (!hNotConnectedTrainees.isEmpty()) && (aUserId != null) && (aUserId.length > 0) )
			{
				for(int i=0; i<aUserId.length; i++)
				{
					if(hNotConnectedTrainees.get(new Long(aUserId[i])) != null)
					{
						iCount++;
					}
				}
			}
		return iCount;
	}

	/**
	 * Tells whether the tutor supervises the activity, either directly or
	 * through an association with activityid 0
	 */
	public boolean isTutorActivity(long lActivityId, long lTutorid, long lSessionId)
	{
		TutorSessionObject[] oTutorSessions = null;
		String sWhere = null;
		boolean bIsTutorActivity = false;
		try
		{
			m_oTutorSessionManager = getTutorSessionManager();
			sWhere = "activityid="+ lActivityId + 
			         " AND tutorid=" + lTutorid+
							 " AND sessionid="+ lSessionId;
			if(m_oTutorSessionManager != null)
			{
				oTutorSessions = m_oTutorSessionManager.getTutorSessions(sWhere,null,1,-1);
				// A direct association for the activity is enough. Otherwise a row with activityid
				// 0 for the same tutor and session also returns true, and since that second query
				// ignores lActivityId, such a row makes the tutor count for every activity asked
				// about in that session.
				if((oTutorSessions != null) && (oTutorSessions.length > 0))
				{
					bIsTutorActivity = true;
				}
				else
				{
					sWhere = "sessionid="+ lSessionId +
					         " AND tutorid="+  lTutorid+
									 " AND activityid = 0";
					oTutorSessions = m_oTutorSessionManager.getTutorSessions(sWhere, null,1,-1);
					bIsTutorActivity = ((oTutorSessions != null) && (oTutorSessions.length > 0));
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in isTutorActivity() with activityid = " + lActivityId +" error="+ex);
		}
		// False covers no association, a null manager and a failed query alike; failures are only
		// logged.
		return bIsTutorActivity;
	}

	/**
	 * Get the users and groups contained in a group
	 */
	public Hashtable getGroupContents(long lGroupid)
	{
		Vector vUserValues = new Vector();
		Vector vGroupValues = new Vector();
		
		// Stays null unless the group has at least one content row, so null means no rows, a
		// missing manager or a failure. A group whose rows all fail to resolve still yields a
		// table with two empty vectors.
		Hashtable oContent = null;
		GroupContentValue[] oGroupContentValues = null;
		
		UserValue oUserValue = null;
		GroupValue oGroupValue = null;
		
		String sWhere = "groupid="+lGroupid;
		
		try
		{
			m_oGroupManager = getGroupManager();
			m_oUserManager = getUserManager();
			if((m_oGroupManager != null) && (m_oUserManager != null))
			{
				oGroupContentValues = m_oGroupManager.getGroupContents(sWhere);
				if((oGroupContentValues != null) && (oGroupContentValues.length > 0))
				{
					for(int i=0;i<oGroupContentValues.length;i++)
					{
						// Children of neither type are ignored and children whose lookup returns
						// null are dropped, so unlike getTutorTrainees these vectors hold no null
						// entries.
						if(oGroupContentValues[i].getChildType()==ConstantsFoundation.USER_TYPE)
						{
							oUserValue = m_oUserManager.getUser(new Long(oGroupContentValues[i].getChildId()));
							if(oUserValue != null)
							{
								vUserValues.add(oUserValue);
							}
						}
						else if(oGroupContentValues[i].getChildType()==ConstantsFoundation.GROUP_TYPE)
						{
							oGroupValue = m_oGroupManager.getGroup(new Long(oGroupContentValues[i].getChildId()));
							if(oGroupValue != null)
							{
								vGroupValues.add(oGroupValue);
							}
						}
					}
					oContent = new Hashtable();
					oContent.put("users",vUserValues);
					oContent.put("groups",vGroupValues);
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.info("Error in getGroupContents() "+ex);
		}
		return oContent;
	}

	/**
	 * Get one tutor session per distinct tutor of an activity
	 */
	public TutorSessionObject[] getTutorSessionsByActivity(long lActivityId, long lDomainId)
	{
		TutorSessionObject[] oTutorSessionObjs = null;
        
		// Try to retrieve the tutor sessions from the cache;
		oTutorSessionObjs = (TutorSessionObject[])CommonCache.getInstance().getTutorsForActivity(lActivityId);
		
		// If not cached, load from DB.
		if( oTutorSessionObjs==null )
		{
	  		TutorSessionObject[] oTutorSessions = null;
			Vector oTutorIds = new Vector();
	  		Vector oDistinctTutorSessions = new Vector();
			try
			{
				m_oTutorSessionManager = getTutorSessionManager();
				String sWhere = "activityid="+lActivityId+
												" AND domainid="+lDomainId;

				if(m_oTutorSessionManager != null)
				{
					oTutorSessions = m_oTutorSessionManager.getTutorSessions(sWhere,null,1,-1);
				}
				if((oTutorSessions != null) && (oTutorSessions.length > 0))
				{
					// Keeps the first row seen for each tutor id, in query order. Vector.contains
					// compares the Long values with equals, so rows for tutors 4, 9 and 4 give two
					// entries, the first rows of tutors 4 and 9.
					for(int i=0;i<oTutorSessions.length;i++)
					{
						Long lTutorId  = new Long(oTutorSessions[i].getTutorId());

						if(!oTutorIds.contains(lTutorId))
						{
							oTutorIds.add(lTutorId);
							oDistinctTutorSessions.add(oTutorSessions[i]);
						}
					}
					// The array is created only when something was kept; otherwise the method
					// returns null.
					if(oDistinctTutorSessions.size() > 0)
					{
						oTutorSessionObjs = new TutorSessionObject[oDistinctTutorSessions.size()];
						for(int i=0;i<oDistinctTutorSessions.size();i++)
						{
							oTutorSessionObjs[i] = (TutorSessionObject)oDistinctTutorSessions.elementAt(i);
						}
					}
				}
			}
			catch(Exception ex)
			{
				m_oLogger.error("Error in getTutorSessionsByActivity() with activityid = " + lActivityId +" error="+ex);
			}
			
			// Add the tutors to the cache.
			CommonCache.getInstance().setTutorsForActivity(lActivityId,oTutorSessionObjs);
		}
		
		return oTutorSessionObjs;
	}

	/**
	 * Get one tutor session per distinct tutor of a user (directly or through his groups) in a session
	 */
	public TutorSessionObject[] getTutorSessionsByUser(String sessionid, long userid, long lDomainId)
	{
		TutorSessionObject[] oTutorSessionObjs = null;
  		TutorSessionObject[] oTutorSessions = null;
		Vector oTutorIds = new Vector();
  		Vector oDistinctTutorSessions = new Vector();
		GroupValue[] oGroups = null;
		
		String sWhere  = null;
		try
		{
			// The session id arrives as text and is trimmed and parsed; a non-numeric value throws
			// NumberFormatException, which the catch logs, and the method returns null.
			sWhere  = "domainid="+lDomainId+" AND sessionid="+Long.parseLong(sessionid.trim());
			// With a positive user id the clause is narrowed to rows for that user or for any of
			// his groups; with 0 or less every tutor row of the session is considered. User 12 in
			// groups 3 and 5, domain 1, session 40 gives "domainid=1 AND sessionid=40 AND (
			// userid=12 OR groupid in ('3','5') )".
			if(userid > 0)
			{
		 		oGroups = getDistinctGroups(userid, lDomainId);
		 		sWhere  = sWhere + " AND ( ";
				sWhere  = sWhere + "userid="+userid;
		 		if(oGroups != null && oGroups.length >0)
		 		{
					sWhere  = sWhere + " OR ";
					sWhere  = sWhere + getGroupWhere(oGroups);
				}
				sWhere  = sWhere + " )";
			}
			m_oTutorSessionManager = getTutorSessionManager();
			if(m_oTutorSessionManager != null)
			{
				oTutorSessions = m_oTutorSessionManager.getTutorSessions(sWhere,null,1,-1);
			}
			if((oTutorSessions != null) && (oTutorSessions.length > 0))
			{
				// Same first-row-per-tutor filtering as in getTutorSessionsByActivity, so each
				// tutor appears once however many of the user's associations he covers.
				for(int i=0;i<oTutorSessions.length;i++)
				{
					Long lTutorId  = new Long(oTutorSessions[i].getTutorId());

					if(!oTutorIds.contains(lTutorId))
					{
						oTutorIds.add(lTutorId);
						oDistinctTutorSessions.add(oTutorSessions[i]);
					}
				}
				if(oDistinctTutorSessions.size() > 0)
				{
					oTutorSessionObjs = new TutorSessionObject[oDistinctTutorSessions.size()];
					for(int i=0;i<oDistinctTutorSessions.size();i++)
					{
						oTutorSessionObjs[i] = (TutorSessionObject)oDistinctTutorSessions.elementAt(i);
					}
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getTutorSessionsByuser() with userid = " + String.valueOf(userid) +" error="+ex);
		}

		return oTutorSessionObjs;
	}

	/**
	 * Builds a "groupid in (...)" clause from the given groups
	 */
	private String getGroupWhere(GroupValue[] oGroups)
	{
		// Each non-null group adds its id in single quotes followed by a comma, and the last
		// character is deleted before the closing bracket. Groups 3 and 5 give "groupid in
		// ('3','5')". The one caller here passes only arrays with at least one element.
		StringBuffer sBuf = new StringBuffer();
		sBuf.append("groupid in (");
 		for(int i=0; i<oGroups.length; i++)
 		{
			GroupValue oGroup = oGroups[i];			
			if(oGroup != null)
			{
				sBuf.append("'").append(oGroup.getGroupId()).append("',");
			}
		}
		sBuf.deleteCharAt(sBuf.length()-1);
		sBuf.append(")");
		return sBuf.toString();
	}

	/**
	 * Get the groups supervised by a tutor in a session
	 */
	public GroupValue[] getTutorGroups(long lTutorId, String sSessionId,long lDomainId)
	{
		GroupValue[] aGroups = null;
		
		try
		{
			m_oTutorSessionManager = getTutorSessionManager();
			// Delegates to the tutor-session manager, which takes the session id as a string here;
			// null is returned on any failure.
			aGroups = m_oTutorSessionManager.getTutorGroups(lTutorId, sSessionId, lDomainId);
		}
  		catch(Exception ex)
		{
  			m_oLogger.error("Error in getTutorGroups() with tutorid = " + lTutorId +" error="+ex);
		}
		return aGroups;
	}

	/**
	 * Get one tutor session per distinct group supervised by a tutor in a session
	 */
	public TutorSessionObject[] getTutorSessionsByTutor(long lTutorId, String sSessionId,long lDomainId)
	{
  		TutorSessionObject[] oTutorSessions = null;
		TutorSessionObject[] oTutorSessionObjs = null;
		Vector oTutorIds = new Vector();
  		Vector oDistinctTutorSessions = new Vector();
		try
		{
			m_oTutorSessionManager = getTutorSessionManager();
			// Only rows with a positive group id are fetched. Parsing sSessionId can throw
			// NumberFormatException, which is caught below and leads to a null result.
			String sWhere = "sessionid="+Long.parseLong(sSessionId.trim())+
											" AND tutorid="+lTutorId+
											" AND domainid="+lDomainId+
											" AND groupid>0";

			if(m_oTutorSessionManager != null)
			{
				oTutorSessions = m_oTutorSessionManager.getTutorSessions(sWhere,null,1,-1);
			}
			if((oTutorSessions != null) && (oTutorSessions.length > 0))
			{
				// Rows are filtered by group id, not tutor id, so each supervised group appears
				// once, carried by the first row the query returned for it.
				for(int i=0;i<oTutorSessions.length;i++)
				{
					Long lGroupId  = new Long(oTutorSessions[i].getGroupId());

					if(!oTutorIds.contains(lGroupId))
					{
						oTutorIds.add(lGroupId);
						oDistinctTutorSessions.add(oTutorSessions[i]);
					}
				}
				if(oDistinctTutorSessions.size() > 0)
				{
					oTutorSessionObjs = new TutorSessionObject[oDistinctTutorSessions.size()];
					for(int i=0;i<oDistinctTutorSessions.size();i++)
					{
						oTutorSessionObjs[i] = (TutorSessionObject)oDistinctTutorSessions.elementAt(i);
					}
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getTutorSessionsByTutor() with tutorid = " + lTutorId +" error="+ex);
		}
		
		return oTutorSessionObjs;
	}

	/**
	 * Get the sessions for a tutor (sessions he has the right over) from the session.
	 * If the session attribute is null then load them from the DB, and set it on the session.
	 */
	public SessionObject[] getTutorSessions(long userid, long domainid, String sOrder, HttpSession oSession)
	{
		SessionObject[] oResult = null;
		
		// Check if the sessions have not already been loaded in the Session.
		oResult = (SessionObject[])oSession.getAttribute("ARRAY_SESSIONS_AS_TUTOR");
		
		// If not, load them from the database.
		if( oResult==null )
		{
			oResult = getTutorSessions2(userid,domainid,sOrder);
			// Storing null through setAttribute removes the attribute, so when a tutor has no
			// active sessions the lookup runs again on every call.
			oSession.setAttribute("ARRAY_SESSIONS_AS_TUTOR",oResult);
		}
		
		return oResult;
	}
	
	/**
	 *
	 * Gets an array of Session objects that are assigned to the tutor,
	 * leaving out the terminated ones
	 *
	 * @param userid - the tutor id
	 * @param domainid
	 * @param sOrder - sort order
	 * @return SessionObject[]
	 *
	 */

	private SessionObject[] getTutorSessions2(long userid, long domainid, String sOrder)
	{
		String sWhere = "tutorid="+userid+" AND domainid="+domainid;
		SessionObject[] oSessionObject = null;
		TutorSessionObject[] oTutorSessionObject = null;
		SessionObject[] aoSessions = null;
		Vector vSessionsObjects = new Vector();
		
		try
		{
			m_oTutorSessionManager = getTutorSessionManager();
			// Gives the distinct sessions the tutor is associated with in the domain; its session
			// ids feed the in-clause built below.
			oTutorSessionObject = m_oTutorSessionManager.getDistinctTutorSessions(sWhere, "",1, -1, true);
			StringBuffer sBuf = new StringBuffer("");
			if((oTutorSessionObject != null) && (oTutorSessionObject.length > 0))
			{
				// Tutor rows for sessions 40 and 41 in domain 1 produce "sessionid in ('40','41')
				// AND domainid=1". The trailing comma removed next is the one after the last id.
				sBuf.append("sessionid in (");
				for(int i=0;i<oTutorSessionObject.length;i++)
				{
					TutorSessionObject oTutorSession = oTutorSessionObject[i];
					if(oTutorSession != null)
					{
						sBuf.append("'").append(oTutorSession.getSessionId()).append("',");
					}
				}
				sBuf.deleteCharAt(sBuf.length()-1);
				sBuf.append(")").append(" AND domainid="+domainid);
				m_oSessionManager = getSessionManager();
				oSessionObject = m_oSessionManager.getSessions(sBuf.toString(),sOrder,1,-1);
			}
		}
		catch(Exception ex)
		{
			// The failing where-clause is logged separately to help find the query at fault.
			m_oLogger.error("Error in TutorUtiliyBean.getTutorSessions ",ex);
			m_oLogger.error(sWhere);
		}

		// Sessions are filtered after the query: getSessionStatus is asked for each one, and only
		// those whose first status element is exactly "terminated" are left out.
		if(( oSessionObject!= null) && (oSessionObject.length > 0))
		{
			for(int i=0; i<oSessionObject.length;i++)
			{
				String[] aString = getSessionStatus(oSessionObject[i]);
				if(!((aString[0]).equals("terminated")))
				{
					vSessionsObjects.add(oSessionObject[i]);
				}
			}
		}
		// Null, not an empty array, when the query failed, found nothing or every session was
		// terminated.
		if((vSessionsObjects != null)	&& (vSessionsObjects.size() > 0))
		{
			aoSessions = new SessionObject[vSessionsObjects.size()];
			for(int i=0;i<vSessionsObjects.size();i++)
			{
				aoSessions[i] = (SessionObject) vSessionsObjects.elementAt(i);
			}
		}
		return aoSessions;
	}
/**
 * get the user object using the userid
 */
	public UserValue getUser(long userid)
	{
		// Null when the user manager is missing, the user is not found by the manager or the call
		// throws; callers such as getTutorTrainees add that null as is.
		UserValue oUserValue = null;
		try
		{
			m_oUserManager = getUserManager();
			if(m_oUserManager != null)
			{
				oUserValue = m_oUserManager.getUser(new Long(userid));
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getUser() :"+ex);
		}
		return oUserValue;
	}

/*
* get the group using group id
**/
	public GroupValue getGroup(long groupid)
	{
		// Null when the group manager is missing or the call throws, with the failure logged.
		GroupValue oGroupValue = null;
		try
		{
			m_oGroupManager = getGroupManager();
			if(m_oGroupManager != null)
			{
				oGroupValue = m_oGroupManager.getGroup(new Long(groupid));
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getGroup() :"+ex);
		}
		return oGroupValue;
	}

/**
 * get the groups for a trainee
 **/
	public Vector getGroupsByActivityByTrainee(long lActivityid,long lUserid, long lSessionid, long lTutorid)
	{
		Hashtable oAssociations = null;
		Hashtable oGroupContent = null;
		Vector vGroups = null;
		Vector vUsers = null;
		Vector vGroupTrainee = new Vector();
		GroupValue oGroupValue = null;
		UserValue oUserValue = null;

		try
		{
			// Starts from the tutor's trainees for the activity and keeps each group whose direct
			// user members include lUserid. Only the "users" vector of each group is read, so
			// membership through a nested group is not found.
			oAssociations = getTutorTrainees(lSessionid,lTutorid,lActivityid);
			if(oAssociations != null)
			{
				vGroups = (Vector)oAssociations.get("groups");
				if(vGroups != null)
				{
					for(int i=0;i<vGroups.size();i++)
					{
						oGroupValue = (GroupValue)vGroups.elementAt(i);
						oGroupContent = getGroupContents(oGroupValue.getGroupId());
						if(oGroupContent != null)
						{
							vUsers = (Vector)oGroupContent.get("users");
							if(vUsers != null)
							{
								boolean bFound = false;
								for(int j=0;j<vUsers.size();j++)
								{
									oUserValue = (UserValue) vUsers.elementAt(j);
									// Stops at the first match, so the group is added at most once
									// however many times the user appears in it. Groups 3 and 5
									// where only 5 lists user 12 give a vector holding group 5.
									if(oUserValue.getId().longValue() == lUserid)
									{
										bFound = true;
										break;
									}
								}
								if(bFound)
								{
									vGroupTrainee.add(oGroupValue);
								}
							}
							
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getGroupsByActivityByTrainee(): "+ex);
		}
		return vGroupTrainee;
	}

/***
 *  getting the distinct groups for a user
 **/
	public GroupValue[] getDistinctGroups(long lUserid, long lDomainId)
	{
		GroupValue[] aUserGroups = null;
		// Selects the content rows that list the user as a child with childtype 2 in the domain;
		// each such row names one group containing him.
		String sWhere = "childid="+lUserid + " AND childtype="+2
		                + " AND domainid=" + lDomainId;
		GroupContentValue[] aGroupContents = null;
		long[] aGroupIds = null;
		try
		{
			m_oGroupManager = getGroupManager();
			aGroupContents = m_oGroupManager.getGroupContents(sWhere);
			GroupContentValue oGroupContentValue = null;
			GroupValue oGroupValue = null;
			// One slot per content row; a null row leaves its slot at 0. If the content query
			// returns null, reading its length throws and the catch returns null without logging,
			// as for any other failure.
			long[] aGroupid = new long[aGroupContents.length];
			
			for(int i=0; i < aGroupContents.length;i++)
			{
				oGroupContentValue = aGroupContents[i];
				if(oGroupContentValue != null)
				{
					long lGroupid = oGroupContentValue.getGroupId();
 					aGroupid[i] = lGroupid;
				}
			}
			aUserGroups = m_oGroupManager.getGroups(aGroupid);
		}
		catch(Exception ex)
		{
			aUserGroups = null;
		}

		return aUserGroups;
	}
/***
 *  getting the distinct groups for a user in a session
 **/

	public GroupValue[] getUserSessionGroups(long lUserid, long lDomainId, String sSessionId)
	{
		GroupValue[] aGroupValues = null;
		// Starts from all of the user's groups in the domain and keeps those with at least one
		// user-session row in this session whose userid is the group id and whose usertype is 1.
		GroupValue[] aGroups = getDistinctGroups(lUserid, lDomainId);
		UserSessionObject[] oUserSessionObjects = null;
		Vector vGroups = new Vector();
		
		try
		{
       m_oSessionManager = getSessionManager();
			if(aGroups != null && aGroups.length > 0)
      {
				for(int i=0; i<aGroups.length; i++)
				{
					String sGroupId = aGroups[i].getGroupId().toString();
					// The session id is parsed again for every group; if it throws, the loop
					// stops, but groups already kept are still returned because the array is built
					// after the catch.
					String sWhere = "sessionid="+Long.parseLong(sSessionId.trim())+
                          " and userid="+sGroupId+
                          " and usertype="+1;
                          
					oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
					
					if(oUserSessionObjects != null && oUserSessionObjects.length > 0)
					{
							vGroups.addElement(aGroups[i]);
					}
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getUserSessionGroups() : "+ex);
		}
		// Null, not an empty array, when no group qualifies.
		if(vGroups != null && vGroups.size() > 0)
		{
			aGroupValues = new GroupValue[vGroups.size()];
			for(int j=0; j< vGroups.size(); j++)
			{
				aGroupValues[j] =(GroupValue) vGroups.elementAt(j);
			}
		}
		return aGroupValues;
	}
/**
 * Get the activities of a trainee that the tutor supervises; when the trainee
 * has none of his own, those of his groups are used
 ***/
	public ActivityObject[] getActivityByTrainee(long lUserid, long lSessionid, long lTutorid)
	{
		ActivityObject[] oActivityObjects = null;
		ActivityObject oActivityObject = null;
		UserSessionObject[] oUserSessionObjects = null;
		// The trainee's own registrations in the session are used first; only when he has none are
		// the registrations of his groups searched.
		String sWhere = "sessionid="+lSessionid+" AND userid="+lUserid;
		GroupValue[] oGroupValues = null;
		Vector vGroupvalues = new Vector();
		
		try
		{
			m_oSessionManager = getSessionManager();
			
			if(m_oSessionManager != null)
			{
				oUserSessionObjects=m_oSessionManager.getUserSessions(sWhere,null,1,-1);
				if(oUserSessionObjects != null && oUserSessionObjects.length > 0)
				{
					for(int i=0;i<oUserSessionObjects.length;i++)
					{
						// Each registration's activity is loaded and kept only when
						// isTutorActivity confirms the tutor supervises it, which costs one or two
						// more queries per registration. Activities are not deduplicated, so two
						// registrations in one activity list it twice.
						oActivityObject = m_oSessionManager.getActivity(new Long(oUserSessionObjects[i].getActivityId()));
						if(isTutorActivity(oActivityObject.getActivityId(),lTutorid,lSessionid))
						{
							vGroupvalues.add(oActivityObject);
						}
					}
				}
				else
				{
					// Uses the bean's m_lDomainId to find the groups, as no domain is passed in.
					oGroupValues = getDistinctGroups(lUserid,m_lDomainId);
					if(oGroupValues != null && oGroupValues.length > 0)
					{
						for(int j=0; j < oGroupValues.length;j++)
						{
							sWhere =  "sessionid="+ lSessionid +
							          " AND userid="+oGroupValues[j].getGroupId().toString();
												
							oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
														
							if(oUserSessionObjects != null && oUserSessionObjects.length > 0)
							{
								for(int k=0; k < oUserSessionObjects.length;k++)
								{
									oActivityObject = m_oSessionManager.getActivity(new Long(oUserSessionObjects[k].getActivityId()));
									if(isTutorActivity(oActivityObject.getActivityId(),lTutorid,lSessionid))
									{
										vGroupvalues.add(oActivityObject);
									}
								}
							}
						}
					}
				}
				// The array is built inside the try, so if any step above throws, activities
				// already collected are lost and null is returned.
				if(vGroupvalues.size() > 0)
				{
					oActivityObjects = new ActivityObject[vGroupvalues.size()];
					Enumeration oEnum = vGroupvalues.elements();
					int h = 0;
					while(oEnum.hasMoreElements())
					{
						oActivityObjects[h] = ( ActivityObject )oEnum.nextElement();
						h++;
					}
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getActivityByTrainee() : "+ex);
		}
		return oActivityObjects;
	}

 /*  Getting the activities of a trainee, or else those of the first of his
*   groups registered in the session
**/
	public ActivityObject[] getTraineeGroups (long lUserid, long lSessionid)
	{
		ActivityObject[] oActivityObjects = null;
		ActivityObject oActivityObject = null;
		UserSessionObject[] oUserSessionObjects = null;
		// Direct registrations are only those rows for the user with userrole 4 and usertype 2.
		// Unlike getActivityByTrainee, no tutor check is made on the activities found.
		String sWhere = "sessionid="+lSessionid+
		                " AND userid="+lUserid+
										" AND userrole="+4+" AND usertype="+2;
		GroupValue[] oGroupValues = null;
		Vector vGroupvalues = new Vector();
	
		try
		{
			m_oSessionManager = getSessionManager();
			
			if(m_oSessionManager != null)
			{
				oUserSessionObjects=m_oSessionManager.getUserSessions(sWhere,null,1,-1);
				if(oUserSessionObjects != null && oUserSessionObjects.length > 0)
				{
					for(int i=0;i<oUserSessionObjects.length;i++)
					{
						oActivityObject = m_oSessionManager.getActivity(new Long(oUserSessionObjects[i].getActivityId()));
						vGroupvalues.add(oActivityObject);
					}
				}
				else
				{
					oGroupValues = getDistinctGroups(lUserid,m_lDomainId);
					// bFound stops the search at the first group with any registration in the
					// session, in the order getDistinctGroups returns them. Groups [3, 5] with
					// rows only for 5 give the activities of 5; rows for both give only those of
					// 3.
					boolean bFound = false;
					if(oGroupValues != null && oGroupValues.length > 0)
					{
						for(int j=0; j < oGroupValues.length;j++)
						{
							sWhere =  "sessionid="+ lSessionid +
							          " AND userid="+oGroupValues[j].getGroupId().toString()+
												" AND usertype="+1;
						
							oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
														
							if(oUserSessionObjects != null && oUserSessionObjects.length > 0 && !bFound)
							{
								for(int k=0; k < oUserSessionObjects.length;k++)
								{
									oActivityObject = m_oSessionManager.getActivity(new Long(oUserSessionObjects[k].getActivityId()));
									vGroupvalues.add(oActivityObject);
								}
								bFound = true;
							}
							if(bFound)
							{
								break;
							}
						}
					}
				}
				if(vGroupvalues.size() > 0)
				{
					oActivityObjects = new ActivityObject[vGroupvalues.size()];
					Enumeration oEnum = vGroupvalues.elements();
					int h = 0;
					while(oEnum.hasMoreElements())
					{
						oActivityObjects[h] = ( ActivityObject )oEnum.nextElement();
						h++;
					}
				}	
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getTraineeGroups : "+ex);
		}
		return oActivityObjects;
	}

/**
  * get the groups of the trainee that are registered as trainees in the activity
  ***/

 	public Vector getMyGroups(long lUserid, long lSessionid, long lActivityid)
	{
		UserSessionObject[] oUserSessionObjects = null;
		String sWhere = "sessionid="+lSessionid+
		                " AND userid="+lUserid+
										" AND userrole="+4+
										" AND activityid="+lActivityid;
		GroupValue[] oGroupValues = null;
		Vector vGroupvalues = new Vector();
		Vector vMyGroup = new Vector();
		
		try
		{
			m_oSessionManager = getSessionManager();
		
			if(m_oSessionManager != null)
			{
				oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
				
				// Each of the user's groups is checked for registrations with userrole 4 in the
				// given activity; matching groups go into vMyGroup.
				oGroupValues = getDistinctGroups(lUserid,m_lDomainId);
				if(oGroupValues != null && oGroupValues.length > 0)
				{
					for(int j=0; j < oGroupValues.length;j++)
					{
						sWhere =  "sessionid="+ lSessionid +
						          " AND userid="+oGroupValues[j].getGroupId().toString()+
											" AND userrole="+4+
											" AND activityid="+lActivityid;
						
						oUserSessionObjects = m_oSessionManager.getUserSessions(sWhere,null,1,-1);
														
						if(oUserSessionObjects != null && oUserSessionObjects.length > 0 )
						{
							// The group is added once per matching row, so two registrations of
							// one group in the activity put it twice in the vector.
							for(int k=0; k < oUserSessionObjects.length;k++)
							{
								vMyGroup.add(oGroupValues[j]);
							}
							
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getMyGroups : "+ex);
		}
		// Never null: an empty vector covers no match, a missing session manager and a failure.
		return vMyGroup;
	}

 /**
  *
  *  get all advice responses for all the advices created
  *
*/

	public AdviceResponseObject[] getAllAdvices(long lTutorId, long lSessionId, long lDomainId)
	{
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		Vector vAdviceResponse = new Vector();
		String sWhere = null;
		
		try
		{
			m_oAdviceManager = getAdviceManager();
			if(m_oAdviceManager != null)
			{
				// Advices linked to the tutor in the domain are listed first; each one's responses
				// in the given session are then fetched by matching the advice id against the
				// response id field.
				sWhere = "tutorid="+lTutorId+" AND domainid="+lDomainId;
				oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
				if(oTutorAdvices != null && oTutorAdvices.length > 0)
				{					
					for(int i=0;i<oTutorAdvices.length;i++)
					{
						sWhere = "id="+oTutorAdvices[i].getAdviceId()+
						         " AND sessionid="+lSessionId+
										 " AND domainid="+lDomainId;
						oAdviceResponses = m_oAdviceManager.getAdvicesReponses(sWhere);
						
						if(oAdviceResponses != null && oAdviceResponses.length > 0 )
						{
							// Only the first response returned for each advice is kept, and no
							// ordering is passed to this query.
							vAdviceResponse.add(oAdviceResponses[0]);
						}
					}
					// oAdviceResponses is reused: after the loop it still holds the last advice's
					// query result, and is replaced here by the collected array or by null. When
					// the tutor has no advices it simply stays null.
					if(vAdviceResponse != null && vAdviceResponse.size() > 0)
					{
						vAdviceResponse.trimToSize();
						oAdviceResponses = new AdviceResponseObject[vAdviceResponse.size()];
						Enumeration oEnum = vAdviceResponse.elements();
						int h = 0;
						while(oEnum.hasMoreElements())
						{
							oAdviceResponses[h] = ( AdviceResponseObject)oEnum.nextElement();
							h++;
						}
					}
					else
					{
						oAdviceResponses = null;
					}
				}						
			}
		}
		catch( Exception ex )
		{
				m_oLogger.error("Error in getAdvicesNotAnswered():",ex);
				oAdviceResponses = null;
		}
		return oAdviceResponses;
	}

 /**
  *
  *  get the latest distinct advice response for all the advices created
  *
*/

	public AdviceResponseObject[] getDistinctAdvices(long lTutorId, long lSessionId, long lDomainId)
	{
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		Vector vAdviceResponse = new Vector();
		String sWhere = null;
		
		try
		{
			m_oAdviceManager = getAdviceManager();

			if(m_oAdviceManager != null)
			{
				// Works the other way round from getAllAdvices: it lists the session's responses
				// of type 1, newest modification first, then keeps each one that a tutor-advice
				// row links, through adviceid, to this tutor.
				sWhere = "sessionid="+lSessionId+" AND domainid="+lDomainId+" AND type="+1;
				
				oAdviceResponses =  m_oAdviceManager.getAdvicesReponses(sWhere, "datemodified DESC", 1, -1);
				if(oAdviceResponses != null && oAdviceResponses.length > 0)
				{					
					for(int i=0;i<oAdviceResponses.length;i++)
					{
						sWhere = "adviceid="+ oAdviceResponses[i].getId()+
						         " AND tutorid="+lTutorId+
										 " AND domainid="+lDomainId;
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
						
						if(oTutorAdvices != null && oTutorAdvices.length > 0 )
						{
								// The kept responses stay in the datemodified DESC order of the
								// first query, so the result is newest first.
								vAdviceResponse.add(oAdviceResponses[i]);
						}
					}
					if(vAdviceResponse != null && vAdviceResponse.size() > 0)
					{
						vAdviceResponse.trimToSize();
						// The query array is replaced only after the loop has finished reading it;
						// null is returned when no response matched.
						oAdviceResponses = new AdviceResponseObject[vAdviceResponse.size()];
						Enumeration oEnum = vAdviceResponse.elements();
						int h = 0;
						while(oEnum.hasMoreElements())
						{
							oAdviceResponses[h] = ( AdviceResponseObject)oEnum.nextElement();
							h++;
						}
					}
					else
					{
						oAdviceResponses = null;
					}
				}
			}
			
		}
		catch( Exception ex )
		{
			m_oLogger.error("Error in getAdvicesNotAnswered():",ex);
			oAdviceResponses = null;
		}
		return oAdviceResponses;
	}

 /**
  *
  *  get the latest distinct advice response (for a tutorid , sessionid, userid) for all the advices created
  *
*/

	public AdviceResponseObject[] getDistinctAdvicesForUser(long lTutorId, long lSessionId, long UserId,long lDomainId)
	{
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		Vector vAdviceResponse = new Vector();
		String sWhere = null;
		
		try
		{
			m_oAdviceManager = getAdviceManager();

			if(m_oAdviceManager != null)
			{
				// Same steps as getDistinctAdvices, except that the tutor-advice row must also
				// carry this user id.
				sWhere = "sessionid="+lSessionId+" AND domainid="+lDomainId+" AND type="+1;
				
				oAdviceResponses =  m_oAdviceManager.getAdvicesReponses(sWhere, "datemodified DESC", 1, -1);
				if(oAdviceResponses != null && oAdviceResponses.length > 0)
				{					
					for(int i=0;i<oAdviceResponses.length;i++)
					{
						sWhere = "adviceid="+ oAdviceResponses[i].getId()+
						         " AND tutorid="+lTutorId+
										 " AND domainid="+lDomainId+
										 " AND userid="+UserId;
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
						
						if(oTutorAdvices != null && oTutorAdvices.length > 0 )
						{
								vAdviceResponse.add(oAdviceResponses[i]);
						}
					}
					if(vAdviceResponse != null && vAdviceResponse.size() > 0)
					{
						vAdviceResponse.trimToSize();
						oAdviceResponses = new AdviceResponseObject[vAdviceResponse.size()];
						Enumeration oEnum = vAdviceResponse.elements();
						int h = 0;
						while(oEnum.hasMoreElements())
						{
							oAdviceResponses[h] = ( AdviceResponseObject)oEnum.nextElement();
							h++;
						}
					}
					else
					{
						oAdviceResponses = null;
					}
				}
			}
			
		}
		catch( Exception ex )
		{
			m_oLogger.error("Error in getDistinctAdvicesForUser():",ex);
			oAdviceResponses = null;
		}
		return oAdviceResponses;
	}
 /**
  *
  *  all advice (for a particular sessionid, domainid) associated with the user, tutorid
  *
*/
	public AdviceResponseObject[] getDistinctAdvicesForUser2(long lTutorId, long lSessionId, long UserId,long lDomainId)
	{
		AdviceResponseObject[] oAdviceResponses = null;
		AdviceResponseObject oAdviceResponse = null;
		TutorAdviceObject[] oTutorAdvices = null;
		Vector vAdviceResponse = new Vector();
		String sWhere = null;
	
		try
		{
			m_oAdviceManager = getAdviceManager();

			if(m_oAdviceManager != null)
			{
				// Unlike getDistinctAdvicesForUser, it reads responses of type 2 and matches each
				// one against the tutor-advice responseid column instead of adviceid.
				sWhere = "sessionid="+lSessionId+" AND domainid="+lDomainId+" AND type="+2;
				
				oAdviceResponses =  m_oAdviceManager.getAdvicesReponses(sWhere, "datemodified DESC", 1, -1);
				if(oAdviceResponses != null && oAdviceResponses.length > 0)
				{					
					for(int i=0;i<oAdviceResponses.length;i++)
					{
						sWhere = "responseid="+ oAdviceResponses[i].getId()+
						         " AND tutorid="+lTutorId+
										 " AND domainid="+lDomainId+
										 " AND userid="+UserId;
						oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
						
						if(oTutorAdvices != null && oTutorAdvices.length > 0 )
						{
								vAdviceResponse.add(oAdviceResponses[i]);
						}
					}
					if(vAdviceResponse != null && vAdviceResponse.size() > 0)
					{
						vAdviceResponse.trimToSize();
						oAdviceResponses = new AdviceResponseObject[vAdviceResponse.size()];
						Enumeration oEnum = vAdviceResponse.elements();
						int h = 0;
						while(oEnum.hasMoreElements())
						{
							oAdviceResponses[h] = ( AdviceResponseObject)oEnum.nextElement();
							h++;
						}
					}
					else
					{
						oAdviceResponses = null;
					}
				}
			}
		}
		catch( Exception ex )
		{
			m_oLogger.error("Error in getDistinctAdvicesForUser():",ex);
			oAdviceResponses = null;
		}
		return oAdviceResponses;

	}

 	/**
 	 * Get the tutor advice object based on tutorid and adviceid
 	 **/
 	public TutorAdviceObject[] getTutorAdviceObjects(long lTutorId, long adviceid)
 	{
 		TutorAdviceObject[] oTutorAdviceObj = null;
 
 		try
 		{
 			m_oAdviceManager = getAdviceManager();
 			if(m_oAdviceManager != null)
 			{
 				// Every row for this advice and tutor is returned, whatever user it concerns; null
 				// on a missing manager or a failure.
 				String sWhere = "adviceid= "+adviceid+" AND tutorid="+lTutorId;
 				oTutorAdviceObj = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
 			}
 		}
 		catch (Exception ex)
 		{
 			m_oLogger.error("Error in getTutorAdviceObject()",ex);
 		}
 		return oTutorAdviceObj;
 	}
	/**
	 * get the advicedeleted flag = 2
	 **/
	 public boolean isAdviceDeleted(long lTutorId, long lAdviceId)
	 {
		TutorAdviceObject[] oTutorAdvice = null;
		oTutorAdvice = getTutorAdviceObjects(lTutorId,lAdviceId);
		boolean bIsDeleted = false;
		// True as soon as any row carries ConstantsAdvice.FLAG_DELETED. Rows with flags [0,
		// FLAG_DELETED] give true; no rows or a failed lookup give false.
		if(oTutorAdvice != null && oTutorAdvice.length > 0)
		{
			for (int i=0;i<oTutorAdvice.length;i++)
			{
				if(oTutorAdvice[i].getDeleteFlag() == ConstantsAdvice.FLAG_DELETED)
				{
					bIsDeleted = true;
					break;
				}
			}
		}
		return bIsDeleted;
	 }

 	/**
 	 * Get the tutor advice Object based on tutorid, adviceid and userid
 	 **/
 	public TutorAdviceObject getTutorAdviceObject(long lTutorId, long adviceid, long lUserId)
 	{
 		TutorAdviceObject[] oTutorAdviceObj = null;
 		TutorAdviceObject oTutorAdvice = null;
 		try
 		{
 			m_oAdviceManager = getAdviceManager();
 			if(m_oAdviceManager != null)
 			{
 				String sWhere = "adviceid= "+adviceid+" AND userid="+lUserId+" AND tutorid="+lTutorId;
 				oTutorAdviceObj = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
				// Only the first matching row is returned, with no ordering requested; null when
				// none match.
				if(oTutorAdviceObj != null && oTutorAdviceObj.length > 0)
				{
					oTutorAdvice = oTutorAdviceObj[0];
				}
 			}
 		}
 		catch (Exception ex)
 		{
 			m_oLogger.error("Error in getTutorAdviceObject()",ex);
 		}
 		return oTutorAdvice;
 	}

 	/**
 	 * Get the tutor advice Object based on tutorid, response adviceid and userid
 	 **/

 	public TutorAdviceObject getTutorAdviceObjectByResponseId(long lTutorId, long responseid, long lUserId)
 	{
 		TutorAdviceObject[] oTutorAdviceObj = null;
 		TutorAdviceObject oTutorAdvice = null;
 		try
 		{
 			m_oAdviceManager = getAdviceManager();
 			if(m_oAdviceManager != null)
 			{
 				String sWhere = "responseid= "+responseid+
				                " AND userid="+lUserId+
												" AND tutorid="+lTutorId;
 				oTutorAdviceObj = m_oAdviceManager.getTutorAdvices(sWhere,null,1,-1);
				// Same as getTutorAdviceObject but matched on the response id column; the first
				// row wins and null means none.
				if(oTutorAdviceObj != null && oTutorAdviceObj.length > 0)
				{
					oTutorAdvice = oTutorAdviceObj[0];
				}
 			}
 		}
 		catch (Exception ex)
 		{
 			m_oLogger.error("Error in getTutorAdviceObject()",ex);
 		}
 		return oTutorAdvice;
 	}

	/**
	 * Passes the whole array of session ids to the advice manager in one call and returns its
	 * array as is; null when the manager is missing or the call throws.
	 */
	public long[] getNewResponsesCountsBySessions(long lTutorId, long[] lSessionIds, long lDomainId)
	{
		long[] lCount = null;
		try
		{
			m_oAdviceManager = getAdviceManager();
			if(m_oAdviceManager != null)
			{
				lCount = m_oAdviceManager.getNewResponsesCountsBySessions(lTutorId,lSessionIds,lDomainId);
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getNewResponsesCountsBySessions()",ex);
			lCount = null;
		}
		return lCount;
	}

	/**
	 * Zero stands both for no new responses and for a missing manager or failed call, since
	 * failures are only logged.
	 */
	public long getNewResponsesCount(long lTutorId, long lSessionId, long lDomainId)
	{
		long lCount = 0;
		try
		{
			m_oAdviceManager = getAdviceManager();
			if(m_oAdviceManager != null)
			{
				lCount = m_oAdviceManager.getNewResponsesCount(lTutorId,lSessionId, lDomainId);
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getNewResponsesCount()",ex);
			lCount = 0;
		}
		return lCount;
	}
 	/**
	 * get the number of responses from a user for a particular tutor and session
	 **/

	public long getNewResponsesCountByUser(long lTutorId, long lUserId, long lSessionId, long lDomainId)
	{
		// As getNewResponsesCount, narrowed to one user; zero also covers failures.
		long lCount = 0;
		try
		{
			m_oAdviceManager = getAdviceManager();
			if(m_oAdviceManager != null)
			{
				lCount = m_oAdviceManager.getNewResponsesCountByUser(lTutorId,lUserId,lSessionId, lDomainId);
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in getNewResponsesCount()",ex);
			lCount = 0;
		}
		return lCount;
	}

	public void updateTutorAdviceStatus(TutorAdviceObject oTutorAdvice)
	{
		try
		{
			// Only an unread advice is touched. Its status is set to read on the caller's object
			// before saving, so that object shows read even when the manager is missing or the
			// update throws.
			if( oTutorAdvice!=null && oTutorAdvice.getStatus()==ConstantsAdvice.STATUS_NOT_READ )
			{
				oTutorAdvice.setStatus(ConstantsAdvice.STATUS_READ);
				m_oAdviceManager = getAdviceManager();
				if(m_oAdviceManager != null)
				{
					// The object's own id is passed as the key of the row to update.
					m_oAdviceManager.updateTutorAdvice(oTutorAdvice, oTutorAdvice.getId());
				}
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in updateTutorAdviceStatus()",ex);
		}
	}

 	/**
 	 * Check if there are new exercise results for a content;
 	 * for a playlist all its SCOs are checked
	 **/
	public boolean hasNewExercise(long lContentId, int iContentType, long lUserId, long lActivityId, long lDomainId, boolean bTutor, HttpSession oSession)
	{
		m_oExerciseManager = getExerciseManager();
		boolean bReturn = false;
		try
		{
			// Content type 1 is handled as a playlist: its SCOs for the activity are listed
			// through a SessionValuesUtilityBean built on the HTTP session, and isNewResultAll
			// checks them together. Any other type is checked directly by content id.
			if( iContentType==1 )
			{
				SessionValuesUtilityBean oSessionValuesUtilityBean = new SessionValuesUtilityBean(oSession);
				Vector vSCOs = oSessionValuesUtilityBean.getSCOByActivity(lActivityId, lContentId, 99, 2);
				// A playlist with no SCOs leaves the result false without asking the exercise
				// manager.
				if( vSCOs!=null && vSCOs.size()>0 )
				{
					// The playList containes at least one SCO.
					bReturn = m_oExerciseManager.isNewResultAll(vSCOs, lUserId, lActivityId, lDomainId, bTutor);
				}
			}
			else
			{
				bReturn = m_oExerciseManager.isNewResult(lContentId, lUserId, lActivityId, lDomainId, bTutor);
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in traineeHasNewExercise()",ex);
		}
		return bReturn;
	}

	/**
	 * get the TutorSessionManager object
	 *
	 *@return TutorSessionManager
	*/
	protected TutorSessionManager getTutorSessionManager()
	{
		// The JNDI lookup and create() run only while the field is null, so after one success
		// every later call reuses the same handle. A failed lookup is logged, null is returned and
		// the next call tries again.
		if (m_oTutorSessionManager==null)
		{
			try
			{
	
				TutorSessionManagerHome oTutorSessionManagerHome = null;
				oTutorSessionManagerHome = (TutorSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager",TutorSessionManagerHome.class);
				if(oTutorSessionManagerHome != null)
					m_oTutorSessionManager = oTutorSessionManagerHome.create();
			}
			catch(Exception ex)
			{
				m_oLogger.error("Couldn't create TutorSessionManagerHome : "+ex.toString());
			}
		}
		return m_oTutorSessionManager;
	}
	
}
