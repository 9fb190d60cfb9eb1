/*
 * Loads the domain's course records into the session for the admin course page when a search or
 * view-all is submitted, and forwards to that page in every case. The domain id comes from the
 * session helperBean, and the records are stored under cursusrecords for the JSP to read.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchCursusBean;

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
 * Handles actions from SearchCursusBean
 */
public class SearchCursusAction extends Action
{
	/** Creates a new instance of SearchCursusAction */
	public SearchCursusAction()
	{
	}


	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		SearchCursusBean oCursusBean = (SearchCursusBean) form;
		ActionForward oReturnForward = null;
		String sDefaultUrl = "/jsp/default/pages/admindeskbodycursus.jsp";

		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		long lDomainId = oHelperBean.getDomainId();

		// ACTION SEARCH
		if (oCursusBean.isActionSearch() || oCursusBean.isActionViewAll())
		{
			// loadHomes is called just before getRecords, and only for these two actions; any
			// other action leaves in place whatever cursusrecords an earlier request stored.
			oCursusBean.loadHomes();
			oSession.setAttribute("cursusrecords", oCursusBean.getRecords(new Long(lDomainId)));
		}

		oReturnForward = new ActionForward(sDefaultUrl, false);
		
		return oReturnForward;
	}
}
