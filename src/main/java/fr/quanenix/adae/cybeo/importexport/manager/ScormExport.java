package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.importexport.manifest.Dependency;
import fr.quanenix.adae.cybeo.importexport.manifest.File;
import fr.quanenix.adae.cybeo.importexport.manifest.Item;
import fr.quanenix.adae.cybeo.importexport.manifest.Manifest;
import fr.quanenix.adae.cybeo.importexport.manifest.Organization;
import fr.quanenix.adae.cybeo.importexport.manifest.Organizations;
import fr.quanenix.adae.cybeo.importexport.manifest.Resource;
import fr.quanenix.adae.cybeo.importexport.manifest.Resources;
import fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/** ScormExport.java
 * This class exports contents (CAs and SCOs) as a SCORM 1.2 package
 * and writes its imsmanifest.xml
 * */

public class ScormExport extends ExportManagerAbs {
	static final String SCORM_VERSION = "1.2";

	private Manifest m_oManifest = new Manifest();

	private Resources m_oResources = new Resources();
	
	private Vector vScormIdentifier = new Vector(50); 
	
	/* Search Patterns used in this class */
	static final Pattern REG_EXP_PATTERN_ADLCP_PREFIX = Pattern
			.compile("(scormtype=)", Pattern.MULTILINE);
	static final Pattern REG_EXP_PATTERN_NAMESPACE_ADLCP = Pattern
			.compile("(imscp_rootv1p1p2)", Pattern.MULTILINE);

	/** creates a SCORM exporter
	 * 
	 * @param sWebAppPath
	 *            web application path
	 * @param lSubjectID
	 *            subject identifier
	 * @param iSubjectType
	 *            subject type
	 * @param sExportLocation
	 *            export location
	 * @param sImportLocation
	 *            import location
	 * @param oLocale
	 *            locale
	 * @param iExportType
	 *            export type
	 * @throws Exception
	 */
	public ScormExport(String sWebAppPath,long lSubjectID, int iSubjectType, 
			String sExportLocation, String sImportLocation, Locale oLocale, int iExportType)
			throws Exception {
		super(sWebAppPath, lSubjectID,iSubjectType, sExportLocation,sImportLocation,oLocale,iExportType );
	}

	protected void createLogger() {
		// The class is resolved lazily by name once and cached in the static field.
		m_oLogger = new Logger(scormExportClass == null ? (scormExportClass = classForName("fr.quanenix.adae.cybeo.importexport.manager.ScormExport")) : scormExportClass);
	}

	static Class scormExportClass;
	
	private boolean hasResource(Resources resources, String identifier)
	{
		Enumeration enumeration = resources.enumerateResource();
		boolean bFound = false;
		while (enumeration.hasMoreElements())
		{
			Resource item = (Resource)enumeration.nextElement();
			// Callers pass the bare identifier; the "RS_" prefix is added here, matching how every
			// resource identifier is built in this class.
			if(item.getIdentifier().equals("RS_"+identifier)){
				bFound = true;
				break;
			}
		}
		return bFound;
	}
	
	/**
	 * Get the Scorm identifier of a resource
	 * @param sResourcePath
	 * @return the <code>String</code> Identifer 
	 */
	private String getScormIdentifier(String sResourcePath)
	{
		String sScormIdentifier = null;
		// The vector index is the identifier, so the same path always maps to the same "X_n"
		// across all SCOs of one export; lookup is linear in the number of distinct paths.
		int index = vScormIdentifier.indexOf(sResourcePath);
		if(index < 0) 
		{
			vScormIdentifier.add(sResourcePath);
			index = vScormIdentifier.indexOf(sResourcePath);
		}
		sScormIdentifier = "X_" + index;
		return sScormIdentifier;
	}
	
