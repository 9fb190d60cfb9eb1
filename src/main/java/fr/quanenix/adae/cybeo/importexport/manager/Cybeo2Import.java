/*
 * Imports a zip package holding an imsmanifest.xml into the content tree. importFile validates the
 * zip, unpacks it into a folder named after the import object's id under <webapp>/import/, and
 * unmarshals the manifest with Castor into m_oManifest. It then reads the root model settings and
 * walks the organizations: items with a resource reference become SCOs, and items without one
 * become aggregations whose children are imported beneath them. Resources, file dependencies, LOM
 * metadata, SCORM key/value pairs and launch data are attached along the way. Asset links inside
 * SCO XML are copied to new xmldata records and renumbered. The base directory fields set in
 * importFile and the manifest set in retrieveManifest must exist before any later step runs.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.content.ConstantsContent;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportObject;
import fr.quanenix.adae.cybeo.importexport.exceptions.ImportException;
import fr.quanenix.adae.cybeo.importexport.manifest.Dependency;
import fr.quanenix.adae.cybeo.importexport.manifest.Grp_any;
import fr.quanenix.adae.cybeo.importexport.manifest.Item;
import fr.quanenix.adae.cybeo.importexport.manifest.Manifest;
import fr.quanenix.adae.cybeo.importexport.manifest.Metadata;
import fr.quanenix.adae.cybeo.importexport.manifest.Organization;
import fr.quanenix.adae.cybeo.importexport.manifest.Organizations;
import fr.quanenix.adae.cybeo.importexport.manifest.Resource;
import fr.quanenix.adae.cybeo.importexport.manifest.Resources;
import fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType;
import fr.quanenix.adae.cybeo.meta.lom.Location;
import fr.quanenix.adae.cybeo.meta.lom.Lom;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

/**
 * Keeps per-import state in fields, so an instance serves the one zip path given to its
 * constructor. Relies on inherited members such as m_sZipPath, m_sAbsoluteWebappBaseDir,
 * m_oContentManager and helpers like addError, isContinue and createResource.
 */
public class Cybeo2Import extends ImportManagerAbs
{

	// ------------------------- Constants -----------------------------------------------

	// regular expressions for media search
	static final Pattern REG_EXP_PATTERN_QUIZ = Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_quiz_trainee\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	/**
	 * Each pattern matches a whole resourceservlet link of one asset kind in XML text, where
	 * ampersands appear as &amp;. The id part runs up to the first double quote, apostrophe or
	 * caret, so any parameters after the id are included in the match and later cut off by
	 * retrieveId.
	 */
	static final Pattern REG_EXP_PATTERN_CASE = Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_case_trainee\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	/**
	 * The swf-based kinds (loupe, carnet, door, storyboard) carry the id as ASSET_ID= rather than
	 * assetid=; retrieveId accepts both spellings.
	 */
	static final Pattern REG_EXP_PATTERN_LOUPE =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_loupe_app\\.swf&amp;ASSET_ID=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_CARNET =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_carnet_app\\.swf&amp;ASSET_ID=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_DOOR =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_porte_trainee\\.swf&amp;ASSET_ID=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_STORYBOARD =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_didaxis_app\\.swf&amp;ASSET_ID=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_DRAGDROP =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_dd_app\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_PLAYER =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=player_app\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_LABORATORY =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=laboratoire_app\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_RECORDER =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=recorder_app\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_APPARIEMENT =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_appariement_trainee\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_FORUM =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_wimbaforum_trainee\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_QUIZ_SONORE =  Pattern.compile("(resourceservlet\\.cyb\\?resourceobject=asset_quiz_sonore_trainee\\.html&amp;assetid=[^\"^']*)",Pattern.MULTILINE);

	// ------------------------- Members -------------------------------------------------
	// The manifest file name
	private final String NOM_MANIFEST_SCORM = "imsmanifest.xml";

	// The compatible version
	private static final String COMPATIBLE_VERSION = "1.2";

	// imported resources: key is "<resource identifier>_<href>", value is the created resource id
	private Hashtable m_hDependencies = null;
	private boolean m_bUri = true;
	private String m_sZipFileName = null;
	/**
	 * Absolute folder the zip is unpacked into, ending with a slash, e.g. <webapp>/import/42/. It
	 * is set in importFile, and every file lookup reads it, so it must be set before
	 * retrieveManifest and the field readers run.
	 */
	private String m_sAbsoluteBaseDir = "";
	/**
	 * The same folder relative to <webapp>/import/, e.g. 42/. It is prefixed to hrefs so that
	 * stored SCO paths and resource URIs point inside the unpacked package.
	 */
	private String m_sRelativeBaseDir = "";

	// Model which is linked to root
	private int m_iRootModelType = -1;
	/**
	 * Stays 0 unless the manifest has a ModelId param; importModel uses it to find
	 * default_base/Model/<id>Model.xml. m_iRootModelType stays -1 unless a ModelType param parses,
	 * and -1 means the package has no root model.
	 */
	private long m_lRootModelId = 0;

	/**
	 * Null until retrieveManifest unmarshals imsmanifest.xml; getAllowedModels, importScorm,
	 * importSCOandResources and retrieveResource all read it.
	 */
	private Manifest m_oManifest = null;


	// ------------------------- Constructors --------------------------------------------

	/**
	 * Constructor.
	 */
	public Cybeo2Import(String sLocaleImport,
			long lDomainId,
			long lCreatedBy,
			LoginWrapper oLoginBean,
			String sPathZIP,
			boolean boSimulation,
			boolean boForceOnWarning)
	{
		super(sLocaleImport,
				lDomainId,
				lCreatedBy,
				oLoginBean,
				sPathZIP,
				boSimulation,
				boForceOnWarning);
	}


	// ------------------------- Methods -------------------------------------------------


	/**
	 * Create logger member
	 */
	@Override
	protected void createLogger()
	{
		// Tags log output with this class rather than the abstract base.
		m_oLogger = new Logger(Cybeo2Import.class);
	}

	@Override
	protected void cleanTemporaries()
	{

	}

	/**
	 * Validate if zip file contains a manifest
	 */
	public boolean validate()
	{
		boolean boResult = false;

		try
		{
			// Opening the archive throws for a missing or unreadable file; the catch below turns
			// that into a 'corrupted' error and a false result.
			ZipFile oZipFile = new ZipFile(m_sZipPath);

			if(oZipFile != null)
			{
				// The manifest must be a root entry named exactly imsmanifest.xml; a copy inside a
				// subfolder does not count.
				ZipEntry lEntree = oZipFile.getEntry(NOM_MANIFEST_SCORM);
				if(lEntree != null)
				{
					boResult = true;
					addMessage("Zip file is valid");
				} else
				{
					addError("This file is not a SCORM export file");
				}
				oZipFile.close();
			}
		} catch(Exception ex)
		{
			boResult = false;
			m_oLogger.error("Error in validate() : ", ex);
			addError("Zip file " + m_sZipPath + " is corrupted");
		}

		return boResult;
	}

