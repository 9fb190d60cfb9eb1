/*
 * Contract for getting a cache manager, globally or per HTTP session, and discarding a session's
 * cache.
 */
package fr.quanenix.adae.cybeo.common.cache;

import javax.servlet.http.HttpSession;

public interface CacheAdminAbs {

 public CacheManagerAbs getCacheManager();
 
 public CacheManagerAbs getCacheManager(HttpSession oHttpSession);

 public void destroySessionCache(HttpSession oHttpSession);
 
}
