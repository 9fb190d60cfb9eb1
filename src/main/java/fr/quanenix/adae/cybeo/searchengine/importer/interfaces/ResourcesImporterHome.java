/*
 * Creates ResourcesImporter remote objects; the constants give the component-environment name and
 * the global JNDI name for looking up this home.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Interface of ResourcesImporterHome.
  */
public interface ResourcesImporterHome extends EJBHome {

	String COMP_NAME = "java:comp/env/ejb/ResourcesImporter";
	String JNDI_NAME = "fr.quanenix.adae.cybeo.searchengine.import.interfaces.ResourcesImporterHome";
	
	ResourcesImporter create() throws CreateException, RemoteException;
	
}
