/*
 * Serves stored resources as files under a web-app folder and hands out URLs to them, keeping a
 * shared in-memory cache keyed by resource id. Reads go through getResourceLocation or
 * getPwfResourceLocation: a cache miss loads the row from the resources or pwf table, writes its
 * blob to a res_ file in the resource folder and caches that file name, while a row that carries a
 * uri is answered with that uri. Uploads register the row at once through the resources EJB and
 * push a ScheduledObject onto a static stack, which scheduleResourceSync later drains by writing
 * the blob and LOM metadata. Two TimeoutChecker daemon threads, started by initialize, call
 * scheduleResourceSync and houseKeeping by reflection, and houseKeeping deletes cached files older
 * than TIME_OUT. The instance comes from getResourceFactory, which runs initialize once, and two
 * progress flags keep sync and housekeeping from overlapping.
 */
package fr.quanenix.adae.cybeo.resources.utils;

import fr.quanenix.adae.cybeo.common.util.BlobManager;
import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.common.util.TempFileUtils;
import fr.quanenix.adae.cybeo.content.ejb.AssetsManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.DependenciesObject;
import fr.quanenix.adae.cybeo.content.ejb.MetaManager;
import fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ResourcesObject;
import fr.quanenix.adae.cybeo.image.ImageFactory;
import org.devlib.schmidt.imageinfo.ImageInfo;
import fr.quanenix.adae.cybeo.meta.lom.Lom;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManager;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo1.ConstantesMetier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.activation.MimetypesFileTypeMap;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

public class ResourceManager {
    /**
     * JNDI name that getDataSource looks up. initialize replaces it with the DATA_SOURCE context
     * value when one is configured.
     */
    private String DATA_SOURCE = "java:/Cybeo2DS";
    /**
     * Age in milliseconds after which houseKeeping drops a cache entry and its files: 3 * 60 * 60
     * * 1000 = 10,800,000 ms. initialize replaces it with the TIME_OUT context value when present.
     */
    private long TIME_OUT = 3 * 60 * 60 * 1000; //3heures
    /**
     * Name of the cache folder under m_sPathWebApps. It is also the prefix of the relative URLs
     * handed out and the pattern in SELECT_SYNC_RESOURCE. It is static, so the value set by
     * initialize holds for the whole class.
     */
    private static String RESOURCE_FOLDER = "resources";
    /**
     * Base directory for relative upload paths and for the resource folder. It is set by
     * initialize from WEB_APP_PATH, or "/tmp/" when that key is absent.
     */
    private static String m_sPathWebApps = null;
    private static final Logger m_oLogger = new Logger(ResourceManager.class);
    /**
     * Used by getFromDB. A non-empty uri marks a row whose content lives in a file; otherwise the
     * data blob is read.
     */
    private static final String SELECT_RESOURCE = "SELECT filename,type,uri,data,systemtype FROM resources WHERE id=?;";
    private static final String SELECT_PWFRESOURCE =
        "SELECT filename ,filetype,location,data FROM pwf WHERE id=?;";
    /**
     * Static initialisers run in textual order, so RESOURCE_FOLDER above already holds its default
     * when this query is built. initialize rebuilds the query after it changes the folder name.
     */
    private static String SELECT_SYNC_RESOURCE = getSyncResource();
    private static final String INSERT_RESOURCE =
        "INSERT INTO resources (id, size, data, type, height, width, duration, datecreated, datemodified, createdby, modifiedby) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);";
    /**
     * Writing the blob also clears uri, which switches the row from file-backed to blob-backed for
     * getFromDB and takes it out of the SELECT_SYNC_RESOURCE match.
     */
    private static final String UPDATE_RESOURCE =
        "UPDATE resources SET data=? , uri=null WHERE id=?";
    /**
     * pwf counterpart of UPDATE_RESOURCE, used by updatePwf and savePwfData. It has no uri column
     * to clear.
     */
    private static final String UPDATE_PWF =
        "UPDATE pwf SET data=?  WHERE id=?";
    /**
     * Cache of extracted files: Long resource id to CacheObjectContainer. Hashtable locks each
     * call, and entries from both the resources and pwf tables share this one map, so equal ids
     * from the two tables meet in the same entry.
     */
    private static Map m_manager = new Hashtable();
    /**
     * Set while scheduleResourceSync drains the stack. houseKeeping returns at once while it is
     * set.
     */
    private boolean bSyncInProgress = false;
    /**
     * Set while houseKeeping runs. scheduleResourceSync returns at once while it is set, so the
     * two jobs never overlap through these flags.
     */
    private boolean bIsHouseKeepingInProgress = false;
    /**
     * Thread that calls houseKeeping. destroy stops this one only; m_daemon_sync keeps running.
     */
    private TimeoutChecker m_daemon = null;
    private DataSource m_DataSource = null;
    /**
     * Pending uploads as ScheduledObject entries, filled by uploadResource and populateStack.
     * Stack pops the last pushed entry first, so the most recent upload is processed first.
     */
    private static Stack m_oStack = new Stack();
    /**
     * Folder where res_ and tm_ files are written and where cache names are resolved. It is set in
     * initialize as m_sPathWebApps/RESOURCE_FOLDER.
     */
    private static File m_oResourceFolder = null;
    Thread m_daemon_sync = null;
    /**
     * Retry guard shared by getResourceLocation and getPwfResourceLocation, and by every caller
     * thread. At 0 a missing cache file triggers one recursive retry; at 1 it is reset and no
     * retry happens.
     */
    volatile short ShortRecurse=0;
    private static ResourceManager m_oResourceManager = null;
    private String m_sLocale = null;

    /**
     * Lazily builds the single instance. The field is assigned before initialize runs, because
     * initialize passes m_oResourceManager to both daemon threads and the location methods read
     * through it.
     */
    public static ResourceManager getResourceFactory() {
        if (m_oResourceManager == null) {
            m_oResourceManager = new ResourceManager();
            m_oResourceManager.initialize();
        }

        return m_oResourceManager;
    }

    /**
     * Number of uploads still waiting on the stack for scheduleResourceSync.
     */
    public int getNbInUpload() {
        return m_oStack.size();
    }
    public int getNbInCache() {
        return m_manager.size();
    }
    /**
     * Builds a query for rows whose uri contains the resource folder name preceded by a backslash
     * or by a slash. With the default "resources", a uri of "upload/resources/a.png" matches the
     * second pattern. The folder name is appended without escaping.
     */
    private static String getSyncResource() {
        return new StringBuffer().append(
            "SELECT id, uri ,createdby FROM resources WHERE uri like '%\\\\").append(
            RESOURCE_FOLDER).append("%' or uri like '%/").append(
            RESOURCE_FOLDER).append("%'").toString();
    }

    /**
     * Copies the ids of all cache entries into an array sized from the collection before
     * iterating. The order is the Hashtable's iteration order.
     */
    public long[] getListInCache() {
        Collection oCollection = m_manager.values();
        long[] alResult = new long[oCollection.size()];
        Iterator iterator = oCollection.iterator();
        CacheObjectContainer oCacheObjectContainer = null;
        int i = 0;

        while (iterator.hasNext()) {
            oCacheObjectContainer = (CacheObjectContainer)iterator.next();
            alResult[i] = oCacheObjectContainer.lResourceId;
            i++;
        }

        return alResult;
    }

    /**
     * Only the map entries go. Their files stay on disk, and houseKeeping walks the map, so it
     * will not remove those files later.
     */
    public void clearCache() {
        m_manager.clear();
    }

    /**
     * Asks the search index EJB for its document count. Any failure is logged and yields 0, which
     * callers cannot tell apart from an empty index.
     */
    public int getNbIndexedObjects() {
        int iNumberOfDocs = 0;

        try {
            IndexManagerHome oIndexManagerHome = (IndexManagerHome)EJBUtils.getHome(
                    "fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome",
                    IndexManagerHome.class);
            IndexManager oIndexManager = oIndexManagerHome.create();
            iNumberOfDocs = oIndexManager.countDocuments();
        } catch (Exception e) {
            m_oLogger.error(
                "Cannot count the number of documents in Lucene index");
        }

        return iNumberOfDocs;
    }

    /**
     * Runs a sync on the caller's thread. It returns without work if a sync or housekeeping is
     * already in progress.
     */
    public void forceUpload() {
        scheduleResourceSync();
    }

    /**
     * Private so that instances come only from getResourceFactory, which also calls initialize.
     */
    private ResourceManager() {
    }

