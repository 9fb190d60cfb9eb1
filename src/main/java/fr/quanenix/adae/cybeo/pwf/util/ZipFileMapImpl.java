package fr.quanenix.adae.cybeo.pwf.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An implementation of ZipFileMap.
 */
public class ZipFileMapImpl implements ZipFileMap {
    private transient Map moZipMap = new HashMap();

    /**
     * Pré-condition : non.
     * Post-condition : il y a à présent un enregistrement correspondant avec le chemin sPath dans la map.
     */
    public void put(String sPath, String sLoc) {
        // A second put with the same path replaces the earlier location; paths are the HashMap
        // keys.
        moZipMap.put(sPath, sLoc);
    }

    /**
     * Pré-condition : non.
     * Post-condition : retourne l'emplacement du fichier correspondant au chemin sPath de la map.
     */
    public File getLoc(String sPath) {
        // An unknown path yields null from the map, and new File(null) then throws
        // NullPointerException.
        return new File((String) moZipMap.get(sPath));
    }

    /**
     * Pré-condition : non.
     * Post-condition : retourne la liste des chemins contenus dans la map.
     */
    public Iterator getPaths() {
        // Iteration order follows the HashMap, not insertion order.
        return moZipMap.keySet().iterator();
    }
}
