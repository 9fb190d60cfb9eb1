/*
 * Runs a partner search. After reloading the form bean's referentials, it sets the bean's submit
 * action to "search" or "viewall", depending on which request parameter is non-empty, and fetches
 * the records. The array is stored in the session under "partners" and control goes to the
 * "searchpartners" forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.struts.bean.SearchPartnersBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for partners search.
 */
public class SearchPartnersAction extends Action
	{
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts.action.Action#perform(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException
		{

		// Retrieve search values
		SearchPartnersBean oPartnersBean = (SearchPartnersBean)form;
		HttpSession oSession = request.getSession();

		// Load referentials
		oPartnersBean.loadHome();

		// Get searched results
		String sSearch = request.getParameter("search");
		String sViewAll = request.getParameter("viewall");
		Object[] aoPartners = null;
		// "search" takes priority over "viewall". When neither parameter is present, no records
		// are fetched and aoPartners stays null, so the session attribute from any earlier search
		// is removed below.
		if( sSearch != null && sSearch.length() > 0 )
			{
			oPartnersBean.setSubmitaction("search");
			aoPartners = oPartnersBean.getRecords();
			}
		else if( sViewAll != null && sViewAll.length() > 0 )
			{
			oPartnersBean.setSubmitaction("viewall");
			aoPartners = oPartnersBean.getRecords();
			}
		if( aoPartners != null )
			oSession.setAttribute("partners", aoPartners);
		else
			oSession.removeAttribute("partners");

		return mapping.findForward("searchpartners");
		}
	}
