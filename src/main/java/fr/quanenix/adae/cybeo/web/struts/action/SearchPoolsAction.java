/*
 * Drives pool administration through one form bean. With a null or empty bean action, it runs a
 * search or a view-all and stores the PoolValue array in the session as "listofpools", or an empty
 * string when nothing was found. With an action, the submit button either redirects back to the
 * pool page after copying session ids selected elsewhere into the bean, or validates and then
 * creates a pool, saves its sessions, or modifies a pool. Without the submit button, the request
 * goes to session selection, loads a pool for editing, or cancels. The session keys "pagebean",
 * "selectedsessionids" and "sessionsrecords" are shared with those pages.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.web.struts.bean.SearchPoolsBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SearchPoolsAction extends Action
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

		SearchPoolsBean oPoolsBean = (SearchPoolsBean)form;

		String sViewAction = request.getParameter("view-action");

		// Session objects
		HttpSession oSession = request.getSession();

		// Object to store the session records
		PoolValue[] aPools = null;

		// fill values
		if( oPoolsBean.getAction() == null || oPoolsBean.getAction().length() <= 0 )
			{
			// If do search from pool form
			if( oPoolsBean.isDoSearch() )
				aPools = oPoolsBean.getSearchResult();

			// If view all in pool form
			if( oPoolsBean.isDoViewAll() )
				aPools = oPoolsBean.getViewAllResult();

			// When both flags are set, view-all runs last and its result replaces the search
			// result. No results is marked by an empty string rather than a removed attribute, so
			// readers of listofpools get either an array or a String.
			if( aPools != null && aPools.length > 0 && (oPoolsBean.isDoSearch() || oPoolsBean.isDoViewAll()) )
				oSession.setAttribute("listofpools", aPools);
			else
				oSession.setAttribute("listofpools", "");

			oReturn = mapping.findForward("parent");

			}
		else
			{
			if( oPoolsBean.isDoSubmitButton() )
				{
				// Get the selected session ids from pool module selection (bypass)
				String[] aSessionids = null;
				// A view-action of poolsession or modifypools is handled before validation. The
				// selected ids come from the session, or are set to null when the attribute is
				// absent or not a String array, and the browser goes back to the pool page with
				// the same action and pool id.
				if( sViewAction != null && (sViewAction.equalsIgnoreCase("poolsession") || sViewAction.equalsIgnoreCase("modifypools")) )
					{
					if( oSession.getAttribute("selectedsessionids") != null && oSession.getAttribute("selectedsessionids") instanceof String[] )
						{
						aSessionids = (String[])oSession.getAttribute("selectedsessionids");
						oPoolsBean.setSessionids(aSessionids);
						}
					else
						oPoolsBean.setSessionids(null);

					oSession.removeAttribute("sessionsrecords");
					oSession.setAttribute("pagebean", "cancel");
					oReturn = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?action=" + sViewAction + "&poolid=" + oPoolsBean.getPoolid());
					// Only this forward is marked as a redirect, so the browser loads the pool
					// page in a new request.
					oReturn.setRedirect(true);
					}
				else
					{
					// When validation fails, the messages are saved in the request and the
					// "parent" forward is used; no pool is created or changed.
					ActionErrors oErrors = oPoolsBean.validateFields();
					if( oErrors != null && !oErrors.isEmpty() )
						{
						saveErrors(request, oErrors);
						oReturn = oReturn = mapping.findForward("parent");
						}
					else
						{
						// After createPool, the page reopens with action poolsession and the pool
						// id the bean then holds, so the next submit saves that pool's sessions.
						if( oPoolsBean.getAction().equalsIgnoreCase("create") )
							{
							oPoolsBean.createPool();
							oSession.setAttribute("pagebean", "cancel");
							oReturn = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?action=poolsession&poolid=" + oPoolsBean.getPoolid());
							}
						else if( oPoolsBean.getAction().equalsIgnoreCase("poolsession") )
							{
							oPoolsBean.createPoolSessions();
							oPoolsBean.doCancel();
							oSession.setAttribute("pagebean", "cancel");
							oSession.removeAttribute("selectedsessionids");
							oReturn = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?action=nothing");
							}
						else if( oPoolsBean.getAction().equalsIgnoreCase("modifypools") )
							{
							// The pool is updated before its sessions. Afterwards the bean is
							// reset through doCancel and the stored session selection is dropped,
							// so the next pool starts with none.
							oPoolsBean.modifyPool();
							oPoolsBean.modifyPoolSessions();
							oPoolsBean.doCancel();
							oSession.removeAttribute("selectedsessionids");
							oSession.setAttribute("pagebean", "cancel");
							oReturn = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?action=nothing");
							}
						}
					}
				}
			else
				{
				// Without the submit button, the order is: a poolsession or modifypools
				// view-action goes to the session list with the current action and pool id;
				// otherwise modifypools loads the pool named by the poolid parameter into the bean
				// and session; otherwise the cancel button resets the bean. If none of these
				// match, oReturn stays null and the method returns null.
				if( sViewAction != null && (sViewAction.equalsIgnoreCase("poolsession") || sViewAction.equalsIgnoreCase("modifypools")) )
					oReturn = new ActionForward("/subscriptionlistsession.do?view-action=poolsession&action=" + oPoolsBean.getAction() + "&poolid=" + oPoolsBean.getPoolid());
				else
					if( oPoolsBean.getAction().equalsIgnoreCase("modifypools") )
						{
						String sPoolId = request.getParameter("poolid");
						oPoolsBean.setPoolid(sPoolId);
						oPoolsBean.fillValue(oSession);
						oSession.removeAttribute("sessionsrecords");
						oSession.setAttribute("pagebean", "cancel");
						oReturn = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?action=modifypools&poolid=" + sPoolId);
						}
					else
						if( oPoolsBean.isDoCancelButton() )
							{
							oPoolsBean.doCancel();
							oSession.setAttribute("pagebean", "cancel");
							oSession.removeAttribute("selectedsessionids");
							oReturn = new ActionForward("/jsp/default/pages/admindeskbodypools.jsp?action=nothing");
							}
				}
			}
		return oReturn;
		}
	}
