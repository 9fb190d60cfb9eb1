/*
 * Lists pre-documents for the search form. It reads the domain and locale from the session's
 * helper bean and the roles from the login bean, and treats the user as an administrator if any
 * role has the administrator type. Searches by other users are limited to their own user id. A
 * search runs only when at least one criterion is non-empty. Matches are stored in the session as
 * "listofpredocs", or an empty string when there are none, and the "parent" forward is returned.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchPredocsBean;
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

public class SearchPredocsAction extends Action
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
		// The return forward
		ActionForward oReturn = null;
		// A RoleValue bean that contain specific user roles
		RoleValue oRoleType = null;
		// The role type : 1 admin
		int iTypeRole = 0;
		// Session objects
		HttpSession oSession = request.getSession();
		// Helper bean
		HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
		// DomainId
		long lDomainId = oHelperBean.getDomainId();
		Locale oLocale = oHelperBean.getLocale();

		// is Admin user ?
		boolean isAdmin = false;

		// The period of pre-docs
		String sPeriod = request.getParameter("period");

		LoginBean oLoginBean = (LoginBean)oSession.getAttribute("loginBean");
		RoleValue[] oRole = oLoginBean.getRoles();
		// The loop does not stop at the first match: isAdmin ends true if any role has the
		// administrator type. Each role's type is read from the bean returned by getRole for its
		// role id.
		for( int i = 0 ; i < oRole.length ; i++ )
			{
			oRoleType = oLoginBean.getRole(oRole[i].getRoleId());
			iTypeRole = oRoleType.getType();
			if( iTypeRole == ConstantsFoundation.ROLE_ADMINISTRATOR )
				{
				isAdmin = true;
				}
			}

		SubscriptionDetailsObject[] oSubDetails = null;

		// get Form Fields
		SearchPredocsBean oPredocsBean = (SearchPredocsBean)form;
		// The period is taken straight from the request parameter, so a request without "period"
		// leaves it null even if the form held a value.
		oPredocsBean.setPeriod(sPeriod);

		if( oPredocsBean != null )
			{
			// fill Helper
			oPredocsBean.setDomainid(lDomainId);
			oPredocsBean.setLocale(oLocale);

			// allow a standard user to see only his pre documents
			if( !isAdmin )
				{
				// Only non-administrators get a user id and a false admin flag here. For
				// administrators, whatever the bean already holds decides the scope of the search.
				oPredocsBean.setUserid(oLoginBean.getUserId());
				oPredocsBean.setIsAdmin(false);
				}

			// retrieve results of Search Request
			if( (oPredocsBean.getName() != null && oPredocsBean.getName().length() > 0) ||
					(oPredocsBean.getSurname() != null && oPredocsBean.getSurname().length() > 0) ||
					(oPredocsBean.getCursus() != null && oPredocsBean.getCursus().length() > 0) ||
					(oPredocsBean.getStatus() != null && oPredocsBean.getStatus().length() > 0) ||
					(oPredocsBean.getPeriod() != null && oPredocsBean.getPeriod().length() > 0) ||
					(oPredocsBean.getAllRecords() != null && oPredocsBean.getAllRecords().length() > 0) )

				{
				// The search runs only when at least one of name, surname, cursus, status, period
				// or the all-records flag is non-empty. With every criterion empty, no query runs
				// and the result counts as empty.
				oSubDetails = oPredocsBean.processSearch();
				}
			else
				oSubDetails = null;

			// Both outcomes use the same forward; only the session value differs: the array when
			// it has at least one entry, otherwise an empty string.
			if( oSubDetails != null && oSubDetails.length > 0 )
				{
				oSession.setAttribute("listofpredocs", oSubDetails);
				oReturn = mapping.findForward("parent");
				}
			else
				{
				oSession.setAttribute("listofpredocs", "");
				oReturn = mapping.findForward("parent");
				}
			}
		return oReturn;
		}
	}
