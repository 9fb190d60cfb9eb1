/*
 * Backs a Struts form that searches module attributes of one type within a domain by a name
 * keyword, and lists each match with a flag saying whether it may be deleted. loadHomes sets the
 * manager reference that getRecords then uses with the filter built by getWhere. setSearch and
 * setViewall each clear the other field, which keeps the two action tests from both being true.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesDetailsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;

import java.util.HashMap;

import org.apache.struts.action.ActionForm;

public class SearchModulesAttributeBean extends ActionForm
{
	private SubscriptionManagerHome m_oSubscriptionManagerHome = null;
	private SubscriptionManager m_oSubscriptionManager = null;
	private static transient Logger m_oLogger = new Logger(ModulesAttributesBean.class);
	
	private String searchkeyword;
	private String submitaction;
	private String sortdir;
	private String attributetype;
	private String search;
	private String viewall;
	
	public String getSearchkeyword()
	{
		return searchkeyword;
	}

	public String getSubmitaction()
	{
		return submitaction;
	}

	public String getSortdir()
	{
		return sortdir;
	}

	public void setSortdir(String sortdir)
	{
		this.sortdir = sortdir;
	}

	public void setSearchkeyword(String searchkeyword)
	{
		this.searchkeyword = searchkeyword;
	}

	public void setSubmitaction(String submitaction)
	{
		this.submitaction = submitaction;
	}

	/**
	 * isActionViewAll and isActionSearch call each other. Because each setter nulls the other
	 * field, the nested call stops at its null test and returns false.
	 */
	public boolean isActionViewAll()
	{
		return this.viewall != null && this.viewall.length()>0 && !isActionSearch();
	}

	public boolean isActionSearch()
	{
		return this.search != null && search.length()>0 && !isActionViewAll();
	}

	public String getAttributetype()
	{
		return attributetype;
	}

	public void setAttributetype(String attributetype)
	{
		this.attributetype = attributetype;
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

	public String getViewall()
	{
		return viewall;
	}

	public void setViewall(String viewall)
	{
		this.viewall = viewall;
		this.search = null;
	}

	/**
	 * Performs the lookup and creates a new manager on every call, replacing any earlier one; a
	 * failure is logged and returns false.
	 */
	public boolean loadHomes()
	{
		boolean bReturn= false;
		
		try
		{
			m_oSubscriptionManagerHome = (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class);
			m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
			bReturn = (m_oSubscriptionManager != null);
		}
		catch (Exception e)
		{
			m_oLogger.error( "error loading home",e);
		}	
		
		return bReturn;
	}
	
	/**
	 * Example: domain 5, attributetype " 2 " and keyword "Abc" give " domainid=5 and type=2 and
	 * (lower(name) LIKE '%abc%')". The type is parsed as a long, so a non-numeric value throws
	 * NumberFormatException to the caller, and a null type puts the word null into the filter.
	 * Without a keyword, the always-false result replaces the whole filter, domain and type
	 * included.
	 */
	public String getWhere(long lDomainId) throws Exception
	{
		String sReturn = "";
		
		String sType = (attributetype == null) ? "null" : String.valueOf(Long.parseLong(attributetype.trim()));
		sReturn = " domainid="+lDomainId+" and type="+sType; 
		if(!this.isActionViewAll())
		{			
			if(this.searchkeyword != null && this.searchkeyword.length()>0)
			{
				// escape backslashes first, then quotes
				String sField = CatalogueUtilityBean.prepareField(CatalogueUtilityBean.prepareField(this.searchkeyword, '\\', "\\\\"), '\'',"\\'");
				sReturn += " and (lower(name) LIKE '%"+sField.toLowerCase()+"%')";
			}
			else
			{
				// no keyword given: match nothing
				sReturn = "0 != 0";
			}
					
		}
		
		return sReturn;
	}
	
	public HashMap[] getRecords(long lDomainId)
	{
		HashMap[] aoReturn = null;
		
		try
		{
			ModulesAttributesValue[] aoAttributes = m_oSubscriptionManager.getModulesAttributes(getWhere(lDomainId),sortdir);
			
			if(aoAttributes != null)
			{
				aoReturn = new HashMap[aoAttributes.length];
				for(int iCount=0;iCount < aoAttributes.length;iCount++)
				{
					ModulesAttributesValue oAttribute = aoAttributes[iCount];
					
					HashMap oTable = new HashMap();
					// attributeid holds the id object itself, while type and the delete flag are
					// stored as strings.
					oTable.put("attributeid", oAttribute.getId());
					oTable.put("type", oAttribute.getType().toString());
					oTable.put("value", oAttribute.getName());
					
					// an attribute still used by module details cannot be deleted
					ModulesDetailsValue[] aoDetails = m_oSubscriptionManager.getModulesDetails("attributeid="+oAttribute.getId().toString());
					// This adds one manager query per attribute on top of getModulesAttributes.
					if(aoDetails!=null && aoDetails.length>0)
					{
						oTable.put("delete","false");
					}
					else
					{
						oTable.put("delete","true");
					}
					aoReturn[iCount] = oTable;
				}
			}
		}
		catch(Exception e)
		{
			m_oLogger.error("error getting records",e);
		}
		
		return aoReturn;
		
	}
}
