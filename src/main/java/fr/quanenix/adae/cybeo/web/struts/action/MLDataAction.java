/*
 * Applies a modify or a delete carried by the MLDataBean form, then picks the next page from the
 * category parameter. Modify is checked first, so a form asking for both only modifies; any
 * validation errors are saved to the request.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.struts.MessageResourcesCybeo;
import fr.quanenix.adae.cybeo.web.struts.bean.MLDataBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MLDataAction extends Action {

	public ActionForward perform(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ActionForward result = null;
		ActionErrors oActionErrors = null;
		MLDataBean oMLDataBean = (MLDataBean) form;
		oMLDataBean.init();
		if (oMLDataBean.isDoModify()) {
			oActionErrors = oMLDataBean.validate(mapping, request);
			if (oActionErrors != null && !oActionErrors.isEmpty()) {
				saveErrors(request, oActionErrors);
				result = new ActionForward(mapping.getInput());
			} else {
				boolean bOk = oMLDataBean.modifyMLData();
				if (bOk) {
					// After a successful modify, the entry for that locale and name is evicted
					// from the message resources stored under the Struts message key, so the
					// cached text is not served again.
					MessageResourcesCybeo oMessageResourcesCybeo = (MessageResourcesCybeo) request
							.getAttribute("org.apache.struts.action.MESSAGE");
					if (oMessageResourcesCybeo != null) {
						oMessageResourcesCybeo.removeFromCache(
								oMLDataBean.getMLDataLocale(), oMLDataBean.getName());
					}
				}
			}
			oMLDataBean.setModifyMLData(null);
		} else if (oMLDataBean.isDoDelete()) {
			oMLDataBean.deleteMLData();
			oMLDataBean.setDeleteMLData(null);
		}
		String sCategory = request.getParameter("category");
		// A category of "topics" forwards to "changetopics" when changetopics is "yes" and to
		// "topics" otherwise; any other or missing category goes to "emailtemplates". This
		// replaces any forward chosen above.
		if (sCategory != null && "topics".equals(sCategory)) {
			String sChangeTopicsMode = request.getParameter("changetopics");
			if (sChangeTopicsMode != null && "yes".equals(sChangeTopicsMode)) {
				result = mapping.findForward("changetopics");
			} else {
				result = mapping.findForward("topics");
			}
		} else {
			result = mapping.findForward("emailtemplates");
		}
		return (result);
	}
}
