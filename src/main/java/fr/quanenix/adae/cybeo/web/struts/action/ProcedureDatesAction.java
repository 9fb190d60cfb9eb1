package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateListObject;
import fr.quanenix.adae.cybeo.web.bean.ProcedureDateObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ProcedureDatesBean;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProcedureDatesAction extends Action
{
	public ProcedureDatesAction()
	{
	}

	/**
	 * Works on the procedure date list kept in the session; create and edit change that list only,
	 * not the database.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		// setup static url
		String sDefaultUrl = "/jsp/default/pages/admindeskbodyproceduredates.jsp";

		// init action forward
		ActionForward oForwardReturn = new ActionForward(sDefaultUrl, false);

		// get data from web
		ProcedureDatesBean oBean = (ProcedureDatesBean) form;

		// get from session
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean) oSession.getAttribute("helperBean");
		// The session list is read without a null check; every branch except cancel uses it.
		oBean.clearErrors();

		// get helper bean data
		long lDomainId = oHelperBean.getDomainId();

		// get data from session
		ProcedureDateListObject oListObj = (ProcedureDateListObject) oSession.getAttribute(ProcedureDateListObject.SESSION_NAME);

		// case new record is created
		if (oBean.isActionCreate())
		{

			// The action name is set before validation so a failed check redisplays the form in
			// the same mode.
			oBean.setAction("create");

			if (oBean.validateFields(oListObj))
			{
				// create new ProcedureDateObject to add to the list
				ProcedureDateObject oObj = new ProcedureDateObject();
				// date must be set at 00:00:00
				Date oDate = DateUtils.getDate(oBean.getStartdate(), "00", "00", "00", "000", oHelperBean.getLocale());
				// The start is stored as epoch milliseconds at the first millisecond of the day
				// and the end at the last, so a single day range covers the whole day, e.g.
				// 00:00:00.000 to 23:59:59.999.
				oObj.setStartdate(new Long(oDate.getTime()));
				// date must be set at 23:59:59
				oDate = DateUtils.getDate(oBean.getEnddate(), "23", "59", "59", "999", oHelperBean.getLocale());
				oObj.setEnddate(new Long(oDate.getTime()));
				// Records added here can be deleted and are not yet marked for deletion.
				oObj.setCanDelete(true);
				oObj.setDomainid(new Long(lDomainId));
				oObj.setName(oBean.getName());
				// set procedure id from the session list
				oObj.setProcedureid(oListObj.getProcedureid());
				oObj.setTodelete(new Boolean(false));
				// add to list object
				oListObj.add(oObj);

				// sort the list again
				oListObj = oBean.sortVector(oListObj);

				// set new list to session
				oSession.setAttribute(ProcedureDateListObject.SESSION_NAME, oListObj);
				// reset web bean
				oSession.removeAttribute("proceduredatesform");
			}
		}

		// case modified record is edited
		else if (oBean.isActionEdit())
		{

			oBean.setAction("edit");

			// The edit index is parsed only after validation; a non-numeric or out-of-range index
			// throws rather than being caught here.
			if (oBean.validateFields(oListObj))
			{
				// convert string to int as edit index
				int iIndex = (new Integer(oBean.getEditindexid())).intValue();

				// get selected date
				ProcedureDateObject oObj = (ProcedureDateObject) oListObj.get(iIndex);

				// update within session
				oObj.setName(oBean.getName());
				// date must be set at 00:00:00
				Date oDate = DateUtils.getDate(oBean.getStartdate(), "00", "00", "00", "000", oHelperBean.getLocale());
				oObj.setStartdate(new Long(oDate.getTime()));
				// date must be set at 23:59:59
				oDate = DateUtils.getDate(oBean.getEnddate(), "23", "59", "59", "999", oHelperBean.getLocale());
				oObj.setEnddate(new Long(oDate.getTime()));

				// update procedure date in list
				oListObj.updateProcedureDate(oObj, iIndex);

				// sort the list again
				oListObj = oBean.sortVector(oListObj);

				// set new list to session
				oSession.setAttribute(ProcedureDateListObject.SESSION_NAME, oListObj);

				// reset web bean
				oSession.removeAttribute("proceduredatesform");
			}
		}

		// case of selection of edit date
		else if (oBean.isActionChooseEdit())
		{
			// get edit index from web
			int iIndex = Integer.parseInt(oBean.getEditindexid());

			// get selected date
			ProcedureDateObject oObj = (ProcedureDateObject) oListObj.get(iIndex);

			// update web with values stored within session
			oBean.setStartdate(DateUtils.formatDate(new Date(oObj.getStartdate().longValue()), "dd-MMM-yyyy", Locale.US));
			// Dates go back into the form as "dd-MMM-yyyy" in the US locale, for example
			// "05-Mar-2004", which the parser must accept on the next submit.
			oBean.setEnddate(DateUtils.formatDate(new Date(oObj.getEnddate().longValue()), "dd-MMM-yyyy", Locale.US));
			oBean.setName(oObj.getName());

			// set action
			oBean.setAction("edit");
		}

		// case of cancel
		else if (oBean.isActionCancel())
		{
			// reset web bean
			oSession.removeAttribute("proceduredatesform");
		}

		// return forward results
		return oForwardReturn;
	}
}
