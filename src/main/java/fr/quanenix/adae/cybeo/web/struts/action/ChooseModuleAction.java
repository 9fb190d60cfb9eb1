/*
 * Processes the module selection form. It copies the compulsory and optional module lists held in
 * the session's ListModuleBean into the form. When the accept button was used, it validates the
 * form, picks the valid or invalid forward and stores the form in the session as
 * choosemodulesbean. Any other submission returns the none forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ChooseModuleBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListModulesBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChooseModuleAction extends Action {
    
    public ActionForward perform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        ActionForward oForwardReturn = mapping.findForward("none");
        ChooseModuleBean oModuleBean = (ChooseModuleBean) form;
        HttpSession oSession = request.getSession();
        HelperBean oHelperBean = (HelperBean) oSession
                .getAttribute("helperBean");
        LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");
        // Errors are cleared first, so messages from an earlier submission do not carry into this
        // validation.
        oModuleBean.clearErrors();
        if (oSession.getAttribute("ListModuleBean") != null) {
            ListModulesBean oListModules = (ListModulesBean) oSession
                    .getAttribute("ListModuleBean");
            // When no ListModuleBean is in the session, the form keeps whatever module lists it
            // already had.
            oModuleBean.setModulesComp(oListModules.getModulesComp());
            oModuleBean.setModulesOpt(oListModules.getModulesOpt());
        }
        oLogin.getUserId();
        oHelperBean.getDomainId();
        
        if (oModuleBean.isActionAccept()) {
            if (oModuleBean.validateFields()) {
                oForwardReturn = mapping.findForward("valid");
            } else {
                oForwardReturn = mapping.findForward("invalid");
            }
            // The form is stored whether or not validation passed.
            oSession.setAttribute("choosemodulesbean", oModuleBean);
        }
        return oForwardReturn;
    }
}
