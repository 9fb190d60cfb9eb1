package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.Cybeo;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean providing data for modifying/creating/deleting role(s)
 */
public class RoleBean extends ActionForm {
    /**
     * to store the application name
     */
    protected String m_sAppName;

    /**
     * Name of the domain to which user belongs
     */
    protected String m_sDomainName;

    /**
     * used to know whether submit button is clicked or not
     */
    protected String m_sSubmit;

    /**
     * domain Id
     */
    protected String m_sDomainId;

    /**
     * role label
     */
    protected String m_label;

    /**
     * stores the role label before modifying
     */
    protected String m_oldlabel;

    /**
     * role Id
     */
    protected String m_sRoleId;

    /**
     * search name
     */
    protected String m_sSearchName;

    /**
     * role type
     */
    protected String m_sRoletype;

    protected long m_userrole;

    /**
     * to store create the role
     */
    protected String m_sCreateRole;

    /**
     * to store role to be updated
     */
    protected String m_sModifyRole;

    /**
     * to store role to be deleted
     */
    protected String m_sDeleteRole;

    /**
     * to store the operation to be cancelled
     */
    protected String m_sCancel;

    /**
     * to store the And or operators
     */
    protected String m_sAndor;

    /**
     * Current user locale
     */
    protected Locale m_oLocale;

    /**
     * to store UserId
     */
    protected long m_sUserId;

    /**
     * Role Id array
     */
    protected String[] m_asRoleIds;

    /**
     * roles retrieved for delete confirmation
     */
    protected RoleValue[] m_aoUsers;

    /**
     * to store the field errors like field validations.
     */
    protected Hashtable m_hFieldErrors;

    /**
     * Backs setValue, and getValue for keys that do not start with an underscore.
     */
    private final Map values = new HashMap();
    protected ActionErrors m_errors = new ActionErrors();

    protected transient SecurityManagerHome m_oSecurityManagerHome = null;
    /**
     * Replaced by a newly created bean on every loadHomes call.
     */
    transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecuryManager = null;
    /**
     * For logging
     */
    private static transient Logger m_oLogger = null;

/**
 * Constructor
 * instantiates a new RoleBean object.
 */
    public RoleBean() {
        if (null == m_oLogger) {
            // The logger is static and set by the first instance; the Class lookup is cached in
            // roleBeanClass.
            m_oLogger = new Logger(roleBeanClass == null ? roleBeanClass = loadClass("fr.quanenix.adae.cybeo.web.struts.bean.RoleBean") : roleBeanClass);
        }
    }

    /**
     * This method returns the errors that occur when validating the bean
     *
     * @return errors int the form of Action Errors
     */
    public ActionErrors getErrors() {
        return m_errors;
    }

/**
 * This method sets the value into the data member m_sSubmit from member variable newvalue
 *
 * @param newValue the string to be stored into m_sSubmit.
 * @return void
 */
    public void setSubmit(String newValue) {
        m_sSubmit = newValue;
    }

    /**
     * This method returns the String sSubmit which stands for the submiting status.
     *
     * @return String sSubmit
     */
    public String getSubmit() {
        return m_sSubmit;
    }

/**
 * This method returns search name
 *
 * @return m_sSearchName
 */
    public String getSearchname() {
        return m_sSearchName;
    }

/**
 * This method sets the newValue into m_sSearchName
 *
 * @param newValue String
 * @return void
 */
    public void setSearchname(String newValue) {
        m_sSearchName = newValue;
    }

/**
 * get value; a key starting with "_" returns the role ids of the user whose id follows
 *
 * @param String key
 * @return Object object
 */
    public Object getValue(String key) {
        // Example: "_42" returns the role ids of user 42, or null if the lookup fails. An empty
        // key throws StringIndexOutOfBoundsException, and a null key throws NullPointerException.
        if(key.substring(0,1).equalsIgnoreCase("_")) {
            return getUserRoleIds(key.substring(1));
        } else {
            return values.get(key);
        }
    }

/**
 * set value
 *
 * @param String key
 * @param Object value
 * @return void
 */
    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    /**
     * get value
     *
     * @return long m_sUserId value
     */
    public long getUserid() {
        return m_sUserId;
    }

/**
 * set value
 *
 * @param newValue value
 * @return void
 */
    public void setUserid(long newValue) {
        m_sUserId = newValue;
    }

