/*
 * Manages user accounts in a domain as a session bean. It checks logins and passwords, reads,
 * creates, updates, activates and deletes users, and derives a user's operations from the
 * security-rule, role-content and operation entities. Container callbacks fill the home fields
 * through loadHomes and clear most of them through unloadHomes, and several public methods test a
 * home field before using it. Creating a user also creates a "Travail" file entry through a
 * PwfManager. Updates and the web-mail export push values to InterceptorFactory under operation
 * names, and the export records that it finished in a WEB_MAIL_STATUS system parameter so later
 * calls skip it.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsValue;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.B64;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.communication.InterceptorFactory;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManager;
import fr.quanenix.adae.cybeo.pwf.ejb.PwfManagerHome;
import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.servlet.http.HttpSession;

/**
 * Keeps the looked-up homes and the lazily created managers in instance fields, so one bean
 * instance reuses them across calls until passivation or removal runs unloadHomes.
 */
public class UserManagerEJB implements SessionBean {

    /**
     * Set by the container and used to mark the current transaction rollback-only when creating or
     * deleting users fails.
     */
    private SessionContext sessionContext = null;
    private HttpSession m_oSession = null;
    /**
     * Replaced by a fresh instance from m_oTopicsManagerHome each time a deactivation message is
     * sent.
     */
    private TopicsManager m_oTopicsManager = null;
    private TopicsManagerHome m_oTopicsManagerHome = null;
    /**
     * Used by almost every user method; checkUserByLogin, getUserByLogin, createUser, updateUser
     * and checkDuplicateUser call it without the availability check.
     */
    private UserLocalHome m_oUserLocalHome;
    private SecurityRuleLocalHome m_oSecurityRulesLocalHome;
    private RoleContentLocalHome m_oRoleContentsLocalHome;
    private OperationLocalHome m_oOperationsLocalHome;
    private GroupContentLocalHome m_oGroupContentsLocalHome;
    private DomainLocalHome m_oDomainLocalHome;
    private SecurityManagerHome m_oSecurityManagerHome;
    private GroupManagerHome m_oGroupManagerHome;
    private GroupManager m_oGroupManager = null;
    private Logger m_oLogger = new Logger(UserManagerEJB.class);
    /**
     * Both PwfManager fields are overwritten on each getPwfManager call; they are not reused
     * between calls.
     */
    private PwfManagerHome m_oPwfHome = null;
    private PwfManager m_oPwfManager = null;

    //sysparams
    private SysparamsManager m_oSysparamsManager = null;

    /**
     * The bean cannot be created unless loadHomes finds the required homes; a lookup failure turns
     * into a CreateException for the client.
     */
    public void ejbCreate() throws javax.ejb.CreateException {
        if (!loadHomes()) {
            throw new javax.ejb.CreateException("UserManager: Unable to lookup homes");
        }
    }

    public void ejbRemove() {
        unloadHomes();
    }

    /**
     * The boolean from loadHomes is ignored here, so an activated instance may run with some homes
     * still null, and the availability helpers then report it per call.
     */
    public void ejbActivate() {
        loadHomes();
    }

