package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * This class is the bean class which manages the values of the forms in the jsp
 */
public class RuleFormBean extends ActionForm {

    private Long m_lUserId            = null;
    private Long m_lSecurityRuleId    = null;
    private Long m_lSubjectId         = null;
    private String m_sSubjectLabel      = "";
    private Long m_lContentId         = null;
    private String m_sContentLabel    = "";
    private Long m_lRoleId            = null;
    private Integer m_iSubjectType       = null;
    private Integer m_iContentType       = null;
    private Long m_lDomainId          = null;
    private String m_sDateCreated       = "";
    private String m_sDateModified      = "";
    private String m_sModifiedByName    = "";
    private String m_sCreatedByName     = "";
    private String m_sStartDate         = "";
    private String m_sEndDate           = "";
    private Date m_dStartDate           = null;
    private Date m_dEndDate             = null;
    private String m_sAction            = "";

    private String m_sSubmit            = "";
    private String m_sCancel            = "";
    private String m_sChangeUserGroup   = "";
    private String m_sChangeContent     = "";

    private RoleValue[] m_aoRoles       = null;
    private SecurityRuleValue m_oSecurityRuleValue      = null;

    private transient SecurityManagerHome   m_oSecurityManagerHome  = null;
    private transient UserManagerHome       m_oUserManagerHome      = null;
    private transient GroupManagerHome      m_oGroupManagerHome     = null;
    private transient ContentManagerHome    m_oContentManagerHome   = null;

    /**
     * The Class for the logger is resolved through classForName and cached in ruleFormBeanClass,
     * which has no initializer, so the value assigned here is kept.
     */
    private static transient Logger m_oLogger = new Logger(RuleFormBean.ruleFormBeanClass == null ? (ruleFormBeanClass = classForName("fr.quanenix.adae.cybeo.web.struts.bean.RuleFormBean")) : RuleFormBean.ruleFormBeanClass);
    
    /** 
     * Default constructor.
     */
    public RuleFormBean() {
        super();
        // Homes and roles are looked up here once per form instance. A failed lookup is only
        // logged, so the homes and m_aoRoles can still be null after construction.
        try {
            loadHomes();
            loadRoles();            
        } catch(Exception ex) {
            m_oLogger.error("Could not load homes and/or roles", ex);
        }
    }//end constructor

    /** Getter for property Security Rule Id
     * @return property value
     */
    public Long getSecurityruleid() {
        return m_lSecurityRuleId;
    }
    
    /** Setter for property Security Rule Id
     * @param newValue new property value
    */
    public void setSecurityruleid(Long newValue) {
        m_lSecurityRuleId = newValue;
    }
    
    /** Getter for property Subject Id
     * @return property value
     */
    public Long getSubjectid() {
        return m_lSubjectId;
    }
    
    /** Setter for property Subject Id
     * @param newValue new property value
    */
    public void setSubjectid(Long newValue) {
        m_lSubjectId = newValue;
    }
    
    /** Getter for property Subject Label
     * @return property value
     */
    public String getSubjectlabel() {
        return m_sSubjectLabel;
    }
    
    /** Setter for property Subject Label
     * @param newValue new property value
    */
    public void setSubjectlabel(String newValue) {
        m_sSubjectLabel = newValue;
    }

    /** Getter for property Content Id
     * @return property value
     */
    public Long getContentid() {
        return m_lContentId;
    }
    
    /** Setter for property Content Id
     * @param newValue new property value
    */
    public void setContentid(Long newValue) {
        m_lContentId = newValue;
    }

    /** Getter for property Content Label
     * @return property value
     */
    public String getContentlabel() {
        return m_sContentLabel;
    }
    
    /** Setter for property Content Label
     * @param newValue new property value
    */
    public void setContentlabel(String newValue) {
        m_sContentLabel = newValue;
    }
    
