/*
 * Remote home of the manager session bean: create() returns a PwfManager, and the constants give
 * its component and global lookup names.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PwfManagerHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/PwfManager";
    String JNDI_NAME = "fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome";
    PwfManager create() throws CreateException, RemoteException;
}
