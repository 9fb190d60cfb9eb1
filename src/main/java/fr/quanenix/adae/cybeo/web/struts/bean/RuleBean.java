package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Rule bean.
 */
public class RuleBean extends ActionForm{
	
	/** Rule members.**/
	protected String m_sUserId;
	protected String m_sSecurityRuleId;
	protected String m_sSubjectId;
	protected String m_sContentId;
	protected String m_sRoleId;
	protected String m_sSubjectType;
	protected String m_sContentType;
	protected String m_sDomainId;
	protected String m_sDateCreated;
	protected String m_sDateModified;
	protected String m_sCreateRule;
	protected String m_sModifyRule;
	protected String m_sDeleteRule;
	protected String m_sAddGroup;
	protected String m_sChangeGroup;
	protected String m_sAddUser;
	protected String m_sChangeUser;
	protected String m_sAddRole;
	protected String m_sChangeRole;
	protected String m_sAddContent;
	protected String m_sChangeContent;
	protected ActionErrors m_errors = new ActionErrors();
	protected Hashtable m_hFieldErrors = new Hashtable();
	protected String [] m_asSecurityRuleIds;
	protected SecurityRuleValue[] m_aoSecurityRules;
	/** Home interfaces for accessing beans.*/
	protected transient SecurityManagerHome m_oSecurityManagerHome = null;
	protected transient UserManagerHome m_oUserManagerHome = null;
	protected transient GroupManagerHome m_oGroupManagerHome = null;
	private static transient Logger m_oLogger = null;
	protected String m_sNameSearch;
	protected String m_sRoleSearch;
	protected String m_sContentSearch;
	protected String m_sSearchName;
	protected String m_sSearchRole;
	protected String m_sSearchContent;
	protected String m_sGroupOrUser;
	protected String m_sAccessOrObject;
	protected String m_sSubmitAction;
	protected String m_sPage;
	protected String m_sCurPage;
	protected String m_sAppName;
	protected long m_lDomainid;
	protected String m_sDomainName;
	protected Locale m_oLocale;
	protected String m_sSort;
	
	/** Constructor.*/
	public RuleBean()
	{		
		// The logger is static and shared by all instances. It is created by the first constructor
		// call and reused after that.
		if (m_oLogger == null)
		{
			m_oLogger = new Logger ((ruleBeanClass==null) ? (ruleBeanClass = loadClass("fr.quanenix.adae.cybeo.web.struts.bean.RuleBean")) : ruleBeanClass);
		}
	}
	
//Methods
	/** Get security rule Id.*/
	public String getSecurityruleid() {return (m_sSecurityRuleId);}
	
	/** Set security rule Id.*/
	public void setSecurityruleid(String rSecurityruleid) {m_sSecurityRuleId = rSecurityruleid;}
	
	/** Set user Id.*/
	public void setUserid(String rUserid) {m_sUserId = rUserid;}
	
	/** Get rule sort.*/
	public String getSort() { return m_sSort; }

	/** Set rule list Sort*/
  public void setSort(String _Sort) { m_sSort = _Sort; }
  
  /** Get current page.*/
	public String getCurPage() { return m_sCurPage; }

	/** Set current page.*/
  public void setCurPage(String sCurPage) { m_sCurPage = sCurPage; }
  
	/** Get subject Id.*/
	public String getSubjectid() {return (m_sSubjectId);}
	
	/** Set subject Id.*/
	public void setSubjectid(String rSubjectid) {m_sSubjectId = rSubjectid;}
	
	/** Get content Id.*/
	public String getContentid() {return (m_sContentId);}
	
	/** Set content Id.*/
	public void setContentid(String rContentid) {m_sContentId = rContentid;}
	
	/** Get role Id.*/
	public String getRoleid() {return (m_sRoleId);}
	
	/** Set role Id.*/
	public void setRoleid(String rRoleid) {m_sRoleId = rRoleid;}
	
	/** Get subject type.*/
	public String getSubjecttype() {return (m_sSubjectType);}
	
	/** Set subject type.*/
	public void setSubjecttype(String rSubjecttype) {m_sSubjectType = rSubjecttype;}
	
	/** Get content type.*/
	public String getContenttype() {return (m_sContentType);}
	
	/** Set content type.*/
	public void setContenttype(String rContenttype) {m_sContentType = rContenttype;}
	
	/** Get domain Id.*/
	public String getDomainid() {return (m_sDomainId);}
	
	/** Set domain Id.*/
	public void setDomainid(String rDomainid) {m_sDomainId = rDomainid;}
	
	/** Get date created.*/
	public String getDateCreated() { return m_sDateCreated; }
	
	/** Get date modified.*/
	public String getDateModified() { return m_sDateModified; }
	
	/** Set delete rule.*/
	public void setDeleteRule( String newValue ) { m_sDeleteRule = newValue; }
	
	/** Get delete rule.*/
	public String getDeleteRule() { return m_sDeleteRule; }
	
	/** Set create rule.*/
	public void setCreateRule( String newValue ) { m_sCreateRule = newValue; }
	
	/** Set modify rule.*/
	public void setModifyRule( String newValue ) { m_sModifyRule = newValue; }
	
	/** Set add group.*/
	public void setAddGroup( String newValue ) { m_sAddGroup = newValue; }
	
	/** Set change group.*/
	public void setChangeGroup( String newValue ) { m_sChangeGroup = newValue; }
	
	/** Set add user.*/
	public void setAddUser( String newValue ) { m_sAddUser = newValue; }
	
	/** Set change user.*/
	public void setChangeUser( String newValue ) { m_sChangeUser = newValue; }
	
	/** Set add role.*/
	public void setAddRole( String newValue ) { m_sAddRole = newValue; }
	
	/** Set change role.*/
	public void setChangeRole( String newValue ) { m_sChangeRole = newValue; }
	
	/** Set add content.*/
	public void setAddContent( String newValue ) { m_sAddContent = newValue; }
	
	/** Set change content.*/
	public void setChangeContent( String newValue ) { m_sChangeContent = newValue; }
	
	/** Set submitAction.*/
	public void setSubmitAction(String newValue) {m_sSubmitAction = newValue;}
		
	/** Get submitAction.*/
	public String getSubmitAction() {return m_sSubmitAction;}
	
	/** Set page.*/
	public void setPage(String newValue) {m_sPage = newValue;}
		
	/** Get page.*/
	public String getPage() {return m_sPage;}
	
	/** Get name search.*/
	public String getNameSearch() { return m_sNameSearch; }
	
	/** Set name search.*/
	public void setNameSearch( String newValue ) { m_sNameSearch = newValue; }
	
	/** Get role search.*/
	public String getRoleSearch() { return m_sRoleSearch; }
	
	/** Set role search.*/
	public void setRoleSearch( String newValue ) { m_sRoleSearch = newValue; }
	
	/** Get content search.*/
	public String getContentSearch() { return m_sContentSearch; }
	
	/** Set content search.*/
	public void setContentSearch( String newValue ) { m_sContentSearch = newValue; }
	
	/** Get name Search.*/
	public String getSearchName() { return m_sSearchName; }
	
	/** Set name Search.*/
	public void setSearchName( String newValue ) { m_sSearchName = newValue; }
	
	/** Get role search submit value.*/
	public String getSearchRole() { return m_sSearchRole; }
	
	/** Set role search submit value.*/
	public void setSearchRole( String newValue ) { m_sSearchRole = newValue; }
	
