/*
 * Handles one request on the group activation list and picks a single branch from the form's
 * flags: paginator, activate, edit, view, or plain listing. Before branching it copies the session
 * helper bean's domain id and the "action" request parameter onto the form. The session attribute
 * "pagebean" carries a paging object between requests. The attributes "catlistofgroups" and
 * "catlistofgroupusers" pass lists to the page. When a list is null or empty, an empty string is
 * stored in its place.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.SubscriptionUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.GroupCursusOrModuleObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ListGroupActivationBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListGroupActivationAction extends Action 
{

	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
		
	{
		HttpSession oSession = request.getSession();
	    HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
	    // The session must already hold a "helperBean"; the cast and the call both assume it is
	    // present.
	    long domainid = oHelperBean.getDomainId();
	    
	    // This is the default forward; the paginator branch keeps it because it never reassigns
	    // result.
	    ActionForward result = mapping.findForward("groups");

		String sAction = request.getParameter("action");
		ListGroupActivationBean oListGroups = (ListGroupActivationBean) form;
        oListGroups.setDomainid(String.valueOf(domainid));
        oListGroups.setAction(sAction);
        String sId = request.getParameter("id");

		// The flags are tested in this order, so when several are set the first true one wins, for
		// example paginator over activate.
		if (oListGroups.isDoPaginator()) 
		{
			Object obj = oSession.getAttribute("pagebean");
			// The single radio-box choice is wrapped in a one-element array because saveBatch
			// takes an array.
			String[] sGroupToActivate = new String[1];
			sGroupToActivate[0] = oListGroups.getRadioBox();

			// Anything in "pagebean" that is not a PageUtilityBean, such as the "cancel" marker
			// set by the view branch, causes a fresh pager to be started.
			if ( (obj != null) && (obj instanceof PageUtilityBean) ) 
			{
				PageUtilityBean oPage = (PageUtilityBean) oSession.getAttribute("pagebean");
				oPage.saveBatch(sGroupToActivate, oListGroups.getSamepage());
				oSession.setAttribute("pagebean", oPage);
			} 
			else 
			{
				PageUtilityBean oPage = new PageUtilityBean();
				oPage.saveBatch(sGroupToActivate, oListGroups.getSamepage());
				oSession.setAttribute("pagebean", oPage);
			}

			oListGroups.setPaginator("");
		} 
		else if (oListGroups.isDoActiviate()) 
		{
			SubscriptionUtilityBean oBean = new SubscriptionUtilityBean();
			// Only the one group picked in the radio box is activated, within the current domain.
			oBean.activateGroup(oListGroups.getRadioBox(),
			   12, domainid);
			
			oListGroups.setActivate("");

		    // After activation the group list is fetched again, so the page shows it in the same
		    // way as the default branch.
		    GroupCursusOrModuleObject[] aGroups = oListGroups.getGroups();

		    if ( (aGroups != null) && (aGroups.length > 0) ) 
			{
		      oSession.setAttribute("catlistofgroups", aGroups);
		    } 
			else 
			{
		      oSession.setAttribute("catlistofgroups", "");
		    }
			
			result = mapping.findForward("groups");
		} 
		else if (oListGroups.isDoEdit()) 
		{
			// The id parameter is concatenated as is; a missing id gives
			// "/cateditgroup.do?id=null".
			result = new ActionForward("/cateditgroup.do?id=" + sId); 
	    } 
		else if (oListGroups.isDoView()) 
		{
	        // The "cancel" marker replaces any saved pager, so the next paginator request starts a
	        // new one (see the check above).
	        oSession.setAttribute("pagebean", "cancel");
	          
	        // The users of the group named by the request id are published for the view page, or
	        // an empty string is stored when there are none.
	        UserValue[] aUsers = oListGroups.getUserForGroup(sId);

	        if ( (aUsers != null) && (aUsers.length > 0) ) 
			{
	          oSession.setAttribute("catlistofgroupusers", aUsers);
	        } 
			else 
			{
	          oSession.setAttribute("catlistofgroupusers", "");
	        }
			
			result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp?action=view&id=" + sId); 
	    } 
		else 
		{
			GroupCursusOrModuleObject[] aGroups = oListGroups.getGroups();
	
			if ( (aGroups != null) && (aGroups.length > 0) ) 
			{
			  oSession.setAttribute("catlistofgroups", aGroups);
			} 
			else 
			{
			  oSession.setAttribute("catlistofgroups", "");
			}
			
			result = mapping.findForward("groups");
		}
		
		return result;
	}
}
