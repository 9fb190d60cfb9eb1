/*
 * Stores the records that make up a user subscription and moves a subscription through its
 * workflow. The records are form data with one row per form field, subscribed modules and
 * sessions, partner validator rows and module-session links; they go through local entity homes
 * and SQL criteria strings. loadHomes fills the home fields when the bean is created or activated,
 * and the get*Manager helpers create and cache remote manager beans the first time a method needs
 * them. createForm and createSubscription store a new subscription with a generated password and
 * then send a templated email. updateSubscriptionStatus, activateGroup and activateSubscription
 * create the platform user, role, groups, group sessions and user sessions, and mark the container
 * transaction rollback-only when a step fails. updatePlatformData and createTempFiles reset the
 * instance flag m_GLOBAL_ACTIVATE, and activateSubscription reads it after the call to report
 * whether any subscribed session was found.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SysparamsManager;
import fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.util.B64;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FormFieldConstants;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.DomainValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateless session bean managing user subscriptions.
 */
public class UserSubscriptionManagerEJB implements SessionBean {

	/**
	 * Container context stored by setSessionContext; the workflow methods call setRollbackOnly on
	 * it when a step fails, so it must be set before any business call.
	 */
	private SessionContext sessionContext = null;

	/**
	 * Local home for the per-field rows of a subscription form (field name and value keyed by
	 * subscription id), found again in loadHomes on each activation.
	 */
	private FormDetailsLocalHome m_oFormDetailsLocalHome = null;

	/**
	 * Local home for form definitions, used only by the Form CRUD methods.
	 */
	private FormLocalHome m_oFormLocalHome = null;

	/**
	 * Local home for partner validator rows, which checkFormValidator creates or updates per
	 * subscription and partner.
	 */
	private FormValidatorsLocalHome m_oFormValidatorsLocalHome = null;

	/**
	 * Local home for the main subscription record, which holds status, encoded password, period,
	 * procedure and the platform user id once a user exists.
	 */
	private SubscriptionFormDataLocalHome m_oSubscriptionFormDataLocalHome = null;

	/**
	 * Local home for SubscriptionUser rows; loadHomes assigns it twice with the same lookup.
	 */
	private SubscriptionUserLocalHome m_oSubscriptionUserLocalHome = null;

	/**
	 * Home for the subscription manager that serves procedures, cursus, modules and procedure
	 * dates; some methods call create() on it for each use instead of using the cached
	 * m_oSubscriptionManager.
	 */
	private SubscriptionManagerHome m_oSubscriptionManagerHome = null;

	/**
	 * Home for the pool manager; getPoolManager caches one instance in m_oPoolManager, and
	 * getPoolModule creates a separate instance on each call.
	 */
	private PoolManagerHome m_oPoolManagerHome = null;

	/**
	 * Home for the manager of temporary group sessions and their users, which createTempFiles
	 * builds and activateGroup turns into real groups.
	 */
	private GroupSessionManagerHome m_oGroupSessionManagerHome = null;

	/**
	 * Local home for module-to-session links, queried and changed by associateSessionToModule and
	 * its inverse.
	 */
	private ModuleSessionLocalHome m_oModuleSessionLocalHome = null;

	/**
	 * Local home for the sessions chosen under each subscribed module; rows point to a
	 * subscription module id, not to the subscription itself.
	 */
	private SubscriptionSessionLocalHome m_oSubscriptionSessionLocalHome = null;
   
    /**
     * Home for the session manager, which gives sessions, activities, user sessions and security
     * rules.
     */
    private SessionManagerHome m_oSessionManagerHome = null;
   
    /**
     * Home for the user manager; createUser and updateUserSubscription create a fresh instance
     * each time, and sendEmail uses the cached m_oUserManager.
     */
    private UserManagerHome		m_oUserManagerHome			= null;

    /**
     * Security manager home used by assignRole to give a user its role in a domain.
     */
    private SecurityManagerHome	m_oSecurityManagerHome		= null;
   
    /**
     * Home of the group manager that creates and relabels type 4 groups and adds users to them.
     */
    private GroupManagerHome	m_oGroupManagerHome			= null;

    /**
     * Second field bound to the same JNDI name as m_oSecurityManagerHome; createUserSession reads
     * security rules through it.
     */
    private SecurityManagerHome	m_oSecurityRulesManagerHome	= null;
 
   /**
    * Local home for the modules attached to a subscription, each with a compulsory or optional
    * flag.
    */
   private SubscriptionModuleLocalHome m_oSubscriptionModuleLocalHome = null;

	/**
	 * Remote home of the topics manager whose send call delivers templated emails.
	 */
	private TopicsManagerHome m_oTopicsManagerHome = null;

	/**
	 * Remote home of the system parameters manager, read by sendEmail for the address parameter.
	 */
	private SysparamsManagerHome m_oSysparamsManagerHome = null;

	/**
	 * Cached remote instances below are null until their get* helper runs; they stay null when
	 * creation fails, and the next call to the helper tries again.
	 */
	private SysparamsManager m_oSysparamsManager = null;

	private TopicsManager m_oTopicsManager = null;

	private UserManager m_oUserManager = null;

	private SessionManager m_oSessionManager = null;

	private SubscriptionManager m_oSubscriptionManager = null;

	private PoolManager m_oPoolManager = null;

	private GroupSessionManager m_oGroupSessionManager = null;

	/**
	 * The logger's Class argument is resolved once through classForName and cached in the static
	 * field, the same lazy pattern loadHomes uses for each home interface.
	 */
	private Logger m_oLogger = new Logger(classUserSubscriptionManagerEJB == null ? (classUserSubscriptionManagerEJB = classForName("fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerEJB"))
			: classUserSubscriptionManagerEJB);

	/**
	 * Set false at the start of updatePlatformData and createTempFiles and true as soon as one
	 * subscribed module has sessions, so it holds the outcome of the last such run on this
	 * instance.
	 */
	private boolean m_GLOBAL_ACTIVATE = false;

	/**
	 *  ejbCreate 
	 * 
	 *  @throws             CreateException : -    
	 */
	public void ejbCreate() throws CreateException {
		boolean bResult = true;
		// get the ejb homes
		bResult = loadHomes();
		// loadHomes returns false if any lookup gave null or threw, so an instance goes into
		// service only when every home field was filled.
		if (!bResult) {
			throw new CreateException(
					"SubscriptionUserManager: Unable to lookup homes");
		}
	}

	/**
	 *  ejbRemove 
	 */
	public void ejbRemove() {
		// unload the homes
		unloadHomes();
	}

	/**
	 *  ejbActivate 
	 */
	public void ejbActivate() {
		// load the homes when bean is being activated
		loadHomes();
	}

	/**
	 *  ejbPassivate 
	 */
	public void ejbPassivate() {
		// unload the homes when bean is going to passive state
		unloadHomes();
	}

	/**
	 * set the sessionContext
	 * @param               : session context object    
	 */
	public void setSessionContext(SessionContext sessionContext) {
		// Kept for the rollback calls in the workflow methods; the container calls this before
		// ejbCreate.
		this.sessionContext = sessionContext;
	}

