/*
 * Stores the domain's formation records, sorted by formationname ascending, in the session as
 * formationsrecords when a search or view-all is submitted, then forwards to the formations admin
 * page. The domain id comes from the session helperBean.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchFormationsBean;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles actions from SearchFormationsBean
 */
public class SearchFormationsAction extends Action
{

	/** Creates a new instance of SearchFormationsAction */
	public SearchFormationsAction()
	{
	}


	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{

		SearchFormationsBean oFormationBean = (SearchFormationsBean) form;
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		long lDomainId = oHelperBean.getDomainId();

		// Homes are loaded on every request, even when no search runs.
		oFormationBean.loadHomes();

		String sDefaultUrl = "/jsp/default/pages/admindeskbodyformations.jsp";

		// The forward is the same for every action; other actions leave earlier formationsrecords
		// in the session unchanged.
		ActionForward oForwardReturn = new ActionForward(sDefaultUrl, false);

		if (oFormationBean.isActionSearch() || oFormationBean.isActionViewAll())
		{

			// Search and view-all run the same query, built only from the domain id and the fixed
			// sort string, with no filter taken from the form here.
			HashMap[] aoRecords = oFormationBean.getRecords(lDomainId, "formationname asc");

			oSession.setAttribute("formationsrecords", aoRecords);
		}

		return oForwardReturn;
	}
}
