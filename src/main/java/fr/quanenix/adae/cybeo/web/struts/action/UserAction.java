/*
 * Routes one Struts request from the user-administration screens and the session-creation wizard
 * to a named forward. It picks the branch from request parameters such as "action", "step",
 * "cancel" and "samepage", and from the button flags on the UserBean form. Before branching it
 * hands the current page's checked boxes to the form's storeSelectedValues. The role, group,
 * deactivate, activate, delete and add-selected-users branches then read the "hSelectedTable"
 * session attribute and flatten its String-array values into one list of user ids. The moderator,
 * tutor, role, group, rule-user and cancel branches return at once. The rest run inside one try
 * block, leave lists and error keys in session attributes for the next page, and reset the form
 * before returning.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.RuleFormBean;
import fr.quanenix.adae.cybeo.web.struts.bean.UserBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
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
 * Handles user actions.
 */
public class UserAction extends Action {

	/**
	 * Every call to this logger is in the role and group branches, where it records a parse
	 * failure or an add failure.
	 */
	private Logger m_oLogger = new Logger(UserAction.class);

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded.
	 *
	 * @param mapping The ActionMapping used to select this instance
	 * @param form The HTML Beans form name
	 * @param request The HTTP request we are processing
	 * @param response The HTTP response we are creating
	 *
	 * @exception IOException if an input/output error occurs
	 * @exception ServletException if a servlet exception occurs
	 */
	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		// Returned as it stands when no branch assigns a forward, for example when the moderator
		// branch finds no selected moderator or the try block throws before a forward is set.
		ActionForward nextView = null;
		ActionErrors oErrors = null;
		// Assumes the mapping declares a UserBean form; any other form type throws
		// ClassCastException before any work is done.
		UserBean oUserBeanForm = (UserBean) form;

		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = new HelperBean();
		// The session must already hold "helperBean". If it is missing, the next line throws
		// NullPointerException outside the try block, so the exception leaves perform.
		oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		// This domain id scopes every role and group record built below and starts every "domainid
		// = ..." where clause.
		long domainid = oHelperBean.getDomainId();
		Locale oLocale = oHelperBean.getLocale();
		boolean bDeleted = false;
		boolean bAddUser = false;

		// "loginBean" must also be in the session, or getUserId throws NullPointerException here,
		// before any branch runs.
		LoginBean oLogin = (LoginBean) oSession.getAttribute("loginBean");
		oLogin.getUserId();

		String sMessage = null;
		// Most branches are chosen from this value. Some compare it ignoring case
		// ("addusersinroles", "selectruleuser"), others exactly ("modifyuser", "addselectedusers",
		// "selectcontactassoc"), so "ModifyUser" does not open the modify dialog.
		String sAction = request.getParameter("action");
		String sFormationSelected = request.getParameter("formationselected");

		//member management 
		String sUserId = request.getParameter("userid");
		String sGroupid = request.getParameter("groupid");
		String sRoleid = request.getParameter("roleid");
		String sAdduser = request.getParameter("addUser");

		// When a formation was chosen in this request, the form's search-user-session value is set
		// to null before the form values are read below.
		if(sFormationSelected != null && sFormationSelected.length() > 0) {
			oUserBeanForm.setSearchusersession(null);
		}

		String sSearchUserSession = oUserBeanForm.getSearchUserSession();
		String sSearchTutorSession = oUserBeanForm.getSearchtutorsession();
		String sCategory = request.getParameter("category");
		oUserBeanForm.getSearchForums();
		String sSamePage = request.getParameter("samepage");
		// Null when no row checkbox is checked on the submitted page. Each value is what one
		// checked row posted.
		String[] aSelected = request.getParameterValues("bodyCheckBox");
		String sCurPage = request.getParameter("curpage");
		
		// These defaults are replaced from the session only on the "samepage" path. Otherwise the
		// role and group branches query existing members through a fresh UserBean.
		Hashtable hSelectedTable = new Hashtable();
		UserBean m_oUserBean = new UserBean();		

		//new parameters for moderator controls
                String sStep = request.getParameter("step");
                // Together with "step", this non-empty value triggers the moderator branch before
                // any action-based branch.
                String sChooseModerator = oUserBeanForm.getChooseModerator();

                // "samepage" is a 1-based page number and is turned into a 0-based key, so "3" is
                // stored as "2". Without it, the selection is stored under "0". A non-numeric
                // value throws NumberFormatException outside the try block.
                if (sSamePage != null && sSamePage.length() > 0) {
				int iSamePage = Integer.parseInt(sSamePage) - 1;
				sSamePage = String.valueOf(iSamePage);
				oUserBeanForm.storeSelectedValues(aSelected, oSession, sSamePage);
				// Once a selection table exists, the session's "listUsers" bean also replaces the
				// local one. The role and group branches then use it to fetch existing members.
				if(oSession.getAttribute("hSelectedTable") != null) {
					hSelectedTable = (Hashtable) oSession.getAttribute("hSelectedTable");						
					m_oUserBean = (UserBean) oSession.getAttribute("listUsers");
				}
		}else {
			oUserBeanForm.storeSelectedValues(aSelected, oSession, "0");
		}

