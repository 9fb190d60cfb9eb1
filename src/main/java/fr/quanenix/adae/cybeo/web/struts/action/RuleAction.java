/*
 * Handles one request on the security rule list. First it records which rule checkboxes were
 * ticked on the page being left, keyed by page in the session table "hSelectedTable", and restores
 * the ticks saved for the page now shown. Then the form flags and the "action" parameter pick one
 * operation: delete, load a rule for editing, create, modify or search. The delete path gathers
 * every ticked id from all pages and loads those rules into "listtodelete" for a confirmation
 * page. The other paths go to "ruledesksearch" while a search filter is held in the session, and
 * to "ruledesk" otherwise.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.RuleBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles the security rule actions: pagination of the selected rules,
 * deletion, creation, modification and search.
 **/
public class RuleAction extends Action {

	private Logger m_oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.action.RuleAction.class);

	/**
	 * This method is called by Struts to perform Rule secuirty actions
	 * 
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		ActionForward oActionForward = null;
		ActionErrors oActionErrors = null;
		String sMessage = null;
		String sAction = request.getParameter("action");
		String sSecurityRuleId = request.getParameter("securityruleid");
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = new HelperBean();
		oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		// The session must already hold "helperBean"; its domain id limits the deletion query to
		// the current domain.
		long lDomainid = oHelperBean.getDomainId();

		// deleted flag variable not in the session.
		boolean bDeleted = false;

		// stores the data in hashtable
		RuleBean oRuleBean = new RuleBean();
		Hashtable hSelectedTable = new Hashtable();
		String sCurPage = request.getParameter("curpage");
		RuleBean oListRuleBean = new RuleBean();
		String[] asCheckBoxes = null;
		LoginBean oLoginBean = (LoginBean) oSession.getAttribute("loginBean");
		if (oLoginBean != null) {
			long lLoggedUserId = oLoginBean.getUserId();
			// The user id is stored as a string and is refreshed on every request made while
			// logged in.
			oSession.setAttribute("loggeduserid", lLoggedUserId + "");
		}

		String sSamePage = request.getParameter("samepage");
		// retrieve each checkbox field and store in the hashtable
		String[] aSelected = request.getParameterValues("bodyCheckBox");
		if (sSamePage != null && sSamePage.length() > 0) {
			// "samepage" is converted to the previous number before it is used as the key, so
			// samepage=3 files the submitted ticks under "2". A non-numeric value makes parseInt
			// throw before the try block is reached.
			int iSamepage = ((Integer.parseInt(sSamePage)) - 1);

			sSamePage = String.valueOf(iSamepage);

			oRuleBean.storeSelectedValues(aSelected, oSession, sSamePage);

			if (oSession.getAttribute("hSelectedTable") != null) {

				hSelectedTable = (Hashtable) oSession.getAttribute("hSelectedTable");
				oListRuleBean = (RuleBean) oSession.getAttribute("listrules"); // rule list kept in session

				// Integer entries in the table are not selections, so only a String[] entry
				// restores the ticks for the current page; otherwise both the session list and the
				// form are cleared.
				if (hSelectedTable.get(sCurPage) != null
						&& !(hSelectedTable.get(sCurPage) instanceof java.lang.Integer)) {
					asCheckBoxes = (String[]) hSelectedTable.get(sCurPage);
					oListRuleBean.setBodyCheckBox(asCheckBoxes);
					((RuleBean) form).setBodyCheckBox(asCheckBoxes);
				} else {
					oListRuleBean.setBodyCheckBox(null);
					((RuleBean) form).setBodyCheckBox(null);
				}
			}
		} else {
			// Without "samepage", the submitted ticks are filed under page key "0".
			oRuleBean.storeSelectedValues(aSelected, oSession, "0");
		}

		// The presence of this filter, not its value, decides between the search and non-search
		// forwards.
		Object oSearch = oSession.getAttribute("searchrulewhere");

		try {

			if (((RuleBean) form).isDoDelete()) {

				// Case of singular or multiple rule(s) deletion
				bDeleted = true;

				// Replaces latest rule list by rules to delete and stores
				// the id to delete in session
				StringBuffer sbWhere = new StringBuffer();

				sbWhere.append("domainid=").append(lDomainid);

				hSelectedTable = (Hashtable) oSession.getAttribute("hSelectedTable");

				Vector vAll = new Vector();

				if (hSelectedTable != null) {
					int iCount = 0;
					String[] aItems = null;
					// The table holds one entry per page, so every entry is walked to collect the
					// ticks from all pages and not only the current one.
					Enumeration eNum = hSelectedTable.elements();
					while (eNum.hasMoreElements()) {
						aItems = null;
						Object oSelected = eNum.nextElement();
						if (!(oSelected instanceof java.lang.Integer)) {
							aItems = (String[]) oSelected;
						}
						if (aItems != null && aItems.length >= 0) {
							for (int j = 0; j < aItems.length; j++) {
								vAll.add(aItems[j]);
							}
						}
					}
				}

				if (!vAll.isEmpty()) {

					// With ids "5" and "7" in domain 12, the clause grows to "domainid=12 and
					// securityruleid in ('5','7'," before the trailing comma is dropped.
					sbWhere.append(" and securityruleid in (");
					Iterator oIterator = vAll.iterator();
					while (oIterator.hasNext()) {
						// quotes are doubled so the submitted ids stay inside the SQL literal
						sbWhere.append("'").append(((String) oIterator.next()).replace("'", "''")).append("',");
					}
					// This removes the comma after the last id, and the closing parenthesis then
					// completes "... in ('5','7')".
					sbWhere.deleteCharAt(sbWhere.length() - 1);
					sbWhere.append(")");

					SecurityRuleValue[] aSRObj = oRuleBean.getSecurityRules(sbWhere.toString());

					oSession.setAttribute("listtodelete", aSRObj);
					// The selection table is dropped once the rules are loaded, so later pages
					// start with no ticks. "listrules" must be in the session for the next call.
					oSession.removeAttribute("hSelectedTable");
					// Remove checkboxes which were checked
					oListRuleBean = (RuleBean) oSession.getAttribute("listrules");
					oListRuleBean.setBodyCheckBox(null);
					((RuleBean) form).setBodyCheckBox(null);

					oActionErrors = new ActionErrors();
					// Saving an empty ActionErrors makes Struts remove any earlier error messages
					// from the request.
					saveErrors(request, oActionErrors);

					oActionForward = mapping.findForward("confirmdelete");

				} else {

					oActionErrors = new ActionErrors();
					// When nothing was ticked anywhere, the list page is shown again with the
					// "list.confirm.error" message instead of the confirmation page.
					oActionErrors.add("listruleerror", new ActionError("list.confirm.error"));

					RuleBean oRuleBean1 = (RuleBean) oSession.getAttribute("ruleBean");

					saveErrors(request, oActionErrors);

					oActionForward = mapping.findForward("ruledesk");
				}
				if (oSearch != null && !bDeleted) {
					oActionForward = mapping.findForward("ruledesksearch");
				}
			} else if (sAction != null && sAction.equals("modifyrule")) {

				// Fills the form with the rule named by the "securityruleid" parameter so that it
				// can be edited on the list page.
				sMessage = ((RuleBean) form).getSecurityRuleInfo(sSecurityRuleId);

				if (oSearch != null) {
					oActionForward = mapping.findForward("ruledesksearch");
				} else {
					oActionForward = mapping.findForward("ruledesk");
				}
			} else if (((RuleBean) form).isDoCreate()) {

				// process(true) creates a rule and process(false) below modifies one, both from
				// the values held in the form.
				sMessage = ((RuleBean) form).process(true);

				if (oSearch != null) {
					oActionForward = mapping.findForward("ruledesksearch");
				} else {
					oActionForward = mapping.findForward("ruledesk");
				}
			} else if (((RuleBean) form).isDoModify()) {

				sMessage = ((RuleBean) form).process(false);

				if (oSearch != null) {
					oActionForward = mapping.findForward("ruledesksearch");
				} else {
					oActionForward = mapping.findForward("ruledesk");
				}
			} else if (((RuleBean) form).isDoSearch()) {
				// A new search drops the previous search clause from the session.
				oActionForward = mapping.findForward("ruledesksearch");
				if (oSession.getAttribute("searchrulewhere") != null) {
					oSession.removeAttribute("searchrulewhere");
				}
			}

			((RuleBean) form).clearAllSubmitValues();

		} catch (Exception oEx) {
			// Any exception is only printed, so the forward chosen before the failure is returned;
			// if the failure came before any choice, null is returned.
			oEx.printStackTrace();
		}

		return oActionForward;
	}
}
