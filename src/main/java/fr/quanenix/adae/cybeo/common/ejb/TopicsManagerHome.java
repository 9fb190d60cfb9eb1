/*
 * EJB home interface whose create() returns a remote TopicsManager. JNDI_NAME is the fully
 * qualified interface name, and COMP_NAME evaluates to java:comp/env/ejb/TopicsManager.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TopicsManagerHome extends EJBHome
{
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome";

    public static final String COMP_NAME = "java:comp/env" + "/ejb/TopicsManager";

    public fr.quanenix.adae.cybeo.common.ejb.TopicsManager create() throws CreateException, RemoteException;
}