    // Initialize the manager with configuration and data folder parameters
    public void initialize() {
        // Order matters here: configuration values first, then the folder, then the clean-up that
        // needs the pending stack, and last the daemons that use all of these.
        m_oLogger.optiStart("ResourceManager");

        //get data source
        try {
            // A missing key surfaces as a NullPointerException from the lookup. Catching it keeps
            // the default.
            DATA_SOURCE = ContextManager.getStringValue("DATA_SOURCE");
        } catch (NullPointerException ex) {
        }
        ;

        //get resource folder
        try {
            RESOURCE_FOLDER = ContextManager.getStringValue("RESOURCE_FOLDER");
            // The sync query embeds the folder name, so it is rebuilt as soon as RESOURCE_FOLDER
            // changes.
            SELECT_SYNC_RESOURCE = getSyncResource();
        } catch (NullPointerException ex) {
        }
        ;

        //get timeout
        try {
            // Cast to Long then unboxed. A missing key again shows up as NullPointerException and
            // keeps the 3-hour default.
            TIME_OUT = ((Long)ContextManager.getLongValue("TIME_OUT")).longValue();
        } catch (NullPointerException ex) {
        }
        ;

        long lCheckinterval;
        String TEMP_FOLDER;

        //get tempdir
        try {
      // TEMP_FOLDER appears only in the debug message below; files are written to
      // m_oResourceFolder.
      TEMP_FOLDER = ContextManager.getStringValue("TEMP_DIR");
        } catch (NullPointerException ex) {
      TEMP_FOLDER = "/tmp/";
        }

        //get web apps path
        try {
            m_sPathWebApps = ContextManager.getStringValue("WEB_APP_PATH");
        } catch (NullPointerException ex) {
            m_sPathWebApps = "/tmp/";
        }

        //get check interval
        try {
            // Shared sleep period of both daemon threads, in milliseconds. The default of 30000 is
            // 30 seconds.
            lCheckinterval = ((Long)ContextManager.getLongValue("CHECK_INTERVAL")).longValue();
        } catch (NullPointerException ex) {
            lCheckinterval = 30000;
        }

        //Where to put resources
        m_oResourceFolder = new File(m_sPathWebApps, RESOURCE_FOLDER);

        //setup directory
        boolean hasDirectory = m_oResourceFolder.mkdirs();

        // mkdirs returns false when the folder already exists, so "Does not make" is the usual
        // message on a restart.
        if (m_oLogger.isDebugEnabled()) {
            m_oLogger.debug(
                new StringBuffer().append("[ResourceManager]").append((hasDirectory == true) ? "Make"
                                                                                             : "Does not make")
                                  .append("directory ").append(TEMP_FOLDER).toString());
        }

        /* Nettoyage */
        try {
            // récupérer les ressources enregistrées
            populateStack();
        } catch (Exception ex) {
            // A failure to read pending uploads is logged and start-up goes on with whatever
            // populateStack had pushed.
            m_oLogger.error(ex);
        }

        // nettoyer le répertoire ressources

        // lister
        String[] arrAll = m_oResourceFolder.list();
        // arrAll holds bare file names from the resource folder. normalizeList(true) turns
        // "res_12.jpg" into "/resources/res_12.jpg", with backslashes turned into slashes, so the
        // names compare with paths taken from the stack.
        m_oLogger.debug("BEFORE:normalizeList:arrAll");
        debugList(arrAll);
        arrAll = normalizeList(arrAll, true);
        m_oLogger.debug("AFTER:normalizeList:arrAll");
        debugList(arrAll);

        // exclure
        if (arrAll.length != 0) {
            // Exclude list built from each pending ScheduledObject's toString, normalised without
            // a prefix. A folder file is kept only when its normalised name equals one of these
            // strings exactly.
            String[] arrExcludeList = getFileListFromStack();
            m_oLogger.debug("BEFORE:normalizeList:arrExcludeList");
            debugList(arrExcludeList);
            arrExcludeList = normalizeList(arrExcludeList, false);
            m_oLogger.debug("AFTER:normalizeList:arrExcludeList");
            debugList(arrExcludeList);

            if (arrAll.length == 0) {
                m_oStack.clear();
            }

    	// supprimer
            String[] arrRemove = substract(arrExcludeList, arrAll);
            m_oLogger.debug(new StringBuffer().append("arrRemove:").append(arrRemove).toString());

            // substract returns null when nothing is left to delete. Otherwise the
            // "/resources/..." paths are handed to removeFiles with the web-app root as base.
            if (arrRemove != null) {
                m_oLogger.debug("1");
                ResourceManagerUtils.removeFiles(new File(m_sPathWebApps), arrRemove, null);
                m_oLogger.debug("2");
            }
        }
        /* Nettoyage */

        m_oLogger.debug(
            new StringBuffer().append(
                "[ResourceManager] Starting deamon file checker with TIME_OUT :=").append(
                TIME_OUT).append("and checkInterval :=").append(lCheckinterval)
                              .toString());
        // start Daemon
        m_daemon = new TimeoutChecker(lCheckinterval,
                m_oResourceManager, "houseKeeping");
        // Each daemon sleeps lCheckinterval before its first call, so the first sync and
        // housekeeping run one interval after start-up.
        m_daemon.start();
        m_daemon_sync = new TimeoutChecker(lCheckinterval,
                m_oResourceManager, "scheduleResourceSync");
        m_daemon_sync.start();
        m_oLogger.optiEnd("ResourceManager");
    }

    /**
     * Rewrites the given array in place and returns that same array. With boComplete, "a.png"
     * becomes "/resources/a.png" on a platform whose separator is "\", since "\resources\a.png"
     * has its backslashes replaced; without it, only the backslash replacement happens.
     */
    String[] normalizeList(String[] arrAll, boolean boComplete) {
        String tmp;
        String sComplete = "";

        if (boComplete) {
            sComplete = new StringBuffer().append(File.separator).append(RESOURCE_FOLDER)
                                          .append(File.separator).toString();
        }

    for(int i = 0; i < arrAll.length; i++) {
            tmp = new StringBuffer().append(sComplete).append(arrAll[i]).toString();
            arrAll[i] = tmp.replace('\\',
                    '/');
    }

        return arrAll;
    }

    /**
     * Returns the entries of arrAll that equal no entry of arrExcludeList, or null when that
     * leaves nothing or arrAll is empty. Example: all {"/resources/a", "/resources/b"} and exclude
     * {"/resources/a"} give {"/resources/b"}. Note that the exclude list comes first in the
     * parameter order.
     */
    private String[] substract(String[] arrExcludeList, String[] arrAll) {
        m_oLogger.optiStart("substract");

        String[] asResults = null;

        try {
            // An empty exclude list returns arrAll itself, the same array object, not a copy.
            if ((arrExcludeList != null) && (arrExcludeList.length == 0) &&
                    (arrAll.length > 0)) {
                asResults = arrAll;
            } else if ((arrExcludeList != null) &&
                    (arrExcludeList.length == 0) && (arrAll.length == 0)) {
                asResults = null;
            } else if (arrAll.length == 0) {
                asResults = null;
            } else {
                String tmp = null;
                Vector oListAll = new Vector(arrAll.length);

        for (int i = 0; i < arrAll.length; i++) {
                    oListAll.add(arrAll[i]);
        }

        // A null exclude list with a non-empty arrAll arrives here. The NullPointerException is
        // caught below, logged, and the method returns null, so no file is removed.
        for (int i = 0; i < arrExcludeList.length; i++) {
            tmp = arrExcludeList[i];

                    if (oListAll.contains(tmp)) {
                        oListAll.remove(tmp);
                    }
                }

                // Vector.remove drops only the first equal element. Names from File.list are
                // unique, so one removal per excluded name is enough.
                int length = oListAll.size();

                if (length > 0) {
                    asResults = new String[length];
                    oListAll.toArray(asResults);
                }
            }
        } catch (Exception ex) {
            m_oLogger.error("in substract() : ", ex);
        } catch (Throwable ex) {
            m_oLogger.error("in substract() : ", ex);
        } finally {
            m_oLogger.optiEnd("substract");
        }

        return asResults;
    }