	/**
	 * Export a SCO to a SCORM SCO resource
	 * @param idSCO the SCO identifier 
	 * @param caItem the container item
	 * @param resources the resource list
	 * @return the container <code>Item</code>
	 * @throws Exception if something wrong happened
	 */
	private Item exportSCO(long  idSCO, Item caItem, Resources resources)
	throws Exception
	{
		ArrayList oResourcePath = null;
		ArrayList oAssetPaths = null; 
		ContentObjectsObject oContentObjectsObject = m_oContentManager.getSCO(idSCO);
		Item currentSCO = new Item();
		currentSCO.setIdentifier("S"+String.valueOf(oContentObjectsObject.getId()));
		currentSCO.setTitle(oContentObjectsObject.getLabel());
				
		currentSCO.setIdentifierref("RS_"+oContentObjectsObject.getId());
		Resource scoResource = new Resource();
		scoResource.setIdentifier("RS_"+oContentObjectsObject.getId());
		scoResource.setType("webcontent");
		String sFilename = null;
		File file = new File();
		if(null != oContentObjectsObject.uri && !"".equals(oContentObjectsObject.uri))
		{
			scoResource.setHref(oContentObjectsObject.uri);
			sFilename = oContentObjectsObject.uri;
		}
		else 
		{
			sFilename = m_sDefaultBase+'/'+oContentObjectsObject.id+".html";
			scoResource.setHref(sFilename);
		}
		file.setHref(sFilename);
		scoResource.addFile(file);
		scoResource.setScormtype(ResourceTypeScormtypeType.SCO);
		
		// A missing SCO file is logged and recorded as a warning, but the SCO item and resource
		// are still added to the manifest.
		try {
		    dumpSCO(oContentObjectsObject,sFilename);
		} catch (Exception ex)
		{
			m_oLogger.error("File not found : " + sFilename);
			addWarning("File not found : " + sFilename);
		}
		
		oAssetPaths = dumpAssetObjects();
		oResourcePath = dumpXMLData(oContentObjectsObject.getId(), false);
		String sResourceName = null;
		 String sResourcePath = null;
		String sScormIdentifier = null;
		if (oResourcePath != null || oAssetPaths != null)
		{
			// Merges the asset list into the XML data list, so the list returned by dumpXMLData is
			// modified in place.
			if(oResourcePath == null) oResourcePath = oAssetPaths;
			else if(oAssetPaths != null) oResourcePath.addAll(oAssetPaths);
			
			for(int i =0; i < oResourcePath.size(); i++)
			{
				Dependency aDependency = new Dependency();
				sResourcePath = (String)oResourcePath.get(i);
				sScormIdentifier = getScormIdentifier(sResourcePath);
				aDependency.setIdentifierref("RS_" + sScormIdentifier);
				
				scoResource.addDependency(aDependency);
				// Asset resources shared by several SCOs are written once; each SCO still gets its
				// own dependency on them.
				if (!hasResource(resources, sScormIdentifier) )
				{		
					Resource oResource = new Resource();
					File ofile = new File();
					oResource.setHref(sResourcePath);	
					ofile.setHref(sResourcePath);
					oResource.setIdentifier("RS_" + sScormIdentifier);
					oResource.setType("webcontent");
					oResource.addFile(ofile);
					oResource.setScormtype(ResourceTypeScormtypeType.ASSET);
					resources.addResource(oResource);
				}
			}
		}
			
		ResourcesObject[] aResourcesObject = null;
		ArrayList list = m_oContentManager.getResourcesDependencyList(oContentObjectsObject);
		if ( null != list && list.size() > 0)
			aResourcesObject = m_oResourcesManager.findResourcesObjectIn(list);
		
		if( null != aResourcesObject) {
		for (int i =0; i  < aResourcesObject.length; i++)
		{
			ResourcesObject oResourcesObject = aResourcesObject[i];
			Dependency aDependency = new Dependency();
			aDependency.setIdentifierref("RS_" + oResourcesObject.id);
			
			scoResource.addDependency(aDependency);
			if (!hasResource(resources, String.valueOf(aResourcesObject[i].id)))
			{		
				Resource oResource = new Resource();
				String sUri = aResourcesObject[i].uri;
				String sHref = null;
				File file1 = new File();	
				if( null != sUri && !"".equals(sUri)) 
		        {
					// Backslash separators from stored URIs are normalised to forward slashes so
					// the href is a valid package path.
					sUri = sUri.replaceAll("\\\\","/");
		        	oResource.setHref(getResourceHref(sUri));	
		        	file1.setHref(getResourceHref(sUri));
		        }
		        else
		        {
		        	sHref = m_sDefaultBase + "/resources/" + String.valueOf(oResourcesObject.id) +getExtension(oResourcesObject.filename) ;
		        	oResource.setHref(sHref);
		        	file1.setHref(sHref);
		        	
		        }
				oResource.setIdentifier("RS_" + String.valueOf(aResourcesObject[i].id));
				oResource.setType("webcontent");
				oResource.addFile(file1);
				oResource.setScormtype(ResourceTypeScormtypeType.ASSET);
				// sHref stays null when the resource has its own URI.
				dumpResources(oResourcesObject, sHref);
				resources.addResource(oResource);
			}
		}
		}
		// The SCO resource is added after its asset resources, so dependencies appear before the
		// resource that refers to them.
		resources.addResource(scoResource);
		// The caller's item is returned, not the new SCO item, so exportCaFromList can wrap a lone
		// SCO in a container item.
		caItem.addItem(currentSCO);
		return caItem;
	}
	
