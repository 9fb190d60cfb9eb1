/*
 * Drives the trainee selection steps of a session wizard. Checkbox choices per page are stored in
 * the session's hSelectedUserTable on every request before any branching. With
 * tutoraction=addtrainees, chosen users from the session's userList go into the session's
 * TutorSessionBean and the method returns early. Otherwise remove, add and step parameters decide
 * between wizard pages, and the fallback replaces the form with an empty UserSessionBean. A null
 * form skips all of this and also falls back to the empty form.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.session.ejb.UserRoleObject;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean;
import fr.quanenix.adae.cybeo.web.struts.bean.UserSessionBean;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserSessionAction extends Action
{
    private Logger m_oLogger = new Logger(UserSessionAction.class);

    /**
    *
    * @param _mapping The ActionMapping used to select this instance.
    * @param _form The ActionForm bean for this request (if any).
    * @param _request The HTTP request we are processing.
    * @param _response The HTTP response we are creating.
    * @exception IOException if an input/output error occurs
    * @exception ServletException if a ServletException occurs
    */
     public ActionForward perform(ActionMapping    _mapping,
                                  ActionForm       _form,
                                  HttpServletRequest  _request,
                                  HttpServletResponse _response)
            throws java.io.IOException, javax.servlet.ServletException
    {

            ActionForward       fwdForward    = null;
            String sWizardStep = _request.getParameter("step");
            String sViewAction = _request.getParameter("viewaction");
            // Preliminary forward, kept only when no later branch assigns one. For example,
            // removeselectedusers with step=5 but no viewaction=trainees keeps
            // wizardstep5viewtrainees.
            if (sWizardStep != null && sWizardStep.length() > 0 && sWizardStep.equalsIgnoreCase("5"))
					fwdForward    = _mapping.findForward("wizardstep5viewtrainees");
			else if (sWizardStep != null && sWizardStep.length() > 0 && sWizardStep.equalsIgnoreCase("3"))
					fwdForward    = _mapping.findForward("wizardstep3");
							
			UserSessionBean oUserSessionBean = new UserSessionBean();
        HttpSession oSession 			= _request.getSession();
        String	sAction					= _request.getParameter("action");
        String	sSubmit					= _request.getParameter("submit");
        String	sCancel					= _request.getParameter("cancel");
		// Despite its name this reads the session3 parameter, which counts only when it equals
		// "true".
		String  sStep = _request.getParameter( "session3" );
		String  sRemoveSelectedUsers    = _request.getParameter( "removeselectedusers" );		
		String  sAddSelectedUsers		= _request.getParameter( "addselectedusers" );		
		String sSamePage        		    = _request.getParameter("samepage");
		String sCurPage         		    = _request.getParameter("SU_curpage");
		String[] aSelected      		    = _request.getParameterValues("bodyCheckBox");
		Hashtable hSelectedTable 		    = new Hashtable();
		
		if(sSamePage != null && sSamePage.length() > 0){
			// Stores the submitted boxes under a key one below samepage (samepage=4 gives "3"), or
			// under "0" when samepage is absent.
			int iSamePage = Integer.parseInt(sSamePage) - 1;
			sSamePage = String.valueOf(iSamePage);
			oUserSessionBean.storeSelectedValues(aSelected,oSession,sSamePage);
			if(oSession.getAttribute("hSelectedUserTable") != null){
				hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedUserTable");
				// Only a String[] entry for SU_curpage is restored, on both the local bean and the
				// request form; otherwise both are cleared.
				if(hSelectedTable.get(sCurPage) != null && !(hSelectedTable.get(sCurPage) instanceof Integer))	{
				    String[] asCheckBoxes = (String[])hSelectedTable.get(sCurPage);
				    oUserSessionBean.setBodyCheckBox(asCheckBoxes);
				    ((UserSessionBean)_form).setBodyCheckBox(asCheckBoxes);
				}else{
				    oUserSessionBean.setBodyCheckBox(null);
				    ((UserSessionBean)_form).setBodyCheckBox(null);
				}
			}			
		}else{
		  	oUserSessionBean.storeSelectedValues(aSelected,oSession,"0");
		}	  	

	    	if ( _form != null )
	    	{  
		    if("addtrainees".equals(_request.getParameter("tutoraction")))
            {
				String sSelectTrainees 		= _request.getParameter("selecttrainees");
				String sSelectAllTrainees 		= _request.getParameter("selectalltrainees");
				
				// selectalltrainees takes precedence over selecttrainees; every element of
				// userList is passed to selectObject.
				if(sSelectAllTrainees != null && sSelectAllTrainees.length() > 0)
				{
					TutorSessionBean oTutorSessionBean = null;				

			        oTutorSessionBean = (TutorSessionBean)oSession.getAttribute("tutorSessionBean");
			        if(oTutorSessionBean != null) {
				        Vector vUserList = (Vector)oSession.getAttribute("userList");
						if(vUserList != null) {
							for(int iCount=0;iCount<vUserList.size();iCount++)
						  		oTutorSessionBean.selectObject(vUserList.get(iCount));
						}
					}  
				}	
				else
				{	
					if(sSelectTrainees != null && sSelectTrainees.length() > 0)
					{
						String[] asSelection = null;
				    	hSelectedTable = (Hashtable)oSession.getAttribute("hSelectedUserTable");
				    	// The table is removed as it is read, so these selections are not carried
				    	// into later requests.
				    	oSession.removeAttribute("hSelectedUserTable");
				    	Vector vAll = new Vector();
						if(hSelectedTable != null){	
							int iCount = 0;
			    			Enumeration eNum = hSelectedTable.elements();
			    			while (eNum.hasMoreElements())	{	
			    				String[] aItems = null;
			    				Object oSelected = eNum.nextElement();
			    				if(!(oSelected instanceof Integer))	{
			    					aItems  = (String[])oSelected;
			    				}	
			    				if(aItems != null && aItems.length >= 0) {	
			    					for(int j=0;j<aItems.length;j++)
			    						vAll.add(aItems[j]);			
			    				}		
							}
						}		
				        if ( (vAll != null) && !(vAll.isEmpty())) {
				        	asSelection = new String[vAll.size()];
				        	vAll.copyInto(asSelection);
				        }  
						if(asSelection != null && asSelection.length > 0){
							for(int iSelectionCount = 0;iSelectionCount < asSelection.length;iSelectionCount++){
								try{
									// Keeps the part before the first "@", so "42@x" becomes "42".
									// A value without "@" makes indexOf return -1, substring
									// throws, and the entry becomes "-1".
									asSelection[iSelectionCount] = asSelection[iSelectionCount].substring(0,asSelection[iSelectionCount].indexOf("@"));
								}catch(Exception ex){
										asSelection[iSelectionCount] = "-1";
								}		
							}
							TutorSessionBean oTutorSessionBean = null;				
		
					        oTutorSessionBean = (TutorSessionBean)oSession.getAttribute("tutorSessionBean");
					        if(oTutorSessionBean != null) {
						        Vector vUserList = (Vector)oSession.getAttribute("userList");
								if(vUserList != null && vUserList.size() > 0) {
									for(int iSelectionCount=0;iSelectionCount<asSelection.length;iSelectionCount++){
										for(int iUserCount=0;iUserCount<vUserList.size();iUserCount++){
								  			UserRoleObject oUserRoleObject = null;
								  			oUserRoleObject = (UserRoleObject)vUserList.elementAt(iUserCount);
								  			// Matches on the string form of the user id and stops
								  			// at the first matching user, so each selection adds
								  			// at most one object.
								  			if((oUserRoleObject.getUserId()+"").equals(asSelection[iSelectionCount])){
												oTutorSessionBean.selectObject(oUserRoleObject);							  			
								  				break;
								  			}	
										}					
									}	
								}
							}	
						}
					}	
				}	
				
	      	// Returned on every addtrainees request, whatever was selected, so none of the steps
	      	// below run.
	      	return _mapping.findForward("wizardstep4selectedtrainees");				
            }	
			
			// The form must be a UserSessionBean from here on; the instance created above is
			// replaced.
			oUserSessionBean = (UserSessionBean)_form;			

			if ( sRemoveSelectedUsers != null && sRemoveSelectedUsers.length() > 0)
			{    
			    try
			    {
					oUserSessionBean.removeSelectedUserFromList(_request.getSession());
					String sError = oUserSessionBean.getBodyCheckBoxError();
					if ( sError != null && sError.length() > 0 )
					{   
						// The error text is passed to the next page through the session as
						// bodyCheckboxError.
						oSession.setAttribute("bodyCheckboxError", sError);
					}
			    }
			    catch(Exception ex)
			    {
			  		// A failed removal resets the form via reset(mapping, request) instead of
			  		// raising the exception.
			  		oUserSessionBean.reset(_mapping,_request);
			    }			
			    // A view of trainees at step 5 comes before session3=true, which comes before step
			    // 3.
			    if (sWizardStep != null && sWizardStep.length() > 0 && sWizardStep.equalsIgnoreCase("5") && sViewAction != null && sViewAction.length() > 0 && sViewAction.equalsIgnoreCase("trainees"))
					fwdForward    = _mapping.findForward("wizardstep5viewtrainees1");
				else if (sStep != null && sStep.equalsIgnoreCase("true"))
                        fwdForward    = _mapping.findForward("wizardstep5");
            	else if (sWizardStep != null && sWizardStep.length() > 0 && sWizardStep.equalsIgnoreCase("3"))
						fwdForward    = _mapping.findForward("wizardstep3");
			}
            else
            {
							if ( sAddSelectedUsers != null && sAddSelectedUsers.length() > 0 )
                {
								fwdForward = _mapping.findForward("wizardstep3");
            	}
                else if(sWizardStep != null && sWizardStep.length()>0&&sWizardStep.equalsIgnoreCase("3")){
					fwdForward    = _mapping.findForward("wizardstep3");
					// Saving SU_curpage in the session keeps the user on the same page of the
					// list.
					if(sCurPage != null && sCurPage.length() > 0)
						oSession.setAttribute("SU_curpage",sCurPage);
                } else if (sWizardStep != null && sWizardStep.length() > 0 && sWizardStep.equalsIgnoreCase("5") && sViewAction != null && sViewAction.length() > 0 && sViewAction.equalsIgnoreCase("trainees")) {
					fwdForward    = _mapping.findForward("wizardstep5viewtrainees1");
					if(sCurPage != null && sCurPage.length() > 0)
						oSession.setAttribute("SU_curpage",sCurPage);   
                } else if (sStep != null && sStep.equalsIgnoreCase("true"))
                        fwdForward    = _mapping.findForward("wizardstep5");
            	else {
					// With no recognised parameter the form is replaced by an empty one and the
					// wizard goes back to step 3.
					clear(_mapping, _form, _request);
					fwdForward = _mapping.findForward("wizardstep3");
				}	
           }    
		}
		else
		{
			clear(_mapping, _form, _request);
			fwdForward = _mapping.findForward("wizardstep3");
        }	
		return fwdForward;
	}

	/**
	 * Reassigning _form changes only this local parameter; the empty bean reaches later processing
	 * only through the attribute named after the mapping's form.
	 */
	private void clear(ActionMapping _mapping, ActionForm _form, HttpServletRequest _request)
	{
		//Stores a new, empty UserSessionBean in the mapping's scope
		_form = new UserSessionBean();
        // Any scope other than "request", including null, stores the bean in the session.
        if("request".equals(_mapping.getScope())) {
            _request.setAttribute(_mapping.getName(), _form);
        } else {
            _request.getSession().setAttribute(_mapping.getName(), _form );
        }
	}
}
