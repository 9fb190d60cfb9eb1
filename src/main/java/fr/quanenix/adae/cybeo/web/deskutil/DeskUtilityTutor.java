/*
 * Answers tutor-side questions for the current user (m_lCurrentUserId): which open sessions they
 * tutor, which users and groups they follow in a session or an activity, which trainees have tutor
 * alerts, which forums apply, and which prequiz content belongs to an activity. Most lookups
 * follow one pattern. A CacheKey is built from a method code declared below plus ids, and the
 * result is read from LOGIN_CACHE, SESSION_CACHE or APPLICATION_CACHE. On a miss, a manager is
 * fetched, queried with a hand-built where clause, and the result is stored. Many public methods
 * simply call the parent with a fixed extra argument. Failures are logged and turned into null,
 * zero or false rather than thrown. The trainee alert table built by
 * getNotConnectedTraineesForSession feeds the count, hasConnected and group alert methods.
 */
package fr.quanenix.adae.cybeo.web.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorAlertObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Every query here is scoped to the inherited m_lCurrentUserId, and the manager fields
 * (m_oSessionManager, m_oTutorSessionManager, m_oAdviceManager, m_oExerciseManager) are reassigned
 * from their getters just before each use.
 */
public class DeskUtilityTutor extends DeskUtilitySession implements Serializable {

    // Codes des méthodes
    protected final static int TABLE_TUTORED_BY_ACTIVITY             = 1801;
    /**
     * These codes are the first element of every CacheKey built in this class, so two lookups on
     * the same ids differ only by this code; giving two constants the same value would make their
     * results share a cache entry.
     */
    protected final static int TABLE_TUTORED_BY_SESSION              = 1802;
    protected final static int LONG_PREL_QUIZ_CONTENTID              = 1803;
    protected final static int TABLE_NOTCONNECTED_BY_SESSION         = 1804;
    protected final static int ARRAY_SESSIONS_AS_TUTOR               = 1805;


    /**
     *  constructeur
     */
    public DeskUtilityTutor (HttpSession oHttpSession) {
        super(oHttpSession);
    }


    /** utilisé pour afficher dans les log l'id de la méthode
     */
    protected String getKeyCodeName(final int iKeyCode) {
        // Codes not declared here fall through to the parent, so log names resolve for both
        // levels; a new constant needs its own case or the parent's answer is logged.
        switch (iKeyCode) {
            case TABLE_TUTORED_BY_ACTIVITY:                 return "TABLE_TUTORED_BY_ACTIVITY";
            case TABLE_TUTORED_BY_SESSION:                  return "TABLE_TUTORED_BY_SESSION";
            case LONG_PREL_QUIZ_CONTENTID:                  return "LONG_PREL_QUIZ_CONTENTID";
            case TABLE_NOTCONNECTED_BY_SESSION:             return "TABLE_NOTCONNECTED_BY_SESSION";
            case ARRAY_SESSIONS_AS_TUTOR:                   return "ARRAY_SESSIONS_AS_TUTOR";
            default: return super.getKeyCodeName(iKeyCode);
        }
    }

    public boolean checkFirstLogged(final long lSessionId) {
    	// Fixes the parent's second argument at 2, the same value setSessionLog passes, so tutor
    	// callers supply only the session id.
    	return super.checkFirstLogged(lSessionId, 2);
    }
    
    
    public void setSessionLog(final long lSessionId) {
    	super.setSessionLog(lSessionId, 2);
    }
    
    public long getNewExerciseAnswersCountsForSession(final long lSessionId) {
    	// Every tutor-side exercise count in this class passes true to the parent counter; only
    	// the session or activity varies.
    	return super.getNewExerciseAnswersCountForSession(lSessionId, true);
    }
    
    public long[] getNewExerciseAnswersCountsForSessions(final SessionObject[] aSessionObject) {
    	// Objects are reduced to ids with the inherited helper, so this overload and the id-array
    	// overload share one counting path.
    	long[] aSessionId = getIdsForSessions(aSessionObject);

    	return getNewExerciseAnswersCountsForSessions(aSessionId);
    }

    
    protected long[] getNewExerciseAnswersCountsForSessions(final long[] aSessionId) {
    	
    	// The returned array comes straight from the parent, with the tutor flag fixed at true.
    	return super.getNewExerciseAnswersCountsForSessions(aSessionId, true);
    }

