/*
 * Redirects portal resource requests to their real URLs, choosing among four request parameters in
 * a fixed priority: a static path, a named resource object looked up in a properties table, an
 * icon id, then a resource id. The servlet's init call reads configuration from the context
 * manager into static fields shared by every instance, so doGet depends on init having run first.
 * Icon and id lookups go to the resource manager obtained in init, which destroy releases. A
 * session-held stylesheet id can replace the id parameter, or send the client straight to the
 * default stylesheet.
 */
package fr.quanenix.adae.cybeo.resources.servlets;

import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet interne pour le module de redirection des ressources du portail. Se base sur le RessourceManager.
 *
 */
public class ResourceServlet extends HttpServlet {
    final static Logger m_oLogger = new Logger(ResourceServlet.class);
    /**
     * Set in init, used by doGet for icon and id lookups and released in destroy; it is null until
     * init runs.
     */
    ResourceManager m_oResourceManager = null;
    private final static String CONTENT_TYPE = "text/html";
    /**
     * Static and rewritten by each init call; appended to the context path when a stylesheet
     * redirect falls back to the default.
     */
    private static String DEFAULT_CSS;
    /**
     * Prefixed to static paths both in the redirect URL and in the on-disk existence check.
     */
    private static String STATIC_DIR;
    // Propriétés chargées depuis le fichier désigné par RESOURCES_LIST
    private static Properties oResourcesProp = null;

    public ResourceServlet() {
        super();
    }

    /**
     * @see javax.servlet.GenericServlet#init(ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException {
        m_oResourceManager = ResourceManager.getResourceFactory();
        DEFAULT_CSS = ContextManager.getStringValue("DEFAULT_CSS");
        STATIC_DIR = ContextManager.getStringValue("STATIC_DIR");
        /**
         *Ajout de la recuperation du nom du fichier de resources prises en
         * compte par le portail
         */
        try {
            // If the key is absent, the table stays null and resourceobject requests keep an empty
            // location.
            String sResourcesProp = ContextManager.getStringValue("RESOURCES_LIST");
            if (sResourcesProp != null) {
                InputStream oInput = Thread.currentThread().getContextClassLoader().getResourceAsStream(sResourcesProp);
                // Throwing sends a missing classpath resource to the catch below, so init still
                // completes and the servlet starts without the table.
                if (oInput == null)
                    throw new IOException("InputStream = null"); //NOI18N
                oResourcesProp = new Properties();
                oResourcesProp.load(oInput);
                oInput.close();
            }
        } catch (IOException ex) {
            m_oLogger.error("init : ", ex);
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /**
         * Si la requete a ete transmise (forward), la query string est
         * recuperee par request.getAttribute avec l'attribut javax.servlet.forward.query_string
         */
        String sQueryString = request.getQueryString();
        if (sQueryString == null)
            sQueryString = (String) request.getAttribute("javax.servlet.forward.query_string");

        String id = request.getParameter("id");
        String idIcon = request.getParameter("idicon");
        String pathStatic = request.getParameter("pathstatic");
        String resourceObject = request.getParameter("resourceobject");
        String thumb = request.getParameter("thumb");
        String sSessionParam = request.getParameter("paramsession");
        String sClient = request.getParameter("client");
        String sPwf = request.getParameter("pwf");
        String sAssetStreaming = request.getParameter("streaming");
        // Passing false keeps doGet from creating a session here; without one the activity id
        // stays empty.
        HttpSession oHttpSession = request.getSession(false);
        String sActivityId = "";
        if(oHttpSession!=null)
        	sActivityId = (String)oHttpSession.getAttribute("activityid");
        boolean bPwf = false;
        boolean bStreaming = false;
        if(sAssetStreaming!=null && sAssetStreaming.length()>0)
        	bStreaming = true;
        else
        	bStreaming = false;

        // Any non-empty pwf value, even "0", selects the Pwf lookup for id requests.
        if(sPwf!=null && sPwf.length()>0)
        	bPwf = true;
        else
        	bPwf = false;

        // The client name is passed to the resource manager for id lookups, defaulting to
        // "browser".
        if (sClient == null || sClient.length()==0)
            sClient = "browser";

        m_oLogger.debug("sQueryString : "+sQueryString);

        // The session attribute read next is named by the parameter's own spelling, so
        // paramsession=IDCSS reads attribute "IDCSS".
        if (sSessionParam != null && sSessionParam.compareToIgnoreCase("idcss") == 0) {
            String sCssid = null;
            Long lCssid = null;

            Object oAttribute = request.getSession().getAttribute(sSessionParam);
            // A value of any other type, such as an Integer, is treated like a missing one and
            // falls back to the default stylesheet.
            if (oAttribute == null || !(oAttribute instanceof Long)) {
                // On renvoie la feuille de style par defaut
                response.sendRedirect(request.getContextPath() + DEFAULT_CSS);
                return;
            } else
                lCssid = (Long) oAttribute;

            sCssid = lCssid.toString();
            // Ids of zero or below fall back to the default; a stored 42L becomes id "42",
            // overriding any id parameter.
            if (lCssid != null && lCssid <= 0L) // Verification des id de styles
            {
                response.sendRedirect(request.getContextPath() + DEFAULT_CSS);
                return;
            }
            if (sCssid != null)
                id = sCssid;
        } // Fin if

        // With none of the four parameters the request is only logged and no redirect is sent.
        if (id == null && idIcon == null && pathStatic == null && resourceObject == null) {
            m_oLogger.error("parameters are empty");
        } else {
            // The branches below fix the priority: pathstatic wins over resourceobject, which wins
            // over idicon, which wins over id.
            if (pathStatic != null) {
                m_oLogger.debug("pathStatic=" + pathStatic);

                pathStatic = checkAndConvertPathStatic(pathStatic); // on vérifie l'existance du fichier / fichier internationalisé
                String sLocation = getFullContextpath(request) + STATIC_DIR + pathStatic;
                response.sendRedirect(sLocation);
                m_oLogger.debug("sLocation="+sLocation);
            } else {
                if (resourceObject != null) {
                    m_oLogger.debug("resourceObject=" + resourceObject);

                    String sLocation = "";
                    // recherche dans le fichier properties
                    if (oResourcesProp != null) {
                        // The resourceobject value is the key, and the stored path is appended to
                        // the full context path.
                        String sPathResourceObject = oResourcesProp.getProperty(resourceObject);
                        if (sPathResourceObject != null) { // On a trouve la resource dans le fichier properties
                            sLocation = getFullContextpath(request) + sPathResourceObject;
                        	String sActivityParam  = "";
                            if(sActivityId!=null && sActivityId.length()>0)
                            	sActivityParam = "&activityid="+sActivityId;
                            
                            // The whole incoming query string is passed on, so the target sees the
                            // resourceobject parameter too, plus activityid when the session holds
                            // one.
                            sLocation = sLocation + "?" + sQueryString + sActivityParam;
                        } else
                            m_oLogger.error("resourceObject not found : " + resourceObject);
                    }
                    response.sendRedirect(sLocation);
                } else {
                    if (idIcon != null) {
                        m_oLogger.debug("idIcon=" + idIcon);
                        String sSkin = (String) request.getSession().getAttribute("skin");
                        // Lookups use skin "1" whatever the session attribute holds.
                        sSkin="1";
                        String sContext = getFullContextpath(request);
                        // The full context path lets the manager build an absolute icon URL.
                        String sLocation = m_oResourceManager.getAssetLocation(idIcon, sSkin, sContext);
                        if (sLocation == null || sLocation.length() == 0)
                            m_oLogger.error("idIcon not found for skin " + sSkin + " : " + idIcon);
                        response.sendRedirect(sLocation);
                    } else {
                        if (id != null) {
                            m_oLogger.debug("id=" + id);
                            boolean isThumb = false;
                            // Only the exact lowercase string "true" requests a thumbnail.
                            if (thumb != null && "true".equals(thumb))
                                isThumb = true;
                            String sLocation ="";
                            // Both lookups take the server name, port and context path separately
                            // rather than a built URL.
                            if(!bPwf)
                            	sLocation = m_oResourceManager.getResourceLocation(id, request.getServerName(), request.getServerPort(), request.getContextPath(), isThumb, sClient, request);
                            else
                            	sLocation = m_oResourceManager.getPwfResourceLocation(id, request.getServerName(), request.getServerPort(), request.getContextPath(), isThumb, sClient, request);
                            response.sendRedirect(sLocation);
                        }
                    }
                }
            }
        }
    }