    public String getResourceLocation(String identity, String sServerName,
        int sServerPort, String sContext, boolean isThumbnail,
        String sClient,HttpServletRequest request)
        throws FileNotFoundException, IOException {
        //Find file
        //if in cache return
        //otherwise get from db
        String sRelativeLocation = null;
        String sReturn = "";
        Long reference = null;
        String sResourceName = null;
        String sThumbnail = null;
        boolean boFound = false;
        String sFileExtension = null;
        Long lKey = ResourceManagerUtils.getLongId(identity);
        StringBuffer sbLocation = new StringBuffer(request.getScheme()).append("://");
        sbLocation.append(sServerName).append(':').append(sServerPort)
                  .append(sContext).append('/');

        CacheObjectContainer oCacheObjectContainer = (CacheObjectContainer)m_manager.get(lKey);

        if (oCacheObjectContainer == null) {
            //Look for in in DB
            ResourceContainer oResourceContainer = m_oResourceManager.getFromDB(lKey);

            if(oResourceContainer == null){
                m_oLogger.error(new StringBuffer().append("Ressource not found : Ressource=").append((lKey).longValue()).toString());
                // A missing row falls back to row 424. The fallback is then cached under the
                // requested key, so later calls for that id get the fallback content until the
                // entry expires or is removed.
                oResourceContainer = m_oResourceManager.getFromDB(424L);
            }

            if (oResourceContainer != null) {
                // getFromDB stores a File here, so addToCache takes its File branch and caches
                // that file's name in place, without copying.
                if (oResourceContainer.m_oInputStream != null) {
                    sFileExtension = ResourceManagerUtils.getExt(oResourceContainer.m_sFileName);
                    oCacheObjectContainer = addToCache(lKey, sFileExtension, isThumbnail,
                oResourceContainer.m_oInputStream,true,0,0,oResourceContainer.iResourceType,oResourceContainer.iSystemType);
                } else if (oResourceContainer.m_sUri != null) {
                    sRelativeLocation = oResourceContainer.m_sUri;
                    boFound = true;
                }
            }
    }

        if (!boFound) {

            // on doit rajouter les thumbs ici

            if(sClient.compareTo("flash") == 0){
                int idTypeCybeo = oCacheObjectContainer.iResourceType;
                // The icon row id is looked up by the cached resource type in ICONES_FLASH, and
                // its uri is used. An icon row without a uri leaves the location null and ends in
                // the IOException below.
                long idResForThum = ConstantesMetier.ICONES_FLASH[idTypeCybeo];
                ResourceContainer oResourceContainer = m_oResourceManager.getFromDB(idResForThum);

                if(oResourceContainer == null){
                    m_oLogger.error(new StringBuffer().append("Ressource not found : Ressource=").append(idResForThum).toString());
                }else{
                    sRelativeLocation = oResourceContainer.m_sUri;
                }
            }
            else{

                if (isThumbnail) {
                    // isSaved is true for entries created by the lookups here, so once a thumbnail
                    // URL is stored, later requests return it without resizing again.
                    if (oCacheObjectContainer.isSaved &&
                    oCacheObjectContainer.m_sThumbnailUrl != null) {
                    sRelativeLocation = oCacheObjectContainer.m_sThumbnailUrl;
                    } else {
                        //Create thumbnail
                        String sResourceUrl = null;
                        // createThumbnail writes a tm_ .jpg next to the cached file and returns
                        // its name, or null when the image cannot be resized.
                        sResourceUrl = createThumbnail(new File(m_oResourceFolder,oCacheObjectContainer.m_sOriginalUrl));
                        if (sResourceUrl == null) {//using standard Thumbnail
                            // Stock thumbnails sit at row 400 plus the resource type; for example
                            // type 3 reads row 403, and that row's uri becomes the thumbnail
                            // location.
                            long idResForThum = 400 +
                        oCacheObjectContainer.iResourceType;
                            ResourceContainer oResourceContainer = m_oResourceManager.getFromDB(idResForThum);

                            if(oResourceContainer == null){
                                m_oLogger.error(new StringBuffer().append("Ressource not found : Ressource=").append(idResForThum).toString());
                            }else{
                    sRelativeLocation = oResourceContainer.m_sUri;
                            }
                        } else {
                            // Generated thumbnails are referenced as "resources/tm_x.jpg".
                            // deleteCache strips this prefix again before deleting the file.
                            sRelativeLocation = new StringBuffer().append(RESOURCE_FOLDER)
                                      .append("/")
                                      .append(sResourceUrl).toString();
                        }

                        // The URL is stored whether it came from a generated file or a stock row,
                        // so later thumbnail requests for this entry reuse it.
                        oCacheObjectContainer.m_sThumbnailUrl = sRelativeLocation;
                    }
                } else {
                    //Return original file
                    if ((oCacheObjectContainer != null) &&
                            (oCacheObjectContainer.exist())) {
                        // The cached name is resolved under RESOURCE_FOLDER, e.g.
                        // "resources/res_12.png".
                        sRelativeLocation = new StringBuffer().append(RESOURCE_FOLDER)
                                                  .append("/")
                                                  .append(oCacheObjectContainer.m_sOriginalUrl)
                                                  .toString();
                    } else {//cache object null reseting and refresh from DB
                        // The cached file has gone missing on disk, so the entry's files are
                        // dropped and its map entry removed. A new lookup then re-extracts the
                        // blob.
                        deleteCache(oCacheObjectContainer);
                        m_manager.remove(lKey);

                        // Only the first failure retries. The counter is raised before the
                        // recursive call, so if the retried lookup also misses its file it resets
                        // the counter and falls through to the IOException instead of recursing
                        // again.
                        if (ShortRecurse==0) {
                            ShortRecurse++;
                                return getResourceLocation(identity,
                                       sServerName, sServerPort, sContext,
                                       isThumbnail, sClient,request);
                        } else {
                            ShortRecurse=0;
                        }
                    }
                }
            }

            // Reached when no branch produced a path. The message carries only the requested
            // identity.
            if (sRelativeLocation == null) {
                throw new IOException(new StringBuffer().append("Resource id=")
                                              .append(identity).toString());
            }
        }

        sbLocation.append(sRelativeLocation);
        sReturn = sbLocation.toString();

        return sReturn;
    }

    /**
     * Same flow as getResourceLocation but reads the pwf table on a cache miss and has no fallback
     * row for a missing id. Flash icons and stock thumbnails still come from the resources table
     * through getFromDB. The cache map is shared, so an id already cached from either table is
     * served from that entry.
     */
    public String getPwfResourceLocation(String identity, String sServerName,
        int sServerPort, String sContext, boolean isThumbnail,
        String sClient,HttpServletRequest request)
        throws FileNotFoundException, IOException {
        //Find file
        //if in cache return
        //otherwise get from db
        String sRelativeLocation = null;
        Long reference = null;
        String sResourceName = null;
        String sThumbnail = null;
        boolean boFound = false;
        String sFileExtension = null;
        Long lKey = ResourceManagerUtils.getLongId(identity);

        CacheObjectContainer oCacheObjectContainer = (CacheObjectContainer)m_manager.get(lKey);

        if (oCacheObjectContainer == null) {
            //Look for in in DB
            ResourceContainer oResourceContainer = m_oResourceManager.getFromPwfDB(lKey);

            if(oResourceContainer == null){
            m_oLogger.error(new StringBuffer().append("Ressource not found : Ressource=").append((lKey).longValue()).toString());
            }

            if (oResourceContainer != null) {
                if (oResourceContainer.m_oInputStream != null) {
                    sFileExtension = ResourceManagerUtils.getExt(oResourceContainer.m_sFileName);
                    oCacheObjectContainer = addToCache(lKey, sFileExtension, isThumbnail,
                            oResourceContainer.m_oInputStream,true,0,0,oResourceContainer.iResourceType,oResourceContainer.iSystemType);
                } else if (null != oResourceContainer.m_sUri) {
                    sRelativeLocation = oResourceContainer.m_sUri;
                    boFound = true;
                }
            }
        }

        if (!boFound) {

            // on doit rajouter les thumbs ici

            if(sClient.compareTo("flash") == 0){
                int idTypeCybeo = oCacheObjectContainer.iResourceType;
                long idResForThum = ConstantesMetier.ICONES_FLASH[idTypeCybeo];
                ResourceContainer oResourceContainer = m_oResourceManager.getFromDB(idResForThum);

                if(oResourceContainer == null){
                    m_oLogger.error(new StringBuffer().append("Ressource not found : Ressource=").append(idResForThum).toString());
                }else{
                    sRelativeLocation = oResourceContainer.m_sUri;
                }
            }
            else{

                if (isThumbnail) {
                    if (oCacheObjectContainer.isSaved &&
                    oCacheObjectContainer.m_sThumbnailUrl != null) {
                    sRelativeLocation = oCacheObjectContainer.m_sThumbnailUrl;
                    } else {
                        //Create thumbnail
                        String sResourceUrl = null;
                        sResourceUrl = createThumbnail(new File(m_oResourceFolder,oCacheObjectContainer.m_sOriginalUrl));
                        if (sResourceUrl == null) {//using standard Thumbnail
                            long idResForThum = 400 +
                        oCacheObjectContainer.iResourceType;
                            ResourceContainer oResourceContainer = m_oResourceManager.getFromDB(idResForThum);
                            if(oResourceContainer == null){
                                m_oLogger.error(new StringBuffer().append("Ressource not found : Ressource=").append(idResForThum).toString());
                            }else{
                    sRelativeLocation = oResourceContainer.m_sUri;
                            }
                        } else {
                            sRelativeLocation = new StringBuffer().append(RESOURCE_FOLDER)
                                      .append("/")
                                      .append(sResourceUrl).toString();
                        }

                        oCacheObjectContainer.m_sThumbnailUrl = sRelativeLocation;
                    }
                } else {
                    //Return original file
                    if (oCacheObjectContainer.exist()) {
                        sRelativeLocation = new StringBuffer().append(RESOURCE_FOLDER)
                                                  .append("/")
                                                  .append(oCacheObjectContainer.m_sOriginalUrl)
                                                  .toString();
                    } else {//cache object null reseting and refresh from DB
                        deleteCache(oCacheObjectContainer);
                        m_manager.remove(lKey);
                        if (ShortRecurse==0) {
                            ShortRecurse++;
                                // The retry goes through getPwfResourceLocation, so the second
                                // attempt reads from the pwf table.
                                return getPwfResourceLocation(identity,
                                       sServerName, sServerPort, sContext,
                                       isThumbnail, sClient,request);
                        } else {
                            ShortRecurse=0;
                        }
                    }
                }
            }

            if (null == sRelativeLocation) {
                throw new IOException(new StringBuffer().append("Resource id=")
                                              .append(identity).toString());
            }
        }

    StringBuffer sLocation = new StringBuffer(request.getScheme()).append("://");
    sLocation.append(sServerName).append(':').append(sServerPort).append(sContext).append('/').append(sRelativeLocation);
        return sLocation.toString();
    }

    /**
     * Returns an open stream on a fresh copy of the row's blob, written by getFromDB into the
     * resource folder. The copy is not entered in the cache map, so houseKeeping never deletes it.
     * The result is null for a missing row, a uri-backed row or a failed open, and the caller owns
     * and must close the stream.
     */
    public InputStream getResourceAsStream(long lResourceId) {
        ResourceContainer rc = getFromDB(lResourceId);
        FileInputStream oFileInputStream = null;

        if ((rc != null) && (rc.m_oInputStream != null)) {
            try {
                // Uri-backed rows, where m_oInputStream is null, are skipped.
                oFileInputStream = new FileInputStream((File)rc.m_oInputStream);
            } catch (FileNotFoundException ex) {
                m_oLogger.error("getResourceAsStream:", ex);
            }
        }

        return (rc != null) ? oFileInputStream : null;
    }

