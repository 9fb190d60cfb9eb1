/*
 * Session bean that maps assets, identified by name and skin, onto resource entities. It turns an
 * asset into the resource's URI, its distinct resource ids or the bytes of its file, and it
 * creates new asset and resource pairs. Each business method uses one or both home fields.
 * loadHomes fills those fields and unloadHomes clears them.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ConstantsCommon;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean implementation class AssetsManagerEJB
 */
public class AssetsManagerEJB extends SessionBeanBase implements SessionBean {
	/** A pointer to our logger */
	final static Logger m_oLogger=new Logger(AssetsManagerEJB.class);
	
	/** Our session context */
	private SessionContext m_oSessionContext=null;
	/** Our local pointers */
	ResourcesLocalHome m_oResourcesLocalHome=null;
	AssetsLocalHome m_oAssetsLocalHome=null;
	
	/** Gets the resource location for a given asset */
	public String getAssetLocation(String sName, String sSkin) throws RemoteException {
		m_oLogger.optiStart("getAssetLocation");
		ResourcesLocal oResourcesLocal=null;
		String sResourceLocation=null;
		long lResourceId=-1;
		try {
			// A skin that is not a decimal number throws NumberFormatException, which is not
			// caught here.
			AssetsPk oAssetsPk=new AssetsPk(sName,Long.parseLong(sSkin));
			AssetsLocal oAssetsLocal=m_oAssetsLocalHome.findByPrimaryKey(oAssetsPk);
			lResourceId=oAssetsLocal.getResourceid();
			oResourcesLocal=m_oResourcesLocalHome.findByPrimaryKey(new Long(lResourceId));
		} catch (FinderException ex) {
			// lResourceId is still -1 when the asset itself was missing; otherwise it is the id of
			// the resource that could not be found.
			m_oLogger.error("Asset not found : Asset="+sName+" - Ressource="+lResourceId);
			try {
				// Both lookup failures leave oResourcesLocal null, so a missing asset or resource
				// falls back to the resource with id ConstantsCommon.ID_IMAGE_NOT_FOUND.
				if (oResourcesLocal==null) oResourcesLocal=m_oResourcesLocalHome.findByPrimaryKey(new Long(ConstantsCommon.ID_IMAGE_NOT_FOUND)); //Icone par defaut
			} catch (FinderException ex2) {
				m_oLogger.error("Ressource not found : Ressource="+ConstantsCommon.ID_IMAGE_NOT_FOUND);
				// The caller gets an exception only when the fallback resource is missing as well.
				throw new RemoteException(ex2.getMessage());
			}
		}
		if (null != oResourcesLocal) sResourceLocation=oResourcesLocal.getUri();
		m_oLogger.optiEnd("getAssetLocation");
		return sResourceLocation;
	}

	/** Gets the resource id for a given icon */
	public ArrayList getResourceIds(ArrayList iconsIds, String sSkin) throws RemoteException {
		ArrayList aResourceIds = new ArrayList();
		for (int i=0; i<iconsIds.size();i++) {
			// Entries must be Strings, and the cast and skin parsing sit outside the try, so their
			// exceptions are not wrapped.
			String sName = (String) iconsIds.get(i);
			AssetsPk oAssetsPk = new AssetsPk(sName,Long.parseLong(sSkin));
			try {
				AssetsLocal oAssetsLocal = m_oAssetsLocalHome.findByPrimaryKey(oAssetsPk);
				String sResourceId = String.valueOf(oAssetsLocal.getResourceid());
				// Ids are compared as strings and kept in first-seen order, so icons "a" and "b"
				// that share resource 7 yield ["7"].
				if (!aResourceIds.contains(sResourceId)) aResourceIds.add(sResourceId);
			} catch (Exception ex) {
				// A single missing icon aborts the whole call and returns no partial list.
				throw new RemoteException(ex.getMessage());
			}
		}
		return aResourceIds;
	}
	
	
	
	/**
	 * Gets the icons for a given skin
	 */
	public byte[] getIcons(String sName, long lSkinId, String sTomcatContext) throws RemoteException {
		AssetsPk oAssetsPk = new AssetsPk(sName,lSkinId);
		FileInputStream oFileInputStream = null;
		try {
			AssetsLocal oAssetsLocal = m_oAssetsLocalHome.findByPrimaryKey(oAssetsPk);
			ResourcesLocal oResourcesLocal = m_oResourcesLocalHome.findByPrimaryKey(new Long(oAssetsLocal.getResourceid()));
			// The resource URI is resolved as a path relative to the sTomcatContext directory.
			oFileInputStream = new FileInputStream(new File(sTomcatContext,oResourcesLocal.getUri()));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte [] buffer = new byte[1024];
			int bcount  = 0;
			// The file is read in 1024-byte chunks. A 2500-byte file is read as 1024, 1024 and 452
			// bytes, then read returns -1.
			while ((bcount  = oFileInputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, bcount);
			}
			return bos.toByteArray();
		} catch (Exception ex) {
			m_oLogger.error("getIcons()",ex);
			// Any failure, including a missing asset or file, returns null instead of throwing, so
			// callers must check for null.
			return null;
		} finally {
			if (oFileInputStream != null) {
				// Errors on close are ignored so that they do not replace the result or the logged
				// error.
				try { oFileInputStream.close(); } catch (Exception exClose) {}
			}
		}
	}
	
	/**
	 * Create an asset and its corresponding resource
	 * @param icon_name
	 * @param icon_location
	 * @param lSkinId
	 * @param lCreatedBy
	 * @param lDomainId
	 * @return boolean
	 */
	public boolean createIcon(String icon_name, String icon_location, long lSkinId, long lCreatedBy, long lDomainId) throws RemoteException {
		ResourcesObject oResourcesObject = new ResourcesObject(icon_location, lCreatedBy, lDomainId);
		try {
			// The resource is created first so that its generated id can be stored in the new
			// asset.
			ResourcesLocal oResourcesLocal = m_oResourcesLocalHome.create(oResourcesObject);
			m_oAssetsLocalHome.create(icon_name,lSkinId,oResourcesLocal.getId());
			return true;
		} catch (Exception ex) {
			// Failures surface as RemoteException, so this method never returns false.
			throw new RemoteException(ex.getMessage());
		}
	}



	
	/** Loads the homes. Returns true if successfull */
	protected boolean loadHomes() {
		boolean bResult=false;
		try {
			m_oResourcesLocalHome=(ResourcesLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/ResourcesLocal",ResourcesLocalHome.class);
			m_oAssetsLocalHome=(AssetsLocalHome)EJBUtils.getLocalHome(AssetsLocalHome.COMP_NAME,AssetsLocalHome.class);
			// The result is true only when both lookups returned a home.
			bResult=((null!=m_oResourcesLocalHome)&&(null!=m_oAssetsLocalHome));
		} catch (Exception ex) {
			m_oLogger.error("ScormManager.loadHomes: Unable to lookup homes ",ex);
		}
		return bResult;
	}

	/** Unloads the homes */
	protected void unloadHomes() {
		m_oResourcesLocalHome=null;
		m_oAssetsLocalHome=null;
	}
}
