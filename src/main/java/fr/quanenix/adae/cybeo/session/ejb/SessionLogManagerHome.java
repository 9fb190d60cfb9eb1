/*
 * Remote home for the stateless session log manager: a client looks it up by JNDI_NAME and calls
 * create to get a SessionLogManager stub.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
* @ejb:home jndi-name="fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome"
*
* @ejb.bean name="session/SessionLogManager"
*           view-type="remote"
*           display-name="SessionLogManager"
*           type="Stateless"
*           jndi-name="fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome"
*
* @ejb.transaction type="Required"
*
* @ejb.ejb-ref ejb-name="session/SessionLog"
*              view-type="local"
*              ref-name="ejb/SessionLogLocal"
*
*/

public interface SessionLogManagerHome extends EJBHome
{
   /**
    * Name for looking this home up through a component's own ejb reference in java:comp/env, as
    * opposed to the global JNDI_NAME.
    */
   public final static String COMP_NAME = "java:comp/env/ejb/SessionLogManager";
   public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerHome";

   public SessionLogManager create() throws CreateException, RemoteException;
}