	/**
	 * Runs the full import under lParentId and returns true only when importScorm reports success.
	 * The order of steps (create folders, unzip, read manifest, check model, import) matters
	 * because each step reads fields the step before it sets. Exceptions are logged and give
	 * false, and the summary is written in either case.
	 */
	public boolean importFile(long lParentId)
	{
		boolean boResult = false;
		ImportObject oImportObject = null;
		File oFile = null;

		try
		{
			// validate file before unzipping
			validate();

			// Create name for import
			oImportObject = getImportObject("Import SCORM");

			// Create temporary directory
			oFile = new File(m_sAbsoluteWebappBaseDir, "/import/");
			// Creates <webapp>/import/ and then a folder named after the import object's id, so
			// each import object's files go into their own folder.
			oFile.mkdirs();

			oFile = new File(m_sAbsoluteWebappBaseDir, "/import/" + oImportObject.getId());
			oFile.mkdirs();

			// Example: import id 42 gives the relative dir '42/' and the absolute dir
			// '<webapp>/import/42/'. Both end with a slash, which later concatenations such as
			// m_sAbsoluteBaseDir + NOM_MANIFEST_SCORM depend on.
			m_sRelativeBaseDir = "" + oImportObject.getId() + "/";
			m_sAbsoluteBaseDir = m_sAbsoluteWebappBaseDir + "/import/"+m_sRelativeBaseDir;

			if(isContinue())
			{
				m_sZipFileName = FileUtils.getFileName(m_sZipPath);

				if(isContinue())
					unzipFile(m_sZipPath, m_sAbsoluteBaseDir);

				if(isContinue())
					retrieveManifest();

				if(isContinue())
				{
					// Reads ModelType and ModelId from the manifest, which sets the root model
					// fields, and hands the allowed model list to checkModel.
					int[] aiModelsAllowed = getAllowedModels(lParentId);
					if (aiModelsAllowed != null)
					{
						checkModel(lParentId, aiModelsAllowed);
					}
				}
				// This check sits outside the isContinue guards, so it runs even after a failed
				// step. When the package has no ModelType param, m_iRootModelType is still -1 and
				// import under parent 1 is refused.
				if (m_iRootModelType == -1 && lParentId == 1)
				{
					addError("Cannot import non-root formation into root");
				}


				// Reached only when none of the steps above stopped the import.
				if(isContinue())
					boResult = importScorm(lParentId);

			}
		} catch(Exception ex)
		{
			m_oLogger.error("Error in importFile() : ", ex);
		}

		try
		{
			// Runs even when the import failed, writing the summary under
			// /import/<id>/summary_scorm. If getImportObject itself threw, oImportObject is null
			// and the resulting exception is caught by this block's handler.
			writeSummary("/import/" + oImportObject.getId() + "/summary_scorm");
			debugMessages();
		} catch(Exception ex)
		{
			m_oLogger.error("Error in importFile() : ", ex);
		}

		return boResult;
	}