    /** Getter for property Role Id
     * @return property value
     */
    public Long getRoleid() {
        return m_lRoleId;
    }
    
    /** Setter for property Role Id
     * @param newValue new property value
    */
    public void setRoleid(Long newValue) {
        m_lRoleId = newValue;
    }

    /** Getter for property Subject Type
     * @return property value
     */
    public Integer getSubjecttype() {
        return m_iSubjectType;
    }
    
    /** Setter for property Subject Type
     * @param newValue new property value
    */
    public void setSubjecttype(Integer newValue) {
        m_iSubjectType = newValue;
    }
    
    /** Getter for property Content Type
     * @return property value
     */
    public Integer getContenttype() {
        return m_iContentType;
    }
    
    /** Setter for property Content Type
     * @param newValue new property value
    */
    public void setContenttype(Integer newValue) {
        m_iContentType = newValue;
    }
    
    /** Getter for property Domain Id
     * @return property value
     */
    public Long getDomainid() {
        return m_lDomainId;
    }
    
    /** Setter for property Domain Id
     * @param newValue new property value
    */
    public void setDomainid(Long newValue) {
        m_lDomainId = newValue;
    }
    
    /** Getter for property User Id
     * @return property value
     */
    public Long getUSerid() {
        return m_lUserId;
    }
    
    /** Setter for property User Id
     * @param newValue new property value
    */
    public void setUserid(Long newValue) {
        m_lUserId = newValue;
    }
    
    /** Getter for property Date created
     * @return property value
     */
    public String getDateCreated() {
        return m_sDateCreated;
    }
      
    /** Getter for property Date Modified
     * @return property value
     */
    public String getDateModified() {
        return m_sDateModified;
    }

    /** Getter for property Start Date
     * @return property value
     */
    public String getStartdate() {
        return m_sStartDate;
    }
    
    /** Setter for property Start Date
     * @param newValue new property value
    */
    public void setStartdate(String newValue) {
        m_sStartDate = newValue;
        if ( m_sStartDate != null && m_sStartDate.length() > 0 ) {
            // The string is parsed with a three-letter English month abbreviation, whatever the
            // server locale. An empty or null string leaves the previous m_dStartDate unchanged.
            this.m_dStartDate = DateUtils.strToDate(m_sStartDate, "dd-MMM-yyyy", new Locale("en", "US"));
        }
    }

    /** Getter for property End Date
     * @return property value
     */
    public String getEnddate() {
        return m_sEndDate;
    }
        
    /** Setter for property End Date
     * @param newValue new property value
    */
    public void setEnddate(String newValue) {
        m_sEndDate = newValue;
        if ( m_sEndDate != null && m_sEndDate.length() > 0 ) {
            // Same format as the start date. An empty or null string keeps the previous
            // m_dEndDate.
            this.m_dEndDate = DateUtils.strToDate(m_sEndDate, "dd-MMM-yyyy", new Locale("en", "US"));
        }
    }

    /** Setter for property changeusergroup
     * @param newValue new property value
    */
    public void setChangeUserGroup(String newValue) {
        m_sChangeUserGroup = newValue;
    }
    
    /** Getter for property changeusergroup
     * @return property value
     */
    public String getChangeUserGroup() {
        return m_sChangeUserGroup;
    }
    
    /** Setter for property changecontent
     * @param newValue new property value
    */
    public void setChangeContent(String newValue) {
        m_sChangeContent = newValue;
    }
    
    /** Getter for property changecontent
     * @return property value
     */
    public String getChangeContent() {
        return m_sChangeContent;
    }
      
    /** Getter for property modifiedby
     * @return property value
     */
    public String getModifiedByName() {
        return m_sModifiedByName;
    }

    /** Getter for property createdby
     * @return property value
     */
    public String getCreatedByName() {
        return m_sCreatedByName;
    }
    
    /** Setter for property Action
     * @param newValue new property value
    */
    public void setAction(String newValue) {
        m_sAction = newValue;
    }
    
