/*
 * Gives web pages cached access to training sessions, activities, tutors, forums, chats, progress
 * scores, first-login state and course model labels, all read from remote manager beans. Most
 * lookups follow one pattern. They build a CacheKey whose first element is one of this class's key
 * codes, then read APPLICATION_CACHE or LOGIN_CACHE. On a miss they call a lazily created manager,
 * store the result, and on failure log and pass the key to cancelUpdateInCache. Id-array helpers
 * feed object-array helpers, for example getTutorsForActivityId into getTutorsForActivity into
 * getAllTutorsForActivity. setSessionLog removes the first-login flag that checkFirstLogged
 * caches, so both must build the same key.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.exercises.model.Model;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionLogManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionLogObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Utility class for session related data in web pages
 */
public class DeskUtilitySession 
extends DeskUtilityWeb
implements Serializable 
{
    // object managers
    transient protected SessionLogManager m_oSessionLogManager = null;
    /**
     * These manager stubs, like the one declared just above, are transient, so they are left out
     * when this object is serialized with the HTTP session and come back null. Each getXxxManager
     * method near the end of the class creates its stub on first use and reuses it while the field
     * stays set.
     */
    transient protected AdviceManager m_oAdviceManager = null;
    transient protected ExerciseManager m_oExerciseManager = null;
    transient protected ChatManager m_oChatManager = null;
    transient protected ForumManager m_oForumManager = null;
    transient protected TutorSessionManager m_oTutorSessionManager = null;
    
    // cache keys
    final protected static int CACHED_SESSION = 1601;
    /**
     * Each code here is the first element of the CacheKey arrays built in this class, so lookups
     * that share an identifier stay apart. For example, session 12 is cached under {1601, 12} and
     * its activity list under {1615, 12}.
     */
    final protected static int CACHED_ACTIVITY= 1602;
    final protected static int CACHED_MAIL_OF_GROUP= 1603;
        
    final protected static int TABLE_SCORES_BY_USER_CONTENT = 1604;
    final protected static int TABLE_USERS_BY_SESSION = 1605;
    final protected static int TABLE_GROUPS_BY_SESSION = 1606;
    final protected static int TABLE_CHAT_FOR_SESSION = 1607;
    final protected static int TABLE_TUTORS_FOR_USER_BY_SESSION = 1608;
    final protected static int TABLE_TUTORS_FOR_GROUP_BY_SESSION = 1609;
    final protected static int TABLE_FORUMS_FOR_GROUP_BY_SESSION = 1610;    
    final protected static int TABLE_FORUMS_FOR_GROUP_BY_ACTIVITY = 1611;
    
    final static protected int CACHED_FIRST_LOGGED = 1613;
    final protected static int CACHED_XMLDATA = 1614;     
    
    final protected static int TABLE_ACTIVITIES_BY_SESSION = 1615;
    final protected static int ARRAY_ALL_MY_GROUPS = 1616;  
    final protected static int TABLE_TUTORS_BY_ACTIVITY = 1617;
    final protected static int TABLE_TUTORS_BY_SESSION = 1618; 
    /**
     * This code sits apart from the 16xx block. Its key also carries the activity and user ids,
     * and accessPrelQuiz and removeAccessPrelQuiz must build it the same way.
     */
    final protected static int TABLE_PREL_QUIZ_TRAINEE = 9901;
    
    /**
     * Class constructor
     */
    public DeskUtilitySession(
    HttpSession oHttpSession) 
    {
        // Every manager field starts null here; nothing is fetched until a lookup method asks for
        // its manager.
        super(oHttpSession);
    }
    
    /**
     * DeskUtilityWeb intern keys
     */
    protected String getKeyCodeName(int iKeyCode) 
    {
        // Maps a key code to its constant's name. Each code declared in this class is handled by
        // the switch, so codes from both this class and DeskUtilityWeb resolve through one call.
        String sRtrClassName = "";
        switch(iKeyCode) 
        {
            case CACHED_SESSION : 
                sRtrClassName = "CACHED_SESSION";
                break;
            case CACHED_ACTIVITY : 
                sRtrClassName = "CACHED_ACTIVITY";
                break; 
            case CACHED_MAIL_OF_GROUP : 
                sRtrClassName = "CACHED_MAIL_OF_GROUP";
                break; 
                      
            case TABLE_SCORES_BY_USER_CONTENT :
                sRtrClassName = "TABLE_SCORES_BY_USER_CONTENT";
                break;
            case TABLE_USERS_BY_SESSION :
                sRtrClassName = "TABLE_USERS_BY_SESSION";
                break;     
            case TABLE_GROUPS_BY_SESSION :
                sRtrClassName = "TABLE_GROUPS_BY_SESSION";
                break;  
            case TABLE_CHAT_FOR_SESSION :
                sRtrClassName = "TABLE_CHAT_FOR_SESSION";
                break;  
            case TABLE_TUTORS_FOR_USER_BY_SESSION : 
                sRtrClassName = "TABLE_TUTORS_FOR_USER_BY_SESSION";
                break; 
            case TABLE_TUTORS_FOR_GROUP_BY_SESSION : 
                sRtrClassName = "TABLE_TUTORS_FOR_GROUP_BY_SESSION";
                break;      
            case TABLE_FORUMS_FOR_GROUP_BY_SESSION :
                sRtrClassName = "TABLE_FORUMS_FOR_GROUP_BY_SESSION";
                break;    
            case TABLE_FORUMS_FOR_GROUP_BY_ACTIVITY :               
                sRtrClassName = "TABLE_FORUMS_FOR_GROUP_BY_ACTIVITY";
                break;
              
            case CACHED_FIRST_LOGGED: 
                sRtrClassName = "CACHED_FIRST_LOGGED";
                break;
            case CACHED_XMLDATA: 
                sRtrClassName = "CACHED_XMLDATA";
                break;    
            case TABLE_ACTIVITIES_BY_SESSION :
                sRtrClassName = "TABLE_ACTIVITIES_BY_SESSION";
                break;   
            case ARRAY_ALL_MY_GROUPS : 
                sRtrClassName = "ARRAY_ALL_MY_GROUPS";
                break; 
            case TABLE_TUTORS_BY_ACTIVITY : 
                sRtrClassName = "TABLE_TUTORS_BY_ACTIVITY";
                break; 
             case TABLE_TUTORS_BY_SESSION : 
                sRtrClassName = "TABLE_TUTORS_BY_SESSION";
                break; 
             case TABLE_PREL_QUIZ_TRAINEE : 
                sRtrClassName = "TABLE_PREL_QUIZ_TRAINEE";
                break;    
            default:
                // Codes not declared in this class are passed to the parent's own mapping.
                sRtrClassName = super.getKeyCodeName(iKeyCode);
        }
        return(sRtrClassName);
    }

    /**
     * Get a session from its identifier
     *
     * @param   lSessionId        session identifier.
     *
     * @return the session
     */
    public SessionObject getSession(long lSessionId)
    {
        // Sessions are cached in APPLICATION_CACHE under {CACHED_SESSION, id}. A miss is detected
        // by a null read, so a session the manager returns as null is stored but fetched again on
        // every later call.
        SessionObject oSessionObject = null;
        CacheKey oCacheKey = new CacheKey( new long[] { 
            CACHED_SESSION, lSessionId } );
        try 
        {
            oSessionObject = (SessionObject)getObjectFromCache(
                APPLICATION_CACHE, oCacheKey);
            
            if (oSessionObject == null)
            {
                m_oSessionManager = getSessionManager(); 
                oSessionObject = m_oSessionManager.getSession(
                    new Long( lSessionId ));
                setObjectInCache( APPLICATION_CACHE, oCacheKey, oSessionObject );
            }
        } 
        catch( RemoteException ex ) 
        {
            // On a remote failure the method returns null and hands the key to cancelUpdateInCache
            // instead of storing a value, so the next call tries the manager again.
            oSessionObject = null;
            m_oLogger.error( "Error in getSession() : ", ex);
            cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
        }
        return( oSessionObject );
    }
    
    /**
     * Get sessions from their identifiers
     *
     * @param   alSessionsId      session identifiers.
     *
     * @return the sessions
     */
    protected SessionObject[] getSessions(long[] alSessionsId)
    {
        // Unlike getSession, this batch lookup bypasses the cache entirely. A RemoteException
        // makes it return null, so callers must handle null as well as whatever the manager
        // returns.
        SessionObject[] aSessionObject = null;
        try 
        {
            m_oSessionManager = getSessionManager(); 
            aSessionObject = m_oSessionManager.getSessions(alSessionsId);
        } 
        catch( RemoteException ex ) 
        {
            aSessionObject = null;
            m_oLogger.error( "Error in getSessions() : ", ex);
        }
        return( aSessionObject );
    }

    public ActivityObject getActivity(long lActivityId)
    {
        // Follows the same cache-then-manager pattern as getSession, keyed {CACHED_ACTIVITY, id}.
        // A RemoteException yields null and the key goes to cancelUpdateInCache.
        ActivityObject oActivityObject = null;
        CacheKey oCacheKey = new CacheKey( new long[] { 
            CACHED_ACTIVITY, lActivityId } );
        try 
        {
            oActivityObject = (ActivityObject)getObjectFromCache(
                APPLICATION_CACHE, oCacheKey);
            
            if (oActivityObject == null)
            {
                m_oSessionManager = getSessionManager(); 
                oActivityObject = m_oSessionManager.getActivity(
                    new Long( lActivityId ));
                setObjectInCache( APPLICATION_CACHE, oCacheKey, oActivityObject );
            }
        } 
        catch( RemoteException ex ) 
        {
            oActivityObject = null;
            m_oLogger.error( "Error in getActivity() : ", ex);
            cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
        }
        return( oActivityObject );
    }
    
    public boolean isActivityOpen(String sActivityId)
    {
        // Returns true only when the activity's learning mode equals 4. A null id string becomes
        // 0, and a non-numeric one makes Long.parseLong throw NumberFormatException. The object
        // from getActivity is dereferenced directly, so it must not be null.
        boolean allowAnonymous = false;
        long lActivityId = 0;            
        if(sActivityId!=null)
        {
            lActivityId = Long.parseLong(sActivityId);
        }
        ActivityObject oActivity = getActivity(lActivityId);
        if (oActivity.getLearningMode() == 4)
        {
            allowAnonymous = true;
        }
        return(allowAnonymous);  
    }
    
    
    public ActivityObject[] getOpenActivities()
    {
        // Asks the session manager for every activity with learningmode=4, the same value
        // isActivityOpen tests, ordered by sessionid. The result is not cached, and any exception
        // leaves it null.
        ActivityObject[] aActivityObject = null;
        try
        {
            m_oSessionManager = getSessionManager(); 
            aActivityObject = m_oSessionManager.getActivities( 
                "learningmode=4", "sessionid", 1, -1);
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getOpenActivities() : ", ex);
        }    
        return(aActivityObject);
    }
    /**
     * Get a ROOT CA for a given content
     */
    public ContentAggregationsObject getRootCA(long lContentId, int iContentType)
    {
        // Walks up the aggregation tree by calling getCAParent repeatedly, feeding each parent's
        // id and type back in as the next child. The loop stops when a parent is null or has id 1,
        // and the last other parent seen is returned. Example: content 50 with parents 20, then 7,
        // then 1 returns the object with id 7. If the first parent is null or has id 1, null is
        // returned.
        ContentAggregationsObject oCAobj = null;
        ContentAggregationsObject oCAobjTmp = null;
        
        do
        {
             oCAobjTmp = getCAParent(lContentId, iContentType);
             if (oCAobjTmp != null)
             {
                m_oLogger.debug("JDOE: DUS "+oCAobjTmp.getId()+"|"+oCAobjTmp.getLabel());
             }
             // Only a parent whose id is not 1 becomes the candidate and the next starting point.
             // Reaching id 1 ends the walk without replacing oCAobj.
             if (oCAobjTmp!=null && oCAobjTmp.getId()!=1)
             {
                oCAobj = oCAobjTmp;
                lContentId = oCAobjTmp.getId();
                iContentType = oCAobjTmp.getType();
             }
        }
        while( oCAobjTmp != null && 
               oCAobjTmp.getId() != 1);
        
        return(oCAobj);
    }
            
    protected ActivityObject[] getActivitiesForSession(long lSessionId)
    {
        // Returns the session's activities sorted and never null, cached in APPLICATION_CACHE. A
        // null answer from the manager is cached as an empty array. An exception returns a fresh
        // empty array without caching, so failures are retried on later calls but empty sessions
        // are not.
        ActivityObject[] aActivityObject = null;
        CacheKey oCacheKey = new CacheKey(new long[] { 
            TABLE_ACTIVITIES_BY_SESSION, lSessionId } );

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);

        if (object != null)
        {
            aActivityObject = (ActivityObject[])object;
        }
        else
        {
            try
            {
                m_oSessionManager = getSessionManager(); 
                aActivityObject = m_oSessionManager.getSessionActivities(lSessionId, 1L);
            }
            catch (Exception ex)
            {
                m_oLogger.error("Error in getActivitiesForSession() : ", ex);
                cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
                return( new ActivityObject[0] );
            }    
            if (aActivityObject == null)
            {
                aActivityObject = new ActivityObject[0];
            }
            // Sorting happens before caching, so every cache hit is already in Comparator_Activity
            // order.
            aActivityObject = sortActivities(aActivityObject);
            
            setObjectInCache(APPLICATION_CACHE, oCacheKey, aActivityObject);
        }
        return( aActivityObject );
    }
    
    /**
     * Get activities list of a session
     *      
     * @return the list of activities
     */
    protected long[] getActivitiesForSessionId(long lSessionId)
    {
        // Flattens the cached activity list into ids in the same sorted order. An empty list gives
        // null rather than an empty array, so callers need a null check.
        long[] aActivityId = null;
        try
        {
            ActivityObject[] aActivityObject = getActivitiesForSession(lSessionId);
            
            if (aActivityObject != null && aActivityObject.length > 0)
            {
                aActivityId = new long[aActivityObject.length];
                for (int i = 0; i < aActivityObject.length; i++)
                {
                    aActivityId[i] = aActivityObject[i].getId();
                }
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getActivitiesForSessionId() : ", ex);
        }
        return( aActivityId );
    }
    
    
    protected  ActivityObject[] sortActivities(ActivityObject[] aActivities)
    {
        // Copies the activities into a Vector, sorts them with Comparator_Activity and returns a
        // new array, leaving the input array untouched. Null or empty input is returned as it is.
        // Collections.sort is stable, so activities that tie on start, name and end keep their
        // input order.
        ActivityObject[] aOrderedActivities = null;
        
        if (aActivities != null && aActivities.length > 0)
        {
            Vector vActivities = new Vector(10);
            
            for (int i=0; i < aActivities.length; i++)
            {
                vActivities.add(aActivities[i]);
            }
            
            Collections.sort(vActivities, new Comparator_Activity());
            
            aOrderedActivities = (ActivityObject[])vActivities.toArray(new ActivityObject[0]);
        }
        else
        {
            aOrderedActivities = aActivities;
        }
        return(aOrderedActivities);
    }    
    
    protected  SessionObject[] sortSessions(SessionObject[] aSessions)
    {
        // Same approach as sortActivities, using Comparator_Session. A new array is returned and
        // null or empty input comes back unchanged.
        SessionObject[] aOrderedSessions = null;
        
        if (aSessions != null && aSessions.length > 0)
        {
            Vector vSessions = new Vector(10);
            
            for (int i=0; i < aSessions.length; i++)
            {
                vSessions.add(aSessions[i]);
            }
            
            Collections.sort(vSessions, new Comparator_Session());
            
            aOrderedSessions = (SessionObject[])vSessions.toArray(new SessionObject[0]);
        }
        else
        {
            aOrderedSessions = aSessions;
        }
        return(aOrderedSessions);
    }    
    
    protected ForumObject getForum(long lForumId)
    {
        // Fetches one forum with all its details straight from the forum manager on every call,
        // with no caching. A RemoteException gives null.
        ForumObject oForumObject = null;
        
        try
        {
            m_oForumManager = getForumManager();
            oForumObject = m_oForumManager.getForumWithAllDetails(lForumId);
        } 
        catch (RemoteException ex)
        {
            oForumObject = null;
            m_oLogger.error( "Error in getForum() : ", ex);
        }
        return( oForumObject );
    }
    
    protected GroupValue[] getAllMyGroups()
    {
        // Returns the current user's groups, cached in LOGIN_CACHE under a key that includes
        // m_lCurrentUserId, so each user's list is kept separately. The ids from getAllMyGroupsId
        // are resolved by getGroups, and a null result is cached as an empty array.
        GroupValue[] aGroupValue = null;

        CacheKey oCacheKey =
                new CacheKey( new long[] { ARRAY_ALL_MY_GROUPS, m_lCurrentUserId } );

        Object object = getObjectFromCache(LOGIN_CACHE, oCacheKey);

        if (object != null)
        {
            aGroupValue = (GroupValue[])object;
        }
        else
        {
            long[] aGroupId = getAllMyGroupsId();
            aGroupValue = getGroups(aGroupId);
            if (aGroupValue == null)
            {
                aGroupValue = new GroupValue[0];
            }
            
            setObjectInCache(LOGIN_CACHE, oCacheKey, aGroupValue);
        }
        return( aGroupValue );
    }
    
    
    
    protected long[] getAllMyGroupsId()
    {
        long[] aGroupId = null;
        try
        {
            // Queries group-content rows where the current user is the child with childtype 2 in
            // domain 1, and returns their group ids in row order. No rows gives null, and so does
            // an exception. A null row leaves 0 in its slot, because the array is sized to the
            // full row count.
            String sWhere = "childid=" + m_lCurrentUserId + " AND childtype=" +
            2 + " AND domainid="+
                1L;
            GroupContentValue[] aGroupContents = null;
            m_oGroupManager = getGroupManager();
            aGroupContents = m_oGroupManager.getGroupContents(sWhere);
            
            if( aGroupContents != null && aGroupContents.length > 0 )
            {
                long lGroupid = 0;
                GroupContentValue oGroupContentValue = null;
                aGroupId = new long[aGroupContents.length];
                for( int i = 0 ; i < aGroupContents.length ; i++ )
                {
                    oGroupContentValue = aGroupContents[i];
                    if (oGroupContentValue != null)
                    {
                        lGroupid = oGroupContentValue.getGroupId();
                        aGroupId[i] = lGroupid;
                    }
                }
            }
        } 
        catch( Exception ex ) 
        {
            aGroupId = null;
            m_oLogger.error( "Error in getAllGroupsId() : ", ex);
        }
        return( aGroupId );
    }
    
    
    public String buildUrlComposeForGroup(long lGroupIdTo)
    {
        // Builds a link for writing to every member of a group. Without the webmail module it is a
        // mailto: link. With the module, it starts with the webmaildirectory parameter, then adds
        // the user's webmail account, the value of getDecryptedPassword, fixed server and action
        // parameters, the current locale and a to= field.
        StringBuffer sbUrl = new StringBuffer("");
        UserValue oUserValueFrom = null;
        try
        {
            oUserValueFrom = getUser(m_lCurrentUserId);
            boolean boForURL = false;
            // No webmail : mailto
            if (!isModuleActive("webmail"))
            {
                sbUrl.append("mailto:");
                boForURL = false;
            }
            // Webmail : compose
            else
            {
                sbUrl.append(getSysParam("webmaildirectory"));
                sbUrl.append("imapuser=").append(getWebmailAccount(oUserValueFrom.getId().longValue()));
                sbUrl.append("&pass=").append(getDecryptedPassword(oUserValueFrom.getPassword()));
                sbUrl.append("&server=pop&actionID=129&new_lang=");
                sbUrl.append(m_oCurrentUserLocale.toString());
                sbUrl.append("&to=");
                boForURL = true;
            }
            // Append proper mail
            sbUrl.append(getProperMailAddressFromGroup(lGroupIdTo, boForURL));
           
        } 
        catch( Exception ex) 
        {
            // Log an error and abort
            m_oLogger.error("Couldn't build Compose url: "+ex.toString());
        }
        // If anything fails, the text appended so far is still returned. A failure after the
        // mailto branch yields just "mailto:", and an early failure yields an empty string.
        return(sbUrl.toString());
    }
    
    
    
    public String getProperMailAddressFromGroup(long lGroupIdTo)
    {
        // This public form always uses the non-URL form, joining addresses with ";".
        return getProperMailAddressFromGroup(lGroupIdTo, false);
    }

    /**
     * Get proper mail address for a group
     *
     */
    protected String getProperMailAddressFromGroup(long lGroupIdTo, boolean boForURL)
    {
        // Joins getProperMailAddress for every group member, separated by ";", or by "," when
        // building a URL, with no separator after the last address. The key includes boForURL as 1
        // or 0, so both forms for one group are cached side by side. A group with no users yields
        // "" and that value is cached. Any exception yields "" and the key goes to
        // cancelUpdateInCache.
        String sMailAddress = "";
        UserValue oUserValueTo = null;
        UserValue[] aGroupUsers = null;


        CacheKey oCacheKey =
                new CacheKey( new long[] { CACHED_MAIL_OF_GROUP, lGroupIdTo, boForURL ? 1 : 0 } );

        try
        {
            sMailAddress = (String)getObjectFromCache(
                    APPLICATION_CACHE, oCacheKey);
            if (sMailAddress == null)
            {
                StringBuffer sbMailAddress = new StringBuffer("");
                aGroupUsers = getUsersFromGroup(lGroupIdTo);
                if (aGroupUsers != null)
                {
                    String sSeparator = ";";
                    if (boForURL) {
                        sSeparator = ",";
                    }
                    for (int i=0; i < aGroupUsers.length; i++)
                    {
                        oUserValueTo = aGroupUsers[i];
                        sbMailAddress.append(getProperMailAddress(aGroupUsers[i].getId().longValue(), boForURL));
                        if (i < aGroupUsers.length -1)
                        {
                            sbMailAddress.append(sSeparator);
                        }
                    }
                }
                sMailAddress = sbMailAddress.toString();
                setObjectInCache(APPLICATION_CACHE, oCacheKey, sMailAddress);
            }
        }
        catch( Exception ex)
        {
            // Log an error and abort
            sMailAddress = "";
            m_oLogger.error("Couldn't determine proper mail address: "+ex.toString());
            cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
        }
        return(sMailAddress);
    }
    
    
    public UserValue[] getUsersFromSession(long lSessionId)
    {
        // Reads user-session rows with usertype=2 for the session, keeps each distinct user id
        // once in first-seen order, then resolves each id with getUser. Vector.contains compares
        // Long values with equals, so rows for users 5, 7, 5 give users 5 and 7. The array is
        // cached in APPLICATION_CACHE. A RemoteException returns null and cancels the cache
        // update.
        UserValue[] aUserValue = null;
        CacheKey oCacheKey = new CacheKey(new long[] { 
            TABLE_USERS_BY_SESSION, lSessionId } );   
        try 
        {
            aUserValue = (UserValue[])getObjectFromCache(APPLICATION_CACHE, 
                oCacheKey);
            
            if (aUserValue == null)
            {
                m_oSessionManager = getSessionManager();
                Vector vUserIdSessionTemp = new Vector(10);
                Long oUserId = null;

                UserSessionObject[] oUserSessionObjects = null;
                StringBuffer sbWhere = null;
                // For session 12 the filter reads "sessionid=12 and usertype=2"; it is passed with
                // no ordering and the arguments 1 and -1.
                sbWhere = new StringBuffer("sessionid=").append(lSessionId).append(" and usertype=").append(2);
                oUserSessionObjects = m_oSessionManager.getUserSessions(sbWhere.toString(), null, 1, -1);
                if (oUserSessionObjects != null && oUserSessionObjects.length > 0)
                {
                    for (int i = 0 ; i < oUserSessionObjects.length ; i++)
                    {
                        oUserId = new Long(oUserSessionObjects[i].getUserId());

                        if (!vUserIdSessionTemp.contains(oUserId))
                        {
                            vUserIdSessionTemp.add(oUserId);
                        }
                    }
                }
                aUserValue = new UserValue[vUserIdSessionTemp.size()];
                for (int i = 0 ; i < vUserIdSessionTemp.size() ; i++)
                {
                    oUserId = (Long)vUserIdSessionTemp.elementAt(i);
                    aUserValue[i] = getUser(oUserId);
                }
                
                if (aUserValue == null)
                {
                    aUserValue = new UserValue[0];
                }
                setObjectInCache(APPLICATION_CACHE, oCacheKey, aUserValue);
            }
        } 
        catch( RemoteException ex ) 
        {
            aUserValue = null;
            m_oLogger.error( "Error in getUsersFromSession() : ", ex);
            cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
        }
        return( aUserValue );
    }
    
    
    
      
    
    public GroupValue[] getGroupsFromSession(long lSessionId)
    {
        // Same flow as getUsersFromSession, but with usertype=1 rows. Each row's getUserId value
        // is passed to getGroup, so here those values are treated as group ids.
        GroupValue[] aGroupValue = null;
        CacheKey oCacheKey = new CacheKey(new long[] { 
            TABLE_GROUPS_BY_SESSION, lSessionId } );   
        try 
        {
            aGroupValue = (GroupValue[])getObjectFromCache(APPLICATION_CACHE, 
                oCacheKey);
            if (aGroupValue == null)
            {
                m_oSessionManager = getSessionManager();
                Vector vUserIdSessionTemp = new Vector(10);
                Long oUserId = null;

                UserSessionObject[] oUserSessionObjects = null;
                StringBuffer sbWhere = null;
                sbWhere = new StringBuffer("sessionid=").append(lSessionId).append(" and usertype=").append(1);
                oUserSessionObjects = m_oSessionManager.getUserSessions(sbWhere.toString(), null, 1, -1);
                if (oUserSessionObjects != null && oUserSessionObjects.length > 0)
                {
                    for (int i = 0 ; i < oUserSessionObjects.length ; i++)
                    {
                        oUserId = new Long(oUserSessionObjects[i].getUserId());

                        if (!vUserIdSessionTemp.contains(oUserId))
                        {
                            vUserIdSessionTemp.add(oUserId);
                        }
                    }
                }
                
                
                aGroupValue = new GroupValue[vUserIdSessionTemp.size()];
                for (int i = 0 ; i < vUserIdSessionTemp.size() ; i++)
                {
                    oUserId = (Long)vUserIdSessionTemp.elementAt(i);
                    aGroupValue[i] = getGroup(oUserId);
                }
                
                if (aGroupValue == null)
                {
                    aGroupValue = new GroupValue[0];
                }
                setObjectInCache(APPLICATION_CACHE, oCacheKey, aGroupValue);
            }
        } 
        catch( RemoteException ex ) 
        {
            aGroupValue = null;
            m_oLogger.error( "Error in getGroupsFromSession() : ", ex);
            cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
        }
        return( aGroupValue );
    }        


    /**
     * Get tutors for a activity
     * 
     * @param   lSessionId          Session identifier
     * @param   lActivityId         activity identifier
     *      
     * @return the list of tutors
     */
    public UserValue[] getAllTutorsForActivity(long lSessionId, long lActivityId)
    {
        // Merges the activity's tutors with the session's tutors, keeping the first object for
        // each id and putting activity tutors first. Example: activity tutors 3 and 4 plus session
        // tutors 4 and 9 give 3, 4, 9. The merged array itself is not cached, but both inputs are.
        UserValue[] aUserValue = null;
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
        
        aUserValueTemp = getTutorsForSession(lSessionId);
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
        
        aUserValue = new UserValue[vUserValueTemp.size()];
        
        for (int i=0; i < vUserValueTemp.size(); i++)
        {
            aUserValue[i] = (UserValue)vUserValueTemp.elementAt(i);
        }

        return(aUserValue);
    }
    
    
    protected UserValue[] getTutorsForActivity(long lActivityId)
    {
        // Resolves tutor ids to users and caches the array in APPLICATION_CACHE under the activity
        // id. The cached array is empty rather than null when there are no tutors.
        UserValue[] aUserValue = null;

        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_TUTORS_BY_ACTIVITY, lActivityId});

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (object != null)
        {
            aUserValue = (UserValue[])object;
        }
        else
        {
            long[] aUserId = getTutorsForActivityId(lActivityId);
            aUserValue = getUsers(aUserId);
            if (aUserValue == null)
            {
                aUserValue = new UserValue[0];
            }
            setObjectInCache(APPLICATION_CACHE, oCacheKey, aUserValue);
        }
        return(aUserValue);
    }
    
         
    protected long[] getTutorsForActivityId(long lActivityId)
    {
        // Reads tutor-session rows for the activity in domain 1 and returns the distinct tutor ids
        // in first-seen order. It returns null when the tutor-session manager is unavailable, when
        // no rows come back, or when an exception is raised before the array is built.
        long[] aTutorId = null;
        try
        {
            TutorSessionObject[] oTutorSessions = null;

            Vector vTutorIdActivityTemp = new Vector();
    
            Long oTutorId = null;
            StringBuffer sbWhere = null;

            m_oTutorSessionManager = getTutorSessionManager();
            
            sbWhere = new StringBuffer("activityid=").append(lActivityId).append(" AND domainid=")
                .append(1L);
            
            if (m_oTutorSessionManager != null)
            {
                oTutorSessions = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);
            }
            if (oTutorSessions != null && oTutorSessions.length > 0)
            {
                for (int i=0; i < oTutorSessions.length; i++)
                {
                    oTutorId = new Long(oTutorSessions[i].getTutorId());
                    if (!vTutorIdActivityTemp.contains(oTutorId))
                    {
                        vTutorIdActivityTemp.add(oTutorId);
                    }
                }
                if (vTutorIdActivityTemp.size() > 0)
                {
                    aTutorId = new long[vTutorIdActivityTemp.size()];
                    for (int i = 0; i < vTutorIdActivityTemp.size(); i++)
                    {
                        aTutorId[i] = ((Long)vTutorIdActivityTemp.elementAt(i)).longValue();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getTutorsForActivityId()", ex);
        }
        return(aTutorId);
    }
    
    
    /**
     * Get tutors for a user in a session 
     * 
     * @param   lSessionId          Session identifier
     * @param   lUserId             user identifier
     *      
     * @return the list of tutors
     */
    protected UserValue[] getTutorsForUserOnSession(long lSessionId, long lUserId)
    {
        // Returns the tutors of one user in a session, cached in LOGIN_CACHE under the session and
        // user ids. The literal 2 is passed as the type that getTutorsForUserOnSessionId compares
        // with ConstantsFoundation.USER_TYPE and GROUP_TYPE.
        UserValue[] aUserValue = null;

        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_TUTORS_FOR_USER_BY_SESSION, lSessionId, lUserId});

        Object object = getObjectFromCache(LOGIN_CACHE, oCacheKey);
        if (object != null)
        {
            aUserValue = (UserValue[])object;
        }
        else
        {
            long[] aUserId = getTutorsForUserOnSessionId(lSessionId, 
                lUserId, 2);
            aUserValue = getUsers(aUserId);
            if (aUserValue == null)
            {
                aUserValue = new UserValue[0];
            }
            setObjectInCache(LOGIN_CACHE, oCacheKey, aUserValue);
        }
        return(aUserValue);
    }

    /**
     * Get tutors for a group in a session 
     * 
     * @param   lSessionId          Session identifier
     * @param   lGroupId            group identifier
     *      
     * @return the list of tutors
     */
    protected UserValue[] getTutorsForGroupOnSession(
        long lSessionId, long lGroupId)
    {
        // Group counterpart of getTutorsForUserOnSession. It passes the literal 1 as the type and
        // caches in APPLICATION_CACHE, keyed by session and group ids.
        UserValue[] aUserValue = null;

        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_TUTORS_FOR_GROUP_BY_SESSION, lSessionId, lGroupId});

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (object != null)
        {
            aUserValue = (UserValue[])object;
        }
        else
        {
            long[] aUserId = getTutorsForUserOnSessionId(lSessionId, 
                lGroupId, 1);
            aUserValue = getUsers(aUserId);
            if (aUserValue == null)
            {
                aUserValue = new UserValue[0];
            }
            setObjectInCache(APPLICATION_CACHE, oCacheKey, aUserValue);
        }
        return(aUserValue);
    }

    private long[] getTutorsForUserOnSessionId(
        long lSessionId, long lUserId, int iUserType)
    {
        // Builds the filter from domain 1 and the session id, then adds a userid or groupid
        // condition depending on which ConstantsFoundation constant iUserType matches. A type that
        // matches neither leaves only the session filter, so every tutor row of the session is
        // counted. It returns distinct tutor ids in first-seen order, or null when there are none.
        long[] aTutorId = null;
        try
        {
            TutorSessionObject[] oTutorSessions = null;

            Vector vTutorIdSessionTemp = new Vector();
    
            Long oTutorId = null;
            StringBuffer sbWhere = null;

            m_oTutorSessionManager = getTutorSessionManager();
            
            long[] aGroupId = null;

            // Example: session 12 and user 5 of the user type give "domainid=1 AND sessionid=12
            // AND userid=5".
            sbWhere = new StringBuffer("domainid=1 AND sessionid=").append(lSessionId);
            
            if (iUserType == ConstantsFoundation.USER_TYPE)
            {
                sbWhere = sbWhere.append(" AND userid=").append(lUserId);
                
            }
            else if (iUserType == ConstantsFoundation.GROUP_TYPE)
            {
                sbWhere = sbWhere.append(" AND groupid=").append(lUserId);
            }

            if (m_oTutorSessionManager != null)
            {
                oTutorSessions = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);
            }
            if (oTutorSessions != null && oTutorSessions.length > 0)
            {
                for (int i=0; i < oTutorSessions.length; i++)
                {
                    oTutorId = new Long(oTutorSessions[i].getTutorId());
                    if (!vTutorIdSessionTemp.contains(oTutorId))
                    {
                        vTutorIdSessionTemp.add(oTutorId);
                    }
                }
                if (vTutorIdSessionTemp.size() > 0)
                {
                    aTutorId = new long[vTutorIdSessionTemp.size()];
                    for (int i = 0; i < vTutorIdSessionTemp.size(); i++)
                    {
                        aTutorId[i] = ((Long)vTutorIdSessionTemp.elementAt(i)).longValue();
                    }
                }
            }
            
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getTutorsForUserOnSessionId() ", ex);
        }
        return(aTutorId);
    }
    
    /**
     * Get tutors for a session 
     * 
     * @param   lSessionId          Session identifier
     *      
     * @return the list of tutors
     */
    protected UserValue[] getTutorsForSession(long lSessionId)
    {
        // Caches the session-level tutors in APPLICATION_CACHE. The cached array is empty rather
        // than null when getTutorsForSessionId finds none.
        UserValue[] aUserValue = null;

        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_TUTORS_BY_SESSION, lSessionId});

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (object != null)
        {
            aUserValue = (UserValue[])object;
        }
        else
        {
            long[] aUserId = getTutorsForSessionId(lSessionId);
            aUserValue = getUsers(aUserId);
            if (aUserValue == null)
            {
                aUserValue = new UserValue[0];
            }
            setObjectInCache(APPLICATION_CACHE, oCacheKey, aUserValue);
        }
        return(aUserValue);
    }
    
    private long[] getTutorsForSessionId(long lSessionId)
    {
        long[] aTutorId = null;
        try
        {
            TutorSessionObject[] oTutorSessions = null;

            Vector vTutorIdSessionTemp = new Vector();
    
            Long oTutorId = null;
            StringBuffer sbWhere = null;

            m_oTutorSessionManager = getTutorSessionManager();
            
            // The activityid<=0 condition keeps only tutor rows not tied to a positive activity
            // id. getAllTutorsForActivity appends these after the activity-specific tutors.
            sbWhere = new StringBuffer("domainid=1 AND sessionid=").append(lSessionId).append(" AND activityid<=0");

            if (m_oTutorSessionManager != null)
            {
                oTutorSessions = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), null, 1, -1);
            }
            if (oTutorSessions != null && oTutorSessions.length > 0)
            {
                for (int i=0; i < oTutorSessions.length; i++)
                {
                    oTutorId = new Long(oTutorSessions[i].getTutorId());
                    if (!vTutorIdSessionTemp.contains(oTutorId))
                    {
                        vTutorIdSessionTemp.add(oTutorId);
                    }
                }
                if (vTutorIdSessionTemp.size() > 0)
                {
                    aTutorId = new long[vTutorIdSessionTemp.size()];
                    for (int i = 0; i < vTutorIdSessionTemp.size(); i++)
                    {
                        aTutorId[i] = ((Long)vTutorIdSessionTemp.elementAt(i)).longValue();
                    }
                }
            }
            
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getTutorsForSessionId() ", ex);
        }
        return(aTutorId);
    }
    
    
    /**
     * Get the common forum of the activity
     * 
     * @param   lActivityId         Activity identifer
     *      
     * @return the forum or null
     */
    public ForumObject getCommonForumForActivity(long lActivityId)
    {
        // getForumsByGroupsForActivity stores the common forum under key Long(0), so this returns
        // null when no forum was found for the activity.
        ForumObject oForumObject = null;

        Hashtable hForumsByGroups = getForumsByGroupsForActivity(lActivityId);
        
        oForumObject = (ForumObject)hForumsByGroups.get(new Long(0));
        return(oForumObject);
    }
    
    
    
    
    
     
    /**
     * Get groups forums list of an activity
     *      
     * @return the list of Forums by group
     */
    protected Hashtable getForumsByGroupsForActivity(long lActivityId)
    {
        // Builds a map from group association id to forum for the activity and caches it in
        // APPLICATION_CACHE. The first forum with associationtype=2 for this activity becomes the
        // common forum under key 0. Forums with associationtype 5 or 6 whose parent is that forum,
        // excluding the forum itself, are then stored under their own association id. A later
        // forum replaces an earlier one that has the same id.
        Hashtable hForumsByGroups = null;

        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_FORUMS_FOR_GROUP_BY_ACTIVITY, lActivityId});

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (object != null)
        {
            hForumsByGroups = (Hashtable)object;
        }
        else
        {
        
            try
            {
                hForumsByGroups = new Hashtable(10);
                m_oForumManager = getForumManager();
                
                ForumObject[] aForumObject = null;
                String sWhere = null;
                
                sWhere = new StringBuffer()
                    .append(" associationtype=2 AND associationid=").append(lActivityId).toString();
                    
                aForumObject = m_oForumManager.getForums(sWhere, null, 1, -1);

                
                if (aForumObject != null)
                {
                    // put common forum under ID 0
                    hForumsByGroups.put(new Long(0),aForumObject[0]);
                    
                    sWhere = " (associationtype=5 OR associationtype=6)";
                    // For a common forum with id P, the full filter reads "(associationtype=5 OR
                    // associationtype=6) AND parentforumid=P AND forumid<>P".
                    sWhere = new StringBuffer(sWhere).append(" AND parentforumid=")
                        .append(aForumObject[0].getForumid()).toString();
                    sWhere = new StringBuffer(sWhere).append(" AND forumid<>")
                        .append(aForumObject[0].getForumid()).toString();
                    aForumObject = m_oForumManager.getForums(sWhere, null, 1, -1);
                    if (aForumObject != null)
                    {
                        for (int i = 0; i < aForumObject.length; i++)
                        {
                            hForumsByGroups.put(new Long(aForumObject[i].getAssociationid()),aForumObject[i]);    
                        }
                        
                    }
                }
                
            } 
            catch (RemoteException ex)
            {
                m_oLogger.error("Error in getForumsByGroupsForActivity() : ", ex);
                cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
                // On a RemoteException the partly filled map is returned without being cached. It
                // may hold the common forum but no group forums.
                return( hForumsByGroups );
            }
            setObjectInCache(APPLICATION_CACHE, oCacheKey, hForumsByGroups);
        }
       
        return( hForumsByGroups );
    }    
    
    /**
     * Get the common forum of the session
     * 
     * @param   lSessionId          Session identifer
     *      
     * @return the forum or null
     */
    public ForumObject getCommonForumForSession(long lSessionId)
    {
        // Returns the entry under key 0 in the map built by getForumsByGroupsForSession, or null
        // when no common forum was found.
        ForumObject oForumObject = null;

        Hashtable hForumsByGroups = getForumsByGroupsForSession(lSessionId);
        
        oForumObject = (ForumObject)hForumsByGroups.get(new Long(0));
        return(oForumObject);
    }    
    
    
    
    
    /**
     * Get groups forums list of a session
     * 
     * @return the list of Forums by group
     */    
    protected Hashtable getForumsByGroupsForSession(long lSessionId)
    {
        // Same two-step build as the activity version, using associationtype=1 and the session id.
        // The map is created before the cache read, so the result is never null.
        Hashtable hForumsByGroups = new Hashtable(10);
        
        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_FORUMS_FOR_GROUP_BY_SESSION, lSessionId});

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (object != null)
        {
            hForumsByGroups = (Hashtable)object;
        }
        else
        {        
            try
            { 
                m_oForumManager = getForumManager();
                
                ForumObject[] aForumObject = null;
                String sWhere = null;
                
                sWhere = new StringBuffer()
                    .append(" associationtype=1 AND associationid=").append(lSessionId).toString();
                    
                aForumObject = m_oForumManager.getForums(sWhere, null, 1, -1);

                
                if (aForumObject != null)
                {
                    // put common forum under ID 0
                    hForumsByGroups.put(new Long(0),aForumObject[0]);
                    
                    // and group forums infoes
                    sWhere = " (associationtype=5 OR associationtype=6)";
                    sWhere = new StringBuffer(sWhere).append(" AND parentforumid=")
                        .append(aForumObject[0].getForumid()).toString();
                    sWhere = new StringBuffer(sWhere).append(" AND forumid<>")
                        .append(aForumObject[0].getForumid()).toString();
                    
                    aForumObject = m_oForumManager.getForums(sWhere, null, 1, -1);
                    if (aForumObject != null)
                    {
                        for (int i = 0; i < aForumObject.length; i++)
                        {
                            hForumsByGroups.put(new Long(aForumObject[i].getAssociationid()),aForumObject[i]);    
                        }
                    }                
                }
                
                
            } catch (RemoteException ex)
            {
                m_oLogger.error("Error in getForumsByGroupsForSession() : ", ex);
                cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
                return( hForumsByGroups );
            }
        
            setObjectInCache(APPLICATION_CACHE, oCacheKey, hForumsByGroups);
        }
        
        return( hForumsByGroups );
    }   
    
    
    /**
     * Get chat for a session
     * 
     * @param   lSessionId          Session identifer
     *      
     * @return the chat or null
     */
    public ChatValue getChatForSession(long lSessionId)
    {
        // Takes the session's first chat when sorted by title. With no chat, null is stored; a
        // later read treats that as a miss, so the chat manager is asked again on each call until
        // a chat exists.
        ChatValue oChatValue = null;
        CacheKey oCacheKey = new CacheKey(new long[]{
            TABLE_CHAT_FOR_SESSION, lSessionId});

        Object object = getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (object != null)
        {
            oChatValue = (ChatValue)object;
        }
        else
        {
            try
            {
                StringBuffer sbWhere = null;
                
                m_oChatManager = getChatManager();
                    
                sbWhere = new StringBuffer("sessionid = ").append(lSessionId);
                
                ChatValue[] aChatValue = m_oChatManager.getChats(sbWhere.toString(),"title");
                if (aChatValue != null && aChatValue.length > 0)
                {
                    oChatValue = aChatValue[0];                    
                }
                setObjectInCache(APPLICATION_CACHE, oCacheKey, oChatValue);
                
            } 
            catch (Exception ex)
            {
                oChatValue = null;
                m_oLogger.error("Error in getChatForSession() ", ex);
                cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
            }
        }
        return( oChatValue );
    }     
    
    
    /**
     * Get progress score for a content and a user
     *
     * @param lContentId content identifier
     * @param iContentType content type
     * @param lUserId user or group identifier
     * @param iUserType user type
     * @param boReSync reload the scores of a group and its members
     * @return the score
    */
    public long getProgressScore( 
        long lContentId, int iContentType,
        long lUserId, int iUserType, boolean boReSync)
    {        
        // When boReSync is set for a group, scores for the group and every member are fetched in
        // one getScore call and all of them are cached. In every other case the four-argument
        // overload serves the score from the cache.
        long lScore = 0;
        
        if (boReSync && iUserType == ConstantsFoundation.GROUP_TYPE)
        {
            m_oSessionManager = getSessionManager();
            if (m_oSessionManager != null)
            {
                try
                {
                    UserValue[] aUserValue = getUsersFromGroup(lUserId);
                    if (aUserValue != null)
                    {
                        // The array holds the group at index 0 followed by its members in
                        // getUsersFromGroup order, so a group of three users gives four entries.
                        TraineesScoreObject[] aTraineeScore = new TraineesScoreObject[aUserValue.length + 1];
                        TraineesScoreObject oTraineeScore = new TraineesScoreObject(lUserId,
                            ConstantsFoundation.GROUP_TYPE,
                            lContentId, iContentType,
                            0L, 1L);
                        aTraineeScore[0] = oTraineeScore;
                    
                        for (int i = 0; i < aUserValue.length; i++)
                        {
                            oTraineeScore = new TraineesScoreObject(
                                aUserValue[i].getId(), ConstantsFoundation.USER_TYPE,
                                lContentId, iContentType,
                                0L, 1L);
                            aTraineeScore[i+1] = oTraineeScore;    
                        }    
                    
                        long[] aScore = m_oSessionManager.getScore(aTraineeScore);
                        CacheKey oCacheKey = null;
                        for (int i=0; i < aTraineeScore.length; i++)
                        {
                            // Each pass reassigns aScore[0], so the value returned is the group's
                            // score even though every entry is cached.
                            lScore = aScore[0];
                            
                            // Keys hold only the trainee id and content id, the same key the
                            // four-argument overload reads. A refreshed member or group score is
                            // therefore what that overload returns next.
                            Long oScore = new Long(aScore[i]);                            
                            // Construct Cache key 
                            oCacheKey = new CacheKey( new long[] { 
                                TABLE_SCORES_BY_USER_CONTENT, 
                                aTraineeScore[i].getTraineeid(), 
                                lContentId } );
                            
                            // Caching score object
                            setObjectInCache(APPLICATION_CACHE, oCacheKey, oScore);
                        }
                    }
                    
                }
                catch (Exception ex)
                {
                    // If the session manager cannot be created, the user list is null, or the
                    // batch call fails, the method returns 0 and writes no entry.
                    m_oLogger.error("Error in getProgressScore() ", ex);
                }
            }
        }
        else 
        {
            lScore = getProgressScore(
                lContentId, iContentType,
                lUserId, iUserType);
        }

        return(lScore);
    }
    
    public long getProgressScore( 
        long lContentId, int iContentType,
        long lUserId, int iUserType)
    {
        // Returns the cached score for the trainee and content, fetching and caching it on a miss.
        // If the session manager cannot be created, a score of 0 is cached. A RemoteException
        // returns 0 without caching, after the key is handed to cancelUpdateInCache.
        long lScore = 0;
        CacheKey oCacheKey = null;
        Long oScore = null;
        
        // Construct Cache key 
        oCacheKey = new CacheKey( new long[] { 
            TABLE_SCORES_BY_USER_CONTENT, lUserId, lContentId } );

        oScore = (Long)getObjectFromCache(APPLICATION_CACHE,oCacheKey);
        
        if (oScore == null)
        {
            m_oSessionManager = getSessionManager();
            if (m_oSessionManager != null)
            {
                try
                {
                    TraineesScoreObject oTraineeScore = new TraineesScoreObject(
                        lUserId,
                        iUserType,
                        lContentId,
                        iContentType,
                        0L, 1L);
                    lScore = m_oSessionManager.getScore(oTraineeScore);
                }
                catch (RemoteException ex)
                {
                    m_oLogger.error("Error in getProgressScore() ", ex);
                    cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
                    return(lScore);
                }
            }
            oScore = new Long(lScore);
            // Caching score object
            setObjectInCache(APPLICATION_CACHE, oCacheKey, oScore);
        }
        
            
        lScore = oScore.longValue();
        
        return(lScore);
    }
    
    /**
     * Get progress bar name
     *
     * @param   lScore Score 
     * @return progress bar name
     */
    public String getProgressBarName( 
        long lScore)
    {
        // Zero-pads the score to three digits in the image name: 5 gives ico_progress_005.gif, 42
        // gives ico_progress_042.gif and 100 gives ico_progress_100.gif. Any length other than 1
        // or 3 takes the single-zero branch, so 1000 gives ico_progress_01000.gif.
        String sScore = String.valueOf(lScore);
        StringBuffer sbSetImage = new StringBuffer("");

        if (sScore.length() == 1)
        {
            sbSetImage.append("ico_progress_00").append(sScore).append(".gif");
        }
        else if (sScore.length() == 3)
        {
            sbSetImage.append("ico_progress_").append(sScore).append(".gif");
        }
        else
        {
            sbSetImage.append("ico_progress_0").append(sScore).append(".gif");
        }
        return(sbSetImage.toString());
    }
    
    /**
     * check if the user logged for the first time or not
     * @param lSessionId The session identifier
     * @param iRoleType The role type
     */
    protected boolean checkFirstLogged(long lSessionId, int iRoleType)
    {
        // Returns true when no session log exists for the current user, session and role in domain
        // 1, and caches the answer in LOGIN_CACHE. The default true is also returned after an
        // exception, in which case nothing is cached. setSessionLog removes this same key, so the
        // first check after a log is written reads the count again.
        boolean bFirstLogged = true;
        
        CacheKey oCacheKey = new CacheKey(new long[]{
            CACHED_FIRST_LOGGED, lSessionId,
            m_lCurrentUserId, iRoleType});
        try
        {
            Boolean oFirstLogged = (Boolean)getObjectFromCache(LOGIN_CACHE, oCacheKey);
            if (oFirstLogged == null)
            {
                m_oSessionLogManager = getSessionLogManager();
                String sWhere = new StringBuffer("sessionid=").append(lSessionId)
                    .append(" AND userid=").append(m_lCurrentUserId)
                    .append(" AND roletype=").append(iRoleType)
                    .append(" AND domainid=").append(1L).toString();
                long iNbLogs = m_oSessionLogManager.getSessionLogsCount(sWhere);
                // A count of one or more means the user has logged into this session with this
                // role before.
                if (iNbLogs > 0)
                {
                    bFirstLogged = false;
                }
                oFirstLogged =  new Boolean(bFirstLogged);    
                setObjectInCache(LOGIN_CACHE, oCacheKey, oFirstLogged);
            }
            else
            {
                bFirstLogged = oFirstLogged.booleanValue();
            }          
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in checkFirstLogged() ", ex);
            cancelUpdateInCache(LOGIN_CACHE, oCacheKey);
        }
        return(bFirstLogged);
    }
    
    /**
     * add a entry to the session log if this entry does not exist
     * @param lSessionId The session identifier
     * @param iRoleType The role type
     */
    protected void setSessionLog(long lSessionId, int iRoleType)
    {
        // Writes a log row only when the count for this user, session, role and domain is 0, so
        // repeated calls add no second row once one exists. The first-login flag is then removed
        // from LOGIN_CACHE whether or not a row was added.
        try
        {
            m_oSessionLogManager = getSessionLogManager();
            String sWhere = new StringBuffer("sessionid=").append(lSessionId)
                .append(" AND userid=").append(m_lCurrentUserId)
                .append(" AND roletype=").append(iRoleType)
                .append(" AND domainid=").append(1L).toString();  
            long iNbLogs = m_oSessionLogManager.getSessionLogsCount(sWhere); 
            
            if (iNbLogs == 0)
            {
                SessionLogObject oSessionLog =  new SessionLogObject();
                    
                oSessionLog.setSessionId(lSessionId);
                oSessionLog.setDateCreated(new Date());
                oSessionLog.setDomainId(1L);
                oSessionLog.setRoleType(iRoleType);
                oSessionLog.setUserId(m_lCurrentUserId);
                m_oSessionLogManager.createSessionLog(oSessionLog);
            }
            // This key must match the one built in checkFirstLogged element for element (code,
            // session, user, role), or the cached true would outlive the new log. If an exception
            // occurs before this point, the old flag stays cached.
            CacheKey oCacheKey = new CacheKey(new long[]{
                CACHED_FIRST_LOGGED, lSessionId,
                m_lCurrentUserId, iRoleType});
            removeObjectFromCache(LOGIN_CACHE, oCacheKey);
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in setSessionLog() ", ex);
        }
    }
    
    /**
     * Tells if the activity is associated to default session
     * @param oActivityObject : an activity Object
     * @return true if activity is associated to a default session
     */
    public boolean getAccessible(ActivityObject oActivityObject)
    {
        // Returns true only for the value 2, the same value isActivityAccessible tests to switch
        // to the session's dates.
        boolean bAccessible = false;
        int iAccessible = oActivityObject.getAccessible();
        if (iAccessible == 2)
        {
            bAccessible = true;
        }
        return(bAccessible);
    }
    
    public String[] isActivityAccessible(ActivityObject oActivityObject, long lSessionId)
    {
        // When the activity's accessible value is 2, the status follows the session's dates;
        // otherwise it follows the activity's own dates. Both paths return the two-element array
        // from getStatusDate. After an exception, the initial array with two null entries is
        // returned.
        String[] sActivityStatus = new String[2];
        SessionObject oSessionObject = null;
        
        try
        {
                if (oActivityObject.getAccessible() == 2)
                {
                    oSessionObject = getSession(lSessionId);  
                    sActivityStatus = getSessionStatus(oSessionObject);
                }
                else
                {
                    sActivityStatus = getActivityStatus(oActivityObject);
                }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in isActivityAccessible()", ex);
        }
        return(sActivityStatus);
    }
    
    
    public String[] getActivityStatus(ActivityObject oActivityObject)
    {
        // Both dates are passed straight to getStatusDate, so the activity must have a start and
        // an end.
        return getStatusDate(oActivityObject.getStartDate(), oActivityObject.getEndDate());
    }
    
    public String[] getSessionStatus(SessionObject oSessionObject)
    {
        return getStatusDate(oSessionObject.getStartDate(), oSessionObject.getEndDate());
    }
    
    
    private String[] getStatusDate(Date oStartDate, Date oEndDate)
    {
        // Compares the current time with the start and end dates through DateUtils.dateDiff.
        // Element 0 becomes "ongoing", "closed" or "terminated". Element 1 stays null when
        // ongoing; otherwise it holds a day difference plus one, so a difference of 2 days gives
        // "3". An exception is logged and the array is returned with whatever was filled.
        Date oDate = new Date();
        String[] sStatus = new String[2];
        try
        {
            // "ongoing" requires dateDiff to the end to be non-negative and dateDiff to the start
            // to be non-positive. The next test runs only when that check fails.
            if ((DateUtils.dateDiff(oDate, oEndDate) >= 0) &&
                (DateUtils.dateDiff(oDate, oStartDate) <= 0))
            {
                sStatus[0] = "ongoing";
            }  
            else if (DateUtils.dateDiff(oDate, oStartDate) > 0)
            {
                sStatus[0] = "closed";
                // Day count from now to the start, plus one, stored as text.
                sStatus[1] = (DateUtils.dateDiff("d", oDate, oStartDate) + 1)+"";
            }
            else // dateDiff(oDate, oEndDate) < 0
            {
                sStatus[0] = "terminated";     
                // Day count from the end to now, plus one, stored as text.
                sStatus[1] = (DateUtils.dateDiff("d", oEndDate, oDate) + 1)+"";     
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Exception in getStatusDate() :"+ex);
        }
        return (sStatus);
    }
    
    protected long getNewExerciseAnswersCountForSession(
        long lSessionId, boolean bTutor)
    {
        // Asks the exercise manager for the count of new answers for the current user in one
        // session, passing domain 1 and the tutor flag. The result is 0 when the manager is
        // unavailable or any exception occurs.
        long lCount = 0;
        try
        {    
            m_oExerciseManager = getExerciseManager();
            if (m_oExerciseManager != null)
            {
                lCount = m_oExerciseManager.getNewExerciseAnswersCountsForSession(
                    m_lCurrentUserId, lSessionId, 1L, bTutor);
            }
        }
        catch (Exception ex)
        {
            lCount = 0;
            m_oLogger.error("Error in getNewExerciseAnswersCountForSession()", ex);
        }
        return(lCount);
    }
    
    
    protected long[] getNewExerciseAnswersCountsForSessions(
        long[] aSessionIds, boolean bTutor)
    {
        // Batch form for several sessions, returning whatever array the manager gives for those
        // ids. The result is null when the manager is unavailable or the call fails, never an
        // array of zeros.
        long[] lCounts = null;
        try
        {    
            m_oExerciseManager = getExerciseManager();
            if (m_oExerciseManager != null)
            {                
                lCounts = m_oExerciseManager.getNewExerciseAnswersCountsBySessions(
                    m_lCurrentUserId, aSessionIds, 1L, bTutor);
            }
        }
        catch (Exception ex)
        {
            lCounts = null;
            m_oLogger.error("Error in getNewExerciseAnswersCountsForSessions()", ex);
        }
        return(lCounts);
    }
    
    protected long getNewExerciseAnswersCountForActivity(
        ActivityObject oActivity, boolean bTutor)
    {
        // Passes the activity object together with its own session id, so the count is scoped to
        // that session. The result is 0 on any failure.
        long lCount = 0;
        try
        {    
            m_oExerciseManager = getExerciseManager();
            if (m_oExerciseManager != null)
            {
                lCount = m_oExerciseManager.getNewExerciseAnswersCountByActivity(
                    oActivity, m_lCurrentUserId, 1L, 
                    bTutor, oActivity.getSessionId());
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getNewExerciseAnswersCountForActivity()", ex);
            lCount = 0;
        }
        return(lCount);
    }
    
  
    protected long[] getIdsForSessions(SessionObject[] aSessionObject)
    {
        // Null input gives null, and the input order is kept. Every element must be non-null,
        // because each one is dereferenced.
        long[] aSessionId = null;
        if (aSessionObject != null)
        {
            aSessionId = new long[aSessionObject.length];
            for (int i = 0; i<aSessionObject.length; i++)
            {
                aSessionId[i] = aSessionObject[i].getSessionId();   
            }
        }
        return( aSessionId );
    }
    
    protected long[] getIdsForActivities(ActivityObject[] aActivityObject)
    {
        // Uses getActivityId on each element; the null and ordering rules are the same as for
        // getIdsForSessions.
        long[] aActivityId = null;
        if (aActivityObject != null)
        {
            aActivityId = new long[aActivityObject.length];
            for (int i = 0; i<aActivityObject.length; i++)
            {
                aActivityId[i] = aActivityObject[i].getActivityId();   
            }
        }
        return( aActivityId );
    }
    
    protected long[] getIdsForGroups(GroupValue[] aGroupValue)
    {
        // Uses getGroupId on each element; null input gives null.
        long[] aGroupId = null;
        if (aGroupValue!= null)
        {
            aGroupId = new long[aGroupValue.length];
            for (int i = 0; i < aGroupValue.length; i++)
            {
                aGroupId[i] = aGroupValue[i].getGroupId();   
            }
        }
        return( aGroupId );
    }
    
    protected long[] getIdsForUsers(UserValue[] aUserValue)
    {
        // Unboxes getId() on each user, so both the element and its id must be non-null.
        long[] aUserId = null;
        if (aUserValue!= null)
        {
            aUserId = new long[aUserValue.length];
            for (int i = 0; i<aUserValue.length; i++)
            {
                aUserId[i] = aUserValue[i].getId().longValue();   
            }
        }
        return( aUserId );
    }
    
    public Hashtable getTrainingModelLabels(long lCAId)
    {
        // Maps label keys such as course.module to the labels defined in the aggregation's
        // training model. Only aggregations with a model id above 1 are read. The model XML comes
        // from the cached getXMLData and is parsed with Castor's Model.unmarshal. Null is returned
        // when the aggregation, the XML or the parsed model is missing; an empty table is returned
        // for MODEL_FREE or an unmatched type.
        Hashtable oHash = null;
        
        ContentAggregationsObject oCA = getCA(lCAId);
        if (oCA != null && oCA.getModelId() > 1)
        {
            long lModelId = oCA.getModelId();
            int iModelType = oCA.getModelType();
            
            XmlDataObject oXMLData = getXMLData(lModelId);
            if (oXMLData != null)
            {    
                String sXMLData = oXMLData.getXMLData();
            
                // String.getBytes and InputStreamReader without a charset both use the platform
                // default encoding, so the text goes through one encoding both ways.
                byte[] oByteFile = sXMLData.getBytes();
                InputStream sStream = new ByteArrayInputStream(oByteFile);
                Reader rInXML = new InputStreamReader(sStream);
            
                Model oModel = null;
                try
                {
                    // A MarshalException or ValidationException leaves oModel null, and the method
                    // then returns null without logging.
                    oModel = Model.unmarshal(rInXML);
                }
                catch (MarshalException ve) {} 
                catch(ValidationException ve) {}
                
                if (oModel != null)
                {    
                    oHash = new Hashtable();                
                    // MODEL_FREE only logs at info level and leaves the table empty.
                    if (iModelType == ConstantsContent.MODEL_FREE)
                    {
                        m_oLogger.info("Free model customisation not implemented yet");
                    }
                    else if (iModelType == ConstantsContent.MODEL_CYBEO)
                    {
                        for (int i = 0; i < oModel.getLevelCount(); i++)
                        {
                            // Level names are matched ignoring case. For levels named module,
                            // sequence and paragraphe, the table gets course.module,
                            // course.level2, six labels taken from the sequence's objects, and
                            // course.level4. If two levels share a name, the later one wins.
                            if (oModel.getLevel(i).getName().equalsIgnoreCase("module"))
                            {
                                oHash.put("course.module", oModel.getLevel(i).getLabel());
                            }
                            if (oModel.getLevel(i).getName().equalsIgnoreCase("sequence"))
                            {
                                oHash.put("course.level2", oModel.getLevel(i).getLabel());
                                // The sequence's objects are read by position 0 to 5, so their
                                // order in the XML decides which course key gets which label.
                                oHash.put("course.introduction", oModel.getLevel(i).getObject(0).getLabel());
                                oHash.put("course.course", oModel.getLevel(i).getObject(1).getLabel());
                                oHash.put("course.quiz", oModel.getLevel(i).getObject(2).getLabel());
                                oHash.put("course.casestudy", oModel.getLevel(i).getObject(3).getLabel());
                                oHash.put("course.datasheet", oModel.getLevel(i).getObject(4).getLabel());
                                oHash.put("course.findoutmore", oModel.getLevel(i).getObject(5).getLabel());
                            }
                            if (oModel.getLevel(i).getName().equalsIgnoreCase("paragraphe"))
                            {
                                oHash.put("course.level4", oModel.getLevel(i).getLabel());
                            }
                            
                        }
                    }
                    else if (iModelType == ConstantsContent.MODEL_HIERARCHY)
                    {
                        for (int i = 0; i < oModel.getLevelCount(); i++)
                        {
                            // Hierarchy models map the levels module, phase and partie to
                            // course.module, course.phase and course.part.
                            if (oModel.getLevel(i).getName().equalsIgnoreCase("module"))
                            {
                                oHash.put("course.module", oModel.getLevel(i).getLabel());
                            }
                            if (oModel.getLevel(i).getName().equalsIgnoreCase("phase"))
                            {
                                oHash.put("course.phase", oModel.getLevel(i).getLabel());
                            }
                            if (oModel.getLevel(i).getName().equalsIgnoreCase("partie"))
                            {
                                oHash.put("course.part", oModel.getLevel(i).getLabel());
                            }
                            
                        }
                    }
                    
                }
            }
        }
        return(oHash);
    }
    
    public XmlDataObject getXMLData(long lXmlDataId)
    {
        // Cached in APPLICATION_CACHE under {CACHED_XMLDATA, id}. If the exercise manager cannot
        // be created, null is returned and nothing is stored. An exception hands the key to
        // cancelUpdateInCache.
        CacheKey oCacheKey = new CacheKey(new long[]{CACHED_XMLDATA, 
            lXmlDataId});        
        
        XmlDataObject oXmlData = (XmlDataObject)getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (oXmlData == null)
        {              
            try 
            {
                m_oExerciseManager = getExerciseManager();
            
                if( m_oExerciseManager != null ) 
                {
                    oXmlData = m_oExerciseManager.getXmlData(lXmlDataId);  

                    // Cache this value
                    setObjectInCache(APPLICATION_CACHE, oCacheKey, oXmlData);
                }
            } 
            catch (Exception ex)
            {
                m_oLogger.error("Error in getXMLData() ", ex);
                cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
            }
        }
        return(oXmlData);
    }
    
    // -- Protected methods to access Beans
		
    /**
     * Return the session Log Manager or null if it is not accessible
     *
     * @return the session Log Manager
     */
    protected SessionLogManager getSessionLogManager() 
    {
        // Looks up the home through EJBUtils.getHome at java:comp/env/ejb/SessionLogManager and
        // creates the bean once. Any Throwable is logged and null is returned; the field stays
        // null, so the lookup is retried on the next call. setSessionLog and checkFirstLogged use
        // the result without a null check and rely on their own catch blocks.
        if( m_oSessionLogManager == null ) 
        {
            try 
            {
                SessionLogManagerHome oSessionLogManagerHome = null;
                oSessionLogManagerHome = (SessionLogManagerHome)
                EJBUtils.getHome( 
                    "java:comp/env/ejb/SessionLogManager",
                    SessionLogManagerHome.class );
                
                if (oSessionLogManagerHome != null)
                {
                    m_oSessionLogManager = oSessionLogManagerHome.create();
                }
            } 
            catch( Throwable ex ) 
            {
                m_oLogger.error("Couldn't create SessionLogManager : "
                    +ex.toString());
            }
        }
        return( m_oSessionLogManager );
    }  
    
    
    /**
     * Return the Advice Manager or null if it is not accessible
     *
     * @return the advice Manager
     */
    protected AdviceManager getAdviceManager() 
    {
        // Same lazy lookup-and-create pattern at java:comp/env/ejb/AdviceManager. It returns null
        // while the bean cannot be obtained and retries on the next call.
        if( m_oAdviceManager == null ) 
        {
            try 
            {
                AdviceManagerHome oAdviceManagerHome = null;
                oAdviceManagerHome = (AdviceManagerHome)
                EJBUtils.getHome( 
                    "java:comp/env/ejb/AdviceManager",
                    AdviceManagerHome.class );
                
                if (oAdviceManagerHome != null)
                {
                    m_oAdviceManager = oAdviceManagerHome.create();
                }
            } 
            catch( Throwable ex ) 
            {
                m_oLogger.error("Couldn't create AdviceManager : "
                    +ex.toString());
            }
        }
        return( m_oAdviceManager );
    }  
    
    /**
     * Return the Exercise Manager or null if it is not accessible
     *
     * @return the exercise Manager
     */
    protected ExerciseManager getExerciseManager() 
    {
        // Same lazy pattern at java:comp/env/ejb/ExerciseManager. The exercise count, XML data and
        // preliminary quiz methods check this result for null before using it.
        if( m_oExerciseManager == null ) 
        {
            try 
            {
                ExerciseManagerHome oExerciseManagerHome = null;
                oExerciseManagerHome = (ExerciseManagerHome)
                EJBUtils.getHome( 
                    "java:comp/env/ejb/ExerciseManager",
                    ExerciseManagerHome.class );
                if( oExerciseManagerHome != null ) 
                {
                    m_oExerciseManager = oExerciseManagerHome.create();
                }
            } 
            catch( Throwable ex ) 
            {
                m_oLogger.error("Couldn't create ExerciseManager : "
                    +ex.toString());
            }
        }
        return( m_oExerciseManager );
    }
    
    /**
     * Return the Chat Manager or null if it is not accessible
     *
     * @return the chat Manager
     */
    protected ChatManager getChatManager() 
    {
        // Same lazy pattern at java:comp/env/ejb/ChatManager. getChatForSession uses the result
        // directly inside a block that catches any Exception.
        if( m_oChatManager == null ) 
        {
            try 
            {
                ChatManagerHome oChatManagerHome = null;
                oChatManagerHome = (ChatManagerHome)
                EJBUtils.getHome( 
                    "java:comp/env/ejb/ChatManager",
                    ChatManagerHome.class );
                if( oChatManagerHome != null ) 
                {
                    m_oChatManager = oChatManagerHome.create();
                }
            } 
            catch( Throwable ex ) 
            {
                m_oLogger.error("Couldn't create ChatManager : "
                    +ex.toString());
            }
        }
        return( m_oChatManager );
    }    
    
    /**
     * Return the Forum Manager or null if it is not accessible
     *
     * @return the forum Manager
     */
    protected ForumManager getForumManager() 
    {
        // Same lazy pattern at java:comp/env/ejb/ForumManager, shared by getForum and both
        // forum-map builders.
        if( m_oForumManager == null ) 
        {
            try 
            {
                ForumManagerHome oForumManagerHome = null;
                oForumManagerHome = (ForumManagerHome)
                EJBUtils.getHome( 
                    "java:comp/env/ejb/ForumManager",
                    ForumManagerHome.class );
                if( oForumManagerHome != null ) 
                {
                    m_oForumManager = oForumManagerHome.create();
                }
            } 
            catch( Throwable ex ) 
            {
                m_oLogger.error("Couldn't create ForumManager : "
                    +ex.toString());
            }
        }
        return( m_oForumManager );
    }      
    
    /**
     * Return the Tutor Session Manager or null if it is not accessible
     *
     * @return the tutor session Manager
     */
    protected TutorSessionManager getTutorSessionManager() 
    {
        // Same lazy pattern at java:comp/env/ejb/TutorSessionManager. The tutor id helpers skip
        // the query and return null when this yields null.
        if( m_oTutorSessionManager == null ) 
        {
            try 
            {
                TutorSessionManagerHome oTutorSessionManagerHome = null;
                oTutorSessionManagerHome = (TutorSessionManagerHome)
                EJBUtils.getHome( 
                    "java:comp/env/ejb/TutorSessionManager",
                    TutorSessionManagerHome.class );
                if( oTutorSessionManagerHome != null ) 
                {
                    m_oTutorSessionManager = oTutorSessionManagerHome.create();
                }
            } 
            catch( Throwable ex ) 
            {
                m_oLogger.error("Couldn't create TutorSessionManagerHome : "
                    +ex.toString());
            }
        }
        return( m_oTutorSessionManager );
    }  
    
    public Hashtable accessPrelQuiz(long lActivityId, long lUserId)
    {
        // Preliminary quiz information per activity and user, cached in APPLICATION_CACHE. Without
        // an exercise manager, an empty uncached table is returned. When getPrelQuizInfo throws,
        // the empty table created first is returned and the key goes to cancelUpdateInCache. A
        // null answer from the manager is stored and returned, and the next call asks again.
        CacheKey oCacheKey = new CacheKey( new long[] { 
            TABLE_PREL_QUIZ_TRAINEE, lActivityId, lUserId } );
                    
        Hashtable oHashTable = (Hashtable)getObjectFromCache(APPLICATION_CACHE,oCacheKey);
        
        if (oHashTable == null)
        {
            try
            {
                oHashTable = new Hashtable();   
                m_oExerciseManager = getExerciseManager();
                if (m_oExerciseManager != null)
                {
                    oHashTable = m_oExerciseManager.getPrelQuizInfo(lActivityId, lUserId);
                
                    // Caching object    
                    setObjectInCache(APPLICATION_CACHE, oCacheKey, oHashTable);
                }
            }
            catch (Exception ex)
            {
                m_oLogger.error("Error in accessPrelQuiz()", ex);
                cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
            }
        }
        return(oHashTable);
    }
    
    public void removeAccessPrelQuiz(long lActivityId, long lUserId)
    {
        // Removes the entry that accessPrelQuiz caches, so its next call reloads the data from the
        // exercise manager.
        CacheKey oCacheKey = new CacheKey( new long[] { 
            TABLE_PREL_QUIZ_TRAINEE, lActivityId, lUserId } );
        removeObjectFromCache(APPLICATION_CACHE, oCacheKey);        
    }
    
    /**
     * Comparator class
     */
    protected class Comparator_Activity implements Comparator
    {
        /**
         * Orders activities by start time, then by name ignoring case, then by end time, all
         * ascending. Start dates are read on every comparison; names and end dates are read only
         * on ties. Example: two activities starting at the same moment named "beta" and "Alpha"
         * sort Alpha first, and with equal names the one that ends earlier comes first.
         */
        public int compare(Object o1, Object o2)
        {
            ActivityObject oActivity1 = (ActivityObject)o1;
            ActivityObject oActivity2 = (ActivityObject)o2;
            
            long start1 = oActivity1.getStartDate().getTime();
            long start2 = oActivity2.getStartDate().getTime();
            
            int result = 0;
            
            if (start1 == start2)
            {
                result = 0;
            }
            else if (start1 > start2)
            {
                result = 1;
            }
            else
            {
                result = -1;
            }
    
            
            if (result == 0)
            {
                String name1 = oActivity1.getName();
                String name2 = oActivity2.getName();
                
                // compareToIgnoreCase can return any negative or positive int rather than just -1
                // or 1. Only the sign matters to the sort, and a non-zero value skips the end-date
                // step.
                result = name1.compareToIgnoreCase(name2);                
            }
            
            if (result == 0)
            {
                long end1 = oActivity1.getEndDate().getTime();
                long end2 = oActivity2.getEndDate().getTime();

                if (end1 == end2)
                {
                    result = 0;
                }
                else if (end1 > end2)
                {
                    result = 1;
                }
                else
                {
                    result = -1;
                }
            }
                    
            return result;
        }
       
    }
    
    /**
     * Comparator class
     */
    protected class Comparator_Session implements Comparator
    {
        /**
         * Same three-key order for sessions: start time, then name ignoring case, then end time.
         * Start dates must be set on every session; names and end dates are needed only when the
         * earlier keys tie.
         */
        public int compare(Object o1, Object o2)
        {
            SessionObject oSession1 = (SessionObject)o1;
            SessionObject oSession2 = (SessionObject)o2;
            
            long start1 = oSession1.getStartDate().getTime();
            long start2 = oSession2.getStartDate().getTime();
            
            int result = 0;

            if (start1 == start2)
            {
                result = 0;
            }
            else if (start1 > start2)
            {
                result = 1;
            }
            else
            {
                result = -1;
            }

            if (result == 0)
            {
                String name1 = oSession1.getName();
                String name2 = oSession2.getName();

                result = name1.compareToIgnoreCase(name2);                
            }

            if (result == 0)
            {
                long end1 = oSession1.getEndDate().getTime();
                long end2 = oSession2.getEndDate().getTime();

                if (end1 == end2)
                {
                    result = 0;
                }
                else if (end1 > end2)
                {
                    result = 1;
                }
                else
                {
                    result = -1;
                }
            }
                    
            return result;
        }
    }
}
