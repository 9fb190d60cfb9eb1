package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FormFieldConstants;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Bean for Forms
 */
public class FormUtilityBean implements Serializable {
	
	//Name for session object
	public static final String SESSION_OBJECT_NAME = "formutilityBean"; 
	//static String  for error message
	public static final String ERROR_MISSINGFIELD  = "missing field";
	
	//Store persistent data
	private UserSubscriptionManagerHome m_oHome = null;
	private UserSubscriptionManager m_oManager = null;
	
	//Logger for debugging
	private Logger m_oLogger = null;
	
	//Store Errors
	private Hashtable m_hErrors = new Hashtable();
	
	/**
	 * Create a FormUtilityBean object
	 */
	public FormUtilityBean() {
		m_oLogger = new Logger(FormUtilityBean.class);
		loadHomes();
		clearErrors();
	}
	/**
	 * Load homes to get persistent object
	 */
	private void loadHomes() {
		try {
			// The lookup runs only while no home is held, so every later call reuses the same home
			// and manager.
			if (m_oHome == null) {
				m_oHome =
					(UserSubscriptionManagerHome) EJBUtils.getHome(
						"java:comp/env/ejb/UserSubscriptionManager",
						UserSubscriptionManagerHome.class);
					// The manager is created only on the call that finds the home. Later calls see
					// m_oHome set and reuse m_oManager as it is.
					m_oManager = m_oHome.create();
			}			
		} catch (Exception ex) {
			// Lookup errors are logged and not rethrown. The public methods below catch any
			// exception raised when they then use the manager.
			m_oLogger.error("error loading homes",ex);
		}		
	}
	
	/**
	 * Call persistent object to create subscription and forms
	 * @param oForm	form data
	 * @param lDomainId domain identifier
	 * @param lProcedureId procedure identifier
	 * @param vModuleChosen list of training modules planned
	 * @param hSessions list of sessions planned
	 * @param iStatus subscription status
	 * @return				true if ok
	 */
	public boolean createForm(Hashtable oForm, long lDomainId, long lProcedureId, Vector vModuleChosen, Hashtable hSessions, int iStatus, long lPeriodid) {
		boolean bReturn = false;

		try {
			// The manager is called only when every name in FormFieldConstants.FIELD_LIST is a key
			// of oForm. Otherwise false is returned, and getMissingFields lists the absent names.
			if (isAllFieldsPresent(oForm)) {
				loadHomes();
				bReturn =
					m_oManager.createForm(
						oForm,						
						lDomainId,
						lProcedureId,
						vModuleChosen,
						hSessions,
						iStatus,
						lPeriodid);
			}
		} catch (Exception e) {
			m_oLogger.error("error creating record", e);
		}
		return bReturn;
	}
	/**
	  * Call persistent object to create subscription and forms
	  * @param oForm	form data
	  * @param lDomainId domain identifier
	  * @param lProcedureId procedure identifier
	  * @param iStatus subscription status
	  * @return				the subscription identifier, or 0 if fail
	  */
	 public long createSubscription(Hashtable oForm, long lDomainId, long lProcedureId, int iStatus, long lPeriodid) {
		 long lSubscriptionid = 0;

		 try {
			 // As in createForm, a form missing any listed field is not sent. The result then
			 // stays 0, the same as a failed create.
			 if (isAllFieldsPresent(oForm)) {
				 loadHomes();
				 lSubscriptionid =
					 m_oManager.createSubscription(
						 oForm,						
						 lDomainId,
						 lProcedureId,						
						 iStatus,
						 lPeriodid);
			 }
		 } catch (Exception e) {
			 m_oLogger.error("error creating record", e);
		 }
		 return lSubscriptionid;
	 }
	/**
	 * Call persistent object to update subscription and forms
	 * @param oForm	form data
	 * @param lSubscriptionid identifier of the subscription
	 * @param lDomainId domain identifier
	 * @param hSessions list of sessions planned
	 * @param iStatus subscription status
	 * @return				true if ok
	 */
	public boolean updateForm(Hashtable oForm, long lSubscriptionid, long lDomainId, Hashtable hSessions, int iStatus) {
		boolean bReturn = false;
		try {
			// A form missing any listed field returns false without calling the manager.
			if (isAllFieldsPresent(oForm)) {
				loadHomes();
				bReturn = m_oManager.updateForm(oForm, lSubscriptionid, lDomainId, hSessions, iStatus);
			}
		} catch (Exception e) {
			m_oLogger.error("error updating form", e);
		}
		return bReturn;
	}
	/**
	 * Call persistent object to update subscribed sessions
	 * @param lSubscriptionid identifier of the subscription
	 * @param lDomainId domain identifier
	 * @param hSessions list of sessions planned
	 * @return				true if ok
	 */
	public boolean saveSessions(long lSubscriptionid, long lDomainId, Hashtable hSessions) {
		boolean bReturn = false;
		try {
			loadHomes();
			bReturn =
				m_oManager.saveSessions(lSubscriptionid, lDomainId, hSessions);
		} catch (Exception e) {
			m_oLogger.error(
				"error updating saving subscribed sessions",
				e);
		}
		return bReturn;
	}
	/**
	 * Call persistent object to load form using key and domain id
	 * @param lSubscriptionid identifier of the subscription
	 * @param lDomainId domain identifier
	 * @return				the form data, or null on error
	 */
	public Hashtable loadForm(long lSubscriptionid, long lDomainId) {
		Hashtable hReturn = new Hashtable();
		try {
			loadHomes();
			// The manager takes the domain id first, which is the reverse of this method's
			// parameter order.
			hReturn= m_oManager.loadForm(lDomainId, lSubscriptionid);
		} catch (Exception e) {
			// null, not an empty table, tells the caller that the load failed.
			hReturn = null;
			m_oLogger.error("error loading form", e);
		}
		return hReturn;
	}
	
