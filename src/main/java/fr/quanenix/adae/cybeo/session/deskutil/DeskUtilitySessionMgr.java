/*
 * Serves session, user and group data to the desk layer, reading each value from an in-memory
 * cache before calling a remote session, user or group manager bean. Content statuses go into the
 * session cache, keyed per content and user. Users, groups' member lists and groups go into the
 * application cache. On a miss, one remote call is made and its result is stored under the same
 * key. Each method that makes a remote call gets its manager through the matching lazy
 * get...Manager method, which creates the bean once and reuses it. Remote exceptions are logged
 * rather than thrown.
 */
package fr.quanenix.adae.cybeo.session.deskutil;

import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.deskutil.DeskUtilityContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpSession;

/**
 * DeskUtilitySessionMgr
 */
public class DeskUtilitySessionMgr extends DeskUtilityContent implements Serializable {
    /**
     * Transient, so these are not serialized with the object; after deserialization they are null
     * and the matching get...Manager method recreates them on next use.
     */
    protected transient UserManager m_oUserManager = null;
    protected transient GroupManager m_oGroupManager = null;
    protected transient SessionManager m_oSessionManager = null;
    /**
     * Each of these codes is the first element of a cache key built here, keeping these entries
     * apart from keys with other leading codes; getKeyCodeName maps each code back to a readable
     * name.
     */
    protected static final int CACHED_USER                 = 8201;
    protected static final int CACHED_GROUP                = 8202;
    protected static final int TABLE_USERS_BY_GROUP        = 8203;
    protected static final int TABLE_STATUS_CHILDREN_BY_CA = 8204;
    protected static final int TABLE_STATUS_FOR_SCO = 8205;

    /**
     * Constructor
     *
     * @param oHttpSession
     */
    public DeskUtilitySessionMgr(HttpSession oHttpSession) {
        super(oHttpSession);
    }

    /**
     * Names only the codes defined in this class and passes any other code to the parent, so the
     * parent's own codes still get their names.
     */
    protected String getKeyCodeName(int iKeyCode) {
        switch( iKeyCode ) {
            case CACHED_USER : return "CACHED_USER";
            case CACHED_GROUP : return "CACHED_GROUP";
            case TABLE_USERS_BY_GROUP : return "TABLE_USERS_BY_GROUP";
            case TABLE_STATUS_CHILDREN_BY_CA : return "TABLE_STATUS_CHILDREN_BY_CA";
            case TABLE_STATUS_FOR_SCO : return "TABLE_STATUS_FOR_SCO";
        }
        return super.getKeyCodeName(iKeyCode);
    }

    /**
     * The status must be cached as user session and MUST be reset if the status change !
     *
     * @param oContentObject
     * @return int[]
     */
    public int[] getStatusForContent( ContentObjectAbs oContentObject, long lUserId ) {
        // Takes the id and type from the object and defers to the id-based overload, so both forms
        // share one cache entry per content and user.
        return getStatusForContent( oContentObject.getId(), oContentObject.getType(), lUserId );
    }

    /**
     * The key holds the content id, type and user, so each user's status is cached on its own.
     */
    public int[] getStatusForContent( long lContentId, int iContentType, long lUserId ) {
        int[] aStatus = null;
        CacheKey oCacheKey = new CacheKey(  new long[]{
            TABLE_STATUS_FOR_SCO, lContentId, iContentType, lUserId
        }  );
        // A hit returns the cached array, cast to int[], without any remote call.
        Object object = getObjectFromCache( SESSION_CACHE, oCacheKey );
        if( object == null ) {
            // The lazily created manager is kept in the field for later calls; if it cannot be
            // created, nothing is fetched or cached and null is returned.
            m_oSessionManager = getSessionManager();
            if( m_oSessionManager != null ) {
                try {
                    aStatus = m_oSessionManager.getContentStatus( lUserId, lContentId,
                                                                  iContentType, 1L );
                } catch( Exception ex ) {
                    m_oLogger.error(  "Error in getStatusForContent() ", ex );
                }
            // Stores the result under the same key so the next call for this content, type and
            // user is served from the session cache.
            setObjectInCache( SESSION_CACHE, oCacheKey, aStatus );
            }
        } else {
            aStatus = (int[]) object;
        }
        return aStatus;
    }

