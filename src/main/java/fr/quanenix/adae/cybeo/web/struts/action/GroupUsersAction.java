/*
 * Handles the user list of one group: it saves the checkbox selections posted for the page being
 * left, restores those of the page being shown, then picks the next page from whichever button
 * parameter was sent. Selections for every page live in the session Hashtable "hSelectedTable",
 * which storeSelectedValues fills and the delete branch reads back. The delete, add-users and
 * cancel checks run in that order, so when several parameters are present the last matching one
 * sets the forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.GroupUsersBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * pupose		: Action class for Users Under a Group.
 * 				  this class loads the listof Users from a database in the
 *				  form of forms Bean as well as forwards to internal page.
 */

public class GroupUsersAction extends Action {

	public ActionForward perform(
				ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		Logger logger = new Logger(GroupUsersAction.class);

		// default forward
		ActionForward forward = mapping.findForward("groupusers");

		// action erroes
		ActionErrors errors = null;

		String sWhere = null;

		String gp_id 		= request.getParameter("groupid");
		String selItem[] 	= request.getParameterValues("selectedItems");
		String deletebut	= request.getParameter("deletebutton");
		String samePage     = request.getParameter("samepage");
		String curpage      = request.getParameter("curpage");

		// Get Session Object here
		HttpSession session = request.getSession();

		// Get Hepr Bean from session
		HelperBean helperBean = new HelperBean();
		// Requires "helperBean" in the session; if it is absent this is null and the next call
		// throws NullPointerException.
		helperBean = (HelperBean) session.getAttribute("helperBean");

		// Get Domain id from Heper Bean
		helperBean.getDomainId();

		// Create GroupUsers BEAN obj here
		GroupUsersBean groupUsersBean = new GroupUsersBean();

		Hashtable hSelectedTable = new Hashtable();

		// Retieve Selected Values.

		if (samePage!=null && samePage.length()>0){
			// samepage is taken as a one-based page number and the selections are filed under the
			// number one lower, e.g. samepage "3" stores under key "2"; non-numeric text throws
			// NumberFormatException.
			int iSamePage = Integer.parseInt(samePage);
			iSamePage = iSamePage - 1;
			samePage = (new Integer(iSamePage)).toString();

			groupUsersBean.storeSelectedValues(selItem,session, samePage);

			if (session.getAttribute("hSelectedTable")!=null){
				hSelectedTable = (Hashtable) session.getAttribute("hSelectedTable");
				// Restores the boxes for curpage; an Integer entry or no entry means no String[]
				// was saved, so the selection is cleared on both beans.
				if (hSelectedTable.get(curpage)!=null && !(hSelectedTable.get(curpage) instanceof Integer))
				{
					String ar[] = (String[])hSelectedTable.get(curpage);
					groupUsersBean.setSeletedItems(ar);
					((GroupUsersBean)form).setSeletedItems(ar);
				}
				else
				{
					groupUsersBean.setSeletedItems(null);
					((GroupUsersBean)form).setSeletedItems(null);
				}
			}
		}else{
			// With no samepage parameter the posted selections are filed under key "0".
			groupUsersBean.storeSelectedValues(selItem,session,"0");
		}

		if(deletebut!=null && deletebut.length()>0){

			int iCount;

			hSelectedTable = (Hashtable) session.getAttribute("hSelectedTable");
			Vector vecAll = new Vector();

			if (hSelectedTable != null)
			{
				// Merges the String[] entries of every page into one list and skips Integer
				// entries; the order follows Hashtable enumeration, not page order.
				Enumeration enum1 = hSelectedTable.elements();
				iCount = 0;

				while (enum1.hasMoreElements())
				{
					String asArray[] = null;
					Object obj = enum1.nextElement();
					if (!(obj instanceof Integer))
					{
						asArray = (String[])obj;
					}
					if ((asArray != null) && asArray.length >= 0)
					{
						for (int i = 0; i<asArray.length;i++)
						{
							vecAll.add(asArray[i]);
						}
					}
				}
			}

			if (vecAll.isEmpty() == false)
			{
				String[]	selectedItems = new String[vecAll.size()];
				vecAll.toArray(selectedItems);
				// All Items are covered properly.

				String userStrings[] = null;
				UserValue userValue[] = null;
				
				userStrings = selectedItems ;
				
				// Turns the merged ids into UserValue objects that the confirmation page reads
				// from "listtodelete".
				userValue = groupUsersBean.getUsers(userStrings);
				
				session.setAttribute("listtodelete", userValue);
				
				session.removeAttribute("listgroupuserserror");
				// Dropping the table and the bean selections means the next visit starts with
				// nothing checked.
				session.removeAttribute("hSelectedTable");
				groupUsersBean.setSeletedItems(null);
				((GroupUsersBean)form).setSeletedItems(null);
				forward = mapping.findForward("confirmdelete");
				

			}
			else
			{
				// With nothing selected the error is kept in the session, not the request, and the
				// list page is shown again.
				errors = new ActionErrors();
				errors.add("listgroupuserserror", new ActionError("list.confirm.error"));
				session.setAttribute("listgroupuserserror", errors);
				forward = mapping.findForward("listgroupusers");
			}


			// The group id is kept in the session whether or not anything was selected.
			session.setAttribute("groupid", gp_id);
		}
		// Finished Delete users

		String addusers = request.getParameter("addusers");
		// Overrides any forward chosen by the delete branch.
		if(addusers!=null && addusers.length()>0){
			session.setAttribute("groupid", gp_id);
			forward = mapping.findForward("users");
		}

		/** Handle cancel button for confirmation screen */
		String cancelPage = request.getParameter("cancel");
		// Checked last, so cancel wins over delete and add-users and also clears a pending
		// selection error.
		if(cancelPage!=null && cancelPage.length()>0){
			session.removeAttribute("listgroupuserserror");
			forward = mapping.findForward("groups");
		}

		// Return the ActionForward instance
		return (forward);

	}

}
