/*
 * Turns the role search parameters into an SQL where clause, saves it in the session as
 * "rolesearchfilter" and under "roles" in "searchtable", and then calls fillHashRoles.
 * fillHashRoles reads that filter back, loads and sorts the matching roles, and stores each one
 * with its type name under "rolebean" for the page. The clause must therefore be written before
 * fillHashRoles runs. "allRecords" keeps only the domain condition, while "searchname" or
 * "pagename" adds label and type conditions. A query string of exactly "action=modifyroles" sends
 * the request to the modify-roles page and keeps "roleuserid".
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.RoleBean;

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
 * 
 * Description : Handles the searching of roles. It builds the role search
 * filter, then fills the list of matching roles in the session through
 * fillHashRoles.
 * 
 */
public class SearchRoleAction extends Action {

	/**
	 * This method is called by Struts to search roles
	 * 
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		Logger oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.action.SearchRoleAction.class);
		ActionForward oActionForward = null;
		String sSearchField = null;
		String sSearchNameAction = request.getParameter("searchname");
		String sSearchTypeAction = request.getParameter("searchtype");
		HttpSession oSession = request.getSession();

		String sUserId = request.getParameter("userid");
		String sPageName = request.getParameter("pagename");
		String sRoleName = request.getParameter("rolename");
		String sAndOr = request.getParameter("andOr");
		String sDomainId = request.getParameter("domainid");
		String sQueryStr = request.getQueryString();
		String sAllRecords = request.getParameter("allRecords");
		// Only an exact, case-insensitive match counts, so a query string that carries any other
		// parameter gives false.
		boolean bModifyRoles = (sQueryStr != null && sQueryStr.length() > 0
				&& sQueryStr.equalsIgnoreCase("action=modifyroles")) ? true : false;

		String sFirstChar = null;
		String sRest = null;
		String sSearchStringUpper = null;
		String sSearchStringLower = null;
		String sSearchCondition = null;
		String sRoleType = "type";
		String sRoleLabel = "label";
		// "searchtable" must already be in the session for the two branches below that put the
		// filter into it.
		Hashtable oTable = (Hashtable) oSession.getAttribute("searchtable");

		boolean bLastNameSearch = false;
		boolean bType = false;

		// Only a numeric domain id may go into the where clause
		if (sDomainId != null && !sDomainId.trim().matches("-?\\d+")) {
			// Only a numeric domain id passes, for example "12" or "-3". Any other value becomes
			// "-1", the same domain used below for a search with no criteria, while a missing id
			// is left null.
			sDomainId = "-1";
		}

		sSearchField = new StringBuffer().append("domainid = ").append(sDomainId).toString();

		// Listing all records clears the stored name and type criteria and resets the join word to
		// "and".
		if (sAllRecords != null && sAllRecords.length() > 0) {
			sSearchField = new StringBuffer().append("domainid = ").append(sDomainId).toString();
			oTable.put("roles", sSearchField);
			oSession.setAttribute("searchtable", oTable);
			oSession.setAttribute("rolesearchfilter", sSearchField);
			oSession.setAttribute("allRecords", sAllRecords);

			if (oSession.getAttribute("roletype") != null)
				oSession.removeAttribute("roletype");

			if (oSession.getAttribute("rolename") != null)
				oSession.removeAttribute("rolename");

			oSession.setAttribute("andOr", "and");
			oActionForward = mapping.findForward(((bModifyRoles) ? "searchmodifroles" : "searchroles"));
		}
		// If searchname key !=null, then update table with searchstring
		else if ((sSearchNameAction != null && sSearchNameAction.length() > 0)
				|| (sPageName != null && sPageName.length() > 0)) {

			// First get search condition AND or OR
			if (sAndOr != null && sAndOr.length() > 0) {
				// Any value other than "or", in any case, gives AND.
				sSearchCondition = (sAndOr.equalsIgnoreCase("or")) ? " OR" : " AND";
			} else {
				// by default "AND" condition
				sSearchCondition = " AND";
			}

			// First Check whether the search data is not null. If not null then
			// add role label condition to where clause
			if (sRoleName != null && sRoleName.length() > 0) {
				sRoleName = sRoleName.trim();
				if (sRoleName.length() > 0) {
					// encode the field value
					sRoleName = StringUtils.encodeField(sRoleName);
					// For rolename "Tutor" in domain 4, and assuming encodeField leaves it
					// unchanged, this gives "domainid = 4 AND (label like '%tutor%')".
					sSearchField = new StringBuffer().append(sSearchField).append(" AND (").append(sRoleLabel).append(
							" like '%").append(sRoleName.toLowerCase()).append("%')").toString();
					bLastNameSearch = true;
				}
			}

			// "roletype" is required on this path: a missing or non-numeric value makes parseInt
			// throw, and nothing here catches it. A value of 0 means no type condition.
			int iTypeSelected = Integer.parseInt(request.getParameter("roletype"));
			if (iTypeSelected != 0) {
				// With a label condition, the closing parenthesis is cut off and the type joins
				// the same group, so OR with type 2 gives "... AND (label like '%tutor%' OR type =
				// '2')". Without a label the result is "domainid = 4 AND ( type = '2')".
				sSearchField = new StringBuffer().append(((bLastNameSearch == false) ? sSearchField + " AND ("
						: sSearchField.substring(0, sSearchField.length() - 1) + sSearchCondition)).toString();
				sSearchField = new StringBuffer().append(sSearchField).append(" ").append(sRoleType).append(" = '")
						.append(iTypeSelected).append("')").toString();
				bType = true;
			}
			// If all are null set the condition with logical comparison so it
			// will return ZERO record
			if (bLastNameSearch == false && bType == false) {
				// With neither criterion, the domain condition is replaced so that the search
				// returns zero records.
				sSearchField = "domainid = -1";
			}
			try {
				oSession.removeAttribute("rolename");
			} catch (Exception oEx) {
			}
			oTable.put("roles", sSearchField);
			oSession.setAttribute("searchtable", oTable);
			oSession.setAttribute("rolesearchfilter", sSearchField);
			oSession.setAttribute("searchname", sSearchNameAction);

			// The name saved here is the trimmed, encoded value, or the raw parameter if it was
			// empty.
			oSession.setAttribute("rolename", sRoleName);
			oSession.setAttribute("roletype", new Integer(iTypeSelected));

			oActionForward = mapping.findForward(((bModifyRoles) ? "searchmodifroles" : "searchroles"));
		} else if (sPageName != null && sPageName.length() > 0)
			oActionForward = mapping.findForward(((bModifyRoles) ? "searchmodifroles" : "searchroles"));
		// If first time, and rolefilter key is not available
		// no value is passed so default searchrole page should display
		else {
			// No search parameter was given, so the default search page is shown.
			oActionForward = mapping.findForward("defaultsearchrole");
		}

		// Now fill the role list displayed by the jsp
		try {
			RoleAction oRoleAction = new RoleAction();
			// This runs on every branch, including the default page. A failure is only logged and
			// leaves the chosen forward unchanged.
			fillHashRoles(request);
		} catch (Exception oEx) {
			oLogger.error("SearchRoleAction.fillHashRoles failed : ", oEx);
		}

		oSession.setAttribute("rolenamelist", ConstantsFoundation.ROLES);

		// The user id is kept only on the modify-roles path and is removed on every other request.
		if (sUserId != null && sUserId.length() > 0 && bModifyRoles)
			oSession.setAttribute("roleuserid", sUserId);
		else {
			try {
				oSession.removeAttribute("roleuserid");
			} catch (Exception oEx) {
			}
		}

		return oActionForward;
	}

	/**
	 * Loads the roles matching the session search filter and stores them,
	 * with their type names, in the session.
	 * 
	 */
	private void fillHashRoles(HttpServletRequest request) throws Exception {
		Logger oLogger = new Logger(fr.quanenix.adae.cybeo.web.struts.action.RoleAction.class);
		String sSortAction = request.getParameter("sort");
		String sSearchRole = request.getParameter("searchrole");
		String sSearchNameAction = request.getParameter("searchname");
		String sSearchTypeAction = request.getParameter("searchtype");
		String sRoleLabel = request.getParameter("rolename");
		String sRoleType = request.getParameter("roletype");
		String sPageName = request.getParameter("pagename");
		String sAndOr = request.getParameter("andOr");
		String sWhere = null;
		String[] sRolesConst = ConstantsFoundation.ROLES;
		HttpSession oSession = request.getSession();
		RoleBean oRoleBean = new RoleBean();
		RoleValue[] oRoles = null;
		String[] sTypes = null;
		Hashtable[] oResult = null;
		String sOrderBy = null;

		// Without a "sort" parameter, roles are ordered by label, ignoring case, in ascending
		// order.
		sOrderBy = (sSortAction != null && sSortAction.length() > 0) ? getOrderByStr(sSortAction)
				: "lower(label) asc";

		// No search requested: drop the previous filter
		if ((sSearchRole == null || sSearchRole.length() == 0)
				&& (sSearchTypeAction == null || sSearchTypeAction.length() == 0)
				&& (sSearchNameAction == null || sSearchNameAction.length() == 0)
				&& (request.getParameter("allRecords") == null || request.getParameter("allRecords").length() == 0)
				&& (sPageName == null || sPageName.length() <= 0 || sRoleLabel == null || sRoleLabel.length() <= 0)) {
			// When none of the search parameters is present, the stored filter and name are
			// removed, so sWhere below stays null.
			try {
				oSession.removeAttribute("rolesearchfilter");
				oSession.removeAttribute("rolename");
			} catch (Exception oEx) {
			}
		}

		if (sSearchTypeAction != null && sSearchTypeAction.length() > 0) {
			// A type search clears the label, so "rolename" is not stored again at the end.
			sRoleLabel = "";
		}

		try {
			// A missing filter makes toString throw; the exception is swallowed and sWhere stays
			// null.
			sWhere = oSession.getAttribute("rolesearchfilter").toString();
		} catch (Exception oEx) {
		}

		oRoles = oRoleBean.getAllRoles(sOrderBy, sWhere);

		if (oRoles != null && oRoles.length > 0) {
			oResult = new Hashtable[oRoles.length];
			sTypes = new String[oRoles.length];
			for (int i = 0; i < oRoles.length; i++) {
				Hashtable oRole = new Hashtable();
				String sRoleName = "";
				// Role types map by position, so type 2 reads ROLES[1]. Types outside the listed
				// constants keep an empty name and are logged.
				switch (oRoles[i].getType()) {
				case ConstantsFoundation.ROLE_ADMINISTRATOR:
				case ConstantsFoundation.ROLE_TUTOR:
				case ConstantsFoundation.ROLE_PRODUCER:
				case ConstantsFoundation.ROLE_TRAINEE:
				case ConstantsFoundation.ROLE_TRAINING_MANAGER:
				case ConstantsFoundation.ROLE_PARTNER:
					sRoleName = ConstantsFoundation.ROLES[oRoles[i].getType() - 1];
					break;
				default:
					oLogger.info(new StringBuffer().append("SearchRoleAction: Rolename not defined for roletype ")
							.append(oRoles[i].getType()).toString());
					break;
				}
				oRole.put("rolevalue", oRoles[i]);
				oRole.put("roletype", sRoleName);
				oResult[i] = oRole;
			}
		}

		// An empty array, never null, is stored when no role matches.
		if (oResult == null || oResult.length == 0) {
			oResult = new Hashtable[0];
		}

		oSession.setAttribute("rolebean", oResult);
		// This replaces the Integer stored by perform with the raw request string, and "andOr"
		// likewise takes the request value, which may be null.
		oSession.setAttribute("roletype", sRoleType);
		oSession.setAttribute("andOr", sAndOr);
		if (sRoleLabel != null && sRoleLabel.length() > 0) {
			oSession.setAttribute("rolename", sRoleLabel);
		}
	}

	/**
	 * Returns the order by clause for the given sort action.
	 * 
	 */
	private String getOrderByStr(String sSortAction) {
		String sOrderBy = "";
		// Matching ignores case. Any unrecognised value, including "type_desc" or an empty string,
		// gives "type desc".
		if (sSortAction.equalsIgnoreCase("name_asc")) {
			sOrderBy = "lower(label) asc";
		} else if (sSortAction.equalsIgnoreCase("name_desc")) {
			sOrderBy = "lower(label) desc";
		} else if (sSortAction.equalsIgnoreCase("type_asc")) {
			sOrderBy = "type asc";
		} else {
			sOrderBy = "type desc";
		}
		return sOrderBy;
	}

}
