package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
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

/**
 * Handles actions from SearchDocsBean
 */
public class SearchDocsAction extends Action
{
	/** Creates a new instance of SearchDocsAction */
	public SearchDocsAction()
	{
	}


	/**
	 * Only role types 6 and 1 may search; every other role gets the "searchdocs" forward and the
	 * session list is left untouched.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{

		ActionForward oReturn = mapping.findForward("searchdocs");

		SearchDocsBean odocsBean = (SearchDocsBean) form;

		// get helperbean from session
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		long lDomainId = oHelperBean.getDomainId();
		Locale oLocale = oHelperBean.getLocale();

		// get logged user id
		LoginBean oLoginBean = (LoginBean) oSession.getAttribute("loginBean");
		long lUserid = oLoginBean.getUserId();
		int iRoleType = oLoginBean.getRoleType();

		CatalogueUtilityBean oCatalogue = new CatalogueUtilityBean();

		// get partner association
		long lPartnerId = 0;
		// A user without an associated partner keeps partner id 0 for the procedure lookups.
		UserPartnerValue oUserPartner = oCatalogue.getAssociatedPartner(lUserid, oLoginBean.getDomainId());
		if (oUserPartner != null)
		{
			lPartnerId = oUserPartner.getPartnerid();
		}

		// get status from url
		String sStatus = request.getParameter("status");

		odocsBean.setStatus(sStatus); // for action search


		String sWhere = "";

		// clause if user is CVWorker, 6, or superviser, 1
		if (iRoleType == ConstantsFoundation.ROLE_PARTNER || iRoleType == ConstantsFoundation.ROLE_ADMINISTRATOR)
		{
			SubscriptionDetailsObject[] aDocs = null;
			// ACTION SEARCH
			if (odocsBean.isDoSearch())
			{

				// case of user is cv worker
				if (iRoleType == ConstantsFoundation.ROLE_PARTNER)
				{
					// get procedure associated to user
					CursusPartnersValue[] aCursus = oCatalogue.getAssociatedCursusPartner(lPartnerId);
					ProceduresValue[] aProcs = oCatalogue.getAssociatedProcedures(aCursus);

					StringBuffer sbWhere = new StringBuffer();
					sbWhere.append("domainid =").append(lDomainId);
					// In search, as in view all below, an empty procedure clause is skipped.
					String sProcWhere = odocsBean.getProcWhere(aProcs).toString();
					if (sProcWhere.length() > 0)
					{
						sbWhere.append(" and ").append(sProcWhere);
					}
					// get where from bean
					sWhere = odocsBean.getWhere(sbWhere.toString());
				}
				else
				{

					// get where from bean
					sWhere = odocsBean.getWhere(new StringBuffer().append("domainid = ").append(lDomainId).toString());
				}

				// make request if where not empty
				if (sWhere != null && sWhere.length() > 0)
				{
					aDocs = odocsBean.getSearchResult(oLocale, sWhere, lDomainId);
				}

				oSession.setAttribute("status", sStatus);

				// get url where the action has been activated
				oReturn = mapping.findForward("parent");
			}

			// ACTION VIEW ALL
			if (odocsBean.isDoViewAll())
			{
				// case of user is cv worker
				if (iRoleType == ConstantsFoundation.ROLE_PARTNER)
				{
					// get procedure associated to user
					CursusPartnersValue[] aCursus = oCatalogue.getAssociatedCursusPartner(lPartnerId);
					// Search and view all are not exclusive; if both are set, view all runs last
					// and its result replaces the search result.
					ProceduresValue[] aProcs = oCatalogue.getAssociatedProcedures(aCursus);

					StringBuffer sbWhere = new StringBuffer();
					sbWhere.append("domainid =").append(lDomainId);

					// The procedure clause is built twice; the second call gives the text that is
					// appended.
					if (odocsBean.getProcWhere(aProcs).length() > 0)
					{
						sbWhere.append(" and ").append(odocsBean.getProcWhere(aProcs));
					}

					// build where clause on domain and procedures
					sWhere = sbWhere.toString();
				}
				else
				{
					// build where clause on domain
					sWhere = new StringBuffer().append("domainid = ").append(lDomainId).toString();
				}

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
				// An empty result is stored as an empty string rather than null, so the page must
				// accept both types.
				oSession.setAttribute("listofdocs", aDocs);
			}
			else
			{
				// set new to session to empty result
				oSession.setAttribute("listofdocs", "");
			}

		}
		return oReturn;
	}
}
