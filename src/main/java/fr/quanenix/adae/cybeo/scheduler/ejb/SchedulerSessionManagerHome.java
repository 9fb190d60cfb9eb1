/*
 * Home interface that gives out SchedulerSessionManager session beans through create, with both
 * the component-environment and the global JNDI names clients can look it up under.
 */
package fr.quanenix.adae.cybeo.scheduler.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SchedulerSessionManagerHome extends EJBHome {
    static final String COMP_NAME = "java:comp/env/" + "ejb/SchedulerSessionManager";

    static final String JNDI_NAME = "fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager";

    SchedulerSessionManager create() throws CreateException, RemoteException;

}
