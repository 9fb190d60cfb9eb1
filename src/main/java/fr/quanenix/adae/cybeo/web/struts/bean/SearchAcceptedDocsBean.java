/*
 * Backs a Struts search form that lists subscriptions in the SUBSCRIPTION_ACCEPTED or
 * SUBSCRIPTION_ACTIVATED state and turns them into SubscriptionDetailsObject rows. The constructor
 * looks up two EJB homes and creates the session objects that every query method uses. getWhere
 * turns the name, cursus and status criteria into a SQL fragment. To do this it runs remote
 * queries through getUserWhere and getCursusWhere, which replace each text criterion with a list
 * of matching ids. getSearchResult runs such a fragment, while getViewAllResult lists the map
 * built by getAllSubscription. The setters for the search and view-all flags clear each other, so
 * the flag set last decides which mode is active.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormDetailsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean whose fields are all transient. The remote session objects belong to this
 * instance and are created once in the constructor.
 */
public class SearchAcceptedDocsBean extends ActionForm {
	private transient String m_Viewall = "";

	private transient String m_sSearch = "";

	private transient String m_sCursusName = "";

	private transient String m_sFirstName = "";

	private transient String m_sLastName = "";

	private transient String m_sStatus = "";

	/**
	 * Defaults to "and". andOrOperator turns any value other than a case-insensitive "or" into
	 * "and".
	 */
	private transient String m_sAndOr = "and";

	/**
	 * Must hold a decimal long before getViewAllResult or getSearchResult runs. Long.parseLong
	 * throws NumberFormatException otherwise, and the surrounding handlers catch only
	 * RemoteException.
	 */
	private transient String m_sDomainid = "";

	/**
	 * Passed to new Locale(m_sLocale) as the language of each result row. The empty default gives
	 * a locale with an empty language.
	 */
	private transient String m_sLocale = "";

	/**
	 * Each of these four references stays null if its lookup or create call fails. Later methods
	 * call through them without a null check.
	 */
	protected transient UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;

	protected transient UserSubscriptionManager m_oUserSubscriptionManager = null;

	protected transient SubscriptionManagerHome m_oSubscriptionManagerHome = null;

	protected transient SubscriptionManager m_oSubscriptionManager = null;

	private static transient Logger m_oLogger = new Logger(SearchAcceptedDocsBean.class);

	/**
	 * The EJB lookups run here, so building the bean already needs the naming context to be
	 * reachable.
	 */
	public SearchAcceptedDocsBean() {
		super();
		loadHomes();
	}

	/**
	 * newValue must be non-null because trim is called on it. The same holds for setFirstName and
	 * setCursusName.
	 */
	public void setLastName(String newValue) {
		m_sLastName = newValue.trim();
	}

	public String getLastName() {
		return m_sLastName;
	}

	public void setFirstName(String newValue) {
		m_sFirstName = newValue.trim();
	}

	public String getFirstName() {
		return m_sFirstName;
	}

	public void setCursusName(String newValue) {
		m_sCursusName = newValue.trim();
	}

	public String getCursusName() {
		return m_sCursusName;
	}

	/**
	 * Not trimmed. getWhere uses it only when it matches -?\d+ and is not "-1".
	 */
	public void setStatus(String newValue) {
		m_sStatus = newValue;
	}

	public String getStatus() {
		return m_sStatus;
	}

	public String getAndOr() {
		return m_sAndOr;
	}

	public void setAndOr(String andOr) {
		this.m_sAndOr = andOr;
	}

	public String getViewall() {
		return m_Viewall;
	}

	/**
	 * Clears the search flag, so that after setSearch("x") then setViewall("1"), isDoViewAll is
	 * true and isDoSearch is false. setSearch does the reverse.
	 */
	public void setViewall(String newValue) {
		m_sSearch = "";
		m_Viewall = newValue;
	}

	public String getSearch() {
		return m_sSearch;
	}

	public void setSearch(String newValue) {
		m_Viewall = "";
		m_sSearch = newValue;
	}

