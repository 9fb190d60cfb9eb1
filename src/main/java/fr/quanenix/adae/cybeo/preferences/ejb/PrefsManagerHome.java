/*
 * Home interface that CybeoPreferences looks up by JNDI_NAME and calls create() on to get a
 * PrefsManager.
 */
package fr.quanenix.adae.cybeo.preferences.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PrefsManagerHome  extends EJBHome{
	String COMP_NAME = "java:comp/env/ejb/PrefsManager";
    String JNDI_NAME = "PrefsManager";
    
    PrefsManager create() throws CreateException, RemoteException;
}
