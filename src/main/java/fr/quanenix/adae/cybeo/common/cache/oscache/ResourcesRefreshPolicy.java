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
     * An entry of the "inupload" group is served as stored; any other entry, one put without
     * groups included, is refreshed at each read.
     */
    public boolean needsRefresh(CacheEntry entry) {
        boolean boNeedsRefresh = false;
        Set oGroups = entry.getGroups();
        if (oGroups == null || !oGroups.contains("inupload")) {
            boNeedsRefresh = true;
        }
        return boNeedsRefresh;
    }
}
