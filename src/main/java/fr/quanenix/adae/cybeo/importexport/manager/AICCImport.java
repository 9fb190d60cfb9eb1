package fr.quanenix.adae.cybeo.importexport.manager;

import com.Ostermiller.util.CSVParser;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReadWriteIni;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Import an AICC file into a course 
 */
public class AICCImport extends ImportManagerAbs {

	private final String WORK_DIR	= "/tmp/";
	private final String MODEL_DIR = "/jsp/default/pages/flash/";
	private final String FILES_ASSIGNABLE_UNIT = ".au";
	private final String FILES_DESCRIPTOR = ".des";
	private final String FILES_COURSE_DESCRIPTION = ".crs";
	private final String FILES_COURSE_STRUCTURE = ".cst";
	
	private String m_sBaseDir = "";
	private String m_Filename = "";

	private String[][] asDES = null;
	private String[][] asAU = null;
	private String[][] asCST = null;
	private int iDESColSysId = -1;
	private int iDESColTitle = -1;
	private int iAUColSysId = -1;
	private int iAUColFilename = -1;
	private int iAUColWeb = -1;
	private int iCSTColBlock = -1;
	private int iAUColVendor = -1;
	private String sCourse_Title = null;
	
	
	/** 
	 * Creates a new instance of <code>AICCImport</code>.
	 * Creates the directory in which generated files can be stored
	 */
	public AICCImport(String sLocale, long lDomainId, long lCreatedBy, LoginWrapper oLoginBean, String sPathZIP, boolean boSimulation, boolean boForceOnWarning) {

		super(sLocale, lDomainId, lCreatedBy, oLoginBean, sPathZIP,boSimulation,boForceOnWarning);

		File oFile = new File(m_sAbsoluteWebappBaseDir, "/import/");
		oFile.mkdirs();

		// Archive name without its 4-character extension
		oFile = new File(sPathZIP);
		m_Filename = oFile.getName();
		// Drops the last four characters, e.g. "course.zip" gives "course"; a path whose name has
		// fewer than four characters throws StringIndexOutOfBoundsException.
		m_Filename = m_Filename.substring(0, m_Filename.length() - 4);
	}

	/**
	 * Create a Logger associated to this class
	 */
	protected void createLogger() {
		m_oLogger = new Logger(AICCImport.class);
	}

	/**
	 * Nothing to clean
	 */
	protected void cleanTemporaries() {
		
	}

