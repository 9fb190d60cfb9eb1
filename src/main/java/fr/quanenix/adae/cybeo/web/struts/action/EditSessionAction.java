/*
 * Handles each request of the multi-step wizard that creates, modifies or duplicates a training
 * session. It reads button and step parameters, updates the SessionFormBean and a set of
 * HTTP-session attributes, and returns the Struts forward for the next wizard page. A forum or
 * chat chosen in the wizard is parked in the HTTP session as "createdsessionforum" or
 * "createdsessionchat" while the user visits other pages, and is copied back into the form bean on
 * step 1. The activity and user caddies travel between pages as the "activityList" and "userList"
 * session attributes, and are pushed into the bean before a submit is validated. The private clear
 * helper resets the form and the caddies after a finished submit, a cancel, or a request without a
 * form.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.struts.bean.ListActivityBean;
import fr.quanenix.adae.cybeo.web.struts.bean.SessionFormBean;
import fr.quanenix.adae.cybeo.web.struts.bean.TutorSessionBean;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EditSessionAction extends Action {
    
    private Logger m_oLogger = new Logger(EditSessionAction.class);

    /**
     * Several independent checks can set result, and a later one overwrites an earlier one. For
     * example, a forumaction of "existingforum" sent with a submitsession value ends on the
     * submit's forward, not on wizardstep1ExistingForum. If no parameter matches, result stays
     * null and the method returns null.
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward result = null;
        SessionFormBean oSessionFormBean = null;
        
        HttpSession oSession = request.getSession();
        // Each parameter counts as set only when it is non-null and non-empty. The button
        // parameters are tested in the fixed order of the else-if chain below.
        String sAction = request.getParameter("action");
        String sForumAction = request.getParameter("forumaction");
        String sNewForum = request.getParameter("newforum");
        String sExistingForum = request.getParameter("existingforum");
        String sChatAction = request.getParameter("chataction");
        String sNewChat = request.getParameter("newchat");
        String sExistingChat = request.getParameter("existingchat");
        String sStep = request.getParameter("step");
        String sSubmit = request.getParameter("submitsession");
        String sCancel = request.getParameter("cancel");
        String sResumeSessionModif = request.getParameter("resumeSessionModif");
        String sModifyActivities = request.getParameter("modifyActivities");
        String sModifyUsers = request.getParameter("modifyUsers");
        String sSearchFormation = request.getParameter("searchFormation");
        String sUserId = request.getParameter("userid");
        

        if (form != null) {
            oSessionFormBean = (SessionFormBean) form;
            
            // Before the user goes to the forum page, the bean's current forum is parked in the
            // HTTP session so it survives the detour. Step 1 later restores it into the bean.
            if (sForumAction != null && sForumAction.length() > 0 && sForumAction.equalsIgnoreCase("newforum")) {
                
                //sauvegarde du forum existant
                if (oSessionFormBean.getSessionForum() != null){
                    request.getSession().setAttribute("createdsessionforum", oSessionFormBean.getSessionForum());
                }
                
                // This forward stands only if no later branch replaces it. The createSession
                // branch keeps it by emptying the bean's forumaction instead of choosing a page.
                result = mapping.findForward("wizardstep1NewForum");
            }
            
            if (sForumAction != null && sForumAction.length() > 0 && sForumAction.equalsIgnoreCase("existingforum")) {
                result = mapping.findForward("wizardstep1ExistingForum");
            }
            // The checks use equalsIgnoreCase, so "NewChat" also matches. Any other non-empty
            // chataction value leaves result as it is.
            if (sChatAction != null && sChatAction.length() > 0) {
                if (sChatAction.equalsIgnoreCase("newchat")) {
                	//sauvegarde du chat existant
                	if (oSessionFormBean.getSessionChat() != null){
                        request.getSession().setAttribute("createdsessionchat", oSessionFormBean.getSessionChat());
                    }
                	
                    result = mapping.findForward("wizardstep1NewChat");
                } else if (sChatAction.equalsIgnoreCase("existingchat")) {
                    result = mapping.findForward("wizardstep1ExistingChat");
                }
            }
            
            // Only the presence of this parameter is tested. Loading and duplicating use the
            // bean's own getSessionid value.
            String sSessionId = request.getParameter("sessionid");
            // Submit is tested first, so it wins over cancel, resume, modifyActivities,
            // modifyUsers and action when several are sent together.
            if (sSubmit != null && sSubmit.length() > 0) {
                //Create or update session
                    Vector vActivityCaddy = (Vector) request.getSession().getAttribute("activityList");
                    
                    // The caddies filled on steps 2 and 3 replace the bean's caddies only when
                    // they exist in the session, so validation sees the user's latest selection.
                    if (vActivityCaddy != null) {
                    	oSessionFormBean.setActivityCaddy(vActivityCaddy);
                    }    
                    
                    Vector vUserCaddy = (Vector) request.getSession().getAttribute("userList");
                    if (vUserCaddy != null) {
                    	oSessionFormBean.setUserCaddy(vUserCaddy);
                    }
                    // Without both action and step, a submit is treated as finished: the form is
                    // cleared and the user returns to the sessions list.
                    if (sAction != null && sStep != null) {    
                        // Because of the OR, a submitsession value of "validate" takes this
                        // creation path even when action is "modifySession". The modify branch
                        // below is reached only for other submit values.
                        if (sAction.equalsIgnoreCase("createSession") || sSubmit.equalsIgnoreCase("validate")) {
                            //Step = -1 if the user clicks on previous link from step 1, so it goes to wizardstep1 view
                            if (sStep.equals("-1")) {
                                // Going back from step 1 discards every forum, chat and moderator
                                // choice kept in the HTTP session, including "selectedModerator".
                                result = mapping.findForward("wizardstep1");
                                
                                //suppression des chats et forums du sessionBean
                                oSession.removeAttribute("createdsessionforum");
                                oSession.removeAttribute("createdactivityforum");
                                oSession.removeAttribute("sessionForumBean");
                                oSession.removeAttribute("listforumbean");
                                oSession.removeAttribute("selectedModerator");
                                oSession.removeAttribute("createdsessionchat");
                                oSession.removeAttribute("createdactivitychat");
                                oSession.removeAttribute("sessionChatBean");
                                
                            } else if (sStep.equals("1")) {
                                //Step = 1 if the user clicks on the next link from step 1
                                ActionErrors oErrors = oSessionFormBean.validateSessionValues();
                                //check for validation errors
                                if (oErrors != null && !oErrors.isEmpty()) {
                                    // The errors go into the HTTP session under "Step1Errors" for
                                    // the step-1 page to display, and the user stays on step 1.
                                    request.getSession().setAttribute("Step1Errors", oErrors);
                                    result = mapping.findForward("wizardstep1");
                                } else {
                                    
                                    //sauvegarde du forum existant
                                    try{
                                        // The parked forum and chat are moved into the bean, and
                                        // their attributes are removed so a later visit does not
                                        // apply them again. An exception here, such as a failed
                                        // cast, is ignored, and the user still goes on to
                                        // wizardstep2.
                                        ForumObject oSelectForum = (ForumObject)request.getSession().getAttribute("createdsessionforum");
                                        if (oSelectForum != null){
                                            oSessionFormBean.setSessionForum(oSelectForum);
                                            oSession.removeAttribute("createdsessionforum");
                                        }  
                                       
                                        ChatValue oSelectChat = (ChatValue)request.getSession().getAttribute("createdsessionchat");
                                        if (oSelectChat != null){
                                        	oSessionFormBean.setSessionChat(oSelectChat);
                                            oSession.removeAttribute("createdsessionchat");
                                        }  
                                    }catch (Exception e){}
                                    
                                    result = mapping.findForward("wizardstep2");
                                }
                            //Otherwise, it creates the session
                            } else {
                                // On the final step, the full validate call receives the role from
                                // the HTTP session and the userid parameter. Only an empty error
                                // result leads to clearing and the sessions list.
                                String sRoleid = (String)oSession.getAttribute("currentrole");
                                ActionErrors oErrors = oSessionFormBean.validate(mapping, request, sRoleid, sUserId);
                                //check for validation errors
                                if (oErrors != null && !oErrors.isEmpty()) {
                                    request.getSession().setAttribute("Step5Errors", oErrors);
                                    // Errors send the user back to step 5 with "Step5Errors" set
                                    // in the HTTP session. The form and caddies are kept.
                                    result = mapping.findForward("wizardstep5");
                                } else {
                                    //clears the activity forums stored in session
                                    clearSessionForumActivity(oSessionFormBean, request);
                                    clear(mapping, form, request);
                                    result = mapping.findForward("sessions");
                                }
                            }
                        //Session modification
                        } else if (sAction.equalsIgnoreCase("modifySession") && sSessionId != null && sSessionId.length() > 0) {
                            //if step = 1, it's the SessionFormInfo page of the creation wizard
                            if (sStep.equals("1")) {
                                //Validate the session values
                                ActionErrors oErrors = oSessionFormBean.validateSessionValues();
                                //check for validation errors
                                if (oErrors != null && !oErrors.isEmpty()) {
                                    request.getSession().setAttribute("Step1Errors", oErrors);
                                    result = mapping.findForward("wizardstep1");
                                } else {
                                    // Unlike creation, step 1 of a modification does not move the
                                    // parked forum and chat into the bean.
                                    result = mapping.findForward("wizardstep2");
                                }    
                            //Otherwise, it's the step5 of the creation wizard, so it updates the session
                            } else { 
                                String sRoleid = (String)oSession.getAttribute("currentrole");
                                ActionErrors oErrors = oSessionFormBean.validate(mapping, request, sRoleid, sUserId);
                                //check for validation errors
                                if (oErrors != null && !oErrors.isEmpty()) {
                                    // Errors are saved both in the request, for Struts error tags,
                                    // and in the HTTP session. A step of -1 sends the user to
                                    // "sessionsOnError" instead of step 5.
                                    saveErrors(request, oErrors);
                                    request.getSession().setAttribute("Step5Errors", oErrors);
                                    if (sStep.equals("-1")) {
                                        result = mapping.findForward("sessionsOnError");
                                    } else {    
                                        result = mapping.findForward("wizardstep5");
                                    }    
                                } else {
                                    clear(mapping, form, request);
                                    result = mapping.findForward("sessions");
                                }
                            }
                        }    
                    } else {
                        clear(mapping, form, request);
                        result = mapping.findForward("sessions");
                    }
            }else if (sCancel != null && sCancel.length() > 0) {
                clear(mapping, form, request);
                result = mapping.findForward("sessions");
            }else if (sResumeSessionModif != null && sResumeSessionModif.length() > 0) {
                
                // Resuming a modification publishes the bean's caddies, forum and chat to the HTTP
                // session for the wizard pages. Per the Servlet API, setting a null forum or chat
                // removes that attribute. The activity-level forum and chat are dropped.
                request.getSession().setAttribute("activityList", oSessionFormBean.getActivityCaddy());
                request.getSession().setAttribute("userList", oSessionFormBean.getUserCaddy());
                //sauvegarde du forum existant
                request.getSession().setAttribute("createdsessionforum", oSessionFormBean.getSessionForum());
                request.getSession().removeAttribute("createdactivityforum");
                request.getSession().setAttribute("createdsessionchat", oSessionFormBean.getSessionChat());
                request.getSession().removeAttribute("createdactivitychat");
                
                result = mapping.findForward("wizardstep1");
                
            }else if (sModifyActivities != null && sModifyActivities.length() > 0) {
                // The caddies are published so the activity page on step 2 starts from the bean's
                // current selection.
                request.getSession().setAttribute("activityList", oSessionFormBean.getActivityCaddy());
                request.getSession().setAttribute("userList", oSessionFormBean.getUserCaddy());
                result = mapping.findForward("wizardstep2");
            }else if (sModifyUsers != null && sModifyUsers.length() > 0) {
                // This is the same as the modifyActivities case, but it opens the user selection
                // page, step 3.
                request.getSession().setAttribute("activityList", oSessionFormBean.getActivityCaddy());
                request.getSession().setAttribute("userList", oSessionFormBean.getUserCaddy());
                result = mapping.findForward("wizardstep3");
            }else if (sAction != null && sAction.length() > 0) {
                if (sAction.equalsIgnoreCase("modifySession") && sSessionId != null && sSessionId.length() > 0) {
                    //when modifying a session, the session properties are reloaded unless coming back to step 1
                    if (sStep == null || sStep.length() <= 0 || (! sStep.equalsIgnoreCase("1"))) {    
                        try {
                            // The bean is loaded from its own session id, which must already be
                            // set on the form.
                            oSessionFormBean.loadSessionValues(oSessionFormBean.getSessionid());
                            //libelles des contenus des activites chargees
                            new ListActivityBean().setActivityCaddy(oSessionFormBean.getActivityCaddy());
                            //associations des tuteurs de la session (tutorIds des caddies)
                            TutorSessionBean oTutorSessionBean = new TutorSessionBean();
                            // The tutor associations of both caddies are loaded and kept as
                            // "tutorSessionBean". clear resets them later.
                            oTutorSessionBean.loadAllAssociations(oSessionFormBean.getSessionid(), oSessionFormBean.getUserCaddy(), oSessionFormBean.getActivityCaddy());
                            request.getSession().setAttribute("tutorSessionBean", oTutorSessionBean);
                            
        					//sauvegarde du forum existant
        					if (oSessionFormBean.getSessionForum() != null){
        						request.getSession().setAttribute("createdsessionforum", oSessionFormBean.getSessionForum());
        					}
                            //sauvegarde du chat existant
        					if (oSessionFormBean.getSessionChat() != null){
        						request.getSession().setAttribute("createdsessionchat", oSessionFormBean.getSessionChat());
        					}
        					
                        } catch (Exception ex) {
                            // Any failure while loading resets the form instead of propagating. A
                            // forward is still chosen below.
                            oSessionFormBean.reset(mapping, request);
                        }
                    }else{
                        // Step 1 keeps the bean as it is and only republishes the caddies for the
                        // following pages.
                        request.getSession().setAttribute("activityList", oSessionFormBean.getActivityCaddy());
                        request.getSession().setAttribute("userList", oSessionFormBean.getUserCaddy());
                    }
                    
                    // The && binds tighter than ||, so this reads as (no forum action and no chat
                    // action) or searchFormation is set. For example, forumaction=newforum
                    // together with searchFormation still enters, and it replaces the
                    // wizardstep1NewForum forward.
                    if ((sForumAction == null || sForumAction.length() == 0) && (sChatAction == null || sChatAction.length() == 0) || (sSearchFormation != null && sSearchFormation.length() > 0)) {
                    	
                    	// Step 5 leads to the formation search page or to the modify view. Step 1
                    	// leads to the search page or to step 1. Any other step shows
                    	// "sessionOnModify".
                    	if (sStep != null && sStep.equalsIgnoreCase("5")) {
                            if (sSearchFormation != null && sSearchFormation.length() > 0) {
                    			result = mapping.findForward("wizardstep5searchformation");
                            } else {
                    			result = mapping.findForward("sessionOnModify");
                            }
                    	} else if (sStep != null && sStep.equalsIgnoreCase("1")) {
                    		if (sSearchFormation != null && sSearchFormation.length() > 0) {
                    			result = mapping.findForward("wizardstep1searchformation");
                            } else {
                    			result = mapping.findForward("wizardstep1");
                            }
                    	} else {  
                    		result = mapping.findForward("sessionOnModify");
    					}
                    }    
                } else if (sAction.equalsIgnoreCase("duplicateSession") && sSessionId != null && sSessionId.length() > 0) {
                    try {
                        String sRoleId = (String)oSession.getAttribute("currentrole");
                        // The copy is made from the bean's session id, with the role from the HTTP
                        // session and the userid parameter.
                        oSessionFormBean.duplicateSession(oSessionFormBean.getSessionid(), sRoleId, sUserId);
                    } catch (Exception ex) {
                        oSessionFormBean.reset(mapping, request);
                    }
                    result = mapping.findForward("sessions");
                } else if (sAction.equalsIgnoreCase("createSession") || (sSearchFormation != null && sSearchFormation.length() > 0)) {
                    if ((sForumAction == null || sForumAction.length() == 0) && (sChatAction == null || sChatAction.length() == 0)) {
                    	// Unlike the modify branch, step 5 here always goes to the formation
                    	// search page, even without a searchFormation parameter.
                    	if (sStep != null && sStep.equalsIgnoreCase("5")) {
                            result = mapping.findForward("wizardstep5searchformation");
    					} else {
                    		if (sSearchFormation != null && sSearchFormation.length() > 0) {
                    			result = mapping.findForward("wizardstep1searchformation");
                            } else {
                    			result = mapping.findForward("wizardstep1");
                            }
    					}
                    	// Step -1 (a new session) starts from an empty form, not one a modify left, and discards
                    	// the wizard forums and chats as the submit branch does, but "selectedModerator" is kept here.
                    	if (sStep != null && sStep.equalsIgnoreCase("-1")) {
                            // The forward chosen above is unaffected; only the stored form, the
                            // caddies and the wizard attributes are reset.
                            clear(mapping, form, request);
                            //suppression des chats et forums du sessionBean
                            oSession.removeAttribute("createdsessionforum");
                            oSession.removeAttribute("createdactivityforum");
                            oSession.removeAttribute("sessionForumBean");
                            oSession.removeAttribute("listforumbean");
                            oSession.removeAttribute("createdsessionchat");
                            oSession.removeAttribute("createdactivitychat");
                            oSession.removeAttribute("sessionChatBean");
    					}
                    } else {  
                    	// When a forum or chat action was sent, the forward chosen by the checks
                    	// at the top is kept, and the bean's action fields are emptied.
                    	oSessionFormBean.setForumaction("");
                        oSessionFormBean.setChataction("");
					}
                }
            }
        } else {
            // A request without a form bean ends on the sessions list, with a fresh form and empty
            // caddies.
            clear(mapping, form, request);
            result = mapping.findForward("sessions");
        }    
        return result;
    }
    
    /*
     * clears the form bean
     */ 
    private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request) {
         // A new empty bean replaces the stored form under the mapping's name, in request or
         // session scope as the mapping declares. Reassigning the parameter affects only this
         // method, so the caller's oSessionFormBean still refers to the old bean.
         form = new SessionFormBean();
        if ("request".equals(mapping.getScope())){
            request.setAttribute(mapping.getName(), form);
        }else{
            request.getSession().setAttribute(mapping.getName(), form);
        }
        
        //remove the activities of the caddy
        request.getSession().removeAttribute("activityList");
        
        //remove the users of the caddy
        request.getSession().removeAttribute("userList");
        
        //the next session begins a new set of tutor associations
        TutorSessionBean oTutorSessionBean = (TutorSessionBean) request.getSession().getAttribute("tutorSessionBean");
        // The tutor bean stays in the HTTP session, but its associations are emptied so the next
        // session starts without any.
        if (oTutorSessionBean != null) {
            oTutorSessionBean.resetAssociations();
        }
    }
    
    /*
     * removes the forums stored in session for the activities of the caddy
     */
    private void clearSessionForumActivity(SessionFormBean oForm, HttpServletRequest request) { 
        HttpSession oSession = request.getSession();
        
        // The caddy is copied into a new Vector before iterating. The caddy must be non-null,
        // because addAll throws NullPointerException on null, and each element must be an
        // ActivityObject.
        Vector vActivities = new Vector();
        ActivityObject oAct = null;
        
        vActivities.addAll(oForm.getActivityCaddy());
        
        if (vActivities != null && (!vActivities.isEmpty())) {
            Iterator oIter = vActivities.iterator();
            
            while (oIter.hasNext() == true) {
                oAct = (ActivityObject)oIter.next();
                
                // The key format "Activity:" plus the activity id matches the one
                // EditSessionForumAction uses when it stores an activity's forum.
                oSession.removeAttribute("Activity:" + oAct.getActivityId());
            }    
        }    
    }    
    
}
