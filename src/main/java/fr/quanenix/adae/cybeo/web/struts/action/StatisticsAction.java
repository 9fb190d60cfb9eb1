package fr.quanenix.adae.cybeo.web.struts.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Description : Forwards the statistics requests to the "step2trainee" page.
 * 
 */
public class StatisticsAction extends Action {

	/**
	 * This method is called by Struts to perform Statistics actions
	 * 
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		ActionForward oActionForward = null;

		// The forward is the same whatever the request or form holds.
		oActionForward = mapping.findForward("step2trainee");

		return oActionForward;
	}
}
