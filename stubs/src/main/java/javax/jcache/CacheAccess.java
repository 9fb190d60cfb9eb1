/*
 * Stands in for javax.jcache.CacheAccess of the pre-JSR-107 "JCACHE" draft API (the cache
 * provider the application server shipped; no artifact is served). Objects are held in memory.
 */
package javax.jcache;

import java.util.concurrent.ConcurrentHashMap;

public class CacheAccess {

	private final ConcurrentHashMap<Object, Object> m_hObjects = new ConcurrentHashMap<Object, Object>();

	CacheAccess() {
	}

	public boolean isPresent(Object oName) {
		return m_hObjects.containsKey(oName);
	}

	public Object get(Object oName) throws CacheException {
		Object oValue = m_hObjects.get(oName);
		if (oValue == null)
			throw new CacheException("object not found: " + oName);
		return oValue;
	}

	public void put(Object oName, Object oValue) throws CacheException {
		if (oName == null || oValue == null)
			throw new CacheException("null name or object");
		m_hObjects.put(oName, oValue);
	}
}
