package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.struts.bean.ImportUsersBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Classe de gestion de l'action d'import d'une liste d'utilisateur.
 * Elle planifie l'import des utilisateurs.
 *
 */
public class ImportUsersAction extends Action {
	/**
	 * Validates the import form and schedules the import only when validation passes.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		
		ActionErrors errors = null; 
		
		ActionForward forward = null;

		//1.- Validation
		
		errors = ((ImportUsersBean)form).validate(mapping,request);
		
		
		if (errors != null && !errors.isEmpty())
		{	 
			saveErrors(request,errors);
			// On errors the user goes back to the input page with the saved messages.
			forward = new ActionForward(mapping.getInput());
		 
		}
		
		else
		{
	    //2.- Scheduling
	    try {		    
	    	((ImportUsersBean)form).scheduleImport();
		    // If scheduling throws, the exception is passed on to the container as a
		    // ServletException.
		    forward = mapping.findForward("userdesk");
	    } catch (Exception e) {
			throw new ServletException(e);
		}
		    
		}
		return (forward);
	}
}
