/*
 * Contract mapping archive entry paths to file locations on disk.
 */
package fr.quanenix.adae.cybeo.pwf.util;

import java.io.File;
import java.util.Iterator;

public interface ZipFileMap {
    public void put(String sPath, String sLoc);
    public File getLoc(String sPath);
    public Iterator getPaths();
}
