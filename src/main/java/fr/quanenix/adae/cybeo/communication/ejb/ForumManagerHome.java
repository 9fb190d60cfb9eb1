/*
 * Remote home interface through which clients look up and create ForumManager beans.
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * @ejb.home extends="javax.ejb.EJBHome"
 * @jboss.container-configuration name="InterceptorStack"
 */
public interface ForumManagerHome
	extends
		EJBHome
{
	/**
	 * JNDI_NAME is the global lookup name, while COMP_NAME is the component-environment reference
	 * name.
	 */
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome";
	public static final String COMP_NAME = "java:comp/env/ejb/ForumManager";
	public ForumManager create()
		throws
			CreateException,
			RemoteException;

   
}
