/*
 * Prepares a cursus deletion for confirmation without deleting anything. On the delete action with
 * selected ids, each id that resolves to a cursus is paired with its name in a
 * ConfirmDeleteObject, which is stored in the session as "delete". The admindeskbodycursus.jsp
 * page is returned in every case.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.web.struts.bean.ConfirmDeleteObject;
import fr.quanenix.adae.cybeo.web.struts.bean.ListCursusBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListCursusAction extends Action  {

  public ActionForward perform(ActionMapping mapping,ActionForm form,
      HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException {
    ListCursusBean oCursusBean = (ListCursusBean) form;

    //create default return action
    //TODO can put forward in strus.xml
    ActionForward oForwardReturn =
      new ActionForward("/jsp/default/pages/admindeskbodycursus.jsp",false);

    //create a delete cursus object holding all entities to be deleted after confirmation
    HttpSession oSession = request.getSession();
    if (oCursusBean.isActionDelete() && oCursusBean.getDeletecursus() != null &&
        oCursusBean.getDeletecursus().length > 0) {
      // The home must be loaded before getCursus is called in the loop below.
      oCursusBean.loadHome();
      String[] asDeleteCursus = oCursusBean.getDeletecursus();
      ConfirmDeleteObject oDeleteObject = new ConfirmDeleteObject(ConfirmDeleteObject.DELETE_CURSUS);

      // Ids whose lookup returns null are skipped, so selecting three ids with one unknown gives a
      // confirmation object with two entries.
      for (int iCount = 0; iCount<asDeleteCursus.length; iCount++) {
        CursusValue oCursus = oCursusBean.getCursus(asDeleteCursus[iCount]);
        if (oCursus != null) {
          oDeleteObject.put(asDeleteCursus[iCount],oCursus.getCursusname());
        }
      }
      oSession.setAttribute("delete",oDeleteObject);
      // Clearing the selection once it is copied keeps a later request from rebuilding the
      // confirmation from the same ids.
      oCursusBean.setDeletecursus(null);
    }
    return oForwardReturn;
  }
}
