package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean that fronts the local entity homes for cursus, formations, modules, partners,
 * procedures and their link rows. Most methods log a failure and return null or false instead of
 * throwing. The methods that rethrow, or mark the transaction rollback-only, say so.
 */
public class SubscriptionManagerEJB implements SessionBean {

	private CursusLocalHome m_oCursusLocalHome = null;

	private FormationsLocalHome m_oFormationsLocalHome = null;

	private ModulesLocalHome m_oModulesLocalHome = null;

	private PartnersLocalHome m_oPartnersLocalHome = null;

	private CursusModulesLocalHome m_oCursusModulesLocalHome = null;

	private CursusPartnersLocalHome m_oCursusPartnersLocalHome = null;

	private CursusFormationsLocalHome m_oCursusFormationLocalHome = null;

	private ProceduresLocalHome m_oProceduresLocalHome = null;

	private ProcedureDatesLocalHome m_oProcedureDatesLocalHome = null;

	private ModulesDetailsLocalHome m_oModulesDetailsLocalHome = null;

	private ModuleSessionLocalHome m_oModulesSessionLocalHome = null;

	private ModuleAttributesLocalHome m_oModulesAttributesLocalHome = null;

	private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;

	private UserPartnerLocalHome m_oUserPartnerLocalHome = null;

	private ModulePoolLocalHome m_oModulePoolLocalHome = null;

	private PoolManagerHome m_oPoolManagerHome = null;

	/** Member variable 'm_oLogger' for {@link Logger}. */
	private Logger m_oLogger =
	    new Logger(
	        (subscriptionManagerEJBClass == null) ? subscriptionManagerEJBClass =
	            loadClass("fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerEJB")
	            : subscriptionManagerEJBClass);

	/** Member variable 'sessionContext' for {@link SessionContext}. */
	private SessionContext sessionContext = null;

	public SubscriptionManagerEJB() {
		super();
	}

	/**
	 * Creation fails when any home could not be found. A created instance therefore starts with
	 * every looked-up home non-null.
	 */
	public void ejbCreate() throws CreateException {
		if (!loadHomes()) {
			throw new CreateException("SubscriptionManager: Unable to lookup homes");
		}
	}

	public void ejbRemove() {
		unloadHomes();
	}

	/**
	 * Homes are looked up again here because ejbPassivate cleared them. The boolean result is not
	 * checked here.
	 */
	public void ejbActivate() {
		loadHomes();
	}

	/**
	 * Home references are dropped before passivation and looked up again in ejbActivate.
	 */
	public void ejbPassivate() {
		unloadHomes();
	}

	// ************* EJB Callback methods *************/

	public void setSessionContext(SessionContext context) {
		// The context is kept for setRollbackOnly, which updatePartner, updateFormation and
		// updateCursus use to abort the container transaction without throwing.
		sessionContext = context;
	}
	
	/**
	 * These Class objects are loaded on first use and shared by every instance, including the
	 * logger field above. The null check is not synchronized. Concurrent first calls may each run
	 * Class.forName, which returns the same Class for the same name and loader.
	 */
	static Class subscriptionManagerEJBClass;
	static Class cursusLocalHomeClass;
	static Class formationsLocalHomeClass;
	static Class modulesLocalHomeClass;
	static Class partnersLocalHomeClass;
	static Class cursusFormationsLocalHomeClass;
	static Class cursusModulesLocalHomeClass;
	static Class cursusPartnersLocalHomeClass;
	static Class proceduresLocalHomeClass;
	static Class procedureDatesLocalHomeClass;
	static Class modulesDetailsLocalHomeClass;
	static Class moduleAttributesLocalHomeClass;
	static Class moduleSessionLocalHomeClass;
	static Class userSubscriptionManagerHomeClass;
	static Class userPartnerLocalHomeClass;
	static Class modulePoolLocalHomeClass;
	static Class poolManagerHomeClass;

	/**
	 * Loads a class by name, turning a missing class into a
	 * {@link NoClassDefFoundError}.
	 */
	static Class loadClass(String sClassName) {
		try {
			return Class.forName(sClassName);
		} catch (ClassNotFoundException e) {
			// NoClassDefFoundError is an Error, so catch (Exception) blocks, such as the one in
			// loadHomes, do not catch it. The ClassNotFoundException is kept as its cause.
			NoClassDefFoundError oError = new NoClassDefFoundError();
			oError.initCause(e);
			throw oError;
		}
	}
	
	/**
	 * Looks up every home under java:comp/env/ejb. A lookup that returns null only sets the result
	 * to false, and the remaining lookups still run. An exception stops the remaining lookups, and
	 * their fields keep their previous values.
	 */
	private boolean loadHomes() {
		// Objects and variables
		boolean bReturn = true;

		try {
			m_oCursusLocalHome =
			    (CursusLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusLocal",
			        (cursusLocalHomeClass == null) ? cursusLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.CursusLocalHome") 
			            : cursusLocalHomeClass);
			if (m_oCursusLocalHome == null) {
				bReturn = false;
			}
			m_oFormationsLocalHome =
			    (FormationsLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/FormationsLocal",
			        (formationsLocalHomeClass == null) ? formationsLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.FormationsLocalHome") 
			            : formationsLocalHomeClass);
			if (m_oFormationsLocalHome == null) {
				bReturn = false;
			}

			m_oModulesLocalHome =
			    (ModulesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModulesLocal",
			        (modulesLocalHomeClass == null) ? modulesLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ModulesLocalHome")
			            : modulesLocalHomeClass);
			if (m_oModulesLocalHome == null) {
				bReturn = false;
			}
			
			m_oPartnersLocalHome =
			    (PartnersLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/PartnersLocal",
			        (partnersLocalHomeClass == null) ? partnersLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.PartnersLocalHome")
			            : partnersLocalHomeClass);
			if (m_oPartnersLocalHome == null) {
				bReturn = false;
			}

			m_oCursusFormationLocalHome =
			    (CursusFormationsLocalHome) EJBUtils.getLocalHome(
			        "java:comp/env/ejb/CursusFormationsLocal",
			        (cursusFormationsLocalHomeClass == null) ? cursusFormationsLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.CursusFormationsLocalHome")
			            : cursusFormationsLocalHomeClass);
			if (m_oCursusFormationLocalHome == null) {
				bReturn = false;
			}

			m_oCursusModulesLocalHome =
			    (CursusModulesLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusModulesLocal",
			        (cursusModulesLocalHomeClass == null) ? cursusModulesLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.CursusModulesLocalHome")
			        : cursusModulesLocalHomeClass);
			if (m_oCursusModulesLocalHome == null) {
				bReturn = false;
			}

			m_oCursusPartnersLocalHome =
			    (CursusPartnersLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/CursusPartnersLocal",
			        (cursusPartnersLocalHomeClass == null) ? cursusPartnersLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersLocalHome") :
			            cursusPartnersLocalHomeClass);
			if (m_oCursusPartnersLocalHome == null) {
				bReturn = false;
			}

			m_oProceduresLocalHome =
			    (ProceduresLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ProceduresLocal",
			        (proceduresLocalHomeClass == null) ? proceduresLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ProceduresLocalHome") :
			            proceduresLocalHomeClass);
			if (m_oProceduresLocalHome == null) {
				bReturn = false;
			}

			m_oProcedureDatesLocalHome =
			    (ProcedureDatesLocalHome) EJBUtils.getLocalHome(
			        "java:comp/env/ejb/ProcedureDatesLocal",
			        (procedureDatesLocalHomeClass == null) ? procedureDatesLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesLocalHome") :
			            procedureDatesLocalHomeClass);
			if (m_oProcedureDatesLocalHome == null) {
				bReturn = false;
			}

			m_oModulesDetailsLocalHome =
			    (ModulesDetailsLocalHome) EJBUtils.getLocalHome(
			        "java:comp/env/ejb/ModulesDetailsLocal",
			        (modulesDetailsLocalHomeClass == null) ? modulesDetailsLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ModulesDetailsLocalHome") :
			            modulesDetailsLocalHomeClass);
			if (m_oModulesDetailsLocalHome == null) {
				bReturn = false;
			}

			m_oModulesAttributesLocalHome =
			    (ModuleAttributesLocalHome) EJBUtils.getLocalHome(
			        "java:comp/env/ejb/ModuleAttributesLocal",
			        (moduleAttributesLocalHomeClass == null) ? moduleAttributesLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ModuleAttributesLocalHome") :
			            moduleAttributesLocalHomeClass);
			if (m_oModulesAttributesLocalHome == null) {
				bReturn = false;
			}

			m_oModulesSessionLocalHome =
			    (ModuleSessionLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModuleSessionLocal",
			        (moduleSessionLocalHomeClass == null) ? moduleSessionLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ModuleSessionLocalHome") :
			            moduleSessionLocalHomeClass);
			if (m_oModulesSessionLocalHome == null) {
				bReturn = false;
			}

			m_oUserSubscriptionManagerHome =
			    (UserSubscriptionManagerHome) EJBUtils.getLocalHome(
			        "java:comp/env/ejb/UserSubscriptionManager",
			        (userSubscriptionManagerHomeClass == null) ? userSubscriptionManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome") :
			            userSubscriptionManagerHomeClass);
			if (m_oUserSubscriptionManagerHome == null) {
				bReturn = false;
			}

			m_oUserPartnerLocalHome =
			    (UserPartnerLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/UserPartnerLocal",
			        (userPartnerLocalHomeClass == null) ? userPartnerLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerLocalHome") :
			            userPartnerLocalHomeClass);
			if (m_oUserPartnerLocalHome == null) {
				bReturn = false;
			}

			m_oModulePoolLocalHome =
			    (ModulePoolLocalHome) EJBUtils.getLocalHome("java:comp/env/ejb/ModulePoolLocal",
			        (modulePoolLocalHomeClass == null) ? modulePoolLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.ModulePoolLocalHome") :
			            modulePoolLocalHomeClass);
			if (m_oModulePoolLocalHome == null) {
				bReturn = false;
			}
			
			m_oPoolManagerHome =
			    (PoolManagerHome) EJBUtils.getLocalHome(
			        "java:comp/env/ejb/PoolManager",
			        (poolManagerHomeClass == null) ? poolManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome") :
			            poolManagerHomeClass);
			if (m_oPoolManagerHome == null) {
				bReturn = false;
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptionManager.loadhomes: Unable to lead homes", e);
			bReturn = false;
		}

		// Return
		return bReturn;
	}

	// ****************
	// Private methods
	// ****************/
	private void unloadHomes() {
		// Clears the references held for the lookups; ejbActivate repeats them.
		m_oCursusLocalHome = null;
		m_oCursusFormationLocalHome = null;
		m_oCursusLocalHome = null;
		m_oCursusModulesLocalHome = null;
		m_oCursusPartnersLocalHome = null;

		m_oFormationsLocalHome = null;
		m_oModulesLocalHome = null;
		m_oPartnersLocalHome = null;

		m_oProcedureDatesLocalHome = null;
		m_oProceduresLocalHome = null;
		m_oModulesDetailsLocalHome = null;
		m_oModulesAttributesLocalHome = null;
		m_oModulesSessionLocalHome = null;
		m_oUserSubscriptionManagerHome = null;
		m_oUserPartnerLocalHome = null;
	}

	/**
	 * The procedure may be modified only while no subscription form data refers to any procedure
	 * of the cursus. No procedure at all gives true. Any error gives false, the opposite of
	 * canDeleteCursus, which answers true on error.
	 */
	public boolean canModifyCursusProcedure(Long lCursusId) {
		try {
			UserSubscriptionManager oManager = this.m_oUserSubscriptionManagerHome.create();
			// get procedure
			ProceduresValue[] aoProcedure =
			    getProcedures("objectid=" + lCursusId);
			m_oUserSubscriptionManagerHome.create();
			if (aoProcedure != null && aoProcedure.length > 0) {
				for (int iCount = 0; iCount < aoProcedure.length; iCount++) {
					// get subscription data for this procedure
					ProceduresValue oProcedure = aoProcedure[iCount];
					SubscriptionFormDataValue[] aoData = null;
					if (oProcedure != null) {
						aoData =
						    oManager.getSubscriptionFormData("procedureid="
						        + oProcedure.getProcedureid().toString());
						if (aoData != null && aoData.length > 0) {
							return false;
						}
					}

				}
			}
			return true;
		} catch (Exception e) {
			m_oLogger.error("Error checking if can modify cursus procedure", e);
			return false;
		}
	}

	/**
	 * Returns the value read back from the new entity, or null when creation fails.
	 */
	public CursusValue createCursus(CursusValue oValue) {
		CursusValue oReturn = null;

		try {
			// Creation of the record
			oReturn = (m_oCursusLocalHome.create(oValue)).getCursusValue();
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.createCusus: Unable to create cursus",
			    e);
		}
		return oReturn;
	}

	/**
	 * <p>
	 * Method for deleting a Cursus.
	 * </p>
	 * @param oValue
	 *            Cursus to delete.
	 * @return the deleted Cursus, or null if it could not be deleted.
	 */
	public CursusValue deleteCursus(final CursusValue oValue) {
		// A null oValue throws here, outside any catch.
		return deleteCursus(oValue.getPrimaryKey());
	}