	/** Get content search submit value.*/
	public String getSearchContent() { return m_sSearchContent; }
	
	/** Set content search submit value.*/
	public void setSearchContent( String newValue ) { m_sSearchContent = newValue; }
	
	/** Group or User.*/
	public String getGroupOrUser() { return m_sGroupOrUser;}
	
	/** Set group or user.*/
	public void setGroupOrUser( String newValue ) { m_sGroupOrUser = newValue; }
	
	/** Access or Object.*/
	public String getAccessOrObject() { return m_sAccessOrObject;}
	
	/** Set access or object.*/
	public void setAccessOrObject( String newValue ) { m_sAccessOrObject = newValue; }
	
	/** Set body check box values.*/
	public void setBodyCheckBox( String [] newValue ) { m_asSecurityRuleIds = newValue; }
	
	/** Get body check box values.*/
	public String [] getBodyCheckBox() { return( m_asSecurityRuleIds ); }
	
	/** Get subject label.*/
	public String getSubject( long lSubjectId, int iSubjectType ) throws Exception 
	{
		//initialize			
		String sSubject = "";
	 	loadHomes();
				
	 	//retrieve subject data (2: user subject, otherwise group)
	 	if (iSubjectType == ConstantsFoundation.USER_TYPE)
	 	{	 	
		 	UserManager oUserManager = m_oUserManagerHome.create();
		 			 	
		 	if (oUserManager != null)
		 	{
		 		UserValue oUserValue = oUserManager.getUser(new Long(lSubjectId));
		 		if (oUserValue != null)
			 		sSubject =  oUserValue.getLabel();
			 }	
		}
		else
		{
		 	GroupManager oGroupManager = m_oGroupManagerHome.create();
		 			 	
		 	if (oGroupManager != null)
		 	{
		 		GroupValue oGroupValue = oGroupManager.getGroup(new Long(lSubjectId));
		 		if (oGroupValue != null)
			 		sSubject =  oGroupValue.getLabel();
			 }	
		}			
	 		
		return sSubject;
	}
		
	/** Get role label.*/
	public String getRole( long lRoleId ) throws Exception 
	{
		//initialize			
		String sRole = "";
	 	loadHomes();
		
		//retrieve role data
		if (lRoleId > 0)
		{
	 		fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
	 		
	 			if (oSecurityManager != null)
	 			{
	 				RoleValue oRoleValue = oSecurityManager.getRole(new Long(lRoleId));
	 				if (oRoleValue != null)
		 			sRole = oRoleValue.getLabel();
	 			}
		}	
		
		return sRole;
	}
	
	/** Get role type.*/
	public int getRoleType(Long LRoleId) throws Exception 
	{
		//initialize
		int iRoleType = -1;
		loadHomes();
		
		//retrieve role data
		if (LRoleId != null)
		{
			fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
			
				if (oSecurityManager != null)
				{
					RoleValue oRoleValue = oSecurityManager.getRole(LRoleId);
					if (oRoleValue != null)
					iRoleType = oRoleValue.getType();
				}
		}	
		
		return iRoleType;
	}
	
	/** Get all roles corresponding to a query.*/
	public RoleValue [] getRoles(String sWhere) throws Exception 
	{
		//initialize
			
		loadHomes();
		
		//retrieve roles
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		return (oSecurityManager.getRoles(sWhere));
	}
	
	//methods related to Security Rules	
	
	/** Get Security Rules corresponding to a query.*/
	public SecurityRuleValue [] getSecurityRules(String sWhere) throws Exception 
	{
		//initialize	
		loadHomes();
		
		//retrieve security rules
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		return (oSecurityManager.getSecurityRules(sWhere));
	}
	
	/** Get the security rules corresponding to a query.*/
	public SecurityRuleValue [] getSecurityRules(String sWhere, String sOrderBy, int from, int nb) throws Exception 
	{
		//initialize	
		loadHomes();
		
		//retrieve security rules
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		return (oSecurityManager.getSecurityRules(sWhere, sOrderBy, from, nb));
	}
	
	/** Get security rule data for a given id.*/
	public SecurityRuleValue getSecurityRule(Long sSecurityRuleId) throws Exception 
	{
		//initialize	
		loadHomes();
		
		//retrieve security rule
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		return (oSecurityManager.getSecurityRule(sSecurityRuleId));
	}
	
	/** Get the security rules corresponding to a direct SQL query.*/
	public SecurityRuleValue [] getSecurityRulesByDirectSQL(String sQuery) throws Exception 
	{
		//initialize	
		loadHomes();
		
		//retrieve security rules
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		return (oSecurityManager.getSecurityRulesByDirectSQL(sQuery));
	}
	
	/** Get the security rules corresponding to a direct SQL query.*/
	public SecurityRuleValue [] getSecurityRulesByDirectSQL(String sQuery, int from, int nb) throws Exception 
	{
		//initialize	
		loadHomes();
		
		//retrieve security rules
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		return (oSecurityManager.getSecurityRulesByDirectSQL(sQuery, from, nb));
	}
	
	/** Get the number of security rules corresponding to a direct SQL query.*/
	public long getSecurityRulesCountDirectSQL(String sQuery) throws Exception 
	{
	
		//initialize
		int iCount = 0;
		loadHomes();
		
	 	m_oSecurityManagerHome.create();
		
		//retrieve security rules
		SecurityRuleValue[] aoValues = getSecurityRulesByDirectSQL(sQuery);
		// All matching rows are fetched and counted. A null or empty result gives 0.
		if( aoValues != null && aoValues.length > 0 )
			iCount = aoValues.length;
		
		return (iCount);
	}
		
	/** Delete  security rules.*/
	public boolean deleteSecurityRules(String sWhere) throws Exception 
	{
		boolean bDeleted = false;
		
		//initialize
		loadHomes();
		
	 	fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
			
			//delete all entries passed
			bDeleted = oSecurityManager.deleteSecurityRules(sWhere);
		
		return bDeleted;
	}
	
	
	/** Check for null parameters of the rule and replace them with their default values.*/
	protected void checkForNullParameters()
	{
		//check for null parameters of the rule
		if (m_sUserId == null) m_sUserId = "";
		if (m_sSubjectId == null) m_sSubjectId = "";
		if (m_sContentId == null) m_sContentId = "";
		if (m_sRoleId == null) m_sRoleId = "";
		if (m_sSubjectType == null) m_sSubjectType = "";
		if (m_sContentType == null) m_sContentType = "";
		if (m_sDomainId == null) m_sDomainId = "1";
	}