    /** Getter for property Action
     * @return property value
     */
    public String getAction() {
        return m_sAction;
    }

    /** Setter for property Submit
     * @param newValue new property value
    */
    public void setSubmit(String newValue) {
        m_sSubmit = newValue;
    }
    
    /** Getter for property Submit
     * @return property value
     */
    public String getSubmit() {
        return m_sSubmit;
    }
    
    /** Setter for property Cancel
     * @param newValue new property value
     */
    public void setCancel(String newValue) {
        m_sCancel = newValue;
    }
    
    /** Getter for property Cancel
     * @return property value
     */
    public String getCancel() {
        return m_sCancel;
    }

    /** Getter for property roles
     * @return property value
     */
    public RoleValue[] getRoles() {
        return m_aoRoles;
    }
    
    /** Load roles 

     * @throws Exception if the method fails.
     */ 
    private void loadRoles() throws Exception {
        if ( this.m_oSecurityManagerHome != null ) {
            // Only roles matching "type=3" are offered. If the home is null, m_aoRoles stays null.
            SecurityManager oSecurityManager =  m_oSecurityManagerHome.create();
            if ( oSecurityManager != null ) {
                m_aoRoles = oSecurityManager.getRoles("type=3");
            }
        }
    }
    /** Getter for property roles for a particular user Id
     * @param sUserId the user Id
     * @return property value
     */
    public RoleValue[] getRoles(String sUserId) {
        SecurityManager oSecurityManager = null;
        long lUserId = 0;
        long [] oUserRole = null;
        RoleUserValue[] oRoleUsers = null;
        try {
            loadHomes();
            if( m_oSecurityManagerHome != null ) {
                oSecurityManager =   m_oSecurityManagerHome.create();
                // quotes are doubled so the user id stays inside the literal
                String sSafeUserId = sUserId != null ? sUserId.replace("'", "''") : null;
                String sWhere = "userid = '"+ sSafeUserId +"'";
                oRoleUsers = oSecurityManager.getRoleUsers(sWhere);
            }
        } catch(Exception e) {
            m_oLogger.error("RuleFormBean : ", e);
        }
        if( oRoleUsers != null ) {
            oUserRole = new long[oRoleUsers.length];
            for ( int i=0; i < oRoleUsers.length; i++ ) {
                oUserRole[i] = oRoleUsers[i].getRoleId();
            }
        }
        // An empty role list means the user holds no roles. If the security manager could not be
        // created, both branches are skipped and the method returns whatever m_aoRoles held
        // before, such as the roles loaded by the constructor.
        if( oSecurityManager != null && ( oUserRole == null || oUserRole.length == 0 ) ) {
            m_aoRoles = new RoleValue[0];
        } else if( oSecurityManager != null ) {
            StringBuffer sWhereBuf =  new StringBuffer();
            sWhereBuf.append("roleid in(");
            // Each id is quoted and followed by a comma, and the last comma is removed below. For
            // ids 4 and 7 the clause reads "roleid in('4','7') AND type=3". The branch is only
            // reached with at least one id, so there is always a comma to delete.
            for ( int iRoleCount = 0; iRoleCount < oUserRole.length; iRoleCount++) {
                sWhereBuf.append("'" + oUserRole[iRoleCount] + "',");
            }
            sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
            sWhereBuf.append(")");
            String sWhere = sWhereBuf.toString() + " AND type=" +  3;
            try {
                // If this call fails, m_aoRoles keeps its earlier value.
                m_aoRoles = oSecurityManager.getRoles(sWhere);
            } catch(RemoteException ex) {
                m_oLogger.error("Exception in RuleFormBean : getRoles : ", ex);
            }
        }
        return m_aoRoles;
    }
    /** Getter for property subject (user or group)
     * @param lSubjectId the subject Id
     * @param iSubjectType the subject type
     * @return property value
     */ 
    public String getSubject(long lSubjectId, int iSubjectType) throws Exception {
        String sSubject = "";
        // Types other than user and group give an empty label. A user or group id that matches
        // nothing throws, so the caller cannot display a rule that points at a deleted subject.
        if ( iSubjectType == ConstantsFoundation.USER_TYPE ) { // user
            UserManager oUserManager = m_oUserManagerHome.create();
            if ( oUserManager != null ) {
                UserValue oUserValue = oUserManager.getUser(new Long(lSubjectId));
                if ( oUserValue != null ) {
                    sSubject = oUserValue.getFirstName() + " " + oUserValue.getLastName();
                } else {
                    throw new Exception("No User found with this id");
                }
            }
        } else if ( iSubjectType == ConstantsFoundation.GROUP_TYPE ) { //this is a group
            GroupManager oGroupManager = m_oGroupManagerHome.create();
            if ( oGroupManager != null ) {
                GroupValue oGroupValue = oGroupManager.getGroup(new Long(lSubjectId));
                if ( oGroupValue != null ) {
                    sSubject = oGroupValue.getLabel();
                } else {
                    throw new Exception("No group found with this id");
                }
            }
        }
        return sSubject;
    }
    /** Getter for property content (CA or SCO)
     * @param lContentId the content Id
     * @param iContentType the content type
     * @return property value
     */
    public String getContent(long lContentId, int iContentType) throws Exception {
        String sLabel = "";
        ContentManager oContentManager = m_oContentManagerHome.create();
        if ( oContentManager != null ) {
            // Content type 1 is looked up as a CA and 2 as an SCO. Any other type, or a null
            // manager, gives an empty label.
            if ( iContentType == 1 ) { // CA
                ContentAggregationsObject oContentAggregation = oContentManager.getCA(lContentId);
                if ( oContentAggregation != null ) {
                    sLabel = oContentAggregation.getLabel();
                } else {
                    throw new Exception("No CA found with this id");
                }
            } else if ( iContentType == 2 ) { // SCO
                ContentObjectsObject oContentObject = oContentManager.getSCO(lContentId);
                if ( oContentObject != null ) {
                    sLabel = oContentObject.getLabel();
                } else {
                    throw new Exception("No SCO found with this id");
                }
            }
        }
        return sLabel;
    }
    /** Getter for property role
     * @param lRoleId the role Id
     * @return property value
     */
    public String getRole(long lRoleId) throws Exception {
        String sRole = "";
        loadHomes();
        SecurityManager oSecurityManager;
        // Ids of zero or less give an empty label without a remote call. The homes are looked up
        // again first, so this works even if the constructor lookup failed.
        if ( lRoleId > 0 ) {
            oSecurityManager =   m_oSecurityManagerHome.create();
            if ( oSecurityManager != null ) {
                RoleValue oRoleValue = oSecurityManager.getRole(new Long(lRoleId));
                if ( oRoleValue != null ) {
                    sRole = oRoleValue.getLabel();
                }
            }
        }
        return sRole;
    }

