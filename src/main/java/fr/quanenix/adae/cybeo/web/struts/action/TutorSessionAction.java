/*
 * Struts action that applies one request's tutor-association commands to the form bean and then
 * picks the next page. The removeassociations, validateassociations and tutoraction parameters
 * each trigger one bean call, in that fixed order, so a single request can remove, then validate
 * and reset, then reload associations. The forward is chosen only after those calls, and a
 * removeselection parameter, checked last, replaces it with a page picked from the bean's tutor
 * mode.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TutorSessionAction extends Action
{
	public ActionForward perform(ActionMapping _mapping,
            ActionForm _form,
            HttpServletRequest _request,
            HttpServletResponse _response)
            throws java.io.IOException, javax.servlet.ServletException
    {
			ActionForward       fwdForward    = null;
			ActionErrors        oActionErrors = null;
			boolean 			bStep5        = false; 
			
			// Only a non-empty step equal to "5" sets bStep5, and bStep5 matters only together
			// with removeassociations below.
			String sStep = _request.getParameter( "step" );
			
			if( sStep != null && sStep.length() > 0 )
			{
				if(sStep.equalsIgnoreCase("5"))
				   bStep5        = true;
			}		
			
			// Assumes the mapping's form bean is a TutorSessionBean; any other form type throws
			// ClassCastException here.
			TutorSessionBean oTutorSessionBean = (TutorSessionBean)_form;
			String sRemoveAssociations 		   = null;
			String sValidateAssociations	   = null;
			String sTutorAction				   = null;
			
			sRemoveAssociations = _request.getParameter("removeassociations");
			if(sRemoveAssociations != null && sRemoveAssociations.length() > 0)
				oTutorSessionBean.removeAssociations();
			
			sValidateAssociations = _request.getParameter("validateassociations");
			if(sValidateAssociations != null && sValidateAssociations.length() > 0)
            {
				oTutorSessionBean.validateAssociations();
				// Runs after validateAssociations, so every validation request also clears the
				// bean's fields.
				oTutorSessionBean.resetAllFields();	
			}
				
			sTutorAction = _request.getParameter("tutoraction");
			if(sTutorAction != null && sTutorAction.length() > 0)
				oTutorSessionBean.loadAssociations();	
			
			// wizardstep5 needs both conditions: step=5 alone, or removeassociations without
			// step=5, leads to associatetutor.
			if(bStep5 && sRemoveAssociations != null && sRemoveAssociations.length() > 0)
				fwdForward    = _mapping.findForward("wizardstep5");
			else				 	
			    fwdForward    = _mapping.findForward("associatetutor");
			
			String sRemoveSelection = _request.getParameter("removeselection");			
			
			// Overrides the forward chosen above. A tutor mode of "activity" leads to the activity
			// page, and any other mode, including null, leads to the trainee page.
			if(sRemoveSelection != null && sRemoveSelection.length() > 0)
			{
				oTutorSessionBean.removeSelection();
				if("activity".equals(oTutorSessionBean.getTutormode()))
					fwdForward = _mapping.findForward( "associatetutoractivity" );
				else	
					fwdForward = _mapping.findForward( "associatetutortrainee" );
			}		
			
			return fwdForward;
	}	
}
