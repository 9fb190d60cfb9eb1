/*
 * Shows the locales page. The LocaleBean form is initialized on every call, and a "status"
 * parameter with any value, even an empty one, also makes it change locale usage. The forward is
 * always "locales", and no errors are produced.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.struts.bean.LocaleBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LocaleAction extends Action {

	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ActionForward result = null;
		ActionErrors oActionErrors = null;
		LocaleBean oLocaleBean = (LocaleBean) form;
		oLocaleBean.init();
		if (request.getParameter("status") != null)
			oLocaleBean.changeLocaleUsage();
		result = mapping.findForward("locales");
		return (result);

	}

}