                //handle choose moderator button click events
                if(sChooseModerator != null && sChooseModerator.length() > 0 && sStep != null && sStep.length() > 0 &&
                    (sStep.equalsIgnoreCase("1") || sStep.equalsIgnoreCase("2"))){
                
                    // Runs only for step "1" or "2" (ignoring case). The selected-moderator table
                    // goes into the session. Step 1 leads to the session-moderator search and step
                    // 2 to the activity-moderator search. A null table leaves nextView null.
                    Hashtable oHash = oUserBeanForm.getSelectedModerator();

                    if(oHash != null){
                            oSession.setAttribute("selectedModerator", oHash);

                            if(sStep != null && sStep.length() > 0 && sStep.equalsIgnoreCase("1"))
                                    nextView = mapping.findForward("searchmsessionmoderator");
                            else
                                    nextView = mapping.findForward("searchmactivitymoderator");

                    }

                    // The moderator choice is blanked on the form before returning, so the value
                    // is not seen again if the same form instance is reused.
                    oUserBeanForm.setChooseModerator("");
                    return nextView;
                }
		//When a Tutor uses the wizard to create a session
		else if("selecttutor".equals(sAction) && oUserBeanForm.getSearchName() == null && oUserBeanForm.getAllRecords() == null){
			// A "selecttutor" action with neither a search name nor an all-records value on the
			// form goes straight to the selected-tutor page of wizard step 4.
			nextView = mapping.findForward("wizardstep4selectedtutor");
			return nextView;
		}
		else if(sAction != null && sAction.equalsIgnoreCase("addusersinroles")) {
			// Add-to-role mode. Unless the add or cancel buttons were pressed, the dialog itself
			// is shown again.
			bAddUser = true;
			//mode == adding selected users to selected role;
			nextView = mapping.findForward("addusersinroles");

			// A non-empty "addUser" means the confirm button was pressed. The role id falls back
			// to the session's "roleid" when the request lacks one.
			if(sAdduser != null && sAdduser.length() > 0) {
				//User clicked <Add selected users> button; so add all selected users
				//with selected roleid
				if(sRoleid == null || sRoleid.length() == 0) {
					sRoleid = (String)oSession.getAttribute("roleid");
				}
				long roleid = 0;
				try {
					// A null or non-numeric role id is logged and leaves roleid at 0;
					// Long.parseLong throws NumberFormatException for null too.
					roleid = Long.parseLong(sRoleid);
				}catch(NumberFormatException ex) {
					m_oLogger.error("roleid====>",ex);
				}

				RoleUserValue[] aRoleUsers = null;
				// Integer values in the selection table are skipped. Every entry of each String
				// array is added, in the Hashtable's enumeration order. Ids checked on two pages
				// are added twice.
				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				Vector vAll = new Vector();
				if (hSelectedTable != null) {
					int iCount = 0;
					Enumeration eNum = hSelectedTable.elements();
					while (eNum.hasMoreElements()) {
						String[] aItems = null;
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

				String[] aUsers = null;
				// If a name search has run in this session, the users already holding the role are
				// appended as well. For example, selected {"12","15"} plus existing {"7"} give
				// three role records.
				if(oSession.getAttribute("searchname") != null && ((String)oSession.getAttribute("searchname")).length() > 0) {
					aUsers = m_oUserBean.getRoleUserIds(roleid, domainid);
				}
				if(aUsers != null && aUsers.length > 0){
					for (int i=0; i< aUsers.length; i++){
						vAll.add(aUsers[i]);
					}
				}

				int iCount = 0;
				String[] aUserIds = null;
				// With no ids at all, nothing is added and the add-to-role dialog is shown again,
				// with no error saved.
				if (!vAll.isEmpty()) {
					aUserIds = new String[vAll.size()];
					Iterator oIterator = vAll.iterator();
					while (oIterator.hasNext()) {
						aUserIds[iCount] = (String) oIterator.next();
						iCount++;
					}

					// Each id becomes one RoleUserValue for this domain and role. A non-numeric id
					// is logged and stored as user id 0.
					aRoleUsers = new RoleUserValue[aUserIds.length];
					for(int i=0; i < aRoleUsers.length; i++) {
						long userid = 0;
						long gcid = 0;
						try {
							userid = Long.parseLong(aUserIds[i]);
						}catch(NumberFormatException ex) {
							m_oLogger.error("userid==>",ex);
						}
						RoleUserValue oRoleObj = new RoleUserValue();
						oRoleObj.setUserId(userid);
						oRoleObj.setDomainId(domainid);
						oRoleObj.setRoleId(roleid);
						aRoleUsers[i] = oRoleObj;
					}

					UserBean oUserBean = new UserBean();
					boolean bDone = false;
					try {
						// Any exception from the add is only logged. The flow still moves on to
						// the "roles" forward below.
						bDone = oUserBean.addUsersInRole(aRoleUsers, roleid, domainid);
					}catch(Exception ex) {
						m_oLogger.error("ex=====>",ex);
					}
					nextView = mapping.findForward("roles");
				}
			}else if(oUserBeanForm.isDoSearch() && !bAddUser) {
				// The search name is kept in the session so that a later confirm in this dialog
				// also fetches the role's existing members.
				String sSearchName = request.getParameter("searchName");
				if(sSearchName != null && sSearchName.length() > 0) {
					oSession.setAttribute("searchname", sSearchName);
				}

				// Searches started from wizard step 3 or 4 go back to that step. Any other search
				// goes to the admin desk search page.
				if(sSearchUserSession != null
					&& sSearchUserSession.equals("searchusersession")) {
					nextView = mapping.findForward("wizardstep3");
				}
				else if(sSearchTutorSession != null
					&& sSearchTutorSession.equals("searchtutorsession")) {
					nextView = mapping.findForward("wizardstep4");
				}else {
					nextView = mapping.findForward("admindesksearch");
				}

				//There is where prefiltered list (dialog was generated) by roleid;
				//ignore aWhere filtered and return UserValue objects by user name
				//such as roleid = 111111 and whereClause = domainid = 1 and name acronyme = 'z' ??
				//in this case list will be empty;
				if(oSession.getAttribute("searchuserwhere") != null) {
					// Removing the stored where clause makes the next list come from the name
					// search instead of a list prefiltered by role.
					oSession.removeAttribute("searchuserwhere");
				}
			}

			// Cancel overrides whatever forward was chosen above and returns to the roles page.
			String sCancel = request.getParameter("cancel");
			if (sCancel != null && sCancel.length() > 0){
				//When user clicks cancel button from add dialog
				nextView = mapping.findForward("roles");
			}
			return nextView;
		}
		else if(sAction != null && sAction.equalsIgnoreCase("addusersingroups")) {
			// Add-to-group mode. It mirrors the role branch, but an empty selection saves an error
			// and the selection table is cleared after a successful submit.
			bAddUser = true;
			//mode == adding selected users in selected group;
			nextView = mapping.findForward("addusersingroups");

			if(sAdduser != null && sAdduser.length() > 0) {
				//User clicked <Add selected users> button; so add all selected users
				//with selected domainid and groupid
				long groupid = 0;
				// The group id falls back to the session's "groupid" and is written back there, so
				// later requests from the same dialog find it.
				if(sGroupid == null || sGroupid.length() == 0) {
					sGroupid = (String)oSession.getAttribute("groupid");
				}
				try {
					// A null or non-numeric group id is logged and leaves groupid at 0.
					groupid = Long.parseLong(sGroupid);
				}catch(NumberFormatException ex) {
					m_oLogger.error("groupid====>",ex);
				}
				oSession.setAttribute("groupid",sGroupid);

				String[] aUsers = null;
				// As in the role branch, the group's existing members are appended only after a
				// name search has stored "searchname".
				if(oSession.getAttribute("searchname") != null && ((String)oSession.getAttribute("searchname")).length() > 0) {
					aUsers = m_oUserBean.getGroupUserIds(groupid, domainid);
				}

				GroupContentValue[] aGroupContents = null;
				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				Vector vAll = new Vector();
				if (hSelectedTable != null) {
					int iCount = 0;
					Enumeration eNum = hSelectedTable.elements();
					while (eNum.hasMoreElements()) {
						String[] aItems = null;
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

				if(aUsers != null && aUsers.length > 0){
					for (int i=0; i< aUsers.length; i++){
						vAll.add(aUsers[i]);
					}
				}

				int iCount = 0;
				if (!vAll.isEmpty()) {

					// Each id becomes a GroupContentValue whose child is a user (USER_TYPE) in
					// this domain and group. An unparsable id is logged and becomes child id 0.
					aGroupContents = new GroupContentValue[vAll.size()];
					Iterator oIterator = vAll.iterator();
					while (oIterator.hasNext()) {
						long userid = 0;
						try {
							userid = Long.parseLong((String) oIterator.next());
						}catch(NumberFormatException ex) {
							m_oLogger.error("userid==>",ex);
						}
						GroupContentValue oGCObj = new GroupContentValue();
						oGCObj.setChildId(userid);
						oGCObj.setChildType(ConstantsFoundation.USER_TYPE);
						oGCObj.setDomainId(domainid);
						oGCObj.setGroupId(groupid);
						aGroupContents[iCount] = oGCObj;
						iCount++;
					}

					UserBean oUserBean = new UserBean();
					try {
						// A failure here is only logged. The user is still sent to the "groups"
						// page and the selection is still cleared.
						oUserBean.addUsersInGroup(aGroupContents, oSession);
					}catch(Exception ex) {
						m_oLogger.error("Could not add users in group=====>",ex);
					}

					nextView = mapping.findForward("groups");
					// Dropping the selection table means the next add dialog starts with nothing
					// checked.
					oSession.removeAttribute("hSelectedTable");
					UserBean oUserBean2 = new UserBean();
					oUserBean2.clearInputValues();
					oUserBean2.clearSubmitValues();
				}
				else{
					// Nothing was selected, so the "error.select.user" message is saved on the
					// request and the add-to-group dialog is shown again.
					oErrors = new ActionErrors();
					oErrors.add("selectusererror",  new ActionError("error.select.user"));
					saveErrors(request, oErrors);
					nextView = mapping.findForward("addusersingroups");
				}
			}else if(oUserBeanForm.isDoSearch() && !bAddUser) {

				if(sSearchUserSession != null
					&& sSearchUserSession.equals("searchusersession")) {
					nextView = mapping.findForward("wizardstep3");
				}
				else if("searchtutorsession".equals(sSearchTutorSession)) {
					nextView = mapping.findForward("wizardstep4");
				}else {
					nextView = mapping.findForward("admindesksearch");
				}

				//There is where prefiltered list (dialog was generated) by roleid;
				//ignore aWhere filtered and return UserValue objects by user name
				//such as roleid = 111111 and whereClause = domainid = 1 and name acronyme = 'z' ??
				//in this case list will be empty;
				if(oSession.getAttribute("searchuserwhere") != null) {
					oSession.removeAttribute("searchuserwhere");
				}
			}

			String sCancel = request.getParameter("cancel");
			if (sCancel != null && sCancel.length() > 0){
				//When user clicks cancel button from add dialog
				nextView = mapping.findForward("groups");
			}
			return nextView;
		}else if(sAction != null && sAction.equalsIgnoreCase("selectruleuser")) {
			// Rule-subject selection. A "chooseUser" value means a user was picked, and the rule
			// form kept in the session receives the pick.
			nextView = mapping.findForward("selectruleusersearch");
			String sChooseUser = request.getParameter("chooseUser");
			if(sChooseUser != null && sChooseUser.length() > 0) {
				String sSubjectId = request.getParameter("selectruleuser");
				RuleFormBean oRuleFormBean = (RuleFormBean) oSession.getAttribute("ruleFormBean");
				// Without a rule form in the session there is nothing to update, so control goes
				// back to the rules page.
				if(oRuleFormBean == null) {
					nextView = mapping.findForward("rules");
				}else {
					nextView = mapping.findForward("selectruleuser");
					if(sSubjectId != null && sSubjectId.length() > 0) {
						// This sits outside the try block, so a non-numeric "selectruleuser" value
						// throws NumberFormatException out of perform.
						oRuleFormBean.setSubjectid(new Long(sSubjectId));
					}else {
						oErrors = new ActionErrors();
						oErrors.add("selectusererror",  new ActionError("error.select.user"));
						saveErrors(request, oErrors);
						// With no subject picked, the error is saved and the input page configured
						// on the mapping is shown again.
						nextView = mapping.getInputForward();
					}

					try {
						// The label is refreshed from whatever subject id the rule form holds,
						// even one set earlier. Any exception from getSubject is swallowed and the
						// label keeps its previous value.
						if(oRuleFormBean.getSubjectid() != null) {
							oRuleFormBean.setSubjectlabel(oRuleFormBean.getSubject(oRuleFormBean.getSubjectid(), oRuleFormBean.getSubjecttype()));
						}
					}catch(Exception ex) {}
				}

			}else if(oUserBeanForm.isDoSearch()) {
				nextView = mapping.findForward("selectruleusersearch");
				//There is where prefiltered list (dialog was generated) by roleid;
				//ignore aWhere filtered and return UserValue objects by user name
				//such as roleid = 111111 and whereClause = domainid = 1 and name acronyme = 'z' ??
				//in this case list will be empty;
				if(oSession.getAttribute("searchuserwhere") != null) {
					oSession.removeAttribute("searchuserwhere");
				}
			}
			// Cancel here returns to the rule-user page, overriding the forward chosen above.
			String sCancel = request.getParameter("cancel");
			if (sCancel != null && sCancel.length() > 0){
				//When user clicks cancel button from add dialog
				nextView = mapping.findForward("selectruleuser");
			}
			return nextView;
		}

		// Cancel on the remaining screens resets both kinds of form value and removes
		// "roleuserid", so the next dialog opens empty.
		String sCancel = request.getParameter("cancel");
		if (sCancel != null && sCancel.length() > 0){
			//When user clicks cancel button from add user in role dialog, reset form and set value in a new form;
			nextView = mapping.findForward("admindesk");
			oUserBeanForm.clearSubmitValues();
			oUserBeanForm.clearInputValues();
			oSession.removeAttribute("roleuserid");
			return nextView;
		}
		// Same reset as above, but the user lands back on the edit-user page.
		String sCancelModify = request.getParameter("cancelmodify");
		if (sCancelModify != null && sCancelModify.length() > 0){
			//When user clicks cancel button from modify user dialog, reset form and set value in a new form;
			nextView = mapping.findForward("edituser");
			oUserBeanForm.clearSubmitValues();
			oUserBeanForm.clearInputValues();
			oSession.removeAttribute("roleuserid");
			return nextView;
		}

		// Every exception below is caught at the end of this block. The forward assigned so far is
		// then returned, and that may be null.
		try {

			// The deactivate and activate blocks are plain ifs, while the delete block starts the
			// else-if chain below. After either of them the chain still runs, and a matching
			// branch there, such as a search, replaces this forward.
			if(oUserBeanForm.isDoDeactivate()) {
				//"Deactivate" Button clicked - Confirm List of user ids for "deactivate"

				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				Vector vAll = new Vector();
				if (hSelectedTable != null) {
					int iCount = 0;
					int iAction = 1;
					Enumeration eNum = hSelectedTable.elements();
					while (eNum.hasMoreElements()) {
						String[] aItems = null;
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
				int iCount = 0;
				if (!vAll.isEmpty()) {
					// Two where clauses are built: one for users that can be deactivated and one
					// for users that cannot. Both start as "domainid = D and id in (" and each id
					// is appended quoted and followed by a comma.
					StringBuffer sbWhere = new StringBuffer();
					StringBuffer sbWhereErr = new StringBuffer();
					sbWhere.append("domainid = ").append(domainid).append(" and id in (");
					sbWhereErr.append("domainid = ").append(domainid).append(" and id in (");
					String[] aSelectedItems = new String[vAll.size()];
					Hashtable hConfirmActivateErrors = new Hashtable();
					Iterator oIterator = vAll.iterator();
					UserValue[] aErrorUserValues = new UserValue[0];
					UserValue[] aUserValues = new UserValue[0];

					while (oIterator.hasNext()) {

						// A non-numeric id makes new Long throw NumberFormatException. The catch
						// at the end of the try then ends the request with a null forward.
						String sUid = String.valueOf(oIterator.next());
						Long lUid = new Long(sUid);
						long lUserid = lUid.longValue();

						// Error reasons are keyed by user id, and later checks take precedence.
						// Trace for user 42, in a group and a session: "'42'," goes into the error
						// clause with "ingroup", the session check is skipped because the key
						// exists, and the combined check switches the reason to
						// "insessionandgroup".
						if(oUserBeanForm.checkUserInGroup(lUserid, domainid)) {
							String sConfirmError = "user.deactivateerror.ingroup";
							sbWhereErr.append("'").append(sUid).append("',");
							hConfirmActivateErrors.put(lUid.toString(), sConfirmError);
						}

						if(oUserBeanForm.checkUserInSession(lUserid, domainid) && !hConfirmActivateErrors.containsKey(sUid)) {
							String sConfirmError = "user.deactivateerror.insession";
							sbWhereErr.append("'").append(sUid).append("',");
							hConfirmActivateErrors.put(lUid.toString(), sConfirmError);
						}

						if(oUserBeanForm.checkUserInGroup(lUserid, domainid) && oUserBeanForm.checkUserInSession(lUserid, domainid)) {
							String sConfirmError = "user.deactivateerror.insessionandgroup";

							hConfirmActivateErrors.remove(sUid);
							hConfirmActivateErrors.put(lUid.toString(), sConfirmError);
						}

						// A super-admin always ends with the "user.superadmin" reason. The id is
						// added to the error clause only if no earlier check already added it.
						if(oUserBeanForm.checkUserIsSuperAdmin(lUserid)) {
							String sConfirmError = "user.superadmin";

							if(hConfirmActivateErrors.containsKey(sUid))
								hConfirmActivateErrors.remove(sUid);
							else
								sbWhereErr.append("'").append(sUid).append("',");

							hConfirmActivateErrors.put(lUid.toString(), sConfirmError);
						}

						// Only users in no group, in no session and not super-admin go into the
						// deactivate clause.
						if(!oUserBeanForm.checkUserInGroup(lUserid, domainid) && !oUserBeanForm.checkUserInSession(lUserid, domainid)
							&& !oUserBeanForm.checkUserIsSuperAdmin(lUserid)) {
							sbWhere.append("'").append(sUid).append("',");
						}
					}

					// A clause still ending in "(" got no ids. The query is then skipped and the
					// deactivate list stays an empty array.
					if( sbWhere.charAt(sbWhere.length() - 1) != '(' ) {
						sbWhere.deleteCharAt(sbWhere.length() - 1);
						sbWhere.append(")");

						aUserValues = oUserBeanForm.getUsers(sbWhere.toString());
					}

					if(hConfirmActivateErrors.size() > 0) {
						// The trailing comma is removed and the clause closed only when at least
						// one user was rejected, so the error clause is queried only in that case.
						sbWhereErr.deleteCharAt(sbWhereErr.length() - 1);
						sbWhereErr.append(")");

						aErrorUserValues = oUserBeanForm.getUsers(sbWhereErr.toString());

						// The reason map goes into the session so the confirm page can show why
						// each listed user cannot be deactivated.
						oSession.setAttribute("deactivateerrors", hConfirmActivateErrors);
					}

					if(aUserValues != null && aUserValues.length > 0) {
						oSession.setAttribute("listtodeactivate", aUserValues);

					}

					if(hConfirmActivateErrors.size() > 0) {

						oSession.setAttribute("listthatcannotbedeactivated", aErrorUserValues);

					}
					// Clears the checkboxes on the local bean, which is the session's "listUsers"
					// bean only when the samepage path loaded it.
					m_oUserBean.setBodyCheckBox(null);
					nextView = mapping.findForward("confirmdeactivate");
				}
				else {
					// With no selection, the "list.confirm.error" message is saved and the admin
					// desk is shown again. The activate and delete blocks do the same.
					oErrors = new ActionErrors();
					oErrors.add("listusererror", new ActionError("list.confirm.error"));
					saveErrors(request, oErrors);
					nextView = mapping.findForward("admindesk");
				}
			}

			if(oUserBeanForm.isDoActivate()) {
				//"Activate" Button clicked - Confirm List of user ids for "activate"

				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				Vector vAll = new Vector();
				if (hSelectedTable != null) {
					int iCount = 0;
					int iAction = 1;
					Enumeration eNum = hSelectedTable.elements();
					while (eNum.hasMoreElements()) {
						String[] aItems = null;
						Object oSelected = eNum.nextElement();
						if (!(oSelected instanceof java.lang.Integer)) {
							aItems = (String[]) oSelected;
						}
						if (aItems != null && aItems.length >= 0) {
							for (int j = 0; j < aItems.length; j++) {
								//only numeric ids may go into the where clause
								try {
									Long.parseLong(aItems[j]);
									vAll.add(aItems[j]);
								}
								catch(NumberFormatException ex1) {
								}
							}
						}
					}
				}
				int iCount = 0;
				if (!vAll.isEmpty()) {
					StringBuffer sbWhere = new StringBuffer();
					// Example: domain 1 and ids "12" and "15" give "domainid = 1 and id in
					// ('12','15')" once the trailing comma is removed.
					sbWhere.append("domainid = ").append(domainid).append(" and id in (");
					String[] aSelectedItems = new String[vAll.size()];
					Iterator oIterator = vAll.iterator();
					while (oIterator.hasNext()) {
						sbWhere.append("'").append(String.valueOf(oIterator.next())).append("',");
					}
					// vAll is non-empty here, so the last character is always a comma appended by
					// the loop.
					sbWhere.deleteCharAt(sbWhere.length() - 1);
					sbWhere.append(")");

					UserValue[] aUserValues = oUserBeanForm.getUsers(sbWhere.toString());

					// The fetched users go into the session for the activate confirmation page.
					// Unlike delete, the selection table stays in the session.
					oSession.setAttribute("listtoactivate", aUserValues);

					//reset dialog; make modify button not visible
					m_oUserBean.setBodyCheckBox(null);

					nextView = mapping.findForward("confirmactivate");
				}
				else {
					oErrors = new ActionErrors();
					oErrors.add("listusererror", new ActionError("list.confirm.error"));
					saveErrors(request, oErrors);
					nextView = mapping.findForward("admindesk");
				}
			}
			if (oUserBeanForm.isDoDelete()) {
				bDeleted = true;
				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
				Vector vAll = new Vector();
				if (hSelectedTable != null) {
					int iCount = 0;
					Enumeration eNum = hSelectedTable.elements();
					// -1 marks an id that could not be parsed.
					long lUserToDeleteId = -1;
					while (eNum.hasMoreElements()) {
						String[] aItems = null;
						Object oSelected = eNum.nextElement();
						if (!(oSelected instanceof java.lang.Integer)) {
							aItems = (String[]) oSelected;
						}
						if (aItems != null && aItems.length >= 0) {
							for (int j = 0; j < aItems.length; j++) {
								lUserToDeleteId = -1;
								try {
									lUserToDeleteId = Long.parseLong(aItems[j]);
								}
								catch(NumberFormatException ex1) {
									lUserToDeleteId = -1;
								}
								// Ids at or below RESERVED_USERS_ID never reach the delete list.
								// Unparsable ids are compared as -1.
								if(lUserToDeleteId > ConstantsFoundation.RESERVED_USERS_ID) {
									vAll.add(aItems[j]);
								}
							}
						}
					}
				}

				int iCount = 0;
				if (!vAll.isEmpty()) {
					StringBuffer sbWhere = new StringBuffer();
					sbWhere.append("domainid = ").append(domainid).append(" and id in (");
					String[] aSelectedItems = new String[vAll.size()];
					Iterator oIterator = vAll.iterator();
					while (oIterator.hasNext()) {
						sbWhere.append("'").append(String.valueOf(oIterator.next())).append("',");
					}
					sbWhere.deleteCharAt(sbWhere.length() - 1);
					sbWhere.append(")");

					UserValue[] aUserValues = oUserBeanForm.getUsers(sbWhere.toString());

					oSession.setAttribute("listtodelete", aUserValues);
					// The selection table is removed only after the delete list is built, so the
					// confirm page works from "listtodelete" alone.
					oSession.removeAttribute("hSelectedTable");

					//reset dialog; make modify button not visible
					m_oUserBean.setBodyCheckBox(null);

					nextView = mapping.findForward("confirmdelete");
				}else {
					oErrors = new ActionErrors();
					oErrors.add("listusererror", new ActionError("list.confirm.error"));
					saveErrors(request, oErrors);
					nextView = mapping.findForward("admindesk");
				}
				if(!bDeleted) {
					Object oSearchUser = oSession.getAttribute("searchuserwhere");
					if(oSearchUser != null) {
						if((sSearchUserSession != null
		 						&& sSearchUserSession.equals("searchusersession"))
								|| (sAction != null && sAction.equalsIgnoreCase("addselectedusers"))) {
							nextView = mapping.findForward("wizardstep3");
							if(sCurPage != null && sCurPage.length() > 0) {
								oSession.setAttribute("explicitcurpageval",sCurPage);
							}

						}else {
							nextView = mapping.findForward("admindesksearch");
						}
					}
				}
			}else if (sAction != null && sAction.equals("modifyuser")) {

			// Loads the user named by the "userid" parameter, in the helper's locale, into the
			// form before the modify page opens.
			sMessage = oUserBeanForm.getUserInfo(sUserId, oLocale);
			nextView = mapping.findForward("modifyuser");

		}else if (oUserBeanForm.isDoCreate()) {

			// Create validates first and then calls process(true). Both outcomes lead to the edit
			// page; they differ only in whether errors are saved on the request.
			oErrors = oUserBeanForm.validate(mapping, request);
			if(oErrors != null && !oErrors.isEmpty()) {
				//We need to fill in the right frame again.
				saveErrors( request, oErrors );
				nextView = mapping.findForward("edituser");
			}else {
				sMessage = oUserBeanForm.process(true);

				oErrors = oUserBeanForm.getErrors();
				if (oErrors != null && !oErrors.isEmpty()) {
					saveErrors( request, oErrors );
					nextView = mapping.findForward("edituser");
				}else {
					nextView = mapping.findForward("edituser");
				}
			}
		}else if (oUserBeanForm.isDoModify()) {

			// Modify follows the same steps as create but calls process(false).
			oErrors = oUserBeanForm.validate(mapping, request);
			if(oErrors != null && !oErrors.isEmpty()) {
				//We need to fill in the right frame again.
				saveErrors( request, oErrors );
				nextView = mapping.findForward("edituser");
			}else {
				sMessage = oUserBeanForm.process(false);
				oErrors = oUserBeanForm.getErrors();
				if (oErrors != null && !oErrors.isEmpty()) {
					saveErrors( request, oErrors );
					nextView = mapping.findForward("edituser");
				}else {
					nextView = mapping.findForward("edituser");
				}
			}
		}else if (oUserBeanForm.isDoModifyProfile()) {
			
			// Profile errors go into the session as "errorsprofile", not onto the request. The
			// modify-profile flag is cleared in both outcomes.
			oErrors = oUserBeanForm.validate(mapping, request);
			if(oErrors != null && !oErrors.isEmpty()) {
				//We need to fill in the right frame again.
				oSession.setAttribute("errorsprofile",oErrors);
				nextView = mapping.findForward("modifyprofile");
				oUserBeanForm.setModifyProfile(null);
			}else {
				// Photo and CV ids from earlier uploads are copied onto the form and then removed
				// from the session, so each applies to one save only.
				String sPhotoId = (String)oSession.getAttribute("photoid");
				String sCvId = (String)oSession.getAttribute("cvid");
                                 
				if(sPhotoId != null && sPhotoId.length() > 0) {
					oUserBeanForm.setPhotoid(sPhotoId);
				}
				if(sCvId != null && sCvId.length() > 0) {
					oUserBeanForm.setCvid(sCvId);
				}
				
				oSession.removeAttribute("photoid");
				oSession.removeAttribute("cvid");

				sMessage = oUserBeanForm.process(false);
				nextView = mapping.findForward("modifyprofile");
				oUserBeanForm.setModifyProfile(null);
			}
		}else if (oUserBeanForm.isDoSearch()) {

			// Search routing checks the tutor search first. Inside the user-session block, later
			// step checks replace earlier forwards. For example, step "5" with a formation chosen
			// first sets "wizardstep5" and then "wizardstep5SearchFormation".
			if ("searchtutorsession".equals(sSearchTutorSession) || "tutorsession".equals(sCategory)) { 
			       nextView = mapping.findForward("wizardstep4"); 
                        }
			else if((sSearchUserSession != null
				&& sSearchUserSession.equals("searchusersession"))
				|| (sAction != null && sAction.equalsIgnoreCase("addselectedusers"))
				|| (sCategory != null && sCategory.equalsIgnoreCase("usersession"))) {

				if(sStep != null && sStep.equals("1")){
					nextView = mapping.findForward("wizardstep1rightframe");
                                }

				if(sFormationSelected != null && sFormationSelected.length() > 0) {
					// A non-empty formation result is stored as "trainingManager" and the
					// formation search is dropped. Otherwise an error key is left in the session
					// for the wizard page.
					String sSessionFormation = oUserBeanForm.addSelectedFormation();
					if(sSessionFormation!=null && sSessionFormation.length() != 0){
					    oSession.setAttribute("trainingManager", sSessionFormation);
					    oSession.removeAttribute("searchFormation");

					}else{
					    request.getSession().setAttribute("formationrequirederror", "list.tutorassociation.noselection" );
                                            
  					}
                                        if(sStep != null && sStep.equals("1")){
                                           nextView = mapping.findForward("wizardstep1");
                                        }
                                        else{nextView = mapping.findForward("wizardstep5");}
					
				}

				if(sStep != null && sStep.equals("3")){
					nextView = mapping.findForward("wizardstep3");
					// Step 3 also asks the form to prepare the user-session where clause for this
					// domain and step, using the session.
					oUserBeanForm.getUserSessionWhere(domainid, oSession, sStep);
				}


				if(sStep != null && sStep.equals("5")){
					nextView = mapping.findForward("wizardstep5SearchFormation");
				}

				// The requested page number is carried in the session so the next list opens on
				// that page.
				if(sCurPage != null && sCurPage.length() > 0) {
					oSession.setAttribute("explicitcurpageval",sCurPage);
				}

				if(sAction != null && sAction.equalsIgnoreCase("addselectedusers")) {
					// Remembers add-selected-users mode in the session for the wizard's next
					// request.
					oSession.setAttribute("action", "addselectedusers");
				}

			}else if(sAction != null && sAction.length() > 0 && "addusersinroles".equalsIgnoreCase(sAction)) {
				nextView = mapping.findForward("admindesksearchrolemode");
			}else if(sAction != null && sAction.length() > 0 && "addusersingroups".equalsIgnoreCase(sAction)) {
				nextView = mapping.findForward("admindesksearchgroupmode");

			}else if(sFormationSelected != null && sFormationSelected.length() > 0) {

				String sSessionFormation = oUserBeanForm.addSelectedFormation();
				if(sSessionFormation!=null && sSessionFormation.length() != 0){
				    oSession.setAttribute("trainingManager", sSessionFormation);
				    oSession.removeAttribute("searchFormation");

				}else{
				    request.getSession().setAttribute("formationrequirederror", "list.tutorassociation.noselection" );
				}
                                if(sStep != null && sStep.equals("1")){
                                   nextView = mapping.findForward("wizardstep1");
                                }
                                else{nextView = mapping.findForward("wizardstep5");}

			}else if(sAction != null && sAction.equals("addselectedformation")) {
				if(sCurPage != null && sCurPage.length() > 0) {
					oSession.setAttribute("explicitcurpageval",sCurPage);
				}

				if(sStep != null && sStep.equals("5")){
					nextView = mapping.findForward("wizardstep5SearchFormation");
				}else{
					nextView = mapping.findForward("wizardstep1rightframe");
				}

			}else if(sStep != null && sStep.equals("1")){
                                nextView = mapping.findForward("wizardstep1rightframe");
			}

			else if(sStep != null && sStep.equals("5")){
                                nextView = mapping.findForward("wizardstep5SearchFormation");
			}

			//Wizard step 2 - searching for contact
			else if(sAction != null && sAction.equals("selectcontactassoc")){
				// The contact table is stored when it is non-empty or when the request is only
				// paging. So turning a page with nothing picked does not raise the
				// contact-required error.
				Hashtable oContact = oUserBeanForm.addSelectedContact();
				if ((oContact != null && !oContact.isEmpty()) || (sCurPage != null && sCurPage.length() > 0)){
					oSession.setAttribute("ActivitySelectedContact",oContact);
				}
				else{
					request.getSession().setAttribute("contactrequirederror", "error.session.contact.required" );
				}

				if(sCurPage != null && sCurPage.length() > 0) {
					oSession.setAttribute("explicitcurpageval",sCurPage);
				}
				nextView = mapping.findForward("wizardstep2Contact"); 
			}else if(sStep != null && sStep.equals("2")){
                                nextView = mapping.findForward("wizardstep2");
			}else {
				// A search matching none of the cases above goes to the admin desk search page.
				nextView = mapping.findForward("admindesksearch");
			}

			//There is where prefiltered list (dialog was generated) by roleid;
			//ignore aWhere filtered and return UserValue objects by user name
			//such as roleid = 111111 and whereClause = domainid = 1 and name acronyme = 'z' ??
			//in this case list will be empty;
			if(oSession.getAttribute("searchuserwhere") != null) {
				// As in the other search branches, the prefiltered where clause is dropped so the
				// next list comes from the name search.
				oSession.removeAttribute("searchuserwhere");
			}
		}else if(sAction != null && sAction.equals("addselectedusers")) {


			// The selection table is removed from the session at once and copied into
			// "selecteduserids". If nothing was selected, an earlier "selecteduserids" value is
			// left as it was.
			hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedTable");
			oSession.removeAttribute("hSelectedTable");
			Vector vAll = new Vector();
			if (hSelectedTable != null) {
				int iCount = 0;
				Enumeration eNum = hSelectedTable.elements();
				while (eNum.hasMoreElements()) {
					String[] aItems = null;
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
			int iCount = 0;
			if (!vAll.isEmpty()) {
				String[] aUserids = new String[vAll.size()];
				Iterator oIterator = vAll.iterator();
				while (oIterator.hasNext()) {
					aUserids[iCount] = (String) oIterator.next();
					iCount++;
				}
				oSession.setAttribute("selecteduserids",aUserids);
			}
			// The checkbox values are cleared on the form once the ids have been copied out.
			oUserBeanForm.setBodyCheckBox(null);
			((UserBean) form).setBodyCheckBox(null);
			nextView = mapping.findForward("wizardstep3");

			if(sCurPage != null && sCurPage.length() > 0) {
				oSession.setAttribute("explicitcurpageval",sCurPage);
			}
			// Marks add-selected-users mode in the session, as the search branch does.
			oSession.setAttribute("action", "addselectedusers");
		
		} 
		else if(sAction != null && sAction.equals("selectcontactassoc")){

			// The same contact handling as in the search branch, used when no search button was
			// pressed.
			Hashtable oContact = oUserBeanForm.addSelectedContact();
			if ((oContact != null && !oContact.isEmpty()) || (sCurPage != null && sCurPage.length() > 0)){
				oSession.setAttribute("ActivitySelectedContact",oContact);
			}
			else{
				request.getSession().setAttribute("contactrequirederror", "error.session.contact.required" );
			}
			
			if(sCurPage != null && sCurPage.length() > 0) {
				oSession.setAttribute("explicitcurpageval",sCurPage);
			}
			nextView = mapping.findForward("wizardstep2Contact"); 
		}


		else if(sFormationSelected != null && sFormationSelected.length() > 0) {
			// The same formation handling as in the search branch: step "1" returns to wizard step
			// 1, any other step to step 5.
			String sSessionFormation = oUserBeanForm.addSelectedFormation();
			if(sSessionFormation!=null && sSessionFormation.length() != 0){
			    oSession.setAttribute("trainingManager", sSessionFormation);
			    oSession.removeAttribute("searchFormation");

			}else{
			    request.getSession().setAttribute("formationrequirederror", "list.tutorassociation.noselection" );
			}
                        if(sStep != null && sStep.equals("1")){
                           nextView = mapping.findForward("wizardstep1");
                        }
                        else{nextView = mapping.findForward("wizardstep5");}

		}else if(sAction != null && sAction.equals("addselectedformation")) {
			// Paging through the formation list keeps the page number and stays on the step 5
			// search or on the step 1 right frame.
			if(sCurPage != null && sCurPage.length() > 0) {
				oSession.setAttribute("explicitcurpageval",sCurPage);
			}
                        if(sStep != null && sStep.equals("5")){
                           nextView = mapping.findForward("wizardstep5SearchFormation");
                        }
                        else{nextView = mapping.findForward("wizardstep1rightframe");}
		}

		else if (sSearchUserSession != null && sSearchUserSession.length() > 0
			&& sSearchUserSession.equalsIgnoreCase("searchusers")
			&& sAction != null && !sAction.equalsIgnoreCase("modifyuser")
			&& !oUserBeanForm.isDoDeactivate() && !oUserBeanForm.isDoActivate()) {
			// A plain "searchusers" request goes to the admin desk search page, but only when an
			// action other than "modifyuser" is present and neither deactivate nor activate was
			// pressed.
			nextView = mapping.findForward("admindesksearch");
		}else if (sStep != null && sStep.equalsIgnoreCase("3")) {
			// Step 3 with no other match shows wizard step 3 again, at the requested page when one
			// is given.
			nextView = mapping.findForward("wizardstep3");
			if(sCurPage != null && sCurPage.length() > 0) {
				oSession.setAttribute("explicitcurpageval",sCurPage);
			}
		}

			// Reached after any branch in the try block that finishes without an exception. It
			// resets the form's submit values and its selected formation.
			oUserBeanForm.clearSubmitValues();
			oUserBeanForm.setSelectformation(null);
		}

		catch (Exception e) {
			// The stack trace is printed instead of logged, and the forward assigned before the
			// failure is returned.
			e.printStackTrace(); 
		}
		// This forward may be null when the try block failed early or no branch matched.
		return nextView;
	}
}
