package fr.quanenix.adae.cybeo.session.ejb;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SessionManagerEJB implements SessionBean {
    private SessionContext      sessionContext          = null;

    private SessionsLocalHome   m_oSessionsLocalHome    ;

    private ActivitiesLocalHome m_oActivitiesLocalHome;

    private UserSessionsLocalHome m_oUserSessionsLocalHome;

    private ContentManager m_oContentManager = null;

    private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

    private TutorSessionManager m_oTutorSessionManager = null;

    private ForumManager m_oForumManager = null;

    private ChatManager m_oChatManager = null;

    private Hashtable getTutorsCommonInTableAndObject(ActivityObject oActivity) {
        Vector vTutorsId = oActivity.getTutorIds();
        Hashtable hCommon = new Hashtable();
        String sWhere = new StringBuffer().append("activityid=").append(oActivity.getActivityId()).append(" and sessionid=").append(oActivity.getSessionId()).toString();
        TutorSessionObject[] aTutorsExisting = null;
        try {
            aTutorsExisting = m_oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
        } catch (RemoteException ex) {
        }
        long lTutorid = 0;
        if (vTutorsId != null && (vTutorsId.isEmpty() == false)) {
            if (aTutorsExisting != null && (aTutorsExisting.length > 0)) {
                for (int i = 0; i < aTutorsExisting.length; i++)
                    for (int j = 0; j < vTutorsId.size(); j++) {
                        if (aTutorsExisting[i].getTutorId() == Long.parseLong(String.valueOf(vTutorsId.elementAt(j)))) {
                            lTutorid = aTutorsExisting[i].getTutorId();
                            if (hCommon.get(new Long(lTutorid)) == null)
                                hCommon.put(new Long(lTutorid), new Long(lTutorid));
                        }
                    }
            }
        }
        return hCommon;
    }


    private boolean updateSecurityRuleDates(SessionObject oSessionObj, Vector oModifiedActivities, boolean bSessionDatesModified) throws Exception {
        boolean bReturn = false;
        String sWhere = null;

        // 1° Tous les UserSessions concernant la session
        if (bSessionDatesModified)
            sWhere = new StringBuffer().append("sessionid = '").append(oSessionObj.getSessionId()).append("' and domainid = '").append(oSessionObj.getDomainId()).append("'").toString();

        // 2° Tous les UserSessions qui ont une activité modifée
        if (oModifiedActivities.size() > 0) {
            StringBuffer oStr = new StringBuffer();
            oStr.append("(");
            for (int i = 0; i < oModifiedActivities.size(); i++) {
                ActivityObject oActivity = (ActivityObject) oModifiedActivities.get(i);
                if (i == (oModifiedActivities.size() - 1))
                    oStr.append("'").append(oActivity.getActivityId()).append("')");
                else
                    oStr.append("'").append(oActivity.getActivityId()).append("',");
            }
            if (sWhere == null)
                sWhere = new StringBuffer().append("activityid IN ").append(oStr.toString()).toString();
            else
                sWhere = new StringBuffer().append(sWhere).append(" OR activityid IN ").append(oStr.toString()).toString();
        }
        UserSessionObject[] oUserSessions = getUserSessions(sWhere, null, 1, -1);
        if (null != oUserSessions && oUserSessions.length > 0) {
            int iCount = oUserSessions.length;
            for (int i = 0; i < iCount; i++) {
                UserSessionObject oUserSession = oUserSessions[i];
                ActivityObject oActivity = getActivity(new Long(oUserSession.getActivityId()));
                SecurityRuleValue oSecurityRule = m_oSecurityManager.getSecurityRule(new Long(oUserSession.getSecutityRuleId()));
                if (oActivity != null && oSecurityRule != null) {
                    if (oActivity.getAccessible() == 1 && oActivity.getObjectStatus() != 2) {
                        oSecurityRule.setStartDate(oActivity.getStartDate());
                        oSecurityRule.setEndDate(oActivity.getEndDate());
                    } else {
                        oSecurityRule.setStartDate(oSessionObj.getStartDate());
                        oSecurityRule.setEndDate(oSessionObj.getEndDate());
                    }
                    bReturn = m_oSecurityManager.updateSecurityRule(oSecurityRule, oSecurityRule.getSecurityRuleId());
                } else
                    bReturn = true;
            }
        } else
            bReturn = true;
        return bReturn;
    }


    public Hashtable duplicateSession(long sessionid, String sRoleId, String sUserid) {
        boolean bReturn = false;
        SessionObject oSessionObj = null;
        Hashtable oHashtable = null;
        ActivityObject[] oActivityObjects = null;
        UserRoleObject[] oUserRoleObjects = null;
        String sSessionName = null;
        Hashtable oHashResult = null;

        if (sessionid > 0) {
            try {
                oHashtable = getSessionValues(sessionid);
                oSessionObj = (SessionObject) oHashtable.get("session");
                sSessionName = oSessionObj.getName();
                oSessionObj.setName(new StringBuffer().append(sSessionName).append(" (D)").toString());
                oSessionObj.setModel(0);
                oSessionObj.setObjectStatus(1);
                oSessionObj.setTrainingManagerId(0);
                oActivityObjects = (ActivityObject[]) oHashtable.get("activities");
                oHashResult = createSessionandActivities(oSessionObj, oActivityObjects, sRoleId, sUserid);

                // Duplication des forums et du chat
                try {
                    SessionObject oSession = (SessionObject) oHashResult.get("session");
                    ActivityObject[] oActivities = (ActivityObject[]) oHashResult.get("activities");

                    ForumObject oForum = null;
                    if (oSession != null && (oSession.getSessionForum() != null)) {
                        oForum = oSession.getSessionForum();
                        oForum.setForumid(0);
                        oForum.setForumtitle(new StringBuffer().append(oForum.getForumtitle()).append(" (D)").toString());
                    }

                    if (oActivities != null) {
                        for (int i = 0; i < oActivities.length; i++)
                            if (oActivities[i].getForumObject() != null) {
                                oForum = oActivities[i].getForumObject();
                                oForum.setForumid(0);
                                oForum.setForumtitle(new StringBuffer().append(oForum.getForumtitle()).append(" (D)").toString());
                            }
                    }
                    createForums(oSession, oActivities, null);
                    ChatValue oChatValue = null;
                    ChatValue[] aoChatValues = m_oChatManager.getChats(new StringBuffer().append("sessionid=").append(sessionid).toString());
                    if (aoChatValues != null && (aoChatValues.length > 0)) {
                        oChatValue = aoChatValues[0];
                    }
                    if (oChatValue != null && (m_oChatManager != null)) {
                        oChatValue.setTitle(new StringBuffer().append(oChatValue.getTitle()).append(" (D)").toString());
                        oChatValue.setChatId(new Long(0));
                        oChatValue.setSessionId(oSession.getSessionId());
                        ChatValue oNewChatValue = m_oChatManager.createChat(oChatValue);
                        Vector vActivities = new Vector(10);
                        if (oActivities != null) {
                            for (int i = 0; i < oActivities.length; i++)
                                vActivities.add(oActivities[i]);
                        }
                        updateSessionChats(oSession, vActivities, oNewChatValue);
                    }
                } catch (Exception ex) {
                    oLogger.error(new StringBuffer().append("createSession : createForums .....").append(ex).toString());
                }
            } catch (Exception ex) {
                oLogger.error(new StringBuffer().append("SessionManager.duplicateSession failed to duplicate session with sessionid ").append(sessionid).toString());
                sessionContext.setRollbackOnly();
            }
            oSessionObj = null;
            oActivityObjects = null;
        }
        return oHashResult;
    }


    public boolean deleteSession(long sessionid) {
        boolean bReturn = true;

        if (sessionid > 0 && !isSessionActive(sessionid)) {
            try {
                SessionObject oSessionObj = getSession(new Long(sessionid));
                String sWhere = new StringBuffer().append("sessionid = '").append(sessionid).append("'").toString();

                bReturn &= deleteActivities(sessionid);

                bReturn &= deleteUserSessionsBySessionId(sessionid, oSessionObj.getDomainId());

                bReturn &= m_oTutorSessionManager.deleteTutorSessions(sWhere);

                bReturn &= m_oSessionsLocalHome.deleteItems(sWhere);

                if (!bReturn) {
                    oLogger.error(new StringBuffer().append("SessionManager.deleteSession failed to delete session with sessionid ").append(sessionid).toString());
                    sessionContext.setRollbackOnly();
                }
                oSessionObj = null;
                sWhere = null;
            } catch (Exception e) {
                oLogger.error(new StringBuffer().append("SessionManager.deleteSession failed to delete session with sessionid ").append(sessionid).append(" : ").toString(), e);
                sessionContext.setRollbackOnly();
                bReturn = false;
            }

            try {
                m_oChatManager.deleteChats(new StringBuffer().append("sessionid = ").append(sessionid).toString());
            } catch (Exception ex) {
                oLogger.error(new StringBuffer().append("deleteSession : deleteSessionsChats .....").append(ex).toString());
            }

            if (!bReturn) {
                try {
                    m_oForumManager.deleteSessionForums(sessionid, true);
                } catch (Exception ex) {
                    oLogger.error(new StringBuffer().append("deleteSession : deleteSessionsForums .....").append(ex).toString());
                }
            }
        }
        return bReturn;
    }

    private boolean deleteActivities(long sessionid) throws Exception {
        String sWhere = new StringBuffer().append("sessionid = '").append(sessionid).append("'").toString();
        return m_oActivitiesLocalHome.deleteItems(sWhere);
    }

    private boolean deleteUserSessionsBySessionId(long sessionid, long domainid) throws Exception {
        String sWhere = new StringBuffer().append("sessionid = '").append(sessionid).append("' and domainid = '").append(domainid).append("'").toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByUserId(long userid, long domainid, int usertype, long sessionid) throws Exception {
        String sWhere = new StringBuffer().append("userid = '").append(userid).append("' and domainid = '").append(domainid).append("' and usertype=").append(usertype).append(" and sessionid=").append(sessionid).toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByUserId(long userid, long domainid, int usertype) throws Exception {
        String sWhere = new StringBuffer().append("userid = '").append(userid).append("' and domainid = '").append(domainid).append("' and usertype=").append(usertype).toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByActivityId(long activityid, long domainid) throws Exception {
        String sWhere = new StringBuffer().append("activityid = '").append(activityid).append("' and domainid = '").append(domainid).append("'").toString();
        return deleteUserSessions(sWhere);
    }

    private boolean deleteUserSessionsByRoleId(long roleid, long domainid) throws Exception {
        String sWhere = new StringBuffer().append("userrole = '").append(roleid).append("' and domainid = '").append(domainid).append("'").toString();
        return deleteUserSessions(sWhere);
    }

    public boolean deleteUserSessions(String sWhere) throws Exception {
        boolean bDelete = true;
        long lSecurityRuleId = 0;

        UserSessionObject[] oUserSessionObjs = getUserSessions(sWhere, null, 1, -1);

        if (oUserSessionObjs != null && oUserSessionObjs.length > 0) {
            for (int i = 0; i < oUserSessionObjs.length; i++) {
                lSecurityRuleId = oUserSessionObjs[i].getSecutityRuleId();
                bDelete &= deleteSecurityRule(lSecurityRuleId);
                if (!bDelete) {
                    break;
                }
            }

            if (bDelete) {
                bDelete &= m_oUserSessionsLocalHome.deleteItems(sWhere);
            }

            return bDelete;
        }
        return bDelete;
    }


    private boolean deleteSecurityRule(long securityruleid) throws Exception {
        String sWhere = new StringBuffer().append("securityruleid = '").append(securityruleid).append("'").toString();

        return m_oSecurityManager.deleteSecurityRules(sWhere);
    }

    public void validateSessionDates(long sessionid, java.util.Date sessionstartdate, java.util.Date sessionenddate) throws Exception {
        ActivityObject[] oActivities = null;
        String sWhere = new StringBuffer().append("sessionid = ").append(sessionid).toString();

        oActivities = getActivities(sWhere, null, 1, -1);
        validateSessionDates(oActivities, sessionstartdate, sessionenddate);
    }

    public void validateSessionDates(ActivityObject[] ActivityObj, java.util.Date sessionstartdate, java.util.Date sessionenddate) throws Exception {
        StringBuffer sMessage = new StringBuffer();

        if (ActivityObj != null && ActivityObj.length > 0) {
            int iArrLength = ActivityObj.length;
            long lValidStartDate = 0;
            long lValidEndDate = 0;
            long lCurrentStartDate = 0;
            long lCurrentEndDate = 0;
            for (int i = 0; i < iArrLength; i++) {
                ActivityObject oAObj = ActivityObj[i];
                lCurrentStartDate = oAObj.getStartDateInMilli();
                lCurrentEndDate = oAObj.getEndDateInMilli();
                lValidStartDate = (lValidStartDate == 0) ? lCurrentStartDate : ((lCurrentStartDate < lValidStartDate) ? lCurrentStartDate : lValidStartDate);
                lValidEndDate = (lValidEndDate == 0) ? lCurrentEndDate : ((lCurrentEndDate > lValidEndDate) ? lCurrentEndDate : lValidEndDate);
            }
            if (sessionstartdate.getTime() > lValidStartDate) {
                sMessage.append("Invalid session start date \n");
            }

            if (sessionenddate.getTime() < lValidEndDate) {
                sMessage.append("Invalid session end date \n");
            }

            if (sMessage.length() > 0) {
                String sMessageStr = new StringBuffer().append("validateSessionDates failed :").append(sMessage.toString()).toString();
                Exception exception = new Exception(sMessageStr);
                throw exception;
            }
        }


    }

    public ActivityObject[] getAllActivities(String where, String sOrderBy, int from, int nb) {
        Vector oActivityObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oActivitiesLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oActivityObjs = new Vector();
            ActivitiesLocal oActivityLocal = null;
            Iterator oIterator = oCols.iterator();
            ActivityObject oActivityObj = null;
            while (oIterator.hasNext()) {
                oActivityLocal = (ActivitiesLocal) oIterator.next();
                oActivityObj = oActivityLocal.getValueObject();
                oActivityObjs.add(oActivityObj);
            }
        }
        ActivityObject[] oArr = null;
        if (oActivityObjs != null && oActivityObjs.size() > 0) {
            oActivityObjs.trimToSize();
            oArr = new ActivityObject[oActivityObjs.size()];
            oActivityObjs.toArray(oArr);
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        oActivityObjs = null;
        return oArr;
    }

    public ActivityObject[] getActivities(String where, String sOrderBy, int from, int nb) {
        Vector oActivityObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oActivitiesLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oActivityObjs = new Vector();
            ActivitiesLocal oActivityLocal = null;
            Iterator oIterator = oCols.iterator();
            ActivityObject oActivityObj = null;
            while (oIterator.hasNext()) {
                oActivityLocal = (ActivitiesLocal) oIterator.next();
                oActivityObj = oActivityLocal.getValueObject();
                try {
                    boolean bAdd = false;
                    ContentAggregationsObject oCA = null;
                    ContentObjectsObject oSCO = null;
                    // type 1: content aggregation, type 2: SCO, type 0: other activity
                    if (oActivityObj != null && oActivityObj.getType() == 1) {
                        try {
                            oCA = m_oContentManager.getCA(oActivityObj.getId());
                        } catch (Exception ex) {
                            oLogger.error(new StringBuffer().append("SessionManagerEJB: cannot retrieve associated CA with id=").append(oActivityObj.getId()).toString(), ex);
                            oActivityObj.setId(-1);
                        }
                        oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
                        bAdd = true;
                        oCA = null;
                    } else if (oActivityObj != null && oActivityObj.getType() == 2) {
                        try {
                            oSCO = m_oContentManager.getSCO(oActivityObj.getId());
                        } catch (Exception ex) {
                            oLogger.error(new StringBuffer().append("SessionManagerEJB: cannot retrieve associated SCO with id=").append(oActivityObj.getId()).toString(), ex);
                            oActivityObj.setId(-1);
                        }
                        oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
                        bAdd = true;
                        oSCO = null;
                    } else if (oActivityObj != null && oActivityObj.getType() == 0) {
                        oActivityObj.setCanBeDeleted(!isActivityActive(oActivityObj));
                        bAdd = true;
                    }
                    if (bAdd) {
                        String sQuery = new StringBuffer().append("associationid='").append(oActivityObj.getActivityId()).append("' and associationtype='").append(2).append("'").toString();
                        ForumObject[] oForums = m_oForumManager.getForums(sQuery, null, 1, -1);
                        if (oForums != null && oForums.length > 0) {
                            try {
                                UserValue oUser = getUser(oForums[0].getModeratorid());
                                if (oUser != null) {
                                    oForums[0].setModeratorlabel(oUser.getLabel());
                                }
                            } catch (RemoteException ex1) {
                            }
                            oActivityObj.setForumObject(oForums[0]);
                        }
                        oActivityObjs.add(oActivityObj);
                    }
                } catch (Exception e) {
                }
                iCount++;
            }
        }
        ActivityObject[] oArr = null;
        if (oActivityObjs != null && oActivityObjs.size() > 0) {
            oActivityObjs.trimToSize();
            oArr = new ActivityObject[oActivityObjs.size()];
            oActivityObjs.toArray(oArr);
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        oActivityObjs = null;
        return oArr;
    }


    public long getActivitiesCount(String sWhere) {
        long lCount = 0;
        try {
            Long LCount = m_oActivitiesLocalHome.getSqlFunction("activityid", "count", sWhere);
            lCount = LCount.longValue();
        } catch (Exception ex) {
            lCount = 0;
        }
        return lCount;
    }

    public long getSessionsCount(String sWhere) {
        long lCount = 0;
        try {
            Long LCount = m_oSessionsLocalHome.getSqlFunction("sessionid", "count", sWhere);
            lCount = LCount.longValue();
        } catch (Exception ex) {
            lCount = 0;
        }
        return lCount;
    }

    public SessionObject[] getSessions(String where, String sOrderBy, int from, int nb) {
        SessionObject[] oSessionObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oSessionsLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oSessionObjs = new SessionObject[oCols.size()];
            SessionsLocal oSessionLocal = null;
            Iterator oIterator = oCols.iterator();
            SessionObject oSessionObj = null;
            while (oIterator.hasNext()) {
                oSessionLocal = (SessionsLocal) oIterator.next();
                oSessionObj = oSessionLocal.getValueObject();
                oSessionObj.setCanBeDeleted(!isSessionActive(oSessionObj));
                try {
                    String sQuery = new StringBuffer().append("associationid='").append(oSessionObj.getSessionId()).append("' and associationtype='").append(1).append("'").toString();
                    ForumObject[] oForums = m_oForumManager.getForums(sQuery, null, 1, -1);
                    if (oForums != null && oForums.length > 0) {
                        oSessionObj.setSessionForum(oForums[0]);
                    }
                } catch (RemoteException ex1) {
                }
                oSessionObjs[iCount] = oSessionObj;
                iCount++;
            }
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        return oSessionObjs;
    }

    public UserSessionObject[] getUserSessions(String where, String sOrderBy, int from, int nb) {
        UserSessionObject[] oUserSessionObjs = null;
        Collection oCols = null;
        int iCount = 0;
        String sWhere = (where != null && where.length() > 0) ? where : "0=0";
        try {
            oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
        } catch (Exception ex) {
        }

        if (oCols != null && oCols.size() > 0) {
            oUserSessionObjs = new UserSessionObject[oCols.size()];
            UserSessionsLocal oUserSessionLocal = null;
            Iterator oIterator = oCols.iterator();
            while (oIterator.hasNext()) {
                oUserSessionLocal = (UserSessionsLocal) oIterator.next();
                oUserSessionObjs[iCount] = oUserSessionLocal.getValueObject();
                iCount++;
            }
        }
        oCols = null;
        iCount = 0;
        sWhere = null;
        return oUserSessionObjs;
    }

}
