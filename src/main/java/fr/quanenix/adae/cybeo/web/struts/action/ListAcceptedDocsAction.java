/*
 * Serves the accepted-documents list and always forwards to "docs". When the form asks for paging,
 * it saves a batch with the form's samepage value into the session's pagebean, creating a
 * PageUtilityBean if none of that type is stored, then clears the paginator field.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.web.bean.PageUtilityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.ListAcceptedDocsBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListAcceptedDocsAction extends Action {

  public ActionForward perform(ActionMapping mapping,ActionForm form,HttpServletRequest request,
        HttpServletResponse response) throws IOException,ServletException	{

    HttpSession oSession = request.getSession();
    ActionForward result = mapping.findForward("docs");

    ListAcceptedDocsBean oListDocs = (ListAcceptedDocsBean)form;

    if (oListDocs.isDoPaginator()) {
      Object sessionPageBean = oSession.getAttribute("pagebean");
      String[] batch = null;
      // The instanceof test also covers a pagebean of another type, which is then replaced by a
      // new PageUtilityBean.
      if (sessionPageBean != null && sessionPageBean instanceof PageUtilityBean) {
        PageUtilityBean oPage = (PageUtilityBean)
        oSession.getAttribute("pagebean");
        // The batch passed here is null, so only the samepage value from the form reaches the page
        // bean.
        oPage.saveBatch(batch,oListDocs.getSamepage());
        oSession.setAttribute("pagebean",oPage);
      } else {
        PageUtilityBean oPage = new PageUtilityBean();
        oPage.saveBatch(batch ,oListDocs.getSamepage());
        oSession.setAttribute("pagebean",oPage);
      }
      oListDocs.setPaginator("");
    }

    return result;
  }
}
