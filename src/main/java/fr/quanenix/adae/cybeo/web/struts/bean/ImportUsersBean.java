/*
 * Handles a users import from an uploaded CSV file. validate reads the multipart parameters into
 * the fields and checks the domain id, the user id and the file. scheduleImport then copies the
 * upload under the web application's import/users directory. If the scheduler home can be looked
 * up, it passes the task list built by ImportUsersData to addSchedule with the user id.
 * scheduleImport relies on validate having already set the file and ids.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.importexport.tasks.ImportUsersData;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for the users import.
 */
public class ImportUsersBean extends ActionForm {
   /** create ImportUsersBean logger */
   private static transient Logger m_oLogger = new Logger(ImportUsersBean.class);

   /** this is the subdirectory of "import" in which the imported file will be copied */
   private static final String USERS_IMPORT_DIRECTORY = "users";
   /** default separator character for CSV  */
   private static final String SEPARATOR_CHAR = ";";

   /**
    * Looked up again on each loadHomes call; transient so it is not serialized with the form.
    */
   private transient SchedulerSessionManagerHome m_oSchedulerSessionManagerHome = null;
   private String m_sPath = null;
   /**
    * -1 means the value was not read yet; validate rejects domain and user ids at or below zero.
    */
   private long m_lDomainId = -1;
   private long m_lSkinId = -1;
   private long m_lUserId = -1;
   private String m_sLanguageId = null;
   private String m_sTimezone = null;
   /**
    * Set only by validate, from the multipart element "usercsvfile".
    */
   private FormFile m_oUserCsvFile = null;

   /** Create get accessor of the the timezone object  */
   public String getTimezone() {
      return this.m_sTimezone;
   }

   /** Create get accessor of language ID  */
   public String getLanguageid() {
      return this.m_sLanguageId;
   }

   /** create getter accessor of user 's CSV file */
   public String getUsercsvfile() {
      // Always returns an empty string, so a rendered file field starts empty.
      return "";
   }

   /**
    * Returns true only for a non-null home; a null lookup is turned into an exception so the
    * single catch logs it and false is returned.
    */
   private boolean loadHomes() {
      boolean bAreHomesLoaded = false;

      try {
         this.m_oSchedulerSessionManagerHome = (SchedulerSessionManagerHome) EJBUtils
               .getHome(
                     "java:comp/env/ejb/SchedulerSessionManager",
                     SchedulerSessionManagerHome.class);
         bAreHomesLoaded = (this.m_oSchedulerSessionManagerHome != null);
         if (bAreHomesLoaded == false) {
            throw new NullPointerException();
         }
      } catch (Exception ex) {
         m_oLogger.error("Error loading homes", ex);
      }

      return bAreHomesLoaded;
   }

   /** schedules the user 's import by copying the submitted CSV file to "import/users" directory and then scheduling the import task */
   public void scheduleImport() {
      // copyImportedFile returns null when saving fails, which makes this check skip scheduling.
      this.m_sPath = this.copyImportedFile();
      if ((this.m_sPath != null) && (this.m_sPath.length() > 0)
            && this.loadHomes()) {
         ImportUsersData oImportUsersData = new ImportUsersData(
               this.m_lUserId, this.m_lDomainId, this.m_lSkinId,
               this.m_sLanguageId, this.m_sTimezone, this.m_sPath);
         Taskslist oTaskslist = oImportUsersData.getTasklist();
         try {
            // A new session manager is created on each call; any exception here is logged and
            // swallowed, so the caller gets no signal of failure.
            SchedulerSessionManager oSchedulerSessionManager = this.m_oSchedulerSessionManagerHome
                  .create();
            // A null task list from ImportUsersData means nothing is scheduled.
            if ((oSchedulerSessionManager != null) && (oTaskslist != null)) {
               oSchedulerSessionManager.addSchedule(oTaskslist,
                     this.m_lUserId);
            }
         } catch (Exception ex) {
            m_oLogger.error("Error scheduling users import", ex);
         }
      }
   }

