/*
 * Stores uploaded files and folders as Pwf entity records, each read back as a FileObject.
 * ejbCreate looks up the local entity home once through loadHomes, and every business method then
 * uses m_oPwfLocalHome to create, find, update or remove records. The listing methods run a finder
 * and copy the entities' FileObjects into an array, which stays null when nothing is found or a
 * failure is caught. Deletions go through deletePwf(Long), which takes a snapshot of the record
 * and then removes it. getRTPUser and getRTPTutor pass their results through checkDuplicate, which
 * deletes records from storage, so these reads can remove data; the size check, the copy to
 * trainees and the per-user deletions all build on getRTPUser.
 */
package fr.quanenix.adae.cybeo.pwf.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Gestion de persistance des fichiers uploadés
 */
public class PwfManagerEJB implements SessionBean {
    private SessionContext       sessionContext = null;
    private PwfManagerHome       m_oHome = null;
    private PwfLocalHome         m_oPwfLocalHome = null;
    private PwfLocal             m_oPwfLocal = null;

    /**
     * The logger's class is resolved once through class$ and cached in the static field below, so
     * later instances reuse that Class object.
     */
    private Logger m_oLogger = new Logger((PwfManagerEJB.pwfManagerEJBClass == null) ? (PwfManagerEJB.pwfManagerEJBClass = PwfManagerEJB.class$( "fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerEJB" ) ) : PwfManagerEJB.pwfManagerEJBClass);
    static /* synthetic */ Class pwfManagerEJBClass;

    /**
     * A failed lookup becomes a CreateException, so the container never hands out an instance
     * whose home is null; every business method dereferences m_oPwfLocalHome without checking it.
     */
    public void ejbCreate() throws CreateException {
        if(!loadHomes()) {
            throw new CreateException("PwfManager: Unable to lookup homes");
        }
    }

    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setSessionContext(SessionContext context) {
        sessionContext = context;
    }

