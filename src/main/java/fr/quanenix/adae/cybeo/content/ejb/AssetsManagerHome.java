package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home interface of the AssetsManager session bean */
public interface AssetsManagerHome
	extends EJBHome {
	/**
	 * COMP_NAME resolves only inside a component declaring this reference; JNDI_NAME is the global
	 * binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/AssetsManager";
	public static final String JNDI_NAME =
		"fr.quanenix.adae.cybeo.content.ejb.AssetsManager";
	/** Creates a new instance of AssetsManager from this home */
	public AssetsManager create()
		throws CreateException, RemoteException;
}
