/*
 * On search or view-all, loads the domain's module records sorted by name ascending into the
 * session as modulesrecords and forwards to the modules admin page. The domain id is read from the
 * session helperBean.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchModulesBean;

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
 * Handles actions from SearchModulesBean
 */
public class SearchModulesAction extends Action
{
	/** Creates a new instance of SearchModulesAction */
	public SearchModulesAction()
	{
	}


	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		// This stays null for any other action, so perform then returns null, which in Struts
		// means no forward is processed.
		ActionForward oForwardReturn = null;
		SearchModulesBean oModulesBean = (SearchModulesBean) form;

		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");

		String sDefaultUrl = "/jsp/default/pages/admindeskbodymodules.jsp";
		long lDomaiId = oHelperBean.getDomainId();

		// ACTION SEARCH
		if (oModulesBean.isActionSearch() || oModulesBean.isActionViewAll())
		{
			oModulesBean.loadHome();

			// The sort string comes first and the domain id second, the reverse of the argument
			// order in the formations bean's getRecords.
			HashMap[] aoRecords = oModulesBean.getRecords("name asc", lDomaiId);

			oSession.setAttribute("modulesrecords", aoRecords);
			oForwardReturn = new ActionForward(sDefaultUrl, false);
		}

		return oForwardReturn;
	}
}
