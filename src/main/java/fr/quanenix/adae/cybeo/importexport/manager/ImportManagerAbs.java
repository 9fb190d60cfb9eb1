/*
 * Provides the shared machinery for importing a zipped package into the content store. The
 * constructor looks up the remote content, metadata, import, exercise and SCORM managers, reads
 * the webapp path, and records the user, domain, zip path and run options; subclasses supply the
 * logger, validation and the import itself. The creation helpers write through those managers only
 * while the continue flag holds and the run is not a simulation. Helpers report through
 * addMessage, addWarning or addError, and the last two may clear that flag, so one error skips all
 * later writes. The collected messages end up in an HTML summary written by writeSummary.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.common.util.ZipUtils;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.DependenciesObject;
import fr.quanenix.adae.cybeo.content.ejb.MetaManager;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ScormMetadataValue;
import fr.quanenix.adae.cybeo.exercises.asset.Langstring;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.gateway.servlets.asset.AssetManager;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportManager;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportManagerHome;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportObject;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManager;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.exolab.castor.xml.Marshaller;

/**
 * Messages, the continue flag and the topic cache live in fields that nothing in this class resets
 * after construction, so each import run needs a new object.
 */
public abstract class ImportManagerAbs
{

	//Message default label      possible
	protected final String DUR_TITLE_CA              = "*****";
	/**
	 * Labels given to CAs and SCOs whose label is null or empty; see getCAObject and getSCOObject.
	 */
	protected final String DUR_TITLE_SCO             = "*****";
	//Message default description      possible
	protected final String DUR_DESCRIPTION_CA         = "CA";
	/**
	 * Descriptions passed with each createContent call to tell the content manager what kind of
	 * object is being created.
	 */
	protected final String DUR_DESCRIPTION_SCO        = "SCO";
	protected final String DUR_DESCRIPTION_ASSET      = "Asset";
	protected final String DUR_DESCRIPTION_UNKNOWN    = "Unknown";
	//Message author
	protected final long DUR_PARTY_ID               = 99;
	/**
	 * Party id and type sent with content creation and child counting; the id is also the user for
	 * SCORM data updates.
	 */
	protected final int DUR_PARTY_TYPE             = 2;

	/**
	 * Folder, under the absolute webapp path, from which createModel reads the model XML files.
	 */
	protected final String MODEL_DIR                 = "/jsp/default/pages/flash/";
	protected final String MODELE_CYBEO             = "modele_cybeo.xml";
	protected final String MODELE_LIBRE             = "modele_cybeo.xml";
	protected final String MODELE_HIERAR            = "modele_hierarchique.xml";


	protected final String IMPORT_DIRECTORY         = "/import/";
	private final String SUMMARY_SUFFIXE_TXT       = ".txt";
	private final String SUMMARY_SUFFIXE_HTML      = ".html";

	/**
	 * Set by the subclass's createLogger, which init calls before anything else so that every
	 * later step can log.
	 */
	protected Logger m_oLogger         = null;
	protected long   m_lCreatedBy      = -1;
	protected LoginWrapper  m_oLoginBean              = null;
	protected long   m_lDomainId       = -1;
	protected Date   m_dDateCreated    = null;
	protected String m_sZipPath        = null;

	protected Locale m_oLocale         = null;
	protected String m_sLocale         = null;
	/**
	 * Locale tag put on every Langstring built by getLangstringObject; it is separate from the
	 * import locale.
	 */
	protected String m_sLocaleLangString = "x_null";
	/**
	 * The relative base is set to empty, so the summary path returned to callers is the relative
	 * path alone, while the absolute base prefixes every file that is read or written.
	 */
	protected String m_sRelativeWebappBaseDir = null;
	protected String m_sAbsoluteWebappBaseDir = null;

	/**
	 * Stays null until writeSummary has written the HTML file.
	 */
	protected String m_sSummuryFilePath = null;

	/**
	 * Simulation skips every write through the managers, but unzipping still happens, and warnings
	 * do not stop the run.
	 */
	private boolean  m_boSimulation      = false;
	private boolean  m_boForceOnWarning  = false;
	/**
	 * Starts true and only ever goes false, through stopCauseError; it gates unzipping, content,
	 * XML data and metadata creation.
	 */
	private boolean  m_boContinueImport  = true;

	protected ContentManager       m_oContentManager       = null;
	protected MetaManager          m_oMetaManager          = null;
	protected ImportManager        m_oImportManager        = null;
	protected ExerciseManager      m_oXmlManager           = null;
	protected ResourceManager      m_oResourceManager      = null;
	protected ScormManager         m_oScormManager         = null;
	protected AssetManager         m_oAssetManager         = null;
	protected DeskUtility          m_oDeskUtility          = null;
	/**
	 * Ordered list of SummaryMessage entries. It is created in the constructor after init, so init
	 * and the manager lookups must not add messages.
	 */
	private Vector m_vMessages                             = null;

	/**
	 * Per-instance cache of topic texts, keyed by the locale string followed by the key, and
	 * filled by getTopic.
	 */
	private Hashtable m_tTopics = new Hashtable(20);

