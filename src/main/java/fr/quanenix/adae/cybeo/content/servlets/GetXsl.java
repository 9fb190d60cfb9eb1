/*
 * Writes a stylesheet, chosen by the numeric idStylesheet request parameter, to the response as
 * UTF-8 XML. It does this by handing the id, the output stream, the webapp's real root path and
 * the response to a new StylesheetProcessor. init must run first to capture the ServletContext
 * used for that path. A missing or non-numeric parameter prints messages to standard output and
 * returns without setting a content type or writing anything.
 */
package fr.quanenix.adae.cybeo.content.servlets;

import fr.quanenix.adae.cybeo.content.utils.StylesheetProcessor;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetXsl extends HttpServlet {

    private static final String CONTENT_TYPE = "text/xml; charset=UTF-8";

    private ServletContext m_oServletContext = null;

    private static Logger oLogger = new Logger(GetXsl.class);

    public void init(ServletConfig config) throws ServletException {
        m_oServletContext = config.getServletContext();
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {

            // A new processor is built on each request, unlike the single static one that
            // DisplaySCO uses.
            StylesheetProcessor oStylesheetProcessor = new StylesheetProcessor();

            long lIdStylesheet = -1;

            boolean bParam = false;
            try {
                lIdStylesheet = Long.parseLong(request.getParameter("idStylesheet"));
                bParam = true;
            } catch (Exception ex) {
                System.out.println("Could not get parameter: " + ex);
            }

            if (!bParam) {
                System.out.println("Insert parameter : idStylesheet");
                return;
            }

            response.setContentType(CONTENT_TYPE);

            String sBaseUri = m_oServletContext.getRealPath("/");

            OutputStream oOutput = response.getOutputStream();

            oStylesheetProcessor.RetrieveStylesheet(lIdStylesheet, oOutput, sBaseUri, response);

        } catch (Exception e) {
            // Any failure, including one during retrieval, is logged only at debug level and is
            // not rethrown to the container.
            oLogger.debug("Exception in servlet getxsl: ", e);
        }
    }

    public void destroy() {
    }
}
