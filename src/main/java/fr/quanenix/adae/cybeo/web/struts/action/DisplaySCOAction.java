/*
 * Writes an HTML rendering of a SCO with a chosen skin straight into the response. It parses the
 * "idSCO" and "idSkin" parameters, derives a base URL and the context path from the request, and
 * passes the response's output stream to StylesheetProcessor.transformXML, then closes the stream;
 * it always returns null.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.content.utils.StylesheetProcessor;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action used to display SCO from edition
 */
public class DisplaySCOAction extends Action {

	/**
	 * Set on the response before the output stream is obtained.
	 */
	private final String CONTENT_TYPE = "text/html; charset=UTF-8"; //$NON-NLS-1$
	private Logger m_oLogger = new Logger(DisplaySCOAction.class);
	
	/**
	 * Perform the action 
	 * Generate the output
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return null, isCommitted = true
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		ActionForward result = null;
		StylesheetProcessor oStylesheetProcessor = null;
		
		try {			
			// A missing or non-numeric parameter makes parseLong throw; the exception is caught
			// and clears bParam, so the -1 defaults are never passed to the transform.
			long lIdSCO = -1;
			long lIdSkin = -1;	
			boolean bParam = true;
			
			try {
				lIdSCO = Long.parseLong(request.getParameter("idSCO"));		//$NON-NLS-1$
			} catch (Exception ex) {
				bParam = false;
			}
			
			try {
				lIdSkin = Long.parseLong(request.getParameter("idSkin")); //$NON-NLS-1$
			} catch (Exception ex) {
				bParam = false;
			}
			
			/*
			 * Is params OK
			 */
			if (!bParam) {
				m_oLogger.info("Indiquez les parametres : idSCO, idSkin"); //$NON-NLS-1$
				// Returns without writing anything to the response, after logging which parameters
				// are needed.
				return null;
			}
			
			
			String sBaseUrl = null;
			String sBaseUri = null;
			StringBuffer oBaseUrl = new StringBuffer();
			
			response.setContentType(CONTENT_TYPE);
			
			// build base url
			oBaseUrl.append(request.getRequestURL());
			sBaseUrl = oBaseUrl.substring(0, oBaseUrl.toString().lastIndexOf('/')+1);
			sBaseUri = request.getContextPath();
			
			OutputStream oOutput = response.getOutputStream();

			oStylesheetProcessor = new StylesheetProcessor();
			
			// A transform failure is only logged, and the stream below is still closed.
			try {
				oStylesheetProcessor.transformXML(response, oOutput, lIdSCO,
						lIdSkin, sBaseUrl, sBaseUri);
			} catch (Exception ex) {
				m_oLogger.error("Exception in DisplaySCOAction - could not transform SCO", ex);
			}
			

			try {
				oOutput.close();
			} catch (IOException ex) {
				m_oLogger.error("Error closing Stream");
			}
		} catch (Exception e) {
			m_oLogger.error("Exception in DisplaySCOAction", e); //$NON-NLS-1$				
		}

		// result is never assigned, so the method always returns null.
		return result;
	}
}
