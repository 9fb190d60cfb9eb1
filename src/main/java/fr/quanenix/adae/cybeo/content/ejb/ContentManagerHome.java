package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the content manager bean; create() returns the bean's
 * remote interface.
 */
public interface ContentManagerHome extends EJBHome
{
	/**
	 * COMP_NAME is the environment reference inside a component; JNDI_NAME is the global binding.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ContentManager";
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome";

	/**
	 * Each call returns a new remote reference to the manager bean.
	 */
	public ContentManager create() throws CreateException, RemoteException;
}
