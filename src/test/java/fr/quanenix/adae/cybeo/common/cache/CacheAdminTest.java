/*
 * Exercises the cache manager given by CacheAdminFactory on two cache types. Entries are put under
 * CacheKey values built from long arrays or strings, read back, counted in the statistics and
 * removed with flushEntry and flushAll. Each test flushes the cache it uses, so entries left by
 * one test do not change the counts of another.
 */
package fr.quanenix.adae.cybeo.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Administration du cache OSCache : ajout, lecture, statistiques, invalidation. */
public class CacheAdminTest
{
    @Test
    public void putGetStatisticsAndFlush() throws InterruptedException
    {
        CacheManagerAbs oManager = CacheAdminFactory.getInstance().getCacheManager();
        int iCache = CacheType.APPLICATION_CACHE;
        oManager.flushAll(iCache);
        oManager.resetStatistics(iCache);
        Thread.sleep(5); // OSCache tient pour perimee une entree posee dans la milliseconde du flush

        oManager.putInCache(iCache, new CacheKey(new long[] {1, 10}), "session 10");
        oManager.putInCache(iCache, new CacheKey("topic.welcome"), "Bienvenue");

        // The keys are built again rather than reused, so this read finds the entry only if two
        // CacheKey objects made from the same values, such as new long[] {1, 10}, match the same
        // entry.
        assertEquals("session 10", oManager.getFromCache(iCache, new CacheKey(new long[] {1, 10})));
        assertEquals("Bienvenue", oManager.getFromCache(iCache, new CacheKey("topic.welcome")));
        assertNull(oManager.getFromCache(iCache, new CacheKey("absent")));
        // Each failed read is followed by cancelUpdate on the same key, as OSCache expects after a
        // miss, so the key is not left waiting for an update that never comes.
        oManager.cancelUpdate(iCache, new CacheKey("absent"));

        Statistic oStatistic = oManager.getStatistics(iCache);
        // Worked counts: two puts give size 2, the two successful reads give 2 hits and the read
        // of "absent" gives 1 miss. These hold only because resetStatistics ran after the first
        // flushAll.
        assertEquals(2, oStatistic.lSize);
        assertEquals(2, oStatistic.lHitCount);
        assertEquals(1, oStatistic.lMissCount);
        assertEquals(3000, oStatistic.lCapacity);

        oManager.flushEntry(iCache, new CacheKey("topic.welcome"));
        assertNull(oManager.getFromCache(iCache, new CacheKey("topic.welcome")));
        oManager.cancelUpdate(iCache, new CacheKey("topic.welcome"));

        oManager.flushAll(iCache);
        // After flushAll the size is back to 0, and the long-array entry is gone as well as the
        // flushed string entry.
        assertEquals(0, oManager.getStatistics(iCache).lSize);
        assertNull(oManager.getFromCache(iCache, new CacheKey(new long[] {1, 10})));
    }

    /** resource cache: an entry of the "inupload" group is served as stored, another one is read again */
    @Test
    public void resourceEntryInUploadIsServed()
    {
        CacheManagerAbs oManager = CacheAdminFactory.getInstance().getCacheManager();
        int iCache = CacheType.RESOURCES_CACHE;
        // Only this entry carries the "inupload" group; "res.saved" is put without a group and
        // reads back as null from the resources cache.
        oManager.putInCache(iCache, new CacheKey("res.upload"), new String[] {"inupload"}, "en cours");
        oManager.putInCache(iCache, new CacheKey("res.saved"), "enregistree");

        assertEquals("en cours", oManager.getFromCache(iCache, new CacheKey("res.upload")));
        assertNull(oManager.getFromCache(iCache, new CacheKey("res.saved")));
        oManager.cancelUpdate(iCache, new CacheKey("res.saved"));
        // Empties the resources cache so the two entries do not reach other tests.
        oManager.flushAll(iCache);
    }
}