	public String getDomainid() {
		return m_sDomainid;
	}

	public void setDomainid(String newValue) {
		m_sDomainid = newValue;
	}

	public String getLocale() {
		return m_sLocale;
	}

	public void setLocale(String newValue) {
		m_sLocale = newValue;
	}

	/**
	 * True for any non-empty value, whatever its content.
	 */
	public boolean isDoSearch() {
		return (null != m_sSearch && m_sSearch.length() > 0);
	}

	public boolean isDoViewAll() {
		return (null != m_Viewall && m_Viewall.length() > 0);
	}

	/**
	 * Each lookup failure is logged and the method moves on. The create calls are guarded by the
	 * home null checks, so a failed lookup leaves the matching session object null instead of
	 * throwing here.
	 */
	private void loadHomes() {

		// UserSubscriptionManagerHome
		try {
			// Resolved in the component's java:comp/env naming context, so the deployment must
			// declare this EJB reference.
			m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager", UserSubscriptionManagerHome.class);

		} catch (Exception ex) {
			m_oLogger.error("Unable to get UserSubscriptionManagerHome in SubscriptionDetailsBean", ex.getCause());
		}

		// UserSubscriptionManager

		if (null != m_oUserSubscriptionManagerHome) {
			try {
				m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create();
			} catch (javax.ejb.CreateException ex) {
				m_oLogger.error("Unable to create m_oUserSubscriptionManagerHome in SubscriptionDetailsBean ", ex.getCause());

			} catch (java.rmi.RemoteException ex) {
				m_oLogger.error("Unable to create in SubscriptionDetailsBean ", ex.getCause());

			}
		}

		try {
			m_oSubscriptionManagerHome = (SubscriptionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class);

		} catch (Exception ex) {
			m_oLogger.error("Unable to get SubscriptionManagerHome in SubscriptionDetailsBean ", ex.getCause());
		}

		if (null != m_oSubscriptionManagerHome) {
			try {
				m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
			} catch (javax.ejb.CreateException ex) {
				m_oLogger.error("Unable to create SubscriptionManager in SubscriptionDetailsBean ", ex.getCause());

			} catch (java.rmi.RemoteException ex) {
				m_oLogger.error("Unable to create SubscriptionManager in SubscriptionDetailsBean ", ex.getCause());

			}

		}

	}

