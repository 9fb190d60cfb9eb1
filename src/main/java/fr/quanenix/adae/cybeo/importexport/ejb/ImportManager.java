/*
 * Remote business interface of ImportManagerEJB. Each call can throw RemoteException in addition
 * to returning the bean's null or false failure results.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ImportManager extends EJBObject
{
	
	public ImportObject createImport(ImportObject oImportObject) throws RemoteException;
			
			
	public boolean deleteImport(ImportObject oImportObject) throws RemoteException;
	
	
	public boolean updateImport(ImportObject oImportObject) throws RemoteException;

}
