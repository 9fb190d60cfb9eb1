/*
 * Struts form bean that keeps the login state of one web user. Struts fills the login and password
 * fields, then validate() calls doLogin, which logs out any previous user, authenticates through
 * the UserManager EJB, stores the user's id, label, email and locale, loads the user's distinct
 * roles through DeskUtilityWeb, and deletes that user's tutor alerts in the domain. m_iStatus is a
 * bit mask: doLogin sets the LOGGED bit, and isUserAllowed(int[]) sets or clears the ALLOWED bit.
 * The role queries answer only while a user is logged. Time logging and the formation bean are
 * handed to the ConnectedUser entry that ConnectedUserList finds by the current user id. The
 * domain id must be set before validate runs.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.LoginModel;
import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUser;
import fr.quanenix.adae.cybeo.web.bean.ConnectedUserList;
import fr.quanenix.adae.cybeo.web.bean.GenericFormationBean;
import fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityWeb;

import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Also serves as the LoginModel passed around the web layer; getWrapper gives a detached snapshot
 * of the logged state.
 */
public class LoginBean extends ActionForm implements LoginModel
{
        /**
         * Status bits for m_iStatus: LOGGED is bit 1 and ALLOWED is bit 2, so LOGGED_AND_ALLOWED
         * is 3; NOTLOGGED (0) is the "no bit set" value that the bit tests compare against.
         */
        public static final int NOTLOGGED = 0;
        public static final int LOGGED = 1;
        public static final int ALLOWED = 2;
        public static final int LOGGED_AND_ALLOWED = 1 | 2;
        /* Varia */
        public static final int SUCCESS = 0;
        public static final int INVALID_USER = 7;
        public static final int INVALID_PASSWORD = 6;

        /**
         * Return value of doLogout when nobody was logged; it happens to equal LOGGED but is only
         * a return code, never a status.
         */
        public static final int NO_USER_LOGGED = 1;

        private transient static Logger m_oLogger = null;

        /* Members */
        public long m_lUserId = -1;
        /**
         * Holds the same value as m_lUserId; doLogin sets both and doLogout resets both to -1.
         * loadUserRoles and getWrapper read userid, while getUserId, and through it the
         * ConnectedUserList lookups, read m_lUserId.
         */
        public long userid = -1;

        private String m_sLabel = "";
        private String m_sChangeLanguage = null;

        private String m_sLogin = null;
        private String m_sPwd = null;

        /**
         * Role type and id chosen through setRole; -1 means no role selected.
         */
        private int m_iRoleType = -1;
        private long m_iRole = -1;
        private Locale m_oUserLocale = null;
        private boolean m_boIsAlreadyConnected = false;
        private boolean m_bLoginThroughPortal = false;

        private int m_iDeskType = -1;

        /**
         * Bit mask built from LOGGED and ALLOWED; only doLogin, isUserAllowed(int[]) and doLogout
         * change it.
         */
        private int m_iStatus = NOTLOGGED;

        /**
         * Distinct roles loaded at login; it is null while no user is logged, because only
         * loadUserRoles fills it and doLogout clears it.
         */
        private RoleValue[] m_aoRoles = null;
        String m_sAppName = null;
        /**
         * -1 means no domain is known yet; doLogin does nothing for domain -1.
         */
        long m_lDomainId = -1L;
        private String m_sLocaleSelection = null;

        private String m_sEmailAddress = "";

        // EJBs
        transient UserManagerHome m_oUserManagerHome = null;
        /**
         * Transient EJB homes, looked up once by the constructor through loadHomes.
         */
        transient TutorSessionManagerHome m_oTutorSessionManagerHome = null;

        /* References to other beans */
        transient DeskUtilityWeb m_oDeskUtilityWeb = null;

        // -------------------------------------------------
        // CONSTRUCTOR
        // -------------------------------------------------

        public LoginBean()
        {
                // The logger is static and is created by the first instance built.
                if (m_oLogger == null)
                        m_oLogger = new Logger(LoginBean.class);
                try {
                        // A failed lookup is only logged, so the bean is still built with null
                        // homes; doLogin then throws on create(), and validate catches that and
                        // reports an incorrect login.
                        loadHomes();
                } catch (Exception ex) {
                        m_oLogger.error("Cannot load homes", ex);
                }
        }