    public long getNewExerciseAnswersCountsForActivity(final ActivityObject oActivity) {
    	// Same fixed true flag as the session variants, applied to a single activity object.
    	long lCount = super.getNewExerciseAnswersCountForActivity(oActivity, true);
    	
        return lCount;
    }
    

    
    /** --------------------------------------------------------------
     * @return Retourne un tableau d'oData (sessions) auquel l'utilisateur
     *         courant est tuteur ou null
     * --------------------------------------------------------------
     */
    public SessionObject[] getMySessions() {
        // Result is cached per tutor: the key pairs ARRAY_SESSIONS_AS_TUTOR with the current user
        // id in LOGIN_CACHE, so another tutor never reads this list.
        SessionObject[] aSessionObject = null;
        // cache denomination
        CacheKey oCacheKey = new CacheKey(new long[] { ARRAY_SESSIONS_AS_TUTOR,
                                                       m_lCurrentUserId });
        aSessionObject = (SessionObject[]) getObjectFromCache(LOGIN_CACHE, oCacheKey);
        // Only a cache miss reaches the managers; a cached empty array counts as a hit and is
        // returned as is.
        if (aSessionObject == null) {
            try {
                // récupère les sessions
                m_oSessionManager = getSessionManager();
                aSessionObject = getMySessionsOpened();
                // getMySessionsOpened returns null both when nothing is open and on error, so null
                // is replaced by an empty array; that way "no sessions" is cached and not queried
                // again on every call.
                if (aSessionObject == null) {
                    aSessionObject = new SessionObject[0];
                }
                // trie les sessions ouvertes
                aSessionObject = sortSessions(aSessionObject);

                // mettre en cache
                setObjectInCache(LOGIN_CACHE, oCacheKey, aSessionObject);
        	} catch(Exception ex) {
                // On failure the caller gets null, which differs from the empty array for "no
                // sessions". Nothing is stored, and cancelUpdateInCache is called on the key
                // before returning.
                aSessionObject = null;
                m_oLogger.error("Error in getMySessions() : ", ex);
                cancelUpdateInCache(LOGIN_CACHE, oCacheKey);
            }		
        }
        return aSessionObject;
    }
    

   /** ----------------------------------------------------------------
     * Retourne un tableau de sessions (vers) de session ouverte 
     * en tant que tuteur 
     * @return Retourne un tableau de sessions (vers) de session ouverte 
     * ----------------------------------------------------------------
     */
    private SessionObject[] getMySessionsOpened() {

        // Works in two queries: distinct tutor-session rows of this tutor in domain 1 give the
        // session ids, then those sessions are loaded and every one whose status starts with
        // "terminated" is dropped. Returns null, not an empty array, when no session survives.
        SessionObject[] aSessionObject = null;

    	// Any exception from either manager or from getSessionStatus ends in the catch below, so a
    	// partial list is never returned.
    	try {
        	m_oTutorSessionManager = getTutorSessionManager();
    		// recherche toutes les sessions
            String sWhere = new StringBuffer("tutorid=")
                .append(m_lCurrentUserId)
                .append(" AND domainid=")
                .append(1L)
                .toString();            
            SessionObject[] aSessionObjectTemp = null;
            TutorSessionObject[] oTutorSessionObject = null;
            // récupère les tutorsession du tuteur en cours
            oTutorSessionObject = 
                m_oTutorSessionManager.getDistinctTutorSessions(
                        sWhere, "", 1, -1, true);
            // existe-t-il au moins une session
            if (oTutorSessionObject!= null && oTutorSessionObject.length>0) {
    			// Example: three tutor-session rows for sessions 4, 7 and 9 give aSessionId {4, 7,
    			// 9}, which getWhereIn turns into a condition on the sessionid column for the
    			// second query.
    			long[] aSessionId = new long[oTutorSessionObject.length];
    			// construction du tableau des ids sessions
    			for (int i=0; i<oTutorSessionObject.length; i++) {
    				aSessionId[i] = oTutorSessionObject[i].getSessionId();
    			}
                // Only reached when at least one tutor-session row exists, so getWhereIn never
                // receives an empty array from this method.
                String sWhereSessionId = getWhereIn(aSessionId, "sessionid");
                sWhere = new StringBuffer(" domainid=")
                    .append(1L).append(" AND ")
                    .append(sWhereSessionId).toString();            
                m_oSessionManager = getSessionManager();
                // Rows come back ordered by start date and then name; the filter below keeps that
                // order, and getMySessions then passes the result through sortSessions.
                aSessionObjectTemp = m_oSessionManager.getSessions(sWhere,
                        "startdate ASC, name ASC", 1, -1);
        	}
            String[] aString = null;
        	Vector vSessionTemp = new Vector(10);
            // filtre les sessions ouvertes
            if (aSessionObjectTemp != null && aSessionObjectTemp.length>0) {
            	for (int i=0; i<aSessionObjectTemp.length; i++) {
            		// Only the first element of the status array is compared, and it must equal
            		// the exact string "terminated" for the session to be skipped.
            		aString = getSessionStatus(aSessionObjectTemp[i]);
            		if (!aString[0].equals("terminated")) {
            			vSessionTemp.add(aSessionObjectTemp[i]);
            		}
            	}
            }
            // construction du tableau de sessions
            if (vSessionTemp!=null && vSessionTemp.size()>0) {
            	// The array is built only when the Vector holds something, which is why an
            	// all-terminated or empty result leaves aSessionObject null.
            	aSessionObject = new SessionObject[vSessionTemp.size()];
                for (int i=0; i<vSessionTemp.size(); i++) {
                	aSessionObject[i] = (SessionObject) vSessionTemp.elementAt(i);
                }
            }
    	} catch (Exception ex) {
            // No cache is involved at this level; the caller decides whether to store the result.
            aSessionObject = null;
            m_oLogger.error("Error in getMySessionsOpened() ", ex);
        }

        return aSessionObject;
    }



