package fr.quanenix.adae.cybeo.session.ejb;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

public class SessionManagerEJB implements SessionBean {
  private SessionsLocalHome m_oSessionsLocalHome;
  private ActivitiesLocalHome m_oActivitiesLocalHome;
  private UserSessionsLocalHome m_oUserSessionsLocalHome;
  private GroupManager m_oGroupManager = null;
  private ContentManager m_oContentManager = null;
  private TutorSessionManager m_oTutorSessionManager = null;
  private ForumManager m_oForumManager = null;

  // get a session
  public SessionObject getSession(Long sessionid) {
    SessionObject oSessionObj = null;
    SessionsLocal oSessionLocal = null;
    try {
      oSessionLocal = m_oSessionsLocalHome.findByPrimaryKey(sessionid);
      oSessionObj = oSessionLocal.getValueObject();
      // can the session be deleted?
      oSessionObj.setCanBeDeleted(!isSessionActive(oSessionObj));
      ForumObject[] oForums = null;
      // check on forums for this session (association type 1)
      try {
        String where = new StringBuffer("associationid='").append(
            oSessionObj.getSessionId()).append("' and associationtype='").
            append(1).append("'").
            toString();
        oForums = m_oForumManager.getForums(where, null, 1, -1);
      }
      catch (RemoteException ex) {
      }
      if (oForums != null && oForums.length > 0) {
        UserValue oUser = null;
        // get the moderator's label
        try {
          oUser = getUser(oForums[0].getModeratorid());
          if (oUser != null) {
            oForums[0].setModeratorlabel(oUser.getLabel());
          }
        }
        catch (Exception ex) {}
        oSessionObj.setSessionForum(oForums[0]);
      }
    }
    catch (FinderException fe) {}
    oSessionLocal = null;
    return oSessionObj;
  }

  public SessionObject[] getSessions(long[] aSessionIds) {
    SessionObject[] aResult = null;
    SessionObject oSession = null;

    if (aSessionIds != null && aSessionIds.length > 0) {
      aResult = new SessionObject[aSessionIds.length];
      for (int i = 0; i < aSessionIds.length; i++) {
        oSession = getSession(new Long(aSessionIds[i]));
        aResult[i] = oSession;
      }
    }
    return aResult;
  }

  /**
   * Get the deadline of the content aggregation behind an activity
   * @param activityid
   */
  public int getDeadline(Long activityid) {
    int iDeadline = 0;
    long lCAId = 0;
    ActivitiesLocal oActivityLocal = null;
    ContentAggregationsObject oContentAggregationsObject = null;

    try {
      oActivityLocal = m_oActivitiesLocalHome.findByPrimaryKey(activityid);
    }
    catch (FinderException ex) { }

    if (oActivityLocal != null) {
      lCAId = oActivityLocal.getId();
      if (lCAId > 0) {
        try {
          oContentAggregationsObject = m_oContentManager.getCA(lCAId);
        }
        catch (RemoteException ex1) {
          oLogger.error(ex1);
        }
        catch (FinderException ex1) { }
        if (oContentAggregationsObject != null) {
          iDeadline = oContentAggregationsObject.getDeadline();
        }
      }
    }
    return iDeadline;
  }

  /**
   * Get the activity using the activityid unless it is a valid model activity
   * @param activityid
   */
  public ActivityObject getActivityForValidModel(Long activityid) {
    ActivityObject oActivityObject = null;

    ContentAggregationsObject oCA = null;

    oActivityObject = getActivity(activityid);

    if (oActivityObject != null &&
        oActivityObject.getType() == 1) { // CA
      try {
        oCA = m_oContentManager.getCA(oActivityObject.getId());
      }
      catch (RemoteException ex) {}
      catch (FinderException ex) {}
      // model type 7: valid model
      if (oCA != null &&
          oCA.getModelType() == 7) {
        oActivityObject = null;
      }
    }

    return oActivityObject;
  }