        public void setAppName(String appName)
        {
                this.m_sAppName = appName;
        }

        public String getAppName()
        {
                return m_sAppName;
        }

        public long getDomainId()
        {
                return m_lDomainId;

        }

        /**
         * Sets the domain that validate passes to doLogin.
         */
        public void setDomainid(long lDomainId)
        {
                this.m_lDomainId = lDomainId;
        }

        public boolean isUserLogged()
        {
                // Tests the LOGGED bit. Right after doLogin the status is 1, so this is true,
                // while isUserAllowed() stays false until isUserAllowed(int[]) succeeds.
                return ((m_iStatus & LOGGED) != NOTLOGGED);
        }

        public boolean isUserAllowed()
        {
                return ((m_iStatus & ALLOWED) != NOTLOGGED);
        }

        public void setIsAlreadyConnected(boolean boIsAlreadyConnected)
        {
                // Cleared by doLogout; while it is true, doLogout leaves the user's time logging
                // running.
                m_boIsAlreadyConnected = boIsAlreadyConnected;
        }

        public boolean isAlreadyConnected()
        {
                return (m_boIsAlreadyConnected);
        }

        public void setLoginThroughPortal(boolean bValue)
        {
                m_bLoginThroughPortal = bValue;
        }

        public boolean getLoginThroughPortal()
        {
                return m_bLoginThroughPortal;
        }

        public void setLogin(String sLogin)
        {
                m_sLogin = sLogin;
        }

        public String getLogin()
        {
                return (m_sLogin);
        }

        public String getPwd()
        {
                return (m_sPwd);
        }

        public void setPwd(String sPwd)
        {
                m_sPwd = sPwd;
        }

        public long getUserId()
        {
                return m_lUserId;
        }

        public String getLabel()
        {
                return m_sLabel;
        }

        public Locale getUserLocale()
        {
                return m_oUserLocale;
        }

        public void setLocaleSelection(String sValue)
        {
                m_sLocaleSelection = sValue;
        }

        public String getLocaleSelection()
        {
                return m_sLocaleSelection;
        }

        public void setChangeLanguage(String sValue)
        {
                m_sChangeLanguage = sValue;
        }

        public String getChangeLanguage()
        {
                return m_sChangeLanguage;
        }

        public int getRoleType()
        {
                return m_iRoleType;
        }

        public long getRoleId()
        {
                return m_iRole;
        }

        public void setRole(long iRoleId)
        {
                // Scans the loaded roles in turn. An id that is not among them, or a call made
                // before any roles are loaded, leaves the current role id and type unchanged. Ids
                // are unique in m_aoRoles, so at most one entry matches.
                if ((m_aoRoles != null) && (m_aoRoles.length > 0)) {
                        for (int i = 0; i < m_aoRoles.length; i++) {
                                RoleValue oRole = m_aoRoles[i];
                                if (iRoleId == oRole.getRoleId().longValue()) {
                                        m_iRoleType = oRole.getType();
                                        m_iRole = iRoleId;
                                }
                        }
                }
        }

        public int getDeskType()
        {
                return m_iDeskType;
        }

        public void setDeskType(int iDeskType)
        {
                m_iDeskType = iDeskType;
        }

        public String getEmail()
        {
                return m_sEmailAddress;
        }

        private void loadHomes() throws Exception
        {
                // A new DeskUtilityWeb is made on every call, while each home is looked up only if
                // it is still null.
                m_oDeskUtilityWeb = new DeskUtilityWeb(null);
                if (m_oUserManagerHome == null) {
                        // The homes are found by JNDI names in the component environment
                        // (java:comp/env).
                        Object oHome = EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
                        m_oUserManagerHome = (UserManagerHome) oHome;
                }

                if (m_oTutorSessionManagerHome == null) {
                        Object oHome = EJBUtils.getHome("java:comp/env/ejb/TutorSessionManager", TutorSessionManagerHome.class);
                        m_oTutorSessionManagerHome = (TutorSessionManagerHome) oHome;
                }
        }

