/*
 * Remote view of the importer session bean: importResourceFile returns the new resource id, or 0
 * on a failed upload, and that id keys each importMetaDataForFile call.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.interfaces;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

/**
 * Interface of ResourcesImporter.
 * 
 */
public interface ResourcesImporter extends EJBObject {

	public long importResourceFile(String sDirectory, String sFilename) throws RemoteException;
	public void importMetaDataForFile(long lResourceId, String sAttribute, String sValue) throws CreateException, RemoteException;
}
