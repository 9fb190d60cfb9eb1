package fr.quanenix.adae.cybeo.importexport.skin.servlets;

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
 * Servlet importing a skin from a zip file.
 */

public class ImportSkin extends HttpServlet {
  /** The content type.  */
  private static final String CONTENT_TYPE = "text/html";
  private ServletContext m_oContext = null;
  /** Logger */
  private static Logger oLogger =
    new Logger (fr.quanenix.adae.cybeo.importexport.skin.servlets.ImportSkin.class);

  /**
   * Initialize the servlet.
   *
   @param config an object containing the servlet's configuration and
   *                  initialization parameters
   *
   @exception ServletException Thrown when there is a servlet-specific exception.
   */
  public void init (ServletConfig config) throws ServletException {
    this.m_oContext = config.getServletContext();
  }

  /**
   * Process the HTTP Get request.
   *
   @param request the object containing the client request
   @param response the object containing the response to the client 
   *
   @exception ServletException Thrown when there is a servlet-specific exception.
   @exception IOException Thrown when there is an io error.
   */
  public void doGet (HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {
    ImportSkinManager oImportSkinManager = null;
    String sBaseUri = null;
    StringBuffer oPath = null;
    String sPath = null;
    boolean bParam = true;

    try {
      sPath = request.getParameter ("ZipPath");
    } catch (Exception ex) {
      bParam = false;
    }

    if (!bParam) {
      oLogger.info ("Indiquez les parametres : ZipPath");
      return;
    }

    sBaseUri = this.m_oContext.getRealPath ("/");

    try {
      // only a zip inside the skin folder of the web application is imported
      if (new File (sPath).getCanonicalPath().startsWith (new File (sBaseUri, "skins").getCanonicalPath() + File.separator)) {
        oImportSkinManager = new ImportSkinManager();
        oImportSkinManager.importSkin (sPath, sBaseUri);
      }
    } catch (Exception ex) {
      oLogger.error ("error in importskin.doGet() ",ex);
    }
  }

  /** Clean up resources */
  public void destroy() {}
}
