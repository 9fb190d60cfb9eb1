package fr.quanenix.adae.cybeo.common.cache.oscache;

import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.EntryRefreshPolicy;
import com.opensymphony.oscache.base.NeedsRefreshException;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminAbs;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.cache.Statistic;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpSession;

/**
 * La classe OsCacheManager permet de créer, d'enregistrer et d'extraire des instances dans le cache électronique.
 * 
 * 
 */
public class OsCacheManager extends CacheManagerAbs {
    /** Le cache. */
    private Cache m_aCaches[] = null;

    /**
     * Static, so one init call marks every manager instance as initialized.
     */
    private static boolean m_isInitialized = false;

    /** Le tableau des timeouts (à exprimer en secondes) */
    private int m_iTimeOut[] = null;

    /** Le tableau des tailles maximales des caches */
    private int m_iMaxElements[] = null;

    /** La stratégie de rafraichissement des fichiers du site */
    private EntryRefreshPolicy m_oResourcesRefreshPolicy = null;

    /** L'administrateur du cache */
    private OsCacheAdmin m_oCacheAdmin = null;

    /**
     * Le logger.
     */
    private final static transient Logger m_oLogger = new Logger(OsCacheManager.class);

    /**
     * Le constructeur d'une classe de gestion du cache électronique.
     * 
     * @param oCacheAdminAbs
     *                L'administrateur du cache.
     */
    public OsCacheManager(CacheAdminAbs oCacheAdminAbs) {
        // The admin must be an OsCacheAdmin; any other CacheAdminAbs causes a ClassCastException.
        m_oCacheAdmin = (OsCacheAdmin) oCacheAdminAbs;
        // Six slots: 0 to 4 share the admin's caches, slot 5 holds the session cache and stays
        // null without a session.
        m_aCaches = new Cache[6];

        // Le cache de session (indice 5) est renseigné à part
        for (int i = 0; i < 5; i++) {
            m_aCaches[i] = m_oCacheAdmin.getCache(i);
        }

        // These arrays are shared with the admin, not copied, so timeout and size changes are seen
        // at once.
        m_iTimeOut = m_oCacheAdmin.getTimeouts();
        m_iMaxElements = m_oCacheAdmin.getMaxElements();
        m_oResourcesRefreshPolicy = m_oCacheAdmin.getResourcesRefreshPolicy();
    }

    /**
     * Le constructeur d'une classe de gestion du cache électronique.
     * 
     * @param oCacheAdminAbs
     *                L'administrateur du cache.
     * @param oHttpSession
     *                La session HTTP.
     */
    public OsCacheManager(CacheAdminAbs oCacheAdminAbs, HttpSession oHttpSession) {
        // Initialisation standard
        this(oCacheAdminAbs);

        // A null session leaves slot 5 null, and any call with type 5 then throws
        // NullPointerException.
        m_aCaches[5] = m_oCacheAdmin.getSessionCache(oHttpSession);
    }

    /**
     * Permet de savoir si le gestionnaire est initialisé.
     */
    public boolean isInitialized() {
        return m_isInitialized;
    }

    /**
     * Initialise le gestionnaire.
     * 
     * @param oProperties
     *                Les propriétés à utiliser.
     */
    public boolean init(Properties oProperties) {
        // Applies each known key through setProperty; a non-numeric value for a known key throws
        // NumberFormatException.
        setProperties(oProperties);

        m_isInitialized = true;

        m_oLogger.info("init() is done");
        return m_isInitialized;
    }

    /**
     * Retrouve un objet dans le cache électronique. Retourne null lorsque l'objet est absent ou doit être rafraichi, sinon il retourne l'objet en cache.
     * Attention, en cas d'existence de multiples des threads, il faut que l'appelant ait une stratégie de relance.
     * 
     * @param iCacheType
     *                Le type de cache. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON, CACHE_TYPE_RESOURCES,
     *                CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param oCacheKey
     *                La clé identifiant un objet dans le cache.
     * @param iTimeoutMinutes le nombre de minutes de validité de cet objet
     * 
     * @return Un objet du cache ou null.
     */
    public Object getFromCache(int iCacheType, CacheKey oCacheKey, int iTimeoutMinutes) {
        Object object = null;
        try {
            if (iCacheType < 6) {
                // The timeout argument is in minutes and converted here to seconds, e.g. 5 becomes
                // 300.
                object = m_aCaches[iCacheType].getFromCache(oCacheKey.toString(), iTimeoutMinutes * 60);
            }
        } catch (NeedsRefreshException ex) {
            object = null;
        }

        return object;
    }