	/**
	 * validate the AICC file 
	 * @return true if the archive contains the .au, .des, .crs and .cst files
	 */
	public boolean validate() {
		
		boolean boResult = false;
		
		try {
			ZipFile oZipFile = new ZipFile(m_sZipPath);
			// new ZipFile never returns null; failures arrive as exceptions caught below.
			if (oZipFile != null) {
				ZipEntry lEntreeAU = oZipFile.getEntry(m_Filename + ".au");
				ZipEntry lEntreeDES = oZipFile.getEntry(m_Filename + ".des");
				ZipEntry lEntreeCRS = oZipFile.getEntry(m_Filename + ".crs");
				ZipEntry lEntreeCST = oZipFile.getEntry(m_Filename + ".cst");
				if ( (lEntreeAU != null) && (lEntreeDES != null) && (lEntreeCRS != null) && (lEntreeCST != null)) {
					boResult = true;
					addMessage("Zip file is valid");
				} else {
					addError("Zip file " + m_sZipPath + " is not a valid AICC an export file");
				}
				oZipFile.close();
			}
		} catch (Exception ex) {
			boResult = false;
			m_oLogger.error("Error in validate() : ", ex);
			addError("Zip file " + m_sZipPath + " is corrupted");
		}
		
		return boResult;
	}
	
	
	/** 
	 * Import an AICC module file
	 * @param lParentId ID of the parent under which the module is created
	 * @param sImportFilename base name of the AICC files to import
	 * @return
	 */
	private boolean importLesson(long lParentId, String sImportFilename) {

		String sFilename = null;
		
		// Open AICC files and read them
		FileReader oFileReader = null;
		try {
			sFilename =  m_sBaseDir + "/" + sImportFilename + this.FILES_DESCRIPTOR;
			oFileReader = new FileReader(sFilename);
			System.out.println("after parser");
			asDES = CSVParser.parse(oFileReader);
			oFileReader.close();
			// Row 0 is the header; column positions are looked up by name, case-insensitively, so
			// the files may order columns freely.
			for (int i = 0; i< asDES[0].length; i++){
				if( asDES[0][i].equalsIgnoreCase("System_ID")){
					iDESColSysId =i;
				}else{
					if(asDES[0][i].equalsIgnoreCase("Title")){
						iDESColTitle = i;
					}
				}
			}

			sFilename =  m_sBaseDir + "/" + sImportFilename + this.FILES_ASSIGNABLE_UNIT;
			oFileReader = new FileReader(sFilename);
			asAU = CSVParser.parse(oFileReader);
			oFileReader.close();
			// Web_Launch and Core_Vendor are optional; File_name and System_ID are checked below.
			for (int i = 0; i< asAU[0].length; i++){
				if( asAU[0][i].equalsIgnoreCase("System_ID")){
					iAUColSysId =i;
				}else{
					if(asAU[0][i].equalsIgnoreCase("Web_Launch")){
					iAUColWeb = i;
					}
					else{
					if(asAU[0][i].equalsIgnoreCase("File_name")){
						iAUColFilename = i;
					}else if (asAU[0][i].equalsIgnoreCase("Core_Vendor")) {
						iAUColVendor = i;
					}
					}
				}
			}

			sFilename =  m_sBaseDir + "/" + sImportFilename + this.FILES_COURSE_STRUCTURE;
			oFileReader = new FileReader(sFilename);
			asCST = CSVParser.parse(oFileReader);
			oFileReader.close();
			for (int i = 0; i< asCST[0].length; i++){
				if( asCST[0][i].equalsIgnoreCase("Block")){
					iCSTColBlock =i;
				}	
			}
			
			sFilename =  m_sBaseDir + "/" + sImportFilename + this.FILES_COURSE_DESCRIPTION;
			// read Course Title
			sCourse_Title = this.getCourse("Course","Course_Title", sFilename);

			// Every column later used as an index, and a non-empty course title, must be found;
			// otherwise an error is recorded and isContinue() is expected to stop the tree build.
			if((iDESColSysId < 0) || (iDESColTitle < 0) || (iAUColSysId < 0) || (iAUColFilename < 0 ) || (iCSTColBlock < 0) || (sCourse_Title == null) || (sCourse_Title.length() < 1)) {
				this.addError("Missing field in file");
			}
			
			
		}catch (FileNotFoundException ex) {
			m_oLogger.error("importLesson:File (" + sFilename + ") not found", ex);
			addError("File (" + sFilename +  ") not found" + ex);
		}catch (IOException ex) {
			m_oLogger.error("importLesson:File (" + sFilename + ") could not be read", ex);
			addError("File (" + sFilename +  ") could not be read" + ex);
		} finally {
			if (oFileReader != null) {
				try {
					oFileReader.close();
				} catch (IOException ex) {
					m_oLogger.error("importLesson:File (" + sFilename + ") could not be closed", ex);
				}
			}
		}

		// Runs even after a read error; it relies on addError having made isContinue() false,
		// since asCST may still be null here.
		if (isContinue()) {
			// Create a root block
			ContentAggregationsObject oCARoot = this.getCAObject(sCourse_Title, 1L);
			long  lModeleId = this.createModel(ConstantsContent.MODEL_FREE);
			String sChild = null;
			
			// The root block is bound to a freshly created model of type 1, the only type
			// checkModel accepts in importFile.
			oCARoot.modelid = lModeleId;
			oCARoot.modeltype = ConstantsContent.MODEL_FREE;
			
			long lModuleId = this.createCALast(lParentId, oCARoot);
			// Create blocks and objects in the archive
			int iRank = 1;
			for (int i = 0; i< asCST.length; i++){
				// Only the first row whose Block column is "Root" is walked; column 0 of that row
				// is skipped because it holds the block name itself.
				if (asCST[i][iCSTColBlock].equalsIgnoreCase("Root")){
					for (int j = 1; j < asCST[i].length; j++){
						sChild = asCST[i][j];
						// The walk stops at the first child that fails, and importLesson still
						// returns true; only isContinue() and the error list reflect the failure.
						if ((sChild != null) && (sChild.length() > 0) &&  ((getChildOf(lModuleId, sChild,iRank++, iCSTColBlock)) == false)) {
							return true;
						}
					}
					return true;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Create the block or AU identified by sParent and, for a block, its children
	 * Recursive method
	 * @param sParent System ID of the node for which recursive search is done
	 * @return false if a child could not be imported
	 */
	private boolean getChildOf(long lParentId, String sParent, int iParentRank, int iBlockCol) {
		boolean boResult = true;
		String sChild = null;
		boolean bIsBlock = false;
		long lBlockId = 0;
		int iRank = 1;
		
		for (int i = 0; i< asCST.length; i++){
			// A name that matches a Block cell in .cst is a block; any other name is treated as an
			// AU, so a misspelt block becomes an AU with a null title and URL.
			if (asCST[i][iBlockCol].equalsIgnoreCase(sParent)) {
				bIsBlock = true;
				// Children are created only if block creation left the import in a continuable
				// state; the failing block still ends the loop through break.
				lBlockId = createBlock(lParentId, sParent, iParentRank, iBlockCol);
				if(isContinue()) {
					for (int j = 1; j < asCST[i].length; j++){
						sChild = asCST[i][j];
						// Each child gets its own rank starting at 1 under the new block,
						// independent of the parent's counter.
						if ((sChild != null) && (sChild.length() > 0) &&  ((getChildOf(lBlockId, sChild, iRank++, iBlockCol)) == false)) {
							addError("Error importing " + sChild);
							return false;
						}
					}
				}
				break;
			}
		}
		if (!bIsBlock) {
			createAU(lParentId, sParent, iParentRank, iBlockCol);
		}
		return boResult;
	}
	
	/** 
	 * Create a block in the archive based on informations contained in the file and at the rank (sParent,iRank)
	 * @return the ID of the created block
	 */
	private long createBlock(long lParentId, String sParent, int iParentRank, int iBlockCol) {
		long lBlockId = 0;
		String sTitle = this.getDESInfo(iDESColTitle, sParent);
		ContentAggregationsObject oCABlock = this.getCAObject(sTitle, 1L);
		lBlockId = this.createCA(lParentId, iParentRank, oCABlock);
		if(lBlockId == -1) {
			this.addError("Could not create block");
		}
		return lBlockId;
	}
	
	/** 
	 * Create an AU at the rank (sParent, iParentRank) in the archive
	 * @return the ID of the created AU
	 */
	private long createAU(long lParentId, String sParent, int iParentRank, int iBlockCol) {
		long lAUId = 0;
		String sTitle = this.getDESInfo(iDESColTitle, sParent);
		String sURL = this.getAUURL(sParent);
		ContentObjectsObject oSCO = this.getSCOObject(sTitle, 13L, "", sURL);
		lAUId = this.createSCO(lParentId, iParentRank, oSCO);
		
		// Create the DataAPI for Core_Vendor field
		String sCore_Vendor = this.getAUCore_Vendor(sParent);
		if (sCore_Vendor != null && sCore_Vendor.length() > 0) {
			// Core_Vendor is stored as the AU's cmi.launch_data value, and only when non-empty.
			this.importDataAPI(lAUId, "cmi.launch_data", sCore_Vendor);
		}

		return lAUId;
	}
	
	/** 
	 * Return the info from the file descriptor
	 * @param iColIndex column to read
	 * @param sSysId System ID of the row
	 * @return the value of the last matching row, or null
	 */
	private String getDESInfo(int iColIndex, String sSysId) {
		String sReturn = null;
		// No break here, so when several rows share a System_ID the last one wins.
		for (int i = 0; i< asDES.length; i++){
			// Rows are matched on System_ID ignoring case, and the header row is compared too, so
			// an AU named "System_ID" would match it.
			if (asDES[i][iDESColSysId].equalsIgnoreCase(sSysId)) {
				sReturn = asDES[i][iColIndex];
			}
		}
		return sReturn;
	}
	
	/**
	 * Return the Core_Vendor value of an AU
	 */
	private String getAUCore_Vendor(String sSysId) {
		String sCore_Vendor = null;
		if (iAUColVendor >= 0) {
			// Unlike getDESInfo, the first matching row is returned.
			for (int i = 0; i< asAU.length; i++){
				if (asAU[i][iAUColSysId].equalsIgnoreCase(sSysId)) {
					sCore_Vendor = asAU[i][iAUColVendor];
					return sCore_Vendor;
				}
			}
		}
		return sCore_Vendor;
	}
	
	/** 
	 * Return the URL
	 * @param sSysId System ID of the AU
	 * @return the file name, followed by "?" and the Web_Launch value if any
	 */
	private String getAUURL(String sSysId) {
		String sURL = null, sFile_name = null, sWeb_Launch = null;
		for (int i = 0; i< asAU.length; i++){
			if (asAU[i][iAUColSysId].equalsIgnoreCase(sSysId)) {
				sFile_name = asAU[i][iAUColFilename];
				// An empty File_name leaves the URL null, even when Web_Launch is set.
				if ((sFile_name != null) && (sFile_name.length() > 0)) {
					sURL = sFile_name;
					// A relative File_name is in the folder the package was unpacked to
					if (sURL.indexOf("://") <= -1)
						sURL = new File(m_sBaseDir).getName() + "/" + sURL;
					if (iAUColWeb >= 0) {
						sWeb_Launch = asAU[i][iAUColWeb];
						if ((sWeb_Launch != null) && (sWeb_Launch.length() > 0)) {
							// Example: File_name "a.htm" and Web_Launch "x=1" give "a.htm?x=1".
							sURL += "?" + sWeb_Launch;

						}
					}
				}
				break;
			}
		}
		return sURL;
	}

	/**
	 * Return the Course Title
	 * @param sSection
	 * @param sKey
	 * @param sFile
	 * @return
	 */
	private String getCourse(String sSection, String sKey, String sFile) {
		String sResult = ReadWriteIni.getPrivateProfileString(sSection, sKey, "", sFile);
		return sResult;
	}
	
	/**
	 * Import an AICC file
	 * @param lParentId ID of the module to which the SCO will be added
	 * @return
	 */
	public boolean importFile(long lParentId) {
		return importFile(lParentId, null);
	}

	/**
	 * Import an AICC file
	 * @param lParentId ID of the module to which the SCO will be added
	 * @return
	 */
	public boolean importFile(long lParentId, String sFilename) {
		boolean boResult = true;

		if (sFilename == null || sFilename.length() < 1) {
			sFilename = m_Filename;
		}
		
		ImportObject oImportObject = null;

		try {
			// AICC validation
			this.validate();
			
			// Create an ImportObject
			oImportObject = this.getImportObject("Import AICC");
			
			// Create a directory for the archive in directory "import"
			File oFile = new File(m_sAbsoluteWebappBaseDir, "/import/");
			oFile.mkdirs();
			// Each import unpacks into its own directory named after the ImportObject id, so
			// concurrent imports do not share files.
			oFile = new File(m_sAbsoluteWebappBaseDir, "/import/" + oImportObject.getId());
			oFile.mkdirs();
			// Save directory name for future use
			m_sBaseDir = oFile.getAbsolutePath();
			m_oLogger.debug("m_sBaseDir = " + m_sBaseDir);

			// Check the model, then unzip the file 
			int[] aiModelsAllowed = {1};
			this.checkModel(lParentId, aiModelsAllowed);
			if (isContinue()) {
				// Unzip only after the parent's model has been accepted, so nothing is extracted
				// for a rejected target.
				this.unzipFile(m_sZipPath, m_sBaseDir);
			}

			// Import the lesson module
			if (isContinue()) {
				this.importLesson(lParentId, sFilename);
			}
		} catch (Exception ex) {
			boResult = false;
			m_oLogger.error("Error in importFile() : ", ex);
		}

		// Write a summary and display debug messages
		try {
			// If getImportObject threw, oImportObject is null here, the NullPointerException is
			// caught below and the result is false.
			this.writeSummary("/import/" + oImportObject.getId() + "/summary_aicc");
			this.debugMessages();
		} catch (Exception ex) {
			boResult = false;
			m_oLogger.error("Error in importFile() : ", ex);
		} finally {
			// Errors recorded without an exception still make the overall result false.
			if (!isContinue()) {
				boResult = false;
			}
		}
		
		return boResult;
	}
	
}
