/*
 * Drives the forum-moderator selection screens: it records the checkboxes ticked on the current
 * results page into the session, handles the two cancel buttons, and then picks a forward for a
 * search, a moderator choice or a wizard step. Session attributes carry state between requests,
 * such as the selected-items table, the user list, the chosen moderator id and an error marker.
 * The session must already hold a helperBean, because its domain id is read without a null check.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ModeratorBean;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModeratorAction extends Action {

	private Logger m_oLogger = new Logger(ModeratorAction.class);

	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#perform(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		//		 Declaration
		ActionForward result = null;
		ActionErrors oErrors = null;
		ModeratorBean oModeratorBeanForm =
			(ModeratorBean) form;
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean;
		HelperBean bean = new HelperBean();
		oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		String sDomainId = String.valueOf(oHelperBean.getDomainId());
		oHelperBean.getLocale();
		boolean bDeleted = false;
		boolean bAddUser = false;
		String sMessage = null;

		String sAction = request.getParameter("action");
		String sFormation = request.getParameter("formationselected");
		String sUserid = request.getParameter("userid");
		String sGroupid = request.getParameter("groupid");
		String sRoleid = request.getParameter("roleid");
		String sAddUser = request.getParameter("addUser");
		String sSelectedUser = null;
		sSelectedUser = request.getParameter("selectedItems");
		String sCategory = request.getParameter("category");
		String sChooseModerator = request.getParameter("chooseModerator");

		oModeratorBeanForm.getSearchForums();

		// store the pagination data
		String sSamePage = request.getParameter("samepage");
		String[] aSelected = request.getParameterValues("bodyCheckBox");
		String sCurPage = request.getParameter("curpage");
		Hashtable hSelectedTable = new Hashtable();
		ModeratorBean m_oModeratorBean = new ModeratorBean();
		String sStep = request.getParameter("step");
		// samepage counts from one and is turned into a key counting from zero, so "3" stores the
		// ticked boxes under "2"; a missing value stores them under "0".
		if (sSamePage != null && sSamePage.length() > 0) {
			int iSamePage = Integer.parseInt(sSamePage) - 1;
			sSamePage = String.valueOf(iSamePage);
			oModeratorBeanForm.storeSelectedValues(
				aSelected,
				oSession,
				sSamePage);
			// The table and user list are taken from the session only when an earlier page stored
			// them; otherwise the fresh empty instances are kept.
			if (oSession.getAttribute("hSelectedTable") != null) {
				hSelectedTable =
					(Hashtable) oSession.getAttribute("hSelectedTable");
				m_oModeratorBean =
					(ModeratorBean) oSession.getAttribute("listUsers");
			}
		} else {
			oModeratorBeanForm.storeSelectedValues(
				aSelected,
				oSession,
				"0");
		}

		// Clicking on the cancel button forwards the request to the administration desk
		String sCancel = request.getParameter("cancel");
		
		// Both cancel buttons clear the form values and the roleuserid attribute before leaving;
		// the plain cancel returns to the admin desk, and cancelmodify returns to user editing.
		if (sCancel != null && sCancel.length() > 0) {
			result = mapping.findForward("admindesk");
			oModeratorBeanForm.clearSubmitValues();
			oModeratorBeanForm.clearInputValues();
			oModeratorBeanForm.clearSubmitValues();
			oSession.removeAttribute("roleuserid");
			return result;
		}
		String sCancelModify = request.getParameter("cancelmodify");
		if (sCancelModify != null && sCancelModify.length() > 0) {
			result = mapping.findForward("edituser");
			oModeratorBeanForm.clearSubmitValues();
			oModeratorBeanForm.clearInputValues();
			oSession.removeAttribute("roleuserid");
			return result;
		}
		try {
			// A search request drops the previous moderator list and search criteria, so the
			// search screen starts empty.
			if (oModeratorBeanForm.isDoSearch()) {
				oSession.removeAttribute("listmoderator");
				result = mapping.findForward("moderatorforumsearch");
				if (oSession.getAttribute("searchuserwhere") != null)
					oSession.removeAttribute("searchuserwhere");

			} else if (sChooseModerator != null && sChooseModerator.length() > 0) {
				// The chosen id is saved even when it is empty; an empty choice then sets the
				// errorlistmoderator marker and forwards to the error view, while a non-empty one
				// clears the list and redirects to the forum.
				oSession.setAttribute("sModeratorId", sSelectedUser);	
				oSession.removeAttribute("errorlistmoderator");			
				if (sSelectedUser != null && sSelectedUser.length() > 0) {						  					
					oSession.removeAttribute("listmoderator");
					result = mapping.findForward("forumredirection");
				} else {
					oSession.setAttribute("errorlistmoderator","errorlistmoderator");
					result = mapping.findForward("errorlistmoderator");
				}
			}
			// The step check runs after the branches above, so a step of 1 or 2 replaces any
			// forward they chose; when no branch and no step applies, result stays null and null
			// is returned.
			if (sStep != null && sStep.equalsIgnoreCase("1")) {
				result = mapping.findForward("searchmoderatorstep1");
			} else if (sStep != null && sStep.equalsIgnoreCase("2")) {
				result = mapping.findForward("searchmoderatorstep2");
			}
		} catch (Exception oException) {
			oException.printStackTrace();
		}
		return result;
	}
}