    /**
     * Generates a tm_ name, asks ImageFactory to resize the original into that file in the
     * resource folder, and returns the bare name. It returns null when resize reports false or a
     * canonical path cannot be computed.
     */
    String createThumbnail(File originalFile) {
        try {
            String sThumbnail = TempFileUtils.createTempFileName("tm_", ".jpg");
            File thumb = new File(m_oResourceFolder, sThumbnail);

            boolean boThumbFound = ImageFactory.getInstance()
                                               .resize(originalFile.getCanonicalPath(),
                    thumb.getCanonicalPath());

            if (boThumbFound == false) {
                sThumbnail = null;
            }

            return sThumbnail;
        } catch (IOException ex) {
            m_oLogger.error("Creating thumbnail failed ", ex);

            return null;
        }
    }

    /**
     * Returns {height, width}. Both stay 0 when ImageFactory returns no image info. A missing file
     * is logged and rethrown as ResourceNotFoundException, and the stream is closed in every case.
     */
    private long[] getImageInfo(File oFile) throws ResourceNotFoundException {
        ImageInfo oImageInfo = null;
        FileInputStream oFileInputStream = null;
        long[] heightWidth = new long[2];

        try {
            oFileInputStream = new FileInputStream(oFile);
            oImageInfo = ImageFactory.getInstance()
                                     .getImageInfo(oFileInputStream);
        } catch (FileNotFoundException ex) {
            m_oLogger.error(ex);
            throw new ResourceNotFoundException(ex);
        } finally {
            if (oFileInputStream != null) {
                try {
                    oFileInputStream.close();
                } catch (IOException ex1) {
                    m_oLogger.error(ex1);
                }
            }
        }

        if (oImageInfo != null) {
            heightWidth[0] = oImageInfo.getHeight();
            heightWidth[1] = oImageInfo.getWidth();
        }

        return heightWidth;
    }

    /**
     * Returns the image format name that ImageFactory detects, or "" when it recognises none.
     * getMimeType uses it to build a fake file name when the real extension has no MIME mapping.
     */
    private String getExtensionImageInfo(File oFile)
        throws ResourceNotFoundException {
        ImageInfo oImageInfo = null;
        FileInputStream oFileInputStream = null;
        String sExtension = "";

        try {
            oFileInputStream = new FileInputStream(oFile);
            oImageInfo = ImageFactory.getInstance()
                                     .getImageInfo(oFileInputStream);
        } catch (FileNotFoundException ex) {
            m_oLogger.error(ex);
            throw new ResourceNotFoundException(ex);
        } finally {
            if (oFileInputStream != null) {
                try {
                    oFileInputStream.close();
                    oFileInputStream = null;
                } catch (IOException ex1) {
                    m_oLogger.error(ex1);
                }
            }
        }

        if (oImageInfo != null) {
            sExtension = oImageInfo.getFormatName();
        }

        return sExtension;
    }

    /**
     * Registers a resources row for an existing file through the resources EJB and returns its new
     * id, or -1 when the EJB home lookup returns null. A missing file or any EJB failure becomes
     * ResourceNotFoundException, so nothing is queued for a file that is not there.
     */
    private long createResourceObject(String sPath, String sFileName,
        long lCreatedBy, boolean bIsBlob, long lDomainId, int iSystemType)
        throws ResourceNotFoundException {
        long lResourceId = -1;
        ResourcesObject oResourcesObject = null;
        ResourcesManagerHome oResourcesManagerHome = null;
        long fileSize = 0;
        long[] oImageInfo = null;
        String sMimeType = null;

        String sNormalizePath = StringUtils.normalizePath(sPath);

        // A path counts as absolute when it contains ':' (a drive letter) or starts with '/' and
        // exists as given. For example, "upload/a.png" and "/import/1/a.png" resolve under
        // WEB_APP_PATH, while "C:/a.png" and an existing "/tmp/a.png" are used as given.
        File oFile = null;

        // A path is treated as absolute when it contains ':' (a drive letter) or starts with '/'
        // and exists as given. For example, "upload/a.png" and "/import/1/a.png" resolve under
        // WEB_APP_PATH, while "C:/a.png" and an existing "/tmp/a.png" are used as given.
        if ((sNormalizePath.indexOf(":") == -1) &&
                ((sNormalizePath.startsWith("/") == false) || !new File(sNormalizePath).exists())) {
            oFile = new File(m_sPathWebApps, sNormalizePath);
        } else {
            oFile = new File(sNormalizePath);
        }

        if (!oFile.exists()) {
            throw new ResourceNotFoundException(new StringBuffer().append(
                    "File does not exist: ").append(oFile.getAbsolutePath())
                                                                  .toString());
        } else {
            fileSize = oFile.length();
        }

        sMimeType = getMimeType(oFile);

        // Only image MIME types get dimensions. For other types height and width keep the
        // ResourcesObject defaults.
        if ((sMimeType != null) && (sMimeType.startsWith("image") == true)) {
            oImageInfo = getImageInfo(oFile);
        }

        // The loop does not break, so the last MIME_TYPES index equal to the MIME type (ignoring
        // case) wins. With no match or no MIME type the type stays ConstantesMetier.NULLE.
        int iType = ConstantesMetier.NULLE;

        if (sMimeType != null) {
            for (int i = 0; i < ConstantesMetier.MIME_TYPES.length; i++) {
                if (sMimeType.compareToIgnoreCase(ConstantesMetier.MIME_TYPES[i]) == 0) {
                    iType = i;
                }
            }
        }

        try {
            oResourcesManagerHome = (ResourcesManagerHome)EJBUtils.getHome(
                    "fr.quanenix.adae.cybeo.content.ejb.ResourcesManager",
                    ResourcesManagerHome.class);

            if (oResourcesManagerHome != null) {
                oResourcesObject = new ResourcesObject();

                Date oCurrentDate = new Date();

                oResourcesObject.filename = (sFileName == null) ? oFile.getName()
                                                                : sFileName;
                oResourcesObject.size = fileSize;
                oResourcesObject.type = iType;
                oResourcesObject.datecreated = oCurrentDate;
                oResourcesObject.datemodified = oCurrentDate;
                oResourcesObject.modifiedby = lCreatedBy;
                oResourcesObject.createdby = lCreatedBy;
                oResourcesObject.systemtype = iSystemType;
                oResourcesObject.domainid = lDomainId;
                // The raw sPath is stored, not the normalised one. populateStack reads this uri
                // back for pending uploads, and getFromDB serves it until UPDATE_RESOURCE clears
                // it.
                oResourcesObject.uri = sPath;

                if (oImageInfo != null) {
                    oResourcesObject.height = oImageInfo[0];
                    oResourcesObject.width = oImageInfo[1];
                }

                lResourceId = oResourcesManagerHome.create()
                                                   .createResource(oResourcesObject);
            }
        } catch (Exception ex) {
            m_oLogger.error(ex);
            throw new ResourceNotFoundException(ex);
        }

        return lResourceId;
    }

    /**
     * Looks the lower-cased file name up in the servlet context. If that has no mapping, it probes
     * the image format and looks up "xxxx.<format>". Without a servlet context it uses
     * javax.activation's MimetypesFileTypeMap, which answers application/octet-stream for unknown
     * names. Any exception is logged and gives null.
     */
    private String getMimeType(File oFile) {
        ServletContext oServletContext = null;
        String sMimeType = null;

        try {
            oServletContext = ContextManager.getWebContext();

            if (oServletContext != null) {
                sMimeType = oServletContext.getMimeType(oFile.getName()
                                                             .toLowerCase());

                // Handles files whose extension is missing or unknown but whose content is a
                // recognised image, e.g. a PNG saved as "upload.bin".
                if ((sMimeType == null) || (sMimeType.length() == 0)) {
                    String sExtension = getExtensionImageInfo(oFile);
                    sMimeType = oServletContext.getMimeType(new StringBuffer().append("xxxx.")
                                                                              .append(sExtension.toLowerCase())
                                                                              .toString());
                }
            } else {
                sMimeType = new MimetypesFileTypeMap().getContentType(oFile.getName()
                                                                           .toLowerCase());
            }
        } catch (Exception ex) {
            m_oLogger.error(ex.toString());
        }

        return sMimeType;
    }

    /**
     * Creates the LOM record for the resource through MetaManager.createLom, with domain 1, scheme
     * "cybEditor", an empty duration, the file's MIME type and size, and the caller's sFilename.
     * Errors are logged and swallowed, and the given id is returned unchanged.
     */
    private long createMetaData(File oFile, String sFilename, String sLocale,
        long lResourceId) {
        m_oLogger.debug("JDOE: in ResourceManager:createMetaData");

        final String LV_SCHEME = "cybEditor";
        String sDuration = "";
        long fileSize = oFile.length();
        long domainId = 1;
        String sMimeType = getMimeType(oFile);
        String sFileName = oFile.getName();

        // Null MIME type becomes "" so that toLowerCase below cannot fail.
        if (sMimeType == null) {
            sMimeType = "";
        }

        if (sFileName == null) {
            sFileName = "";
        }

        sMimeType = sMimeType.toLowerCase();

        try {
            MetaManagerHome oMetaManagerHome = null;
            oMetaManagerHome = (MetaManagerHome)EJBUtils.getHome("fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome",
                    MetaManagerHome.class);

            if (oMetaManagerHome != null) {
                MetaManager oMetaManager = oMetaManagerHome.create();
                oMetaManager.createLom(sLocale, domainId, lResourceId,
                    3, LV_SCHEME,
                    sFilename, sMimeType, sDuration, fileSize);
            }
        } catch (Exception ex) {
            m_oLogger.error(ex);
        }

        return lResourceId;
    }

