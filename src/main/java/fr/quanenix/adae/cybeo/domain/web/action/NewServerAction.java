/*
 * Handles the new-server form. When save is pressed, the session's NewServerBean saves itself.
 * With save or cancel, that bean is removed from the session, a fresh NewServerBean is stored
 * under the mapping's form name, and control forwards to "Show Server".
 */
package fr.quanenix.adae.cybeo.domain.web.action;

import fr.quanenix.adae.cybeo.domain.web.bean.NewServerBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NewServerAction extends Action {

	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)

		throws IOException, ServletException {

		ActionForward result = null;
		HttpSession oSession = null;
		String sSave = null;
		String sCancel = null;
		NewServerBean oNewServerBean = null;

		oSession = request.getSession();
		sSave = request.getParameter("saveButton");
		sCancel = request.getParameter("cancelButton");
		// The bean must already be in the session under "newServerBean"; if save is pressed and it
		// is missing, doSave throws NullPointerException.
		oNewServerBean = (NewServerBean) oSession.getAttribute("newServerBean");
		// Because this is an else-if, save wins when both buttons are sent; with neither, result
		// stays null and nothing is cleared.
		if ((sSave != null) && (sSave.length() > 0)) {
			oNewServerBean.doSave();
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		} else if ((sCancel != null) && (sCancel.length() > 0)) {
			this.clear(mapping, form, request);
			result = mapping.findForward("Show Server");
			this.clear(mapping, form, request);
		}
		return result;
	}

	private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request) {

		form = new NewServerBean();
		request.getSession().removeAttribute("newServerBean");

		// Only the exact scope "request" stores into the request; any other value, null included,
		// stores into the session.
		if ("request".equals(mapping.getScope()))
			request.setAttribute(mapping.getName(), form);
		else {
			request.getSession().setAttribute(mapping.getName(), form);
		}
	}
}
