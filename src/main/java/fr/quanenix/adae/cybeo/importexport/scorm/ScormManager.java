/*
 * Imports a SCORM zip package into content storage. It unpacks the archive into a fresh per-import
 * directory, unmarshals its imsmanifest.xml, and walks each organization's item tree. Along the
 * way it creates content aggregations and SCOs and attaches their resource files and LOM metadata
 * through the content, meta, import and scorm EJB sessions. All work shares instance state: the
 * import directory is set while unzipping, the manifest is set right after, and a resource-id
 * cache is rebuilt per import. That state must exist before any later step runs, so importScorm is
 * the only entry point and calls the steps in order.
 */
package fr.quanenix.adae.cybeo.importexport.scorm;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.common.util.ZipUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.DependenciesObject;
import fr.quanenix.adae.cybeo.content.ejb.MetaManager;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportManager;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportManagerHome;
import fr.quanenix.adae.cybeo.importexport.ejb.ImportObject;
import fr.quanenix.adae.cybeo.importexport.exceptions.ImportException;
import fr.quanenix.adae.cybeo.importexport.manifest.Dependency;
import fr.quanenix.adae.cybeo.importexport.manifest.File;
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
import fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Locale;

import org.exolab.castor.types.AnyNode;

/**
 * One instance carries a user, domain and session context and is built around importScorm; its
 * working fields are overwritten on each call, so each call needs its own import.
 */
public class ScormManager
{
	// Versions supportées
	private static final String COMPATIBLE_VERSION = "1.2";

	// LOG
	private static Logger m_oLogger = new Logger(
			(ScormManager.scormManagerClass == null)
					? (ScormManager.scormManagerClass = classForName("fr.quanenix.adae.cybeo.importexport.scorm.ScormManager"))
					: ScormManager.scormManagerClass);

	/**
	 * Bare file name of the zip; it becomes the name of the import record created in
	 * getImportPath.
	 */
	private String m_sZipFileName = null;
	/**
	 * Absolute base directory ending in "import/", under which each import gets its own
	 * subdirectory.
	 */
	private String m_sWebAppsPath = null;
	/**
	 * Relative "<import id>/" directory assigned by getImportPath. It prefixes every SCO launch
	 * path and resource URI.
	 */
	private String m_sImportPath = null;

	// Des informations vont être necessaires
	private long m_lDomainId = -1;
	private long m_lUserId = -1;
	private int m_iUserType = -1;
	private long m_lUserSessionId = -1;
	private Locale m_oLocale = null;
	// URI
	private boolean m_bUri = false;

	/**
	 * Maps "identifier_href" to the stored resource id, so a file shared by several SCOs is stored
	 * once and then only linked.
	 */
	private Hashtable m_hDependencies = null;

	/**
	 * Parsed manifest. It is set by retrieveManifest and read by every later step, including
	 * retrieveResource.
	 */
	private Manifest m_oManifest = null;

	// EJB's
	private ContentManager m_oContentManager = null;
	private MetaManager m_oMetaManager = null;
	private ImportManager m_oImportManager = null;
	/**
	 * Written fully qualified because its simple name is the same as this class's.
	 */
	private fr.quanenix.adae.cybeo.scorm.ejb.ScormManager m_oScormManager = null;

	public ScormManager(String sImportPath, String sLocaleImport, long lUserId, int iUserType, long lDomainId,
			long lUserSessionId)
	{
		// Defaults to URI mode: resources are stored as "/import/..." paths instead of file bytes.
		this(sImportPath, sLocaleImport, lUserId, iUserType, lDomainId, lUserSessionId, true);
	}

	public ScormManager(String sImportPath, String sLocaleImport, long lUserId, int iUserType, long lDomainId,
			long lUserSessionId, boolean bUri)
	{
		// Le chemin vers les import
		m_sWebAppsPath = new StringBuffer().append(sImportPath).append("import/").toString();

		// Informations necessaires diverses
		m_oLocale = StringUtils.getLocaleFromString(sLocaleImport);
		m_lUserId = lUserId;
		m_iUserType = iUserType;
		m_lDomainId = lDomainId;
		m_lUserSessionId = lUserSessionId;
		m_bUri = bUri;

		// Bean lookup happens at construction. A failure is only logged and later makes
		// importScorm return false.
		loadHomes();
	}