    /**
     * Convenience overload with system type 0.
     */
    public long uploadResource(String sPath, String sLocale, String sFileName,
        long lCreatedBy, boolean bIsBlob, boolean bCleanAfter, long lDomainId)
        throws ResourceNotFoundException {
        return uploadResource(sPath, sLocale, sFileName, lCreatedBy, bIsBlob,
            bCleanAfter, lDomainId, 0);
    }

    /**
     * Creates the resources row synchronously, so the caller gets the id at once, then queues the
     * blob and metadata work for scheduleResourceSync. If the EJB home is unavailable, the id is
     * -1 and that entry is still queued.
     */
    public long uploadResource(String sPath, String sLocale, String sFileName,
        long lCreatedBy, boolean bIsBlob, boolean bCleanAfter, long lDomainId,
        int iSystemType) throws ResourceNotFoundException {
        m_oLogger.optiStart("uploadResource");

        long lResourceId = -1;

        lResourceId = createResourceObject(sPath, sFileName, lCreatedBy, bIsBlob,
                lDomainId, iSystemType);

        ScheduledObject oScheduledObject = new ScheduledObject();
        // Backslashes are turned into slashes so that the absolute-path test in
        // scheduleResourceSync sees "/" separators.
        oScheduledObject.sPath = sPath.replace('\\', '/');
        oScheduledObject.sFilename = sFileName;
        oScheduledObject.sLocale = sLocale;
        oScheduledObject.lCreatedBy = lCreatedBy;
        oScheduledObject.bCleanAfter = bCleanAfter;
        oScheduledObject.lResourceId = lResourceId;
        oScheduledObject.isBlob = bIsBlob;
        // From this point the upload's file is protected from the start-up folder clean-up and
        // from deleteCache, through getFileListFromStack and isScheduled.
        m_oStack.push(oScheduledObject);
        m_oLogger.optiEnd("uploadResource");

        return lResourceId;
    }

    /**
     * Drains the stack until it is empty, including entries pushed while it runs. For each entry
     * whose file exists, it writes the blob if requested, creates the metadata, and deletes the
     * source when asked. It is reached from the sync daemon and from forceUpload.
     */
    public void scheduleResourceSync() {
        m_oLogger.optiStart("scheduleResourceSync");

        // The method is not synchronized, so overlap with itself and with houseKeeping is
        // prevented only by these two flags.
        if ((bSyncInProgress == true) || bIsHouseKeepingInProgress) {
            return;
        } else {
            bSyncInProgress = true;
        }

        ScheduledObject oScheduledObject = null;

        try {
            while (!m_oStack.isEmpty()) {
                oScheduledObject = (ScheduledObject)m_oStack.pop();

                if (oScheduledObject != null) {
                long lResourceId = oScheduledObject.lResourceId;
                String sLocale = oScheduledObject.sLocale;
                String sPath = oScheduledObject.sPath;
                String sFilename = oScheduledObject.sFilename;
                File oFile = null;

                // Same absolute-path rule as createResourceObject, applied to the slash-converted
                // path kept in the ScheduledObject.
                if ((sPath.indexOf(":") == -1) &&
                        ((sPath.startsWith("/") == false) || !new File(sPath).exists())) {
                    oFile = new File(m_sPathWebApps, sPath);
                } else {
                    oFile = new File(sPath);
                }

                // An entry whose file no longer exists is dropped from the queue without any
                // database write.
                if (oFile.exists()) {
                    boolean bSaved = true;

                    if (oScheduledObject.isBlob) {
                            // saveData returns -1 on failure. For non-blob entries bSaved stays
                            // true.
                            bSaved = (saveData(lResourceId, oFile) != -1);
                    }

                    // Metadata is created even when the blob write failed. Entries from
                    // populateStack carry a null locale and a null file name here.
                    createMetaData(oFile, sFilename, sLocale, lResourceId);

                    // The source is deleted only after the blob and metadata steps have run, and
                    // is kept when the blob write failed.
                    if (oScheduledObject.bCleanAfter && bSaved) {
                        oFile.delete();
                    }
                }
                }
            }
        } catch (RuntimeException ex) {
            // The entry being processed when the exception hit is not pushed back; the entries
            // still on the stack wait for the next run.
            m_oLogger.error("in scheduleResourceSync()", ex);
        } finally {
            bSyncInProgress = false;
            m_oLogger.optiEnd("scheduleResourceSync");
        }
    }


    /**
     * Takes the file name from the last element of sPath and uses system type 0.
     */
    public long uploadResource(String sPath, String sLocale, long lCreatedBy,
        boolean bIsBlob, boolean bCleanAfter, long lDomainId)
        throws ResourceNotFoundException {
        File oFile = new File(sPath);
        String sFileName = oFile.getName();

        return uploadResource(sPath, sLocale, sFileName, lCreatedBy, bIsBlob,
            bCleanAfter, lDomainId, 0);
    }

    /**
     * Same as above but with an explicit system type.
     */
    public long uploadResource(String sPath, String sLocale, long lCreatedBy,
        boolean bIsBlob, boolean bCleanAfter, long lDomainId, int iSystemType)
        throws ResourceNotFoundException {
        File oFile = new File(sPath);
        String sFileName = oFile.getName();

        return uploadResource(sPath, sLocale, sFileName, lCreatedBy, bIsBlob,
            bCleanAfter, lDomainId, iSystemType);
    }

/**
 * add resources in the cache (ResourceManager)
 * @param lpkey
 * @param sFileExtension
 * @param isThumbnail
 * @param inputObject
 * @param isSaved
 * @param lcontentid
 * @param ldomainid
 * @param iResourceType
 * @param iSystemType
 * @return the cache entry created for the resource
 * @throws FileNotFoundException
 * @throws IOException
 */
    public CacheObjectContainer addToCache(long lpkey, String sFileExtension,
    boolean isThumbnail, Object inputObject,boolean isSaved,long lcontentid,long ldomainid,
    int iResourceType,int iSystemType)
    throws FileNotFoundException, IOException {
        // Creation time that houseKeeping compares with TIME_OUT.
        long lTime = System.currentTimeMillis();
        String sResourceName = null;
        String sThumbnail = null;
        File file = null;

        // A stream is copied into a new res_ file in the resource folder, and both streams are
        // closed. A File is reused where it is. Only the name is kept and later resolved against
        // m_oResourceFolder, so a File argument must already lie in that folder.
        if (inputObject instanceof InputStream) {
            sResourceName = TempFileUtils.createTempFileName("res_",
                    sFileExtension);
            file = new File(m_oResourceFolder, sResourceName);

            FileOutputStream out = new FileOutputStream(file);
            FileUtils.CopyStream((InputStream)inputObject, out);
            out.close();
            ((InputStream)inputObject).close();
        } else if (inputObject instanceof File) {
            file = (File)inputObject;
            sResourceName = file.getName();
        }

        // The thumbnail URL starts null and is filled in by the first thumbnail request.
        CacheObjectContainer oCacheObjectContainer = new CacheObjectContainer(sResourceName,
                sThumbnail, lTime, lpkey,isSaved,lcontentid,ldomainid,iResourceType,iSystemType);
        // put replaces any entry already held for this id without deleting that entry's files.
        m_manager.put(new Long(lpkey), oCacheObjectContainer);

        return oCacheObjectContainer;
    }

    /**
     * Reads the stream to its end in 2048-byte chunks and returns all bytes. The stream is left
     * open for the caller.
     */
    public byte[] getBytesFromStream(InputStream inputStream)
        throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bytesRead = 0;
        byte[] buffer = new byte[2048];
        int byteSum = 0;