    /**
     * Retrouve un objet dans le cache électronique. Retourne null lorsque l'objet est absent ou doit être rafraichi, sinon il retourne l'objet en cache.
     * Attention, en cas d'existence de multiples des threads, il faut que l'appelant ait une stratégie de relance.
     * 
     * @param iCacheType
     *                Le type de cache. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON, CACHE_TYPE_RESOURCES,
     *                CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param oCacheKey
     *                La clé identifiant un objet dans le cache.
     * 
     * @return Un objet du cache ou null.
     */
    public Object getFromCache(int iCacheType, CacheKey oCacheKey) {
        Object object = null;
        try {
            if (iCacheType < 6) {
                // The stored timeouts are already in seconds, so no conversion here.
                object = m_aCaches[iCacheType].getFromCache(oCacheKey.toString(), m_iTimeOut[iCacheType]);
            }
        } catch (NeedsRefreshException ex) {
            object = null;
        }

        return object;
    }

    /**
     * Annule la mise à jour.
     * 
     * @param iCacheType
     *                Le type de cache. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON, CACHE_TYPE_RESOURCES,
     *                CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param oCacheKey
     *                La clé identifiant un objet dans le cache.
     */
    public void cancelUpdate(int iCacheType, CacheKey oCacheKey) {
        if (iCacheType < 6) {
            // Releases the update lock taken when getFromCache signalled a needed refresh.
            m_aCaches[iCacheType].cancelUpdate(oCacheKey.toString());
        }
    }

    /**
     * Ajoute au cache électronique, un objet associé à une clé.
     * 
     * @param iCacheType
     *                Le type de cache. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON, CACHE_TYPE_RESOURCES,
     *                CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param oCacheKey
     *                La clé identifiant un objet dans le cache.
     * @param oValue
     *                L'objet ajouté à la clé du cache.
     */
    public void putInCache(int iCacheType, CacheKey oCacheKey, Object oValue) {
        // Types 6 and above give a null cache and throw NullPointerException; only type 2 gets a
        // refresh policy.
        getCache(iCacheType).putInCache(oCacheKey.toString(), oValue,
                getRefreshPolicy(iCacheType));
    }

    /**
     * Ajoute au cache électronique, un objet associé à une clé et à un tableau de groupes.
     * 
     * @param iCacheType
     *                Le type de cache. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON, CACHE_TYPE_RESOURCES,
     *                CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param oCacheKey
     *                La clé identifiant un objet dans le cache.
     * @param aGroups
     *                Les groupes associés à la clé de cache.
     * @param oValue
     *                L'objet ajouté à la clé du cache.
     */
    public void putInCache(int iCacheType, CacheKey oCacheKey, String aGroups[],
            Object oValue) {
        getCache(iCacheType).putInCache(oCacheKey.toString(), oValue, aGroups,
                getRefreshPolicy(iCacheType), null);
    }

    /**
     * Efface tout ce qui a été sauvegardé dans le cache.
     * 
     * @param iCacheType
     *                Le type de cache à éliminer. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON,
     *                CACHE_TYPE_RESOURCES, CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     */
    public void flushAll(int iCacheType) {
        getCache(iCacheType).flushAll(new Date());
        // Resets the entry counters because flushAll is not counted as per-entry removals in the
        // size estimate.
        m_oCacheAdmin.resetSize(iCacheType);
    }

    /**
     * Efface les entrées du cache correspondant à la clef spécifiée.
     * 
     * @param iCacheType
     *                Le type de cache à sélectionner. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON,
     *                CACHE_TYPE_RESOURCES, CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param oCacheKey
     *                La clé identifiant un objet dans le cache.
     */
    public void flushEntry(int iCacheType, CacheKey oCacheKey) {
        getCache(iCacheType).flushEntry(oCacheKey.toString());
    }

    /**
     * Permet d'invalider un groupe d'entrée dans le cache.
     * 
     * @param iCacheType
     *                Le type de cache à sélectionner. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON,
     *                CACHE_TYPE_RESOURCES, CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param sGroup
     *                Le groupe des clés associée.
     */
    public void flushGroup(int iCacheType, String sGroup) {
        getCache(iCacheType).flushGroup(sGroup);
    }

    /**
     * Permet d'ajuster la taille maximale (en nombre d'éléments) du cache.
     * 
     * @param iCacheType
     *                Le type de cache à spécifier. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON, CACHE_TYPE_RESOURCES,
     *                CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param iCapacity
     *                La capacité du cache (en nombre d'éléments).
     */
    public void setCapacity(int iCacheType, int iCapacity) {
        m_oLogger.info(new StringBuffer().append("setCapacity() for ").append(
                iCacheType).append(" : ").append(iCapacity).toString());
        m_oCacheAdmin.setCacheCapacity(iCacheType, iCapacity);
    }

    /**
     * Permet de modifier le timeout associé à un cache (en minutes)
     * 
     * @param iCacheType
     *                Le type de cache à éliminer. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON,
     *                CACHE_TYPE_RESOURCES, CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * @param iTimeoutMinutes
     *                Le timeout en Minutes.
     */
    public void setTimeout(int iCacheType, int iTimeoutMinutes) {
        m_oLogger.info(new StringBuffer().append("setTimeout() for ").append(
                iCacheType).append(" : ").append(iTimeoutMinutes).toString());
        m_oCacheAdmin.setTimeout(iCacheType, iTimeoutMinutes);
    }