	/** Get the information of a specific security rule.*/
	public String getSecurityRuleInfo(String sSecurityRuleId) throws Exception 
	{
		//initialize
		String sReturnMessage = null;
		
		// An empty or null argument falls back to the id already held by the bean. A non-numeric
		// id makes new Long throw.
		if (sSecurityRuleId == null || sSecurityRuleId.length() < 1)
			sSecurityRuleId = m_sSecurityRuleId;
		
		loadHomes();
		
		fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		SecurityRuleValue oRule;
		
			//retrieve the security rule data for the corresponding id
			oRule = oSecurityManager.getSecurityRule(new Long(sSecurityRuleId));
			
			if (oRule != null)
			{
				//store data in the bean
				m_sSecurityRuleId = sSecurityRuleId;
				m_sSubjectId = oRule.getSubjectId() + "";
				m_sContentId = oRule.getContentId() + "";
				m_sRoleId = oRule.getRoleId() + "";
				m_sSubjectType = oRule.getSubjectType() + "";
				m_sContentType = oRule.getContentType() + "";
				// Numeric fields are stored as strings so the form can show them and send them
				// back.
				m_sDomainId = String.valueOf(oRule.getDomainId());
				Date dDateCreated = oRule.getDateCreated();
				Date dDateModified = oRule.getDateModified();
				SimpleDateFormat simpledateformat =  new SimpleDateFormat("dd/MM/yyyy");	
				
				// A null date or one at or before the epoch is not formatted, and the previous
				// string stays in place. A valid date looks like "05/03/2004".
				if (dDateCreated != null && dDateCreated.getTime() > 0)
				m_sDateCreated = simpledateformat.format(dDateCreated);
				
				if (dDateModified != null && dDateModified.getTime() > 0)
				m_sDateModified = simpledateformat.format(dDateModified);
			}
			else
				sReturnMessage = "GroupInfo.Errors.RetrieveError";
		
		// This runs on both success and failure, so the form fields are never null afterwards. The
		// domain defaults to "1", the other fields to "".
		checkForNullParameters();
		
		return sReturnMessage;
	}
		
	/** Fill a Security Rule with the values of the bean.*/
	protected SecurityRuleValue setSecurityRuleInfo( SecurityRuleValue oRule) throws Exception 
	{	
		//retrieve the user id
		long lUserId = Long.parseLong(m_sUserId);
		
		//retrieve the attributes of the rule
		oRule.setSubjectId(Long.parseLong(m_sSubjectId));
		oRule.setContentId(Long.parseLong(m_sContentId));
		oRule.setRoleId(Long.parseLong(m_sRoleId));
		oRule.setSubjectType(Integer.parseInt(m_sSubjectType));
		oRule.setContentType(Integer.parseInt(m_sContentType));
		oRule.setDomainId(Long.parseLong(m_sDomainId));
		
		//check if the id is null or not
		if (m_sSecurityRuleId == null || m_sSecurityRuleId.length() == 0)
		{
			oRule.setDateCreated(new Date());
			oRule.setCreatedBy(lUserId);
		}
		else
		{
			oRule.setDateModified(new Date());
			oRule.setModifiedBy(lUserId);
		}
		
		return (oRule);
	}
	
	/** Check if input is valid or not.*/
	protected String checkFieldValidity() throws Exception 
	{
		String sReturnMessage = null;
		boolean bParametersValid = true;
		
		// Errors from an earlier check are removed, so a field that is now valid no longer shows
		// one.
		if (m_hFieldErrors != null) m_hFieldErrors.clear();
		
		//check for mandatory fields
		if (m_sSubjectId == null || m_sSubjectId.length() == 0 || m_sSubjectId.equals("0"))
		{
			bParametersValid = false;
			// The key is the field name, which is how showFieldError looks the message up.
			m_hFieldErrors.put("m_sSubjectId", "RuleInfo.Errors.SubjectRequired");
		}
		if (m_sContentId == null || m_sContentId.length() == 0 || m_sContentId.equals("0"))
		{
			bParametersValid = false;
			m_hFieldErrors.put("m_sContentId", "RuleInfo.Errors.SubjectRequired");
		}
		if (m_sRoleId == null || m_sRoleId.length() == 0 || m_sRoleId.equals("0"))
		{
			bParametersValid = false;
			m_hFieldErrors.put("m_sRoleId", "RuleInfo.Errors.SubjectRequired");
		}
		if (m_sSubjectType == null || m_sSubjectType.length() == 0)
		{
			bParametersValid = false;
			m_hFieldErrors.put("m_sSubjectType", "RuleInfo.Errors.SubjectRequired");
		}
		if (m_sContentType == null || m_sContentType.length() == 0)
		{
			bParametersValid = false;
			m_hFieldErrors.put("m_sContentType", "RuleInfo.Errors.SubjectRequired");
		}
		
		if (bParametersValid == false)
			sReturnMessage = "RuleInfo.Errors.ParameterError";
					
		return sReturnMessage;
	}
	
	/** Check if submitted or not.*/
	public boolean isSubmit() {
		return m_sSubmitAction != null && m_sSubmitAction.length() > 0;
  }
	
	/** Check if delete or not.*/
	public boolean isDoDelete() {
		return m_sDeleteRule != null && m_sDeleteRule.length() > 0;
  }
	
	/** Check if create rule or not.*/
	public boolean isDoCreate() {
		return m_sCreateRule != null && m_sCreateRule.length() > 0;
  }
	
	/** Check if modify rule or not.*/
	public boolean isDoModify() {
		return m_sModifyRule != null && m_sModifyRule.length() > 0;
  }
	
	/** Check if doing search or not.*/
	public boolean isDoSearch() {
		return ( (m_sSearchName != null && m_sSearchName.length() > 0) ||
				 (m_sSearchRole != null && m_sSearchRole.length() > 0) ||
				 (m_sSearchContent != null && m_sSearchContent.length() > 0 ));
  }
	
	/** Check if group add or not.*/
	public boolean isDoAddGroup() {
		return m_sAddGroup != null && m_sAddGroup.length() > 0;
  }
	
	/** Check if change group or not.*/
	public boolean isDoChangeGroup() {
		return m_sChangeGroup != null && m_sChangeGroup.length() > 0;
  }
	
	/** Check if add user or not.*/
	public boolean isDoAddUser() {
		return m_sAddUser != null && m_sAddUser.length() > 0;
  }
	
	/** Check if change user or not.*/
	public boolean isDoChangeUser() {
		return m_sChangeUser != null && m_sChangeUser.length() > 0;
  }
	
	/** Check if add role or not.*/
	public boolean isDoAddRole() {
		return m_sAddRole != null && m_sAddRole.length() > 0;
  }
	
	/** Check if change role or not.*/
	public boolean isDoChangeRole() {
		return m_sChangeRole != null && m_sChangeRole.length() > 0;
  }
	
	/** Check if add content or not.*/
	public boolean isDoAddContent() {
		return m_sAddContent != null && m_sAddContent.length() > 0;
  }
	
	/** Check if change content or not.*/
	public boolean isDoChangeContent() {
		return m_sChangeContent != null && m_sChangeContent.length() > 0;
  }
	
	/** Clear all submit values.*/
	public void clearAllSubmitValues() {
  	// Only the action flags are reset. The search terms, submitAction and the checked ids are left
  	// as they are.
  	m_sCreateRule = null;
  	m_sModifyRule = null;
  	m_sAddGroup = null;
  	m_sChangeGroup = null;
  	m_sAddUser = null;
  	m_sChangeUser = null;
  	m_sAddRole = null;
  	m_sChangeRole = null;
  	m_sAddContent = null;
  	m_sDeleteRule = null;
  	m_sChangeContent = null;
  }
	
	/** Show field errors.*/
	public String showFieldError(String sField)
	{
		return ((String)(m_hFieldErrors.get(sField)));
	}

	/** Initialize RuleBean.*/
	public void init(String sAppName, String sDomainName, long lDomainId, Locale oLocale)
		throws Exception 
	{
		m_sAppName = sAppName;
		m_sDomainName = sDomainName;
		m_sDomainId = String.valueOf(lDomainId);
		m_oLocale = oLocale;
		m_lDomainid = lDomainId;
		
		//Retrieve home interfaces for accessing beans
		loadHomes();
	}
		
