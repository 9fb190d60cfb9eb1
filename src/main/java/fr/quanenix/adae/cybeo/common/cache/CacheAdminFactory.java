/*
 * Hands out one shared cache administrator, an OsCacheAdmin created at class load; the private
 * constructor blocks instantiation.
 */
package fr.quanenix.adae.cybeo.common.cache;

import fr.quanenix.adae.cybeo.common.cache.oscache.OsCacheAdmin;

public class CacheAdminFactory {

	private static CacheAdminAbs m_oCacheAdminInstance = new OsCacheAdmin();


	private CacheAdminFactory() {
	}

	public static CacheAdminAbs getInstance() {
		return m_oCacheAdminInstance;
	}
}
