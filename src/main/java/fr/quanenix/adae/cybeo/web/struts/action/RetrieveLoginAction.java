/*
 * Handles a forgotten-login form. When the submitted e-mail address is valid and matches users, it
 * mails their login in the locale chosen on the login screen and forwards to login; otherwise it
 * records an error and shows the retrieval screen again. The locale comes from the loginBean
 * session attribute.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.RetrieveLoginBean;

import java.io.IOException;
import java.util.Locale;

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

public class RetrieveLoginAction extends
	Action {
	
	public RetrieveLoginAction() {
	}

	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#perform(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward perform(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		//		 Declaration
	
		ActionForward result = null;
		ActionErrors oActionErrors = null;
		RetrieveLoginBean oRetrieveLoginBean = null;
		UserValue[] oUserValue = null;
		HttpSession oSession = null;
		LoginBean oLoginBean = null;
		String sLocale = null;
		String sLanguage = null;
		String sCountry = null;
		Logger m_oLogger = new Logger(RetrieveLoginAction.class);
		oSession = request.getSession();
			
		if (oSession != null) {
			oLoginBean = (LoginBean) oSession.getAttribute("loginBean");
		}		
		
		//		 Get the user login
		if (form != null) {
			oRetrieveLoginBean = (RetrieveLoginBean) form;
			
			// the reminder mail is sent in the locale selected at login

			if (oRetrieveLoginBean.validateEmail()){
				oUserValue = oRetrieveLoginBean.getUsers();
				if (oUserValue != null && oUserValue.length > 0) {
					// Without a loginBean in the session no mail is sent, but the request still
					// forwards to the login page.
					if (oLoginBean != null) {
						sLocale = oLoginBean.getLocaleSelection();
						if(sLocale == null || sLocale.length()<1){
							sLocale = "en_GB";
						}
						// The locale string is split at its first underscore, so "fr_FR" gives
						// language "fr" and country "FR"; a value with no underscore makes
						// substring throw StringIndexOutOfBoundsException.
						sLanguage = sLocale.substring(0, sLocale.indexOf("_"));
						sCountry =
							sLocale.substring(
								sLocale.indexOf("_") + 1,
								sLocale.length());
						java.util.Locale oLocale =
							new java.util.Locale(sLanguage, sCountry);
						oRetrieveLoginBean.sendMail(oUserValue, oLocale);
						oRetrieveLoginBean.setEmailAddress("");
					}
					result = mapping.findForward("login");
				}else{
					// no user found for this e-mail address
					oActionErrors = new ActionErrors();
					// The error key serves both as the property name and as the message resource
					// key; the two failure cases differ only in this key.
					oActionErrors.add("error.exist.email",	new ActionError("error.exist.email"));
					saveErrors(request, oActionErrors);
					// Forward to the same screen 
					result = mapping.findForward("retrievelogin");
				}				
			}else{
				// invalid e-mail address
				oActionErrors = new ActionErrors();
				oActionErrors.add("error.invalid.email",	new ActionError("error.invalid.email"));
				saveErrors(request, oActionErrors);
				// Forward to the same screen 
				result = mapping.findForward("retrievelogin");
			}
		}
		
		// result is still null here only when the form was null.
		return result;

	}

}
