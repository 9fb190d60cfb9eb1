/*
 * Struts action behind the login form that picks one of five paths from the submitted bean and
 * request parameters: ending another session of the same user ("kill"), logging out, switching
 * language, completing a log-in, or reporting a failed one. Each path ends with the name of the
 * forward to return. A log-in for a user already listed as connected is refused, and that user id
 * is stored in the session as "killableUser"; a later "kill" request is honoured only for that
 * same id. On a successful log-in, setCurrentUserRole picks the active role into session
 * attributes and registerConnectedUser stores the user in the session.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUser;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUserList;
import fr.quanenix.adae.cybeo.web.struts.bean.LoginBean;

import java.io.IOException;
import java.util.Locale;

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
 * Controleur primaire appele lors de la validation du formulaire de logging
 */
public class LoginAction extends Action {

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm that have been desired
	 * @param request
	 *            The HTTP Request we are processing
	 * @param response
	 *            The HTTP Response we are processing
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Locale oLocale = null;
		ActionForward result = null;
		LoginBean oLoginBean = (LoginBean) form;
		ActionErrors oErrors = null;
		// Passing false never creates a session, so later steps that use oHttpSession assume one
		// already exists.
		HttpSession oHttpSession = request.getSession(false);
		// Validation runs only for a plain submission that has not logged the user in yet; any
		// errors found are saved only by the final else branch.
		if (!"yes".equals(oLoginBean.getChangeLanguage())) {
			if (oLoginBean != null && oLoginBean.isUserLogged() != true) // we
			// dont
			// want
			// to
			// validate
			// the
			// form
			// when
			// coming
			// from
			// Change
			// Language
			// button
			oErrors = oLoginBean.validate(mapping, request);
		}
		String sLogout = request.getParameter("logout");
		String sKill = request.getParameter("kill");
		// The kill branch is tested first, so a request with both "kill" and "logout" is handled
		// only as a kill.
		if (sKill != null && sKill.length() > 0) {
			long idUser = -1;
			try {
				idUser = Long.parseLong(sKill);
			} catch (NumberFormatException ex) {
				idUser = -1;
			}
			// A value that does not parse, such as "abc", becomes -1 and kills nothing. "042"
			// parses to 42 and, written back as "42", matches a stored "killableUser" of "42".
			if (idUser > 0 && oHttpSession != null && String.valueOf(idUser).equals(oHttpSession.getAttribute("killableUser"))) {
				killUser(idUser);
			}
			// Portal log-ins go to a desk chosen by deskType: 4 gives "desktrainee", 0
			// "portal_login", -2 "events" and any other value "desktmanager". The logout branch
			// uses the same mapping.
			if (oLoginBean.getLoginThroughPortal() == true) {
				if (oLoginBean.getDeskType() == 4) {
					result = mapping.findForward("desktrainee");
				} else if (oLoginBean.getDeskType() == 0) {
					result = mapping.findForward("portal_login");
				} else if (oLoginBean.getDeskType() == -2) {
					result = mapping.findForward("events");
				} else {
					result = mapping.findForward("desktmanager");
				}
			} else
				result = mapping.findForward("login");
			// The bean is logged out whether or not another session was ended.
			oLoginBean.doLogout();
		} else if (sLogout != null && sLogout.length() > 0) {
			saveErrors(request, null); // removing all errors
			if (oLoginBean.getLoginThroughPortal() == true) // Into the portal,
			// the desk is chosen
			// with the "deskType"
			// parameter.
			{
				if (oLoginBean.getDeskType() == 4) {
					result = mapping.findForward("desktrainee");
				} else if (oLoginBean.getDeskType() == 0) {
					result = mapping.findForward("portal_login");
				} else if (oLoginBean.getDeskType() == -2) {
					result = mapping.findForward("events");
				} else {
					result = mapping.findForward("desktmanager");
				}
			} else {
				result = mapping.findForward("logout"); // logged off
			}
			oLoginBean.doLogout();
			// Only a mapping with a form name has a bean attribute to remove, which is taken from
			// the request or session scope given by the mapping. The session is invalidated only
			// in that case.
			if (mapping.getName() != null) {
				if ("request".equals(mapping.getScope())) {
					request.removeAttribute(mapping.getAttribute());
				} else {
					oHttpSession.removeAttribute(mapping.getAttribute());
				}
				oHttpSession.invalidate();
			}
		} else if ("yes".equals(oLoginBean.getChangeLanguage())) {
			// A selection that gives no locale leaves the current Struts locale unchanged, but the
			// login page is still shown.
			oLocale = StringUtils.getLocaleFromString(oLoginBean.getLocaleSelection());
			if (oLocale != null) {
				oHttpSession.setAttribute("org.apache.struts.action.LOCALE", oLocale);
			}
			// Clearing the flag lets the next submission of the form be validated and processed as
			// a normal log-in.
			oLoginBean.setChangeLanguage(null); // resets the property to null
			result = mapping.findForward("login");
		} else if (oLoginBean != null && oLoginBean.isUserLogged() == true)
		{
			// logged in: a new session id, so that an id known before the log-in is of no use after it
			request.changeSessionId();
			oLoginBean.m_lUserId = oLoginBean.userid;
			boolean boAlreadyConnected = isUserAlreadyConnected(oLoginBean);
			// An existing connection is checked against ConnectedUserList by user id. The refused
			// user id is kept so that the error page can offer to end the other session through
			// the "kill" parameter.
			if (boAlreadyConnected) {
				oLoginBean.setIsAlreadyConnected(true);
				oHttpSession.setAttribute("killableUser", String.valueOf(oLoginBean.getUserId()));
				result = mapping.findForward("error");
			} else {
				oLoginBean.m_lUserId = oLoginBean.userid;
				// The user's own locale comes first, and the session's "CYBEO_LOCALE" is used when
				// the user has none.
				oLocale = oLoginBean.getUserLocale();
				if (oLocale == null)
					oLocale = (Locale) oHttpSession.getAttribute("CYBEO_LOCALE");
				oHttpSession.setAttribute("org.apache.struts.action.LOCALE", oLocale);
				// Holding any of these six role types leads to "user"; without one, a portal
				// log-in goes to "account" and any other log-in goes to "error".
				if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_ADMINISTRATOR) || oLoginBean.hasRoleType(ConstantsFoundation.ROLE_PRODUCER) || oLoginBean.hasRoleType(ConstantsFoundation.ROLE_TUTOR)
						|| oLoginBean.hasRoleType(ConstantsFoundation.ROLE_TRAINEE) || oLoginBean.hasRoleType(ConstantsFoundation.ROLE_TRAINING_MANAGER)
						|| oLoginBean.hasRoleType(ConstantsFoundation.ROLE_PARTNER)) {
					result = mapping.findForward("user");
				} else if (oLoginBean.getLoginThroughPortal()) {
					result = mapping.findForward("account");
				} else {
					result = mapping.findForward("error");
				}
				// The active role and the connected-user entry are set after the forward is chosen
				// and only on this path; the refused and failed paths do not register the user.
				setCurrentUserRole(oLoginBean, oHttpSession);
				registerConnectedUser(oLoginBean, oHttpSession);
			}
		} else {
			if (oErrors != null && !oErrors.isEmpty()) {
				saveErrors(request, oErrors);
			}
			// A failed portal log-in uses the same deskType values as the logout routing but the
			// "OnError" forwards, except for 0, which keeps "portal_login". A failed log-in
			// outside the portal goes back to the mapping's input page.
			if (oLoginBean.getLoginThroughPortal()) {
				setCurrentUserRole(oLoginBean, oHttpSession);
				if (oLoginBean.getDeskType() == 4) {
					result = mapping.findForward("desktraineeOnError");
				} else if (oLoginBean.getDeskType() == 0) {
					result = mapping.findForward("portal_login");
				} else if (oLoginBean.getDeskType() == -2) {
					result = mapping.findForward("eventsOnError");
				} else {
					result = mapping.findForward("desktmanagerOnError");
				}
			} else {
				result = mapping.getInputForward();
			}
		} // end else
		return (result);
	}

	/**
	 * Writes the chosen role id and its type to the session as strings under "currentrole" and
	 * "currentroletype", with "-1" when no role is found. It also updates the session's
	 * "loginBean", if one is there, and stores it back under the same key. Nothing is written when
	 * the bean, the session or its role list is null.
	 */
	public void setCurrentUserRole(LoginBean oLoginBean, HttpSession oSession) {
		if (oLoginBean != null && oSession != null) {
			long iNewRole = -1;
			RoleValue[] aoRoles = oLoginBean.getRoles();
			if (aoRoles != null) {
				int iRole = oLoginBean.getRoleType();
				if (iRole == -1) // no role type chosen: take the first known one
				{
					// The loop stops at the first role with one of the six known types, but the
					// session attributes are written on every pass. For example, with a role of
					// another type followed by a tutor role with id 7, the first pass writes
					// "-1"/"-1" and the second writes "7" and the tutor type. An empty role list
					// writes nothing.
					for (int i = 0; i < aoRoles.length && iNewRole < 0; i++) {
						RoleValue oRole = aoRoles[i];
						if (oRole.getType() == ConstantsFoundation.ROLE_ADMINISTRATOR)
							iNewRole = oRole.getRoleId();
						else if (oRole.getType() == ConstantsFoundation.ROLE_PRODUCER
								|| oRole.getType() == ConstantsFoundation.ROLE_TUTOR
								|| oRole.getType() == ConstantsFoundation.ROLE_TRAINEE
								|| oRole.getType() == ConstantsFoundation.ROLE_TRAINING_MANAGER
								|| oRole.getType() == ConstantsFoundation.ROLE_PARTNER)
							iNewRole = oRole.getRoleId();
						oSession.setAttribute("currentrole", Long.toString(iNewRole));
						oSession.setAttribute("currentroletype", Long.toString(iNewRole < 0 ? -1 : oRole.getType()));
						LoginBean oSessionLoginBean = (LoginBean) oSession.getAttribute("loginBean");
						if (oSessionLoginBean != null) {
							oSessionLoginBean.setRole(iNewRole);
							oSession.setAttribute("loginBean", oSessionLoginBean);
						}
					} // end for
				} else {
					// If the requested type is held, the bean's own role id is used. Otherwise the
					// type falls back in this order: tutor, training manager, producer, trainee,
					// administrator, partner, none. The id is then looked up by that type.
					if (oLoginBean.hasRoleType(iRole)) {
						iNewRole = oLoginBean.getRoleId();
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_TUTOR)) {
						iRole = ConstantsFoundation.ROLE_TUTOR;
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_TRAINING_MANAGER)) {
						iRole = ConstantsFoundation.ROLE_TRAINING_MANAGER;
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_PRODUCER)) {
						iRole = ConstantsFoundation.ROLE_PRODUCER;
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_TRAINEE)) {
						iRole = ConstantsFoundation.ROLE_TRAINEE;
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_ADMINISTRATOR)) {
						iRole = ConstantsFoundation.ROLE_ADMINISTRATOR;
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_PARTNER)) {
						iRole = ConstantsFoundation.ROLE_PARTNER;
					} else if (oLoginBean.hasRoleType(ConstantsFoundation.ROLE_NONE)) {
						iRole = ConstantsFoundation.ROLE_NONE;
					}
					if (iNewRole < 0)
						iNewRole = getRoleIdOfType(aoRoles, iRole);
					oSession.setAttribute("currentrole", Long.toString(iNewRole));
					// The type is reported as -1 whenever no role id was found, so the two
					// attributes always agree.
					oSession.setAttribute("currentroletype", Long.toString(iNewRole < 0 ? -1 : iRole));
					LoginBean oSessionLoginBean = (LoginBean) oSession.getAttribute("loginBean");
					if (oSessionLoginBean != null) {
						oSessionLoginBean.setRole(iNewRole);
						oSession.setAttribute("loginBean", oSessionLoginBean);
					}
				}
			}
		}
	}

	/**
	 * Stores the user id, label, domain and this session together under "ConnectedUser" in the
	 * session.
	 */
	private void registerConnectedUser(LoginBean oLoginBean, HttpSession oHttpSession) {
		ConnectedUser oConnectedUser = new ConnectedUser(oLoginBean.getUserId(), oLoginBean.getLabel(), oLoginBean.getDomainId(), oHttpSession);
		oHttpSession.setAttribute("ConnectedUser", oConnectedUser);
	}

	private boolean isUserAlreadyConnected(LoginBean oLoginBean) {
		boolean boResult = false;
		boResult = ConnectedUserList.hasConnectedUser(oLoginBean.getUserId());
		return boResult;
	}

	/**
	 * Returns the id of the first role of the given type, or -1 if none has it. The array must not
	 * be null.
	 */
	private long getRoleIdOfType(RoleValue[] aoRoles, int iType) {
		for (int i = 0; i < aoRoles.length; i++) {
			if (aoRoles[i].getType() == iType)
				return aoRoles[i].getRoleId();
		}
		return -1;
	}

	/**
	 * Ends the other connection by invalidating the HTTP session held for that user. Nothing
	 * happens if ConnectedUserList has no entry for the id or the entry holds no session.
	 */
	private void killUser(long idUser) {
		ConnectedUser oConnectedUser = ConnectedUserList.getConnectedUser(idUser);
		if (oConnectedUser != null) {
			HttpSession oHttpSession = oConnectedUser.getHttpSession();
			if (oHttpSession != null) {
				oHttpSession.invalidate();
			}
		}
	}

}