	/**
	 * Blocks argument-less construction, so every subclass goes through the full constructor and
	 * init.
	 */
	private ImportManagerAbs()
	{
		// private
	}

	public ImportManagerAbs(String sLocale, long   lDomainId,    long   lCreatedBy, LoginWrapper oLoginBean,
				String zipPath, boolean  boSimulation, boolean  boForceOnWarning)
	{

		// init runs before the fields below are set, so the logger and managers exist but the
		// locale, user and messages do not yet.
		init();

		//User
		m_oLocale         = StringUtils.getLocaleFromString(sLocale);
		// Keeps the Locale's string form, which is used for LOM labels, resources and intro
		// content.
		m_sLocale         = m_oLocale.toString();
		m_lCreatedBy      = lCreatedBy;
		m_oLoginBean              = oLoginBean;
		m_lDomainId       = lDomainId;
		m_dDateCreated    = new Date();
		m_vMessages       = new Vector(50);

		m_sZipPath        = zipPath;
		m_boSimulation     = boSimulation;
		m_boForceOnWarning = boForceOnWarning;
		m_boContinueImport = true;

	}

	/**
	 * Each manager getter returns null when its lookup fails instead of throwing. A null manager
	 * later shows up as a NullPointerException inside the callers' try blocks, which they log and
	 * treat as a failed step.
	 */
	private void init()
	{
		//Logger
		createLogger();

		//Managers
		m_oContentManager      = getContentManager();
		m_oMetaManager         = getMetaManager();
		m_oImportManager       = getImportManager();
		m_oXmlManager          = getXmlManager();
		m_oScormManager        = getScormManager();
		m_oResourceManager     = ResourceManager.getResourceFactory();
		m_oDeskUtility         = new DeskUtility(null);
		m_oAssetManager         = new AssetManager(false, false);

		//Context
		m_sRelativeWebappBaseDir = "";
		// WEB_APP_PATH gives the absolute webapp root used for all file paths.
		m_sAbsoluteWebappBaseDir = ContextManager.getStringValue("WEB_APP_PATH");

		m_oLogger.debug("m_sRelativeWebappBaseDir : " + m_sRelativeWebappBaseDir);
		m_oLogger.debug("m_sAbsoluteWebappBaseDir : " + m_sAbsoluteWebappBaseDir);
	}

	/**
	 * Must set m_oLogger. It runs from the superclass constructor, before the subclass's own field
	 * initializers, so it cannot rely on them.
	 */
	protected abstract void createLogger();

	protected abstract void cleanTemporaries();

	public abstract boolean validate();

	public abstract boolean importFile(long lImportObjectId);

	/**
	 * Null messages are dropped, and informational messages never touch the continue flag.
	 */
	protected void addMessage(String sMessage)
	{
		if (sMessage != null)
		{
			m_vMessages.add(new SummaryMessage(SummaryMessage.PRIORITY_MESSAGE, sMessage));
		}
	}

	/**
	 * Records the warning, then may stop the run: the run ends only when neither force-on-warning
	 * nor simulation is set. A null message skips recording but still gets this check.
	 */
	protected void addWarning(String sMessage)
	{
		if (sMessage != null)
		{
			m_vMessages.add(new SummaryMessage(SummaryMessage.PRIORITY_WARNING, sMessage));
		}

		stopCauseError(false);
	}

	/**
	 * Errors always stop the run, even when the message is null and isn't recorded.
	 */
	protected void addError(String sMessage)
	{
		if (sMessage != null)
		{
			m_vMessages.add(new SummaryMessage(SummaryMessage.PRIORITY_ERROR, sMessage));
		}

		stopCauseError(true);
	}

	public String getSummaryFilePath()
	{
		return m_sSummuryFilePath;
	}

	protected boolean isSimulation()
	{
		return m_boSimulation;
	}

	protected boolean isForceOnWarning()
	{
		return m_boForceOnWarning;
	}

	protected boolean isContinue()
	{
		return m_boContinueImport;
	}

	/**
	 * Outcome by case: stopAll true clears the flag; false with force off and simulation off also
	 * clears it; false with either option set leaves it alone. Once cleared, nothing here sets it
	 * back.
	 */
	protected void stopCauseError(boolean boStopAll)
	{
		if (boStopAll)
		{
			m_boContinueImport = false;
		}
		else
		{
			if (m_boForceOnWarning == false && m_boSimulation == false)
			{
				m_boContinueImport = false;
			}
		}
	}

