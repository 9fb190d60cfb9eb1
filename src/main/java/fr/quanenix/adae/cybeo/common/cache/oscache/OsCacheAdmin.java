/*
 * Builds and owns the OSCache caches behind the cache managers: five shared caches at indices 0 to
 * 4, created in the constructor with default capacities and timeouts, and a sixth per-user cache,
 * index 5, created on first request and kept as an HttpSession attribute. Each shared cache gets
 * its own hit/miss and entry counting listeners unless the enable property turns them off, and
 * cache 2 also gets the listener that deletes resource files. OsCacheManager instances read the
 * cache, timeout and capacity arrays through the protected getters, while statistics and resets
 * read the counting listeners of the same index.
 */
package fr.quanenix.adae.cybeo.common.cache.oscache;

import com.opensymphony.oscache.base.AbstractCacheAdministrator;
import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.EntryRefreshPolicy;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;
import com.opensymphony.oscache.base.events.CacheEventListener;
import com.opensymphony.oscache.base.events.CacheMapAccessEventListener;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminAbs;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.cache.Statistic;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Properties;

import javax.servlet.http.HttpSession;

/**
 * La classe OsCacheAdmin détermine les différents caches.
 * 
 */
public class OsCacheAdmin extends AbstractCacheAdministrator implements
        CacheAdminAbs {
    /**
     * Property read through the base administrator; only the value false, in any letter case,
     * turns the counting listeners off.
     */
    protected static final String CACHE_ENTRY_EVENT_LISTENERS_ENABLE = "cache.event.listeners.enable";

    /**
     * Read by addListeners, so it must be settled before the constructor creates the caches.
     */
    private boolean m_boEnableDefaultListener = true; /*
                                                         * mettre à vrai pour
                                                         * permettre
                                                         * l'activation de la collecte
                                                         * des statistiques
                                                         */

    private static final String SESSION_OPTIMIZED_CACHE_MANAGER = "SESSION_OPTIMIZED_CACHE_MANAGER";

    /**
     * Static, so only the first instance built in this class loader reads the enable property;
     * later instances keep the default of true.
     */
    private static boolean m_isInitialized = false;

    /** Une minute. */
    protected static final int MINUTE = 60;
    /** Une heure. */
    protected static final int HOUR = 60 * MINUTE;

    /**
     * Le logger.
     */
    private final static transient Logger m_oLogger = new Logger(OsCacheAdmin.class);

    /** Le tableau des caches (le cache de session, d'indice 5, est stocké dans la session) */
    private Cache m_aCaches[] = new Cache[5];

    /** Le tableau des timeouts (à exprimer en secondes) */
    private int m_iTimeOut[] = new int[6];

    /** Le tableau des tailles maximales des caches */
    private int m_iMaxElements[] = new int[6];
    
    /** Le listener sur HitMiss */
    private CybeoAccessEventListener m_aMapAccessListener[] = new CybeoAccessEventListener[5];

    /** Le listener sur entrée */
    private CybeoEntryEventListener m_aEntryEventListener[] = new CybeoEntryEventListener[5];

    /** Le listener sur entrée pour les resources du site*/
    private ResourcesCacheEntryEventListener m_oResourcesCacheEntryEventListener = null;

    /** La stratégie de rafraichissement utilisée */
    private EntryRefreshPolicy m_oResourcesRefreshPolicy = null;

    /** Le tableau des listeners associés au cache */
    private CacheEventListener m_aListeners[] = null;

    /**
     * Le constructeur.
     */
    public OsCacheAdmin() {
        this(null);
    }

    public OsCacheAdmin(Properties oProperties) {
        super(oProperties);
        m_oLogger.info("Constructed OsCacheAdmin()");

        if (!m_isInitialized) {
            String sEnableDefaultListener = getProperty(CACHE_ENTRY_EVENT_LISTENERS_ENABLE);
            if ((sEnableDefaultListener != null)
                    && (sEnableDefaultListener.equalsIgnoreCase("false"))) {
                m_boEnableDefaultListener = false;
            }
            m_isInitialized = true;
        }

        // One listener of each kind per shared cache, so the counts for index i come only from
        // cache i; they must exist before createCache runs below.
        for (int i = 0; i < 5; i++) {
            m_aMapAccessListener[i] = new CybeoAccessEventListener();
        }

        for (int i = 0; i < 5; i++) {
            m_aEntryEventListener[i] = new CybeoEntryEventListener();
        }
        
        m_oResourcesCacheEntryEventListener = new ResourcesCacheEntryEventListener();

        // Déterminer les timeout par défaut de cache par défaut
        m_iTimeOut[0] = 30 * MINUTE;
        // Values are seconds: 30 * MINUTE is 1800 and 24 * HOUR is 86400; index 5 holds the
        // session cache timeout.
        m_iTimeOut[1] = 24 * HOUR;
        m_iTimeOut[2] = 30 * MINUTE;
        m_iTimeOut[3] = 30 * MINUTE;
        m_iTimeOut[4] = 30 * MINUTE;
        m_iTimeOut[5] = 15 * MINUTE;

        // Puis les tailles
        m_iMaxElements[0] = 3000;
        m_iMaxElements[1] = 5000;
        m_iMaxElements[2] = 200;
        m_iMaxElements[3] = 500;
        m_iMaxElements[4] = 6000;
        m_iMaxElements[5] = 50;

        // Construire les différents caches électroniques

        m_aCaches[0] = createCache(0, m_iMaxElements[0], true);

        m_aCaches[1] = createCache(1, m_iMaxElements[1], true);

        m_aCaches[2] = createCache(2, m_iMaxElements[2], true);

        m_aCaches[3] = createCache(3, m_iMaxElements[3], true);

        m_aCaches[4] = createCache(4, m_iMaxElements[4], true);

        // Puis la stratégie associée au rafraichissement des ressources
        m_oResourcesRefreshPolicy = new ResourcesRefreshPolicy();

    }

    /**
     * Releases the listeners of the five shared caches through the base class; session caches are
     * released one by one by destroySessionCache.
     */
    public void destroy() {
        for (int i = 0; i < 5; i++) {
            finalizeListeners(m_aCaches[i]);
        }
    }

    /**
     * Each call returns a new manager; without a session its index 5 slot stays null, so it must
     * not be used for cache type 5.
     */
    public CacheManagerAbs getCacheManager() {
        return new OsCacheManager(this, null);
    }

    public CacheManagerAbs getCacheManager(HttpSession oHttpSession) {
        return new OsCacheManager(this, oHttpSession);
    }

    /**
     * The attribute is removed even when no cache was stored; a null session does nothing.
     */
    public void destroySessionCache(HttpSession oHttpSession) {
        if (oHttpSession != null) {
            Cache oCache = ((Cache) oHttpSession.getAttribute(SESSION_OPTIMIZED_CACHE_MANAGER));
            if (oCache != null) {
                finalizeListeners(oCache);
            }

            oHttpSession.removeAttribute(SESSION_OPTIMIZED_CACHE_MANAGER);
        }
    }

    /**
     * Also sets the base administrator's default capacity. Indices 0 to 4 resize the live cache;
     * index 5 is only recorded, so it applies to session caches created afterwards, not existing
     * ones; indices 6 and up change nothing here, and a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setCacheCapacity(int iCacheType, int capacity) {
        super.setCacheCapacity(capacity);

        Cache oCache = null;

        if (iCacheType < 5) {
            oCache = m_aCaches[iCacheType];
            oCache.setCapacity(capacity);
        }

        if (iCacheType < 6) {
            m_iMaxElements[iCacheType] = capacity;
        }
    }

    /**
     * Takes minutes and stores seconds, e.g. 20 becomes 1200; managers see the change at once
     * because they hold this same array.
     */
    public void setTimeout(int iCacheType, int timeout) {
        if (iCacheType < 6) {
            m_iTimeOut[iCacheType] = timeout * MINUTE;
        }
    }

    protected EntryRefreshPolicy getResourcesRefreshPolicy() {
        return m_oResourcesRefreshPolicy;
    }

    protected Cache[] getCaches() {
        return m_aCaches;
    }

    /**
     * Returns the field itself, not a copy; OsCacheManager keeps this reference, so later
     * setTimeout calls change the timeouts it reads.
     */
    protected int[] getTimeouts() {
        return m_iTimeOut;
    }

    protected int[] getMaxElements() {
        return m_iMaxElements;
    }

    /**
     * Only shared caches; index 5 and above give null.
     */
    protected Cache getCache(int iCacheType) {
        Cache oCache = null;
        if (iCacheType < 5) {
            oCache = m_aCaches[iCacheType];
        }

        return oCache;
    }

    /**
     * Created lazily with statistics off, so the session cache has no counting listeners and
     * getStatistics reports nothing for it; a null session gives null.
     */
    protected Cache getSessionCache(HttpSession oHttpSession) {
        Cache oCache = null;
        if (oHttpSession != null) {
            oCache = (Cache) oHttpSession.getAttribute(SESSION_OPTIMIZED_CACHE_MANAGER);

            if (oCache == null) {
                oCache = createCache(5, m_iMaxElements[5], false);

                oHttpSession.setAttribute(SESSION_OPTIMIZED_CACHE_MANAGER,
                        oCache);
            }
        }

        return oCache;
    }

    /**
     * Uses the base administrator's memory, disk, blocking and algorithm settings. Cache 2 gets
     * the file-deleting listener whether or not statistics are on.
     */
    private Cache createCache(int iCacheType, int iCapacity,
            boolean boDoStatistic) {

        m_oLogger.debug("Creating new cache");
        Cache newCache = new Cache(isMemoryCaching(), isUnlimitedDiskCache(),
                isBlocking(), algorithmClass, iCapacity);

        // Ajout des listeners
        if (boDoStatistic) {
            newCache = addListeners(iCacheType, newCache);
        }

        // Stratégie de rafraichissement des ressources du portail 
        if (iCacheType == 2) {
            newCache.addCacheEventListener(m_oResourcesCacheEntryEventListener,
                    CacheEntryEventListener.class);
        }
        return newCache;
    }


    /**
     * Resets the entry counters so the computed size restarts at zero; flushAll in the manager
     * calls it after flushing.
     */
    public void resetSize(int iCacheType) {
        CybeoEntryEventListener oEntryListener = getCacheEntryListener(iCacheType);
        if (oEntryListener != null) {
            oEntryListener.reset();
        }
    }

    public void resetStatistics(int iCacheType) {
        CybeoAccessEventListener oMapAccessListener = getCacheMapAccessListener(iCacheType);
        if (oMapAccessListener != null) {
            oMapAccessListener.reset();
        }
    }
    
    /**
     * Size is derived from the entry counters: 10 added, 2 updated, 3 flushed and 1 removed give
     * 8. Only indices 0 to 4 fill the counters, capacity and timeout; the timeout is in seconds.
     */
    public Statistic getStatistics(int iCacheType) {

        Statistic oStatistic = new Statistic();
        CybeoAccessEventListener oMapAccessListener = getCacheMapAccessListener(iCacheType);
        if (oMapAccessListener != null) {
            // Hit - Miss
            oStatistic.lHitCount = oMapAccessListener.getHitCount();
            oStatistic.lMissCount = oMapAccessListener.getMissCount();
            oStatistic.lStaleHitCount = oMapAccessListener.getStaleHitCount();
        }

        CybeoEntryEventListener oEntryListener = getCacheEntryListener(iCacheType);
        if (oEntryListener != null) {
            // Size
            oStatistic.lSize = oEntryListener.getEntryAddedCount()
                    + oEntryListener.getEntryUpdatedCount()
                    - oEntryListener.getEntryFlushedCount()
                    - oEntryListener.getEntryRemovedCount();
        }

        // Capacité
        if (iCacheType < 5) {
            oStatistic.lCapacity = m_iMaxElements[iCacheType];
            oStatistic.lTimeOut = m_iTimeOut[iCacheType];
        }

        return oStatistic;
    }

    private CybeoAccessEventListener getCacheMapAccessListener(int iCacheType) {
        CybeoAccessEventListener oCybeoAccessEventListener = null;

        if (iCacheType < 5) {
            oCybeoAccessEventListener = m_aMapAccessListener[iCacheType];
        }

        return oCybeoAccessEventListener;
    }


    private CybeoEntryEventListener getCacheEntryListener(int iCacheType) {
        CybeoEntryEventListener oCybeoEntryEventListener = null;

        if (iCacheType < 5) {
            oCybeoEntryEventListener = m_aEntryEventListener[iCacheType];
        }

        return oCybeoEntryEventListener;
    }
    
    /**
     * Ajout d'un listener personalisé de façon à collecter les informations de statistiques de cache
     * @param iCacheType le type de cache
     * @param cache le cache à équiper
     * @return le cache équipé de ses listeners
     */
    private Cache addListeners(int iCacheType, Cache cache) {

        // Standard listeners from the configuration are attached first, then the counting
        // listeners of this index.
        cache = configureStandardListeners(cache);

        if (m_boEnableDefaultListener) {

            CybeoAccessEventListener oMapAccessListener = getCacheMapAccessListener(iCacheType);
            if (oMapAccessListener != null) {
                cache
                        .addCacheEventListener(oMapAccessListener,
                                CacheMapAccessEventListener.class);
            }

            CybeoEntryEventListener oEntryListener = getCacheEntryListener(iCacheType);
            if (oEntryListener != null) {
                cache.addCacheEventListener(oEntryListener,
                        CacheEntryEventListener.class);
            }
        }

        return cache;
    }

}
