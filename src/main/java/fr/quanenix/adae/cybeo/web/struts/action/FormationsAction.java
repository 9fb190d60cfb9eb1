/*
 * Handles the formation admin page by branching on the submit action held in FormationsBean:
 * create, confirm an edit, open a formation for edit, or cancel. User and domain come from the
 * session's loginBean and helperBean, and the bean's errors are cleared and its homes loaded
 * before any branch runs. Each branch ends on admindeskbodyformations.jsp, with action and
 * editformationid in the query only when a formation is opened for edit. The session attributes
 * workingformation, formationsform and delete carry edit state across requests and are removed on
 * cancel or after a successful update.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue;
import fr.quanenix.adae.cybeo.web.struts.bean.FormationsBean;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FormationsAction extends Action  {

  /**
   * Requires helperBean and loginBean in the session, since user and domain are read from them
   * before any action is checked.
   */
  public ActionForward perform(ActionMapping mapping,ActionForm form,HttpServletRequest request,
      HttpServletResponse response) throws IOException,ServletException {

    // Initialize form
    FormationsBean oFormationBean = (FormationsBean) form;

    HttpSession oSession = request.getSession();
    HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
    LoginBean oLogin = (LoginBean)oSession.getAttribute("loginBean");
    long lUserId = oLogin.getUserId();
    long lDomainId = oHelperBean.getDomainId();
    oFormationBean.clearErrors();
    //initialize the homes
    oFormationBean.loadHomes();

    //create default return action
    //TODO can put forward in strus.xml
    String sDefaultUrl = "/jsp/default/pages/admindeskbodyformations.jsp";
    ActionForward oForwardReturn = new ActionForward(sDefaultUrl,false);

    //create a formation
    if (oFormationBean.isActionCreate()) {
      // The submit action is reset before validating, so even a failed create leaves the bean with
      // no pending action.
      oFormationBean.setSubmitaction(null); 
      if (oFormationBean.validateFields(false,oHelperBean.getLocale(),lUserId,lDomainId) ) {
        oFormationBean.loadHomes();
        FormationsValue oFormation = oFormationBean.preCreateFormation(lDomainId,
            lUserId,oSession);

        // After pre-creation the form is reset to type "1" with empty serialized module and cursus
        // selections in create mode, and it keeps the new formation's id when one was returned.
        oFormationBean.setFormationtype("1");
        oFormationBean.setSerialselectedmodules("");
        oFormationBean.setSerialselectedcursus("");
        oFormationBean.setAction("create");
        if (oFormation != null)
          oFormationBean.setEditformationid(oFormation.getFormationid().toString());
        if (oFormationBean.CheckCreationSco()) {
        } else {
          oForwardReturn = new ActionForward(sDefaultUrl,false);
          oSession.setAttribute("workingformation","");
        }
      }
    //confirm edit (or create continue edition)
    } else if (oFormationBean.isActionConfirmEdit()) {
      oFormationBean.setSubmitaction(null); 
      if (oFormationBean.validateFields(true,oHelperBean.getLocale(),lUserId,lDomainId)) {
        // Session edit state is dropped only when the update succeeds; after a failed validation
        // or update the bean and session keep their values so the user can retry.
        if (oFormationBean.updateFormation(lDomainId)) {
          oSession.removeAttribute("workingformation");
          oSession.removeAttribute("formationsform");
          oForwardReturn = new ActionForward(sDefaultUrl,false);
        }
      }
    //let to edit
    } else if (oFormationBean.isActionChooseEdit()) {
      // The stored id must parse as a long, so a non-numeric editformationid makes the Long
      // constructor throw NumberFormatException.
      long lEditFormationid = new Long(oFormationBean.getEditformationid()).longValue();
      oFormationBean.loadHomes();

      // Appending "" turns the number back into its decimal string, for example 42 becomes "42",
      // because the bean's lookups take strings.
      FormationsValue oFormation = oFormationBean.getFormation(lEditFormationid+"");

      oFormationBean.setSerialselectedcursus(oFormationBean.compileSelectedCursus(
          lEditFormationid+""));
      oFormationBean.setSerialselectedmodules(oFormationBean.compileSelectedModules(
          lEditFormationid+""));
      // Copies the stored formation into the form fields; type and publish go through toString, so
      // both must be non-null on the stored formation.
      oFormationBean.setFormationdescription(oFormation.getDescription());
      oFormationBean.setFormationname(oFormation.getFormationname());
      oFormationBean.setFormationtype(oFormation.getType().toString());
      oFormationBean.setPublish(oFormation.getPublish().toString());
      oFormationBean.setNoticeid(oFormation.getInfoid());
      oFormationBean.setRecallId (oFormation.getRecallid ());
      oFormationBean.setAction("edit");
      oFormationBean.setEditformationid(lEditFormationid+"");
      // The query names the formation, for example ?action=edit&editformationid=42, so the page
      // reopens on it.
      sDefaultUrl +="?action=edit&editformationid="+lEditFormationid;
      oSession.setAttribute("workingformation","");
      oForwardReturn = new ActionForward(sDefaultUrl,false);
    //cancel edit
    } else if (oFormationBean.isActionCancel()) {
      //clean up all session attribute that can be dangereous
      oSession.removeAttribute("workingformation");
      oSession.removeAttribute("formationsform");
      // The delete attribute also holds the ConfirmDeleteObject built by the list actions, so
      // cancelling discards any pending deletion as well.
      oSession.removeAttribute("delete");
      oFormationBean.setSubmitaction(null);
    }

    return oForwardReturn;
  }
}
