/*
 * Chooses which attribute list page to return and prepares delete confirmation for module
 * attributes. The form's attribute type "1", "2" or "3" selects the "poles", "themes" or
 * "competencies" forward; any other or missing value keeps "parent". On a delete action with
 * selected keys, it builds a ConfirmDeleteObject holding each key's attribute name and stores it
 * as "delete" in the session. It then resets the form's action and selection and drops
 * "modulesattributesform" from the session.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ModulesAttributesListBean;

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
 * Action pour la liste des attributs de modules
 * 
 *
 */
public class ModulesAttributeListAction extends Action {
    
    /**
     * Traite les actions de la liste des attributs de modules
     * @param mapping  mapping 
     * @param form  fomulaire
     * @param request  requete http
     * @param response  reponse http 
     * @return un objet d'action
     * @throws IOException exception
     * @throws ServletException error
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        ActionForward oForwardReturn = mapping.findForward("parent");
        
        ModulesAttributesListBean oAttributeBean = (ModulesAttributesListBean) form;

        HttpSession oSession = request.getSession();

        HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
        LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");
        oLogin.getUserId();
        oHelperBean.getDomainId();
              
		oAttributeBean.loadHomes();
		
		if(oAttributeBean.getAttributetype()!=null){
		    
			// The type is compared as a string; the three separate tests check distinct values, so
			// at most one forward is picked.
			if(oAttributeBean.getAttributetype().equals("1")){
				oForwardReturn = mapping.findForward("poles");				
			}
			if(oAttributeBean.getAttributetype().equals("2"))
			    oForwardReturn = mapping.findForward("themes");
			if(oAttributeBean.getAttributetype().equals("3"))
			    oForwardReturn = mapping.findForward("competencies");
		}
		    
            
		if (oAttributeBean.isActionDelete()) {
			String[] asKeysToDelete = oAttributeBean.getDeleterecords();
			// With no keys selected, nothing is stored and the form's submit action is not reset.
			if ((asKeysToDelete != null) && (asKeysToDelete.length > 0)) {
				oAttributeBean.loadHomes();

				// Prépare les données pour confirmation
				ConfirmDeleteObject oConfirmObject = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_MODULES_ATTRIBUTES);
				for (int iCount = 0; iCount < asKeysToDelete.length; iCount++) {
				    // Keys with no matching attribute are left out, so the confirmation can list
				    // fewer entries than were selected.
				    ModulesAttributesValue oAttribute = oAttributeBean.getModuleDetails(asKeysToDelete[iCount]);
				    if (oAttribute != null)
				        oConfirmObject.put(asKeysToDelete[iCount], oAttribute.getName());
				}
				request.getSession().setAttribute("delete", oConfirmObject);
				oAttributeBean.setSubmitaction(null);
				oAttributeBean.setDeleterecords(null);	
				oSession.removeAttribute("modulesattributesform");
			} 
		}
		else if (oAttributeBean.isActionSorting()) {}

        return oForwardReturn;
    }

}
