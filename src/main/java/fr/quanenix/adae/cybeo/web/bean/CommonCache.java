package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.util.Logger;

import javax.jcache.CacheAccess;
import javax.jcache.CacheAccessFactory;
import javax.jcache.CacheException;

/**
 * Cache commun de l'application
 */
public class CommonCache {

	/**
	 * Durée de vie maximum dans le cache
	 */
	private static final long MAX_LIFETIME_TUTORS_BY_ACTIVITY = 60 * 15 * 1000; 
	
	/**
	 * Instance du cache
	 */
	private static CacheAccess m_oCacheAccess = null;
	
	/**
	 * Logger
	 */
	private static Logger m_oLogger = null;
	
	/**
	 * Instance unique
	 */
	private static CommonCache m_CommonCache = null;
	
	/**
	 * Creates a new instance of CommonCache
	 *
	 */
	private CommonCache() {
		// If getAccess fails, the error is logged and m_oCacheAccess stays null. Later calls then
		// fail when they use it.
		super();
		try {
			m_oLogger = new Logger(classCommonCache==null? classCommonCache=classForName("fr.quanenix.adae.cybeo.web.bean.CommonCache") : classCommonCache);
			m_oCacheAccess = CacheAccessFactory.getInstance().getAccess();
		} catch (CacheException ex) {
			m_oLogger.error("CommonCache() : ", ex);
		}
	}		

	/**
	 * Retourne l'instance unique
	 * @return m_CommonCache
	 */
	public static CommonCache getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// instance.
		if( m_CommonCache == null )
			m_CommonCache = new CommonCache();
		
		return m_CommonCache;
	}
	
	/**
	 * Retourne les tuteurs de l'activité présents dans le cache
	 * @param lActivityId 
	 * @return aResult 
	 */
	public Object[] getTutorsForActivity( long lActivityId ) {
		Object[] aResult = null;
		try	{
			// The key is the prefix followed by the id, e.g. 42 gives
			// "CACHE_TUTORS_BY_ACTIVITY42". setTutorsForActivity must build it the same way.
			String sKey = "CACHE_TUTORS_BY_ACTIVITY" + lActivityId;
			// Returns null when the key is absent or any exception occurs, and the exception is
			// logged.
			if( m_oCacheAccess.isPresent( sKey ) )
				aResult = (Object[]) m_oCacheAccess.get( sKey );
		} catch( Exception ex )	{
			m_oLogger.error( "getTutorsForActivity() : ", ex );
		}
		return aResult;
	}
	
	/**
	 * Met en cache les tuteurs de l'activité
	 * @param lActivityId 
	 * @param aObject 
	 */
	public void setTutorsForActivity( long lActivityId, Object[] aObject ) {
		try	{
			String sKey = "CACHE_TUTORS_BY_ACTIVITY" + lActivityId;
				// Only CacheException is caught here. Any other exception reaches the caller.
				m_oCacheAccess.put( sKey, aObject );
		} catch( CacheException ex ) {
			m_oLogger.error( "setTutorsForActivity() : ", ex );
		}
	}
	
	static Class classCommonCache;
	
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}