        /**
         * Connects the user.
         * 
         * @param sLogin login used to connect
         * @param sPassword pwd used to connect
         * @param lDomainId id of the connection domain
         * @return 0 if logged in
         * @throws Exception
         */
        public int doLogin(String sLogin, String sPassword, long lDomainId) throws Exception
        {
                // If the login is null or empty, or the domain is -1, nothing is tried and SUCCESS
                // (0) is still returned.
                int iReturn = SUCCESS;

                if ((sLogin != null) && (sLogin.length() > 0) && (lDomainId != -1)) {
                        // The logout runs before authentication, so even a failed attempt leaves
                        // the bean logged out and the previous user's time logging stopped.
                        doLogout();
                        // Trimming happens after the length check, so a login of "  " passes the
                        // check and is sent as an empty string.
                        sLogin = sLogin.trim();
                        UserManager oUserManager = m_oUserManagerHome.create();
                        // Both EJBs are created before authentication, so the tutor session
                        // manager is created even when the login then fails.
                        TutorSessionManager oTutorSessionManager = m_oTutorSessionManagerHome.create();
                        // A null UserValue means the credentials were rejected for this domain and
                        // application name.
                        UserValue oUser = oUserManager.doLogin(sLogin, sPassword, lDomainId, m_sAppName);

                        if (oUser != null) {
                                iReturn = SUCCESS;
                                m_sLogin = sLogin;
                                m_iStatus = LOGGED;
                                userid = oUser.getId();
                                m_lUserId = userid;
                                m_sLabel = oUser.getLabel();
                                m_sEmailAddress = oUser.getEmail();
                                // The locale comes from the form's locale selection, not from the
                                // user record; StringUtils decides what a null selection gives.
                                m_oUserLocale = StringUtils.getLocaleFromString(m_sLocaleSelection);

                                loadUserRoles(lDomainId);

                                // Suppression des alertes tuteur de l'utilisateur pour ce domaine
                                final StringBuffer where = new StringBuffer().append("traineeid=").append(userid).append(" and domainid=").append(lDomainId);
                                oTutorSessionManager.deleteTutorAlerts(where.toString());
                        } else {
                                // Failure code 100; validate turns any non-zero code other than 12
                                // into the "incorrect login" error.
                                iReturn = 100;
                        }

                }
                return (iReturn);
        }

        /**
         * Load UserRole list for the logged user.
         * 
         * @param lDomainId
         */
        private void loadUserRoles(long lDomainId)
        {
                // doLogin must set userid before this call; with -1 no roles are loaded.
                if (userid != -1) {
                        long[] aRolesId = m_oDeskUtilityWeb.getRolesForUser(userid);

                        if ((aRolesId != null) && (aRolesId.length > 0)) {

                                // Etude des roles utilisateurs pour le site
                                // Ajout des roles l'unicité des roles
                                int iSize = aRolesId.length;
                                // vRoleIds records the ids already taken, so that ids [4, 7, 4]
                                // give the roles for 4 and 7 only once each. An id whose role is
                                // null is not recorded, so a later repeat of it is looked up
                                // again.
                                Vector vRoles = new Vector();
                                Vector vRoleIds = new Vector();
                                for (int iUserRole = 0; iUserRole < iSize; iUserRole++) {

                                        long iRoleId = aRolesId[iUserRole];

                                        RoleValue oRole = null;
                                        oRole = m_oDeskUtilityWeb.getRole(iRoleId);

                                        if ((oRole != null) && (!vRoleIds.contains(new Long(iRoleId)))) {
                                                vRoles.add(oRole);
                                                vRoleIds.add(new Long(iRoleId));
                                        }
                                }

                                // Setting roles
                                if ((vRoles != null) && (vRoles.size() > 0)) {
                                        m_aoRoles = new RoleValue[vRoles.size()];
                                        for (int i = 0; i < vRoles.size(); i++) {
                                                m_aoRoles[i] = (RoleValue) vRoles.get(i);
                                        }
                                }

                        }
                }
        }

        public RoleValue[] getRoles()
        {
                return m_aoRoles;
        }

        /**
         * Returns null when no user is logged, no roles are loaded or the id is not among them.
         */
        public RoleValue getRole(long iRoleId)
        {
                RoleValue oResult = null;

                // Retourn les roles si l'utilisateur est logué
                if ((isUserLogged()) && (m_aoRoles != null) && (m_aoRoles.length > 0)) {

                        for (int i = 0; i < m_aoRoles.length; i++) {
                                RoleValue oRole = m_aoRoles[i];

                                if (iRoleId == oRole.getRoleId().longValue()) {
                                        return oRole;

                                }
                        }
                }

                return oResult;
        }

