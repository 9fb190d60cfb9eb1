package fr.quanenix.adae.cybeo.importexport.manager;

import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.exercises.ejb.XmlDataObject;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric;
import fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param;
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
import fr.quanenix.adae.cybeo.meta.lom.types.LocationTypeTypeType;
import fr.quanenix.adae.cybeo.scorm.ejb.ScormObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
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

import javax.ejb.FinderException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Cybeo version to version export management
 */

public class Cybeo2Export extends ExportManagerAbs
{


  //schorm version
  static final String SCORM_VERSION = "1.2";



  //manifest and ressources
  private Manifest m_oManifest = new Manifest();
  private Resources m_oResources = new Resources();

  private Vector vScormIdentifier = new Vector(50);

  
  /**
   * The regular pattern which prevent the scorm prefixe replacement
   * caused by castor
   * In the case where castor replace the adl prefix by google&vendor it
   * will replace in &lt;adl&gt; the context which contain scrom.
   */
  static final Pattern REG_EXP_PATTERN_ADLCP_PREFIX = Pattern.compile("(scormtype=)",
                                                                      Pattern.MULTILINE);

  /**
   * The regular pattern which prevent fail tu replace the namespace of
   * adl castor prfixe
   */
  static final Pattern REG_EXP_PATTERN_NAMESPACE_ADLCP = Pattern.compile("(imscp_rootv1p1p2)",
                                                                      Pattern.MULTILINE);

  /**
   * Create new Cybeo2Export
   * @param sWebAppPath
   * @param lSubjectID
   * @param iSubjectType
   * @param sExportLocation Directory to where export will be stored
   * @param sImportLocation Exist only for Castor reason
   * @param oLocale
   * @param iExportType
   * @throws Exception
   */
  public Cybeo2Export(String sWebAppPath, long lSubjectID, int iSubjectType,
                      String sExportLocation, String sImportLocation, Locale oLocale,int iExportType)
  throws Exception
{
    super(sWebAppPath, lSubjectID, iSubjectType,
            sExportLocation, sImportLocation, oLocale,iExportType);
}

static Class cybeo2ExportClass;

protected void createLogger()
{
    // The class is resolved lazily and cached in a static field on the first call.
    m_oLogger =
            new Logger(cybeo2ExportClass == null ?
                (cybeo2ExportClass = classForName(
                "fr.quanenix.adae.cybeo.importexport.manager.Cybeo2Export")):cybeo2ExportClass);
}


    /**
     * Check if a resources is already listing in Ressources
     * @param resources
     * @param identifier
     * @return false if not found, true else
     */
    private boolean hasResource(Resources resources, String identifier)
    {
        // Resource ids are stored with the "RS_" prefix, so the caller passes the bare id and the
        // match adds the prefix; a linear scan, so cost grows with the resource count.
        Enumeration enumeration = resources.enumerateResource();
        boolean found=false;
        Resource item;
        while(enumeration.hasMoreElements())
        {
            item=(Resource)enumeration.nextElement();
            if(item.getIdentifier().equals("RS_"+identifier)){
				found=true;
				break;
			}
        }
        return found;
    }
	
	
	/**
	 * Méthode attribuant automatique un identifiant par ressource, et fait le rapprochement avec un
	 * sco/asset. Permet une grande souplesse au niveau de la gestion des identifiants de ressources.
	 * @param identifier
	 * @return un identifiant généré
	 */
	private String getScormIdentifier(String identifier){
		String returnIdentifier=null;
		int index;
		
		// The returned id is the position in vScormIdentifier, so the same path always maps to the
		// same "X_n" within one export, e.g. the first path seen becomes "X_0", the second "X_1".
		// Ids are only stable while entries are never removed from the vector.
		index = vScormIdentifier.indexOf(identifier);
		if(index<0){
			vScormIdentifier.add(identifier);
			index = vScormIdentifier.indexOf(identifier);
		}
		returnIdentifier ="X_"+index;
		
		return returnIdentifier;
	}