	/**
	 * Dump the manifest to imsmanifest.xml, adding the adlcp and xsi
	 * namespace declarations and the adlcp prefix to the scormtype attributes
	 * @throws MarshalException if an error occured during marshaling
	 * @throws ValidationException if a validation error occured
	 * @throws IOException if an IO error occured 
	 * @see java.io.IOException
	 * @see org.exolab.castor.xml.ValidationException
	 * @see org.exolab.castor.xml.MarshalException 
	 */
	public void dumpManifest() throws MarshalException, ValidationException,
			IOException
	{
		String sFile = new String();
		ByteArrayOutputStream oByteArrayOutputStream = null;
		OutputStreamWriter osWriter = null;
		oByteArrayOutputStream = new ByteArrayOutputStream();

		osWriter = new OutputStreamWriter(oByteArrayOutputStream, "iso-8859-1");
		m_oManifest.marshal(osWriter, "iso-8859-1");
		osWriter.flush();
		sFile = oByteArrayOutputStream.toString("iso-8859-1");
		osWriter.close();
		// The marshalled manifest lacks the adlcp and xsi namespace declarations, so they are
		// spliced in after the root namespace value; the closing quote of the original attribute
		// ends the last inserted attribute. Dots are escaped because appendReplacement treats
		// backslashes specially and the string is copied as a literal.
		Matcher m = REG_EXP_PATTERN_NAMESPACE_ADLCP.matcher(sFile);
		StringBuffer sb = new StringBuffer();
		while (m.find())
		{
			m
					.appendReplacement(
							sb,
							"imscp_rootv1p1p2\" xmlns:adlcp=\"http://www\\.adlnet\\.org/xsd/adlcp_rootv1p2\" "
									+ "    xmlns:xsi=\"http://www\\.w3\\.org/2001/XMLSchema-instance\" "
									+ "    xsi:schemaLocation=\"http://www\\.imsproject\\.org/xsd/imscp_rootv1p1p2 imscp_rootv1p1p2\\.xsd http://www\\.imsglobal\\.org/xsd/imsmd_rootv1p2p1 imsmd_rootv1p2p1\\.xsd http://www\\.adlnet\\.org/xsd/adlcp_rootv1p2 adlcp_rootv1p2\\.xsd");
		}
		m.appendTail(sb);

		// Runs on the output of the namespace pass, so every scormtype attribute gets the adlcp
		// prefix that the declaration above makes valid; any other text containing "scormtype="
		// would be rewritten too.
		m = REG_EXP_PATTERN_ADLCP_PREFIX.matcher(sb.toString());
		StringBuffer sb1 = new StringBuffer();
		while (m.find())
		{
			m.appendReplacement(sb1, "adlcp:scormtype=");
		}
		m.appendTail(sb1);
		copyBytes(sb1.toString().getBytes("iso-8859-1"), m_oExportLocation,java.io.File.separator+"imsmanifest.xml");
	}
	
	/**
	 * Update the organization by adding the item passed in parameter
	 * @param oItem the SCO item or CA item
	 */
	private void addItemToOrganization(Item oItem)
	{
		Organizations oOrganizations = m_oManifest.getOrganizations();
		if (null == oOrganizations)
			oOrganizations = new Organizations();
		Organization oOrganization = null;
		// Only one organization is ever kept; the first added item supplies its title and all
		// later items go into it.
		if (oOrganizations.getOrganizationCount() == 0)
		{
			oOrganization = new Organization();
			// Millisecond timestamp makes the identifier differ between exports but not guaranteed
			// unique within the same millisecond.
			oOrganization.setIdentifier("Organisation" + new Date().getTime());
			oOrganization
					.setTitle(oItem.getTitle());
		}
		else
			oOrganization = oOrganizations.getOrganization(0);
		oOrganization.addItem(oItem);
		if (0 == oOrganizations.getOrganizationCount())
			oOrganizations.addOrganization(oOrganization);
		else
			oOrganizations.setOrganization(0, oOrganization);
		m_oManifest.setOrganizations(oOrganizations);
	}

