/*
 * Stands in for javax.jcache.CacheAccessFactory of the pre-JSR-107 "JCACHE" draft API (the cache
 * provider the application server shipped; no artifact is served). One in-memory cache per JVM.
 */
package javax.jcache;

public class CacheAccessFactory {

	private static final CacheAccessFactory INSTANCE = new CacheAccessFactory();

	private final CacheAccess m_oDefaultRegion = new CacheAccess();

	public static CacheAccessFactory getInstance() {
		return INSTANCE;
	}

	/** Access to the default region of the cache. */
	public CacheAccess getAccess() throws CacheException {
		return m_oDefaultRegion;
	}
}
