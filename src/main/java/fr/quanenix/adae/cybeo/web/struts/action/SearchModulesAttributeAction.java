/*
 * Loads module attribute records of one attribute type into the session and forwards to the
 * attributes page for that type. A non-empty attributetype request parameter overrides the form
 * bean's value, and the forward URL is built from the resulting type. On search or view-all, the
 * records are stored under a session key chosen by the type code.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchModulesAttributeBean;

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
 * Handles actions from SearchModulesAttributeBean
 */
public class SearchModulesAttributeAction extends Action
{
	/** Creates a new instance of SearchModulesAttributeAction */
	public SearchModulesAttributeAction()
	{
	}


	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		ActionForward oForwardReturn = null;
		SearchModulesAttributeBean oAttributeBean = (SearchModulesAttributeBean) form;

		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");

		long lDomainId = oHelperBean.getDomainId();

		// get attribute type from web
		String sAttributeType = request.getParameter("attributetype");
		// An absent or empty parameter keeps whatever type the bean already holds.
		if (sAttributeType != null && sAttributeType.length() > 0)
		{
			oAttributeBean.setAttributetype(sAttributeType);
		}

		// With type 3 the forward is
		// /jsp/default/pages/admindeskbodyattributes.jsp?attributetype=3, and it is returned for
		// every action.
		String sReturnUrl = new StringBuffer().append("/jsp/default/pages/admindeskbodyattributes.jsp?attributetype=").append(oAttributeBean.getAttributetype()).toString();
		oForwardReturn = new ActionForward(sReturnUrl, false);

		// ACTION SEARCH for all attribute type
		if (oAttributeBean.isActionSearch() || oAttributeBean.isActionViewAll())
		{
			oAttributeBean.loadHomes();
			HashMap[] oRecords = oAttributeBean.getRecords(lDomainId);

			// set session attribute for JSP
			if (oAttributeBean.getAttributetype().equals("1"))
			{
				oSession.setAttribute("polesrecords", oRecords);
			}
			else if (oAttributeBean.getAttributetype().equals("3"))
			{
				oSession.setAttribute("competenciesrecords", oRecords);
			}
			else if (oAttributeBean.getAttributetype().equals("2"))
			{
				oSession.setAttribute("themesrecords", oRecords);
			}

		}

		return oForwardReturn;
	}
}
