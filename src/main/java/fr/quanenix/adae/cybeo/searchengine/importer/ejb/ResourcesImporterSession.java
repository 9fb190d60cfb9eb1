/*
 * Uploads one file through the shared resource manager and stores name/value search attributes
 * against the resulting resource id, as an EJB session bean. The constructor fetches the resource
 * manager and the search attribute home and fixes the locale. importResourceFile yields the new
 * id, or 0 when the upload throws, and callers pass that id to importMetaDataForFile once per
 * attribute.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.ejb;

import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome;
import fr.quanenix.adae.cybeo.searchengine.index.util.SearchAttributeUtil;
import fr.quanenix.adae.cybeo.searchengine.index.value.SearchAttributeValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

public class ResourcesImporterSession implements SessionBean {
	
	private ResourceManager m_oResourceManager;
	private SearchAttributeHome m_oSearchAttributeHome = null;
	
	private Locale m_oLocale;
	private Logger log = new Logger(ResourcesImporterSession.class);
	
	public ResourcesImporterSession() throws NamingException {
		
		m_oResourceManager = ResourceManager.getResourceFactory();
		m_oSearchAttributeHome = SearchAttributeUtil.getHome();
		// Its string form, en_GB, is sent as the language of every upload.
		m_oLocale = new Locale("en", "GB");
		
	}
	
	/**
	 * Any exception from the upload is logged and swallowed, so the caller sees 0; forceUpload
	 * still runs after a failed attempt.
	 */
	public long importResourceFile(String sDirectory, String sFilename) {

		long lCreatedBy = 101;
		long lDomainId = 1;
		long lNewId = 0;
		
		try {
			lNewId = m_oResourceManager.uploadResource(sDirectory, m_oLocale.toString(), sFilename, 
					lCreatedBy, true, false, lDomainId, 0);
		}
		catch (Exception e) {
			log.error("Error importing: " + sDirectory + "/" + sFilename);
			e.printStackTrace();
			
		}
		
		m_oResourceManager.forceUpload();
		
		return lNewId;
		
	}
	
	public void importMetaDataForFile(long lResourceId, String sAttribute, String sValue) throws CreateException {

		// Null or empty values return early, so no attribute row is created for them.
		if (sValue == null || sValue.length() <= 0) return;
		
		SearchAttributeValue oSearchAttributeValue = new SearchAttributeValue();
		oSearchAttributeValue.setObjectId(new Long(lResourceId));
		oSearchAttributeValue.setAttributeId(sAttribute);
		oSearchAttributeValue.setAttributeValue(sValue);
		
		// Only RemoteException is caught and logged at debug level; a CreateException from create
		// reaches the caller.
		try {
			m_oSearchAttributeHome.create(oSearchAttributeValue);
		}
		catch (RemoteException e) {
			log.debug("Cannot create search attribute");
		}
	}
	public void ejbCreate() throws CreateException {}
	public void setSessionContext(SessionContext sessionContext) throws EJBException {}
	public void ejbRemove() throws EJBException {}
	public void ejbActivate() throws EJBException {}
	public void ejbPassivate() throws EJBException {}
}