    /**
     * Returns the old label name
     *
     * @return String label
     */
    public String getOldlabel() {
        return m_oldlabel;
    }

/**
 * Sets the value for the variable m_oldlabel
 *
 * @param String newValue
 * @return void
 */
    public void setOldlabel(String newValue) {
        m_oldlabel = newValue;
    }

    /**
     * returns the label
     *
     * @return String m_label
     */
    public String getRolename() {
        return m_label;
    }

/**
 * Sets the value for the variable m_label
 *
 * @param String newValue
 * @return void
 */
    public void setRolename(String newValue) {
        m_label = newValue;
    }

    /**
     * returns type of role
     *
     * @return String m_sRoletype
     */
    public String getRoletype() {
        return m_sRoletype;
    }

    /**
     * returns domain Id
     *
     * @return String m_sDomainId
     */
    public String getDomainid() {
        return m_sDomainId;
    }

/**
 * sets domain Id
 *
 * @param String newValue
 * @return void
 */
    public void setDomainid(String newValue) {
        m_sDomainId = newValue;
    }

/**
 * set role Id
 *
 * @param String newValue
 * @return void
 */
    public void setRoleid(String newValue) {
        m_sRoleId = newValue;
    }

    /**
     * returns RoleId
     *
     * @return String m_sRoleId
     */
    public String getRoleid() {
        return m_sRoleId;
    }

/**
 * Sets the value for the variable m_sRoletype
 *
 * @param String newValue
 * @return void
 */
    public void setRoletype(String newValue) {
        m_sRoletype = newValue;
    }

/**
 * sets the value into m_sCreateRole
 *
 * @param newValue newValue
 * @return void
 */
    public void setCreateRole(String newValue) {
        m_sCreateRole = newValue;
    }

    /**
     * Returns m_sCreateRole.
     *
     * @return String m_sCreateRole.
     */
    public String getCreateRole() {
        return m_sCreateRole;
    }

/**
 * sets the value into m_sModifyRole
 *
 * @param String newValue
 * @return void
 */
    public void setModifyRole(String newValue) {
        m_sModifyRole = newValue;
    }

    /**
     * Returns m_sModifyRole
     *
     * @return String m_sModifyRole
     */
    public String getModifyRole() {
        return m_sModifyRole;
    }

/**
 * sets the value into m_sDeleteRole
 *
 * @param String newValue
 * @return void
 */
    public void setDeleteRole(String newValue) {
        m_sDeleteRole = newValue;
    }

    /**
     * get delete role
     *
     * @return String m_sDeleteRole
     */
    public String getDeleteRole() {
        return m_sDeleteRole;
    }

    /**
     * returns String m_sCancel
     *
     * @return String m_sCancel
     */
    public String getCancel() {
        return m_sCancel;
    }

/**
 * sets value for the member variable m_sCancel
 *
 * @param String newvalue
 * @return void
 */
    public void setCancel(String newvalue) {
        m_sCancel = newvalue;
    }

/**
 * This method sets the value into m_asRoleIds from argument newValue.
 *
 * @param newValue Sets the value into m_asRoleIds.
 * @return void
 */
    public void setBodyCheckBox(String[] newValue) {
        m_asRoleIds = newValue;
    }

    /**
     * This method returns an Array of Strings, containing that the arry of strings of ids.
     *
     * @return String[]
     */
    public String[] getBodyCheckBox() {
        return m_asRoleIds;
    }

/**
 * sets the value for this field AndOR
 *
 * @param values String
 * @return void
 */
    public void setAndOr(String values) {
        m_sAndor = values;
    }

    /**
     * Returns the field AndORS for the form.
     *
     * @return String
     */
    public String getAndOr() {
        return m_sAndor;
    }

/**
 * clearSubmitValues
 *
 * @return void
 */
    public void clearSubmitValues() {
        m_sCreateRole = null;
        m_sModifyRole = null;
        m_sDeleteRole = null;
        m_sSubmit = null;
        m_sCancel = null;
    }