  // get an activity
  public ActivityObject getActivity(Long activityid) {
    ActivityObject oActivityObj = null;
    ActivitiesLocal oActivityLocal = null;

    try {
      oActivityLocal = m_oActivitiesLocalHome.findByPrimaryKey(activityid);
      oActivityObj = oActivityLocal.getValueObject();
      try {
        ContentAggregationsObject oCA = null;
        ContentObjectsObject oSCO = null;

        if (oActivityObj != null &&
            oActivityObj.getType() == 1) { // CA
          oCA = m_oContentManager.getCA(oActivityObj.getId());
          if (oCA != null) {
            oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
            oActivityLocal = null;
          }
          else {
            oActivityObj = null;
          }
          oCA = null;
        }
        else {
          if (oActivityObj != null &&
              oActivityObj.getType() == 2) { // SCO
            oSCO = m_oContentManager.getSCO(oActivityObj.getId());
            if (oSCO != null) {
              oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
              oActivityLocal = null;
            }
            else {
              oActivityObj = null;
            }
            oSCO = null;
          }
          else {
            if (oActivityObj != null &&
                oActivityObj.getType() == 0) { // NA
              oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
              oActivityLocal = null;
            }
          }
        }
        if (oActivityObj != null) {
          ForumObject[] oForums = null;
          // check on forums for this activity (association type 2)
          String sQuery = new StringBuffer("associationid='").append(
              oActivityObj.getActivityId()).append("' and associationtype='").
              append(2).append("'").
              toString();
          oForums = m_oForumManager.getForums(sQuery, null, 1, -1);
          if (oForums != null && oForums.length > 0) {
            UserValue oUser = null;
            // get the moderator's label
            try {
              oUser = getUser(oForums[0].getModeratorid());
              if (oUser != null) {
                oForums[0].setModeratorlabel(oUser.getLabel());
              }
            }
            catch (RemoteException ex1) {}
            oActivityObj.setForumObject(oForums[0]);
          }
        }
      }
      catch (Exception e) {
        oActivityLocal = null;
      }
    }
    catch (FinderException fe) {}

    return oActivityObj;
  }

  public UserSessionObject getUserSession(Long usersessionid) {
    UserSessionObject oUserSessionObj = null;
    UserSessionsLocal oUserSessionLocal = null;
    try {
      oUserSessionLocal =
          m_oUserSessionsLocalHome.findByPrimaryKey(usersessionid);
      oUserSessionObj = oUserSessionLocal.getValueObject();
      oUserSessionLocal = null;
    }
    catch (FinderException fe) {}
    return oUserSessionObj;
  }

  public ActivityObject[] getSessionActivities(long sessionid, long domainid) {
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    // call the version with an order by
    return getActivities(sWhere, null, 1, -1);
  }

  public ActivityObject[] getSessionActivities(long sessionid, long domainid,
                                               String sSort) {
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    // call the version with an order by
    return getActivities(sWhere, sSort, 1, -1);
  }

  public long getUserSessionsCount(String sWhere) {
    long lCount = 0;
    try {
      Long LCount = m_oUserSessionsLocalHome.getSqlFunction(
          "usersessionid",
          "count", sWhere);
      lCount = LCount.longValue();
    }
    catch (Exception ex) {
      lCount = 0;
      oLogger.error("SessionManagerEJB.getUserSessionsCount: Error retrieving usersessions",
                    ex);
    }
    return lCount;
  }

  /**
   * Get the number of distinct usersessions, i.e., 2 usersessions with same userid
   * and different roleids is counted once
   *
   * @param sWhere String
   * @return long
   */
  public long getUserSessionsDistinct(String sWhere) {
    long lCount = 0;
    Vector vUserSession = new Vector();
    Collection cUserSession = null;
    Collection cAllSession = null;
    try {
      cUserSession = m_oUserSessionsLocalHome.findByDirectSQL(sWhere, 1, -1);
      if (cUserSession != null && !cUserSession.isEmpty()) {
        Iterator iter = cUserSession.iterator();

        while (iter.hasNext()) {
          UserSessionsLocal oUserSesssionLocal = (UserSessionsLocal) iter.next();
          UserSessionObject oUserSession = oUserSesssionLocal.getValueObject();
          if (!vUserSession.contains(oUserSession.getUserId() + "")) {
            vUserSession.add(oUserSession.getUserId() + "");
          }

        }
        if (vUserSession != null && vUserSession.size() > 0) {
          lCount = vUserSession.size();
        }
      }
    }
    catch (Exception ex) {
      lCount = 0;
      oLogger.error("SessionManagerEJB.getUserSessionsDistinct: Error retrieving usersessions",
                    ex);
    }
    return lCount;
  }

  public UserSessionObject[] getUserSessions(long sessionid, long domainid) {
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    // call the version with an order by
    return getUserSessions(sWhere, null, 1, -1);
  }