	/**
	 * Starts from {1} and scans the manifest's top-level extension nodes for param elements named
	 * ModelType and ModelId (case-insensitive), storing parsed values in m_iRootModelType and
	 * m_lRootModelId. A second allowed model is added only when importing under parent 1 with a
	 * type other than 1: ModelType 5 under parent 1 gives {1, 5}, and under parent 7 gives {1}.
	 */
	private int[] getAllowedModels(long lParentId)
	{
		int[] aiModelsAllowed = { 1 };
		Grp_any oGrp_any = null;
		Object oAnyObject = null;
		Object[] aoAnyObject = null;
		AnyNode oAnyNode = null;
		Param oParam = null;
		String sValue = null;
		String sName = null;
		int iModelType = 1;
		long lModelId = 0;
		boolean bFound = false;

		if(m_oManifest != null)
		{
			oGrp_any = m_oManifest.getGrp_any();
			if(oGrp_any != null)
			{
				aoAnyObject = oGrp_any.getAnyObject();
				if(aoAnyObject != null)
				{
					for(int i = 0; i < aoAnyObject.length; i++)
					{
						oAnyObject = aoAnyObject[i];
						if(oAnyObject instanceof AnyNode)
						{
							oAnyNode = (AnyNode)oAnyObject;
							// getParamObject returns null for nodes that are not param elements,
							// and those nodes are skipped.
							oParam = getParamObject(oAnyNode);
							if(oParam != null)
							{
								sName = oParam.getName();
								sValue = oParam.getValue();
								if(sName != null && sName.length() > 0)
								{
									if(sName.equalsIgnoreCase("ModelType"))
									{
										try
										{
											iModelType = Integer.parseInt(sValue);
											m_iRootModelType = iModelType;
										} catch(NumberFormatException ex)
										{
											// An unparsable type falls back to 1, so only {1} is
											// allowed, and the error is recorded.
											iModelType = 1;
											addError("Invalid model number");
										}
									} else
									{
										if(sName.equalsIgnoreCase("ModelId"))
										{
											try
											{
												lModelId = Long.parseLong(sValue);
												m_lRootModelId = lModelId;
											} catch(NumberFormatException ex)
											{
												// A bad ModelId also resets the local type to 1,
												// which drops the extra model, unless a ModelType
												// param later in the list sets it again.
												// m_iRootModelType keeps any value already parsed.
												iModelType = 1;
												addError("Invalid model id");
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else
			addError("Manifest not found");

		if(iModelType != 1 && lParentId == 1)
			aiModelsAllowed = new int[] { 1, iModelType };

		return aiModelsAllowed;
	}

	/**
	 * getting the manifest file and import of the content accordingly.
	 */
	private boolean importScorm(long lParentId) throws ImportException
	{
		boolean bIsImportSuccessful = false;

		if(m_sZipPath != null && m_sZipPath.length() > 0)
		{
			// Fresh for each run. importDependencies uses it to create each identifier/href file
			// resource once and to find that resource's id again when linking.
			m_hDependencies = new Hashtable();

			if(m_oManifest != null)
			{
				Organizations oOrganizations = m_oManifest.getOrganizations();
				if(oOrganizations != null)
				{
					Organization[] aoOrganization = oOrganizations.getOrganization();
					if(aoOrganization != null && aoOrganization.length > 0)
					{
						// 0 means no parent was given. Items then go under 1, which also turns on
						// the root-model handling in importCAandSCO.
						if(lParentId == 0)
							lParentId = 1;

						for(int iOrganizationCount = 0; iOrganizationCount < aoOrganization.length; iOrganizationCount++)
						{
							Organization oOrganization = aoOrganization[iOrganizationCount];
							if(oOrganization != null)
								bIsImportSuccessful = importCAandSCO(oOrganization.getItem(), lParentId);
							else
								m_oLogger.debug("Error retrieving organization from manifest");
						}
					} else
					{
						m_oLogger.debug("Manifest does not contain any organization");
						// This fallback receives lParentId unchanged, so a 0 here makes
						// importSCOandResources create its own aggregation.
						bIsImportSuccessful = importSCOandResources(lParentId);
					}
				} else
					m_oLogger.debug("Manifest does not contain any organization");
			}
		} else
			m_oLogger.debug("Homes are not loaded");

		return bIsImportSuccessful;
	}

	/**
	 * Extracts the numeric asset id from a matched link. Example:
	 * '...asset_loupe_app.swf&amp;ASSET_ID=123&amp;w=1' has no 'assetid=', so the index is that of
	 * 'ASSET_ID=' plus 9, leaving '123&amp;w=1', which is cut at the first '&' to '123'. A value
	 * that does not parse gives 0 and is logged.
	 */
	private long retrieveId(String sMatch)
	{
		long lId = 0;
		int iIndex = 0;
		String sId = null;

		// Lowercase 'assetid=' is tried first. The uppercase form with an underscore is a
		// different string and is found only by the second search; each pattern match contains one
		// of the two.
		iIndex = sMatch.lastIndexOf("assetid=");
		if(iIndex == -1)
		{
			iIndex = sMatch.lastIndexOf("ASSET_ID=") + 9;
		} else
			iIndex += 8;
		sId = sMatch.substring(iIndex,sMatch.length());
		// Cutting at the first '&' also removes the &amp; entity that starts any following
		// parameter.
		iIndex = sId.indexOf("&");
		if(iIndex != -1)
		{
			sId = sId.substring(0,iIndex);
		}
		try
		{
			lId = Long.parseLong(sId);
		} catch(NumberFormatException ex)
		{
			lId = 0;
			m_oLogger.error("Could not retrieve assetid in match: " + sMatch,ex);
		}

		return lId;
	}

	/**
	 * Copies one asset into xmldata. It reads <webapp><sPath>/<id>.xml, lets the asset manager
	 * rewrite the resources that XML references for most types, then takes label, type, status and
	 * sendtotutor from the sibling XMLFields<id>.xml and creates the record. Returns the new id,
	 * or 0 when lXmlId is not positive or creation returns null.
	 */
	private long saveXmlData(String sPath, long lXmlId, int iAssetType)
	{
		long lNewId = 0;
		String sXml = null;
		String sNewXml = null;
		XmlDataObject oXmlDataObject = null;

		// Enregistrement de l'asset dans assets
		if(lXmlId > 0)
		{
			// sPath starts with /import/<id>/, so the file is read from the unpacked package; e.g.
			// quiz id 17 reads .../default_base/asset_quiz/resources/17.xml.
			sXml = FileUtils.readFully(m_sAbsoluteWebappBaseDir + sPath + "/" + lXmlId + ".xml");

			// player, recorder, laboratory, forum and sound quiz keep their xml as is
			if(! (iAssetType == ConstantsContent.CONTENTTYPE_WIMBA_PLAYER
					|| iAssetType == ConstantsContent.CONTENTTYPE_WIMBA_RECORDER
					|| iAssetType == ConstantsContent.CONTENTTYPE_WIMBA_LABORATORY
					|| iAssetType == ConstantsContent.CONTENTTYPE_WIMBA_QUIZ
					|| iAssetType == ConstantsContent.CONTENTTYPE_WIMBA_FORUM
					))
				sNewXml = m_oAssetManager.saveAssetResources(sXml,iAssetType,sPath,m_oLocale.toString(),m_lCreatedBy,m_lDomainId);
			else
				sNewXml = sXml;

			// Enregistrement des xmldatafields dans xmldata
			oXmlDataObject = retrieveXmlDataFields(m_sAbsoluteWebappBaseDir + sPath + "/" + "XMLFields" + lXmlId + ".xml");
			// retrieveXmlDataFields falls back to defaults when the fields file is missing and
			// never returns null, so the XML can be set directly.
			oXmlDataObject.xmldata = sNewXml;
			oXmlDataObject = createXmlData(oXmlDataObject);
			if(oXmlDataObject != null)
			{
				lNewId = oXmlDataObject.getId();
			}
		}
		return lNewId;
	}

	/**
	 * Rewrites every asset-id parameter for lOldId to lNewId, in the three spellings the links
	 * use. The (?![0-9]) lookahead keeps longer ids from matching: with old 12 and new 40,
	 * 'assetid=12&amp;' becomes 'assetid=40&amp;' while 'assetid=123' is left alone. Matching is
	 * case-sensitive.
	 */
	private String replaceAssetId(String sXml, long lOldId, long lNewId)
	{
		String sSearch = "assetid="+lOldId+"(?![0-9])";
		String sReplace = "assetid="+""+lNewId;

		sXml = sXml.replaceAll(sSearch,sReplace);

		sSearch = "asset_id="+lOldId+"(?![0-9])";
		sReplace = "asset_id="+""+lNewId;

		sXml = sXml.replaceAll(sSearch,sReplace);

		sSearch = "ASSET_ID="+lOldId+"(?![0-9])";
		sReplace = "ASSET_ID="+""+lNewId;

		sXml = sXml.replaceAll(sSearch,sReplace);

		return sXml;
	}
	/**
	 * Finds the asset links in a SCO's XML, one pattern at a time in a fixed order. Each distinct
	 * old asset id is saved once through saveXmlData, from the folder that asset kind is exported
	 * to, and the links are rewritten to the new id. Returns a table whose key 'sco' holds the
	 * rewritten XML and whose key 'xmlids' holds the new ids in creation order; importCAandSCO
	 * reads both keys.
	 */
	private Hashtable retrieveXmlData(String sPath,String sXmlData)
	{
		Hashtable oHashtable = new Hashtable();
		Matcher m = null;
		String sAsset = null;
		// Shared by all patterns, so an id met again under any pattern is not saved a second time.
		Vector vOldIds = new Vector();
		long lOldId = 0;
		long lNewId = 0;
		Vector oXmlIds = new Vector();

		// Each matcher scans the text as it was when the matcher was created. Replacements go into
		// sXmlData, which the next pattern's matcher reads, so later patterns already see the
		// rewritten ids.
		m = REG_EXP_PATTERN_QUIZ.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			// An id that failed to parse is 0. saveXmlData then creates nothing and returns 0, and
			// 0 is added to the new ids.
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_quiz/resources",lOldId,ConstantsContent.CONTENTTYPE_QUIZ);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}

		m = REG_EXP_PATTERN_CASE.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_case/resources",lOldId,ConstantsContent.CONTENTTYPE_CAS);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_LOUPE.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				// Loupe, carnet, door and storyboard assets all read from the shared
				// default_base/resources folder.
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/resources",lOldId,ConstantsContent.CONTENTTYPE_LOUPE);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		
		
		m = REG_EXP_PATTERN_CARNET.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/resources",lOldId,ConstantsContent.CONTENTTYPE_CARNET);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		
		m = REG_EXP_PATTERN_DOOR.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/resources",lOldId,ConstantsContent.CONTENTTYPE_DOOR);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_STORYBOARD.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/resources",lOldId,ConstantsContent.CONTENTTYPE_STORYBOARD);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_DRAGDROP.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_dd/resources",lOldId,ConstantsContent.CONTENTTYPE_DRAGDROP);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_APPARIEMENT.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_appariement/resources",lOldId,ConstantsContent.CONTENTTYPE_WIMBA_APPARIEMENT);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_LABORATORY.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_laboratoire/resources",lOldId,ConstantsContent.CONTENTTYPE_WIMBA_LABORATORY);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_PLAYER.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_player/resources",lOldId,ConstantsContent.CONTENTTYPE_WIMBA_PLAYER);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_RECORDER.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_recorder/resources",lOldId,ConstantsContent.CONTENTTYPE_WIMBA_RECORDER);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		m = REG_EXP_PATTERN_FORUM.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_forum/resources",lOldId,ConstantsContent.CONTENTTYPE_WIMBA_FORUM);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}
		
		m = REG_EXP_PATTERN_QUIZ_SONORE.matcher(sXmlData);
		while(m.find())
		{
			sAsset = m.group();
			lOldId = retrieveId(sAsset);
			if(! vOldIds.contains(new Long(lOldId)))
			{
				lNewId = saveXmlData("/import/" + m_sRelativeBaseDir + "default_base/asset_quiz_sonore/resources",lOldId,ConstantsContent.CONTENTTYPE_WIMBA_QUIZ);
				vOldIds.add(new Long(lOldId));
				sXmlData = replaceAssetId(sXmlData, lOldId, lNewId);
				oXmlIds.add(new Long(lNewId));
			}
		}


		// importCAandSCO reads these two keys by name, so the names must stay in step with it.
		oHashtable.put("sco",sXmlData);
		oHashtable.put("xmlids",oXmlIds);

		return oHashtable;
	}

	/**
	 * Reads an asset's fields file into a new XmlDataObject with empty XML, the import's creator
	 * and domain, and the current date. The defaults are label '', sendtotutor 0, status 1 and
	 * type 33. Params named exactly Label, Sendtotutor, Status and Type override them, an empty
	 * value is ignored, and an unparsable number keeps the default. A missing or invalid file is
	 * only logged, so an object is always returned.
	 */
	private XmlDataObject retrieveXmlDataFields(String sXmlFieldsFile)
	{
		XmlDataObject oXmlDataObject = null;
		Datageneric oDatageneric = null;
		try
		{
			oDatageneric = Datageneric.unmarshal(new FileReader(sXmlFieldsFile));
		} catch(FileNotFoundException ex)
		{
			m_oLogger.error("Could not find file:" + sXmlFieldsFile,ex);
		} catch(ValidationException ex)
		{
			m_oLogger.error("Could not find file:" + sXmlFieldsFile,ex);
		} catch(MarshalException ex)
		{
			m_oLogger.error("Could not find file:" + sXmlFieldsFile,ex);
		}

		String sLabel = "";
		int iSendtotutor = 0;
		int iStatus = 1;
		int iType = 33;

		if(oDatageneric != null)
		{
			String sName = null;
			String sValue = null;
			Param oParam = null;
			Param[] aoParam = null;

			aoParam = oDatageneric.getParam();
			// Names are compared case-sensitively here, unlike the manifest params read by
			// getAllowedModels and importCAandSCO.
			for(int i = 0; i < aoParam.length; i++)
			{
				oParam = aoParam[i];
				if(oParam != null)
				{
					sName = oParam.getName();
					if(sName != null && sName.length() > 0)
					{
						if(sName.equals("Label"))
						{
							sValue = oParam.getValue();
							if(sValue != null && sValue.length() > 0)
							{
								sLabel = sValue;
								if(sLabel == null)
								{
									sLabel = "";
									m_oLogger.error("Incorrect Label from " + sXmlFieldsFile);
								}
							}
						} else
						{
							if(sName.equals("Sendtotutor"))
							{
								sValue = oParam.getValue();
								if(sValue != null && sValue.length() > 0)
								{
									try
									{
										iSendtotutor = Integer.parseInt(sValue);
									} catch(NumberFormatException ex)
									{
										iSendtotutor = 0;
										m_oLogger.error("Incorrect Sendtotutor from " + sXmlFieldsFile);
									}
								}
							} else
							{
								if(sName.equals("Status"))
								{
									sValue = oParam.getValue();
									if(sValue != null && sValue.length() > 0)
									{
										try
										{
											iStatus = Integer.parseInt(sValue);
										} catch(NumberFormatException ex)
										{
											iStatus = 1;
											m_oLogger.error("Incorrect Status from " + sXmlFieldsFile);
										}
									}
								} else
								{
									if(sName.equals("Type"))
									{
										sValue = oParam.getValue();
										if(sValue != null && sValue.length() > 0)
										{
											try
											{
												iType = Integer.parseInt(sValue);
											} catch(NumberFormatException ex)
											{
												iType = 33;
												m_oLogger.error("Incorrect Type from " + sXmlFieldsFile);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}


		oXmlDataObject = new XmlDataObject(sLabel,"",iType,m_lCreatedBy,new Date(),m_lDomainId);
		oXmlDataObject.sendtotutor = iSendtotutor;
		oXmlDataObject.status = iStatus;

		return oXmlDataObject;
	}

	/**
	 * Builds an aggregation from the item title and the fields file named by the item's CAFields
	 * param, resolved under the unpacked folder. The defaults are content type 58, an empty
	 * description, deadline 15, rule 0 and minimum score 0. ContentTypeId, Description, Deadline,
	 * Rule and Minimumscore override them, and a bad number keeps the default. A file that is
	 * unreadable or outside the base folder is logged and the defaults are used.
	 */
	private ContentAggregationsObject retrieveCAFields(String sTitle, String sCOOXmlFile)
	{
		ContentAggregationsObject oCAObject = null;
		Datageneric oDatageneric = null;
		try
		{
			// m_sAbsoluteBaseDir already ends with a slash, so this path has a double slash; the
			// canonicalization in getFileInBaseDir removes it.
			oDatageneric = Datageneric.unmarshal(new FileReader(getFileInBaseDir(m_sAbsoluteBaseDir + "/" + sCOOXmlFile)));
		} catch(FileNotFoundException ex)
		{
			m_oLogger.error("Could not find file:" + sCOOXmlFile,ex);
		} catch(ValidationException ex)
		{
			m_oLogger.error("Could not find file:" + sCOOXmlFile,ex);
		} catch(MarshalException ex)
		{
			m_oLogger.error("Could not find file:" + sCOOXmlFile,ex);
		}

		long lContentTypeId = 58;
		String sDescription = "";
		long lDeadline = 15;
		int iRule = 0;
		long lMinimumscore = 0;

		if(oDatageneric != null)
		{
			String sName = null;
			String sValue = null;
			Param oParam = null;
			Param[] aoParam = null;

			aoParam = oDatageneric.getParam();
			for(int i = 0; i < aoParam.length; i++)
			{
				oParam = aoParam[i];
				if(oParam != null)
				{
					sName = oParam.getName();
					if(sName != null && sName.length() > 0)
					{
						if(sName.equals("ContentTypeId"))
						{
							sValue = oParam.getValue();
							if(sValue != null && sValue.length() > 0)
							{
								try
								{
									lContentTypeId = Long.parseLong(sValue);
								} catch(NumberFormatException ex)
								{
									lContentTypeId = 58;
									m_oLogger.error("Incorrect contenttypeid for imported sco" + sTitle,ex);
								}
							}
						} else
						{
							if(sName.equals("Description"))
							{
								sValue = oParam.getValue();
								if(sValue != null && sValue.length() > 0)
								{
									sDescription = sValue;
								}
							} else
							{
								if(sName.equals("Deadline"))
								{
									sValue = oParam.getValue();
									if(sValue != null && sValue.length() > 0)
									{
										try
										{
											lDeadline = Long.parseLong(sValue);
										} catch(NumberFormatException ex)
										{
											lDeadline = 15;
											m_oLogger.error("Incorrect Deadline for imported sco" + sTitle,ex);
										}
									}
								} else
								{
									if(sName.equals("Rule"))
									{
										sValue = oParam.getValue();
										if(sValue != null && sValue.length() > 0)
										{
											try
											{
												iRule = Integer.parseInt(sValue);
											} catch(NumberFormatException ex)
											{
												iRule = 0;
												m_oLogger.error("Incorrect Rule for imported sco" + sTitle,ex);
											}
										}
									} else
									{
										if(sName.equals("Minimumscore"))
										{
											sValue = oParam.getValue();
											if(sValue != null && sValue.length() > 0)
											{
												try
												{
													lMinimumscore = Long.parseLong(sValue);
												} catch(NumberFormatException ex)
												{
													lMinimumscore = 0;
													m_oLogger.error("Incorrect Minimumscore for imported sco" + sTitle,ex);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		oCAObject = getCAObject(sTitle,sDescription,lContentTypeId,lDeadline,iRule,lMinimumscore);

		return oCAObject;
	}

	/**
	 * Builds a SCO from its fields file, resolved the same way as in retrieveCAFields. The
	 * defaults are content type 58, difficulty 3, importance 3, time 1, minimum time 0 and XmlData
	 * false. When XmlData is true, the SCO file's text becomes the object's XML and its path is
	 * left empty; otherwise sPathSCO is stored as the path and the XML is empty.
	 */
	private ContentObjectsObject retrieveSCOFields(String sTitle, String sPathSCO, String sCOOXmlFile, Resource oResource)
	{

		ContentObjectsObject oCOObject = null;
		Datageneric oDatageneric = null;
		try
		{
			oDatageneric = Datageneric.unmarshal(new FileReader(getFileInBaseDir(m_sAbsoluteBaseDir + "/" + sCOOXmlFile)));
		} catch(FileNotFoundException ex)
		{
			m_oLogger.error("Could not find file:" + sCOOXmlFile,ex);
		} catch(ValidationException ex)
		{
			m_oLogger.error("Could not find file:" + sCOOXmlFile,ex);
		} catch(MarshalException ex)
		{
			m_oLogger.error("Could not find file:" + sCOOXmlFile,ex);
		}



		long lContentTypeId = 58;
		int iDifficulty = 3;
		int iImportance = 3;
		long lTime = 1;
		long lMinTime = 0;
		boolean bXmlData = false;

		if(oDatageneric != null)
		{
			String sName = null;
			String sValue = null;
			Param oParam = null;
			Param[] aoParam = null;

			aoParam = oDatageneric.getParam();
			for(int i = 0; i < aoParam.length; i++)
			{
				oParam = aoParam[i];
				if(oParam != null)
				{
					sName = oParam.getName();
					if(sName != null && sName.length() > 0)
					{
						if(sName.equals("ContentTypeId"))
						{
							sValue = oParam.getValue();
							if(sValue != null && sValue.length() > 0)
							{
								try
								{
									lContentTypeId = Long.parseLong(sValue);
								} catch(NumberFormatException ex)
								{
									lContentTypeId = 58;
									m_oLogger.error("Incorrect contenttypeid for imported sco" + sTitle,ex);
								}
							}
						} else
						{
							if(sName.equals("Difficulty"))
							{
								sValue = oParam.getValue();
								if(sValue != null && sValue.length() > 0)
								{
									try
									{
										iDifficulty = Integer.parseInt(sValue);
									} catch(NumberFormatException ex)
									{
										iDifficulty = 3;
										m_oLogger.error("Incorrect Difficulty for imported sco" + sTitle,ex);
									}
								}
							} else
							{
								if(sName.equals("Importance"))
								{
									sValue = oParam.getValue();
									if(sValue != null && sValue.length() > 0)
									{
										try
										{
											iImportance = Integer.parseInt(sValue);
										} catch(NumberFormatException ex)
										{
											iImportance = 3;
											m_oLogger.error("Incorrect Importance for imported sco" + sTitle,ex);
										}
									}
								} else
								{
									if(sName.equals("Time"))
									{
										sValue = oParam.getValue();
										if(sValue != null && sValue.length() > 0)
										{
											try
											{
												lTime = Long.parseLong(sValue);
											} catch(NumberFormatException ex)
											{
												lTime = 1;
												m_oLogger.error("Incorrect Time for imported sco" + sTitle,ex);
											}
										}
									} else
									{
										if(sName.equals("MinTime"))
										{
											sValue = oParam.getValue();
											if(sValue != null && sValue.length() > 0)
											{
												try
												{
													lMinTime = Long.parseLong(sValue);
												} catch(NumberFormatException ex)
												{
													lMinTime = 0;
													m_oLogger.error("Incorrect MinTime for imported sco" + sTitle,ex);
												}
											}
										} else
										{
											if(sName.equals("XmlData"))
											{
												sValue = oParam.getValue();
												if(sValue != null && sValue.length() > 0)
												{
													try
													{
														// Boolean.valueOf reads 'true' in any letter case as
														// true and anything else as false.
														bXmlData = Boolean.valueOf(sValue);
													} catch(Exception ex)
													{
														bXmlData = false;
														m_oLogger.error("Incorrect XmlData for imported sco" + sTitle,ex);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		if(bXmlData)
		{
			String sSCO = "";
			try
			{
				// If sPathSCO does not resolve inside the unpacked folder, the exception leaves
				// sSCO empty, and the SCO is created with neither XML nor a path.
				sSCO = FileUtils.readFully(getFileInBaseDir(sPathSCO).getPath());
			} catch(FileNotFoundException ex)
			{
				m_oLogger.error("Could not find file:" + sPathSCO,ex);
			}
			oCOObject = getSCOObject(sTitle,lContentTypeId,sSCO,"",lTime,iDifficulty,iImportance,lMinTime);
		} else
		{
			oCOObject = getSCOObject(sTitle,lContentTypeId,"",sPathSCO,lTime,iDifficulty,iImportance,lMinTime);
		}

		return oCOObject;
	}

	/**
	 * Turns each param of a fields file into a ScormObject keyed by the param's name and value,
	 * with the import's domain and creator. Names and values are not checked, so a param with no
	 * name gives a null key. The scoid is not set here; importCAandSCO fills it in once the SCO
	 * exists. A missing or invalid file yields an empty vector.
	 */
	private Vector retrieveSCORMFields(String sFilename)
	{
		Vector vScormObject = new Vector();
		ScormObject oScormObject = null;
		Datageneric oDatageneric = null;
		try
		{
			oDatageneric = Datageneric.unmarshal(new FileReader(getFileInBaseDir(m_sAbsoluteBaseDir + "/" + sFilename)));
		} catch(FileNotFoundException ex)
		{
			m_oLogger.error("Could not find file:" + sFilename,ex);
		} catch(ValidationException ex)
		{
			m_oLogger.error("Could not find file:" + sFilename,ex);
		} catch(MarshalException ex)
		{
			m_oLogger.error("Could not find file:" + sFilename,ex);
		}

		if(oDatageneric != null)
		{
			String sName = null;
			String sValue = null;
			Param oParam = null;
			Param[] aoParam = null;

			aoParam = oDatageneric.getParam();
			for(int i = 0; i < aoParam.length; i++)
			{
				oParam = aoParam[i];
				if(oParam != null)
				{
					sName = oParam.getName();
					sValue = oParam.getValue();
					// one SCORM object per key/value pair
					oScormObject = new ScormObject();
					oScormObject.domainid = m_lDomainId;
					oScormObject.userid = m_lCreatedBy;
					oScormObject.key = sName;
					oScormObject.value = sValue;
					vScormObject.add(oScormObject);
				}
			}
		}

		return vScormObject;
	}

	/**
	 * Resolves sPath to its canonical form and returns it only when it is the unpacked folder
	 * itself or lies below it. Anything else, or a path that cannot be resolved, ends in
	 * FileNotFoundException. Example with base /w/import/42: '/w/import/42/a/../b.xml' becomes
	 * /w/import/42/b.xml and is returned. '/w/import/42/../43/x' is refused, and so is
	 * '/w/import/420/x', because the prefix test includes the separator. Relative paths resolve
	 * against the process working directory.
	 */
	private File getFileInBaseDir(String sPath) throws FileNotFoundException
	{
		try
		{
			String sBase = new File(m_sAbsoluteBaseDir).getCanonicalPath();
			String sCanonical = new File(sPath).getCanonicalPath();
			if(sCanonical.equals(sBase) || sCanonical.startsWith(sBase + File.separator))
				return new File(sCanonical);
		} catch(IOException ex)
		{
			m_oLogger.error("Could not resolve file:" + sPath,ex);
		}
		throw new FileNotFoundException(sPath);
	}

	/**
	 * Converts a Castor AnyNode for a param element into a Param whose content is the element's
	 * text. Only the attribute Castor returns first is checked for 'name', and only the attribute
	 * after it is checked for 'value'. If those two attributes come in the other order, neither is
	 * set. Returns null for nodes whose local name is not param in any letter case.
	 */
	private Param getParamObject(AnyNode oAnyParam)
	{
		Param oParam = null;
		String sLocalName = null;
		AnyNode oAnyName = null;
		AnyNode oAnyValue = null;
		String sName = null;
		String sValue = null;
		String sStringValue = null;

		if(oAnyParam != null)
		{
			sLocalName = oAnyParam.getLocalName();
			if(sLocalName != null && sLocalName.equalsIgnoreCase("param"))
			{
				oParam = new Param();
				sStringValue = oAnyParam.getStringValue();
				oParam.setContent(sStringValue);

				oAnyName = oAnyParam.getFirstAttribute();
				if(oAnyName != null)
				{
					sLocalName = oAnyName.getLocalName();
					if(sLocalName != null && sLocalName.equalsIgnoreCase("name"))
					{
						sName = oAnyName.getStringValue();
						oParam.setName(sName);
					}

					oAnyValue = oAnyName.getNextSibling();
					if(oAnyValue != null)
					{
						sLocalName = oAnyValue.getLocalName();
						if(sLocalName != null && sLocalName.equalsIgnoreCase("value"))
						{
							sValue = oAnyValue.getStringValue();
							oParam.setValue(sValue);
						}
					}
				}
			}
		}

		return oParam;
	}

	/**
	 * Walks a tree of manifest items under lParentId. An item with an identifierref becomes a SCO
	 * built from its resource. An item without one becomes an aggregation, and its children are
	 * imported recursively beneath it. For both kinds, a datafromlms extension is stored as
	 * cmi.launch_data. The result is that of the last item handled, and an empty or null list
	 * counts as success.
	 */
	private boolean importCAandSCO(Item[] aoItems, long lParentId)
	{
		boolean bImportSuccessful = false;

		if(aoItems != null && aoItems.length > 0)
		{
			if(m_oContentManager != null)
			{
				Item oItem = null;
				long lObjectId = 0;
				Resource oResource = null;
				ContentObjectsObject oCOObject = null;
				ContentAggregationsObject oCAObject = null;
				Metadata oMetadata = null;

				for(int iItemCount = 0; iItemCount < aoItems.length; iItemCount++)
				{
					oItem = aoItems[iItemCount];
					if(oItem != null)
					{
						lObjectId = 0;
						if(oItem.getIdentifierref() != null)
						{
							// When no resource matches the reference, the SCO part is skipped;
							// launch data is still imported, against object id 0.
							oResource = retrieveResource(oItem.getIdentifierref());
							if(oResource != null)
							{
								oCOObject = null;
								try
								{
									String sPathSCO = oResource.getHref();

									// Absolute URLs are stored as given, while package-relative
									// hrefs get the import folder prefix, e.g. 'sco1/index.html'
									// becomes '42/sco1/index.html'.
									if(! sPathSCO.startsWith("http:") && ! sPathSCO.startsWith("https:") && ! sPathSCO.startsWith("file:"))
										sPathSCO = m_sRelativeBaseDir + sPathSCO;


									Grp_any oGrp_Any = oItem.getGrp_any();

									Object[] aoAnyObject = oGrp_Any.getAnyObject();

									Object oAnyObject = null;
									AnyNode oAnyNode = null;
									Param oParam = null;
									String sName = null;
									String sValue = null;
									ScormObject oScormObject = null;
									Vector vScormObject = null;
									for(int i = 0; i < aoAnyObject.length; i++)
									{
										oAnyObject = aoAnyObject[i];
										if(oAnyObject instanceof AnyNode)
										{
											oAnyNode = (AnyNode)oAnyObject;
											oParam = getParamObject(oAnyNode);
											if(oParam != null)
											{
												sName = oParam.getName();
												sValue = oParam.getValue();
												if(sName != null && sName.length() > 0)
												{
													// The SCOFields value names the SCO fields file, and
													// SCORMFields names a file of key/value pairs. If
													// either param appears more than once, the last one
													// wins.
													if(sName.equalsIgnoreCase("SCOFields"))
													{
														oCOObject = retrieveSCOFields(oItem.getTitle(),sPathSCO,sValue,oResource);
													} else
													{
														if(sName.equalsIgnoreCase("SCORMFields"))
														{
															vScormObject = retrieveSCORMFields(sValue);
														}
													}
												}
											}
										}
									}


									if(oCOObject != null)
									{
										String sPath = FileUtils.getPath(sPathSCO);
										String sSCO = oCOObject.getXmlData();
										Vector vXmlIds = null;
										boolean bXmlData = false;
										// For a SCO with embedded XML, the asset links are copied
										// and renumbered before the SCO is created, and the new
										// xmldata records are then tied to the SCO id.
										if(sSCO != null && sSCO.length() > 0)
										{
											bXmlData = true;
											Hashtable oHashtable = retrieveXmlData(sPath,sSCO);
											vXmlIds = (Vector)oHashtable.get("xmlids");
											sSCO = (String)oHashtable.get("sco");
											oCOObject.setXmlData(sSCO);
										}

										// The new SCO id drives the xmldata, SCORM and resource
										// steps below.
										lObjectId = createSCOLast(lParentId,oCOObject);
										if(bXmlData)
											updateContentIdInXmlData(lObjectId,2,vXmlIds);

										boolean bUpdate = false;
										// bUpdate stays true only if every SCORM value is saved.
										// With no values it stays false, and only a debug line is
										// written.
										if(vScormObject != null && vScormObject.size() > 0)
										{
											bUpdate = true;
											for(int i = 0; i < vScormObject.size(); i++)
											{
												oScormObject = (ScormObject)vScormObject.get(i);
												oScormObject.scoid = lObjectId;
												bUpdate &= m_oScormManager.updateScorm(oScormObject);
											}
										}

										if(! bUpdate)
											m_oLogger.debug("Error importing or no apiscorm values for sco " + lObjectId);
									} else
									{
										m_oLogger.error("Error creating SCO");
									}
								} catch(Exception ex)
								{
									m_oLogger.error("Error creating SCO",ex);
								}
								// Resources are imported whenever a SCO object was built, even if
								// creating it threw. In that case lObjectId is 0, so metadata and
								// dependency links are skipped for it.
								if(oCOObject != null)
									bImportSuccessful = importResource(oResource,lObjectId);
							}
						} else
							// CA
						{
							oCAObject = null;
							try
							{
								Grp_any oGrp_Any = oItem.getGrp_any();

								Object[] aoAnyObject = oGrp_Any.getAnyObject();

								Object oAnyObject = null;
								AnyNode oAnyNode = null;
								Param oParam = null;
								String sName = null;
								String sValue = null;
								for(int i = 0; i < aoAnyObject.length; i++)
								{
									oAnyObject = aoAnyObject[i];
									if(oAnyObject instanceof AnyNode)
									{
										oAnyNode = (AnyNode)oAnyObject;
										oParam = getParamObject(oAnyNode);
										if(oParam != null)
										{
											sName = oParam.getName();
											sValue = oParam.getValue();
											if(sName != null && sName.length() > 0)
											{
												if(sName.equalsIgnoreCase("CAFields"))
												{
													oCAObject = retrieveCAFields(oItem.getTitle(),oParam.getValue());
												}
											}
										}
									}
								}
								
								if(oCAObject != null)
								{
									// A top-level aggregation under parent 1 takes the package's
									// root model: the type is copied, and the model XML is
									// imported anew for each such item. This gives a fresh model
									// id, or 0 if the import fails.
									if (m_iRootModelType != -1 && lParentId == 1)
									{
										oCAObject.modeltype = m_iRootModelType;
										
										long lNewRootModelId = importModel(m_lRootModelId);
										
										oCAObject.modelid = lNewRootModelId;
									}
									lObjectId = createCALast(lParentId, oCAObject);
								}
								else
								{
									m_oLogger.error("Error creating CA");
								}
							} catch(Exception ex)
							{
								m_oLogger.error("Error creating CA",ex);
							}
							// Children are imported whenever the aggregation object was built. If
							// createCALast threw, lObjectId is 0, so metadata is skipped and the
							// children go under parent 0.
							if(oCAObject != null)
							{
								oMetadata = oItem.getMetadata();
								if(oMetadata != null)
									importMetadata(oMetadata,lObjectId,1);

								bImportSuccessful = importCAandSCO(oItem.getItem(),lObjectId);
							}
						}

						// import datafromlms as cmi.launch_data
						Grp_any oGrp_any = oItem.getGrp_any();
						// Every item, SCO or aggregation, is scanned for a datafromlms node. The
						// first non-empty one is saved as cmi.launch_data on the object just
						// created, and the scan stops.
						if(oGrp_any != null)
						{
							int iAnyObjectCount = 0;
							iAnyObjectCount = oGrp_any.getAnyObjectCount();
							if(iAnyObjectCount > 0)
							{
								Object oObj = null;
								AnyNode oAnyNode = null;
								String sDataFromLMS = null;

								for(int iCount = 0; iCount < iAnyObjectCount; iCount++)
								{
									oObj = oGrp_any.getAnyObject(iCount);
									if(oObj instanceof AnyNode)
									{
										oAnyNode = (AnyNode)oObj;
										
										if(oAnyNode != null && "datafromlms".equals(oAnyNode.getLocalName()))
										{
											sDataFromLMS = oAnyNode.getStringValue();
										} else
										{
											m_oLogger.debug("No datafromlms found!");
										}
										if(sDataFromLMS != null && sDataFromLMS.length() > 0)
										{
											importDataAPI(lObjectId,"cmi.launch_data",sDataFromLMS);
											break;
										}
									}
								}
							}
						}

					} else
					{
						m_oLogger.warn("Error retrieving Item from manifest");
					}
				}
			}
		} else
			bImportSuccessful = true;
		return bImportSuccessful;
		
	}

	
	
	
	/**
	 * Imports the exported model file as a new xmldata record labelled after the model type and
	 * returns its id. A missing file or a RemoteException gives 0.
	 */
	private long importModel(long lRootModelId) 
	{
		long lNewRootModelId = 0;
		String sModelXmlFile = null;
		String sXml = null;
		XmlDataObject oXmlDataObject = null;
		
		// m_sAbsoluteBaseDir ends with a slash, so model id 8 in import 42 reads
		// <webapp>/import/42/default_base/Model/8Model.xml.
		sModelXmlFile = m_sAbsoluteBaseDir + "default_base/Model/" + lRootModelId + "Model.xml";
		sXml = retrieveModel(sModelXmlFile);
		if (sXml != null)
		{
			oXmlDataObject = getModelXmlDataObject();
			oXmlDataObject.xmldata = sXml;
			
			try
			{
				oXmlDataObject = m_oXmlManager.createXmlData(oXmlDataObject);
				if (oXmlDataObject != null)
				{
					lNewRootModelId = oXmlDataObject.getId();
				}
			} catch (RemoteException ex)
			{
				lNewRootModelId = 0;
				m_oLogger.error("Could not create model xml in xmldata", ex);
			}
			
		}
		
		return lNewRootModelId;
	}

	/**
	 * Picks the model file name for m_iRootModelType; it is used only as the record's label. A
	 * type that matches none of the listed constants leaves the label null.
	 */
	private XmlDataObject getModelXmlDataObject()
	{
		boolean bReturn = false;
		StringBuffer sHierarchyModel = new StringBuffer("modele_hierarchique.xml");
		StringBuffer sCybeoModel = new StringBuffer("modele_cybeo.xml");
		StringBuffer sFreeModel = new StringBuffer("modele_libre.xml");
		StringBuffer sCampusModel = new StringBuffer("modele_campus.xml");
		StringBuffer sHierarchyModel5 = new StringBuffer("modele_hierarchique5.xml");
		StringBuffer sCumulativeModel = new StringBuffer("modele_cumulatif.xml");
		StringBuffer sPortalModel = new StringBuffer("portal_model.xml");
		String sModelChoosen = null;
		
		if (m_iRootModelType == ConstantsContent.MODEL_FREE)
		{
			sModelChoosen = sFreeModel.toString();
		}
		else
		if (m_iRootModelType == ConstantsContent.MODEL_CYBEO)
		{
			sModelChoosen = sCybeoModel.toString();
		}
		else
		if (m_iRootModelType == ConstantsContent.MODEL_HIERARCHY)
		{
			sModelChoosen = sHierarchyModel.toString();
		}
		else
		if (m_iRootModelType == ConstantsContent.MODEL_CAMPUS)
		{
			sModelChoosen = sCampusModel.toString();
		}
		else
		if (m_iRootModelType == ConstantsContent.MODEL_HIERARCHY5)
		{
			sModelChoosen = sHierarchyModel5.toString();
		}
		else
		if (m_iRootModelType == ConstantsContent.MODEL_CUMULATIF)
		{
			sModelChoosen = sCumulativeModel.toString();
		}
		else
			if(m_iRootModelType==ConstantsContent.MODEL_PORTAL)
			{
				sModelChoosen=sPortalModel.toString();
			}
		
		XmlDataObject oXmlDataObject = new XmlDataObject(sModelChoosen,"",2,m_lCreatedBy,new Date(),m_lDomainId);

		return oXmlDataObject;
	}

	/**
	 * Returns the whole file text, or null when the file cannot be read, which importModel treats
	 * as no model.
	 */
	private String retrieveModel(String sModelXmlFile) 
	{
		String sXml = null;
		try 
		{
			sXml = FileUtils.readFully(new FileReader(sModelXmlFile));
		} catch (IOException ex) 
		{
			sXml = null;
			m_oLogger.error("Could not find "+sModelXmlFile,ex);
		}
		return sXml;
	}
	
	/**
	 * Fallback for a manifest with no organizations. Each SCO resource becomes a SCO named
	 * 'Imported SCO' under one aggregation, and each asset resource is imported without being
	 * linked to an object. With lParentId above 0, that parent serves as the aggregation;
	 * otherwise one 'Imported CA' is created at the first SCO and reused. The result is that of
	 * the last resource handled.
	 */
	private boolean importSCOandResources(long lParentId)
	{
		boolean bImportSuccessful = false;
		Resources oResources = m_oManifest.getResources();
		ContentObjectsObject oCOObject = null;
		ContentAggregationsObject oCAObject = null;
		Resource oResource = null;
		Resource[] aoResource = null;
		String sPathSCO = null;
		long lCAid = -1;
		long lSCOid = -1;
		int iLevel = 1;

		if(oResources != null)
		{
			aoResource = oResources.getResource();
			if(aoResource != null && aoResource.length > 0)
			{
				if(lParentId > 0)
					lCAid = lParentId;

				for(int iResourceCount = 0; iResourceCount < aoResource.length; iResourceCount++)
				{
					oResource = aoResource[iResourceCount];
					if(oResource != null)
					{
						if(ResourceTypeScormtypeType.SCO.equals(oResource.getScormtype()))
						{
							if(m_oContentManager != null)
							{
								if(lCAid < 0)
								{
									oCAObject = null;
									try
									{
										oCAObject = getCAObject("Imported CA",0L);
										// After a successful creation lCAid is positive and this
										// branch is not entered again. A thrown failure leaves
										// lCAid at -1, so the next SCO resource tries again.
										lCAid = createCA(lCAid,1,oCAObject);
									} catch(Exception ex)
									{
										m_oLogger.error("Error creating CA",ex);
									}
								}

								if(lCAid > 0)
								{
									oCOObject = null;
									try
									{
										sPathSCO = oResource.getHref();
										// Besides the http:, https: and file: prefixes, any href
										// containing '://' is also kept as is here.
										if(sPathSCO.indexOf("://") <= -1 && ! sPathSCO.startsWith("http:") && ! sPathSCO.startsWith("https:") && ! sPathSCO.startsWith("file:"))
											sPathSCO = m_sRelativeBaseDir + sPathSCO;

										oCOObject = getSCOObject("Imported SCO",11L,"",sPathSCO);
										// iLevel counts 1, 2, 3 and so on in manifest order, and
										// it is increased even when createSCO throws.
										lSCOid = createSCO(lCAid,iLevel++,oCOObject);
									} catch(Exception ex)
									{
										m_oLogger.error("Error creating SCO",ex);
									}
									if(oCOObject != null)
										bImportSuccessful = importResource(oResource,lSCOid);
								}
							}
						} else if(ResourceTypeScormtypeType.ASSET.equals(oResource.getScormtype())){
							// assets are not attached to any object
							bImportSuccessful = importResource(oResource,-1);
						}
					}
				}
			}

		} else
			m_oLogger.debug("Manifest does not contain any resources");

		return bImportSuccessful;
	}

	/**
	 * Imports one manifest resource for lObjectId. An asset creates file resources through
	 * importDependencies. Any other type is handled as a SCO: its metadata goes onto the object,
	 * and each dependency is looked up and imported recursively with the same object id, so the
	 * dependency's files get linked to that SCO. A null resource, such as a dependency whose
	 * identifier is not found, counts as success.
	 */
	private boolean importResource(Resource oResource, long lObjectId)
	{
		boolean bImportSuccessful = false;
		Dependency oDependency = null;
		Dependency[] aoDependency = null;

		if(oResource != null)
		{
			Metadata oMetadata = oResource.getMetadata();
			if(ResourceTypeScormtypeType.ASSET.equals(oResource.getScormtype()))
			{
				fr.quanenix.adae.cybeo.importexport.manifest.File[] aoFile = oResource.getFile();
				if(aoFile != null && aoFile.length > 0)
				{
					bImportSuccessful = importDependencies(aoFile,oResource.getIdentifier(),oResource.getBase(),lObjectId,oMetadata);
				} else
				{
					m_oLogger.debug("No files available for resource: " + oResource.getIdentifier());
					bImportSuccessful = true;
				}
			} else // SCO
			{
				if(oMetadata != null)
					importMetadata(oMetadata,lObjectId,2);
				else
				{
					m_oLogger.debug("No metadata available for SCO: " + oResource.getIdentifier());
					bImportSuccessful = true;
				}
				aoDependency = oResource.getDependency();
				if(aoDependency != null && aoDependency.length > 0)
				{
					for(int iDependencyCount = 0; iDependencyCount < aoDependency.length; iDependencyCount++)
					{
						oDependency = aoDependency[iDependencyCount];
						if(oDependency != null)
						{
							// The result kept is that of the last dependency.
							bImportSuccessful = importResource(retrieveResource(oDependency.getIdentifierref()),lObjectId);
						} else
							m_oLogger.warn("Error retrieving dependency for resource: " + oResource.getIdentifier());
					}
				} else
					bImportSuccessful = true;
			}
		} else
			bImportSuccessful = true;

		return bImportSuccessful;
	}

	/**
	 * Creates one file resource per identifier/href pair and links it to lObjectId when that id is
	 * positive. Example: identifier RES1, base 'media' and href 'img/a.png' under import 42 give
	 * key 'RES1_img/a.png' and resource path /import/42/media/img/a.png. A pair seen earlier in
	 * the run is not created again but is still linked, so a file shared by several SCOs exists
	 * once. m_hDependencies must already have been set by importScorm.
	 */
	private boolean importDependencies(fr.quanenix.adae.cybeo.importexport.manifest.File[] aoFile, String sIdentifier, String sBase, long lObjectId, Metadata oMetadata)
	{

		boolean bImportSuccessful = false;
		long lResourceId = 0;

		if(aoFile != null && aoFile.length > 0 && sIdentifier != null && sIdentifier.length() > 0)
		{
			// A null base adds nothing, and a base without a trailing slash gets one.
			if(sBase == null)
				sBase = "";
			else if(! sBase.endsWith("/"))
				sBase = sBase + "/";

			if(m_oContentManager != null)
			{
				for(int iFileCount = 0; iFileCount < aoFile.length; iFileCount++)
				{
					fr.quanenix.adae.cybeo.importexport.manifest.File oFile = aoFile[iFileCount];
					if(oFile != null)
					{
						String sHref = oFile.getHref();
						// The key joins identifier and href with '_', so the same href under two
						// resource identifiers yields two resources.
						if(! m_hDependencies.containsKey(sIdentifier + "_" + sHref))
						{

							String sUri = m_sRelativeBaseDir + sBase + sHref;
							lResourceId = createResource("/import/"+sUri,true,false);
							if(lResourceId > 0)
							{
								m_hDependencies.put(sIdentifier + "_" + sHref,new Long(lResourceId));

								Metadata oFileMetadata = oFile.getMetadata();
								// A file without its own metadata takes the resource's metadata; 3
								// is the object type these calls use for file resources.
								if(oFileMetadata == null)
									oFileMetadata = oMetadata;

								if(oFileMetadata != null)
									importMetadata(oFileMetadata,lResourceId,3);
								else
								{
									m_oLogger.debug("No metadata available for resource: " + sIdentifier);
									bImportSuccessful = true;
								}
							}
						}

						// Asset resources imported without an owner pass -1, so they are only
						// created, not linked.
						if(lObjectId > 0)
						{
							if(m_hDependencies.containsKey(sIdentifier + "_" + sHref))
							{
								Long oResourceId = (Long)m_hDependencies.get(sIdentifier + "_" + sHref);
								if(oResourceId != null)
								{
									try
									{
										bImportSuccessful = createDependency(lObjectId,2,oResourceId);
									} catch(Exception ex)
									{
										m_oLogger.error("Error creating dependency",ex);
									}
								} else
									m_oLogger.debug("Error looking up resource id");
							} else
								m_oLogger.warn("Error retrieving resource '" + sIdentifier + "' to create dependency");
						}
					} else
						m_oLogger.warn("Error retrieving File from manifest");
				}
			}
		} else
			m_oLogger.warn("Resource identifier is missing");
		return bImportSuccessful;
	}

	/**
	 * Attaches LOM metadata to an object; callers pass type 1 for aggregations, 2 for SCOs and 3
	 * for file resources. The LOM is taken from the metadata element when Castor mapped one there.
	 * Otherwise each extension node giving a location (a Location object, or a 'location' node
	 * whose first child holds the text) is read as a LOM file relative to the unpacked folder.
	 * Invalid ids or types are skipped and reported as success.
	 */
	private boolean importMetadata(Metadata oMetadata, long lObjectId, int iObjectType)
	{
		boolean bImportSuccessful = false;

		if(oMetadata != null && lObjectId > 0 && iObjectType > 0)
		{
			Grp_any oGrp_any = oMetadata.getGrp_any();
			if(oGrp_any != null)
			{
				if(m_oMetaManager != null)
				{
					Lom oLom = oGrp_any.getLom();
					if(oLom == null)
					{
						int iObjectCount = 0;
						Object oObj = null;
						Location oLocation = null;
						AnyNode oAnyNode = null;
						String sLocation = null;

						// The scan does not stop at the first LOM read; a later location that
						// parses replaces it.
						for(iObjectCount = 0; iObjectCount < oGrp_any.getAnyObjectCount(); iObjectCount++)
						{
							sLocation = null;
							oObj = oGrp_any.getAnyObject(iObjectCount);
							if(oObj instanceof Location)
								oLocation = (Location)oObj;
							else
								if(oObj instanceof AnyNode)
									oAnyNode = (AnyNode)oObj;

							if(oAnyNode != null && "location".equals(oAnyNode.getLocalName()))
							{
								oAnyNode = oAnyNode.getFirstChild();
								if(oAnyNode != null)
									sLocation = oAnyNode.getStringValue();
							} else if(oLocation != null)
							{
								sLocation = oLocation.getContent();
							} else
							{
								sLocation = null;
								m_oLogger.debug("No location retrieved from metadata");
							}

							if(sLocation != null && sLocation.length() > 0)
							{
								// Locations are package-relative, e.g. 'meta/sco1.xml' becomes
								// <webapp>/import/42/meta/sco1.xml, and they must stay inside that
								// folder to be read.
								sLocation = m_sAbsoluteBaseDir + sLocation;
								try
								{
									m_oLogger.debug("LOCATION :=" + sLocation);

									File oFile = getFileInBaseDir(sLocation);
									FileReader fr1 = new FileReader(oFile.getCanonicalPath());
									if(fr1 != null)
										oLom = Lom.unmarshal(fr1);

								} catch(Exception ex)
								{
									m_oLogger.error("Error retrieving metadata",ex);
								}
							} else
								m_oLogger.debug("Invalid location to find metadata");
						}
					}

					if(oLom != null)
					{

						try
						{
							// A failure inside importXML is only logged at debug level and leaves
							// the result false.
							bImportSuccessful = m_oMetaManager.importXML(oLom,m_oLocale.toString(),lObjectId,iObjectType,m_lDomainId);
						} catch(Exception ex)
						{
							m_oLogger.debug("oMetaManager.importXML :: ",ex);
						}
					} else
					{
						m_oLogger.debug("No Lom retrieved from metadata");
					}
				}
			} else
			{
				m_oLogger.debug("No Grp_any could be found in this metadata");
			}
		} else
			bImportSuccessful = true;

		return bImportSuccessful;
	}

	/**
	 * Searches the manifest resources in order for the first one whose identifier equals
	 * sIdentifier exactly. Returns null, with a warning, when none matches or the list is empty.
	 */
	private Resource retrieveResource(String sIdentifier)
	{
		Resource oResource = null;
		if(sIdentifier != null && sIdentifier.length() > 0)
		{
			Resources oResources = m_oManifest.getResources();

			if(oResources != null)
			{
				Resource[] aoResource = oResources.getResource();
				if(aoResource != null && aoResource.length > 0)
				{
					for(int iResourceCount = 0; iResourceCount < aoResource.length; iResourceCount++)
					{
						oResource = aoResource[iResourceCount];
						if(oResource != null && sIdentifier.equals(oResource.getIdentifier()))
							break;
						else
							oResource = null;
					}
					if(oResource == null)
						m_oLogger.warn("Manifest does not contain resource with identifier: " + sIdentifier);

				} else
					m_oLogger.warn("Manifest does not contain any resource");
			} else
				m_oLogger.warn("Manifest does not contain any resource");
		} else
			m_oLogger.debug("Resource identifier is null");

		return oResource;
	}

	/**
	 * Unmarshals <absolute base dir>imsmanifest.xml into m_oManifest and records the manifest's
	 * version. When the manifest is missing, an error is added but reading is still attempted. The
	 * exception that follows adds a second error, and m_oManifest keeps its previous value.
	 */
	private void retrieveManifest() throws ImportException
	{
		String sException = null;
		ImportException oImportException = null;
		try
		{
			String sManifestFile = m_sAbsoluteBaseDir + NOM_MANIFEST_SCORM;
			m_oLogger.debug("Manifest from : " + sManifestFile);

			File oFile = new File(sManifestFile);

			if(! oFile.exists())
			{
				sException = "Manifest doesn't exist";
				m_oLogger.error("Error in retrieveManifest() : " + sException);
				addError(sException);
			}
			// read as bytes, so the parser takes the encoding the manifest declares
			InputSource oInputSource = new InputSource(new FileInputStream(oFile.getCanonicalPath()));

			if(oInputSource != null)
			{
				m_oManifest = (Manifest) Unmarshaller.unmarshal(Manifest.class, oInputSource);
			}

			addMessage("Manifest Version is " + m_oManifest.getVersion());

		} catch(Exception ex)
		{
			sException = "Error retrieving manifest: " + ex.toString();
			m_oLogger.error(sException,ex);
			addError("Error reading Manifest : " + ex.toString());
		}
	}
}