	/**
	 * <p>
	 * Method for deleting a Cursus by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return CursusValue object representing the Cursus
	 */
	public CursusValue deleteCursus(final Long prmKey) {

		// Objects and variables
		CursusValue oReturn = null;

		try {

			// Removal of the record
			CursusLocal oCursusLocal = (m_oCursusLocalHome.findByPrimaryKey(prmKey));
			if (oCursusLocal == null) {
				m_oLogger.error("SubscriptionManager.deleteCursus: Cannot delete Cursus since row does not exist");
			} else {
				// The value is read before remove(), because a removed entity can no longer be
				// read.
				oReturn = oCursusLocal.getCursusValue();
				oCursusLocal.remove();
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptioManager.deleteCursus("
			    + prmKey.longValue()
			    + "): Unable to delete cursus", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * Deletes in array order and stops at the first key that fails. A null or empty array returns
	 * true. A key that is not a number throws NumberFormatException, which is logged and gives
	 * false.
	 */
	public boolean deleteCursus(String[] asPrimaryKeys) {
		boolean bReturn = true;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					bReturn = this.deleteCursus(new Long(asPrimaryKeys[iCount])) != null;
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleteing records", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * With bPerformUnassociations, each cursus first loses its partner and module links and is
	 * then deleted. Here no failure stops the loop. The result is that of the last cursus
	 * deletion; earlier results, including the unlink results, are overwritten.
	 */
	public boolean deleteCursus(String[] asPrimaryKeys, boolean bPerformUnassociations) {
		boolean bReturn = false;
		if (!bPerformUnassociations) {
			bReturn = this.deleteCursus(asPrimaryKeys);
		} else {
			for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
				Long lPrimaryKey = new Long(asPrimaryKeys[iCount]);
				// remove the partners and modules associated to the cursus first
				PartnersValue[] aoPartners = this.getAssociatedPartners(lPrimaryKey);
				for (int iCountPartners = 0; iCountPartners < aoPartners.length; iCountPartners++) {
					bReturn = this.unAssociateParter(lPrimaryKey, aoPartners[iCountPartners].getPartnerid());
				}
				ModulesValue[] aoModules = this.getAssociatedModules(lPrimaryKey);
				for (int iCountModules = 0; iCountModules < aoModules.length; iCountModules++) {
					bReturn = this.unAssociateModule(lPrimaryKey, aoModules[iCountModules].getModuleid());
				}
				bReturn = this.deleteCursus(lPrimaryKey) != null;
			}
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting a Cursus by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return true if the cursus has been successfully been deleted.
	 */
	public boolean deleteCursus(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = true;

		// Deleting the Cursus
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			try {
				// An empty or null condition was refused above, so a missing where never reaches
				// deleteItems. The boolean from deleteItems is not consulted; only an exception
				// gives false.
				m_oCursusLocalHome.deleteItems(prmSQLwhere);
			} catch (Exception e) {
				m_oLogger.error("SubscriptionManager.deleteCursus(" + prmSQLwhere + ")"
				    + ":Error deleting cursus", e);
				bReturn = false;
			}
		} else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method for updating a Cursus.
	 * </p>
	 * @param oNewCursusValue
	 *            Cursus to update.
	 * @return CursusValue representing the record updated.
	 * @throws Exception 
	 */
	public CursusValue updateCursus(final CursusValue oNewCursusValue)
	    throws Exception {

		// Objects and variables
		CursusValue oReturn = null;

		try {

			// Update of the record
			CursusLocal oCursusLocal =
			    (m_oCursusLocalHome.findByPrimaryKey(oNewCursusValue.getPrimaryKey()));

			// The value is read back after the update, so the caller sees what the entity stored.
			oCursusLocal.setCursusValue(oNewCursusValue);

			oReturn = oCursusLocal.getCursusValue();

			return oReturn;
		} catch (Exception e) {
			m_oLogger.error("SubscriptionManager.updateCursus:Error updating cursus", e);
			// Rethrown as a plain Exception with only the original text; the cause stays in the
			// log.
			throw new Exception(e.toString());
		}
	}

	/**
	 * <p>
	 * Method for getting a Cursus by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return CursusValue representing the record.
	 */
	public CursusValue getCursus(final Long prmKey) {

		// Objects and variables
		CursusValue oReturn = null;

		// A missing key makes the finder throw, which is logged and gives null.
		try {

			// Getting the Cursus value
			CursusLocal oCursusLocal =
			    (m_oCursusLocalHome.findByPrimaryKey(prmKey));
			oReturn = oCursusLocal.getCursusValue();
			if (oReturn == null) {
				m_oLogger.error("SubsctiptionManager.getCursus(" + prmKey.longValue() + "):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptioManager.getCursus(" + prmKey.longValue() + "):Error getting record", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a Cursus array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of CursusValue representing the records.
	 */
	public CursusValue[] getCursus(final String prmSQLwhere) {
		// Uses the same defaults, 1 and -1, as every other list lookup in this class.
		return getCursus(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a Cursus array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of CursusValue representing the records.
	 */
	public CursusValue[] getCursus(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getCursus(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a Cursus array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of CursusValue representing the records.
	 */
	public CursusValue[] getCursus(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoCursusLocal = null;
		CursusValue[] aoReturn = null;

		// Getting the Cursus array
		String sQuery = " 0=0 ";

		// " 0=0 " is always true, so " AND " plus the caller's condition can be appended
		// unconditionally, and an empty condition still gives a valid where. For example,
		// "domainid=3" becomes " 0=0  AND domainid=3". The condition is inserted as is, so any
		// literal in it must already be escaped, as escapeLiteral does for the search methods.
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoCursusLocal =
			    m_oCursusLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			// toArray never returns null, so no match gives an empty array; null comes back only
			// when findBySQL throws.
			if (aoCursusLocal != null) {
				aoReturn = new CursusValue[aoCursusLocal.length];
				for (int iCount = 0; iCount < aoCursusLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((CursusLocal) aoCursusLocal[iCount]).getCursusValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getCursus", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * One entry per cursus-module row; an entry is null where its module cannot be read.
	 */
	public ModulesValue[] getAssociatedModules(Long lCursusId) {

		// Objects and variables
		Object[] aoCursusModules = null;
		ModulesValue[] aoReturn = null;
		String sWhere = "";

		try {

			sWhere = "cursusid = " + lCursusId;
			aoCursusModules =
			    m_oCursusModulesLocalHome.findBySQL(sWhere,
			        null,
			        1,
			        -1).toArray();
			if ((aoCursusModules != null)) {
				aoReturn = new ModulesValue[aoCursusModules.length];
				for (int iCount = 0; iCount < aoCursusModules.length; iCount++) {
					aoReturn[iCount] =
					    getModule((((CursusModulesLocal) aoCursusModules[iCount]).getModuleid()));
				}
			}
		} catch (Exception e) {
			m_oLogger.error("error getting cursusmodules from cursus with cursusid= "
			    + lCursusId.toString(), e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * Keeps only the modules whose compulsory column equals iType, the COMPULSORY or OPTIONAL
	 * value written by associateModule. Matches are collected first, so the array has no empty
	 * slots.
	 */
	public ModulesValue[] getAssociatedModules(
	    Long lCursusId,
	    int iType) {

		// Objects and variables
		Object[] aoCursusModules = null;
		ModulesValue[] aoReturn = null;
		String sWhere = "";
		Vector vReturn = new Vector();
		try {

			sWhere = "cursusid = " + lCursusId;
			aoCursusModules =
			    m_oCursusModulesLocalHome.findBySQL(sWhere,
			        null,
			        1,
			        -1).toArray();
			if ((aoCursusModules != null)) {
				for (int iCount = 0; iCount < aoCursusModules.length; iCount++) {
					if (((CursusModulesLocal) aoCursusModules[iCount]).getCompulsory().intValue()
					    == iType) {
						vReturn.add(getModule((((CursusModulesLocal) aoCursusModules[iCount]).getModuleid())));
					}
				}
				aoReturn = new ModulesValue[vReturn.size()];
				for (int iCount = 0; iCount < vReturn.size(); iCount++) {
				
				aoReturn[iCount] = (ModulesValue) vReturn.get(iCount);
				}
					
			}
		} catch (Exception e) {
			m_oLogger.error("error getting cursusmodules from cursus with cursusid= "
			    + lCursusId.toString(), e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * Returns null, not an empty array, when no detail row matches. It also returns null when any
	 * module lookup fails, since the array is built only after the loop.
	 */
	public ModulesValue[] getAssociatedModulesWithAttribute(
	    Long lAttributeId,
	    Long lDomainId) {

		// Objects and variables
		Collection aoModuleDetails = null;
		Long lModuleId = null;
		ModulesValue[] aoReturn = null;
		Vector vReturn = new Vector();
		String sWhere = "";

		sWhere = "attributeid = " + lAttributeId;
		// The domain filter is added only for a positive id. For example, attribute 7 with domain
		// 4 gives "attributeid = 7 AND domainid=4", and with domain 0 or null just "attributeid =
		// 7".
		sWhere +=
		    (((lDomainId != null) && (lDomainId.longValue() > 0)) ? (" AND domainid=" + lDomainId.longValue())
		        : "");
		try {
			aoModuleDetails =
			    m_oModulesDetailsLocalHome.findBySQL(sWhere,
			        null,
			        1,
			        -1);
		} catch (FinderException ex1) {
			m_oLogger.error("Error retrieving moduledetails from moduledetails"
			    + " with attributeid= "
			    + lAttributeId.toString(), ex1);
		}
		try {
			ModulesDetailsLocal oModuleDetail = null;
			ModulesLocal oModule = null;
			ModulesValue oModulesValue = null;
			if ((aoModuleDetails != null) && (aoModuleDetails.size() > 0)) {
				for (Iterator iIterator = aoModuleDetails.iterator(); iIterator
				    .hasNext();) {
					oModuleDetail =
					    ((ModulesDetailsLocal) iIterator.next());
					lModuleId = oModuleDetail.getModuleid();
					oModule =
					    m_oModulesLocalHome.findByPrimaryKey(lModuleId);
					if (oModule != null) {
						oModulesValue = oModule.getModulesValue();
						
						vReturn.add(oModulesValue);
					}
				}
				aoReturn = new ModulesValue[vReturn.size()];
				for (int iCount =0; iCount < vReturn.size(); iCount++) {
					aoReturn[iCount] = (ModulesValue) vReturn.get(iCount);
				}
			}
		} catch (FinderException ex) {
			m_oLogger.error("Error retrieving module from modules for moduleid="
			    + lModuleId, ex);
		}

		// Return
		return aoReturn;
	}

	/**
	 * The cursus must exist. The query filters on objectid only, so links of every association
	 * type with this object id are returned. Entries are null where a partner cannot be read.
	 */
	public PartnersValue[] getAssociatedPartners(Long lCursusId) {

		// Objects and variables
		Object[] aoCursusPartners = null;
		PartnersValue[] aoReturn = null;

		try {
			CursusLocal oLocal = m_oCursusLocalHome.findByPrimaryKey(lCursusId);
			if (oLocal == null) {
				m_oLogger.error("getAssociatedPartners():cursus does not exist");
			} else {
				// get cursuspartners
				aoCursusPartners =
				    m_oCursusPartnersLocalHome.findBySQL("objectid =" + lCursusId, null, 1, -1).toArray();
				if (aoCursusPartners != null) {
					aoReturn = new PartnersValue[aoCursusPartners.length];
					for (int iCount = 0; iCount < aoCursusPartners.length; iCount++) {
						aoReturn[iCount] = getPartner(((CursusPartnersLocal) aoCursusPartners[iCount]).getPartnerid());
					}
				}
			}
		} catch (Exception e) {
			m_oLogger
			    .error("Unable to get associated partners from cursus with cursusid: "
			        + lCursusId.toString(), e);
		}

		// Return
		return aoReturn;
	}

	public FormationsValue createFormation(FormationsValue oValue) {
		try {
			FormationsLocal oLocal = m_oFormationsLocalHome.create(oValue);
			return oLocal.getFormationsValue();
		} catch (Exception e) {
			m_oLogger.error("Unable to create formation", e);
			return null;
		}
	}

	/**
	 * The formation is removed first, then every cursus-formation row naming it, whatever its
	 * association type. Returns true only when both steps complete.
	 */
	public boolean deleteFormation(Long lFormationId) {
		boolean bReturn = false;

		try {
			FormationsLocal oLocal =
			    m_oFormationsLocalHome.findByPrimaryKey(lFormationId);
			if (oLocal == null) {
				m_oLogger.error("Unable to delete formation with formationid: "
				    + lFormationId.toString()
				    + " since row does not exist");
			} else {
				oLocal.remove();
				// remove all cursusformations associated
				Object[] aoCursusFormations =
				    m_oCursusFormationLocalHome.findBySQL("formationid="
				        + lFormationId.toString(),
				        null,
				        1,
				        -1).toArray();
				if (aoCursusFormations != null
				    && aoCursusFormations.length > 0) {
					for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
						CursusFormationsLocal oCursusFormation = (CursusFormationsLocal) aoCursusFormations[iCount];
						oCursusFormation.remove();
					}
				}
				bReturn = true;
			}
		} catch (Exception e) {
			m_oLogger.error("Unable to delete formation", e);
		}

		// Return
		return bReturn;
	}

	public boolean deleteFormation(FormationsValue oFormationValue) {
		return deleteFormation(oFormationValue.getPrimaryKey());
	}

	/**
	 * The condition goes to deleteItems unchecked, including null or empty, and the result is
	 * whatever deleteItems returns.
	 */
	public boolean deleteFormations(String sSQLWhere) {
		// Objects and variables
		boolean bReturn = false;
		try {
			bReturn = m_oFormationsLocalHome.deleteItems(sSQLWhere);
		} catch (Exception e) {
			this.m_oLogger.error("error deleting formations: sWhere:"
			    + sSQLWhere, e);
		}
		// Return
		return bReturn;
	}

	/**
	 * Stops at the first key that fails. Unlike deleteCursus(String[]), a null or empty array
	 * gives false.
	 */
	public boolean deleteFormations(String[] asPrimaryKeys) {
		boolean bReturn = false;
		try {

			if ((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					Long lPrimaryKey = new Long(asPrimaryKeys[iCount]);
					bReturn = deleteFormation(lPrimaryKey);
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleting formations", e);
		}
		return bReturn;
	}

	public boolean updateFormation(FormationsValue oNewFormation) {
		boolean bReturn = false;
		try {
			FormationsLocal oLocal =
			    m_oFormationsLocalHome.findByPrimaryKey(oNewFormation.getPrimaryKey());
			oLocal.setFormationsValue(oNewFormation);
			bReturn = true;
		} catch (Exception e) {
			m_oLogger.error("Unable to update formation", e);
		}

		// Return
		return bReturn;
	}

	public FormationsValue getFormation(Long lFormationId) {

		// Objects and variables
		FormationsValue oReturn = null;

		// Get to work
		try {
			FormationsLocal oLocal =
			    m_oFormationsLocalHome.findByPrimaryKey(lFormationId);

			if (oLocal == null) {
				m_oLogger.error("Unable to get Formation with formationid: "
				    + lFormationId.toString()
				    + " since row does not exist");
			} else {
				oReturn = oLocal.getFormationsValue();
			}
		} catch (Exception e) {
			// The exception itself is not passed to the log here, only the id.
			m_oLogger.error("Unable to get Formation with formationid: "
			    + lFormationId);
		}

		// Return
		return oReturn;
	}

	public FormationsValue[] getFormations() {

		return this.getFormations(null, null, 1, -1);
	}

	public FormationsValue[] getFormations(final String prmSQLwhere) {

		return getFormations(prmSQLwhere, null, 1, -1);
	}

	public FormationsValue[] getFormations(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return this.getFormations(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	public FormationsValue[] getFormations(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		String sQuery = " 0=0 ";
		FormationsValue[] aoReturn = null;
		Object[] aoFormationsValueLocal = null;

		// Get down to it
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}
		try {
			aoFormationsValueLocal =
			    m_oFormationsLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if ((aoFormationsValueLocal != null)) {
				aoReturn = new FormationsValue[aoFormationsValueLocal.length];
				for (int iCount = 0; iCount < aoFormationsValueLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((FormationsLocal) aoFormationsValueLocal[iCount]).getFormationsValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Unable to get formations", e);
		}

		// Return
		return aoReturn;
	}

	public ModulesValue createModule(ModulesValue oValue) {
		ModulesValue oReturn = null;

		try {

			// Creation of the record
			oReturn = (m_oModulesLocalHome.create(oValue)).getModulesValue();
		} catch (Exception e) {
			m_oLogger.error("Unable to create module", e);
		}
		return oReturn;
	}

	/**
	 * Creates a module, then one detail row per attribute id and one session link per session id.
	 * The details take domain and id from the created module, so the generated module id is used.
	 */
	public boolean createModule(
	    final ModulesValue oValue,
	    final String[] asModulesAttributes,
	    final String[] asSessions) {
		boolean bReturn = false;
		try {
			ModulesValue oVal = this.createModule(oValue);
			if (oVal != null) {
				bReturn = true;

				// insert attributes
				if ((asModulesAttributes != null)
				    && (asModulesAttributes.length > 0)) {
					for (int iCount = 0; iCount < asModulesAttributes.length; iCount++) {
						ModulesDetailsValue oDetailValue =
						    new ModulesDetailsValue();
						oDetailValue.setDomainid(oVal.getDomainid());
						oDetailValue.setAttributeid(new Long(asModulesAttributes[iCount]));
						oDetailValue.setModuleid(oVal.getModuleid());
						bReturn =
						    this.createModulesDetails(oDetailValue) != null;
						if (bReturn == false) {
							break;
						}
					}
				}
				// insert sessions
				if (asSessions != null && asSessions.length > 0) {
					// This block runs even after an attribute insert failed, and its result
					// replaces bReturn.
					UserSubscriptionManager oManager =
					    m_oUserSubscriptionManagerHome.create();
					for (int iCount = 0; iCount < asSessions.length; iCount++) {
						bReturn =
						    oManager.associateSessionToModule(oVal.getModuleid(), new Long(asSessions[iCount]));
						if (bReturn == false) {
							break;
						}
					}
				}

			}
		} catch (Exception e) {
			m_oLogger.error("error creating modules", e);
			bReturn = false;
		}

		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting a Module by its primary key.
	 * </p>
	 * @param lModuleId
	 *            Primary key value to use
	 * @return Boolean true if the remove was successful, false otherwise
	 */
	public boolean deleteModule(Long lModuleId) {

		// Objects and variables
		boolean bReturn = false;

		// Removing the Module for the specified id
		try {

			// Delete this item
			ModulesLocal oLocal =
			    (m_oModulesLocalHome.findByPrimaryKey(lModuleId));
			if (oLocal == null) {
				m_oLogger.error("Cannot delete module with moduleid: "
				    + lModuleId.toString()
				    + " since row does not exist");
			} else {
				// The module is removed first, then its detail rows, then its pool rows through
				// PoolManager.
				oLocal.remove();

				// remove details
				Collection colModulesDetails =
				    m_oModulesDetailsLocalHome.findBySQL("moduleid="
				        + lModuleId.toString(),
				        null,
				        1,
				        -1);
				if (colModulesDetails != null) {
					Object[] aoModulesDetailsLocal =
					    colModulesDetails.toArray();
					for (int iCount = 0; iCount < aoModulesDetailsLocal.length; iCount++) {
						ModulesDetailsLocal oDetailLocal =
						    (ModulesDetailsLocal) aoModulesDetailsLocal[iCount];
						oDetailLocal.remove();
					}
				}
				// bReturn is set before the pool cleanup, so an exception there is logged and the
				// method still returns true.
				bReturn = true;
				if (bReturn == true) {
					PoolManager oPoolManager = m_oPoolManagerHome.create();
					oPoolManager.deleteModulePool("moduleid="
					    + lModuleId);
				}

			}
		} catch (Exception e) {
			m_oLogger.error("Unable to delete module with moduleid: "
			    + lModuleId.toString(), e);
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting a Module with a Module object.
	 * </p>
	 * @param oModule
	 *            Module Value object to remove
	 * @return Boolean true if the remove was successful, false otherwise
	 */
	public boolean deleteModule(final ModulesValue oModule) {

		// Return
		return deleteModule((oModule).getModuleid());
	}

	/**
	 * The condition goes to deleteItems unchecked; the result is whatever deleteItems returns.
	 */
	public boolean deleteModules(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = false;

		// Removing the Module for specified SQL where statement
		try {

			// Delete the items found
			bReturn = m_oModulesLocalHome.deleteItems(prmSQLwhere);
		} catch (Exception e) {
			m_oLogger.error("Error deleting modules: sWhere=" + prmSQLwhere, e);
		}

		// Return
		return bReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives false.
	 */
	public boolean deleteModules(String[] sPrimaryKeys) {
		boolean bReturn = false;
		try {
			if (sPrimaryKeys != null && sPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < sPrimaryKeys.length; iCount++) {

					bReturn = this.deleteModule(new Long(sPrimaryKeys[iCount]));
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleting modules", e);
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method for updating a Module.
	 * </p>
	 * @param oNewModuleValue
	 *            Module to update.
	 * @return true if the record has been updated.
	 */
	public boolean updateModule(final ModulesValue oNewModuleValue) {

		// Objects and variables
		boolean bReturn = false;

		// Updating the record
		try {

			// Finding the EJB
			ModulesLocal oLocal =
			    (m_oModulesLocalHome.findByPrimaryKey(oNewModuleValue.getModuleid()));

			if (oLocal == null) {
				m_oLogger.error("Cannot update module since row does not exist");
			} else {
				oLocal.setModulesValue(oNewModuleValue);
				bReturn = true;
			}
		} catch (Exception e) {
			m_oLogger.error("Unable to update module", e);
		}

		// Return
		return bReturn;
	}

	/**
	 * A null attribute array or pool array leaves those links as they are. An empty array removes
	 * them all and adds none. bReturn ends as the result of the last create; earlier failures are
	 * overwritten and the loops never stop early.
	 */
	public boolean updateModule(
	    final ModulesValue oModuleValue,
	    final String[] asModulesAttributes,
	    final String[] asPools) {
		boolean bReturn = false;
		try {
			// update module
			if (this.updateModule(oModuleValue) == true) {
				bReturn = true;

				// Existing details are deleted before the new ones are created, so the given ids
				// become the full set.
				if (asModulesAttributes != null) {
					// delete existing modulesattributes
					ModulesDetailsValue[] aoDetails =
					    this.getModulesDetails("moduleid=" + oModuleValue.getModuleid().toString());
					if (aoDetails != null && aoDetails.length > 0) {
						for (int iCount = 0; iCount < aoDetails.length; iCount++) {
							bReturn =
							    deleteModulesDetails(aoDetails[iCount].getId()) != null;
						}
					}
					// create details
					for (int iCount = 0; iCount < asModulesAttributes.length; iCount++) {
						ModulesDetailsValue oDetail =
						    new ModulesDetailsValue();
						oDetail.setAttributeid(new Long(asModulesAttributes[iCount]));
						oDetail.setDomainid(oModuleValue.getDomainid());
						oDetail.setModuleid(oModuleValue.getModuleid());
						bReturn = this.createModulesDetails(oDetail) != null;
					}

				}
				// Pool rows are created directly through the ModulePool home, each with the
				// module's domain.
				if (asPools != null) {
					if (this.unAssociateAllPoolsFromModules(oModuleValue.getModuleid())) {
						// add all selected pools
						for (int iCount = 0; iCount < asPools.length; iCount++) {
							ModulePoolValue oPool = new ModulePoolValue();
							oPool.setDomainid(oModuleValue.getDomainid());
							oPool.setModuleid(oModuleValue.getModuleid());
							oPool.setPoolid(new Long(asPools[iCount]));
							bReturn =
							    this.m_oModulePoolLocalHome.create(oPool) != null;
						}
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("error updating modules", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * Removes every pool row of the module and always returns true. Finder or remove failures
	 * propagate to the caller.
	 */
	public boolean unAssociateAllPoolsFromModules(Long lModuleId)
	    throws Exception {
		Collection aoValue =
		    this.m_oModulePoolLocalHome.findBySQL("moduleid=" + lModuleId, null, 1, -1);
		for (Iterator oIterate = aoValue.iterator(); oIterate.hasNext();) {
			ModulePoolLocal oItem =
			    (ModulePoolLocal) oIterate.next();
			oItem.remove();
		}
		return true;
	}

	/**
	 * <p>
	 * Method for getting a Module by its primary key.
	 * </p>
	 * @param lPrimaryKey
	 *            Primary key value to use
	 * @return ModuleValue representing the record.
	 */
	public ModulesValue getModule(final Long lPrimaryKey) {

		// Objects and variables
		ModulesValue oReturn = null;

		// Getting the Module value
		try {
			ModulesLocal oLocal =
			    (m_oModulesLocalHome.findByPrimaryKey(lPrimaryKey));
			if (oLocal == null) {
				m_oLogger.error("Cannot get Module since row does not exist");
			} else {
				oReturn = oLocal.getModulesValue();
			}

		} catch (Exception e) {
			m_oLogger.error("error getting module with moduleid: "
			    + lPrimaryKey.toString(), e);
		}

		// Return
		return oReturn;
	}

	public ModulesValue[] getModules() {

		return getModules(null, null, 1, -1);
	}

	public ModulesValue[] getModules(final String prmSQLwhere) {

		return getModules(prmSQLwhere, null, 1, -1);
	}

	public ModulesValue[] getModules(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getModules(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	public ModulesValue[] getModules(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		String sQuery = " 0=0 ";
		Object[] aoModulesLocal = null;
		ModulesValue[] aoReturn = null;

		// Getting the Modules array
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}
		try {
			aoModulesLocal =
			    m_oModulesLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if ((aoModulesLocal != null)) {
				aoReturn = new ModulesValue[aoModulesLocal.length];
				for (int iCount = 0; iCount < aoModulesLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((ModulesLocal) aoModulesLocal[iCount]).getModulesValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getting modules", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * <p>
	 * Method for creating a new Partner.
	 * </p>
	 * @param oPartner
	 *            Partner Value object to use
	 * @return PartnerValue object representing the record. If an error occured,
	 *         this method will return null.
	 */
	public PartnersValue createPartner(final PartnersValue oPartner) {

		// Objects and variables
		PartnersValue oReturn = null;

		// Creating the record
		try {
			PartnersLocal oLocal = m_oPartnersLocalHome.create(oPartner);
			oReturn = oLocal.getPartnersValue();
		} catch (Exception e) {
			m_oLogger.error("Unable to create partner", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * vUsers holds user ids as Strings. Each one becomes a user-partner row with the new partner's
	 * domain and id. The loop stops at the first row that fails, but the created partner is still
	 * returned. Null is returned when the partner itself is not created.
	 */
	public PartnersValue createPartner(
	    PartnersValue oPartner,
	    Vector vUsers) {

		try {
			oPartner = this.createPartner(oPartner);
			if (oPartner != null) {
				if (vUsers != null && vUsers.size() > 0) {
					UserPartnerValue oUserPartner = null;
					for (int iUser = 0; iUser < vUsers.size(); iUser++) {
						oUserPartner = new UserPartnerValue();
						oUserPartner.setDomainid(oPartner.getDomainid());
						oUserPartner.setPartnerid(oPartner.getPartnerid());
						// An element that is not a String throws ClassCastException. It is logged,
						// and the partner is still returned.
						oUserPartner.setUserid(new Long((String) vUsers.get(iUser)));
						oUserPartner = this.createUserPartner(oUserPartner);
						if (oUserPartner == null) {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Unable to create partner", e);
		}

		return oPartner;
	}

	/**
	 * <p>
	 * Method for deleting a Partner by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return Boolean true if the remove was successful, false otherwise
	 */
	public boolean deletePartner(final Long prmKey) {

		// Objects and variables
		boolean bReturn = false;

		// Removing the Partner for the specified id
		try {
			// Only the partner row is removed; its cursus links and user links are left in place.
			PartnersLocal oLocal =
			    (m_oPartnersLocalHome.findByPrimaryKey(prmKey));
			if (oLocal == null) {
				m_oLogger.error("unable to delete parner with partnerid: "
				    + prmKey.toString()
				    + " since row does not exist");
			} else {
				oLocal.remove();
				bReturn = true;

			}
		} catch (Exception e) {
			m_oLogger.error("Unable to delete partner with partnerid: "
			    + prmKey.toString(), e);
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method to delete a Partner
	 * </p>
	 * @param oValue
	 *            PartnerValue object to use
	 * @return Boolean true if the remove was successful, false otherwise
	 */
	public boolean deletePartner(final PartnersValue oValue) {

		// Return
		return this.deletePartner(oValue.getPartnerid());
	}

	/**
	 * <p>
	 * Method for deleting a Partner by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Boolean true if the remove was successful, false otherwise
	 */
	public boolean deletePartners(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = false;

		// Deleting Partners for the specified condition
		try {

			// Delete the items found
			bReturn = m_oPartnersLocalHome.deleteItems(prmSQLwhere);
		} catch (Exception e) {
			m_oLogger.error("Error deleting partners: sWhere=" + prmSQLwhere, e);
		}

		// Return
		return bReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives false.
	 */
	public boolean deletePartners(final String[] asPrimaryKeys) {
		Long lPrimaryKey = null;
		boolean bReturn = true;
		try {
			if ((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {

				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					// Get the value of the primary key
					lPrimaryKey = new Long(asPrimaryKeys[iCount]);

					// Delete the item
					bReturn = this.deletePartner(lPrimaryKey);

					if (bReturn == false) {
						break;
					}
				}
			} else {
				bReturn = false;
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleting partners", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method to update a Partner.
	 * </p>
	 * @param oNewPartner
	 *            PartnerValue object to use
	 * @return true if the record has been updated.
	 */
	public boolean updatePartner(final PartnersValue oNewPartner) {

		// Objects and variables
		boolean bReturn = false;

		try {

			// Getting the Partner for the specified id
			PartnersLocal oLocal =
			    (m_oPartnersLocalHome.findByPrimaryKey(oNewPartner.getPartnerid()));
			if (oLocal != null) {

				oLocal.setPartnersValue(oNewPartner);
				bReturn = true;
			} else {
				m_oLogger.error("Cannot update partner with partnerid="
				    + oNewPartner.getPartnerid()
				    + " since primary key does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("Error updating partner", e);
			// On failure the current container transaction is marked to roll back, even though
			// this method returns false instead of throwing.
			this.sessionContext.setRollbackOnly();
		}

		// Return
		return bReturn;
	}

	/**
	 * User links are replaced only when vUsers has entries; a null or empty vector keeps the
	 * existing links. All links of the partner are deleted before the new ones are created. The
	 * result reflects the partner update only, and a failing user link only stops the loop.
	 */
	public boolean updatePartner(
	    final PartnersValue oNewPartner,
	    final Vector vUsers) {
		boolean bReturn = false;
		if (oNewPartner != null) {

			bReturn = this.updatePartner(oNewPartner);
			if (bReturn == true) {
				if (vUsers != null && vUsers.size() > 0) {
					Object[] aoUsers = vUsers.toArray();
					StringBuffer sbWhere = this.buildINWhereString(aoUsers);
					if (sbWhere != null && sbWhere.length() > 0) {
						// delete all user partner associations
						if (deleteUserPartner("partnerid="
								+ oNewPartner.getPartnerid().longValue())==true) {
							UserPartnerValue oUserPartner = null;
							for (int iUser = 0; iUser < vUsers.size(); iUser++) {
								oUserPartner = new UserPartnerValue();
								oUserPartner.setDomainid(oNewPartner.getDomainid());
								oUserPartner.setPartnerid(oNewPartner.getPartnerid());
								oUserPartner.setUserid(new Long((String) vUsers.get(iUser)));
								oUserPartner = this.createUserPartner(oUserPartner);
								if (oUserPartner == null) {
									break;
								}
							}
						}
					}
				}
			}
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method for getting a Partner by its primary key.
	 * </p>
	 * @param lPartnerID
	 *            Primary key value to use
	 * @return PartnerValue object representing the record.
	 */
	public PartnersValue getPartner(final Long lPartnerID) {

		// Objects and variables
		PartnersValue oReturn = null;

		// Get data if it exists
		try {

			// Getting the Partner for the specified id
			PartnersLocal oLocal =
			    (m_oPartnersLocalHome.findByPrimaryKey(lPartnerID));
			if (oLocal == null) {
				m_oLogger.error("Cannot get partner with partnerid: "
				    + lPartnerID.toString()
				    + " since row does not exist ");
			} else {
				oReturn = oLocal.getPartnersValue();
			}
		} catch (Exception e) {
			m_oLogger.error("Error getting partner with partnerid: "
			    + lPartnerID.toString(), e);
		}

		// Return
		return oReturn;
	}

	public PartnersValue[] getPartners() {

		return getPartners(null, null, 1, -1);
	}

	public PartnersValue[] getPartners(final String prmSQLwhere) {

		return getPartners(prmSQLwhere, null, 1, -1);
	}

	public PartnersValue[] getPartners(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getPartners(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	public PartnersValue[] getPartners(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		PartnersValue[] aoReturn = null;
		Object[] aoPartnersLocal = null;
		String sQuery = " 0=0 ";

		// Getting the Partners array
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}
		try {
			aoPartnersLocal =
			    m_oPartnersLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if ((aoPartnersLocal != null)) {
				aoReturn = new PartnersValue[aoPartnersLocal.length];
				for (int iCount = 0; iCount < aoPartnersLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((PartnersLocal) aoPartnersLocal[iCount]).getPartnersValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getting partners", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * AssociationType 2 means lCursusId holds a module id; any other value means a cursus id. The
	 * link is created only when the object and the formation share a domain. A missing object or
	 * formation makes the finder throw, which is logged and gives false.
	 */
	public boolean associateFormation(
	    Long lCursusId,
	    Long lFormationId,
	    Integer AssociationType) {
		boolean bReturn = false;

		try {
			// association type 2: the object is a module, otherwise a cursus
			Long lDomainId =
			    (AssociationType.intValue() == 2) ? m_oModulesLocalHome.findByPrimaryKey(lCursusId).getDomainid()
			        : m_oCursusLocalHome.findByPrimaryKey(lCursusId).getDomainid();
			FormationsLocal oFormation =
			    m_oFormationsLocalHome.findByPrimaryKey(lFormationId);
			if (lDomainId != null && oFormation != null) {
				if (lDomainId.equals(oFormation.getDomainid())) {
					CursusFormationsValue oCursusFormation =
					    new CursusFormationsValue();
					oCursusFormation.setDomainid(lDomainId);
					oCursusFormation.setObjectid(lCursusId);
					oCursusFormation.setAssociationtype(AssociationType);
					oCursusFormation.setFormationid(lFormationId);
					bReturn =
					    m_oCursusFormationLocalHome.create(oCursusFormation) != null;
				} else {
					m_oLogger
					    .fatal("Cannot associate cursus to formation since they do not belong to the same domain");
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error associating formation to cursus, formationid= "
			    + lFormationId.toString()
			    + " ; cursusid= "
			    + lCursusId.toString());
		}
		// Return
		return bReturn;
	}

	/**
	 * Method to associate a partner to a cursus
	 * 
	 * @param lCursusId
	 *            CursusId
	 * @param lPartnerId
	 *            Partner to associate.
	 * @param iAssociationType
	 *            Type of the association.
	 * @return true if the association has been created. False otherwise.
	 */
	public boolean associatePartner(
	    final Long lCursusId,
	    final Long lPartnerId,
	    final Integer iAssociationType)
	    throws Exception {
		// Objects and variables
		boolean bReturn = false;

		try {

			// associate partner to cursus

			CursusLocal oCursus =
			    m_oCursusLocalHome.findByPrimaryKey(lCursusId);

			PartnersLocal oPartner =
			    m_oPartnersLocalHome.findByPrimaryKey(lPartnerId);

			// if partner and cursus exist
			if (oCursus != null && oPartner != null) {
				// check if domains are equal
				if (oCursus.getDomainid().equals(oPartner.getDomainid())) {

					CursusPartnersValue oCursusPartner =
					    new CursusPartnersValue();

					oCursusPartner.setDomainid(oCursus.getDomainid());
					oCursusPartner.setPartnerid(lPartnerId);
					oCursusPartner.setObjectid(lCursusId);
					oCursusPartner.setAssociationtype(iAssociationType);

					bReturn =
					    m_oCursusPartnersLocalHome.create(oCursusPartner) != null;
				} else {
					m_oLogger
					    .fatal("Cannot associate partner to cursus since they do not belong to the same domain");
				}
			} else {
				m_oLogger
				    .error("cannot associate partner to cursus because either cursus or partner does not exist");
			}
			// Return
			return bReturn;
		} catch (Exception e) {
			m_oLogger.error("Error associating partner to cursus; partnerid="
			    + lPartnerId.toString()
			    + " cursusid="
			    + lCursusId.toString(), e);
			// Failures are rethrown as a plain Exception holding only the original text. That lets
			// updateCursus reach its rollback.
			throw new Exception(e.toString());
		}
	}

	/**
	 * Method to associate a module to a cursus
	 * 
	 * @param lCursusId
	 *            CursusId
	 * @param lModuleId
	 *            Module to associate.
	 * @param isModuleCompulsory
	 *            true if the module is compulsory in the cursus.
	 * @return true if the association has been created. False otherwise.
	 */
	public boolean associateModule(
	    final Long lCursusId,
	    final Long lModuleId,
	    final boolean isModuleCompulsory)
	    throws Exception {
		// Objects and variables
		boolean bReturn = false;

		try {
			// associate module to cursus
			CursusLocal oCursus =
			    m_oCursusLocalHome.findByPrimaryKey(lCursusId);
			ModulesLocal oModule =
			    m_oModulesLocalHome.findByPrimaryKey(lModuleId);
			// if module and cursus exist, associate them
			if (oModule != null && oCursus != null) {
				// only associate them if they belong to the same domain
				if (oModule.getDomainid().equals(oCursus.getDomainid())) {
					CursusModulesValue oCursusModule =
					    new CursusModulesValue();

					oCursusModule.setDomainid(oCursus.getDomainid());
					if (isModuleCompulsory) {
						// The compulsory column takes COMPULSORY or OPTIONAL, the values
						// getAssociatedModules(Long, int) filters on. No existing link is looked
						// for first, so two calls create two rows; unAssociateModule removes all
						// matching rows together.
						oCursusModule.setCompulsory(new Integer(ConstantSubscription.COMPULSORY));
					} else {
						oCursusModule.setCompulsory(new Integer(ConstantSubscription.OPTIONAL));
					}
					oCursusModule.setModuleid(lModuleId);
					oCursusModule.setCursusid(lCursusId);

					bReturn =
					    m_oCursusModulesLocalHome.create(oCursusModule) != null;

				} else {
					m_oLogger
					    .fatal("cannot associate module to cursus since they don`t belong to the same domain");
				}
			} else {
				m_oLogger
				    .error("cannot associate module to cursus because either the cursus or the module do not exist");
			}
			// Return
			return bReturn;
		} catch (Exception e) {
			m_oLogger.error("Unable to associate module to cursus; moduleid="
			    + lModuleId.toString()
			    + " cursusid="
			    + lCursusId, e);
			throw new Exception(e.toString());
		}
	}

	/**
	 * lCursusId may be a cursus id or a module id. A cursus with that id is tried first, and the
	 * module is used only when the cursus finder throws.
	 */
	public boolean unAssociateFormation(Long lCursusId, Long lFormationId) {
		// Objects and variables
		boolean bReturn = false;
		String sQuery = "";

		try {

			FormationsValue oFormation =
			    this.getFormation(lFormationId);

			// the object is a cursus, or a module (association type 2)
			Long lDomainId = null;
			try {
				lDomainId = m_oCursusLocalHome.findByPrimaryKey(lCursusId).getDomainid();
			} catch (FinderException e) {
				lDomainId = this.getModule(lCursusId).getDomainid();
			}
			// only unassociate them if they belong to the same domain
			if (lDomainId.equals(oFormation.getDomainid())) {
				// The query does not filter on association type. For example, object 5, formation
				// 9 and domain 2 give "objectid = 5 AND formationid = 9 AND domainid = 2".
				sQuery += "objectid = " + lCursusId.toString();
				sQuery += " AND formationid = " + lFormationId.toString();
				sQuery += " AND domainid = " + lDomainId.toString();

				Object[] aoCursusFormations =
				    m_oCursusFormationLocalHome.findBySQL(sQuery, null, 1, -1).toArray();
				if (aoCursusFormations != null) {
					// delete all matching associations
					for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
						CursusFormationsLocal oLocal =
						    (CursusFormationsLocal) aoCursusFormations[iCount];
						oLocal.remove();
					}
					// True is returned even when no row matched, since toArray gives an empty
					// array.
					bReturn = true;
				}
			} else {
				m_oLogger
				    .fatal("Error unassociating formation from module since they do not belong to the same domain");
			}
		} catch (Exception e) {
			m_oLogger.error("Error unassociating formation from cursus: formationid="
			    + lFormationId.toString()
			    + " Cursusid="
			    + lCursusId.toString(), e);
		}
		// Return
		return bReturn;
	}

	/**
	 * The cursus and the module must share a domain. Every matching row is removed, and true is
	 * returned even when none matched.
	 */
	public boolean unAssociateModule(Long lCursusId, Long lModuleId) {
		// Objects and variables
		boolean bReturn = false;
		String sQuery = "";

		try {

			CursusValue oCursus = this.getCursus(lCursusId);
			ModulesValue oModule =
			    this.getModule(lModuleId);

			Long lDomainId = oCursus.getDomainid();
			// only unassociate them if they belong to the same domain
			if (lDomainId.equals(oModule.getDomainid())) {
				sQuery += "cursusid = " + lCursusId.toString();
				sQuery += " AND moduleid = " + lModuleId.toString();
				sQuery += " AND domainid = " + lDomainId.toString();

				Object[] aoCursusModules =
				    m_oCursusModulesLocalHome.findBySQL(sQuery, null, 1, -1).toArray();
				if (aoCursusModules != null) {
					// delete all matching associations
					for (int iCount = 0; iCount < aoCursusModules.length; iCount++) {
						CursusModulesLocal oLocal =
						    (CursusModulesLocal) aoCursusModules[iCount];
						oLocal.remove();
					}
					bReturn = true;
				}
			} else {
				m_oLogger
				    .fatal("Error unassociating module from module since they do not belong to the same domain");
			}
		} catch (Exception e) {
			m_oLogger.error("Error unassociating module from cursus: moduleid="
			    + lModuleId.toString()
			    + " Cursusid="
			    + lCursusId.toString(), e);
		}
		// Return
		return bReturn;
	}

	/**
	 * Works like unAssociateModule for partner links. The query has no association type filter, so
	 * matching links of every type are removed.
	 */
	public boolean unAssociateParter(Long lCursusId, Long lPartnerId) {
		// Objects and variables
		boolean bReturn = false;
		String sQuery = "";

		try {

			CursusValue oCursus = this.getCursus(lCursusId);
			PartnersValue oPartner =
			    this.getPartner(lPartnerId);

			Long lDomainId = oCursus.getDomainid();
			// only unassociate them if they belong to the same domain
			if (lDomainId.equals(oPartner.getDomainid())) {
				sQuery += "objectid = " + lCursusId.toString();
				sQuery += " AND partnerid = " + lPartnerId.toString();
				sQuery += " AND domainid = " + lDomainId.toString();

				Object[] aoCursusPartners =
				    m_oCursusPartnersLocalHome.findBySQL(sQuery, null, 1, -1).toArray();
				if (aoCursusPartners != null) {
					// delete all matching associations
					for (int iCount = 0; iCount < aoCursusPartners.length; iCount++) {
						CursusPartnersLocal oLocal =
						    (CursusPartnersLocal) aoCursusPartners[iCount];
						oLocal.remove();
					}
					bReturn = true;
				}
			} else {
				m_oLogger
				    .fatal("Error unassociating partner from module since they do not belong to the same domain");
			}
		} catch (Exception e) {
			m_oLogger.error("Error unassociating module from cursus: partnerid="
			    + lPartnerId.toString()
			    + " Cursusid="
			    + lCursusId.toString(), e);
		}
		// Return
		return bReturn;
	}

	public ProceduresValue createProcedure(final ProceduresValue oValue) {

		// Objects and variables
		ProceduresValue oReturn = null;

		// Creating record
		try {
			ProceduresLocal oLocal = m_oProceduresLocalHome.create(oValue);
			oReturn = oLocal.getProceduresValue();
		} catch (Exception e) {
			m_oLogger.error("Error creating procedure", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for deleting a Procedure with its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key to use
	 * @return Boolean true if the delete was successful, false otherwise
	 */
	public boolean deleteProcedure(final Long prmKey) {

		// Objects and variables
		boolean bReturn = false;
		try {
			ProceduresLocal oLocal =
			    m_oProceduresLocalHome.findByPrimaryKey(prmKey);

			if (oLocal != null) {
				oLocal.remove();
				bReturn = true;
			} else {
				m_oLogger.error("Cannot delete procedure with procedureid="
				    + prmKey.toString()
				    + " since row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleting procedure with procedureid="
			    + prmKey.toString(), e);
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting a Procedure with its value object
	 * </p>
	 * @param oProcedure
	 *            Value object to use
	 * @return Boolean true if the delete was successful, false otherwise
	 */
	public boolean deleteProcedure(final ProceduresValue oProcedure) {

		// Return
		return this.deleteProcedure(oProcedure.getPrimaryKey());
	}

	public boolean deleteProcedures(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = false;

		// Get down to it
		try {
			bReturn = this.m_oProceduresLocalHome.deleteItems(prmSQLwhere);
		} catch (Exception e) {
			m_oLogger
			    .error("Error deleting procedures:SWhere=" + prmSQLwhere, e);
		}

		// Return
		return bReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives false.
	 */
	public boolean deleteProcedures(final String[] asPrimaryKeys) {
		boolean bReturn = false;
		try {

			if ((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					bReturn =
					    this.deleteProcedure(new Long(asPrimaryKeys[iCount]));
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Unable to delete procedures", e);
			bReturn = false;
		}
		return bReturn;
	}

	public boolean updateProcedure(final ProceduresValue oNewProcedure)
	    throws Exception {

		// Objects and variables
		boolean bReturn = false;
		try {

			// Getting the Procedure for the specified id
			ProceduresLocal oLocal =
			    (m_oProceduresLocalHome.findByPrimaryKey(oNewProcedure.getProcedureid()));
			if (oLocal != null) {
				oLocal.setProceduresValue(oNewProcedure);
				bReturn = true;
			} else {
				m_oLogger.error("Cannot update procedure with procedureid="
				    + oNewProcedure.getProcedureid().toString()
				    + " since row does not exist");
			}

			// Return
			return bReturn;
		} catch (Exception e) {
			m_oLogger.error("Unable to update procedure", e);
			// Rethrown with only the original text, so updateCursus reaches its rollback.
			throw new Exception(e.toString());
		}
	}

	/**
	 * A missing id makes the finder throw, which is logged and gives null.
	 */
	public ProceduresValue getProcedure(final Long lProcedureId) {
		ProceduresValue oReturn = null;
		try {
			ProceduresLocal oLocal =
			    m_oProceduresLocalHome.findByPrimaryKey(lProcedureId);
			oReturn = oLocal.getProceduresValue();
		} catch (Exception e) {
			m_oLogger.error("Error getting procedure with procedureid="
			    + lProcedureId, e);
		}

		// Return
		return oReturn;
	}

	public ProceduresValue[] getProcedures() {

		return getProcedures(null, null, 1, -1);
	}

	public ProceduresValue[] getProcedures(final String prmSQLwhere) {

		return getProcedures(prmSQLwhere, null, 1, -1);
	}

	public ProceduresValue[] getProcedures(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {

		return getProcedures(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * Unlike the other list lookups in this class, this returns null rather than an empty array
	 * when no row matches. Callers therefore test for null and for length together.
	 */
	public ProceduresValue[] getProcedures(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		String sQuery = " 0=0 ";
		Object[] aoProceduresValue = null;
		ProceduresValue[] aoReturn = null;

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}
		try {
			aoProceduresValue =
			    m_oProceduresLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoProceduresValue != null && aoProceduresValue.length > 0) {
				aoReturn = new ProceduresValue[aoProceduresValue.length];
				for (int iCount = 0; iCount < aoProceduresValue.length; iCount++) {
					aoReturn[iCount] =
					    ((ProceduresLocal) aoProceduresValue[iCount]).getProceduresValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getting procedures", e);
		}

		// Return
		return aoReturn;
	}

	public boolean isProcedureOpen(
	    final Long lProcedureId,
	    final boolean isPreSubscription) {
		// Checks against the current time of this server.
		return this.isProcedureOpen(lProcedureId, new Date(), isPreSubscription);
	}

	/**
	 * A procedure counts only when its type matches the kind asked for. A type 1 procedure is
	 * never open for a plain subscription check, and the other types are never open for a
	 * pre-subscription check. The answer is false when the procedure is missing, has no dates, or
	 * a lookup fails.
	 */
	public boolean isProcedureOpen(
	    final Long lProcedureId,
	    final Date dDate,
	    final boolean isPresubscription) {
		boolean bReturn = false;

		try {
			// the procedure is open when it is of the asked kind (type 1:
			// pre-subscription) and one of its dates holds the date
			ProceduresValue oProcedure = this.getProcedure(lProcedureId);
			if (oProcedure != null
			    && (oProcedure.getType().intValue() == 1) == isPresubscription) {
				ProcedureDatesValue[] aoDates =
				    this.getAssociatedProcedureDates(lProcedureId);
				for (int iCount = 0; aoDates != null && iCount < aoDates.length; iCount++) {
					// Dates are stored as epoch milliseconds and both bounds are inclusive. With
					// start 1000 and end 2000, the dates 1000 and 2000 are inside and 2001 is not.
					// One matching range is enough.
					if (dDate.getTime() >= aoDates[iCount].getStartdate().longValue()
					    && dDate.getTime() <= aoDates[iCount].getEnddate().longValue()) {
						bReturn = true;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error checking procedure with procedureid="
			    + lProcedureId, e);
		}
		return bReturn;
	}

	/**
	 * Stores one date range for a procedure. It uses the pre-subscription pair when
	 * isPreInscription is true, otherwise the subscription pair. The unused pair is never read and
	 * may be null; the chosen pair must not be null.
	 */
	public boolean associateProcedureDates(
	    final Long lProcedureId,
	    final Date dPreStartDate,
	    final Date dPreEndDate,
	    final Date dStartDate,
	    final Date dEnddate,
	    final String sName,
	    final boolean isPreInscription) {

		// Objects and variables
		boolean bReturn = false;
		try {
			ProceduresValue oProcedure = this.getProcedure(lProcedureId);
			if (oProcedure != null) {
				// the pre-subscription dates or the subscription dates
				ProcedureDatesValue oDates = new ProcedureDatesValue();
				oDates.setName(sName);
				oDates.setStartdate(new Long((isPreInscription ? dPreStartDate : dStartDate).getTime()));
				oDates.setEnddate(new Long((isPreInscription ? dPreEndDate : dEnddate).getTime()));
				// The date row takes the procedure's domain, not one given by the caller.
				oDates.setDomainid(oProcedure.getDomainid());
				oDates.setProcedureid(lProcedureId);
				bReturn = this.createProcedureDates(oDates) != null;
			}
		} catch (Exception e) {
			m_oLogger.error("Error associating dates to procedure with procedureid="
			    + lProcedureId, e);
		}
		return bReturn;
	}

	/**
	 * Returns null both when the procedure is missing and when it has no dates.
	 */
	public ProcedureDatesValue[] getAssociatedProcedureDates(Long lProcdureId) {
		// Objects and variables
		ProcedureDatesValue[] aoReturn = null;
		Object[] aoProcedureDates = null;
		ProceduresLocal oProcedureLocal = null;

		try {
			oProcedureLocal =
			    m_oProceduresLocalHome.findByPrimaryKey(lProcdureId);
			if (oProcedureLocal != null) {
				aoProcedureDates =
				    m_oProcedureDatesLocalHome.findBySQL("procedureid =" + lProcdureId,
				        null,
				        1,
				        -1).toArray();
				if (aoProcedureDates != null && aoProcedureDates.length > 0) {
					aoReturn =
					    new ProcedureDatesValue[aoProcedureDates.length];
					for (int iCount = 0; iCount < aoProcedureDates.length; iCount++) {
						aoReturn[iCount] =
						    ((ProcedureDatesLocal) aoProcedureDates[iCount]).getProcedureDatesValue();
					}
				}
			} else {
				m_oLogger.info("Cannot get associated proceduredates from procedure with procedureid="
				    + lProcdureId.toString()
				    + " since row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("Error getting proceduredate for procedure with procedureid="
			    + lProcdureId.toString());
		}
		// Return
		return aoReturn;
	}

	/**
	 * <p>
	 * Cette méthode permet d'obtenir les formations associées à un cursus
	 * </p>
	 * @param lCursusId
	 *            Id du cursus
	 * @return oReturn FormationsValue[] Tableau des formations associées au
	 *         cursus lCursusId
	 */
	public FormationsValue[] getAssociatedFormations(Long lCursusId) {
		// Objects and variables
		FormationsValue[] aoReturn = null;
		Object[] aoCursusFormations = null;
		CursusLocal oCursus = null;
		String sQuery = "";

		try {
			oCursus = m_oCursusLocalHome.findByPrimaryKey(lCursusId);
			if (oCursus != null) {

				// get cursusformations
				sQuery = "objectid=" + lCursusId.toString();
				aoCursusFormations =
				    this.m_oCursusFormationLocalHome.findBySQL(sQuery,
				        null,
				        1,
				        -1).toArray();
				// The query covers every association type for this object id. An entry is null
				// where its formation cannot be read.
				aoReturn =
				    new FormationsValue[aoCursusFormations.length];
				for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
					aoReturn[iCount] =
					    this.getFormation(((CursusFormationsLocal) aoCursusFormations[iCount]).getFormationid());
				}
			} else {
				// cursus does not exist
				m_oLogger.info("Cannot get formations since cursus does not exixt");
			}
		} catch (Exception e) {
			m_oLogger.error("error getting associatedFormations", e);
		}
		// Return
		return aoReturn;
	}

	/**
	 * Creates the same detail row as associateModuleDetail, but returns the stored value, or null
	 * on failure.
	 */
	public ModulesDetailsValue addModulesDetail(
	    Long lModuleId,
	    Long lAttributeId,
	    Long lDomainId) {

		// Objects and variables
		try {
			ModulesDetailsValue oValue = new ModulesDetailsValue();
			oValue.setAttributeid(lAttributeId);
			oValue.setModuleid(lModuleId);
			oValue.setDomainid(lDomainId);
			ModulesDetailsLocal oLocal =
			    m_oModulesDetailsLocalHome.create(oValue);
			return oLocal.getModulesDetailsValue();
		} catch (Exception e) {
			m_oLogger.error("error adding detail to module", e);
		}
		return null;

	}

	/**
	 * Keeps only the module's attributes whose type equals iAttributeType. A null lDomainId is
	 * logged and gives null, as does a module without details.
	 */
	public ModulesAttributesValue[] getAssociatedAttributes(
	    Long lModuleId,
	    int iAttributeType,
	    Long lDomainId) {

		ModulesAttributesValue[] aoReturn = null;
		Vector vReturn = new Vector();
		try {
			// get all modulesdetails of this module
			String sWhere = "";
			sWhere =
			    "domainid =" + lDomainId.toString() + " and moduleid = " + lModuleId;
			ModulesDetailsValue[] aoDetails =
			    getModulesDetails(sWhere);
			if (aoDetails != null && aoDetails.length > 0) {
				for (int iCount = 0; iCount < aoDetails.length; iCount++) {
					ModulesDetailsValue oDetail = aoDetails[iCount];
					// get modulesattribute, and evaluate its type
					ModulesAttributesValue oAttribute =
					    this.getModulesAttributes(oDetail.getAttributeid());
					if (oAttribute != null
					    && oAttribute.getType().intValue() == iAttributeType) {
						vReturn.add(oAttribute);
					}
				}
				aoReturn =
				    new ModulesAttributesValue[vReturn.size()];
				for (int iCount =0; iCount < vReturn.size(); iCount++) {
					aoReturn[iCount] = (ModulesAttributesValue) vReturn.get(iCount);
				}
			}
		} catch (Exception e) {
			m_oLogger.error("error getting associated attributes", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * One entry per cursus-module row; an entry is null where its cursus cannot be read.
	 */
	public CursusValue[] getCursusFromModules(Long lModuleId) {

		try {
			ModulesLocal oModule =
			    m_oModulesLocalHome.findByPrimaryKey(lModuleId);
			if (oModule == null) {
				m_oLogger.error("cannot retrieve cursusmodules since module specified does not exist: "
				    + "moduleid="
				    + lModuleId.toString());
				return null;
			}
			Object[] aoCursusModules =
			    m_oCursusModulesLocalHome.findBySQL("moduleid=" + lModuleId.toString(),
			        null,
			        1,
			        -1).toArray();
			if (aoCursusModules == null) {
				return null;
			}
			CursusValue[] aoReturn =
			    new CursusValue[aoCursusModules.length];
			for (int iCount = 0; iCount < aoCursusModules.length; iCount++) {
				aoReturn[iCount] =
				    getCursus(((CursusModulesLocal) aoCursusModules[iCount]).getCursusid());
			}
			return aoReturn;
		} catch (Exception e) {
			m_oLogger.error("error getting cursusfrommodules", e);
		}
		// Return
		return null;
	}

	public CursusValue[] getCursusFromFormations(Long lFormationId) {

		try {
			// check if formation exists
			FormationsLocal oFormation =
			    m_oFormationsLocalHome.findByPrimaryKey(lFormationId);
			if (oFormation == null) {
				m_oLogger.error("cannot retreive cursusformations since specified formation does not exist "
				    + "formationid="
				    + lFormationId);
				return null;
			}
			// Links of type 1 point at cursus objects.
			Object[] aoCursusFormations =
			    this.m_oCursusFormationLocalHome.findBySQL("formationid = "
			        + lFormationId
			        + " and associationtype="
			        + 1,
			        null,
			        1,
			        -1).toArray();
			if (aoCursusFormations == null) {
				return null;
			}
			CursusValue[] aoReturn =
			    new CursusValue[aoCursusFormations.length];
			for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
				aoReturn[iCount] =
				    getCursus(((CursusFormationsLocal) aoCursusFormations[iCount]).getObjectid());
			}
			return aoReturn;
		} catch (Exception e) {
			m_oLogger.error("error getting cursusfromformations", e);
		}
		// Return
		return null;
	}

	/**
	 * Links of type 2 point at modules; getModuleFromFormations builds the same result.
	 */
	public ModulesValue[] getModulesFromFormations(Long lFormationId) {

		try {
			// check if formation exists
			FormationsLocal oFormation =
			    m_oFormationsLocalHome.findByPrimaryKey(lFormationId);
			if (oFormation == null) {
				m_oLogger.error("cannot retreive cursusformations since specified formation does not exist "
				    + "formationid="
				    + lFormationId);
				return null;
			}
			Object[] aoCursusFormations =
			    this.m_oCursusFormationLocalHome.findBySQL("formationid = "
			        + lFormationId
			        + " and associationtype="
			        + 2,
			        null,
			        1,
			        -1).toArray();
			if (aoCursusFormations == null) {
				return null;
			}
			ModulesValue[] aoModules =
			    new ModulesValue[aoCursusFormations.length];
			for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
				aoModules[iCount] =
				    getModule(((CursusFormationsLocal) aoCursusFormations[iCount]).getObjectid());
			}
			return aoModules;
		} catch (Exception e) {
			m_oLogger.error("error getting cursusfromformations", e);
		}
		// Return
		return null;
	}

	public ModulesValue[] getModuleFromFormations(Long lFormationId) {

		try {
			// check if formation exists
			FormationsLocal oFormation =
			    m_oFormationsLocalHome.findByPrimaryKey(lFormationId);
			if (oFormation == null) {
				m_oLogger.error("cannot retreive moduleformations since specified formation does not exist "
				    + "formationid="
				    + lFormationId);
				return null;
			}
			Object[] aoCursusFormations =
			    this.m_oCursusFormationLocalHome.findBySQL("formationid = "
			        + lFormationId
			        + " and associationtype="
			        + 2,
			        null,
			        1,
			        -1).toArray();
			if (aoCursusFormations == null) {
				return null;
			}
			ModulesValue[] aoReturn =
			    new ModulesValue[aoCursusFormations.length];
			for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
				aoReturn[iCount] =
				    getModule(((CursusFormationsLocal) aoCursusFormations[iCount]).getObjectid());
			}
			return aoReturn;
		} catch (Exception e) {
			m_oLogger.error("error getting modulefromformations", e);
		}
		// Return
		return null;
	}

	public CursusValue[] getAssociatedCursusWithModule(
	    Long lModuleId,
	    Long lDomainId) {

		// Objects and variables
		Collection aoCursusModules = null;
		Long lCursusId = null;
		CursusValue[] aoReturn = null;
		Vector vReturn = new Vector();
		String sWhere = "";

		sWhere = "moduleid = " + lModuleId;
		// The domain filter is added only for a positive id. For example, module 7 with domain 4
		// gives "moduleid = 7 AND domainid=4".
		sWhere +=
		    (((lDomainId != null) && (lDomainId.longValue() > 0)) ? (" AND domainid=" + lDomainId.longValue())
		        : "");
		try {
			aoCursusModules =
			    m_oCursusModulesLocalHome.findBySQL(sWhere,
			        null,
			        1,
			        -1);
		} catch (FinderException ex1) {
			m_oLogger.error(
			    "error getting modules from cursusmodules with moduleid= "
			        + lModuleId.toString(),
			    ex1);
		}
		try {
			CursusModulesLocal oCursusModule = null;
			CursusLocal oCursus = null;
			CursusValue oCursusValue = null;
			if ((aoCursusModules != null) && (aoCursusModules.size() > 0)) {
				for (Iterator iIterator = aoCursusModules.iterator(); iIterator.hasNext();) {
					oCursusModule = (CursusModulesLocal) iIterator.next();
					lCursusId = oCursusModule.getCursusid();
					oCursus =
					    m_oCursusLocalHome.findByPrimaryKey(lCursusId);
					if (oCursus != null) {
						oCursusValue = oCursus.getCursusValue();
						vReturn.add(oCursusValue);
					}
				}
				aoReturn = new CursusValue[vReturn.size()];
				for(int iCount = 0; iCount < vReturn.size(); iCount++) {
					aoReturn[iCount] = (CursusValue) vReturn.get(iCount);
				}
			}
		} catch (FinderException ex) {
			m_oLogger.error("error getting cursus from cursus", ex);
		}
		// Return
		return aoReturn;

	}

	public CursusValue[] getCursusFromPartners(Long lPartnerid) {

		try {
			// check if partner exists
			PartnersLocal oPartner =
			    m_oPartnersLocalHome.findByPrimaryKey(lPartnerid);
			if (oPartner == null) {
				m_oLogger.error("error retreiving cursuspartners since specified partner does not exist "
				    + "partnerid="
				    + lPartnerid);
				return null;
			}
			Object[] aoCursusPartners =
			    m_oCursusPartnersLocalHome.findBySQL("partnerid="
			        + lPartnerid.toString()
			        + " and associationtype="
			        + 1,
			        null,
			        1,
			        -1).toArray();
			if (aoCursusPartners == null) {
				return null;
			}
			CursusValue[] aoReturn =
			    new CursusValue[aoCursusPartners.length];
			CursusValue oCursus = null;
			for (int iCount = 0; iCount < aoCursusPartners.length; iCount++) {
				oCursus =
				    getCursus(((CursusPartnersLocal) aoCursusPartners[iCount]).getObjectid());
				// A slot stays null where its cursus cannot be read.
				if (oCursus != null) {
					aoReturn[iCount] = oCursus;
				}
			}
			return aoReturn;
		} catch (Exception e) {
			m_oLogger.error("error from getting cursusfrompartners", e);
		}
		// Return
		return null;
	}

	/**
	 * Links of type 2 point at modules; an entry is null where its module cannot be read.
	 */
	public ModulesValue[] getModuleFromPartners(Long lPartnerid) {

		try {
			// check if partner exists
			PartnersLocal oPartner =
			    m_oPartnersLocalHome.findByPrimaryKey(lPartnerid);
			if (oPartner == null) {
				m_oLogger.error("error retreiving modulepartners since specified partner does not exist "
				    + "partnerid="
				    + lPartnerid);
				return null;
			}
			Object[] aoCursusPartners =
			    m_oCursusPartnersLocalHome.findBySQL("partnerid="
			        + lPartnerid.toString()
			        + " and associationtype="
			        + 2,
			        null,
			        1,
			        -1).toArray();
			if (aoCursusPartners == null) {
				return null;
			}
			ModulesValue[] aoReturn =
			    new ModulesValue[aoCursusPartners.length];
			for (int iCount = 0; iCount < aoCursusPartners.length; iCount++) {
				aoReturn[iCount] =
				    getModule(((CursusPartnersLocal) aoCursusPartners[iCount]).getObjectid());
			}
			return aoReturn;
		} catch (Exception e) {
			m_oLogger.error("error from getting cursusfrompartners", e);
		}
		// Return
		return null;
	}

	/**
	 * Generates a SQL query to search a cursus based on cursus and modules
	 * names. If <code>isAnd</code> is <code>true</code>, search for "AND",
	 * "OR" otherwise.
	 * 
	 * @param sCursusWhere
	 *            Cursus key words
	 * @param sModuleWhere
	 *            Modules key words
	 * @param lDomainId
	 *            Domain id
	 * @param isAnd
	 *            Search for "AND" or "OR"
	 * @return SQL Query
	 */
	public String generateSearchCursusQuery(
	    String sCursusWhere,
	    String sModuleWhere,
	    long lDomainId,
	    boolean isAnd) {

		// Attributes
		Vector vKeyModules = new Vector();
		// Keys are kept as strings, so contains() compares the decimal text of the ids.
		Vector vKeysCursus = new Vector();
		Vector vResultingKeys = new Vector();
		StringBuffer oBuf = new StringBuffer();

		// Processing
		try {

			// Getting the keys with the cursus key words
			if (sCursusWhere.length() > 0) {
				// Quotes and backslashes are escaped, but '%' and '_' in the keywords are not, so
				// they still act as LIKE wildcards. Since both sides go through lower case, the
				// match is a case-insensitive substring match.
				String sField = this.escapeLiteral(sCursusWhere);

				// Get the cursus array referenced by the keywords
				CursusValue[] aoCursus =
				    this.getCursus("domainid="
				        + lDomainId
				        + " AND (lower(cursusname) LIKE '%"
				        + sField.toLowerCase()
				        + "%') ");

				// Store the keys in the cursus key working vector
				if ((aoCursus != null) && (aoCursus.length > 0)) {
					for (int iCount = 0; iCount < aoCursus.length; iCount++) {
						vKeysCursus.add(aoCursus[iCount].getCursusid().toString());
					}
				}
			}

			// Getting the keys with the module key words
			if (sModuleWhere.length() > 0) {
				String sField = this.escapeLiteral(sModuleWhere);

				// Get the modules array referenced by the keywords
				ModulesValue[] aoModules =
				    this.getModules(" domainid="
				        + lDomainId
				        + " AND (lower(name) LIKE '%"
				        + sField.toLowerCase()
				        + "%')");

				// Get the cursus linked to the module
				if ((aoModules != null) && (aoModules.length > 0)) {
					for (int iCount = 0; iCount < aoModules.length; iCount++) {
						CursusValue[] aoCursusModules =
						    this.getCursusFromModules(aoModules[iCount].getModuleid());
						if ((aoCursusModules != null) && (aoCursusModules.length > 0)) {
							for (int iCountModules = 0; iCountModules < aoCursusModules.length; iCountModules++) {
								CursusValue oCursus = aoCursusModules[iCountModules];

								// Store the cursus key in the corresponding
								// working vector
								if ((oCursus != null)
								    && (vKeyModules.contains(oCursus.getCursusid().toString()) == false)) {
									// A cursus reached through several matching modules is kept
									// once.
									vKeyModules.add(oCursus.getCursusid().toString());
								}
							}
						}
					}
				}
			}

			// Agregate the different results with a AND operator
			if (isAnd == true) {

				// For each cursus found, check if keys match
				for (int iCount = 0; iCount < vKeysCursus.size(); iCount++) {
					// With cursus keys 3 and 5 and module keys 5 and 8, AND gives " cursusid in(
					// 5, -1)" and OR gives " cursusid in( 3, 5, 8, -1)". When one keyword string
					// is empty, AND takes the other set whole instead of intersecting it with an
					// empty set.
					String sKey = vKeysCursus.get(iCount).toString();

					// If the module words are defined
					if (sModuleWhere.length() > 0) {
						if ((vKeyModules.contains(sKey) == true) && (vResultingKeys.contains(sKey)
						    == false)) {
							vResultingKeys.add(sKey);
						}
					} else {
						if (vResultingKeys.contains(sKey) == false) {
							vResultingKeys.add(sKey);
						}
					}
				}
				// When both keyword strings are set, this pass adds nothing new, because the
				// intersection is already complete. It matters when only module words were given:
				// then every module key is taken.
				for (int iCount = 0; iCount < vKeyModules.size(); iCount++) {
					String sKey = vKeyModules.get(iCount).toString();

					// If the cursus words are defined
					if (sCursusWhere.length() > 0) {
						if ((vKeysCursus.contains(sKey) == true) && (vResultingKeys.contains(sKey)
						    == false)) {
							vResultingKeys.add(sKey);
						}
					} else {
						if (vResultingKeys.contains(sKey) == false) {
							vResultingKeys.add(sKey);
						}
					}
				}
			} else {

				// Agregate the different results with a OR operator
				for (int iCount = 0; iCount < vKeysCursus.size(); iCount++) {
					String sKey = vKeysCursus.get(iCount).toString();
					if (vResultingKeys.contains(sKey) == false) {
						vResultingKeys.add(sKey);
					}
				}
				for (int iCount = 0; iCount < vKeyModules.size(); iCount++) {
					String sKey = vKeyModules.get(iCount).toString();
					if (vResultingKeys.contains(sKey) == false) {
						vResultingKeys.add(sKey);
					}
				}
			}

			// Generating the query
			// No result
			if (vResultingKeys.size() <= 0) {
				// " 0!= 0" is always false, so an empty result selects no cursus rather than every
				// cursus.
				oBuf.append(" 0!= 0");
			} else {

				// Agregate the keys
				oBuf.append(" cursusid in( ");
				for (int iCount = 0; iCount < vResultingKeys.size(); iCount++) {
					oBuf.append(vResultingKeys.get(iCount).toString() + ", ");
				}
				// The final -1 closes the list after the ", " that follows each key. No real key
				// may be -1, or that row would match as well.
				oBuf.append("-1)");
			}
		} catch (Exception e) {
			m_oLogger.error("error generating cursus query statement", e);
			// On any failure, including a null keyword string, the fragment falls back to every
			// cursus of the domain.
			return "domainid=" + lDomainId;
		}

		// Return
		return (oBuf.toString());
	}

	public ModulesAttributesValue createModulesAttributes(ModulesAttributesValue oValue) {
		// Objects and variables
		ModulesAttributesValue oReturn = null;

		try {

			// Creation of the record
			oReturn = (m_oModulesAttributesLocalHome.create(oValue)).getModulesAttributesValue();
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.createCusus: Unable to create ModulesAttributes",
			    e);
		}
		return oReturn;
	}

	/**
	 * <p>
	 * Method for deleting a ModulesAttributes.
	 * </p>
	 * @param oValue
	 *            ModulesAttributes to delete.
	 * @return the deleted ModulesAttributes, or null if it could not be deleted.
	 */
	public ModulesAttributesValue deleteModulesAttributes(final ModulesAttributesValue oValue) {
		return deleteModulesAttributes(oValue.getPrimaryKey());
	}

	/**
	 * <p>
	 * Method for deleting a ModulesAttributes by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return ModulesAttributesValue object representing the ModulesAttributes
	 */
	public ModulesAttributesValue deleteModulesAttributes(final Long prmKey) {

		// Objects and variables
		ModulesAttributesValue oReturn = null;

		try {

			// Removal of the record
			ModuleAttributesLocal oModulesAttributesLocal =
			    (m_oModulesAttributesLocalHome.findByPrimaryKey(prmKey));
			if (oModulesAttributesLocal == null) {
				m_oLogger.info("SubscriptionManager.deleteModulesAttributes: Cannot delete ModulesAttributes since row does not exist");
			} else {
				oReturn = oModulesAttributesLocal.getModulesAttributesValue();
				oModulesAttributesLocal.remove();
			}
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptioManager.deleteModulesAttributes: Unable to delete ModulesAttributes",
			    e);
		}

		// Return
		return oReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives true.
	 */
	public boolean deleteModulesAttributes(String[] asPrimaryKeys) {
		boolean bReturn = true;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					bReturn = this.deleteModulesAttributes(new Long(asPrimaryKeys[iCount])) != null;
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleteing records", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting ModulesAttributes by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return true if the ModulesAttributes have been successfully been deleted.
	 */
	public boolean deleteModulesAttributes(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = true;

		// Deleting the ModulesAttributes
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			try {
				m_oModulesAttributesLocalHome.deleteItems(prmSQLwhere);
			} catch (Exception e) {
				m_oLogger.error(
				    "SubscriptionManager.deleteModulesAttributes(String sWhere):Error deleting ModulesAttributes",
				    e);
				bReturn = false;
			}
		} else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method for updating a ModulesAttributes.
	 * </p>
	 * @param oNewModulesAttributesValue
	 *            ModulesAttributes to update.
	 * @return ModulesAttributesValue representing the record updated.
	 */
	public ModulesAttributesValue updateModulesAttributes(
	    final ModulesAttributesValue oNewModulesAttributesValue) {

		// Objects and variables
		ModulesAttributesValue oReturn = null;

		// A missing key makes the finder throw, so null is returned.
		try {

			// Update of the record
			ModuleAttributesLocal oModulesAttributesLocal =
			    (m_oModulesAttributesLocalHome.findByPrimaryKey(oNewModulesAttributesValue.getPrimaryKey()));

			oModulesAttributesLocal.setModulesAttributesValue(oNewModulesAttributesValue);
			oReturn = oModulesAttributesLocal.getModulesAttributesValue();
		} catch (Exception e) {
			m_oLogger.error("SubscriptionManager.updateModulesAttributes:Error updating ModulesAttributes", e);
			oReturn = null;
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a ModulesAttributes by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return ModulesAttributesValue representing the record.
	 */
	public ModulesAttributesValue getModulesAttributes(
	    final Long prmKey) {

		// Objects and variables
		ModulesAttributesValue oReturn = null;

		try {

			// Getting the ModulesAttributes value
			oReturn = (m_oModulesAttributesLocalHome.findByPrimaryKey(prmKey)).getModulesAttributesValue();
			if (oReturn == null) {
				m_oLogger.error("SubsctiptionManager.getModulesAttributes(Long):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptioManager.getModulesAttributes(Long):Error getting record", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a ModulesAttributes array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of ModulesAttributesValue representing the records.
	 */
	public ModulesAttributesValue[] getModulesAttributes(
	    final String prmSQLwhere) {
		return getModulesAttributes(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ModulesAttributes array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of ModulesAttributesValue representing the records.
	 */
	public ModulesAttributesValue[] getModulesAttributes(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getModulesAttributes(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ModulesAttributes array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of ModulesAttributesValue representing the records.
	 */
	public ModulesAttributesValue[] getModulesAttributes(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoModulesAttributesLocal = null;
		ModulesAttributesValue[] aoReturn = null;

		// Getting the ModulesAttributesValue array
		String sQuery = " 0=0 ";

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoModulesAttributesLocal =
			    m_oModulesAttributesLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoModulesAttributesLocal != null) {
				aoReturn = new ModulesAttributesValue[aoModulesAttributesLocal.length];
				for (int iCount = 0; iCount < aoModulesAttributesLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((ModuleAttributesLocal) aoModulesAttributesLocal[iCount]).getModulesAttributesValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getModulesAttributes", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * Creates the same detail row as addModulesDetail, but reports only whether it was created.
	 */
	public boolean associateModuleDetail(
	    Long lModuleId,
	    Long lAttributeId,
	    Long lDomainId) {

		boolean bReturn = false;
		try {
			ModulesDetailsValue oValue = new ModulesDetailsValue();
			oValue.setDomainid(lDomainId);
			oValue.setAttributeid(lAttributeId);
			oValue.setModuleid(lModuleId);
			bReturn = m_oModulesDetailsLocalHome.create(oValue) != null;
		} catch (Exception e) {
			m_oLogger.error("error associating moduleatribute");
		}
		return bReturn;
	}

	/**
	 * Removes the ModulesAttributes rows tied to the detail, not the detail row itself. The module
	 * and the detail must share a domain. Returns false when no attribute row matched.
	 */
	public boolean unAssociateModuleAttribute(Long lModuleId, Long lDetailId) {
		boolean bReturn = false;
		try {
			ModulesValue oModule = this.getModule(lModuleId);
			ModulesDetailsValue oDetail = this.getModulesDetails(lDetailId);
			if (oDetail.getDomainid().equals(oModule.getDomainid())) {
				String sWhere = "";
				sWhere += "moduledetailsid=" + lDetailId.toString();
				sWhere += " and domainid = " + oDetail.getDomainid();
				sWhere += " and moduleid=" + lModuleId;
				ModulesAttributesValue[] aoAttributes =
				    this.getModulesAttributes(sWhere);
				if (aoAttributes != null && aoAttributes.length > 0) {
					for (int iCount = 0; iCount < aoAttributes.length; iCount++) {
						bReturn = this.deleteModulesAttributes(aoAttributes[iCount]) != null;
						if (bReturn == false) {
							break;
						}
					}
				}
			} else {
				m_oLogger.fatal("module and details do not belong to the same domain");
			}
		} catch (Exception e) {
			m_oLogger.error("error associating moduleatribute");
			bReturn = false;
		}
		return bReturn;
	}

	public ModulesDetailsValue createModulesDetails(ModulesDetailsValue oValue) {
		// Objects and variables
		ModulesDetailsValue oReturn = null;

		try {

			// Creation of the record
			oReturn = (m_oModulesDetailsLocalHome.create(oValue)).getModulesDetailsValue();
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.createCusus: Unable to create ModulesDetails",
			    e);
		}
		return oReturn;
	}

	/**
	 * <p>
	 * Method for deleting a ModulesDetails.
	 * </p>
	 * @param oValue
	 *            ModulesDetails to delete.
	 * @return the deleted ModulesDetails, or null if it could not be deleted.
	 */
	public ModulesDetailsValue deleteModulesDetails(final ModulesDetailsValue oValue) {
		return deleteModulesDetails(oValue.getPrimaryKey());
	}

	/**
	 * <p>
	 * Method for deleting a ModulesDetails by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return ModulesDetailsValue object representing the ModulesDetails
	 */
	public ModulesDetailsValue deleteModulesDetails(final Long prmKey) {

		// Objects and variables
		ModulesDetailsValue oReturn = null;

		try {

			// Removal of the record
			ModulesDetailsLocal oModulesDetailsLocal =
			    (m_oModulesDetailsLocalHome.findByPrimaryKey(prmKey));
			if (oModulesDetailsLocal == null) {
				m_oLogger.info("SubscriptionManager.deleteModulesDetails: Cannot delete ModulesDetails since row does not exist");
			} else {
				oReturn = oModulesDetailsLocal.getModulesDetailsValue();
				oModulesDetailsLocal.remove();
			}
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptioManager.deleteModulesDetails: Unable to delete ModulesDetails",
			    e);
		}

		// Return
		return oReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives true.
	 */
	public boolean deleteModulesDetails(String[] asPrimaryKeys) {
		boolean bReturn = true;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					bReturn = this.deleteModulesDetails(new Long(asPrimaryKeys[iCount])) != null;
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleteing records", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting ModulesDetails by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return true if the ModulesDetails have been successfully been deleted.
	 */
	public boolean deleteModulesDetails(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = true;

		// Deleting the ModulesDetails
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			try {
				m_oModulesDetailsLocalHome.deleteItems(prmSQLwhere);
			} catch (Exception e) {
				m_oLogger.error(
				    "SubscriptionManager.deleteModulesDetails(String sWhere):Error deleting ModulesDetails",
				    e);
				bReturn = false;
			}
		} else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method for updating a ModulesDetails.
	 * </p>
	 * @param oNewModulesDetailsValue
	 *            ModulesDetails to update.
	 * @return ModulesDetailsValue representing the record updated.
	 */
	public ModulesDetailsValue updateModulesDetails(
	    final ModulesDetailsValue oNewModulesDetailsValue) {

		// Objects and variables
		ModulesDetailsValue oReturn = null;

		try {

			// Update of the record
			ModulesDetailsLocal oModulesDetailsLocal =
			    (m_oModulesDetailsLocalHome.findByPrimaryKey(oNewModulesDetailsValue.getPrimaryKey()));

			oModulesDetailsLocal.setModulesDetailsValue(oNewModulesDetailsValue);
			oReturn = oModulesDetailsLocal.getModulesDetailsValue();
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.updateModulesDetails:Error updating ModulesDetails",
			    e);
			oReturn = null;
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a ModulesDetails by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return ModulesDetailsValue representing the record.
	 */
	public ModulesDetailsValue getModulesDetails(final Long prmKey) {

		// Objects and variables
		ModulesDetailsValue oReturn = null;

		try {

			// Getting the ModulesDetails value
			oReturn = (m_oModulesDetailsLocalHome.findByPrimaryKey(prmKey)).getModulesDetailsValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getModulesDetails(Long):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptioManager.getModulesDetails(Long):Error getting record", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a ModulesDetails array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of ModulesDetailsValue representing the records.
	 */
	public ModulesDetailsValue[] getModulesDetails(
	    final String prmSQLwhere) {
		return getModulesDetails(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ModulesDetails array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of ModulesDetailsValue representing the records.
	 */
	public ModulesDetailsValue[] getModulesDetails(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getModulesDetails(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ModulesDetails array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of ModulesDetailsValue representing the records.
	 */
	public ModulesDetailsValue[] getModulesDetails(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoModulesDetailsLocal = null;
		ModulesDetailsValue[] aoReturn = null;

		// Getting the ModulesDetailsValue array
		String sQuery = " 0=0 ";

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoModulesDetailsLocal =
			    m_oModulesDetailsLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoModulesDetailsLocal != null) {
				aoReturn = new ModulesDetailsValue[aoModulesDetailsLocal.length];
				for (int iCount = 0; iCount < aoModulesDetailsLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((ModulesDetailsLocal) aoModulesDetailsLocal[iCount]).getModulesDetailsValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getModulesDetails", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * <p>
	 * Method for getting a CursusPartnersValue array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of CursusPartnersValue representing the records.
	 */
	public CursusPartnersValue[] getCursusPartners(final String prmSQLwhere) {
		return getCursusPartners(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a CursusPartnersValue array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of CursusPartnersValue representing the records.
	 */
	public CursusPartnersValue[] getCursusPartners(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getCursusPartners(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a CursusPartnersValue array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of CursusPartnersValue representing the records.
	 */
	public CursusPartnersValue[] getCursusPartners(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoCursusPartnersLocal = null;
		CursusPartnersValue[] aoReturn = null;

		// Getting the CursusPartnersValue array
		String sQuery = " 0=0 ";

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoCursusPartnersLocal =
			    m_oCursusPartnersLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoCursusPartnersLocal != null) {
				aoReturn = new CursusPartnersValue[aoCursusPartnersLocal.length];
				for (int iCount = 0; iCount < aoCursusPartnersLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((CursusPartnersLocal) aoCursusPartnersLocal[iCount]).getCursusPartnersValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getCursusPartners", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * <p>
	 * Method for getting a CursusModulesValue array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of CursusModulesValue representing the records.
	 */
	public CursusModulesValue[] getCursusModules(final String prmSQLwhere) {
		return getCursusModules(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a CursusModulesValue array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of CursusModulesValue representing the records.
	 */
	public CursusModulesValue[] getCursusModules(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getCursusModules(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a CursusModulesValue array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of CursusModulesValue representing the records.
	 */
	public CursusModulesValue[] getCursusModules(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoCursusModulesLocal = null;
		CursusModulesValue[] aoReturn = null;

		// Getting the CursusModulesValue array
		String sQuery = " 0=0 ";

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoCursusModulesLocal =
			    m_oCursusModulesLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoCursusModulesLocal != null) {
				aoReturn = new CursusModulesValue[aoCursusModulesLocal.length];
				for (int iCount = 0; iCount < aoCursusModulesLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((CursusModulesLocal) aoCursusModulesLocal[iCount]).getCursusModulesValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getCursusModules", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * <p>
	 * Method for getting a ModuleSession array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of ModuleSessionValue representing the records.
	 */
	public ModuleSessionValue[] getModuleSessions(final String prmSQLwhere) {
		return getModuleSessions(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ModuleSession array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of ModuleSessionValue representing the records.
	 */
	public ModuleSessionValue[] getModuleSessions(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getModuleSessions(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ModuleSession array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of ModuleSessionValue representing the records.
	 */
	public ModuleSessionValue[] getModuleSessions(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		String sQuery = " 0=0 ";
		Object[] aoModuleSessionsLocal = null;
		ModuleSessionValue[] aoReturn = null;

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}
		try {

			// get module sessions
			aoModuleSessionsLocal =
			    m_oModulesSessionLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if ((aoModuleSessionsLocal != null)) {
				aoReturn = new ModuleSessionValue[aoModuleSessionsLocal.length];
				for (int iCount = 0; iCount < aoModuleSessionsLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((ModuleSessionLocal) aoModuleSessionsLocal[iCount]).getModuleSessionValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getting ModuleSessionValue", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * A cursus is deletable only when it has no linked formation and no subscription form data for
	 * any of its type 1 procedures.
	 */
	public boolean canDeleteCursus(Long lCursusId) {
		boolean bReturn = true;
		try {
			// get formations associated to this cursus
			FormationsValue[] aoFormations =
			    this.getAssociatedFormations(lCursusId);
			if (aoFormations != null && aoFormations.length > 0) {
				return false;
			} else {
				// get procedures
				ProceduresValue[] aoProcedures =
				    getProcedures("objectid="
				        + lCursusId
				        + " AND associationtype="
				        + 1);
				if (aoProcedures != null && aoProcedures.length > 0) {
					UserSubscriptionManager oUserManager =
					    m_oUserSubscriptionManagerHome.create();
					Long lProcedureId = null;
					for (int iCount = 0; iCount < aoProcedures.length; iCount++) {
						lProcedureId = aoProcedures[iCount].getProcedureid();
						SubscriptionFormDataValue[] aoFormData =
						    oUserManager.getSubscriptionFormData("procedureid="
						        + lProcedureId);
						if (aoFormData != null && aoFormData.length > 0) {
							return false;
						}
					}
					return true;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			m_oLogger.error("error in canDeleteCursus", e);
			// An error is logged and answers true, so deletion is allowed when the check itself
			// fails.
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Returns null when creation fails; createPartner and updatePartner stop their loops on that
	 * null.
	 */
	public UserPartnerValue createUserPartner(UserPartnerValue oValue) {
		// Objects and variables
		UserPartnerValue oReturn = null;

		try {

			// Creation of the record
			oReturn = (m_oUserPartnerLocalHome.create(oValue)).getUserPartnerValue();
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.createUserPartner: Unable to create UserPartner",
			    e);
		}
		return oReturn;
	}

	public UserPartnerValue deleteUserPartner(final UserPartnerValue oValue) {
		return deleteUserPartner(oValue.getPrimaryKey());
	}

	public UserPartnerValue deleteUserPartner(final Long prmKey) {

		// Objects and variables
		UserPartnerValue oReturn = null;

		try {

			// Removal of the record
			UserPartnerLocal oUserPartnerLocal =
			    (m_oUserPartnerLocalHome.findByPrimaryKey(prmKey));
			if (oUserPartnerLocal == null) {
				m_oLogger.info("SubscriptionManager.deleteUserPartner: Cannot delete UserPartner since row does not exist");
			} else {
				oReturn = oUserPartnerLocal.getUserPartnerValue();
				oUserPartnerLocal.remove();
			}
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptioManager.deleteUserPartner: Unable to delete UserPartner",
			    e);
		}

		// Return
		return oReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives true.
	 */
	public boolean deleteUserPartner(String[] asPrimaryKeys) {
		boolean bReturn = true;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					bReturn = this.deleteUserPartner(new Long(asPrimaryKeys[iCount])) != null;
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleting records", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * A null or empty condition is refused; otherwise only an exception from deleteItems gives
	 * false.
	 */
	public boolean deleteUserPartner(final String prmSQLwhere) {

		// Objects and variables
		boolean bReturn = true;

		// Deleting the UserPartnerValue
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			try {
				m_oUserPartnerLocalHome.deleteItems(prmSQLwhere);
			} catch (Exception e) {
				m_oLogger.error("SubscriptionManager.deleteUserPartner(String sWhere):Error deleting UserPartner"
				    + prmSQLwhere, e);
				bReturn = false;
			}
		} else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}

		// Return
		return bReturn;
	}

	public UserPartnerValue updateUserPartner(
	    final UserPartnerValue oNewUserPartnerValue) {

		// Objects and variables
		UserPartnerValue oReturn = null;

		try {

			// Update of the record
			UserPartnerLocal oUserPartnerLocal =
			    (m_oUserPartnerLocalHome.findByPrimaryKey(oNewUserPartnerValue.getPrimaryKey()));

			oUserPartnerLocal.setUserPartnerValue(oNewUserPartnerValue);
			oReturn = oUserPartnerLocal.getUserPartnerValue();
		} catch (Exception e) {
			m_oLogger.error("SubscriptionManager.updateUserPartner:Error updating UserPartner", e);
			oReturn = null;
		}

		// Return
		return oReturn;
	}

	public UserPartnerValue getUserPartner(final Long prmKey) {

		// Objects and variables
		UserPartnerValue oReturn = null;

		try {

			// Getting the UserPartnerValue value
			oReturn = (m_oUserPartnerLocalHome.findByPrimaryKey(prmKey)).getUserPartnerValue();
			if (oReturn == null) {
				m_oLogger.error("SubsctiptionManager.getUserPartner(Long):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptioManager.getUserPartner(Long):Error getting record", e);
		}

		// Return
		return oReturn;
	}

	public UserPartnerValue[] getUserPartner(final String prmSQLwhere) {
		return getUserPartner(prmSQLwhere, null, 1, -1);
	}

	public UserPartnerValue[] getUserPartner(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getUserPartner(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	public UserPartnerValue[] getUserPartner(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoUserPartnerLocal = null;
		UserPartnerValue[] aoReturn = null;

		// Getting the UserPartnerValue array
		String sQuery = " 0=0 ";

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoUserPartnerLocal =
			    m_oUserPartnerLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoUserPartnerLocal != null) {
				aoReturn = new UserPartnerValue[aoUserPartnerLocal.length];
				for (int iCount = 0; iCount < aoUserPartnerLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((UserPartnerLocal) aoUserPartnerLocal[iCount]).getUserPartnerValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getUserPartner", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * Joins ids into a parenthesised list: {3, 8} gives "(3,8)". A null or empty array gives null,
	 * never "()".
	 */
	private StringBuffer buildINWhereString(Object[] aoIds) {
		StringBuffer sbWhere = null;
		if (aoIds != null && aoIds.length > 0) {
			sbWhere = new StringBuffer();
			sbWhere.append("(");
			for (int iCount = 0; iCount < aoIds.length; iCount++) {
				sbWhere.append(aoIds[iCount] + ",");
			}
			sbWhere.deleteCharAt(sbWhere.length() - 1);
			sbWhere.append(")");
		}

		return sbWhere;
	}

	/**
	 * Returns the formations associated to a module (association type 2).
	 */
	private FormationsValue[] getFormationsFromModule(Long lModuleId) {
		FormationsValue[] aoReturn = null;
		try {
			Object[] aoCursusFormations =
			    m_oCursusFormationLocalHome.findBySQL("objectid=" + lModuleId
			        + " and associationtype=" + 2, null, 1, -1).toArray();
			// Links of type 2 hold a module id as objectid. An entry is null where its formation
			// cannot be read.
			aoReturn = new FormationsValue[aoCursusFormations.length];
			for (int iCount = 0; iCount < aoCursusFormations.length; iCount++) {
				aoReturn[iCount] =
				    this.getFormation(((CursusFormationsLocal) aoCursusFormations[iCount]).getFormationid());
			}
		} catch (Exception e) {
			m_oLogger.error("error getting formations from module", e);
		}
		return aoReturn;
	}

	/**
	 * Escapes backslashes and single quotes of <code>sField</code> so that it
	 * can be embedded in a quoted SQL string literal.
	 */
	private String escapeLiteral(String sField) throws Exception {
		// Each backslash and each single quote is doubled, so the text can sit inside a quoted SQL
		// literal. For example, it's becomes it''s and a\b becomes a\\b.
		return prepareField(prepareField(sField, '\\', "\\\\"), '\'', "''");
	}

	/**
	 * Replaces every occurrence of <code>cOld</code> in <code>sField</code>
	 * by <code>sNew</code>.
	 */
	private String prepareField(String sField, char cOld, String sNew)
	    throws Exception {

		// Objects and variables
		String sStart = null;
		String sReturn = null;

		// Recurses once per occurrence of cOld, so the depth grows with the number of occurrences.
		// For example, "a'b'c" with a quote becomes "a''b''c". A null sField is rethrown as an
		// Exception naming the field.
		try {

			// search
			if (sField.indexOf(cOld) == -1) {
				return sField;
			}
			sStart = sField.substring(0, sField.indexOf(cOld));
			String sRest =
			    sField.substring(sField.indexOf(cOld) + 1, sField.length());
			sStart = sStart + sNew;
			sReturn = prepareField(sRest, cOld, sNew);
			sStart = sStart + sReturn;
			return sStart;
		} catch (Exception ex) {
			throw new Exception("error in preparefield: sField=" + sField, ex);
		}
	}

	/**
	 * Unlike the other create methods, failures are rethrown. updateProcedureDates and
	 * updateCursus therefore see them, while associateProcedureDates catches them itself.
	 */
	public ProcedureDatesValue createProcedureDates(ProcedureDatesValue oValue)
	    throws Exception {
		// Objects and variables
		ProcedureDatesValue oReturn = null;

		try {

			// Creation of the record
			oReturn = (m_oProcedureDatesLocalHome.create(oValue)).getProcedureDatesValue();
			return oReturn;
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.createCusus: Unable to create ProcedureDates",
			    e);
			throw new Exception(e.toString());
		}

	}

	/**
	 * <p>
	 * Method for deleting a ProcedureDates.
	 * </p>
	 * @param oValue
	 *            ProcedureDates to delete.
	 * @return the deleted ProcedureDates, or null if it could not be deleted.
	 */
	public ProcedureDatesValue deleteProcedureDates(final ProcedureDatesValue oValue) {
		return deleteProcedureDates(oValue.getPrimaryKey());
	}

	/**
	 * <p>
	 * Method for deleting a ProcedureDates by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return ProcedureDatesValue object representing the ProcedureDates
	 */
	public ProcedureDatesValue deleteProcedureDates(final Long prmKey) {

		// Objects and variables
		ProcedureDatesValue oReturn = null;

		try {

			// Removal of the record
			ProcedureDatesLocal oProcedureDatesLocal =
			    (m_oProcedureDatesLocalHome.findByPrimaryKey(prmKey));
			if (oProcedureDatesLocal == null) {
				m_oLogger.info("SubscriptionManager.deleteProcedureDates: Cannot delete ProcedureDates since row does not exist");
			} else {
				oReturn = oProcedureDatesLocal.getProcedureDatesValue();
				oProcedureDatesLocal.remove();
			}
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptioManager.deleteProcedureDates: Unable to delete ProcedureDates",
			    e);
		}

		// Return
		return oReturn;
	}

	/**
	 * Stops at the first key that fails; a null or empty array gives true.
	 */
	public boolean deleteProcedureDates(String[] asPrimaryKeys) {
		boolean bReturn = true;
		try {
			if (asPrimaryKeys != null && asPrimaryKeys.length > 0) {
				for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
					bReturn = this.deleteProcedureDates(new Long(asPrimaryKeys[iCount])) != null;
					if (bReturn == false) {
						break;
					}
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error deleteing records", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * <p>
	 * Method for deleting ProcedureDates by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return true if the ProcedureDates have been successfully been deleted.
	 */
	public boolean deleteProcedureDates(final String prmSQLwhere)
	    throws Exception {

		// Objects and variables
		boolean bReturn = true;

		// Deleting the ProcedureDatesValue
		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			try {
				m_oProcedureDatesLocalHome.deleteItems(prmSQLwhere);
			} catch (Exception e) {
				m_oLogger.error(
				    "SubscriptionManager.deleteProcedureDates(String sWhere):Error deleting ProcedureDates",
				    e);
				// Unlike the other condition deletes, a failure here is rethrown rather than
				// returned as false. An empty or null condition is still refused with false.
				throw new Exception(e.toString());
			}
		} else {
			m_oLogger.error("missing where statement");
			bReturn = false;
		}

		// Return
		return bReturn;
	}

	/**
	 * <p>
	 * Method for updating a ProcedureDates.
	 * </p>
	 * @param oNewProcedureDatesValue
	 *            ProcedureDates to update.
	 * @return ProcedureDatesValue representing the record updated.
	 */
	public ProcedureDatesValue updateProcedureDates(
	    final ProcedureDatesValue oNewProcedureDatesValue) {

		// Objects and variables
		ProcedureDatesValue oReturn = null;

		try {

			// Update of the record
			ProcedureDatesLocal oProcedureDatesLocal =
			    (m_oProcedureDatesLocalHome.findByPrimaryKey(oNewProcedureDatesValue.getPrimaryKey()));

			oProcedureDatesLocal.setProcedureDatesValue(oNewProcedureDatesValue);
			oReturn = oProcedureDatesLocal.getProcedureDatesValue();
		} catch (Exception e) {
			m_oLogger.error(
			    "SubscriptionManager.updateProcedureDates:Error updating ProcedureDates",
			    e);
			oReturn = null;
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a ProcedureDates by its primary key.
	 * </p>
	 * @param prmKey
	 *            Primary key value to use
	 * @return ProcedureDatesValue representing the record.
	 */
	public ProcedureDatesValue getProcedureDates(
	    final Long prmKey) {

		// Objects and variables
		ProcedureDatesValue oReturn = null;

		try {

			// Getting the ProcedureDates value
			oReturn = (m_oProcedureDatesLocalHome.findByPrimaryKey(prmKey)).getProcedureDatesValue();
			if (oReturn == null) {
				m_oLogger.info("SubsctiptionManager.getProcedureDates("
				    + prmKey.longValue()
				    + "):row does not exist");
			}
		} catch (Exception e) {
			m_oLogger.error("SubscriptioManager.getProcedureDates("
			    + prmKey.longValue()
			    + "):Error getting record", e);
		}

		// Return
		return oReturn;
	}

	/**
	 * <p>
	 * Method for getting a ProcedureDates array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @return Array of ProcedureDatesValue representing the records.
	 */
	public ProcedureDatesValue[] getProcedureDates(
	    final String prmSQLwhere) {
		return getProcedureDates(prmSQLwhere, null, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ProcedureDates array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @return Array of ProcedureDatesValue representing the records.
	 */
	public ProcedureDatesValue[] getProcedureDates(
	    final String prmSQLwhere,
	    final String prmSQLorderBy) {
		return getProcedureDates(prmSQLwhere, prmSQLorderBy, 1, -1);
	}

	/**
	 * <p>
	 * Method for getting a ProcedureDates array by a SQL condition.
	 * </p>
	 * @param prmSQLwhere
	 *            Where statement to use
	 * @param prmSQLorderBy
	 *            Order by statement to use
	 * @param prmSQLfrom
	 *            From statement to use
	 * @param prmSQLnb
	 *            Number of results to return
	 * @return Array of ProcedureDatesValue representing the records.
	 */
	public ProcedureDatesValue[] getProcedureDates(
	    final String prmSQLwhere,
	    final String prmSQLorderBy,
	    final int prmSQLfrom,
	    final int prmSQLnb) {

		// Objects and variables
		Object[] aoProcedureDatesLocal = null;
		ProcedureDatesValue[] aoReturn = null;

		// Getting the ProcedureDatesValue array
		String sQuery = " 0=0 ";

		if ((prmSQLwhere != null) && (prmSQLwhere.length() > 0)) {
			sQuery += (" AND " + prmSQLwhere);
		}

		try {
			aoProcedureDatesLocal =
			    m_oProcedureDatesLocalHome.findBySQL(sQuery,
			        prmSQLorderBy,
			        prmSQLfrom,
			        prmSQLnb).toArray();
			if (aoProcedureDatesLocal != null) {
				aoReturn = new ProcedureDatesValue[aoProcedureDatesLocal.length];
				for (int iCount = 0; iCount < aoProcedureDatesLocal.length; iCount++) {
					aoReturn[iCount] =
					    ((ProcedureDatesLocal) aoProcedureDatesLocal[iCount]).getProcedureDatesValue();
				}
			}
		} catch (Exception e) {
			m_oLogger.error("Error getProcedureDates", e);
		}

		// Return
		return aoReturn;
	}

	/**
	 * Generates a query to find out formations based on key words and a search
	 * type. If <code>bIsAnd</code> is <code>true</code> the query contains a
	 * AND operator, an OR otherwise. Valid values for the
	 * <code>sSearchBy</code> parameter are: <br>
	 * <li>1: Search by associated cursus <li> 2: Search by associated modules
	 * 
	 * @param sFormationSearch
	 *            Key words to use in the formations search.
	 * @param sOtherSearch
	 *            Key words to use in the search of associated objects
	 * @param sSearchBy
	 *            Search type
	 * @param bIsAnd
	 *            AND or OR search operator
	 * @param lDomainId
	 *            Domain id
	 * @return Query to find out the formation
	 */
	public String generateSearchFormationQuery(
	    String sFormationSearch,
	    String sOtherSearch,
	    String sSearchBy,
	    boolean bIsAnd,
	    long lDomainId) {

		// Attributes
		Vector vFormationsPKeys = new Vector();
		Vector vOtherSearchPKeys = new Vector();
		Vector vResultingPKeys = new Vector();
		StringBuffer oBuf = new StringBuffer();

		// Processing
		try {

			// Get the keys with the key words of the formation
			if ((sFormationSearch != null) && (sFormationSearch.trim().length() > 0)) {

				// Get the formation corresponding for each key words
				String sField =
				    this.escapeLiteral(sFormationSearch.trim().toLowerCase());
				// The keywords are trimmed and lower-cased before escaping. "%" and "_" still act
				// as LIKE wildcards.
				FormationsValue[] aoFormations =
				    this.getFormations("domainid="
				        + lDomainId
				        + " AND (lower(formationname) LIKE '%"
				        + sField.toLowerCase()
				        + "%') ");

				// Store the keys in the formation working vector
				if ((aoFormations != null) && (aoFormations.length > 0)) {
					for (int iCount = 0; iCount < aoFormations.length; iCount++) {
						vFormationsPKeys.add(aoFormations[iCount].getFormationid().toString());
					}
				}
			}

			// Get the keys of the other objects
			if ((sOtherSearch != null) && (sOtherSearch.trim().length() > 0)) {
				// sSearchBy "1" searches cursus names and "2" searches module names. Any other
				// value finds no other keys: AND with other words then yields " 0!= 0", and OR
				// yields the formation keys alone.
				String sField =
				    this.escapeLiteral(sOtherSearch.trim().toLowerCase());

				// Get the cursus names
				if (sSearchBy.equals("1")) {

					// Search the cursus corresponding to the key words
					CursusValue[] aoCursus =
					    this.getCursus("domainid="
					        + lDomainId
					        + " AND (lower(cursusname) LIKE '%"
					        + sField.toLowerCase()
					        + "%') ");

					if ((aoCursus != null) && (aoCursus.length > 0)) {
						FormationsValue[] aoFormationCursus = null;
						for (int iCount = 0; iCount < aoCursus.length; iCount++) {
							aoFormationCursus =
							    this.getAssociatedFormations(aoCursus[iCount].getCursusid());

							// Store the key in the other working vector
							if ((aoFormationCursus != null) && (aoFormationCursus.length > 0)) {
								for (int iCountCursus = 0; iCountCursus < aoFormationCursus.length; iCountCursus++) {
									if (vOtherSearchPKeys.contains(aoFormationCursus[iCountCursus].getFormationid().toString())
									    == false) {
										vOtherSearchPKeys.add(aoFormationCursus[iCountCursus].getFormationid().toString());
									}
								}
							}
						}
					}
				} else if (sSearchBy.equals("2")) {
					// Get the modules names
					// Search the modules corresponding to the key words
					ModulesValue[] aoModules =
					    this.getModules("domainid="
					        + lDomainId
					        + " AND (lower(name) LIKE '%"
					        + sField.toLowerCase()
					        + "%') ");
					if ((aoModules != null) && (aoModules.length > 0)) {
						FormationsValue[] aoFormationModules = null;
						for (int iCount = 0; iCount < aoModules.length; iCount++) {
							aoFormationModules =
							    this.getFormationsFromModule(aoModules[iCount].getModuleid());

							// Store the key in the other working vector
							if ((aoFormationModules != null) && (aoFormationModules.length > 0)) {
								for (int iCountModules = 0; iCountModules < aoFormationModules.length; iCountModules++) {
									if (vOtherSearchPKeys.contains(aoFormationModules[iCountModules].getFormationid().toString())
									    == false) {
										vOtherSearchPKeys.add(aoFormationModules[iCountModules].getFormationid().toString());
									}
								}
							}
						}
					}
				}
			}

			// Agregating the results with an "AND" operator
			if (bIsAnd == true) {
				// In AND mode both keyword strings are read again. A null one therefore throws,
				// and the method returns the domain-wide fallback.
				String sKey = "";

				// For each formation keys found, check if keys match
				for (int iCount = 0; iCount < vFormationsPKeys.size(); iCount++) {
					sKey = vFormationsPKeys.get(iCount).toString();
					if (sOtherSearch.trim().length() > 0) {
						if ((vOtherSearchPKeys.contains(sKey) == true) && (vResultingPKeys.contains(sKey)
						    == false)) {
							vResultingPKeys.add(sKey);
						}
					} else {
						if (vResultingPKeys.contains(sKey) == false) {
							vResultingPKeys.add(sKey);
						}
					}
				}
				for (int iCount = 0; iCount < vOtherSearchPKeys.size(); iCount++) {

					// Test only if the formation search words are defined
					if (sFormationSearch.trim().length() > 0) {
						sKey = vOtherSearchPKeys.get(iCount).toString();
						if ((vFormationsPKeys.contains(sKey) == true) && (vResultingPKeys.contains(sKey)
						    == false)) {
							vResultingPKeys.add(sKey);
						}
					} else {
						sKey = vOtherSearchPKeys.get(iCount).toString();
						if (vResultingPKeys.contains(sKey) == false) {
							vResultingPKeys.add(sKey);
						}
					}
				}
			} else {

				// Agregate the different results with a OR operator
				String sKey = "";
				for (int iCount = 0; iCount < vFormationsPKeys.size(); iCount++) {
					sKey = vFormationsPKeys.get(iCount).toString();
					if (vResultingPKeys.contains(sKey) == false) {
						vResultingPKeys.add(sKey);
					}
				}
				for (int iCount = 0; iCount < vOtherSearchPKeys.size(); iCount++) {
					sKey = vOtherSearchPKeys.get(iCount).toString();
					if (vResultingPKeys.contains(sKey) == false) {
						vResultingPKeys.add(sKey);
					}
				}
			}

			// Generating the query
			// No result
			if (vResultingPKeys.size() <= 0) {
				// " 0!= 0" is always false, so no keys means no formation is selected.
				oBuf.append(" 0!= 0");
			} else {

				// Agregate the keys
				oBuf.append(" formationid in( ");
				for (int iCount = 0; iCount < vResultingPKeys.size(); iCount++) {
					oBuf.append(vResultingPKeys.get(iCount).toString() + ", ");
				}
				// The trailing -1 closes the list after the last ", ". No formation id may be -1.
				oBuf.append("-1)");
			}
		} catch (Exception e) {
			m_oLogger.error("error generating search query", e);
			// On failure the fragment falls back to every formation of the domain.
			return "domainid=" + lDomainId;
		}

		// Return
		return (oBuf.toString());
	}

	/**
	 * Rewrites a formation's fields and replaces its cursus links (type 1) and module links (type
	 * 2). The formation must belong to lDomainId. When no formation has lFormationid, nothing
	 * changes and the initial true is returned.
	 */
	public boolean updateFormation(
	    long lDomainId,
	    long lFormationid,
	    String[] asSelectedModules,
	    String[] asSelectedCursus,
	    String sTitle,
	    String sDescription,
	    long lNoticeId,
	    boolean bPublish,
	    boolean bIsDiplomant) {
		boolean bReturn = true;
		FormationsValue oFormation =
		    this.getFormation(new Long(lFormationid));
		try {
			if (oFormation != null) {
				if (oFormation.getDomainid().longValue() == lDomainId) {
					// change values

					oFormation.setDatemodified(new Long((new Date()).getTime()));
					oFormation.setDescription(sDescription);
					oFormation.setFormationname(sTitle);
					if (bPublish) {
						oFormation.setPublish(new Integer(ConstantSubscription.PUBLISH));
					} else {
						oFormation.setPublish(new Integer(ConstantSubscription.NOT_PUBLISH));
					}
					// A notice id of -1 leaves the stored info id unchanged; any other value
					// replaces it.
					if (lNoticeId != -1) {
						oFormation.setInfoid(new Long(lNoticeId));
					}
					if (bIsDiplomant) {
						oFormation.setType(new Integer(ConstantSubscription.FORMATION_DIPLOMANT));
					} else {
						oFormation.setType(new Integer(ConstantSubscription.FORMATION_NON_DIPLOMANT));
					}
					if (updateFormation(oFormation)) {
						bReturn = true;

						// updating modules and cursus
						// first delete all cursus
						CursusValue[] aoCursus =
						    this.getCursusFromFormations(new Long(lFormationid));
						// Existing cursus links are removed first, so the selected list becomes
						// the full set. The results of the unassociate and associate calls are not
						// checked.
						if (aoCursus != null && aoCursus.length > 0) {
							for (int iCount = 0; iCount < aoCursus.length; iCount++) {
								this.unAssociateFormation(aoCursus[iCount].getCursusid(),
								    oFormation.getFormationid());
							}
						}
						// add all selected cursus
						if (asSelectedCursus != null && asSelectedCursus.length > 0) {
							for (int iCount = 0; iCount < asSelectedCursus.length; iCount++) {
								this.associateFormation(new Long(asSelectedCursus[iCount]),
								    oFormation.getFormationid(),
								    new Integer(1));
							}
						}

						// delete all modules
						ModulesValue[] aoModules =
						    this.getModuleFromFormations(new Long(lFormationid));
						// The same replace step for module links, which are stored with
						// association type 2.
						if (aoModules != null && aoModules.length > 0) {
							for (int iCount = 0; iCount < aoModules.length; iCount++) {
								this.unAssociateFormation(aoModules[iCount].getModuleid(),
								    new Long(lFormationid));
							}
						}
						if (asSelectedModules != null
						    && asSelectedModules.length > 0) {
							for (int iCount = 0; iCount < asSelectedModules.length; iCount++) {
								this.associateFormation(new Long(asSelectedModules[iCount]),
								    new Long(lFormationid),
								    new Integer(2));
							}
						}
					}
				}
				// doesnt belong to the same domain, roll back
				else {
					m_oLogger.fatal("formation do not belong to the same domain");
					// A domain mismatch marks the container transaction to roll back and returns
					// false.
					this.sessionContext.setRollbackOnly();
					bReturn = false;
				}
			}
		} catch (Exception e) {
			m_oLogger.error("error updating formation", e);
		}
		return bReturn;
	}

	/**
	 * Updates a cursus together with its procedure, procedure dates, module links and partner
	 * links. The steps run in that order, and each later step runs only while bReturn is still
	 * true. Any exception marks the container transaction rollback-only and returns false, so the
	 * writes already made in this call are not committed.
	 */
	public boolean updateCursus(
	    final CursusValue oCursus,
	    final ProceduresValue oProcedure,
	    final Vector vProcedureDates,
	    final String[] asCompModules,
	    final String[] asFacModules,
	    final String[] asPartners) {
		// Objects and variables
		boolean bReturn = false;
		try {

			// update Cursus
			if (this.updateCursus(oCursus) != null) {
				// update procedure
				ProceduresValue[] aoProcedures =
				    this.getProcedures("objectid="
				        + oCursus.getCursusid()
				        + " AND associationtype="
				        + 1);
				Long lProcedureId = null;
				int iProcedureType = -1;
				// if procedure exists, update it
				if (aoProcedures != null && aoProcedures.length > 0
				    && aoProcedures[0] != null) {
					// Only the first procedure found is updated. From oProcedure only the
					// document, form, type and validation are copied; the other fields keep their
					// stored values.
					ProceduresValue oExistingProcedure = aoProcedures[0];
					oExistingProcedure.setDocid(oProcedure.getDocid());
					oExistingProcedure.setFormid(oProcedure.getFormid());
					oExistingProcedure.setType(oProcedure.getType());
					oExistingProcedure.setValidation(oProcedure.getValidation());
					bReturn =
					    this.updateProcedure(oExistingProcedure);
					lProcedureId = oExistingProcedure.getProcedureid();
					iProcedureType = oExistingProcedure.getType().intValue();
				}
				// if procedure does not exist, create it
				else {
					// A new procedure is stored exactly as given. It must already carry the cursus
					// id as objectid and association type 1. Otherwise the lookup above will not
					// find it on the next call, and another procedure will be created.
					ProceduresValue oNewProc = this.createProcedure(oProcedure);
					if (oNewProc != null) {
						lProcedureId = oNewProc.getProcedureid();
						iProcedureType = oNewProc.getType().intValue();
						bReturn = true;
					}
				}
				// if everything went ok.
				if (bReturn) {
					// Only a type 1 procedure keeps its dates. That is the same type
					// isProcedureOpen treats as pre-subscription. For any other type, every stored
					// date of the procedure is removed.
					if (iProcedureType == 1) {
						bReturn = this.updateProcedureDates(vProcedureDates, lProcedureId);
					} else {
						// delete all procedure dates
						bReturn = this.deleteAllProcedureDates(lProcedureId);
					}
				}
				if (bReturn) {
					// Module links are replaced, not merged. Every existing row of the cursus goes
					// first, then each compulsory id and each facultative id is linked again. The
					// boolean results of associateModule are not collected, but an exception from
					// it ends in the rollback below.
					if (this.unAssociateAllModules(oCursus.getCursusid())) {
						// add all compulsory modules
						if (asCompModules != null && asCompModules.length > 0) {
							for (int iCount = 0; iCount < asCompModules.length; iCount++) {
								this.associateModule(oCursus.getCursusid(),
								    new Long(asCompModules[iCount]),
								    true);
							}
						}
						// add all facultative modules
						if (asFacModules != null && asFacModules.length > 0) {
							for (int iCount = 0; iCount < asFacModules.length; iCount++) {
								this.associateModule(oCursus.getCursusid(),
								    new Long(asFacModules[iCount]),
								    false);
							}
						}
					}
				}
				// everything so far is ok, the task of associating partners.
				if (bReturn) {
					// Only partner links with association type 1 are cleared, and each selected
					// partner is linked again with type 1.
					if (this.unAssociateAllPartners(oCursus.getCursusid())) {
						if (asPartners != null && asPartners.length > 0) {
							for (int iCount = 0; iCount < asPartners.length; iCount++) {
								this.associatePartner(oCursus.getCursusid(),
								    new Long(asPartners[iCount]),
								    new Integer(1));
							}
						}
					}
				}

			}
			// Return
			return bReturn;
		} catch (Exception e) {
			m_oLogger.error("error updating cursus", e);
			// Marking rollback-only instead of rethrowing gives the caller a plain false. The
			// container still does not commit any write made in this transaction.
			this.sessionContext.setRollbackOnly();
			return false;
		}
	}

	/**
	 * Removes every cursus-module row of the cursus, whatever its compulsory value. Always returns
	 * true; failures propagate.
	 */
	public boolean unAssociateAllModules(Long lCursusId)
	    throws Exception {
		// Objects and variables
		boolean bReturn = false;

		String sDeleteQuery = "";
		sDeleteQuery += "cursusid= " + lCursusId;

		Collection aoModules =
		    m_oCursusModulesLocalHome.findBySQL(sDeleteQuery,
		        null,
		        1,
		        -1);
		for (Iterator oIterate = aoModules.iterator(); oIterate.hasNext();) {
			CursusModulesLocal oLocal =
			    (CursusModulesLocal) oIterate.next();
			oLocal.remove();
		}
		bReturn = true;
		// Return
		return bReturn;
	}

	/**
	 * Only partner links with association type 1 are removed; always returns true.
	 */
	public boolean unAssociateAllPartners(Long lCursusId)
	    throws Exception {
		String sDeleteQuery =
		    "objectid="
		        + lCursusId
		        + " AND associationtype="
		        + 1;
		Collection aoPartners =
		    m_oCursusPartnersLocalHome.findBySQL(sDeleteQuery,
		        null,
		        1,
		        -1);
		for (Iterator oIterate = aoPartners.iterator(); oIterate.hasNext();) {
			CursusPartnersLocal oPLocal =
			    (CursusPartnersLocal) oIterate.next();
			oPLocal.remove();
		}
		return true;
	}

	/**
	 * Applies a list of ProcedureDatesValue edits to one procedure. An entry whose id is neither
	 * null nor -1 already exists: it is deleted when todelete is true, otherwise it is updated. An
	 * entry with a null or -1 id is new and is created unless todelete is true. Stored dates that
	 * are not in the vector are left as they are. For example, entries (id 12, todelete), (id 15)
	 * and (id -1) delete 12, update 15 and create one row.
	 */
	public boolean updateProcedureDates(
	    Vector vProcedureDates,
	    Long lProcedureId)
	    throws Exception {
		boolean bReturn = true;
		try {

			if (vProcedureDates != null) {
				ProcedureDatesValue oPDate = null;
				for (int iCount = 0; iCount < vProcedureDates.size(); iCount++) {
					oPDate =
					    (ProcedureDatesValue) vProcedureDates.get(iCount);
					// if this entry, is an existing entry
					if (oPDate.getId() != null
					    && oPDate.getId().longValue() != -1) {
						// if entry is marked to be deleted.
						if (oPDate.getTodelete() != null
						    && oPDate.getTodelete()
						        .booleanValue()) {
							// The returned snapshot is not checked, so a date that is already gone
							// does not stop the loop.
							this.deleteProcedureDates(oPDate.getId());
						} else {
							// set the procedure id, then update
							oPDate.setProcedureid(lProcedureId);
							this.updateProcedureDates(oPDate);
						}
					}
					// its a new entry
					else {
						// create a procdate only if the entry is not to be
						// deleted.
						if (oPDate.getTodelete() == null
						    || !oPDate.getTodelete()
						        .booleanValue()) {

							// create a new entry
							oPDate.setProcedureid(lProcedureId);
							this.createProcedureDates(oPDate);
						}
					}
				}
			}
			return bReturn;
		} catch (Exception e) {
			// The results of the single updates and deletes are not checked; only an exception
			// makes this method fail. It is rethrown as a new Exception carrying only the original
			// text, with no cause attached.
			throw new Exception(e.toString());
		}
	}

	/**
	 * Returns true when the procedure has no dates, or when the lookup itself fails, because
	 * getProcedureDates then gives null. Otherwise the result is that of the last deletion only;
	 * earlier results are overwritten.
	 */
	public boolean deleteAllProcedureDates(Long lProcedureId)
	    throws Exception {
		boolean bReturn = false;
		// drop all existing dates
		ProcedureDatesValue[] aoProcedureDate =
		    this.getProcedureDates("procedureid=" + lProcedureId.toString());
		if (aoProcedureDate != null && aoProcedureDate.length > 0) {
			for (int iCount = 0; iCount < aoProcedureDate.length; iCount++) {
				bReturn =
				    this.deleteProcedureDates(aoProcedureDate[iCount].getId()) != null;
			}
		} else {
			bReturn = true;
		}
		// Return
		return bReturn;
	}

}