    /** Getter for property user
     * @param lUserId the userid
     * @return property value
     */
    public String getUser(long lUserId) throws Exception {
        String sName = "";
        UserManager oUserManager;
        // Zero or negative ids give an empty name without a remote call. Unlike getSubject, an
        // unknown user also gives an empty name rather than an exception.
        if ( lUserId > 0 ) {
            oUserManager =   m_oUserManagerHome.create();
            if ( oUserManager != null ) {
                UserValue oUser = oUserManager.getUser(new Long(lUserId));
                if ( oUser != null ) {
                    sName = oUser.getFirstName() + " " + oUser.getLastName();
                }
            }
        }
        return sName;
    }
    
    /** 
     * Load a security rule for a particular security Rule Id
     * @param lSecurityRuleId the security rule Id
     * @throws Exception If the method fails.
     */
    public void loadSecurityRule(Long lSecurityRuleId) throws Exception {
            SecurityManager oSecurityManager =  m_oSecurityManagerHome.create();
            // The loaded rule is kept so that process() updates this object instead of fetching it
            // again.
            m_oSecurityRuleValue  = oSecurityManager.getSecurityRule(lSecurityRuleId);
            if (m_oSecurityRuleValue != null) {
                setSubjectid(new Long(m_oSecurityRuleValue.getSubjectId()));   
                setContentid(new Long(m_oSecurityRuleValue.getContentId())); 
                setRoleid(new Long(m_oSecurityRuleValue.getRoleId())); 
                setSubjecttype(new Integer(m_oSecurityRuleValue.getSubjectType())); 
                setContenttype(new Integer(m_oSecurityRuleValue.getContentType())); 
                
                Date dDateCreated = null;
                Date dDateModified = null;
                Date dStartDate = null;
                Date dEndDate = null;
                dDateCreated = m_oSecurityRuleValue.getDateCreated();
                dDateModified = m_oSecurityRuleValue.getDateModified();
                dStartDate = m_oSecurityRuleValue.getStartDate();
                dEndDate = m_oSecurityRuleValue.getEndDate();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/MM/yyyy");
                // A null date or one at or before the epoch counts as unset, and the display
                // string stays as it was. Created and modified dates are shown as dd/MM/yyyy for
                // display only.
                if (dDateCreated != null && dDateCreated.getTime() > 0 ) {
                    m_sDateCreated = simpledateformat.format(dDateCreated);
                }
                if (dDateModified != null && dDateModified.getTime() > 0 ) {
                    m_sDateModified = simpledateformat.format(dDateModified);
                }
                if (dStartDate != null && dStartDate.getTime() > 0 ) {
                    // Start and end dates use the same pattern and locale as setStartdate and
                    // setEnddate, so the shown string can be posted back and parsed. Only the
                    // strings are set here; the Date fields are filled when the form posts these
                    // strings.
                    m_sStartDate = DateUtils.formatDate(dStartDate, "dd-MMM-yyyy", new Locale("en", "US"));
                }
                if (dEndDate != null && dEndDate.getTime() > 0 ) {
                    m_sEndDate = DateUtils.formatDate(dEndDate, "dd-MMM-yyyy", new Locale("en", "US"));
                }
                // Labels are looked up after the ids and types above are set, because these calls
                // read them back through the getters.
                setSubjectlabel(getSubject(getSubjectid(), getSubjecttype()));
                setContentlabel(getContent(getContentid(), getContenttype())); 
                m_sCreatedByName = getUser(m_oSecurityRuleValue.getCreatedBy());
                m_sModifiedByName = getUser(m_oSecurityRuleValue.getModifiedBy());
            } else {
                // An unknown id is reported as an exception, not as a form error.
                throw new Exception("No security rule found with this id");
            }
    }
    