    /*
     * initialiser les homes
     */
    private boolean loadHomes() {
        // Returns false both when the lookup yields null and when it throws; only the thrown case
        // is logged.
        boolean bReturn = true;
        try {
            // The home is looked up under the component environment name ejb/PwfLocal, with the
            // PwfLocalHome class resolved and cached in the same way as the logger's class.
            m_oPwfLocalHome = (PwfLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/PwfLocal", (PwfManagerEJB.pwfLocalHomeClass == null) ? (PwfManagerEJB.pwfLocalHomeClass = PwfManagerEJB.class$( "fr.quanenix.adae.cybeo.pwf.ejb.PwfLocalHome" ) ) : PwfManagerEJB.pwfLocalHomeClass);

            if(m_oPwfLocalHome == null) {
                bReturn = false;
            }
        }
        catch (Exception e) {
            m_oLogger.error("PwfManager.loadhomes: Unable to lead homes", e);
            bReturn = false;
        }
        return bReturn;
    }

    /*
     * Demettre les homes
     */
    private void unloadHomes() {
        m_oPwfLocalHome = null;
    }

    /*
     * Create option
     * FileObject oFile: objets à mettre dans la BDD
     */
    public FileObject createPwf(FileObject oFile) {
        FileObject oReturn = null;

        try {
            // The entity home creates the record from oFile, and the new entity's FileObject is
            // returned. Any exception is logged and null is returned, which is how
            // UpdateTraineesPwf detects a failed copy.
            oReturn = m_oPwfLocalHome.create(oFile).getFileObject();
        } catch(Exception e) {
            m_oLogger.error("PwfManager.createPwf: Unable to create pwf", e);
        }
        return oReturn;
    }

    /**
     * Delete a pwf
     *
     * @param oValue
     *
     * @return the deleted file
     */
    public FileObject deletePwf(FileObject oValue) {
        // A null oValue throws a NullPointerException here, because this call is made before
        // deletePwf(Long) enters its try block.
        return deletePwf(oValue.getPrimaryKey());
    }
    /**
     * Delete the files
     *
     * @param vFiles ids of the files
     *
     * @return false if no file id was given
     */
    public boolean deletePwfFiles(Vector vFiles) {
        boolean bDelete = true;
        String sFileId = "";

        // Returns false only for a null or empty vector; otherwise it returns true even when
        // single deletions fail, since deletePwf logs and swallows its errors.
        if (vFiles == null || vFiles.isEmpty()) {
         bDelete = false;
        }
        else {

             vFiles.trimToSize();
             for (Iterator oIterator = vFiles.iterator(); oIterator.hasNext();) {
                 // Each element must be a String holding a decimal number. A non-String throws
                 // ClassCastException and a non-numeric or null string throws
                 // NumberFormatException, and either one leaves this method because it has no
                 // catch.
                 sFileId = (String) oIterator.next();
                deletePwf(new Long(sFileId));
            }
        }
        return bDelete;
    }

    /**
     * Delete the folders and the files they contain
     *
     * @param vFolderIds ids of the folders
     *
     * @return false if no folder id was given
     */
    public boolean deleteFolders(Vector vFolderIds, long domainid) {
        boolean bDelete = true;
        String sTempFolderId = "";
        FileObject[] aFileObject = null;
        int iCount;

        if (vFolderIds == null || vFolderIds.isEmpty()) {
         bDelete = false;
        }
        else {

             for (Iterator oIterator = vFolderIds.iterator(); oIterator.hasNext();) {
                 sTempFolderId = (String) oIterator.next();

                // A null or empty id is skipped, with neither children nor folder deleted.
                if (sTempFolderId != null && sTempFolderId.length() >0) {

                   // The folder's children, as listed by findByParentId within the domain, are
                   // removed before the folder itself. getFilesInFolder returns null on failure,
                   // and in that case the loop is skipped but the folder is still deleted below.
                   aFileObject = getFilesInFolder((new Long(sTempFolderId)).longValue(), domainid);
                   if (aFileObject != null && aFileObject.length > 0)
                   {
                   for (iCount=0;iCount<aFileObject.length;iCount++)
                   {
                    deletePwf(aFileObject[iCount].getId());
                   }
                  }
                  deletePwf(new Long(sTempFolderId));
                }

            }
        }
        return bDelete;
    }

   /**
     * Get Files inside the folder
     *
     * @param parentid id of the folder
     *
     * @return the files of the folder
     */
    public FileObject[] getFilesInFolder(long parentid, long domainid) {

        // Stays null when the finder returns nothing or throws, so callers must test for null
        // rather than for an empty array.
        FileObject[] aFileObject = null;

        FileObject oFileObject = new FileObject();
        Collection  cRTPFolder = null;

        try {
            cRTPFolder = m_oPwfLocalHome.findByParentId(parentid, domainid);

            if (cRTPFolder != null && !cRTPFolder.isEmpty()) {
                // The array is sized from the collection and filled in the collection's iteration
                // order.
                aFileObject = new FileObject[cRTPFolder.size()];
                Iterator oIterator = cRTPFolder.iterator();
                int iCount = 0;
                while (oIterator.hasNext()) {
                    PwfLocal oPwfLocal = (PwfLocal) oIterator.next();
                    oFileObject = oPwfLocal.getFileObject();
                    aFileObject[iCount] = oFileObject;
                    iCount++;

                }
            }
        } catch (Exception e) {
            // The failure goes to standard error rather than the logger, and the method still
            // returns whatever aFileObject holds, usually null.
            System.err.print("Error in PwfmanagerEJB.getFilesInFolder" + e);
        }

        return aFileObject;
    }
    /*
     * Delete certain pwf
     * Long lPrimaryKey: id de l'objet qui veut étre supprimé
     */
    public FileObject deletePwf(Long lPrimaryKey) {
        // Returns the snapshot taken before removal, or null when the record is missing or the
        // removal fails.
        FileObject oReturn = null;

        try {
            PwfLocal oPwfLocal = m_oPwfLocalHome.findByPrimaryKey(lPrimaryKey);
            // With standard EJB finders a missing key usually arrives as a FinderException and is
            // handled by the catch below; this branch handles a null result.
            if(oPwfLocal == null) {
                m_oLogger.info("PwfManager.deletePwf: Cannot delete Pwf since row does not exist");
            } else {
                // The FileObject is read before remove because a removed entity can no longer be
                // accessed.
                oReturn = oPwfLocal.getFileObject();
                oPwfLocal.remove();
            }
        } catch(Exception e) {
            m_oLogger.error("PwfManager.deletePwf(" + lPrimaryKey.longValue() +"): Unable to delete pwf", e);
        }
        return oReturn;
    }

    /*
     * Get All Pwf for User(userid)
     * String userid:
     */

    public FileObject[] getRTPUser(long userid,long domainid) {

        FileObject[] aFileObject = null;

        FileObject oFileObject = new FileObject();
        Collection  cRTPUser = null;

        try {
            // Finds every record of the user in the domain, folders and files alike.
            cRTPUser = m_oPwfLocalHome.findByUserId(userid,domainid);

            if (cRTPUser != null && !cRTPUser.isEmpty()) {
                aFileObject = new FileObject[cRTPUser.size()];
                Iterator oIterator = cRTPUser.iterator();
                int iCount = 0;
                while (oIterator.hasNext()) {
                    PwfLocal oPwfLocal = (PwfLocal) oIterator.next();
                    oFileObject = oPwfLocal.getFileObject();
                    aFileObject[iCount] = oFileObject;
                    iCount++;

                }
            }
        } catch (Exception e) {
            System.err.print("Error in PwfmanagerEJB.getRTPUser" + e);
        }

        /*** Displaying only one parent file**/
        aFileObject = checkDuplicate(aFileObject);
        // The array has passed through checkDuplicate, so any type "0" record whose session id
        // repeats an earlier one has been dropped and deleted. Every caller of getRTPUser
        // therefore triggers those deletions.
        return aFileObject;
    }

    /*
     * Get All Pwf for Session(sessionid)
	 * long sessionid: sessionID concernée
     */
public FileObject[] getRTPSession(long sessionid, long domainid) {

        FileObject[] aFileObject = null;
        FileObject oFileObject = new FileObject();
        Collection  cRTPSession = null;

        try {
            // Unlike getRTPUser, this method does not filter duplicates, so it never deletes
            // anything.
            cRTPSession = m_oPwfLocalHome.findBySessionId(sessionid, domainid);

            if (cRTPSession != null && !cRTPSession.isEmpty()) {
                aFileObject = new FileObject[cRTPSession.size()];
                Iterator oIterator = cRTPSession.iterator();
                int iCount = 0;
                while (oIterator.hasNext()) {
                    PwfLocal oPwfLocal = (PwfLocal) oIterator.next();
                    oFileObject = oPwfLocal.getFileObject();
                    aFileObject[iCount] = oFileObject;
                    iCount++;

                }
            }
        } catch (Exception e) {
            System.err.print("Error in PwfmanagerEJB.getRTPSession" + e);
        }

        return aFileObject;
    }

    /**
     * Returns null when the key is not found or the lookup fails; the failure is only logged.
     */
    public FileObject getPwfByPrimaryKey(Long lPrimaryKey) {
        FileObject oFileObj = null;
        try {
            PwfLocal oPwfLocal = m_oPwfLocalHome.findByPrimaryKey(lPrimaryKey);
            if(oPwfLocal == null) {
                m_oLogger.info("PwfManager.getPwfByPrimaryKey: Cannot retrieve Pwf since row does not exist");
            } else {
                oFileObj = oPwfLocal.getFileObject();
            }
        } catch(Exception e) {
            m_oLogger.error("PwfManager.getPwfByPrimaryKey(" + lPrimaryKey.longValue() +"): Unable to find pwf", e);
        }


        return oFileObj;

    }

    /**Get all the Folders in Session*/
    public FileObject[] getRTPFolder(long lUserid, long lSessionid, long lDomainid ) {

        FileObject[] aFileObject = null;
        FileObject oFileObject = new FileObject();
        FileObject oReturnFileObject = null;

        Collection  cRTPSession = null;

        try {
            // Filters on user, session and domain together, and like getRTPSession applies no
            // duplicate check.
            cRTPSession = m_oPwfLocalHome.findByUserIdAndSessionid(lUserid,lSessionid,lDomainid);

            if (cRTPSession != null && !cRTPSession.isEmpty()) {
                aFileObject = new FileObject[cRTPSession.size()];
                Iterator oIterator = cRTPSession.iterator();
                int iCount = 0;
                while (oIterator.hasNext()) {
                    PwfLocal oPwfLocal = (PwfLocal) oIterator.next();
                    oFileObject = oPwfLocal.getFileObject();
                    aFileObject[iCount] = oFileObject;
                    iCount++;

                }
            }
        } catch (Exception e) {
            System.err.print("Error in PwfmanagerEJB.getRTPSession" + e);
        }

        return aFileObject;

    }
/*** Folder Travail of the tutor and the files it contains ***/
    public FileObject[] getRTPTutor(long userid, long domainid) {
        FileObject[] aFileObjTravail  = null;
        FileObject oFileObject = new FileObject();
        FileObject oFileTravail = new FileObject();
        FileObject [] aFileObject = null;
        Collection  cRTPTutorFolderTravail = null;
        Collection cRTPTutor = null;
        Vector vFileObj = new Vector();

        try {
            // Session id 0 selects the user's records that are not tied to a session.
            cRTPTutorFolderTravail = m_oPwfLocalHome.findByUserIdAndSessionid(userid, new Long(0), domainid);


            if (cRTPTutorFolderTravail != null && !cRTPTutorFolderTravail.isEmpty()) {
                aFileObjTravail = new FileObject[cRTPTutorFolderTravail.size()];
                Iterator oIterator = cRTPTutorFolderTravail.iterator();
                int iCount = 0;
                while (oIterator.hasNext()) {
                    PwfLocal oPwfLocal = (PwfLocal) oIterator.next();
                    oFileObject = oPwfLocal.getFileObject();
                    aFileObjTravail[iCount] = oFileObject;
                    iCount++;

                }

                if (aFileObjTravail != null && aFileObjTravail.length > 0) {
                    // Only the first record of that lookup is treated as the Travail folder, and
                    // any other session-0 records are left out of the result.
                    oFileTravail = aFileObjTravail[0];
                    vFileObj.add(oFileTravail);
                    cRTPTutor = m_oPwfLocalHome.findByParentIdAndType(oFileTravail.getId(), domainid);
                    if(cRTPTutor != null && !cRTPTutor.isEmpty()) {
                        Iterator oIter = cRTPTutor.iterator();
                        while(oIter.hasNext()) {
                            PwfLocal oPwfloc = (PwfLocal) oIter.next();
                            FileObject oFile = oPwfloc.getFileObject();
                            // The contains check relies on FileObject.equals to skip entries that
                            // are already in the vector, such as the folder itself.
                            if(!vFileObj.contains(oFile)) {
                                vFileObj.add(oFile);
                            }
                        }

                    }
                    // The vector always holds at least the folder at this point, so the array is
                    // built and the folder comes first.
                    if (vFileObj != null && vFileObj.size() > 0) {
                        Iterator oIterate = vFileObj.iterator();
                        aFileObject = new FileObject[vFileObj.size()];
                        int iCounter = 0;
                        while(oIterate.hasNext()) {
                            FileObject  oFileTemp = (FileObject)oIterate.next();
                            aFileObject[iCounter] = oFileTemp;
                            iCounter ++;
                        }
                    }
                }


            }
        } catch (Exception e) {
            System.err.print("Error in PwfmanagerEJB.getRTPTutor" + e);
        }

        /*** Displaying only one parent file**/
        aFileObject = checkDuplicate(aFileObject);
        // Because the folder is first, checkDuplicate keeps it. For example, a child with type "0"
        // and session 0 would be dropped from the result and deleted.
        return aFileObject;
    }


/****** To update the FileObject being uploaded***/

    public FileObject updateFileUpload(FileObject oNewFileObject) {

        FileObject oReturn = null;
        try {
            // Only parentid and userid are copied onto the stored record, and the other fields of
            // oNewFileObject are ignored. The FileObject returned is read after both setters have
            // run.
            PwfLocal oPwfLocal = m_oPwfLocalHome.findByPrimaryKey(oNewFileObject.getPrimaryKey());
            oPwfLocal.setParentid(oNewFileObject.getParentid());
            oPwfLocal.setUserid(oNewFileObject.getUserid());
            oReturn = oPwfLocal.getFileObject();
        }
        catch(Exception e) {
            m_oLogger.error("PwfManager.updateFileUpload:" ,e);
            oReturn = null;
        }
        return oReturn;

    }

 /*** Checks if the file upload is of permitted size
      (0: ok, 1: total size exceeded, 2: file too large, 3: error) ***/

    public int checkFileUploadSize(FileObject oNewFileObject) {

        FileObject oReturn = null;
        long lTotalSize = 0 ;
        long lCurrentTotalSize = 0;
        int iStatus = 0;
        try {
            // A missing record or a null file size throws an exception here, which the catch turns
            // into status 3.
            PwfLocal oPwfLocal = m_oPwfLocalHome.findByPrimaryKey(oNewFileObject.getId());

            // The stored size is compared as the text "-1", in which case the new record is
            // deleted.
            if (oPwfLocal.getFilesize().toString().equalsIgnoreCase("-1") ) {
                deletePwf(oNewFileObject.getId());
                iStatus =  2 ;
            }
            else {
                // The total is taken after the new record is stored, so it already includes the
                // new file. getRTPUser may also delete duplicate records along the way.
                lTotalSize = getRTPSize(oNewFileObject.getUserid(), oNewFileObject.getDomainid());

                // The limit applies to the sum, in the unit of getFilesize. For example, 600000
                // stored plus 500000 new gives 1100000, which exceeds 1000000, so the new record
                // is deleted and 1 is returned. A total of exactly 1000000 passes.
                if (lTotalSize > 1000000) {
                        deletePwf(oNewFileObject.getId());
                        iStatus =  1 ;
                }
             }

        }
        catch(Exception e) {
            m_oLogger.error("PwfManager.checkFileUploadSize:" ,e);
            iStatus = 3 ;
        }
        return iStatus;

    }


/****** To delete all the files related to the User***/

    public boolean deleteRTPUser(long lUserid,long lDomainid, boolean bLeaveTravail) {
    // Never reassigned, so the method always returns true.
    boolean bDeleted = true;
    FileObject oFileObj = new FileObject();

    try {


         FileObject[] aFileObj = getRTPUser(lUserid,lDomainid);
         if(aFileObj != null && aFileObj.length > 0){

            for(int i=0;i<aFileObj.length;i++){
                    if (bLeaveTravail) {
                        // With bLeaveTravail set, a record survives only when its type and its
                        // session id are both "0", which is the test getFolderTravail uses. Every
                        // other record, including files inside that folder, is deleted.
                        if (!aFileObj[i].getType().toString().equalsIgnoreCase("0") || !aFileObj[i].getSessionid().toString().equalsIgnoreCase("0")) deletePwf(aFileObj[i].getId());

                    }
                    else {
                        deletePwf(aFileObj[i].getId());
                    }

            }

         }
     }
     catch(Exception e){
        System.err.println("Error in PwfManagerEJB.deleteRTP:" + e);
     }
    return bDeleted;
    }

/******* Copies the file into the Folder Travail of each other trainee and returns the created files */

     public Vector UpdateTraineesPwf(Vector vTraineeId, Long lFileId,long lDomainid, String sCurrentTraineeId) {

         boolean bUpdated = true;
         FileObject oFile = new FileObject();
         FileObject oTravail = new FileObject();
         FileObject oCreatedFile = new FileObject();
         Vector vFileIds = new Vector();

         try {
             // If the source record cannot be read, the loop is skipped and an empty vector is
             // returned.
             oFile = getPwfByPrimaryKey(lFileId);

             if (oFile != null) {

                 if((vTraineeId == null || vTraineeId.isEmpty()) == false) {
                     Iterator oIterator = vTraineeId.iterator();
                     while(oIterator.hasNext()) {
                         String sTraineeid = (String)oIterator.next();
                         // The comparison ignores case and skips the current trainee. A null
                         // sCurrentTraineeId throws an exception, which the catch turns into
                         // returning the vector built so far.
                         if (!sCurrentTraineeId.equalsIgnoreCase(sTraineeid)) {
                             oTravail = getFolderTravail((new Long(sTraineeid)).longValue(), lDomainid);
                             if ( oTravail != null ) {
                                 // The copy takes its parent from the trainee's Travail folder,
                                 // its user id from the trainee, and fresh dates. Its other
                                 // content fields come from the source record.
                                 FileObject oFileOb = new FileObject();
                                 oFileOb.setParentid(oTravail.getId());
                                 oFileOb.setSessionid(oFile.getSessionid());
                                 oFileOb.setUserid((new Long(sTraineeid)) );
                                 // A single Date keeps the created and modified times equal.
                                 Date oDate = new Date();
                                 oFileOb.setDatecreated(new Long(oDate.getTime()));
                                 oFileOb.setDatemodified(new Long(oDate.getTime())  );
                                 oFileOb.setType(oFile.getType());
                                 oFileOb.setDomainid(oFile.getDomainid());
                                 oFileOb.setFilename(oFile.getFilename());
                                 oFileOb.setFilesize(oFile.getFilesize());
                                 oFileOb.setFiletype(oFile.getFiletype());
                                 oFileOb.setLocation(oFile.getLocation());
                                 oFileOb.setStatus(oFile.getStatus());
                                 oFileOb.setData(oFile.getData());

                                 // Only successful copies are added, so the vector holds the
                                 // created FileObjects, one per trainee that got a copy.
                                 oCreatedFile = createPwf(oFileOb);

                                 if( oCreatedFile == null) {
                                     bUpdated = false;
                                 }
                                 else {
                                     vFileIds.add(oCreatedFile);
                                 }
                            }
                         }
                     }
                }
            }

         } catch(Exception e) {
             System.err.println("Exception in PwfManagerEJB.bUpdateTraineesPwf" + e);
             bUpdated = false;
         }
         // If an exception stops the loop, the copies made before it stay in storage and in the
         // returned vector.
         return vFileIds;
     }
    /*** Find the Folder Travail for the Trainee ***/
    public FileObject getFolderTravail(long lUserid, long lDomainid){
    boolean bDeleted = true;
    FileObject oFile = new FileObject();

    try {
         // getRTPUser has already kept only one type "0" record per session id, so at most one
         // record can match session "0" below. When none matches, the empty FileObject created
         // above is returned instead of null.
         FileObject[] aFileObj = getRTPUser(lUserid, lDomainid);

         if (aFileObj != null && aFileObj.length > 0) {

            for(int i=0 ; i < aFileObj.length ; i++) {

                 if ((aFileObj[i].getType().toString().equalsIgnoreCase("0")) && (aFileObj[i].getSessionid().toString().equalsIgnoreCase("0"))){
                       oFile = aFileObj[i];
                 }
            }
         }
     }
     catch(Exception e){
        System.err.println("Error in PwfManagerEJB.deleteRTP:" + e);
     }
    return oFile;
}
	/******* Calculate the size of the uploaded files */
		public long getRTPSize(long lUserid,long lDomainid) {
			boolean bDeleted = true;
			long lTotalSize = 0;
			long lFileSize = 0;
			FileObject oFileObj = new FileObject();
    
			try {
			
				 // The sum covers the records left after getRTPUser's duplicate removal. For
				 // example, sizes 200000, 300000 and 400000 give 900000. A null file size throws
				 // an exception, caught below, and the partial sum is returned.
				 FileObject[] aFileObj = getRTPUser(lUserid,lDomainid);
				 if(aFileObj != null && aFileObj.length > 0)
				 {   
					for(int i=0;i<aFileObj.length;i++)
					lTotalSize = lTotalSize + aFileObj[i].getFilesize().longValue();
				 }            
			}
			catch(Exception e){
				System.err.println("Error in PwfManagerEJB.deleteRTP:" + e);
			}
			return lTotalSize ;
		}

/****** Keeps one parent folder per session and deletes the other ones***/

   public FileObject[] checkDuplicate (FileObject[]  aInputFile) {

      FileObject[] aFileReturned = null;
      FileObject oFileCopy = new FileObject();
      FileObject oFileToCheck = new FileObject() ;
      FileObject oFileDelete = new FileObject() ;
      FileObject[] aFile = null;
      Vector vFile = new Vector();

      Vector vFileSessionIds = new Vector();
      Vector vFileDelete = new Vector();

      // A null input returns null without deleting anything.
      if (aInputFile == null) {
          return null;
      }

      for (int i=0; i< aInputFile.length; i++){
      oFileToCheck = aInputFile[i];
      // Only type "0" records are grouped by session. The key is "" + getSessionid(), so a null
      // session id becomes the text "null" and all such records share one group.
      if (oFileToCheck.getType().toString().equalsIgnoreCase("0")) {
          if (!vFileSessionIds.contains("" + oFileToCheck.getSessionid()))
          {
                  vFileSessionIds.add("" + oFileToCheck.getSessionid());
                  vFile.add(oFileToCheck);
          }
          else{
                // Later records of the same session are queued and only deleted after the result
                // array is built.
                vFileDelete.add(oFileToCheck);
          }
      }
      else {
          vFile.add(oFileToCheck);

      }
    }

    // A non-null but empty input array leaves vFile empty, so null is returned instead of an empty
    // array. For input A(type 0, session 5), B(type 1, session 5), C(type 0, session 5), D(type 0,
    // session 7), the result is A, B, D and C is deleted.
    if (vFile != null && !vFile.isEmpty()){

       aFileReturned = new FileObject[vFile.size()];
       Iterator oIter = vFile.iterator();
       int iCount = 0;
       while (oIter.hasNext()){
          oFileCopy = (FileObject) oIter.next();
          aFileReturned [iCount] = oFileCopy ;
          iCount++;
          }
    }

    if (vFileDelete != null && !vFileDelete.isEmpty()) {
        Iterator oIter = vFileDelete.iterator();
        while (oIter.hasNext()) {
            oFileDelete = (FileObject)oIter.next();
            // Deleted by primary key; failures are only logged by deletePwf.
            deletePwf(oFileDelete);
        }

    }

    return aFileReturned;
   }

/*
 * Deletes the user's zip archives (type 1) that are not in a folder
 */

    public boolean checkDeleteZip(long lUserid, long lDomainId) {

        boolean bZipDeleted = true;
        FileObject oFile = new FileObject();
        try{
            FileObject[] aFile = getRTPUser(lUserid,lDomainId);
            if(aFile != null && aFile.length > 0) {

                for(int i=0;i<aFile.length;i++) {
                    oFile = aFile[i];
                    // String concatenation turns a null parent id into "null", so sParentId is
                    // never null. Only type "1" records whose parent id reads "0" are deleted.
                    String sParentId = "" + oFile.getParentid();

                    if (oFile.getType().toString().equalsIgnoreCase("1")) {

                        if(sParentId == null || sParentId.equalsIgnoreCase("0")) {
                            deletePwf(oFile);
                        }
                    }

                }
            }

        }
        catch(Exception ex) {
            System.err.println("Error in PwfManagerEJB.checkDeleteZip");
        }
        // Never reassigned, so the method always returns true.
        return bZipDeleted;
    }



/**
 * Returns the specified class
 *
 * @return the class returned
 */
    static Class class$(String className) {
        // The class is loaded by name. A missing class becomes a NoClassDefFoundError, which is an
        // Error and so is not caught by the catch(Exception) blocks in the callers.
        try {
            return Class.forName( className );
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    /**
     * Holds the PwfLocalHome class after loadHomes first resolves it.
     */
    static /* synthetic */ Class pwfLocalHomeClass;
}