    /**
     * this method validating the values enterid into the fields.
     *
     * @return String
     */
    protected String checkFieldValidity() throws Exception {
        String sReturnMessage = null;
        loadHomes();
        // This is the table loadHomes has just created.
        m_hFieldErrors.clear();

        // Role Name
        if (m_label.length() == 0 || m_label.length() > 128) {
            m_errors.add("form.role.name", new ActionError("error.role.label.required"));
        }

        return sReturnMessage;
    }

/**
 * Loads the security manager home and creates the security manager.
 *
 * @return void
 */
    private void loadHomes() throws Exception {
        // The home is looked up on every call; only the Class object is cached, in
        // securityManagerHomeClass.
        m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager",securityManagerHomeClass == null ? securityManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome") : securityManagerHomeClass);
        oSecuryManager = m_oSecurityManagerHome.create();

        // Initialize the Hashtable to store the errors if need arise.
        m_hFieldErrors = new Hashtable();
    }

/**
 * Initialize the properties of the RoleBean
 *
 * @param String sAppName
 * @param String sDomainName
 * @param String sDomainId
 * @param Locale oLocale
 * @return void
 */
    public void init(String sAppName, String sDomainName, String sDomainId, java.util.Locale oLocale) throws Exception {
        m_sAppName = sAppName;
        m_sDomainName = sDomainName;
        m_sDomainId = sDomainId;
        m_oLocale = oLocale;

        m_hFieldErrors = new Hashtable();

        //load the home classes
        loadHomes();
    }

/**
 * This method says whether the delete button is clicked or not.
 *
 * @return Returns true if delete button was clicked or false if it wasn't.
 */
    public boolean isDoDelete() {

        // Any non-empty value counts as a click; deleteProcess sets it back to "" afterwards.
        return (m_sDeleteRole != null && m_sDeleteRole.length() > 0) ? true : false;
    }

/**
 * This method used to check whether the create is clicked or not.
 *
 * @return Returns True if create button was clucked or False if it was not.
 */
    public boolean isDoCreate() {

        return (m_sCreateRole != null && m_sCreateRole.length() > 0) ? true : false;
    }

/**
 * This method checks whether the modify button is clicked or not
 *
 * @return boolean True if modify is clicked or false if it wasn't.
 */
    public boolean isDoModify() {
        return (m_sModifyRole != null && m_sModifyRole.length() > 0) ? true : false;
    }


    /**
     * checks whether or not cancel is clicked
     *
     * @return boolean true if cancel is clicked, false if not
     */
    public boolean isCancel() {
        return (m_sCancel != null && m_sCancel.length() > 0) ? true : false;
    }

    /**
     * checks whether a search name was given.
     *
     * @return boolean;
     */
    public boolean isDoSearch() {
        return (m_sSearchName != null && m_sSearchName.length() > 0) ? true : false;
    }

/**
 * This method populates the role member variables from the role with the given id.
 *
 * @param sRoleId roleid value
 * @return String messsage
 */
    public String getRoleInfo(String sRoleId) throws Exception {

        String sReturnMessage = null;

        if (sRoleId != null && sRoleId.length() > 0) {
            loadHomes();

            // A non-numeric id throws NumberFormatException to the caller.
            RoleValue oRole = oSecuryManager.getRole(new Long(sRoleId));
            if (oRole != null) {
                m_sRoleId = "" + oRole.getRoleId();
                m_label = oRole.getLabel();
                m_sRoletype = String.valueOf(oRole.getType());
                m_sDomainId = String.valueOf(oRole.getDomainId());
            } else {
                sReturnMessage = "RoleInfo.Errors.RetrieveError";
                m_errors.add("inputerror", new ActionError(sReturnMessage));
            }

        }
        // Runs whether or not a role was loaded, so these fields are not null afterwards.
        checkForNullParameters();

        return sReturnMessage;
    }

    /**
     * retrieve the role info.
     *
     * @param String sRoleId role id.
     * @return RoleValue object.
     */
    public RoleValue getRole(String sRoleId) throws Exception {

        RoleValue oRole = null;
        if (sRoleId != null && sRoleId.length() > 0) {
            loadHomes();
            oRole = oSecuryManager.getRole(new Long(sRoleId));
        }

        return oRole;
    }

