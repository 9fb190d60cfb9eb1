/*
 * Contract for archive builders: pick a manager by name, call setDestination and setFiles, then
 * execute to write the archive.
 */
package fr.quanenix.adae.cybeo.pwf.util;

import java.io.File;

public interface ZipManager {
    public String mDefaultManager = "JAVA";
    /**
     * getManager appends the matching name to this interface's class name to load the implementing
     * class.
     */
    public String[] arrManagerName = new String[] { "UNIX", "WIN", "JAVA" };

    public ZipManager getDefaultManager();

    public ZipManager getManager(String sManagerName)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException;

    public void execute();

    public void setDestination(File oFile);

    public File getDestination();

    public void setFiles(ZipFileMap oFileMap);
}