    /**
     *
     * @param aContentObject
     * @param lUserId
     * @return int[][]
     */
    public int[][] getStatusForContent( ContentObjectAbs[] aContentObject, long lUserId ) {
        int[][] oContentStatus = ( int[][] ) null;

        // Null or empty input skips all work and the method returns null.
        if( aContentObject != null && aContentObject.length > 0 ) {
            boolean boFoundAll = true;
            int[] aStatus = null;

            oContentStatus = new int[aContentObject.length][];
            CacheKey oCacheKey = null;
            // Because boFoundAll is part of the loop condition, scanning stops at the first miss;
            // hits before that point are copied into the result by index.
            for( int i = 0; i < aContentObject.length && boFoundAll; i++ ) {
                oCacheKey = new CacheKey(  new long[]{
                     TABLE_STATUS_FOR_SCO, aContentObject[ i ].getId(), aContentObject[ i ].getType(), lUserId
                }  );
                aStatus = ( int[] ) getObjectFromCache( SESSION_CACHE, oCacheKey );
                if( aStatus == null ) {
                    boFoundAll = false; // Plutot de mettre à null les éléments à null !!
                } else {
                    oContentStatus[ i ] = aStatus;
                }
            }

            // One miss is enough to refetch the whole batch in a single remote call, whose result
            // replaces the partly filled array. Example: with three objects where only the third
            // is uncached, all three statuses are requested and all three keys are rewritten.
            if( !boFoundAll ) {
                try {
                    m_oSessionManager = getSessionManager();
                    if( m_oSessionManager != null ) {
                        oContentStatus = m_oSessionManager.getContentStatus( lUserId, aContentObject,
                                                                             1L );

                        // The returned array is read by the input's indexes, and each entry is
                        // stored under the same per-object key the single-object overload builds,
                        // so either method can serve values cached by the other.
                        for( int i = 0; i < aContentObject.length; i++ ) {
                            oCacheKey = new CacheKey(  new long[]{
                                 TABLE_STATUS_FOR_SCO, aContentObject[ i ].getId(), aContentObject[ i ].getType(), lUserId
                            }  );
                            setObjectInCache( SESSION_CACHE, oCacheKey, oContentStatus[ i ] );
                        }
                    }
                } catch( Exception ex ) {
                    // If the batch call throws, the partly filled array from the scan is returned,
                    // holding null at the first missing index and at every later one.
                    m_oLogger.error( "Error in getStatusForContent() ", ex );
                }
            }
        }
        return oContentStatus;
    }

    /**
     *
     * @param lContentId
     * @return int[][]
     */
    public int[][] getStatusChildrenForCA( long lContentId, long lUserId ) {
        // Passes the fixed values 99 and 2 as subject id and subject type to the four-argument
        // overload.
        return getStatusChildrenForCA( lContentId,
                                       99L,
                                       2,
                                       lUserId );
    }

