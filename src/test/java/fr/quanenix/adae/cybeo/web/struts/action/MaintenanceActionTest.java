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
        oCache.putInCache(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test"), "x");
        oCache.getFromCache(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test"));
        assertTrue(oCache.getStatistics(CacheType.CONTENT_CACHE).lHitCount > 0);

        String sPage = oAdmin.get("/maintenance.do?action=clearcachestatistics&cachetype=3");
        assertTrue(sPage.contains("<span id=\"done\">clearcachestatistics</span>"));
        assertEquals(0, oCache.getStatistics(CacheType.CONTENT_CACHE).lHitCount);
        oAdmin.get("/maintenance.do?action=clearcachecontent&cachetype=3");
        assertEquals(null, oCache.getFromCache(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test")));
        oCache.cancelUpdate(CacheType.CONTENT_CACHE, new CacheKey("maintenance-test"));

        for (String sAction : new String[] { "clearcache", "forceupload", "reindex" })
        {
            sPage = oAdmin.get("/maintenance.do?action=" + sAction);
            assertEquals(200, oAdmin.m_iStatus);
            assertTrue(sPage.contains("<span id=\"done\">" + sAction + "</span>"));
            assertTrue(sPage.contains("<span id=\"nbincache\">0</span>"));
        }
        oAdmin.get("/login.do?logout=yes");
    }
}
