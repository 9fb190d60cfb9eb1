/*
 * Imports a SCORM package, a zip holding imsmanifest.xml, into the content store and returns
 * whether it succeeded. importFile creates an import record and unpacks the zip into a per-import
 * directory under the webapp's /import/ folder. It then calls importScorm, which parses the
 * manifest with Castor and walks it. Organizations and items without a resource reference become
 * nested content aggregations, and items pointing at a resource become SCOs. When there are no
 * organizations, the resources are scanned directly. Asset files become resources, linked to SCOs
 * as dependencies, and metadata goes to the meta manager; the base directories, the parsed
 * manifest and the dependency map are shared state set up in that order.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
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
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

public class ScormImport extends ImportManagerAbs
{
	/**
	 * Entry name looked up at the zip root by validate and read from the unpacked directory by
	 * retrieveManifest.
	 */
	private final String NOM_MANIFEST_SCORM="imsmanifest.xml";
	private static final String COMPATIBLE_VERSION = "1.2";

	/**
	 * Maps "identifier_href" to the created resource id as a Long, so each asset file is created
	 * once per import even when several SCOs depend on it; importScorm creates a fresh map for
	 * each run.
	 */
	private Hashtable m_hDependencies = null;
	private boolean m_bUri = true;
	private String m_sZipFileName = null;

	/**
	 * Both stay empty until importFile sets them, so unzipping, manifest reading and every path
	 * built later must come after that step.
	 */
	private String m_sAbsoluteBaseDir = "";
	private String m_sRelativeBaseDir = "";

	/**
	 * Null until retrieveManifest parses the file; retrieveResource and importSCOandResources
	 * dereference it.
	 */
	private Manifest m_oManifest = null;

	public ScormImport( String sLocaleImport,
						long lDomainId,
						long lCreatedBy,
						LoginWrapper oLoginBean,
						String sPathZIP,
						boolean boSimulation,
						boolean boForceOnWarning)
	{
		super( sLocaleImport, lDomainId, lCreatedBy, oLoginBean, sPathZIP, boSimulation, boForceOnWarning);
	}

	@Override
	protected void createLogger()
	{
		m_oLogger = new Logger( ScormImport.class);
	}

	@Override
	protected void cleanTemporaries() {
	}

	@Override
	public boolean validate()
	{
		boolean boResult = false;
		try{
			ZipFile oZipFile = new ZipFile(m_sZipPath);
			if( oZipFile != null )
			{
				ZipEntry lEntree = oZipFile.getEntry( NOM_MANIFEST_SCORM );
				if ( lEntree!=null )
				{
					boResult = true;
					addMessage("Zip file is valid");
				}
				else
				{
					addError("This file is not a SCORM export file");
				}
				oZipFile.close();
			}
		}
		catch (Exception ex) {
			boResult = false;
			m_oLogger.error("Error in validate() : ", ex);
			addError("Zip file " + m_sZipPath + " is corrupted");
		}
		return boResult;
	}

	@Override
	public boolean importFile(long lParentId)
	{
		boolean boResult = false;
		ImportObject oImportObject = null;
		try {
			validate();
			// The import record's id names the working directory, so it must exist before any path
			// is built.
			oImportObject = getImportObject("Import SCORM");
			File oFile = new File(m_sAbsoluteWebappBaseDir, "/import/");
			oFile.mkdirs();
			// Both levels are created, e.g. for import id 42 first <webapp>/import and then
			// <webapp>/import/42.
			oFile = new File(m_sAbsoluteWebappBaseDir, "/import/" + oImportObject.getId());
			oFile.mkdirs();
			// For id 42 the relative dir is "42/" and the absolute one is <webapp>/import/42/; the
			// trailing slash lets file names be appended directly.
			m_sRelativeBaseDir = oImportObject.getId() + "/";
			m_sAbsoluteBaseDir = m_sAbsoluteWebappBaseDir + "/import/" + m_sRelativeBaseDir;
			// Only model 1 is accepted as parent; checkModel's outcome is read through isContinue
			// before any unpacking.
			int[] aiModelsAllowed = {1};
			checkModel(lParentId, aiModelsAllowed);
			if (isContinue())
			{
				m_sZipFileName = FileUtils.getFileName(m_sZipPath);
				if (isContinue())
				{
					unzipFile(m_sZipPath, m_sAbsoluteBaseDir);
				}
				if (isContinue())
				{
					boResult = importScorm(lParentId);
				}
			}
		}
		catch (Exception ex)
		{
			m_oLogger.error("Error in importFile() : ", ex);
		}
		try
		{
			// If getImportObject failed, oImportObject is null here and the resulting exception is
			// only logged.
			writeSummary("/import/" + oImportObject.getId() + "/summary_scorm");
			debugMessages();

		} catch (Exception ex) {
			m_oLogger.error("Error in importFile() : ", ex);
		}
		return boResult;
	}

	/**
	 * Parses the manifest and creates one aggregation per organization, then fills it from the
	 * organization's items. The returned flag reflects only the last organization handled. A
	 * manifest without an Organizations element returns false; one with an empty list falls back
	 * to importing resources directly.
	 */
	private boolean importScorm(long lParentId) throws ImportException
	{
		boolean bIsImportSuccessful = false;

		if( m_sZipPath != null
			&& m_sZipPath.length() > 0)
		{
			m_hDependencies = new Hashtable();

			retrieveManifest();

			if(m_oManifest != null)
			{
				Organizations oOrganizations = m_oManifest.getOrganizations();
				if( oOrganizations != null )
				{
		        	Organization[] aoOrganization = oOrganizations.getOrganization();

		        	// A parent of 0 means the root, so organizations are attached under object 1.
		        	if (lParentId == 0)
		        	{
		        		lParentId = 1;
		        	}
	        		if( aoOrganization != null
	        			&& aoOrganization.length > 0)
	        		{
	        			long lOrganizationId = 0;

		        		for (int iOrganizationCount = 0; iOrganizationCount < aoOrganization.length; ++iOrganizationCount)
		        		{
			        		Organization oOrganization = aoOrganization[iOrganizationCount];

		        			if( oOrganization != null )
		        			{
		        				ContentAggregationsObject oCAObject = null;
		        				oCAObject = getCAObject(oOrganization.getTitle(), 0);

		        				lOrganizationId = createCALast(lParentId, oCAObject);

		        				bIsImportSuccessful = importCAandSCO(oOrganization.getItem(), lOrganizationId);
		        			}
		        			else
		        			{
		        				m_oLogger.debug("Error retrieving organization from manifest");
		        			}
		        		}
	        		}
	        		else
	        		{
	        			m_oLogger.debug("Manifest does not contain any organization");
	        			bIsImportSuccessful = importSCOandResources(lParentId);
	        		}
				}
				else
				{
					m_oLogger.debug("Manifest does not contain any organization");
				}
			}
		}
		else
		{
			m_oLogger.debug("Homes are not loaded");
		}
		return bIsImportSuccessful;
	}

	/**
	 * Recursively turns manifest items into content under lParentId. An item with an identifierref
	 * becomes a SCO bound to that resource; any other item becomes an aggregation carrying its
	 * metadata (type 1) and receives its child items. A null or empty array returns true, so
	 * childless aggregations count as success; otherwise the flag comes from the last item
	 * processed.
	 */
	private boolean importCAandSCO(Item[] aoItems, long lParentId)
	{
		boolean bImportSuccessful = false;

		if( aoItems != null
			&& aoItems.length > 0)
		{
			if( m_oContentManager != null)
			{
    			Item oItem = null;
				long lObjectId = 0;

				Resource oResource = null;

				ContentObjectsObject oCOObject = null;
				ContentAggregationsObject oCAObject = null;

				Metadata oMetadata = null;

				String sPathSCO = null;

				for (int iItemCount = 0; iItemCount < aoItems.length; ++iItemCount)
				{
		    		oItem = aoItems[iItemCount];

		    		if( oItem != null )
		    		{
						// Reset per item, so a failed creation leaves 0 rather than the previous
						// item's id.
						lObjectId = 0;

		    			if( oItem.getIdentifierref() != null )
		    			{
		    				oResource = retrieveResource(oItem.getIdentifierref());

		    				if( oResource != null )
		    				{
			    				oCOObject = null;
			    				try
			    				{
			    					sPathSCO = oResource.getHref();
			    					// Relative paths are resolved against the import directory
			    					if( sPathSCO.indexOf("://") <= -1
			    						&& !sPathSCO.startsWith("http:") && !sPathSCO.startsWith("https:")
			    						&& !sPathSCO.startsWith("file:"))
			    					{
			    						// Example: href "sco/index.html" with relative dir "42/"
			    						// gives "42/sco/index.html"; an href containing "://" or
			    						// starting with http:, https: or file: is kept unchanged.
			    						sPathSCO = m_sRelativeBaseDir + sPathSCO;
			    					}

				    				oCOObject = getSCOObject(oItem.getTitle(), 11, "", sPathSCO);

				    				lObjectId = createSCOLast(lParentId, oCOObject);
			    				}
			    				catch (Exception ex)
			    				{
			    					m_oLogger.error("Error creating SCO", ex);
			    				}

			    				// If createSCOLast threw after the object was built, lObjectId is
			    				// still 0 and the resource's links are made against that id.
			    				if( oCOObject != null )
			    				{
			    					bImportSuccessful = importResource(oResource, lObjectId);
			    				}
		        			}
		        		}
		    			else
		    			{
		    				oCAObject = null;
		    				try
		    				{
			    				oCAObject = getCAObject(oItem.getTitle(), 0);

			    				lObjectId = createCALast(lParentId, oCAObject);
		    				}
		    				catch (Exception ex)
		    				{
		    					m_oLogger.error("Error creating CA", ex);
		    				}

		    				if( oCAObject != null )
		    				{
		    					oMetadata = oItem.getMetadata();
		    					if( oMetadata != null )
		    					{
									importMetadata(oMetadata, lObjectId, 1);
		    					}

		    					// Child items are attached beneath the aggregation just created,
		    					// so the manifest's nesting depth becomes the content tree's
		    					// depth.
		    					bImportSuccessful = importCAandSCO(oItem.getItem(), lObjectId);
		    				}
		    			}

		    			Grp_any oGrp_any = oItem.getGrp_any();
		    			if( oGrp_any != null )
		    			{
		    				int iAnyObjectCount = 0;
		    				iAnyObjectCount = oGrp_any.getAnyObjectCount();

		    				if(iAnyObjectCount > 0)
		    				{
		    	    			Object oObj = null;
		    					AnyNode oAnyNode = null;
		    	    			String sDataFromLMS = null;

		    	    			// Stops at the first datafromlms node with non-empty text; later
		    	    			// ones are ignored.
		    	    			for (int iCount = 0; iCount < iAnyObjectCount; ++iCount)
		    	    			{
		    	    				oObj = oGrp_any.getAnyObject(iCount);
		    	    				if( oObj instanceof AnyNode)
		    	    				{
		    	    					oAnyNode = (AnyNode)oObj;
		    	    					if( oAnyNode != null
		    	    						&& "datafromlms".equals(oAnyNode.getLocalName()))
		    	    					{
		    	    						sDataFromLMS = oAnyNode.getStringValue();
		    	    					}
		    	    					else
		    	    					{
		    	    						m_oLogger.debug("No datafromlms found!");
		    	    					}

		    	    					if( sDataFromLMS != null
		    	    						&& sDataFromLMS.length() > 0 )
		    	    					{
		    	    		    			// Stored as cmi.launch_data on the item's own object,
		    	    		    			// whether it was created as a SCO or an aggregation.
		    	    		    			importDataAPI(lObjectId, "cmi.launch_data", sDataFromLMS);
		    	    		    			break;
		    	    					}
		    	    				}
		    	    			}
		    				}
		    			}

		        	}
		    		else
		    		{
		    			m_oLogger.warn("Error retrieving Item from manifest");
		    		}
				}
			}
		}
		else
		{
			bImportSuccessful = true;
		}

		return bImportSuccessful;
	}

	/**
	 * Used when the manifest has no organizations: every SCO resource becomes a SCO under one
	 * aggregation, and asset resources are created without being linked to anything. The flag
	 * reflects the last resource that reached an import step.
	 */
	private boolean importSCOandResources(long lParentId)
	{
		boolean bImportSuccessful = false;

		Resources oResources = m_oManifest.getResources();

		if( oResources != null )
		{
			Resource[] aoResource = oResources.getResource();

			if( aoResource != null
				&& aoResource.length > 0)
			{
				long lCAid = -1;
				long lSCOid = -1;

				// A real parent above 1 receives the SCOs directly; for the root (including 0
				// mapped to 1) a new "Imported CA" is created on the first SCO.
				if (lParentId > 1)
				{
					lCAid = lParentId;
				}

				int iLevel = 1;

				Resource oResource = null;

				ContentObjectsObject oCOObject = null;
				ContentAggregationsObject oCAObject = null;

				String sPathSCO = null;

				for (int iResourceCount = 0; iResourceCount < aoResource.length; ++iResourceCount)
				{
					oResource = aoResource[iResourceCount];

					if( oResource != null )
					{
						if( ResourceTypeScormtypeType.SCO.equals(oResource.getScormtype()))
						{
			 		        if( m_oContentManager != null)
			 		        {
			 		        	if( lCAid < 0 )
			 		        	{
			 		        		oCAObject = null;
			 		        		try
			 		        		{
			 		        			oCAObject = getCAObject("Imported CA", 0);

			 		        			// If this throws, lCAid stays -1, so the next SCO resource
			 		        			// tries again.
			 		        			lCAid = createCA(lCAid, 1, oCAObject);
			 		        		}
			 		        		catch (Exception ex)
			 		        		{
			 		        			m_oLogger.error("Error creating CA", ex);
			 		        		}
			 		        	}

			 		        	if( lCAid > 0 )
			 		        	{
				 		        	oCOObject = null;
				 		        	try
				 		        	{
								    	sPathSCO = oResource.getHref();
				    					if( sPathSCO.indexOf("://") <= -1
				    						&& !sPathSCO.startsWith("http:") && !sPathSCO.startsWith("https:")
				    						&& !sPathSCO.startsWith("file:"))
				    					{
				    						sPathSCO = m_sRelativeBaseDir + sPathSCO;
				    					}

			 		        			oCOObject = getSCOObject("Imported SCO", 11, "", sPathSCO);

			 		        			// The post-increment numbers SCOs 1, 2, 3 in manifest
			 		        			// order; it advances only when createSCO is reached.
			 		        			lSCOid = createSCO(lCAid, iLevel++, oCOObject);
				 		        	}
				 		        	catch (Exception ex)
				 		        	{
				 		        		m_oLogger.error("Error creating SCO", ex);
				 		        	}

			 		        		if( oCOObject != null )
			 		        		{
			 		    	        	bImportSuccessful = importResource(oResource, lSCOid);
			 		        		}
				 		        }
			 		        }
						}
						else if( ResourceTypeScormtypeType.ASSET.equals(oResource.getScormtype()))
						{
							// An id of -1 makes importDependencies create the files but skip the
							// dependency link, which needs a positive object id.
							bImportSuccessful = importResource(oResource, -1);
						}
					}
				}
			}
		}
		else
		{
			m_oLogger.debug("Manifest does not contain any resources");
		}

		return bImportSuccessful;
	}

	/**
	 * Assets have their files created and linked to lObjectId. Other resources get SCO metadata
	 * (type 2), then each dependency is resolved and imported against the same object id, so
	 * assets reached through dependencies are linked to that SCO. A null resource, such as an
	 * unresolved dependency, returns true.
	 */
	private boolean importResource(Resource oResource, long lObjectId)
	{
		boolean bImportSuccessful = false;

		if( oResource != null )
		{
			Metadata oMetadata = oResource.getMetadata();
			if( ResourceTypeScormtypeType.ASSET.equals(oResource.getScormtype()))
			{
				fr.quanenix.adae.cybeo.importexport.manifest.File[] aoFile = oResource.getFile();
				if( aoFile != null
					&& aoFile.length > 0)
				{
					bImportSuccessful = importDependencies(aoFile, oResource.getIdentifier(), oResource.getBase(),
															lObjectId, oMetadata);
				}
				else
				{
					m_oLogger.debug("No files available for resource: " + oResource.getIdentifier());
					bImportSuccessful = true;
				}
			}
			else
			{
				if( oMetadata != null )
				{
					// The importMetadata result is not kept here; the flag is set by the
					// dependency handling below.
					importMetadata(oMetadata, lObjectId, 2);
				}
				else
				{
					m_oLogger.debug("No metadata available for SCO: " + oResource.getIdentifier());
					bImportSuccessful = true;
				}

				Dependency[] aoDependency = oResource.getDependency();
				if( aoDependency != null
					&& aoDependency.length > 0)
				{
		        	for (int iDependencyCount = 0; iDependencyCount < aoDependency.length; ++iDependencyCount)
		        	{
						Dependency oDependency = aoDependency[iDependencyCount];
						if( oDependency != null )
						{
							// Each dependency overwrites the flag, so only the last one decides
							// the result.
							bImportSuccessful = importResource(retrieveResource(oDependency.getIdentifierref()), lObjectId);
						}
						else
						{
							m_oLogger.warn("Error retrieving dependency for resource: " + oResource.getIdentifier());
						}
		        	}
				}
				else
				{
					bImportSuccessful = true;
				}
			}
		}
		else
		{
			bImportSuccessful = true;
		}

		return bImportSuccessful;
	}

	/**
	 * Creates a resource for each file of an asset and links it to lObjectId. Files are keyed by
	 * resource identifier and href, so a file already created for another SCO is only linked
	 * again. Example: identifier "RES1", base "assets", href "img/a.png", relative dir "42/" give
	 * key "RES1_img/a.png" and resource path "/import/42/assets/img/a.png".
	 */
	private boolean importDependencies(fr.quanenix.adae.cybeo.importexport.manifest.File[] aoFile, String sIdentifier, String sBase,
										long lObjectId, Metadata oMetadata)
	{
		boolean bImportSuccessful = false;

		long lResourceId = 0;

    	if( aoFile != null &&
			aoFile.length > 0 &&
			sIdentifier != null &&
			sIdentifier.length() > 0)
    	{
    		// Normalizes the base so it can be prefixed: null becomes "", "assets" becomes
    		// "assets/", "assets/" is left as is.
    		if( sBase == null )
    		{
    			sBase = "";
    		}
    		else if( !sBase.endsWith("/"))
    		{
    			sBase += "/";
    		}

    		if( m_oContentManager != null)
    		{
    			for (int iFileCount = 0; iFileCount < aoFile.length; ++iFileCount)
    			{
    				fr.quanenix.adae.cybeo.importexport.manifest.File oFile = aoFile[iFileCount];

    				if( oFile != null )
    				{
    					String sHref = oFile.getHref();

    					// Each file of a resource is created only once, keyed by identifier and href
    					if(!m_hDependencies.containsKey(sIdentifier + "_" + sHref))
    					{
    						String sUri = m_sRelativeBaseDir + sBase + sHref;

    						lResourceId = createResource("/import/" + sUri, false, false);

    						// A non-positive id is not recorded, so a later reference tries to
    						// create the file again and the link step below logs a warning.
    						if( lResourceId > 0 )
    						{
				        		m_hDependencies.put( sIdentifier + "_" + sHref, new Long(lResourceId));

				        		Metadata oFileMetadata = oFile.getMetadata();
				        		if( oFileMetadata == null )
				        		{
				        			// A file without its own metadata inherits the resource's
				        			// metadata; both are stored as type 3 on the new resource.
				        			oFileMetadata = oMetadata;
				        		}

				    			if( oFileMetadata != null )
					            {
				    				importMetadata(oFileMetadata, lResourceId, 3);
					            }
				    			else
				    			{
				    				m_oLogger.debug("No metadata available for resource: " + sIdentifier);
				    				bImportSuccessful = true;
				    			}
    						}
    					}

    					// Runs for new and already known files alike, so every SCO depending on
    					// this asset gets its own link.
    					if( lObjectId > 0 )
    					{
							if(m_hDependencies.containsKey(sIdentifier + "_" + sHref))
							{
							    Long oResourceId = (Long)m_hDependencies.get(sIdentifier + "_" + sHref);
							    if( oResourceId != null)
							    {
					    			try
					    			{
					    				bImportSuccessful = createDependency(lObjectId, 2, oResourceId);
					    			}
					    			catch (Exception ex)
					    			{
					    				m_oLogger.error("Error creating dependency", ex);
					    			}
							    }
							    else
							    {
							    	m_oLogger.debug("Error looking up resource id");
							    }
							}
						    else
						    {
						    	m_oLogger.warn("Error retrieving resource '" + sIdentifier + "' to create dependency");
						    }
    					}
    				}
    				else
    				{
    					m_oLogger.warn("Error retrieving File from manifest");
    				}
    			}
    		}
    	}
    	else
    	{
    		m_oLogger.warn("Resource identifier is missing");
    	}


		return bImportSuccessful;
	}

	/**
	 * Passes a LOM record to the meta manager for object lObjectId, with type 1, 2 or 3 as the
	 * callers use it. Missing metadata, a non-positive id or a non-positive type count as nothing
	 * to do and return true. Without a Grp_any, a meta manager or a LOM, it returns false.
	 */
	private boolean importMetadata(Metadata oMetadata, long lObjectId, int iObjectType)
	{
		boolean bImportSuccessful = false;


		if( oMetadata != null
    			&& lObjectId > 0
    			&& iObjectType > 0)
        {
			Grp_any oGrp_any = oMetadata.getGrp_any();
			if( oGrp_any != null )
			{
				if(m_oMetaManager != null)
	        	{
    				Object oObj = null;
	    			Location oLocation = null;
					AnyNode oAnyNode = null;
	    			Lom oLom = oGrp_any.getLom();

	    			// Without inline LOM, the metadata is read from the file given by its location
	    			if( oLom == null )
	    			{
	        			String sLocation = null;
	    		        // Each entry may be a typed Location or a generic node named "location";
	    		        // the loop does not stop, so a later readable location replaces a LOM
	    		        // loaded earlier.
	    		        for (int iObjectCount = 0; iObjectCount < oGrp_any.getAnyObjectCount(); ++iObjectCount)
	    				{
	        				sLocation = null;
	        				oObj = oGrp_any.getAnyObject(iObjectCount);

	        				if (oObj instanceof Location)
	        				{
	        					oLocation = (Location)oObj;
	        				}
	        				else if( oObj instanceof AnyNode)
	        				{
	    						oAnyNode = (AnyNode)oObj;
	        				}

	        				if( oAnyNode != null
	        						&& "location".equals(oAnyNode.getLocalName()))
	    					{
	        					// The path is the text of the node's first child.
	        					oAnyNode = oAnyNode.getFirstChild();

	        					if( oAnyNode != null )
	        					{
	        						sLocation = oAnyNode.getStringValue();
	        					}
	    					}
	        				else if (oLocation != null)
	        				{
	        					sLocation = oLocation.getContent();
	        				}
	        				else
	        				{
	        					sLocation = null;
	        					m_oLogger.debug("No location retrieved from metadata");
	        				}

	        				if( sLocation != null
	        					&& sLocation.length() > 0)
	        				{
	        					// Locations are relative to the unpacked package, e.g.
	        					// "meta/lom.xml" becomes <webapp>/import/42/meta/lom.xml.
	        					sLocation = m_sAbsoluteBaseDir + sLocation;

	        					try {
									m_oLogger.debug("LOCATION :=" + sLocation);
				    				File oFile = new File(sLocation);

				    				// A location such as "../../x.xml" resolves outside the import
				    				// directory and is refused with a warning.
				    				if( isInsideDirectory(oFile, new File(m_sAbsoluteBaseDir)) )
				    				{
				    					FileReader oReader = new FileReader(oFile.getCanonicalPath());
				    					if( oReader != null )
				    					{
			    							oLom = Lom.unmarshal(oReader);
				    					}
				    				}
				    				else
				    				{
				    					m_oLogger.warn("Invalid location to find metadata: " + sLocation);
				    				}
		    					}
		    					catch (Exception ex)
		    					{
		    						m_oLogger.error("Error retrieving metadata", ex);
			                	}
	        				}
	        				else
	        				{
	        					m_oLogger.debug("Invalid location to find metadata");
	        				}
	        			}
	    			}


		    		if( oLom != null )
		            {
		        		try {
		        			// Exceptions are logged at debug level only and leave the flag false.
		        			bImportSuccessful = m_oMetaManager.importXML(oLom, m_oLocale.toString(), lObjectId, iObjectType, m_lDomainId);
		        		} catch (Exception ex) {
		        			m_oLogger.debug("oMetaManager.importXML :: ", ex);
			            }
		            }
		    		else
		    		{
		    			m_oLogger.debug("No Lom retrieved from metadata");
		    		}
	        	}
			}
			else
			{
				m_oLogger.debug("No Grp_any could be found in this metadata");
			}
        }
		else
		{
			bImportSuccessful = true;
		}

		return bImportSuccessful;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
	 * so a base of /import/42 does not accept /import/420/x. The base directory itself does not
	 * count as inside.
	 */
	private boolean isInsideDirectory(File oFile, File oBaseDir) throws java.io.IOException
	{
		String sBasePath = oBaseDir.getCanonicalPath();
		if( !sBasePath.endsWith(File.separator) )
		{
			sBasePath += File.separator;
		}
		return oFile.getCanonicalPath().startsWith(sBasePath);
	}

	/**
	 * Linear search returning the first resource whose identifier matches exactly. It is reset to
	 * null after each miss, so a failed search returns null after logging a warning.
	 */
	private Resource retrieveResource(String sIdentifier)
	{
		Resource oResource = null;


		if( sIdentifier != null
			&& sIdentifier.length() > 0 )
		{
			Resources oResources = m_oManifest.getResources();
			if( oResources != null )
			{
				Resource[] aoResource = oResources.getResource();
				if( aoResource != null &&
					aoResource.length > 0)
				{
		        	for (int iResourceCount = 0; iResourceCount < aoResource.length; ++iResourceCount)
		        	{
						oResource = aoResource[iResourceCount];

			    		if (oResource != null
			    			&& sIdentifier.equals(oResource.getIdentifier()))
			    		{
			    			break;
			    		}

						oResource = null;
		        	}

		    		if( oResource == null )
		    		{
		    			m_oLogger.warn("Manifest does not contain resource with identifier: " + sIdentifier);
		    		}
				}
				else
				{
					m_oLogger.warn("Manifest does not contain any resource");
				}
			}
		    else
		    {
		    	m_oLogger.warn("Manifest does not contain any resource");
		    }
		}
		else
		{
			m_oLogger.debug("Resource identifier is null");
		}
    	return oResource;
	}

	/**
	 * Reads the manifest from the unpacked directory into m_oManifest. Failures are recorded with
	 * addError and logged but not thrown, so m_oManifest can remain null and importScorm checks
	 * for that.
	 */
	private void retrieveManifest() throws ImportException
	{
		ImportException oImportException = null;

		try {
			String sManifestFile = m_sAbsoluteBaseDir + NOM_MANIFEST_SCORM;
			m_oLogger.debug("Manifest from : " + sManifestFile);
    		File oFile = new File( sManifestFile );

    		// A missing file is reported here; opening the stream below then throws, and the catch
    		// reports it again.
    		if( !oFile.exists() )
    		{
    			String sException = "Manifest doesn't exist";
    			m_oLogger.error("Error in retrieveManifest() : " + sException);
    			addError(sException);
    		}

    		// read as bytes, so the parser takes the encoding the manifest declares
    		InputSource oReader = new InputSource(new FileInputStream(oFile.getCanonicalPath()));
    		if( oReader != null )
    		{
    			m_oManifest = (Manifest) Unmarshaller.unmarshal(Manifest.class, oReader);
    		}

    		// The manifest's declared version is only reported as a message; nothing is compared
    		// against it.
    		addMessage("Manifest Version is " + m_oManifest.getVersion());

		}
		catch (Exception ex) {
			String sException = "Error retrieving manifest: " + ex.toString();
			m_oLogger.error(sException, ex);
			addError("Error reading Manifest : " + ex.toString());
		}
	}
}