	/** Load home interfaces for accessing beans.*/
	private void loadHomes() throws Exception
	{
		// Retrieve home interfaces for accessing beans
		m_oSecurityManagerHome =
				(SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager", (securityManagerHomeClass == null) ? (securityManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome")) : securityManagerHomeClass);
		m_oUserManagerHome =
			 (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", (userManagerHomeClass == null) ? (userManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome")) : userManagerHomeClass);
		m_oGroupManagerHome =
				(GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", (groupManagerHomeClass == null) ? (groupManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome")) : groupManagerHomeClass);
	}
		
	/** Replace each occurrence of a character by a string.*/
	public String PrepareField(String sField, char cOld, String sNew)
	{
		try
		{
			String sStart = null;
            String sReturn = null;

			// Each occurrence of cOld is replaced by sNew, with one recursive call per occurrence.
			// For example, "a,b,c" with ',' and ";" gives "a;b;c". A null field throws inside the
			// try and gives "".
			if (sField.indexOf(cOld) != -1)
			{
				sStart = sField.substring(0, sField.indexOf(cOld));
				
	   			String sRest = sField.substring(sField.indexOf(cOld) + 1, sField.length());
	   			sStart = sStart + sNew;
	   			sReturn = PrepareField(sRest, cOld, sNew);
	   			sStart = sStart + sReturn;
	   			
	   			return sStart;
			}
			else
			{
				// A remaining piece that is exactly "_" gets a prefix of two backslash characters.
				if (sField.equals("_"))
				sField = "\\\\" + sField;
				return sField;
			}
		}
		catch(Exception ex)
		{
			// log error
			m_oLogger.error("Error in RuleBean.PrepareField", ex);
			
			return("");
		}
		
	}

	/** Escape a value put between quotes in a query.*/
	private static String escapeQuoted(String sValue)
	{
		// A null value stays null. Backslashes are doubled before quotes are doubled, so the
		// backslashes added in the first step are not touched by the second. For example, O'Neil
		// becomes O''Neil, and a\b becomes a\\b.
		if (sValue == null)
			return null;
		return sValue.replace("\\", "\\\\").replace("'", "''");
	}

	/** Keep a sort clause made of column names, directions and separators, otherwise sort by label.*/
	private static String checkSort(String sSort)
	{
		if (sSort == null || sSort.matches("[\\w\\s.,]*"))
			return sSort;
		return "label";
	}

	/** Build the search query for the security rules and store it in the session.*/
	public String getQuery(long lDomainId, String sSort, HttpSession oSession, Hashtable oTable, HttpServletRequest oRequest)
	{		
		//initialization
		sSort = checkSort(sSort);
		StringBuffer sWhereBuf = new StringBuffer();
		StringBuffer sWhereUserBuf = new StringBuffer();

		//retrieve value of the various attributes that the user inputs during search
		String sSubmitName = oRequest.getParameter("searchName");
		String sSubmitRole = oRequest.getParameter("searchRole");
    String sSubmitContent = oRequest.getParameter("searchContent");
    
    String sRoleId = (String)oSession.getAttribute("currentrole");
    boolean bTrainingManager = false;
    String sLoggedUserId = "";
    
     // Role type 5 limits the list to rules created by the logged-in user. If getRoleType fails,
     // the error is swallowed and the type stays -1, so no limit is applied. The limit also needs
     // a non-empty "loggeduserid" in the session.
     if (sRoleId != null && sRoleId.length() > 0)
     {	 	
	 	int iRoleType = -1;	
	 	try
	 	{
	 		iRoleType = getRoleType(new Long(sRoleId));
	 	}
	 	catch(Exception ex){}

	 	//role type 5: only the rules created by the current user are listed
	 	if (iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER)
	 	{
	 		//store the id of the current user
			sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
			if (sLoggedUserId != null && sLoggedUserId.length() > 0)
			bTrainingManager = true;
	 	}
     }
    
    // Only the search whose button was submitted keeps its term. The other two terms are cleared
    // so an earlier value does not change this query.
    if (sSubmitName != null && sSubmitName.length() > 0)
    {
    	m_sRoleSearch = "";
    	m_sContentSearch = "";
    }
	else if (sSubmitRole != null && sSubmitRole.length() > 0)
    {
    	m_sNameSearch = "";
    	m_sContentSearch = "";
    }
	else if (sSubmitContent != null && sSubmitContent.length() > 0)
	{	
    	m_sNameSearch = "";
    	m_sRoleSearch = ""; 
    }
		
		//role type 4 is excluded; subject type 2 is a user, 1 a group; content type 1 is an aggregation, 2 an object
		sWhereUserBuf =	//to match subjectid with userid, subjecttype with userid, contentid with objectid of contentaggregation and contentobject
        				//and roleid with roleid and to get the list of user based on the role and content selected by the user
											sWhereUserBuf.append("select distinct S.securityruleid, subjecttype, U.label as label")
												   						  .append(" from securityrules S, users U, roles R")
												   						  .append(" where R.roleid = S.roleid AND R.type <> ")
												   						  .append(4)
												   						  .append(" AND S.subjecttype = ")
												   						  .append(2)
												   						  .append(" AND S.subjectid = U.id")
												   						  .append(" AND S.domainid = ")
												   						  .append(lDomainId)
												   						  .append(" AND U.domainid = ")
												   						  .append(lDomainId);
		
		// The "1" variants select only securityruleid, so they can be used inside IN (...). The
		// other variants also return subjecttype and a label column to sort on.
		StringBuffer sWhereUser1Buf =
								//to match subjectid with userid, subjecttype with userid and roleid with roleid
							  //and to get the list of user based on the role and content selected by the user
								new StringBuffer().append("select distinct S.securityruleid")
											    	 		  .append(" from securityrules S, users U, roles R")
															  .append(" where R.roleid = S.roleid AND R.type <> ")
															  .append(4)
															  .append(" AND S.subjecttype = ")
															  .append(2)
															  .append(" AND S.subjectid = U.id")
															  .append(" AND S.domainid = ")
															  .append(lDomainId)
															  .append(" AND U.domainid = ")
															  .append(lDomainId);
		
		//to match subjectid with groupid, subjecttype with groupid and roleid with roleid
    //and to get the list of groups based on the role and content selected by the user
		StringBuffer sWhereGroupBuf =
																	new StringBuffer().append("select distinct S.securityruleid, subjecttype, G.label as label")
																								.append(" from securityrules S, groups G, roles R")
																								.append(" where R.roleid = S.roleid AND R.type <> ")
																								.append(4)
																								.append(" AND S.subjecttype = ")
																								.append(1)
																								.append(" AND S.subjectid = G.groupid")
																								.append(" AND S.domainid = ")
																								.append(lDomainId)
																								.append(" AND G.domainid = ")
																								.append(lDomainId);
		
		StringBuffer sWhereGroup1Buf =
													 //to match subjectid with groupid, subjecttype with groupid
				                   //and to get the list of groups based on the role and content selected by the user
													 new StringBuffer().append("select distinct S.securityruleid")
													 							  .append(" from securityrules S, groups G, roles R")
													 							  .append(" where R.roleid = S.roleid AND R.type <> ")
													 							  .append(4)
													 							  .append(" AND S.subjecttype = ")
													 							  .append(1)
													 							  .append(" AND S.subjectid = G.groupid")
													 							  .append(" AND S.domainid = ")
													 							  .append(lDomainId)
													 							  .append(" AND G.domainid = ")
													 							  .append(lDomainId);
		
		StringBuffer sWhereRoleBuf =
														 //to match securityruleid with roleid and to get the list of roles based on user, group, 
                             //live access, object access selected by the user
														  new StringBuffer().append("select distinct S.securityruleid, subjecttype, R.label as labelrole")
														  						 .append(" from securityrules S, roles R")
														  						 .append(" where S.roleid = R.roleid AND R.type <> ")
														  						 .append(4)
														  						 .append(" AND S.domainid = ")
														  						 .append(lDomainId)
														  						 .append(" AND R.domainid = ")
														  						 .append(lDomainId);
		
		StringBuffer sWhereRole1Buf =
																 //to match securityruleid with roleid and to get the list of roles based on contentid, user, group
                                 //live access, object access selected by the user
																 new StringBuffer().append("select distinct S.securityruleid")
																 	  .append(" from securityrules S, roles R")
																	  .append(" where S.roleid = R.roleid AND R.type <> ")
																	  .append(4)
																	  .append(" AND S.domainid = ")
																	  .append(lDomainId)
																	  .append(" AND R.domainid = ")
																	  .append(lDomainId);
		
		StringBuffer sWhereAggBuf =
																 //to match contenttype with 1, contentid with id of contentaggregation, roleid with roleid
                                 //and to get the list of live access based on user, group selected by the user	
																 new StringBuffer().append("select distinct S.securityruleid, subjecttype, CA.label as labelcontent")
																 	  					.append(" from securityrules S, contentaggregations CA, roles R")
																 	  					.append(" where S.roleid = R.roleid AND R.type <> ")
																 	  					.append(4)
																 	  					.append(" AND S.contenttype = ")
																 	  					.append(1)
																 	  					.append(" AND S.contentid = CA.id")
																 	  					.append(" AND S.domainid = ")
																 	  					.append(lDomainId)
																 	  					.append(" AND CA.domainid = ")
																 	  					.append(lDomainId);
		
		StringBuffer sWhereAgg1Buf =
																  //to match contenttype with 1, contentid with id of contentaggregation, roleid with roleid
                                  //and to get the list of live access based on contentid, user, group selected by the user		
																  new StringBuffer().append("select distinct S.securityruleid")
																  							.append(" from securityrules S, contentaggregations CA, roles R")
																  							.append(" where S.roleid = R.roleid AND R.type <> ")
																  							.append(4)
																  							.append(" AND S.contenttype = ")
																  							.append(1)
																  							.append(" AND S.contentid = CA.id")
																  							.append(" AND S.domainid = ")
																  							.append(lDomainId)
																  							.append(" AND CA.domainid = ")
																  							.append(lDomainId);
		
		StringBuffer sWhereObjBuf =
																//to match contenttype with 2, contentid with id of contentobjects, roleid with roleid
                                //and to get the list of object access based on user, group submitted by the user
															  new StringBuffer().append("select distinct S.securityruleid, subjecttype, CO.label as labelcontent")
															  						.append(" from securityrules S, contentobjects CO, roles R")
															  						.append(" where S.roleid = R.roleid AND R.type <> ")
															  						.append(4)
															  						.append(" AND S.contenttype = ")
															  						.append(2)
															  						.append(" AND S.contentid = CO.id")
															  						.append(" AND S.domainid = ")
															  						.append(lDomainId)
															  						.append(" AND CO.domainid = ")
															  						.append(lDomainId);
		
		StringBuffer sWhereObj1Buf =
																//to match contenttype with 2, contentid with id of contentobjects, roleid with roleid
                                //and to get the list of object access based on contentid, user, group submitted by the user			  
                               new StringBuffer().append("select distinct S.securityruleid")
                               						.append(" from securityrules S, contentobjects CO, roles R")
                               						.append(" where S.roleid = R.roleid AND R.type <> ")
                               						.append(4)
                               						.append(" AND S.contenttype = ")
                               						.append(2)
                               						.append(" AND S.contentid = CO.id")
                               						.append(" AND S.domainid = ")
                               						.append(lDomainId)
                               						.append(" AND CO.domainid = ")
                               						.append(lDomainId);
		
	if (bTrainingManager)
	{ 		
	  // StringBuffer.append changes the buffer in place, so the assignment is not needed. The
	  // restriction is applied before the UNION buffers below are built, so those copies include
	  // it too.
	  sWhereUserBuf = sWhereUserBuf.append(" AND S.createdby = "+sLoggedUserId);
	  sWhereUser1Buf = sWhereUser1Buf.append(" AND S.createdby = "+sLoggedUserId);
	  sWhereGroupBuf = sWhereGroupBuf.append(" AND S.createdby = "+sLoggedUserId);
	  sWhereGroup1Buf = sWhereGroup1Buf.append(" AND S.createdby = "+sLoggedUserId);
	  sWhereRoleBuf = sWhereRoleBuf.append(" AND S.createdby = "+sLoggedUserId);
	  sWhereRole1Buf = sWhereRole1Buf.append(" AND S.createdby = "+sLoggedUserId);			    		
	  sWhereAggBuf = sWhereAggBuf.append(" AND S.createdby = "+sLoggedUserId);
	  sWhereAgg1Buf = sWhereAgg1Buf.append(" AND S.createdby = "+sLoggedUserId);		
	  sWhereObjBuf = sWhereObjBuf.append(" AND S.createdby = "+ sLoggedUserId);
	  sWhereObj1Buf = sWhereObj1Buf.append(" AND S.createdby = " +sLoggedUserId);	     
    }
    
		//to form the query to get the list of user, groups based on the contentid which can be live access or object access
	  StringBuffer sWhereUserGroupBuf = new StringBuffer()
																			.append("(")
																			.append(sWhereUserBuf)
																			.append(") UNION (")
																			.append(sWhereGroupBuf)
																			.append(")");
		
		StringBuffer sWhereAccessObjectBuf = new StringBuffer()
																				 .append("(")
																				 .append(sWhereAggBuf)
																				 .append(") UNION (")
																				 .append(sWhereObjBuf)
																				 .append(")");
		
    // Name search comes first, then role search, then content search. Only one of them is applied.
    // A term counts only when its submit value is also set.
    if (m_sNameSearch != null && m_sNameSearch.length() > 0 && m_sSearchName != null && m_sSearchName.length() > 0)
    {
    	//trim the search value
    	m_sNameSearch = m_sNameSearch.trim();
    	
	    	if (m_sNameSearch.length() > 0)
	    	{
	        m_sNameSearch = escapeQuoted(m_sNameSearch);
					String sFirstChar = m_sNameSearch.substring(0, 1);
					String sRest = m_sNameSearch.substring(1);
					
					String sResultupper = sFirstChar.toUpperCase() + sRest;
					String sResultlower = sFirstChar.toLowerCase() + sRest;
					
					//combine user and group only if both User and group are selected
					//else create query just for user or group depending on user's selection 
					if (m_sGroupOrUser != null && m_sGroupOrUser.equals("2"))
					{
						// Here sWhereUserGroupBuf and sWhereUserBuf become the same buffer. The
						// label filter is now also part of sWhereUserBuf.
						sWhereUserGroupBuf = sWhereUserBuf
																 .append(" AND ( lower(U.label) like '%")
																 .append(m_sNameSearch.toLowerCase())
																 .append("%')");
						
						sWhereUser1Buf = sWhereUser1Buf
															 .append(" AND (lower(U.label) like '%")
															 .append(m_sNameSearch.toLowerCase())
															 .append("%')");
						
						// An empty group buffer tells the sort branches below to leave out the
						// group UNION (see the length checks).
						sWhereGroup1Buf = new StringBuffer();
					}
					else
					if (m_sGroupOrUser != null && m_sGroupOrUser.equals("1"))
					{
						sWhereUserGroupBuf = sWhereGroupBuf
																 .append(" AND (lower(G.label) like '%")
																 .append(m_sNameSearch.toLowerCase())
																 .append("%')");
						sWhereGroup1Buf = sWhereGroup1Buf
															.append(" AND (lower(G.label) like '%")
															.append(m_sNameSearch.toLowerCase())
															.append("%')");
							
						// "1=0" makes the user subquery return no rows while keeping the IN lists
						// of the role and content sort branches valid.
						sWhereUser1Buf = sWhereUser1Buf.append(" AND 1=0");
					}
					else
					{
						sWhereUserGroupBuf = new StringBuffer()
																 .append("(")
																 .append(sWhereGroupBuf)
																 .append(" AND (lower(G.label) like '%")
																 .append(m_sNameSearch.toLowerCase())
																 .append("%')")
																 .append(") UNION (")
																 .append(sWhereUserBuf)
																 .append(" AND ((lower(U.label) like '%")
																 .append(m_sNameSearch.toLowerCase())
																 .append("%')))");
							
						sWhereGroup1Buf = sWhereGroup1Buf
															.append(" AND (lower(G.label) like '%")
															.append(m_sNameSearch.toLowerCase())
															.append("%')");
							
						sWhereUser1Buf = sWhereUser1Buf
															 .append(" AND (lower(U.label) like '%")
															 .append(m_sNameSearch.toLowerCase())
															 .append("%')");
					}
					
	    		//build the query depending on the sort column
	    		if (sSort.indexOf("labelrole") != -1 )
	    		{
	    			//if sort is used join securityrules with roles to get the list of roles based on user, group
		    		sWhereBuf = new StringBuffer()
												     .append("SELECT securityruleid, subjecttype, labelrole FROM (")
												     .append(sWhereRoleBuf)
												     .append(" AND S.securityruleid IN ( ")
												     .append("(")
												     .append(sWhereUser1Buf).append(")");
		    												
		    		// The group subquery is added to the IN list only when the group-or-user
		    		// choice did not empty it.
		    		if (sWhereGroup1Buf.length() > 0)
						sWhereBuf = sWhereBuf.append(" UNION (").append(sWhereGroup1Buf).append(")");
		    												
					  sWhereBuf = sWhereBuf.append(" )")
																 .append(") AS H order by ")
																 .append(sSort);
	    		}
	    		else if (sSort.indexOf("labelcontent") != -1)
		    	{
	    			//if sort is used join securityrules with contentaggregation/contentobjects to get the list of live access
	    			//or object access based on user, group submitted by the user and join is done using contentid
		    		sWhereBuf = new StringBuffer()
												     .append("SELECT securityruleid, subjecttype, labelcontent FROM ((")
												     .append(sWhereAggBuf)
												     .append(" AND S.securityruleid IN (")
												     .append("(")
												     .append(sWhereUser1Buf)
												     .append(")");
		    												
		    		// The IN list inside both halves of the content UNION depends on whether the
		    		// group subquery was kept. The parentheses closed in each branch differ to
		    		// match.
		    		if (sWhereGroup1Buf.length() > 0)
		    		{
		    			sWhereBuf = sWhereBuf.append(" UNION (")
																 .append(sWhereGroup1Buf)
																 .append(")")
																 .append(") ")
																 .append(") UNION ")
																 .append("(")
																 .append(sWhereObjBuf)
																 .append(" AND S.securityruleid IN (")
																 .append("(")
																 .append(sWhereUser1Buf)
																 .append(") UNION (")
																 .append(sWhereGroup1Buf)
																 .append(")");
		    		}
						else
						{
							sWhereBuf = sWhereBuf.append(") ")
																 .append(") UNION ")
																 .append("(")
																 .append(sWhereObjBuf)
																 .append(" AND S.securityruleid IN (")
																 .append("(")
																 .append(sWhereUser1Buf)
																 .append(")");
						}
																	
						// This closes the last IN list, the object subquery and the outer FROM
						// group, in that order.
						sWhereBuf = sWhereBuf.append("))) AS H order by ")
																 .append(sSort);
		    	}
					else
					{
						//if sort is used join securityrules with user and group table to get the list of user and group
						//based on the role, content, user and group searched by the user
						sWhereBuf = new StringBuffer()
															 .append("SELECT securityruleid, subjecttype, label FROM (")
															 .append(sWhereUserGroupBuf)
															 .append(") AS H order by ")
															 .append(sSort);
					}
	    	}
    }
	    else if (m_sRoleSearch != null && m_sRoleSearch.length() > 0 && m_sSearchRole != null && m_sSearchRole.length() > 0)
	    {
	    	//trim the search value
	    	m_sRoleSearch = m_sRoleSearch.trim();
	    	
	    	//only a numeric role id is put in the query
	    	String sRoleSearchId = m_sRoleSearch.matches("-?\\d+") ? m_sRoleSearch : "0";
	    		    	
		    //combine user,group or role or live access or object access only if the values are selected
		    //else create query by just attaching the operator and field values selected by the user else add all combinations together    	
		    sWhereRoleBuf = sWhereRoleBuf
		    									 .append(" AND R.roleid = ")
		    									 .append(sRoleSearchId);
			
		    sWhereRole1Buf = sWhereRole1Buf
		    									 .append(" AND R.roleid = ")
		    									 .append(sRoleSearchId);
			
		    if (sSort.indexOf("labelrole") != -1 )
		    {
		    	//if sort is used join securityrules with roles to get the list of roles based on user, group
		    	sWhereBuf = new StringBuffer()
											 .append("SELECT securityruleid, subjecttype, labelrole FROM (")
											 .append(sWhereRoleBuf)
											 .append(") AS H order by ")
											 .append(sSort);
		    }
		    else if (sSort.indexOf("labelcontent") != -1)
		    {
		    	//if sort is used join securityrules with contentaggregation/contentobjects to get the list of live access
    	    //or object access based on user, group submitted by the user and join is done using contentid
		    	sWhereBuf = new StringBuffer()
											 .append("SELECT securityruleid, subjecttype, labelcontent FROM ((")
											 .append(sWhereAggBuf)
											 .append(" AND S.securityruleid IN (")
											 .append(sWhereRole1Buf)
											 .append(") ")
											 .append(") UNION ")
											 .append("(")
											 .append(sWhereObjBuf)
											 .append(" AND S.securityruleid IN (")
											 .append(sWhereRole1Buf)
											 .append("))) AS H order by ")
											 .append(sSort);
		    }
		    else
		    {
		    	//if sort is used join securityrules with user and group table to get the list of user and group
		    	//based on the role, content, user and group searched by the user
		    	sWhereBuf = new StringBuffer()
											 .append("SELECT securityruleid, subjecttype, label FROM ((")
											 .append(sWhereUserBuf)
											 .append(" AND S.securityruleid IN ( ")
											 .append(sWhereRole1Buf)
											 .append(" )")
											 .append(") UNION (")
											 .append(sWhereGroupBuf)
											 .append(" AND S.securityruleid IN ( ")
											 .append(sWhereRole1Buf)
											 .append(" ))")
											 .append(") AS H order by ")
											 .append(sSort);
		    }
	    	}
	    	else if (m_sContentSearch != null && m_sContentSearch.length() > 0 && m_sSearchContent != null && m_sSearchContent.length() > 0)
	    {    		
	    	//trim the search value
    	m_sContentSearch = m_sContentSearch.trim();
		    
	    	if (m_sContentSearch.length() > 0)
	    	{
	        m_sContentSearch = escapeQuoted(m_sContentSearch);
					String sFirstChar = m_sContentSearch.substring(0, 1);
					String sRest = m_sContentSearch.substring(1);
					
					String sResultupper = sFirstChar.toUpperCase() + sRest;
					String sResultlower = sFirstChar.toLowerCase() + sRest;
	    		    		    	
			    //combine live access or object access only if both live access or object access are selected
			    //else create query just for live access or object access depending on user's selection
					if (m_sAccessOrObject != null && m_sAccessOrObject.equals("1"))
					{
						sWhereAccessObjectBuf = new StringBuffer()
																		.append(sWhereAggBuf)
																		.append(" AND (lower(CA.label) like '%")
																		.append(m_sContentSearch.toLowerCase())
																		.append("%')");
							
						// A new buffer is built here, so the filter is added to a fresh copy
						// rather than by changing the old buffer in place.
						sWhereAgg1Buf = new StringBuffer()
																	.append(sWhereAgg1Buf)
																	.append(" AND (lower(CA.label) like '%")
																	.append(m_sContentSearch.toLowerCase())
																	.append("%')");
							
						// "1=0" makes the object subquery return no rows while keeping the UNION
						// it belongs to valid. Content choice "1" means aggregations only.
						sWhereObj1Buf = sWhereObj1Buf
															.append(" AND 1=0");
					}
					else
				if (m_sAccessOrObject != null && m_sAccessOrObject.equals("2"))
				{
					sWhereAccessObjectBuf = new StringBuffer()
																	.append(sWhereObjBuf)
																	.append(" AND (lower(CO.label) like '%")
																	.append(m_sContentSearch.toLowerCase())
																	.append("%')");
				
					sWhereObj1Buf = new StringBuffer()
														.append(sWhereObj1Buf)
														.append(" AND (lower(CO.label) like '%")
														.append(m_sContentSearch.toLowerCase())
														.append("%')");
					
					// The same trick for choice "2" (objects only): the aggregation subquery
					// returns no rows.
					sWhereAgg1Buf = sWhereAgg1Buf
														.append(" AND 1=0");
				}
				else
				{
					sWhereAccessObjectBuf = new StringBuffer()
																	.append("(")
																	.append(sWhereAggBuf)
																	.append(" AND (lower(CA.label) like '%")
																	.append(m_sContentSearch.toLowerCase())
																	.append("%')")
																	.append(") UNION (")
																	.append(sWhereObjBuf)
																	.append(" AND (lower(CO.label) like '%")
																	.append(m_sContentSearch.toLowerCase())
																	.append("%')")
																	.append(")");
				
					sWhereAgg1Buf = new StringBuffer()
														.append(sWhereAgg1Buf)
														.append(" AND (lower(CA.label) like '%")
														.append(m_sContentSearch.toLowerCase())
														.append("%')");
				
					sWhereObj1Buf = new StringBuffer()
														.append(sWhereObj1Buf)
														.append(" AND (lower(CO.label) like '%")
														.append(m_sContentSearch.toLowerCase())
														.append("%')");
				}
				
				if (sSort.indexOf("labelrole") != -1 )
				{
					//if sort is used join securityrules with roles to get the list of roles based on user, group
	    		sWhereBuf = new StringBuffer()
												 .append("SELECT securityruleid, subjecttype, labelrole FROM (")
												 .append(sWhereRoleBuf)
												 .append(" AND S.securityruleid IN ( ")
												 .append("(")
												 .append(sWhereAgg1Buf)
												 .append(") UNION (")
												 .append(sWhereObj1Buf)
												 .append(")")
												 .append(" )) AS H order by ")
												 .append(sSort);
				}
	    		else if (sSort.indexOf("labelcontent") != -1)
		    	{
	    			//if sort is used join securityrules with contentaggregation/contentobjects to get the list of live access
    	    	//or object access based on user, group submitted by the user and join is done using contentid
		    		sWhereBuf = new StringBuffer()
												     .append("SELECT securityruleid, subjecttype, labelcontent FROM (")
												     .append(sWhereAccessObjectBuf)
												     .append(") AS H order by ")
												     .append(sSort);
		    	}
					else
					{
						//if sort is used join securityrules with user and group table to get the list of user and group
	    			//based on the role, content, user and group searched by the user
						sWhereBuf = new StringBuffer()
															 .append("SELECT securityruleid, subjecttype, label FROM ((")
															 .append(sWhereUserBuf)
															 .append(" AND S.securityruleid IN ( ")
															 .append("(")
															 .append(sWhereAgg1Buf)
															 .append(") UNION (")
															 .append(sWhereObj1Buf)
															 .append(")")
															 .append(" ))")
															 .append(" UNION (")
															 .append(sWhereGroupBuf)
															 .append(" AND S.securityruleid IN ( ")
															 .append("(")
															 .append(sWhereAgg1Buf)
															 .append(") UNION (")
															 .append(sWhereObj1Buf)
															 .append(")")
															 .append(" ))")
															 .append(") AS H order by ")
															 .append(sSort);
					}
				}
	    	}
	    	else
	    	{
	    		// With no active search term, the listing covers every rule in the domain whose
	    		// role type is not 4.
	    		if ( sSort.indexOf("labelrole") != -1 )
	    		{
	    			//if sort is used join securityrules with roles to get the list of roles based on user, group
					  sWhereBuf = new StringBuffer()
												   .append("SELECT securityruleid, subjecttype, labelrole FROM (")
												   .append(sWhereRoleBuf)
												   .append(") AS H order by ")
												   .append(sSort);
	    		}
	    		else if ( sSort.indexOf("labelcontent") != -1)
		    	{
	    			//if sort is used join securityrules with contentaggregation/contentobjects to get the list of live access
    	    	//or object access based on user, group submitted by the user and join is done using contentid
					  sWhereBuf = new StringBuffer()
												   .append("SELECT securityruleid, subjecttype, labelcontent FROM (")
												   .append(sWhereAccessObjectBuf)
												   .append(") AS H order by ")
												   .append(sSort);
		    	}
	    		else
	    		{
	    			//if sort is used join securityrules with user and group table to get the list of user and group
	    			//based on the role, content, user and group searched by the user
	    			
	    		sWhereBuf = new StringBuffer()
											 .append("SELECT securityruleid, subjecttype, label FROM (")
											 .append(sWhereUserGroupBuf)
											 .append(") AS H order by ")
											 .append(sSort);
	    		}
	    	}
	    	
	    	// The query is saved under "rules" in the session's "searchtable" when a search was
	    	// submitted. When only the sort changes, it is saved only if a query was already
	    	// stored, so paging and sorting keep the current search.
	    	if((m_sSearchName != null && m_sSearchName.length() > 0) || 
	    	   (m_sSearchRole != null && m_sSearchRole.length() > 0) ||
	    	   (m_sSearchContent != null && m_sSearchContent.length() > 0) ||
	    	   (sSort != null && sSort.length() > 0 && oTable.get("rules") != null) )
	    	{
		    		//put the created query in hashtable under the title rules
			    	oTable.put("rules", sWhereBuf.toString());
			    	
			    	//store the table into the session
			    	oSession.setAttribute("searchtable", oTable);
	    	}
	    	
		// The query is returned whether or not it was stored.
		return sWhereBuf.toString();
	}
	
	//Process the operation selected by the user. It can be create or modify and update the database based on the input info
	/** Create or Modify the rule. If Modify is used, the stored rule is fetched and updated. 
	 * If create is used, a new rule is built from the values of the bean.
	 */
	public String process(boolean bNew) throws Exception  
	{
		//initialize
		String sReturnMessage = null;
		long iReturnCode = -1;
		
		//Retrieve the home interface for accessing the bean
		loadHomes();
		
		// A new session bean is created for each call. Nothing in this bean keeps it between
		// requests.
		fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
		SecurityRuleValue oRule = null;
		
		//depending on the value passed either new entry is added or an old entry is updated
		if (m_sSecurityRuleId != null && m_sSecurityRuleId.length() > 0 && bNew == false)
		{
			// A non-numeric id throws NumberFormatException here, before any database access.
			Long LSecurityRuleId = Long.valueOf(m_sSecurityRuleId);
			
			//retrieve the data of the rule
			oRule = oSecurityManager.getSecurityRule(LSecurityRuleId);
			
			//rule is updated
			oRule = setSecurityRuleInfo(oRule);
			
			//update the database
			boolean bResult = oSecurityManager.updateSecurityRule(oRule, LSecurityRuleId);
			
			if (bResult == false)
				sReturnMessage = "RuleInfo.Errors.UpdateError";
			
		}
		else if (bNew == true)
		{
			oRule = new SecurityRuleValue();
			
			//fill the rule with the values of the bean
			oRule = setSecurityRuleInfo(oRule);
			
			//update the database with new rule
			iReturnCode = oSecurityManager.createSecurityRule(oRule);
			
			//if the return is more than 0 then new rule is inserted
			if (iReturnCode <= 0)
				sReturnMessage = "GroupInfo.Errors.InsertError";
		}
		// Any process failure also adds a framework error, so the page shows it next to the
		// returned message key.
		if (sReturnMessage != null && sReturnMessage.length()>0) {
		  //Report the process error to the framework
		  this.m_errors.add("processError",new ActionError("error.process.failed"));
		}
		return sReturnMessage;
	}
	
	/** Delete a rule.*/
	public String deleteProcess() throws Exception 
	{
		String sReturnMessage = null;
		
		// A delete request removes the checked rules straight away. Any other call only loads
		// those rules into m_aoSecurityRules, for example to show them before the delete is
		// confirmed.
		if (isDoDelete() == true)
		{
			if (m_asSecurityRuleIds != null && m_asSecurityRuleIds.length > 0)
			{
				//initialize
				loadHomes();
				StringBuffer sWhereBuf = new StringBuffer();
				sWhereBuf.append("securityruleid in(");
				
				//Each Id of the security rules is fetched 
				for (int iCount =0; iCount < m_asSecurityRuleIds.length; iCount++)
					sWhereBuf.append("'").append(escapeQuoted(m_asSecurityRuleIds[iCount])).append("',");
					
				// This removes the trailing comma left by the loop. The length check above
				// guarantees at least one id was added.
				sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
				sWhereBuf.append(")");
				
				//delete the security rules
				fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
					
					//delete all entries passed
					if (oSecurityManager.deleteSecurityRules(sWhereBuf.toString()) == false)
						sReturnMessage = "Rules.RulesDelete.DeleteError";
			}
		}
		else
			sReturnMessage = retrieveSecurityRulesToDelete();
		
		return sReturnMessage;	
	}
	
	/** Retrieve the security rules to be processed.*/	
	protected String retrieveSecurityRulesToDelete() throws Exception 
	{
		String sReturnMessage = null;
		StringBuffer sBuf = new StringBuffer ();
		sBuf.append("securityruleid in(");
		
		// With no array there is nothing to look up, so the result is a "no rule selected" message
		// instead of a query.
		if (m_asSecurityRuleIds != null)
		{			
			for (int iCount = 0; iCount < m_asSecurityRuleIds.length; iCount++)
				sBuf.append("'").append(escapeQuoted(m_asSecurityRuleIds[iCount])).append("',");

			// This removes the comma after the last id. For example, in('3','7', becomes
			// in('3','7' before the bracket is closed.
			sBuf.deleteCharAt(sBuf.length() - 1);
			sBuf.append(")");
	
			//to store the rule data to be deleted in an array
			fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
			m_aoSecurityRules = oSecurityManager.getSecurityRules(sBuf.toString());
			
		}
		else
			sReturnMessage = "Rules.RulesDelete.NoRuleSelected";		
		
		return sReturnMessage;
	}
	
	/**
	 * Struts calls this before the action runs. The errors from the last request are cleared
	 * first, so only this request's input errors are reported. If checkFieldValidity throws, the
	 * exception is logged and sErrorMsg stays "", so the input is treated as valid.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		if (m_errors != null) {
			m_errors.clear();
		}
		// This instance is not used after it is created.
		RuleBean _form = new RuleBean();
		String sErrorMsg =  "";
		try {
			sErrorMsg = checkFieldValidity();
		}
		catch(Exception ex) {
			m_oLogger.error("RuleBean validate: checkfieldValidity failed: ",ex);
		}
		// The errors hold a single generic entry. The message for each field stays in
		// m_hFieldErrors and is read back through showFieldError.
		if( sErrorMsg != null && sErrorMsg.length()>0) {
			 this.m_errors.add("inputerror",new ActionError("error.inputerror.required"));
		}
		return m_errors;
	}
	
	/**
	 * Selections are kept per page in the session table, keyed by sCurPage. Integer -1 marks a
	 * page that was visited with nothing checked, which is different from a page with no entry.
	 */
	public void storeSelectedValues(String[] aItems,HttpSession oSession,String sCurPage) {
	
		Hashtable oTable = new Hashtable();
		// Any table already in the session replaces the one created just above. A new table is
		// made only if the session has none.
		oTable = (Hashtable)oSession.getAttribute("hSelectedTable");
		if( oTable == null) {
			oTable = new Hashtable();
		}
		if( aItems != null && aItems.length > 0) {
			// A new selection for a page replaces the old one. Other pages keep theirs.
			oTable.put(sCurPage,aItems);
		}
		else {
			oTable.put(sCurPage,new Integer(-1));
		}
		oSession.setAttribute("hSelectedTable",oTable);
	}
	
	/** Cached classes, loaded by name on first use.*/
	static Class ruleBeanClass;
	static Class securityManagerHomeClass;
	static Class userManagerHomeClass;
	static Class groupManagerHomeClass;
	
	/**
	 * A missing class is rethrown as the unchecked NoClassDefFoundError, with the original
	 * exception kept as the cause. The static fields above cache each class after its first load.
	 */
	static Class loadClass(String className)
	{
			try
			{
			return Class.forName(className);
			}
		catch (java.lang.ClassNotFoundException e)
		{
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
		}
	}

}
