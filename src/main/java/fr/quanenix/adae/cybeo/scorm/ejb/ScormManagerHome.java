/*
 * Remote home from which clients obtain a ScormManager session through create, published under the
 * component and global names below.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ScormManagerHome extends EJBHome {

    static final String COMP_NAME="java:comp/env/ejb/ScormManager";

    static final String JNDI_NAME="fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome";

    public ScormManager create()
	throws CreateException, RemoteException;
}
