package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * Fachade du service de rendu du SCO.
 * <p>Donne acc&egrave;s aux objets du SCO (document XML, feuille XSL,
 * squeletton d'IHM et ressources).</p>
 */
public interface RenderSCOManager extends EJBObject {


    public ContentObjectsObject getXmlData(long contentObjectId)
            throws RemoteException;


    /**
     * Selects the stylesheet by content type and skin; the overload below takes the stylesheet key
     * alone.
     */
    public StyleSheetsObject getXslData(long contentTypeId, long skinId)
            throws RemoteException;


    /**
     * Returns stylesheet using key only.
     */
    public StyleSheetsObject getXslData(long styleSheetId)
            throws RemoteException;

    /**
     * Return directory containing the stylesheets.
     * Directory name of the skin.
     */
    public String getXslDirectory(long skinId) throws RemoteException;

    public byte[] getResourceData(long resourceId)
            throws RemoteException;

    public StyleSheetsObject getDefaultStylesheet(long contentTypeId)
            throws RemoteException;

    /**
     * Unlike getSkins, this method can pass a finder failure to the caller as FinderException.
     */
    public StyleSheetsObject [] getStyleSheet(String where)
            throws FinderException, RemoteException;

    public SkinsObject getSkin(long skinId)
            throws FinderException, RemoteException;

    public SkinsObject [] getSkins(String where)
            throws RemoteException;

}