/**
 * To avoid null pointer exception.
 *
 * @return void
 */
    protected void checkForNullParameters() {
        if (m_sRoletype == null) {
            m_sRoletype = "";
        }
        if (m_label == null) {
            m_label = "";
        }
        if (m_sDomainId == null) {
            // The domain defaults to "1" so that setRoleInfo can parse it. The empty string left
            // by clearInputValues is not replaced and makes that parse throw.
            m_sDomainId = "1";
        }
    }

/**
 * It a delete process is called this method is called. It deletes the checked records when a delete button is clicked.
 * If deletion is confirmed then it is deleted otherwise the checked users will be given to for confirm deletion.
 *
 * @return String
 */
    public String deleteProcess() throws Exception {
        loadHomes();

        String sReturnMessage = null;
        // if Delete is confirmed
        if (isDoDelete()) {
            if (m_asRoleIds != null && m_asRoleIds.length > 0) {
                StringBuffer sWhereBuf = new StringBuffer();

                sWhereBuf.append("roleid in(");
                int iRoleCount = 0;
                // Roles to be deleted using roleID
                for (iRoleCount = 0; iRoleCount < m_asRoleIds.length; iRoleCount++) {
                    // Each id is quoted, with inner quotes doubled. Example: ids 3 and 7 give
                    // roleid in('3','7') once the trailing comma is removed.
                    sWhereBuf.append("'" + String.valueOf(m_asRoleIds[iRoleCount]).replace("'", "''") + "',");
                }
                sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
                sWhereBuf.append(")");

                // Delete the roles from list
                if (!oSecuryManager.deleteRoles(sWhereBuf.toString())) {
                    sReturnMessage = "Roles.RolesDelete.DeleteError";
                    m_errors.add("inputerror", new ActionError(sReturnMessage));
                }
            }
        } else {
            sReturnMessage = retrieveUsersToDelete();
        }

        // to avoid re-deletion
        m_sDeleteRole = "";

        return sReturnMessage;
    }

/**
 * If the delete option was checked then this method retrieves the users with the Role Ids.
 *
 * @return String error message key, or null
 */
    protected String retrieveUsersToDelete() throws Exception {
        String sReturnMessage = null;

        StringBuffer sBuf = new StringBuffer();

        sBuf.append("roleid in(");
        int iUserCount = 0;
        if (m_asRoleIds != null) {
            // retrieve those users from whom to delete.
            for (iUserCount = 0; iUserCount < m_asRoleIds.length; iUserCount++) {
                sBuf.append("'" + String.valueOf(m_asRoleIds[iUserCount]).replace("'", "''") + "',");
            }

            sBuf.deleteCharAt(sBuf.length() - 1);
            sBuf.append(")");

            // retrieve all users with userid to display them to confirm for delete.
            m_aoUsers = oSecuryManager.getRoles(sBuf.toString());
        } else {
            // Only a null selection is reported as no roles selected.
            sReturnMessage = "Roles.RolesDelete.NoUserSelected";
            m_errors.add("inputerror", new ActionError(sReturnMessage));
        }

        return sReturnMessage;
    }

/**
 * sets the role info
 *
 * @param RoleValue object
 * @return RoleValue object
 */
    protected RoleValue setRoleInfo(RoleValue oRole) throws Exception {
        int iType = 0;
        try {
            /**
             * convert the m_sRoletype to integer
             */
            iType = Integer.parseInt(m_sRoletype);
        } catch (NumberFormatException ne) {
            // A missing or non-numeric role type becomes 0 instead of failing.
            iType = 0;
        }
        oRole.setLabel(m_label);
        oRole.setType(iType);
        // Throws NumberFormatException when the domain id is empty or non-numeric.
        oRole.setDomainId(Long.parseLong(m_sDomainId));
        return oRole;
    }

/**
 * this method is called to clear the data members of input fields.
 *
 * @return void
 */
    public void clearInputValues() {
        m_sRoleId = "";
        m_label = "";
        m_sRoletype = "";
        m_sDomainId = "";
    }

