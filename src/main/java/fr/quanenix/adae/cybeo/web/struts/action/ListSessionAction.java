/*
 * Lists the sessions of the current domain and prepares their deletion. Checked items are saved
 * per page through ListSessionBean.storeSelectedValues and read back from the "hSelectedTable"
 * session attribute, keyed by page. The active mode, either all records or a name/date search, is
 * kept in a ListSessionBean under the "sessionbean" session attribute, so later requests without
 * parameters resume it. A where clause starting with the domain id is built; a delete request
 * turns every checked id into an "in" list for a confirmation page, while the other modes store
 * the fetched sessions under "listofsessions" for the "userdesk" view.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ListSessionBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

public class ListSessionAction extends Action {

	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Logger oLogger = new Logger(ListSessionAction.class);
		// This is the default forward, returned whenever none of the branches below picks another
		// one.
		ActionForward result = mapping.findForward("userdesk");
		ActionErrors oActionErrors = null;
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = new HelperBean();
		// The helper bean must already be in the session, because its domain id and locale are
		// read below without a null check.
		oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		ListSessionBean oListBean = new ListSessionBean();
		String sField = request.getParameter("field");
		String sOrder = request.getParameter("order");
		String sAction = request.getParameter("action");
		String sSort = null;
		String sAllRecs = null;
		String sStartSearch = null;
		String sNameSearch = null;
		String sStartDateSearch = null;
		String sEndDateSearch = null;

		String sSessionType = null;

		String sAndOr = null;
		String sSamePage = null;
		String sCurPage = request.getParameter("curpage");
		boolean bDeleted = false;

		DateUtils oDateUtils = new DateUtils();
		oSession.getAttribute("sessionbean");
		long lDomainId = oHelperBean.getDomainId();
		Locale oLocale = oHelperBean.getLocale();

		long lStartDateSearch = 0;
		long lEndDateSearch = 0;
		Hashtable hSelectedTable = new Hashtable();

		String sPattern = "dd-MMM-yyyy";
		SimpleDateFormat oSimpleDateFormat = new SimpleDateFormat(sPattern, oLocale);

		LoginBean oLoginBean = (LoginBean) oSession.getAttribute("loginBean");
		long lLoggedUserId;
		if (oLoginBean != null) {
			lLoggedUserId = oLoginBean.getUserId();
			// The user id is stored as a string attribute and is only refreshed when a login bean
			// is present.
			oSession.setAttribute("loggeduserid", lLoggedUserId + "");
		}
		// A sort is only built when the field passes isColumnName and the order is asc or desc in
		// any case; for example field "name" with order "DESC" gives "name DESC", and otherwise
		// sSort stays null.
		if (sField != null && sField.length() > 0 && sOrder != null && sOrder.length() > 0
				&& isColumnName(sField) && ("asc".equalsIgnoreCase(sOrder) || "desc".equalsIgnoreCase(sOrder))) {
			sSort = sField + " " + sOrder;
		}
		sSamePage = request.getParameter("samepage");
		String[] aSelected = request.getParameterValues("selectedItems");
		if (sSamePage != null && sSamePage.length() > 0) {

			// samepage is 1-based and is turned into a 0-based key, so "3" is stored under "2"; a
			// non-numeric value throws NumberFormatException.
			int iSamePage = Integer.parseInt(sSamePage) - 1;
			sSamePage = String.valueOf(iSamePage);
			oListBean.storeSelectedValues(aSelected, oSession, sSamePage);
			if (oSession.getAttribute("hSelectedTable") != null) {
				hSelectedTable = (Hashtable) oSession.getAttribute("hSelectedTable");
				ListSessionBean oListSessionBean = new ListSessionBean();
				oListSessionBean = (ListSessionBean) oSession.getAttribute("sessionbean");
				// An Integer entry counts as no selection; otherwise the saved checkboxes of the
				// page named by curpage are restored into both the stored bean and the form.
				if (hSelectedTable.get(sCurPage) != null && !(hSelectedTable.get(sCurPage) instanceof Integer)) {
					String[] asCheckBoxes = (String[]) hSelectedTable.get(sCurPage);
					oListSessionBean.setSelectedItems(asCheckBoxes);
					((ListSessionBean) form).setSelectedItems(asCheckBoxes);
				} else {
					oListSessionBean.setSelectedItems(null);
					((ListSessionBean) form).setSelectedItems(null);
				}
			}

		} else {
			// Without samepage, the checked items are stored under the page key "0".
			oListBean.storeSelectedValues(aSelected, oSession, "0");
		}
		sAllRecs = request.getParameter("allRecords");
		// allRecords clears every search field and replaces the stored bean; without it, the mode
		// is taken from the previously stored bean.
		if (sAllRecs != null && sAllRecs.length() > 0) {
			oListBean.setAllRecords(sAllRecs);
			oListBean.setNameSearch(null);
			oListBean.setStartDateSearch(null);
			oListBean.setEndDateSearch(null);
			oListBean.setStartSearch(null);

			oSession.removeAttribute("sessionbean");
			oSession.setAttribute("sessionbean", oListBean);
		} else {
			Object obj = oSession.getAttribute("sessionbean");
			if (obj != null) {
				ListSessionBean oLBean = (ListSessionBean) obj;
				sAllRecs = oLBean.getAllRecords();
			}
		}
		sStartSearch = request.getParameter("startSearch");
		if (sStartSearch != null && sStartSearch.length() > 0) {

			sNameSearch = request.getParameter("nameSearch");
			sStartDateSearch = request.getParameter("startDateSearch");
			// A date that parses is replaced by its epoch milliseconds as text; on failure the raw
			// text is kept and the long value stays 0.
			if (sStartDateSearch != null && sStartDateSearch.length() > 0) {
				try {
					lStartDateSearch = (new Date(sStartDateSearch)).getTime();
					sStartDateSearch = String.valueOf(lStartDateSearch);
				} catch (Exception ex) {
					oLogger.error("Could not parse start date", ex);
				}

			}
			sEndDateSearch = request.getParameter("endDateSearch");
			if (sEndDateSearch != null && sEndDateSearch.length() > 0) {
				try {
					lEndDateSearch = (new Date(sEndDateSearch)).getTime();
					sEndDateSearch = String.valueOf(lEndDateSearch);
				} catch (Exception ex) {
					oLogger.error("Could not parse end date", ex);
				}

			}
			sSessionType = request.getParameter("sessionType");

			sAndOr = request.getParameter("andOr");
			oListBean.setNameSearch(sNameSearch);
			oListBean.setStartDateSearch(sStartDateSearch);
			oListBean.setEndDateSearch(sEndDateSearch);
			oListBean.setStartSearch(sStartSearch);
			oListBean.setAndOr(sAndOr);
			oListBean.setlStartDate(lStartDateSearch);
			oListBean.setlEndDate(lEndDateSearch);
			oListBean.setSessionType(sSessionType);
			// Clearing allRecords on the stored bean means a later request carrying neither
			// parameter resumes this search rather than the full list.
			oListBean.setAllRecords(null);
			oSession.removeAttribute("sessionbean");
			oSession.setAttribute("sessionbean", oListBean);
		} else {
			Object obj = oSession.getAttribute("sessionbean");
			if (obj != null) {
				ListSessionBean oLBean = (ListSessionBean) obj;
				sStartSearch = oLBean.getStartSearch();
			}
		}
		StringBuffer sbWhere = new StringBuffer();
		// Every query is restricted to the helper bean's domain; for example, domain 7 gives
		// "domainid=7".
		sbWhere.append("domainid=").append(lDomainId);
		String sDelete = request.getParameter("deleteSession");
		// Deletion needs both a non-empty deleteSession parameter and action "deletesession";
		// bDeleted then stops both listing branches below.
		if (sDelete != null && sDelete.length() > 0 && sAction != null && "deletesession".equalsIgnoreCase(sAction)) {
			bDeleted = true;
			hSelectedTable = (Hashtable) oSession.getAttribute("hSelectedTable");
			Vector vAll = new Vector();
			if (hSelectedTable != null) {
				int iCount = 0;
				String[] aItems = null;
				// Every page's selection is merged into vAll, skipping Integer entries, so ids
				// checked on different pages are all included.
				Enumeration eNum = hSelectedTable.elements();
				while (eNum.hasMoreElements()) {
					aItems = null;
					Object oSelected = eNum.nextElement();
					if (!(oSelected instanceof Integer)) {
						aItems = (String[]) oSelected;
					}
					if (aItems != null && aItems.length >= 0) {
						for (int j = 0; j < aItems.length; j++)
							vAll.add(aItems[j]);
					}

				}
			}

			sbWhere.append(" and sessionid in (");
			String sItem = null;
			if (!vAll.isEmpty()) {
				for (Iterator oIterator = vAll.iterator(); oIterator.hasNext();) {
					sItem = (String) oIterator.next();
					// quotes are doubled so the id stays inside its SQL literal
					sbWhere.append("'").append(sItem == null ? null : sItem.replace("'", "''")).append("',");
				}
				// This drops the trailing comma; ids a and b in domain 7 give "domainid=7 and
				// sessionid in ('a','b')".
				sbWhere.deleteCharAt(sbWhere.length() - 1);
				sbWhere.append(")");
				SessionObject[] aSObj = null;
				try {
					aSObj = oListBean.getSessions(sbWhere.toString(), sSort, oSession);
				} catch (Exception ex) {
				}
				// The confirmation page reads the matching sessions from "listtodelete", and the
				// per-page selections are then dropped.
				oSession.setAttribute("listtodelete", aSObj);
				oSession.removeAttribute("listsessionerror");
				result = mapping.findForward("confirmdelete");
				oSession.removeAttribute("hSelectedTable");
			} else {
				oActionErrors = new ActionErrors();
				oActionErrors.add("listsessionerror", new ActionError("list.confirm.error"));
				oSession.setAttribute("listsessionerror", oActionErrors);
				// The stored bean keeps the 0-based page from samepage, or null when that
				// parameter was absent.
				ListSessionBean LSB = (ListSessionBean) oSession.getAttribute("sessionbean");
				if (LSB != null)
					LSB.setCurPage(sSamePage);
				oSession.setAttribute("sessionbean", LSB);

				result = mapping.findForward("deleteerror");
			}
		}
		// The all-records listing uses only the domain filter and the sort.
		if (sAllRecs != null && sAllRecs.length() > 0 && !bDeleted) {
			SessionObject[] aSObj = null;
			try {
				aSObj = oListBean.getSessions(sbWhere.toString(), sSort, oSession);
			} catch (Exception ex) {
			}
			oSession.setAttribute("listofsessions", aSObj);
			result = mapping.findForward("userdesk");
		}
		if (sStartSearch != null && sStartSearch.length() > 0 && !bDeleted) {
			String sWhere = null;
			ListSessionBean LSB = (ListSessionBean) oSession.getAttribute("sessionbean");
			if (LSB != null)
				sWhere = LSB.getWhere(lDomainId, oSession);
			sbWhere.append(" and ").append(sWhere);
			SessionObject[] aSObj = null;
			try {
				aSObj = oListBean.getSessions(sbWhere.toString(), sSort, oSession);
			} catch (Exception ex) {
				oLogger.error("could not get sessions", ex);
			}
			// The string "empty" is stored when the fetch failed or returned null, which keeps it
			// apart from an attribute that is missing.
			if (aSObj != null) {
				oSession.setAttribute("listofsessions", aSObj);
			} else {
				oSession.setAttribute("listofsessions", "empty");
			}
			result = mapping.findForward("userdesk");
		}
		return result;
	}

	/**
	 * Accepts only names whose first character is a letter or underscore and whose other
	 * characters are letters, digits, underscores or dots. For example, "s.start_date" passes,
	 * while "name;x" fails at ';', so only such a name reaches the sort clause.
	 */
	private static boolean isColumnName(String sName) {
		for (int i = 0; i < sName.length(); i++) {
			char c = sName.charAt(i);
			boolean bLetter = Character.isLetter(c) || c == '_';
			if (i == 0 ? !bLetter : !(bLetter || Character.isDigit(c) || c == '.')) {
				return false;
			}
		}
		return true;
	}

}
