package fr.quanenix.adae.cybeo.common.cache;

/**
 * Indexes run from 0 to 5, which is six values, yet NB_CACHES is 5; an array sized by NB_CACHES
 * cannot hold SESSION_CACHE.
 */
public interface CacheType {
    
    /**
     * NB de Cache(s)
     */
    final static int NB_CACHES          = 5;
    
    /**
     * Application Cache (CA, TCO, Users).
     */
    final static int APPLICATION_CACHE      = 0;
    
    /**
     * Metadata - Topics Cache (Topics).
     */
    final static int TOPICS_CACHE     	   = 1;
    
    /**
     * Metadata - Resources Cache (Sco)
     */
    final static int RESOURCES_CACHE		= 2;
    
    /**
     * Content Cache
     */
    final static int CONTENT_CACHE			= 3;
    
    /**
     * Login Cache
     */
    final static int LOGIN_CACHE			= 4;
    
    /**
     * Session Cache
     */
    final static int SESSION_CACHE			= 5;
    
}
