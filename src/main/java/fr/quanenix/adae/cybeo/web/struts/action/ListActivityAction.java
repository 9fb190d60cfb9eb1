package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ListActivityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean;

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
 * Action class for ListActivity.
 * Handles all the actions performed on activity list. 

 */
public class ListActivityAction extends Action
{
	private Logger m_oLogger = new Logger(ListActivityAction.class);
	
	/** 
	 * Handles the actions performed on the activities list.
	 * Namely : addactivities, deleteActivity, samepage, selectedActivities
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		ActionForward resourceForward = null;
		ListActivityBean oLisActivityBean = null;
		HttpSession session = request.getSession();
		
		// Check if the action is of convening page
		String strTutorActionSymbol = request.getParameter("tutoraction");
		
		// The add activities branch always returns early, so none of the paging or delete handling
		// below runs for it.
		if ("addactivities".equals(strTutorActionSymbol)){
			String selectActivity = request.getParameter("selectActivities");
			String selectAll = request.getParameter("selectAllActivities");
			//selectAll value is not 'null' or 'empty'
			if (selectAll != null && selectAll.length() > 0){
				// Select all adds every activity in the session list. Nothing happens without a
				// tutorSessionBean or an activity list.
				TutorSessionBean tutorSessionBean = (TutorSessionBean)session.getAttribute("tutorSessionBean");
				if (tutorSessionBean!=null){
					Vector activityCaddy = (Vector)session.getAttribute("activityList");
					if (activityCaddy!=null){
						for (int i=0;i<activityCaddy.size();i++){
							tutorSessionBean.selectObject(activityCaddy.get(i));
						}
					}
				}
			}else if (selectActivity != null && selectActivity.length() > 0){
				String[] selectedItems = request.getParameterValues("selectedItems");
				if (selectedItems != null && selectedItems.length > 0){
					TutorSessionBean tutorSessionBean = (TutorSessionBean)session.getAttribute("tutorSessionBean");
					if (tutorSessionBean!=null){
						Vector activityCaddy = (Vector)session.getAttribute("activityList");
						if (activityCaddy!=null && activityCaddy.size()>0){
							for (int i=0;i < selectedItems.length;i++){
								int next = -1;
								try{
									// Each selected item is an index into the session activity
									// list. Non-numeric values are skipped, but an out-of-range
									// index throws from Vector.get.
									next = Integer.parseInt(selectedItems[i]);
								}catch(NumberFormatException nfe){
									continue;
								}
								tutorSessionBean.selectObject(activityCaddy.get(next));
							}
						}
					}
				}
			}

			return mapping.findForward("wizardstep4selectedactivities");
		}

		// check if the action is of wizard steps
		String step = request.getParameter("step");
		// Only steps "2" and "5" choose a forward here. The delete and add handling below can
		// still replace it.
		if(step!=null && step.length()>0){
			if("2".equalsIgnoreCase(step)){ // go the step 2
				resourceForward = mapping.findForward("wizardstep2selffalse");
			}
		}
		if(step!=null && step.length()>0){
			if("5".equalsIgnoreCase(step)){ // go the step 5
				resourceForward = mapping.findForward("wizardstep5activities");
			}
		}


		//Get the delete and the addNew button values from the jsp
		String addActivity = request.getParameter("addNew");
		String deleteActivity = request.getParameter("deleteActivity");

		//Create ListActivityBean Object
		ListActivityBean listActivitybean = new ListActivityBean();
		Hashtable hSelectedTable = new Hashtable();

		//get the samepage and the curpage values from the jsp
		String samePage = request.getParameter("samepage");
		String curpage = request.getParameter("curpage");
		String selectedItems[] = request.getParameterValues("selectedItems");

		if (samePage!=null && samePage.length()>0){
			// Uses the same paging rule as the group user list: samepage "3" stores the posted
			// selections under key "2", and a non-numeric value throws.
			int iSamePage = Integer.parseInt(samePage);
			iSamePage = iSamePage - 1;
			samePage = (new Integer(iSamePage)).toString();

			listActivitybean.storeSelectedValues(selectedItems,session, samePage);

			if (session.getAttribute("hSelectedTable")!=null){
				hSelectedTable = (Hashtable) session.getAttribute("hSelectedTable");
				if (hSelectedTable.get(curpage)!=null && !(hSelectedTable.get(curpage) instanceof Integer)){
					String ar[] = (String[])hSelectedTable.get(curpage);
					listActivitybean.setSelectedItems(ar);
					((ListActivityBean)form).setSelectedItems(ar);
				}else{
					listActivitybean.setSelectedItems(null);
					((ListActivityBean)form).setSelectedItems(null);
				}
			}
		}else{
			listActivitybean.storeSelectedValues(selectedItems,session,"0");
		}

		//Check if the formbean object is available
		if (form!=null){
			oLisActivityBean = (ListActivityBean)(form);
			
			//Check if the delete button is clicked by the user
			if (deleteActivity != null && deleteActivity.length() > 0){
				int iCount;
				// Gathers the selected indexes from every stored page before marking them deleted
				// in the caddy.
				hSelectedTable = (Hashtable) session.getAttribute("hSelectedTable");
				Vector vecAll = new Vector();

				if (hSelectedTable != null)
				{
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
				
				String selectedItem[] = null;
				if (vecAll.isEmpty() == false){
					selectedItem = new String[vecAll.size()];
					vecAll.toArray(selectedItem);
				}

				if (selectedItem!= null && selectedItem.length > 0){
					Vector activityCaddy = (Vector)request.getSession().getAttribute("activityList");
					if (activityCaddy!=null){
						//Store the list of caddy items onto the Form Bean Object
						oLisActivityBean.setActivityCaddy(activityCaddy);
						//Delete the items from the caddy.
						oLisActivityBean.setActivityAsDeleted(selectedItem);
					}
				}else{
					ActionErrors errors = new ActionErrors();        
					errors.add("activityDelete", new ActionError("error.activity.delete.selectionerror"));                
					this.saveErrors(request,errors);
				}

				// Without a step parameter, the step kept in the form decides the forward. Step
				// "2" returns to step 2, and any other non-null step goes to step 5.
				if(step==null || step.length()<1){
					step = oLisActivityBean.getStep();
				}

				if(step!=null){
					if(step.equals("2")){
						resourceForward = mapping.findForward("wizardstep2self");
					}else{
						resourceForward = mapping.findForward("wizardstep5activities");
					}
				}
			}

			//Check if the add new activity button is clicked by the user
			if (addActivity != null && addActivity.length() > 0)
			{
				// Add new is checked last, so it overrides a delete forward in the same request.
				resourceForward = mapping.findForward("wizardstep2parent");
			}
		}else{
			//Clear all values from the form Bean Object
			clear(mapping,form,request);
			resourceForward = mapping.findForward("sessions");
		}

		return (resourceForward);
	}

	/**
	 * Clears the form bean for the next use
	 */
	private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request){
		// Puts a fresh bean under the mapping name in the mapping scope. Any scope other than
		// "request" is treated as session.
		form = new ListActivityBean();
		 if ("request".equals(mapping.getScope())) {
			 request.setAttribute(mapping.getName(), form);
	  }else{
		  request.getSession().setAttribute(mapping.getName(), form);
	  }
	}
}
