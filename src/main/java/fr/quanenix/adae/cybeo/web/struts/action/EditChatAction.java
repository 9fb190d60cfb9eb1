/*
 * Handles the chat step of session editing: it keeps the typed chat title and description in the
 * session, and on a create request it validates the chat bean and builds a chat value. A valid
 * chat is stored on the session form bean kept in the session under "sessionFormBean". The user
 * then returns to session step 1, while invalid input goes back to the chat page with its errors.
 * A request to link an existing chat goes to the chat search page instead.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionChatBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EditChatAction
  extends Action
{
  private Logger m_oLogger = new Logger(EditChatAction.class);
  






  public EditChatAction() {}
  






  public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    SessionChatBean oSessionChatBean = (SessionChatBean)form;
    // The chat page is shown again when no button parameter is set.
    ActionForward result = mapping.findForward("sessionchat");
    HttpSession oSession = request.getSession();
    HelperBean oHelperBean = new HelperBean();
    oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
    



    String sTitle = null;
    String sDescription = null;
    sTitle = oSessionChatBean.getChattitle();
    sDescription = oSessionChatBean.getChatdescription();
    // Title and description are saved to the session on every request and removed only after a
    // chat is created.
    oSession.setAttribute("chattitle", sTitle);
    oSession.setAttribute("chatdescription", sDescription);
    
    if (oSessionChatBean != null) {
      oSessionChatBean.getStep();
      SessionFormBean oSessionFormBean = null;
      oSessionFormBean = (SessionFormBean)oSession.getAttribute("sessionFormBean");
      // Create is tested before linking an existing chat, so at most one of them is handled per
      // request.
      if ((oSessionChatBean.getCreatechat() != null) && (oSessionChatBean.getCreatechat().length() > 0)) {
        ActionErrors oErrors = oSessionChatBean.validate();
        if ((oErrors != null) && (!oErrors.isEmpty()))
        {
          // The errors, the chat bean and the session form bean are put back in the session so the
          // chat page can show the input with its errors.
          oSession.setAttribute("sessionchaterrors", oErrors);
          oSession.setAttribute("sessionChatBean", oSessionChatBean);
          oSession.setAttribute("sessionFormBean", oSessionFormBean);
          result = mapping.findForward("sessionchat");

        }
        else
        {
          oSession.removeAttribute("chattitle");
          oSession.removeAttribute("chatdescription");
          
          try {
            ChatValue oChatSession = oSessionFormBean.getSessionChat();
            // When the session already has a chat with an id, its id, session id, start and end
            // times and creation date are kept and only the modified date becomes now; a new chat
            // gets now for both dates.
            if ((oChatSession != null) && (oChatSession.getChatId() != null)) {
              oSessionChatBean.setChatId(oChatSession.getChatId());
              oSessionChatBean.setSessionid(oChatSession.getSessionId());
              oSessionChatBean.setChatStartDate(oChatSession.getStartDateInMilli());
              oSessionChatBean.setChatEndDate(oChatSession.getEndDateInMilli());
              oSessionChatBean.setDateModified(new Date());
              oSessionChatBean.setDateCreated(oSessionFormBean.getSessionChat().getDateCreated());
            }
            else {
              oSessionChatBean.setDateCreated(new Date());
              oSessionChatBean.setDateModified(new Date());
            }
            ChatValue oChat = oSessionChatBean.setChatValues();
            // The built chat replaces the session chat only when both the form bean and the chat
            // are non-null.
            if ((oSessionFormBean != null) && (oChat != null)) {
              oSessionFormBean.setSessionChat(oChat);
            }
            oSession.setAttribute("sessionFormBean", oSessionFormBean);
          }
          catch (Exception ex) {
            // Any failure here, including a missing "sessionFormBean", ends the request, so the
            // bean is not cleared and createchat keeps its value.
            throw new ServletException("Unable to save the session chat", ex);
          }
          
          oSessionChatBean.clear();
          result = mapping.findForward("sessionstep1");
        }
        // The create flag is reset after both valid and invalid input, so a later request with no
        // create button is not treated as a create.
        oSessionChatBean.setCreatechat("");

      }
      else if ((oSessionChatBean.getAssocexistingchat() != null) && (oSessionChatBean.getAssocexistingchat().length() > 0)) {
        // The link flag is cleared before forwarding, so coming back to this action does not open
        // the search page again.
        oSessionChatBean.setAssocexistingchat(null);
        result = mapping.findForward("searchexistingchat");
      }
    }
    

    return result;
  }
  

  /**
   * Stores a new empty chat bean under the mapping's form name, in the request when the mapping
   * scope is "request" and in the session otherwise.
   */
  private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request)
  {
    form = new SessionChatBean();
    if ("request".equals(mapping.getScope())) {
      request.setAttribute(mapping.getName(), form);
    } else {
      request.getSession().setAttribute(mapping.getName(), form);
    }
  }
}
