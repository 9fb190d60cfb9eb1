/*
 * Session bean that carries out create, update and delete requests for import records by calling
 * the local entity home. The home is looked up in ejbCreate and ejbActivate and cleared in
 * ejbRemove and ejbPassivate, so the business methods depend on the bean having been created or
 * activated first. Failures are logged, and create and delete also mark the container transaction
 * for rollback. Each method reports failure through a null or false result rather than by
 * throwing.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.servlet.http.HttpSession;

public class ImportManagerEJB implements SessionBean
{
	//~m_fields ----------------------
	private SessionContext sessionContext = null; 
	private HttpSession m_oSession = null;
	/**
	 * Local entity home set by loadHomes; it is null after ejbRemove or ejbPassivate until the
	 * next load.
	 */
	private ImportLocalHome m_oImportLocalHome = null;
	/**
	 * The logger is named after this class, which is resolved through classForName and cached in
	 * importManagerEjbClass.
	 */
	private static Logger oLogger = new Logger(ImportManagerEJB.importManagerEjbClass == null ? (ImportManagerEJB.importManagerEjbClass = classForName("fr.quanenix.adae.cybeo.importexport.ejb.ImportManagerEJB")) : ImportManagerEJB.importManagerEjbClass
);
	static Class importManagerEjbClass;
	static Class importLocalHomeClass;

	//~m_ejb methods --------------------------------------------------------------
	public void ejbCreate() throws CreateException
	{
		// Creation fails outright when the home cannot be found, so a newly created bean starts
		// with a home.
		if (!loadHomes())
		{
			throw new CreateException("ImportManager: Unable to lookup homes");
		}
	}

	/**
	 * Implement env method - release the homes
	 */
	public void ejbRemove()
	{
		unloadHomes();
	}

	/**
	 * Implement env method - reload the homes
	 */
	public void ejbActivate()
	{
		loadHomes();
	}

	/**
	 * Implement env method - release the homes
	 */
	public void ejbPassivate()
	{
		unloadHomes();
	}

	/**
	 * Implement env method - save session context
	 */
	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	/**
	 * Try to load EJB-Homes (for bean references)
	 * results are put into the member-variable <code>m_oImportLocalHome</code>
	 *
	 * @return  true   If EJB-Homes could be loaded
	 */
	private boolean loadHomes()
	{
		boolean bResult = false;
		try
		{
			// Looks up the home by its environment name. The interface Class passed alongside it
			// is resolved once and cached in importLocalHomeClass.
			m_oImportLocalHome = (ImportLocalHome) EJBUtils.getLocalHome(ImportLocalHome.COMP_NAME, importLocalHomeClass == null ? (importLocalHomeClass = classForName("fr.quanenix.adae.cybeo.importexport.ejb.ImportLocalHome")) : importLocalHomeClass
);
			// A lookup that returns null counts as a failure, the same as one that throws.
			bResult = m_oImportLocalHome != null;
		}
		catch (Exception ex)
		{
			oLogger.debug("SkinManager.loadHomes: Unable to lookup homes", ex);
		}
		return bResult;
	}

	/**
	 * Set home variables to null
	 * 
	 */
	private void unloadHomes()
	{
		m_oImportLocalHome = null;
	}

	public ImportObject createImport(ImportObject oImportObject)
	{
		ImportLocal oImportLocal = null;
		boolean bValidCreate = true;

		try
		{
			// The entity's ejbCreate assigns a new auto-increment id, so the returned value object
			// carries that id, unlike the argument.
			oImportLocal = m_oImportLocalHome.create(oImportObject);
		}
		catch (Exception e)
		{
			bValidCreate = false;
			oLogger.error("Exception occured in ImportManagerEJB. ", e);
			// Marks the container transaction so the failed insert is not committed; the caller
			// receives null.
			sessionContext.setRollbackOnly();
		}

		if (bValidCreate)
		{
			return oImportLocal.getValueObject();
		}

		return null;
	}

	public boolean deleteImport(ImportObject oImportObject)
	{
		// where clause
		String sWhere = new StringBuffer().append("id = ").append(oImportObject.getId()).toString();
		boolean bValidDelete = false;

		try
		{	
			// delete the import with the specified pkey
			bValidDelete = m_oImportLocalHome.deleteItems(sWhere);
		}

		catch (Exception ex)
		{
			bValidDelete = false;
			oLogger.error("Exception in deleteImport() : ", ex);
			sessionContext.setRollbackOnly();
		}

		return bValidDelete;
	}

	public boolean updateImport(ImportObject oImportObject)
	{
		ImportLocal oImportLocal = null;
		try
		{
			// Wraps the primitive id in a Long for the finder. A FinderException is only logged,
			// which leaves oImportLocal null and makes the method return false.
			oImportLocal = m_oImportLocalHome.findByPrimaryKey(new Long(oImportObject.id));
		}
		catch (FinderException ex)
		{
			oLogger.error("FindbyPrimaryKey exception in updateImport", ex);
		}

		if (oImportLocal == null)
		{
			return false;
		}

		// setImport overwrites the stored fields with those of the argument but keeps the stored
		// date when the argument's date is null.
		return oImportLocal.setImport(oImportObject);
	}

	/**
	 * Same Class lookup helper as the one in ImportEJB, used for the logger name and the home
	 * interface.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