  private UserSessionObject[] getDistinctUserSessions(Collection oCols,
      boolean bDistinctSession) throws Exception {
    UserSessionObject[] oUserSessionObjs = null;
    Vector oDistinctUserSessions = new Vector();
    Vector oSessionIds = new Vector();
    Vector vUserRoles = new Vector();
    UserSessionsLocal oUserSessionsLocal = null;
    UserSessionObject oUserSessionObj = null;
    Iterator oIterator = oCols.iterator();
    while (oIterator.hasNext()) {
      oUserSessionsLocal = (UserSessionsLocal) oIterator.next();
      if (bDistinctSession) {
        Long lSessionId = new Long(oUserSessionsLocal.getSessionId());
        if (!oSessionIds.contains(lSessionId)) {
          oUserSessionObj = oUserSessionsLocal.getValueObject();
          oSessionIds.add(lSessionId);
          oDistinctUserSessions.add(oUserSessionObj);
        }
      }
      else {
        long lUserId = oUserSessionsLocal.getUserId();
        long lRoleId = oUserSessionsLocal.getUserRole();
        String sKey = new StringBuffer().append(lUserId).append("@").append(
            lRoleId).toString();
        if (!vUserRoles.contains(sKey)) {
          oUserSessionObj = oUserSessionsLocal.getValueObject();
          vUserRoles.add(sKey);
          oDistinctUserSessions.add(oUserSessionObj);
        }
      }
    }
    if (oDistinctUserSessions.size() > 0) {
      oUserSessionObjs = new UserSessionObject[oDistinctUserSessions.size()];
      for (int i = 0; i < oDistinctUserSessions.size(); i++) {
        oUserSessionObjs[i] = (UserSessionObject) oDistinctUserSessions.
            elementAt(i);
      }
    }
    oDistinctUserSessions = null;
    oCols = null;
    oUserSessionsLocal = null;
    oUserSessionObj = null;
    oIterator = null;
    return oUserSessionObjs;
  }

  public UserSessionObject[] getDistinctUserSessions(long sessionid,
      long domainid, boolean bDistinctSession) {
    UserSessionObject[] oUserSessionObjs = null;
    String sWhere = new StringBuffer("sessionid = '").append(sessionid).append(
        "' and domainid = '").append(domainid).append("'").toString();
    try {
      Collection oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, null, 1, -1);
      if (oCols != null && oCols.size() > 0) {
        oUserSessionObjs = getDistinctUserSessions(oCols, bDistinctSession);
        sWhere = null;
      }
    }
    catch (Exception e) {}