    /** --------------------------------------------------------------
     * Retourne les activités du tuteur en cours sur une session
     * @param lSessionId
     * @return Retourne un tableau d'activitéObject auquel est tuteur
     *         l'utilisateur courant ou null
     * --------------------------------------------------------------
     */
    public ActivityObject[] getMyActivities(final long lSessionId) {
        // Delegates to the parent's per-session activity lookup; no tutor filter is added here.
        return super.getActivitiesForSession(lSessionId);
    }
    
    
    protected long[] getMyActivitiesId(final long lSessionId) {
        // Id-only variant of getMyActivities, also answered entirely by the parent.
        return super.getActivitiesForSessionId(lSessionId);
    }
    
    /** --------------------------------------------------------------
     * @param lSessionId identifiant d'une session
     * @return Retourne le nombre de nouveaux messages d'une session
     * --------------------------------------------------------------
     */
    public long getNewResponsesCountForSession(final long lSessionId) {
        // A single id is wrapped in a one-element array so the batch query serves both cases.
        long[] aSessionId = new long[1];
        aSessionId[0] = lSessionId;

        long[] aResponsesCounts = getNewResponsesCountsForSessions(aSessionId);
 
        // Index 0 is read on the assumption that results line up with the input ids; a null batch
        // result (error or no advice manager) is reported as 0, indistinguishable from no new
        // responses.
        return aResponsesCounts != null ? aResponsesCounts[0] : 0;
    }

    public long[] getNewResponsesCountsForSessions(
    		final SessionObject[] aSessionObject) {
    	// Objects are converted to ids before the batch query, as in the exercise-count overload.
    	long[] aSessionId = getIdsForSessions(aSessionObject);
    	
    	return getNewResponsesCountsForSessions(aSessionId);
    }
    

