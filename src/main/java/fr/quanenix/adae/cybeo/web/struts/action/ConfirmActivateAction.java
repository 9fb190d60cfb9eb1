/*
 * Handles the confirm page that activates or deactivates selected users of the current domain. The
 * user id comes from the session's loginBean and the domain id from its helperBean. The selected
 * ids become an SQL where clause, which is passed with the user id to the session's
 * ConfirmActivateBean through activateProcess. The forward is picked from the pressed button, the
 * activateaction parameter and a cancel parameter. Several confirm-flow lists are then removed
 * from the session.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmActivateBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.UserBean;

import java.io.IOException;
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

public class ConfirmActivateAction extends Action {
	/**
	 * The session must already hold loginBean and helperBean, or the getters below throw
	 * NullPointerException. The result is null when the category is not "users", when no branch
	 * matches, or when activateProcess throws and no later check sets a forward.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Logger oLogger = new Logger(ConfirmActivateAction.class);
		/*
		 * Variable declarations
		 */
		ActionForward forward = null;
		Hashtable hActivateTable = null;
		ActionErrors oErrors = null;

		String sWhere = null;

		HttpSession oSession = request.getSession();
		String sCategory = request.getParameter("category");

		String sAction = request.getParameter("activateaction");// Contains
																// which button
																// is clicked
																// on the
																// confirm page.

		// Get userId from session
		LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");
		// Retireve Login User ID from Login Bean
		long lUserId = oLogin.getUserId();

		UserBean oUserBean = new UserBean();

		// to get the ConfirmActivate bean from the session
		ConfirmActivateBean oConfirmActivateBeanForm = (ConfirmActivateBean) oSession
				.getAttribute("confirmactivateform");

		// to get the Helper bean from the session
		HelperBean oHelperBean = new HelperBean();

		// This session bean replaces the empty HelperBean created just above, so only the
		// session's domain id is used.
		oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		// Retireve domain from Helper Bean
		long lDomainid = oHelperBean.getDomainId();

		hActivateTable = new Hashtable();

		String sActivate = request.getParameter("activateButton");
		String sDeactivate = request.getParameter("deactivateButton");

		// Everything below, including the session cleanup, runs only for category "users",
		// compared without regard to case.
		if (sCategory != null && "users".equalsIgnoreCase(sCategory)) {
			// If Activate Button is pressed
			if (sActivate != null && sActivate.length() > 0 && (sAction != null)
					&& ("activation".equalsIgnoreCase(sAction))) {
				// getParameterValues returns null when no box was ticked, which leads to the
				// else-if branch that just goes back to the users page.
				String[] sActItems = request.getParameterValues("activateItems");
				if (sActItems != null && sActItems.length > 0) {
					try {
						// only when the items are selected
						Vector vAll = new Vector();
						if (sActItems != null) {
							for (int iCount = 0; iCount < sActItems.length; iCount++) {
								vAll.add(sActItems[iCount]);
							}
						}
						String[] aSelectedItems;
						int iCount = 0;
						if (!vAll.isEmpty()) {
							StringBuffer sbWhere = new StringBuffer();
							// With domain 7 and ids a and b, the loop and trim below produce
							// "domainid = 7 and id in ('a','b')".
							sbWhere.append("domainid = ").append(lDomainid)
									.append(" and id in (");

							aSelectedItems = new String[vAll.size()];
							Iterator oIterator = vAll.iterator();
							while (oIterator.hasNext()) {
								// quotes are doubled so an id cannot leave the SQL literal
								sbWhere.append("'").append(
										String.valueOf(oIterator.next()).replace("'", "''")).append(
										"',");
							}

							// Each id is followed by a comma, so the last one is dropped before
							// closing the list.
							sbWhere.deleteCharAt(sbWhere.length() - 1);
							sbWhere.append(")");
							// The forward is set only after this call returns, so an exception
							// leaves it null unless a later check assigns one.
							oConfirmActivateBeanForm.activateProcess(sbWhere
									.toString(), lUserId);

							forward = mapping.findForward("users");
						}
					} catch (Exception ex) {
						oLogger.error("unable to activate users ", ex);
					}
				} else if (sActItems == null) {
					forward = mapping.findForward("users");
				}
				// If de-activate button is pressed
			} else if (sDeactivate != null && sDeactivate.length() > 0
					&& (sAction != null)
					&& ("deactivation".equalsIgnoreCase(sAction))) {
				String[] sDeactItems = request.getParameterValues("deactivateItems");
				if (sDeactItems != null && sDeactItems.length > 0) {
					try {
						// only when the items are selected
						Vector vAll = new Vector();
						if (sDeactItems != null) {
							for (int iCount = 0; iCount < sDeactItems.length; iCount++) {
								vAll.add(sDeactItems[iCount]);
							}
						}
						String[] aSelectedItems;
						int iCount = 0;
						if (!vAll.isEmpty()) {
							StringBuffer sbWhere = new StringBuffer();
							// Same clause shape as the activate branch, built from the
							// deactivateItems values.
							sbWhere.append("domainid = ").append(lDomainid)
									.append(" and id in (");

							aSelectedItems = new String[vAll.size()];
							Iterator oIterator = vAll.iterator();
							while (oIterator.hasNext()) {
								// quotes are doubled so an id cannot leave the SQL literal
								sbWhere.append("'").append(
										String.valueOf(oIterator.next()).replace("'", "''")).append(
										"',");
							}

							sbWhere.deleteCharAt(sbWhere.length() - 1);
							sbWhere.append(")");
							// The deactivation clause goes to the same activateProcess method with
							// the same user id.
							oConfirmActivateBeanForm.activateProcess(sbWhere
									.toString(), lUserId);

							forward = mapping.findForward("users");
						}
					} catch (Exception ex) {
						oLogger.error("unable to deactivate users ", ex);
					}
				} else if (sDeactItems == null) {
					forward = mapping.findForward("users");
				}
			}

			// A button sent without an activateaction value is sent back to the confirm page. The
			// error is stored in the session so it is still there after the forward. These checks
			// run after the branches above, so their forward replaces any earlier one.
			if (sActivate != null && sAction == null) { // activate button is
														// clicked and no value
														// is selected
				oErrors = new ActionErrors();
				oErrors.add("confirmactivateerror", new ActionError(
						"list.confirm.error"));
				oSession.setAttribute("confirmactivateerror", oErrors);
				forward = mapping.findForward("confirmactivateusers");
			}
			// Same check for the deactivate button, which returns to the deactivate confirm page
			// instead.
			if (sDeactivate != null && sAction == null) { // de-acitvate-button
															// is clicked and
															// no value is
															// selected
				oErrors = new ActionErrors();
				oErrors.add("confirmactivateerror", new ActionError(
						"list.confirm.error"));
				oSession.setAttribute("confirmactivateerror", oErrors);
				forward = mapping.findForward("confirmdeactivateusers");
			}

			String sCancel = request.getParameter("cancel");
			// Cancel only counts when the action is a known one. It goes back to the users page
			// and drops any stored confirm error. Being checked last, it overrides every earlier
			// forward.
			if (sCancel != null && sCancel.length() > 0) {
				if ((sAction != null)
						&& (("activation".equalsIgnoreCase(sAction)) || ("deactivation"
								.equalsIgnoreCase(sAction)))) {
					forward = mapping.findForward("users");
					oSession.removeAttribute("confirmactivateerror");
				}
			}

			// This cleanup runs on every users request whatever the outcome. It leaves
			// confirmactivateerror in place so an error set above still reaches the confirm page.
			oSession.removeAttribute("listthatcannotbedeactivated");
			oSession.removeAttribute("listthatcannotbedeactivated");
			oSession.removeAttribute("listtoactivate");

			oSession.removeAttribute("listtodeactivate");
			oSession.removeAttribute("deactivateerrors");
			oSession.removeAttribute("users");
			oSession.removeAttribute("hSelectedTable");
		}

		// May be null, as described for the method above.
		return (forward);
	}
}