	/**
	 * Update the Resources by adding the resources in parameter
	 * @param resources <code>Resources</code>
	 */
	private void addResourcesToManifest(Resources resources)
	{
		m_oManifest.setResources(resources);
	}

	/**
	 * Update the Manifest by adding an identifier
	 */
	private void addIndentifierToManifest()
	{
		m_oManifest.setIdentifier("Manifes" + new Date().getTime() );
		m_oManifest.setVersion("1.2");
	}

	/**
	 *Construct the Manifest
	 * @param oItem 
	 * @param resources
	 * @return the <code>Manifest</code>constructed
	 * @throws RemoteException
	 */
	private Manifest constructManifest(Item oItem, Resources resources)
			throws RemoteException
	{
		addIndentifierToManifest();
		addItemToOrganization(oItem);
		addResourcesToManifest(resources);
		return m_oManifest;
	}

	/* (non-Javadoc)
	 * @see fr.quanenix.adae.cybeo.importexport.manager.ExportManagerAbs#exportCaFromList(long[])
	 */
	public void exportCaFromList(long[] caList) throws Exception
	{
		// The manifest identifier is set once per export; resources are attached only after every
		// item is processed so the shared list is complete.
		addIndentifierToManifest();
		for (int i = 0; i < caList.length; i++)
		{
			// A bare SCO is wrapped in a container item titled "Cybeo" whose "W" identifier
			// differs from the "S" identifier of the SCO item inside it.
			if (isSCO(caList[i]))
			{
				Item newItem = new Item();
				newItem.setIdentifier("W"+String.valueOf(caList[i]));
				newItem.setTitle("Cybeo");
				addItemToOrganization(exportSCO(caList[i],newItem,m_oResources));
			}
			else
			{
				addItemToOrganization(exportCA(caList[i],m_oResources));
			}
		}
		addResourcesToManifest(m_oResources);
	}
	
	/**
	 * Returns the manifest
	 * @return the <code>Manifest<code>
	 */
	private Manifest getManifest()
	{
		return m_oManifest;
	}

	/**
	 * Export a CA to SCORM manifest
	 * @param idCA the CA object identifier
	 * @param resources list of resources to be added
	 * @return the <code>Item</code> constructed
	 * @throws Exception if something wrong happened
	 */
	private Item exportCA(long idCA, Resources resources) throws Exception
	{
		ContentAggregationsObject ca = m_oContentManager.getCA(idCA);
		Item caItem = new Item();
		caItem.setIdentifier("S"+ String.valueOf(ca.getId()));
		caItem.setTitle(ca.getLabel());

		StructureObject[] aStructureObject = m_oContentManager.getChildrenInOrder(idCA, m_lSubjectID, m_iSubjectType);
		for(int i=0; null != aStructureObject &&  i < aStructureObject.length; i++)
		{
			// Child type 2 is exported as a SCO and 1 as a nested CA; other types are skipped.
			if (aStructureObject[i].childtype == 2)
			{
				/*
				 * Protect against parsing errors
				 * We compute the item count and resource count in order to
				 * restore it in case of error
				 * 
				 */
				int iResourceCount= resources.getResourceCount();
				int iItemCount = caItem.getItemCount();
				try {
					exportSCO(aStructureObject[i].childid, caItem,resources);
				} catch(Exception ex)
				{
					// Removes from the end down to the saved count; resources added by earlier
					// children stay.
					for (int iCurrentCount = resources.getResourceCount(); iCurrentCount > iResourceCount ;iCurrentCount--)
					{
						resources.removeResource(iCurrentCount - 1);
					}
					for (int iCurrentItemCount = caItem.getItemCount(); iCurrentItemCount > iItemCount ;iCurrentItemCount--)
					{
						caItem.removeItem(iCurrentItemCount - 1);
					}
				}
			}
			else if (aStructureObject[i].childtype == 1)
			{
				// A failing nested CA is dropped entirely; its item was never added, so only
				// resources need rolling back.
				int iResourceCount= resources.getResourceCount();
				try {
				Item _caItem = exportCA(aStructureObject[i].childid,resources);
				caItem.addItem(_caItem);
				} catch(Exception ex)
				{
					for (int iCurrentCount = resources.getResourceCount(); iCurrentCount > iResourceCount ;iCurrentCount--)
					{
						resources.removeResource(iCurrentCount - 1);
					}
				}
			}
		}
		return caItem;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing class here is a deployment error and is rethrown as an Error rather than a
			// checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
