/*
 * Declares the remote business interface of the SessionManager bean, which clients obtain from
 * SessionManagerHome.create() and call through the container. It groups operations on sessions,
 * activities, user and tutor sessions, trainees' scores, content status and trees, passing value
 * objects such as SessionObject, ActivityObject and UserSessionObject in both directions. Every
 * method declares java.rmi.RemoteException, as a javax.ejb.EJBObject requires, so each caller must
 * handle a failed remote call as well as any other checked exceptions listed.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public interface SessionManager
    extends javax.ejb.EJBObject
{
    /**
     * Takes and returns a UserSessionObject, and declares both CreateException and the broad
     * Exception, so callers must catch Exception itself.
     */
    public fr.quanenix.adae.cybeo.session.ejb.UserSessionObject createUserSession(fr.quanenix.adae.cybeo.session.ejb.UserSessionObject oUserSessionValObj)
	throws javax.ejb.CreateException, Exception, java.rmi.RemoteException;
    
    /**
     * Returns a plain long rather than a value object, and may throw CreateException or any
     * Exception.
     */
    public long createSecurityRule(fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue oSecurityRuleVal)
	throws javax.ejb.CreateException, Exception, java.rmi.RemoteException;
    
    /**
     * Takes the session with its activity and user-role arrays, a content string, a folder string
     * and a ChatValue in one call, and reports its outcome only as a boolean.
     */
    public boolean createSession(fr.quanenix.adae.cybeo.session.ejb.SessionObject oSessionValueObj, fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] oActivityListValueObj, fr.quanenix.adae.cybeo.session.ejb.UserRoleObject[] oUserRoleListValueObj, String sContent, String sFolder, fr.quanenix.adae.cybeo.communication.ejb.ChatValue oChatValObj)
	throws java.rmi.RemoteException;
    
    public boolean updateFirstLoggedDate(fr.quanenix.adae.cybeo.session.ejb.SessionObject oSessionValueObj)
	throws java.rmi.RemoteException;
    
    /**
     * This overload leaves out the activity and user-role arrays that the next one takes; Java
     * chooses between them by argument count.
     */
    public boolean updateSession(fr.quanenix.adae.cybeo.session.ejb.SessionObject oSessionValueObj, String sContent, String sFolder, fr.quanenix.adae.cybeo.communication.ejb.ChatValue oChatValObj)
	throws java.rmi.RemoteException;
    
    public boolean updateSession(fr.quanenix.adae.cybeo.session.ejb.SessionObject oSessionValueObj, fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] oActivityListValueObj, fr.quanenix.adae.cybeo.session.ejb.UserRoleObject[] oUserRoleListValueObj, String sContent, String sFolder, fr.quanenix.adae.cybeo.communication.ejb.ChatValue oChatValObj)
	throws java.rmi.RemoteException;
    
    /**
     * Returns a raw Hashtable, so its keys and values carry no declared types and callers must
     * cast them.
     */
    public java.util.Hashtable duplicateSession(long lSessionId, String sName, String sDesc)
	throws java.rmi.RemoteException;
    
    public boolean deleteSession(long lSessionId)
	throws java.rmi.RemoteException;
    
    /**
     * Filtered by a single string; unlike deleteSession and deleteTraineesScore it declares
     * Exception, so failures may arrive as checked exceptions as well as a false return.
     */
    public boolean deleteUserSessions(String sObjectSecurityRulesFilter)
	throws Exception, java.rmi.RemoteException;
    
    /**
     * Returns void, so any problem with the dates can reach the caller only as a thrown Exception;
     * the next overload takes an activity array in place of a session id.
     */
    public void validateSessionDates(long lSessionId, java.util.Date dStartDate, java.util.Date dEndDate)
	throws Exception, java.rmi.RemoteException;
    
    public void validateSessionDates(fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] oActivitiesList, java.util.Date dStartDate, java.util.Date dEndDate)
	throws Exception, java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] getAllActivities(String sWhere, String sOrder, int lOffset, int lLimit)
	throws java.rmi.RemoteException;

    public fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] getActivities(String sWhere, String sOrder, int iOffset, int iLimit)
	throws java.rmi.RemoteException;
    
    public long getActivitiesCount(String sObjectSecurityRulesFilter)
	throws java.rmi.RemoteException;

    public long getSessionsCount(String sObjectSecurityRulesFilter)
	throws java.rmi.RemoteException;

    /**
     * Two getSessions overloads exist: this one takes a where string, an order string and two
     * ints, the other an array of session ids.
     */
    public fr.quanenix.adae.cybeo.session.ejb.SessionObject[] getSessions(String sWhere, String sOrder, int lOffset, int lLimit)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.UserSessionObject[] getUserSessions(String sWhere, String sOrder, int lOffset, int lLimit)
	throws java.rmi.RemoteException;
    
    /**
     * Takes a boxed Long rather than a long, so callers may pass null.
     */
    public fr.quanenix.adae.cybeo.session.ejb.SessionObject getSession(Long oSessionId)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.SessionObject[] getSessions(long[] lSessionIds)
	throws java.rmi.RemoteException;

    public int getDeadline(Long oSessionId)
  throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.ActivityObject getActivityForValidModel(Long oActivityId)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.ActivityObject getActivity(Long oActivityId)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.UserSessionObject getUserSession(Long oUserSessionId)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] getSessionActivities(long lSessionId, long lDomainId)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.ActivityObject[] getSessionActivities(long lSessionId, long lObjectType, String sWhere)
	throws java.rmi.RemoteException;
    
    public fr.quanenix.adae.cybeo.session.ejb.UserSessionObject[] getUserSessions(long lSessionId, long lDomainId)
	throws java.rmi.RemoteException;
    
    public long getUserSessionsCount(String sObjectSecurityRulesFilter)
	throws java.rmi.RemoteException;
      
    public long getUserSessionsDistinct(String sObjectSecurityRulesFilter)
	throws java.rmi.RemoteException;
      
    /**
     * The two getDistinctUserSessions overloads share a boolean event flag; this one takes role
     * type and domain, the other where, order, offset and limit.
     */
    public UserSessionObject[] getDistinctUserSessions(long iRoleType, long iDomainId, boolean event)
	throws java.rmi.RemoteException;

    public UserSessionObject[] getDistinctUserSessions(String sWhere, String sOrder, int iOffset, int iLimit, boolean event)
	throws java.rmi.RemoteException;

    public fr.quanenix.adae.cybeo.session.ejb.UserRoleObject[] getSessionUsersAndRoles(long lSessionId, long lRoleType, boolean returnList)
	throws java.rmi.RemoteException;
    
    public Vector getSessionUserIds(long lDomainId, long lRoleType)
	throws java.rmi.RemoteException;
    
    public Hashtable getSessionValues(long lLearnerId)
	throws java.rmi.RemoteException;
    
    public void cleanUpUserSessions()
	throws java.rmi.RemoteException;

    public long[] getAllActiveSession()
    throws java.rmi.RemoteException;
    
    /**
     * Takes a raw Vector with no declared element type, so caller and bean must agree on what it
     * holds.
     */
    public void doLogout(long lOld_roleid, long lOld_sessionid, Vector oSessionLogList)
    throws java.rmi.RemoteException;
    
    public void updateContentScore(long lUserId, long lSessionId, int iRoleType, long lContentId, long lTraineeScoreOption, int iState, long lScore)
	throws java.rmi.RemoteException;
    
    public boolean deleteTraineesScore(String sObjectSecurityRulesFilter)
	throws java.rmi.RemoteException;
    
    /**
     * The array overload below returns a long[] in place of this single long.
     */
    public long getScore(fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject oTraineeScoreVal)
    throws java.rmi.RemoteException;
    
    public long[] getScore(fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject[] oTraineeScoreVal)
    throws java.rmi.RemoteException;

    public boolean updateActivity(fr.quanenix.adae.cybeo.session.ejb.ActivityObject oActivityObj)
    throws java.rmi.RemoteException;

    /**
     * The one-content form returns an int[]; the overload taking a ContentObjectAbs array returns
     * an int[][].
     */
    public int[] getContentStatus(long lUserId, long lContentId, int iRoleType, long lDomainId)
    throws java.rmi.RemoteException;

    public int[][] getContentStatus(long lUserId, fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs[] oContentVal, long lDomainId)
    throws java.rmi.RemoteException;

    public fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject updateOrCreateTraineesScore(long lLearnerId, int iRoleType, long lContentId, int iContentType, int iTraineeScoreOption, long lDomainId)
    throws java.rmi.RemoteException;

    public fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject createTraineesScore(fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject oTraineesScoreValObj)
    throws java.rmi.RemoteException;

    public fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject getOrCreateTraineesScore(long lUserId, int iRoleType, long lContentId, int iContentType)
    throws java.rmi.RemoteException;

    public fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject getTraineesScore(long lUserId, int iRoleType, long lContentId, int iContentType)
    throws java.rmi.RemoteException;

     public boolean deleteTutorSessions(String sObjectSecurityRulesFilter)
	throws Exception, java.rmi.RemoteException;
      
      public Hashtable getTutored(long lTutorId, long lRoleType, long lDomainId)
    throws java.rmi.RemoteException;

      public fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject[] getTutorSessions(String sWhere, String sOrder, int lOffset, int lLimit)
	throws Exception, java.rmi.RemoteException;

      public Vector getUserSessionsVector(String sWhere, String sOrder, int iOffset, int iLimit)
	throws java.rmi.RemoteException;

      public Vector getUserSessionsVector(long lLearnerId, long lRoleType, long lDomainId, long lUserId)
	throws Exception, java.rmi.RemoteException;
    
      public Vector getUserSessionsVector(String sWhere, long lLearnerId, long lRoleType)
	throws Exception, java.rmi.RemoteException;

      public SessionObject[] getAllowedSessions(long lUserId, long lType, long lRoleType, String sObjectSecurityRulesFilter, Date dDate)
	throws Exception, java.rmi.RemoteException;

      public boolean calculatePath(Vector vNodes, Vector vForwardLinks, Vector vPaths, Vector vInput, long lRoleType, long lTagId)
            throws java.rmi.RemoteException;
    
	public boolean reSetTreeTraineeScoreOption(long lUserId, int lObjectType)
            throws java.rmi.RemoteException;
      
	/**
	 * Takes and returns a plain Object, so callers must cast the result; the overload below adds a
	 * boolean deleting flag.
	 */
	public Object incrementTree(Object oModuleObj, long lLearnerId, long lRoleType, long lDomainId, int iObjectType, long lGroupId)
            throws java.rmi.RemoteException;

	public Object incrementTree(Object oModuleObj, long lLearnerId, long lRoleType, long lDomainId, int iObjectType, long lGroupId, boolean deleting)
            throws java.rmi.RemoteException;

	/**
	 * Accepts the formation as a plain Object, so any type compiles against this signature.
	 */
	public boolean saveFormation(Object oFormation, long lFormationId, long lUserId, int lObjectType, long lSessionId)
            throws java.rmi.RemoteException;


}
