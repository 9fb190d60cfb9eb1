/*
 * Remote home through which clients obtain an ImportManager session bean. Creation fails with
 * CreateException when the bean cannot find the import entity home.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ImportManagerHome extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/ImportManager";
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.importexport.ejb.ImportManagerHome";

	public ImportManager create() throws CreateException, RemoteException;
}
