package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.apache.struts.upload.FormFile;

/**
 * Bean to manage uploaded file
 */
@SuppressWarnings("deprecation")
public class FileUploadBean {
	
	//Resource Manager to add the resource in DB
	private ResourceManager m_oResourceManager = ResourceManager.getResourceFactory();
	/**
	 * The same size is used for both stream buffers and for the copy array.
	 */
	protected static int BUFFER_SIZE = 8192; 
	
	/**
	 * Upload the file FormFile
	 * @param oFile the file to upload
	 * @param oLocal file locale
	 * @param lUserId the userid or -1 if not connected
	 * @param lDomainId the domainid
	 * @return the long identifier of the file or -1 if fail
	 */
	public long doUpload(FormFile oFile, Locale oLocal, long lUserId, long lDomainId) { 
		// -1 is the only failure value: a missing or empty file, a failed write or any exception
		// all give it.
		long iReturn = -1;
		String sUploadDir = "";
		
		try {
			//check if file exist and has size > 0
			if (oFile==null || oFile.getFileSize()<=0) return -1;
			
			//get relative properties
			long lLargeObjectSize = ContextManager.getLongValue("LARGEOBJECTS_SIZE");
			String sFileSeperator = java.io.File.separator;
			String sAppPath = ContextManager.getStringValue("WEB_APP_PATH");
			String sLargeObjectDir = ContextManager.getStringValue("LARGEOBJECTS_FOLDER");
			String sSmallObjectDir = ContextManager.getStringValue("RESOURCE_FOLDER");
			String sObjectDir="";
			
			//locate upload dir and get absolute path
			if(oFile.getFileSize()> lLargeObjectSize) {
				sUploadDir = (new File(sAppPath + sFileSeperator + sLargeObjectDir)).getAbsolutePath();
				sObjectDir = sLargeObjectDir;
			} else {
				sUploadDir= (new File(sAppPath + sFileSeperator + sSmallObjectDir)).getAbsolutePath();
				sObjectDir = sSmallObjectDir;
			}
			
			//get a unique file name for upload
			String sFileName = getUniqueFileName(sAppPath + sFileSeperator + sObjectDir, oFile.getFileName());
			
			//upload file to disk
			if (!writeFileToServerDisk(oFile, sUploadDir, sFileName)) return -1;
			
			//save the file in DB
			iReturn = m_oResourceManager.uploadResource(sObjectDir + "\\" + sFileName,
							  oLocal.toString(), 
							  sFileName,
							  lUserId, 
							  true, 
							  false,
							  lDomainId);		
		} catch (Exception e) {
			iReturn = -1;
			e.printStackTrace();
		}		
		return iReturn;
	}
	
	/**
	 * Get a unique file name in a given directory
	 * @param sUploadDir the upload directory
	 * @param sOriginalFileName the original file name
	 * @return The file name
	 */
	private String getUniqueFileName(String sUploadDir, String sOriginalFileName){
		String sReturn = "";
		sOriginalFileName = getBaseName(sOriginalFileName);
		// A name that is empty once directories are stripped gives "".
		if(sOriginalFileName.length() > 0) {
			int iDot = sOriginalFileName.lastIndexOf('.');
			String sOrigFile = iDot >= 0 ? sOriginalFileName.substring(0, iDot) : sOriginalFileName;
			String sFile = sOrigFile;
			String sExtension = "";
			
			// With no dot the extension stays empty and the name still ends in ".", so "readme"
			// becomes "readme.".
			if(iDot >= 0) sExtension=sOriginalFileName.substring(iDot + 1);
			java.io.File oFile = new java.io.File(sUploadDir + java.io.File.separator + sOrigFile + "." + sExtension);

			int iCount = 1;
			// Suffixes start at 1 and increase until a free name is found: with "report.pdf"
			// taken, the next is "report[1].pdf", then "report[2].pdf".
			while(oFile.exists()) {
				sFile = sOrigFile + "[" + iCount + "]";
				oFile = new java.io.File(sUploadDir + java.io.File.separator + sFile + "." + sExtension);
				iCount++;
			}				
			sReturn = sFile + "." + sExtension; 
		} 			
		return sReturn;
	}
	
	/**
	 * Get the last component of a file name sent by a browser
	 * @param sFileName the file name, possibly with directories
	 * @return the file name without directories
	 */
	private static String getBaseName(String sFileName) {
		// Both separators are checked, so "C:\docs\a.txt" and "/docs/a.txt" both give "a.txt".
		int iPos = Math.max(sFileName.lastIndexOf('/'), sFileName.lastIndexOf('\\'));
		return iPos >= 0 ? sFileName.substring(iPos + 1) : sFileName;
	}
	
	/**
	 * Upload file to disk
	 * @param oFile the file to upload
	 * @param sUploadDir the upload directory
	 * @param sOutputFileName the file name
	 * @return true if OK
	 * @throws Exception
	 */
	private boolean writeFileToServerDisk(FormFile oFile, String sUploadDir, String sOutputFileName) throws Exception {	
		BufferedInputStream oBufInputStream = null;
		BufferedOutputStream oBufOutStream = null;
		byte[] abuffer = new byte[BUFFER_SIZE]; 
		int iBytesRead=0;
		
		// The canonical parent must be the upload directory itself, so a name that resolves
		// elsewhere returns false before any stream is opened.
		File oOutputFile = new File(sUploadDir, sOutputFileName).getCanonicalFile();
		if (oOutputFile.getParentFile() == null
				|| !oOutputFile.getParentFile().equals(new File(sUploadDir).getCanonicalFile())) {
			return false;
		}
		
		try {
			oBufInputStream = new BufferedInputStream(oFile.getInputStream(), BUFFER_SIZE);		
			oBufOutStream  = new BufferedOutputStream(new FileOutputStream(sUploadDir + java.io.File.separator + sOutputFileName), BUFFER_SIZE);
			while((iBytesRead=oBufInputStream.read(abuffer,0,BUFFER_SIZE)) != -1)
				oBufOutStream.write(abuffer, 0, iBytesRead);
		}
		catch(IOException ex){
			// Only the message is kept; doUpload catches this and returns -1.
			throw new Exception(ex.toString());
		} finally {
			if (oBufOutStream!=null) {
				oBufOutStream.flush();
				oBufOutStream.close();
			}
			if (oBufInputStream!=null) oBufInputStream.close();			
		}
		oBufOutStream.flush();
		oBufOutStream.close();
		oBufInputStream.close();
		
		return true;
	}
}
