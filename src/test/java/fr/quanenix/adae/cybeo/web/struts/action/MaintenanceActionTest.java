/*
 * Checks MaintenanceAction over HTTP against the shared cache manager and resource store. Each
 * test starts the host and logs in on its own, and the class teardown stops the server. The first
 * test fills a content-cache entry and checks that clearing statistics and clearing content act on
 * it. It then checks that three other actions answer and report an empty count. The second test
 * serves an uploaded resource, which puts it in the resource cache. It checks that an unknown
 * action leaves that cache alone, that clearcache empties it, and that the next request fills it
 * again.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminFactory;
import fr.quanenix.adae.cybeo.common.cache.CacheKey;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.cache.CacheType;
import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * MaintenanceAction over HTTP: each action runs and the page reports; clearing the content cache
 * empties it, resetting the statistics zeroes its hits.
 */
public class MaintenanceActionTest
{
    @AfterClass
    public static void stop() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void actionsRunAndReport() throws Exception
    {
        WebSession oAdmin = new WebSession(host.HostTestSupport.start()).login("Administrator", "admin");
        CacheManagerAbs oCache = CacheAdminFactory.getInstance().getCacheManager();
        // A put followed by a get of the same key gives at least one hit for the statistics to
        // reset.
        oCache.putInCache(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test"), "x");
        oCache.getFromCache(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test"));
        assertTrue(oCache.getStatistics(CacheType.CONTENT_CACHE).lHitCount > 0);

        // The request with cachetype=3 must act on CONTENT_CACHE, as the hit count read next
        // shows.
        String sPage = oAdmin.get("/maintenance.do?action=clearcachestatistics&cachetype=3");
        assertTrue(sPage.contains("<span id=\"done\">clearcachestatistics</span>"));
        assertEquals(0, oCache.getStatistics(CacheType.CONTENT_CACHE).lHitCount);
        oAdmin.get("/maintenance.do?action=clearcachecontent&cachetype=3");
        // After clearcachecontent the same key must come back as null.
        assertEquals(null, oCache.getFromCache(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test")));
        oCache.cancelUpdate(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test"));

        // Each action must answer 200, echo its name in the done span and report zero entries in
        // the cache.
        for (String sAction : new String[] { "clearcache", "forceupload", "reindex" })
        {
            sPage = oAdmin.get("/maintenance.do?action=" + sAction);
            assertEquals(200, oAdmin.m_iStatus);
            assertTrue(sPage.contains("<span id=\"done\">" + sAction + "</span>"));
            assertTrue(sPage.contains("<span id=\"nbincache\">0</span>"));
        }
        oAdmin.get("/login.do?logout=yes");
    }

    @Test
    public void resourceCacheIsClearedAndRefilled() throws Exception
    {
        WebSession oAdmin = new WebSession(host.HostTestSupport.start()).login("Administrator", "admin");
        // A temporary file gives the upload a known content to compare with what the servlet
        // returns.
        java.io.File oFile = java.io.File.createTempFile("cache", ".txt");
        java.nio.file.Files.write(oFile.toPath(), "contenu en cache".getBytes("UTF-8"));
        fr.quanenix.adae.cybeo.resources.utils.ResourceManager oResources = fr.quanenix.adae.cybeo.resources.utils.ResourceManager.getResourceFactory();
        long lId = oResources.uploadResource(oFile.getAbsolutePath(), "fr_FR", "cache.txt", 1, true, false, 1, 0);
        oResources.forceUpload();
        // The temporary copy is deleted once uploaded, so later requests are answered from the
        // resource store.
        oFile.delete();

        // served through ResourceServlet: extracted to the cache folder, the cache keeps it
        assertEquals("contenu en cache", oAdmin.get("/resourceservlet?id=" + lId));
        // getListInCache gives resource ids, compared here with the uploaded one.
        assertTrue(java.util.Arrays.stream(oResources.getListInCache()).anyMatch(l -> l == lId));
        // an action the maintenance does not know leaves the cache as it is
        oAdmin.get("/maintenance.do?action=clearall");
        // clearall is not a known action, so the resource must still be cached.
        assertTrue(java.util.Arrays.stream(oResources.getListInCache()).anyMatch(l -> l == lId));

        String sPage = oAdmin.get("/maintenance.do?action=clearcache");
        // The count on the page must equal getNbInCache read after the clear.
        assertTrue(sPage.contains("<span id=\"nbincache\">" + oResources.getNbInCache() + "</span>"));
        assertTrue(java.util.Arrays.stream(oResources.getListInCache()).noneMatch(l -> l == lId));
        // served again: the cache is filled again
        assertEquals("contenu en cache", oAdmin.get("/resourceservlet?id=" + lId));
        assertTrue(java.util.Arrays.stream(oResources.getListInCache()).anyMatch(l -> l == lId));
        oAdmin.get("/login.do?logout=yes");
    }
}
