/*
 * Serves an HTML page for the SCO named by the scoid request parameter. It builds the page by
 * handing the response, its output stream, the SCO id, a fixed skin id of 1, a base URL and the
 * webapp's real root path to a StylesheetProcessor. init must run first, because it fills the
 * static context path and processor that every request shares. Before the transform, an existing
 * session records the current SCO id and activity id. Failures are logged rather than propagated,
 * and the output stream is flushed and closed on every path, including the early return.
 */
package fr.quanenix.adae.cybeo.content.servlets;

import fr.quanenix.adae.cybeo.content.utils.StylesheetProcessor;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DisplaySCO extends HttpServlet {

	private static final String CONTENT_TYPE = "text/html; charset=UTF-8";

	/**
	 * Static, so it is shared by every instance and request; it stays null until init runs.
	 */
	private static String m_sContextPath = null;

	private static StylesheetProcessor m_oStylesheetProcessor = null;

	private static Logger oLogger = new Logger(DisplaySCO.class);

	public void init(ServletConfig config) throws ServletException {
		m_sContextPath = config.getServletContext().getRealPath("/");

		m_oStylesheetProcessor = new StylesheetProcessor();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// This is taken before any check so that the finally block can flush and close it even
		// when the scoid check returns early, which leaves an empty response.
		OutputStream oOutput = response.getOutputStream();

		try {
			long lIdSCO = -1;
			long lIdSkin = -1;

			boolean bParam = true;
			try {
				// A missing scoid makes parseLong throw NumberFormatException, so an absent value
				// and a non-numeric value are both handled in the catch.
				lIdSCO = Long.parseLong(request.getParameter("scoid"));
			} catch (Exception ex) {
				bParam = false;
			}
			lIdSkin = 1;

			if (!bParam) {
				oLogger.info("Indiquez le parametre : scoid");
				return;
			}
             
			String sActivityId = request.getParameter("activityid");
            
			String sScormType = request.getParameter("scormtype");
            
			// Passing false means no session is created, so the attributes below are stored only
			// for a visitor who already has a session.
			HttpSession oHttpSession = request.getSession(false);

			if ( oHttpSession != null ) {
				Long LCurrentScoId = new Long(lIdSCO);
				// CURRENT_SCO_ID is stored when scormtype is absent or equals "sco" in any letter
				// case, such as "SCO"; any other value leaves the earlier id untouched.
				if (sScormType == null) {
					oHttpSession.setAttribute("CURRENT_SCO_ID", LCurrentScoId);
				} else if (sScormType.equalsIgnoreCase("sco")) {
					oHttpSession.setAttribute("CURRENT_SCO_ID", LCurrentScoId);
				}
				if (sActivityId != null && sActivityId.length() > 0) {
					oHttpSession.setAttribute("activityid", sActivityId);
				}
			}

			String sBaseUrl = null;
			StringBuffer oBaseUrl = new StringBuffer();
			response.setContentType(CONTENT_TYPE);
			
				oBaseUrl.append(request.getRequestURL());
			// base URL = request URL up to and including its last '/'
			sBaseUrl = oBaseUrl.substring(0, oBaseUrl.toString().lastIndexOf('/') + 1);

			try {
				m_oStylesheetProcessor.transformXML(response, oOutput, lIdSCO, lIdSkin, sBaseUrl, m_sContextPath, sScormType);

			} catch (Exception ex) {
				oLogger.error("Exception in DisplaySCO - could not transform SCO", ex);
			}

		} catch (Exception e) {
			oLogger.error("Exception in DisplaySCO", e);
		} finally {
			try {
				if (oOutput != null) {
					oOutput.flush();
					oOutput.close();
				}
			} catch (SocketException ex) {
			} catch (Exception ex) {
				oLogger.error("Exception in DisplaySCO", ex);
			}
		}
	}

	public void destroy() {
	}

}
