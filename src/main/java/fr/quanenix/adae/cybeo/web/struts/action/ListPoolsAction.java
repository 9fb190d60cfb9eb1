/*
 * Handles the pool list popup of the admin desk. It copies the request parameter "submitact" into
 * the form, then runs one of five branches chosen by the form's tests: delete confirmation,
 * paging, loading the popup, confirming a selection, or cancelling it. Checked pools are gathered
 * across pages in a PageUtilityBean kept under the session key "pagebean". The load branch fills
 * that bean from the pools already linked to a module, and the select branch copies it into the
 * "modulesform" ModulesBean. Select and cancel return a forward whose page closes the popup; other
 * paths return their branch's forward, by default the "pools" mapping.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ListPoolsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ModulesBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchPoolsBean;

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

/**
 * Action pour la liste des poules
 */
public class ListPoolsAction extends Action {
    
    /**
     * Traite les actions de la liste des poules
     * @param mapping
     *            mapping
     * @param form
     *            fomulaire
     * @param request
     *            requete http
     * @param response
     *            reponse http
     * @return un objet d'action
     * @throws IOException
     *             exception
     * @throws ServletException
     *             error
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        HttpSession oSession = request.getSession();

        // Default forward, kept when no branch replaces it, including when none of the form's
        // action tests match.
        ActionForward result = mapping.findForward("pools");
        ListPoolsBean oListPools = (ListPoolsBean)form;

        // The helper bean is read without a null check, so it must already be in the session; its
        // domain id is used only by the load branch, for the pool search and the module lookup.
        HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
        long lDomainId = oHelperBean.getDomainId();

        String sAction = request.getParameter("submitact");

        oListPools.setSubmitact(sAction);
        if (oListPools.isDeletePools()) {

            PageUtilityBean oPage = null;
            // Saves the current page's checkboxes into the stored selection, or into a fresh bean
            // when the session holds none or holds a non-bean value such as "cancel". The
            // instanceof test also covers null.
            if ((oSession.getAttribute("pagebean") != null) && (oSession.getAttribute("pagebean") instanceof PageUtilityBean)) {
                oPage = (PageUtilityBean)oSession.getAttribute("pagebean");
                oPage.saveBatch(oListPools.getCheckBox(), oListPools.getSamepage());
            }
            else {
                oPage = new PageUtilityBean();
                oPage.saveBatch(oListPools.getCheckBox(), oListPools.getSamepage());
            }
            // Replaces the bean with the string "cancel"; the local oPage still holds the
            // selection for the loop below, but a later load request no longer finds a
            // PageUtilityBean and seeds a fresh one.
            oSession.setAttribute("pagebean", "cancel");

            String[] aPoolids = oPage.getAllItems();
            ConfirmDeleteObject oConfirm = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_POOLS);
            // Each selected id is paired with the label the form gives for it, and the result is
            // stored under "delete" for the confirmation view; an empty selection instead sets
            // "delete.error" and returns to the plain pools page.
            if ((aPoolids != null) && (aPoolids.length > 0)) {
                for (int i = 0; i < aPoolids.length; i++) {
                    oConfirm.put(aPoolids[i], oListPools.getLabel(aPoolids[i]));

                }

                oSession.setAttribute("delete", (Object)oConfirm);
                result = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?view-action=deletepool");
            }
            else {
                oSession.setAttribute("delete.error", "delete.error");
                result = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp");
            }
            // Cleared in both outcomes, after the labels have been read from the form.
            oListPools.setDeletepool(null);
        }

        else if (oListPools.isDoPaginator()) {
            Object obj = oSession.getAttribute("pagebean");
            if ((obj != null) && (obj instanceof PageUtilityBean)) {
                PageUtilityBean oPage = (PageUtilityBean)oSession.getAttribute("pagebean");
                // Saves the checkboxes of the page being left and stores the bean back, so choices
                // made on earlier pages are kept between requests.
                oPage.saveBatch(oListPools.getCheckBox(), oListPools.getSamepage());
                oSession.setAttribute("pagebean", (Object)oPage);
            }
            else {
                PageUtilityBean oPage = new PageUtilityBean();
                oPage.saveBatch(oListPools.getCheckBox(), oListPools.getSamepage());
                oSession.setAttribute("pagebean", (Object)oPage);
            }

            // Reads back the value copied in from the request: when it is non-empty the popup
            // reloads in loading mode; otherwise the "pools" forward stays.
            if ((oListPools.getSubmitact() != null) && (oListPools.getSubmitact().length() > 0)) {
                result = new ActionForward("/jsp/default/pages/tiles/listpools.jsp?submitact=loading", false);
            }
            oListPools.setPaginator("");
        }

        else if (oListPools.isActionLoading()) {

            result = new ActionForward("/jsp/default/pages/tiles/listpools.jsp?submitact=loading", false);

            // The action is cleared and the form is marked as shown in the popup before the lists
            // are built.
            oListPools.setSubmitact(null);
            oListPools.setPopup("true");

            CatalogueUtilityBean oUtil = new CatalogueUtilityBean();
            PageUtilityBean oPageBean = null;

            SearchPoolsBean oSearchBean = new SearchPoolsBean();
            oSearchBean.setDomainid(lDomainId + "");
            // All pools of the domain; each is kept only if getSessionForPool returns a non-empty
            // array, with one lookup per pool. Example: with pools A, B and C where only B has
            // sessions, "listofpools" holds [B].
            PoolValue[] aoAllPools = oSearchBean.getViewAllResult();

            // Ne garde que les poules ayant au moins une session
            CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();
            SessionObject[] aSessions = null;
            Vector vPoolsWithSession = new Vector();
            if ((aoAllPools != null) && (aoAllPools.length > 0)) {
                for (int i = 0; i < aoAllPools.length; i++) {
                    aSessions = oCatalogue.getSessionForPool(aoAllPools[i].getId(), aoAllPools[i].getDomainid());

                    if ((aSessions != null) && (aSessions.length > 0)) {
                        vPoolsWithSession.add(aoAllPools[i]);
                    }
                }
            }
            // Stays null when no pool qualifies, so "listofpools" is then set to null rather than
            // to an empty array.
            PoolValue[] aPoolsWithSession = null;
            if ((vPoolsWithSession != null) && (!vPoolsWithSession.isEmpty())) {
                aPoolsWithSession = new PoolValue[vPoolsWithSession.size()];
                vPoolsWithSession.copyInto(aPoolsWithSession);
            }
            oSession.setAttribute("listofpools", aPoolsWithSession);

            String sModuleid = request.getParameter("moduleid");

            // Seeds the selection only when no PageUtilityBean is stored yet, so a selection
            // carried across pages is not overwritten; on a first load the pools linked to the
            // module named by "moduleid" start checked.
            if (!(oSession.getAttribute("pagebean") instanceof PageUtilityBean)) {
                if ((sModuleid != null) && (sModuleid.length() > 0)) {
                    // Long.parseLong throws NumberFormatException on a non-numeric moduleid.
                    PoolValue[] aoSelectedPools = oUtil.getPoolForModule(Long.parseLong(sModuleid), lDomainId);

                    String[] asAllPools = null;
                    // The full item list is built from every domain pool, not only those with
                    // sessions; it stays null when the domain has no pools.
                    if ((aoAllPools != null) && (aoAllPools.length > 0)) {
                        asAllPools = new String[aoAllPools.length];
                        for (int iCount = 0; iCount < aoAllPools.length; iCount++)
                            asAllPools[iCount] = aoAllPools[iCount].getId().toString();
                    }

                    String[] asSelectedPoolId = null;
                    if ((aoSelectedPools != null) && (aoSelectedPools.length > 0)) {
                        asSelectedPoolId = new String[aoSelectedPools.length];
                        for (int iCount = 0; iCount < aoSelectedPools.length; iCount++)
                            asSelectedPoolId[iCount] = aoSelectedPools[iCount].getId().toString();

                        // A module with no linked pools, or a request with no moduleid, gets an
                        // empty bean instead.
                        oPageBean = new PageUtilityBean(asSelectedPoolId, asAllPools, 10);
                    }
                    else
                        oPageBean = new PageUtilityBean();
                }
                else
                    oPageBean = new PageUtilityBean();

                oSession.setAttribute("pagebean", (Object)oPageBean);
            }

        }
        else if (oListPools.isActionSelect()) {
            oListPools.setSubmitact(null);
            ModulesBean oModuleBean = (ModulesBean)oSession.getAttribute("modulesform");
            // Casts both session values without checks, so "modulesform" and "pagebean" must hold
            // their beans. The last page's checkboxes are saved, then every selected id is handed
            // to the module form.
            PageUtilityBean oPage = (PageUtilityBean)oSession.getAttribute("pagebean");
            oPage.saveBatch(oListPools.getCheckBox(), oListPools.getSamepage());
            oModuleBean.setSelectedPools(oPage.getAllItems());
            oSession.setAttribute("modulesform", (Object)oModuleBean);
            oListPools.setPopup("false");

            // Redirection pour fermeture dans navigateur
            return new ActionForward("/jsp/default/pages/tiles/listpools.jsp?close=true", false);

        }

        else if (oListPools.isActionCancelSelect()) {
            oListPools.setSubmitact(null);
            oListPools.setPopup("false");
            ModulesBean oModuleBean = (ModulesBean)oSession.getAttribute("modulesform");
            // Drops any pool selection on the module form; the stored "pagebean" is left as it is.
            oModuleBean.setSelectedPools(null);
            oSession.setAttribute("modulesform", (Object)oModuleBean);

            // Redirection pour fermeture dans navigateur
            return new ActionForward("/jsp/default/pages/tiles/listpools.jsp?close=true", false);

        }

        return result;
    }

}
