/*
 * Drives the module form of the admin desk: choosing a module to edit, creating one, confirming an
 * edit, or cancelling. Edit and create load the module's data into the form, append an action
 * parameter to the page URL, and set the "workingmodule" session marker. A confirmed edit that
 * validates and saves, and likewise any cancel, removes the form, the marker, "pagebean" and
 * "listpoolsbean" from the session and reloads the module list through reQueryBean. Every path
 * forwards to the modules page.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ModulesBean;
import fr.quanenix.adae.cybeo.web.struts.bean.reQueryBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * modules form actions:  create/edit/cancel
 *
 */
public class ModulesAction extends Action {

    /**
     * Process the specified HTTP request and return an ActionForward instance describing where control should be forwarded.
     * 
     * @param mapping  mapping
     * @param form  fomulaire
     * @param request  requete http
     * @param response  reponse http
     * @return un objet d'action
     * @throws IOException exception
     * @throws ServletException error
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ActionForward oForwardReturn = null;
        ModulesBean oModuleBean = (ModulesBean) form;
        HttpSession oSession = request.getSession();
        String sDefaultUrl = "/jsp/default/pages/admindeskbodymodules.jsp";

        // Errors from the previous submission are cleared before any validation runs.
        oModuleBean.clearErrors();

        HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
        LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");

        // The login and helper beans are dereferenced without checks; their user and domain ids
        // feed creation, update and the reload.
        long lUserId = oLogin.getUserId();
        long lDomainId = oHelperBean.getDomainId();

	

	// Called once before the branch tests, ahead of getModule, preCreateModule and updateModule.
	oModuleBean.loadHome();
	if (oModuleBean.isActionChooseEdit()) {
	    oModuleBean.setSubmitaction(null);
            String sEditModuleId = oModuleBean.getEditmoduleid();            
            // When no id is sent or getModule finds none, nothing changes and the page is shown
            // without "?action=edit".
            if ((sEditModuleId != null) && (sEditModuleId.length() > 0)) {
                ModulesValue oModule = oModuleBean.getModule(sEditModuleId);
                if (oModule != null) {
		    oModuleBean.setDataIntoBean(oModule.getModuleid(), new Long(lDomainId), false);		    
		    sDefaultUrl = new StringBuffer().append(sDefaultUrl).append("?action=edit").toString();
		    //Marks that a module is being worked on
		    oSession.setAttribute("workingmodule", "");		    		  
                }
            }

        } else if (oModuleBean.isActionCreate()) {

            oModuleBean.setSubmitaction(null);

            // Validation is called with false here and with true for a confirmed edit; on failure
            // no module is created and the URL stays plain.
            if (oModuleBean.validateFields(false)) {

                ModulesValue oModule = oModuleBean.preCreateModule(lDomainId, lUserId);
                if (oModule != null) {
		    // The last argument is true here and false in the edit branch.
		    oModuleBean.setDataIntoBean(oModule.getModuleid(), new Long(lDomainId), true);		    
		    sDefaultUrl = new StringBuffer().append(sDefaultUrl).append("?action=create").toString();
		    //Marks that a module is being worked on
		    oSession.setAttribute("workingmodule", "");		    
                }
            }

        } else if (oModuleBean.isActionConfirmEdit()) {

            oModuleBean.setSubmitaction(null);
            // updateModule runs only after validation passes; if either step fails the session
            // entries are kept and the same page is shown.
            if (oModuleBean.validateFields(true) && oModuleBean.updateModule(lDomainId, lUserId)) {
		oSession.removeAttribute("modulesform");
		oSession.removeAttribute("workingmodule");			       
		oSession.removeAttribute("pagebean");	
		oSession.removeAttribute("listpoolsbean");	
		reQueryBean.reQueryModules(oSession, lDomainId);		
            }
	} else if (oModuleBean.isActionCancel()) {
	    oModuleBean.setSubmitaction(null);
	    // Cancel clears the same session entries as a successful edit, whether or not anything was
	    // saved.
	    oSession.removeAttribute("modulesform");
	    oSession.removeAttribute("workingmodule");		
	    oSession.removeAttribute("pagebean");
	    oSession.removeAttribute("listpoolsbean");			    	    
	    reQueryBean.reQueryModules(oSession, lDomainId);		
	}

        oForwardReturn = new ActionForward(sDefaultUrl, false);

        return oForwardReturn;

    }
}
