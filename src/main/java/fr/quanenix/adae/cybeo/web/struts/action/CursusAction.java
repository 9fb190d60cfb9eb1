/*
 * Drives the cursus admin page through four submit actions read from the form: create, choose a
 * cursus to edit, confirm the edit, and cancel. Create and edit load a CursusValue into the form
 * and put the domain's forms list in the session. Confirm gathers partner, module and procedure
 * date selections from session beans, saves them through updateCursus, clears the working session
 * state and re-queries the cursus list. Every path, including failed validation or an unknown
 * action, ends with a non-redirect forward to the cursus page.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject;
import fr.quanenix.adae.cybeo.web.struts.bean.CursusBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListModulesBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListPartnersBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.reQueryBean;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CursusAction extends Action {
    
    public ActionForward perform(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        ActionForward oForwardReturn = null;
        CursusBean oCursusBean = (CursusBean) form;
        oCursusBean.clearErrors();
        HttpSession oSession = request.getSession();
        HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
        LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");
        long lUserId = oLogin.getUserId();
        long lDomainId = oHelperBean.getDomainId();

        String sDefaultUrl = "/jsp/default/pages/admindeskbodycursus.jsp";
        // Called on every request before the action checks, since each branch uses the form's
        // service methods.
        oCursusBean.loadHomes();
        if (oCursusBean.isActionCreate()) {
            // Because the submit action is cleared first, it is reset even when validation fails
            // below.
            oCursusBean.setSubmitaction(null);
            // Mode 1 is passed here for create, and mode 2 for confirm edit. Nothing is created
            // unless the fields pass.
            if (oCursusBean.validateFields(1, oHelperBean.getLocale(), lUserId, lDomainId)) {
                CursusValue oCursus = oCursusBean.preCreateCursus(lDomainId, lUserId);
                if (oCursus != null) {
                    oCursusBean.setDataIntoBean(oCursus, lDomainId, true);
                    oCursusBean.setAction("create");
                    // workingcursus is set to an empty string, so only its presence in the session
                    // carries meaning.
                    oSession.setAttribute("workingcursus", "");
                    oSession.setAttribute("formsrecords", oCursusBean.getForms(lDomainId));
                    //clear other beans:
                    oSession.removeAttribute("ListPatnersBean");
                    // A new cursus starts without partner, module, paging or edited-cursus state
                    // left in the session from earlier work.
                    oSession.removeAttribute("ListModuleBean");
                    oSession.removeAttribute("pagebean");
                    oSession.removeAttribute("pagebean");
                    oSession.removeAttribute("pagebeanComp");
                    oSession.removeAttribute("pagebeanOpt");
                    oSession.removeAttribute("ModifiedCursusBean");
                }
            }
        } else if (oCursusBean.isActionChooseEdit()) {
            oCursusBean.setSubmitaction(null);
            String sEditCursusId = oCursusBean.getEditcursusid();
            if ((sEditCursusId != null) && (sEditCursusId.length() > 0)) {
                // The id is parsed with new Long, so a non-numeric editcursusid throws
                // NumberFormatException out of perform. An empty or null id skips the edit.
                CursusValue oCursus = oCursusBean.getCursus(new Long(sEditCursusId));
                if (oCursus != null) {
                    oCursusBean.setDataIntoBean(oCursus, lDomainId, false);
                    // The loaded form is kept as ModifiedCursusBean for the duration of the edit;
                    // confirm and cancel both remove it.
                    oSession.setAttribute("ModifiedCursusBean", oCursusBean);
                    oSession.setAttribute("workingcursus", "");
                    oCursusBean.setAction("edit");
                    oSession.setAttribute("formsrecords", oCursusBean.getForms(lDomainId));
                }
            }
        } else if (oCursusBean.isActionConfirmEdit()) {
            oCursusBean.setSubmitaction(null);
            if (oCursusBean.validateFields(2, oHelperBean.getLocale(), lUserId, lDomainId)) {
                // Null when no procedure dates were stored; it is passed to updateCursus
                // unchanged.
                Vector vProcedureDate = (Vector)oSession.getAttribute(ProcedureDateListObject.SESSION_NAME);
                //take selected partnerids:
                if (oSession.getAttribute("ListPatnersBean") != null) {
                    ListPartnersBean oListPartners = (ListPartnersBean)oSession.getAttribute("ListPatnersBean");
                    oCursusBean.setSelectedPartners(oListPartners.getAllSelecteditems());
                }
                //set also module ids if any:
                if (oSession.getAttribute("ListModuleBean") != null) {
                    ListModulesBean oListModules = (ListModulesBean)oSession.getAttribute("ListModuleBean");
                    oCursusBean.setSelectedcompulsorymodules(oListModules.getModulesComp());
                    oCursusBean.setSelectedNoncompulsorymodules(oListModules.getModulesOpt());
                }
                // Only a successful update clears the session state and re-queries. On failure,
                // the session beans stay in place.
                if (oCursusBean.updateCursus(lUserId, new Long(oCursusBean.getEditcursusid()), vProcedureDate)) {
                    oSession.removeAttribute("cursusform");
                    oSession.removeAttribute("workingcursus");
                    oSession.removeAttribute("ListPatnersBean");
                    oSession.removeAttribute("ListModuleBean");
                    oSession.removeAttribute("pagebean");
                    oSession.removeAttribute("pagebeanComp");
                    oSession.removeAttribute("pagebeanOpt");
                    oSession.removeAttribute("ModifiedCursusBean");
                    oSession.removeAttribute(ProcedureDateListObject.SESSION_NAME);
                    //requery for cursuses:
                    reQueryBean.reQueryCursus(oSession, lDomainId);
                }
            }
        } else if (oCursusBean.isActionCancel()) {
            oCursusBean.setSubmitaction(null);
            oSession.removeAttribute("cursusform");
            oSession.removeAttribute("workingcursus");
            oSession.removeAttribute("ListPatnersBean");
            oSession.removeAttribute("ListModuleBean");
            oSession.removeAttribute("pagebeanComp");
            oSession.removeAttribute("pagebeanOpt");
            oSession.removeAttribute("pagebean");
            oSession.removeAttribute("ModifiedCursusBean");
        }
        // Always the cursus page, whichever branch ran or failed.
        oForwardReturn = new ActionForward(sDefaultUrl, false);
        return oForwardReturn;
    }
}