	protected boolean checkModel(long lParentId, int[] aiModelsAllowed)
	{
		boolean boResult = true;

		try
		{
			//Check the CA parent
			int iModelParent = 1;
			// Parent id 1 is treated as the root and needs no check, so it returns true. A run
			// that is already stopped also returns true without any lookup.
			if (isContinue())
			{
				if (lParentId != 1L)
				{
					ContentAggregationsObject oCAParent = m_oContentManager.getCA(lParentId);
					if (oCAParent != null)
					{
						// The result becomes true only if the parent's model type is in the
						// allowed list. For example, parent type 3 with allowed {2, 3} passes,
						// while allowed {2} adds an error and stops the run.
						boResult = false;
						iModelParent = oCAParent.getModelType();
						addMessage("Import in model type : " + iModelParent);

						// Parents of model type 1 get an intro content before the allowed-model
						// check runs, so the intro is added even when that check then fails.
						if (iModelParent == 1)
						{
							//Add an intro content
							m_oContentManager.AddIntro(oCAParent, m_sAbsoluteWebappBaseDir, m_lCreatedBy, m_sLocale, m_oLoginBean.getLabel(), m_lDomainId);
						}

						for (int i = 0; i < aiModelsAllowed.length; i++)
						{
							if (iModelParent == aiModelsAllowed[i])
							{
								boResult = true;
							}
						}

						if (!boResult)
						{
							addError("You must import in another model type");
						}
					}
					else
					{
						addError("Parent does not exist");
						boResult = false;
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any failure, including a missing content manager, counts as an error and stops the
			// run.
			boResult = false;
			m_oLogger.error("Error in checkModel() : ", ex);
			addError("Error during checkModel : " + ex);
		}

		return boResult;
	}

	/**
	 * Each failed check only adds an error. Expansion is decided afterwards by the continue flag,
	 * which addError has already cleared, so one bad check or any earlier stop prevents expansion
	 * and the method returns false.
	 */
	protected boolean unzipFile(String sZipPath, String sExpandPath)
	{
		boolean boResult = false;

		try
		{
			//Test the Zip File
			File oZipFile = (new FileUtils()).normalize(sZipPath);
			// A missing path and a path that is not a regular file produce the same error text.
			if (! oZipFile.exists())
			{
				addError("Zip file " + sZipPath + " is missing");
			}
			else if (! oZipFile.isFile())
			{
				addError("Zip file " + sZipPath + " is missing");
			}
			try
			{
				// Opening and closing the archive checks that it is a readable zip without
				// extracting anything.
				ZipFile leZipFile = new ZipFile(oZipFile);
				leZipFile.close();
			}
			catch(Exception e)
			{
				addError("Zip file " + sZipPath + " is corrupted");
			}

			//Test the Expand Dir
			File oExpandDir = (new FileUtils()).normalize(sExpandPath);
			if (! oExpandDir.exists())
			{
				addError("Expand dir " + sExpandPath + " is missing");
			}
			else if (! oExpandDir.isDirectory())
			{
				addError("Expand dir " + sExpandPath + " is missing");
			}

			m_oLogger.debug("Debug in unzipFile() : oZipFile = " + oZipFile.getAbsolutePath());
			m_oLogger.debug("Debug in unzipFile() : oExpandDir = " + oExpandDir.getAbsolutePath());

			//Unzip the File
			if (m_boContinueImport)
			{
				ZipUtils.expandFile(oZipFile, oExpandDir);
				boResult = true;
			}
		}
		catch(Exception ex)
		{
			boResult = false;
			m_oLogger.error("Error in unzipFile() : unzipping File", ex);
			addError("Error unzipping file");
		}

		return boResult;
	}

	/**
	 * Returns the stored import record or null. Failures are logged but add no message and do not
	 * stop the run.
	 */
	protected ImportObject getImportObject(String sTitle)
	{
		ImportObject oResult = null;

		try
		{
			//Create the new importObject
			ImportObject oImportObject = new ImportObject(
					m_lDomainId,
					sTitle,
					m_lCreatedBy);
			oResult = m_oImportManager.createImport(oImportObject);

			if (oResult == null)
			{
				m_oLogger.error("Error in getImportObject() : newImportObject is null");
			}
		}
		catch(Exception ex)
		{
			oResult = null;
			m_oLogger.error("Error in getImportObject() : getting new ImportObject", ex);
		}

		return oResult;
	}

	/**
	 * Always 0 in simulation and 0 on failure, so appended content then gets rank 1.
	 */
	protected int getNbChildren(long lContentAggregationId)
	{
		int iResult = 0;
		try
		{
			if (m_boSimulation == false)
			{
				iResult = m_oContentManager.getNumberOfChildren(
					lContentAggregationId, DUR_PARTY_ID, DUR_PARTY_TYPE);
			}
		}
		catch(Exception ex)
		{
			iResult = 0;
			m_oLogger.error("Error in getNbChildren() : ", ex);
		}

		return iResult;
	}

	/**
	 * A null or empty label falls back to DUR_TITLE_CA; the description is used as given.
	 */
	protected ContentAggregationsObject getCAObject(
			String sLabel,
			String sDescription,
			long   lContentTypeId,
			long   lDeadline,
			int    iRule,
			long   lMinimumscore)
	{
		if (sLabel == null || sLabel.length() == 0)
		{
			sLabel = DUR_TITLE_CA;
		}

		ContentAggregationsObject oResult = new ContentAggregationsObject(
				m_lDomainId,
				sLabel,
				sDescription,
				m_lCreatedBy,
				m_dDateCreated,
				lContentTypeId);
		// The deadline is narrowed to int, keeping only the low 32 bits of the long.
		oResult.setDeadline((int)lDeadline);
		oResult.setRule(iRule);
		oResult.setMinimumscore(lMinimumscore);
		return oResult;
	}

	/**
	 * In this short form the label doubles as the description, and deadline, rule and minimum
	 * score are left as the constructor sets them.
	 */
	protected ContentAggregationsObject getCAObject(String sLabel, long lContentTypeId)
	{
		if (sLabel == null || sLabel.length() == 0)
		{
			sLabel = DUR_TITLE_CA;
		}

		ContentAggregationsObject oResult = new ContentAggregationsObject(
				m_lDomainId,
				sLabel,
				sLabel,
				m_lCreatedBy,
				m_dDateCreated,
				lContentTypeId);
		return oResult;
	}

	/**
	 * Defaults time, difficulty and importance to 1.
	 */
	protected ContentObjectsObject getSCOObject(
			String sLabel, long lContentTypeId, String sData, String sUri)
	{
		return getSCOObject(sLabel, lContentTypeId, sData, sUri, 1, 1, 1);
	}

	/**
	 * Defaults the minimum time to 0.
	 */
	protected ContentObjectsObject getSCOObject(
			String sLabel, long lContentTypeId, String sData, String sUri,
			long lTime, int iDifficulty, int iImportance)
	{
		return getSCOObject(sLabel, lContentTypeId, sData, sUri, lTime, iDifficulty, iImportance, 0);
	}

	protected ContentObjectsObject getSCOObject(
			String sLabel, long lContentTypeId, String sData, String sUri,
			long lTime, int iDifficulty, int iImportance, long lMinTime)
	{
		if (sLabel == null || sLabel.length() == 0)
		{
			sLabel = DUR_TITLE_SCO;
		}

		ContentObjectsObject oResult = new ContentObjectsObject(
				m_lDomainId,
				sLabel,
				lContentTypeId,
				sData,
				sUri,
				m_lCreatedBy,
				m_dDateCreated,
				lTime,
				iDifficulty,
				iImportance,
				1,
				lMinTime);

		//Set the Status : 2 if Data or Url is not empty, 1 otherwise
		int iStatus = 1;
		if ((sData != null && sData.length() > 0) ||
				(sUri != null && sUri.length() > 0))
		{
			iStatus = 2;
		}
		oResult.status = iStatus;

		return oResult;
	}

	/**
	 * Appends under the parent: with 3 existing children, the new CA gets rank 4.
	 */
	protected long createCALast(long lParentId, ContentAggregationsObject oContentObject)
	{
		int iRank = getNbChildren(lParentId);
		return createContent(lParentId, iRank+1, DUR_DESCRIPTION_CA, oContentObject);
	}

	/**
	 * Follows the same appending rule as createCALast.
	 */
	protected long createSCOLast(long lParentId, ContentObjectsObject oContentObject)
	{
		int iRank = getNbChildren(lParentId);
		return createContent(lParentId, iRank+1, DUR_DESCRIPTION_SCO, oContentObject);
	}

	protected long createCA(long lParentId, int iRank, ContentAggregationsObject oContentObject)
	{
		return createContent(lParentId, iRank, DUR_DESCRIPTION_CA, oContentObject);
	}

	protected long createSCO(long lParentId, int iRank, ContentObjectsObject oContentObject)
	{
		return createContent(lParentId, iRank, DUR_DESCRIPTION_SCO, oContentObject);
	}

	/**
	 * Returns the new content id, or -1 when the run is stopped or simulated, or when the manager
	 * returns null or throws. A -1 result adds no message and leaves the run going, so callers
	 * must check the id themselves.
	 */
	private long createContent(long lParentId, int iRank, String sDescription, ContentObjectAbs oContentObject)
	{
		long lResult = -1;

		try
		{
			if (m_boContinueImport && !m_boSimulation)
			{
				ContentObjectAbs oNewContentObjectAbs = null;
				oNewContentObjectAbs = m_oContentManager.createContent(
						oContentObject,
						sDescription,
						lParentId,
						DUR_PARTY_ID,
						DUR_PARTY_TYPE,
						iRank);
				if (oNewContentObjectAbs != null)
				{
					//Create the label lom
					m_oMetaManager.createLom(
						m_sLocale,
						m_lDomainId,
						oNewContentObjectAbs.getId(),
						oNewContentObjectAbs.getType(),
						m_oLoginBean.getLabel(),
						oNewContentObjectAbs.getLabel());
					lResult = oNewContentObjectAbs.getId();
					addMessage("Content " + lResult + " created in " + lParentId);
				}
				else
				{
					lResult = -1;
					m_oLogger.error("Error in createContent() : oNewContentObjectAbs is null : " + oContentObject.getLabel());
					if (oContentObject instanceof ContentObjectsObject)
					{
						m_oLogger.error("oContentObject : " + ((ContentObjectsObject)oContentObject).getXmlData());
					}
				}
			}
		}
		catch(Exception ex)
		{
			lResult = -1;
			m_oLogger.error("Error in createContent() : creating Content", ex);
		}

		return lResult;
	}

	/**
	 * Not gated by the simulation or continue flags. A false result or an exception adds a
	 * warning, which stops the run unless forcing or simulating.
	 */
	protected boolean importDataAPI(long lScoId, String sKeyName, String sValue)
	{
		boolean boResult = false;
		try
		{
			long lUserId = DUR_PARTY_ID;
			boResult = m_oScormManager.updateScorm(m_lDomainId, lScoId, lUserId, sKeyName, sValue);

			if (boResult == false)
			{
				addWarning("Error importing Data API");
			}
		}
		catch(Exception ex)
		{
			boResult = false;
			m_oLogger.error("Error in importDataAPI() : importing Data", ex);
			addWarning("Error importing Data API");
		}

		return boResult;
	}

	protected ScormMetadataValue getMetaObject(String sLabel, long lContentTypeId)
	{
		ScormMetadataValue oResult = null;

		return oResult;
	}

	/**
	 * Skipped when the run is stopped or simulated; failures produce a warning rather than an
	 * error.
	 */
	protected void updateContentIdInXmlData(
			long lObjectId, int iObjectType, Vector vXmlIds)
	{
		try
		{
			if (m_boContinueImport && !m_boSimulation)
			{
				m_oXmlManager.updateContentIdInXmlDatas(lObjectId, iObjectType, vXmlIds);
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in updateContentIdInXmlData", ex);
			addWarning("Error updating XmlData");
		}
	}

	/**
	 * Returns null on failure. When the run is stopped or simulated, it returns a local object
	 * with id 1, so callers that check for a positive id carry on without anything being written.
	 */
	protected XmlDataObject createXmlData(XmlDataObject oXmlDataObject)
	{
		XmlDataObject oResultXmlDataObject = null;

		try
		{
			if (m_boContinueImport && !m_boSimulation)
			{
				oResultXmlDataObject = m_oXmlManager.createXmlData(oXmlDataObject);
				if (oResultXmlDataObject == null)
				{
					addWarning("Error importing XmlData");
					m_oLogger.error("Error in createXmlData() : oResult is null");
				}
			}
			else
			{
				oResultXmlDataObject = new XmlDataObject();
				oResultXmlDataObject.id = 1;
			}
		}
		catch(Exception ex)
		{
			oResultXmlDataObject = null;
			m_oLogger.error("Error in createXmlData() : creating XmlData", ex);
			addWarning("Error importing XmlData");
		}

		return oResultXmlDataObject;
	}

	/**
	 * Returns true when the write is skipped for a stopped or simulated run, so callers see false
	 * only for a real failure.
	 */
	protected boolean createMeta(long lParentId, int iRank, ScormMetadataValue oScormMetadata)
	{
		boolean boResult = false;
		try
		{
			if (m_boContinueImport && !m_boSimulation)
			{
				Long oResult = null;
				oResult = m_oMetaManager.createMetadata(oScormMetadata);
				if (oResult != null)
				{
					boResult = true;
				}
				else
				{
					addWarning("Error importing MetaData");
					m_oLogger.error("Error in createMeta() : oResult is null");
				}
			}
			else
			{
				boResult = true;
			}
		}
		catch(Exception ex)
		{
			boResult = false;
			m_oLogger.error("Error in createMeta() : creating Meta", ex);
			addWarning("Error importing MetaData");
		}

		return boResult;
	}

	/**
	 * The dependency is created only for a real resource id; in simulation the resource call
	 * yields -1, so no dependency is made.
	 */
	protected  long createResource(String  sRelativePath,
			boolean boAsBlob,
			boolean boCleanAfter,
			long    lContentId,
			int     iContentType)
	{
		long lResult = createResource(sRelativePath, boAsBlob, boCleanAfter);

		if (lResult != -1)
		{
			createDependency(lContentId, iContentType, lResult);
		}

		return lResult;
	}

	protected long createResource(String sRelativePath, boolean boAsBlob, boolean boCleanAfter)
	{
		long lResult = -1;

		try
		{
			if (m_boSimulation == false)
			{
				// Plain concatenation, so the separator between the base dir and the relative path
				// must come from one of them. It is the relative path that gets uploaded.
				String sAbsolutePath = (new StringBuffer())
						.append(m_sAbsoluteWebappBaseDir)
						.append(sRelativePath)
						.toString();
				File oFile = new File(sAbsolutePath);
				if (oFile.exists())
				{
					lResult = m_oResourceManager.uploadResource(
							sRelativePath, m_sLocale, m_lCreatedBy, boAsBlob, boCleanAfter, m_lDomainId);
					addMessage("Resource " + lResult + " = " + sRelativePath);
				}
				else
				{
					// A missing file is a warning, which stops the run unless forcing or
					// simulating, and -1 is returned.
					addWarning("Resource " + sAbsolutePath + " is missing");
				}
			}
		}
		catch(Exception ex)
		{
			// Upload failures return -1 and are only logged.
			lResult = -1;
			m_oLogger.error("Error in createResource() : creating Resource", ex);
		}

		return lResult;
	}

	/**
	 * True only when the content manager returns a non-null record; always false in simulation.
	 */
	protected boolean createDependency(long lContentId, int iContentType, long lResourceId)
	{
		boolean boResult = false;
		try
		{
			if (m_boSimulation == false)
			{
				DependenciesObject oDepObj = new DependenciesObject(
						lContentId, lResourceId, iContentType, m_lDomainId, true);
				boResult = (m_oContentManager.createDependencies(oDepObj) != null);
			}
		}
		catch(Exception ex)
		{
			boResult = false;
			m_oLogger.error("Error in createDependency() : creating Dependency", ex);
		}

		return boResult;
	}

	/**
	 * Reads the model XML file for the given model type and stores it as XmlData, returning its id
	 * or -1. Unlike the content helpers, it writes even in simulation or after a stop.
	 */
	protected long createModel(int iTypeModel)
	{
		long lResult = -1;

		try
		{
			String sModele = null;
			if (iTypeModel == ConstantsContent.MODEL_CYBEO)
			{
				sModele = MODELE_CYBEO;
			}
			else if (iTypeModel == ConstantsContent.MODEL_FREE)
			{
				// The free model reuses the Cybeo model file.
				sModele = MODELE_CYBEO;
			}
			else if (iTypeModel == ConstantsContent.MODEL_HIERARCHY)
			{
				sModele = MODELE_HIERAR;
			}

			if (sModele != null)
			{
				//Set the xmlData
				String sXmlData = null;

				//Get the data
				File oFileModel = new File(m_sAbsoluteWebappBaseDir, MODEL_DIR + sModele);
				FileInputStream oFis = new FileInputStream(oFileModel);
				OutputStream oOutStream = new ByteArrayOutputStream();
  			FileUtils.CopyStream(oFis, oOutStream);
  			if (oOutStream != null)
  			{
  				//Cast the stream to String
					sXmlData = oOutStream.toString();
					// sXmlData was decoded with the platform default charset, because the
					// no-argument toString was used.
					XmlDataObject oXmlData = new XmlDataObject(
							sModele,
							sXmlData,
							iTypeModel,
							m_lCreatedBy,
							(new Date()),
							m_lDomainId);
					XmlDataObject oNewXmlData = m_oXmlManager.createXmlData(oXmlData);
					if (oNewXmlData != null)
					{
						lResult = oNewXmlData.getId();
					}

					// A null result leaves -1, which also counts as a failure and stops the run.
					if (lResult <= 0)
					{
						addError("Modele not created");
					}
  			}
			}
			else
			{
				m_oLogger.error("Error in createModelCybeo() : Bad model type : " + iTypeModel);
				addError("Bad model type");
			}
		}
		catch(Exception ex)
		{
			lResult = -1;
			m_oLogger.error("Error in createModelCybeo() : ", ex);
			addError("Error during createModelCybeo : " + ex);
		}

		return lResult;
	}

	protected Langstring getLangstringObject(String sContent)
	{
		Langstring oLangstring = new Langstring();
		oLangstring.setContent(sContent);
		oLangstring.setLocale(m_sLocaleLangString);
		return oLangstring;
	}

	/**
	 * Looks up the home by name and creates a session bean from it. Any Throwable, errors
	 * included, yields null.
	 */
	private ExerciseManager getXmlManager()
	{
		ExerciseManager oResult = null;

		try
		{
			ExerciseManagerHome oHome = null;
			Object oObject = EJBUtils.getHome(
					"fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome",
					ExerciseManagerHome.class);
			if (oObject != null)
			{
				oHome = (ExerciseManagerHome) oObject;
				oResult = oHome.create();
			}
		}
		catch(Throwable ex)
		{
			oResult = null;
			m_oLogger.error("Error in getXmlManager() : getting Home", ex);
		}

		return oResult;
	}

	/**
	 * Uses the same lookup pattern as getXmlManager, as do the other manager getters below.
	 */
	private ContentManager getContentManager()
	{
		ContentManager oResult = null;

		try
		{
			ContentManagerHome oHome = null;
			Object oObject = EJBUtils.getHome(
					"fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
					ContentManagerHome.class);
			if (oObject != null)
			{
				oHome = (ContentManagerHome) oObject;
				oResult = oHome.create();
			}
		}
		catch(Throwable ex)
		{
			oResult = null;
			m_oLogger.error("Error in getContentManager() : getting Home", ex);
		}

		return oResult;
	}

	private MetaManager getMetaManager()
	{
		MetaManager oResult = null;

		try
		{
			MetaManagerHome oHome = null;
			Object oObject = EJBUtils.getHome(
					"fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome",
					MetaManagerHome.class);
			if (oObject != null)
			{
				oHome = (MetaManagerHome) oObject;
				oResult = oHome.create();
			}
		}
		catch(Throwable ex)
		{
			oResult = null;
			m_oLogger.error("Error in getMetaManager() : getting Home", ex);
		}

		return oResult;
	}

	private ImportManager getImportManager()
	{
		ImportManager oResult = null;

		try
		{
			ImportManagerHome oHome = null;
			Object oObject = EJBUtils.getHome(
					"fr.quanenix.adae.cybeo.importexport.ejb.ImportManagerHome",
					ImportManagerHome.class);
			if (oObject != null)
			{
				oHome = (ImportManagerHome) oObject;
				oResult = oHome.create();
			}
		}
		catch(Throwable ex)
		{
			oResult = null;
			m_oLogger.error("Error in getImportManager() : getting Home", ex);
		}

		return oResult;
	}

	private ScormManager getScormManager()
	{
		ScormManager oResult = null;

		try
		{
			ScormManagerHome oHome = null;
			Object oObject = EJBUtils.getHome(
					"fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome",
					ScormManagerHome.class);
			if (oObject != null)
			{
				oHome = (ScormManagerHome) oObject;
				oResult = oHome.create();
			}
		}
		catch(Throwable ex)
		{
			oResult = null;
			m_oLogger.error("Error in getScormManager() : getting Home", ex);
		}

		return oResult;
	}

	/**
	 * Logs every message at debug level in insertion order, with the same prefixes used in the
	 * summary.
	 */
	protected void debugMessages()
	{
		SummaryMessage oSummaryMessage = null;
		Enumeration enumeration = m_vMessages.elements();
		while(enumeration.hasMoreElements())
		{
			oSummaryMessage = (SummaryMessage)enumeration.nextElement();
			m_oLogger.debug(oSummaryMessage.toString());
		}
	}

	/**
	 * Writes to the absolute base plus the relative path plus ".html". For example,
	 * "/import/7/summary" becomes base/import/7/summary.html, and getSummaryFilePath then returns
	 * "/import/7/summary.html". The directory must already exist. On failure the stored path keeps
	 * its previous value and the error is only logged.
	 */
	protected void writeSummary(String sRelativeSummayPath)
	{
		m_oLogger.debug("writeSummary() : sRelativeSummayPath = " + sRelativeSummayPath);

		try
		{
			//Create output file
			FileOutputStream oFos = new FileOutputStream(m_sAbsoluteWebappBaseDir + sRelativeSummayPath + this.SUMMARY_SUFFIXE_HTML);
			if (oFos != null)
			{
				// No charset is given, so the file uses the platform default encoding.
				OutputStreamWriter oOutputStreamWriter = new OutputStreamWriter(oFos);
				PrintWriter oWriter = new PrintWriter(oOutputStreamWriter);

				writeSummaryHTML(oWriter);

				oWriter.flush();
				// Closing the PrintWriter also closes the writer and file stream beneath it.
				oWriter.close();

				//Keep the path
				m_sSummuryFilePath = m_sRelativeWebappBaseDir + sRelativeSummayPath + this.SUMMARY_SUFFIXE_HTML;
			}
			else
			{
				m_oLogger.error("Error in writeSummary() : writting Summary");
			}
		}
		catch(Exception ex)
		{
			m_oLogger.error("Error in writeSummary() : writting Summary", ex);
		}
	}

	private void writeSummaryTXT(PrintWriter oWriter)
	{
		SummaryMessage oSummaryMessage = null;
		Enumeration enumeration = m_vMessages.elements();
		while(enumeration.hasMoreElements())
		{
			oSummaryMessage = (SummaryMessage)enumeration.nextElement();
			oWriter.println(oSummaryMessage.toString());
		}
	}

	/**
	 * Writes one coloured line per message, then the totals of warnings and errors. The stylesheet
	 * link is relative, two levels above the summary file.
	 */
	private void writeSummaryHTML(PrintWriter oWriter)
	{
		oWriter.println("<html>");
		oWriter.println("<head>");
		oWriter.println("<LINK rel=stylesheet href='../../jsp/default/pages/css/01/cybeo.css' type='text/css'>");
		oWriter.println("<title></title>");
		oWriter.println("</head>");

		oWriter.println("<body>");
		SummaryMessage oSummaryMessage = null;
		Enumeration enumeration = m_vMessages.elements();
		int iNbWarning = 0;
		int iNbError = 0;
		while(enumeration.hasMoreElements())
		{
			oSummaryMessage = (SummaryMessage)enumeration.nextElement();
			oWriter.println("<font color='" + oSummaryMessage.sColor + "'>");
			oWriter.println(oSummaryMessage.toString());
			oWriter.println("</font>");
			oWriter.println("<br>");
			if (oSummaryMessage.iPriority == SummaryMessage.PRIORITY_WARNING)
			{
				iNbWarning++;
			}
			if (oSummaryMessage.iPriority == SummaryMessage.PRIORITY_ERROR)
			{
				iNbError++;
			}
		}

		oWriter.println("<br><br><br><br>");
		oWriter.println("<font color='" + SummaryMessage.COLOR_WARNING + "'>");
		oWriter.println("Warnings : " + iNbWarning);
		oWriter.println("</font>");
		oWriter.println("<br>");

		oWriter.println("<font color='" + SummaryMessage.COLOR_ERROR + "'>");
		oWriter.println("Errors : " + iNbError);
		oWriter.println("</font>");
		oWriter.println("<br>");
		oWriter.println("</body>");
		oWriter.println("</html>");
	}

	/**
	 * Returns the marshalled XML as text, or null only when the writer cannot be built, for
	 * example with an unknown encoding. Because marshall swallows its own failures, a failed
	 * marshal yields whatever was written, possibly nothing.
	 */
	protected String getStringResult(Object oObject, String sEncoding)
	{
		String sResult = null;

		try
		{
			OutputStreamWriter osWriter = null;
			ByteArrayOutputStream oByteArrayOutputStream = null;
			oByteArrayOutputStream = new ByteArrayOutputStream();
			osWriter = new OutputStreamWriter(oByteArrayOutputStream, sEncoding);
			marshall(oObject, osWriter, sEncoding);
			// The flush must come before reading the bytes; the writer buffers its output, and
			// without it the end of the XML would be missing.
			osWriter.flush();
			// toString decodes with sEncoding, the charset the writer used.
			sResult = oByteArrayOutputStream.toString(sEncoding);
			osWriter.close();
		}
		catch(Throwable ex)
		{
			m_oLogger.error("Error in getStringResult() : streaming oObject", ex);
		}

		return sResult;
	}

	/**
	 * Looks up a topic text once per locale and key, then serves it from the cache. For example,
	 * locale fr_FR with key "title" gives the cache key "fr_FRtitle".
	 */
	protected String getTopic(String sKey, Locale oLocale)
	{
		String sResult = null;

		//Look in the Cache
		String sKeyCache = (new StringBuffer()).append(oLocale.toString()).append(sKey).toString();
		sResult = (String) m_tTopics.get(sKeyCache);

		//Get the value from the desk utility if not cached
		if (sResult == null)
		{
			try
			{
				sResult = m_oDeskUtility.getTopic(oLocale, sKey);
			}
			catch(Exception ex)
			{
				sResult = null;
				m_oLogger.error(
						"Error in getTopic() : "
						+ "sKey=" + sKey
						+ " - oLocale=" + oLocale.toString());
			}

			//Create a default value if no value was found
			if (sResult == null)
			{
				// The fallback marks the text as missing, for example "?fr-FR?title?". It is
				// cached too, so a failed lookup is not retried.
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append("?").append(oLocale.getLanguage()).append("-").append(oLocale.getCountry());
				sBuffer.append("?").append(sKey).append("?");
				sResult = sBuffer.toString();
			}

			//Add the value in the Cache
			m_tTopics.put(sKeyCache, sResult);
		}

		return sResult;
	}

	/**
	 * Marshall the object oObject to a writer.
	 */
	private void marshall(Object oObject, Writer writer, String sEncoding)
	{
		// Failures are logged and swallowed, so callers cannot tell a partial write from a
		// complete one.
		try
		{
			Marshaller oMarshaller = null;
			oMarshaller = new Marshaller(writer);
			oMarshaller.setEncoding(sEncoding);
			oMarshaller.marshal(oObject);
		}
		catch(Throwable ex)
		{
			m_oLogger.error("Error in marshall() : marshalling oObject", ex);
		}
	}

	/**
	 * A message with a priority and a display colour; the colour follows the priority and is used
	 * by writeSummaryHTML.
	 */
	private class SummaryMessage
	{
		//Priority
		public static final int PRIORITY_MESSAGE = 0;
		public static final int PRIORITY_WARNING = 1;
		public static final int PRIORITY_ERROR   = 2;

		//Color
		public static final String COLOR_MESSAGE = "#000000";
		public static final String COLOR_WARNING = "#660000";
		public static final String COLOR_ERROR   = "#FF0000";

		String sMessage  = "";
		int    iPriority = PRIORITY_MESSAGE;
		String sColor    = COLOR_MESSAGE;

		/**
		 * Unknown priorities keep the default message colour.
		 */
		public SummaryMessage(int iPriority, String sMessage)
		{
			this.iPriority = iPriority;
			this.sMessage  = sMessage;

			if (iPriority == PRIORITY_WARNING)
			{
				this.sColor = COLOR_WARNING;
			}
			else if (iPriority == PRIORITY_ERROR)
			{
				this.sColor = COLOR_ERROR;
			}
		}

		public String toString()
		{
			// Every prefix is nine characters long, so message texts line up in logs and
			// summaries.
			String sResult = "         ";
			if (iPriority == PRIORITY_WARNING)
			{
				sResult = "Warning: ";
			}
			else if (iPriority == PRIORITY_ERROR)
			{
				sResult = "ERROR:   ";
			}

			return sResult + sMessage;
		}
	}

}
