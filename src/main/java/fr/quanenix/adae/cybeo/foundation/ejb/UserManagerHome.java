/*
 * EJB home for the user manager bean: clients look it up by one of these names, then call create.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserManagerHome extends EJBHome
{
  /**
   * Name for lookup through the component's java:comp/env environment.
   */
  String COMP_NAME	= "java:comp/env/ejb/UserManager";
  /**
   * Global JNDI name, built by joining two string literals.
   */
  String JNDI_NAME	= "fr.quanenix.adae.cybeo.ejb."
				      + "foundation.ejb.UserManagerHome";

  UserManager create() throws CreateException, RemoteException;
}
