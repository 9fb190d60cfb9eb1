/*
 * Remote EJB interface, created through LocalesManagerHome, for reading and changing LocalesValue
 * records: lookup by locale string, listing and counting by appId with optional HTML parameters
 * and paging, create, update, delete, and setting an int used value for one locale. It also
 * exposes cleanSeparator, which returns a String for given HTML parameters.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface LocalesManager
    extends javax.ejb.EJBObject
{

    public boolean updateLocales(LocalesValue localesValue)
					throws java.rmi.RemoteException;

    public LocalesValue findLocalesValueByPrimaryKey(String aLocale)
								throws java.rmi.RemoteException;

    public LocalesValue[] getLocales(String appId)
					throws java.rmi.RemoteException;

    public LocalesValue[] getLocales(String appId, String htmlParams)
    			throws java.rmi.RemoteException;

	public LocalesValue[] getLocales(String appId, String htmlParams,
												int firstResult, int maxResults)
					throws java.rmi.RemoteException;

    public long getLocalesCount(String appId)
					throws java.rmi.RemoteException;

    public boolean setUsed(String aLocale, int aUsed)
					throws java.rmi.RemoteException;

	public boolean createLocales(LocalesValue localesValue)
	    	throws java.rmi.RemoteException;
	
	public boolean deleteLocales(LocalesValue localesValue)
		throws java.rmi.RemoteException;
	
	public String cleanSeparator(String htmlParams)
		throws java.rmi.RemoteException;
	
}
