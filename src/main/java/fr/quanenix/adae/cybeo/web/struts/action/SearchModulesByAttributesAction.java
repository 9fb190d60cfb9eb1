/*
 * Runs a module attribute search. It reloads the form bean's referential data, records which of
 * six search buttons was pressed, and asks the bean for matching records. The results go into the
 * session under "attributes" as a Vector, then control moves to the "searchresults" forward. If no
 * button parameter is non-empty, the bean's submit action is left as it already was before
 * getRecords runs.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.struts.bean.SearchModulesByAttributesBean;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action for module group by attributes search.
 */
public class SearchModulesByAttributesAction extends Action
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
		SearchModulesByAttributesBean oSearchBean = (SearchModulesByAttributesBean)form;
		HttpSession oSession = request.getSession();

		// Load referentials
		oSearchBean.loadHome();

		// Get searched results
		Object[] aoAttributes = null;
		String sSearchTheme = request.getParameter("searchTheme");
		String sSearchAllTheme = request.getParameter("searchAllTheme");
		String sSearchCompetence = request.getParameter("searchCompetence");
		String sSearchAllCompetence = request.getParameter("searchAllCompetence");
		String sSearchPole = request.getParameter("searchPole");
		String sSearchAllPole = request.getParameter("searchAllPole");
		// The buttons are checked in a fixed order, so when a request carries several non-empty
		// button parameters the earliest one wins. For example, both searchTheme and searchPole
		// set gives the submit action "searchTheme".
		if( sSearchTheme != null && sSearchTheme.length() > 0 )
			oSearchBean.setSubmitaction("searchTheme");
		else if( sSearchAllTheme != null && sSearchAllTheme.length() > 0 )
			oSearchBean.setSubmitaction("searchAllTheme");
		else if( sSearchCompetence != null && sSearchCompetence.length() > 0 )
			oSearchBean.setSubmitaction("searchCompetence");
		else if( sSearchAllCompetence != null && sSearchAllCompetence.length() > 0 )
			oSearchBean.setSubmitaction("searchAllCompetence");
		else if( sSearchPole != null && sSearchPole.length() > 0 )
			oSearchBean.setSubmitaction("searchPole");
		else if( sSearchAllPole != null && sSearchAllPole.length() > 0 )
			oSearchBean.setSubmitaction("searchAllPole");
		aoAttributes = oSearchBean.getRecords();

		// A null result removes the attribute, so a list left in the session by an earlier search
		// is not kept.
		if( aoAttributes != null )
			{
			List list = Arrays.asList(aoAttributes);
			// The elements are copied into a new Vector, so the session holds a growable list of
			// its own rather than the fixed-size view that Arrays.asList returns over the bean's
			// array.
			Vector vAttributes = new Vector(list);
			oSession.setAttribute("attributes", vAttributes);
			}
		else
			oSession.removeAttribute("attributes");

		return mapping.findForward("searchresults");
		}
	}
