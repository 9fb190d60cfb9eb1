/*
 * Serves the trainee's view of the desk: their sessions, groups, tutors, forums and the counts of
 * new answers and advices. Session and group lists are cached in LOGIN_CACHE under long-array keys
 * whose first element is one of this class's key codes, followed by ids. Groups for a session are
 * the session's groups kept only if the current user also belongs to them. Forum and tutor lookups
 * build on those group lists, and the count methods pass the trainee flag false or the user id to
 * inherited helpers and managers.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class DeskUtilityTrainee
  extends DeskUtilitySession
  implements Serializable
{

  /**
   * Used only as the first element of cache keys, so entries of this class do not collide with
   * other key kinds in the same cache.
   */
  protected final static int TABLE_MY_GROUPS_BY_SESSION = 1701;
  protected final static int ARRAY_SESSIONS_AS_TRAINEE = 1702;

  public DeskUtilityTrainee(HttpSession oHttpSession)
  {
    super(oHttpSession);
  }

  /**
   * Maps this class's two key codes to readable names. Any other code is resolved by the
   * superclass.
   */
  protected String getKeyCodeName(int iKeyCode)
  {
    switch (iKeyCode)
    {
      case TABLE_MY_GROUPS_BY_SESSION:
      {
        return "TABLE_MY_GROUPS_BY_SESSION";
      }
      case ARRAY_SESSIONS_AS_TRAINEE:
      {
        return "ARRAY_SESSIONS_AS_TRAINEE";
      }
      default:
      {
        return super.getKeyCodeName(iKeyCode);
      }
    }
  }



  public boolean checkFirstLogged(long lSessionId)
  {
    // Delegates to the superclass with the fixed value 4; setSessionLog passes the same value.
    return super.checkFirstLogged(lSessionId, 4);
  }

  public void setSessionLog(long lSessionId)
  {
    super.setSessionLog(lSessionId, 4);
  }


  /**
   * Cached per user under (1702, user id). On a miss, sessions are fetched with "startdate ASC"
   * and the current date, then passed through sortSessions before being stored. A null result from
   * the manager is stored as an empty array.
   */
  public SessionObject[] getMySessions()
  {
    SessionObject[] aSessionObject = null;

    CacheKey oCacheKey = new CacheKey(new long[]
    {
      ARRAY_SESSIONS_AS_TRAINEE, m_lCurrentUserId
    });

    aSessionObject =
      (SessionObject[]) getObjectFromCache(LOGIN_CACHE, oCacheKey);

    if (aSessionObject == null)
    {
      try
      {
        m_oSessionManager = getSessionManager();

        Date oCurrentDate = new Date();
        aSessionObject = m_oSessionManager.getAllowedSessions(
          m_lCurrentUserId, m_lCurrentRoleId, 1L,
          "startdate ASC", oCurrentDate);

        if (aSessionObject == null)
        {
          aSessionObject = new SessionObject[0];
        }

        aSessionObject = sortSessions(aSessionObject);

        setObjectInCache(LOGIN_CACHE, oCacheKey, aSessionObject);
      }
      catch (Exception ex)
      {
        // On failure nothing is stored, cancelUpdateInCache is called for the key, and the caller
        // gets null rather than an empty array.
        aSessionObject = null;
        m_oLogger.error("Error in getMySessions() : ", ex);
        cancelUpdateInCache(LOGIN_CACHE, oCacheKey);
      }
    }

    return aSessionObject;
  }

  /**
   * Returns the ids in the same order as getMySessions. Returns null when that list is null.
   */
  protected long[] getMySessionsId()
  {
    long[] aSessionId = null;
    try
    {
      SessionObject[] aSessionObject = getMySessions();
      if (aSessionObject != null)
      {
        aSessionId = new long[aSessionObject.length];
        for (int i = 0; i < aSessionObject.length; i++)
        {
          aSessionId[i] = aSessionObject[i].getSessionId();
        }
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in getMySessionsId() : ", ex);
    }
    return aSessionId;
  }


  public ActivityObject[] getMyActivities(long lSessionId)
  {
    return super.getActivitiesForSession(lSessionId);
  }

  protected long[] getMyActivitiesId(long lSessionId)
  {
    return super.getActivitiesForSessionId(lSessionId);
  }


  /**
   * Cached per session and user under (1701, session id, user id).
   */
  public GroupValue[] getMyGroupsForSession(long lSessionId)
  {
    GroupValue[] aGroupValue = null;

    CacheKey oCacheKey = new CacheKey(new long[]
    {
      TABLE_MY_GROUPS_BY_SESSION, lSessionId, m_lCurrentUserId
    });

    Object oCachedGroups = getObjectFromCache(LOGIN_CACHE, oCacheKey);
    if (oCachedGroups != null)
    {
      aGroupValue = (GroupValue[]) oCachedGroups;
    }
    else
    {
      try
      {
        GroupValue[] aAllMyGroups = getAllMyGroups();
        GroupValue[] aGroupValueSession = getGroupsFromSession(lSessionId);
        Vector vGroupValue = new Vector(10);

        // keep the session groups the current user belongs to
        if ((aGroupValueSession != null) && (aAllMyGroups != null))
        {
          boolean boFind = false;
          // Keeps the session's order and compares group ids as long values. For example, session
          // groups [3, 7, 9] and user groups [7, 2, 3] give [3, 7].
          for (int i = 0; i < aGroupValueSession.length; i++)
          {
            boFind = false;
            for (int j = 0; (j < aAllMyGroups.length) && (!boFind); j++)
            {
              if (aAllMyGroups[j].getGroupId().longValue() ==
                aGroupValueSession[i].getGroupId().longValue())
              {
                boFind = true;
              }
            }
            if (boFind)
            {
              vGroupValue.add(aGroupValueSession[i]);
            }
          }
        }
        aGroupValue = new GroupValue[vGroupValue.size()];
        for (int i = 0; i < vGroupValue.size(); i++)
        {
          aGroupValue[i] = (GroupValue) vGroupValue.elementAt(i);
        }
      }
      catch (Exception ex)
      {
        m_oLogger.error("Error in getMyGroupsForSession() : ",
          ex);
      }

      // After an error the result may be null. It is replaced by an empty array and cached like
      // any other result.
      if (aGroupValue == null)
      {
        aGroupValue = new GroupValue[0];
      }

      setObjectInCache(LOGIN_CACHE, oCacheKey, aGroupValue);
    }

    return aGroupValue;
  }

  protected long[] getMyGroupsForSessionId(long lSessionId)
  {
    long[] aGroupIdSession = null;
    try
    {
      getAllMyGroupsId();
      getGroupsFromSession(lSessionId);
    }
    catch (Exception ex)
    {
      aGroupIdSession = null;
      m_oLogger.error(
        "Error in getMyGroupsForSessionId() : ", ex);
    }
    return aGroupIdSession;
  }

  /**
   * The activity id is not used; the result is the same as getMyGroupsForSession for the session.
   */
  public GroupValue[] getMyGroupsForActivity(long lActivityId,
    long lSessionId)
  {
    return getMyGroupsForSession(lSessionId);
  }

  protected long[] getMyGroupsForActivityId(long lActivityId,
    long lSessionId)
  {
    return getMyGroupsForSessionId(lSessionId);
  }


  /**
   * Merges tutors from three sources in order: the activity, the user on the session, then each of
   * the user's groups on the session. Duplicates are removed by id, keeping the first occurrence.
   * For example, [5, 8], [8, 11] and [5, 12] give [5, 8, 11, 12].
   */
  public UserValue[] getMyTutorsForActivity(long lSessionId,
    long lActivityId)
  {
    UserValue[] aUserValue = null;

    Object oCachedTutors = null;
    if (oCachedTutors != null)
    {
      aUserValue = (UserValue[]) oCachedTutors;
    }
    else
    {
      UserValue[] aUserValueTemp = null;
      Vector vUserValueTemp = new Vector(10);
      Vector vUserIdTemp = new Vector(10);
      Long oUserId = null;

      aUserValueTemp = getTutorsForActivity(lActivityId);
      if (aUserValueTemp != null)
      {
        for (int i = 0; i < aUserValueTemp.length; i++)
        {
          oUserId = aUserValueTemp[i].getId();
          if (!vUserIdTemp.contains(oUserId))
          {
            vUserIdTemp.add(oUserId);
            vUserValueTemp.add(aUserValueTemp[i]);
          }
        }
      }

      aUserValueTemp =
        getTutorsForUserOnSession(lSessionId, m_lCurrentUserId);
      if (aUserValueTemp != null)
      {
        for (int i = 0; i < aUserValueTemp.length; i++)
        {
          oUserId = aUserValueTemp[i].getId();
          if (!vUserIdTemp.contains(oUserId))
          {
            vUserIdTemp.add(oUserId);
            vUserValueTemp.add(aUserValueTemp[i]);
          }
        }
      }

      // Uses all of the user's groups from getAllMyGroups, not only the groups of this session.
      GroupValue[] aGroupValue = getAllMyGroups();
      if (aGroupValue != null)
      {
        for (int j = 0; j < aGroupValue.length; j++)
        {
          aUserValueTemp =
            getTutorsForGroupOnSession(lSessionId,
              aGroupValue[j].getGroupId());
          if (aUserValueTemp != null)
          {
            for (int i = 0; i < aUserValueTemp.length; i++)
            {
              oUserId = aUserValueTemp[i].getId();
              if (!vUserIdTemp.contains(oUserId))
              {
                vUserIdTemp.add(oUserId);
                vUserValueTemp.add(aUserValueTemp[i]);
              }
            }
          }
        }
      }
      aUserValue = new UserValue[vUserValueTemp.size()];
      for (int i = 0; i < vUserValueTemp.size(); i++)
      {
        aUserValue[i] = (UserValue) vUserValueTemp.elementAt(i);
      }
    }
    return aUserValue;
  }


  /**
   * Returns at most one forum, the one stored under key 0L in the activity's forum table.
   * Group-specific forums are not added.
   */
  public ForumObject[] getForumsForActivity(long lActivityId,
    long lSessionId)
  {
    ForumObject[] aForumObject = null;

    Vector vForumObject = new Vector(10);
    ForumObject oForumObject = null;

    Hashtable hForumsByGroups =
      getForumsByGroupsForActivity(lActivityId);

    if (vForumObject.size() == 0)
    {
      oForumObject = (ForumObject) hForumsByGroups.get(new Long(0));
      if (oForumObject != null)
      {
        vForumObject.add(oForumObject);
      }
    }

    aForumObject = new ForumObject[vForumObject.size()];
    for (int i = 0; i < vForumObject.size(); i++)
    {
      aForumObject[i] = (ForumObject) vForumObject.elementAt(i);
    }
    return aForumObject;
  }

  /**
   * Adds the forum stored under key 0L first, then the forum of each of the user's groups in this
   * session, looked up by the group's Long id. Groups without a forum are skipped.
   */
  public ForumObject[] getForumsForSession(long lSessionId)
  {
    ForumObject[] aForumObject = null;

    Vector vForumObject = new Vector(10);
    ForumObject oForumObject = null;

    Hashtable hForumsByGroups = getForumsByGroupsForSession(lSessionId);

    oForumObject = (ForumObject) hForumsByGroups.get(new Long(0));
    if (oForumObject != null)
    {
      vForumObject.add(oForumObject);
    }

    GroupValue[] aGroupValue = getMyGroupsForSession(lSessionId);
    if (aGroupValue != null)
    {
      for (int i = 0; i < aGroupValue.length; i++)
      {
        oForumObject =
          (ForumObject) hForumsByGroups.get(aGroupValue[i].getGroupId());
        if (oForumObject != null)
        {
          vForumObject.add(oForumObject);
        }
      }
    }

    aForumObject = new ForumObject[vForumObject.size()];
    for (int i = 0; i < vForumObject.size(); i++)
    {
      aForumObject[i] = (ForumObject) vForumObject.elementAt(i);
    }
    return aForumObject;
  }


  public long getNewExerciseAnswersCountForSession(long lSessionId)
  {
    return super.getNewExerciseAnswersCountForSession(lSessionId, false);
  }

  /**
   * Converts the sessions to ids with getIdsForSessions, then counts with the trainee flag false.
   */
  public long[] getNewExerciseAnswersCountsForSessions(SessionObject[] aSessionObject)
  {
    long[] aSessionId = getIdsForSessions(aSessionObject);
    return getNewExerciseAnswersCountsForSessions(aSessionId);
  }
  protected long[] getNewExerciseAnswersCountsForSessions(long[] aSessionId)
  {
    return super.getNewExerciseAnswersCountsForSessions(aSessionId, false);
  }

  public long getNewExerciseAnswersCountForActivity(ActivityObject oActivity)
  {
    return super.getNewExerciseAnswersCountForActivity(oActivity, false);
  }

  public long[] getNewAdvicesCountsForSessions(SessionObject[] aSessionObject)
  {
    long[] aSessionId = getIdsForSessions(aSessionObject);
    return getNewAdvicesCountsForSessions(aSessionId);
  }
  /**
   * Returns null when the advice manager is null or the call fails. The single-session variant
   * below returns 0 in the same cases.
   */
  protected long[] getNewAdvicesCountsForSessions(long[] lSessionIds)
  {
    long[] lCounts = null;
    try
    {
      m_oAdviceManager = getAdviceManager();
      if (m_oAdviceManager != null)
      {
        lCounts = m_oAdviceManager.getNewAdvicesCountsBySessions(m_lCurrentUserId, lSessionIds, 1L); 
      }
    }
    catch (Exception ex)
    {
      lCounts = null;
      m_oLogger.error("Error in getNewAdvicesCountsForSessions()", ex);
    }
    return lCounts;     
  }
  public long getNewAdvicesCountForSession(long lSessionId)
  {
    long lCount = 0;
    try
    {
      m_oAdviceManager = getAdviceManager();
      if (m_oAdviceManager != null)
      {
        lCount = m_oAdviceManager.getNewAdvicesCount(m_lCurrentUserId, lSessionId, 1L); 
      }
    }
    catch (Exception ex)
    {
      lCount = 0;
      m_oLogger.error("Error in getNewAdvicesCountsForSessions()", ex);
    }
    return lCount;     
  }
}
