package fr.quanenix.adae.cybeo.session.ejb;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.SessionBean;

public class SessionManagerEJB implements SessionBean {

  private UserSessionsLocalHome m_oUserSessionsLocalHome;
  private GroupManager m_oGroupManager   = null;
  private TutorSessionManagerHome m_oTutorSessionManagerHome;
  private TopicsManager m_oTopicsManager     = null;
  private fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
  private UserManager m_oUserManager     = null;
  private TutorSessionManager m_oTutorSessionManager = null;
	private TraineesScoreLocalHome m_oTraineesScoreLocalHome;

	public TraineesScoreObject getTraineesScore(long lUserId, int iUserType, long lContentId, int iContentType) {
		TraineesScoreObject oTraineesScores = null;
		try {
			TraineesscorePk oTraineesscorePk = new TraineesscorePk(lUserId, iUserType, lContentId, iContentType);
			TraineesScoreLocal oTraineesScoreLocal = m_oTraineesScoreLocalHome.findByPrimaryKey(oTraineesscorePk);
			if (oTraineesScoreLocal != null) {
				oTraineesScores = oTraineesScoreLocal.getValueObject();
			}
		} catch (Exception ex) {	}
		return oTraineesScores;
	}

	private TraineesScoreObject getTraineesScore(TraineesScoreObject oTraineeScoreObj) {
		TraineesScoreObject oTraineesScores = null;
		try {
			TraineesscorePk oTraineesscorePk = new TraineesscorePk(oTraineeScoreObj.getTraineeid(),
					oTraineeScoreObj.getTraineeType(), oTraineeScoreObj.getContentid(), oTraineeScoreObj.getContentType());
			TraineesScoreLocal oTraineesScoreLocal = m_oTraineesScoreLocalHome.findByPrimaryKey(oTraineesscorePk);
			if (oTraineesScoreLocal != null) {
				oTraineesScores = oTraineesScoreLocal.getValueObject();
			}
		} catch (Exception ex) {	}
		return oTraineesScores;
	}

  private void sendMail(long receiverid, String senderemail, String emailtemplate, Hashtable hVars, boolean sendreceiverlogin, Date startdate, Date endate) throws Exception {
    UserValue oUser = getUser(receiverid);
    sendMail(oUser, senderemail, emailtemplate, hVars, sendreceiverlogin, startdate, endate);
  }

  private void sendMail(UserValue oUser, String senderemail, String emailtemplate, Hashtable hVars, boolean sendreceiverlogin, Date startdate, Date endate) throws Exception {
    if (oUser!=null && oUser.getEmail()!=null && senderemail!=null) {
      if (sendreceiverlogin) {
        hVars.put("login", oUser.getLogin());
        String sPassword = m_oUserManager.getDecryptedPassword(oUser.getPassword());
        hVars.put("password", sPassword);
      }
      if (startdate!=null) {
        String sStartDate = DateUtils.displayDate(startdate, oUser.getLocale());
        hVars.put("startdate", sStartDate);
      }
      if (endate!=null) {
        String sEndDate = DateUtils.displayDate(endate, oUser.getLocale());
        hVars.put("enddate", sEndDate);
      }
      String sMailTo = oUser.getEmail();
      m_oTopicsManager.send(emailtemplate, oUser.getLocale(), senderemail, sMailTo, null, null, null, hVars);
    }
  }

  /**
   * Delete the tutorSessions specified by 'where' parameter
   *
   */
  public boolean deleteTutorSessions(String sWhere) throws Exception {
    boolean bDelete = true;
    TutorSessionManager oTutorSessionManager = null;
		oTutorSessionManager = m_oTutorSessionManagerHome.create();
		TutorSessionObject[] oTutorSessionObjs = getTutorSessions(sWhere, null, 1, -1);
    if (oTutorSessionObjs!=null && oTutorSessionObjs.length>0) {
      oTutorSessionManager = m_oTutorSessionManagerHome.create();
      if (oTutorSessionManager!=null) {
        bDelete = oTutorSessionManager.deleteTutorSession(oTutorSessionObjs[0]);
      }
    }
    return bDelete;
  }