/**
 * used to either modify or create a role with the role information provided by the user in the form.
 *
 * @param boolean bNew
 * @return String
 */
    public String process(boolean bNew) throws Exception {
        String sReturnMessage = null;
        int iReturnCode = -1;
        loadHomes();

        RoleValue oRole = null;

        // If his is a modify process.
        if (m_sRoleId != null && m_sRoleId.length() > 0 && !bNew) {

            // The duplicate check runs only when the label changed, ignoring case, so renaming
            // "Admin" to "ADMIN" skips it. m_oldlabel must be set, or this throws
            // NullPointerException.
            if (!m_oldlabel.equalsIgnoreCase(m_label)) {
                if (oSecuryManager.checkDuplicateName(m_label, m_sDomainId)) {
                    m_errors.add("inputerror", new ActionError("error.role.name.exists"));
                    // Any non-null message also adds the processError entry below.
                    sReturnMessage = "This role Name  already exists";
                }
            }
            if (sReturnMessage == null) {
                Long LRoleId = Long.valueOf(m_sRoleId);
                // The stored role is reloaded, and only its label, type and domain are overwritten
                // from the form.
                oRole = oSecuryManager.getRole(LRoleId);

                // sets the role info
                oRole = setRoleInfo(oRole);

                boolean bResult = oSecuryManager.updateRole(oRole, LRoleId);
                if (bResult) {
                    clearInputValues();
                } else {
                    sReturnMessage = "RoleInfo.Errors.UpdateError";
                    m_errors.add("inputerror", new ActionError(sReturnMessage));
                }
            }
        } else {

            // Without a role id and not new, the inputs are only cleared and no error is reported.
            if (bNew) {
                if (oSecuryManager.checkDuplicateName(m_label, m_sDomainId)) {
                    m_errors.add("inputerror", new ActionError("error.role.name.exists"));
                    sReturnMessage = "This role Name  already exists";
                } else {

                    oRole = new RoleValue();

                    // sets the role info
                    oRole = setRoleInfo(oRole);

                    iReturnCode = oSecuryManager.createRole(oRole);

                    // DUPLICATE_KEY is tested before the general positive-code branch. Any other
                    // positive code is an insert error; zero or below is success.
                    if (iReturnCode == Cybeo.DUPLICATE_KEY) {

                        sReturnMessage = "RoleInfo.Errors.DuplicateKey";
                        m_errors.add("inputerror", new ActionError(sReturnMessage));
                    } else if (iReturnCode > 0) {
                        sReturnMessage = "RoleInfo.Errors.InsertError";
                        m_errors.add("inputerror", new ActionError(sReturnMessage));
                    } else {
                        clearInputValues();
                    }
                }
            } else {
                // clear input values.
                clearInputValues();
            }
        }

        if (sReturnMessage != null && sReturnMessage.length() > 0) {
            // failed
            m_errors.add("processError", new ActionError("error.process.failed"));
        }

        // to avoid re-creating and modification
        m_sCreateRole = "";
        // Both flags are emptied so isDoCreate and isDoModify are false on redisplay.
        m_sModifyRole = "";

        return sReturnMessage;
    }

