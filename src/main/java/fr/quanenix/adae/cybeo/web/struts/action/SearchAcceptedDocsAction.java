package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchAcceptedDocsBean;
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

/**
 * Handles actions from SearchAcceptedDocsBean
 */
public class SearchAcceptedDocsAction extends Action
{
	/** Creates a new instance of SearchAcceptedDocsAction */
	public SearchAcceptedDocsAction()
	{
	}


	/**
	 * Search and view all are not exclusive: if both flags are set, view all runs second and
	 * replaces the search result.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		ActionForward oReturn = null;
		SearchAcceptedDocsBean odocsBean = (SearchAcceptedDocsBean) form;

		// get helperbean from session
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		long lDomainId = oHelperBean.getDomainId();
		Locale oLocale = oHelperBean.getLocale();

		// get status from url
		String sStatus = request.getParameter("status");

		// The status from the URL is stored on the form before the search builds its where clause.
		odocsBean.setStatus(sStatus); // for action search


		String sWhere = "";
		SubscriptionDetailsObject[] aDocs = null;

		// ACTION SEARCH
		if (odocsBean.isDoSearch())
		{

			// get where from bean
			sWhere = odocsBean.getWhere(new StringBuffer().append("domainid = ").append(lDomainId).toString());

			// make request if where not empty
			if (sWhere != null && sWhere.length() > 0)
			{
				// Results are fetched only when the bean returns a non-empty where clause.
				aDocs = odocsBean.getSearchResult(oLocale, sWhere, lDomainId);
			}

			oSession.setAttribute("status", sStatus);

			// get url where the action has been activated
			oReturn = mapping.findForward("parent");
		}

		// ACTION VIEW ALL
		if (odocsBean.isDoViewAll())
		{

			// build where clause on domain
			sWhere = new StringBuffer().append("domainid = ").append(lDomainId).toString();
			aDocs = odocsBean.getViewAllResult(sWhere);

			// clean up search form data
			oSession.removeAttribute("status");
			odocsBean.setFirstName("");
			odocsBean.setLastName("");
			odocsBean.setCursusName("");
			odocsBean.setAndOr("and");

			// stay on same page
			oReturn = mapping.findForward("parent");
		}

		// set data interface
		if (aDocs != null && aDocs.length > 0)
		{
			// An empty or missing result is stored as an empty string, not null, so the page must
			// handle both an array and a string.
			oSession.setAttribute("listofaccepteddocs", aDocs);
		}
		else
		{
			// set new to session to empty result
			oSession.setAttribute("listofaccepteddocs", "");
		}

		// Returns null when neither search nor view all is requested.
		return oReturn;
	}
}