        /**
         * True when any loaded role has the given type; always false while no user is logged.
         */
        public boolean hasRoleType(int iRoleType)
        {
                boolean bReturn = false;

                // Retourn les roles si l'utilisateur est logué
                if ((isUserLogged()) && (m_aoRoles != null) && (m_aoRoles.length > 0)) {

                        for (int i = 0; i < m_aoRoles.length; i++) {
                                RoleValue oRole = m_aoRoles[i];

                                if (iRoleType == oRole.getType()) {
                                        return true;
                                }
                        }
                }

                return bReturn;
        }

        /**
         * Same as hasRoleType but matches the role id.
         */
        public boolean hasRoleId(long lRoleId)
        {
                boolean bReturn = false;

                // Retourn les roles si l'utilisateur est logué
                if ((isUserLogged()) && (m_aoRoles != null) && (m_aoRoles.length > 0)) {

                        for (int i = 0; i < m_aoRoles.length; i++) {
                                RoleValue oRole = m_aoRoles[i];
                                if (lRoleId == oRole.getRoleId().longValue()) {
                                        return true;
                                }
                        }
                }

                return bReturn;
        }

        /**
         * @return true if the user has at least one of the given role types
         */
        public boolean isUserAllowed(int[] aiRoleTypes)
        {

                boolean bReturn = false;
                String sRole = null;
                // A null or empty array leaves the result false, which clears the ALLOWED bit.
                if ((aiRoleTypes != null) && (aiRoleTypes.length > 0)) {

                        for (int iRole = 0; iRole < aiRoleTypes.length; iRole++) {

                                bReturn = hasRoleType(aiRoleTypes[iRole]);

                                if (bReturn) {
                                        break;
                                }
                        }
                }

                // Met à true ou false le status "allowed" pour cet utilisateur
                if (!bReturn) {
                        // Clears only the ALLOWED bit and keeps LOGGED: 3 & ~2 = 1.
                        m_iStatus &= ~ALLOWED;
                } else {
                        // hasRoleType returns true only for a logged user, so setting both bits
                        // here never marks a user as logged who was not.
                        m_iStatus = LOGGED_AND_ALLOWED;
                }

                return bReturn;
        }

        public long getDomainId(String sDomainName) throws Exception
        {
                // The id comes from DeskUtilityWeb and is stored in m_lDomainId, which validate
                // then passes to doLogin; the name argument is not read.
                m_lDomainId = m_oDeskUtilityWeb.getDomainId();
                return m_lDomainId;

        }

        /**
         * Marks the current user/role as logged out.
         */
        public int doLogout()
        {
                // Returns SUCCESS (0) after a real logout, NO_USER_LOGGED (1) otherwise. The app
                // name, domain id, locale selection, email and change-language value are not
                // reset, so a later login in the same bean reuses that domain and app name.
                int iReturn = NO_USER_LOGGED;

                if (isUserLogged()) {
                        // stop logging for this user, unless this session was refused because
                        // another session of the user is connected: that one's logging goes on
                        if (!m_boIsAlreadyConnected)
                                stopAllLogging();

                        m_iStatus = NOTLOGGED;
                        m_sLogin = null;
                        m_sPwd = null;
                        m_lUserId = -1;
                        userid = -1;
                        m_sLabel = "";
                        m_boIsAlreadyConnected = false;
                        m_oUserLocale = null;
                        m_aoRoles = null;
                        m_iRoleType = -1;
                        m_iRole = -1;
                        m_iDeskType = -1;
                        m_bLoginThroughPortal = false;

                        iReturn = SUCCESS;
                }
                return (iReturn);
        }

        public int getStatus()
        {
                return m_iStatus;
        }

        public void reset(ActionMapping mapping, HttpServletRequest request)
        {
                // Struts calls this before filling the form, so only the credentials are cleared
                // between requests; the login state remains.
                m_sLogin = null;
                m_sPwd = null;
        }

