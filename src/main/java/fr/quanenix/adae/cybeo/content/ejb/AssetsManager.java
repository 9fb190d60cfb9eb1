package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/** Remote interface of the AssetsManager session bean */
public interface AssetsManager extends EJBObject {

	/** public access */
	public String getAssetLocation( String name, String skin )
		throws RemoteException;

	/** public access */
	public ArrayList getResourceIds( ArrayList iconsIds, String skin )
		throws RemoteException;

	/** public access */
	public byte[] getIcons( String name, long skinId, String tomcatContext )
		throws RemoteException;

	/** public access */
	public boolean createIcon( String icon_name, String icon_location, long fk_skin, long lCreatedBy, long lDomainId )
		throws RemoteException;

}
