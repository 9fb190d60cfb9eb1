/*
 * Counts four kinds of per-entry cache events for a listener registered with OSCache: additions,
 * updates, flushes and removals each bump their own counter, while group, pattern and cache-wide
 * flushes are left uncounted. Every counter update, getter and reset() takes the instance lock, so
 * increments coming from concurrent cache threads are not lost; reading all four values still
 * takes four separate locks, so one set of readings can straddle a concurrent event or reset.
 */
package fr.quanenix.adae.cybeo.common.cache.oscache;

import com.opensymphony.oscache.base.events.CacheEntryEvent;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;
import com.opensymphony.oscache.base.events.CacheGroupEvent;
import com.opensymphony.oscache.base.events.CachePatternEvent;
import com.opensymphony.oscache.base.events.CachewideEvent;

/**
 * Écouteur des entrées du cache, comptant les ajouts, mises à jour, invalidations et retraits
 * (la taille du cache en est déduite), remis à zéro par reset().
 */
public class CybeoEntryEventListener implements CacheEntryEventListener {

    /**
     * All four counters start at zero and go back to zero only through reset(); being int, they
     * wrap to negative values after Integer.MAX_VALUE events.
     */
    private int m_iEntryAddedCount = 0;
    private int m_iEntryUpdatedCount = 0;
    private int m_iEntryFlushedCount = 0;
    private int m_iEntryRemovedCount = 0;

    public synchronized void cacheEntryAdded(CacheEntryEvent event) {
        m_iEntryAddedCount++;
    }

    public synchronized void cacheEntryUpdated(CacheEntryEvent event) {
        m_iEntryUpdatedCount++;
    }

    public synchronized void cacheEntryFlushed(CacheEntryEvent event) {
        m_iEntryFlushedCount++;
    }

    public synchronized void cacheEntryRemoved(CacheEntryEvent event) {
        m_iEntryRemovedCount++;
    }

    public void cacheGroupFlushed(CacheGroupEvent event) {
    }

    public void cachePatternFlushed(CachePatternEvent event) {
    }

    public void cacheFlushed(CachewideEvent event) {
    }

    public synchronized int getEntryAddedCount() {
        return m_iEntryAddedCount;
    }

    public synchronized int getEntryUpdatedCount() {
        return m_iEntryUpdatedCount;
    }

    public synchronized int getEntryFlushedCount() {
        return m_iEntryFlushedCount;
    }

    public synchronized int getEntryRemovedCount() {
        return m_iEntryRemovedCount;
    }

    /** remet les compteurs à zéro */
    public synchronized void reset() {
        m_iEntryAddedCount = 0;
        m_iEntryUpdatedCount = 0;
        m_iEntryFlushedCount = 0;
        m_iEntryRemovedCount = 0;
    }
}
