/*
 * Handles the popup that picks sessions for a pool, keeping the selection across pages in a
 * PageUtilityBean stored under the session key "pagebean". The form's flags choose one branch:
 * accept and paging record the current page's checked items in that bean; cancel replaces it with
 * the string "cancel"; add-session copies every selected id into "selectedsessionids" for the pool
 * search page; a view-all request, or a poolsession or modifypools action, builds the bean from
 * the records when none is stored. Because "pagebean" may hold either a PageUtilityBean or the
 * "cancel" marker, each read of it in this class checks the type before casting.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SubscriptionListSessionBean;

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
 * Gère la sélection des sessions associées à un pool.
 */
public class SubscriptionListSessionAction extends Action {

    public SubscriptionListSessionAction() {
        super();
    }

    /**
     * Branches are tested in order, so a form with several flags set takes the first match, and a
     * request matching none returns the "default" forward.
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward oForwardReturn = mapping.findForward("default");
        HttpSession oSession = request.getSession();
	    // The helper bean must already be in the session, since its domain id is read at once.
	    HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
        long lDomainId = oHelperBean.getDomainId();
        String sPoolId = request.getParameter("poolid");
        String sAction = request.getParameter("action");
        SubscriptionListSessionBean oBean = (SubscriptionListSessionBean)form;

        if (oBean.isActionAccept()) {
            Object oAttr = oSession.getAttribute("pagebean");
            // A missing attribute or the "cancel" marker yields a fresh bean, so a cancelled
            // selection starts empty.
            PageUtilityBean oPage = (oAttr instanceof PageUtilityBean) ? (PageUtilityBean)oAttr : new PageUtilityBean();
            oPage.saveBatch(oBean.getSelecteditems(), oBean.getSamepage());
            oSession.setAttribute("pagebean", oPage);
            oForwardReturn = mapping.findForward("closepopup");
        } else if (oBean.isActionCancel()) {
            // The string marker replaces the page bean, so the next view request finds no
            // PageUtilityBean and rebuilds the selection from the records.
            oSession.setAttribute("pagebean", "cancel");
            oBean.setCancel("");
            // Create mode has no pool yet and returns to the pool search; otherwise it goes back
            // to the pool's modify page, with a missing poolid appended as "null".
            if (sAction != null && sAction.equalsIgnoreCase("create")) {
                oForwardReturn = new ActionForward("/searchpools.do?cancelButton=cancel&action=nothing");
            } else {
                oForwardReturn = new ActionForward(new StringBuffer().append("/jsp/default/pages/admindeskbodypools.jsp?action=modifypools&poolid="
                                                                            ).append(sPoolId).toString());
            }
        } else if (oBean.isActionPaginator()) {
            Object oAttr = oSession.getAttribute("pagebean");
            PageUtilityBean oPage = (oAttr instanceof PageUtilityBean) ? (PageUtilityBean)oAttr : new PageUtilityBean();
            oPage.saveBatch(oBean.getSelecteditems(), oBean.getSamepage());
            oSession.setAttribute("pagebean", oPage);
            // In create or poolsession mode no pool id exists, so poolid is left out of the URL.
            if (sAction != null && (sAction.equalsIgnoreCase("create") || sAction.equalsIgnoreCase("poolsession"))) {
                oForwardReturn = new ActionForward(new StringBuffer().append("/jsp/default/pages/admindeskbodypools.jsp?view-action=poolsession&action=").append(sAction).toString());
            } else {
                oForwardReturn = new ActionForward(new StringBuffer().append("/jsp/default/pages/admindeskbodypools.jsp?view-action=poolsession&action=").append(
                                                   sAction).append("&poolid=").append(sPoolId).toString());
            }
            oBean.setSubmitaction(null);
        } else if (oBean.isActionAddSession()) {
            oBean.setAddsession("");
            PageUtilityBean oPage;
            if (oSession.getAttribute("pagebean") != null && oSession.getAttribute("pagebean") instanceof PageUtilityBean) {
                oPage = (PageUtilityBean)oSession.getAttribute("pagebean");
            } else {
                oPage = new PageUtilityBean();
            }
            oPage.saveBatch(oBean.getSelecteditems(), oBean.getSamepage());
            // The batch is recorded in the local bean only, then "pagebean" is set to the marker;
            // the chosen ids leave through "selectedsessionids" instead.
            oSession.setAttribute("pagebean", "cancel");

            // liste des sessions associees au pool
            String[] aSessionIds = oPage.getAllItems();
            // An empty array is stored rather than nothing, so a later view finds a non-null list
            // and selects nothing instead of reloading the pool's stored sessions.
            if (aSessionIds != null && aSessionIds.length > 0) {
                oSession.setAttribute("selectedsessionids", aSessionIds);
            } else {
                oSession.setAttribute("selectedsessionids", new String[0]);
            }

            // For any action other than modifypools or poolsession the forward stays "default".
            if (sAction != null && sAction.equalsIgnoreCase("modifypools")) {
                oForwardReturn = new ActionForward(new StringBuffer().append("/searchpools.do?view-action=").append(sAction).append("&action=").append(sAction).append("&modify=modify").toString());
            }
            if (sAction != null && sAction.equalsIgnoreCase("poolsession")) {
                oForwardReturn = new ActionForward(new StringBuffer().append("/searchpools.do?view-action=").append(sAction).append("&action=").append(sAction).append("&create=poolsession").toString());
            }

            // Dropping both form beans from the session makes the next request start with new
            // forms.
            oSession.removeAttribute("subscriptionlistsessionform");
            oSession.removeAttribute("subscriptionform");
        } else if (oBean.isActionViewAll()
                   || (sAction != null && (sAction.equalsIgnoreCase("poolsession") || sAction.equalsIgnoreCase("modifypools")))) {
            // Records and page bean are built only when no PageUtilityBean is stored, so paging
            // state survives repeated view requests.
            Object oPage = oSession.getAttribute("pagebean");
            if (oPage == null || !(oPage instanceof PageUtilityBean)) {
                oBean.loadHomes();
                Hashtable[] hRecords = oBean.getRecords(lDomainId, oHelperBean.getLocale());
                oSession.setAttribute("sessionsrecords", hRecords);

                // Without a poolid the records are loaded but no page bean is stored, so the next
                // view request loads them again.
                if (sPoolId != null) {
                    String[] aSessionIds = null;
                    // Ids left by add-session take precedence over the pool's stored association
                    // and are also ticked on the form.
                    aSessionIds = (String[])oSession.getAttribute("selectedsessionids");
                    if (aSessionIds == null) {
                        aSessionIds = oBean.getAssociatedSessions(sPoolId);
                    } else {
                        oBean.setSelecteditems(aSessionIds);
                    }
                    oPage = new PageUtilityBean(aSessionIds, oBean.getAllKeys(), 10);
                    oSession.setAttribute("pagebean", oPage);
                }
            }
            // A non-empty action sends the view to the pool body page with that action; otherwise
            // "default" is kept.
            if (sAction != null && sAction.length() > 0) {
                oForwardReturn = new ActionForward(new StringBuffer().append("/jsp/default/pages/admindeskbodypools.jsp?view-action=poolsession&action=").append(sAction).toString());
            }
        }

        return oForwardReturn;
    }
}
