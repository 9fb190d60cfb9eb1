/*
 * Imports a skin archive when its path is sent by GET as the ZipPath parameter. The web
 * application's root folder comes from the servlet context saved at init. The domain and user ids
 * come from the session's login bean, read by reflection. The archive is handed to
 * ImportSkinManager only when its canonical path lies under the root's skins folder. Failures are
 * logged, and nothing is written to the response.
 */
package fr.quanenix.adae.cybeo.importexport.skin.servlets;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.ReflectUtils;
import fr.quanenix.adae.cybeo.importexport.skin.ImportSkinManager;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *<b>Description:</b>  cette classe est la servlet qui importe un template de skin cybeo
 * 
 */
public class ImportSkin extends HttpServlet {

    public ImportSkin() {
        super();
    }
    private static final String CONTENT_TYPE = "text/html";
    //The servlet context
    private ServletContext m_oContext = null;
    private static Logger oLogger = new Logger(ImportSkin.class);

    public void init(ServletConfig config) throws ServletException {
        // Kept for doGet, which resolves the application's root folder through it.
        m_oContext = config.getServletContext();
    }

    /**
     * Process the HTTP Get request
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        ImportSkinManager oImportSkinManager = null;
        String sBaseUri = null;
        StringBuffer oPath = null;
        String sPath = null;
        boolean bParam = true;

        try {
            // When ZipPath is absent this yields null rather than throwing, so the check below
            // passes and new File(null) later throws NullPointerException, which is logged.
            sPath = request.getParameter("ZipPath");

        } catch (Exception ex) {
            bParam = false;
        }
        if (bParam == false) {
            oLogger.info("Indiquez les parametres : ZipPath");
            return;
        }

        sBaseUri = m_oContext.getRealPath("/");
        try {
            // l'utilisateur connecte et son domaine
            LoginWrapper oLoginWrapper = (LoginWrapper) ReflectUtils.invokeMethod(
                    request.getSession().getAttribute("loginBean"), "getWrapper");
            // only a zip inside the skin folder of the web application is imported
            if (new File(sPath).getCanonicalPath().startsWith(new File(sBaseUri, "skins").getCanonicalPath() + File.separator)) {
                // Canonical paths resolve ".." and links, and the trailing separator excludes the
                // skins folder itself and siblings such as skinsOld. With root /app,
                // /app/skins/../x.zip becomes /app/x.zip and is refused.
                oImportSkinManager = new ImportSkinManager();
                oImportSkinManager.importSkin(sPath, sBaseUri, oLoginWrapper.getDomainId(), oLoginWrapper.getUserId());
            }
        } catch (Exception ex) {
            // A missing loginBean, an absent ZipPath or a failed import all end here.
            oLogger.error("error in importskin.doGet() ", ex);
        }
    }

    /**
     * Clean up resources
     */
    public void destroy() {
    }
}
