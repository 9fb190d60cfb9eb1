/*
 * Drives the module-choice step of subscription. A first request with cursus and procedure ids
 * picks a mode from the procedure type and shows the choice tree. A login request sends a
 * returning subscriber either to the subscription form or to a post-pre-inscription choice. A
 * submit stores the chosen modules and sessions in the HTTP session and forwards to the
 * subscription form. The mode kept on the form bean links these requests: it is set when the tree
 * is shown and read on submit, and chosen values that come out empty are removed from the session
 * so stale ones do not remain.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionValue;
import fr.quanenix.adae.cybeo.web.struts.bean.UserModuleChoiceBean;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Affiche l'arbre des choix d'épreuves ou de parties
 */
public class UserModuleChoiceAction extends Action {

    public UserModuleChoiceAction() {
        super();
    }

    /**
     * A non-empty submit parameter wins over cursus and procedure ids, which win over a login
     * action; anything else gets an invalid-request error.
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward oResult = null;
        ActionErrors oErrors = new ActionErrors();
        HttpSession oSession = request.getSession();
        HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
        long lDomainId = oHelperBean.getDomainId();
        String sCursusId = request.getParameter("cursusid");
        String sSubscriptionId = request.getParameter("userid");
        String sPassword = request.getParameter("password");
        // logintype is read but its value is not used.
        request.getParameter("logintype");
        String sAction = request.getParameter("action");
        String sProcedureId = request.getParameter("procedureid");
        String sSubmit = request.getParameter("submit");
        UserModuleChoiceBean oBean = (UserModuleChoiceBean)form;

        // The mode set on an earlier request decides the branch; a mode matching none of the three
        // leaves the result null.
        if (sSubmit != null && sSubmit.length() > 0) {
            int iMode = oBean.getMode();
            if (iMode == UserModuleChoiceBean.PRE_INSCRIPTION) {
                // Choice values are reloaded before validation, and any errors return the user to
                // the input page with the messages saved on the request.
                oBean.loadModuleChoiceValues();
                oErrors = oBean.validate(mapping, request);
                if (oErrors != null && !oErrors.isEmpty()) {
                    saveErrors(request, oErrors);
                    oResult = mapping.getInputForward();
                } else {
                    Vector vSelectedModules = oBean.getAllSelectedModules();
                    if (vSelectedModules != null && vSelectedModules.size() > 0) {
                        oSession.setAttribute("moduleschosen", vSelectedModules);
                    } else {
                        oSession.removeAttribute("moduleschosen");
                    }
                    // For example procedure 12 and period 3 give the subscriptionform path
                    // followed by "?procedureId=12&periodid=3"; both ids on the bean must be
                    // non-null.
                    oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append(
                                                "?procedureId=").append(oBean.getProcedureid().longValue()).append("&periodid=").append(
                                                oBean.getPeriodid().longValue()).toString());
                }
            } else if (iMode == UserModuleChoiceBean.INSCRIPTION_ALONE) {
                oBean.loadModuleChoiceValues();
                oErrors = oBean.validate(mapping, request);
                if (oErrors != null && !oErrors.isEmpty()) {
                    saveErrors(request, oErrors);
                    oResult = mapping.getInputForward();
                } else {
                    Vector vSelectedModules = oBean.getAllSelectedModules();
                    // The bean reads the chosen sessions from the request for the current domain;
                    // they are stored only in this mode and the post-pre-inscription one.
                    Hashtable hSessions = oBean.getSelectedSessions(request, lDomainId);
                    if (vSelectedModules != null && vSelectedModules.size() > 0) {
                        oSession.setAttribute("moduleschosen", vSelectedModules);
                    } else {
                        oSession.removeAttribute("moduleschosen");
                    }
                    if (hSessions != null && !hSessions.isEmpty()) {
                        oSession.setAttribute("modulesessionschosen", hSessions);
                    } else {
                        oSession.removeAttribute("modulesessionschosen");
                    }
                    // Inscription alone has no period, so periodid is fixed at 0.
                    oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append(
                                                "?procedureId=").append(oBean.getProcedureid().longValue()).append("&periodid=0").toString());
                    // The form bean is dropped from its scope once its choices are in the session,
                    // so the next visit starts with a new form.
                    clear(mapping, form, request);
                }
            } else if (iMode == UserModuleChoiceBean.POST_PRE_INSCRIPTION) {
                // This mode skips validation and stores modules under "submoduleschosen" instead
                // of "moduleschosen".
                Vector vSelectedModules = oBean.getAllSelectedModules();
                Hashtable hSessions = oBean.getSelectedSessions(request, lDomainId);
                if (vSelectedModules != null && vSelectedModules.size() > 0) {
                    oSession.setAttribute("submoduleschosen", vSelectedModules);
                } else {
                    oSession.removeAttribute("submoduleschosen");
                }
                if (hSessions != null && !hSessions.isEmpty()) {
                    oSession.setAttribute("modulesessionschosen", hSessions);
                } else {
                    oSession.removeAttribute("modulesessionschosen");
                }
                // Forwards as a login of type 4 carrying the bean's user id and password.
                oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append("?logintype=").append(
                                            4).append("&userid=").append(oBean.getUserid().longValue()).append("&password=").append(oBean.getPassword()).
                                            append("&actionlogin=login").toString());
                clear(mapping, form, request);
            }
        } else if (sCursusId != null && sCursusId.length() > 0 && sProcedureId != null && sProcedureId.length() > 0) {
            // The procedure comes from the bean; when it is null the user gets the invalid-request
            // error on the input page.
            ProceduresValue oProcedure = oBean.getProcedure();
	        if (oProcedure != null) {
	            int iSubscriptionType = oProcedure.getType();
	            // A procedure type that is neither pre-inscription nor inscription leaves the
	            // result null.
	            if (iSubscriptionType == ConstantSubscription.PROCEDURE_PREINSCRIPTION) {
	                oBean.setMode(UserModuleChoiceBean.PRE_INSCRIPTION);
	                oBean.loadModuleChoiceValues();
	                oResult = mapping.getInputForward();
	            } else if (iSubscriptionType == ConstantSubscription.PROCEDURE_INSCRIPTION) {
	                oBean.setMode(UserModuleChoiceBean.INSCRIPTION_ALONE);
	                oBean.loadModuleChoiceValues();
	                oResult = mapping.getInputForward();
	            }
	        } else {
	            oErrors.add("request", new ActionError("error.choosemodule.invalidrequest"));
	            saveErrors(request, oErrors);
	            oResult = mapping.getInputForward();
	        }
        } else if (sAction != null && sAction.equalsIgnoreCase("login")) {
            // The check uses the raw userid and password parameters; when it passes but the bean
            // has no subscription or procedure, the result stays null.
            boolean bLoginOk = oBean.checkLogin(sSubscriptionId, sPassword);
            if (bLoginOk) {
                SubscriptionFormDataValue oSubscription = oBean.getSubscription();
                if (oSubscription != null) {
                    SubscriptionSessionValue[] aoSubscriptionSessions = oBean.getSubscribedSessions(lDomainId);
                    ProceduresValue oProcedure = oBean.getProcedure();
                    if (oProcedure != null) {
	                    int iProcedureType = oProcedure.getType();
	                    if (iProcedureType == ConstantSubscription.PROCEDURE_PREINSCRIPTION) {
	                        int iStatus = oSubscription.getStatus();
	                        // A status below 7 goes straight to the subscription form; from 7 up,
	                        // a subscriber with sessions also goes there, and one without is shown
	                        // the choice tree in post-pre-inscription mode.
	                        if (iStatus < 7) {
	                            oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append(
				                                            "?logintype=").append(4).append("&userid=").append(oBean.getUserid().longValue()).append(
				                                            "&password=").append(oBean.getPassword()).append("&actionlogin=login").toString());
		                    clear(mapping, form, request);
		                } else if (aoSubscriptionSessions != null && aoSubscriptionSessions.length > 0) {
		                    oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append(
				                                "?logintype=").append(4).append("&userid=").append(oBean.getUserid().longValue()).append(
				                                "&password=").append(oBean.getPassword()).append("&actionlogin=login").toString());
		                    clear(mapping, form, request);
	                    } else {
		                    // The mode set here is what the next submit reads to take the
		                    // post-pre-inscription branch.
		                    oBean.setMode(UserModuleChoiceBean.POST_PRE_INSCRIPTION);
			                oBean.loadModulesChosen(lDomainId);
			                oResult = mapping.getInputForward();
	                    }
	                } else {
		                // For other procedure types the status is not checked; only existing
		                // sessions decide.
		                if (aoSubscriptionSessions != null && aoSubscriptionSessions.length > 0) {
                            oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append(
				                                "?logintype=").append(4).append("&userid=").append(oBean.getUserid().longValue()).append(
				                                "&password=").append(oBean.getPassword()).append("&actionlogin=login").toString());
		                    clear(mapping, form, request);
		                } else {
		                    oBean.setMode(UserModuleChoiceBean.POST_PRE_INSCRIPTION);
                            oBean.loadModulesChosen(lDomainId);
                            oResult = mapping.getInputForward();
                        }
                    }
                }
            }
            } else {
                // A failed check still forwards to the subscription form with the same login
                // parameters taken from the bean.
                oResult = new ActionForward(new StringBuffer().append(mapping.findForward("subscriptionform").getPath()).append("?logintype=").append(
                                            4).append("&userid=").append(oBean.getUserid().longValue()).append("&password=").append(
                                            oBean.getPassword()).append("&actionlogin=login").toString());
            }
        } else {
            oErrors.add("request", new ActionError("error.choosemodule.invalidrequest"));
            saveErrors(request, oErrors);
            oResult = mapping.getInputForward();
        }

        return oResult;
    }

    /**
     * Removes the form bean stored under the mapping's name from the request or the session,
     * matching the mapping's scope, and removes "modifyerror" from the session.
     */
    private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request) {
        form = new UserModuleChoiceBean();
        // Only the "request" scope removes from the request; any other scope removes from the
        // session.
        if ("request".equals(mapping.getScope())) {
            request.removeAttribute(mapping.getName());
        } else {
            request.getSession().removeAttribute(mapping.getName());
        }
        request.getSession().removeAttribute("modifyerror");
    }
}