    /** --------------------------------------------------------------
     * @param aSessionId identifiants des sessions
     * @return Retourne le nombre de nouveaux messages internes par session
     * --------------------------------------------------------------
     */
    protected long[] getNewResponsesCountsForSessions(
                final long[] aSessionId) {
        // Stays null when getAdviceManager yields null, so callers must handle a null array as
        // well as an exception path.
        long[] lCount = null;

        try {
            m_oAdviceManager = getAdviceManager();
            // recherche les messages externes et internes pour les tuteurs
            if (m_oAdviceManager != null) {
            	// The count is asked for the current tutor across all given sessions in one call,
            	// with the fixed value 1L as last argument.
            	lCount = m_oAdviceManager.getNewResponsesCountsBySessions(
            			m_lCurrentUserId, aSessionId, 1L);
            }
        } catch (Exception ex) {
            lCount = null;
            m_oLogger.error("Error in getNewResponsesCountsBySessions()",  ex);
        }

        return lCount;
    }
    
    
    /** --------------------------------------------------------------
     * @return Retourne le nombre de stagiaires non connectés
     * pour une session
     * --------------------------------------------------------------
     */
    public long getNotConnectedTraineesCountForSession(final long lSessionId) {
        // The count is the number of distinct trainee ids holding an alert; example: alerts for
        // trainees 5, 5 and 8 give a table of size 2.
        long lNotConnectedTrainees = 0;
        Hashtable hNotConnectedTrainees = getNotConnectedTraineesForSession(lSessionId);
        if (hNotConnectedTrainees!=null) {
            lNotConnectedTrainees = hNotConnectedTrainees.size();
        }
        return lNotConnectedTrainees;
    }

    
    /** --------------------------------------------------------------
     * @return Retourne la liste des stagiaires non connectés
     * pour une session
     * --------------------------------------------------------------
     */
    private Hashtable getNotConnectedTraineesForSession(final long lSessionid) {
        // Builds a table of trainee ids having tutor alerts for this tutor in one session, each id
        // mapped to itself. The cache key holds the code and session id only, in SESSION_CACHE. On
        // a miss the table is created before the try block and stored after it, so this method
        // never returns null.
        Hashtable hNotConnectedTrainees = null;
        // cache denomination
        CacheKey oCacheKey = new CacheKey(new long[] { 
                        TABLE_NOTCONNECTED_BY_SESSION, lSessionid });
        hNotConnectedTrainees = (Hashtable) getObjectFromCache(
                        SESSION_CACHE, oCacheKey);
        if (hNotConnectedTrainees == null) {
            // Created before the query so that an exception still leaves a usable, possibly
            // partial, table for callers.
            hNotConnectedTrainees = new Hashtable(10);
        	try{
	        	m_oTutorSessionManager = getTutorSessionManager();
	            // The filter combines the current tutor, the requested session and domain 1, so
	            // alerts raised for other tutors are not counted.
	            String sWhere = new StringBuffer("tutorid=").append(
	                		m_lCurrentUserId).append(" and sessionid=").append(lSessionid).append(
	                		" and domainid=").append(1L).toString();            
	            TutorAlertObject[] aTutorAlerts = null;
		        aTutorAlerts = m_oTutorSessionManager.getTutorAlerts(
		                				sWhere, null, 1, -1);
	            if (aTutorAlerts!= null && aTutorAlerts.length>0) {
	            	long lTraineeid=0;
	            	Long oTraineeid = null;
	            	for (int i=0; i<aTutorAlerts.length; i++) {
	            		lTraineeid = aTutorAlerts[i].getTraineeid();
	            		oTraineeid = new Long(lTraineeid);
	            		// Several alerts for the same trainee collapse into one entry; example:
	            		// trainee ids 5, 8, 5 give the keys {5, 8}.
	            		if (hNotConnectedTrainees.get(oTraineeid)==null) {
	            			hNotConnectedTrainees.put(oTraineeid, oTraineeid);
	            		}
	            	}
	            }
	        } catch(Exception ex) {
	            m_oLogger.error("Error in getNotConnectedTraineesForSession() : ", ex);
	            // Logged and the pending update cancelled; the table is still written to the cache
	            // right after this block.
	            cancelUpdateInCache(SESSION_CACHE, oCacheKey);
	        }		
            // mettre en cache
        	setObjectInCache(SESSION_CACHE, oCacheKey, hNotConnectedTrainees);
        }
        return hNotConnectedTrainees;
    }

    
    /** --------------------------------------------------------------
     * @return Retourne true si l'utilisateur est tuteur de l'activité
     * --------------------------------------------------------------
     */
    public boolean isTutoredActivity(final long lActivityId, final long lSessionId) {
    	// The current user counts as tutor either when listed among the activity's tutors or,
    	// failing that, among the session's tutors; any exception leaves the answer false.
    	boolean bIsTutorActivity = false;
    	
    	try {
	    	UserValue[] aUserValue = null;
	    	long[] aUserId = null;
	    	
	    	if (!bIsTutorActivity) {
	    		// Activity-level tutors are checked first; example: tutors {12, 15} and current
	    		// user 15 return true without the session lookup.
	    		aUserValue = getTutorsForActivity(lActivityId);
	    		aUserId = getIdsForUsers(aUserValue);
	    		bIsTutorActivity = isListContainsId(m_lCurrentUserId, aUserId);
	    	}
			// vérification activité non tutorée mais session tutorée
			if (!bIsTutorActivity) {
		       	// Fallback for activities with no tutor of their own: a tutor attached to the
		       	// whole session is treated as tutor of each of its activities.
		       	aUserValue = getTutorsForSession(lSessionId);
	    		aUserId = getIdsForUsers(aUserValue);
				bIsTutorActivity = isListContainsId(m_lCurrentUserId, aUserId);
			}
    	} catch(Exception ex) {
    		m_oLogger.error("Error in isTutoredActivity() ", ex);
    	}	
    	
    	return bIsTutorActivity;
    }


    /** --------------------------------------------------------------
     * @return Retourne la liste des users liés à une activité
     * --------------------------------------------------------------
     */
    public UserValue[] getTutoredUsers(final long lSessionid, final long lActivityid) {
        // Reads the "users" entry of the activity-level table; null when getTutored failed or
        // found no tutor-session manager.
        UserValue[] aUserValue = null;
        Hashtable hTutored = getTutored(lSessionid, lActivityid);
        if (hTutored!=null) {
            aUserValue = (UserValue[]) hTutored.get("users");
        }

        return aUserValue;
    }
    
    /** --------------------------------------------------------------
     * @return Retourne la liste des groups liés à une activité
     * --------------------------------------------------------------
     */
    public GroupValue[] getTutoredGroups(final long lSessionid, final long lActivityid) {
        // Same table as getTutoredUsers, reading the "groups" entry instead.
        GroupValue[] aGroupValue = null;
        Hashtable hTutored = getTutored(lSessionid, lActivityid);
        if (hTutored!=null) {
            aGroupValue = (GroupValue[]) hTutored.get("groups");
        }

        return aGroupValue;
    }
    
