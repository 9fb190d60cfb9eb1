/*
 * Maps each button on the rule form to a Struts forward. perform reads every button parameter
 * first and then tests them with separate ifs, not an else chain, so when several are present the
 * last match sets the forward: cancel beats submit, which beats action, which beats the content
 * and user/group choices. Form state changes only through the RuleFormBean: a rule is loaded, the
 * bean is reset after a failed load, or clear swaps in a fresh bean. A request with no matching
 * button returns a null forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.RuleFormBean;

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
 * Class <code>EditRuleAction</code>
 */
public class EditRuleAction extends Action {
	private Logger m_oLogger = new Logger (EditRuleAction.class);
	
	/**
	 * @see org.apache.struts.action.Action#perform(ActionMapping, ActionForm, HttpServletRequest,
	 *  HttpServletResponse)
	 */
	public ActionForward perform (ActionMapping mapping, ActionForm form,
	                              HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ActionForward result = null;
		RuleFormBean oRuleFormBean = null;
		String sAction = request.getParameter ("action");
		String sSelectUserGroup = request.getParameter ("changeUserGroup");
		String sSelectContent = request.getParameter ("changeContent");
		String sSave = request.getParameter ("submit");
		String sCancel = request.getParameter ("cancel");
		
		// A missing form still ends on the rules page, with a fresh bean put in place by clear.
		if (form != null) {
			oRuleFormBean = (RuleFormBean)form;
			
			// check for the buttons and act according to it
			if (sSelectUserGroup != null && sSelectUserGroup.length () > 0) {
				
				Integer iSubjectType = oRuleFormBean.getSubjecttype ();
				// A null subject type leaves result unchanged, so a later check decides the
				// forward, or null is returned.
				if (iSubjectType != null) {
					// subject type 1 selects groups
					if (iSubjectType.intValue () == ConstantsFoundation.GROUP_TYPE) {
						result = mapping.findForward ("groups");
					} else {
						result = mapping.findForward ("users");
					}
				}
			}
			if (sSelectContent != null && sSelectContent.length () > 0) {
				Integer iContentType = oRuleFormBean.getContenttype ();
				// content type 1 selects trainings
				if (iContentType != null && iContentType.intValue () == 1) {
					result = mapping.findForward ("trainings");
				}
			}
			// handle the edit action
			if (sAction != null && sAction.length () > 0) {
				String sSecurityRuleId = request.getParameter ("securityruleid");
				// This parameter only gates the load; the id actually passed is read from the form
				// bean, not from this parameter.
				if (sAction.equals ("modifyrule") && sSecurityRuleId != null && sSecurityRuleId.length () > 0) {
					try {
						oRuleFormBean.loadSecurityRule (oRuleFormBean.getSecurityruleid ());
					} catch (Exception ex) {
						// After a failed load the bean is reset and the rules page is still shown.
						oRuleFormBean.reset (mapping, request);
					}
				}
				result = mapping.findForward ("rules");
			}
			// check for the submit options
			if (sSave != null && sSave.length () > 0) {
				ActionErrors oErrors = oRuleFormBean.validate (mapping, request);

				// Both branches forward to rules, but only a clean validation clears the form, so
				// input with errors stays on screen.
				if (oErrors != null && !oErrors.isEmpty ()) {
					// Save the errors to the request and forward to the jsp
					saveErrors (request, oErrors);
					result = mapping.findForward ("rules");
				} else {
					// here clear the form and return to the rules page
					clear (mapping, form, request);
					result = mapping.findForward ("rules");
				}
			}
			if (sCancel != null && sCancel.length () > 0) {
				clear (mapping, form, request);
				result = mapping.findForward ("rules");
			}
		} else {
			clear (mapping, form, request);
			result = mapping.findForward ("rules");
		}
		
		return result;
	}
	
	/**
	 * @param mapping
	 * @param form
	 * @param request
	 */
	private void clear (ActionMapping mapping, ActionForm form, HttpServletRequest request) {
		// Reassigning the parameter does not change the caller's bean; the new bean matters only
		// because it is stored under the mapping's name and replaces the filled-in one.
		form = new RuleFormBean ();
		// Any scope other than "request", including null, stores the bean in the session.
		if ("request".equals (mapping.getScope ())) {
			request.setAttribute (mapping.getName (), form);
		} else {
			request.getSession ().setAttribute (mapping.getName (), form);
		}
	}
}
