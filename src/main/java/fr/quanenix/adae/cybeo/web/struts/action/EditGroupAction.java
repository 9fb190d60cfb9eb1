/*
 * Handles the group edit form on the activations page. A modify submission validates and saves the
 * group, then sends the browser back through the group activation list action. Cancel clears the
 * form, and any other request loads the group named by the id parameter for editing.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.struts.bean.EditGroupBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListGroupActivationBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EditGroupAction extends Action {
	
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
	throws IOException, ServletException {
        HttpSession oSession = request.getSession();
        HelperBean oHelperBean=(HelperBean)oSession.getAttribute("helperBean");
        long domainid = oHelperBean.getDomainId();
        
		ActionForward result = mapping.findForward("groups");
		EditGroupBean oForm = (EditGroupBean)form;
		// The session's domain id is copied onto the form on every request, before any branch
		// reads or saves it.
		oForm.setDomainid(String.valueOf(domainid));
		String sId = request.getParameter("id");
		if (oForm.isDoModify()) {
			ActionErrors oErrors = oForm.validateFields();
			if ((oErrors != null) && (!oErrors.isEmpty())) {
				saveErrors(request, oErrors);
				// Validation errors are saved on the request, and the activations page is shown
				// again without saving.
				result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp");
			} else {
				oForm.updateGroup();
				oForm.setModify(null);
				// Expects catlistgroupsform in the session. Its action, activate and paginator
				// values are reset before forwarding to the list action.
				ListGroupActivationBean oList = (ListGroupActivationBean)oSession.getAttribute("catlistgroupsform");
				oList.setAction(null);
				oList.setActivate(null);
				oList.setPaginator(null);
				result = new ActionForward("/listgroupactivation.do");
			}
		} else {
			if (oForm.isDoCancel()) {
				oForm.setLabel("");
				oForm.setCancel(null);
				oForm.setModify(null);
				result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp");
			} else {
				oForm.loadForm(sId);
				// A missing id parameter is concatenated into the URL as the text null.
				result = new ActionForward("/jsp/default/pages/admindeskbodyactivations.jsp?action=edit&id=" + sId);
			}
		}
		return result;
	}
}