	/**
	 * Chargement des EJBHOME
	 */
	private void loadHomes()
	{
		// All four lookups share one try block. If one fails, the beans after it stay null, and
		// areHomesLoaded then blocks every import.
		try
		{

			// The Class argument is resolved once and cached in a static field through
			// classForName.
			ScormManagerHome oScormManagerHome = (ScormManagerHome) EJBUtils.getHome(
					"java:comp/env/ejb/ScormManager",
					(scormManagerHomeClass == null)
							? (scormManagerHomeClass = classForName("fr.quanenix.adae.cybeo.scorm.ejb.ScormManagerHome"))
							: scormManagerHomeClass);

			m_oScormManager = oScormManagerHome.create();

			// ContentManager
			ContentManagerHome oContentManagerHome = (ContentManagerHome) EJBUtils.getHome(
					"java:comp/env/ejb/ContentManager",
					(contentManagerHomeClass == null)
							? (contentManagerHomeClass = classForName(
									"fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome"))
							: contentManagerHomeClass);
			m_oContentManager = oContentManagerHome.create();

			// MetaManager
			MetaManagerHome oMetaManagerHome = (MetaManagerHome) EJBUtils.getHome("java:comp/env/ejb/MetaManager",
					(metaManagerHomeClass == null)
							? (metaManagerHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome"))
							: metaManagerHomeClass);

			m_oMetaManager = oMetaManagerHome.create();

			// ImportManager
			ImportManagerHome oImportManagerHome = (ImportManagerHome) EJBUtils.getHome(
					"java:comp/env/ejb/ImportManager",
					(importManagerHomeClass == null)
							? (importManagerHomeClass = classForName(
									"fr.quanenix.adae.cybeo.importexport.ejb.ImportManagerHome"))
							: importManagerHomeClass);
			m_oImportManager = oImportManagerHome.create();

		} catch (Exception ex)
		{
			m_oLogger.error("Error loading homes", ex);
		}
	}

	/**
	 * An import needs all four beans. A missing one makes importScorm skip all work and return
	 * false.
	 */
	private boolean areHomesLoaded()
	{
		return m_oContentManager != null && m_oMetaManager != null && m_oImportManager != null
				&& m_oScormManager != null;
	}

	/**
	 * Returns false for a null or empty path or for missing beans. A manifest that is missing or
	 * unreadable raises ImportException. Otherwise the result is the outcome reported for the last
	 * organization processed.
	 */
	public boolean importScorm(String sZipPath, long lParentId) throws ImportException
	{
		boolean bIsImportSuccessful = false;

		if (sZipPath != null && sZipPath.length() > 0 && areHomesLoaded())
		{
			// A fresh cache per call keeps ids from an earlier package from being treated as
			// already stored.
			m_hDependencies = new Hashtable();

			// unzipFile also creates the import record and sets m_sImportPath, which
			// retrieveManifest needs to find the manifest.
			if (unzipFile(sZipPath))
			{
				retrieveManifest();

				if (m_oManifest != null)
				{
					Organizations oOrganizations = m_oManifest.getOrganizations();

					if (oOrganizations != null)
					{
						Organization[] aoOrganization = oOrganizations.getOrganization();

						if (aoOrganization != null && aoOrganization.length > 0)
						{
							// A parent of 0 is turned into -1, the same value
							// importSCOandResources uses for a top-level container. With 0,
							// top-level items are created under -1.
							if (lParentId == 0)
							{
								lParentId = -1;
							}

							Organization oOrganization = null;

							// Every organization is imported under the same parent. The flag is
							// overwritten on each pass, so only the last non-null organization
							// decides the result.
							for (int iOrganizationCount = 0; iOrganizationCount < aoOrganization.length; iOrganizationCount++)
							{
								oOrganization = aoOrganization[iOrganizationCount];

								if (oOrganization != null)
								{
									bIsImportSuccessful = importCAandSCO(oOrganization.getItem(), lParentId);
								} else
								{
									m_oLogger.debug("Error retrieving organization from manifest");
								}
							}
						} else
						{
							// An empty organization list is not treated as failure: the resources
							// are imported directly instead.
							m_oLogger.debug("Manifest does not contain any organization");

							// Manifests with no organization fall back to importing resources
							// directly. Here the returned result comes from the resource import.
							bIsImportSuccessful = importSCOandResources(lParentId);
						}
					} else
					{
						// With no organizations element at all there is no resource fallback, and
						// the result stays false.
						m_oLogger.debug("Manifest does not contain any organization");
					}
				}
			}
		} else
		{
			m_oLogger.debug("Homes are not loaded");
		}

		return bIsImportSuccessful;
	}

	/**
	 * Recursive walk over sibling items. An item with an identifierref becomes a SCO leaf built
	 * from its resource. An item without one becomes an aggregation, and its children are imported
	 * under the new id. A null or empty array returns true, so an aggregation with no children
	 * counts as success. Otherwise the result is that of the last sibling processed.
	 */
	private boolean importCAandSCO(Item[] aoItems, long lParentId)
	{
		boolean bImportSuccessful = false;

		if (aoItems != null && aoItems.length > 0)
		{
			if (m_oContentManager != null)
			{
				Item oItem = null;

				for (int iItemCount = 0; iItemCount < aoItems.length; iItemCount++)
				{
					oItem = aoItems[iItemCount];

					if (oItem != null)
					{
						// Stays 0 when the resource is not found or creation fails. Any
						// datafromlms value is then recorded against id 0.
						long lObjectId = 0;

						if (oItem.getIdentifierref() != null)
						{
							// The identifierref is resolved by linear search of the manifest
							// resources. When it is unknown, no object is created for this item.
							Resource oResource = retrieveResource(oItem.getIdentifierref());

							if (oResource != null)
							{
								// SCO if it has a resource
								// shared by it

								ContentObjectsObject oCOObject = null;

								// The launch path joins the import dir and the resource href, for
								// example "42/" and "index.html" give "42/index.html". iItemCount
								// + 1 is the 1-based position among siblings.
								try
								{
									// dc:title , (page par page)
									// meta:resource , manifest world
									oCOObject = (ContentObjectsObject) m_oContentManager.createContent(
											new ContentObjectsObject(m_lDomainId, oItem.getTitle(),
													11L, "",
													new StringBuffer().append(m_sImportPath)
															.append(oResource.getHref()).toString(),
													m_lUserSessionId), "SCORM_SCO", lParentId, m_lUserId, m_iUserType,
											iItemCount + 1);
								} catch (Exception ex)
								{
									m_oLogger.error("Error creating SCO", ex);
								}

								if (oCOObject != null)
								{
									lObjectId = oCOObject.getId();

									// Files, metadata and dependency resources of the referenced
									// resource are linked to the new SCO id.
									bImportSuccessful = importResource(oResource, lObjectId);
								}
							}
						} else
						{
							ContentAggregationsObject oCAObject = null;

							try
							{
								// dc:title (page par page)
								oCAObject = (ContentAggregationsObject) m_oContentManager.createContent(
										new ContentAggregationsObject(m_lDomainId, oItem.getTitle(), m_lUserSessionId),
										"SCORM_CA", lParentId, m_lUserId, m_iUserType, iItemCount + 1);
							} catch (Exception ex)
							{
								m_oLogger.error("Error creating CA", ex);
							}

							if (oCAObject != null)
							{
								lObjectId = oCAObject.getId();

								Metadata oMetadata = oItem.getMetadata();

								if (oMetadata != null)
								{
									// Type code 1 is the one used for aggregations. SCOs use 2 and
									// stored resources use 3.
									importMetadata(oMetadata, oCAObject.getId(), 1);
								}

								// Children are attached to the new aggregation, and their result
								// replaces this item's result.
								bImportSuccessful = importCAandSCO(oItem.getItem(), oCAObject.getId());
							}
						}

						/** SCORM scorm_data (Dynamic Data Loading) */

						/**
						 * Retrieve an object from all any objects for "datafromlms
						 * " elem
						 */

						Grp_any oGrp_any = oItem.getGrp_any();

						// Scans the item's extension elements for datafromlms. The first non-empty
						// one is stored as cmi.launch_data, and later ones are ignored because of
						// the break.
						if (null != oGrp_any)
						{
							int iAnyObjectCount = 0;

							/** Count of all any objects */
							iAnyObjectCount = oGrp_any.getAnyObjectCount();

							/** get all any objects for datafromlms */
							if (iAnyObjectCount > 0)
							{
								Object oObj = null;
								AnyNode oAnyNode = null;

								String sDataFromLMS = null;

								for (int iCount = 0; iCount < iAnyObjectCount; iCount++)
								{
									oObj = oGrp_any.getAnyObject(iCount);

									// Entries that are not generic AnyNode elements are skipped
									// without logging.
									if (oObj instanceof AnyNode)
									{
										oAnyNode = (AnyNode) oObj;

										if (oAnyNode != null && "datafromlms".equals(oAnyNode.getLocalName()))
										{
											sDataFromLMS = oAnyNode.getStringValue();
										} else
										{
											m_oLogger.debug("No datafromlms found!");
										}

										if (sDataFromLMS != null && sDataFromLMS.length() > 0)
										{
											/**
											 * <datafromlms> <![CDATA[Datafromlms is not
											 * unused.]]> </datafromlms>
											 */

											importDataAPI(lObjectId, "cmi.launch_data", sDataFromLMS);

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
		{
			bImportSuccessful = true;
		}

		return bImportSuccessful;
	}

	/**
	 * Writes one data-model key for a SCO through the scorm bean's updateScorm. It returns false
	 * when the bean is absent, the update reports failure, or it throws. The caller ignores the
	 * result.
	 */
	private boolean importDataAPI(long lScoId, String sKeyName, String sValue)
	{
		boolean boResult = false;

		try
		{
			// Fixed user id used for the imported launch data
			long lUserId = 99;

			if (null != m_oScormManager)
			{
				boResult = m_oScormManager.updateScorm(m_lDomainId, lScoId, lUserId, sKeyName, sValue);
			}

			if (!boResult)
			{
				m_oLogger.error("Error importing Data API");
			}

		} catch (Exception ex)
		{
			boResult = false;
			m_oLogger.error("Error in importDataAPI() : importing Data", ex);
		}

		return boResult;
	}

	/**
	 * Fallback used when the manifest has no organizations. All SCO resources are grouped under
	 * one container: a positive parent id is reused, otherwise a single "Imported CA" is created
	 * at the first SCO. Asset resources are stored with object id -1, so they get no dependency
	 * link. Resources of any other scormtype are ignored. The result is that of the last SCO or
	 * asset handled.
	 */
	private boolean importSCOandResources(long lParentId)
	{
		boolean bImportSuccessful = false;

		Resources oResources = m_oManifest.getResources();

		if (oResources != null)
		{
			Resource[] aoResource = oResources.getResource();

			if (aoResource != null && aoResource.length > 0)
			{
				long lCAid = -1;

				if (lParentId > 0)
				{
					lCAid = lParentId;
				}

				Resource oResource = null;

				int iLevel = 1;
				for (int iResourceCount = 0; iResourceCount < aoResource.length; iResourceCount++)
				{
					oResource = aoResource[iResourceCount];

					if (oResource != null)
					{
						if (ResourceTypeScormtypeType.SCO.equals(oResource.getScormtype()))
						{
							if (m_oContentManager != null)
							{
								// Still -1 means no container yet. If creation fails, lCAid stays
								// -1, and the next SCO resource tries again.
								if (lCAid < 0)
								{
									// CA; Titre : Imported CA; Password : null;
									// Parent Id (lParentId): null

									ContentAggregationsObject oCAObject = null;

									try
									{
										oCAObject = (ContentAggregationsObject) m_oContentManager.createContent(
												new ContentAggregationsObject(m_lDomainId, "Imported CA",
														m_lUserSessionId),
												"SCORM_CA", lCAid, m_lUserId, m_iUserType, 1);

										if (oCAObject != null)
										{
											lCAid = oCAObject.getId();
										}
									} catch (Exception ex)
									{
										m_oLogger.error("Error creating CA", ex);
									}
								}

								if (lCAid > 0)
								{
									ContentObjectsObject oCOObject = null;

									// iLevel++ is evaluated as an argument before the call, so it
									// advances on every attempt. Three SCO resources get the order
									// values 1, 2 and 3.
									try
									{
										// SCO; Titre : Imported SCO; Contenu : null;
										// Path : lien vers le html rattaché (href (manifest
										// Resource))

										oCOObject = (ContentObjectsObject) m_oContentManager.createContent(
												new ContentObjectsObject(m_lDomainId, "Imported SCO",
														11L, "",
														new StringBuffer().append(m_sImportPath)
																.append(oResource.getHref()).toString(),
														m_lUserSessionId),
												"SCORM_SCO", lCAid, m_lUserId, m_iUserType, iLevel++);
									} catch (Exception ex)
									{
										m_oLogger.error("Error creating SCO", ex);
									}

									if (oCOObject != null)
									{
										bImportSuccessful = importResource(oResource, oCOObject.getId());
									}
								}
							}
						} else if (ResourceTypeScormtypeType.ASSET.equals(oResource.getScormtype()))
						{
							// With -1 as the object id, importDependencies stores the files but
							// skips linking.
							bImportSuccessful = importResource(oResource, -1);
						}
					}
				}
			}
		} else
		{
			m_oLogger.debug("Manifest does not contain any resources");
		}

		return bImportSuccessful;
	}

	/**
	 * Imports a resource with a shared, file or other resource
	 * 
	 * @param oResource
	 * @param lObjectId
	 * @return
	 */
	private boolean importResource(Resource oResource, long lObjectId)
	{
		// Null input returns true. That lets an unresolved dependency, for which retrieveResource
		// returned null, count as success.
		boolean bImportSuccessful = false;

		if (oResource != null)
		{
			Metadata oMetadata = oResource.getMetadata();

			// Assets carry files. Every other type is handled as a SCO, with its metadata and a
			// walk through its dependency resources.
			if (ResourceTypeScormtypeType.ASSET.equals(oResource.getScormtype()))
			{
				File[] aoFile = oResource.getFile();

				// An asset with no file entries counts as success.
				if (aoFile != null && aoFile.length > 0)
				{
					bImportSuccessful = importDependencies(aoFile, oResource.getIdentifier(), oResource.getBase(),
							lObjectId, oMetadata);
				} else
				{
					m_oLogger.debug(new StringBuffer().append("No files available for resource: ")
							.append(oResource.getIdentifier()).toString());

					bImportSuccessful = true;
				}
			} else
			{
				if (oMetadata != null)
				{
					// The metadata result is not kept. For a SCO with metadata, the return value
					// comes from the dependency handling below.
					importMetadata(oMetadata, lObjectId, 2);
				} else
				{
					m_oLogger.debug(new StringBuffer().append("No metadata available for SCO: ")
							.append(oResource.getIdentifier()).toString());

					bImportSuccessful = true;
				}

				Dependency[] aoDependency = oResource.getDependency();

				if (aoDependency != null && aoDependency.length > 0)
				{
					Dependency oDependency = null;

					for (int iDependencyCount = 0; iDependencyCount < aoDependency.length; iDependencyCount++)
					{
						oDependency = aoDependency[iDependencyCount];

						if (oDependency != null)
						{
							// Each dependency resource is imported against the same object id, so
							// its asset files are linked to this SCO. The last dependency's result
							// is returned.
							bImportSuccessful = importResource(retrieveResource(oDependency.getIdentifierref()),
									lObjectId);
						} else
						{
							m_oLogger.warn(new StringBuffer().append("Error retrieving dependency for resource: ")
									.append(oResource.getIdentifier()).toString());
						}
					}
				} else
				{
					bImportSuccessful = true;
				}
			}
		} else
		{
			bImportSuccessful = true;
		}

		return bImportSuccessful;
	}

	/**
	 * Stores each file of a resource once and, for a positive object id, links the object to it.
	 * The cache key "identifier_href" stops a shared file from being stored twice, while still
	 * linking it to each SCO that uses it. It returns false when the identifier is missing.
	 * Otherwise the value is whatever the last file's metadata or dependency step set.
	 */
	private boolean importDependencies(File[] aoFile, String sIdentifier, String sBase, long lObjectId,
			Metadata oMetadata)
	{
		boolean bImportSuccessful = false;

		if (aoFile != null && aoFile.length > 0 && sIdentifier != null && sIdentifier.length() > 0)
		{
			// The base is normalized into a directory prefix: null becomes "" and "media" becomes
			// "media/". With import dir "42/", base "media" and href "a.png", sUri becomes
			// "42/media/a.png".
			if (sBase == null)
			{
				sBase = "";
			} else if (!sBase.endsWith("/"))
			{
				sBase = new StringBuffer().append(sBase).append("/").toString();
			}

			if (m_oContentManager != null)
			{
				File oFile = null;

				for (int iFileCount = 0; iFileCount < aoFile.length; iFileCount++)
				{
					oFile = aoFile[iFileCount];

					if (oFile != null)
					{
						String sHref = oFile.getHref();

						if (!m_hDependencies.containsKey(new StringBuffer().append(sIdentifier).append("_")
								.append(sHref).toString()))
						{
							ResourcesObject oResObject = null;

							byte[] resource = null;
							String sUri = new StringBuffer().append(m_sImportPath).append(sBase).append(sHref)
									.toString();

							try
							{
								// In byte mode, the file is read from the import root plus sUri,
								// but only after its canonical path is shown to lie inside this
								// import's directory.
								if (!m_bUri)
								{
									java.io.File oResourceFile = new java.io.File(new StringBuffer()
											.append(m_sWebAppsPath).append(sUri).toString());

									// A href such as "../../x" that resolves outside the import
									// directory is refused. The exception is caught below, so the
									// resource falls back to being stored by URI.
									if (!isInsideImportDir(oResourceFile))
									{
										throw new java.io.IOException(new StringBuffer()
												.append("Resource path outside import directory: ").append(sUri)
												.toString());
									}

									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									FileInputStream fis = new FileInputStream(oResourceFile);
									byte[] data = new byte[1024];

									int len;
									// The file is copied in 1024-byte chunks until read returns
									// -1.
									while ((len = fis.read(data)) != -1)
									{
										baos.write(data, 0, len);
									}

									fis.close();

									resource = baos.toByteArray();

									baos.close();
								}
							} catch (Exception ex)
							{
								m_oLogger.error("Error reading resource", ex);
							}

							try
							{
								// In URI mode, or when reading failed, only a path like
								// "/import/42/media/a.png" is stored, with null bytes. In byte
								// mode the URI is left empty.
								if (m_bUri || resource == null)
								{
									if (sUri.length() > 0)
									{
										sUri = new StringBuffer().append("/import/").append(sUri).toString();
									}
								} else
								{
									sUri = "";
								}

								oResObject = m_oContentManager.createResources(
										new ResourcesObject(sUri, resource, m_lUserSessionId, m_lDomainId));
							} catch (Exception ex)
							{
								m_oLogger.error("Error creating resource object", ex);
							}

							if (oResObject != null)
							{
								// Caching the id here lets both the link step below and later SCOs
								// sharing this file find it.
								m_hDependencies.put(
										new StringBuffer().append(sIdentifier).append("_").append(sHref).toString(),
										new Long(oResObject.id));

								Metadata oFileMetadata = oFile.getMetadata();

								// A file without its own metadata inherits the resource-level
								// metadata.
								if (oFileMetadata == null)
								{
									oFileMetadata = oMetadata;
								}

								if (oFileMetadata != null)
								{
									importMetadata(oFileMetadata, oResObject.id, 3);
								} else
								{
									m_oLogger.debug(new StringBuffer().append("No metadata available for resource: ")
											.append(sIdentifier).toString());

									// Success is set here only when there is no metadata. With
									// metadata, the flag depends on the dependency step below.
									bImportSuccessful = true;
								}
							}
						}

						// Object ids of 0 or less mean there is nothing to link, as with assets
						// imported directly.
						if (lObjectId > 0)
						{
							if (m_hDependencies.containsKey(
									new StringBuffer().append(sIdentifier).append("_").append(sHref).toString()))
							{
								Long lResourceId = (Long) m_hDependencies
										.get(new StringBuffer().append(sIdentifier).append("_").append(sHref).toString());

								if (lResourceId != null)
								{
									// Success means createDependencies returned a non-null object,
									// with link type 2 from the object to the cached resource id.
									try
									{
										// Create dependency
										bImportSuccessful = m_oContentManager
												.createDependencies(new DependenciesObject(lObjectId,
														lResourceId.longValue(), 2, m_lDomainId)) != null;
									} catch (Exception ex)
									{
										m_oLogger.error("Error creating dependency", ex);
									}
								} else
								{
									m_oLogger.debug("Error looking up resource id");
								}
							} else
							{
								m_oLogger.warn(new StringBuffer().append("Error retrieving resource '")
										.append(sIdentifier).append("' to create dependency").toString());
							}
						}
					} else
					{
						m_oLogger.warn("Error retrieving File from manifest");
					}
				}
			}
		} else
		{
			m_oLogger.warn("Resource identifier is missing");
		}

		return bImportSuccessful;
	}

	/**
	 * Imports a LOM record for one object. It uses the LOM embedded in the manifest when present,
	 * otherwise it loads files named by location elements. A null metadata, id or type of 0 or
	 * less returns true, as nothing to do. A missing extension group, or no LOM found, returns
	 * false.
	 */
	private boolean importMetadata(Metadata oMetadata, long lObjectId, int iObjectType)
	{
		boolean bImportSuccessful = false;

		if (oMetadata != null && lObjectId > 0 && iObjectType > 0)
		{
			Grp_any oGrp_any = oMetadata.getGrp_any();

			if (oGrp_any != null)
			{
				if (m_oMetaManager != null)
				{
					Lom oLom = oGrp_any.getLom();

					if (oLom == null)
					{
						// No inline LOM: look for a location pointing to an external metadata file
						Object oObj = null;
						Location oLocation = null;
						AnyNode oAnyNode = null;
						String sLocation = null;

						// Both Castor Location objects and generic AnyNode elements named
						// "location" are accepted. The loop does not stop early, so a later file
						// that parses replaces an earlier LOM.
						for (int iObjectCount = 0; iObjectCount < oGrp_any.getAnyObjectCount(); iObjectCount++)
						{
							sLocation = null;
							oObj = oGrp_any.getAnyObject(iObjectCount);

							if (oObj instanceof Location)
							{
								oLocation = (Location) oObj;
							} else if (oObj instanceof AnyNode)
							{
								oAnyNode = (AnyNode) oObj;
							}

							// meta
							if (oAnyNode != null && "location".equals(oAnyNode.getLocalName()))
							{
								// The location's text is taken from the first child node of the
								// element.
								oAnyNode = oAnyNode.getFirstChild();

								if (oAnyNode != null)
								{
									// Normally would be only
									// get(0) location
									sLocation = oAnyNode.getStringValue();
								}
							} else if (oLocation != null)
							{
								sLocation = oLocation.getContent();
							} else
							{
								sLocation = null;
								m_oLogger.debug("No location retrieved from metadata");
							}

							if (sLocation != null && sLocation.length() > 0)
							{
								// A location is resolved against this import's directory, for
								// example "meta/a.xml" gives "<import root>42/meta/a.xml".
								sLocation = new StringBuffer().append(m_sWebAppsPath).append(m_sImportPath)
										.append(sLocation).toString();
								try
								{
									m_oLogger.debug(new StringBuffer().append("LOCATION :=").append(sLocation).toString());

									java.io.File oFile = new java.io.File(sLocation);

									// A location whose canonical path escapes the import directory
									// is refused, and that entry gets no metadata.
									if (!isInsideImportDir(oFile))
									{
										throw new java.io.IOException(new StringBuffer()
												.append("Metadata location outside import directory: ")
												.append(sLocation).toString());
									}

									FileReader fr1 = new FileReader(oFile.getCanonicalPath());

									if (fr1 != null)
									{
										oLom = Lom.unmarshal(fr1);
									}

								} catch (Exception ex)
								{
									m_oLogger.error("Error retrieving metadata", ex);
								}
							} else
							{
								m_oLogger.debug("Invalid location to find metadata");
							}
						}
					}

					if (oLom != null)
					{
						try
						{
							// The import uses the locale given at construction, in Locale.toString
							// form such as "fr_FR". Exceptions are only logged at debug level and
							// leave the result false.
							bImportSuccessful = m_oMetaManager.importXML(oLom, m_oLocale.toString(), lObjectId,
									iObjectType, m_lDomainId);
						} catch (Exception ex)
						{
							m_oLogger.debug("oMetaManager.importXML :: ", ex);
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
		{
			bImportSuccessful = true;
		}

		return bImportSuccessful;
	}

	/**
	 * Checks by canonical path so that ".." segments and symlinks are resolved first. The
	 * separator is appended so that a sibling such as "/srv/import/420/a" does not pass for import
	 * dir "/srv/import/42". The directory itself does not count as inside it.
	 */
	private boolean isInsideImportDir(java.io.File oFile) throws java.io.IOException
	{
		String sImportDir = new java.io.File(new StringBuffer().append(m_sWebAppsPath).append(m_sImportPath)
				.toString()).getCanonicalPath();
		String sPath = oFile.getCanonicalPath();

		return sPath.startsWith(sImportDir.endsWith(java.io.File.separator) ? sImportDir
				: sImportDir + java.io.File.separator);
	}

	/**
	 * Linear search for the first resource whose identifier equals the argument. The variable is
	 * reset after each miss, so null comes back when nothing matches. m_oManifest must already be
	 * set.
	 */
	private Resource retrieveResource(String sIdentifier)
	{
		Resource oResource = null;

		if (sIdentifier != null && sIdentifier.length() > 0)
		{
			Resources oResources = m_oManifest.getResources();

			if (oResources != null)
			{
				Resource[] aoResource = oResources.getResource();

				if (aoResource != null && aoResource.length > 0)
				{
					for (int iResourceCount = 0; iResourceCount < aoResource.length; iResourceCount++)
					{
						oResource = aoResource[iResourceCount];

						if (oResource != null && sIdentifier.equals(oResource.getIdentifier()))
						{
							break;
						}

						oResource = null;
					}

					if (oResource == null)
					{
						m_oLogger.warn(new StringBuffer()
								.append("Manifest does not contain resource with identifier: ").append(sIdentifier)
								.toString());
					}
				} else
				{
					m_oLogger.warn("Manifest does not contain any resource");
				}
			} else
			{
				m_oLogger.warn("Manifest does not contain any resource");
			}
		} else
		{
			m_oLogger.debug("Resource identifier is null");
		}

		return oResource;
	}

	/**
	 * RETRIEVING MANIFEST
	 */
	private void retrieveManifest()
			throws ImportException
	{
		// Reads imsmanifest.xml from the import directory with Castor. A missing file also makes
		// the FileReader constructor fail, so the caller receives the ImportException built in the
		// catch block. On success m_oManifest is replaced.
		ImportException oImportException = null;

		try
		{
			String sManifestFile = new StringBuffer().append(m_sWebAppsPath).append(m_sImportPath)
					.append("imsmanifest.xml").toString();

			m_oLogger.debug(new StringBuffer().append("Manifest from : ").append(sManifestFile).toString());

			java.io.File oFile = new java.io.File(sManifestFile);

			if (!oFile.exists())
			{
				String sException = "Manifest doesn't exist";

				m_oLogger.error(new StringBuffer().append("Error in retrieveManifest() : ").append(sException)
						.toString());

				// Expect the catch to catch the Exception

				oImportException = new ImportException(sException);

			}

			FileReader fr1 = new FileReader(oFile.getCanonicalPath());

			if (fr1 != null)
			{

				m_oManifest = Manifest.unmarshal(fr1);
			}

			// The version is only logged here and not compared with anything.
			m_oLogger.info(new StringBuffer().append("retrieveManifest() : Version is ").append(m_oManifest.getVersion())
					.toString());

		} catch (Exception ex)
		{
			String sException = new StringBuffer().append("Error retrieving manifest: ").append(ex.toString()).toString();

			m_oLogger.error(sException, ex);
			throw new ImportException(sException);
		}

		if (oImportException != null)
		{
			throw oImportException;
		}
	}

	/**
	 * getImportPath must run first: it creates the import record and sets m_sImportPath, and the
	 * target directory is built from it. Any exception while expanding is logged, and the method
	 * returns false.
	 */
	private boolean unzipFile(String sZipPath)
	{
		boolean bUnZipped = false;

		m_sZipFileName = FileUtils.getFileName(sZipPath);
		getImportPath();

		try
		{
			m_oLogger.debug(new StringBuffer().append("sZipPath :=").append(sZipPath).toString());
			m_oLogger.debug(new StringBuffer().append(" m_sWebAppsPath :=").append(m_sWebAppsPath)
					.append(" \n m_sImportPath").append(m_sImportPath).toString());

			java.io.File sNormalizedPath = new FileUtils().normalize(
					new StringBuffer().append(m_sWebAppsPath).append(m_sImportPath).toString());

			m_oLogger.debug(
					new StringBuffer().append(" sNormalizedPath :=")
							.append(sNormalizedPath.getAbsolutePath()).toString());

			// Entries are expanded into the normalized import directory, which is where
			// retrieveManifest later looks for the manifest.
			ZipUtils.expandFile(new java.io.File(sZipPath), sNormalizedPath);

			bUnZipped = true;
		} catch (Exception ex)
		{
			m_oLogger.error(new StringBuffer().append("Error unzipping file: ").append(sZipPath).append(
					" in directory: ").append(m_sWebAppsPath).append(m_sImportPath).toString(), ex);
		}

		return bUnZipped;
	}

	/**
	 * Creates the import root if needed and registers the import through ImportManager. The
	 * returned id names this import's directory, for example id 42 gives "42/" under the import
	 * root. If registration fails, m_sImportPath keeps its previous value.
	 */
	private void getImportPath()
	{
		java.io.File oWebApps = new java.io.File(m_sWebAppsPath);

		if (oWebApps != null)
		{
			if (!oWebApps.isDirectory())
			{
				oWebApps.mkdirs();
			}

			try
			{
				// up in the DB & DIR name

				ImportObject oImportObject = m_oImportManager.createImport(
						new ImportObject(m_lDomainId, m_sZipFileName, m_lUserSessionId));

				if (oImportObject != null)
				{
					m_sImportPath = new StringBuffer().append(oImportObject.id).append("/").toString();

					java.io.File oFile = new java.io.File(oWebApps, m_sImportPath);
					if (oFile != null && !oFile.isDirectory())
					{
						oFile.mkdirs();
					} else if (oFile == null)
					{
						m_oLogger.debug(new StringBuffer().append("Cannot create new directory ").append(
								m_sImportPath).toString());
					} else if (oFile.isDirectory())
					{
						m_oLogger.debug(new StringBuffer().append(m_sImportPath).append(" directory already exists").toString());
					}
				}
			} catch (Exception ex)
			{
				m_oLogger.error("Error importing SCORM Zip file", ex);
			}
		} else
		{
			m_oLogger.warn(new StringBuffer().append(m_sWebAppsPath).append(" directory does not exist").toString());
		}
	}

	/**
	 * Cached class references
	 */
	static Class scormManagerClass;
	/**
	 * Class objects cached lazily for the logger and the EJB home lookups, filled on first use by
	 * classForName.
	 */
	static Class scormManagerHomeClass;
	static Class contentManagerHomeClass;
	static Class metaManagerHomeClass;
	static Class importManagerHomeClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so it escapes
	 * handlers that catch Exception, including the one in loadHomes.
	 */
	static Class classForName(String sClassName)
	{
		try
		{
			return Class.forName(sClassName);
		} catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
