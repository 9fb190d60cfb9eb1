package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Core API for the Meta. <br>
 * This interface defines EJB based services dedicated to manage Scorm Meta-data.
 * 
 */
public interface MetaManagerHome extends EJBHome {
	/**
	 * Name under which a component looks this home up in its own environment; JNDI_NAME below is
	 * the global binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/MetaManager";

	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome";

	/**
	 * A remote home, so the call can fail with RemoteException as well as CreateException.
	 */
	public MetaManager create() throws CreateException, RemoteException;

}
