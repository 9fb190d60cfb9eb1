/*
 * Runs a SCORM import when the request's action parameter is "importscorm". The ExportBean form is
 * validated first. If it is valid, the bean's importScorm result, a summary file path, is stored
 * in the existing HTTP session as "importsummary" for the summary page. Any other action value
 * returns a null forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.struts.bean.ExportBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExportAction extends Action {
    
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward result = null;
        ActionErrors oActionErrors = null;
        String sSummaryFilePath = null;
        
        String sAction = request.getParameter("action");
        
        // Calling equals on the constant means a missing action parameter simply skips the import.
        if ("importscorm".equals(sAction)) {
            oActionErrors = ((ExportBean)form).validate(mapping, request);
            
            if ((oActionErrors) != null && (!oActionErrors.isEmpty())) {
                saveErrors(request, oActionErrors);
                // Validation errors send the user back to the mapping's input page.
                result = mapping.getInputForward();
            } else {
                sSummaryFilePath = ((ExportBean)form).importScorm();
                // getSession(false) does not create a session. Without one, the summary path is
                // not stored, but the forward is still "importsummary".
                HttpSession oHttpSession = request.getSession(false);
                if (oHttpSession != null)
                    oHttpSession.setAttribute("importsummary", sSummaryFilePath);
                result = mapping.findForward("importsummary");
            }
        }
        
        return result;
    }
}
