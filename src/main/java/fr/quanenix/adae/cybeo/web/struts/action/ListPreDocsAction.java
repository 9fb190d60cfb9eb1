/*
 * Handles the pre-document list for users whose role is partner or administrator; other roles get
 * the "predocs" forward with nothing changed. Paging saves the form's single subscription id into
 * the session's "pagebean". A status action (accepted, partly accepted, postponed or refused)
 * updates the subscription through SubscriptionUtilityBean, running a partner check first when the
 * form says the request comes from a partner. It then reruns the stored search and refreshes
 * "listofpredocs". The procedure, cursus and partner ids are copied into the form on every
 * request, whatever the role.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.SubscriptionUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListPreDocsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchPredocsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SubscriptionDetailsObject;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action pour la liste des pre-documents
 */
public class ListPreDocsAction extends Action {
    
    /**
     * Traite les actions de la liste des pre-documents
     * @param mapping mapping
     * @param form fomulaire
     * @param request requete http
     * @param response reponse http
     * @return un objet d'action
     * @throws IOException exception
     * @throws ServletException error
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

    	ListPreDocsBean oListPreDocsBean = (ListPreDocsBean) form;
    	
    	SubscriptionUtilityBean oUtilityBean = new SubscriptionUtilityBean();
    	CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();
    	
        HttpSession oSession = request.getSession();
        // Both session beans are read without null checks; the login bean supplies the user, the
        // role and the domain used for the partner lookup.
        HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
        LoginBean oLoginBean = (LoginBean) oSession.getAttribute("loginBean");
        
        long lDomainId = oHelperBean.getDomainId();
        Locale oLocale = oHelperBean.getLocale();
        
        ActionForward result = mapping.findForward("predocs");
        
        long lUserid = oLoginBean.getUserId();
        int iRoleType = oLoginBean.getRoleType();
        // Stays 0 when the user has no associated partner, and that 0 is what the partner check
        // then receives.
        long lPartnerId = 0;
        UserPartnerValue oUserPartner = oCatalogue.getAssociatedPartner(lUserid, oLoginBean.getDomainId());
        if (oUserPartner != null)
            lPartnerId = oUserPartner.getPartnerid();
        
        // Status updates are made as administrator unless the partner branch below clears this
        // flag.
        boolean bAdmin = true;
        
        String sProcedureId = request.getParameter("procedureId");
        String sCursusId = request.getParameter("cursusId");
        
        oListPreDocsBean.setProcedureId(sProcedureId);
        oListPreDocsBean.setCursusId(sCursusId);
        oListPreDocsBean.setPartnerId(lPartnerId);
        
        // The search form kept in the session is only dereferenced after a status change, where it
        // is rerun so the list shows the new status.
        SearchPredocsBean oSearch = (SearchPredocsBean) oSession.getAttribute("searchpredocsform");
        
    	if (((iRoleType == ConstantsFoundation.ROLE_PARTNER) || (iRoleType == ConstantsFoundation.ROLE_ADMINISTRATOR))) {
    		
	        if (oListPreDocsBean.isDoPaginator()) {
	            
	            Object obj = oSession.getAttribute("pagebean");

	            // Paging saves only the one subscription id held by the form, wrapped as a
	            // one-element array for saveBatch.
	            String[] aS = new String[1];
	            aS[0] = oListPreDocsBean.getSubid();
	            if ((obj != null) && (obj instanceof PageUtilityBean)) {
	                PageUtilityBean oPage = (PageUtilityBean) oSession.getAttribute("pagebean");
	                oPage.saveBatch(aS, oListPreDocsBean.getSamepage());
	                oSession.setAttribute("pagebean", oPage);
	            } else {
	                PageUtilityBean oPage = new PageUtilityBean();
	                oPage.saveBatch(aS, oListPreDocsBean.getSamepage());
	                oSession.setAttribute("pagebean", oPage);
	            }
	            
	            oListPreDocsBean.setPaginator("");
	        } else if (oListPreDocsBean.isAccepted() 
	        		   || oListPreDocsBean.isAcceptedPartly() 
	        		   || oListPreDocsBean.isPostponed() 
	        		   || oListPreDocsBean.isRefused()) {
	        	
	        	// The new status arrives as a numeric string; a non-numeric value makes parseInt
	        	// throw.
	        	int iNewStatus = Integer.parseInt(oListPreDocsBean.getStatus());
	        	
	        	// For a partner, the validator check runs with the partner's own chosen status;
	        	// with double validation, the value passed to the update is replaced by the form's
	        	// computed subscription status.
	        	if (oListPreDocsBean.isPartner()) {
	        		//Vérifie la validation du formateur partenaire
	        		oUtilityBean.checkFormValidator(Long.parseLong(oListPreDocsBean.getSubid()), 
	        				lDomainId, lPartnerId, iNewStatus);
	        		bAdmin = false;
	        		int iPartnerStatus = iNewStatus;
	        		
	        		if (oListPreDocsBean.isDoubleValidation())
	        			iNewStatus = oListPreDocsBean.getNewSubscriptionStatus();
	        	}
	        	
	        	//Met à jour le status de l'inscription
	        	oUtilityBean.updateSubscriptionStatus(oListPreDocsBean.getSubid(), 
	        			iNewStatus, lDomainId, bAdmin);
	        	
	        	// Reruns the saved search in the current domain and locale. An empty or null
	        	// result is stored as an empty string rather than an array, so readers of
	        	// "listofpredocs" see either type.
	        	oSearch.setDomainid(lDomainId);
	        	oSearch.setLocale(oLocale);
	        	SubscriptionDetailsObject[] aoSubsDetails = oSearch.processSearch();
	        	
	        	if(aoSubsDetails != null && aoSubsDetails.length > 0)
	        		oSession.setAttribute("listofpredocs", aoSubsDetails);
	        	else
	        		oSession.setAttribute("listofpredocs", "");
	        }
    	}
    	return result;
    }

}