    /**
     * Permet d'ajuster plusieurs paramètres du cache
     * 
     * @param oProperties
     *                L'ensemble des propriétés que l'on veut ajuster.
     */
    public void setProperties(Properties oProperties) {
        if (oProperties != null) {
            Enumeration enumeration = oProperties.propertyNames();
            while (enumeration.hasMoreElements()) {
                String sKey = (String) enumeration.nextElement();
                String sValue = (String) oProperties.get(sKey);
                setProperty(sKey, sValue);
            }
        }
    }

    /**
     * Permet d'ajuster un paramètre du cache.
     * 
     * @param sProperty
     *                La clé du paramètre à adapter.
     * @param sValue
     *                La Valeur du paramètre en chaine de caractères.
     */
    public void setProperty(String sProperty, String sValue) {

        int iCacheType = -1;
        int iCapacity = -1;
        int iTimeoutMinutes = -1;

        // Note the mapping: COMMON is 0, TOPICS 1, RESOURCES 2, CONTENT 3, LOGIN 4, SESSION 5.
        if (sProperty.compareTo("COMMONCACHE_MAX_ELEMENTS") == 0) {
            iCacheType = 0;
            iCapacity = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("CONTENTCACHE_MAX_ELEMENTS") == 0) {
            iCacheType = 3;
            iCapacity = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("LOGINCACHE_MAX_ELEMENTS") == 0) {
            iCacheType = 4;
            iCapacity = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("TOPICSCACHE_MAX_ELEMENTS") == 0) {
            iCacheType = 1;
            iCapacity = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("RESOURCESCACHE_MAX_ELEMENTS") == 0) {
            iCacheType = 2;
            iCapacity = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("SESSIONCACHE_MAX_ELEMENTS") == 0) {
            iCacheType = 5;
            iCapacity = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("COMMONCACHE_TIMEOUT") == 0) {
            iCacheType = 0;
            iTimeoutMinutes  = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("CONTENTCACHE_TIMEOUT") == 0) {
            iCacheType = 3;
            iTimeoutMinutes  = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("LOGINCACHE_TIMEOUT") == 0) {
            iCacheType = 4;
            iTimeoutMinutes  = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("TOPICSCACHE_TIMEOUT") == 0) {
            iCacheType = 1;
            iTimeoutMinutes  = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("RESOURCESCACHE_TIMEOUT") == 0) {
            iCacheType = 2;
            iTimeoutMinutes  = Integer.parseInt(sValue);
        } 
        else if (sProperty.compareTo("SESSIONCACHE_TIMEOUT") == 0) {
            iCacheType = 5;
            iTimeoutMinutes  = Integer.parseInt(sValue);
        }
        /*
         * sinon il n'y a rien à faire
         */

        if (iCacheType > -1) {
            // Zero or negative values are ignored; an unknown key leaves the type at -1 and does
            // nothing.
            if (iCapacity > 0) {
                setCapacity(iCacheType, iCapacity);
            }
            else if (iTimeoutMinutes > 0) {
                setTimeout(iCacheType, iTimeoutMinutes);
            }
        }
    }

    /**
     * Permet de récupérer un accès au cache associé à ce gestionnaire de cache.
     * 
     * @param iCacheType
     *                Le type de cache à sélectionner. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON,
     *                CACHE_TYPE_RESOURCES, CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     * 
     * @return Le cache consulté par le gestionnaire.
     */
    private Cache getCache(int iCacheType) {
        Cache oCache = null;
        if (iCacheType < 6) {
            oCache = m_aCaches[iCacheType];
        }

        return oCache;
    }

    /**
     * Retourne la stratégie de rafraichissement des cache.
     * 
     * @param iCacheType
     *                Le type de cache à sélectionner. Les différents valeurs possibles sont : CACHE_TYPE_LOGIN, CACHE_TYPE_COMMON,
     *                CACHE_TYPE_RESOURCES, CACHE_TYPE_CONTENT, CACHE_TYPE_SESSION.
     */
    private EntryRefreshPolicy getRefreshPolicy(int iCacheType) {
        EntryRefreshPolicy oEntryRefreshPolicy = null;

        // Seul le cache des ressources (2) a une stratégie dédiée
        switch (iCacheType) {
        case 2:
            oEntryRefreshPolicy = m_oResourcesRefreshPolicy;
            break;

        default:
            break;
        }

        return oEntryRefreshPolicy;
    }

    public void resetStatistics(int iCacheType) {
        m_oCacheAdmin.resetStatistics(iCacheType);
    }
    
    public Statistic getStatistics(int iCacheType) {
        return m_oCacheAdmin.getStatistics(iCacheType);
    }

}
