/*
 * Handles the activity step of the session wizard: the submitted activity form bean decides which
 * page comes next and what activity, forum and chat state is left in the HTTP session for the
 * pages to read. The forum action parameter sets a first forward, to the new-forum page or the
 * existing-forum page. One button branch then runs, tested in this order: submit, cancel, content
 * search, contact search, modify. The submit, cancel and search branches all replace that forward
 * with "wizardstep2parent", so only the modify branch, or no button at all, keeps a forum page as
 * the target. With no form the bean is reset and the user goes back to "sessions".
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionActivityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionForumBean;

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

public class EditActivityAction
  extends Action
{
  private Logger m_oLogger = new Logger(EditActivityAction.class);
  






  public EditActivityAction() {}
  






  public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // Default target, kept when neither the forum action nor a button branch replaces it.
    ActionForward result = mapping.findForward("wizardstep2parent");
    SessionActivityBean oSessionActivityBean = null;
    
    String sForumAction = request.getParameter("forumaction");
    request.getParameter("newforum");
    request.getParameter("existingforum");
    
    String sAction = request.getParameter("action");
    String sStep = request.getParameter("step");
    String sIndex = request.getParameter("index");
    String sSubmit = request.getParameter("submitactivity");
    String sSearchContent = request.getParameter("searchActivityContent");
    String sSearchContact = request.getParameter("searchContact");
    String sCancel = request.getParameter("cancel");
    
    if (form != null)
    {

      if ((sForumAction != null) && (sForumAction.length() > 0)) {
        // Both "newforum" and "newforum2" open the new-forum page; "newforum2" also clears the
        // forum bean kept in the session so the page starts empty.
        if ((sForumAction.equalsIgnoreCase("newforum")) || (sForumAction.equalsIgnoreCase("newforum2")))
        {
          result = mapping.findForward("wizardstep2NewForum");
          



          HttpSession oSessionForum = request.getSession();
          if ((sForumAction.equalsIgnoreCase("newforum2")) && (sForumAction != null)) {
            try {
              SessionForumBean sessForumBean = (SessionForumBean)oSessionForum.getAttribute("sessionForumBean");
              
              // If no forum bean is in the session this throws, the exception is dropped, and the
              // new-forum forward still stands.
              sessForumBean.clear();
              oSessionForum.setAttribute("sessionForumBean", sessForumBean);
              sForumAction = "newforum";
            }
            catch (Exception e) {}
          }
        }
      }
      

      // "existingforum" sends the user to the existing-forum page unless a later button branch
      // sets another target.
      if ((sForumAction != null) && (sForumAction.length() > 0) && 
        (sForumAction.equalsIgnoreCase("existingforum"))) {
        result = mapping.findForward("wizardstep2ExistingForum");
      }
      
      oSessionActivityBean = (SessionActivityBean)form;
      

      if ((sSubmit != null) && (sSubmit.length() > 0)) {
        // Errors go into the request for the Struts tags and into the session under
        // "createActivityErrors" so later requests can read them too.
        ActionErrors oErrors = oSessionActivityBean.validate(mapping, request);
        
        if ((oErrors != null) && (!oErrors.isEmpty()))
        {
          saveErrors(request, oErrors);
          request.getSession().setAttribute("createActivityErrors", oErrors);
          
          result = mapping.findForward("wizardstep2parent");
        }
        else {
          // The activity caddy is published as "activityList" before resetAllFields runs; the
          // contact-search flag and the created forum are then dropped so the next activity starts
          // without them.
          request.getSession().setAttribute("activityList", oSessionActivityBean.getActivityCaddy());
          oSessionActivityBean.resetAllFields();
          
          result = mapping.findForward("wizardstep2parent");
          try {
            request.getSession().removeAttribute("searchactivitycontact");
            request.getSession().removeAttribute("createdactivityforum");
          }
          catch (Exception ex) {}
        }


      }
      else if ((sCancel != null) && (sCancel.length() > 0)) {
        request.getSession().removeAttribute("createdactivityforum");
        // Cancel puts a fresh empty activity bean in place of the current one.
        clear(mapping, form, request);
        result = mapping.findForward("wizardstep2parent");
        try {
          request.getSession().removeAttribute("searchactivitycontact");
        } catch (Exception ex) {}
      }
      else if ((sSearchContent != null) && (sSearchContent.length() > 0)) {
        request.getSession().setAttribute("searchactivitycontent", "true");
        
        // "emptytree" holds the string "true" or "false" so the content-search page can tell
        // whether the training tree has entries.
        if (oSessionActivityBean.trainingTreeEmpty()) {
          request.getSession().setAttribute("emptytree", "true");
        }
        else {
          request.getSession().setAttribute("emptytree", "false");
        }
        
        result = mapping.findForward("wizardstep2parent");
      }
      else if ((sSearchContact != null) && (sSearchContact.length() > 0)) {
        request.getSession().setAttribute("searchactivitycontact", "true");
        result = mapping.findForward("wizardstep2parent");


      }
      else if ((sAction != null) && (sAction.length() > 0) && 
        (sAction.equalsIgnoreCase("modifyActivity")))
      {
        // A missing index or "-1" skips loading the forum and chat, but forumaction is still reset
        // below.
        if ((sIndex != null) && (sIndex.length() > 0) && (!sIndex.equals("-1"))) {
          HttpSession oSessForum = request.getSession();
          
          if ((sForumAction == null) || (sForumAction.length() == 0)) {
            // The bean reloads the activity from its own stored index, not from the index
            // parameter; when a forum action is present the current fields are kept as they are.
            oSessionActivityBean.loadActivity(oSessionActivityBean.getIndex());
          }
          // Net precedence for "createdactivityforum": a forum stored in the session under
          // "Activity:" plus the activity id always wins; otherwise the bean's forum for this
          // index is used; if neither exists the attribute is removed.
          if (oSessForum.getAttribute("Activity:" + oSessionActivityBean.getActivityId()) != null) {
            ForumObject oForumView = (ForumObject)oSessForum.getAttribute("Activity:" + oSessionActivityBean.getActivityId());
            request.getSession().setAttribute("createdactivityforum", oForumView);
          }
          
          if (oSessionActivityBean.getActivityForumObj(oSessionActivityBean.getIndex().intValue()) != null) {
            request.getSession().setAttribute("createdactivityforum", oSessionActivityBean.getActivityForumObj());
            if (oSessForum.getAttribute("Activity:" + oSessionActivityBean.getActivityId()) != null) {
              ForumObject oForumFresh = (ForumObject)oSessForum.getAttribute("Activity:" + oSessionActivityBean.getActivityId());
              request.getSession().setAttribute("createdactivityforum", oForumFresh);
            }
            
          }
          else {
            HttpSession oSessForumNew = request.getSession();
            if (oSessForumNew.getAttribute("Activity:" + oSessionActivityBean.getActivityId()) == null) {
              request.getSession().removeAttribute("createdactivityforum");
            }
          }
          // "createdactivitychat" mirrors the bean's chat object and is removed when the bean has
          // none.
          if (oSessionActivityBean.getActivityChatObj() != null) {
            request.getSession().setAttribute("createdactivitychat", oSessionActivityBean.getActivityChatObj());
          }
          else
          {
            request.getSession().removeAttribute("createdactivitychat");
          }
        }
        if ((sStep == null) || (sStep.length() < 1)) {
          sStep = oSessionActivityBean.getStep();
        }
        // The forum action is cleared on the bean after each modify request.
        oSessionActivityBean.setForumaction("");
      }
    } else {
      // With no form bean a new one is stored and the user returns to the sessions page.
      clear(mapping, form, request);
      result = mapping.findForward("sessions");
    }
    return result;
  }
  
  /**
   * Stores a new empty activity bean under the mapping's form name, in the request when the
   * mapping scope is "request" and in the session otherwise; the caller's form variable still
   * refers to the old bean.
   */
  private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request)
  {
    form = new SessionActivityBean();
    if ("request".equals(mapping.getScope())) {
      request.setAttribute(mapping.getName(), form);
    } else {
      request.getSession().setAttribute(mapping.getName(), form);
    }
  }
}