   /** returns the last segment of a file name, without any directory part   */
   private String getBaseFileName(String sFileName) {
      int iSep = Math.max(sFileName.lastIndexOf('/'), sFileName.lastIndexOf('\\'));
      return sFileName.substring(iSep + 1);
   }

   /** Copy import file in the application directory 'import/users'   */
   private String copyImportedFile() {
      String sImportPath = this.servlet.getServletContext().getRealPath("/");
      StringBuffer sPathBuf = new StringBuffer(sImportPath);
      sPathBuf.append("import/");

      // Drops the trailing '/' of "import/" and appends the platform separator, "users" and
      // another separator; a root of "/app/" becomes "/app/import/users/" on Unix.
      sPathBuf.deleteCharAt(sPathBuf.length() - 1).append(File.separator)
            .append(ImportUsersBean.USERS_IMPORT_DIRECTORY)
            .append(File.separator);
      String sCsvPath = sPathBuf.toString();

      File oImportDir = new File(sCsvPath);
      if ((oImportDir != null) && (!oImportDir.isDirectory())) {
         // The result of mkdirs is not checked; if it fails, opening the output stream raises the
         // IOException handled below.
         oImportDir.mkdirs(); // create import directories if required
      }
      // Only the base name is kept, so the file lands in the import directory; an existing file
      // with that name is overwritten.
      sCsvPath = sCsvPath + this.getBaseFileName(this.m_oUserCsvFile.getFileName());
      try {
         FileOutputStream fos = new FileOutputStream(sCsvPath);
         BufferedInputStream bis = new BufferedInputStream(this.m_oUserCsvFile
               .getInputStream());
         // Copies in 1024-byte chunks, writing only the len bytes actually read each time.
         byte[] data = new byte[1024];
         int len;
         while ((len = bis.read(data)) != -1) {
            fos.write(data, 0, len);
         }

         bis.close();
         fos.close();
      } catch (IOException ioe) {
         m_oLogger.error("Error saving uploaded CSV file", ioe);
         return null;
      }
      return sCsvPath;
   }

   /**
    * validates the form: reads the multipart parameters and checks the domain id,
    * the user id and the uploaded CSV file
    */
   public ActionErrors validate(ActionMapping mapping,
         HttpServletRequest request) {

      ActionErrors errors = new ActionErrors();

      if (this.multipartRequestHandler != null) {
         Hashtable hElements = this.multipartRequestHandler.getAllElements();
         if ((hElements != null) && (!hElements.isEmpty())) {
            // The reads run in order, and a missing element or bad number throws and is ignored.
            // Fields read before the failure keep their new values and the rest keep their old
            // ones. The checks below then report what is missing.
            try { // extract each required parameter..
               this.m_lDomainId = Long.parseLong(((String[]) hElements
                     .get("domainid"))[0]);
               this.m_lSkinId = Long.parseLong(((String[]) hElements
                     .get("skinid"))[0]);
               this.m_lUserId = Long.parseLong(((String[]) hElements
                     .get("userid"))[0]);
               this.m_sLanguageId = ((String[]) hElements.get("languageid"))[0];
               this.m_sTimezone = ((String[]) hElements.get("timezone"))[0];
               this.m_oUserCsvFile = (FormFile) hElements.get("usercsvfile");
            } catch (Exception ex) {
            }
         }
      }

      if (this.m_lDomainId <= 0) {
         errors.add("domainid", new ActionError(
               "error.import.domainid.required"));
      }
      if (this.m_lUserId <= 0) {
         errors.add("userid", new ActionError("error.import.userid.required"));
      }
      // The file must exist, be non-empty and end with lowercase ".csv"; "U.CSV" is rejected
      // because endsWith is case-sensitive.
      if ((this.m_oUserCsvFile == null)
            || (this.m_oUserCsvFile.getFileSize() <= 0)
            || !this.m_oUserCsvFile.getFileName().endsWith(".csv")) {
         errors.add("csvfile", new ActionError("error.import.csvfile.required"));
      }

      return errors;
   }
}
