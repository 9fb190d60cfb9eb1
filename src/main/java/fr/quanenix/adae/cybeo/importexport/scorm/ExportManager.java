/*
 * Exports stored content aggregations and SCOs as a SCORM 1.2 package: it builds a Castor manifest
 * object in memory, copies or writes each content file into a timestamped export folder, then
 * writes imsmanifest.xml and zips that folder. exportCaFromList handles each requested id,
 * exportCA recurses through ordered children, and exportSCO adds one item plus its resource and
 * asset dependencies to a shared Resources list. Files come from the import folder by uri or from
 * bytes stored on the content object, and each path built from content data goes through
 * resolveInside against its base folder. A caller runs the constructor, exportCaFromList,
 * dumpManifest and zipAll, then reads getZipLocation.
 */
package fr.quanenix.adae.cybeo.importexport.scorm;

import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManager;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.content.ejb.StructureObject;
import fr.quanenix.adae.cybeo.importexport.manifest.Dependency;
import fr.quanenix.adae.cybeo.importexport.manifest.Item;
import fr.quanenix.adae.cybeo.importexport.manifest.Manifest;
import fr.quanenix.adae.cybeo.importexport.manifest.Organization;
import fr.quanenix.adae.cybeo.importexport.manifest.Organizations;
import fr.quanenix.adae.cybeo.importexport.manifest.Resource;
import fr.quanenix.adae.cybeo.importexport.manifest.Resources;
import fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class ExportManager
{

    /**
     * Character set given both to the manifest marshaller and to the writer in dumpManifest.
     */
    static final String ENCODING = "iso-8859-1";

    /**
     * Written as the manifest version by addIndentifierToManifest.
     */
    static final String SCORM_VERSION = "1.2";

    static final Logger m_oLogger = new Logger(ExportManager.class);

    /**
     * Matches the servlet link prefix that replaceHtml turns into "resources/", so
     * "resourceservlet.cyb?id=42" becomes "resources/42".
     */
    static final java.util.regex.Pattern REG_EXP_PATTERN =
        java.util.regex.Pattern.compile("(resourceservlet\\.cyb\\?id=)", java.util.regex.Pattern.MULTILINE);

    /**
     * Same rewrite for the icon form of the link, applied after the first pattern.
     */
    static final java.util.regex.Pattern REG_EXP_PATTERN2 =
        java.util.regex.Pattern.compile("(resourceservlet\\.cyb\\?idicon=)", java.util.regex.Pattern.MULTILINE);

    /**
     * Compared against StructureObject.childtype in exportCA; children of any other type are
     * skipped.
     */
    static final int SCORM_CA = 1;

    static final int SCORM_SCO = 2;

    static final int IMPORT_TYPE = 0;

    /**
     * Static, so a constructor given an import location changes it for every instance in the JVM,
     * not just its own.
     */
    static File m_oImportLocation = new File("/temp/import/");

    /**
     * A millisecond timestamp subfolder keeps each export in its own directory; every copied file,
     * the manifest and the zip contents are rooted here.
     */
    private File m_oExportLocation = new File("/temp/export", String.valueOf(new java.util.Date().getTime()));

    private ContentManagerHome m_oContentManagerHome = null;

    private MetaManagerHome m_oMetaManagerHome = null;

    private ContentManager m_oContentManager = null;

    private ResourcesManagerHome m_oResourcesManagerHome = null;

    private ResourcesManager m_oResourcesManager = null;

    /**
     * Passed with m_iSubjectType to getChildrenInOrder, so the children exportCA sees depend on
     * this subject.
     */
    private long m_lSubjectID = -1;

    private int m_iSubjectType = -1;

    /**
     * Filled step by step by addIndentifierToManifest, addItemToOrganization and
     * addResourcesToManifest, then marshalled by dumpManifest.
     */
    private Manifest m_oManifest = new Manifest();

    /**
     * Folder prefix for files that have no uri: SCO pages go to default_base/<id>.html and assets
     * to default_base/resources/<id><ext>.
     */
    private String m_sDefaultBase = "default_base";

    /**
     * Accumulates resources across all ids handed to exportCaFromList; hasResource scans it so one
     * asset is written only once.
     */
    private Resources m_oResources = new Resources();

    /**
     * Stays "" unless an export location is passed to the constructor; otherwise it is that
     * timestamped folder's absolute path plus ".zip".
     */
    private String m_sZiplocation = "";

    public ExportManager(
        long lSubjectID,
        int iSubjectType,
        String sExportLocation,
        String sImportLocation)
            throws Exception
    {
        m_lSubjectID = lSubjectID;
        m_iSubjectType = iSubjectType;
        if (sExportLocation != null)
        {
            m_oExportLocation = new File(sExportLocation, String.valueOf(new java.util.Date().getTime()));
            m_oExportLocation.mkdirs();
            // The zip sits beside the export folder, e.g. /exports/123 gives /exports/123.zip, so
            // zipping never picks up its own output.
            m_sZiplocation = new StringBuffer().append(m_oExportLocation.getAbsolutePath()).append(".zip").toString();
        }
        if (sImportLocation != null)
        {
            m_oImportLocation = new File(sImportLocation);
        }

        // Both EJB lookups and create() calls run here; any lookup or creation failure propagates
        // and no instance is returned.
        m_oContentManagerHome = (ContentManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome(
                "java:comp/env/ejb/ContentManager", ContentManagerHome.class);
        m_oContentManager = m_oContentManagerHome.create();

        m_oResourcesManagerHome = (ResourcesManagerHome) fr.quanenix.adae.cybeo.common.util.EJBUtils.getHome(
                "java:comp/env/ejb/ResourcesManager", ResourcesManagerHome.class);
        m_oResourcesManager = m_oResourcesManagerHome.create();
    }

    /**
     * Adds one SCO as a child item of caItem and returns caItem, not the new item. The SCO's
     * resource is appended to resources after its asset resources, so on failure the caller can
     * roll back by truncating the list.
     */
    Item exportSCO(long idSCO,
        Item caItem,
        Resources resources) throws Exception
    {
         ContentObjectsObject oContentObjectsObject = m_oContentManager.getSCO(idSCO);
        Item currentSCO = new fr.quanenix.adae.cybeo.importexport.manifest.Item();

        // Item id "S<id>" and its identifierref "RS_<id>" tie the organization item to the
        // resource built just below.
        currentSCO.setIdentifier(new StringBuffer().append("S")
                                                   .append(String.valueOf(oContentObjectsObject.getId()))
                                                   .toString());
        currentSCO.setTitle(oContentObjectsObject.getLabel());
        currentSCO.setIdentifierref(new StringBuffer().append("RS_").append(oContentObjectsObject.getId()).toString());

        Resource scoResource = new fr.quanenix.adae.cybeo.importexport.manifest.Resource();
        scoResource.setIdentifier(new StringBuffer().append("RS_").append(oContentObjectsObject.getId()).toString());
        scoResource.setType("webcontent");

        String sFilename = null;
         fr.quanenix.adae.cybeo.importexport.manifest.File file = new fr.quanenix.adae.cybeo.importexport.manifest.File();
        // A non-empty uri is kept as the href and the file is copied from the import folder;
        // otherwise the page is generated from xmldata under default_base.
        if ((null != oContentObjectsObject.uri) && !"".equals(oContentObjectsObject.uri))
        {
            scoResource.setHref(oContentObjectsObject.uri);
            sFilename = oContentObjectsObject.uri;
        }
        else
        {
            sFilename = new StringBuffer().append(m_sDefaultBase)
                                          .append('/')
                                          .append(oContentObjectsObject.id)
                                          .append(".html")
                                          .toString();
            scoResource.setHref(sFilename);
        }
        file.setHref(sFilename);
        scoResource.addFile(file);
        scoResource.setScormtype(ResourceTypeScormtypeType.SCO);
        // Writes the page before dependencies are looked up, so a copy failure here throws before
        // any asset is added.
        dumpSCO(oContentObjectsObject, sFilename);

        ResourcesObject[] aResourcesObject = null;
        java.util.ArrayList list = m_oContentManager.getResourcesDependencyList(oContentObjectsObject);
        // A null or empty dependency list leaves aResourcesObject null and the SCO gets no
        // dependencies.
        if (null != list)
        {
            if (list.size() > 0)
            {
                aResourcesObject = m_oResourcesManager.findResourcesObjectIn(list);
            }
        }
        if (null != aResourcesObject)
        {
            for (int i = 0; i < aResourcesObject.length; i++)
            {
                ResourcesObject oResourcesObject = aResourcesObject[i];
                Dependency aDependency = new Dependency();
                aDependency.setIdentifierref(new StringBuffer().append("RS_").append(oResourcesObject.id).toString());
                // The dependency is added on every pass, while the asset resource itself is
                // created only when no "RS_<id>" entry exists yet.
                scoResource.addDependency(aDependency);
                if (!hasResource(resources, aResourcesObject[i].id))
                {
                    Resource oResource = new Resource();
                    String sUri = aResourcesObject[i].uri;
                    String sHref = null;
                    fr.quanenix.adae.cybeo.importexport.manifest.File file1 = new fr.quanenix.adae.cybeo.importexport.manifest.File();
                    if ((null != sUri) && !"".equals(sUri))
                    {
                        oResource.setHref(aResourcesObject[i].uri);
                        file1.setHref(sUri);
                    }
                    else
                    {
                        // For id 7 and filename "logo.png" this gives
                        // default_base/resources/7.png; getExtension keeps the dot.
                        sHref = new StringBuffer().append(m_sDefaultBase)
                                                  .append("/resources/")
                                                  .append(String.valueOf(oResourcesObject.id))
                                                  .append(getExtension(oResourcesObject.filename))
                                                  .toString();
                        oResource.setHref(sHref);
                        file1.setHref(sHref);
                    }
                    oResource.setIdentifier(new StringBuffer().append("RS_")
                                                              .append(String.valueOf(aResourcesObject[i].id))
                                                              .toString());

                    oResource.setType("webcontent");
                    oResource.addFile(file1);
                    oResource.setScormtype(ResourceTypeScormtypeType.ASSET);
                    // With a uri, sHref is null and dumpResources copies by uri instead; without
                    // one it writes the stored bytes to sHref.
                    dumpResources(oResourcesObject, sHref);
                    resources.addResource(oResource);
                }
            }
        }

        resources.addResource(scoResource);
        caItem.addItem(currentSCO);
        return caItem;
    }

    /**
     * Linear scan comparing each identifier with "RS_" plus id; returns false on an empty list.
     */
    boolean hasResource(Resources resources, long id)
    {
        Enumeration enumeration = resources.enumerateResource();
        boolean bFound = false;
        while (enumeration.hasMoreElements())
        {
            Resource item = (Resource) enumeration.nextElement();
            if (item.getIdentifier().equals(new StringBuffer().append("RS_").append(String.valueOf(id)).toString()))
            {
                bFound = true;
                break;
            }
        }
        return bFound;
    }

    /**
     * Builds the item "S<id>" for an aggregation and recursively exports its children in the order
     * the content manager returns. A child that fails is dropped and its added resources are
     * removed, so one bad child does not stop its siblings; failures of this aggregation's own
     * lookup still propagate.
     */
    Item exportCA(long idCA,
        Resources resources) throws Exception
    {
        ContentAggregationsObject ca = m_oContentManager.getCA(idCA);

        Item caItem = new fr.quanenix.adae.cybeo.importexport.manifest.Item();

        caItem.setIdentifier(new StringBuffer().append("S").append(String.valueOf(ca.getId())).toString());
        caItem.setTitle(ca.getLabel());

        StructureObject[] aStructureObject = m_oContentManager.getChildrenInOrder(idCA,
                m_lSubjectID, m_iSubjectType);
        for (int i = 0; null != aStructureObject && i < aStructureObject.length; i++)
        {
            if (aStructureObject[i].childtype == SCORM_SCO)
            {
                // Counts taken before the child export mark how far to truncate if it throws.
                int iResourceCount = resources.getResourceCount();
                int iItemCount = caItem.getItemCount();
                try
                {
                    exportSCO(aStructureObject[i].childid, caItem, resources);
                }
                catch (Exception ex)
                {
                    // roll back what the failed export added
                    int iCurrentCount = resources.getResourceCount();
                    // Removes from the end down to the saved count, e.g. from 9 entries back to 6
                    // removes indexes 8, 7 and 6.
                    while (iCurrentCount > iResourceCount)
                    {
                        resources.removeResource(iCurrentCount - 1);
                        iCurrentCount--;
                    }
                    int iCurrentItemCount = caItem.getItemCount();
                    while (iCurrentItemCount > iItemCount)
                    {
                        resources.removeResource(iCurrentItemCount);
                        iCurrentItemCount--;
                    }
                }
            }
            else if (aStructureObject[i].childtype == SCORM_CA)
            {
                int iResourceCount = resources.getResourceCount();
                try
                {
                    Item _caItem = exportCA(aStructureObject[i].childid, resources);
                    // The nested item is attached only after exportCA returns, so a failed
                    // sub-aggregation never appears in the tree.
                    caItem.addItem(_caItem);
                }
                catch (Exception ex)
                {
                    int iCurrentCount = resources.getResourceCount();
                    while (iCurrentCount > iResourceCount)
                    {
                        resources.removeResource(iCurrentCount - 1);
                        iCurrentCount--;
                    }
                }
            }
        }
        return caItem;
    }

    /**
     * Copies an asset into the export folder. With a uri the file is taken from the import folder,
     * or from its parent when missing there, and kept at the same relative path; with no uri the
     * stored bytes go to sHref; with neither nothing is written.
     */
    void dumpResources(ResourcesObject oResourcesObject, String sHref) throws Exception
    {
        m_oLogger.optiStart("dumpResources");
        String uri = oResourcesObject.uri;
        if ((null != uri) && !"".equals(uri))
        {
            File fileResource = new File(m_oImportLocation, uri);
            if (!fileResource.exists())
            {
                // If the uri is not found under the import folder, it is looked up one level
                // higher. The copy then goes under the uri's own path, matching the manifest href.
                fileResource = resolveInside(m_oImportLocation.getParentFile(), uri);
                String sFileName = oResourcesObject.uri;
                File oDestination = resolveInside(m_oExportLocation, sFileName);
                copyFile(fileResource, oDestination);
            }
            else
                copyFile(resolveInside(m_oImportLocation, uri), resolveInside(m_oExportLocation, oResourcesObject.uri));
        }
        else if (null != oResourcesObject.data)
        {
            copyBytes(oResourcesObject.data, sHref);
        }
        m_oLogger.optiEnd("dumpResources");
    }

    public void dumpManifest() throws MarshalException, ValidationException, IOException
    {
        // File with a child starting with the separator still resolves inside the export folder,
        // giving <export>/imsmanifest.xml.
        java.io.Writer out = new java.io.OutputStreamWriter(new FileOutputStream(new File(m_oExportLocation,
                    new StringBuffer().append(File.separator).append("imsmanifest.xml").toString())), ENCODING);
        // ENCODING is passed to the marshaller for the XML output, and the writer encodes with it
        // too.
        try
        {
            m_oManifest.marshal(out, ENCODING);
            out.flush();
        }
        finally
        {
            out.close();
        }
    }

    /**
     * The manifest keeps a single organization at index 0, created on first use with an
     * "Organisation" plus millisecond id; later items are appended to it.
     */
    void addItemToOrganization(Item oItem)
    {
        Organizations oOrganizations = m_oManifest.getOrganizations();
        if (null == oOrganizations)
        {
            oOrganizations = new Organizations();
        }
        Organization oOrganization = null;
        if (oOrganizations.getOrganizationCount() == 0)
        {
            oOrganization = new Organization();
            oOrganization.setIdentifier(new StringBuffer().append("Organisation")
                                                          .append(new java.util.Date().getTime())
                                                          .toString());
        }
        else
        {
            oOrganization = oOrganizations.getOrganization(0);
        }
        oOrganization.addItem(oItem);
        // The count is checked again because the branch above only chose the organization; a new
        // one must be added, an existing one is written back.
        if (0 == oOrganizations.getOrganizationCount())
        {
            oOrganizations.addOrganization(oOrganization);
        }
        else
        {
            oOrganizations.setOrganization(0, oOrganization);
        }
        m_oManifest.setOrganizations(oOrganizations);
    }

    void addResourcesToManifest(Resources resources)
    {
        m_oManifest.setResources(resources);
    }

    void addIndentifierToManifest()
    {
        // Identifier is "Manifes" followed by the current millisecond time.
        m_oManifest.setIdentifier(new StringBuffer().append("Manifes")
                                                    .append(new java.util.Date().getTime())
                                                    .toString());
        m_oManifest.setVersion(SCORM_VERSION);
    }

    /**
     * Sets identifier and version, places oItem in the organization and attaches resources,
     * returning the shared manifest.
     */
    Manifest constructManifest(Item oItem,
        Resources resources) throws RemoteException
    {
        addIndentifierToManifest();

        addItemToOrganization(oItem);

        addResourcesToManifest(resources);

        return m_oManifest;
    }

    void dumpSCO(ContentObjectsObject _obj, String sFileName)
        throws IOException
    {
        // With a uri the page is copied from the import folder to the same relative path;
        // otherwise stored xmldata is rewritten and written to sFileName; with neither nothing is
        // written.
        if ((null != _obj.uri) && !"".equals(_obj.uri))
        {
            String sFilePath = _obj.uri;
            copyFile(resolveInside(m_oImportLocation, sFilePath), resolveInside(m_oExportLocation, sFilePath));
        }
        else
            if (null != _obj.xmldata)
            {
                copyBytes(replaceHtml(_obj.xmldata), sFileName);
            }
    }

    // rewrites resource servlet links into relative "resources/" paths
    byte[] replaceHtml(String shtmlDoc)
    {
        // Runs two passes, the second over the output of the first; text not matching either
        // pattern is kept as is.
        StringBuffer htmlDoc = new StringBuffer(shtmlDoc);
        java.util.regex.Matcher m = REG_EXP_PATTERN.matcher(htmlDoc.toString());
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            m.appendReplacement(sb, "resources/");
        }
        m.appendTail(sb);

        m = REG_EXP_PATTERN2.matcher(sb.toString());
        StringBuffer sb2 = new StringBuffer();
        while (m.find())
        {
            m.appendReplacement(sb2, "resources/");
        }
        m.appendTail(sb2);

        return sb2.toString().getBytes();
    }

    /**
     * Creates any missing parent folders; returns false on an I/O error, including a path rejected
     * by resolveInside.
     */
    boolean copyBytes(byte[] data, String sFileName)
    {
        try
        {
            File oFile = resolveInside(m_oExportLocation, sFileName);
            oFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(oFile);
            fos.write(data);
            fos.close();
            return true;
        }
        catch (IOException ex)
        {
            return false;
        }
    }

    /**
     * Canonicalizes both paths and accepts the result only when it is the base itself or lies
     * under base plus a separator. With base /x/123, "a/b.html" passes while "../y" resolves to
     * /x/y and throws IOException. A null base is checked against the current directory.
     */
    private static File resolveInside(File base, String sPath) throws IOException
    {
        File oFile = new File(base, sPath);
        String sBase = ((null != base) ? base : new File("")).getCanonicalPath();
        String sFile = oFile.getCanonicalPath();
        String sPrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
        if (!sFile.equals(sBase) && !sFile.startsWith(sPrefix))
        {
            throw new IOException("Path outside of base folder: " + sPath);
        }
        return oFile;
    }

    /**
     * Returns the text from the last dot on, e.g. ".png"; the name must be non-null and contain a
     * dot, since substring(-1) throws.
     */
    String getExtension(String filename)
    {
        return filename.substring(filename.lastIndexOf("."));
    }

    /**
     * Streams in 4 KB blocks and creates the destination's parent folders first; a missing source
     * throws FileNotFoundException before anything is created.
     */
    void copyFile(File from, File to) throws IOException, FileNotFoundException
    {
        m_oLogger.optiStart("copyFile");
        FileInputStream fromIn = new FileInputStream(from);
        to.getParentFile().mkdirs();
        FileOutputStream toOut = new FileOutputStream(to);
        byte[] buf = new byte[4096];
        int len = 0, off = 0;

        while ((len = fromIn.read(buf)) != -1)
        {
            off += len;
            toOut.write(buf, 0, len);
        }
        toOut.flush();
        toOut.close();
        fromIn.close();
        m_oLogger.optiEnd("copyFile");
    }

    /**
     * Any FinderException or RemoteException counts as not a SCO, so such an id is exported as an
     * aggregation.
     */
    boolean isSCO(long lId)
    {
        try
        {
            return m_oContentManager.getSCO(lId) != null;
        }
        catch (javax.ejb.FinderException ex)
        {
            return false;
        }
        catch (RemoteException ex)
        {
            return false;
        }
    }

    /**
     * Unlike exportCA's children, an exception for one listed id propagates and stops the loop,
     * leaving the manifest partly built.
     */
    public void exportCaFromList(long[] caList) throws Exception
    {
        addIndentifierToManifest();

        Item newItem;

        for (int i = 0; i < caList.length; i++)
        {
            // A bare SCO id gets its own wrapper item "W" plus the id, titled "Cybeo", so it still
            // sits under an item in the organization.
            if (isSCO(caList[i]))
            {
                newItem = new Item();
                newItem.setIdentifier(new StringBuffer().append("W").append(String.valueOf(caList[i])).toString());
                newItem.setTitle("Cybeo");
                addItemToOrganization(exportSCO(caList[i], newItem, m_oResources));
            }
            else
            {
                addItemToOrganization(exportCA(caList[i], m_oResources));
            }
        }

        // Set once after the loop; the same Resources object was filled by every call above.
        addResourcesToManifest(m_oResources);
    }

    private Manifest getManifest()
    {
        return m_oManifest;
    }

    /**
     * Reads every file under the export folder into memory, keyed by its path relative to that
     * folder, and zips them to m_sZiplocation; run it after dumpManifest so imsmanifest.xml is
     * included.
     */
    public void zipAll() throws IOException
    {
        m_oLogger.optiStart("zipAll");
        Hashtable hFiles = new Hashtable();
        m_oLogger.debug(new StringBuffer().append("m_oExportLocation :=").append(m_oExportLocation).toString());
        File ofile = new File(m_oExportLocation, "");
        getFilesInDirectory(ofile, hFiles);
        fr.quanenix.adae.cybeo.common.util.ZipUtils.zipFile(m_sZiplocation, hFiles);
        m_oLogger.optiEnd("zipAll");
    }

    void getFilesInDirectory(File oDirectory, Hashtable hFiles) throws IOException
    {
        m_oLogger.optiStart("getFilesInDirectory");
        // listFiles returns null for a non-directory or an I/O error, in which case nothing is
        // added.
        File[] files = oDirectory.listFiles();
        if (null != files)
        {
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    getFilesInDirectory(files[i], hFiles);
                }
                else
                {
                    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                    fr.quanenix.adae.cybeo.common.util.FileUtils.CopyStream(new java.io.FileInputStream(files[i]), baos);
                    // Keys keep a leading separator, e.g. /temp/export/123/a/b.html gives
                    // /a/b.html.
                    String sPath = normalize(files[i].getCanonicalPath());
                    hFiles.put(sPath, baos.toByteArray());
                }
            }
        }
        m_oLogger.optiEnd("getFilesInDirectory");
    }

    String normalize(String spath)
    {
        // Cuts off as many characters as the export folder's absolute path has, assuming spath
        // starts with that path.
        return spath.substring(m_oExportLocation.getAbsolutePath().length());
    }

    /**
     * Returns "" when the constructor got no export location.
     */
    public String getZipLocation()
    {
        return m_sZiplocation;
    }
}