    /**
     * Save COs fields
     * @param oContentObjectAbs
     * @return a param with saved filename
     */
    private Param saveCOFields(ContentObjectAbs oContentObjectAbs)
    {
        Datageneric oDatageneric = null;
        Param oParam = null;
        String sFilename = null;
        String sName = null;

        // Type 2 is a SCO and anything else is cast to an aggregation; a non-null object of
        // another class would fail the cast. Returns null on null input or a marshal failure.
        if (oContentObjectAbs != null)
        {
            // type 2: content object (SCO)
            if (oContentObjectAbs.getType() == 2)
            {
                sName = "SCO";
                oDatageneric = getDatageneric((ContentObjectsObject)oContentObjectAbs);
            }
            else
            {
                sName = "CA";
                oDatageneric = getDatageneric((ContentAggregationsObject)oContentObjectAbs);
            }

            try
            {
                sFilename =
                        m_sDefaultBase + "/" + sName + "/" +
                        oContentObjectAbs.getId()+ ""+sName+ "Fields" + ".xml";
                File oFile =
                        new File(m_oExportLocation, sFilename);

                // Parent directories are created before writing since each kind goes in its own
                // subfolder (SCO, CA, SCORM, Meta).
                oFile.getParentFile().mkdirs();
                oDatageneric.marshal(new FileWriter(oFile));

                oParam = new Param();
                oParam.setName("" + sName + "Fields");
                oParam.setValue(sFilename);
            }
            catch (IOException ex)
            {
                m_oLogger.error("Could not marshal " + sFilename, ex);
            }
            catch (ValidationException ex)
            {
                m_oLogger.error("Could not marshal " + sFilename, ex);
            }
            catch (MarshalException ex)
            {
                m_oLogger.error("Could not marshal " + sFilename, ex);
            }
        }

        return oParam;
    }

    /**
     * Save scom fields in an xml file
     * @param oContentObjectAbs
     * @return a param with saved filename
     */
    private Param saveSCORMFields(ContentObjectAbs oContentObjectAbs)
    {
        Param oParam = null;
        ScormObject[] aoScormObject = null;
        String sFilename = null;
        Datageneric oDatageneric = new Datageneric();

        if (oContentObjectAbs != null)
        {
            aoScormObject = getScormValues(oContentObjectAbs.getId());

            // No SCORM file is written when there are no values; the method then returns null.
            if ( (aoScormObject != null) && (aoScormObject.length > 0))
            {
                ScormObject oScormObject = null;

                for (int i = 0; i < aoScormObject.length; i++)
                {
                    oScormObject = aoScormObject[i];

                    oParam = new Param();
                    oParam.setName(oScormObject.key);
                    oParam.setValue(oScormObject.value);

                    oDatageneric.addParam(oParam);
                }

                try
                {
                    sFilename =
                            m_sDefaultBase + "/SCORM/" +
                            oContentObjectAbs.getId() + "SCORMFields" + ".xml";
                    File oFile =
                            new File(m_oExportLocation, sFilename);

                    oFile.getParentFile().mkdirs();
                    oDatageneric.marshal(new FileWriter(oFile));

                    oParam = new Param();
                    oParam.setName("SCORMFields");
                    oParam.setValue(sFilename);
                }
                catch (IOException ex)
                {
                    m_oLogger.error("Could not marshal " + sFilename, ex);
                }
                catch (ValidationException ex)
                {
                    m_oLogger.error("Could not marshal " + sFilename, ex);
                }
                catch (MarshalException ex)
                {
                    m_oLogger.error("Could not marshal " + sFilename, ex);
                }
            }
        }

        return oParam;
    }

    /**
     * Save CAs attributes
     * @param oContentAggregationsObject
     * @return a ANY Grp with element inside
     */
    private Grp_any saveCAAttributes(ContentAggregationsObject oContentAggregationsObject)
    {
        Grp_any oAny = null;
        Param oParam = null;

        /********************************************/
//		adding caFields to export
        oParam = saveCOFields(oContentAggregationsObject);
        /********************************************/

        if (oParam != null)
        {
            oAny = new Grp_any();
            oAny.addAnyObject(oParam);
        }

        return oAny;
    }