    /** -------------------------------------------------------------------------
     * @return Hashtable contenant les UserValue (users) et 
     * les GroupValue (groups) rattaché(e)s à l'activité
     * -------------------------------------------------------------------------
     */
    protected Hashtable getTutored(final long lSessionid, final long lActivityid) {
        // Finds who the current tutor follows in one activity and returns a table with "users"
        // (UserValue[]) and "groups" (GroupValue[]). Either array may be empty. The table itself
        // is null when no manager is available or on error, and that null is also written to the
        // cache.
        Hashtable hTutored = null;
        // cache denomination
        CacheKey oCacheKey = new CacheKey(new long[] { 
                        TABLE_TUTORED_BY_ACTIVITY, lActivityid });
        // The key holds the code and the activity id only, in SESSION_CACHE; the session id and
        // current user do not take part in it.
        hTutored = (Hashtable) getObjectFromCache(SESSION_CACHE,
                oCacheKey);
        if (hTutored == null) {
        	try {
	        	m_oTutorSessionManager = getTutorSessionManager();
	        	// Without a tutor-session manager nothing is built and hTutored stays null.
	        	if (m_oTutorSessionManager!=null) {
	            	TutorSessionObject[] aTutorSessionObject = null;
				    // récupère Tutored
				    // recherche d'abord si l'activité a été tuteuré
	            	Vector vUserId = new Vector(10);
	            	Vector vGroupId = new Vector(10);
	            	Long oUserId = null;
	                // First query: tutor-session rows of this tutor bound to this exact session
	                // and activity; any row means the activity has its own tutoring.
	                StringBuffer sbWhere = 
	                    new StringBuffer("sessionid =").append(lSessionid);
	                sbWhere.append(" AND tutorid=").append(m_lCurrentUserId);
	                sbWhere.append(" AND activityid=").append(lActivityid);
	
	                aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(
	                                        sbWhere.toString(), null, 1, -1);
	                
	                // cas où l'activité est tutorée
	                if (aTutorSessionObject!=null && aTutorSessionObject.length>=1) {
	                    // récupère les Userids et GroupIds des personnes associées à l'activité
	                	m_oSessionManager = getSessionManager();
	                    // Activity tutored: everyone enrolled on this session and activity is
	                    // followed, whatever tutor-session rows exist; each row's user type
	                    // decides between the user and group lists.
	                    sbWhere = new StringBuffer("sessionid=").append(lSessionid);
	                    sbWhere.append(" AND activityid=").append(lActivityid);
	                    UserSessionObject[] aUserSessionObjects = null;
	                    aUserSessionObjects = m_oSessionManager.getUserSessions(sbWhere.toString(),
	                                                    null, 1, -1);
	                    if (aUserSessionObjects != null && aUserSessionObjects.length>0) {
	                        for (int j=0; j<aUserSessionObjects.length; j++) {
	                        	// construction du vector des Ids users (type 2) et groups (type 1)
	                            if (aUserSessionObjects[j].getUserType() == ConstantsFoundation.USER_TYPE) {
                            		// Vector.contains keeps only the first occurrence; example:
                            		// rows user 3, group 10, user 3 give users [3] and groups
                            		// [10].
                            		oUserId = new Long(aUserSessionObjects[j].getUserId());
                    				if (!vUserId.contains(oUserId)) {
                    					vUserId.add(oUserId);
                    				}
	                            } else if (aUserSessionObjects[j].getUserType() == ConstantsFoundation.GROUP_TYPE) {
	                                // Group rows carry the group id in getUserId, so the same
	                                // field feeds both lists and only the type tells them apart.
	                                oUserId = new Long(aUserSessionObjects[j].getUserId());
                    				if (!vGroupId.contains(oUserId)) {
                    					vGroupId.add(oUserId);
                    				}
	                            }
	                        }
	                    }
	                } else { 
	                	// sinon l'activité n'a pas été tutoré, les TutorSessions sont
	                	// donc positionnés sur la session
	                	sbWhere = new StringBuffer("sessionid=").append(lSessionid);
	                    // Activity not tutored: fall back to this tutor's rows on the whole
	                    // session, where each row names either a user or a group.
	                    sbWhere.append(" AND tutorid=").append(m_lCurrentUserId);
	                    aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(),
                                									 null, 1, -1);
	                    if (aTutorSessionObject!=null) {
		                	// construction du vector des Ids users et groups
		                    for (int i=0; i<aTutorSessionObject.length; i++) {
		                        // A positive user id wins; the group id is only looked at when the
		                        // user id is 0 or less, and rows with neither are skipped.
		                        if (aTutorSessionObject[i].getUserId()>0) {
	                        		oUserId = new Long(aTutorSessionObject[i].getUserId());
		            				if (!vUserId.contains(oUserId)) {
	            	                    vUserId.add(oUserId);
		            				}
		                        } else if (aTutorSessionObject[i].getGroupId()>0) {
		                          	oUserId = new Long(aTutorSessionObject[i].getGroupId());
		            				if (!vGroupId.contains(oUserId)) {
	    	                            vGroupId.add(oUserId);
		            				}
		                        }
		                    }
	                    }
	                }
	
	            	// construction des tableaux de user et de groups
	            	UserValue[] aUserValue = new UserValue[vUserId.size()];
					// Ids are resolved one by one through getUser, in first-seen order, so the
					// arrays follow the order of the source rows.
					UserValue oUserValue = null;
	                for (int i=0; i<vUserId.size(); i++) {
	                	oUserId = (Long)vUserId.elementAt(i);
	                	oUserValue = getUser(oUserId);
	                	aUserValue[i] = oUserValue;
	                }
	            	GroupValue[] aGroupValue = new GroupValue[vGroupId.size()];
					GroupValue oGroupValue = null;
	                for (int i=0; i<vGroupId.size(); i++) {
	                	oUserId = (Long)vGroupId.elementAt(i);
	                	// Same per-id resolution for groups through getGroup.
	                	oGroupValue = getGroup(oUserId);
	                	aGroupValue[i] = oGroupValue;
	                }
	                // Both keys are always present in a table that gets built, so callers can cast
	                // the entries without checking that they exist.
	                hTutored = new Hashtable(2);
	                hTutored.put("users", aUserValue);
	                hTutored.put("groups", aGroupValue);
	        	}
	        } catch(Exception ex) {
	        	// An exception discards any partial lists, so callers see null rather than half a
	        	// result.
	        	hTutored = null;
	        	m_oLogger.error("Error in getTutored() ", ex);
	        }
	        // mettre en cache
	        setObjectInCache(SESSION_CACHE, oCacheKey, hTutored);
        }
        