        public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
        {
                // validate performs the login itself; the required-field errors do not stop the
                // login attempt from running.
                ActionErrors errors = new ActionErrors();

                int iLoginResult = SUCCESS;
                if ((m_sLogin == null) || (m_sLogin.length() < 1))
                        errors.add("username", new ActionError("error.username.required"));

                if ((m_sPwd == null) || (m_sPwd.length() < 1))
                        errors.add("password", new ActionError("error.password.required"));

                try {
                        // m_lDomainId must already be set through setDomainid or
                        // getDomainId(String); with -1, doLogin tries nothing and returns SUCCESS.
                        iLoginResult = this.doLogin(m_sLogin, m_sPwd, m_lDomainId);
                } catch (Exception ex) {
                        m_oLogger.error("Login failed", ex);
                        // Any exception, such as a missing EJB home, counts as failure code 100.
                        iLoginResult = 100;
                }

                if (iLoginResult != SUCCESS) {
                        // Code 12 gives the inactive-account message; any other non-zero code,
                        // such as 100, gives the incorrect-login message.
                        if (iLoginResult == 12) {
                                errors.add("login", new ActionError("error.login.inactive"));
                        } else {
                                errors.add("login", new ActionError("error.login.incorrect"));
                        }
                }

                return errors;
        }

        //
        // Methodes utilitaires
        //

        /**
         * Test si le login est "Administrator"
         */
        public boolean isSuperAdministrator()
        {
                // Exact, case-sensitive match on the stored login; a null login gives false.
                return ("Administrator".equals(m_sLogin));
        }

        /**
         * Test si le role passé en argument est égal au role Administrateur
         */
        public boolean isAdministrator(int iCurrentRole)
        {
                // Compares the role value passed in against the constant; it does not look at the
                // user's loaded roles.
                return (ConstantsFoundation.ROLE_ADMINISTRATOR == iCurrentRole);
        }

        /**
         * Test si le role passé en argument est égal au role Tuteur
         */
        public boolean isTutor(int iCurrentRole)
        {
                return (ConstantsFoundation.ROLE_TUTOR == iCurrentRole);
        }

        /**
         * Test si le role passé en argument est égal au role Concepteur
         */
        public boolean isProducer(int iCurrentRole)
        {
                return (ConstantsFoundation.ROLE_PRODUCER == iCurrentRole);
        }

        /**
         * Test si le role passé en argument est égal au role Apprenant
         */
        public boolean isTrainee(int iCurrentRole)
        {
                return (ConstantsFoundation.ROLE_TRAINEE == iCurrentRole);
        }

        /**
         * Test si le role passé en argument est égal au role Partenaire
         */
        public boolean isPartner(int iCurrentRole)
        {
                return (ConstantsFoundation.ROLE_PARTNER == iCurrentRole);
        }

        public void startLogging(long lSessionId, long lActivityId, int iType)
        {
                // The ConnectedUser is found by the current user id; when there is no entry, for
                // example after logout when the id is -1, the call does nothing.
                ConnectedUser oUser = ConnectedUserList.getConnectedUser(getUserId());
                if (oUser != null)
                        oUser.startTimeLogging(lSessionId, lActivityId, iType);

        }

        public void stopLogging(int iType)
        {
                ConnectedUser oUser = ConnectedUserList.getConnectedUser(getUserId());
                if (oUser != null)
                        oUser.stopTimeLogging(iType);
        }

        /**
         * Called only from doLogout; it stops every kind of time logging for the connected user.
         */
        private void stopAllLogging()
        {
                ConnectedUser oUser = ConnectedUserList.getConnectedUser(getUserId());
                if (oUser != null)
                        oUser.stopAllTimeLogging();
        }

        public void setFormationBean(GenericFormationBean oBean)
        {
                ConnectedUser oUser = ConnectedUserList.getConnectedUser(getUserId());
                if (oUser != null)
                        oUser.setFormationBean(oBean);
        }

        /**
         * Returns null when no ConnectedUser is registered for the current user id.
         */
        public GenericFormationBean getFormationBean()
        {
                GenericFormationBean oBean = null;
                ConnectedUser oUser = ConnectedUserList.getConnectedUser(getUserId());
                if (oUser != null)
                        oBean = oUser.getFormationBean();

                return oBean;
        }

        public LoginWrapper getWrapper()
        {
                // A logged user gives a wrapper with id, selected role type, label, domain, locale
                // and email; otherwise the wrapper is made with its no-argument constructor.
                if (isUserLogged())
                        return new LoginWrapper(userid, m_iRoleType, m_sLabel, m_lDomainId, m_oUserLocale, m_sEmailAddress);
                else
                        return new LoginWrapper();
        }
}