// Get All roles for display
/**
 * used to get the roles
 *
 * @param orderby any order
 */
    public RoleValue[] getAllRoles(String orderby, String sWhere) throws Exception {

        RoleValue[] oRoles = null;
        // Sorted by roleid when no order is given; sWhere is passed on unchanged.
        String sSort = (orderby != null && orderby.length() > 0) ? orderby : "roleid";
        loadHomes();
        oRoles = oSecuryManager.getRoles(sWhere, sSort);
        return oRoles;
    }

    /**
     * Makes the user's stored roles match oRoles. Selected roles the user lacks are created, and
     * stored roles not selected are deleted. A null or empty selection changes nothing. Errors are
     * logged, not thrown, and roles created before a failure stay.
     */
    public void updateUserRoles(String[] oRoles, String sUserId, String sDomainId) {
        boolean bReturn = false;

        try {
            loadHomes();

            boolean bCreated = false;
            long[] alRoleId = {};
            long[] alUserRoles;
            boolean bExist = false;

            alUserRoles = getUserRoleIds(sUserId);

            if (alUserRoles != null) {

                alRoleId = alUserRoles;
            }

            // counts, per existing role, how many selected roles differ from it
            long[] alMissCount = new long[alRoleId.length];

            for (int i = 0; i < alMissCount.length; i++) {
                alMissCount[i] = 0;
            }

            if (oRoles != null && oRoles.length > 0) {
                for (int i = 0; i < oRoles.length; i++) {
                    String sRoleId = oRoles[i];
                    // Commas are stripped, so "1,234" is read as 1234.
                    sRoleId = sRoleId.replaceAll(",", "");
                    long lUserId = 0;
                    long lRoleId = 0;
                    long lDomainId = 0;
                    // A non-numeric value leaves its id at 0 here. A bad role id still throws at
                    // the match test below, which ends the whole update.
                    try {
                        lUserId = Long.parseLong(sUserId);
                        lRoleId = Long.parseLong(sRoleId);
                        lDomainId = Long.parseLong(sDomainId);
                    } catch (NumberFormatException nex) {
                    }
                    for (int j = 0; j < alRoleId.length; j++) {
                        if (alRoleId[j] == Long.parseLong(sRoleId)) {
                            for (int k = 0; k < alMissCount.length; k++) {
                                // A match counts as a miss for every other stored role. Example:
                                // stored 1 and 2, selected 2 and 5. "2" gives counts [1, 0]; the
                                // new "5" adds one to each, giving [2, 1]. Role 1, missed by both
                                // selections, is deleted.
                                if (k != j) {
                                    alMissCount[k] = alMissCount[k] + 1;
                                }
                            }
                            bExist = true;
                            // Stops at the first equal stored id, so a second copy of the same
                            // role id counts as missed.
                            break;
                        }
                    }
                    if (!bExist) {
                        RoleUserValue oRoleUser = new RoleUserValue(new Long(0), lUserId, lRoleId, lDomainId);
                        try {
                            oSecuryManager.createRoleUser(oRoleUser);
                        } catch (RemoteException ex) {
                            m_oLogger.error("Could not add users in role ", ex);
                        }
                        for (int k = 0; k < alMissCount.length; k++) {
                            alMissCount[k] = alMissCount[k] + 1;
                        }
                    }
                    // Reset for the next selected role.
                    bExist = false;
                }
                // existing roles not among the selected ones are removed
                for (int i = 0; i < alMissCount.length; i++) {
                    // A count equal to the number of selections means no selection matched this
                    // stored role.
                    if (alMissCount[i] == oRoles.length) {

                        // A non-numeric domain or user id throws here and ends the update through
                        // the outer catch.
                        String sWhere = "domainid=" + Long.parseLong(sDomainId) + " and userid =" + Long.parseLong(sUserId) + " and roleid=" + alRoleId[i];
                        try {
                            oSecuryManager.deleteRoleUsers(sWhere);
                        } catch (RemoteException ex) {
                            m_oLogger.error("Could not delete users in role ", ex);
                        }
                    }
                }
            }
        } catch (Exception e) {
            m_oLogger.error("RoleBean.UpdateUserRoles : ", e);
        }
    }

    public long[] getUserRoleIds(String sUserId) {
        long lUserId = 0;
        long[] oUserRole = null;
        RoleUserValue[] oRoleUsers = null;

        try {
            loadHomes();
            lUserId = Long.parseLong(sUserId);
            // Only a numeric user id reaches the query; a failed parse or lookup returns null.
            String sWhere = "userid = '" + lUserId + "'";
            oRoleUsers = oSecuryManager.getRoleUsers(sWhere);

        } catch (Exception e) {
            m_oLogger.error("RoleBean : ", e);
        }
        if (oRoleUsers != null) {
            oUserRole = new long[oRoleUsers.length];
            for (int i = 0; i < oRoleUsers.length; i++) {
                oUserRole[i] = oRoleUsers[i].getRoleId();
            }
        }
        return oUserRole;
    }

    public RoleValue[] getUserRoles(long[] RoleIds) throws Exception {
        loadHomes();
        RoleValue[] oRoleValues = null;

        if (RoleIds != null && RoleIds.length > 0) {
            StringBuffer sWhereBuf = new StringBuffer();

            sWhereBuf.append("roleid in(");
            int iRoleCount = 0;
            // Roles to retrieve using roleID
            for (iRoleCount = 0; iRoleCount < RoleIds.length; iRoleCount++) {
                // Built like the delete condition; the ids are longs, so they contain no quotes.
                sWhereBuf.append("'" + RoleIds[iRoleCount] + "',");
            }
            sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
            sWhereBuf.append(")");
            oRoleValues = oSecuryManager.getRoles(sWhereBuf.toString());
        }

        return oRoleValues;
    }

    /**
     * Validates the form.
     *
     * @return ActionErrors
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        String sErrorMsg = "";

        // Errors left from earlier process or delete calls are dropped before the field check.
        if (m_errors != null)
            m_errors.clear();


        // validating the required data
        try {
            // If checkFieldValidity throws, the exception is only logged, and the errors collected
            // so far are returned, possibly none.
            sErrorMsg = checkFieldValidity();
        } catch (Exception ex) {
            m_oLogger.error("RoleBean validate: checkfieldValidity failed: ", ex);
        }

        return m_errors;

    }

    /**
     * True when the role is assigned to a user or used in a security rule. A non-numeric id or a
     * lookup failure gives false.
     */
    public boolean checkRoleUsed(String roleid) {
        boolean bResult = false;


        try {
            loadHomes();
            String sWhere = "roleid = " + Long.parseLong(roleid);

            long lSecCount = oSecuryManager.getRoleUsersCount(sWhere);
            if (lSecCount <= 0) {
                lSecCount = oSecuryManager.getSecurityRulesCount(sWhere);
                if (lSecCount <= 0) {
                    return bResult;
                }
            }

        } catch (Exception e) {
            m_oLogger.error("RoleBean : ", e);
            return bResult;
        }

        bResult = true;
        return bResult;
    }

    /**
     * True when the user does not hold the role. Otherwise false if the user belongs, in this
     * domain, to a group whose type equals the role's type. If the role cannot be read, its type
     * stays 0. Errors are logged and give true.
     */
    public boolean checkUserGroups(String userid, String roleid, long domainid) {

        boolean bResult = true;
        RoleValue oRoleValue = null;
        int iRoleType = 0;
        GroupContentValue[] oGroupContent = null;

        try {
            loadHomes();
            long lUserId = Long.parseLong(userid);
            long lRoleId = Long.parseLong(roleid);
            String sWhere = "userid=" + lUserId + " AND roleid=" + lRoleId;
            RoleUserValue[] oaRoleUserValues = oSecuryManager.getRoleUsers(sWhere);
            if (oaRoleUserValues != null && oaRoleUserValues.length > 0) {
                oRoleValue = oSecuryManager.getRole(new Long(roleid));
                if (oRoleValue != null) {
                    iRoleType = oRoleValue.getType();
                }
            } else {
                return bResult;
            }


            sWhere = "domainid=" + domainid + " AND childid = " + lUserId + " AND childtype=" + 2;

            GroupBean oGroupBean = new GroupBean();

            oGroupContent = oGroupBean.getGroupContents(sWhere);
            if (oGroupContent != null && oGroupContent.length > 0) {
                for (int i = 0; i < oGroupContent.length; i++) {
                    GroupContentValue oGroupContentValue = oGroupContent[i];
                    if (oGroupContentValue != null) {
                        long lGroupId = oGroupContentValue.getGroupId();
                        GroupValue oGroup = oGroupBean.getGroup(new Long(lGroupId));
                        if (oGroup != null) {
                            int iGroupType = oGroup.getType();
                            if (iGroupType == iRoleType) {
                                bResult = false;
                                return bResult;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            m_oLogger.error("RoleBean : ", e);
        }
        return bResult;
    }

    /**
     * Stores the page's selection under sCurPage in the session table "hSelectedTable". An Integer
     * -1 marks a page with nothing selected, so it differs from a page never stored.
     */
    public void storeSelectedValues(String[] aItems, HttpSession oSession, String sCurPage) {
        Hashtable oTable = new Hashtable();
        oTable = (Hashtable) oSession.getAttribute("hSelectedTable");

        if (oTable == null) {
            oTable = new Hashtable();
        }
        if (aItems != null && aItems.length > 0) {
            oTable.put(sCurPage, aItems);
        } else {
            oTable.put(sCurPage, new Integer(-1));
        }
        oSession.setAttribute("hSelectedTable", oTable);
    }

    static Class roleBeanClass;
    static Class securityManagerHomeClass;
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping it as the cause. The cache
     * fields are not synchronized; a race only repeats the lookup.
     */
    static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	   	}
	}

}