    return oUserSessionObjs;
  }

  public UserSessionObject[] getDistinctUserSessions(String sWhere,
      String sOrderBy, int from, int nb, boolean bDistinctSession) {
    UserSessionObject[] oUserSessionObjs = null;
    try {
      Collection oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, sOrderBy,
          from, nb);
      if (oCols != null && oCols.size() > 0) {
        oUserSessionObjs = getDistinctUserSessions(oCols, bDistinctSession);
        sWhere = null;
      }
    }
    catch (Exception e) {}

    return oUserSessionObjs;
  }

  public UserRoleObject[] getSessionUsersAndRoles(long sessionid,
      long domainid, boolean bDistinctSession) {
    UserRoleObject[] oUsersAndRoles = null;
    Vector oVec = new Vector();
    UserSessionObject[] oUserSessions = getDistinctUserSessions(sessionid,
        domainid, bDistinctSession);
    if (oUserSessions != null && oUserSessions.length > 0) {
      for (int i = 0; i < oUserSessions.length; i++) {
        UserSessionObject oUserSessionObj = oUserSessions[i];
        long lUserid = oUserSessionObj.getUserId();
        long lRoleId = oUserSessionObj.getUserRole();
        long lUserSessionId = oUserSessionObj.getUserSessionId();
        UserValue oUser = null;
        RoleValue oRole = null;
        try {
          oRole = getRole(lRoleId);
        }
        catch (Exception ex1) { }
        int iUserType = oUserSessionObj.getUserType();
        if (iUserType == 1) { // group
          GroupValue oGroup = null;
          try {
            oGroup = m_oGroupManager.getGroup(new Long(lUserid));
            UserRoleObject oUserandRole = new UserRoleObject(lUserSessionId,
                oGroup.getGroupId().longValue(),
                null, null, null,
                oGroup.getLabel(), iUserType,
                oRole.getRoleId().longValue(),
                oRole.getLabel(), oRole.getType(),
                oRole.getDomainId());
            oVec.add(oUserandRole);
          }
          catch (RemoteException ex) {
          }
          catch (Exception e) {
          }
        }
        if (iUserType == 2) { // single user
          try {
            oUser = getUser(lUserid);
            if (oUser != null && oRole != null) {
              UserRoleObject oUserandRole = new UserRoleObject(lUserSessionId,
                  oUser.getId().longValue(),
                  oUser.getFirstName(), oUser.getLastName(),
                  oUser.getEmail(), oUser.getLabel(),
                  iUserType, oRole.getRoleId().longValue(),
                  oRole.getLabel(),
                  oRole.getType(), oRole.getDomainId());
              oVec.add(oUserandRole);
            }
          }
          catch (ObjectNotFoundException onfe) {
            oLogger.error(new StringBuffer(
                "SessionManager.getSessionUsersAndRoles : Error user with userid ").
                          append(lUserid).append("or role with roleid ").append(
                lRoleId).
                          toString());
            break;
          }
          catch (Exception e) {
            break;
          }
        }
      }
    }
    if (oVec != null && oVec.size() > 0) {
      oUsersAndRoles = new UserRoleObject[oVec.size()];
      for (int i = 0; i < oVec.size(); i++) {
        oUsersAndRoles[i] = (UserRoleObject) oVec.get(i);
      }
    }
    oUserSessions = null;
    oVec = null;
    return oUsersAndRoles;
  }

  public Vector getSessionUserIds(long sessionid, long domainid) {
    Vector oVec = new Vector();
    UserSessionObject[] oUserSessions = getDistinctUserSessions(sessionid,
        domainid, true);
    if (oUserSessions != null && oUserSessions.length > 0) {
      for (int i = 0; i < oUserSessions.length; i++) {
        UserSessionObject oUserSessionObj = oUserSessions[i];
        long lUserid = oUserSessionObj.getUserId();
        long lRoleId = oUserSessionObj.getUserRole();
        long lUserSessionId = oUserSessionObj.getUserSessionId();
        UserValue oUser = null;
        RoleValue oRole = null;
        try {
          oRole = getRole(lRoleId);
        }
        catch (Exception ex1) { }
        int iUserType = oUserSessionObj.getUserType();
        if (iUserType == 1) { // group
          GroupValue oGroup = null;
          try {
            oGroup = m_oGroupManager.getGroup(new Long(lUserid));
            long[] lUserIds = m_oGroupManager.getAllUsersInGroupIds(lUserid);
            if (lUserIds != null && lUserIds.length > 0) {
              for (int j = 0; j < lUserIds.length; j++) {
                if (!oVec.contains(lUserIds[j] + "")) {
                  oVec.add(lUserIds[j] + "");
                }
              }
            }
          }
          catch (RemoteException ex) {
          }
          catch (Exception e) {
          }
        }
        if (iUserType == 2) { // single user
          try {
            oUser = getUser(lUserid);
            if (oUser != null) {
              if (!oVec.contains(oUser.getId() + "")) {
                oVec.add(oUser.getId() + "");
              }
            }
          }
          catch (ObjectNotFoundException onfe) {
            oLogger.error(new StringBuffer(
                "SessionManager.getSessionUserIds: Error user with userid ").
                          append(lUserid).append("or role with roleid ").append(
                lRoleId).
                          toString());
            return oVec;
          }
          catch (Exception e) {
            return oVec;
          }
        }
      }
    }
    return oVec;
  }

  public Hashtable getSessionValues(long sessionid) {
    Hashtable oHash = null;
    SessionObject oSessionObj = getSession(new Long(sessionid));
    if (oSessionObj != null) {
      ForumObject[] oForums = null;
      oHash = new Hashtable();
      oHash.put("session", oSessionObj);
      ActivityObject[] oActivities = this.getSessionActivities(sessionid,
          oSessionObj.getDomainId());
      if (oActivities != null && oActivities.length > 0) {
        oHash.put("activities", oActivities);
      }
      else {
        oHash = null;
      }
      UserRoleObject[] oUsersAndRoles = this.getSessionUsersAndRoles(sessionid,
          oSessionObj.getDomainId(), false);
      if (oHash != null) {
        if (oUsersAndRoles != null && oUsersAndRoles.length > 0) {
          oHash.put("users", oUsersAndRoles);
        }
      }
      oSessionObj = null;
      oActivities = null;
      oUsersAndRoles = null;
    }
    return oHash;
  }

  private boolean isSessionActive(SessionObject oSessionObj) {
    boolean bActive = true;
    long lCurrentDateInMilli = new Date().getTime();

    if (lCurrentDateInMilli > oSessionObj.getEndDateInMilli() ||
        lCurrentDateInMilli < oSessionObj.getStartDateInMilli()) {
      bActive = false;
    }
    return bActive;
  }

  private boolean isSessionActive(long sessionid) {
    boolean bActive = true;
    if (sessionid > 0) {
      SessionObject oSessionObj = getSession(new Long(sessionid));
      long lCurrentDateInMilli = new Date().getTime();
      if (lCurrentDateInMilli > oSessionObj.getEndDateInMilli() ||
          lCurrentDateInMilli < oSessionObj.getStartDateInMilli()) {
        bActive = false;
      }
    }
    return bActive;
  }

  private boolean isActivityActive(ActivityObject oActivityObj) {
    boolean bActive = true;
    long lCurrentDateInMilli = new Date().getTime();

    if (lCurrentDateInMilli > oActivityObj.getEndDateInMilli() ||
        lCurrentDateInMilli < oActivityObj.getStartDateInMilli()) {
      bActive = false;
    }
    return bActive;
  }

  // UserSession clean up
  public void cleanUpUserSessions() {
    UserSessionObject[] oUserSessions = null;
    oUserSessions = this.getUserSessions(null, null, 1, -1);
    UserSessionObject oUserSession;
    if (oUserSessions != null && oUserSessions.length > 0) {
      for (int i = 0; i < oUserSessions.length; i++) {
        try {
          oUserSession = oUserSessions[i];
          long userid = oUserSession.getUserId();
          long roleid = oUserSession.getUserRole();
          long domainid = oUserSession.getDomainId();
          UserValue oUser = this.getUser(userid);
          RoleValue oRole = this.getRole(roleid);
          if (oUser == null) {
            deleteUserSessionsByUserId(userid, domainid,
                                       oUserSession.getUserType());
          }
          if (oRole == null) {
            deleteUserSessionsByRoleId(roleid, domainid);
          }
        }
        catch (Exception e) {
        }
      }
    }
    oUserSessions = null;
  }

  public long[] getAllActiveSession() {
    long[] lSessionIds = null;
    Date oToday = new Date();
    SessionObject oSessionObject = new SessionObject();
    String sWhere = new StringBuffer("enddate >= ").append(oToday.getTime()).
        toString();
    SessionObject[] aSessions = getSessions(sWhere, null, 1, -1);
    if (aSessions != null && aSessions.length > 0) {
      lSessionIds = new long[aSessions.length];
      for (int i = 0; i < aSessions.length; i++) {
        oSessionObject = (SessionObject) aSessions[i];
        lSessionIds[i] = oSessionObject.getSessionId();
      }
    }
    return lSessionIds;
  }

  /**
   * create a TutorSession for each groups with a tutor affected
   * @param lSessionId long
   * @param aoGroupValues GroupValue[]
   * @return boolean
   */
  private boolean createTutorSessionforGroups(long lSessionId,
                                              GroupValue[] aoGroupValues) {
    TutorSessionObject oTutorSessionObject;
    boolean bReturn = true;
    GroupValue oGroupValue = null;

    if (aoGroupValues != null && aoGroupValues.length > 0) {
      for (int i = 0; i < aoGroupValues.length; i++) {
        oGroupValue = aoGroupValues[i];
        long lTutorId = oGroupValue.getTutorId();
        if (lTutorId > 0) {
          try {
            oTutorSessionObject = new TutorSessionObject();
            oTutorSessionObject.setGroupId(oGroupValue.getGroupId());
            oTutorSessionObject.setDateCreated(new Date());
            oTutorSessionObject.setDomainId(oGroupValue.getDomainId());
            oTutorSessionObject.setSessionId(lSessionId);
            oTutorSessionObject.setTutorId(lTutorId);

            // create the tutor session
            oTutorSessionObject = this.m_oTutorSessionManager.createTutorSession(
                oTutorSessionObject);
          }
          catch (Exception e) {
            bReturn = false;
          }
        }
      }
    }

    return bReturn;
  }
}
