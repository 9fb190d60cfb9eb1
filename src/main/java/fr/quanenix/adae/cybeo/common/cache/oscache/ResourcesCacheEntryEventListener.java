/*
 * Deletes the original file and thumbnail of a resource when its entry is removed from the cache
 * it listens to, resolving both names against the entry's resource folder; all other cache events
 * are ignored.
 */
package fr.quanenix.adae.cybeo.common.cache.oscache;

import com.opensymphony.oscache.base.events.CacheEntryEvent;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;
import com.opensymphony.oscache.base.events.CacheGroupEvent;
import com.opensymphony.oscache.base.events.CachePatternEvent;
import com.opensymphony.oscache.base.events.CachewideEvent;

import fr.quanenix.adae.cybeo.common.resources.CacheObjectContainer;

import java.io.File;

/**
 * La classe ResourcesCacheEntryEventListener réalise un listener permettant de supprimer les fichiers
 * (original et vignette) correspondant aux entrées retirées du cache.
 * 
 */
public class ResourcesCacheEntryEventListener implements
        CacheEntryEventListener {

    public void cacheEntryAdded(CacheEntryEvent event) {
    }

    /**
     * Flushing does not delete files, so a flushed entry leaves its files on disk.
     */
    public void cacheEntryFlushed(CacheEntryEvent event) {
    }

    public void cacheEntryRemoved(CacheEntryEvent event) {
        // The entry content must be a CacheObjectContainer, or the cast throws ClassCastException.
        CacheObjectContainer oCacheObjectContainer = (CacheObjectContainer) event.getEntry().getContent();
        // With no original URL nothing is deleted, not even the thumbnail.
        if ((null != oCacheObjectContainer)
                && (null != oCacheObjectContainer.m_sOriginalUrl)) {
            File oFile = null;
            if (oCacheObjectContainer.m_sOriginalUrl != null
                    && oCacheObjectContainer.m_sOriginalUrl.length() > 0) {
                oFile = new File(oCacheObjectContainer.m_oResourceFolder,
                        oCacheObjectContainer.m_sOriginalUrl);
                if (oFile != null) {
                    // The boolean result is ignored, so a file already gone or not deletable is
                    // passed over silently.
                    oFile.delete();
                }
            }
            if (oCacheObjectContainer.m_sThumbnailUrl != null
                    && oCacheObjectContainer.m_sThumbnailUrl.length() > 0) {
                // Uses the same folder as the original, so both names are relative to it.
                oFile = new File(oCacheObjectContainer.m_oResourceFolder,
                        oCacheObjectContainer.m_sThumbnailUrl);
                if (oFile != null) {
                    oFile.delete();
                }
            }
        }
    }

    public void cacheEntryUpdated(CacheEntryEvent event) {
    }

    public void cacheGroupFlushed(CacheGroupEvent event) {
    }

    public void cachePatternFlushed(CachePatternEvent event) {
    }

    public void cacheFlushed(CachewideEvent event) {
    }
}
