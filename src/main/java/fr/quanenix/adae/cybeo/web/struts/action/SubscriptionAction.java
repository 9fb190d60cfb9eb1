/*
 * Drives the subscription form through three kinds of request. A save or save-later submission
 * sets status and the save-later button from the mode, validates, and passes the chosen modules
 * and sessions from the session to processForm. It then picks the next page and resets the form
 * and session state. A request with a procedure id and a period id prepares a new form whose mode
 * follows the procedure type. A login request checks the user id and password, loads the stored
 * subscription, and sets mode, buttons and session data from procedure type, status and login
 * type.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionValue;
import fr.quanenix.adae.cybeo.web.struts.bean.SubscriptionBean;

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

public class SubscriptionAction extends Action
	{
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts.action.Action#perform(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException
		{
		ActionForward result = null;
		HttpSession oSession = request.getSession();
		HelperBean oHelperBean = (HelperBean)oSession.getAttribute("helperBean");
		long lDomainId = oHelperBean.getDomainId();

		String sSave = request.getParameter("submitvalidate");
		String sSaveLater = request.getParameter("savelater");
		String sDisplaySaveLater = request.getParameter("displaysavelater");
		request.getParameter("inscription");
		String sProcedureId = request.getParameter("procedureId");
		String sPeriodId = request.getParameter("periodid");
		String sUserId = null;
		String sPassword = null;

		sUserId = request.getParameter("userid");
		sPassword = request.getParameter("password");

		/* Values from login page */
		String sLoginType = request.getParameter("logintype");
		String sActionLogin = request.getParameter("actionlogin");

		//On va se creer l'objet subscription bean :
		if( form != null )
			{
			SubscriptionBean oSubscription = (SubscriptionBean)form;
			// The mode is read from the bean before any branch. The save branch uses it to pick a
			// status, while the preload and login branches set it anew.
			int iMode = oSubscription.getMode();

			// On est dans enregistrement de formulaire
			if( (sSaveLater != null && sSaveLater.length() > 0) || (sSave != null && sSave.length() > 0) )
				{
				// A save in INSCRIPTION_ALONE mode sets SUBSCRIPTION_IN_PROCESS. A save-later
				// click in any other mode shows the save-later button and sets
				// SUBSCRIPTION_PRE_NOT_COMPLETED. In the else branch below, savelater is already
				// known to be empty, so in PRE_INSCRIPTION mode only displaysavelater can turn the
				// button on.
				if( (iMode == SubscriptionBean.INSCRIPTION_ALONE) || (sSaveLater != null && sSaveLater.length() > 0) )
					{
					String sField = oSubscription.getBlock13_a();
					// Empty or null values of these four block fields are set to a single space
					// before validate runs.
					if( sField == null || sField.length() < 1 )
						oSubscription.setBlock13_a(" ");
					sField = oSubscription.getBlock14_a();
					if( sField == null || sField.length() < 1 )
						oSubscription.setBlock14_a(" ");
					sField = oSubscription.getBlock15_a();
					if( sField == null || sField.length() < 1 )
						oSubscription.setBlock15_a(" ");
					sField = oSubscription.getBlock9bn_a();
					if( sField == null || sField.length() < 1 )
						oSubscription.setBlock9bn_a(" ");
					if( iMode == SubscriptionBean.INSCRIPTION_ALONE )
						oSubscription.setStatus(ConstantSubscription.SUBSCRIPTION_IN_PROCESS);
					else
						{
						oSubscription.setButtonsavelater(true);
						oSubscription.setStatus(ConstantSubscription.SUBSCRIPTION_PRE_NOT_COMPLETED);
						}
					}
				else
					// pour cas pre-inscrit avec case décochées
					if( (iMode == SubscriptionBean.PRE_INSCRIPTION) && ((sSaveLater != null && sSaveLater.length() > 0) || (sDisplaySaveLater != null && sDisplaySaveLater.length() > 0)) )
						oSubscription.setButtonsavelater(true);

				// When there are validation errors, the input page is shown again with the
				// messages and nothing is processed.
				ActionErrors oErrors = oSubscription.validate(mapping, request);
				if( oErrors != null && !oErrors.isEmpty() )
					{
					saveErrors(request, oErrors);
					result = mapping.getInputForward();
					}
				else
					{
					// Process form
					Vector vModuleChosen = (Vector)oSession.getAttribute("moduleschosen");
					Hashtable hSessions = (Hashtable)oSession.getAttribute("modulesessionschosen");

					boolean bResult = false;
					// processForm gets the module Vector and session Hashtable kept in the HTTP
					// session by earlier pages, plus the status from getNewStatus. A false result
					// stores "modifyerror" in the session and returns to the input page.
					bResult = oSubscription.processForm(vModuleChosen, hSessions, oSubscription.getNewStatus());
					if( bResult )
						{
						ProceduresValue oProcedure = oSubscription.getProcedure();
						
						// Logintype "4" in INSCRIPTION_ALONE or POST_PRE_INSCRIPTION mode returns
						// to the input page with the document id. With a userid, a validate click
						// with save-later enabled goes to subscriptionform.jsp, and anything else
						// goes to "modifyonly". Without a userid, save-later goes to
						// "usersubmitsavelater" and validate goes to subscriptionform.jsp.
						if( (sLoginType.equalsIgnoreCase(String.valueOf(4))) && (iMode == SubscriptionBean.INSCRIPTION_ALONE || iMode == SubscriptionBean.POST_PRE_INSCRIPTION) )
							{
							// Admin is logged
							result = new ActionForward(mapping.getInputForward().getPath() + "?docid=" + oProcedure.getDocid().toString());
							}
						else
							// user is in login page
							if( sUserId != null && sUserId.length() > 0 )
								{
								if( oSubscription.isSaveLaterEnabled() && (sSave != null && sSave.length() > 0) )
									{
									result = new ActionForward("/jsp/default/pages/subscriptionform.jsp?usersubmit=true&imode=" + iMode + "&iddoc=" + oProcedure.getDocid());
									}
								else
									result = mapping.findForward("modifyonly");
								}
							else
								if( sSaveLater != null && sSaveLater.length() > 0 )
									{
									result = mapping.findForward("usersubmitsavelater");
									}
								else
									result = new ActionForward("/jsp/default/pages/subscriptionform.jsp?usersubmit=true&imode=" + iMode + "&iddoc=" + oProcedure.getDocid());

						// Clean session
						clear(mapping, form, request);
						}
					else
						{
						oSession.setAttribute("modifyerror", "subscription.modify.error");
						result = mapping.getInputForward();
						}
					}
				}
			// let's pre-load the form data before validating
			// it
			else if( sProcedureId != null && sProcedureId.length() > 0 && sPeriodId != null && sPeriodId.length() > 0 )
				{
				// PROCEDURE_INSCRIPTION gives INSCRIPTION_ALONE with save-later hidden. Any other
				// type gives PRE_INSCRIPTION with save-later shown. The action is CREATE in both
				// cases.
				int iProcedureType = oSubscription.getProcedureType(sProcedureId);
				if( iProcedureType == ConstantSubscription.PROCEDURE_INSCRIPTION )
					{
					oSubscription.setInscription("true");
					oSubscription.setMode(SubscriptionBean.INSCRIPTION_ALONE);
					oSubscription.setButtonsavelater(false);
					}
				else
					{
					oSubscription.setButtonsavelater(true);
					oSubscription.setMode(SubscriptionBean.PRE_INSCRIPTION);
					}
				oSubscription.setAction(new Integer(SubscriptionBean.CREATE));
				result = mapping.getInputForward();
				}
			// access by login
			else if( sActionLogin != null && sActionLogin.equalsIgnoreCase("login") )
				{
				oSubscription.setAction(new Integer(SubscriptionBean.EDIT));
				// get User ID/ Password and return login success

				boolean bLoginOk = oSubscription.checkLogin(sUserId, sPassword);
				if( bLoginOk )
					{
					// The user id is parsed as a long and used as the subscription id when loading
					// the form.
					long lSubscriptionId = Long.parseLong(sUserId);
					oSubscription.setUserid(sUserId);

					oSubscription.loadSubscriptionValues();
					oSubscription.getStatus();
					int iProcedureType = oSubscription.getProcedureType();

					// A procedure type of -1 skips all mode and button setup, and the input page
					// is still returned.
					if( iProcedureType != -1 )
						{
						if( iProcedureType == ConstantSubscription.PROCEDURE_INSCRIPTION )
							{
							// For inscription procedures, logintype "4" only enables paper-form
							// download, while any other login type loads the stored form.
							oSubscription.setMode(SubscriptionBean.INSCRIPTION_ALONE);
							oSubscription.setInscription("true");
							oSubscription.setButtonsavelater(false);

							// Load the subscription form
							// for authentified subscriber
							if( sLoginType.equalsIgnoreCase(String.valueOf(4)) )
								oSubscription.setCanDownloadPaperForm(true);
							else
								oSubscription.loadForm(lSubscriptionId, lDomainId);
							}
						else
						if( sLoginType.equalsIgnoreCase(String.valueOf(4)) )
							{
							// Admin is logged
							if( oSubscription.isStatusPreAccepted() /* status is accepted */)
								{
								// Get selected session from local
								// session
								// and save it in DB
								Hashtable hSessions = (Hashtable)oSession.getAttribute("modulesessionschosen");
								// If the subscription already has sessions in the database, the
								// chosen sessions in the HTTP session are discarded; otherwise
								// they are saved as its sessions. In both cases mode becomes
								// POST_PRE_INSCRIPTION.
								SubscriptionSessionValue[] aoSubscriptionSessions = oSubscription.getSubscribedSessions(lDomainId);
								if( aoSubscriptionSessions != null && aoSubscriptionSessions.length >= 1 )
									oSession.removeAttribute("modulesessionschosen");
								else
									// Save pool as selected
									// sessions
									oSubscription.saveSessions(hSessions, lDomainId);

								oSubscription.setCanDownloadPaperForm(true);
								oSubscription.setMode(SubscriptionBean.POST_PRE_INSCRIPTION);
								}
							else
								if( oSubscription.isDateValid() )
									{
									// Load the subscription form
									// for authentified subscriber
									oSubscription.loadForm(lSubscriptionId, lDomainId);

									// Check status
									if( oSubscription.isStatusNotCompleted() )
										oSubscription.setButtonsavelater(true);
									else
										oSubscription.setButtonsavelater(false);
									// Reached only when isDateValid is true; when it is false, the
									// form is not loaded and mode and buttons are left unchanged.
									oSubscription.setMode(SubscriptionBean.PRE_INSCRIPTION);
									}
						}
						else
							// subscription (procedure
							// type <> 2), loginType <> 4
							{
							// Here the procedure is not an inscription and logintype is not "4".
							// The form is always loaded and save-later hidden. A pre-accepted
							// subscription with no stored sessions cannot validate its document,
							// and a pre-inscription procedure moves to POST_PRE_INSCRIPTION. Any
							// other status gives PRE_INSCRIPTION.
							oSubscription.loadForm(lSubscriptionId, lDomainId);
							oSubscription.setButtonsavelater(false);
							if( oSubscription.isStatusPreAccepted() )
								{
								SubscriptionSessionValue[] aoSubscriptionSessions = oSubscription.getSubscribedSessions(lDomainId);
								if( aoSubscriptionSessions == null || aoSubscriptionSessions.length < 1 )
									oSubscription.setCanValidateDoc(false);
								if( iProcedureType == ConstantSubscription.PROCEDURE_PREINSCRIPTION )
									oSubscription.setMode(SubscriptionBean.POST_PRE_INSCRIPTION);
								if( iProcedureType == ConstantSubscription.PROCEDURE_INSCRIPTION )
									oSubscription.setMode(SubscriptionBean.INSCRIPTION_ALONE);
								}
							else
								oSubscription.setMode(SubscriptionBean.PRE_INSCRIPTION);
							}
						}
					}
				else
					{
					// mauvais numéro de dossier ou mot de passe
					ActionErrors oErrors = new ActionErrors();
					// A failed login records the error under the "login" property and still
					// returns the input page, with action EDIT already set.
					oErrors.add("login", new ActionError("error.login.incorrect"));
					saveErrors(request, oErrors);
					}
				result = mapping.getInputForward();
				}
			else
				result = mapping.getInputForward();
			}
		return result;
		}
	
	/**
	 * <li> Clear Struts Form </li>
	 * 
	 * @param mapping,
	 *            a ActionMapping
	 * @param form,
	 *            a ActionForm
	 * @param request,
	 *            a HttpRequest
	 */
	private void clear(ActionMapping mapping, ActionForm form, HttpServletRequest request)
		{
		// Reassigning the parameter only changes the local reference. The new empty bean takes
		// effect because it is stored under the mapping's name in the request or session,
		// according to the mapping's scope.
		form = new SubscriptionBean();
		if( "request".equals(mapping.getScope()) )
			request.setAttribute(mapping.getName(), form);
		else
			request.getSession().setAttribute(mapping.getName(), form);
		// Each successful save resets the session timeout to 1800 seconds, that is 30 minutes.
		request.getSession().setMaxInactiveInterval(1800);

		// Removing these keys means the next subscription starts with no error message and no
		// chosen modules or sessions.
		request.getSession().removeAttribute("modifyerror");
		request.getSession().removeAttribute("moduleschosen");
		request.getSession().removeAttribute("modulesessionschosen");
		}
	}
