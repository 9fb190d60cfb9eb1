/*
 * Remote home of the advice manager: look it up under COMP_NAME or JNDI_NAME, then call create()
 * to obtain a session instance.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdviceManagerHome extends EJBHome
{

    // This is the default JNDI names
    public final static String COMP_NAME = "java:comp/env/ejb/AdviceManager";
    public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome";

    AdviceManager create() throws CreateException, RemoteException;
}
