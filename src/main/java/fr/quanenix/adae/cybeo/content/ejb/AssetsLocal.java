/*
 * Local view of an asset entity keyed by name and skin, giving access to the id of the resource it
 * points to.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/** Local interface of the Assets entity */
public interface AssetsLocal extends EJBLocalObject 
{
	public String getName( );
	public void setName( String name );
	public long getSkin( );
	public void setSkin( long skin );
	public long getResourceid( );
	public void setResourceid( long resourceid );
	public void ejbRemove() throws RemoveException;
}
