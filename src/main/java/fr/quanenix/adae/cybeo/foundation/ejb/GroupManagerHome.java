/*
 * Remote home whose create returns a new GroupManager session reference; COMP_NAME and JNDI_NAME
 * name it for environment and global lookup.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GroupManagerHome extends EJBHome
{
	public final static String COMP_NAME="java:comp/env/ejb/GroupManager";
	public final static String JNDI_NAME="fr.quanenix.adae.cybeo.ejb.foundation.ejb.GroupManagerHome";

	public GroupManager create()
		throws CreateException, RemoteException;
}