    public int[][] getStatusChildrenForCA( long lContentId, long lSubjectId, int iSubjectType, long lUserId ) {
        int[][] aStatus = ( int[][] ) null;
        // The key holds the content id, subject, subject type and user, so each combination is
        // cached on its own.
        CacheKey oCacheKey = new CacheKey(  new long[]{
             TABLE_STATUS_CHILDREN_BY_CA, lContentId, lSubjectId, iSubjectType, lUserId
        }  );
        Object object = getObjectFromCache( SESSION_CACHE, oCacheKey );
        if( object != null ) {
             aStatus = ( int[][] ) object;
        } else {
            // On a miss, the children of the content for this subject are listed first, and their
            // statuses are fetched in one batch call for the given user.
            ContentObjectAbs[] aChildren = getChildrenForCA( lContentId, lSubjectId, iSubjectType );
            m_oSessionManager = getSessionManager();

            if( m_oSessionManager != null ) {
                try {
                    aStatus = m_oSessionManager.getContentStatus( lUserId, aChildren,
                                                                  1L );
                } catch( Exception ex ) {
                    m_oLogger.error( "Error in getStatusChildrenForCA", ex );
                }
                // A null result, including one left by an exception, becomes an empty array. That
                // array is cached, so later hits return non-null. Without a manager nothing is
                // cached and null is returned.
                if( aStatus == null ) {
                    aStatus = new int[0][0];
                }
                setObjectInCache( SESSION_CACHE, oCacheKey, aStatus );
            }
        }
        return aStatus;
    }

    /**
     *
     * @return UserValue
     */
    public UserValue getCurrentUser() {
        // m_lCurrentUserId is inherited; the current user goes through the same cache as any other
        // id.
        return getUser( m_lCurrentUserId );
    }

    /**
     *
     * @param lUserId
     * @return UserValue
     */
    public UserValue getUser( long lUserId ) {
        UserValue oUserValue = null;
        CacheKey oCacheKey = new CacheKey(  new long[]{
             CACHED_USER, lUserId
        }  );

        try {
            // Users are read from the application cache, keyed by CACHED_USER and the id, so the
            // entry is not tied to one user's session.
            oUserValue = ( UserValue ) getObjectFromCache( APPLICATION_CACHE, oCacheKey );

            if( oUserValue == null ) {
                m_oUserManager = getUserManager();
                oUserValue = m_oUserManager.getUser( new Long( lUserId ) );
                // Caches whatever the manager returned for this id, so the next lookup of the same
                // id needs no remote call.
                setObjectInCache( APPLICATION_CACHE, oCacheKey, oUserValue );
            }
        } catch( RemoteException ex ) {
            // On a RemoteException the key is passed to cancelUpdateInCache and null is returned;
            // other exception types are not caught here.
            oUserValue = null;
            m_oLogger.error( "Error in getUser() : ", ex );
            cancelUpdateInCache( APPLICATION_CACHE, oCacheKey );
        }
        return oUserValue;
    }

    /**
     *
     * @param alUsersId
     * @return UserValue[]
     */
    public UserValue[] getUsers( long[] alUsersId ) {
        UserValue[] aUserValue = null;
        // Null or empty input returns null rather than an empty array.
        if( ( alUsersId != null ) && ( alUsersId.length > 0 ) ) {
            try {
                // One slot per id, in input order; a failed lookup leaves null in its slot,
                // because getUser returns null rather than throwing.
                aUserValue = new UserValue[ alUsersId.length ];
                for( int i = 0; i < alUsersId.length; i++ ) {
                    aUserValue[ i ] = getUser( alUsersId[ i ] );
                }
            } catch( Exception ex ) {
                // Any exception escaping a single lookup drops the whole result to null.
                aUserValue = null;
                m_oLogger.error( "Error in getUsers() : ", ex );
            }
        }
        return aUserValue;
    }

    /**
     *
     * @param lGroupId
     * @return GroupValue
     */
    public GroupValue getGroup( long lGroupId ) {
        GroupValue oGroupValue = null;
        CacheKey oCacheKey = new CacheKey(  new long[]{
             CACHED_GROUP, lGroupId
        }  );

        try {
            // Same cache-then-fetch pattern as getUser, keyed by CACHED_GROUP and the group id in
            // the application cache.
            oGroupValue = ( GroupValue ) getObjectFromCache( APPLICATION_CACHE, oCacheKey );

            if( oGroupValue == null ) {
                m_oGroupManager = getGroupManager();
                oGroupValue = m_oGroupManager.getGroup( new Long( lGroupId ) );
                setObjectInCache( APPLICATION_CACHE, oCacheKey, oGroupValue );
            }
        } catch( RemoteException ex ) {
            oGroupValue = null;
            m_oLogger.error( "Error in getGroup() : ", ex );
            // On a RemoteException the key is passed to cancelUpdateInCache and null is returned.
            cancelUpdateInCache( APPLICATION_CACHE, oCacheKey );
        }
        return oGroupValue;
    }

