package fr.quanenix.adae.cybeo.pwf.util;

import java.io.File;

/**
 * A base class of ZipManager.
 */
public abstract class ZipManagerBase implements ZipManager {
    /**
     * Holds the last manager created by getManager.
     */
    protected transient ZipManager mCurrent = null;
    protected transient File moDestFile = null;
    protected transient ZipFileMap moZipFileMap = null;

    /**
     * Pré-condition : non.
     * Post-condition : retourne une instance de la classe héritant de ZipManager.
     */
    public abstract ZipManager getDefaultManager();

    /**
     * Pré-condition : non.
     * Post-condition : retourne une instance de la classe héritant de
     * ZipManager suivant le nom donné.
     */
    public ZipManager getManager(String sManagerName) throws ClassNotFoundException, 
                                                             IllegalAccessException,
                                                             InstantiationException {

        // Names are matched case-sensitively; a null name throws NullPointerException here.
        for (int i=0; i<arrManagerName.length; i++) {
            //S'il y a une correspondance...
            if (sManagerName.equals(arrManagerName[i])) {
                //instanciation de la bonne Zip Class
                Class ClForName = Class.forName(ZipManager.class.getName() + sManagerName);
                // mCurrent is only replaced on a match, so an unknown name returns the manager
                // from the previous successful call, or null if there was none.
                mCurrent = (ZipManager)ClForName.newInstance();
            }
        }
        return(mCurrent);
    }

    /**
     * Pré-condition : les destination et liste des fichiers sont valables.
     * Post-condition : l'archive est créée dans la destination souhaitée.
     */
    public abstract void execute ();

    /**
     * Pré-condition : non.
     * Post-condition : MAJ de la destination.
     */
    public void setDestination(File oFile) {
        this.moDestFile = oFile;
    }

    /**
     * Pré-condition : non.
     * Post-condition : retourne la destination.
     */
    public File getDestination() {
        return this.moDestFile;
    }

    /**
     * Pré-condition : non.
     * Post-condition : MAJ de l'objet ZipFileMap.
     */
    public void setFiles(ZipFileMap oFileMap) {
        this.moZipFileMap = oFileMap;
    }
}