    /**
     * Save Scos attributes
     * @param oContentObjectsObject
     * @return a ANY Grp with element inside
     */
    private Grp_any saveSCOAttributes(ContentObjectsObject oContentObjectsObject)
    {
        Grp_any oAny = null;
        Param oParam = null;

        /********************************************/
//		adding scoFields to export
        oParam = saveCOFields(oContentObjectsObject);
        /********************************************/

        if (oParam != null)
        {
            oAny = new Grp_any();
            oAny.addAnyObject(oParam);
        }

        /********************************************/
//		adding scormFields to export
        oParam = saveSCORMFields(oContentObjectsObject);
        /********************************************/

        if (oParam != null)
        {
            if (oAny == null)
            {
                oAny = new Grp_any();
            }
            oAny.addAnyObject(oParam);
        }

        return oAny;
    }

    /**
     * LOM metadata management
     * @param lObjectId
     * @param iObjectType
     * @param lDomainId
     * @return a LOMs mertada manifest object
     */
    private Metadata dumpMetadata(long lObjectId, int iObjectType, long lDomainId)
    {
        Lom oLom = null;
        Metadata oMetadata = null;
        Grp_any oGrp_any = null;
        Location oadlcpLocation = null;

        String sFilename =
                m_sDefaultBase + "/Meta/" +
                lObjectId + "Meta" + ".xml";

        try
        {
            // IO and marshal failures are swallowed silently here, so a null result may mean
            // either no LOM or a failed write.
            oLom = m_oMetaManager.findLom(lObjectId, iObjectType, lDomainId);

            if (oLom != null)
            {
                File oFile
                        = new File(m_oExportLocation, sFilename);

                oFile.getParentFile().mkdirs();

                oLom.marshal(new FileWriter(oFile));
                oMetadata = new Metadata();

                oMetadata.setSchema("ADL SCORM");
                oMetadata.setSchemaversion(SCORM_VERSION);

                oGrp_any = new Grp_any();
                oadlcpLocation = new Location();
                oadlcpLocation.setType(LocationTypeTypeType.URI);
                oadlcpLocation.setContent(sFilename);

                oGrp_any.addAnyObject(oadlcpLocation);
                oMetadata.setGrp_any(oGrp_any);
            }
            else
            {
                m_oLogger.error("Could not find meta for object " + lObjectId);
            }
        }
        catch (RemoteException ex)
        {
            m_oLogger.error("Could not find meta for object " + lObjectId, ex);
        }
        catch (IOException ex)
        {
        }
        catch (ValidationException ex)
        {
        }
        catch (MarshalException ex)
        {
        }

        return oMetadata;
    }