    /**
     *
     * @param alGroupsId
     * @return GroupValue[]
     */
    public GroupValue[] getGroups( long[] alGroupsId ) {
        GroupValue[] aGroupValue = null;
        try {
            m_oGroupManager = getGroupManager();
            // Unlike getGroup, no cache is read or written; each call goes to the group manager
            // with the ids as given.
            aGroupValue = m_oGroupManager.getGroups( alGroupsId );
        } catch( RemoteException ex ) {
            aGroupValue = null;
            m_oLogger.error( "Error in getGroups() : ", ex );
        }
        return aGroupValue;
    }

    /**
     *
     * @param lGroupId
     * @return UserValue[]
     */
    public UserValue[] getUsersFromGroup( long lGroupId ) {
        UserValue[] aUserValue = null;
        CacheKey oCacheKey = new CacheKey(  new long[]{
             TABLE_USERS_BY_GROUP, lGroupId
        }  );

        try {
            // The member list is cached per group under TABLE_USERS_BY_GROUP in the application
            // cache.
            aUserValue = ( UserValue[] ) getObjectFromCache( APPLICATION_CACHE, oCacheKey );

            if( aUserValue == null ) {
                m_oGroupManager = getGroupManager();

                // The 1L and null arguments are passed unchanged to the manager on every fetch.
                aUserValue = m_oGroupManager.getGroupUsers( lGroupId, 1L, null );
                if( aUserValue == null ) {
                    // A null member list becomes an empty array, so a group with no members is
                    // cached too and not refetched.
                    aUserValue = new UserValue[ 0 ];
                }

                setObjectInCache( APPLICATION_CACHE, oCacheKey, aUserValue );

                UserValue oUserValue = null;
                CacheKey oCacheKeyUser = null;
                // Each member is also cached under its CACHED_USER key, so a later getUser for any
                // of them needs no remote call.
                for( int i = 0; i < aUserValue.length; i++ ) {
                    oUserValue = aUserValue[ i ];
                    oCacheKeyUser = new CacheKey(  new long[]{
                         CACHED_USER, oUserValue.getId()
                    }  );

                    setObjectInCache( APPLICATION_CACHE, oCacheKeyUser, oUserValue );
                }
            }
        } catch( RemoteException ex ) {
            aUserValue = null;
            m_oLogger.error( "Error in getUsersFromGroup() : ", ex );
            // On a RemoteException the list key is passed to cancelUpdateInCache; members already
            // cached in this loop keep their entries.
            cancelUpdateInCache( APPLICATION_CACHE, oCacheKey );
        }
        return aUserValue;
    }

    /**
     *
     * @param lGroupId
     * @return long[]
     */
    public long[] getUsersFromGroupId( long lGroupId ) {
        long[] aUserId = null;

        try {
            UserValue[] aUserValue = getUsersFromGroup( lGroupId );
            // Returns null, not an empty array, when the group has no members or the lookup fails;
            // otherwise the ids follow the member order of getUsersFromGroup.
            if( ( aUserValue != null ) && ( aUserValue.length > 0 ) ) {
                aUserId = new long[ aUserValue.length ];
                for( int i = 0; i < aUserValue.length; i++ ) {
                    aUserId[ i ] = aUserValue[ i ].getId();
                }
            }
        } catch( Exception ex ) {
            m_oLogger.error( "Error in getUsersFromGroupId() : ", ex );
        }

        return aUserId;
    }


