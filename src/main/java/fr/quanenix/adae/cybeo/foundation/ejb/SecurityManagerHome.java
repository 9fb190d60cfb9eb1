/*
 * Remote home through which clients obtain SecurityManager instances after looking it up by name.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface of the security manager.
 */
public interface SecurityManagerHome extends EJBHome {

    public static final String COMP_NAME = "java:comp/env/ejb/SecurityManager";
    /**
     * Lookups must use this string exactly as written; it is a plain name and need not match this
     * interface's package.
     */
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.ejb.foundation.ejb.SecurityManagerHome";
	
	/**
	 * Returns a remote reference to a new SecurityManager, or fails with CreateException or
	 * RemoteException.
	 */
	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager create()
		throws CreateException,RemoteException;

}