	/**
	 * Check if all required fields are present
	 * @param oForm the form data
	 * @return	true if all fields ok
	 */
	private boolean isAllFieldsPresent(Hashtable oForm) {
		boolean bReturn = true;
		// Errors from the previous check are dropped first, so containErrors and getMissingFields
		// reflect only the last form checked.
		clearErrors();
		for (int iCount = 0;
				iCount < FormFieldConstants.FIELD_LIST.length;
				iCount++) {
			if (!oForm.containsKey(FormFieldConstants.FIELD_LIST[iCount])) {
				bReturn = false;
				// Every missing field is recorded, not just the first. The stored value is a
				// message key, not the text of ERROR_MISSINGFIELD.
				m_hErrors.put(
					FormFieldConstants.FIELD_LIST[iCount],
					"catalogue.form.missingfield");
			}
		}
		return bReturn;
	}
	/**
	 * Clear error log
	 */
	private void clearErrors() {
		m_hErrors.clear();
	}
	
	/**
	 * Check if form has errors
	 * @return			true if errors are set
	 */
	public boolean containErrors() {
		// This is true as soon as the last isAllFieldsPresent call recorded at least one field.
		return m_hErrors.keys().hasMoreElements();
	}
	
	/**
	 * Get error message 
	 * @param sKey the field key
	 * @return String error message
	 */
	public String getErrorMsg(String sKey) {
		// A key with no error gives an empty string, never null.
		String sReturn = "";
		if (m_hErrors.containsKey(sKey))
			sReturn = m_hErrors.get(sKey).toString();
		return sReturn;
	}
	
	/**
	 * Return list of missing fields
	 * @return			a Vector of missing field names
	 */
	public Vector getMissingFields() {
		// Hashtable key order is unspecified, so the names come back in no fixed order.
		Vector vReturn = new Vector();
		Enumeration EnumKeys  = m_hErrors.keys();
		while(EnumKeys.hasMoreElements()) {
			vReturn.add(EnumKeys.nextElement());
		}
		return vReturn;
	}
	
	/**
	 * Verify if subscription user is in database with sUserId(==subscriptionId)
	 * @param sUserid  subscription id
	 * @param sPassword clear password
	 * @return			true if userid exists and match password
	 */
	public boolean checkLogin(String sUserid, String sPassword) {
		boolean bOk = false;
		//Check fields content
		if(sUserid!=null && sUserid.length()>0 && sPassword!=null && sPassword.length()>0) {
			SubscriptionFormDataValue oSubscription = null;
			try {
				// The user id is parsed as a long subscription id. A non-number or a remote
				// failure leaves oSubscription null, and the login then fails.
				oSubscription =  m_oManager.getSubscriptionFormData(new Long(sUserid));
			} catch (NumberFormatException ex) {

			} catch (RemoteException ex) {
			}
			
			//check subscription
			if( oSubscription!=null ) {
				String sDecryptedPwd = "";
				try {
					// The stored password is decrypted by the manager and compared in clear. If
					// decryption throws, the empty string is compared, and it cannot match because
					// sPassword was checked to be non-empty above.
					sDecryptedPwd = m_oManager.getDecryptedPassword(oSubscription.getPwd());
				} catch (Exception ex) {
				}
				bOk=sDecryptedPwd.equals(sPassword);
			}
		}
		return bOk;
	}
	
	/**
	 * Get subscription data by subscriptionId
	 * @param sSubscriptionId 
	 * @return SubscriptionFormDataValue bean or null if not found
	 */
	public SubscriptionFormDataValue getSubscription(String sSubscriptionId) {
		SubscriptionFormDataValue oSubscription = null;
		//Check fields content
		if( sSubscriptionId !=null && sSubscriptionId.length()>0 ) {
			try {
				// A non-number or a remote failure returns null. The bean returned carries the
				// decrypted password in place of the stored one, unless decryption fails remotely,
				// in which case the password is left as stored.
				oSubscription =  m_oManager.getSubscriptionFormData(new Long(sSubscriptionId));
				if (oSubscription != null)
					oSubscription.setPwd(m_oManager.getDecryptedPassword(oSubscription.getPwd()));
			} catch (NumberFormatException ex) {
			} catch (RemoteException ex) {
			}
		}
		return oSubscription;
	}
}
