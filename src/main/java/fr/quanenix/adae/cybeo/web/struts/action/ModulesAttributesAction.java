/*
 * Handles the create, edit, choose-for-edit and cancel submissions of the module-attribute admin
 * form, and forwards back to the attributes page for the current attribute type. perform reads the
 * domain id from the session helperBean, prepares the form bean, then takes at most one branch
 * based on the bean's action flags. A successful create or update re-queries the session attribute
 * list through reQueryBean and removes the modulesattributesform session entry, so the next page
 * starts from an empty form.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ModulesAttributesBean;
import fr.quanenix.adae.cybeo.web.struts.bean.reQueryBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles actions from ModulesAttributesBean
 */
public class ModulesAttributesAction extends Action
{
	/** Creates a new instance of ModulesAttributesAction */
	public ModulesAttributesAction()
	{
	}


	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		ActionForward oForwardReturn = null;
		ModulesAttributesBean oAttributeBean = (ModulesAttributesBean) form;

		// The session must already hold helperBean and loginBean, since both are dereferenced
		// without a null check.
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		LoginBean oLogin = (LoginBean)oSession.getAttribute("loginBean");
		long lUserId = oLogin.getUserId();
		long lDomainId = oHelperBean.getDomainId();

		// The bean's homes are loaded before the create, lookup and update calls below use the
		// bean.
		oAttributeBean.loadHomes();
		// Errors left from an earlier request are cleared, so only this request's validation
		// results reach the page.
		oAttributeBean.clearErrors();
		String sAttributeType = oAttributeBean.getAttributetype();

		// For attributetype 2 this gives
		// /jsp/default/pages/admindeskbodyattributes.jsp?attributetype=2; every branch forwards
		// here unless choose-edit extends it, and false makes it a forward rather than a redirect.
		String sReturnUrl = new StringBuffer().append("/jsp/default/pages/admindeskbodyattributes.jsp?attributetype=").append(oAttributeBean.getAttributetype()).toString();
		oForwardReturn = new ActionForward(sReturnUrl, false);

		// ACTION CREATE
		if (oAttributeBean.isActionCreate())
		{
			// If validation or the create fails, nothing is reset, so the page shows again with
			// the submitted values.
			if (oAttributeBean.validateFields())
			{

				// create new record
				if (oAttributeBean.createAttribute(oAttributeBean.getAttributetype(), oAttributeBean.getAttributedescription(), lDomainId))
				{
					// update session data by making new query
					reQueryBean.reQueryAttributes(oSession, lDomainId, sAttributeType);

					// reset web bean
					oSession.removeAttribute("modulesattributesform");
					// Clearing submitaction as well as the session form entry leaves the bean of
					// this request with no pending action.
					oAttributeBean.setSubmitaction(null);
				}
			}

		}

		// ACTION EDIT
		else if (oAttributeBean.isActionEdit())
		{
			if (oAttributeBean.validateFields())
			{

				// The record id comes from the request parameter, not the form bean; a missing or
				// empty id skips the update without any message.
				String sEditDetailId = request.getParameter("editdetailid");

				if (sEditDetailId != null && sEditDetailId.length() > 0)
				{

					// make request
					ModulesAttributesValue oEditModule = oAttributeBean.getModuleAttribute(sEditDetailId);

					// update database record
					if (oEditModule != null)
					{
						// The update uses the id of the looked-up record, so an editdetailid that
						// matches no record updates nothing.
						if (oAttributeBean.updateAttribute(oAttributeBean.getAttributetype(), oAttributeBean.getAttributedescription(), lDomainId, oEditModule.getId()))
						{

							// update session data by making new query
							reQueryBean.reQueryAttributes(oSession, lDomainId, sAttributeType);

							// reset web bean
							oSession.removeAttribute("modulesattributesform");
							oAttributeBean.setSubmitaction(null);
						}
					}
				}

			}
		}

		// ACTION ON CHOOSE EDIT FROM LIST
		else if (oAttributeBean.isActionChooseEdit())
		{

			// Choosing a record for editing runs no validation; it only loads values into the
			// form.
			String sEditDetailId = request.getParameter("editdetailid");
			if (sEditDetailId != null && sEditDetailId.length() > 0)
			{

				// make request
				ModulesAttributesValue oEditModule = oAttributeBean.getModuleAttribute(sEditDetailId);

				if (oEditModule != null)
				{

					// Only the description is copied from the record; the attribute type stays the
					// one already on the bean.
					oAttributeBean.setAttributedescription(oEditModule.getName());

					// set edit identifier
					sReturnUrl = new StringBuffer().append(sReturnUrl).append("&editdetailid=").append(sEditDetailId).toString();
					// With editdetailid 15 and type 2, the forward becomes
					// ...?attributetype=2&editdetailid=15, which carries the chosen record id onto
					// the page URL.
					oForwardReturn = new ActionForward(sReturnUrl, false);
				}
			}

		}

		// ACTION ON CHOOSE CANCEL
		else if (oAttributeBean.isActionCancel())
		{
			// clean up action submit value
			oSession.removeAttribute("modulesattributesform");

			// Cancel forwards to the same attributes page, now without the stored form.
			oForwardReturn = new ActionForward(sReturnUrl, false);
		}

		return oForwardReturn;
	}
}
