/*
 * Remote home for PoolManager: create yields the remote interface, and the two constants give its
 * component-environment and global lookup names.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PoolManagerHome extends EJBHome
{

    public static final String COMP_NAME = "java:comp/env/ejb/PoolManager";
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome";

    public PoolManager create()
            throws CreateException, RemoteException;
}