    /**
     * Export a content object save on the ressource dir
     * in order to have path relative and the xml correct : bug for import
     * @param idSCO
     * @param caItem
     * @param resources
     * @return
     * @throws Exception
     */
    private Item exportSCO(long idSCO, Item caItem, Resources resources)
        throws Exception
{
    //attributes SCO et contenuFichier
        Grp_any oAny = null;
        // resources
        ArrayList oResourcePath = null;
    // assets
        ArrayList oAssetPaths = null;

        ContentObjectsObject oContentObjectsObject = m_oContentManager.getSCO(idSCO);

        Item currentSCO = new Item();
        currentSCO.setIdentifier("S" + String.valueOf(oContentObjectsObject.getId()));
        currentSCO.setTitle(oContentObjectsObject.getLabel());

        //identifier de la ressource associé
        currentSCO.setIdentifierref("RS_" + oContentObjectsObject.getId());

        Resource scoResource = new Resource();
        scoResource.setIdentifier("RS_" + oContentObjectsObject.getId());

        //resourceType (ici seulement webcontent)
        scoResource.setType("webcontent");

        String sFilename = null;
        
        fr.quanenix.adae.cybeo.importexport.manifest.File file = new fr.quanenix.adae.cybeo.importexport.manifest.File();
        // A non-empty uri marks an imported SCORM module whose entry point is that uri; otherwise
        // the content is written to base/<id>.html and that file is the entry point.
        if(null != oContentObjectsObject.uri && !"".equals(oContentObjectsObject.uri)){
            //if scorm module
            scoResource.setHref(oContentObjectsObject.uri);
            sFilename = oContentObjectsObject.uri;
        }else{ //context resource
            //save the content in a file
            sFilename = m_sDefaultBase+'/'+oContentObjectsObject.id+".html";
            //This is the entrypoint of the application on the content
            scoResource.setHref(sFilename);
        }

		oAny = saveSCOAttributes(oContentObjectsObject);
		currentSCO.setGrp_any(oAny);
		
		file.setHref(sFilename);
        scoResource.addFile(file);

        //scormtype (sco ou asset) pour marquer sco
        scoResource.setScormtype(ResourceTypeScormtypeType.SCO);

		//export du script
        try
        {
            // A failure writing the SCO content does not abort the export; it is logged and
            // recorded as a warning, and the resource still points at the file.
            dumpSCO(oContentObjectsObject,sFilename);
        }
        catch(Exception ex)
        {
			m_oLogger.error("File not found : " + sFilename);
			addWarning("File not found : " + sFilename);
        }

        //export des assets et latex si besoin
        oAssetPaths = dumpAssetObjects();
        //export de l'xml dans le répertoire resources et du chemin
        //lecture des dependences et ajout en tant que ressources pour le xml
        oResourcePath = dumpXMLData(oContentObjectsObject.getId(), true);

        //METADATA
        Metadata oMetadata = dumpMetadata(oContentObjectsObject.getId(), 2, m_lDomainId);
        scoResource.setMetadata(oMetadata);

		
		int i;
		String sResourceName = null, sResourcePath = null;
        //dependance du SCO sur les ressources lues dans l'export XML et les assets
        if((oResourcePath!=null) || (oAssetPaths!=null))
        {
			// XML dependency paths and asset paths are merged into one list; when both exist,
			// asset paths are appended into the XML list itself.
			if(oResourcePath==null) oResourcePath = oAssetPaths;
			else if(oAssetPaths!=null) oResourcePath.addAll(oAssetPaths);
            
			String sScormIdentifier = null;
			for(i=0;i<oResourcePath.size();i++) {

				Dependency aDependency = new Dependency();
				sResourcePath = (String)oResourcePath.get(i);
				sScormIdentifier = getScormIdentifier(sResourcePath);
				//on déclare dépendant de la ressource dont l'id commence par RS_
				aDependency.setIdentifierref("RS_"+sScormIdentifier);
				scoResource.addDependency(aDependency);

				// A path shared by several SCOs becomes one ASSET resource; each SCO still gets
				// its own dependency on it.
				if( ! hasResource(resources, sScormIdentifier)) 
				{
					Resource rOResource = new Resource();
                    fr.quanenix.adae.cybeo.importexport.manifest.File ofile = new fr.quanenix.adae.cybeo.importexport.manifest.File();
                    rOResource.setHref(sResourcePath);
					ofile.setHref(sResourcePath);
					rOResource.setIdentifier("RS_"+sScormIdentifier);
					rOResource.setType("webcontent");
					rOResource.addFile(ofile);
					rOResource.setScormtype(ResourceTypeScormtypeType.ASSET);
					resources.addResource(rOResource);
				}
			}
        }

        //DEPENDENCIES resources on the sco
        ResourcesObject[] aResourcesObject = null;
        //try to retrieve file object in ressource table
        ArrayList list = m_oContentManager.getResourcesDependencyList(oContentObjectsObject);
        if (null != list && list.size()>0)
        {
            aResourcesObject = m_oResourcesManager.findResourcesObjectIn(list);
        }

        if (null!=aResourcesObject)
            for(i=0;i<aResourcesObject.length;i++) {
                ResourcesObject oResourcesObject = aResourcesObject[i];
                //files wih an id < 1000 are internal resources to the application (icones style css)
                if(oResourcesObject.id > 1000) {
                    //fichier associé à l'objet de contenu courant
                    //on associe les ressources trouvées ont les fichers externes
                    Dependency aDependency = new Dependency();
                    aDependency.setIdentifierref("RS_"+oResourcesObject.id);
                    scoResource.addDependency(aDependency);

                    // The dependency is added even when the resource already exists, so several
                    // SCOs can point at one shared resource entry.
                    if( ! hasResource(resources, String.valueOf(oResourcesObject.id))) {
                        //resource is referenced
                        Resource rOResource = new Resource();
						String sUri = oResourcesObject.uri;
                        String sHref = null;
                        file = new fr.quanenix.adae.cybeo.importexport.manifest.File();
						//external link
						if(null != sUri && !"".equals(sUri)){
							//handle windows file DIR Separator 
							sUri = sUri.replaceAll("\\\\","/");
							rOResource.setHref(getResourceHref(sUri));
                            file.setHref(getResourceHref(sUri));
						}else{
                            sHref = m_sDefaultBase+"/resources/"+String.valueOf(oResourcesObject.id)+getExtension(oResourcesObject.filename);
                            rOResource.setHref(sHref);
							file.setHref(sHref);
						} 
						rOResource.setIdentifier("RS_"+String.valueOf(aResourcesObject[i].id));
                        rOResource.setType("webcontent");
						rOResource.addFile(file);
						rOResource.setScormtype(ResourceTypeScormtypeType.ASSET);

                        //export filesContent(old resourceId to given path)
			dumpResources(oResourcesObject,sHref);
						resources.addResource(rOResource);
                    }
                }
			
            }
        // The SCO resource is added after its asset resources, so the rollback in exportCA, which
        // trims from the end, removes it first.
        resources.addResource(scoResource);
		caItem.addItem(currentSCO);

        return caItem;
    }

