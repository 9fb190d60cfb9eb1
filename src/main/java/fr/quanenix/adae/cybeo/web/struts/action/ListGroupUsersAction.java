/*
 * Handles one request on a group's user list, choosing paginator, change, proceed or cancel from
 * the form's flags; when none is set, the "groupusers" forward is returned. Change merges the
 * checked users across pages, looks them up, and stores them in "catlistofusers" for a
 * confirmation view. Proceed reads that list back, deletes the users' old group links, and creates
 * new ones only if the delete succeeded. So change must run before proceed in the same session.
 * Cancel drops the pending list and marks the pager "cancel".
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListGroupUsersBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListGroupUsersAction extends Action
{
	public ActionForward perform(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		HttpSession oSession = request.getSession();
	    HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
	    long domainid = oHelperBean.getDomainId();
		// This default forward is returned by the paginator branch and when no flag is set.
		ActionForward result = mapping.findForward("groupusers");
		String sGroupId =  request.getParameter("id");
	    String sNewGroupId =  request.getParameter("newgroup");
        
	    ListGroupUsersBean oListGroupUsers = (ListGroupUsersBean) form;
	    oListGroupUsers.setDomainid(String.valueOf(domainid));
		// The id and newgroup parameters are set on the form before any branch runs; an absent
		// parameter sets null.
		oListGroupUsers.setNewgroup(sNewGroupId);
		oListGroupUsers.setGroupId(sGroupId);
		
		// The flags are tested in this order, and only the first true one is acted on.
		if (oListGroupUsers.isDoPaginator() ) 
		{
			Object obj = oSession.getAttribute("pagebean");
			// A non-pager value in "pagebean", such as "cancel", is replaced by a new pager, which
			// drops earlier selections.
			if ((obj != null) && (obj instanceof PageUtilityBean)) 
			{
	            PageUtilityBean oPage = (PageUtilityBean) oSession.getAttribute("pagebean");
	            oPage.saveBatch(oListGroupUsers.getCheckBox(), oListGroupUsers.getSamepage());
	            oSession.setAttribute("pagebean", oPage);
	          } 
			else 
			{
	            PageUtilityBean oPage = new PageUtilityBean();
	            oPage.saveBatch(oListGroupUsers.getCheckBox(), oListGroupUsers.getSamepage());  
	            oSession.setAttribute("pagebean", oPage);
	          }
				
	        oListGroupUsers.setPaginator("");
		} 
		else if (oListGroupUsers.isDoChange() ) 
		{
			// The checkboxes of the page being submitted are saved into the pager before all items
			// are read, so the last page's choices are counted too.
			PageUtilityBean oPage = null;
			if ((oSession.getAttribute("pagebean") != null) && 
					(oSession.getAttribute("pagebean") instanceof PageUtilityBean))
			{
	            oPage = (PageUtilityBean) oSession.getAttribute("pagebean");
	            oPage.saveBatch(oListGroupUsers.getCheckBox(), oListGroupUsers.getSamepage());
	        } 
			else 
			{
	        	oPage = new PageUtilityBean();
	            oPage.saveBatch(oListGroupUsers.getCheckBox(), oListGroupUsers.getSamepage());
	        }

            // The session pager is replaced by "cancel" once its items are known; the local oPage
            // is still read below, and the next paginator request starts fresh.
            oSession.setAttribute("pagebean","cancel");
					
            //--- fetch the selected users
            UserValue[] aUsers = null;
            // The user lookup runs only when at least one id was saved; otherwise aUsers stays
            // null and the error path below is taken.
            if ( ( oPage.getAllItems() != null ) && ( oPage.getAllItems().length > 0 ) )
            {
                aUsers = oListGroupUsers.getUsers( oPage.getAllItems() );
            }

            if ( (aUsers != null) && (aUsers.length > 0) ) 
			{
            	oSession.setAttribute("catlistofusers", aUsers);
            	result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp?action=change&id=" + sGroupId);
            } 
			else 
			{
            	// With no users selected, the message key "list.confirm.error" is stored under
            	// "errors" and the view page for the same group id is shown again.
            	oSession.setAttribute("errors", "list.confirm.error");
            	result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp?action=view&id=" + sGroupId);
            }

            oListGroupUsers.setCheckBox(null);
		} 
		else if (oListGroupUsers.isDoProceed() ) 
		{
			// createGroupUser is called only when deleteGroupUser returns true.
			boolean bDeleted = false;
          	oListGroupUsers.setCheckBox(null);
          
			// fetch the array of users
          	UserValue[] aUsers = (UserValue[]) oSession.getAttribute(
			  "catlistofusers");
          	// The pending list is removed as soon as it is read, so a second proceed finds nothing
          	// under "catlistofusers".
          	oSession.removeAttribute("catlistofusers");
          
          	// delete the old links of the users
          	bDeleted = oListGroupUsers.deleteGroupUser(aUsers);

          	// recreate the links once the old ones are deleted
          	if (bDeleted)
            	oListGroupUsers.createGroupUser(aUsers);
			
			result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp");
		} 
		else if (oListGroupUsers.isDoCancel() ) 
		{
			// Cancel clears the form's cancel flag and checkboxes, marks the pager "cancel", and
			// discards any list a change step left pending.
			oListGroupUsers.setCancel(null);
          	oListGroupUsers.setCheckBox(null);

          	oSession.setAttribute("pagebean", "cancel");
          	oSession.removeAttribute("catlistofusers");
			
			result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp");
		} 
		
		return result;
	}
}