    /**
     * getSessionManager
     *
     * @return SessionManager
     */
    protected SessionManager getSessionManager() {
        // Created once and reused. The home is looked up by its JNDI name through EJBUtils. The
        // home class is resolved only on first use and kept in a static field by the ternary
        // below.
        if( m_oSessionManager == null ) {
            try {
                SessionManagerHome oSessionManagerHome = null;

                oSessionManagerHome = ( SessionManagerHome ) EJBUtils.getHome(
                     "java:comp/env/ejb/SessionManager",
                     sessionManagerHomeClass == null ? sessionManagerHomeClass = classForName( "fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome" ) : sessionManagerHomeClass );

                if( oSessionManagerHome != null ) {
                    m_oSessionManager = oSessionManagerHome.create();
                }
            } catch( Throwable ex ) {
                // Any Throwable, including a class resolution error, is logged and the field stays
                // null, so the method returns null and the next call tries again.
                m_oLogger.error( new StringBuffer().append( "Couldn't create SessionManager : " ).append( ex.toString() ).toString() );
            }
        }
        return m_oSessionManager;
    }

    /**
     * getUserManager
     *
     * @return UserManager
     */
    protected UserManager getUserManager() {
        if( m_oUserManager == null ) {
            try {
                UserManagerHome oUserManagerHome = null;

                oUserManagerHome = ( UserManagerHome ) EJBUtils.getHome(
                     "java:comp/env/ejb/UserManager",
                     userManagerHomeClass == null ? userManagerHomeClass = classForName( "fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome" ) : userManagerHomeClass );

                if( oUserManagerHome != null ) {
                    // Same lazy pattern as getSessionManager; on failure null is returned and the
                    // next call retries.
                    m_oUserManager = oUserManagerHome.create();
                }
            } catch( Throwable ex ) {
                m_oLogger.error( new StringBuffer().append( "Couldn't create UserManager : " ).append( ex.toString() ).toString() );
            }
        }
        return m_oUserManager;
    }

    /**
     * getGroupManager
     *
     * @return GroupManager
     */
    protected GroupManager getGroupManager() {
        if( m_oGroupManager == null ) {
            try {
                GroupManagerHome oGroupManagerHome = null;

                oGroupManagerHome = ( GroupManagerHome ) EJBUtils.getHome(
                     "java:comp/env/ejb/GroupManager",
                     groupManagerHomeClass == null ? groupManagerHomeClass = classForName( "fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome" ) : groupManagerHomeClass );

                if( oGroupManagerHome != null ) {
                    // Same lazy pattern as getSessionManager; on failure null is returned and the
                    // next call retries.
                    m_oGroupManager = oGroupManagerHome.create();
                }
            } catch( Throwable ex ) {
                m_oLogger.error( new StringBuffer().append( "Couldn't create GroupManager : " ).append( ex.toString() ).toString() );
            }
        }
        return m_oGroupManager;
    }

    // Lazily resolved home interface classes
    static java.lang.Class sessionManagerHomeClass;

    /**
     * These static class fields are shared by all instances and stay null until a get...Manager
     * method first resolves its home class; later lookups reuse the stored class.
     */
    static java.lang.Class userManagerHomeClass;

    static java.lang.Class groupManagerHomeClass;

    // Synthetic methods 
    static java.lang.Class classForName( java.lang.String className ) {

        try {

            try {

                // Resolves the class by name; this is the only place a home class is loaded.
                return java.lang.Class.forName( className );

            } catch( java.lang.ClassNotFoundException _x ) {
                // initCause returns the error typed as Throwable, so it is thrown from here,
                // caught by the outer block and passed on unchanged.
                throw new java.lang.NoClassDefFoundError().initCause( _x );
            }
        } catch( java.lang.Throwable _t ) {
            // sneakyThrow never returns normally; writing throw in front lets this path end
            // without a return value.
            throw sneakyThrow( _t );
        }

    }

    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {

        // Because T is erased, the cast is unchecked and raises no ClassCastException, so the
        // original throwable, checked or not, is thrown unchanged without a throws clause on the
        // callers.
        throw ( T ) thrown;

    }
}
