/*
 * Abstract contract for a manager holding several caches chosen by an integer index, with entries
 * keyed by CacheKey. Callers read with getFromCache and store with putInCache, optionally tagging
 * entries with group names so that flushGroup can drop them together. Callers can also flush
 * single entries or a whole cache, set capacity and timeout, and read or reset statistics, each
 * per cache index.
 */
package fr.quanenix.adae.cybeo.common.cache;

import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Properties;

import javax.servlet.http.HttpSession;

public abstract class CacheManagerAbs {
    
    private static final transient Logger m_oLogger = new Logger(CacheManagerAbs.class);

    public CacheManagerAbs(){}

    /**
     * Both constructors do nothing here; the admin and session arguments are only accepted for
     * subclasses to use.
     */
    public CacheManagerAbs(CacheAdminAbs oCacheAdminAbs, HttpSession oHttpSession){}

    public abstract boolean isInitialized();
    
    public abstract boolean init(Properties oProperties); 
    
    public abstract Object getFromCache(int iCache, CacheKey oCacheKey);
    
    public abstract Object getFromCache(int iCache, CacheKey oCacheKey, int iRefreshPeriode );
    
    public abstract void putInCache(int iCache, CacheKey oCacheKey, Object oObjectToPutInCache);

    public abstract void putInCache(int iCache, CacheKey oCacheKey, String[] sGroups, Object oObjectToPutInCache);

    public abstract void cancelUpdate(int iCache, CacheKey oCacheKey);

    public abstract void flushAll(int iCache);

    public abstract void flushEntry(int iCache, CacheKey oCacheKey);

    public abstract void flushGroup(int iCache, String sGroupName);

    public abstract void setCapacity(int iCache, int iCapacity);
    
    public abstract void setTimeout(int iCache, int iTimeout);

    public abstract void setProperty(String propertyName, String propertyValue);
    
    public abstract void setProperties(Properties oProperties);
    
    public abstract void resetStatistics(int iCache);
    
    public abstract Statistic getStatistics(int iCache);
 
}
