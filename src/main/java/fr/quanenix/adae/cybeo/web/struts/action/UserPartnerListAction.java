/*
 * Handles the popup that picks users for a partner, keeping the page-by-page selection in a
 * PageUtilityBean. Viewing all loads the user records into "userpartners" and builds the bean
 * under "pagebean" from the partner's associated users, unless a bean already sits under
 * "userPartnerPageBean". Paging records the checked items in "pagebean", accepting stores that
 * bean under "userPartnerPageBean" and closes the popup, and cancel puts the "cancel" marker in
 * "pagebean". Paging and view-all keep the "default" forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.UserPartnerListBean;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Gère la sélection des utilisateurs associés à un partenaire.
 */
public class UserPartnerListAction extends Action {

    public UserPartnerListAction() {
        super();
    }

    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward oForwardReturn = mapping.findForward("default");
        HttpSession oSession = request.getSession();
	    HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
        long lDomainId = oHelperBean.getDomainId();
        String sPartnerId = request.getParameter("partnerid");
        UserPartnerListBean oBean = (UserPartnerListBean)form;

        if (oBean.isActionAccept()) {
            Object oAttr = oSession.getAttribute("pagebean");
            // A missing attribute or the "cancel" marker yields a fresh bean holding only this
            // page's choices.
            PageUtilityBean oPage = (oAttr instanceof PageUtilityBean) ? (PageUtilityBean)oAttr : new PageUtilityBean();
            oPage.saveBatch(oBean.getSelecteditems(), oBean.getSamepage());
            oSession.setAttribute("userPartnerPageBean", oPage);
	        oForwardReturn = mapping.findForward("closepopup");
	    } else if (oBean.isActionCancel()) {
	        // Only the marker is written; a bean already under "userPartnerPageBean" stays in
	        // place.
	        oSession.setAttribute("pagebean", "cancel");
	        oForwardReturn = mapping.findForward("closepopup");
	    } else if (oBean.isActionPaginator()) {
	        Object oAttr = oSession.getAttribute("pagebean");
	        PageUtilityBean oPage = (oAttr instanceof PageUtilityBean) ? (PageUtilityBean)oAttr : new PageUtilityBean();
	        oPage.saveBatch(oBean.getSelecteditems(), oBean.getSamepage());
	        oSession.setAttribute("pagebean", oPage);
	    } else if (oBean.isActionViewAll()) {
	        // Once accept has stored a bean, later view-all requests reuse it and reload nothing;
	        // the cast expects that key to hold only a PageUtilityBean.
	        PageUtilityBean oPage = (PageUtilityBean)request.getSession().getAttribute("userPartnerPageBean");
	        if (oPage == null) {
	            Hashtable[] hRecords = oBean.getRecords(lDomainId);
	            // Null records leave any earlier "userpartners" value in place.
	            if (hRecords != null) {
	                oSession.setAttribute("userpartners", hRecords);
	            }
	            // The partner's associated users form the starting selection over all record keys.
	            oPage = new PageUtilityBean(oBean.getAssociatedUsers(sPartnerId), oBean.getAllKeys(), 10);
                oSession.setAttribute("pagebean", oPage);
	        }
	    }
        return oForwardReturn;
    }
}
