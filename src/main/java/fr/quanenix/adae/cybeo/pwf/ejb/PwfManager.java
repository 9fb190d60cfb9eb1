/*
 * Remote business interface of the workspace manager. It creates, finds and deletes file and
 * folder entries exchanged as FileObject values, looked up by user, session, folder or primary
 * key, usually within a domain. It also covers upload size checks, workspace size, duplicate
 * checks and bulk updates for trainees. Every method declares RemoteException, so callers must
 * handle transport failures on each call. Results cross the remote boundary as values, so a change
 * made to a returned FileObject is not stored unless passed back through a method such as
 * updateFileUpload.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface PwfManager
	extends EJBObject {

	
	public FileObject createPwf(FileObject pwf) throws RemoteException ;
	public FileObject deletePwf(FileObject pwf) throws RemoteException ;
	public boolean deletePwfFiles(Vector vFiles) throws RemoteException ;
	public boolean deleteFolders(Vector vFolders, long lDomainId) throws RemoteException ;
	public FileObject deletePwf(Long pk) throws RemoteException ;
	public FileObject[] getRTPUser(long user, long domainId) throws RemoteException ;
	public FileObject[] getFilesInFolder(long folderId, long domainId) throws RemoteException ;
	public FileObject[] getRTPSession(long session, long domainId) throws RemoteException ;
	public FileObject getPwfByPrimaryKey(Long pk) throws RemoteException ;
	public FileObject[] getRTPFolder(long folder, long session, long domainId) throws RemoteException ;
	public FileObject[] getRTPTutor(long tutor, long domainId) throws RemoteException ;
	public FileObject updateFileUpload(FileObject oPwfFile) throws RemoteException ;
	public int checkFileUploadSize(FileObject oPwfFile) throws RemoteException ;
	public boolean deleteRTPUser(long user, long domain, boolean delete) throws RemoteException ;
	public Vector UpdateTraineesPwf(Vector v, Long folderId, long sessionId, String sTypePwf) throws RemoteException ;
	public FileObject getFolderTravail(long user, long domain) throws RemoteException ;
	public long getRTPSize(long session, long domainId) throws RemoteException ;
	public FileObject[] checkDuplicate(FileObject[] files) throws RemoteException ;
	public boolean checkDeleteZip(long folderId, long domainId) throws RemoteException ;

	}