  private boolean deleteTutorSessionByUserId(long userid, long domainid, long sessionid) throws Exception {
    String sWhere = new StringBuffer().append("sessionid=").append(sessionid).append(" and userid=").append(userid).append(" and domainid=").append(domainid).toString();
    return deleteTutorSessions(sWhere);
  }

  /**
   * Gets the users and groups assigned to the tutor,
   * either from the given activity or from the whole session.
   */
  public Hashtable getTutored(long lSessionid,  long lActivityid,long m_lCurrentUserId) {
    Hashtable hTutored = null;
    try {
      if (m_oTutorSessionManager == null) {
        loadHomes();
      }
      if (m_oTutorSessionManager != null) {
        TutorSessionObject[] aTutorSessionObject = null;
        Vector vUserId = new Vector(10);
        Vector vGroupId = new Vector(10);
        Long oUserId = null;
        // ici le choix activite
        StringBuffer sbWhere = new StringBuffer("sessionid =").append(lSessionid).append(" AND tutorid=").append(m_lCurrentUserId).append(" AND activityid=").append(lActivityid);
        aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);

        if ( aTutorSessionObject!=null && aTutorSessionObject.length>=1 ) {
          //l'activite est affectee au tuteur, on recupere les userSessions correspondantes
          sbWhere = new StringBuffer("sessionid=").append(lSessionid).append(" AND activityid=").append(lActivityid);
          UserSessionObject[] aUserSessionObjects=null;
          aUserSessionObjects= getUserSessions(sbWhere.toString(), null, 1, -1);
          if(aUserSessionObjects!=null && aUserSessionObjects.length>0){
            for(int j=0;j<aUserSessionObjects.length;j++){
              // usertype 2 = user, 1 = group
              if(aUserSessionObjects[j].getUserType()==2){
                oUserId = new Long(aUserSessionObjects[j].getUserId());
                if (!vUserId.contains(oUserId)){
                  vUserId.add(oUserId);
                }
              }
              else if(aUserSessionObjects[j].getUserType()==1){
                oUserId=new Long(aUserSessionObjects[j].getUserId());
                if(!vGroupId.contains(oUserId)){
                  vGroupId.add(oUserId);
                }
               }
            }//fin for
          }//fin if aUserSessionObjects!=null
        }//fin if aTutorSessionObject!=null
        else{//sinon on cree une liste all partiel ou total
          //la requete suivante ne tient pas compte de l'activite
          sbWhere=new StringBuffer("sessionid=").append(lSessionid).append(" AND tutorid=").append(m_lCurrentUserId);
          aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);


          if (aTutorSessionObject != null) {
            for (int i = 0; i < aTutorSessionObject.length; i++) {
              if (aTutorSessionObject[i].getUserId() > 0) {
                oUserId = new Long(aTutorSessionObject[i].getUserId());
                if (!vUserId.contains(oUserId)) {
                  vUserId.add(oUserId);
                }
              }
              else if (aTutorSessionObject[i].getGroupId() > 0) {
                oUserId = new Long(aTutorSessionObject[i].getGroupId());
                if (!vGroupId.contains(oUserId)) {
                  vGroupId.add(oUserId);
                }
              }
            }
          } //fin if activite prise totale
        } //fin else pb activite prise par tuteur

        UserValue[] aUserValue = new UserValue[vUserId.size()];
        UserValue oUserValue = null;
        for (int i = 0; i < vUserId.size(); i++) {
          oUserId = (Long) vUserId.elementAt(i);
          oUserValue = getUser(oUserId.longValue());
          aUserValue[i] = oUserValue;
        }
        GroupValue[] aGroupValue = new GroupValue[vGroupId.size()];
        GroupValue oGroupValue = null;
        for (int i = 0; i < vGroupId.size(); i++) {
          oUserId = (Long) vGroupId.elementAt(i);
          oGroupValue = getGroup(oUserId.longValue());
          aGroupValue[i] = oGroupValue;
        }

        hTutored = new Hashtable(2);
        hTutored.put("users", aUserValue);
        hTutored.put("groups", aGroupValue);
      }
    }catch (Exception ex) {
      hTutored = null;
      System.err.println(new StringBuffer().append("Error in getTutored() ").append(ex).toString());
    }
    return hTutored;
  } //fin getTutored

  /**
   * Gets the group with the given id, or null on a remote error.
   */
  private GroupValue getGroup(long lGroupId) {
    GroupValue oGroupValue = null;
    try {
      if (m_oGroupManager == null)  loadHomes();
      oGroupValue = m_oGroupManager.getGroup(new Long(lGroupId));
    } catch (RemoteException ex) {
      oGroupValue = null;
      System.err.println(new StringBuffer().append("Error in SessionManagerEJB.getGroup() : ").append(ex).toString());
    }
    return oGroupValue;
  } //fin getGroup

  public TutorSessionObject[] getTutorSessions(String where, String sOrderBy, int from, int nb) throws Exception {
    TutorSessionObject[] oTutorSessionObjs = null;
    TutorSessionManager oTutorSessionManager = null;
    Collection oCols = null;
    int iCount = 0;
    String sWhere = where!=null&&where.length()>0 ? where : "0=0";
    try {
      oTutorSessionManager = m_oTutorSessionManagerHome.create();
      if (oTutorSessionManager!=null) {
        oTutorSessionObjs = oTutorSessionManager.getTutorSessions(sWhere, null, 1, -1);
      }
    } catch (Exception ex) {
    }
    return oTutorSessionObjs;
  }


  public Vector getUserSessionsVector(String where, String sOrderBy, int from, int nb) {
    Vector vUserSessionObjs = null;
    Collection oCols = null;
    String sWhere = where!=null&&where.length()>0 ? where : "0=0";
    try {
      oCols = m_oUserSessionsLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
    } catch (Exception ex) {
    }
    if (oCols!=null && oCols.size()>0) {
      vUserSessionObjs = new Vector(oCols.size());
      Iterator oIterator = oCols.iterator();
      while(oIterator.hasNext()) {
        UserSessionsLocal oUserSessionLocal = (UserSessionsLocal)oIterator.next();
        vUserSessionObjs.add(oUserSessionLocal.getValueObject());
      }
    }
    return vUserSessionObjs;
  }


  /**
   * @todo : clean that big code
   * @param sessionid long
   * @param tutorid long
   * @param domainid long
   * @param activityid long
   * @return Vector
   */
  public Vector getUserSessionsVector(long sessionid, long tutorid, long domainid, long activityid) throws Exception {
    String sWhere = new StringBuffer().append("tutorid=").append(tutorid).
        append(" AND sessionid=").append(sessionid).
        append(" AND domainid=").append(domainid).toString();

    Vector vUserSessionObject = new Vector();
    TutorSessionObject[] oTutorSessions = getTutorSessions(sWhere, null, 1, -1);
    if (oTutorSessions != null && oTutorSessions.length > 0) {
      for (int i = 0; i < oTutorSessions.length; i++) {
        long lActivityId = oTutorSessions[i].getActvityId();
        long lGroupId = oTutorSessions[i].getGroupId();
        long lUserId = oTutorSessions[i].getUserId();

        if (lActivityId > 0 && lActivityId == activityid) {
          String sWhere1 = new StringBuffer().append("activityid=").append(lActivityId).append(
              " AND domainid=").append(domainid).append(" AND sessionid=").append(
              sessionid).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
        if (lGroupId > 0) {
          String sWhere1 = new StringBuffer().append("usertype=1 AND userid=").append(lGroupId).
              append(" AND domainid=").append(domainid).append(" AND sessionid=").
              append(sessionid).toString();

          sWhere1 = new StringBuffer().append(sWhere1).append(" AND activityid=").
              append(activityid).toString();

          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
       if (lUserId > 0 ) {
          String sWhere1 = new StringBuffer().append("usertype=2 AND userid=").append(lUserId).
              append(" AND domainid=").append(domainid).append(" AND sessionid=").
              append(sessionid).toString();
          sWhere1 = new StringBuffer().append(sWhere1).append(" AND activityid=").
              append(activityid).toString();

          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
      }
    }

    return vUserSessionObject;
}

  /**
   * @todo : clean that big code
   * @param sessionid String
   * @param tutorid long
   * @param domainid long
   * @return Vector
   */
  public Vector getUserSessionsVector(String sessionid, long tutorid, long domainid) throws Exception {
    long lSessionId = Long.parseLong(sessionid.trim());
    String sWhere = new StringBuffer().append("tutorid=").append(tutorid).append(
        " AND sessionid=").append(lSessionId).append(" AND domainid=").append(
        domainid).toString();

    Vector vUserSessionObject = new Vector();
    TutorSessionObject[] oTutorSessions = getTutorSessions(sWhere, null, 1, -1);
    if (oTutorSessions != null && oTutorSessions.length > 0) {
      for (int i = 0; i < oTutorSessions.length; i++) {
        long lActivityId = oTutorSessions[i].getActvityId();
        long lGroupId = oTutorSessions[i].getGroupId();
        long lUserId = oTutorSessions[i].getUserId();

        if (lActivityId > 0) {
          String sWhere1 = new StringBuffer().append("activityid=").append(
              lActivityId).append(" AND domainid=").append(domainid).append(
                  " AND sessionid=").append(
              lSessionId).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
        if (lGroupId > 0) {
          String sWhere1 = new StringBuffer().append("usertype=1 AND userid=").append(lGroupId).append(" AND domainid=").append(
                  domainid).append(" AND sessionid=").
              append(
              lSessionId).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
        if (lUserId > 0) {
          String sWhere1 = new StringBuffer().append("usertype=2 AND userid=").append(lUserId).append(" AND domainid=").append(
                  domainid).append(" AND sessionid=").append(
              lSessionId).toString();
          Vector vUserSessionObjectTemp = getUserSessionsVector(sWhere1, null, 1, -1);
          if (vUserSessionObjectTemp != null && vUserSessionObjectTemp.size() > 0) {
            vUserSessionObject.addAll(vUserSessionObjectTemp);
          }
        }
      }
    }
    return vUserSessionObject;
  }

  /**
   * Separates Users and Groups and checks if the user is not doubled
   * in case where user and group are sent.
   *
   * @param vAll
   * @return
   */
  private Vector checkDuplicateUsersGroups(Vector vAll) {
    Vector vResult = null;
    Vector vUsers = null;
    Vector vGroups = null;
    UserSessionObject oUserSessionObject = null;
    int iType = 0;
    if (vAll != null) {
      vUsers = new Vector();
      vGroups = new Vector();
      for (int i = 0; i < vAll.size(); i++) {
        oUserSessionObject = (UserSessionObject) vAll.get(i);
        iType = oUserSessionObject.getUserType();
        if (iType == 2) {
          vUsers.add(oUserSessionObject);
        } else if (iType == 1) {
          vGroups.add(oUserSessionObject);
        }
      }
      if (vUsers != null && vUsers.size() > 0) {
        if (vGroups != null && vGroups.size() > 0) {
          vResult = checkDuplicateUsers(vGroups, vUsers);
        } else {
          vResult = vUsers;
        }
      } else {
        vResult = vGroups;
      }
    }
    return vResult;
  }

  /**
   * Gets the allowed session for the userId, his role and the domainId
   *
   * @param lUserId long
   * @param lRoleId long
   * @param lDomainId long
   * @param sOrder String : name of the order
   * @param oCurrentDate Date
   * @return SessionObject[]
   */
  public SessionObject[] getAllowedSessions(long lUserId, long lRoleId, long lDomainId, String sOrder, Date oCurrentDate) throws Exception{
    SessionObject[] aoSessionObject = null;
    String sWhereUser = null;
    StringBuffer sbWhereGroup = new StringBuffer();
    StringBuffer sbWhereUserId = null;
    sbWhereGroup.append("childid=").append(lUserId).append(" and domainid=").append(lDomainId);
    sbWhereGroup.append(" and childtype=").append(2);
    GroupValue[] aGroupValue = getGroups(sbWhereGroup.toString());
    sbWhereGroup = new StringBuffer();
    boolean boAddUserid = false;
    if (aGroupValue != null && aGroupValue.length > 0) {
      sbWhereGroup.append("domainid=").append(lDomainId);
      sbWhereGroup.append(" and usertype=").append(1);
      sbWhereUserId = new StringBuffer();
      if (aGroupValue.length > 0) {
        sbWhereUserId.append(" and userid in (");
        for (int i = 0; i < aGroupValue.length; i++) {
          GroupValue oGroup = aGroupValue[i];
          RoleValue oRoleValue = m_oSecurityManager.getRole(new Long(lRoleId));
          int iRoleType = 0;
          if (oRoleValue != null) {
            iRoleType = oRoleValue.getType();
          }
          if (oGroup.getType() == iRoleType) {
            boAddUserid = true;
            sbWhereUserId.append("'").append(oGroup.getGroupId()).append("',");
          }
        }
        sbWhereUserId.deleteCharAt(sbWhereUserId.length() - 1);
        sbWhereUserId.append(")");
      }
      if (boAddUserid) {
       sbWhereGroup.append(sbWhereUserId);
      }
    }

    sWhereUser = new StringBuffer().append("userid = ").append(lUserId).
                                  append(" AND userrole=").append(lRoleId).
                                  append(" AND domainid = ").append(lDomainId).
                                  append(" AND usertype = ").append(2).toString();

    UserSessionObject[] aoUserSessionObject = null;
		aoUserSessionObject = getDistinctUserSessions(sWhereUser, null, 1, -1, true);
    UserSessionObject[] aGroupSessionObject = null;
    if (boAddUserid) {
    	aGroupSessionObject  = getDistinctUserSessions(sbWhereGroup.toString(), null, 1, -1, true);
    }
    int length = 0;
    if (aoUserSessionObject != null) {
      length += aoUserSessionObject.length;
    }
    if (aGroupSessionObject != null) {
      length += aGroupSessionObject.length;
    }
    String[] aSessionIds = new String[length];
    int index = 0;
    if (aoUserSessionObject != null && aoUserSessionObject.length > 0) {
      for (int i = 0; i < aoUserSessionObject.length; i++) {
        if (aoUserSessionObject[i] != null) {
          String sSessionid = String.valueOf(aoUserSessionObject[i].getSessionId());
          aSessionIds[index] = sSessionid;
          index++;
        }
      }
    }
    if (aGroupSessionObject != null && aGroupSessionObject.length > 0) {
      for (int i = 0; i < aGroupSessionObject.length; i++) {
        if (aGroupSessionObject[i] != null) {
          String sSessionid = String.valueOf(aGroupSessionObject[i].getSessionId());
          aSessionIds[index] = sSessionid;
          index++;
        }
      }
    }
    if (aSessionIds != null && aSessionIds.length > 0) {
      String sWhere = StringUtils.getInWhere("sessionid", aSessionIds);
      sWhere = new StringBuffer().append(sWhere).
               append(" AND ").
               append(oCurrentDate.getTime()).
               append(" >= startdate AND ").
               append(oCurrentDate.getTime()).
               append(" <= enddate").
               toString();
      try {
        if (sOrder != null && sOrder.length() > 0) {
          sOrder = new StringBuffer("startdate ASC, ").append(sOrder).toString();
        }
        aoSessionObject = getSessions(sWhere, sOrder, 1, -1);
      } catch (Exception ex) {
				if (oLogger.isInfoEnabled()) {
        	oLogger.info(new StringBuffer().append("Exception in getAllowedSessions()").append(ex).toString());
				}
      }
    }
    return aoSessionObject;
  }

  private GroupValue[] getGroups(String sWhere) {
    GroupValue[] aUserGroups = null;
    GroupContentValue[] aGroupContents = null;
    long[] aGroupIds = null;
    try {
      aGroupContents = m_oGroupManager.getGroupContents(sWhere);
      GroupContentValue oGroupContentValue = null;
      GroupValue oGroupValue = null;
      long[] aGroupid = new long[aGroupContents.length];
      for (int i = 0; i < aGroupContents.length; i++) {
        oGroupContentValue = aGroupContents[i];
        if (oGroupContentValue != null) {
          long lGroupid = oGroupContentValue.getGroupId();
          aGroupid[i] = lGroupid;
        }
      }
       aUserGroups = m_oGroupManager.getGroups(aGroupid);
    } catch (Exception ex) {
      aUserGroups = null;
    }
    return aUserGroups;
  }

}