	/**
	 * Takes the subscription-id-to-procedure map from getAllSubscription and fetches each
	 * subscription's form data and name fields. It then resolves the cursus or module name and
	 * builds one row per subscription. It returns null when the map is empty. Hashtable
	 * enumeration order is unspecified, so row order can vary between calls.
	 */
	public SubscriptionDetailsObject[] getViewAllResult(String sWhere) {

		Hashtable hSubProcedures = new Hashtable();
		hSubProcedures = getAllSubscription(sWhere);
		SubscriptionDetailsObject[] aDocs = null;
		SubscriptionDetailsObject oDoc = null;
		SubscriptionFormDataValue oSubscriptionForm = null;
		ProceduresValue oProcedure = null;
		CursusValue oCursus = null;
		String sLastName = "";
		String sFirstName = "";
		String sName = "";
		long lObjectId = 0;
		int status = 0;

		int iCount = 0;
		if (null != hSubProcedures && hSubProcedures.size() > 0) {
			aDocs = new SubscriptionDetailsObject[hSubProcedures.size()];
			Enumeration enumeration = hSubProcedures.keys();
			Hashtable hFormDetails = new Hashtable();
			while (enumeration.hasMoreElements()) {
				// The key is rebuilt as a Long from its string form. The get below matches only
				// when the stored keys are Long values equal to it.
				Long lSubscriptionId = new Long(String.valueOf(enumeration.nextElement()));
				oProcedure = (ProceduresValue) hSubProcedures.get(lSubscriptionId);

				oSubscriptionForm = null;
				try {
					// Single-id overload, returning one form data value. The String overload used
					// in getAllSubscription runs a where clause and returns an array.
					oSubscriptionForm = m_oUserSubscriptionManager.getSubscriptionFormData(lSubscriptionId);
				} catch (java.rmi.RemoteException ex) {
					m_oLogger.error("ListDocsBean getSubscriptionDetails() failed: could not getSubscriptionFormData()", ex.getCause());
				}
				// When the form data lookup fails, the entry is skipped.
				if (null == oSubscriptionForm) {
					continue;
				}
				if (oSubscriptionForm != null) {
					status = oSubscriptionForm.getStatus();

					try {
						// loadForm returns the form's fields keyed by field name. The
						// "patronymicname" and "name" entries become the last and first name of
						// the row.
						hFormDetails = m_oUserSubscriptionManager.loadForm(Long.parseLong(m_sDomainid), oSubscriptionForm.getSubscriptionid());
					} catch (java.rmi.RemoteException ex) {
						m_oLogger.error("ListDocsBean getSubscriptionDetails() failed: could not getSubscriptionUser()", ex.getCause());
					}
					if (null != hFormDetails && !hFormDetails.isEmpty()) {
						sLastName = (String) hFormDetails.get("patronymicname");
						sFirstName = (String) hFormDetails.get("name");
					}

				}

				if (null != oProcedure) {
					try {
						// Association type 1 links the procedure to a cursus and type 2 to a
						// module; only a cursus supplies an object id, so lObjectId is 0 for
						// modules.
						lObjectId = 0;
						if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS) {
							oCursus = m_oSubscriptionManager.getCursus(oProcedure.getObjectid());

							if (null != oCursus) {
								sName = oCursus.getCursusname();
								lObjectId = oCursus.getCursusid();
							}
						} else if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_MODULE) {
							ModulesValue oModule = m_oSubscriptionManager.getModule(oProcedure.getObjectid());
							if (null != oModule) {
								sName = oModule.getName();
							}

						}

					} catch (java.rmi.RemoteException ex) {

						m_oLogger.error("ListDocsBean getSubscriptionDetails() failed: could not getCursus()", ex.getCause());;

					}

				}

				// oSubscriptionForm is non-null here; entries whose lookup failed were skipped above.
				oDoc = new SubscriptionDetailsObject(sLastName, sFirstName, sName, oSubscriptionForm.getDatecreated(), 0, status, new Locale(m_sLocale), oSubscriptionForm
						.getSubscriptionid(), oSubscriptionForm.getProcedureid(), lObjectId, false);
				// iCount counts only built rows, so skipped subscriptions leave no gaps in aDocs.
				aDocs[iCount] = oDoc;
				iCount++;
			}
			// Shrinks the array when entries were skipped. For example, with 5 keys and 2 failed
			// lookups, iCount is 3 and only aDocs[0..2] are copied.
			if (iCount < aDocs.length) {
				SubscriptionDetailsObject[] aFound = new SubscriptionDetailsObject[iCount];
				System.arraycopy(aDocs, 0, aFound, 0, iCount);
				aDocs = aFound;
			}

		}

		return aDocs;

	}

	/**
	 * Runs sWhere through getSubscriptionFormData and keeps forms in either the
	 * SUBSCRIPTION_ACCEPTED or the SUBSCRIPTION_ACTIVATED state. It maps each kept form's
	 * subscription id to its procedure. It returns an empty Hashtable, never null, when the query
	 * fails or nothing qualifies. A RemoteException from getProcedure is swallowed.
	 */
	private Hashtable getAllSubscription(String sWhere) {
		SubscriptionFormDataValue[] aSubsForms = null;
		try {

			aSubsForms = m_oUserSubscriptionManager.getSubscriptionFormData(sWhere);

		} catch (java.rmi.RemoteException ex) {
			m_oLogger.error("SubscriptionDetailsBean.getSubscriptionDetails() failed: Could not getSubscriptionFormData ( " + sWhere + ")", ex.getCause());
		}
		Hashtable hSubForms = new Hashtable();
		ProceduresValue oProcedure = null;

		if (null != aSubsForms && aSubsForms.length > 0) {
			for (int i = 0; i < aSubsForms.length; i++) {
				// Null array elements are skipped before getStatus is called on them.
				if (null != aSubsForms[i]
						&& (aSubsForms[i].getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_ACCEPTED || aSubsForms[i].getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_ACTIVATED)) {
					try {
						oProcedure = m_oSubscriptionManager.getProcedure(aSubsForms[i].getProcedureid());
					} catch (java.rmi.RemoteException ex) {
					}
					// The null check on oProcedure is needed because Hashtable.put throws
					// NullPointerException on a null value.
					if (!hSubForms.contains(aSubsForms[i].getSubscriptionid()) && null != oProcedure) {
						hSubForms.put(aSubsForms[i].getSubscriptionid(), oProcedure);
					}
				}
			}
		}
		return hSubForms;
	}

	/**
	 * The sWhere argument only selects the allowed subscription set. The returned fragment is
	 * built from the bean's own criteria, which getUserWhere and getCursusWhere turn into id
	 * lists. Example: with first name "Ann", no other criteria, matches 7 and 9, and an allowed
	 * set {7}, the result is "(subscriptionid in ('7','9')) and subscriptionid in ('7')".
	 */
	public String getWhere(String sWhere) {
		
		StringBuffer sbWhere1 = new StringBuffer();
		StringBuffer sbWhere2 = new StringBuffer();
		StringBuffer sbWhere = new StringBuffer();
		Hashtable hSubscription = getAllSubscription(sWhere);
		if (null != m_sFirstName && m_sFirstName.length() > 0) {
			// The surrounding % signs make this a case-insensitive contains match. Any % or _
			// typed by the user keeps its LIKE meaning.
			sbWhere1.append("fieldname='name'").append(" and ").append("lower(").append("fieldvalue").append(") like lower('%").append(escapeSql(m_sFirstName)).append("%')");
			
		}
		if (null != m_sLastName && m_sLastName.length() > 0) {
			// A last name matches either the patronymicname field or the maritalname field.
			sbWhere2.append("(fieldname='patronymicname' or fieldname='maritalname')").append(" and ").append("lower(").append("fieldvalue").append(") like lower('%").append(escapeSql(m_sLastName)).append("%')");
			
		}
		StringBuffer sbWhereUsers = getUserWhere(sbWhere1, sbWhere2);
		sbWhere = new StringBuffer();
		if (null != m_sCursusName && m_sCursusName.length() > 0) {
			sbWhere.append(" lower(").append("cursusname").append(") like lower('%").append(escapeSql(m_sCursusName)).append("%')");
			
		}
		StringBuffer sbWhereCursus = getCursusWhere(sbWhere, hSubscription);
		// A cursus name was entered but no procedure matched. "1=0" keeps that criterion in force,
		// so the search returns nothing instead of dropping the criterion.
		if (sbWhereCursus.length() == 0 && sbWhere.length() > 0) {
			sbWhereCursus.append("1=0");
		}

		sbWhere = new StringBuffer();
		// If neither the cursus part nor the user part is present, sbWhere stays empty here and
		// only the status can start it.
		if (sbWhereCursus.length() > 0 && sbWhereUsers.length() > 0) {
			sbWhere.append(sbWhereCursus).append(" ").append(andOrOperator()).append(" ").append(sbWhereUsers);
			
		} else if (sbWhereCursus.length() == 0 && sbWhereUsers.length() > 0) {
			sbWhere.append(sbWhereUsers);
			
		} else if (sbWhereCursus.length() > 0 && sbWhereUsers.length() == 0) {
			sbWhere.append(sbWhereCursus);
			
		}

		// the status is written unquoted, so only numeric values are accepted
		if (null != m_sStatus && m_sStatus.length() > 0 && !m_sStatus.equalsIgnoreCase("-1") && m_sStatus.matches("-?\\d+") && sbWhere.length() == 0) {
			// Status starts the fragment without a leading operator. In the else branch it is
			// joined with the operator. For example, "subscriptionid in ('7')" with status "3" and
			// andOr "and" becomes "subscriptionid in ('7') and status=3".
			sbWhere.append(" status").append("=").append(m_sStatus);
			
		} else if (null != m_sStatus && m_sStatus.length() > 0 && !m_sStatus.equalsIgnoreCase("-1") && m_sStatus.matches("-?\\d+")) {
			sbWhere.append(" ").append(andOrOperator()).append(" ").append("status").append("=").append(m_sStatus);
			
		}

		// The parentheses keep any "or" joins grouped, so the trailing "and subscriptionid in"
		// applies to the whole criteria expression.
		if (sbWhere.length() > 0) {
			sbWhere.insert(0, "(");
			sbWhere.append(")");

			// The subscription list restricts results to subscriptions whose status was 11 or 12
			// in getAllSubscription; if that set is empty, nothing is found.
			if (null != hSubscription && !hSubscription.isEmpty()) {
				sbWhere.append(" and ").append("subscriptionid").append(" in (");
				Enumeration enumeration = hSubscription.keys();
				while (enumeration.hasMoreElements()) {

					sbWhere.append("'").append(String.valueOf(enumeration.nextElement())).append("',");
				}
				// Removes the trailing comma. The loop appended at least one id because the map is
				// non-empty.
				sbWhere.deleteCharAt(sbWhere.length() - 1);
				sbWhere.append(")");
			} else {
				sbWhere.append(" and 1=0");
			}
		}
		// Returns an empty string when no criterion produced a condition.
		return sbWhere.toString();
	}

	/**
	 * Runs sWhere unchanged and builds one row per returned form, with no status filter. The
	 * domain comes from m_sDomainid and the locale from m_sLocale. It returns null when the query
	 * fails or returns no rows.
	 */
	public SubscriptionDetailsObject[] getSearchResult(Locale oLocale, String sWhere, long ldomainid) {
		SubscriptionDetailsObject[] aDocs = null;
		SubscriptionFormDataValue[] aFormDocs = null;

		try {

			aFormDocs = m_oUserSubscriptionManager.getSubscriptionFormData(sWhere);

		} catch (java.rmi.RemoteException ex) {
			
			m_oLogger.error("SearchDocsBean.getSearch failed :  could not getSubscriptionFormData( " + sWhere + " )", ex.getCause());
		}

		Hashtable hFormDetails = new Hashtable();
		ProceduresValue oProcedure = null;
		CursusValue oCursus = null;
		int iCount = 0;
		String sLastname = "";
		String sFirstname = "";
		int sStatus = 0;
		String sName = "";
		long lObjectId = 0;
		if (null != aFormDocs && aFormDocs.length > 0) {
			
			// Every row yields an entry, so the array needs no trimming, unlike in
			// getViewAllResult.
			aDocs = new SubscriptionDetailsObject[aFormDocs.length];

			for (int i = 0; i < aFormDocs.length; i++) {

				try {
					hFormDetails = m_oUserSubscriptionManager.loadForm(Long.parseLong(m_sDomainid), aFormDocs[i].getSubscriptionid());
				} catch (java.rmi.RemoteException ex) {
				}
				try {
					oProcedure = m_oSubscriptionManager.getProcedure(aFormDocs[i].getProcedureid());
				} catch (java.rmi.RemoteException ex) {
				}
				if (null != oProcedure) {
					try {
						lObjectId = 0;
						if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS) {
							oCursus = m_oSubscriptionManager.getCursus(oProcedure.getObjectid());
							if (null != oCursus) {
								sName = oCursus.getCursusname();
								lObjectId = oCursus.getCursusid();
							}
						} else if (oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_MODULE) {
							ModulesValue oModule = m_oSubscriptionManager.getModule(oProcedure.getObjectid());
							if (null != oModule) {
								sName = oModule.getName();
							}

						}
					} catch (java.rmi.RemoteException ex) {
					}

				}

				if (null != hFormDetails && !hFormDetails.isEmpty()) {

					sLastname = (String) hFormDetails.get("patronymicname");
					sFirstname = (String) hFormDetails.get("name");

				}

				// Status is read from the form data row itself, not from the criteria.
				sStatus = aFormDocs[i].getStatus();
				SubscriptionDetailsObject oDocs = new SubscriptionDetailsObject(sLastname, sFirstname, sName, aFormDocs[i].getDatecreated(), 0, sStatus, new Locale(m_sLocale), aFormDocs[i]
						.getSubscriptionid(), aFormDocs[i].getProcedureid(), lObjectId, false);
				aDocs[iCount] = oDocs;
				iCount++;
			}

		}

		return aDocs;
	}

	/**
	 * Sends each non-empty name condition to getFormDetails and replaces it with a "subscriptionid
	 * in (...)" list. A condition that was given but matched nothing becomes "1=0". It returns an
	 * empty buffer when both conditions are empty. The parameters are only reassigned locally, so
	 * the caller's buffers are not changed.
	 */
	public StringBuffer getUserWhere(StringBuffer sbWhere1, StringBuffer sbWhere2) {
		FormDetailsValue[] aFormDetails = null;

		if (sbWhere1.length() > 0) {

			try {

				aFormDetails = m_oUserSubscriptionManager.getFormDetails(sbWhere1.toString());

			} catch (java.rmi.RemoteException ex) {

				m_oLogger.error("SearchDocsBean.getWhere failed :  could not getformDetails( " + sbWhere1.toString() + " )", ex.getCause());
			}
			

		}
		boolean bFirstName = sbWhere1.length() > 0;
		sbWhere1 = new StringBuffer();
		if (null != aFormDetails && aFormDetails.length > 0) {
			sbWhere1.append("subscriptionid").append(" in (");
			for (int i = 0; i < aFormDetails.length; i++) {

				// Ids are written as quoted string literals, in the same style as the other id
				// lists in this class.
				sbWhere1.append("'").append(aFormDetails[i].getSubscriptionid().longValue()).append("',");
			}
			sbWhere1.deleteCharAt(sbWhere1.length() - 1);
			sbWhere1.append(")");

		} else if (bFirstName) {
			sbWhere1.append("1=0");
		}

		if (sbWhere2.length() > 0) {
			try {

				aFormDetails = m_oUserSubscriptionManager.getFormDetails(sbWhere2.toString());

			} catch (java.rmi.RemoteException ex) {

				m_oLogger.error("SearchDocsBean.getWhere failed :  could not getformDetails( " + sbWhere2.toString() + " )", ex.getCause());
			}
			

		}
		boolean bLastName = sbWhere2.length() > 0;
		sbWhere2 = new StringBuffer();
		if (null != aFormDetails && aFormDetails.length > 0) {
			
			sbWhere2.append("subscriptionid").append(" in (");

			for (int i = 0; i < aFormDetails.length; i++) {

				sbWhere2.append("'").append(aFormDetails[i].getSubscriptionid().longValue()).append("',");
			}
			sbWhere2.deleteCharAt(sbWhere2.length() - 1);
			sbWhere2.append(")");

		} else if (bLastName) {
			sbWhere2.append("1=0");
		}

		StringBuffer sbWhereUsers = new StringBuffer();
		// The two id lists are joined with the same and/or operator as the rest of the search; a
		// non-empty name term whose query matched nothing contributes "1=0".
		if (sbWhere1.length() > 0 && sbWhere2.length() > 0) {
			sbWhereUsers.append(sbWhere1).append(" ").append(andOrOperator()).append(" ").append(sbWhere2);
			
		} else if (sbWhere1.length() == 0 && sbWhere2.length() > 0) {
			sbWhereUsers.append(sbWhere2);
			
		} else if (sbWhere1.length() > 0 && sbWhere2.length() == 0) {
			sbWhereUsers.append(sbWhere1);

		}
		return sbWhereUsers;

	}

	/**
	 * Looks up the cursus rows matching sbWhere and builds an "objectid in (...)" list from their
	 * ids. When hSubscription is not empty, the list is narrowed to the procedures it holds.
	 * getProcedures then runs that clause, and the result is a "procedureid in (...)" list. It
	 * returns an empty buffer when no cursus term was given, no cursus matched or no procedure was
	 * found.
	 */
	public StringBuffer getCursusWhere(StringBuffer sbWhere, Hashtable hSubscription) {
		CursusValue[] aCursus = null;
		ProceduresValue[] aProcedures = null;
		if (sbWhere.length() > 0) {
			
			try {

				aCursus = m_oSubscriptionManager.getCursus(sbWhere.toString());

			} catch (java.rmi.RemoteException ex) {

				m_oLogger.error("SearchDocsBean.getWhere failed :  could not getCursus( " + sbWhere.toString() + " )", ex.getCause());
			}
			sbWhere = new StringBuffer();
			if (null != aCursus && aCursus.length > 0) {
				sbWhere.append("objectid").append(" in (");

				for (int i = 0; i < aCursus.length; i++) {

					sbWhere.append("'").append(aCursus[i].getCursusid()).append("',");

				}
				sbWhere.deleteCharAt(sbWhere.length() - 1);
				sbWhere.append(")");
				ProceduresValue oProc = null;
				// When the allowed set is empty, no procedure restriction is added and every
				// procedure of the matched cursus qualifies.
				if (null != hSubscription && !hSubscription.isEmpty()) {
					sbWhere.append(" and ").append("procedureid").append(" in (");
					// elements() enumerates the stored procedures, not the subscription ids.
					// Several subscriptions can share a procedure, so the IN list may repeat ids,
					// which SQL accepts.
					Enumeration enumeration = hSubscription.elements();
					while (enumeration.hasMoreElements()) {
						oProc = (ProceduresValue) enumeration.nextElement();
						sbWhere.append("'").append(oProc.getProcedureid().longValue()).append("',");
					}
					sbWhere.deleteCharAt(sbWhere.length() - 1);
					sbWhere.append(")");
				}

				try {

					aProcedures = m_oSubscriptionManager.getProcedures(sbWhere.toString());

				} catch (java.rmi.RemoteException ex) {

					m_oLogger.error("SearchDocsBean.getWhere failed :  could not getProcedures( " + sbWhere.toString() + " )", ex.getCause());
				}

			}

		}

		sbWhere = new StringBuffer();
		StringBuffer sbWhereCursus = new StringBuffer();
		if (null != aProcedures && aProcedures.length > 0) {
			sbWhereCursus.append("procedureid").append(" in (");
			for (int i = 0; i < aProcedures.length; i++) {

				sbWhereCursus.append("'").append(aProcedures[i].getProcedureid()).append("',");

			}
			sbWhereCursus.deleteCharAt(sbWhereCursus.length() - 1);
			sbWhereCursus.append(")");

		}

		return sbWhereCursus;
	}

	/**
	 * Builds a "procedureid in (...)" list from the given procedures. It returns an empty buffer
	 * for a null or empty array.
	 */
	public StringBuffer getProcWhere(ProceduresValue[] aProcedures) {
		StringBuffer sbProcWhere = new StringBuffer();
		if (null != aProcedures && aProcedures.length > 0) {
			sbProcWhere.append("procedureid").append(" in (");
			for (int i = 0; i < aProcedures.length; i++) {

				sbProcWhere.append("'").append(aProcedures[i].getProcedureid().longValue()).append("',");

			}
			sbProcWhere.deleteCharAt(sbProcWhere.length() - 1);
			sbProcWhere.append(")");

		}

		return sbProcWhere;

	}

	// doubles single quotes so a value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// value must be non-null. Every caller first checks that the criterion is non-empty.
		return value.replace("'", "''");
	}

	// only "and" or "or" may join the generated conditions
	private String andOrOperator() {
		// null and every value other than "or" give "and". Only these two words ever reach the
		// generated SQL.
		return "or".equalsIgnoreCase(m_sAndOr) ? "or" : "and";
	}

}
