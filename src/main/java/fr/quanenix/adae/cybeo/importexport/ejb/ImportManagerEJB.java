package fr.quanenix.adae.cybeo.importexport.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.servlet.http.HttpSession;

/**
 * @ejbgen:session ejb-name = "ImportManagerEJB" 
 * jndi-name = "ejbs/ImportManagerEJB" 
 * max-beans = "2"
 * type = "Stateless" 
 * no-interfaces = "false" 
 * local-do-not-generate="isolation" 
 * local-extends = "MtomEJB"
 * interfaces="local"
 */
public class ImportManagerEJB implements SessionBean {
   
	private SessionContext sessionContext = null;
	private HttpSession m_oSession = null;
	private ImportLocalHome m_oImportLocalHome = null;

	// Logger Instance
	private static Logger oLogger = new Logger(ImportManagerEJB.class);

	public ImportManagerEJB () {
		super();
	}

	public void ejbCreate () throws CreateException {
		// Failing the lookup here keeps an instance without a home out of the pool.
		if (!this.loadHomes()) {
			throw new CreateException ("ImportManager: Unable to lookup homes");
		}
	}

	public void ejbRemove () {
		this.unloadHomes();
	}

	public void ejbActivate () {
		// Reloads the home dropped on passivation; the lookup result is ignored here.
		this.loadHomes();
	}

	public void ejbPassivate () {
		this.unloadHomes();
	}

	public void setSessionContext (final SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}
   
	private boolean loadHomes(){
		boolean bResult = false;
      
		try{
			m_oImportLocalHome = (ImportLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ImportLocal",ImportLocalHome.class);
			bResult = m_oImportLocalHome != null;
		}
		catch(Exception ex){
			oLogger.debug ("SkinManager.loadHomes: Unable to lookup homes", ex);
		}
		return bResult; 
	}
   
	private void unloadHomes(){
		m_oImportLocalHome = null;
	}
   
	/**
	 * Insérer un nouvel Import à la base.
	 * @param oImportObject l'Import à insérer
	 * @return L'Import inséré sinon null.
	 * @ejbgen:local-method 
	 */
	public ImportObject createImport (final ImportObject oImportObject){
		ImportLocal oImportLocal = null;
		boolean bValidCreate = true;
		try{
			// On any failure the transaction is marked rollback-only and null is returned, so
			// callers must check for null.
			oImportLocal = m_oImportLocalHome.create(oImportObject); 
		}
		catch(Exception e) {
			bValidCreate = false;
			oLogger.error("Exception occured in ImportManagerEJB. ", e);
			sessionContext.setRollbackOnly();
		}
		if (bValidCreate) {
			return oImportLocal.getValueObject();
		} else {
			return null;
		}
	}

	/**
	 * Supprimer un Import à la base.
	 * @param oImportObject l'Import à supprimer.
	 * @return true si l'Import à été supprimé sinon false.
	 * @ejbgen:local-method 
	 */
	public boolean deleteImport (final ImportObject oImportObject){
		// For id 1234 this builds "id = 1234"; oImportObject must not be null.
		final String sWhere = new StringBuffer().append("id = ").append(oImportObject.getId()).toString();
		boolean bValidDelete = false;
		try {
			bValidDelete = m_oImportLocalHome.deleteItems(sWhere);
		} catch (Exception ex) {
			bValidDelete = false;
			oLogger.error("Exception in deleteImport() : ", ex);
			sessionContext.setRollbackOnly();
		}
		return bValidDelete;
	}

	/**
	 * Mettre à jour un Import dans la base.
	 * @param oImportObject L'Import à mettre à jour.
	 * @return true si l'Import à été modifié sinon false.
	 * @ejbgen:local-method 
	 */
	public boolean updateImport (final ImportObject oImportObject) {
		ImportLocal oImportLocal = null;
		try {
			// The found entity is updated in place through setImport; the id field itself is never
			// changed.
			oImportLocal = m_oImportLocalHome.findByPrimaryKey(new Long(oImportObject.id));
		} catch (FinderException ex) {
			oLogger.error("FindbyPrimaryKey exception in updateImport", ex);
		}
		// A missing row returns false without marking the transaction for rollback, unlike create
		// and delete.
		if (oImportLocal == null) {
			return false;
		}
		return oImportLocal.setImport(oImportObject);
	}
}
