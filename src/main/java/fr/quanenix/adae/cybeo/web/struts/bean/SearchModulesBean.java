/*
 * Backs a Struts form that searches a domain's modules by name. It returns them either as display
 * maps with a deletability flag or as an array of module ids. loadHome sets the manager used by
 * both record methods and by canDeleteModule, and both record methods share the filter from
 * getWhere. The text fields start as empty strings rather than null, and each action setter clears
 * the other field.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.apache.struts.action.ActionForm;

public class SearchModulesBean extends ActionForm
{
	private String searchmodulename	= "";
	private String viewall	= "";
	private String search	= "";
	private SubscriptionManagerHome m_oManagerHome = null;
	private SubscriptionManager m_oManager = null;
	private static transient Logger m_oLogger = new Logger( SearchModulesBean.class );
	
	public String getViewall()
	{
		return viewall;
	}
	
	public String getSearchmodulename()
	{
		return searchmodulename;
	}
	
	public void setViewall(String viewall)
	{
		this.viewall = viewall;
		this.search = null;
	}
	
	public void setSearchmodulename(String searchmodulename)
	{
		// Trims on binding; getWhere trims again before escaping and testing the name.
		this.searchmodulename = searchmodulename.trim();
	}

	public String getSearch()
	{
		return search;
	}

	public void setSearch(String search)
	{
		this.search = search;
		this.viewall = null;
	}

	/**
	 * Returns true only on the call that actually creates the manager. Once the home is cached,
	 * later calls return false even though m_oManager is still set, so a false result alone does
	 * not mean the manager is missing.
	 */
	public boolean loadHome()
	{
		boolean bReturn = false;
			
		try
		{
			if( m_oManagerHome == null )
			{
				m_oManagerHome	= (SubscriptionManagerHome)EJBUtils.getHome( "java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class );
				m_oManager = m_oManagerHome.create();
				bReturn = (m_oManager!=null);
			}
		}catch( Exception e)
		{
			m_oLogger.fatal("error loading subscription manager facade in searchModulesBean", e );
		}

		return bReturn;
	}
	
	public boolean isActionViewAll()
	{
		return this.viewall != null && this.viewall.length()>0;
	} 
	
	public boolean isActionSearch()
	{
		return this.search != null && this.search.length()>0;
	}
	
	/**
	 * Returns null, not an empty array, when no module matches or the query throws. Each row's
	 * delete value is the string form of canDeleteModule, which costs one extra manager call per
	 * module.
	 */
	public HashMap[] getRecords(String orderby, long lDomainId)
	{
		HashMap[] ahReturn = null;
		
		try
		{
			ModulesValue[] aoModules = m_oManager.getModules(getWhere(lDomainId), orderby);
			if(aoModules != null && aoModules.length > 0 )
			{
				ahReturn = new HashMap[aoModules.length];
				for(int iCount = 0;iCount<aoModules.length ; iCount++)
				{
					HashMap oTable = new HashMap();
					ModulesValue oModule = aoModules[iCount];
					oTable.put("modulename",oModule.getName());
					oTable.put("moduleid",oModule.getModuleid().toString());
					oTable.put("delete",canDeleteModule(oModule.getModuleid())+"");
					ahReturn[iCount] = oTable;
				}
			}
		}
		catch(Exception e)
		{
			m_oLogger.error("error retreiving modules in searchmodules bean",e);
		}
		
		return ahReturn;
	}
	
	/**
	 * Runs the same filter and ordering as getRecords but keeps only the module ids as strings,
	 * with the same null results.
	 */
	public String[] getRecordsinStringArray(String orderby, long lDomainId)
	{
		String[] sReturn = null;
		
		try
		{
			ModulesValue[] aoModules = m_oManager.getModules(getWhere(lDomainId), orderby);
			if(aoModules != null && aoModules.length > 0 )
			{
				sReturn = new String[aoModules.length];
				for(int i = 0;i<aoModules.length ; i++)
				{
					sReturn[i] = aoModules[i].getModuleid().toString();
				}
			}
		}
		catch(Exception e)
		{
			m_oLogger.error("error retreiving modules in searchmodules bean",e);
		}
		return sReturn;
	}

	/**
	 * The name filter applies whenever view-all is not the action, including the initial state
	 * where both flags are empty. For example, domain 3 and the name "Intro" give "domainid=3 and
	 * (lower(name) LIKE '%intro%')". A blank name replaces the whole filter, domain included.
	 */
	private String getWhere(long lDomainId) throws Exception
	{
		String sReturn = "domainid=" + lDomainId;
						
		if(!this.isActionViewAll())
		{
			// escape backslashes first, then quotes
			String sField = CatalogueUtilityBean.prepareField(CatalogueUtilityBean.prepareField(this.searchmodulename.trim(), '\\', "\\\\"), '\'',"\\'");
			
			if(this.searchmodulename!=null && this.searchmodulename.trim().length()>0)
			{
				sReturn += " and (lower(name) LIKE '%"+sField.toLowerCase()+"%')";
			}
			else
			{
				// no module name given: match nothing
				sReturn = " 0!= 0 ";
			}
		}		
		
		return sReturn;
		
	}
	
	/**
	 * A module is deletable only when the manager finds no cursus for it; a null array and an
	 * empty array both count as none. A RemoteException is logged and yields false, so a failed
	 * lookup blocks deletion.
	 */
	public boolean canDeleteModule(Long lModuleId)
	{
		boolean bReturn = false;
		
		try
		{
			CursusValue[] aoCursus = null;
			
			// Vérification si le module est associé à un cursus
			aoCursus = m_oManager.getCursusFromModules(lModuleId);

			bReturn = (aoCursus == null || aoCursus.length <=0);
			
		}
		catch (RemoteException ex)
		{
			m_oLogger.error("error retreiving associated cursus from module",ex);
		}
		
		return bReturn;			
	}
}
