/*
 * Remote business interface of the skin session bean; SkinManagerEJB has the same methods,
 * creating, updating and deleting skins and creating or deleting stylesheets through value
 * objects.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface SkinManager extends EJBObject
{
    public SkinsObject createSkin(SkinsObject SObj) throws Exception,RemoteException;
    public boolean deleteSkin(SkinsObject SObj)throws RemoteException;
    public boolean updateSkin(SkinsObject SObj)throws RemoteException;
    public StyleSheetsObject createStylesheet(StyleSheetsObject StObj)throws Exception,RemoteException;
    public boolean deleteStyleSheets(StyleSheetsObject StObj)throws RemoteException;
}
