/*
 * Home interface for obtaining UserSubscriptionManager: look up COMP_NAME in the component
 * environment or JNDI_NAME globally, then call create().
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserSubscriptionManagerHome extends EJBHome {

  static final String COMP_NAME="java:comp/env/ejb/UserSubscriptionManager";
  static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager";


  fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager create()
         throws CreateException,RemoteException;
}
