/*
 * Stands in for javax.jcache.CacheException of the pre-JSR-107 "JCACHE" draft API (the cache
 * provider the application server shipped; no artifact is served). Only what the project calls.
 */
package javax.jcache;

public class CacheException extends Exception {

	public CacheException(String sMessage) {
		super(sMessage);
	}
}
