/*
 * Session-level service over reference-data rows. It creates, updates, deletes, counts and lists
 * them through DataReferenceLocalHome, and turns a row's value into localized text through
 * TopicsLocalHome. Both homes are looked up on ejbCreate and ejbActivate and cleared on
 * ejbPassivate and ejbRemove, so business methods depend on creation or activation having run
 * first. Data-layer failures are logged, and write methods also mark the transaction rollback-only
 * and report the failure through their return value. getComboOptions builds HTML option elements
 * from a list query plus one localized lookup per row, and every where clause built here escapes
 * quotes through escapeSqlLiteral.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.TemplateTranslator;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class DataReferenceManagerEJB implements SessionBean {

	private SessionContext sessionContext = null;

	private DataReferenceLocalHome m_oDataReferenceLocalHome = null;
	private TopicsLocalHome m_oTopicsLocalHome = null;
	private Logger m_oLogger;

	/**
	 * The logger's class is resolved by name once and cached in a static field shared by all
	 * instances.
	 */
	public DataReferenceManagerEJB() {
	    m_oLogger = new Logger(dataReferenceManagerEJBClass == null ? 
		    dataReferenceManagerEJBClass = lookupClass("fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerEJB") : 
			dataReferenceManagerEJBClass);
	}
	
	/**
	 * Session bean creation: references all homes
	 */
	public void ejbCreate() throws CreateException {
		// A failed lookup aborts creation, so a created instance had both homes at that moment.
		if (!loadHomes()) {
			throw new CreateException("DataReferenceManager: Unable to lookup homes");
		}
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() {
		unloadHomes();
	}

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() {
		// The result is ignored here. If the lookup fails, the homes stay null and later business
		// calls run into a NullPointerException.
		loadHomes();
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() {
		unloadHomes();
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Reference all homes instance
	 * @return true if succeded
	 */
	private boolean loadHomes() {

		// Stays false unless both lookups return non-null homes; any exception is logged and also
		// leaves it false.
		boolean bResult = false;

		try {
			// Each home's interface class is passed along with its name; the class is resolved
			// once and cached in a static field.
			m_oDataReferenceLocalHome = (DataReferenceLocalHome) EJBUtils.getLocalHome(
				DataReferenceLocalHome.COMP_NAME, 
				dataReferenceLocalHomeClass == null ? 
					    dataReferenceLocalHomeClass = lookupClass("fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocalHome") : 
						dataReferenceLocalHomeClass);
			
			m_oTopicsLocalHome = (TopicsLocalHome) EJBUtils.getLocalHome(
				"java:comp/env/ejb/TopicsLocal", 
				topicsLocalHomeClass == null ? 
					    topicsLocalHomeClass = lookupClass("fr.quanenix.adae.cybeo.common.ejb.TopicsLocalHome") : 
						topicsLocalHomeClass);
			
			bResult = m_oDataReferenceLocalHome != null && m_oTopicsLocalHome != null;
			
		} catch (Exception ex) {
			m_oLogger.error("m_oDataReferenceManager.loadHomes: Unable to lookup homes", ex);
		}

		return bResult;
	}

	/**
	 * Clear all homes instance
	 */
	private void unloadHomes() {

		m_oTopicsLocalHome = null;
		m_oDataReferenceLocalHome = null;

	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#createDataReference(DataReferenceValue)
	 */
	public DataReferenceValue createDataReference(DataReferenceValue value) {

		DataReferenceValue oDataReferenceValue = null;
		// A null argument returns null after a debug message, without touching the transaction.
		if (value != null) {
			try {
				// create runs DataReferenceEJB.ejbCreate. The returned holder is read back from
				// the new entity, not echoed from the input.
				DataReferenceLocal oDataReferenceLocal = m_oDataReferenceLocalHome.create(value);
				oDataReferenceValue = oDataReferenceLocal.getDataReferenceValue();
			} catch (Exception ex) {
				m_oLogger.error("Error creating DataReference", ex);
				// Marks the caller's transaction for rollback so the failed insert is not
				// committed; the caller sees only a null result.
				sessionContext.setRollbackOnly();
				oDataReferenceValue = null;
			}
		} else {
			m_oLogger.debug("Missing argument: DataReferenceValue");
		}
		return oDataReferenceValue;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#updateDataReference(DataReferenceValue)
	 */
	public boolean updateDataReference(DataReferenceValue value) {

		boolean bModified = false;

		try {
			// A null value throws NullPointerException here, and a missing row makes
			// findByPrimaryKey throw a FinderException. Both go to the generic catch, which logs,
			// marks rollback and returns false.
			DataReferenceLocal oDataReferenceLocal = m_oDataReferenceLocalHome.findByPrimaryKey(new DataReferencePk(value.getFieldId(), value.getField()));
			if (oDataReferenceLocal != null) {
				// setDataReferenceValue leaves fieldId and field unchanged, so an update can never
				// move a row to another key.
				oDataReferenceLocal.setDataReferenceValue(value);
				bModified = true;
			}
		} catch (Exception ex) {
			m_oLogger.error("Error modifying DataReference", ex);
			sessionContext.setRollbackOnly();
		}

		return bModified;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#deleteDataReference(int, String)
	 */
	public boolean deleteDataReference(int fieldId, String sField) throws IllegalArgumentException {

		boolean bDeleted = false;

		// Both key parts must be usable. For example, fieldId 0 or an empty field throws
		// IllegalArgumentException before any lookup.
		if ((fieldId > 0 ) &&
			(sField != null && sField.length() > 0)) {

			try {
				DataReferenceLocal oDataReferenceLocal =  m_oDataReferenceLocalHome.findByPrimaryKey(new DataReferencePk(fieldId, sField));
				if (oDataReferenceLocal != null) {
					// remove goes through the container, which calls the bean's ejbRemove and then
					// deletes the row.
					oDataReferenceLocal.remove();
					bDeleted = true;
				}
			} catch (Exception ex) {
				m_oLogger.error("Error deleting DataReference", ex);
				sessionContext.setRollbackOnly();
			}

		} else {
			throw new IllegalArgumentException("Error deleting DataReference");
		}

		return bDeleted;

	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#deleteDataReference(DataReferenceValue)
	 */
	public boolean deleteDataReference(DataReferenceValue value) throws IllegalArgumentException {

		boolean bDeleted = false;

		if (value != null) {
			// Delegates, so the same key checks and rollback handling apply.
			bDeleted = deleteDataReference(value.getFieldId(), value.getField());
		} else {
			throw new IllegalArgumentException("Error deleting DataReference: the DataReferenceValue cannot be null");
		}

		return bDeleted;

	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#deleteDataReferences(String)
	 */
	public boolean deleteDataReferences(String sWhere) {

                boolean bSuccess = false;
		// A null or empty clause is refused and returns false, so this method never hands
		// deleteItems an empty condition.
		if (sWhere != null && sWhere.length() > 0) {

                        try {

                                bSuccess = m_oDataReferenceLocalHome.deleteItems(sWhere);

                        } catch (Exception ex) {
                                m_oLogger.error("Error deleting datareferences: ", ex);
                                sessionContext.setRollbackOnly();
                        }
		} else {
			m_oLogger.debug("Missing where statement");
		}

		return bSuccess;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReferencesCount(String)
	 */
	public long getDataReferencesCount(String sWhere) {

		// The initial -1 is always replaced: by the count on success, or by 0 on any failure,
		// including a null result from getSqlFunction.
		long lCount = -1;

		try {

			// Counts the "field" column over rows matching sWhere; sWhere is passed as is, null
			// included.
			Long LCount = m_oDataReferenceLocalHome.getSqlFunction("field", "count", sWhere);
			lCount = LCount.longValue();

		} catch (Exception ex) {
			lCount = 0;
			m_oLogger.error("DataReferenceManager.getDataReferencesCount: Error retrieving datareference count");
		}

		return lCount;
	}
	
	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReferenceValue(int, String)
	 */
	public DataReferenceValue getDataReferenceValue(int fieldId, String sField) throws IllegalArgumentException {

		DataReferenceValue value = null;

		if ((fieldId > 0 ) &&
			(sField != null && sField.length() > 0)) {

			try {
				DataReferenceLocal oDataReferenceLocal =  m_oDataReferenceLocalHome.findByPrimaryKey(new DataReferencePk(fieldId, sField));
				if (oDataReferenceLocal != null) {
					value = oDataReferenceLocal.getDataReferenceValue();
				}
			} catch (FinderException fe) {
				// A missing row gives null without logging, while other failures are logged;
				// neither case marks rollback.
				value = null;
			} catch (Exception ex) {
				m_oLogger.error("Error retrieving DataReferenceValue", ex);
			}

		} else {
			throw new IllegalArgumentException("Error retrieving DataReferenceValue");
		}

		return value;

	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReferences(String)
	 */
	public DataReferenceValue[] getDataReferences(String sWhere) {
		// Delegates with no ordering, start row 1 and count -1; what these defaults mean is
		// decided by the inherited findBySQL.
		return getDataReferences(sWhere, null, 1, -1);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReferences(String, String)
	 */
	public DataReferenceValue[] getDataReferences(String sWhere, String sOrderby) {
		return getDataReferences(sWhere, sOrderby, 1, -1);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReferences(String, String, int, int)
	 */
	public DataReferenceValue[] getDataReferences(
			String sWhere,
			String sOrderby,
			int iFrom,
			int iNb) {

		DataReferenceValue[] aoDataReferenceValues = null;

		// An empty clause becomes the always-true "0=0", so the query selects every row.
		if (sWhere == null || sWhere.length() == 0) sWhere = "0=0";

		try {

			Collection oCollection = m_oDataReferenceLocalHome.findBySQL(sWhere, sOrderby, iFrom, iNb);
			// Returns null rather than an empty array when nothing matches.
			if (oCollection != null && oCollection.size() > 0) {
				aoDataReferenceValues = new DataReferenceValue[oCollection.size()];
				Iterator iter = oCollection.iterator();
				int iIterator = 0;
				while (iter.hasNext()) {
					// The array length comes from size(), and each element is a freshly built
					// holder from its entity.
					aoDataReferenceValues[iIterator++] = ((DataReferenceLocal)iter.next()).getDataReferenceValue();
				}
			}

		} catch (FinderException fe) {
			// Only FinderException is caught here; other runtime exceptions reach the caller.
			m_oLogger.debug("No DataReference found");
		}

		return aoDataReferenceValues;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReference(String, int, Locale)
	 */
	public String getDataReference(String sField, int iFieldId, Locale oLocale) throws IllegalArgumentException {

		// A null table means the main overload skips template substitution.
		Hashtable hVars = null;

		return getDataReference(sField, iFieldId, oLocale, hVars);

	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReference(String, int, Locale, String[])
	 */
	public String getDataReference(String sField, int iFieldId, Locale oLocale, String[] asVars) throws IllegalArgumentException {

		Hashtable hVars = null;
		
		if (asVars != null && asVars.length > 0) {

			hVars = new Hashtable(asVars.length);

			for (int iVarCount=0; iVarCount < asVars.length; iVarCount++) {
				// Keys are the positions as strings. For example, {"Paris", "3"} becomes "0" to
				// "Paris" and "1" to "3". Hashtable rejects null values, so a null element throws
				// NullPointerException from this loop.
				hVars.put(Integer.toString(iVarCount), asVars[iVarCount]);
			}

		}

		return getDataReference(sField, iFieldId, oLocale, hVars);
		
	}
	
	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getDataReference(String, int, Locale, Hashtable)
	 */
	public String getDataReference(String sField, int iFieldId, Locale oLocale, Hashtable hVars) throws IllegalArgumentException {

		String sDataReference = null;
		String sWhere = null;

		if ((sField != null && sField.length() > 0) &&
			oLocale != null) {

			try {

				// For example, sField "o'k" with iFieldId 3 gives field='o''k' and fieldid=3.
				// iFieldId is not range-checked here.
				sWhere = new StringBuffer().
					append("field='").append(escapeSqlLiteral(sField)).append("' and fieldid=").append(iFieldId).toString();
				
				DataReferenceValue[] aoDataReferenceValues = getDataReferences(sWhere);
				if (aoDataReferenceValues != null && aoDataReferenceValues.length > 0) {
					// Only the first matching row is used.
					DataReferenceValue oDataReferenceValue = aoDataReferenceValues[0];
					if (oDataReferenceValue != null) {
						String sDataRefValue = oDataReferenceValue.getValue();
						if (sDataRefValue != null && sDataRefValue.length() > 0) {
							// The row's value is a key into the topics table, looked up together
							// with the locale's string form, such as "fr_FR" for Locale.FRANCE.
							TopicsLocal oTopicsLocal = m_oTopicsLocalHome.findByPrimaryKey(new TopicsPk(sDataRefValue, oLocale.toString()));
							if(oTopicsLocal != null) {
								sDataReference = oTopicsLocal.getValue();
								// Substitution runs only when variables were given and the topic
								// text is non-empty; otherwise the raw text is returned.
								if (hVars != null && !hVars.isEmpty() && sDataReference != null && sDataReference.length() > 0) {
									sDataReference = TemplateTranslator.translate(sDataReference, hVars);
								}
							} else {
								m_oLogger.error("DataReference value not found");
							}

						} else {
							m_oLogger.error("DataReference value is null");
						}
					} else {
						m_oLogger.error("DataReference value not found");
					}
				} else {
					m_oLogger.error("DataReference value not found");
				}

			} catch(FinderException fe) {
				// A missing row or topic yields null silently; other exceptions are logged and
				// also yield null.
				sDataReference = null;
			} catch(Exception ex) {
				m_oLogger.error("Error retrieving DataReference",ex);
			}

		} else {
			// Thrown only for a null or empty field or a null locale.
			throw new IllegalArgumentException("Error retrieving DataReference: both the id and the locale arguments are required");
		}

		return sDataReference;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerRemote#getComboOptions(String, String, int, Locale)
	 */
	public String getComboOptions(String sField, String sOrder, int iDefaultFieldId, Locale oLocale) {

		// An empty string, not null, is returned when no row matches.
		String sOptions = "";
		DataReferenceValue oDataReferenceValue = null;
		int iFieldId = -1;
		String sWhere = null;
		String sSelected = null;

		// Selects every row of one field, in the order given by sOrder, which is passed through
		// unescaped.
		sWhere = new StringBuffer().
					append("field='").append(escapeSqlLiteral(sField)).append("'").toString();

		DataReferenceValue[] aoDataReferenceValues = getDataReferences(sWhere, sOrder);
		if (aoDataReferenceValues != null && aoDataReferenceValues.length > 0) {
			for (int i = 0; i < aoDataReferenceValues.length; i++) {
				oDataReferenceValue = aoDataReferenceValues[i];
				if (oDataReferenceValue != null) {

					iFieldId = oDataReferenceValue.getFieldId();

					sSelected = "";
					// -1 turns preselection off. For example, a default of 3 marks only the option
					// whose fieldId is 3.
					if (iDefaultFieldId != -1 && iDefaultFieldId == iFieldId) sSelected = "selected";

					// Each label comes from a separate getDataReference call, costing one list
					// query and one topic lookup per row. A null locale makes that call throw
					// IllegalArgumentException out of this method. A null label is appended as the
					// text "null".
					sOptions = new StringBuffer().
						append(sOptions).append("<option value=\"").append(iFieldId).append("\"").append(sSelected).append(">").
						append(getDataReference(sField, iFieldId, oLocale)).append("</option>").toString();
				}
			}
		}

		return sOptions;
	}

	/**
	 * Doubles single quotes so the value can be used inside an sql string literal
	 */
	private static String escapeSqlLiteral(String sValue) {
		// For example, "l'an" becomes "l''an"; null stays null.
		return sValue == null ? null : sValue.replace("'", "''");
	}

 /**
  * Static class caches, filled lazily by the constructor and loadHomes and shared by all
  * instances.
  */
 static Class dataReferenceManagerEJBClass;

 static Class dataReferenceLocalHomeClass;

 static Class topicsLocalHomeClass;

 /**
  * Resolves a class by name. A ClassNotFoundException is rethrown as a NoClassDefFoundError with
  * the original as cause, and anything thrown leaves unwrapped through sneakyThrow.
  */
 static Class lookupClass(String className)
{
    try
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError().initCause(e);
        }
    }
    catch(Throwable t)
    {
        throw sneakyThrow(t);
    }
}

 /**
  * The cast to the erased type parameter lets a checked Throwable escape without being declared.
  */
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
{
    throw (T)thrown;
}

}
