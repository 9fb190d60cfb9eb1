/*
 * Handles the forum sub-page of the session wizard: the session's own forum when the bean's step
 * is "1", and an activity's forum for any other step. Each request first copies a moderator chosen
 * earlier, held in the "selectedModerator" session Hashtable, into the form. It then acts on at
 * most one of three buttons, in this order: create forum, associate an existing forum, or search
 * for a moderator. A valid creation builds a ForumObject, hands it to the "sessionFormBean" or
 * "sessionActivityBean" held in the HTTP session, and returns to wizard step 1 or 2. Validation
 * errors are stored as "sessionforumerrors", and the user goes to the moderator search page.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionActivityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionForumBean;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * EditSessionForumAction
 */
public class EditSessionForumAction extends Action {
	private Logger m_oLogger = new Logger(EditRuleAction.class);
  
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        SessionForumBean oSessionForumBean = (SessionForumBean) form;
        // This default forward is kept when no button is recognised on step 1.
        ActionForward result = mapping.findForward("sessionforum");
        String sAllRecords = null;
        String sStartSearch = null;
        HttpSession oSession = request.getSession();
        HelperBean oHelperBean = new HelperBean();
        oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
        
    
        if (oSessionForumBean != null) {
          String sStep = oSessionForumBean.getStep();
          // Only the exact string "1" selects the session-level forum; null or any other value
          // selects the activity branch.
          if(sStep!=null && sStep.equals("1")) {
        	try {
                Hashtable oModeratorHash = (Hashtable) oSession.getAttribute("selectedModerator");
                if (oModeratorHash != null) {
                    // The id is parsed from the toString of the "id" entry. A missing entry or a
                    // non-numeric id throws, and the exception is ignored. If only "name" is
                    // missing, the id is already set but the name is not.
                    oSessionForumBean.setModeratorid(Long.parseLong(oModeratorHash.get("id").toString()));
                    oSessionForumBean.setForummoderator(oModeratorHash.get("name").toString());
                }  
            } catch (Exception e) {}
          	  
            //CreateForum is clicked
            if(oSessionForumBean.getCreateforum()!=null && oSessionForumBean.getCreateforum().length()>0) {
                //validation			  
                ActionErrors oErrors = oSessionForumBean.validate();
                //check for validation errors
                if (oErrors != null && !oErrors.isEmpty()) {
                    oSession.setAttribute("sessionforumerrors", oErrors);
                    result = mapping.findForward("searchmoderator");
                //If there are no errors, session forum session object is modified and we go back to create session wizard step 1.
                } else {
                    SessionFormBean oSessionFormBean = null;
                    try {
                        // The forum is attached only when both the bean and the forum exist. Per
                        // the Servlet API, setting a null bean removes the attribute.
                        oSessionFormBean = (SessionFormBean)oSession.getAttribute("sessionFormBean");
                        ForumObject oForum = oSessionForumBean.setForumValues();
                        if (oSessionFormBean != null && oForum != null)
                             oSessionFormBean.setSessionForum(oForum);
                        oSession.setAttribute("sessionFormBean", oSessionFormBean);
                    } catch (Exception ex) {}
                    // A successful creation uses up the moderator selection and empties the forum
                    // form for the next use.
                    oSession.removeAttribute("selectedModerator");
                    oSessionForumBean.clear();
                    result = mapping.findForward("sessionstep1");
                }
                // The button value is emptied after both success and validation errors.
                oSessionForumBean.setCreateforum("");
            //Create association with exisiting forum is clicked
            } else if (oSessionForumBean.getAssocexistingforum() != null && oSessionForumBean.getAssocexistingforum().length() > 0) {
                oSessionForumBean.setAssocexistingforum(null);
                result = mapping.findForward("searchexistingforum");
            //Search moderator is clicked
            } else if (oSessionForumBean.getSearchforum() != null && oSessionForumBean.getSearchforum().length() > 0) {
                result = mapping.findForward("searchmoderator");
            
                try{
                    //save values of session forum
                    ForumObject oSelectForum = (ForumObject)request.getSession().getAttribute("createdsessionforum");
                    // Before the moderator search, the typed title and description are copied into
                    // the parked session forum so they survive the trip. createCommon becomes true
                    // only when the creation mode is 1.
                    if (oSelectForum != null){
                        oSelectForum.setForumdescription(oSessionForumBean.getForumdescription());
                        oSelectForum.setForumtitle(oSessionForumBean.getForumtitle());
                        oSelectForum.setCreateCommon(oSessionForumBean.getCreationMode() == 1);
                    }  
                }catch (Exception e){}
                oSessionForumBean.setSearchforum("");
            }
          } else {
        	  // This default forward is used in the activity branch when no button is recognised.
        	  result = mapping.findForward("activityforum");
        	  
        	  try {
                   Hashtable oModeratorHash = (Hashtable) oSession.getAttribute("selectedModerator");
                   if (oModeratorHash != null) {
                       oSessionForumBean.setModeratorid(Long.parseLong(oModeratorHash.get("id").toString()));
                       oSessionForumBean.setForummoderator(oModeratorHash.get("name").toString());
                   }  
               } catch (Exception e) {}
          
        	   
              //CreateForum is clicked
              if(oSessionForumBean.getCreateforum()!=null && oSessionForumBean.getCreateforum().length()>0) {
                  //validation			  
                  ActionErrors oErrors = oSessionForumBean.validate();
                  //check for validation errors
                  if (oErrors != null && !oErrors.isEmpty()) {
                      oSession.setAttribute("sessionforumerrors", oErrors);
                      result = mapping.findForward("searchmoderator2");
                  //If there are no errors, activity forum session object is modified and we go back to create session wizard step 2.
                  } else {
                      SessionActivityBean oSessionActivityBean = null;
                      try {            
                          oSessionActivityBean = (SessionActivityBean)oSession.getAttribute("sessionActivityBean");
                          
                          ForumObject oForum = oSessionForumBean.setForumValues();
                          if (oSessionActivityBean != null && oForum != null)
                              oSessionActivityBean.setActivityForumObj(oForum);
                          oSession.setAttribute("sessionActivityBean", oSessionActivityBean);
						  
                          // The forum is also stored as "createdactivityforum". When the activity
                          // has an id, it is stored as well under "Activity:<id>", which
                          // EditSessionAction removes for each caddy activity after a session is
                          // created. If no sessionActivityBean is present, the getActivityId call
                          // throws, the exception is ignored, and only "createdactivityforum" is
                          // written.
                          oSession.setAttribute( "createdactivityforum", oForum );
                          
                          if(oSessionActivityBean.getActivityId()!=null)
                          	  oSession.setAttribute( "Activity:"+oSessionActivityBean.getActivityId(), oForum );
                      } catch (Exception ex) {}
                      oSession.removeAttribute("selectedModerator");
                      oSessionForumBean.clear();
                      result = mapping.findForward("sessionstep2");
                  }
                  oSessionForumBean.setCreateforum("");
              //Create association with exisiting forum is clicked
              } else if (oSessionForumBean.getAssocexistingforum() != null && oSessionForumBean.getAssocexistingforum().length() > 0) {
              oSessionForumBean.setAssocexistingforum(null);
              // This mirrors step 1 but uses the "2" forwards for the activity pages.
              result = mapping.findForward("searchexistingforum2");
              //Search moderator is clicked
              } else if (oSessionForumBean.getSearchforum() != null && oSessionForumBean.getSearchforum().length() > 0) {
              oSessionForumBean.setSearchforum("");
              // Unlike step 1, the typed title and description are not saved before going to the
              // moderator search.
              result = mapping.findForward("searchmoderator2");
          }
        }
        
      }
        
        return result;
    }
}
