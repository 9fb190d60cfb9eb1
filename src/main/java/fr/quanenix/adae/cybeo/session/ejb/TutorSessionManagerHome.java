/*
 * Remote home whose only method, create, returns a TutorSessionManager, located through the
 * component or global JNDI name.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TutorSessionManagerHome extends EJBHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/TutorSessionManager"; 
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome"; 
    public TutorSessionManager create() throws CreateException, RemoteException;
}
