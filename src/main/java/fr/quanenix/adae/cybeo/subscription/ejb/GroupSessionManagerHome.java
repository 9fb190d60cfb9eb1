/*
 * Remote home through which clients obtain a GroupSessionManager by calling create(), found under
 * COMP_NAME or JNDI_NAME.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GroupSessionManagerHome
	extends EJBHome
{
    public final static String COMP_NAME="java:comp/env/ejb/GroupSessionManager";
    public final static String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome";
    
    public GroupSessionManager create()
    	throws CreateException, RemoteException;

}
