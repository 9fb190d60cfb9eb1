package fr.quanenix.adae.cybeo.common.cache.oscache;

import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.EntryRefreshPolicy;

import java.util.Set;

/**
 * La classe ResourcesRefreshPolicy est utilisée pour le rafraichissement en
 * cache des entrées du cache identifiant les fichiers correspondant aux
 * ressources.
 * 
 */
public class ResourcesRefreshPolicy implements EntryRefreshPolicy {

    /**
     * Every resource entry is refreshed at each read, whatever its groups; the "inupload" test
     * does not change the result.
     */
    public boolean needsRefresh(CacheEntry entry) {
        boolean boNeedsRefresh = true;
        Set oGroups = entry.getGroups();
        if (!oGroups.contains("inupload")) {
            boNeedsRefresh = true;
        }
        return boNeedsRefresh;
    }
}
