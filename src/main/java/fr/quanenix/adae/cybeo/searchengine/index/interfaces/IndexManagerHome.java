/*
 * Declares the remote home that creates IndexManager beans; COMP_NAME is the component environment
 * entry and JNDI_NAME the global name IndexTask looks up.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IndexManagerHome extends EJBHome { 
 String COMP_NAME="java:comp/env/ejb/IndexManager";
  String JNDI_NAME="fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome";
  IndexManager create()
     throws CreateException,RemoteException;
}
