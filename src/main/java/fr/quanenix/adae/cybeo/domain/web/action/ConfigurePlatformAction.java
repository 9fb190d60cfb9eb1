/*
 * Handles the submit of the platform configuration page. It checks which of the save, edit or
 * cancel buttons came with the request, and for save or edit the session's ConfigurePlatformBean
 * writes its values through doSave. It then drops that bean from the session, stores a fresh form
 * under the mapping's name and forwards to "Show Server".
 */
package fr.quanenix.adae.cybeo.domain.web.action;

import fr.quanenix.adae.cybeo.domain.web.bean.ConfigurePlatformBean;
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

public class ConfigurePlatformAction extends Action {

	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)

		throws IOException, ServletException {

		ActionForward result = null;
		String sSave = null;
		String sEdit = null;
		String sCancel = null;
		HttpSession oSession = null;
		ConfigurePlatformBean oConfigurePlatformBean = null;

		sSave = request.getParameter("saveButton");
		sEdit = request.getParameter("editButton");
		sCancel = request.getParameter("cancelButton");

		oSession = request.getSession();
		// The bean must already be in the session under "configurePlatformBean"; if save or edit
		// is set and it is missing, doSave throws NullPointerException.
		oConfigurePlatformBean = (ConfigurePlatformBean) oSession.getAttribute("configurePlatformBean");
		// A button counts as pressed only if its parameter is present and non-empty. The three
		// checks are separate ifs, so a request carrying both save and edit runs doSave twice;
		// every path forwards to the same place.
		if ((sSave != null) && (sSave.length() > 0)) {
			oConfigurePlatformBean.doSave();
			this.clear(mapping, form, request);
			result = mapping.findForward("Show Server");
		}
		if ((sEdit != null) && (sEdit.length() > 0)) {
			oConfigurePlatformBean.doSave();
			this.clear(mapping, form, request);
			result = mapping.findForward("Show Server");
		}
		if ((sCancel != null) && (sCancel.length() > 0)) {
			this.clear(mapping, form, request);
			result = mapping.findForward("Show Server");
		}
		// Null when none of the three buttons was sent.
		return result;
	}

	/**
	 * Removes the session bean and puts a new NewServerBean under the mapping's form name;
	 * assigning to form changes only this local parameter, not the caller's form.
	 */
	private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request) {

		form = new NewServerBean();
		request.getSession().removeAttribute("configurePlatformBean");

		// Only the exact scope "request" stores into the request; any other value, null included,
		// stores into the session.
		if ("request".equals(mapping.getScope()))
			request.setAttribute(mapping.getName(), form);
		else {
			request.getSession().setAttribute(mapping.getName(), form);
		}
	}
}
