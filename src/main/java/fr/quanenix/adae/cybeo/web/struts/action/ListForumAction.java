/*
 * Drives the forum list, both on its own and inside a wizard whose step 1 or 2 comes from the
 * "step" parameter. Depending on the form fields, it marks a forum for modification, attaches the
 * chosen forum to the wizard beans held in the session, refreshes the "listofforums" session list
 * from a full listing or a search, or prepares a delete confirmation. The forward starts at
 * "userdesk" and each matching block overwrites it, so a later block such as delete decides the
 * page when several apply.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ListForumBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionActivityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean;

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
 * pupose		: Action class for Forum.
 *				  this class loads the listof forums from a database in the
 *				  form of forms Bean as well as forwards to internal page.
 */
public class ListForumAction extends Action {

	    public ActionForward perform(
	       ActionMapping mapping, ActionForm form,
	       HttpServletRequest request, HttpServletResponse response)
	    throws IOException, ServletException {

		Logger logger = new Logger(ListForumAction.class);    
		 
		// Get the form bean
		ListForumBean listForumBean = ( ListForumBean ) form;

		// ActionForward
		ActionForward forward = mapping.findForward("userdesk");

		// Get The "sWhere" string.
		String sWhere = null;

		String	sAllRecords = null;
		String sStartSearch = null;

		// Get Session Object here
		HttpSession session = request.getSession();

		// Get Hepr Bean from session
		HelperBean helperBean = new HelperBean();
		helperBean = (HelperBean) session.getAttribute("helperBean");

		String modforumid = request.getParameter("forumid");
		String action = request.getParameter("action");		
		String step = request.getParameter("step");
		
		// Saves the forum to modify and sets both moderator attributes to null, which the servlet
		// API treats as removing them.
		if (action != null && action.equalsIgnoreCase("modifyForum") && modforumid != null && modforumid.length()>0)
		{
			// Set the session attribute to modifyforumid.
			session.setAttribute("modifyforumid", modforumid);
			session.setAttribute("sModeratorId",null);
			session.setAttribute("sModeratorId2",null);
		}

		// With no form bean nothing below runs and "userdesk" is returned.
		if (listForumBean != null)
		{
			// In the wizard, steps 1 and 2 show the forum1 page when getIsnewforum is true and the
			// forum2 page otherwise.
			if (listForumBean.getInsession()){
				if (step != null && step.equalsIgnoreCase("1"))
				{
					if (listForumBean.getIsnewforum())
					{
						forward = mapping.findForward("wizardstep1forum1");
					}
					else
					{
						forward = mapping.findForward("wizardstep1forum2");
					}
				}
				else if (step != null && step.equalsIgnoreCase("2"))
				{
					if (listForumBean.getIsnewforum())
					{
						forward = mapping.findForward("wizardstep2forum1");
					}
					else
					{
						forward = mapping.findForward("wizardstep2forum2");
					}
				}
			}
			
			if(listForumBean.getSelectedItems()!=null && listForumBean.getSelectedItems().length>0)
			{			
				// Only the first selected id is used, e.g. {"12","40"} loads forum 12; a
				// non-numeric id throws NumberFormatException.
				long forumid = Long.parseLong(listForumBean.getSelectedItems()[0]);
				ForumObject forumValue = listForumBean.getForum(forumid);
				
				if(forumValue!=null){
					//Attach the selected forum to the bean of the current wizard step
					if (step!=null && step.length()>0 && step.equalsIgnoreCase("1")){
					
						// Step 1 stores the forum on sessionFormBean; if that bean is missing,
						// null is written back and the attribute is removed. Clearing the
						// selection means the next request skips this block.
						SessionFormBean ofm=( SessionFormBean )session.getAttribute("sessionFormBean");
					   if(ofm!=null && forumValue!=null){
					       ofm.setSessionForum(forumValue);
						}
					   session.setAttribute("sessionFormBean",ofm);
					   listForumBean.setSelectedItems(null);
					   forward = mapping.findForward("wizardstep1selectforum");
					}
					
					else if (step!=null && step.length()>0 && step.equalsIgnoreCase("2")){
					
	      				// Step 2 stores the forum on sessionActivityBean, as
	      				// "createdactivityforum", and, when the activity has an id, under
	      				// "Activity:" plus that id, e.g. "Activity:7".
	      				SessionActivityBean oAct=( SessionActivityBean )session.getAttribute("sessionActivityBean");    				
	    				if(oAct!=null && forumValue!=null){
	    					oAct.setActivityForumObj(forumValue);
	    				}
	    				session.setAttribute("sessionActivityBean",oAct);  
	    				session.setAttribute("createdactivityforum",forumValue);
	    				
	    				
	      				if (oAct!=null && oAct.getActivityId()!=null){
		    				session.setAttribute("Activity:"+oAct.getActivityId(),forumValue);
	      				}    				
	     				forward = mapping.findForward("wizardstep2selectforum"); 	    				    				
	      			}
	            }
			}
			
			//get this string value.
			sAllRecords  	= listForumBean.getAllRecords();
			sStartSearch 	= listForumBean.getStartSearch();

			String sDelete 	= listForumBean.getDeleteForum();
			String sAssociate = listForumBean.getAssociateForum();

			// A full listing takes precedence over a search when both fields are set.
			if (sAllRecords != null && sAllRecords.length() > 0 )
			{
				// Call this method from ForumBean.
				ForumObject[] forumValue;
				forumValue = listForumBean.getAllForums();

				// An empty or null result removes both list attributes, but "searchforums" is set
				// again from getWhere after this block.
				if (forumValue != null && forumValue.length > 0)
				{
					session.setAttribute("listofforums", forumValue);
				}
				else
				{
					session.removeAttribute("listofforums");
					session.removeAttribute("searchforums");
				}
				// Outside the wizard the forward is left unchanged here, whereas the search branch
				// forces "userdesk".
				if (listForumBean.getInsession())
				{
					if (step != null && step.length() > 0 && step.equalsIgnoreCase("1"))
					{
						forward = mapping.findForward("wizardstep1forum2");
					}
					else if (step != null && step.length() > 0 && step.equalsIgnoreCase("2"))
					{
						forward = mapping.findForward("wizardstep2forum2");
					}
				}

			}
			// else if Search.
			else if (sStartSearch!=null && sStartSearch.length()>0)
			{

				// Call this method from ForumBean.
				ForumObject[] forumValue;
				forumValue = listForumBean.searchForums();

				if (forumValue != null && forumValue.length > 0)
				{
					session.setAttribute("listofforums", forumValue);
				}
				else
				{
					session.removeAttribute("listofforums");
					session.removeAttribute("searchforums");
				}

				if (listForumBean.getInsession())
				{
					if (step != null && step.length() > 0 && step.equalsIgnoreCase("1"))
					{
						forward = mapping.findForward("wizardstep1forum2");
					}
					else if (step != null && step.length() > 0 && step.equalsIgnoreCase("2"))
					{
						forward = mapping.findForward("wizardstep2forum2");
					}
				}
				else
				{
					forward = mapping.findForward("userdesk");
				}
			}

			// For storing where value in Session
			session.setAttribute("searchforums", listForumBean.getWhere());

			// Associate picks the select-forum page for the current step and resets the flag to ""
			// so a later request does not repeat it.
			if (sAssociate != null && sAssociate.length() > 0)
			{
				if (step != null && step.length() > 0 && step.equalsIgnoreCase("2"))
				{
					forward = mapping.findForward("wizardstep2selectforum");
				}
				if (step != null && step.length() > 0 && step.equalsIgnoreCase("1"))
				{
					forward = mapping.findForward("wizardstep1selectforum");
				}
				listForumBean.setAssociateForum("");
			}

			// if delete forum is selected, load the selected forums for confirmation.
			if (sDelete != null && sDelete.length() > 0)
			{
				sWhere = null;

				// Call this method from ForumBean.
				ForumObject[] forumValue = null ;

				String []selItem ;
				selItem = listForumBean.getSelectedItems();

				// With no selection nothing is stored and the forward chosen earlier stands.
				if (selItem!= null && selItem.length > 0)
				{
					// Each id is re-rendered through Long.parseLong, so only digits or the word
					// NULL reach the clause, e.g. {"5","x","9"} gives "forumid in(5,NULL,9)".
					StringBuffer sFrmId = new StringBuffer("forumid in(");
					for(int i=0;i<selItem.length;i++)	{
						String sId = selItem[i];
						try{
							sId = String.valueOf(Long.parseLong(sId));
						}catch(NumberFormatException nfe){
							// non-numeric ids never reach the query
							sId = "NULL";
						}
						if(i==selItem.length-1){
							sFrmId.append(sId+")");
						}
						else{
							sFrmId.append(sId+",");
						}
					}
					sWhere = sFrmId.toString();
					try{
						// If getForums throws, forumValue stays null and null is written to
						// "listtodelete".
						forumValue = listForumBean.getForums(sWhere,"lower(forumtitle) ASC",1,-1) ;
					}catch(Exception e){
				}

				session.setAttribute("listtodelete", forumValue);

				forward = mapping.findForward("confirmdelete");
				// The selection is cleared after the confirmation list is built, so it is not
				// reused on the next request.
				listForumBean.setSelectedItems(null);
				}

			}
		}
		return( forward );
	}

}