	/*----------------Manage Home Objects. -------------------*/
	/**
	 * get ejb homes
	 * @return boolean : true Operation succeeded
	 *                           
	 */
	private boolean loadHomes() {
		// Every lookup is attempted even after an earlier one returned null, so a single call
		// reports all missing bindings through the logger-free false result; an exception from one
		// lookup skips all later ones and leaves their fields as they were.
		boolean bReturn = true;
		try {
			// The class argument is computed by the ternary on first use and kept in a static
			// field, so later lookups and later bean instances skip Class.forName.
			m_oSubscriptionUserLocalHome = (SubscriptionUserLocalHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/SubscriptionUserLocal",
					classSubscriptionUserLocalHome == null ? (classSubscriptionUserLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionUserLocalHome"))
							: classSubscriptionUserLocalHome);
			if (m_oSubscriptionUserLocalHome == null) {
				bReturn = false;
			}
			m_oFormDetailsLocalHome = (FormDetailsLocalHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/FormDetailsLocal",
					classFormDetailsLocalHome == null ? (classFormDetailsLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.FormDetailsLocalHome"))
							: classFormDetailsLocalHome);
			if (m_oFormDetailsLocalHome == null) {
				bReturn = false;
			}
			m_oFormLocalHome = (FormLocalHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/FormLocal", classFormLocalHome == null ? (classFormLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.FormLocalHome"))
							: classFormLocalHome);
			if (m_oFormLocalHome == null) {
				bReturn = false;
			}
			m_oFormValidatorsLocalHome = (FormValidatorsLocalHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/FormValidatorsLocal",
					classFormValidatorsLocalHome == null ? (classFormValidatorsLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.FormValidatorsLocalHome"))
							: classFormValidatorsLocalHome);
			if (m_oFormValidatorsLocalHome == null) {
				bReturn = false;
			}
			m_oSubscriptionFormDataLocalHome = (SubscriptionFormDataLocalHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/SubscriptionFormDataLocal",
					classSubscriptionFormDataLocalHome == null ? (classSubscriptionFormDataLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataLocalHome"))
							: classSubscriptionFormDataLocalHome);
			if (m_oSubscriptionFormDataLocalHome == null) {
				bReturn = false;
			}
			// Same JNDI name and type as the first lookup in this method, so this assignment
			// replaces the field with an equal home.
			m_oSubscriptionUserLocalHome = (SubscriptionUserLocalHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/SubscriptionUserLocal",
					classSubscriptionUserLocalHome == null ? (classSubscriptionUserLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionUserLocalHome"))
							: classSubscriptionUserLocalHome);
			if (m_oSubscriptionUserLocalHome == null) {
				bReturn = false;
			}
			m_oSubscriptionManagerHome = (SubscriptionManagerHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/SubscriptionManager",
					classSubscriptionManagerHome == null ? (classSubscriptionManagerHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome"))
							: classSubscriptionManagerHome);
			if (m_oSubscriptionManagerHome == null) {
				bReturn = false;
			}
			m_oPoolManagerHome = (PoolManagerHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/PoolManager", classPoolManagerHome == null ? (classPoolManagerHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome"))
							: classPoolManagerHome);
			if (m_oPoolManagerHome == null) {
				bReturn = false;
			}
			m_oGroupSessionManagerHome = (GroupSessionManagerHome) EJBUtils.getLocalHome(
					"java:comp/env/ejb/GroupSessionManager",
					classGroupSessionManagerHome == null ? (classGroupSessionManagerHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionManagerHome"))
							: classGroupSessionManagerHome);
			if (m_oGroupSessionManagerHome == null) {
				bReturn = false;
			}
			m_oSessionManagerHome 	= (SessionManagerHome) EJBUtils.getLocalHome(
						"java:comp/env/ejb/SessionManager",
						classSessionManagerHome == null
								? (classSessionManagerHome = classForName("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome"))
								: classSessionManagerHome );
			if( m_oSessionManagerHome == null ) {
				bReturn 			= false;
			}
			m_oUserManagerHome		= (UserManagerHome)EJBUtils.getLocalHome(
                "java:comp/env/ejb/UserManager",
                 classUserManagerHome == null 	? (classUserManagerHome = classForName("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome"))
                						 		: classUserManagerHome);
		if( m_oUserManagerHome == null ) {
			bReturn				= false;
		}
		m_oSecurityManagerHome	= (SecurityManagerHome)EJBUtils.getLocalHome(
		            "java:comp/env/ejb/SecurityManager",
		            classSecurityManagerHome == null 	? (classSecurityManagerHome = classForName("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome"))
		            : classSecurityManagerHome);
	if( m_oSecurityManagerHome == null ) {
	    bReturn				= false;
	}
	m_oGroupManagerHome		= (GroupManagerHome)EJBUtils.getLocalHome(
            "java:comp/env/ejb/GroupManager",
             classGroupManagerHome == null 		? (classGroupManagerHome = classForName("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome"))
            									: classGroupManagerHome);
	if( m_oGroupManagerHome == null ) {
		bReturn				= false;
	}
	// The topics and system parameters homes come from EJBUtils.getHome rather than getLocalHome,
	// unlike the other homes here.
	m_oTopicsManagerHome	= (TopicsManagerHome)EJBUtils.getHome(
            "java:comp/env/ejb/TopicsManager",
             classTopicsManagerHome == null 	? (classTopicsManagerHome = classForName("fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome"))
            										: classTopicsManagerHome);
    if( m_oTopicsManagerHome == null ) 
     {
        bReturn				= false;
     }
	m_oSysparamsManagerHome	= (SysparamsManagerHome)EJBUtils.getHome(
            "java:comp/env/ejb/SysparamsManager",
             classSysparamsManagerHome == null 	? (classSysparamsManagerHome = classForName("fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome"))
            										: classSysparamsManagerHome);
		if( m_oSysparamsManagerHome == null )
		{
			bReturn				= false;
		}
    m_oSubscriptionModuleLocalHome = (SubscriptionModuleLocalHome) EJBUtils.getLocalHome(
            "java:comp/env/ejb/SubscriptionModuleLocal",
             classSubscriptionModuleLocalHome == null 	? (classSubscriptionModuleLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionModuleLocalHome"))
					: classSubscriptionModuleLocalHome);
			if( m_oSubscriptionModuleLocalHome == null )
			{
				bReturn				= false;
			}
	// Looked up under the same JNDI name and class as m_oSecurityManagerHome, giving
	// createUserSession its own home field for security rule calls.
	m_oSecurityRulesManagerHome	= (SecurityManagerHome)EJBUtils.getLocalHome(
            "java:comp/env/ejb/SecurityManager",
            classSecurityManagerHome == null 	? (classSecurityManagerHome = classForName("fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome"))
            : classSecurityManagerHome);
    if( m_oSecurityRulesManagerHome == null ) {
		bReturn				= false;
	}
    m_oSubscriptionSessionLocalHome = (SubscriptionSessionLocalHome) EJBUtils.getLocalHome(
            "java:comp/env/ejb/SubscriptionSessionLocal",
             classSubscriptionSessionLocalHome == null 	? (classSubscriptionSessionLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionLocalHome"))
					: classSubscriptionSessionLocalHome);
			if( m_oSubscriptionSessionLocalHome == null )
			{
				bReturn				= false;
			}
    m_oModuleSessionLocalHome = (ModuleSessionLocalHome) EJBUtils.getLocalHome(
            "java:comp/env/ejb/ModuleSessionLocal",
             classModuleSessionLocalHome == null 	? (classModuleSessionLocalHome = classForName("fr.quanenix.adae.cybeo.subscription.ejb.ModuleSessionLocalHome"))
					: classModuleSessionLocalHome);
			if( m_oModuleSessionLocalHome == null )
			{
				bReturn				= false;
			}
		}
		catch (Exception e) {
			// Any exception makes the whole lookup report false, which turns into a
			// CreateException in ejbCreate; ejbActivate ignores the result.
			m_oLogger.error("SubscriptionUserManager.loadhomes: Unable to lead homes", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * getTopicManager
	 */
	private void getTopicManager() {
		// Creates the bean only when the home exists and no instance is cached; a failed create
		// leaves the field null, and sendEmail uses the field right after calling this.
		if (m_oTopicsManagerHome != null && m_oTopicsManager == null) {
			try {
				m_oTopicsManager = m_oTopicsManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * getUserManager
	 */
	private void getUserManager() {
		// Same lazy pattern; sendEmail relies on it for domain lookups while createUser and
		// updateUserSubscription create their own instances from the home.
		if (m_oUserManagerHome != null && m_oUserManager == null) {
			try {
				m_oUserManager = m_oUserManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * getSysparamsManager
	 */
	private void getSysparamsManager() {
		// Lazy creation of the parameters bean read by sendEmail.
		if (m_oSysparamsManagerHome != null && m_oSysparamsManager == null) {
			try {
				m_oSysparamsManager = m_oSysparamsManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * getSessionManager
	 */
	private void getSessionManager() {
		// Lazy creation of the session manager used by createGroupSessions, assignUserSessions and
		// getSessions.
		if (m_oSessionManagerHome != null && m_oSessionManager == null) {
			try {
				m_oSessionManager = m_oSessionManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * getSubscriptionManager
	 */
	private void getSubscriptionManager() {
		// Lazy creation of the subscription manager shared by updateSubscriptionStatus,
		// getAssociatedSessionsOnModule, sendEmail and the query helpers; getNextPeriod and
		// canDeletePool repeat this inline.
		if (m_oSubscriptionManagerHome != null && m_oSubscriptionManager == null) {
			try {
				m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * getPoolManager
	 */
	private void getPoolManager() {
		// Lazy creation of the pool manager; createGroupSessions reads m_oPoolManager without
		// calling this, so it depends on an earlier call such as the one inside getPoolModule.
		if (m_oPoolManagerHome != null && m_oPoolManager == null) {
			try {
				m_oPoolManager = m_oPoolManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * getGroupSessionManager
	 */
	private void getGroupSessionManager() {
		// Lazy creation of the group session manager used for temporary groups, their users and
		// user counts.
		if (m_oGroupSessionManagerHome != null && m_oGroupSessionManager == null) {
			try {
				m_oGroupSessionManager = m_oGroupSessionManagerHome.create();
			}
			catch (RemoteException oEx) {
			}
			catch (CreateException oEx) {
			}
		}
	}

	/**
	 * unloadHomes
	 */
	private void unloadHomes() {
		// Clears the local home fields listed below; the other homes and the cached manager
		// instances keep their values until loadHomes runs again.
		m_oSubscriptionUserLocalHome = null;
		m_oFormDetailsLocalHome = null;
		m_oFormLocalHome = null;
		m_oSubscriptionFormDataLocalHome = null;
		m_oSubscriptionManagerHome = null;
		m_oFormValidatorsLocalHome = null;
		m_oSubscriptionModuleLocalHome = null;
	}

	/**
	 * createFormDetails
	 * @param               oValue Object to create
	 * @return FormDetails : created object     
	 */
	public FormDetailsValue createFormDetails(FormDetailsValue oValue) {
		FormDetailsValue oReturn = null;
		try {
			// Creates the entity and returns its value snapshot; any failure is logged and gives
			// null, which callers such as createForm do not check.
			oReturn = m_oFormDetailsLocalHome.create(oValue).getFormDetailsValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createFormDetails: Unable to create FormDetails", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteFormDetails 
	 * @param               oValue Object to delete
	 * @return FormDetails : deleted object    
	 */
	public FormDetailsValue deleteFormDetails(FormDetailsValue oValue) {
		// Delegates to the key-based overload, so oValue must be non-null and carry its primary
		// key.
		return deleteFormDetails(oValue.getPrimaryKey());
	}

	/**
	 * deleteFormDetails 
	 * @param               lPrimaryKey Object key to delete
	 * @return FormDetails : deleted object    
	 */
	public FormDetailsValue deleteFormDetails(Long lPrimaryKey) {
		FormDetailsValue oReturn = null;
		try {
			// An entity finder throws ObjectNotFoundException for a missing key, so an unknown key
			// ends in the catch and returns null rather than reaching the info branch.
			FormDetailsLocal oFormDetailsLocal = m_oFormDetailsLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oFormDetailsLocal == null) {
				m_oLogger.info("UserSubscriptionManager.deleteFormDetails: Cannot delete FormDetails since row does not exist");
			}
			else {
				oReturn = oFormDetailsLocal.getFormDetailsValue();
				// The value is read before remove so the caller receives the data of the row that
				// was deleted.
				oFormDetailsLocal.remove();
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.deleteFormDetails: Unable to delete FormDetails", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteFormDetails
	 * @param 		  String[]  asPrimaryKeys : tab of PrimaryKey of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteFormDetails(String[] asPrimaryKeys) {
		boolean bReturn = true;
		FormDetailsValue oFormDetailsValue = null;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				// Stops at the first key whose delete returned null and returns false; rows
				// removed before it stay removed within the current transaction, and a non-numeric
				// key raises NumberFormatException, which also yields false. A null or empty array
				// returns true.
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					oFormDetailsValue = deleteFormDetails(new Long(
							asPrimaryKeys[iCount]));
					bReturn = (oFormDetailsValue != null);
					if (!bReturn) {
						break;
					}
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error deleteing records", oEx);
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * deleteFormDetails
	 * @param 		  String sWhere : where statement criteria of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteFormDetails(String sWhere) {
		boolean bReturn = true;
		// A null or empty criterion is refused and logged, so deleteItems is only called with an
		// explicit condition.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				m_oFormDetailsLocalHome.deleteItems(sWhere);
			}
			catch (Exception oEx) {
				m_oLogger.error("UserSubscriptionManager.deleteFormDetails(String sWhere):Error deleting FormDetails", oEx);
				bReturn = false;
			}
		}
		else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * updateFormDetails 
	 * @param               oNewFormDetailsValue: records to be updated
	 * @return FormDetails    : updated record
	 */
	public FormDetailsValue updateFormDetails(
			FormDetailsValue oNewFormDetailsValue) {
		FormDetailsValue oReturn = null;
		FormDetailsLocal oFormDetailsLocal = null;
		try {
			// Finds by the value's key, overwrites the entity with the full value, then reads it
			// back so the result reflects what the entity stored; a missing key gives null.
			oFormDetailsLocal = m_oFormDetailsLocalHome.findByPrimaryKey(oNewFormDetailsValue.getPrimaryKey());
			oFormDetailsLocal.setFormDetailsValue(oNewFormDetailsValue);
			oReturn = oFormDetailsLocal.getFormDetailsValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.updateFormDetails:Error updating FormDetails", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * getFormDetails 
	 * @param 		  Long lPrimaryKey    : PrimaryKey of record to be retrieved
	 * @return FormDetails    : retrieved record
	 */
	public FormDetailsValue getFormDetails(Long lPrimaryKey) {
		FormDetailsValue oReturn = null;
		try {
			// A missing key throws from the finder and is caught, so the info branch is reached
			// only if the entity itself returns a null value.
			oReturn = m_oFormDetailsLocalHome.findByPrimaryKey(lPrimaryKey).getFormDetailsValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getFormDetails(Long):row does not exist");
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.getFormDetails(Long):Error getting record", oEx);
		}
		return (oReturn);
	}

	/**
	 * getFormDetails
	 * @param 		  String sWhere    : where statement criteria of FormDetails to be retrieved
	 * @return FormDetails[]   : retrieved FormDetails
	 */
	public FormDetailsValue[] getFormDetails(String sWhere) {
		// Shorthand overloads pass a null order and the paging pair 1, -1, the same pair the
		// workflow methods use for their lookups.
		return getFormDetails(sWhere, null, 1, -1);
	}

	/**
	 * getFormDetails
	 * @param 		  String sWhere    : where statement criteria of FormDetails to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return FormDetails[]   : retrieved FormDetails
	 */
	public FormDetailsValue[] getFormDetails(String sWhere, String sOrderBy) {
		return getFormDetails(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getFormDetails
	 * @param 		 String sWhere    : where statement criteria of FormDetails to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return FormDetails[]   : retrieved FormDetails
	 */
	public FormDetailsValue[] getFormDetails(String sWhere, String sOrderBy,
			int iFrom, int NB) {
		FormDetailsValue[] aoReturn = null;
		FormDetailsValue oReturn = null;
		// The constant true condition lets optional criteria be appended with AND; for example
		// sWhere "domainid=3" gives " 0=0  AND domainid=3", and an empty sWhere queries the whole
		// table subject to paging.
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			Collection oFormDetails = m_oFormDetailsLocalHome.findBySQL(sQuery,
				sOrderBy, iFrom, NB);
			// An empty result returns null here, whereas the getForm-style finders below convert
			// an empty collection with toArray and return an empty array, so callers test for both
			// null and length zero.
			if (oFormDetails != null && oFormDetails.size() > 0) {
				Iterator iIterator = oFormDetails.iterator();
				FormDetailsLocal oFormDetailsLocal = null;
				int iCount = 0;
				// The array is sized from the collection and filled in iteration order, which is
				// the order the finder applied from sOrderBy.
				aoReturn = new FormDetailsValue[oFormDetails.size()];
				while (iIterator.hasNext()) {
					oFormDetailsLocal = (FormDetailsLocal) iIterator.next();
					oReturn = oFormDetailsLocal.getFormDetailsValue();
					aoReturn[iCount++] = oReturn;
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getFormDetails", oEx);
		}
		return (aoReturn);
	}
	/**
	 * createForm
	 * @param               oValue Object to create
	 * @return Form : created object     
	 */
	public FormValue createForm(FormValue oValue) {
		FormValue oReturn = null;
		try {
			// Returns the value of the new form entity, or null with a logged error on any
			// failure.
			oReturn = m_oFormLocalHome.create(oValue).getFormValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createForm: Unable to create Form", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteForm 
	 * @param               oValue Object to delete
	 * @return Form : deleted object    
	 */
	public FormValue deleteForm(FormValue oValue) {
		// Key-based delete; oValue must be non-null.
		return deleteForm(oValue.getPrimaryKey());
	}

	/**
	 * deleteForm 
	 * @param               lPrimaryKey Object key to delete
	 * @return Form : deleted object    
	 */
	public FormValue deleteForm(Long lPrimaryKey) {
		FormValue oReturn = null;
		try {
			// As in deleteFormDetails, a missing row makes the finder throw and the method return
			// null.
			FormLocal oFormLocal = m_oFormLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oFormLocal == null) {
				m_oLogger.info("UserSubscriptionManager.deleteForm: Cannot delete Form since row does not exist");
			}
			else {
				oReturn = oFormLocal.getFormValue();
				oFormLocal.remove();
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.deleteForm: Unable to delete Form", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteForm
	 * @param 		  String[]  asPrimaryKeys : tab of PrimaryKey of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteForm(String[] asPrimaryKeys) {
		boolean bReturn = true;
		FormValue oFormValue = null;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					// Loop ends at the first key that fails to delete; the result then reports
					// false for the whole batch.
					oFormValue = deleteForm(new Long(asPrimaryKeys[iCount]));
					bReturn = (oFormValue != null);
					if (!bReturn) {
						break;
					}
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error deleteing records", oEx);
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * deleteForm
	 * @param 		  String sWhere : where statement criteria of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteForm(String sWhere) {
		boolean bReturn = true;
		// Refuses an empty criterion before calling deleteItems.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				m_oFormLocalHome.deleteItems(sWhere);
			}
			catch (Exception oEx) {
				m_oLogger.error("UserSubscriptionManager.deleteForm(String sWhere):Error deleting Form", oEx);
				bReturn = false;
			}
		}
		else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}
		return (bReturn);
	}
	
	/**
	 * updateForm 
	 * @param               oNewFormValue: records to be updated
	 * @return Form    : updated record
	 */
	public FormValue updateForm(FormValue oNewFormValue) {
		FormValue oReturn = null;
		FormLocal oFormLocal = null;
		try {
			// Find, overwrite and read back; null on any failure.
			oFormLocal = m_oFormLocalHome.findByPrimaryKey(oNewFormValue.getPrimaryKey());
			oFormLocal.setFormValue(oNewFormValue);
			oReturn = oFormLocal.getFormValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.updateForm:Error updating Form", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * getForm 
	 * @param 		  Long lPrimaryKey    : PrimaryKey of record to be retrieved
	 * @return Form    : retrieved record
	 */
	public FormValue getForm(Long lPrimaryKey) {
		FormValue oReturn = null;
		try {
			// Null when the key is unknown or the lookup fails.
			oReturn = m_oFormLocalHome.findByPrimaryKey(lPrimaryKey).getFormValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getForm(Long):row does not exist");
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.getForm(Long):Error getting record", oEx);
		}
		return (oReturn);
	}

	/**
	 * getForm
	 * @param 		  String sWhere    : where statement criteria of Form to be retrieved
	 * @return Form[]   : retrieved Form
	 */
	public FormValue[] getForm(String sWhere) {
		// Shorthand that passes null order and paging 1, -1.
		return getForm(sWhere, null, 1, -1);
	}

	/**
	 * getForm
	 * @param 		  String sWhere    : where statement criteria of Form to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return Form[]   : retrieved Form
	 */
	public FormValue[] getForm(String sWhere, String sOrderBy) {
		return getForm(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getForm
	 * @param 		 String sWhere    : where statement criteria of Form to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return Form[]   : retrieved Form
	 */
	public FormValue[] getForm(String sWhere, String sOrderBy, int iFrom,
			int NB) {
		Object[] aoFormLocal = null;
		FormValue[] aoReturn = null;
		// Criteria are appended after the constant true condition so an absent sWhere still yields
		// a valid query string.
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			aoFormLocal = m_oFormLocalHome.findBySQL(sQuery, sOrderBy, iFrom,
					NB).toArray();
			if (aoFormLocal != null) {
				aoReturn = new FormValue[aoFormLocal.length];
				for (int iCount = 0; iCount < aoFormLocal.length; iCount++) {
					aoReturn[iCount] = ((FormLocal) aoFormLocal[iCount]).getFormValue();
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getForm", oEx);
		}
		return (aoReturn);
	}


	/**
	 * createSubscriptionFormData
	 * @param               oValue Object to create
	 * @return SubscriptionFormData : created object     
	 */
	public SubscriptionFormDataValue createSubscriptionFormData(
			SubscriptionFormDataValue oValue) {
		SubscriptionFormDataValue oReturn = null;
		try {
			// Creates the main subscription record; its generated key is what createForm and
			// createSubscription read back through getSubscriptionid.
			oReturn = m_oSubscriptionFormDataLocalHome.create(oValue)
					.getSubscriptionFormDataValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createSubscriptionFormData: Unable to create SubscriptionFormData",
							oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionFormData 
	 * @param               oValue Object to delete
	 * @return SubscriptionFormData : deleted object    
	 */
	public SubscriptionFormDataValue deleteSubscriptionFormData(
			SubscriptionFormDataValue oValue) {
		// Key-based delete; the value must be non-null.
		return deleteSubscriptionFormData(oValue.getPrimaryKey());
	}

	/**
	 * deleteSubscriptionFormData 
	 * @param               lPrimaryKey Object key to delete
	 * @return SubscriptionFormData : deleted object    
	 */
	public SubscriptionFormDataValue deleteSubscriptionFormData(
			Long lPrimaryKey) {
		SubscriptionFormDataValue oReturn = null;
		try {
			// A missing key ends in the catch and gives null.
			SubscriptionFormDataLocal oSubscriptionFormDataLocal = m_oSubscriptionFormDataLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oSubscriptionFormDataLocal == null) {
				m_oLogger.info("UserSubscriptionManager.deleteSubscriptionFormData: Cannot delete SubscriptionFormData since row does not exist");
			}
			else {
				oReturn = oSubscriptionFormDataLocal.getSubscriptionFormDataValue();
				oSubscriptionFormDataLocal.remove();
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.deleteSubscriptionFormData: Unable to delete SubscriptionFormData",
							oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionFormData
	 * @param 		  String[]  asPrimaryKeys : tab of PrimaryKey of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionFormData(String[] asPrimaryKeys) {
		boolean bReturn = true;
		SubscriptionFormDataValue oSubscriptionFormDataValue = null;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					// Stops at the first failed delete; non-numeric keys end the batch through the
					// catch with false.
					oSubscriptionFormDataValue = deleteSubscriptionFormData(new Long(
							asPrimaryKeys[iCount]));
					bReturn = (oSubscriptionFormDataValue != null);
					if (!bReturn) {
						break;
					}
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error deleteing records", oEx);
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * deleteSubscriptionFormData
	 * @param 		  String sWhere : where statement criteria of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionFormData(String sWhere) {
		boolean bReturn = true;
		// Refuses an empty criterion so deleteItems is only called with a condition.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				m_oSubscriptionFormDataLocalHome.deleteItems(sWhere);
			}
			catch (Exception oEx) {
				m_oLogger.error("UserSubscriptionManager.deleteSubscriptionFormData(String sWhere):Error deleting SubscriptionFormData",
								oEx);
				bReturn = false;
			}
		}
		else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}
		return (bReturn);
	}
	
	/**
	 * updateSubscriptionFormData 
	 * @param               oNewSubscriptionFormDataValue: records to be updated
	 * @return SubscriptionFormData    : updated record
	 */
	public SubscriptionFormDataValue updateSubscriptionFormData(
			SubscriptionFormDataValue oNewSubscriptionFormDataValue) {
		SubscriptionFormDataValue oReturn = null;
		SubscriptionFormDataLocal oSubscriptionFormDataLocal = null;
		try {
			// The entity is found by the value's primary key and overwritten with every field of
			// the value, including status and platformuserid as set by the caller.
			oSubscriptionFormDataLocal = m_oSubscriptionFormDataLocalHome
					.findByPrimaryKey(oNewSubscriptionFormDataValue
							.getPrimaryKey());
			oSubscriptionFormDataLocal
					.setSubscriptionFormDataValue(oNewSubscriptionFormDataValue);
			oReturn = oSubscriptionFormDataLocal
					.getSubscriptionFormDataValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.updateSubscriptionFormData:Error updating SubscriptionFormData", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionFormData 
	 * @param 		  Long lPrimaryKey    : PrimaryKey of record to be retrieved
	 * @return SubscriptionFormData    : retrieved record
	 */
	public SubscriptionFormDataValue getSubscriptionFormData(Long lPrimaryKey) {
		SubscriptionFormDataValue oReturn = null;
		try {
			// updateForm, createUser, sendEmail and the status methods all start from this lookup;
			// a null result means the key is unknown or the lookup failed.
			oReturn = m_oSubscriptionFormDataLocalHome.findByPrimaryKey(lPrimaryKey).getSubscriptionFormDataValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getSubscriptionFormData(Long):row does not exist");
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.getSubscriptionFormData(Long):Error getting record", oEx);
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionFormData
	 * @param 		  String sWhere    : where statement criteria of SubscriptionFormData to be retrieved
	 * @return SubscriptionFormData[]   : retrieved SubscriptionFormData
	 */
	public SubscriptionFormDataValue[] getSubscriptionFormData(String sWhere) {
		// Shorthand passing null order and paging 1, -1.
		return getSubscriptionFormData(sWhere, null, 1, -1);
	}

	/**
	 * getSubscriptionFormData
	 * @param 		  String sWhere    : where statement criteria of SubscriptionFormData to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return SubscriptionFormData[]   : retrieved SubscriptionFormData
	 */
	public SubscriptionFormDataValue[] getSubscriptionFormData(String sWhere,
			String sOrderBy) {
		return getSubscriptionFormData(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getSubscriptionFormData
	 * @param 		 String sWhere    : where statement criteria of SubscriptionFormData to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return SubscriptionFormData[]   : retrieved SubscriptionFormData
	 */
	public SubscriptionFormDataValue[] getSubscriptionFormData(String sWhere,
			String sOrderBy, int iFrom, int NB) {
		Object[] aoSubscriptionFormDataLocal = null;
		SubscriptionFormDataValue[] aoReturn = null;
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			// An empty match yields an empty array; updateUserSubscription takes element 0 of the
			// result as the record to activate.
			aoSubscriptionFormDataLocal = m_oSubscriptionFormDataLocalHome
					.findBySQL(sQuery, sOrderBy, iFrom, NB).toArray();
			if (aoSubscriptionFormDataLocal != null) {
				aoReturn = new SubscriptionFormDataValue[aoSubscriptionFormDataLocal.length];
				for (int iCount = 0; iCount < aoSubscriptionFormDataLocal.length; iCount++) {
					aoReturn[iCount] = ((SubscriptionFormDataLocal) aoSubscriptionFormDataLocal[iCount])
							.getSubscriptionFormDataValue();
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getSubscriptionFormData", oEx);
		}
		return (aoReturn);
	}


	/**
	 * createSubscriptionUser
	 * @param               oValue Object to create
	 * @return SubscriptionUser : created object     
	 */
	public SubscriptionUserValue createSubscriptionUser(SubscriptionUserValue oValue) {
   	    SubscriptionUserValue oReturn = null;
		try {
			// Returns the value of the created row, or null after logging.
			oReturn = m_oSubscriptionUserLocalHome.create(oValue).getSubscriptionUserValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createCusus: Unable to create SubscriptionUser", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionUser 
	 * @param               oValue Object to delete
	 * @return SubscriptionUser : deleted object    
	 */
	public SubscriptionUserValue deleteSubscriptionUser(SubscriptionUserValue oValue) {
		// Delegates by key; the value must be non-null.
		return deleteSubscriptionUser(oValue.getPrimaryKey());
	}

	/**
	 * deleteSubscriptionUser 
	 * @param               lPrimaryKey Object key to delete
	 * @return SubscriptionUser : deleted object    
	 */
	public SubscriptionUserValue deleteSubscriptionUser(Long lPrimaryKey) {
		SubscriptionUserValue oReturn = null;
		try {
			// An unknown key makes the finder throw, so the method returns null.
			SubscriptionUserLocal oSubscriptionUserLocal =  m_oSubscriptionUserLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oSubscriptionUserLocal == null) {
				m_oLogger.info("UserSubscriptionManager.deleteSubscriptionUser: Cannot delete SubscriptionUser since row does not exist");
			}
			else {
				oReturn = oSubscriptionUserLocal.getSubscriptionUserValue();
				oSubscriptionUserLocal.remove();
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.deleteSubscriptionUser: Unable to delete SubscriptionUser", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionUser
	 * @param 		  String[]  asPrimaryKeys : tab of PrimaryKey of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionUser(String[] asPrimaryKeys) {
		boolean bReturn = true;
		SubscriptionUserValue oSubscriptionUserValue = null;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					// Batch delete stopping at the first failure.
					oSubscriptionUserValue = deleteSubscriptionUser(new Long(
							asPrimaryKeys[iCount]));
					bReturn = (oSubscriptionUserValue != null);
					if (!bReturn) {
						break;
					}
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error deleteing records", oEx);
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * deleteSubscriptionUser
	 * @param 		  String sWhere : where statement criteria of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionUser(String sWhere) {
		boolean bReturn = true;
		// Empty criteria are refused.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				m_oSubscriptionUserLocalHome.deleteItems(sWhere);
			}
			catch (Exception oEx) {
				m_oLogger.error("UserSubscriptionManager.deleteSubscriptionUser(String sWhere):Error deleting SubscriptionUser", oEx);
				bReturn = false;
			}
		}
		else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}
		return (bReturn);
	}
	
	/**
	 * updateSubscriptionUser 
	 * @param               oNewSubscriptionUserValue: records to be updated
	 * @return SubscriptionUser    : updated record
	 */
	public SubscriptionUserValue updateSubscriptionUser(SubscriptionUserValue oNewSubscriptionUserValue) {
		SubscriptionUserValue oReturn = null;
		SubscriptionUserLocal oSubscriptionUserLocal = null;
		try {
			// Find by key, overwrite, read back; null on failure.
			oSubscriptionUserLocal = m_oSubscriptionUserLocalHome.findByPrimaryKey(oNewSubscriptionUserValue.getPrimaryKey());
			oSubscriptionUserLocal.setSubscriptionUserValue(oNewSubscriptionUserValue);
			oReturn = oSubscriptionUserLocal.getSubscriptionUserValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.updateSubscriptionUser:Error updating SubscriptionUser", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionUser 
	 * @param 		  Long lPrimaryKey    : PrimaryKey of record to be retrieved
	 * @return SubscriptionUser    : retrieved record
	 */
	public SubscriptionUserValue getSubscriptionUser(Long lPrimaryKey) {
		SubscriptionUserValue oReturn = null;
		try {
			// Null when missing or on error.
			oReturn = m_oSubscriptionUserLocalHome.findByPrimaryKey(lPrimaryKey).getSubscriptionUserValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getSubscriptionUser(Long):row does not exist");
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.getSubscriptionUser(Long):Error getting record", oEx);
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionUser
	 * @param 		  String sWhere    : where statement criteria of SubscriptionUser to be retrieved
	 * @return SubscriptionUser[]   : retrieved SubscriptionUser
	 */
	public SubscriptionUserValue[] getSubscriptionUser(String sWhere) {
		// Shorthand passing null order and paging 1, -1.
		return getSubscriptionUser(sWhere, null, 1, -1);
	}

	/**
	 * getSubscriptionUser
	 * @param 		  String sWhere    : where statement criteria of SubscriptionUser to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return SubscriptionUser[]   : retrieved SubscriptionUser
	 */
	public SubscriptionUserValue[] getSubscriptionUser(String sWhere, String sOrderBy) {
		return getSubscriptionUser(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getSubscriptionUser
	 * @param 		 String sWhere    : where statement criteria of SubscriptionUser to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return SubscriptionUser[]   : retrieved SubscriptionUser
	 */
	public SubscriptionUserValue[] getSubscriptionUser(String sWhere, String sOrderBy, int iFrom, int NB) {
		Object[] aoSubscriptionUserLocal = null;
		SubscriptionUserValue[] aoReturn = null;
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			// Returns an empty array when nothing matches and null only when the lookup throws.
			aoSubscriptionUserLocal = m_oSubscriptionUserLocalHome.findBySQL(sQuery, sOrderBy, iFrom, NB).toArray();
			if (aoSubscriptionUserLocal != null) {
				aoReturn = new SubscriptionUserValue[aoSubscriptionUserLocal.length];
				for (int iCount = 0; iCount < aoSubscriptionUserLocal.length; iCount++) {
					aoReturn[iCount] = ((SubscriptionUserLocal) aoSubscriptionUserLocal[iCount]).getSubscriptionUserValue();
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getSubscriptionUser", oEx);
		}
		return (aoReturn);
	}

	
	/**
	 * The following business methods are non CMP methods for managing form data
	 */

	/**
	 * createForm
	 * @param 		  Hashtable oTable : container of user form data of records to create   
	 * @param         lDomainId : site id
	 * @param         lProcedureId : procedure id
	 * @param         vModules : modules
	 * @param         hSessions : associated sessions    
	 * @param         iStatus : form status 
	 * @param         lPeriodId: period id
	 * @return boolean : operation state      
	 */
	public boolean createForm(Hashtable oTable, long lDomainId, long lProcedureId, 
			Vector vModules, Hashtable hSessions, int iStatus, long lPeriodId) {
		// Builds a complete subscription in order: the main record, then modules and sessions
		// depending on how the procedure is attached, then one detail row per form field, then the
		// email; any exception along the way returns false after logging.
		try {
			SubscriptionFormDataValue oData = null;
			ProceduresValue oProcedureValue = null;
			FormDetailsValue oFormDetail = null;
			Long ObjectId = null;
			/** get pool manager*/
			getPoolManager();
			/** create Subscription form data*/
			oData = new SubscriptionFormDataValue();
			// Creation and modification times are both set to the current time in milliseconds.
			oData.setDatecreated(new Long((new Date()).getTime()));
			oData.setDatemodified(new Long((new Date()).getTime()));
			oData.setDomainid(new Long(lDomainId));

			// A new SubscriptionManager bean is created for this lookup; the procedure provides
			// the form id, the object it is attached to, the association type and the type that
			// picks the email template.
			oProcedureValue = m_oSubscriptionManagerHome.create()
					.getProcedure(new Long(lProcedureId));
			oData.setFormid(oProcedureValue.getFormid());

			oData.setProcedureid(new Long(lProcedureId));
			// Any status of 0 or more is stored as given and only negative values fall back to the
			// not-processed default; createSubscription instead treats 0 as the default case.
			if (iStatus > -1) {
				oData.setStatus(new Integer(iStatus));
			} else {
				oData.setStatus(new Integer(ConstantSubscription.SUBSCRIPTION_PRE_NOT_PROCESSED));
			}
			// The generated password is stored on the record, and createUser and sendEmail later
			// read it back through getDecryptedPassword.
			oData.setPwd(generatePassword());
			// Zero marks that no platform user exists yet; updateSubscriptionStatus writes the
			// real id after createUser.
			oData.setPlatformuserid(new Long(0L));
			oData.setPeriodid(new Long(lPeriodId));
			// The returned value carries the generated subscription id; if creation failed it is
			// null, and the first getSubscriptionid call below throws into the outer catch.
			oData = createSubscriptionFormData(oData);
			ObjectId = oProcedureValue.getObjectid();

			// For a cursus procedure each id in vModules becomes a subscription module row; each
			// element's toString is parsed as a Long, so a non-numeric entry ends the method with
			// false.
			if (oProcedureValue.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS) {
				/** procedure is associated to cursus*/
				if (vModules != null && vModules.size() > 0) {
					SubscriptionModuleValue oSubscriptionModule = null;
					SubscriptionSessionValue oSubscriptionSession = null;
					ModulePoolValue[] aoModulePools = null;
					Long lModuleId = null;
					String sModulePoolKey = null;
					String sSessionId = null;
					/** create associated module and session*/
					for (int iCount = 0; iCount < vModules.size(); iCount++) {
						/** save modules for subscription */
						oSubscriptionModule = new SubscriptionModuleValue();
						oSubscriptionModule.setDomainid(new Long(lDomainId));
						// The same module id is parsed again for isCompulsory below; both parses
						// give equal values.
						lModuleId = new Long(vModules.get(iCount).toString());
						oSubscriptionModule.setModuleid(lModuleId);
						oSubscriptionModule.setSubscriptionid(oData
								.getSubscriptionid());
						// The flag copies the cursus-module link: compulsory only when that link
						// says so, optional otherwise or when the lookup fails.
						if (isCompulsory(ObjectId, new Long(vModules.get(
								iCount).toString())))
							oSubscriptionModule
									.setCompulsory(new Integer(ConstantSubscription.COMPULSORY));
						else
							oSubscriptionModule
									.setCompulsory(new Integer(ConstantSubscription.OPTIONAL));
						// If the module row could not be created, the result is null and the
						// session block below is skipped for that module.
						oSubscriptionModule = createSubscriptionModule(oSubscriptionModule);
						/** save sessions for subscription */
						if (oSubscriptionModule != null && hSessions != null
								&& !hSessions.isEmpty()) {
							// getPoolManager ran at the start of the method; if it still could not
							// create the bean, throwing here turns the whole call into false.
							if (m_oPoolManager != null) {
								aoModulePools = m_oPoolManager
										.getModulePool("moduleid="
												+ lModuleId.longValue()
												+ " AND domainid="
												+ new Long(lDomainId));
							} else {
								throw new RemoteException(
										"CreateForm: PoolManager is null");
							}
							if (aoModulePools != null
									&& aoModulePools.length > 0) {
								for (int iPool = 0; iPool < aoModulePools.length; iPool++) {
									// hSessions is keyed by "moduleId.poolId"; for module 12 and
									// pool 5 the key is "12.5", and its value is the chosen
									// session id as a string.
									sModulePoolKey = lModuleId
											.toString()
											+ "."
											+ aoModulePools[iPool]
													.getPoolid().toString();
									sSessionId = (String) hSessions
											.get(sModulePoolKey);
									// A pool with no key in hSessions, or an empty value, gets no
									// session row.
									if (sSessionId != null
											&& sSessionId.length() > 0) {
										oSubscriptionSession = new SubscriptionSessionValue();
										oSubscriptionSession
												.setSubscriptionmoduleid(oSubscriptionModule
														.getId());
										oSubscriptionSession
												.setSessionid(new Long(
														sSessionId));
										oSubscriptionSession
												.setDomainid(new Long(
														lDomainId));
										oSubscriptionSession = createSubscriptionSession(oSubscriptionSession);
									}
								}
							}
						}
					}
				}
			} else if (oProcedureValue.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_MODULE) {
				/** procedure is associated directly to module */
				SubscriptionModuleValue oSubModul = new SubscriptionModuleValue();
				oSubModul.setDomainid(new Long(lDomainId));
				oSubModul.setModuleid(ObjectId);
				oSubModul.setSubscriptionid(oData.getSubscriptionid());
				oSubModul.setCompulsory(new Integer(ConstantSubscription.COMPULSORY));
				createSubscriptionModule(oSubModul);
			}
			/** create form detail data */
			for (int iCount = 0; iCount < FormFieldConstants.FIELD_LIST.length; iCount++) {
				oFormDetail = new FormDetailsValue();
				oFormDetail.setDomainid(new Long(lDomainId));
				oFormDetail.setFieldname(FormFieldConstants.FIELD_LIST[iCount]);
				oFormDetail.setFieldvalue(oTable.get(
						FormFieldConstants.FIELD_LIST[iCount]).toString());
				oFormDetail.setSubscriptionid(oData.getSubscriptionid());
				oFormDetail = createFormDetails(oFormDetail);
			}
			/** send email */
			if (oData != null && oProcedureValue != null) {
				// Procedure type 1 sends the saved template when the stored status is
				// PRE_NOT_COMPLETED and the received template otherwise; type 2 sends its own
				// template; other types send nothing.
				if (oProcedureValue.getType().intValue() == 1) {
					if (oData.getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_PRE_NOT_COMPLETED) {
						sendEmail(
								"INSCRIPTIONSAVE", oData.getSubscriptionid(),
								lDomainId,lPeriodId);
					} else {
						sendEmail(
								"PREINSCRIPTIONRECEIVED",
								oData.getSubscriptionid(),
								lDomainId, lPeriodId);
					}
				} else if (oProcedureValue.getType().intValue() == 2) {
					sendEmail("MINIINSCRIPTIONSENT",
							oData.getSubscriptionid(), lDomainId, lPeriodId);
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("error creating form", ex);
			return false;
		}
		return true;
	}

	/**
	 * createSubscription
	 * @param 		  Hashtable oTable : container of user data of records to create   
	 * @param 		  lDomainId : site id
	 * @param         lProcedureId : procedure id   
	 * @param         iStatus: form status  
	 * @param         lPeriodId: period id
	 * @return long : operation status      
	 */
	public long createSubscription(Hashtable oTable, long lDomainId,
			long lProcedureId, int iStatus, long lPeriodId) {
		// A shorter variant of createForm with no modules or sessions; it returns the new
		// subscription id, or 0 on failure.
		long lSubscriptionId = 0;
		try {
			SubscriptionFormDataValue oData = null;
			FormDetailsValue oFormDetail = null;

			/** save data*/
			oData = new SubscriptionFormDataValue();
			oData.setDatecreated(new Long((new Date()).getTime()));
			oData.setDatemodified(new Long((new Date()).getTime()));
			oData.setDomainid(new Long(lDomainId));
			// As in createForm, a new SubscriptionManager bean supplies the procedure, here only
			// for its form id; an unknown procedure throws and gives 0.
			oData
					.setFormid(m_oSubscriptionManagerHome
							.create().getProcedure(new Long(lProcedureId))
							.getFormid());

			oData.setProcedureid(new Long(lProcedureId));
			// Only positive statuses are stored as given; 0 and negative values fall back to the
			// not-processed default.
			if (iStatus > 0)
				oData.setStatus(new Integer(iStatus));
			else
				oData.setStatus(new Integer(ConstantSubscription.SUBSCRIPTION_PRE_NOT_PROCESSED));
			oData.setPwd(generatePassword());
			oData.setPlatformuserid(new Long(0L));
			oData.setPeriodid(new Long(lPeriodId));
			oData = createSubscriptionFormData(oData);
			/** save form detail data*/
			for (int iCount = 0; iCount < FormFieldConstants.FIELD_LIST.length; iCount++) {
				oFormDetail = new FormDetailsValue();
				oFormDetail.setDomainid(new Long(lDomainId));
				oFormDetail.setFieldname(FormFieldConstants.FIELD_LIST[iCount]);
				oFormDetail.setFieldvalue(oTable.get(
						FormFieldConstants.FIELD_LIST[iCount]).toString());
				oFormDetail.setSubscriptionid(oData.getSubscriptionid());
				oFormDetail = createFormDetails(oFormDetail);
			}
			// The received template is sent whatever the procedure type, unlike createForm.
			if (oData != null) {
				sendEmail(
						"PREINSCRIPTIONRECEIVED",
						oData.getSubscriptionid(), lDomainId, lPeriodId);
			}
			// If the main record was not created, oData is null and this line throws, so the
			// method returns 0.
			lSubscriptionId = oData.getSubscriptionid().longValue();
		}catch(Exception ex) {
			m_oLogger.error("error creating form", ex);
			return 0;
		}
		return lSubscriptionId;
	}

	/**
	 * isCompulsory
	 * @param         lCursusId : cursus id  
	 * @param         lModuleId : module id          
	 * @return boolean      
	 */
	public boolean isCompulsory(Long lCursusId, Long lModuleId) {
		boolean bReturn = false;
		try {
			// A SubscriptionManager bean is created per call; the criterion uses the Long values
			// as text, so a null id appears as the word null in the SQL.
			CursusModulesValue[] aoCursusModules = m_oSubscriptionManagerHome
					.create().getCursusModules(
							"cursusid=" + lCursusId + " AND moduleid="
									+ lModuleId);
			if (aoCursusModules != null && aoCursusModules.length > 0) {
				// Only the first matching cursus-module row decides; no row, another flag value or
				// an error gives false, which createForm stores as optional.
				if (aoCursusModules[0].getCompulsory().intValue() == ConstantSubscription.COMPULSORY) {
					bReturn = true;
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("error checking if module is compulsory", oEx);
			return false;
		}
		return bReturn;
	}

	/**
	 * loadForm
	 * @param         lDomainId : site id   
	 * @param         lSubscriptionId: subscription id        
	 * @return Hashtable      : user data
	 */
	public Hashtable loadForm(long lDomainId, long lSubscriptionId) {
		// Rebuilds the field-name to value map from the stored detail rows, the inverse of the
		// loop in createForm.
		Hashtable hReturn = new Hashtable();
		try {
			FormDetailsValue[] aoRecords = null;
			FormDetailsValue oRecord = null;
			String sWhere = "domainid=" + lDomainId + " and subscriptionid="
					+ lSubscriptionId;
			// getFormDetails returns null rather than an empty array when nothing matches, so both
			// cases reach the null return below.
			aoRecords = getFormDetails(sWhere);
			if (aoRecords != null && aoRecords.length > 0) {
				for (int iCount = 0; iCount < aoRecords.length; iCount++) {
					oRecord = aoRecords[iCount];
					// Hashtable refuses null values, so a row with a null field value throws and
					// the whole method returns null.
					hReturn.put(oRecord.getFieldname(), oRecord.getFieldvalue());
				}
			} else {
				// Null rather than an empty table lets callers tell an unknown subscription from
				// one with data.
				return null;
			}
		}catch(Exception ex) {
			m_oLogger.error("error loading form", ex);
			return null;
		}
		return hReturn;
	}

	/**
	 * saveSessions
	 * @param         lDomainId: site id    
	 * @param         lSubscriptionId: subscription id  
	 * @param         hSessions: sessions to save      
	 * @return boolean operation status     
	 */
	public boolean saveSessions(long lSubscriptionId, 
			long lDomainId, Hashtable hSessions) {
		// Returns false without any work unless both ids are positive and hSessions has at least
		// one entry.
		boolean bResult = false;
		SubscriptionModuleValue[] aoSubscriptionModules = null;
		SubscriptionModuleValue oSubscriptionModule = null;
		ModulePoolValue[] aoModulePools = null;
		Long lModuleId = null;
		String sModulePoolKey = null;
		String sSessionId = null;
		SubscriptionSessionValue oSubscriptionSession = null;
		if (lSubscriptionId > 0 && lDomainId > 0 && hSessions != null
				&& !hSessions.isEmpty()) {
			try {
				// Reads the modules already stored for this subscription; each module's pools give
				// the "moduleId.poolId" keys looked up in hSessions, as in createForm.
				aoSubscriptionModules = getSubscriptionModule("subscriptionid="
								+ lSubscriptionId + " AND domainid=" + lDomainId);
				if (aoSubscriptionModules != null
						&& aoSubscriptionModules.length > 0) {
					getPoolManager();
					// Without a pool manager no key can be built, so the call stops through the
					// RemoteException handler with false.
					if (m_oPoolManager == null) {
						throw new RemoteException(
								"UpdateForm: PoolManager is null");
					}
					for (int iIndex = 0; iIndex < aoSubscriptionModules.length; iIndex++) {
						oSubscriptionModule = aoSubscriptionModules[iIndex];
						lModuleId = oSubscriptionModule.getModuleid();
						aoModulePools = m_oPoolManager.getModulePool(
										"moduleid="
												+ lModuleId.longValue()
												+ " AND domainid="
												+ new Long(lDomainId));
						if (aoModulePools != null && aoModulePools.length > 0) {
							for (int iPool = 0; iPool < aoModulePools.length; iPool++) {
								sModulePoolKey = lModuleId
										.toString()
										+ "."
										+ aoModulePools[iPool]
												.getPoolid().toString();
								// Existing subscription session rows are not read here, so each
								// call adds a row for every key found in hSessions.
								sSessionId = (String) hSessions.get(sModulePoolKey);
								if (sSessionId != null
										&& sSessionId.length() > 0) {
									oSubscriptionSession = new SubscriptionSessionValue();
									oSubscriptionSession
											.setSubscriptionmoduleid(oSubscriptionModule
													.getId());
									oSubscriptionSession
											.setSessionid(new Long(sSessionId));
									oSubscriptionSession
											.setDomainid(new Long(lDomainId));
									oSubscriptionSession = createSubscriptionSession(oSubscriptionSession);
								}
							}
						}
					}
				}
				// True also when the subscription has no modules or no key matched; only
				// NumberFormatException and RemoteException are caught, so other runtime
				// exceptions reach the caller.
				bResult = true;
			}
			catch (NumberFormatException oEx) {
				m_oLogger.error("invalid session id while saving subscribed sessions", oEx);
				bResult = false;
			}
			catch (RemoteException oEx) {
				m_oLogger.error("error saving subscribed sessions", oEx);
				bResult = false;
			}
		}
		return bResult;
	}

	/**
	 * updateForm
	 * @param         oTable: container of subscription data to update   
	 * @param         lDomainId: site id    
	 * @param         lSubscriptionId: subscription id
	 * @param         hSessions: sessions to update
	 * @param         iStatus : 1: set to pending if the form was only saved
	 * @param         iStatus : else leave as it is      
	 * @return boolean      
	 */
	public boolean updateForm(Hashtable oTable, long lSubscriptionId,
			long lDomainId, Hashtable hSessions, int iStatus) {
		boolean bResult = false;
		boolean bSendMail = false;
		FormDetailsValue oFormDetail = null;
		FormDetailsValue[] aoFormDetails = null;
		SubscriptionFormDataValue oData = null;
		try {
			// Non-positive ids skip all work and return false.
			if (lSubscriptionId > 0 && lDomainId > 0) {
				// An unknown subscription gives null and the next line throws, which the catch
				// turns into false.
				oData = getSubscriptionFormData(new Long(
						lSubscriptionId));
				oData.setDatemodified(new Long((new Date()).getTime()));
				// Only the move from PRE_NOT_COMPLETED to PRE_NOT_PROCESSED changes the status and
				// triggers the received email; for other inputs the stored status is left as it
				// was.
				if (oData.getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_PRE_NOT_COMPLETED && iStatus == ConstantSubscription.SUBSCRIPTION_PRE_NOT_PROCESSED) {
					oData.setStatus(new Integer(iStatus));
					bSendMail = true;
				}
				oData = updateSubscriptionFormData(oData);
				for (int iCount = 0; iCount < FormFieldConstants.FIELD_LIST.length; iCount++) {
					// Each field is looked up by name; fields with no stored row are skipped, not
					// created, and oTable must hold every name whose row exists.
					aoFormDetails = getFormDetails("subscriptionid="
							+ lSubscriptionId + " AND domainid=" + lDomainId
							+ " and fieldname='"
							+ FormFieldConstants.FIELD_LIST[iCount] + "'");
					if (aoFormDetails != null && aoFormDetails.length > 0) {
						oFormDetail = aoFormDetails[0];
						oFormDetail.setFieldvalue(oTable.get(
								FormFieldConstants.FIELD_LIST[iCount])
								.toString());
						oFormDetail = updateFormDetails(oFormDetail);
						// The first failed update stops the loop with false; if no field had a row
						// at all, bResult stays false and sessions are not saved.
						if (oFormDetail == null) {
							bResult = false;
							break;
						} else {
							bResult = true;
						}
					}
				}
				if (bResult) {
					// The result of saveSessions is not folded into bResult.
					saveSessions(lSubscriptionId, lDomainId, hSessions);
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("error updating form", ex);
			bResult = false;
		}
		// The mail runs outside the try, so it follows the status change decided above even when a
		// later step set bResult to false.
		if (bSendMail) {
			sendEmail("PREINSCRIPTIONRECEIVED",
					oData.getSubscriptionid(), lDomainId, oData.getPeriodid().longValue());
		}
		return bResult;
	}

	/**
	 * associateSessionToModule
	 * @param         lModuleId: module id    
	 * @param         lSessionId: session id      
	 * @return boolean operation status     
	 */
	public boolean associateSessionToModule(Long lModuleId, Long lSessionId) {
		try {
			// The domain for the link is taken from the module, so callers pass only the module
			// and session ids.
			ModulesValue oModule = m_oSubscriptionManagerHome
					.create().getModule(lModuleId);
			if (oModule != null) {
				ModuleSessionValue oModuleSession = new ModuleSessionValue();
				oModuleSession.setDomainid(oModule.getDomainid());
				oModuleSession.setModuleid(lModuleId);
				oModuleSession.setSessionid(lSessionId);
				// A new link row is created on each call; existing links for the same pair are not
				// checked.
				m_oModuleSessionLocalHome.create(oModuleSession);
				
			}else {
				m_oLogger.error("cannot associate module to session since module does not exist; moduleid="+lModuleId);
				return false;
			}
		}catch(Exception ex) {
			m_oLogger.error("error associating module to session", ex);
			return false;
		}
		return true;
	}
	
	/**
	 * unAssociateSessionFromModule
	 * @param         lDomainId: site id    
	 * @param         lModuleId: module id
	 * @param         lSessionId: session id
	 * @return boolean       
	 */
	public boolean unAssociateSessionFromModule(Long lModuleId, Long lSessionId, Long lDomainId) {
		boolean bReturn = true;
		Collection oLocals = null;
		Iterator oIterator = null;
		ModuleSessionLocal oLocal = null;
		try {
			// Removes every link row matching domain, module and session; no match leaves the
			// result true.
			oLocals = m_oModuleSessionLocalHome.findBySQL("domainid="+ lDomainId +" AND moduleid="+lModuleId+" AND sessionid="+lSessionId, null, 1, -1);
			if(oLocals != null) {
				oIterator = oLocals.iterator();
				while( oIterator.hasNext() ) {
					oLocal = (ModuleSessionLocal)oIterator.next();
					oLocal.remove();
				}
			}
		}catch(Exception ex) {
			bReturn = false;
			m_oLogger.error("error unassocating session from module", ex);
		}
		return bReturn;
	}
	
	/**
	 * getAssociatedSessionsOnModule
	 * @param         lModuleId: module id
	 * @return String[]       
	 */
	public String[] getAssociatedSessionsOnModule(Long lModuleId) {
		String[] aoReturn = null;
		Collection oModuleSessions = null;
		Iterator oIterator = null;
		Long lSessionId = null;
		int iCount = 0;
		try {
			// Uses the cached SubscriptionManager; if it could not be created the next line throws
			// and the method returns null.
			getSubscriptionManager();
			ModulesValue oModule = m_oSubscriptionManager.getModule(lModuleId);
			if(oModule != null) {
				// The module's own domain scopes the query, and the array is sized from the result
				// so it has one session id string per link row.
				oModuleSessions = m_oModuleSessionLocalHome.findBySQL("domainid="+oModule.getDomainid()+" and moduleid="+lModuleId, null, 1, -1);
				if(oModuleSessions != null) {
					aoReturn = new String[oModuleSessions.size()];
					oIterator = oModuleSessions.iterator();
					iCount = 0;
					while(oIterator.hasNext()) {
						lSessionId = ((ModuleSessionLocal)oIterator.next()).getSessionid();
						aoReturn[iCount] = lSessionId.toString();
						iCount++;
					}
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("error getting associated session on module; moduleid="+lModuleId);
		}
		// Null when the module is unknown or a lookup fails, an empty array when the module has no
		// links.
		return aoReturn;
	}
	
		
	/**
	 * createFormValidator
	 * @param               oValue Object to create
	 * @return FormValidator : created object     
	 */
	public FormValidatorValue createFormValidator(FormValidatorValue oValue) {
		FormValidatorValue oReturn = null;
		try {
			// Creates the validator row and returns its value, or null after logging.
			oReturn = m_oFormValidatorsLocalHome.create(oValue).getFormValidatorValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createFormValidator: Unable to create Form", oEx);
		}
		return (oReturn);
	}

	/**
	 * createFormValidator
	 * @param         lSubscriptionId: subscription id
	 * @param         lDomainId: site id
	 * @param         lPartnerId: partner id   
	 * @param         iStatus : status
	 * @return boolean: operation status  
	 */
	public boolean createFormValidator(long lSubscriptionId, 
			long lDomainId, long lPartnerId, int iStatus) {
		// Builds a validator row for one subscription and partner with the given status.
		try {
			FormValidatorValue oFormValidator = new FormValidatorValue();
			oFormValidator.setSubscriptionid(new Long(lSubscriptionId));
			oFormValidator.setPartnerid(new Long(lPartnerId));
			oFormValidator.setDomainid(new Long(lDomainId));
			oFormValidator.setStatus(iStatus);
			// The value returned by the inner create is not inspected, so the boolean reflects
			// only exceptions raised while building the value.
			oFormValidator = createFormValidator(oFormValidator);
		}catch(Exception ex) {
			m_oLogger.error("error creating formValidator", ex);
			return false;
		}
		return true;
	}

	/**
	 * updateFormValidator 
	 * @param               oFormValidatorValue: records to be updated
	 * @return FormValidator    : updated record
	 */
	public FormValidatorValue updateFormValidator(FormValidatorValue oFormValidatorValue) {
		FormValidatorValue oReturn = null;
		FormValidatorsLocal oFormValidatorLocal = null;
		try {
			// Find by key, overwrite with the whole value, read back; null on failure.
			oFormValidatorLocal = m_oFormValidatorsLocalHome.findByPrimaryKey(oFormValidatorValue.getPrimaryKey());
			oFormValidatorLocal.setFormValidatorValue(oFormValidatorValue);
			oReturn = oFormValidatorLocal.getFormValidatorValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("userSubscriptionManager.updateFormValidator:Error updating FormValidator", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * updateFormValidator 
	 * @param         lSubscriptionId: subscription id
	 * @param         lDomainId: site id
	 * @param         lPartnerId: partner id   
	 * @param         iStatus : status
	 * @return boolean: operation status  
	 */
	public boolean updateFormValidator(long lSubscriptionId, long lDomainId, long lPartnerId, int iStatus) {
		boolean bResult = false;
		try {
			// Matches by subscription and partner only, and updates the first matching row with
			// the new status and the current time.
			String sWhere = "subscriptionid=" + lSubscriptionId + " AND partnerid="	+ lPartnerId;
			FormValidatorValue[] oFormValidators = getFormValidator(sWhere);
			FormValidatorValue oFormValidator = null;
			if (oFormValidators != null && oFormValidators.length > 0) {
				oFormValidator = oFormValidators[0];
				oFormValidator.setStatus(iStatus);
				oFormValidator.setDateModified(new Date());
				oFormValidator = updateFormValidator(oFormValidator);
				bResult = true;
			}
		}catch(Exception ex) {
			m_oLogger.error("error creating formValidator", ex);
		}
		return bResult;
	}

	
	/**
	 * getFormValidator
	 * @param 		  String sWhere    : where statement criteria of FormValidator to be retrieved
	 * @return FormValidator[]   : retrieved FormValidator
	 */
	public FormValidatorValue[] getFormValidator(String sWhere) {
		// Shorthand passing null order and paging 1, -1.
		return getFormValidator(sWhere, null, 1, -1);
	}

	/**
	 * getFormValidator
	 * @param 		  String sWhere    : where statement criteria of FormValidator to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return FormValidator[]   : retrieved FormValidator
	 */
	public FormValidatorValue[] getFormValidator(String sWhere, String sOrderBy) {
		return getFormValidator(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getFormValidator
	 * @param 		 String sWhere    : where statement criteria of FormValidator to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return FormValidator[]   : retrieved FormValidator
	 */
	public FormValidatorValue[] getFormValidator(String sWhere, String sOrderBy, int iFrom, int NB) {
		Object[] aoFormValidatorLocal = null;
		FormValidatorValue[] aoReturn = null;
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			// An empty match yields an empty array; checkFormValidator relies on the length to
			// choose its branch.
			aoFormValidatorLocal = m_oFormValidatorsLocalHome.findBySQL(sQuery,
					sOrderBy, iFrom, NB).toArray();
			if (aoFormValidatorLocal != null) {
				aoReturn = new FormValidatorValue[aoFormValidatorLocal.length];
				for (int iCount = 0; iCount < aoFormValidatorLocal.length; iCount++) {
					aoReturn[iCount] = ((FormValidatorsLocal) aoFormValidatorLocal[iCount]).getFormValidatorValue();
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getFormValidator", oEx);
		}
		return (aoReturn);
	}

	/**
	 * checkFormValidator
	 * @param         lSubscriptionId: subscription id
	 * @param         lDomainId: site id
	 * @param         lPartnerId: partner id   
	 * @param         iStatus : status    
	 * @return boolean      
	 */
	public boolean checkFormValidator(long lSubscriptionId, 
			long lDomainId, long lPartnerId, int iStatus) {
		// Decides whether a partner's decision updates an existing validator row or adds a new
		// one, based on how many rows exist and their status.
		boolean bResult = false;
		int iSubsStatus = 0;
		FormValidatorValue[] oValidators = null;
		String sWhere = "domainid=" + lDomainId + " AND subscriptionid="
				+ lSubscriptionId + " AND partnerid=" + lPartnerId;
		try {
			oValidators = getFormValidator(sWhere);
			if (oValidators != null && oValidators.length > 0) {
				// With two or more rows only the second row is considered: it is updated unless
				// its status is already ACCEPTED, in which case nothing changes and the result is
				// false.
				if (oValidators.length > 1) {
					if (oValidators[1].getStatus() != ConstantSubscription.SUBSCRIPTION_ACCEPTED) {
						bResult = updateFormValidator(
								oValidators[1], iStatus);
					}
				} else if (oValidators.length == 1) {
					// With exactly one row, a status up to PRE_ACCEPTED is overwritten in place,
					// while any higher status keeps that row and creates a second one; this relies
					// on the numeric order of the status constants.
					if (oValidators[0].getStatus() <= ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED) {
						bResult = updateFormValidator(
								oValidators[0], iStatus);
					} else {
						bResult = createFormValidator(lSubscriptionId,
								lDomainId, lPartnerId, iStatus);
					}
				}
			} else {
				// No row yet for this partner, so the first one is created.
				bResult = createFormValidator(lSubscriptionId, lDomainId,
						lPartnerId, iStatus);
			}
		}catch(Exception ex) {
			m_oLogger.error("error checking formValidator", ex);
			bResult = false;
		}
		return bResult;
	}

	/**
	 * updateFormValidator 
	 * @param               oFormValidatorData: records to be updated
	 * @param               iStatus: new status
	 * @return boolean    : true if the record was updated
	 */
	public boolean updateFormValidator(FormValidatorValue oFormValidatorData, int iStatus) {
		boolean bResult = false;
		// Changes the caller's object before saving it, so the status is changed in the caller's
		// copy even when the update fails.
		oFormValidatorData.setStatus(iStatus);
		oFormValidatorData = updateFormValidator(oFormValidatorData);
		if (oFormValidatorData != null) {
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * updateSubscriptionStatus
	 * @param         subscriptionid: subscription id
	 * @param         iStatus: status
	 * @param 		  domainid : site id
	 * @param         bDirect: skip the partner validation check      
	 * @return boolean      
	 */
	public boolean updateSubscriptionStatus(String subscriptionid, int iStatus, long domainid, boolean bDirect) {
		// Sets a subscription's status and, for ACCEPTED, first creates the platform user and the
		// temporary group sessions; the return is true only after a successful acceptance.
		Long platformuserid = null;
		boolean bResult = false;
		ProceduresValue oProcedure = null;
		long ObjectId = 0;
		CursusPartnersValue[] oCursusPartners = null;
		Long lProcedureId = null;
		SubscriptionFormDataValue oSubsFormData = null;		
		try {
			getSubscriptionManager();
			oSubsFormData = getSubscriptionFormData(new Long(subscriptionid));
			// Only the ACCEPTED status runs the user creation path; other statuses go straight to
			// the status write below.
			if (oSubsFormData != null  && iStatus == ConstantSubscription.SUBSCRIPTION_ACCEPTED) {
				lProcedureId = oSubsFormData.getProcedureid();
				oProcedure = m_oSubscriptionManager.getProcedure(lProcedureId);
				if (oProcedure != null) {
					ObjectId = oProcedure.getObjectid();
					// A cursus procedure needs the first partner's validator to be accepted or
					// pre-accepted unless bDirect skips that check; other association types pass.
					if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS) {
						oCursusPartners = m_oSubscriptionManager
								.getCursusPartners("objectid=" + ObjectId
										+ " AND domainid=" + domainid);
						if (!bDirect) {
							bResult = checkStatus(
									oCursusPartners, oSubsFormData
											.getSubscriptionid().toString(),
									domainid);
						} else {
							bResult = true;
						}
					} else {
						bResult = true;
					}
				}
				if (bResult) {
					// The platform user's login is the subscription id and its password is the one
					// stored on the subscription.
					UserValue oUser = createUser(subscriptionid, domainid);
					if (oUser != null) {
						platformuserid = oUser.getId();
						// createTempFiles throws when no subscribed module has sessions and pools;
						// that exception reaches the catch below and marks the transaction
						// rollback-only.
						bResult = createTempFiles(subscriptionid, platformuserid, domainid);
					} else {
						bResult = false;
					}
				}
			}
			// The status is written when the acceptance path succeeded or when the target status
			// is not ACCEPTED, so a failed acceptance leaves the stored status unchanged.
			if (oSubsFormData != null
					&& (bResult || iStatus != ConstantSubscription.SUBSCRIPTION_ACCEPTED)) {
				oSubsFormData.setStatus(new Integer(iStatus));
				// For statuses other than ACCEPTED platformuserid is still null here and is
				// written as such.
				oSubsFormData.setPlatformuserid(platformuserid);
				oSubsFormData = updateSubscriptionFormData(oSubsFormData);
				if (oSubsFormData != null) {
					if (iStatus == ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED) {
						sendEmail("PREINSCRIPTIONACCEPT",
								oSubsFormData.getSubscriptionid(), domainid,oSubsFormData.getPeriodid());
					} else if (iStatus == ConstantSubscription.SUBSCRIPTION_PRE_REFUSED) {
						sendEmail("PREINSCRIPTIONREFUSED", oSubsFormData
								.getSubscriptionid(), domainid, oSubsFormData.getPeriodid());
					} else if (iStatus == ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED_RES) {
						sendEmail("PREINSCRIPTIONPENDING", oSubsFormData
								.getSubscriptionid(), domainid, oSubsFormData.getPeriodid());
					} else if (iStatus == ConstantSubscription.SUBSCRIPTION_REFUSED) {
						sendEmail("INSCRIPTIONREFUSED", oSubsFormData
								.getSubscriptionid(), domainid, oSubsFormData.getPeriodid());
					}else if(iStatus == ConstantSubscription.SUBSCRIPTION_PRE_POSTPONED) {
						// A postponed subscription is announced with the next period of its
						// procedure; for example periods 7, 9, 4 in date order and current period
						// 9 give period 4.
						Long iPeriodId = getNextPeriod( oSubsFormData.getProcedureid(), oSubsFormData.getPeriodid() );
						if(iPeriodId != null && iPeriodId.longValue() > 0) {
							sendEmail("PREINSCRIPTIONPOSTPONED", oSubsFormData
								.getSubscriptionid(), domainid, iPeriodId);
						}else {
							// With no later period the exception reaches the catch, which marks
							// the transaction rollback-only so the status write above is undone
							// with it.
							throw new Exception("No next period dates found for procedure with id="+oSubsFormData.getProcedureid().longValue()+" to postpone to");
						}
					}
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("UserSubscriptionManager.updateSubscriptionStatus : ", ex);
			// Marks the container transaction rollback-only so that the user and group records
			// written during this call are not committed.
			sessionContext.setRollbackOnly();
		}
		return bResult;
	}
	
	/**
	 * returns the next period id for the procedure with the passed procedure id
	 * 
	 * @param lProcedureId
	 * @param lOldPeriodId
	 * 
	 * @return the next period id, -1 if there is none, null if no period is defined
	 */
	private Long getNextPeriod(long lProcedureId, long lOldPeriodId){
		// Returns the period after lOldPeriodId in date order, -1 when the old one is last,
		// unknown or the only one, and null when the procedure has no periods, the id is not
		// positive or a lookup fails.
		Long iPeriodId = null;
		int iNextIndex = -1;
		ProcedureDatesValue[] aoProcedureDates = null;
		if(lProcedureId > 0){
			if (m_oSubscriptionManager == null){
				try {
					// Creates and caches the SubscriptionManager itself rather than through
					// getSubscriptionManager.
					m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
				} catch (RemoteException ex) {
					m_oLogger.error("UserSubscriptionManager.getNextPeriod : ", ex);
				} catch (CreateException ex) {
					m_oLogger.error("UserSubscriptionManager.getNextPeriod : ", ex);
				}
			} 
			if(m_oSubscriptionManager != null){
				try {
					if(m_oSubscriptionManager != null){
						// Ordering by start date then end date defines what next means; for ids in
						// that order 7, 9, 4 and old id 4 the index runs past the end, giving -1.
						aoProcedureDates = m_oSubscriptionManager.getProcedureDates("procedureid="+lProcedureId, "startdate asc, enddate asc");
						if(aoProcedureDates != null && aoProcedureDates.length > 0){
							if(aoProcedureDates.length > 1){
								for (int iIndex = 0; iIndex < aoProcedureDates.length; iIndex++) {
									if(aoProcedureDates[iIndex].getPrimaryKey().longValue() == lOldPeriodId){
										iNextIndex = iIndex + 1;
										break;
									}
								}
								// iNextIndex stays -1 when the old id is not in the list, so an
								// unknown period is treated like the last one.
								if(iNextIndex != -1 && iNextIndex < aoProcedureDates.length){
									iPeriodId = aoProcedureDates[iNextIndex].getPrimaryKey();
								} else {
									iPeriodId = new Long(-1);
								}
							} else {
								iPeriodId = new Long(-1);
							}
						}
					}
				} catch (RemoteException ex) {
					m_oLogger.error("UserSubscriptionManager.getNextPeriod : ", ex);
				}
			}
		}
		return iPeriodId;
	}
	
	/**
	 * activateGroup
	 * @param         groupid: session group id  
	 * @param         domainid : site id
	 * @param         status: group status
	 * @return boolean: operation status      
	 */
	public boolean activateGroup(String groupid, long domainid, int iStatus) {
		// Turns one temporary group session into a real group: it creates the group and its user
		// sessions, activates each member's subscription, then deletes the temporary records.
		long lgroupId = 0;
		boolean bResult = false;
		int iSuccess = -1;
		SubscriptionFormDataValue oSubsFormData = null;
		// groupid is inserted into the SQL as given, so it must be the numeric id of the temporary
		// group session.
		String sWhere = "domainid=" + domainid + " AND groupid=" + groupid;
		GroupSessionValue oGroupSession = null;
		try {
			getGroupSessionManager();
			oGroupSession = m_oGroupSessionManager.getGroupSession(new Long(groupid));
			if(oGroupSession != null) {
				// The real group gets the temporary group's label plus its new id, and
				// createUserSessions gives it one user session per activity of the group's
				// session.
				lgroupId = createGroupForUser(oGroupSession.getLabel(), domainid);
				iSuccess = createUserSessions(lgroupId, domainid,
						oGroupSession.getSessionid().toString());
			}
			// Members are processed only when user sessions were created; otherwise bResult stays
			// false and the exception below rolls the call back.
			if (iSuccess == 0) {
				GroupUserValue[] oGroupUsers = m_oGroupSessionManager
						.getGroupUsers(sWhere);
				if (oGroupUsers != null && oGroupUsers.length > 0) {
					for (int i = 0; i < oGroupUsers.length; i++) {
						bResult = updateUserSubscription(lgroupId, domainid,
								oGroupUsers[i].getUserid().longValue());
						// The first member that fails stops the loop; the exception is caught by
						// this method's own handler, which marks the transaction rollback-only.
						if (!bResult) {
							throw new EJBException(
									"updateUserSubscription failed");
						}
					}
				}
			}
			// Temporary rows are deleted only after every member was activated; a temporary group
			// with no members leaves bResult false and rolls back.
			if (bResult) {
				bResult = deleteTempRecords(groupid, domainid);
			}
			if (!bResult) {
				throw new EJBException("delete temp records failed");
			}
		} catch (Exception ex) {
			m_oLogger.error("UserSubscriptionManager.activateGroup : ", ex);
			sessionContext.setRollbackOnly();
		}
		return bResult;
	}

	/**
	 * updateUserSubscription
	 * @param         newgroupid: session group id
	 * @param         domainid : site id
	 * @param         userid: platform user id        
	 * @return boolean: operation status
	 */
	private boolean updateUserSubscription(long newgroupid, long domainid,
			long userid) {
		// Activates one member of a temporary group; a user with no subscription record in this
		// domain returns true without any change.
		boolean bResult = true;
		int iSuccess = -1;
		SubscriptionFormDataValue oFormdata = null;
		UserManager oUserManager = null;
		try {
			String sWhere = "domainid=" + domainid + " AND platformuserid="
					+ userid;
			SubscriptionFormDataValue[] oSubsFormDatas = getSubscriptionFormData(sWhere);
			if (oSubsFormDatas != null && oSubsFormDatas.length > 0) {
				// Role first, then group membership, each returning 0 on success; a non-zero code
				// stops the chain and the method returns false.
				iSuccess = assignRole(userid, domainid);
				if (iSuccess == 0) {
					iSuccess = addUserToGroup(newgroupid, domainid, userid);
				}
				bResult = (iSuccess == 0);
				if( iSuccess == 0 ) {
					oUserManager = m_oUserManagerHome.create();
					UserValue oUser = oUserManager.getUser(new Long(userid));
					if( oUser != null ) {
						// The user is switched to active (createUser stored it as inactive) and
						// the first subscription record of this user is marked ACTIVATED before
						// the confirmation mail.
						oUser.setActif(1);
						oUserManager.updateUser(oUser, new Long(userid));
					}
					oSubsFormDatas[0].setStatus(new Integer(ConstantSubscription.SUBSCRIPTION_ACTIVATED));
					oFormdata = updateSubscriptionFormData(oSubsFormDatas[0]);
					if(oFormdata != null) {
						sendEmail("INSCRIPTIONOK", oFormdata.getSubscriptionid(), domainid,oFormdata.getPeriodid());
					}
				}
			}

		} catch (Exception ex) {
			m_oLogger.error(
					"UserSubscriptionManager.updateUserSubscription : ", ex);
			bResult = false;
			// Marks the shared transaction rollback-only, so activateGroup's changes for earlier
			// members are undone as well.
			sessionContext.setRollbackOnly();
		}
		return bResult;
	}

	
	/**
	 * activateSubscription
	 * @param         subscriptionid: subscription id
	 * @param         domainid : site id
	 * @param         status: subscription status        
	 * @return boolean: operation status
	 */
	public boolean activateSubscription(String subscriptionid, long domainid,
			int iStatus ) {
		// Only ACTIVATED runs the platform setup and only ACTIVATED or REJECTED change the stored
		// status; any other status returns false without writing.
		boolean bResult 						= false;
		SubscriptionFormDataValue oSubsFormData = null;
		try {
			oSubsFormData = getSubscriptionFormData(new Long(subscriptionid));
			if (oSubsFormData != null && iStatus == ConstantSubscription.SUBSCRIPTION_ACTIVATED) {
				// updatePlatformData throws when no session is found or a step fails, which skips
				// the status write and reaches the rollback below.
				bResult 					= updatePlatformData(subscriptionid, domainid);
			}
			if (oSubsFormData != null && (bResult || iStatus == ConstantSubscription.SUBSCRIPTION_REJECTED)) {
				oSubsFormData.setStatus(new Integer(iStatus));
				oSubsFormData 				= updateSubscriptionFormData(oSubsFormData);
				if (oSubsFormData != null) {
					if (iStatus == ConstantSubscription.SUBSCRIPTION_ACTIVATED) {
						// The confirmation page in the mail depends on this status, since
						// sendEmail links to a different page for activated subscriptions.
						sendEmail("INSCRIPTIONOK", oSubsFormData.getSubscriptionid(), domainid,oSubsFormData.getPeriodid().intValue() );
					} else if (iStatus == ConstantSubscription.SUBSCRIPTION_REJECTED) {
						sendEmail("INSCRIPTIONREFUSED",	oSubsFormData.getSubscriptionid(), domainid,oSubsFormData.getPeriodid().intValue());
					}
				}
			}
		} catch (Exception ex) {
			m_oLogger.error(
					"UserSubscriptionManager.updateSubscriptionStatus : ", ex);
			sessionContext.setRollbackOnly();
		}
		// Reads the flag left by the last updatePlatformData or createTempFiles run on this
		// instance; false is reported at info level.
		if(!m_GLOBAL_ACTIVATE)m_oLogger.info("cannot activate user since sessions are not available yet");
		return bResult;
	}
	
	/**
	 * checkStatus
	 * @param         oCursusPartners: cursuspartner data
	 * @param         subscriptionid: subscription id
	 * @param         domainid : site id
	 * @return boolean: operation status        
	 */
	private boolean checkStatus(CursusPartnersValue[] oCursusPartners,
			String subscriptionid, long domainid)  {
		// Accepted means the first partner of the cursus has a validator row for this subscription
		// with status ACCEPTED or PRE_ACCEPTED; any other case is false.
		FormValidatorValue[] oFormValidators = null;
		String sWhere = null;
		Long partnerid = null;
		boolean bStatusAccepted = false;
		if (oCursusPartners != null && oCursusPartners.length > 0) {
			// Only the first partner is checked, even when the cursus lists several.
			partnerid = oCursusPartners[0].getPartnerid();
			sWhere = "partnerid=" + partnerid.longValue() + " AND subscriptionid="
						+ subscriptionid + " AND domainid=" + domainid;
			oFormValidators = getFormValidator(sWhere);
			if (oFormValidators != null && oFormValidators.length != 0) {
				if (oFormValidators[0].getStatus() == ConstantSubscription.SUBSCRIPTION_ACCEPTED
						|| oFormValidators[0].getStatus() == ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED) {
					bStatusAccepted = true;
				}
			} else {
				bStatusAccepted = false;
			}
		}
		return bStatusAccepted;
	}

	/**
	 * updatePlatformData: update user data
	 * @param         subscriptionid: subscription id
	 * @param         domainid : domain id
	 * @return boolean status      
	 */
	private boolean updatePlatformData(String subscriptionid, long domainid) throws Exception{
		// Creates the platform user with its role, then gives it user sessions for the sessions
		// chosen under each subscribed module; it throws on any failure so the caller rolls back.
		int iSuccess 						= -1;
		long lSubscriptionModuleId 			= 0;
		boolean bResult 					= true;
		Vector vSessionIds 					= new Vector();
		SubscriptionModuleValue[] oSubscriptionModules = null;
		m_GLOBAL_ACTIVATE			= false;
		try {
			// createUser returns null on failure, leaving iSuccess at -1 so the check below
			// throws.
			UserValue oUser = createUser(subscriptionid, domainid);
			if (oUser != null) {
				iSuccess 					= assignRole(oUser.getId().longValue(), domainid);
			}
			String sWhere = "subscriptionid=" + subscriptionid + " AND domainid="+ domainid;
			oSubscriptionModules = getSubscriptionModule(sWhere);
			// No subscribed modules, or no role, stops the setup with an exception before any
			// session is assigned.
			if (oSubscriptionModules == null || oSubscriptionModules.length <= 0
					|| iSuccess != 0) {
				throw new EJBException("Unable to retrieve modules or create role for user");
			} else { //retrieve session for each module
				for (int i = 0; i < oSubscriptionModules.length; i++) {
					lSubscriptionModuleId = oSubscriptionModules[i].getId()
							.longValue();
					//get all the sessions for subscription
					vSessionIds 		= getSubscriptionSession(lSubscriptionModuleId, domainid);
					// Once one module has sessions the flag stays true for the rest of the loop; a
					// later module with no sessions then calls assignUserSessions with an empty
					// list, which returns 0.
					if(vSessionIds != null && vSessionIds.size() > 0)m_GLOBAL_ACTIVATE = true;
					// assign all the sessions to the user
					if (oUser != null && iSuccess == 0 && m_GLOBAL_ACTIVATE) {
						// Any non-zero code from assignUserSessions, including 100 for an
						// exception, ends the setup with an exception.
						iSuccess = assignUserSessions(oUser.getId().longValue(),domainid, vSessionIds);
						if (iSuccess != 0) {
							bResult 	= false;
							m_oLogger.error("UserSubscriptionManager.updatePlatformData : unable to assign user to session ");
							throw new EJBException("assignUserSessions failed");
						} 
					} 
				} 
			}
			// When no module had any session the setup fails with "session not found", which
			// activateSubscription reports at info level through the flag.
			if(!m_GLOBAL_ACTIVATE){
				bResult 				= false;
				throw new Exception("session not found");
			}
		} catch (Exception ex) {
			// Errors are logged here only when sessions were found, and the exception is wrapped
			// and rethrown in every case.
			if(m_GLOBAL_ACTIVATE)m_oLogger.error("UserSubscriptionManager.updatePlatformData : ", ex);
			throw new Exception(ex);
		}
		return bResult;
	}
	
	/**
	 * createTempFiles
	 * @param         subscriptionid: subscription id
	 * @param         userid: platform user id
	 * @param         domainid : domain id
	 * @return boolean status      
	 */
	private boolean createTempFiles(String subscriptionid, Long userid, long domainid) throws Exception {
		// Builds the temporary group sessions for a newly accepted user: for each subscribed
		// module it takes the chosen sessions and the module's pools and places the user in a
		// group per session and pool.
		int iSuccess 				= -1;
		long lSubscriptionModuleId 	= 0;
		long lModuleId 				= 0;
		boolean bResult 			= true;
		Vector vSessionIds 			= new Vector();
		Vector vPoolIds 			= new Vector();
		SubscriptionModuleValue[] oSubscriptionModules = null;
		m_GLOBAL_ACTIVATE			= false;
		try {
			String sWhere 			= "subscriptionid=" + subscriptionid + " AND domainid="+ domainid;
			oSubscriptionModules 	= getSubscriptionModule(sWhere);
			// No subscribed module means nothing to place the user in, so the method throws.
			if (oSubscriptionModules == null || oSubscriptionModules.length <= 0) {
				throw new EJBException("Unable to retrieve modules or create role for user");
			} else { //retrieve session for each module
				for (int i = 0; i < oSubscriptionModules.length; i++) {
					lSubscriptionModuleId 	= oSubscriptionModules[i].getId().longValue();
					//get all the sessions for subscription
					vSessionIds 			= getSubscriptionSession(lSubscriptionModuleId, domainid);
					// getPoolModule also calls getPoolManager, which fills m_oPoolManager for
					// createGroupSessions on the next line.
					vPoolIds 				= getPoolModule(oSubscriptionModules[i].getModuleid(), oSubscriptionModules[i].getDomainid());
					// A module with no sessions or no pools is skipped; the flag becomes true once
					// any module has both.
					if(vSessionIds != null && vSessionIds.size() > 0 && vPoolIds != null && vPoolIds.size() > 0) {
						m_GLOBAL_ACTIVATE 	= true;
						iSuccess 			= createGroupSessions(userid.longValue(),domainid, vSessionIds, vPoolIds);
						// A failed module sets the result to false but the loop goes on with the
						// remaining modules.
						if (iSuccess != 0) {
							bResult = false;
						}
					}
				} 
			}
			// No module with both sessions and pools ends in an exception, which
			// updateSubscriptionStatus turns into a rollback.
			if(!m_GLOBAL_ACTIVATE){
				bResult = false;
				throw new Exception("session not found");
			}
		} catch (Exception ex) {
			if(m_GLOBAL_ACTIVATE)m_oLogger.error("UserSubscriptionManager.updatePlatformData : ", ex);
			throw new Exception(ex);
		}
		return bResult;
	}

	/**
	 * createGroupSessions
	 * @param         userid: platform user id
	 * @param         domainid : domain id
	 * @param		  vSessionIds: vector of session ids
	 * @param		  vPoolIds: vector of pool ids
	 * @return int status      
	 */
	private int createGroupSessions(long userid, 
			long domainid, Vector vSessionIds, Vector vPoolIds) {
		// Places the user in a temporary group for each pair of session and pool; for 2 sessions
		// and 3 pools it makes 6 lookups.
		int iSuccess 		= -1;
		String sWhere 		= "";
		long lNewGroupId 	= 0;
		long lCountUserInGroup = 0;
		int iMaxGroupValue 	= 0;
		UserSessionObject oUserSession = null;
		SessionObject oSession = null;
		PoolSessionValue[] oPoolSessions = null;
		PoolValue oPool = null;
		// The session manager is created here, but the pool manager must already have been created
		// by a getPoolManager call.
		getSessionManager();
		try {
			for (int i = 0; i < vSessionIds.size(); i++) {
				for (int j = 0; j < vPoolIds.size(); j++) {
					String sSessionId = vSessionIds.get(i).toString();
					String sPoolid = vPoolIds.get(j).toString();
					iMaxGroupValue = -1;
					oSession = m_oSessionManager.getSession(new Long(sSessionId));
					sWhere = "domainid=" + domainid + " AND sessionid="
							+ sSessionId + " and poolid=" + sPoolid;
					// The session must be linked to this pool; the pool then sets the maximum
					// group size, and without a link the value stays -1 and the pair is skipped.
					oPoolSessions = m_oPoolManager.getPoolSession(sWhere);
					if (oPoolSessions != null && oPoolSessions.length > 0) {
						oPool = m_oPoolManager.getPool(oPoolSessions[0]
								.getPoolid());
						iMaxGroupValue = oPool.getMaxgroupuser();
					}
					// With no pair processed iSuccess stays -1, which createTempFiles counts as a
					// failure.
					if (oSession != null && iMaxGroupValue > -1) {
						// checkGroupSession returns an existing group with room or a new one, and
						// 0 when it cannot provide one.
						lNewGroupId = checkGroupSession(userid, domainid,
								sSessionId, oSession.getName(), iMaxGroupValue);
						if (lNewGroupId > 0) {
							iSuccess = createGroupUser(lNewGroupId, domainid,
									userid);
							if (iSuccess != 0) {
								throw new EJBException(
										"createGroupSession failed");
							}
						} else {
							throw new EJBException("createGroupSession failed");
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including the explicit throws above, is reported as 100.
			iSuccess = 100;
			m_oLogger.error("UserSubscriptionManager.assignUserSessions : ", ex);
		}
		return iSuccess;
	}

	/**
	 * checkGroupSession
	 * @param         userid: platform user id
	 * @param         domainid : domain id
	 * @param		  sessionid: session id string
	 * @param		  sessionname: session name
	 * @param		  iMaxGroupValue: max group value
	 * @return long status      
	 */
	private long checkGroupSession(long userid, long domainid,
			String sessionid, String sessionname, int iMaxGroupValue) {
		// Picks a temporary group for a session: the first one with fewer users than
		// iMaxGroupValue, or a new one when all are full or none exist.
		long lGroupId 					= 0;
		long lCountUserInGroup 			= 0;
		String sLabel 					= "";
		boolean bGotGroup 				= false;
		PoolSessionValue oPoolSession 	= null;
		PoolValue oPool 				= null;
		String sWhere 					= "";
		GroupSessionValue[] oGroupSessionValues = null;
		try {
			getGroupSessionManager();
			if (m_oGroupSessionManager != null && m_oPoolManager != null) {
				// Labels have the form "name_sessionid", prefixed with a sequence number; the
				// first group for session 42 named Math is "1_Math_42".
				sLabel = sessionname + "_" + sessionid;
				GroupSessionValue oGroupSessionValue = new GroupSessionValue();
				sWhere = "domainid=" + domainid;
				// Existing groups are found by a LIKE match of the session id inside the label.
				sWhere += " AND label like '%" + sessionid + "%'";
				oGroupSessionValues = m_oGroupSessionManager
						.getGroupSessions(sWhere);
				if (oGroupSessionValues != null
						&& oGroupSessionValues.length > 0) {
					for (int i = 0; i < oGroupSessionValues.length; i++) {
						lCountUserInGroup = countUsersInGroup(
								oGroupSessionValues[i].getId(), domainid);
						// With a maximum of 0 no group has room, so a new group is created on each
						// call.
						if (lCountUserInGroup < iMaxGroupValue) {
							lGroupId = oGroupSessionValues[i].getId();
							bGotGroup = true;
							break;
						}
					}
					if (lGroupId != 0 && bGotGroup) {
						return lGroupId;
					} else {
						// The new label counts the groups found; with two full groups for session
						// 42 named Math, the next one is "3_Math_42".
						sLabel = (oGroupSessionValues.length + 1) + "_"
								+ sLabel;
						lGroupId = createGroupSession(sLabel, sessionid,
								domainid);
						return lGroupId;
					}
				}else{ // no group assigned to any user for this session
					sLabel = "1_" + sLabel;
					lGroupId = createGroupSession(sLabel, sessionid,
							domainid);
				}
			} 
		} catch (Exception ex) {
			m_oLogger.error("UserSubscriptionManager.createGroupSession : ", ex);
		}
		// 0 is returned when a manager is missing or a step fails, which createGroupSessions
		// treats as an error.
		return lGroupId;
	}

	/**
	 * createGroupSession
	 * @param         sLabel: group label
	 * @param         sessionid: session id
	 * @param         domainid : domain id
	 * @return long groupid      
	 */
	private long createGroupSession(String sLabel, String sessionid,
			long domainid) {
		// Creates a temporary group session with the given label for a numeric session id; returns
		// its id or 0.
		long lGroupId = 0;
		GroupSessionValue oGroupSessionValue = null;
		try {
			getGroupSessionManager();
			oGroupSessionValue = new GroupSessionValue();
			oGroupSessionValue.setDomainid(new Long(domainid));
			oGroupSessionValue.setLabel(sLabel);
			oGroupSessionValue.setSessionid(new Long(sessionid));
			oGroupSessionValue = m_oGroupSessionManager
					.createGroupSession(oGroupSessionValue);
			if (oGroupSessionValue != null) {
				lGroupId = oGroupSessionValue.getId();
			}
		} catch (Exception ex) {
			m_oLogger.error(
					"UserSubscriptionManager.createGroupSession : ", ex);
			// Failure marks the transaction rollback-only as well as returning 0.
			sessionContext.setRollbackOnly();
		}
		return lGroupId;
	}

	/**
	 * createGroupUser
	 * @param         groupid: user group id
	 * @param         domainid : domain id
	 * @param		  userid:platform user id
	 * @return int status      
	 */
	private int createGroupUser(long groupid, 
			long domainid, long userid) {
		// Adds a user to a temporary group; 0 means created, -1 means the manager returned null or
		// failed.
		int iSuccess 						= -1;
		long lGroupId 						= 0;
		GroupUserValue oGroupUserValue 		= null;
		try {
			getGroupSessionManager();
			oGroupUserValue 				= new GroupUserValue();
			oGroupUserValue.setDomainid(new Long(domainid));
			oGroupUserValue.setGroupid(new Long(groupid));
			oGroupUserValue.setUserid(new Long(userid));
			oGroupUserValue = m_oGroupSessionManager
					.createGroupUser(oGroupUserValue);
			if(oGroupUserValue != null) {
				iSuccess 					= 0;
			}
		} catch (Exception ex) {
			m_oLogger
					.error("UserSubscriptionManager.createGroupUser : ", ex);
			sessionContext.setRollbackOnly();
		}
		return iSuccess;
	}

	/**
	 * getSubscriptionSession
	 * @param         subscriptionmoduleid: module subscribed id
	 * @param         domainid : domain id
	 * @return Vector of session data    
	 */
	private Vector getSubscriptionSession(long subscriptionmoduleid, long domainid) {
		// Collects the distinct session ids chosen under one subscribed module, in the order first
		// seen; Vector.contains compares the Long values with equals.
		Vector vSessionIds = new Vector();
		SubscriptionSessionValue[] oSubscriptionSessions = null;
		try {
			String sWhere = "domainid=" + domainid
					+ " AND subscriptionmoduleid=" + subscriptionmoduleid;
			// Calls the where-clause overload; a failed lookup or no rows gives an empty vector,
			// never null.
			oSubscriptionSessions = getSubscriptionSession(sWhere);
			if (oSubscriptionSessions != null && oSubscriptionSessions.length > 0) {
				for (int j = 0; j < oSubscriptionSessions.length; j++) {
					Long lSessionId = oSubscriptionSessions[j]
							.getSessionid();
					if (!vSessionIds.contains(lSessionId)) {
						vSessionIds.add(lSessionId);
					}
				}
			}
		} catch (Exception ex) {
			m_oLogger.error(
					"UserSubscriptionManager.getSubscriptionSession : ", ex);
		}
		return vSessionIds;
	}

	/**
	 * createUser
	 * @param         subscriptionid: subscription id
	 * @param         domainid : domain id
	 * @return UserValue: data created     
	 */
	private UserValue createUser(String subscriptionid, long domainid) {
		// Builds and stores an inactive platform user from a subscription's form fields; it
		// returns the user value on success and null otherwise.
		FormDetailsValue oFormDetail = null;
		int iResult = -1;
		UserValue oUser = new UserValue();
		Date oToday = null;
		Date oDate = null;
		int iGender = 0;
		String sFirstName = "";
		String sLastName = "";
		String sWhere = null;
		SubscriptionFormDataValue oSubsFormData = null;
		UserManager	oUserManager		= null;
		FormDetailsValue[] oFormDetails	= null;
		// Read before the try, so a subscription id that is not numeric throws to the caller
		// instead of being logged here.
		oSubsFormData 					= getSubscriptionFormData(new Long (subscriptionid));
		try {
			oToday 						= new Date();
			oUserManager 				= m_oUserManagerHome.create();
			sWhere 						= "subscriptionid=" + subscriptionid + " AND domainid=" + domainid;
			oFormDetails 				= getFormDetails(sWhere);
			if( oUserManager != null  && oFormDetails != null && oFormDetails.length > 0) {
				// The user starts inactive; updateUserSubscription switches it to active when the
				// user joins a real group.
				oUser.setActif(0);
				oUser.setCategory(0);
				oUser.setCreatedBy( 1L );
				oUser.setModifiedBy( 1L );
				oUser.setCv(new Long(0L));
				oUser.setDateCreated(oToday);
				oUser.setDateModified(oToday);
				oUser.setDomainId(domainid);
				oUser.setPhoto(new Long(458L));
				oUser.setSkinId( 1L );
				oUser.setLastAccess(oToday);
				oUser.setTimeZone("");
				oUser.setLanguageId("fr_FR");
				// The subscription id doubles as login, so sendEmail can send it as the login
				// value.
				oUser.setLogin( String.valueOf( subscriptionid ) );
				if (oSubsFormData != null) {
					// The stored password is decoded when it has the brace-wrapped form; a missing
					// subscription record gets a newly generated password instead.
					oUser.setPassword(getDecryptedPassword(oSubsFormData.getPwd()));
				}else {
					oUser.setPassword(generatePassword());// default as if cannot retrieve
				}
				for (int i = 0; i < oFormDetails.length; i++) {
					oFormDetail 		= oFormDetails[i];
					// Field names are matched case-insensitively; a gender value that is not
					// numeric throws and the method returns null.
					if (oFormDetail.getFieldname().equalsIgnoreCase("gender")) {
						iGender 					= Integer.parseInt(oFormDetail.getFieldvalue());
						oUser.setGender(iGender);
						if (iGender == 2) {
							oUser.setPhoto( ( new Long( 459L ) ) );
						}
						
					}
					if (oFormDetail.getFieldname().equalsIgnoreCase("dateofbirth")) {
						// The date of birth is stored as epoch milliseconds and shown as
						// dd/MM/yyyy.
						oDate 					= new Date(Long.parseLong(oFormDetail.getFieldvalue()));
						oUser.setDdn( DateUtils.formatDate(oDate, "dd/MM/yyyy"));
					}
					if (oFormDetail.getFieldname().equalsIgnoreCase("email")) {
						oUser.setEmail(oFormDetail.getFieldvalue());
					}
					oUser.setEmailType(1);
					if (oFormDetail.getFieldname().equalsIgnoreCase("name")) {
						sFirstName 				= oFormDetail.getFieldvalue();
						oUser.setFirstName(sFirstName);
						oUser.setFirstNameOnly(sFirstName);
					}
					if (oFormDetail.getFieldname().equalsIgnoreCase("patronymicname")) {
						sLastName = oFormDetail.getFieldvalue();
						if (sLastName != null && sLastName.length() > 0) {
							oUser.setLastName(sLastName);
							oUser.setLastNameOnly(sLastName);
						}
					}
					// A non-empty marital name replaces the patronymic name if its row comes later
					// in the array, so the last non-empty row of the two wins.
					if (oFormDetail.getFieldname().equalsIgnoreCase("maritalname")) {
						sLastName = oFormDetail.getFieldvalue();
						if (sLastName != null && sLastName.length() > 0) {
							oUser.setLastName(sLastName);
							oUser.setLastNameOnly(sLastName);
						}
					}
					if (oFormDetail.getFieldname().equalsIgnoreCase("actualphone")) {
						if (oFormDetail.getFieldvalue() != null) {
							oUser.setTel(oFormDetail.getFieldvalue());
						}
					}
				}
				// The label is last name then first name; a user with no name rows gets a label of
				// a single space.
				oUser.setLabel(sLastName + " " + sFirstName);
				iResult = oUserManager.createUser(oUser);
			}
		}catch(Exception ex) {
			m_oLogger.error("UserSubscriptionManager.createUser : ", ex);
		}
		// Success is a return code of 0 from the user manager; anything else, or an exception,
		// gives null.
		return (iResult == 0) ? oUser : null;
	}
	/**
	 * assignRole
	 * @param         userid: platform user id
	 * @param         domainid : domain id
	 * @return int status      
	 */
	private int assignRole( long userid, 
			long domainid ) {
		// Gives the user role id 4 in the domain and returns the security manager's code, or -1
		// when the manager is missing or throws.
		int iSuccess 					= -1;
		fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager	oSecurity 	= null;
		
		try {
			oSecurity = m_oSecurityManagerHome.create();
			if( oSecurity != null ) {
				RoleUserValue oRoleUser   = new RoleUserValue();
				oRoleUser.setDomainId(domainid);
				oRoleUser.setUserId(userid);
				oRoleUser.setRoleId(4L);
				iSuccess = oSecurity.createRoleUser(oRoleUser);
			}
		}catch(Exception ex) {
			
		}
		return iSuccess;
	}
	/**
	 * checkGroupForUser
	 * @param         userid: platform user id
	 * @param         domainid : domain id
	 * @param		  sessionid: session id string
	 * @param		  sessionname: session name
	 * @return long status      
	 */
	private long checkGroupForUser(long userid, 
					long domainid, String sessionid, String sessionname) {
		// Same choice as checkGroupSession but for real type 4 groups: the first group whose label
		// contains the session id and has room, else a new numbered group.
		long lGroupId 				= 0;
		long lCountUserInGroup 		= 0;
		String sLabel 				= "";
		int iMaxGroupValue 			= 0;
		PoolSessionValue oPoolSession 	= null;
		PoolValue oPool 			= null;
		boolean bGotGroup			= false;
		GroupManager oGroupManager 	= null;
		try {
			oGroupManager 				= m_oGroupManagerHome.create();
			getPoolManager();
			if (oGroupManager != null && m_oPoolManager != null) {
				// The maximum group size comes from the first pool linked to the session; with no
				// link it stays 0 and every existing group counts as full.
				String sWhere 					= "domainid=" + domainid+ " AND sessionid=" + sessionid;
				PoolSessionValue[] oPoolSessions 	= m_oPoolManager.getPoolSession(sWhere);
				if (oPoolSessions != null && oPoolSessions.length > 0) {
					oPoolSession 				= oPoolSessions[0];
					oPool 						= m_oPoolManager.getPool(oPoolSession.getPoolid());
					iMaxGroupValue 				= oPool.getMaxgroupuser();			
				}
				sLabel 					= sessionname + "_" + sessionid;
				GroupValue[] oGroupValues;
				GroupValue oGroupValue 	= new GroupValue();
				sWhere 					= "domainid=" + domainid + " AND type=" + 4;
				sWhere 					+= " AND label like '%" + sessionid + "%'";
				oGroupValues 			= oGroupManager.getGroups(sWhere);
				if (oGroupValues != null && oGroupValues.length > 0) {
					for (int i = 0; i < oGroupValues.length; i++) {
						lCountUserInGroup = countUsersInGroup(oGroupValues[i].getGroupId(),domainid);
						if (lCountUserInGroup < iMaxGroupValue) {
							lGroupId 		= oGroupValues[i].getGroupId();
							bGotGroup 		= true;
							break;
						}
					}
					if (lGroupId != 0 && bGotGroup) {
						return lGroupId;
					} else {
						// With three full groups for session 42 named Math the new label is
						// "4_Math_42", to which createGroupForUser appends the group id.
						sLabel 			= (oGroupValues.length + 1) + "_" + sLabel;
						lGroupId 		= createGroupForUser(sLabel, domainid);
						return lGroupId;
					}
				}else { // no group was created for this session
					sLabel 					= "1_" + sLabel;
					lGroupId 				= createGroupForUser(sLabel, domainid);
				}
			} 
		} catch (Exception ex) {
			m_oLogger.error("UserSubscriptionManager.checkGroupForUser : ", ex);
		}
		return lGroupId;
	}
	
	/**
	 * createGroupForUser
	 * @param         sLabel: group label
	 * @param         domainid : domain id
	 * @return long status      
	 */
	private long createGroupForUser(String sLabel, 
			long domainid) {
		// Creates a type 4 group with a temporary timestamp label, then renames it to sLabel plus
		// "_" and its id once the id is known; for id 1001 "1_Math_42" becomes "1_Math_42_1001".
		long lGroupId 				= 0;
		GroupValue oGroupValue 		= null;
		GroupManager oGroupManager 	= null;
		try {
			oGroupManager 			= m_oGroupManagerHome.create();
			oGroupValue 			= new GroupValue();
			oGroupValue.setCreatedBy( 1L );
			oGroupValue.setDateCreated( new Date() ); 
			oGroupValue.setDomainId( domainid );
			oGroupValue.setLabel( new Long( new Date().getTime() ).toString() );
			oGroupValue.setModifiedBy( 1L ); 
			oGroupValue.setType( 4 );
			oGroupValue = oGroupManager.createGroupValue( oGroupValue );
			if (oGroupValue != null) {
				lGroupId 			= oGroupValue.getGroupId();
				oGroupValue.setLabel(sLabel + "_" + lGroupId);
				oGroupManager.updateGroup(oGroupValue, new Long(lGroupId));
			}
		} catch (Exception ex) {
			m_oLogger.error("UserSubscriptionManager.createGroupForUser : ",ex);
			// Failure marks the transaction rollback-only and returns 0.
			sessionContext.setRollbackOnly();
		}
		return lGroupId;
	}

	/**
	 * assignUserSessions
	 * @param         userid: platform user id
	 * @param         domainid : domain id
	 * @param         vSessionIds: vector of session ids
	 * @return int status      
	 */
	private int assignUserSessions(long userid, 
			long domainid, Vector vSessionIds) {
		// For each session id it picks a group with room, adds the user and gives the group its
		// user sessions; an empty or null list returns 0.
		int iSuccess 			= -1;
		String sWhere 			= "";
		long lNewGroupId 		= 0;
		long lCountUserInGroup 	= 0;
		UserSessionObject oUserSession = null;
		SessionObject oSession 		= null;
		 
		getSessionManager();
		try {
			if (vSessionIds != null && vSessionIds.size() > 0) {
				for (int i = 0; i < vSessionIds.size(); i++) {
					String sSessionId = vSessionIds.get(i).toString();
					oSession = m_oSessionManager.getSession(new Long(sSessionId));
					if (oSession != null) {
						// A session that cannot be loaded or gets no group is skipped without
						// changing iSuccess.
						lNewGroupId = checkGroupForUser(userid, domainid, sSessionId, oSession.getName());
						if(lNewGroupId > 0){
							// A failed membership is not turned into an exception, and the loop
							// goes on with the next session.
							iSuccess = addUserToGroup( lNewGroupId, domainid, userid );
							if( iSuccess == 0 ) { 
								iSuccess = createUserSessions( lNewGroupId, domainid, sSessionId );
								if( iSuccess != 0 ) {
									throw new EJBException("createUserSessions failed");
								}
							}
						}
					}
				}
			} else { 
				iSuccess = 0; // an empty session list is not an error
				
			}
		} catch (Exception ex) {
			// Any exception, including the one thrown for failed user sessions, is reported as
			// 100.
			iSuccess = 100;
			m_oLogger.error("UserSubscriptionManager.assignUserSessions : ", ex);
		}
		return iSuccess;
	}

	/**
	 * createUserSessions
	 * @param      groupid: unique group id
	 * @param      domainid : unique domaiin id
	 * @param      sessionid: unique session id string
	 * @return int status      
	 */
	private int createUserSessions( long groupid, 
									long domainid, 
									String sessionid ) {
		// Gives a group one user session per activity of the session, in activity id order;
		// returns 0 when every activity was handled and 100 otherwise.
		UserSessionObject oObject 		= null;
		int iSuccess 					= -1;
		ActivityObject[] oActivities 		= null;
		SessionManager oSessionManager 	= null;
		try {
			oSessionManager 	= m_oSessionManagerHome.create();
			if( oSessionManager != null ) {
				oActivities 	= 
						oSessionManager.getAllActivities( "domainid=" + domainid + " AND sessionid=" + sessionid, "activityid ASC", 1, -1 );
			}
			// A session without activities is an error here, raised as an exception and reported
			// as 100.
			if( oActivities == null || oActivities.length <= 0 ) {
				throw new NullPointerException( "No activities defined for session with id=" + sessionid );
			}
			for( int i = 0; i < oActivities.length; i++ ) {
				// The first activity that yields no user session stops the loop with 100.
				oObject 		= createUserSession( groupid, domainid, sessionid, oActivities[i] );
				if( oObject == null ) {
					iSuccess 		= 100;
					throw new EJBException( "createUserSessions : Could not create usersession for session with id=" + sessionid );
				}
				iSuccess 			= 0;
			}
		}catch(Exception ex) {
			iSuccess 				= 100;
			m_oLogger.error("UserSubscriptionManager.createUserSessions : " , ex );
		}
		return iSuccess;
	}


	/**
	 * createUserSession
	 * @param     groupid: group id
	 * @param     domainid : domain id
	 * @param     sessionid: session id
	 * @param     oActivity: activity
	 * @return UserSessionObject      
	 */
	private UserSessionObject createUserSession( long groupid, 
												long domainid, 
												String sessionid, 
												ActivityObject oActivity ) {
		// Returns the group's user session for one activity of a session, reusing an existing one
		// or creating it together with its security rule; null on invalid input or failure.
		UserSessionObject oObject 		= null;
		UserSessionObject[] oUserSessions	= null;
		SecurityRuleValue[] oSecRules 	= null;
		long lSecurityRuleid 			= 0;
		SecurityRuleValue oSecRule 		= null;
		SessionObject oSessionObject 	= null;
		SessionManager oSessionManager 	= null;
		fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = null;
		 
		try {
			oSessionManager 	= m_oSessionManagerHome.create();
			oSecurityManager 	= m_oSecurityRulesManagerHome.create();
			if( oSessionManager != null && oSecurityManager != null ) {
				// The group id must be positive, the session id a non-empty numeric string and the
				// activity non-null; otherwise the result is null.
				if( groupid > 0 && domainid > 0 && sessionid!=null && sessionid.length() > 0 && oActivity != null ) { 
					oSessionObject = oSessionManager.getSession( new Long( sessionid ) );
					// The user session's userid column holds the group id, with usertype 1.
					String sWhere 		= "domainid=" + domainid + " AND userid=" + groupid 
										+ " AND usertype=" + 1 
										+ " AND activityid=" + oActivity.getActivityId()
										+ " AND sessionid=" + sessionid;
					oUserSessions 		= oSessionManager.getUserSessions( sWhere, null, 1, -1 );
					if( oUserSessions != null && oUserSessions.length >= 1 ) {
						oObject 		= oUserSessions[ 0 ];
					}else { // does not exist so create
						sWhere 			= "domainid=" + domainid + " AND contentid=" +  oActivity.getId()
										+ " AND contenttype=" + oActivity.getType()
										+ " AND subjectid=" + groupid +  " AND subjecttype=" + 1;
						// An existing rule for this group on the activity's content is reused;
						// otherwise a new one is made with role 4, and its start and end dates are
						// taken from the session.
						oSecRules 		= oSecurityManager.getSecurityRules( sWhere );
						if( oSecRules != null && oSecRules.length >= 1 ) {
							lSecurityRuleid 	= oSecRules[0].getSecurityRuleId(); 
						}else { // does not exist so create
							oSecRule 		= new SecurityRuleValue();
							oSecRule.setSubjectId( groupid );
							oSecRule.setRoleId( 4L );
							oSecRule.setContentId( oActivity.getId() );
							oSecRule.setContentType( oActivity.getType() );
							oSecRule.setSubjectType( 1 );
							oSecRule.setDateCreated( new Date() );
							oSecRule.setDateModified( new Date() );
							oSecRule.setStartDate( oSessionObject.getStartDate() );
							oSecRule.setEndDate( oSessionObject.getEndDate() );
							oSecRule.setCreatedBy(1L);
							oSecRule.setModifiedBy(1L);
							oSecRule.setDomainId( domainid );
							lSecurityRuleid		= oSessionManager.createSecurityRule(oSecRule);
						}
						UserSessionObject oUserSession = new UserSessionObject();
						oUserSession.setActivityId( oActivity.getActivityId() );
						oUserSession.setDomainId( domainid );
						oUserSession.setSessionId( Long.parseLong( sessionid ) );
						oUserSession.setSecutityRuleId( lSecurityRuleid );
						oUserSession.setStatus( 1L );
						oUserSession.setUserId( groupid );
						oUserSession.setUserRole( 4L );
						oUserSession.setUserType( 1 );
						// The user session points to the security rule found or created above and
						// carries role 4 and status 1.
						oObject = oSessionManager.createUserSession( oUserSession );
					}
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("UserSubscriptionManager.createUserSession : ", ex );
		}
		return oObject;
	}
	

	/**
	 * addUserToGroup
	 * @param         groupid: group id
	 * @param         domainid : domain id
	 * @param         userid: platform user id
	 * @return int status
	 */
	private int addUserToGroup(long groupid, 
			long domainid, long userid) {
		// Adds a user to a group as child type 2; any non-positive id returns -1 without calling
		// the manager.
		int iSuccess 			= -1;
		GroupContentValue oGroupContent = null;
		GroupManager oGroupManager 	= null;
		try {
			if (groupid > 0 && domainid > 0 && userid > 0) {
				oGroupManager 		= m_oGroupManagerHome.create();
				if (oGroupManager != null) {
					oGroupContent 	= new GroupContentValue();
					oGroupContent.setChildId(userid);
					oGroupContent.setChildType(2);
					oGroupContent.setGroupId(groupid);
					oGroupContent.setDomainId(domainid);
					iSuccess = oGroupManager.createGroupContent(oGroupContent);
				}
			}
		} catch (Exception ex) {
			iSuccess 			= -1;
			m_oLogger.error("UserSubscriptionManager.addUserToGroup : ", ex);
			// A failure marks the transaction rollback-only in addition to returning -1.
			sessionContext.setRollbackOnly();
		}
		return iSuccess;
	}

	/**
	 * countUsersInGroup
	 * @param         groupid: group id
	 * @param         domainid : domain id
	 * @return long: number of users in the group
	 */
	private long countUsersInGroup( long groupid, long domainid ) {
		// Counts the group user rows for a group through the group session manager; no rows or an
		// error count as 0.
		long lUsers 			= 0;
		GroupUserValue[] oGroupUsers = null;
		try {
			getGroupSessionManager();
			String sWhere 		= "groupid=" + groupid + " AND domainid=" + domainid ;
			if( m_oGroupSessionManager != null ) {
				oGroupUsers 	= m_oGroupSessionManager.getGroupUsers( sWhere );
				if( oGroupUsers != null && oGroupUsers.length > 0 ) {
					lUsers 		= oGroupUsers.length;
				}
			}
		}catch(Exception ex) {
			
		}
		return lUsers;
	}
	
	/**
	 * generatePassword
	 * @return String: generated password
	 */

	private String generatePassword() {
		// Draws 8 characters with SecureRandom from a 62-character alphabet of digits and both
		// letter cases, giving 62^8, about 2.2 × 10^14, possible passwords.
		int iPasswordLength 			= 8;
		StringBuffer sPassword 			= new StringBuffer( iPasswordLength );
		StringBuffer sAllowedCharacters = new StringBuffer( "0123456789abcdefghijklmnopqrstuvwyxzABCDEFGHIJKLMNOPQRSTUVWXYZ" );
		int iCharacterCount 			= 0;
		int iNbAllowedCharacters 		= sAllowedCharacters.length();
		int iNextCharacterIdx 			= 0;
		SecureRandom oRandom 			= new SecureRandom();
		for( iCharacterCount = 0; iCharacterCount < iPasswordLength; iCharacterCount++ ) {
			// nextInt with the alphabet length returns indices 0 to 61, so every index is valid
			// for charAt.
			iNextCharacterIdx 			= oRandom.nextInt( iNbAllowedCharacters );
			sPassword.append( sAllowedCharacters.charAt( iNextCharacterIdx ) );
		}
		return sPassword.toString();
	}

	
	/**
	 * sendEmail
	 * @param         sTemplate: template
	 * @param         subscriptionid: subscription id
	 * @param         domainid : domain id
	 * @param         periodid: period id
	 * @return none
	 */
	private void sendEmail(String sTemplate, Long subscriptionid,
			long domainid, long lPeriodId) {
		// Builds the variables of a templated email for a subscription and sends it to the address
		// from the subscription's email field.
		DomainValue oDomain = null;
		Hashtable hVars = new Hashtable();
		SubscriptionFormDataValue oSubsFormData = null;
		String sPassword = "";
		FormDetailsValue[] oFormDetails = null;
		String sTitle = "";
		String sAddress = "";
		String sUrl = "";
		String sEmailTo = "";
		String sEmailFrom = " ";
		FormDetailsValue oFormDetail = null;
		String sWhere = "";
		CursusValue oCursus = null;
		String sStartDate = "";
		String sEndDate = "";
		Locale oLocale = new Locale("fr", "FR");
		ProceduresValue oProcedure = null;
		ModulesValue oModule = null;
		// Creates the topics, parameters and user manager beans if they are not cached yet.
		getTopicManager();
		getSysparamsManager();
		getUserManager();
		oSubsFormData = getSubscriptionFormData(subscriptionid);
		if (oSubsFormData != null) {
			// The password goes out in clear form after getDecryptedPassword removes the braces
			// and base64 wrapping.
			sPassword = getDecryptedPassword(oSubsFormData.getPwd());
			try {
				oDomain = m_oUserManager.getDomainId("domainid="	+ domainid);
				if (oDomain != null) {
					// The link is the domain URL, a slash and the domain alias, followed by a page
					// that depends on whether the subscription is activated.
					sUrl = m_oUserManager.getDomainUrl("domainid="+ domainid) + "/" + oDomain.getAlias();
				}
				if (oSubsFormData.getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_ACTIVATED) {
					sUrl += "/jsp/default/pages/desktrainee.jsp";
				} else {
					sUrl += "/jsp/default/pages/subscriptions.jsp";
				}
				sAddress = m_oSysparamsManager.getParameter("CNEDADDRESS",
						new Long(domainid), "cybeo2");
				getSubscriptionManager();
				oProcedure = m_oSubscriptionManager.getProcedure(oSubsFormData
						.getProcedureid());
				if (oProcedure != null) {
					if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS) {
						oCursus = m_oSubscriptionManager.getCursus(oProcedure
								.getObjectid());
						// The title comes from the cursus or module the procedure is attached to;
						// for other association types it stays empty.
						sTitle = oCursus.getCursusname();
					} else if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_MODULE) {
						oModule = m_oSubscriptionManager.getModule(oProcedure
								.getObjectid());
						sTitle = oModule.getName();
					}
					java.util.Date oDate = null;
					ProcedureDatesValue oProcedureDate = null;
					int iProcedureType = oProcedure.getType().intValue();
					// Only procedures of type 1 fill the start and end dates, taken from the
					// period lPeriodId and formatted dd/MM/yyyy.
					if (iProcedureType == 1) {//load date
						oProcedureDate = m_oSubscriptionManager.getProcedureDates(new Long(lPeriodId)); 
						if (oProcedureDate.getStartdate() != null) {
							oDate = new Date(oProcedureDate.getStartdate()
									.longValue());
							sStartDate = DateUtils.formatDate(oDate,
									"dd/MM/yyyy");
						}
						if (oProcedureDate.getEnddate() != null) {
							oDate = new Date(oProcedureDate.getEnddate()
									.longValue());
							sEndDate = DateUtils.formatDate(oDate, "dd/MM/yyyy");
						}
					}
				}
			}catch(Exception ex1) {
				// A failure while collecting values is logged and the mail is still sent with what
				// was collected, with empty strings for the rest.
				m_oLogger.error("Exception in sendMail", ex1);
			}
		}
		sWhere = "domainid=" + domainid + " AND subscriptionid=" + subscriptionid.toString();
		sWhere += " AND fieldname='" + "email" + "'";
		// The recipient is the first stored email field of the subscription; without one it stays
		// empty.
		oFormDetails = getFormDetails(sWhere);
		if (oFormDetails != null && oFormDetails.length > 0) {
			oFormDetail = oFormDetails[0];
			sEmailTo = oFormDetail.getFieldvalue();
		}
		// Keys below are the variable names available to the templates.
		hVars.put("url", sUrl);
		hVars.put("title", sTitle);
		hVars.put("login", subscriptionid.toString());
		hVars.put("password", sPassword);
		hVars.put("address", sAddress);
		hVars.put("startdate", sStartDate);
		hVars.put("enddate", sEndDate);
		try {
			m_oTopicsManager.send(sTemplate, oLocale, sEmailTo, sEmailTo,
					null, null, null, hVars);
		}
		catch (RemoteException oEx) {
		}
	}

	/**
	 * createSubscriptionModule
	 * @param               oValue Object to create
	 * @return SubscriptionModule : created object     
	 */
	public SubscriptionModuleValue createSubscriptionModule(SubscriptionModuleValue oValue) {
   	    SubscriptionModuleValue oReturn = null;
		try {
			// Creates the subscribed module row; createForm relies on the returned value's id to
			// link sessions to it.
			oReturn = m_oSubscriptionModuleLocalHome.create(oValue).getSubscriptionModuleValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createCusus: Unable to create SubscriptionModule", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionModule 
	 * @param               oValue Object to delete
	 * @return SubscriptionModule : deleted object    
	 */
	public SubscriptionModuleValue deleteSubscriptionModule(SubscriptionModuleValue oValue) {
		// Delegates by key; the value must be non-null.
		return deleteSubscriptionModule(oValue.getPrimaryKey());
	}

	/**
	 * deleteSubscriptionModule 
	 * @param               lPrimaryKey Object key to delete
	 * @return SubscriptionModule : deleted object    
	 */
	public SubscriptionModuleValue deleteSubscriptionModule(Long lPrimaryKey) {
		SubscriptionModuleValue oReturn = null;
		try {
			// An unknown key makes the finder throw, so the method returns null.
			SubscriptionModuleLocal oSubscriptionModuleLocal =  m_oSubscriptionModuleLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oSubscriptionModuleLocal == null) {
				m_oLogger.info("UserSubscriptionManager.deleteSubscriptionModule: Cannot delete SubscriptionModule since row does not exist");
			}
			else {
				oReturn = oSubscriptionModuleLocal.getSubscriptionModuleValue();
				oSubscriptionModuleLocal.remove();
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.deleteSubscriptionModule: Unable to delete SubscriptionModule", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionModule
	 * @param 		  String[]  asPrimaryKeys : tab of PrimaryKey of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionModule(String[] asPrimaryKeys) {
		boolean bReturn = true;
		SubscriptionModuleValue oSubscriptionModuleValue = null;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					// Batch delete stopping at the first failure.
					oSubscriptionModuleValue = deleteSubscriptionModule(new Long(
							asPrimaryKeys[iCount]));
					bReturn = (oSubscriptionModuleValue != null);
					if (!bReturn) {
						break;
					}
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error deleteing records", oEx);
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * deleteSubscriptionModule
	 * @param 		  String sWhere : where statement criteria of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionModule(String sWhere) {
		boolean bReturn = true;
		// Empty criteria are refused.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				m_oSubscriptionModuleLocalHome.deleteItems(sWhere);
			}
			catch (Exception oEx) {
				m_oLogger.error("userSubscriptionManager.deleteSubscriptionModule(String sWhere):Error deleting SubscriptionModule", oEx);
				bReturn = false;
			}
		}
		else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}
		return (bReturn);
	}
	
	/**
	 * updateSubscriptionModule 
	 * @param               oNewSubscriptionModuleValue: records to be updated
	 * @return SubscriptionModule    : updated record
	 */
	public SubscriptionModuleValue updateSubscriptionModule(SubscriptionModuleValue oNewSubscriptionModuleValue) {
		SubscriptionModuleValue oReturn = null;
		SubscriptionModuleLocal oSubscriptionModuleLocal = null;
		try {
			// Find by key, overwrite, read back; null on failure.
			oSubscriptionModuleLocal = m_oSubscriptionModuleLocalHome.findByPrimaryKey(oNewSubscriptionModuleValue.getPrimaryKey());
			oSubscriptionModuleLocal.setSubscriptionModuleValue(oNewSubscriptionModuleValue);
			oReturn = oSubscriptionModuleLocal.getSubscriptionModuleValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.updateSubscriptionModule:Error updating SubscriptionModule", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionModule 
	 * @param 		  Long lPrimaryKey    : PrimaryKey of record to be retrieved
	 * @return SubscriptionModule    : retrieved record
	 */
	public SubscriptionModuleValue getSubscriptionModule(Long lPrimaryKey) {
		SubscriptionModuleValue oReturn = null;
		try {
			// Null when missing or on error.
			oReturn = m_oSubscriptionModuleLocalHome.findByPrimaryKey(lPrimaryKey).getSubscriptionModuleValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getSubscriptionModule(Long):row does not exist");
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("SubscriptioManager.getSubscriptionModule(Long):Error getting record", oEx);
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionModule
	 * @param 		  String sWhere    : where statement criteria of SubscriptionModule to be retrieved
	 * @return SubscriptionModule[]   : retrieved SubscriptionModule
	 */
	public SubscriptionModuleValue[] getSubscriptionModule(String sWhere) {
		// Shorthand passing null order and paging 1, -1.
		return getSubscriptionModule(sWhere, null, 1, -1);
	}

	/**
	 * getSubscriptionModule
	 * @param 		  String sWhere    : where statement criteria of SubscriptionModule to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return SubscriptionModule[]   : retrieved SubscriptionModule
	 */
	public SubscriptionModuleValue[] getSubscriptionModule(String sWhere, String sOrderBy) {
		return getSubscriptionModule(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getSubscriptionModule
	 * @param 		 String sWhere    : where statement criteria of SubscriptionModule to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return SubscriptionModule[]   : retrieved SubscriptionModule
	 */
	public SubscriptionModuleValue[] getSubscriptionModule(String sWhere, String sOrderBy, int iFrom, int NB) {
		Object[] aoSubscriptionModuleLocal = null;
		SubscriptionModuleValue[] aoReturn = null;
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			// Empty array on no match; updatePlatformData and createTempFiles treat an empty or
			// null result as a failure.
			aoSubscriptionModuleLocal = m_oSubscriptionModuleLocalHome.findBySQL(sQuery, sOrderBy, iFrom, NB).toArray();
			if (aoSubscriptionModuleLocal != null) {
				aoReturn = new SubscriptionModuleValue[aoSubscriptionModuleLocal.length];
				for (int iCount = 0; iCount < aoSubscriptionModuleLocal.length; iCount++) {
					aoReturn[iCount] = ((SubscriptionModuleLocal) aoSubscriptionModuleLocal[iCount]).getSubscriptionModuleValue();
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getSubscriptionModule", oEx);
		}
		return (aoReturn);
	}

	/**
	 * Returns the module records of a subscription, optionally only those whose compulsory flag
	 * equals iType; iType -1 or lower keeps all.
	 */
	public ModulesValue[] getModuleForSubscription(long lSubscriptionId, int iType, long lDomainId) {
		SubscriptionModuleValue[] aoSubscriptionModules 	= null;
		ModulesValue[] aoModules 							= null;
		String sWhere 										= null;
		Vector vModuleIds 									= null;
		Object[] aoIds 										= null;
		String[] asIds 										= null;
		if (lSubscriptionId > 0 && lDomainId > 0) {
			sWhere = "subscriptionid=" + lSubscriptionId + " AND domainid= " + lDomainId;
			if (iType > -1) {
				sWhere += " AND compulsory=" + iType;
			}
			aoSubscriptionModules = getSubscriptionModule(sWhere);
			if (aoSubscriptionModules != null && aoSubscriptionModules.length > 0) {
				vModuleIds = new Vector();
				for (int iIndex = 0; iIndex < aoSubscriptionModules.length; iIndex++) {
					vModuleIds.add(aoSubscriptionModules[iIndex].getModuleid().toString());
				}
				// The module ids are copied into a String array for StringUtils.getInWhere, which
				// builds one criterion for the moduleid column.
				aoIds = vModuleIds.toArray();
				if (aoIds != null && aoIds.length > 0) {
					asIds = new String[aoIds.length];
					vModuleIds.copyInto(asIds);
					sWhere = StringUtils.getInWhere("moduleid", asIds);
					if (sWhere != null && sWhere.length() > 0) {
						try {
							getSubscriptionManager();
							if (m_oSubscriptionManager != null) {
								aoModules = m_oSubscriptionManager.getModules(sWhere);
							}
						}
						catch (RemoteException oEx) {
							m_oLogger.error("Error retrieving modules for subscription with id="+lSubscriptionId, oEx);
						}
					}
				}
			}
		}
		// Null when the ids are not positive, no module is subscribed or the lookup fails.
		return aoModules;
	}

	/**
	 * Only a value that begins with '{' and ends with '}' is decoded, using the text between them;
	 * "{abc}" decodes "abc", while "abc" or "x{abc}" is returned unchanged.
	 */
	public String getDecryptedPassword(String sPassword) {
		if (sPassword != null && sPassword.length() > 0) {
			int idx0 = sPassword.indexOf('{');
			int idx1 = sPassword.lastIndexOf('}');

			if (idx0 == 0 && idx1 == (sPassword.length() - 1)) {
				sPassword = new B64().decode(sPassword.substring(
						idx0 + 1, idx1));
			}
		}
		return sPassword;
	}

	
	/**
	 * createSubscriptionSession
	 * @param               oValue Object to create
	 * @return SubscriptionSession : created object     
	 */
	public SubscriptionSessionValue createSubscriptionSession(SubscriptionSessionValue oValue) {
   	    SubscriptionSessionValue oReturn = null;
		try {
			// Creates the session row linked to a subscribed module and returns its value, or null
			// after logging.
			oReturn = m_oSubscriptionSessionLocalHome.create(oValue).getSubscriptionSessionValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.createSubscriptionSession: Unable to create SubscriptionSession", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionSession 
	 * @param               oValue Object to delete
	 * @return SubscriptionSession : deleted object    
	 */
	public SubscriptionSessionValue deleteSubscriptionSession(SubscriptionSessionValue oValue) {
		// Delegates by key; the value must be non-null.
		return deleteSubscriptionSession(oValue.getPrimaryKey());
	}

	/**
	 * deleteSubscriptionSession 
	 * @param               lPrimaryKey Object key to delete
	 * @return SubscriptionSession : deleted object    
	 */
	public SubscriptionSessionValue deleteSubscriptionSession(Long lPrimaryKey) {
		SubscriptionSessionValue oReturn = null;
		try {
			// An unknown key makes the finder throw, so the method returns null.
			SubscriptionSessionLocal oSubscriptionSessionLocal =  m_oSubscriptionSessionLocalHome.findByPrimaryKey(lPrimaryKey);
			if (oSubscriptionSessionLocal == null) {
				m_oLogger.info("UserSubscriptionManager.deleteSubscriptionSession: Cannot delete SubscriptionSession since row does not exist");
			}
			else {
				oReturn = oSubscriptionSessionLocal.getSubscriptionSessionValue();
				oSubscriptionSessionLocal.remove();
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.deleteSubscriptionSession("+lPrimaryKey.longValue()+"): Unable to delete SubscriptionSession", oEx);
		}
		return (oReturn);
	}

	/**
	 * deleteSubscriptionSession
	 * @param 		  String[]  asPrimaryKeys : tab of PrimaryKey of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionSession(String[] asPrimaryKeys) {
		boolean bReturn = true;
		SubscriptionSessionValue oSubscriptionSessionValue = null;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					// Batch delete stopping at the first failure.
					oSubscriptionSessionValue = deleteSubscriptionSession(new Long(
							asPrimaryKeys[iCount]));
					bReturn = (oSubscriptionSessionValue != null);
					if (!bReturn) {
						break;
					}
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error deleting records for SubscriptionSession", oEx);
			bReturn = false;
		}
		return (bReturn);
	}

	/**
	 * deleteSubscriptionSession
	 * @param 		  String sWhere : where statement criteria of records to delete   
	 * @return boolean : operation state      
	 */
	public boolean deleteSubscriptionSession(String sWhere) {
		boolean bReturn = true;
		// Empty criteria are refused; the criterion is included in the error message when
		// deleteItems fails.
		if (sWhere != null && sWhere.length() > 0) {
			try {
				m_oSubscriptionSessionLocalHome.deleteItems(sWhere);
			}
			catch (Exception oEx) {
				m_oLogger.error("UserSubscriptionManager.deleteSubscriptionSession("+sWhere+"):Error deleting SubscriptionSession", oEx);
				bReturn = false;
			}
		}
		else {
			m_oLogger.error("missing where statement for deleting SubscriptionSession");
			bReturn = false;
		}
		return (bReturn);
	}
	
	/**
	 * updateSubscriptionSession 
	 * @param               oNewSubscriptionSessionValue: records to be updated
	 * @return SubscriptionSession    : updated record
	 */
	public SubscriptionSessionValue updateSubscriptionSession(SubscriptionSessionValue oNewSubscriptionSessionValue) {
		SubscriptionSessionValue oReturn = null;
		SubscriptionSessionLocal oSubscriptionSessionLocal = null;
		try {
			// Find by key, overwrite, read back; null on failure.
			oSubscriptionSessionLocal = m_oSubscriptionSessionLocalHome.findByPrimaryKey(oNewSubscriptionSessionValue.getPrimaryKey());
			oSubscriptionSessionLocal.setSubscriptionSessionValue(oNewSubscriptionSessionValue);
			oReturn = oSubscriptionSessionLocal.getSubscriptionSessionValue();
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.updateSubscriptionSession:Error updating SubscriptionSession", oEx);
			oReturn = null;
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionSession 
	 * @param 		  Long lPrimaryKey    : PrimaryKey of record to be retrieved
	 * @return SubscriptionSession    : retrieved record
	 */
	public SubscriptionSessionValue getSubscriptionSession(Long lPrimaryKey) {
		SubscriptionSessionValue oReturn = null;
		try {
			// Null when missing or on error.
			oReturn = m_oSubscriptionSessionLocalHome.findByPrimaryKey(lPrimaryKey).getSubscriptionSessionValue();
			if (oReturn == null) {
				m_oLogger.info("UserSubscriptionManager.getSubscriptionSession("+lPrimaryKey.longValue()+"):row does not exist");
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("UserSubscriptionManager.getSubscriptionSession("+lPrimaryKey.longValue()+"):Error getting record", oEx);
		}
		return (oReturn);
	}

	/**
	 * getSubscriptionSession
	 * @param 		  String sWhere    : where statement criteria of SubscriptionSession to be retrieved
	 * @return SubscriptionSession[]   : retrieved SubscriptionSession
	 */
	public SubscriptionSessionValue[] getSubscriptionSession(String sWhere) {
		// Shorthand passing null order and paging 1, -1.
		return getSubscriptionSession(sWhere, null, 1, -1);
	}

	/**
	 * getSubscriptionSession
	 * @param 		  String sWhere    : where statement criteria of SubscriptionSession to be retrieved
	 * @param 		  String sOederBy  : order by statement to be used
	 * @return SubscriptionSession[]   : retrieved SubscriptionSession
	 */
	public SubscriptionSessionValue[] getSubscriptionSession(String sWhere, String sOrderBy) {
		return getSubscriptionSession(sWhere, sOrderBy, 1, -1);
	}

	/**
	 * getSubscriptionSession
	 * @param 		 String sWhere    : where statement criteria of SubscriptionSession to be retrieved
	 * @param 		 String sOederBy  : order by statement to be used
	 * @param 		 int iFrom    : start with index of records to be retrieved
	 * @param 		 int NB 	  : number of items to be retrieved
	 * @return SubscriptionSession[]   : retrieved SubscriptionSession
	 */
	public SubscriptionSessionValue[] getSubscriptionSession(String sWhere, String sOrderBy, int iFrom, int NB) {
		Object[] aoSubscriptionSessionLocal = null;
		SubscriptionSessionValue[] aoReturn = null;
		String sQuery = " 0=0 ";
		if (sWhere != null && sWhere.length() > 0) {
			sQuery = sQuery + " AND " + sWhere;
		}
		try {
			// Empty array on no match; getSubscriptionSession(long, long) treats empty and null
			// alike.
			aoSubscriptionSessionLocal = m_oSubscriptionSessionLocalHome.findBySQL(sQuery, sOrderBy, iFrom, NB).toArray();
			if (aoSubscriptionSessionLocal != null) {
				aoReturn = new SubscriptionSessionValue[aoSubscriptionSessionLocal.length];
				for (int iCount = 0; iCount < aoSubscriptionSessionLocal.length; iCount++) {
					aoReturn[iCount] = ((SubscriptionSessionLocal) aoSubscriptionSessionLocal[iCount]).getSubscriptionSessionValue();
				}
			}
		}
		catch (Exception oEx) {
			m_oLogger.error("Error getSubscriptionSession", oEx);
		}
		return (aoReturn);
	}

	/**
	 * Returns the distinct pool ids of a module, using a newly created PoolManager instance for
	 * the query.
	 */
	private  Vector getPoolModule( Long lModuleid, Long ldomainid ) {
			// Its only effect here is to fill m_oPoolManager for callers such as
			// createGroupSessions.
			getPoolManager();
			PoolValue[] aPools			= null;
			try
			{
				PoolManager poolManager	= m_oPoolManagerHome.create();
				aPools					= poolManager.getPoolForModule( lModuleid, ldomainid );
			}
			catch(Exception ex )
			{
				m_oLogger.error("Error getPoolModule", ex);
			}
			// The vector is built even after a failed lookup, so callers get an empty vector
			// rather than null.
			Vector vPoolId				= new Vector();
			if( aPools != null && aPools.length > 0 )
			{
				for(int i = 0; i < aPools.length; i++)
				{
					if( !vPoolId.contains( aPools[i].getId() ) )
					{
						vPoolId.add( aPools[i].getId() );
					}
				}
			}
			return vPoolId;
	}

	/**
	 * Returns the session rows chosen under all modules of a subscription by first collecting the
	 * subscribed module ids and querying them with an IN criterion.
	 */
	public SubscriptionSessionValue[] getSubscribedSessions(long lSubscriptionId, long lDomainId) {
		SubscriptionSessionValue[] aoSubscriptionSessions = null;
		SubscriptionModuleValue[] aoSubscriptionModules = null;
		String sWhere = null;
		Vector vSubscriptionModuleIds = null;
		Object[] aoIds = null;
		String[] asIds = null;
		int iIndex = 0;
		if (lSubscriptionId > 0 && lDomainId > 0) {
			sWhere = "subscriptionid=" + lSubscriptionId + " AND domainid= " + lDomainId;
			aoSubscriptionModules = getSubscriptionModule(sWhere);
			if (aoSubscriptionModules != null && aoSubscriptionModules.length > 0) {
				vSubscriptionModuleIds = new Vector();
				for (iIndex = 0; iIndex < aoSubscriptionModules.length; iIndex++) {
					vSubscriptionModuleIds.add(aoSubscriptionModules[iIndex].getId().toString());
				}
				aoIds = vSubscriptionModuleIds.toArray();
				if (aoIds != null && aoIds.length > 0) {
					asIds = new String[aoIds.length];
					vSubscriptionModuleIds.copyInto(asIds);
					sWhere = StringUtils.getInWhere("subscriptionmoduleid", asIds);
					if (sWhere != null && sWhere.length() > 0) {
						// The lookup below uses the local home, but it only runs when the
						// SubscriptionManager bean could be obtained.
						getSubscriptionManager();
						if (m_oSubscriptionManager != null) {
							aoSubscriptionSessions = getSubscriptionSession(sWhere);
						}
					}
				}
			}
		}
		return aoSubscriptionSessions;
	}

	/**
	 * Returns the session objects chosen under one subscribed module, ordered by name; null when
	 * there are none or a lookup fails.
	 */
	public SessionObject[] getSessions(long lSubscriptionModuleId) {
		SessionObject[] aoSessions = null;
		SubscriptionSessionValue[] aoSubscriptionSessions = null;
		String sWhere = null;
		Vector vSessionIds = null;
		Object[] aoIds = null;
		String[] asIds = null;
		int iIndex = 0;
		if (lSubscriptionModuleId > 0) {
			sWhere = "subscriptionmoduleid="	+ lSubscriptionModuleId;
			getSubscriptionManager();
			if (m_oSubscriptionManager != null) {
				aoSubscriptionSessions = getSubscriptionSession(sWhere);
				if (aoSubscriptionSessions != null && aoSubscriptionSessions.length > 0) {
					vSessionIds = new Vector();
					for (iIndex = 0; iIndex < aoSubscriptionSessions.length; iIndex++) {
						vSessionIds.add(aoSubscriptionSessions[iIndex].getSessionid().toString());
					}
					aoIds = vSessionIds.toArray();
					if (aoIds != null && aoIds.length > 0) {
						asIds = new String[aoIds.length];
						vSessionIds.copyInto(asIds);
						sWhere = StringUtils.getInWhere("sessionid", asIds);
						if (sWhere != null && sWhere.length() > 0) {
							getSessionManager();
							if (m_oSessionManager != null) {
								try {
									aoSessions = m_oSessionManager.getSessions(sWhere, "name", 1, -1);
								}
								catch (RemoteException oEx) {
									m_oLogger.error("Error retrieving sessions", oEx);
								}
							}
						}
					}
				}
			}
		}
		return aoSessions;
	}

	 /**
	  * A pool can be deleted only when no module uses it and none of its sessions has been chosen
	  * by a subscription in the domain; any error also answers false.
	  */
	 public Boolean canDeletePool( Long lPoolId, Long lDomainId) {
	 	boolean bReturn 						= true;
	 	try {
	 		if( m_oPoolManager == null ) {
	 			m_oPoolManager 				= m_oPoolManagerHome.create();
	 		}
	 		SessionObject[] aoSessionObj 	= null;
	 		ModulePoolValue[] aoModulePools = m_oPoolManager.getModulePool( "poolid=" + lPoolId + " AND domainid=" + lDomainId );
	 		// A null result from getModulePool throws here and ends in the catch with false.
	 		if( aoModulePools.length > 0 ) { // pool is associated to module
	 			return new Boolean( false );
	 		}
	 		Vector vSessionId 	= getDistincSessionsFromSubscriptionSession( lDomainId );
	 		if( vSessionId != null && vSessionId.size() > 0 ) {
	 			aoSessionObj 	= m_oPoolManager.getSessionForPool( lPoolId, lDomainId );
	 			if( aoSessionObj != null && aoSessionObj.length > 0 ) {
	 				for( int iCount = 0; iCount < aoSessionObj.length; iCount++ ) {
	 					// The session ids are compared as strings because the vector holds string
	 					// forms.
	 					if( vSessionId.contains( aoSessionObj[ iCount ].getSessionId() + "" ) ) {
	 						// a session of the pool has subscriptions
	 						return new Boolean( false );
	 					}
	 				}
	 			}
	 		}
	 	}catch(Exception ex) {
	 		m_oLogger.error("error checking if can delete pool with poolid=" + lPoolId);
	 		bReturn 						= false;
	 	}
		return new Boolean( bReturn );
	}

	/**
	 * Collects the distinct session ids, as strings, of every subscription session row in the
	 * domain; the criterion is passed without the " 0=0 " prefix the other finders add.
	 */
	private Vector getDistincSessionsFromSubscriptionSession( Long lDomainId ) {
		Vector vReturn 		= new Vector();
		try {
			Collection oSubSessions = m_oSubscriptionSessionLocalHome.findBySQL( "domainid=" + lDomainId, null, 1, -1 );
			SubscriptionSessionLocal oLocal = null;
			if( oSubSessions != null ) {
				Iterator oSubSessionIter = oSubSessions.iterator();
				if( oSubSessionIter != null ) {
					while( oSubSessionIter.hasNext() ) {
						oLocal 			= (SubscriptionSessionLocal)oSubSessionIter.next();
						if( oLocal != null ) {
							if( !vReturn.contains( oLocal.getSessionid().toString() ) ) {
								vReturn.add( oLocal.getSessionid().toString() );
							}
						}
					}
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("error getting distinct session", ex);
		}
		return vReturn;
	}
/**
	 * deleteTempRecords
	 * @param         groupid: group id
	 * @param         domainid : domain id
	 * @return boolean: operation status         
	 */
	private boolean deleteTempRecords(String groupid, long domainid) {
		// Deletes the users of a temporary group first and then the group session itself; false
		// when either step reports failure.
		boolean bResult 					= true;
		GroupSessionValue oGroupSessionValue = null;
		getGroupSessionManager();
		String sWhere  						= "domainid=" + domainid + " AND groupid=" + groupid;
		try {
			bResult 						= m_oGroupSessionManager.deleteGroupUser(sWhere);
			if (bResult) {
				oGroupSessionValue 			= m_oGroupSessionManager.deleteGroupSession(new Long(groupid));
				if(oGroupSessionValue == null) {
					bResult  				= false;
				}
			}
		}catch(Exception ex) {
			m_oLogger.error("error deleting temp records", ex);
		}
		return bResult;
	}

	
	/**
	 * Loads a class by name for the lazy caches; a missing class becomes a NoClassDefFoundError
	 * whose cause is the ClassNotFoundException, thrown without a throws clause.
	 */
	static Class classForName(String className) {
		try {
			try {
				return Class.forName(className);
			} catch(ClassNotFoundException localClassNotFoundException) {
				throw (new NoClassDefFoundError().initCause(localClassNotFoundException));
			}
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}
	
	/**
	 * The unchecked cast is erased, so the original Throwable propagates unchanged, while the
	 * RuntimeException return type lets callers write throw rethrow(x).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
	{
		throw (T)x;
	}

	/**
	 * Class objects cached on first use by the ternaries in the logger field and in loadHomes;
	 * they stay null until then.
	 */
	static Class classUserSubscriptionManagerEJB;
	static Class classSubscriptionUserLocalHome;
	static Class classFormDetailsLocalHome;
	static Class classFormLocalHome;
	static Class classFormValidatorsLocalHome;
	static Class classSubscriptionFormDataLocalHome;
	static Class classSubscriptionManagerHome;
	static Class classPoolManagerHome;
	static Class classGroupSessionManagerHome;
	static Class classSessionManagerHome;
	static Class classUserManagerHome;
	static Class classSecurityManagerHome;
	static Class classGroupManagerHome;
	static Class classTopicsManagerHome;
	static Class classSysparamsManagerHome;
	static Class classSubscriptionModuleLocalHome;
	static Class classSubscriptionSessionLocalHome;
	static Class classModuleSessionLocalHome;

}