    /**
     * the method that sets the module information that came from form to the valueObject
     *
     * @param oRule the SecurityRuleValue Object that contains the new information
     * @return the Rule Object that contains the new information
     * @throws  throws Exception If the method execute fails
     */    
    private SecurityRuleValue setSecurityRuleInfo(SecurityRuleValue oRule) throws Exception {
        if ( oRule != null ) {
            oRule.setDomainId(m_lDomainId);
            oRule.setSubjectId(m_lSubjectId);
            oRule.setContentId(m_lContentId);
            oRule.setRoleId(m_lRoleId);
            oRule.setSubjectType(m_iSubjectType);
            oRule.setContentType(m_iContentType);
            // The form's own Date objects are changed in place and handed to the rule. The rule
            // therefore spans whole days, from 00:00:00 on the start day to 23:59:59 on the end
            // day, in the server's default time zone. Both dates must be non-null here; validate()
            // guarantees this before it calls process().
            m_dStartDate.setHours(0);
            m_dStartDate.setMinutes(0);
            m_dStartDate.setSeconds(0);
            m_dEndDate.setHours(23);
            m_dEndDate.setMinutes(59);
            m_dEndDate.setSeconds(59);
            oRule.setStartDate(m_dStartDate);
            oRule.setEndDate(m_dEndDate);
            // This is true only for a rule id of 1 or more. Such a rule gets the modified date and
            // modifier; a null or non-positive id gets the created date and creator.
            if( m_lSecurityRuleId != null && ( m_lSecurityRuleId == null || m_lSecurityRuleId >= 1 ) ) {
                oRule.setDateModified(new Date());
                oRule.setModifiedBy(m_lUserId);
            }
            else {
                oRule.setDateCreated(new Date());
                oRule.setCreatedBy(m_lUserId);
            }
        }
        return oRule;
    }
    /** 
     * the method which tells whether done submit in the action
     *
     * @return boolean true when done submit in the action 
    */
    public boolean isDoSubmit() {
        // Struts sets this from the submit button's request parameter. Any non-empty value counts
        // as a press, and the same rule applies to the other isDo methods.
        return (m_sSubmit != null && m_sSubmit.length() > 0);
    }
    /** 
     * the method which tells whether if done cancel in the action
     *
     * @return boolean true when done cancel in the action 
    */
    public boolean isDoCancel() {
        return (m_sCancel != null && m_sCancel.length() > 0);
    }
    /** 
     * the method which tells whether if done change the user or group in the action
     *
     * @return boolean true when done changing the user or group in the action
    */
    public boolean isDoChangeUserGroup() {
        return (m_sChangeUserGroup != null && m_sChangeUserGroup.length() > 0);
    }
    /** 
     * the method which tells whether if done change the content in the action
     *
     * @return boolean true when done changing the content in the action
    */
    public boolean isDoChangeContent() {
        return (m_sChangeContent != null && m_sChangeContent.length() > 0);
    }
    /** 
     * the verification is done to know whethere the form is for security rules
     *
     * @return boolean true if success and false if not
     * @param HttpServletRequest request the HttpServletRequest
    */
    public boolean isURLValid(HttpServletRequest request, boolean checkParam) {
        boolean bValid = false;
        String sAction = request.getParameter("action");
        String sSelectUserGroup = request.getParameter("changeUserGroup");
        String sSelectContent = request.getParameter("changeContent");
        String sSave = request.getParameter("submit");
        String sCancel = request.getParameter("cancel");
        String sRuleId = request.getParameter("securityruleid");

        // Without checkParam, the request counts as valid if it names one of the rule actions or
        // carries any of the change, submit or cancel parameters.
        if ( ! checkParam ) {
            if( ( sAction != null && sAction.length() > 0 ) && ( sAction.equalsIgnoreCase("modifyrule") || sAction.equalsIgnoreCase("selectruleuser") || sAction.equalsIgnoreCase("selectrulegroup") ||
            sAction.equalsIgnoreCase("selectruletraining") ) || ( ( sSelectUserGroup != null && sSelectUserGroup.length() > 0 ) || 
            ( sSelectContent != null && sSelectContent.length() > 0 ) ) || ( ( sSave != null && sSave.length() > 0 ) || ( sCancel != null && sCancel.length() > 0 ) ) ) {
                    bValid = true;
            }   
        } else {
            // With checkParam, the request is invalid only when action, both change parameters,
            // submit and cancel are all present and non-empty.
            if ( sAction != null && sAction.length() > 0 && ( sSelectUserGroup != null && sSelectUserGroup.length() > 0 ) && ( sSelectContent != null 
            && sSelectContent.length() > 0 ) && ( sSave != null && sSave.length() > 0 ) && ( sCancel != null && sCancel.length() > 0 ) ) {
                bValid = false;
            }   else {
                bValid = true;
            }
        }
        return bValid;
    }
    /** 
     * Initialize a set of Homes.
     *
     * @throws Exception when something fails.
     */  
    private void loadHomes() throws Exception {
        // The java:comp/env names must match the EJB references declared for this web module, or
        // the lookup fails. Each home interface Class is resolved once and cached in a static
        // field.
        m_oSecurityManagerHome  = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager", securityManagerHomeClass == null ? (securityManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome")) : securityManagerHomeClass);
        m_oUserManagerHome      = (UserManagerHome)     EJBUtils.getHome("java:comp/env/ejb/UserManager",     userManagerHomeClass == null ? (userManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome")) : userManagerHomeClass);
        m_oGroupManagerHome     = (GroupManagerHome)    EJBUtils.getHome("java:comp/env/ejb/GroupManager",    groupManagerHomeClass == null ? (groupManagerHomeClass = classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome")) : groupManagerHomeClass);
        m_oContentManagerHome   = (ContentManagerHome)  EJBUtils.getHome("java:comp/env/ejb/ContentManager",  contentManagerHomeClass == null ? (contentManagerHomeClass = classForName("fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome")) : contentManagerHomeClass);
    }
    //get where the clause
    public String getWhere(long lDomainId) {
        // The domain id is a long, so it is written into the clause unquoted.
        String sWhere = "domainid = " + lDomainId;
        return sWhere;
    }
    /**
     * the method that inserts or updates the security rule
    */
    public String process() throws Exception {
        // Null means success; otherwise this holds a message key for an ActionError.
        String sReturnMessage = null;
        long iReturnCode = -1;
        SecurityManager oSecurityManager =  m_oSecurityManagerHome.create();
        if( m_lSecurityRuleId != null && m_lSecurityRuleId > 0 ) {
            // The rule loaded by loadSecurityRule is reused when present. If the id matches no
            // stored rule, nothing is written and null is returned.
            if (m_oSecurityRuleValue == null) {
                m_oSecurityRuleValue   = oSecurityManager.getSecurityRule(m_lSecurityRuleId);
            }
            if( m_oSecurityRuleValue != null ) {            
                m_oSecurityRuleValue = setSecurityRuleInfo(m_oSecurityRuleValue);
                boolean bResult = oSecurityManager.updateSecurityRule(m_oSecurityRuleValue, m_lSecurityRuleId);
                if(!bResult) {
                    sReturnMessage  =   "error.rule.updateerror";
                }
            }
        } else {
            SecurityRuleValue oSecurityRuleValue = new SecurityRuleValue();
            oSecurityRuleValue = setSecurityRuleInfo(oSecurityRuleValue);
            iReturnCode =  oSecurityManager.createSecurityRule(oSecurityRuleValue);
            // A return code of zero or less from the create call counts as a failed insert.
            if( iReturnCode <= 0 ) {
                sReturnMessage  =   "error.rule.inserterror";           
            }
        }
        return sReturnMessage;
    }
    /* 
    *   A function used to specify the form element values for its affectations of actionmapping
    * @param mapping an action mapping variable
    * @param request an httpservletRequest object
    */    
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Struts calls reset before it copies request values into the form. The date strings, Date
        // objects, action, cancel and creator or modifier names are not cleared and keep whatever
        // they held before.
        this.m_lUserId            = null;
        this.m_lSecurityRuleId    = null;
        this.m_lSubjectId         = null;
        this.m_sSubjectLabel      = "";
        this.m_lContentId         = null;
        this.m_sContentLabel      = "";
        this.m_lRoleId            = null;
        this.m_iSubjectType       = null;
        this.m_iContentType       = null;
        this.m_lDomainId          = null;
        this.m_sDateCreated       = "";
        this.m_sDateModified      = "";
        m_sSubmit = "";
        m_sChangeUserGroup = "";
        m_sChangeContent = "";
    }
    /* 
    *   A function used to validate the values which came from forms
    * @param mapping an action mapping variable
    * @param request an httpservletRequest object
    * @return ActionErrors element that contain error messages that needs to be shown in the client
    */    
    public ActionErrors validate(ActionMapping mapping,HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();
        String sReturnMessage = null;
        // A missing value and a value below 1 both count as not chosen, for every id and type
        // checked here.
        if( this.m_iSubjectType == null || ( this.m_iSubjectType != null && this.m_iSubjectType.intValue() < 1 ) ) {
            errors.add("subjecttype",new ActionError("error.rule.subjecttype.required"));
        }
        if( this.m_lSubjectId == null || ( this.m_lSubjectId != null && this.m_lSubjectId < 1 ) ) {
            errors.add("subjectid",new ActionError("error.rule.subject.required"));
        }
        if( this.m_lRoleId == null || ( this.m_lRoleId != null && this.m_lRoleId < 1 ) ) {
            errors.add("roleid",new ActionError("error.rule.role.required"));
        }
        if( this.m_iContentType == null || ( this.m_iContentType != null && this.m_iContentType.intValue() < 1 ) ) {
            errors.add("contenttype",new ActionError("error.rule.contenttype.required"));
        }
        if( this.m_lContentId == null || ( this.m_lContentId != null && this.m_lContentId < 1 ) ) {
            errors.add("contentid",new ActionError("error.rule.content.required"));
        }
        // Validation also saves the rule. Once every field check passes, process() inserts or
        // updates it, so a failure from the store comes back as a "process" error on the form. Any
        // exception from process() is logged and turned into the update or insert error key,
        // chosen by whether a positive rule id is present.
        Date dCurrentDate = new Date();
        // The cutoff is yesterday at 23:59:59. A start date normalised to 00:00:00 today is after
        // it and is accepted; a start date of yesterday or earlier is rejected.
        dCurrentDate = DateUtils.addDay(dCurrentDate, -1L);
        dCurrentDate.setHours(23);
        dCurrentDate.setMinutes(59);
        dCurrentDate.setSeconds(59);
        if( this.m_dEndDate != null ) {
            m_dEndDate.setHours(23);
            m_dEndDate.setMinutes(59);
            m_dEndDate.setSeconds(59);
        }
        if( this.m_dStartDate != null ) {
            m_dStartDate.setHours(0);
            m_dStartDate.setMinutes(0);
            m_dStartDate.setSeconds(0);
            if( dCurrentDate.after(m_dStartDate) ) {
                errors.add("startdate", new ActionError("error.rule.startdate.invalid"));
            }
            if ( this.m_dEndDate != null ) {
                if ( m_dEndDate.before(m_dStartDate) ) {
                    errors.add("startenddate", new ActionError("error.rule.invalidstartandenddate"));
                }
            }
        } else if ( this.m_dStartDate == null ) {
            errors.add("startdate", new ActionError("error.rule.startdate.required"));
        }
        if ( this.m_dEndDate == null ) {
            errors.add("enddate", new ActionError("error.rule.enddate.required"));
        }
        try {
            if ( errors == null || errors.isEmpty() ) {
                sReturnMessage = process();
                    if ( sReturnMessage != null && sReturnMessage.length() > 0 ) {
                        errors.add("process", new ActionError(sReturnMessage));
                    }
            }
        }catch(Exception ex) {
            m_oLogger.error("Exception in RuleFormBean", ex);
            errors.add("process", new ActionError(m_lSecurityRuleId != null && m_lSecurityRuleId > 0 ? "error.rule.updateerror" : "error.rule.inserterror"));
        }
        return errors;
    }

    private static Class ruleFormBeanClass;

    private static Class securityManagerHomeClass;

    private static Class userManagerHomeClass;

    private static Class groupManagerHomeClass;

    private static Class contentManagerHomeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // A missing class is rethrown as an Error with the original exception as its cause, so
            // callers of the class caches need no checked-exception handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
