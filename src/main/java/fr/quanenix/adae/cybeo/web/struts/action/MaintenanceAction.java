/*
 * Handles a maintenance page request by reading the action request parameter, running at most one
 * administrative operation on the resource manager, the cache manager or the search index, and
 * then forwarding to the maintenance view. Action names are matched case-insensitively, and a
 * missing or unknown action does nothing but forward.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import fr.quanenix.adae.cybeo.common.cache.CacheAdminFactory;
import fr.quanenix.adae.cybeo.common.cache.CacheManagerAbs;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManager;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The Class MaintenanceAction.
 */
public class MaintenanceAction extends Action {
	
	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#perform(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward perform(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, ServletException {
		
		//		 Preparing the forward.
		ActionForward result = null;
		// Without this parameter no branch runs, and the request simply shows the maintenance page
		// again.
		String sAction = request.getParameter("action");
		if(sAction != null){
			if(sAction.compareToIgnoreCase("clearcache")==0){
				ResourceManager oResourceManager = ResourceManager.getResourceFactory();
				// The resource factory may return null, in which case the operation is skipped
				// without any error.
				if(oResourceManager != null){
					oResourceManager.clearCache();
				}
			}
			else if(sAction.compareToIgnoreCase("forceupload")==0){
				ResourceManager oResourceManager = ResourceManager.getResourceFactory();
				if(oResourceManager != null){
					oResourceManager.forceUpload();
				}
			}
			else if(sAction.compareToIgnoreCase("clearcachecontent")==0){
				String sCacheType = request.getParameter("cachetype");
				// When no cachetype is given, -1 is passed on; a non-numeric value makes parseInt
				// throw NumberFormatException, which is not caught here.
				int iCacheType = -1;
				if(sCacheType != null){
					iCacheType = Integer.parseInt(sCacheType);
				}
				CacheManagerAbs oCacheManager = CacheAdminFactory.getInstance().getCacheManager();
				oCacheManager.flushAll(iCacheType);
			}
			else if(sAction.compareToIgnoreCase("clearcachestatistics")==0){
				String sCacheType = request.getParameter("cachetype");
				int iCacheType = -1;
				if(sCacheType != null){
					iCacheType = Integer.parseInt(sCacheType);
				}
				CacheManagerAbs oCacheManager = CacheAdminFactory.getInstance().getCacheManager();
				oCacheManager.resetStatistics(iCacheType);
			} else if(sAction.compareToIgnoreCase("reindex")==0){
			try {
				// The EJB home is looked up under the fully qualified interface name, then a bean
				// instance is created and asked to reindex; any failure in these steps is only
				// printed, so the page is still forwarded.
				IndexManagerHome oIndexManagerHome = (IndexManagerHome) EJBUtils.getHome("fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome", IndexManagerHome.class);
				IndexManager oIndexManager = oIndexManagerHome.create();
				oIndexManager.reindex();
			} catch(Exception oException){
				oException.printStackTrace();
			}
			}
		}
		// Reached after every branch, including a reindex that failed.
		result = mapping.findForward("maintenance");
		return result;
	}
}