        return hTutored;
    }


    /** --------------------------------------------------------------
     * @return Retourne la liste des users liés à une session
     * --------------------------------------------------------------
     */
    public UserValue[] getTutoredUsers(final long lSessionid) {
        UserValue[] aUserValue = null;
        // Session-level variant; reads the "users" entry of the table from getTutored(long).
        Hashtable hTutored = getTutored(lSessionid);
        if (hTutored!=null) {
            aUserValue = (UserValue[]) hTutored.get("users");
        }

        return aUserValue;
    }

    /** --------------------------------------------------------------
     * @return Retourne la liste des groups liés à une session
     * --------------------------------------------------------------
     */
    public GroupValue[] getTutoredGroups(final long lSessionid) {
        GroupValue[] aGroupValue = null;
        // Session-level variant; reads the "groups" entry, also used by getForumsForSession to
        // pick private forums.
        Hashtable hTutored = getTutored(lSessionid);
        if (hTutored!=null) {
            aGroupValue = (GroupValue[]) hTutored.get("groups");
        }

        return aGroupValue;
    }
    
    
    /** -------------------------------------------------------------------------
     * @return Hashtable contenant les UserValue (users) et 
     * les GroupValue (groups) rattaché(e)s à la session
     * -------------------------------------------------------------------------
     */
    public Hashtable getTutored(final long lSessionid) {
        // Session-wide counterpart of the activity version, returning the same "users"/"groups"
        // table shape. Its cache key holds the code, session id and current user id in
        // LOGIN_CACHE, so each tutor gets their own entry.
        Hashtable hTutored = null;
        // cache denomination
        CacheKey oCacheKey = new CacheKey(new long[] { 
                        TABLE_TUTORED_BY_SESSION, lSessionid, m_lCurrentUserId });
        hTutored = (Hashtable) getObjectFromCache(LOGIN_CACHE, oCacheKey);
        if (hTutored == null) {
        	try {
	        	m_oTutorSessionManager = getTutorSessionManager();
	        	// As in the activity version, a missing manager leaves hTutored null, and that
	        	// null is cached below.
	        	if (m_oTutorSessionManager!=null) {
	            	TutorSessionObject[] aTutorSessionObject = null;
				    // récupère Tutored
				    // recherche d'abord si la session a été tuteurée
	            	Vector vUserId = new Vector(10);
	            	Vector vGroupId = new Vector(10);
	            	Long oUserId = null;
	                StringBuffer sbWhere = 
	                    new StringBuffer("sessionid =").append(lSessionid);
	                    sbWhere.append(" AND tutorid=").append(m_lCurrentUserId);
	                // Any tutor-session row of this tutor on the session counts as tutoring the
	                // session.
	                aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(), 
	                                        null, 1, -1);
	                // cas où la session est tutorée
	                if (aTutorSessionObject!=null && aTutorSessionObject.length>=1) {
	                    // récupère les Userids et GroupIds des personnes associées à la session
	                	m_oSessionManager = getSessionManager();
	                    sbWhere = new StringBuffer("sessionid=").append(lSessionid);
	                    UserSessionObject[] aUserSessionObjects = null;
	                    // Session tutored: every user-session row of the session is read, with no
	                    // activity filter, so people enrolled on any of its activities are
	                    // included.
	                    aUserSessionObjects = m_oSessionManager.getUserSessions(sbWhere.toString(),
	                                                    null, 1, -1);
	                    if (aUserSessionObjects != null && aUserSessionObjects.length>0) {
	                        for (int j=0; j<aUserSessionObjects.length; j++) {
	                            // type 2 : users, type 1 : groups
	                            if (aUserSessionObjects[j].getUserType() == ConstantsFoundation.USER_TYPE) {
                            		// Deduplication in first-seen order works as in the activity
                            		// version; for group rows getUserId again carries the group
                            		// id.
                            		oUserId = new Long(aUserSessionObjects[j].getUserId());
                    				if (!vUserId.contains(oUserId)) {
                    					vUserId.add(oUserId);
                    				}
	                            } else if (aUserSessionObjects[j].getUserType() == ConstantsFoundation.GROUP_TYPE) {
	                                oUserId = new Long(aUserSessionObjects[j].getUserId());
                    				if (!vGroupId.contains(oUserId)) {
                    					vGroupId.add(oUserId);
                    				}
	                            }
	                        }
	                    }
	                } else { 
	                	// sinon, nouvelle recherche des TutorSessions du tuteur
	                	// sur la session
	                	sbWhere = new StringBuffer("sessionid=").append(lSessionid);
	                    sbWhere.append(" AND tutorid=").append(m_lCurrentUserId);
	                    // Fallback lists this tutor's rows on the session and takes each row's
	                    // user id, or its group id when the user id is not positive.
	                    aTutorSessionObject = m_oTutorSessionManager.getTutorSessions(sbWhere.toString(),
                                									 null, 
	                                                                 1, -1);
	                    if (aTutorSessionObject!=null) {
		                    for (int i=0; i<aTutorSessionObject.length; i++) {
		                        if (aTutorSessionObject[i].getUserId()>0) {
	                        		oUserId = new Long(aTutorSessionObject[i].getUserId());
		            				if (!vUserId.contains(oUserId)) {
	            	                    vUserId.add(oUserId);
		            				}
		                        } else if (aTutorSessionObject[i].getGroupId()>0) {
		                          	oUserId = new Long(aTutorSessionObject[i].getGroupId());
		            				if (!vGroupId.contains(oUserId)) {
	    	                            vGroupId.add(oUserId);
		            				}
		                        }
		                    }
	                    }
	                }
	
	            	// construction des tableaux de user et de groups
	            	UserValue[] aUserValue = new UserValue[vUserId.size()];
					UserValue oUserValue = null;
	                for (int i=0; i<vUserId.size(); i++) {
	                	oUserId = (Long)vUserId.elementAt(i);
	                	oUserValue = getUser(oUserId);
	                	aUserValue[i] = oUserValue;
	                }
	            	GroupValue[] aGroupValue = new GroupValue[vGroupId.size()];
					GroupValue oGroupValue = null;
	                for (int i=0; i<vGroupId.size(); i++) {
	                	oUserId = (Long)vGroupId.elementAt(i);
	                	oGroupValue = getGroup(oUserId);
	                	aGroupValue[i] = oGroupValue;
	                }
	                hTutored = new Hashtable(2);
	                hTutored.put("users", aUserValue);
	                hTutored.put("groups", aGroupValue);
	        	}
        	} catch(Exception ex) {
        		// An exception discards partial lists, so null is cached and returned.
        		hTutored = null;
        		m_oLogger.error("Error in getTutored() ", ex);
        	}
	        // mettre en cache
	        setObjectInCache(LOGIN_CACHE, oCacheKey, hTutored);
        }
        
        return hTutored;
    }

    
    /** --------------------------------------------------------------
     * @return Retourne la liste des forums liés à une activité
     * --------------------------------------------------------------
     */
    public ForumObject[] getForumsForActivity(
    			final long lActivityId, final long lSessionId) {
        // Yields zero or one forum: only the entry stored under group id 0 in the map from
        // getForumsByGroupsForActivity.
        ForumObject[] aForumObject = null;
        Vector vForumObject = new Vector(10);
        ForumObject oForumObject = null;

        // récupère les forums par groupes liés à l'activité
        Hashtable hForumsByGroups = 
            getForumsByGroupsForActivity(lActivityId);
        // récupère le forum public (groupe 0)
        if (vForumObject.size()==0) {
            // The map is read with a Long key of 0; a map without that key gives an empty array.
            oForumObject = (ForumObject) hForumsByGroups.get(new Long(0));
            if (oForumObject != null) {
                vForumObject.add(oForumObject);
            }
        }
        // construction du tableau des forums
        aForumObject = new ForumObject[vForumObject.size()];
        for (int i=0; i<vForumObject.size(); i++) {
            aForumObject[i] = (ForumObject) vForumObject.elementAt(i);
        }
        
        return aForumObject;
    }


    /** --------------------------------------------------------------
     * @return Retourne la liste des forums liés à une session
     * --------------------------------------------------------------
     */
    public ForumObject[] getForumsForSession(final long lSessionId) {
        // Result order is the public forum (group id 0) first, then one forum per tutored group of
        // the session that has an entry in the map.
        ForumObject[] aForumObject = null;
        Vector vForumObject = new Vector(10);
        ForumObject oForumObject = null;

        // récupère les forums par groupes liés à la session
        Hashtable hForumsByGroups = 
            getForumsByGroupsForSession(lSessionId);
        // récupérer les forums publiques liés à la session
        oForumObject = (ForumObject) hForumsByGroups.get(new Long(0));
        if (oForumObject != null) {
            vForumObject.add(oForumObject);
        }
        // récupérer les forums privés liés à la session
        GroupValue[] aGroupValue = getTutoredGroups(lSessionId);
        if (aGroupValue!= null) {
            for (int i=0; i<aGroupValue.length; i++) {
                // Groups with no forum in the map are skipped, so the array can be shorter than
                // the group list.
                oForumObject = (ForumObject) hForumsByGroups.get(aGroupValue[i].getGroupId());
                if (oForumObject != null) {
                    vForumObject.add(oForumObject);
                }
            }
        }
        // construction du tableau des forums
        aForumObject = new ForumObject[vForumObject.size()];
        for (int i=0; i<vForumObject.size(); i++) {
            aForumObject[i] = (ForumObject) vForumObject.elementAt(i);
        }        
        return aForumObject;
    }

    
   public boolean hasConnected(final long lSessionId, final long lActivityId, 
           final long lUserId) {
        // A trainee counts as connected unless their id is a key of the alert table. Example:
        // table {5, 8} gives false for user 5 and true for user 6.
        boolean bConnected = false;
        // initialise le hashtable contenant les stagiaires non
        // connectées { userId, userId }
        Hashtable hNotConnectedTrainees = getNotConnectedTraineesForSession(lSessionId);
        // A null or empty alert table means no alerts, so every trainee is reported as connected.
        if (hNotConnectedTrainees!= null && !hNotConnectedTrainees.isEmpty()) {
            Object oObject = hNotConnectedTrainees.get(new Long(lUserId));
            if (oObject == null) {
            	bConnected = true;
            }
        } else {
        	bConnected = true;
        }
        
        return bConnected;
    }
    
    
   public int getAlertCountForGroup(final long lSessionId, final long lActivityId, 
           final long lGroupid) {
        // Counts the members of one group whose ids are keys of the session's alert table.
        // Example: members 5, 6 and 8 with table {5, 8} give 2.
        int iCount = 0;
        // initialise le hashtable contenant les stagiaires non
        // connectées { userId, userId }
        Hashtable hNotConnectedTrainees = getNotConnectedTraineesForSession(lSessionId);
        // With no alerts the group member list is not fetched at all and the count stays 0.
        if (hNotConnectedTrainees!= null && !hNotConnectedTrainees.isEmpty()) {
            UserValue[] aUserValue = getUsersFromGroup(lGroupid);
            if (aUserValue!=null) {
	            for (int i=0; i<aUserValue.length; i++) {
	                if (hNotConnectedTrainees.get(aUserValue[i].getId()) != null) {
	                	iCount++;
	                }
	            }
            }
        }
        
        return iCount;
    }
    

    /** --------------------------------------------------------------
     * @param lActivityId
     * @return le contentid du préquiz lié à une activité
     * --------------------------------------------------------------
     */
    public Long getPrelQuizContentId(final long lActivityId) {
        // Result is cached application-wide, keyed by LONG_PREL_QUIZ_CONTENTID and the activity
        // id.
        Long LContentId = null;
        // cache denomination
        CacheKey oCacheKey = new CacheKey(new long[] { LONG_PREL_QUIZ_CONTENTID, lActivityId });
        LContentId = (Long) getObjectFromCache(APPLICATION_CACHE, oCacheKey);
        if (LContentId == null) {
        	try {
	            m_oExerciseManager = getExerciseManager();
	            if (m_oExerciseManager != null) {
	            	LContentId = m_oExerciseManager.prelQuizContentId(lActivityId);
	            	// A missing content id is stored as -1 so that "no prequiz" is cached too and
	            	// the exercise manager is not asked again.
	            	if (LContentId == null) {
	            		LContentId = new Long(-1);
	            	}
		            // Stored only when an exercise manager was available; with none, nothing is
		            // cached and null is returned.
		            setObjectInCache(APPLICATION_CACHE, oCacheKey, LContentId);
	            }
		    } catch(Exception ex) {
		        m_oLogger.error("Error in getPrelQuizContentId()", ex);
		        // On failure the pending update is cancelled and nothing is stored, so the next
		        // call queries again.
		        cancelUpdateInCache(APPLICATION_CACHE, oCacheKey);
		    }
        }
        // The -1 marker, fresh or read from the cache, is turned back into null, so callers only
        // ever see a real content id or null.
        if (LContentId != null && LContentId.longValue() == -1) {
            LContentId = null;
        }

        return LContentId;
    }

}