        //Copy the contents of the inputStream into the
        //byte array
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteSum += bytesRead;
            baos.write(buffer, 0, bytesRead);
        }

        return baos.toByteArray();
    }

    /**
     * Replaces the row's blob and clears its uri. It returns the update count: 1 for an existing
     * id, 0 for an unknown one, or -1 after a SQL or naming error. The cache entry is then dropped
     * so the next location request extracts the new bytes.
     */
    public long updateResource(byte[] data, long lresourceid) {
        Connection oConn = null;
        PreparedStatement pstmt = null;
        int returnId = -1;

        try {
            oConn = getConnection();

            pstmt = oConn.prepareStatement(UPDATE_RESOURCE);
            pstmt.setBytes(1, data);
            pstmt.setLong(2, lresourceid);

            returnId = pstmt.executeUpdate();
        } catch (java.sql.SQLException ex) {
            m_oLogger.error("[ResourceManager :: updateResource]", ex);
        } catch (NamingException ex) {
            m_oLogger.error("[ResourceManager :: updateResource]", ex);
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }

                if (oConn != null) {
                    oConn.close();
                }
            } catch (java.sql.SQLException ex) {
                m_oLogger.error("in updateResource()", ex);
            }
        }

        // Runs even after a failed update. It removes the map entry only; the old extracted file
        // stays on disk.
        updateCache(lresourceid);

        return returnId;
    }

    /**
     * The pwf counterpart of updateResource. Its cache entry is dropped too, so the next read
     * extracts the new bytes.
     */
    public long updatePwf(byte[] data, long lpwfid) {
        Connection oConn = null;
        PreparedStatement pstmt = null;
        int returnId = -1;

        try {
            oConn = getConnection();

            pstmt = oConn.prepareStatement(UPDATE_PWF);
            pstmt.setBytes(1, data);
            pstmt.setLong(2, lpwfid);

            returnId = pstmt.executeUpdate();
        } catch (java.sql.SQLException ex) {
            m_oLogger.error("[ResourceManager :: updateResource]", ex);
        } catch (NamingException ex) {
            m_oLogger.error("[ResourceManager :: updateResource]", ex);
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }

                if (oConn != null) {
                    oConn.close();
                }
            } catch (java.sql.SQLException ex) {
                m_oLogger.error("in updateResource()", ex);
            }
        }

        updateCache(lpwfid);

        return returnId;
    }


    /**
     * Removes the cache entry for the id and returns true only if one was there. The entry's files
     * are not deleted.
     */
    private boolean updateCache(long lResourceId) {
        m_oLogger.optiStart("updateCache");

        boolean isSuccess = false;
        Long oResourceId = new Long(lResourceId);

      if ( m_manager.containsKey(oResourceId) ) {
          Object removed = m_manager.remove(oResourceId);
         
          isSuccess = ( removed != null );
      }

        m_oLogger.info(new StringBuffer().append("isSucess :")
                                         .append(isSuccess).toString());
        m_oLogger.optiEnd("updateCache");

        return isSuccess;
    }

    /**
     * Creates a resources row for the bytes, imports image metadata when the bytes are a
     * recognised image, and links the row to content idSCO through a dependency. Only if the
     * dependency is created does it write the blob. It returns the new id, or -1 when the
     * dependency or the blob write fails. Failures before the blob write are rethrown as
     * RuntimeException.
     */
    public long insertByteStream(ByteArrayInputStream oByteArrayInputStream,
        String sLocale, String sFileName, long idSCO, long lDomainId,
        long lCreatedBy) {
        boolean bSuccessful = false;
        ResourcesManagerHome oResourcesManagerHome = null;
        ContentManagerHome oContentManagerHome = null;
        ResourcesObject oResourcesObject = null;
        java.sql.Date oCurrentDate = new java.sql.Date(System.currentTimeMillis());
        long lPrimaryKey = -1;

        try {
            oResourcesManagerHome = (ResourcesManagerHome)EJBUtils.getHome(
                    "fr.quanenix.adae.cybeo.content.ejb.ResourcesManager",
                    ResourcesManagerHome.class);

            if (oResourcesManagerHome == null) {
                throw new Exception("oResourcesManagerHome == null");
            } else {
                oResourcesObject = new ResourcesObject();
                oResourcesObject.filename = sFileName;
                // available() on a fresh ByteArrayInputStream is its full length, since nothing
                // has been read yet.
                oResourcesObject.size = oByteArrayInputStream.available();
                oResourcesObject.datecreated = oCurrentDate;
                oResourcesObject.datemodified = oCurrentDate;
                oResourcesObject.modifiedby = lCreatedBy;
                oResourcesObject.createdby = lCreatedBy;

                lPrimaryKey = oResourcesManagerHome.create()
                                                   .createResource(oResourcesObject);
            }

            oContentManagerHome = (ContentManagerHome)EJBUtils.getHome(
                    "fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
                    ContentManagerHome.class);

            MetaManagerHome oMetaManagerHome = (MetaManagerHome)EJBUtils.getHome(
                    "fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome",
                    MetaManagerHome.class);
            ImageInfo oImageInfo = null;

            try {
                // The probe consumes bytes, and reset rewinds to the start so the blob write below
                // gets every byte. If the probe throws NullPointerException, reset is skipped and
                // the write stores only the bytes left after the probe.
                oImageInfo = ImageFactory.getInstance()
                                         .getImageInfo(oByteArrayInputStream);
                oByteArrayInputStream.reset();
            } catch (NullPointerException ex) {
                m_oLogger.error("in insertByteStream()", ex);
            }

            if (oImageInfo != null) {
                Lom lom = new Lom();
                MetaLomUtil.populateLom(lom, oImageInfo);
                oMetaManagerHome.create()
                                .importXML(lom, sLocale, lPrimaryKey,
                    3, lDomainId);
            }

            ContentManager oContentManager = oContentManagerHome.create();
            DependenciesObject oDepObj = new DependenciesObject(idSCO,
                    lPrimaryKey, 2,
                    lDomainId, true);
            // A null result from createDependencies counts as failure and leaves the row without
            // its blob.
            bSuccessful = (oContentManager.createDependencies(oDepObj) != null)
                ? true : false;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        Connection oConn = null;
        PreparedStatement pstmt = null;

        if (bSuccessful) {
            try {
                oConn = getConnection();

                pstmt = oConn.prepareStatement(UPDATE_RESOURCE);

                // available() now reports the bytes remaining, which is the full length after the
                // reset above.
                BlobManager.stockeBlob(pstmt, 1, oByteArrayInputStream,
                    oByteArrayInputStream.available());
                pstmt.setLong(2, lPrimaryKey);

                pstmt.executeUpdate();

                // Returning inside try still runs the finally below, which closes the statement
                // and connection.
                return lPrimaryKey;
            } catch (java.sql.SQLException ex) {
                m_oLogger.error("[ResourceManager :: insertByteStream]", ex);
            } catch (NamingException ex) {
                m_oLogger.error("[ResourceManager :: insertByteStream]", ex);
            } finally {
                try {
                    if (pstmt != null) {
                        pstmt.close();
                    }

                    if (oConn != null) {
                        oConn.close();
                    }
                } catch (java.sql.SQLException ex) {
                    m_oLogger.error("in insertByteStream()", ex);
                }
            }
        } else {
            m_oLogger.error(new StringBuffer().append(
                    "creating dependency failed bSuccessful := ")
                                              .append(bSuccessful).toString());
        }

        return -1;
    }

    /**
     * Streams the file into the row's blob and clears its uri. It returns the id on success and -1
     * on any failure, since even Throwable is caught and logged.
     */
    private long saveData(long lResourceId, File oFile) {
        long lResult = -1;
        Connection oConn = null;
        PreparedStatement pstmt = null;
        FileInputStream oFileInputStream = null;

        try {
            oConn = getConnection();
            pstmt = oConn.prepareStatement(UPDATE_RESOURCE);
            oFileInputStream = new FileInputStream(oFile);
            // The length is cast to int, so files above Integer.MAX_VALUE (2,147,483,647 bytes)
            // wrap to a negative length.
            BlobManager.stockeBlob(pstmt, 1, oFileInputStream,
                (int)oFile.length());
            pstmt.setLong(2, lResourceId);
            pstmt.executeUpdate();
            lResult = lResourceId;
        } catch (FileNotFoundException ex) {
            m_oLogger.error("[ResourceManager :: saveData :: File Does not exist]",
                ex);
        } catch (java.sql.SQLException ex) {
            m_oLogger.error("[ResourceManager :: saveData]", ex);
        } catch (NamingException ex) {
            m_oLogger.error("[ResourceManager :: saveData]", ex);
        } catch (Throwable ex) {
            m_oLogger.error("[ResourceManager :: saveData]", ex);
        } finally {
            try {
                if (oFileInputStream != null) {
                    oFileInputStream.close();
                }

                if (pstmt != null) {
                    pstmt.close();
                }

                if (oConn != null) {
                    // The commit runs in finally, so a connection that is not in auto-commit mode
                    // is committed even after a failed update, before it is closed.
                    if (oConn.getAutoCommit() == false) {
                        oConn.commit();
                    }

                    oConn.close();
                }
            } catch (Exception ex) {
                m_oLogger.error("", ex);
            }
        }

        return lResult;
    }

    /**
     * Same as saveData for the pwf table. Unlike updatePwf it does not touch the cache, so an
     * entry already cached for this id keeps serving the old file.
     */
    public long savePwfData(long lPwfId, File oFile) {
        long lResult = -1;
        Connection oConn = null;
        PreparedStatement pstmt = null;
        FileInputStream oFileInputStream = null;

        try {
            oConn = getConnection();
            pstmt = oConn.prepareStatement(UPDATE_PWF);
            oFileInputStream = new FileInputStream(oFile);
            BlobManager.stockeBlob(pstmt, 1, oFileInputStream,
                (int)oFile.length());
            pstmt.setLong(2, lPwfId);
            pstmt.executeUpdate();
            lResult = lPwfId;
        } catch (FileNotFoundException ex) {
            m_oLogger.error("[[ResourceManager :: saveData :: File Does not exist]",
                ex);
        } catch (java.sql.SQLException ex) {
            m_oLogger.error("[ResourceManager :: saveData]", ex);
        } catch (NamingException ex) {
            m_oLogger.error("[ResourceManager :: saveData]", ex);
        } catch (Throwable ex) {
            m_oLogger.error("[ResourceManager :: saveData]", ex);
        } finally {
            try {
                if (oFileInputStream != null) {
                    oFileInputStream.close();
                }

                if (pstmt != null) {
                    pstmt.close();
                }

                if (oConn != null) {
                    if (oConn.getAutoCommit() == false) {
                        oConn.commit();
                    }

                    oConn.close();
                }
            } catch (Exception ex) {
                m_oLogger.error("", ex);
            }
        }

        return lResult;
    }

    /**
     * Reads one resources row. It returns null when the row is missing or on a SQL, naming or I/O
     * error. A row without a uri has its blob copied into a new res_ file in the resource folder
     * on every call, and that File is stored in m_oInputStream.
     */
    private ResourceContainer getFromDB(long id) {
        Connection connection = null;
        PreparedStatement queryResource = null;
        ResultSet rsResource = null;
        ResourceContainer r = null;

        try {
            connection = getConnection();

            if (connection == null) {
                throw new SQLException("Connection == null");
            } else {
                queryResource = connection.prepareStatement(SELECT_RESOURCE);
                queryResource.clearParameters();
                queryResource.setLong(1, id);

                rsResource = queryResource.executeQuery();

                if (rsResource.next()) {
                    r = new ResourceContainer();
                    r.m_sFileName = rsResource.getString("filename");
                    r.iResourceType = rsResource.getInt("type");
                    r.iSystemType = rsResource.getInt("systemtype");

                    r.m_sUri = rsResource.getString("uri");

                    // A non-empty uri wins over the blob: no file is written, and callers take the
                    // uri path.
                    if ((r.m_sUri != null) && (r.m_sUri.length() > 0)) {
                        r.m_oInputStream = null;
                    } else {
                        InputStream in = rsResource.getBinaryStream("data");
                        String ext = ResourceManagerUtils.getExt(r.m_sFileName);
                        // The extension from the stored file name keeps the cached copy's suffix,
                        // e.g. "doc.pdf" gives a res_ file ending in the same extension.
                        File cacheFile = TempFileUtils.createTempFile(m_oResourceFolder,
                                "res_", ext);

                        FileOutputStream fos = new FileOutputStream(cacheFile);

                        FileUtils.CopyStream(in, fos);

                        if (fos != null) {
                            fos.close();
                        }

                        if (in != null) {
                            in.close();
                        }

                        fos = null;
                        in = null;
                        r.m_oInputStream = cacheFile;
                    }
                }
            }
        } catch (SQLException ex) {
            m_oLogger.error("InputStream getFromDB(long id) SQLException", ex);
        } catch (NamingException ex) {
            m_oLogger.error("InputStream getFromDB(long id) NamingException",
                ex);
        } catch (IOException ex) {
            m_oLogger.error("InputStream getFromDB(long id) IOException", ex);
        } finally {
            try {
                if (rsResource != null) {
                    rsResource.close();
                }

                if (queryResource != null) {
                    queryResource.close();
                }

                if (connection != null) {
                    connection.close();
                }
            } catch (java.sql.SQLException ex) {
                m_oLogger.error("in getFromDB()", ex);
            }
        }
        return r;
    }

    /**
     * pwf counterpart of getFromDB. It reads only filename and data and always extracts the blob
     * to a new res_ file.
     */
    private ResourceContainer getFromPwfDB(long id) {
        Connection connection = null;
        PreparedStatement queryResource = null;
        ResultSet rsResource = null;
        ResourceContainer r = null;

        try {
            connection = getConnection();

            if (connection == null) {
                throw new SQLException("Connection == null");
            } else {
                queryResource = connection.prepareStatement(SELECT_PWFRESOURCE);
                queryResource.clearParameters();
                queryResource.setLong(1, id);

                rsResource = queryResource.executeQuery();

                if (rsResource.next()) {
                    r = new ResourceContainer();
                    r.m_sFileName = rsResource.getString("filename");
                    // Fixed type 1 means the location methods use ICONES_FLASH[1] and stock
                    // thumbnail row 401 for every pwf entry.
                    r.iResourceType = 1;
                    r.iSystemType = 0;

                    // An empty uri makes the test below always take the blob branch.
                    r.m_sUri = "";
                    if ((r.m_sUri != null) && (r.m_sUri.length() > 0)) {
                        r.m_oInputStream = null;
                    } else {
                        InputStream in = rsResource.getBinaryStream("data");
                        String ext = ResourceManagerUtils.getExt(r.m_sFileName);
                        File cacheFile = TempFileUtils.createTempFile(m_oResourceFolder,
                                "res_", ext);

                        FileOutputStream fos = new FileOutputStream(cacheFile);

                        FileUtils.CopyStream(in, fos);

                        if (fos != null) {
                            fos.close();
                        }

                        if (in != null) {
                            in.close();
                        }

                        fos = null;
                        in = null;
                        r.m_oInputStream = cacheFile;
                    }
                }
            }
        } catch (SQLException ex) {
            m_oLogger.error("InputStream getFromDB(long id) SQLException2", ex);
        } catch (NamingException ex) {
            m_oLogger.error("InputStream getFromDB(long id) NamingException2",
                ex);
        } catch (IOException ex) {
            m_oLogger.error("InputStream getFromDB(long id) IOException2", ex);
        } finally {
            try {
                if (rsResource != null) {
                    rsResource.close();
                }

                if (queryResource != null) {
                    queryResource.close();
                }

                if (connection != null) {
                    connection.close();
                }
            } catch (java.sql.SQLException ex) {
                m_oLogger.error("in getFromDB()", ex);
            }
        }
        return r;
    }


    /**
     * Asks the assets EJB for the location of a named asset in a skin and prefixes it with
     * sContext. It returns null on any failure.
     */
    public String getAssetLocation(String sName, String sSkin,
        String sContext) {
        try {
            AssetsManagerHome oAssetsManagerHome = (AssetsManagerHome)EJBUtils.getHome(
                    "fr.quanenix.adae.cybeo.content.ejb.AssetsManager",
                    AssetsManagerHome.class);
            String location = oAssetsManagerHome.create()
                                                .getAssetLocation(sName, sSkin);

            return new StringBuffer().append(sContext).append(location)
                                     .toString();
        } catch (Exception ex) {
            m_oLogger.error(ex);
        }

        return null;
    }

    /**
     * Stops the housekeeping thread only. It checks the flag after each sleep and call, so one
     * more houseKeeping call can still happen.
     */
    public void destroy() {
        m_daemon.setStopped(true);
    }

    /**
     * Removes cache entries whose age has reached TIME_OUT and deletes their files. It returns at
     * once while a sync or another housekeeping run is in progress.
     */
    public synchronized void houseKeeping() {
        if ((bSyncInProgress == true) || bIsHouseKeepingInProgress) {
            return;
        } else {
            bIsHouseKeepingInProgress = true;
        }

        long lCurrentTime = System.currentTimeMillis();

        try {
            Iterator iter = m_manager.values().iterator();
            CacheObjectContainer oCacheObject;
            long lFileCreationTime;
            long dif;
            long lResourceId = -1;
            Vector vResourceToDelete = new Vector();
            Long oResourceToDelete = null;

            // Expired ids are collected first and removed after the loop. Removing through the map
            // while its values iterator is open would make the Hashtable iterator throw
            // ConcurrentModificationException.
            while (iter.hasNext()) {
                oCacheObject = (CacheObjectContainer)iter.next();
                lFileCreationTime = oCacheObject.lCreatedTime;
                dif = lCurrentTime - lFileCreationTime;

                // Example: with TIME_OUT 10,800,000 ms, an entry created at time 0 is removed by
                // the first check at or after 10,800,000.
                if (dif >= TIME_OUT) {
                    // deleteCache returns -1 for an entry whose upload is still scheduled or that
                    // has no file name. Removing key -1 then leaves such an entry in the map for a
                    // later run.
                    lResourceId = deleteCache(oCacheObject);
                    oResourceToDelete = new Long(lResourceId);
                    vResourceToDelete.add(oResourceToDelete);
                }
            }

            Enumeration enumeration = vResourceToDelete.elements();

            while (enumeration.hasMoreElements()) {
                oResourceToDelete = (Long)enumeration.nextElement();

                m_manager.remove(oResourceToDelete);
            }
        } catch (RuntimeException ex) {
            m_oLogger.error("in houseKeeping()", ex);
        } finally {
            bIsHouseKeepingInProgress = false;
        }
    }

    /**
     * Probes the bytes for image info and, for a recognised image, imports a LOM built from it for
     * the resource. A NullPointerException from the probe is logged, and no metadata is imported.
     */
    boolean updateMetaData(byte[] data, String sLocale, long resourceid,
        long lcontentid, long ldomainid)
        throws Exception {
        boolean isSuccess = false;
        ByteArrayInputStream oByteArrayInputStream = new ByteArrayInputStream(data);
        ContentManagerHome oContentManagerHome = (ContentManagerHome)EJBUtils.getHome(
                "fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
                ContentManagerHome.class);
        MetaManagerHome oMetaManagerHome = (MetaManagerHome)EJBUtils.getHome(
                "fr.quanenix.adae.cybeo.content.ejb.MetaManagerHome",
                MetaManagerHome.class);
        ImageInfo oImageInfo = null;

        try {
            oImageInfo = ImageFactory.getInstance()
                                     .getImageInfo(oByteArrayInputStream);
            oByteArrayInputStream.reset();
        } catch (NullPointerException ex) {
            m_oLogger.error("in updateMetaData()", ex);
        }

        if (oImageInfo != null) {
            Lom lom = new Lom();
            MetaLomUtil.populateLom(lom, oImageInfo);
            oMetaManagerHome.create()
                            .importXML(lom, sLocale, resourceid,
                3, ldomainid);
        }

        return isSuccess;
    }

    /**
     * Queues every resources row whose uri points into the resource folder, as a blob upload that
     * deletes its source afterwards. Locale and file name stay null. It runs once from initialize,
     * before the folder clean-up that spares these files.
     */
    private void populateStack() {
        m_oLogger.optiStart("populateStack");

        Connection connection = null;
        Statement oStatement = null;
        ResultSet oResultSet = null;

        try {
            connection = getConnection();

            // Without a connection nothing is queued, and the finally block still runs.
            if (connection == null) {
                return;
            }

            oStatement = connection.createStatement();

            oResultSet = oStatement.executeQuery(SELECT_SYNC_RESOURCE);

            m_oLogger.debug(new StringBuffer().append("SELECT_SYNC_RESOURCE : ")
                                              .append(SELECT_SYNC_RESOURCE)
                                              .toString());

            ScheduledObject oScheduledObject = null;

            while (oResultSet.next()) {
                oScheduledObject = new ScheduledObject();
                oScheduledObject.sPath = oResultSet.getString("uri");
                oScheduledObject.lCreatedBy = oResultSet.getLong("createdby");
                oScheduledObject.isBlob = true;
                oScheduledObject.bCleanAfter = true;
                oScheduledObject.lResourceId = oResultSet.getLong("id");
                m_oLogger.debug(new StringBuffer().append("oScheduledObject")
                                                  .append(oScheduledObject)
                                                  .toString());
                m_oStack.push(oScheduledObject);
                m_oLogger.debug(new StringBuffer().append("upload for : ")
                                                  .append(oScheduledObject.sPath)
                                                  .toString());
            }
        } catch (SQLException ex) {
            m_oLogger.error("", ex);
        } catch (NamingException ex) {
            m_oLogger.error("", ex);
        } finally {
            try {
                if (oResultSet != null) {
                    oResultSet.close();
                }

                if (oStatement != null) {
                    oStatement.close();
                }

                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                m_oLogger.error("in populateStack()", ex);
            }
        }

        m_oLogger.optiEnd("populateStack");
    }

    /**
     * Lists each pending entry's toString in stack order, bottom first. initialize uses it as the
     * exclude list for the folder clean-up.
     */
    private String[] getFileListFromStack() {
        int length = m_oStack.size();
        String[] excludeList = new String[length];

        for (int i = 0; i < length; i++) {
            excludeList[i] = ((ScheduledObject)m_oStack.get(i)).toString();
        }

        return excludeList;
    }

    /**
     * Logs each entry at debug level.
     */
    private void debugList(String[] aList) {
        for (int i = 0; i < aList.length; i++) {
            m_oLogger.debug(aList[i]);
        }
    }

    /**
     * Links resource lresourceid to content contendid through the content EJB, with the same
     * constant arguments as insertByteStream. It returns true only when createDependencies returns
     * non-null.
     */
    boolean updateDependencies(long contendid, long lresourceid, long ldomainid)
        throws Exception {
        ContentManagerHome oContentManagerHome = (ContentManagerHome)EJBUtils.getHome(
                "fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome",
                ContentManagerHome.class);
        DependenciesObject oDepObj = new DependenciesObject(contendid,
                lresourceid, 2, ldomainid,
                true);

        return (oContentManagerHome.create().createDependencies(oDepObj) != null)
        ? true : false;
    }

    /**
     * Linear scan of the pending stack. It is true when any queued upload has the same resource id
     * as the entry.
     */
    boolean isScheduled(CacheObjectContainer oCacheObjectContainer) {
        boolean isScheduled = false;
        Iterator iter = m_oStack.iterator();
        Object scheduled = null;

        while (iter.hasNext()) {
            scheduled = iter.next();
            isScheduled = (((ScheduledObject)scheduled).lResourceId == oCacheObjectContainer.lResourceId);

            if (isScheduled) {
                break;
            }
        }

        return isScheduled;
    }

    /**
     * Deletes the entry's extracted file and thumbnail file and returns the entry's id. It returns
     * -1 without deleting when the id is still queued for upload or the entry has no file name.
     * The map entry itself is left to the caller.
     */
    private long deleteCache(CacheObjectContainer oCacheObjectContainer) {
        long id = -1;

        if (!isScheduled(oCacheObjectContainer)) {
            if ((oCacheObjectContainer != null) &&
                    (oCacheObjectContainer.m_sOriginalUrl != null)) {
                id = oCacheObjectContainer.lResourceId;

                File oFile = null;

                if ((oCacheObjectContainer.m_sOriginalUrl != null) &&
                        (oCacheObjectContainer.m_sOriginalUrl.length() > 0)) {
                    oFile = new File(m_oResourceFolder,
                            oCacheObjectContainer.m_sOriginalUrl);

                    if (oFile != null) {
                        oFile.delete();
                    }
                }

                if ((oCacheObjectContainer.m_sThumbnailUrl != null) &&
                        (oCacheObjectContainer.m_sThumbnailUrl.length() > 0)) {
                    String sThumbnail = oCacheObjectContainer.m_sThumbnailUrl;
                    // Thumbnails are stored as "resources/tm_x.jpg"; stripping "resources/" leaves
                    // "tm_x.jpg", which is then resolved inside m_oResourceFolder.
                    String sPrefix = RESOURCE_FOLDER + "/";

                    if (sThumbnail.startsWith(sPrefix)) {
                        sThumbnail = sThumbnail.substring(sPrefix.length());
                    }

                    oFile = new File(m_oResourceFolder, sThumbnail);

                    if (oFile != null) {
                        oFile.delete();
                    }
                }
            }
        }

        return id;
    }

    /**
     * Resolves DATA_SOURCE in the naming context from ContextManager.
     */
    private DataSource getDataSource() throws NamingException, InvalidNameException {
        Context environmentContext;
        DataSource result;
        Object objRef;
        environmentContext = ContextManager.getNamingContext();
        objRef = environmentContext.lookup(DATA_SOURCE);
        result = (DataSource)objRef;
        return result;
    }

    /**
     * Looks up the DataSource once and keeps it. Each call opens a new connection, which the
     * caller closes.
     */
    private Connection getConnection() throws SQLException, NamingException {
        if (m_DataSource == null) {
            m_DataSource = getDataSource();
        };
        return m_DataSource.getConnection();
    }


    // Local class responsable to provide random access to resource objects
    class CacheObjectContainer {
        /**
         * Bare name of the extracted file inside m_oResourceFolder.
         */
        String m_sOriginalUrl = null;
        /**
         * Relative URL of the thumbnail, either "resources/tm_..." or a stock row's uri. It stays
         * null until a thumbnail is requested.
         */
        String m_sThumbnailUrl = null;
        /**
         * Milliseconds since the epoch when the entry was created, used for the TIME_OUT age.
         */
        long lCreatedTime = 0;

        long lResourceId = 0;
        /**
         * When true, a stored thumbnail URL is reused instead of generating a new one.
         */
        boolean isSaved = false;
        long lcontentid = 0;
        long ldomainid = 0;
        int iResourceType = 0;
        int iSystemType = 0;

        public CacheObjectContainer(String m_sOriginalUrl,
            String m_sThumbnailUrl, long lCreatedTime, long lResourceId,
            boolean isSaved, long lcontentid, long ldomainid,int iResourceType,
            int iSystemType) {
            this.m_sThumbnailUrl = m_sThumbnailUrl;
            this.m_sOriginalUrl = m_sOriginalUrl;
            this.lCreatedTime = lCreatedTime;
            this.lResourceId = lResourceId;
            this.isSaved = isSaved;
            this.lcontentid = lcontentid;
            this.ldomainid = ldomainid;
            this.iResourceType = iResourceType;
            this.iSystemType = iSystemType;
        }

        /**
         * True when the cached file still exists in the resource folder. The location methods use
         * it to decide on re-extraction.
         */
        boolean exist() {
            File oFile = new File(m_oResourceFolder, this.m_sOriginalUrl);

            return oFile.exists();
        }
    }

    // Daemon thread that periodically invokes a named method on the manager
    private static class TimeoutChecker extends Thread {
        /**
         * Sleep period between calls, in milliseconds.
         */
        long m_rate;
        boolean m_stopped;
        Object m_oCallingObjInstance = null;
        String m_sMethodName;

        /**
         * Built without a method name, so callMethod returns at once on every tick.
         */
        TimeoutChecker(long rate) {
            m_stopped = true;
            m_oCallingObjInstance = null;
            m_rate = rate;
            setPriority(NORM_PRIORITY);
            setDaemon(true);
        }

        TimeoutChecker(long rate, Object oCallingObjInstance, String sMethodName) {
            m_stopped = true;
            m_oCallingObjInstance = null;
            m_rate = rate;
            m_oCallingObjInstance = oCallingObjInstance;
            m_sMethodName = sMethodName;
            setPriority(NORM_PRIORITY);
            setDaemon(true);
        }

        /**
         * Sleeps first, then calls, then checks the flag, so a stop request takes effect after at
         * most one more call.
         */
        public void run() {
            m_stopped = false;

            while (m_stopped != true) {
                try {
                    // An interrupt ends the current sleep early, is logged, and the call still
                    // happens.
                    sleep(m_rate);
                } catch (InterruptedException ex) {
                    m_oLogger.error("in run()", ex);
                }

                callMethod();
            }
        }

        /**
         * Finds the public no-argument method named m_sMethodName on the singleton by reflection
         * and invokes it. Any lookup or invocation failure is logged and the thread keeps running.
         */
        void callMethod() {
            Class[] paramTypes = null;

            if (null == m_sMethodName) {
                return;
            }

            try {
                // The target comes from getResourceFactory at each call, not from
                // m_oCallingObjInstance.
                Method aMethod = getResourceFactory()
                    .getClass().getMethod(m_sMethodName, paramTypes);
                Object[] args = null;
                aMethod.invoke(getResourceFactory(), args);
            } catch (Exception ex) {
                m_oLogger.error("in callMethod()", ex);
            }
        }

        /**
         * Sets the flag that run checks after each call.
         */
        void setStopped(boolean stopped) {
            m_stopped = stopped;
        }
    }

    /**
     * Row data returned by getFromDB and getFromPwfDB.
     */
    final class ResourceContainer {
        /**
         * In the shown code this holds the File the blob was copied to, or null for a uri-backed
         * row.
         */
        Object m_oInputStream;
        String m_sFileName;
        /**
         * Non-empty for rows whose content is referenced by path instead of blob. It is always ""
         * for pwf rows.
         */
        String m_sUri;
        int iResourceType;
        int iSystemType;
    }
}
