/*
 * Handles actions on the subscription document list for partner and administrator roles, while
 * other roles get the "docs" forward with nothing changed. A paging request stores the
 * subscription id as a one-item batch in the session pagebean. A status change first runs the form
 * validator check for partners, then updates the subscription status and rebuilds the list from
 * the session's searchdocsform, by view-all or by rerunning the search. The where clause is
 * limited to the domain and, for partners, to the procedures of their associated cursus, and the
 * result is stored in the session as listofdocs, or as an empty string when nothing matched.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.SubscriptionUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListDocsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchDocsBean;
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

public class ListDocsAction extends Action {

    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        HttpSession oSession = request.getSession();

        HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
        LoginBean oLoginBean = (LoginBean) oSession.getAttribute("loginBean");
        long lUserid = oLoginBean.getUserId();
        int iRoleType = oLoginBean.getRoleType();
        CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();
        // Stays 0 when the user has no associated partner, so the partner filters below then work
        // with partner id 0.
        long lPartnerId = 0;
        // Stays true except for partners, whose status updates pass false after the validator
        // check.
        boolean bAdmin = true;
        UserPartnerValue oUserPartner = oCatalogue.getAssociatedPartner(lUserid, oLoginBean.getDomainId());
        if (oUserPartner != null) {
            lPartnerId = oUserPartner.getPartnerid();
        }
        long lDomainId = oHelperBean.getDomainId();
        Locale oLocale = oHelperBean.getLocale();
        ActionForward result = mapping.findForward("docs");
        ListDocsBean oListDocs = (ListDocsBean) form;
        SubscriptionUtilityBean oUtilityBean = new SubscriptionUtilityBean();
        SearchDocsBean oSearch = (SearchDocsBean) oSession.getAttribute("searchdocsform");

        // role 6 works on behalf of a partner and is limited to the partner's procedures
        if (iRoleType == ConstantsFoundation.ROLE_PARTNER || iRoleType == ConstantsFoundation.ROLE_ADMINISTRATOR) {
            if (oListDocs.isDoPaginator()) {
                Object sessionPageBean = oSession.getAttribute("pagebean");
                String[] batch = new String[1];
                batch[0] = oListDocs.getSubid();
                if (sessionPageBean != null && sessionPageBean instanceof PageUtilityBean) {
                    PageUtilityBean oPage = (PageUtilityBean) oSession.getAttribute("pagebean");
                    oPage.saveBatch(batch, oListDocs.getSamepage());
                    oSession.setAttribute("pagebean", oPage);
                } else {
                    PageUtilityBean oPage = new PageUtilityBean();
                    oPage.saveBatch(batch, oListDocs.getSamepage());
                    oSession.setAttribute("pagebean", oPage);
                }
                oListDocs.setPaginator("");
            } else if (oListDocs.isAccepted() || oListDocs.isAcceptedPartly() || oListDocs.isInProcess()
                    || oListDocs.isRefused()) {
                if (iRoleType == ConstantsFoundation.ROLE_PARTNER) {
                    // Both subid and status must be numeric strings; they are parsed before any
                    // status update is made.
                    oUtilityBean.checkFormValidator(Long.parseLong(oListDocs.getSubid()), lDomainId, 
                                lPartnerId, Integer.parseInt(oListDocs.getStatus()));
                    bAdmin = false;
                }
                oUtilityBean.updateSubscriptionStatus(oListDocs.getSubid(),
                        Integer.parseInt(oListDocs.getStatus()), lDomainId, bAdmin);
      
                
                SubscriptionDetailsObject[] aDocs = null;
                String sWhere = "";
                // searchdocsform must be in the session here. Its view-all and search flags decide
                // how the list is rebuilt, and with neither flag set listofdocs becomes an empty
                // string.
                if (oSearch.isDoViewAll()) {

                    if (iRoleType == ConstantsFoundation.ROLE_PARTNER) {
                        CursusPartnersValue[] aCursus = 
                            oCatalogue.getAssociatedCursusPartner(lPartnerId);
                        ProceduresValue[] aProcs = oCatalogue.getAssociatedProcedures(aCursus);
                        StringBuffer sbWhere = new StringBuffer();
                        // For a partner in domain 5 this gives "domainid =5", followed by " and "
                        // and the procedure clause only when that clause is non-empty.
                        sbWhere.append("domainid =").append(lDomainId);
                        if (oSearch.getProcWhere(aProcs).length() > 0) {
                            sbWhere.append(" and ").append(oSearch.getProcWhere(aProcs));
                        }
                        sWhere = sbWhere.toString();
                    } else {
                        sWhere = new StringBuffer()
                                .append("domainid = ").append(lDomainId).toString();
                    }
                    aDocs = oSearch.getViewAllResult(sWhere);

                    // View-all drops the saved status and clears the search fields, setting the
                    // operator back to "and".
                    oSession.removeAttribute("status");
                    oSearch.setFirstName("");
                    oSearch.setLastName("");
                    oSearch.setCursusName("");
                    oSearch.setAndOr("and");

                } else if (oSearch.isDoSearch()) {

                    if (iRoleType == ConstantsFoundation.ROLE_PARTNER) {
                        CursusPartnersValue[] aCursus 
                            = oCatalogue.getAssociatedCursusPartner(lPartnerId);
                        ProceduresValue[] aProcs = oCatalogue.getAssociatedProcedures(aCursus);
                        StringBuffer sbWhere = new StringBuffer();
                        // Unlike view-all, the search branch appends " and " and the procedure
                        // clause every time before passing the text to getWhere.
                        sbWhere.append("domainid =").append(lDomainId).append(" and ");
                        sbWhere.append(oSearch.getProcWhere(aProcs));
                        sWhere = oSearch.getWhere(sbWhere.toString());
                    } else {
                        sWhere 
                                = oSearch.getWhere(
                                        new StringBuffer().append("domainid = ").append(lDomainId).toString());
                    }
                    
                    
                    // The search runs only when getWhere returns a non-empty clause; otherwise
                    // aDocs stays null and the list is emptied.
                    if (sWhere != null && sWhere.length() > 0) {
                        aDocs = oSearch.getSearchResult(oLocale, sWhere, lDomainId);
                    }
                    // The search status is kept in the session, and the view-all branch removes
                    // it.
                    oSession.setAttribute("status", oSearch.getStatus());
                }
                if (aDocs != null && aDocs.length > 0) {
                    oSession.setAttribute("listofdocs", aDocs);
                }else{
                    oSession.setAttribute("listofdocs", "");
                }
            }


        }
        return result;
    }
}