    /**
     * Follow the former standard
     * Important during the marshalling Castor replace the prefix : adlcp
     * to <google&vendor>
     * @throws MarshalException
     * @throws ValidationException
     * @throws IOException
     */
    public void dumpManifest()
        throws MarshalException,ValidationException,IOException
    {
        String sFile = new String();
        ByteArrayOutputStream oByteArrayOutputStream = null;
        OutputStreamWriter osWriter = null;
        oByteArrayOutputStream = new ByteArrayOutputStream();
        osWriter = new OutputStreamWriter(oByteArrayOutputStream,"iso-8859-1");
        m_oManifest.marshal(osWriter,"iso-8859-1");
        osWriter.flush();
        sFile = oByteArrayOutputStream.toString("iso-8859-1");
        osWriter.close();

        Matcher m = REG_EXP_PATTERN_NAMESPACE_ADLCP.matcher(sFile);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            // Manifest text is post-processed as a string: the root namespace token is widened to
            // also declare the adlcp and xsi namespaces plus schemaLocation, because marshalling
            // does not emit them. Dots are escaped and quotes kept literal so the replacement text
            // stays valid for appendReplacement.
            m.appendReplacement(sb, "imscp_rootv1p1p2\" xmlns:adlcp=\"http://www\\.adlnet\\.org/xsd/adlcp_rootv1p2\"     xmlns:xsi=\"http://www\\.w3\\.org/2001/XMLSchema-instance\"     xsi:schemaLocation=\"http://www\\.imsproject\\.org/xsd/imscp_rootv1p1p2 imscp_rootv1p1p2\\.xsd http://www\\.imsglobal\\.org/xsd/imsmd_rootv1p2p1 imsmd_rootv1p2p1\\.xsd http://www\\.adlnet\\.org/xsd/adlcp_rootv1p2 adlcp_rootv1p2\\.xsd");
        }
        m.appendTail(sb);
        //match "adlcp:scormtype=" perdu pendant la serialisation
        m = REG_EXP_PATTERN_ADLCP_PREFIX.matcher(sb.toString());
        StringBuffer sb1 = new StringBuffer();
        while (m.find())
        {
            m.appendReplacement(sb1, "adlcp:scormtype=");
        }
        m.appendTail(sb1);
        copyBytes((sb1.toString()).getBytes("iso-8859-1"),m_oExportLocation,
                  File.separator+"imsmanifest.xml");
    }

    /**
     * Add new item to current organization
     * @param oItem
     */
    private void addItemToOrganization(Item oItem)
{
    Organizations oOrganizations;
    Organization oOrganization;
    oOrganizations = m_oManifest.getOrganizations();

    if (null== oOrganizations)
    {
        oOrganizations = new Organizations();
    }

    // Only one organization is ever kept: the first call creates it, titled after the first item,
    // and later items are appended to organization 0.
    if (oOrganizations.getOrganizationCount()==0)
    {
        oOrganization = new Organization();

        // Identifier uses the current time in milliseconds, so two exports in the same millisecond
        // get equal ids.
        oOrganization.setIdentifier("Organisation"+(new Date()).getTime());
        oOrganization.setTitle(oItem.getTitle());
    }
    else
    {
        oOrganization = oOrganizations.getOrganization(0);
    }

    oOrganization.addItem(oItem);

    if (0==oOrganizations.getOrganizationCount())
        oOrganizations.addOrganization(oOrganization);
        else
            oOrganizations.setOrganization(0, oOrganization);
        m_oManifest.setOrganizations(oOrganizations);
    }

    /**
     * Add new resources to manifest
     * @param resources
     */
    private void addResourcesToManifest(Resources resources)
    {
        m_oManifest.setResources(resources);
    }

    /**
     * Add new identifier to manifest
     */
    private void addIndentifierToManifest()
    {
        m_oManifest.setIdentifier("Manifes"+(new Date()).getTime());
        m_oManifest.setVersion(SCORM_VERSION);
    }

    /**
     * Build the manifest with identifier, organization item and resources
     * @param oItem
     * @param resources
     * @return
     */
    private Manifest constructManifest(Item oItem,Resources resources) throws RemoteException
{
    addIndentifierToManifest();
    addItemToOrganization(oItem);
    addResourcesToManifest(resources);
        return m_oManifest;
    }
    
    /**
     * ADAE modification : ajout au manifeste du model du parcours exporté
     * Add new modelID and ModelType if found
     * @param caList
     */
    private void addModelTypeToManifest(long[] caList)
    {
    	int iLength = 0;
    	long lModelId = 0;
    	int iModelType = 1;
		ContentAggregationsObject oContentAggregationsObject = null;
		StructureObject[] aoStructureObject = null;
		StructureObject oStructureObject = null;
		Param oParam = null;
		long lCAId = 0;
		boolean bRoot = false;
		
		if(caList != null)
	    {
			iLength = caList.length;
			// Several selected objects are exported with the basic model type 1 and model id 0;
			// only a single aggregation can carry its own model.
			if(iLength > 1)
			{
				//If exporting COs, type is Basic, modelId = 0
				iModelType = 1;	    		
			}
			else if(iLength == 1)
			{
				lCAId = caList[0];
				
				try
				{
					oContentAggregationsObject = m_oContentManager.getCA(lCAId);
					// The model is written only when this aggregation has a parent whose caid is
					// 1, i.e. it sits directly in the root; otherwise no model group is added.
					aoStructureObject = m_oContentManager.getParents(lCAId, 1,
							99L,2);
					if(aoStructureObject != null)
					{
						for(int i=0;i<aoStructureObject.length;i++)
						{
							oStructureObject = aoStructureObject[i];
							if(oStructureObject != null)
							{
								if(oStructureObject.caid == 1)
								{
									//Only if we export a parcours!!!
									bRoot = true;
								}
							}
						}
					}
					if(oContentAggregationsObject != null)
					{
						lModelId = oContentAggregationsObject.getModelId();
						iModelType = oContentAggregationsObject.getModelType();
					}
					// Model types below 1 are clamped to the basic type 1.
					if (iModelType < 1)
					{
						iModelType = 1;
					}
				}
				catch(RemoteException ex)
				{
				}
				catch(FinderException ex)
				{
				}
			}
			if(bRoot)
			{
				Grp_any oGrp_any = new Grp_any();
				if(iModelType != 1)
				{
					oParam = new Param();
					oParam.setName("ModelId");
					oParam.setValue(lModelId+"");
					// ModelId is added only when the model XML was actually written, so an import
					// never sees an id without its file.
					if(dumpModel(lModelId))
					{
			            oGrp_any.addAnyObject(oParam);
					}
				}
				oParam = new Param();
				oParam.setName("ModelType");
				oParam.setValue(iModelType+"");
	            oGrp_any.addAnyObject(oParam);
	            m_oManifest.setGrp_any(oGrp_any);
			}
	    }
    }
    
    private boolean dumpModel(long lModelId)
	{
		boolean bResult = false;
		String sFilename = m_sDefaultBase + "/Model/"+lModelId+"Model.xml";
		XmlDataObject oXmlDataObject = null;
		String sXml = null;
		try
    	{
			oXmlDataObject = m_oExerciseManager.getXmlData(lModelId);
			if(oXmlDataObject != null)
			{
				sXml = oXmlDataObject.getXMLData();
				if(sXml != null && sXml.length()>0)
				{
					// Writes the model XML with the platform default charset; returns false on
					// missing or empty XML.
					bResult = copyBytes(sXml.getBytes(),m_oExportLocation,sFilename);
				}
				else
				{
					m_oLogger.error("Could not find xml for model:"+lModelId);
				}
			}
			else
			{
				m_oLogger.error("Could not find xml for model:"+lModelId);
			}
    	}
    	catch(RemoteException ex)
    	{
    		m_oLogger.error("Could not find xml for model:"+lModelId,ex);
    	}
    	
		return bResult;
	}
		
    /**
     * manage cybeo content object
     */
    public void exportCaFromList(long [] caList)
        throws Exception
{
        long caId = 0;

		if (null!=caList)
		{
            addIndentifierToManifest();
            addModelTypeToManifest(caList);
            for(int i=0;i<caList.length;i++)
            {
                caId = caList[i];
                // SCOs are wrapped in a new item; aggregation id 1 is the root and is refused.
                if (isSCO(caId))
                {
                   Item newItem = new Item();
                   newItem.setIdentifier("I"+String.valueOf(caId));
                   newItem.setTitle("Cybeo");
                   //ajoute de l'item pour le sco corrent ce qui contient les resources
                   addItemToOrganization(exportSCO(caId, newItem, m_oResources));
                }else{
                    if (caId!=1)
                    {
                       addItemToOrganization(exportCA(caId, m_oResources));
                    }
                    else
                    {
                       m_oLogger.error("Could not export ca: " + caId);
                    }
                }
            }
            //ajout des ressources au manifeste
            addResourcesToManifest(m_oResources);
            
        }
}

    /**
     * getManifest
     *
     * @return Manifest
     */
    private Manifest getManifest()
    {
        return m_oManifest;
    }

    /**
     * Add new Aggregation of content to export
     * @param idCA
     * @param resources
     * @return
     * @throws Exception
     */
    private Item exportCA(long idCA,Resources resources) throws Exception    {
        //attributes CA
        Grp_any oAny = null;

        ContentAggregationsObject ca = m_oContentManager.getCA(idCA);

        Item caItem = new Item();
        caItem.setIdentifier("S" + String.valueOf(ca.getId()));
        caItem.setTitle(ca.getLabel());

        /********************************************/

//		adding caFields to export
        oAny = saveCAAttributes(ca);
        /********************************************/

        /********************************************/
//		adding metata if exists
        Metadata oMetadata = dumpMetadata(ca.getId(), 1, m_lDomainId);
        caItem.setMetadata(oMetadata);
        /********************************************/

        caItem.setGrp_any(oAny);

		
        //les noeuds enfants de l'aggregation en cours
        StructureObject[] aStructureObject = m_oContentManager.
                getChildrenInOrder(idCA, m_lSubjectID, m_iSubjectType);

        for(int i=0;  null!=aStructureObject && i< aStructureObject.length;i++)
        {
            // child type 2: content object, 1: aggregation
            if(aStructureObject[i].childtype == 2)
            {
                int iResourceCount = resources.getResourceCount();
                int iItemCount = caItem.getItemCount();
                try
                {
                   caItem = exportSCO(
                            aStructureObject[i].childid, caItem, resources);
                }
                catch(Exception ex)
                {
                    //On supprime des ressources les éléments  ajoutés pendant le traitement du SCO
                    //car nulle résolution d'un SCO à l'autre sinon
                    for (int iCurrentCount = resources.getResourceCount();
                         iCurrentCount > iResourceCount;
                         iCurrentCount--)
                    {
                       resources.removeResource(iCurrentCount - 1);
                    }

                    for (int iCurrentItemCount = caItem.getItemCount();iCurrentItemCount > iItemCount;
                        iCurrentItemCount--)
                    {
                       resources.removeResource(iCurrentItemCount);
                    }

                }
            }
            else if(aStructureObject[i].childtype == 1)
            {
              int iResourceCount = resources.getResourceCount();
              try
              {
                Item _caItem = exportCA(aStructureObject[i].childid, resources);
                caItem.addItem(_caItem);
              }
              catch(Exception ex)
              {
                //On supprime des ressources les éléments  ajoutés pendant le traitement de l'aggregation
                //car nulle résolution d'un SCO à l'autre sinon
                for (int iCurrentCount = resources.getResourceCount();
                     iCurrentCount > iResourceCount;
                     iCurrentCount--)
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
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
