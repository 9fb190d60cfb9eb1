package fr.quanenix.adae.cybeo.preferences.ejb;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

public interface PrefsManager extends EJBObject {

	/**
	 * Returns all key/value pairs of the node, keyed by path and user/system flag.
	 */
	Map getNode(String nodeName, boolean isUser) throws RemoteException;

	/**
	 * Stores every entry of the given map into the node; keys absent from the map are removed from
	 * it.
	 */
	void putNode(String nodeName, boolean isUser, Map prefsCache) throws RemoteException;

	void removeNode(String nodeName, boolean isUser)throws RemoteException;

	String[] getChildrenNames(String nodeName, boolean isUser) throws RemoteException;

}