    public void ejbPassivate() {
        unloadHomes();
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Looks up all homes in one try block, so an exception stops the remaining lookups and leaves
     * those fields unchanged.
     */
    private boolean loadHomes() {
        boolean bResult = false;
        try {
            m_oTopicsManagerHome = (TopicsManagerHome) EJBUtils.getHome("java:comp/env/ejb/TopicsManager",TopicsManagerHome.class);
            m_oUserLocalHome = (UserLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/UserLocal",UserLocalHome.class);
            m_oSecurityRulesLocalHome = (SecurityRuleLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/SecurityRuleLocal",SecurityRuleLocalHome.class);
            m_oRoleContentsLocalHome = (RoleContentLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/RoleContentLocal",RoleContentLocalHome.class);
            m_oOperationsLocalHome = (OperationLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/OperationLocal",OperationLocalHome.class);
            m_oGroupContentsLocalHome = (GroupContentLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/GroupContentLocal",GroupContentLocalHome.class);
            m_oDomainLocalHome = (DomainLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/DomainLocal",DomainLocalHome.class);
            m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager",SecurityManagerHome.class);
            m_oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager",GroupManagerHome.class);
        } catch (Exception ex) {
            m_oLogger.error("UserManager.loadHomes: Unable to lookup homes: " + ex);
        }
        // Only six homes decide success; the topics, domain and group manager homes may be null
        // even when this returns true.
        bResult = (m_oUserLocalHome != null)
                && (m_oSecurityRulesLocalHome != null)
                && (m_oRoleContentsLocalHome != null)
                && (m_oOperationsLocalHome != null)
                && (m_oGroupContentsLocalHome != null)
                && (m_oSecurityManagerHome != null);
        return bResult;
    }

    /**
     * Clears the fields that loadHomes sets, except the domain and group manager homes, which keep
     * their references until the next loadHomes call.
     */
    private void unloadHomes() {
        m_oUserLocalHome = null;
        m_oSecurityRulesLocalHome = null;
        m_oRoleContentsLocalHome = null;
        m_oOperationsLocalHome = null;
        m_oGroupContentsLocalHome = null;
        m_oSecurityManagerHome = null;
        m_oTopicsManagerHome = null;
    }

    /**
     * The availability helpers share one pattern: report whether the field is set and, if not, log
     * which calling function found it missing.
     */
    private boolean isUserLocalHomeAvailable(String sFunction) {
        boolean bUserLocalHomeAvailable = (m_oUserLocalHome != null);
        if (!bUserLocalHomeAvailable) {
            m_oLogger.error("UserManager." + sFunction + " : User home is not available");
        }
        return bUserLocalHomeAvailable;
    }

    private boolean isSecurityRuleLocalHomeAvailable(String sFunction) {
        boolean bSecurityRuleLocalHomeAvailable = (m_oSecurityRulesLocalHome != null);
        if (!bSecurityRuleLocalHomeAvailable) {
            m_oLogger.error("UserManager." + sFunction + ": SecurityRule home is not available");
        }
        return bSecurityRuleLocalHomeAvailable;
    }

    private boolean isGroupContentLocalHomeAvailable(String sFunction) {
        boolean bGroupContentLocalHomeAvailable = (m_oGroupContentsLocalHome != null);
        if (!bGroupContentLocalHomeAvailable) {
            m_oLogger.error("UserManager." + sFunction + ": GroupContent home is not available");
        }
        return bGroupContentLocalHomeAvailable;
    }

    private boolean isDomainLocalHomeAvailable(String sFunction) {
        boolean bDomainLocalHomeAvailable = (m_oDomainLocalHome != null);
        if (!bDomainLocalHomeAvailable) {
            m_oLogger.error("UserManager." + sFunction + ": Domain home is not available");
        }
        return bDomainLocalHomeAvailable;
    }

    private boolean isSecurityManagerHomeAvailable(String sFunction) {
        boolean bHomeAvailable = (m_oSecurityManagerHome != null);
        if (!bHomeAvailable) {
            m_oLogger.error("UserManager." + sFunction + ": SecurityManager home is not available");
        }
        return bHomeAvailable;
    }

    /**
     * This will check an user
     */
    public int checkUser(UserValue oUser, String sPassword, long lDomainId, String sApp) {
        // Result codes: 0 success, 3 no user was returned without an error, 6 wrong password, 7
        // the lookup threw, 12 account inactive, 100 password empty or user home missing.
        int iReturn = 3;
        UserLocal oULocal = null;
        UserValue oUObject = null;
        int iActif = 0;
        if (isUserLocalHomeAvailable("checkUser")) {
            if (sPassword != null && sPassword.length() > 0) {
                // The password is passed through StringUtils.encodeField first, so checkPassword
                // compares the stored and decoded value against this encoded form, not the raw
                // input.
                sPassword = StringUtils.encodeField(sPassword);
                try {
                    // The login is encoded the same way before the lookup, so stored logins must
                    // match the encoded form of the input.
                    oULocal = m_oUserLocalHome.findByC_U(new Long(lDomainId), StringUtils.encodeField(oUser.getLogin()));
                    if (oULocal != null) {
                        oUObject = oULocal.getUserValue();
                        iActif = oUObject.getActif();
                    }
                } catch (Exception e) {
                    // A lookup error leaves oUObject null, so the password branch below is skipped
                    // and 7 is returned.
                    iReturn = 7;
                }
                if (oUObject != null) {
                    if (checkPassword(oUObject.getId(), sPassword, StringUtils.encodeField(oUser.getLogin())) == false) {
                        iReturn = 6;
                    } else if (iActif == 0) {
                        iReturn = 12;
                    } else {
                        iReturn = 0;
                    }
                }
            } else {
                iReturn = 100;
                if (m_oLogger.isInfoEnabled()) {
                    m_oLogger.info("UserManager.checkUser: login or password argument is missing");
                }
            }
        } else {
            iReturn = 100;
        }
        return iReturn;
    }

    /**
     * Loads the user by id, decodes the stored password with getDecryptedPassword and compares it
     * with the trimmed input; any missing value or lookup error gives false.
     */
    public boolean checkPassword(Long lUserid, String sPwd, String sLogin) {
        boolean bResult = false;
        String sPassword = "";
        // Unboxes lUserid for the comparison, so a null id throws NullPointerException instead of
        // taking the logging branch.
        if (lUserid > 0L && sPwd != null && sPwd.length() > 0) {
            if (isUserLocalHomeAvailable("checkPassword")) {
                sPwd = sPwd.trim();
                try {
                    UserLocal oUser = m_oUserLocalHome.findByPrimaryKey(lUserid);
                    UserValue oUObject = oUser.getUserValue();
                    sPassword = oUObject.getPassword();
                    if (sPassword != null && sPassword.length() > 0) {
                        sPassword = getDecryptedPassword(sPassword);
                        // An empty or null stored password leaves bResult false, so such an
                        // account never passes this check.
                        bResult = sPassword.equals(sPwd);
                    }
                } catch (Exception e) {
                    m_oLogger.error("UserManager.checkPassword: user " + sLogin + " was not found", e);
                }
            }
        } else {
            if (m_oLogger.isInfoEnabled()) {
                m_oLogger.info("UserManager.checkPassword: login or password is null");
            }
        }
        return bResult;
    }

    /**
     * Decodes only values wrapped in braces: for "{abc}" indexOf gives 0 and lastIndexOf gives 4,
     * which equals length minus 1, so "abc" goes to B64().decode. Any other value is returned
     * unchanged, and a null argument throws NullPointerException at indexOf.
     */
    public String getDecryptedPassword(String sPassword) {
        int iIndex0 = sPassword.indexOf('{');
        int iIndex1 = sPassword.lastIndexOf('}');
        if (iIndex0 == 0 && iIndex1 == sPassword.length() - 1) {
            sPassword = new B64().decode(sPassword.substring(iIndex0 + 1, iIndex1));
        }
        return sPassword;
    }

    /**
     * This will retrieve an user
     */
    public UserValue getUser(Long lUserId) {
        // Returns null for a null or non-positive id, for an id with no user and when reading the
        // value fails; each case is only logged.
        UserValue oUser = null;
        if (lUserId != null && lUserId > 0) {
            UserLocal oUserLocal = null;
            try {
                //this will contact the persistence layer.
                oUserLocal = m_oUserLocalHome.findByPrimaryKey(lUserId);
            } catch (Exception e) {
                m_oLogger.error("UserManager.getUser: no user corresponding to userid '" + lUserId.longValue() + "' was found - ");
            }
            if (oUserLocal != null) {
                try {
                    oUser = oUserLocal.getUserValue();
                } catch (Exception ex) {
                    m_oLogger.error("UserManager.getUser: User value return null - ", ex);
                }
            }
        } else {
            if (m_oLogger.isInfoEnabled()) {
                m_oLogger.info("UserManager.getUser: userid argument is missing");
            }
        }
        return oUser;
    }

    /**
     * This will log an user while checking out user's password
     */
    public UserValue doLogin(String sLogin, String sPassword, long lDomainId, String m_sAppName) {
        // Chains getUserByLogin and checkUser; the numeric code from checkUser is not returned, so
        // callers see only the user or null.
        UserValue oUserLogged = null;
        UserValue oUser = null;
        int iReturn = 100;
        oUser = getUserByLogin(sLogin, lDomainId);
        if (oUser != null) {
            iReturn = checkUser(oUser, sPassword, lDomainId, m_sAppName);
            if (iReturn == 0) {
                // On success the last-access date is written through updateUser with
                // synchronization off, so no "updateUser" interceptor call is made for a login.
                oUser.setLastAccess(new Date());
                updateUser(oUser, oUser.getId(), false);
                oUserLogged = oUser;
            }
        }
        return oUserLogged;
    }

    /**
     * This will check an user by login
     */
    public int checkUserByLogin(String sLogin, long lDomainId) {
        // Returns 12 when a user with this encoded login exists in the domain and 0 otherwise.
        // Errors other than ObjectNotFoundException are logged and also give 0.
        int iReturn = 0;
        if (sLogin != null && sLogin.length() > 0) {
            sLogin = StringUtils.encodeField(sLogin);
            try {
                UserLocal oULocal = m_oUserLocalHome.findByC_U(new Long(lDomainId), sLogin);
                if (oULocal != null) {
                    iReturn = 12;
                }
            } catch (ObjectNotFoundException ex) {
                iReturn = 0;
            } catch (Exception e) {
                m_oLogger.error("UserManager.checkUserByLogin: login=" + sLogin + ": " + e.getMessage());
            }
        } else {
            if (m_oLogger.isInfoEnabled()) {
                m_oLogger.info("UserManager.getUser: login argument is missing");
            }
        }
        return iReturn;
    }

    /**
     * This will retrieve an user by login
     */
    public UserValue getUserByLogin(String sLogin, long lDomainId) {
        // Encodes the login before looking it up by domain; an empty login, no match or any lookup
        // error gives null.
        UserValue oUserValue = null;
        if (sLogin != null && sLogin.length() > 0) {
            sLogin = StringUtils.encodeField(sLogin);
            try {
                UserLocal oULocal = m_oUserLocalHome.findByC_U(new Long(lDomainId), sLogin);
                if (oULocal != null) {
                    oUserValue = oULocal.getUserValue();
                }
            } catch (Exception e) {
                m_oLogger.error("UserManager.getUser: login=" + sLogin);
            }
        } else {
            if (m_oLogger.isInfoEnabled()) {
                m_oLogger.info("UserManager.getUser: login argument is missing");
            }
        }
        return oUserValue;
    }

    /**
     * This will check if another user already has this login, if so, return 12
     */
    public int checkDuplicateUser(String sUserId, String sLogin, long lDomainId) {
        int iReturn = 0;
        Collection oUser = null;
        String sWhere = "";
        if (sLogin != null && sLogin.length() > 0 && sUserId != null && sUserId.length() > 0) {
            sLogin = StringUtils.encodeField(sLogin);
            try {
                // A non-numeric sUserId makes parseLong throw; the catch logs it, oUser stays null
                // and 0 is returned.
                long lUserId = Long.parseLong(sUserId.trim());
                // Builds a condition such as "id <> 42 AND login='jdoe' AND domainid=3", excluding
                // the user being edited so that only another account with the same login counts.
                sWhere = new StringBuffer("id <> ").append(lUserId).append(" AND login='").append(sLogin).append("' AND domainid=").append(lDomainId).toString();
                oUser = m_oUserLocalHome.findBySQL(sWhere, null, 1, -1);
            } catch (Exception e) {
                m_oLogger.error("UserManager.getUser: Error: ", e);
            }
        } else {
            if (m_oLogger.isInfoEnabled()) {
                m_oLogger.info("UserManager.getUser: login argument is missing");
            }
        }
        if (oUser != null && oUser.size() > 0) {
            iReturn = 12;
        }
        return iReturn;
    }

    /**
     * This will create an user
     */
    public int createUser(UserValue uObj) {
        // Result codes: 0 created, 100 CreateException from the entity home, 1 any other
        // exception; the last two also mark the transaction rollback-only.
        int iReturn = 0;
        UserLocal oUser = null;
        if (uObj.getLogin() == null) {
            iReturn = 100;
        }
        try {
            oUser = m_oUserLocalHome.create(uObj);
            // The file entry is created only after the entity exists; CreateRTPUser catches its
            // own errors, so a failure there does not change the result.
            CreateRTPUser(uObj);
        } catch (javax.ejb.CreateException ex) {
            m_oLogger.error("CreateUserException in UserManagerEJB :", ex);
            sessionContext.setRollbackOnly();
            iReturn = 100;
        } catch (Exception e) {
            m_oLogger.error("DuplicateException in UserManagerEJB :", e);
            sessionContext.setRollbackOnly();
            iReturn = 1;
        }
        return iReturn;
    }

    /*Creates an user and returns its value*/
    public UserValue createUserValue(UserValue uObj) {
        UserValue oUserValue = null;
        if (uObj.getLogin() != null) {
            try {
                UserLocal oUser = m_oUserLocalHome.create(uObj);
                if (oUser != null) {
                    oUserValue = oUser.getUserValue();
                    CreateRTPUser(uObj);
                }
            } catch (Exception ex) {
                m_oLogger.error("CreateUserException in UserManagerEJB :", ex);
                sessionContext.setRollbackOnly();
            }
        }
        return oUserValue;
    }

    /**
     * This will update an user
     */
    public boolean updateUser(UserValue UObj, Long LUserId) {
        // Defaults to synchronization on, so interceptors are called after a successful update.
        return updateUser(UObj, LUserId, true);
    }

    public boolean updateUser(UserValue UObj, Long LUserId, boolean boSynchronizeTier) {
        boolean bResult = false;
        UserLocal oULocal = null;
        try {
            oULocal = m_oUserLocalHome.findByPrimaryKey(LUserId);
        } catch (Exception e) {
            m_oLogger.error("UpdateUserException in UserManagerEJB: ", e);
        }
        if (oULocal != null) {
            // The interceptor step runs only when setUserValues reports success and
            // synchronization was requested.
            bResult = oULocal.setUserValues(UObj, false);
            if (bResult && boSynchronizeTier) {
                try {
                    // If the "updateUser" interceptor call throws, the same value is sent as
                    // "createUser" instead; a failure of that second call is ignored and does not
                    // change the result.
                    InterceptorFactory.getFactory().evaluate(new Object[]{UObj}, "updateUser");
                } catch (Exception ex) {
                    try {
                        InterceptorFactory.getFactory().evaluate(new Object[]{UObj}, "createUser");
                    } catch (Exception ex1) {
                    }
                }
            }
        }
        return bResult;
    }

    /**
     * This will retrieve the user's security rules for a role
     */
    public SecurityRuleValue[] getInscriptions(long lDomainId, long lUserId, long lRoleId) {
        SecurityRuleValue[] asSecurityRuleValue = null;
        Collection oCols = null;
        SecurityRuleLocal oSRLocal = null;
        // Selects the user's rules in the domain and role with subjecttype 2, the same subject
        // type used for users in getRights, deleteUsers and activateUsers.
        String sWhere = new StringBuffer("domainid=").append(lDomainId).append(" AND subjectid=").append(lUserId).append(" AND subjecttype=").append(2).append(" AND roleid=").append(lRoleId).toString();
        try {
            // Ordered by contentid so the array follows content order; no match gives an empty
            // array and any error gives null.
            oCols = m_oSecurityRulesLocalHome.findBySQL(sWhere, "contentid ASC", 1, -1);
            asSecurityRuleValue = new SecurityRuleValue[oCols.size()];
            int iCount = 0;
            Iterator oIterator = oCols.iterator();
            while (oIterator.hasNext()) {
                oSRLocal = (SecurityRuleLocal) oIterator.next();
                SecurityRuleValue obj = oSRLocal.getSecurityRuleValue();
                asSecurityRuleValue[iCount] = obj;
                iCount++;
            }
        } catch (Exception e) {
            m_oLogger.error("SecurityRulesException in UserManagerEJB :", e);
            asSecurityRuleValue = null;
        }
        return asSecurityRuleValue;
    }

    /**
     * Resolves operations in three queries: the user's first security rule in the domain gives a
     * role id, that role's contents give operation ids, and those ids select operations. Any
     * failing step returns null.
     */
    public OperationValue[] getRights(long lDomainId, long lUserId, long lContentId) {
        OperationValue[] aoObjects = null;
        OperationLocal oOperationLocal = null;
        String[] asOperationsIds = null;
        SecurityRuleLocal oSRLocal = null;
        SecurityRuleValue oSRobj = null;
        RoleContentLocal oRCLocal = null;
        Collection oCols = null;
        String sWhere = new StringBuffer("domainid=").append(lDomainId).append(" AND subjectid=").append(lUserId).append(" AND subjecttype=").append(2).toString();
        try {
            oCols = m_oSecurityRulesLocalHome.findBySQL(sWhere, null, 1, -1);
            if (oCols != null) {
                Iterator oIterator = oCols.iterator();
                // Only the first rule returned is used; if none exists oSRobj stays null, the role
                // query below throws, and the catch returns null.
                if (oIterator.hasNext()) {
                    oSRLocal = (SecurityRuleLocal) oIterator.next();
                    oSRobj = oSRLocal.getSecurityRuleValue();
                }
            }
        } catch (Exception e) {
            m_oLogger.error("SecurityRulesException in UserManagerEJB: ", e);
            return null;
        }
        try {
            sWhere = new StringBuffer("domainid=").append(lDomainId).append(" AND roleid=").append(oSRobj.getRoleId()).toString();
            oCols = m_oRoleContentsLocalHome.findBySQL(sWhere, null, 1, -1);
            asOperationsIds = new String[oCols.size()];
            int iCount = 0;
            Iterator oIterator = oCols.iterator();
            while (oIterator.hasNext()) {
                oRCLocal = (RoleContentLocal) oIterator.next();
                RoleContentValue obj = oRCLocal.getRoleContentValue();
                // Ids are collected as strings because StringUtils.getInWhere builds the
                // operationid condition from a String array.
                asOperationsIds[iCount] = "" + obj.getOperationId();
                iCount++;
            }
        } catch (Exception e) {
            m_oLogger.error("RoleContentsException in UserManagerEJB: ", e);
            return null;
        }
        sWhere = StringUtils.getInWhere("operationid", asOperationsIds);
        sWhere = sWhere + " AND (domainid=" + lDomainId + ")";
        try {
            oCols = m_oOperationsLocalHome.findBySQL(sWhere, null, 1, -1);
            aoObjects = new OperationValue[oCols.size()];
            int iCount = 0;
            Iterator oIterator = oCols.iterator();
            while (oIterator.hasNext()) {
                oOperationLocal = (OperationLocal) oIterator.next();
                OperationValue obj = oOperationLocal.getOperationValue();
                aoObjects[iCount] = obj;
                iCount++;
            }
        } catch (Exception e) {
            m_oLogger.error("OperationsException in UserManagerEJB: ", e);
            return null;
        }
        return aoObjects;
    }

    /**
     * Deletes each user matched by sWhere, after removing the user's role links, security rules
     * and group memberships. The first failure marks the transaction rollback-only and stops the
     * loop with false.
     */
    public boolean deleteUsers(String sWhere) {
        boolean bResult = true;
        String sUserid = null;
        if (isUserLocalHomeAvailable("deleteUsers")) {
            try {
                Collection oCollection = m_oUserLocalHome.findBySQL(sWhere, null, 1, -1);
                if (oCollection != null && oCollection.size() > 0) {
                    Iterator oIterator = oCollection.iterator();
                    UserLocal oUserLocal = null;
                    UserValue oUObj = null;
                    SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
                    GroupManager oGroupManager = m_oGroupManagerHome.create();
                    if (isSecurityManagerHomeAvailable("deleteUsers")) {
                        while (oIterator.hasNext()) {
                            try {
                                oUserLocal = (UserLocal) oIterator.next();
                                oUObj = oUserLocal.getUserValue();
                                // Users with an id of 1000 or less are skipped without error and
                                // stay in place.
                                if (oUObj.getId() > 1000) {
                                    sUserid = String.valueOf(oUObj.getId());
                                    sWhere = new StringBuffer("subjectid=").append(sUserid).append(" AND subjecttype=").append(2).toString();
                                    //1) Suppression du user des rôles
                                    //2) Suppression des Inscriptions
                                    //3) Suppression des appartenances aux groupes
                                    if (oSecurityManager.deleteRoleUsers("userid = " + sUserid)
                                            && oSecurityManager.deleteSecurityRules(sWhere)
                                            && oGroupManager.deleteGroupContents("childid=" + sUserid + " AND childtype=" + 2)) {
                                    }
                                    //4) Suppression du user
                                    oUserLocal.remove();
                                }
                            } catch (Exception e) {
                                bResult = false;
                                sessionContext.setRollbackOnly();
                                m_oLogger.error("UserManager.deleteUsers: Error deleting users: ", e);
                                break;
                            }
                        }
                    } else {
                        bResult = false;
                        m_oLogger.error("UserManager.deleteUsers: Error deleting users:");
                    }
                }
            } catch (Exception ex) {
                bResult = false;
                m_oLogger.error("UserManager.deleteUsers: Error deleting users: ", ex);
            }
        } else {
            bResult = false;
        }
        return bResult;
    }

    /**
     * Sets the active flag on every user matched by sWhere: 1 when bAction is true, 0 otherwise.
     * Deactivating an active user with an email also sends a message from the user identified by
     * lUid.
     */
    public boolean activateUsers(String sWhere, boolean bAction, Long lUid) {
        boolean bResult = true;
        if (isUserLocalHomeAvailable("activateUsers")) {
            try {
                Collection oCollection = m_oUserLocalHome.findBySQL(sWhere, null, 1, -1);
                if (oCollection != null && oCollection.size() > 0) {
                    Iterator oIterator = oCollection.iterator();
                    UserLocal oUserLocal = null;
                    UserValue oUObj = null;
                    UserValue oLoggedUser = null;
                    String sUserid = null;
                    // The created SecurityManager is not kept; the loop below uses only the user
                    // and domain homes.
                    m_oSecurityManagerHome.create();
                    if (isSecurityManagerHomeAvailable("activateUsers")) {
                        while (oIterator.hasNext()) {
                            try {
                                oUserLocal = (UserLocal) oIterator.next();
                                oUObj = oUserLocal.getUserValue();
                                // getUser returns null for a null, non-positive or unknown lUid,
                                // and sending the message then throws, which ends the loop with
                                // false.
                                oLoggedUser = getUser(lUid);
                                sUserid = String.valueOf(oUObj.getId());
                                sWhere = new StringBuffer("subjectid=").append(sUserid).append(" AND subjecttype=").append(2).toString();
                                if (bAction) {
                                    //1) activation du user
                                    oUserLocal.setActif(1);
                                } else if (!bAction) {
                                    //Ajouter l'envoi du message pour la désactivation
                                    Hashtable hVars = new Hashtable();
                                    // getDomainId keeps the last matching domain, so one domain id
                                    // normally gives a single DomainValue.
                                    DomainValue oDomain = getDomainId("domainid=" + oUObj.getDomainId());
                                    // The message is sent only when the user is still active, so
                                    // deactivating an already inactive user sends nothing.
                                    if (oUserLocal.getActif() != 0 && oDomain != null && oUObj.getEmail() != null) {
                                        // The link is the domain URL followed by "/" and the
                                        // alias, for example URL U and alias A give "U/A".
                                        String sUrl = getDomainUrl("domainid=" + oUObj.getDomainId()) + "/" + oDomain.getAlias();
                                        hVars.put("url", sUrl);
                                        hVars.put("title", "Deactivation");
                                        hVars.put("login", oUObj.getLogin());
                                        //Password
                                        String sPassword = getDecryptedPassword(oUObj.getPassword());
                                        hVars.put("password", sPassword);
                                        m_oTopicsManager = m_oTopicsManagerHome.create();
                                        // The send uses the deactivated user's locale and email as
                                        // recipient and the logged user's email as sender, with
                                        // hVars filling the "DEACTIVATIONOFUSER" topic.
                                        m_oTopicsManager.send("DEACTIVATIONOFUSER", oUObj.getLocale(), oLoggedUser.getEmail(), oUObj.getEmail(), null, null, null, hVars);
                                    }
                                    //1) de-activation du user
                                    oUserLocal.setActif(0);
                                }
                            } catch (Exception e) {
                                // Unlike deleteUsers, no rollback is requested here, so users
                                // changed before the failure keep their new flag unless the
                                // caller's transaction rolls back.
                                bResult = false;
                                m_oLogger.error("UserManager.activateUsers: Error activating users: ", e);
                                break;
                            }
                        }//fin while
                    } else {
                        bResult = false;
                        m_oLogger.error("UserManager.activateUsers: Error activating users:");
                    }
                }
            } catch (Exception ex) {
                bResult = false;
                m_oLogger.error("UserManager.activateUsers: Error activating users: ", ex);
            }
        } else {
            bResult = false;
        }
        return bResult;
    }

    public long getUsersCount(String sWhere) {
        long lCount = 0L;
        if (isUserLocalHomeAvailable("getUsersCount")) {
            try {
                // Counts user ids matching sWhere with the entity home's SQL function; any error
                // gives 0.
                Long LCount = m_oUserLocalHome.getSqlFunction("id", "count", sWhere);
                lCount = LCount.longValue();
            } catch (Exception ex) {
                lCount = 0L;
                m_oLogger.error("UserManager.getUsersCountDirectSql: Error retrieving users", ex);
            }
        }
        return lCount;
    }

    public UserValue[] getUsers(String sWhere) {
        return getUsers(sWhere, null, 1, -1);
    }

    public UserValue[] getUsers(String sWhere, String sOrderby) {
        return getUsers(sWhere, sOrderby, 1, -1);
    }

    /**
     * An empty condition becomes "0=0", which matches every user. An empty result gives null, not
     * an empty array; from 1 and nb -1 are the values the shorter overloads pass.
     */
    public UserValue[] getUsers(String sWhere, String sOrderBy, int from, int nb) {
        UserValue[] aoUsers = null;
        if (isUserLocalHomeAvailable("getUsers")) {
            if (sWhere == null || sWhere.length() == 0) {
                sWhere = "0=0";
            }
            try {
                Collection oCollection = m_oUserLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
                if (!oCollection.isEmpty()) {
                    aoUsers = new UserValue[oCollection.size()];
                    int iUserCount = 0;
                    Iterator oIterator = oCollection.iterator();
                    while (oIterator.hasNext()) {
                        UserLocal oUser = (UserLocal) oIterator.next();
                        aoUsers[iUserCount] = oUser.getUserValue();
                        iUserCount++;
                    }
                }
            } catch (Exception ex) {
                aoUsers = null;
                m_oLogger.error("UserManager.getUsers: Error retrieving users: ", ex);
            }
        }
        return aoUsers;
    }

    public UserValue[] getUsersByDirectSQL(String sQuery) {
        return getUsersByDirectSQL(sQuery, 1, -1);
    }

    public UserValue[] getUsersByDirectSQL(String sQuery, int from, int nb) {
        UserValue[] aoUsers = null;
        UserLocal oUserLocal = null;
        if (isUserLocalHomeAvailable("getUsers")) {
            // An empty query returns null at once, without running it.
            if (sQuery == null || sQuery.length() == 0) {
                return null;
            }
            try {
                Collection oCollection = m_oUserLocalHome.findByDirectSQL(sQuery, from, nb);
                if (oCollection != null && oCollection.size() > 0) {
                    aoUsers = new UserValue[oCollection.size()];
                    int iCount = 0;
                    Iterator oIterator = oCollection.iterator();
                    while (oIterator.hasNext()) {
                        oUserLocal = (UserLocal) oIterator.next();
                        aoUsers[iCount] = oUserLocal.getUserValue();
                        iCount++;
                    }
                }
            } catch (Exception ex) {
                aoUsers = null;
                m_oLogger.error("UserManager.getUsersByDirectSql: Error retrieving users", ex);
            }
        }
        return aoUsers;
    }

    public long getUsersCountDirectSQL(String sQuery) {
        long lCount = 0L;
        if (isUserLocalHomeAvailable("getUsersCountDirectSQL")) {
            if (sQuery == null || sQuery.length() == 0) {
                // An empty query counts as 0 without running it.
                return 0L;
            }
            try {
                Long LCount = m_oUserLocalHome.countByDirectSQL(sQuery);
                lCount = LCount.longValue();
            } catch (Exception ex) {
                lCount = 0L;
                m_oLogger.error("UserManager.getUsersCountDirectSql: Error retrieving users", ex);
            }
        }
        return lCount;
    }

    /**
     * Returns the value of the last domain in the result, or null when nothing matches or the
     * query fails; errors are logged, not thrown.
     */
    public DomainValue getDomainId(String sWhere) throws Exception {
        DomainValue oDomainValue = null;
        DomainValue[] aoDomains = null;
        if (isDomainLocalHomeAvailable("getDomainId")) {
            try {
                Collection oCollection = m_oDomainLocalHome.findBySQL(sWhere, null, 1, -1);
                if (oCollection != null && oCollection.size() > 0) {
                    aoDomains = new DomainValue[oCollection.size()];
                    Iterator oIterator = oCollection.iterator();
                    while (oIterator.hasNext()) {
                        DomainLocal oDomainLocal = (DomainLocal) oIterator.next();
                        oDomainValue = oDomainLocal.getDomainValue();
                    }
                }
            } catch (Exception ex) {
                oDomainValue = null;
                m_oLogger.error("UserManager.getDomainId: Error retrieving domain: ", ex);
            }
        }
        return oDomainValue;
    }

    /**
     * Copies only the alias and URL onto the stored domain; other fields of oDomainValue are
     * ignored, and errors are logged, not thrown.
     */
    public void updateDomain(DomainValue oDomainValue) throws Exception {
        try {
            DomainLocal oDomainLocal = m_oDomainLocalHome.findByPrimaryKey(oDomainValue.getDomainId());
            if (oDomainLocal != null) {
                oDomainLocal.setAlias(oDomainValue.getAlias());
                oDomainLocal.setUrl(oDomainValue.getUrl());
            }
        } catch (Exception ex) {
            m_oLogger.error("UserManager.updateDomain: Error updating domain: ", ex);
        }
    }

    /**
     * Gives null when no domain matches; activateUsers then builds its link starting with "null".
     */
    public String getDomainUrl(String sWhere) throws Exception {
        String sUrl = null;
        DomainValue oDomain = getDomainId(sWhere);
        if (oDomain != null) {
            sUrl = oDomain.getUrl();
        }
        return sUrl;
    }

    //transfert dossiers

    /**
     * helper method to create PwfManager & initialise it from PwfManagerHome
     *
     * @return PwfManager
     */
    private PwfManager getPwfManager() {
        // Looks up the home and creates a new manager on every call. On failure it prints to
        // standard error and returns the field's previous value, which may be null.
        try {
            m_oPwfHome = (PwfManagerHome) EJBUtils.getHome("java:comp/env/ejb/PwfManager",PwfManagerHome.class);
            if (m_oPwfHome != null) {
                m_oPwfManager = m_oPwfHome.create();
            }
        } catch (Exception e) {
            System.err.print("Cannot load PwfManagerHome:" + e);
        }
        return m_oPwfManager;
    }

    /**
     * Describes a new top-level entry named "Travail" owned by the user in the user's domain:
     * parent and session 0, type 0, status 1, size 0, and both dates set to the same current time.
     */
    private FileObject FillPwfDetail(UserValue uObj) {
        FileObject oFile = new FileObject();
        oFile.setParentid(new Long(0));
        oFile.setSessionid(new Long(0));
        oFile.setUserid(uObj.getId());
        Date oDate = new Date();
        oFile.setDatecreated(new Long(oDate.getTime()));
        oFile.setDatemodified(new Long(oDate.getTime()));
        oFile.setType(new Integer(0));
        oFile.setDomainid(new Long(uObj.getDomainId()));
        oFile.setFilename("Travail");
        oFile.setFilesize(new Long("0"));
        oFile.setFiletype("");
        oFile.setLocation("");
        oFile.setStatus(new Integer(1));
        oFile.setData(null);
        return oFile;
    }

    private FileObject CreateRTPUser(UserValue uObj) {
        //here I create the pwf
        FileObject oFile = new FileObject();
        FileObject oFileReturn = new FileObject();

        oFile = FillPwfDetail(uObj);
        try {
            // If getPwfManager returns null the call throws NullPointerException, which is logged;
            // the empty FileObject created above is then returned.
            oFileReturn = getPwfManager().createPwf(oFile);
        } catch (Exception e) {
            m_oLogger.error("UserManager.CreateRTPUser: Error creating RTP: ", e);
        }
        return oFileReturn;
    }

    /**
     * Pushes all users, then all groups, then each group's members to InterceptorFactory, and
     * finally writes WEB_MAIL_STATUS as "1" for the domain and application. Because the marker is
     * written last, an exception earlier leaves it unset and a later call repeats the export.
     */
    public void createWebMails(Long lDomainId, String sAppId) {
        boolean boDoUpdate = true;

        try {
            //verifying values in SysParam to know if we already run import...
            String sStatus = getWebMailImportStatus(lDomainId, sAppId);
            // Only "1", compared without case, skips the export; null, an empty value or "Error"
            // from a failed read all let it run.
            if (sStatus != null && sStatus.equalsIgnoreCase("1")) {
                boDoUpdate = false;
            }
            if (boDoUpdate) {
                createWebMailsUsers();

                // This lookup uses a different name from the GroupManager lookup in loadHomes and
                // creates its own manager instead of using m_oGroupManagerHome.
                GroupManagerHome oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.ejb.foundation.ejb.GroupManagerHome",GroupManagerHome.class);
                GroupManager oGroupManager = oGroupManagerHome.create();

                GroupValue[] oGroups = oGroupManager.getGroups("");
                if (oGroups != null) {
                    // The groups are sent as one batch before their contents, so each group exists
                    // on the receiving side before its members are sent.
                    InterceptorFactory.getFactory().evaluate(oGroups, "createGroups");
                    GroupValue oGroup = null;
                    for (int i = 0; i < oGroups.length; i++) {
                        oGroup = oGroups[i];
                        createWebMailsGroupContent(oGroupManager, oGroup);
                    }
                }

                //Update SysValue
                m_oSysparamsManager = getSysparamsManager();
                SysparamsValue oSysparamsValue = new SysparamsValue("WEB_MAIL_STATUS", "1", "sysparamvalue", new Integer(1), new Integer(1), new Long(1), lDomainId, sAppId);
                m_oSysparamsManager.createParameter(oSysparamsValue);
            }
        } catch (Exception e) {
            m_oLogger.error("Error in : createWebMails() : ", e);
        }
    }

    /**
     * Passing "" makes getUsers select every user; no users gives null, and nothing is sent.
     */
    private void createWebMailsUsers() throws Exception {
        UserValue[] oUsers = getUsers("");
        if (oUsers != null) {
            InterceptorFactory.getFactory().evaluate(oUsers, "createUsers");
        }
    }

    /**
     * Sends one "createGroupContent" call per member, each pairing the group id with a user id.
     */
    private void createWebMailsGroupContent(GroupManager oGroupManager, GroupValue oGroup) throws Exception {
        long lGroupId = oGroup.getGroupId();
        long[] alGroupIds = {lGroupId};
        Hashtable hUserIds = oGroupManager.getAllDistinctUserIdsInGroups(alGroupIds);
        if (hUserIds != null) {
            // The user ids are the hashtable's values, not its keys; each is turned into a String
            // and parsed as a long, so a non-numeric value throws and ends createWebMails.
            for (Enumeration oEnum = hUserIds.elements(); oEnum.hasMoreElements();) {
                long lUserId = Long.parseLong(String.valueOf(oEnum.nextElement()));
                GroupContentValue oGroupContentValue = new GroupContentValue();
                oGroupContentValue.setChildId(lUserId);
                oGroupContentValue.setGroupId(lGroupId);
                InterceptorFactory.getFactory().evaluate(new Object[]{oGroupContentValue}, "createGroupContent");
            }
        }
    }

    /**
     * Created on first use and cached in m_oSysparamsManager; a failed lookup is logged and leaves
     * null, so the next call tries again.
     */
    private SysparamsManager getSysparamsManager() {
        if (m_oSysparamsManager == null) {
            try {
                SysparamsManagerHome oSysparamsManagerHome = null;
                oSysparamsManagerHome = (SysparamsManagerHome) EJBUtils.getHome(
                        "fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome",SysparamsManagerHome.class);
                if (oSysparamsManagerHome != null) {
                    m_oSysparamsManager = oSysparamsManagerHome.create();
                }
            } catch (Exception ex) {
                m_oLogger.error("Couldn't create SysparamsManager : " + ex.toString());
            }
        }
        return m_oSysparamsManager;
    }

    private String getWebMailImportStatus(Long lDomainId, String sAppId) {
        String sStatus = "";
        m_oSysparamsManager = getSysparamsManager();
        try {
            // A null manager makes this throw NullPointerException, which the Throwable catch
            // handles like any other read error.
            sStatus = m_oSysparamsManager.getParameter("WEB_MAIL_STATUS", lDomainId, sAppId);
        } catch (Throwable ex) {
            m_oLogger.error("Couldn't getParameter sTelnetServer : " + ex.toString());
            // "Error" is never equal to "1", so a failed read lets createWebMails run the export.
            sStatus = "Error";
        }
        return sStatus;
    }
}
