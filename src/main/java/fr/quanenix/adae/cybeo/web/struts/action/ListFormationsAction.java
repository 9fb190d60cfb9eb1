/*
 * Prepares a formation deletion for confirmation and always forwards to "parent". On the delete
 * action with selected ids, it drops the formationsform session attribute, pairs each id that
 * resolves to a formation with its name in a ConfirmDeleteObject, clears the selection and stores
 * the object in the session as "delete".
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ListFormationsBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListFormationsAction extends Action {

  public ActionForward perform(ActionMapping mapping,ActionForm form,
        HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException {

    //create default return action
    ActionForward oForwardReturn = mapping.findForward("parent");

    ListFormationsBean oFormationBean = (ListFormationsBean) form;

    HttpSession oSession = request.getSession();
    // Homes are loaded before getFormation is used in the loop.
    oFormationBean.loadHomes();
    HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
    oHelperBean.getDomainId();
    if (oFormationBean.isActionDelete()) {
      if ((oFormationBean.getDeleteformations() != null) &&
          (oFormationBean.getDeleteformations().length > 0)) {
        String[] asDeleteFormations = oFormationBean.getDeleteformations();
        // Removing formationsform drops the edit form that FormationsAction also removes on cancel
        // and after an update, so a pending edit does not survive the delete request.
        oSession.removeAttribute("formationsform");
        ConfirmDeleteObject oDeleteObject = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_FORMATIONS);

        // Unknown ids are left out, so the confirmation lists only formations that were found.
        for (int iCount = 0; iCount<asDeleteFormations.length; iCount++) {
          FormationsValue oFormation = oFormationBean.getFormation(asDeleteFormations[iCount]);
          if (oFormation != null) {
            oDeleteObject.put(asDeleteFormations[iCount],oFormation.getFormationname());
          }
        }
        oFormationBean.setDeleteformations(null);
        oSession.setAttribute("delete",oDeleteObject);
      }
    } else if (oFormationBean.isActionSort()) {
    }
    
    return oForwardReturn;
  }
}
