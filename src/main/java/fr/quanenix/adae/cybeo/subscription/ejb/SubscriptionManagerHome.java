/*
 * Home interface that clients look up by name and call create() on to obtain a remote
 * SubscriptionManager.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SubscriptionManagerHome
        extends EJBHome {
	/**
	 * COMP_NAME lives under java:comp/env, the component's own naming environment, while JNDI_NAME
	 * is a global package-qualified name.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/"
			+ "SubscriptionManager";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo."
			+ "subscription.ejb.SubscriptionManagerHome";

        public SubscriptionManager create()
            throws CreateException, RemoteException;
}