    private String getFullContextpath(HttpServletRequest request) {
        return new StringBuffer(request.getScheme()).append("://").append(request.getServerName()).append(':').append(request.getServerPort()).append(request.getContextPath()).toString();
    }

    public void destroy() {
        // Releases the manager obtained in init.
        m_oResourceManager.destroy();
    }

    /**
     * Permet de vérifier l'existance du fichier statique pathstatic passé en paramètre.
     * Si le fichier n'existe pas alors ce dernier est recherché via une conversion en US-ASCII.
     * @param sPathStatic chemin relatif au répertoire statique
     * @return le chemin à utiliser pour la redirection
     */
    private String checkAndConvertPathStatic(String sPathStatic) {
        String sResult = sPathStatic;

        try {
            // getRealPath maps the URL path to the file system; when it yields null, the File
            // constructor throws and the catch keeps the original path.
            File oFile = new File(ContextManager.getWebContext().getRealPath(STATIC_DIR + sPathStatic)); // on regarde si le fichier existe
            if (!oFile.exists()) { // nous avons un fichier qui contient un caractère spécial
                m_oLogger.error("PathStatic does not exist, will convert : " + sPathStatic);

                // Encodes with the platform default charset, then decodes as US-ASCII, so each
                // non-ASCII byte becomes a replacement character while an all-ASCII path comes
                // back unchanged.
                String sNewPathStatic = new String(sPathStatic.getBytes(), "US-ASCII");// on convertit en US-ASCII
                oFile = new File(ContextManager.getWebContext().getRealPath(STATIC_DIR + sNewPathStatic)); // on regarde si le fichier en US-ASCII existe
                if (!oFile.exists())
                    m_oLogger.error("Converted PathStatic does not exist too : " + sNewPathStatic);
                else
                    sResult = sNewPathStatic; // On a trouvé le nom du fichier à rechercher.
            }
        } catch (Exception ex) {
            m_oLogger.error("checkAndConvertPathStatic : " + ex.toString());
        }

        // The original path is returned unless the converted one was found on disk.
        return sResult;
    }
}
