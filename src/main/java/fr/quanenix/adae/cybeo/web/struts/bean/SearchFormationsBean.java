/*
 * Backs a Struts form for searching formations within a domain, and turns the matching
 * FormationsValue records into string maps for display. loadHomes must run first, because it sets
 * the shared SubscriptionManager reference that getWhere and getRecords call. getRecords asks
 * getWhere for a filter, fetches the formations with it and builds the rows. The viewall and
 * search fields act as a pair of action flags: each setter clears the other, so the last one bound
 * wins. Outside view-all mode, each formation is expanded into one row per linked cursus or
 * module.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormationsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.HashMap;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

public class SearchFormationsBean extends ActionForm
{
	private String searchformations;
	private String searchcriteria;
	private String viewall;
	private String search;
	/**
	 * Joins the search criteria: isAnd and isOr test it against exactly "and" or "or". The
	 * constructor starts it at "and", and the isAnd result is what getWhere passes to the manager.
	 */
	private String andor;
	
	private SubscriptionManagerHome m_oHome	= null;
	private SubscriptionManager m_oManager	= null;
	private static transient Logger m_oLogger = new Logger( FormationsBean.class );
	
	/**
	 * Picks which linked records getRecords lists per formation: null or "1" lists cursus and "2"
	 * lists modules. Any other value yields no rows outside view-all mode. It is also passed to
	 * the manager when the search query is generated.
	 */
	private String searchtype;

	public SearchFormationsBean()
	{
		andor = "and";
	}

	public String getSearchformations()
	{
		return searchformations;
	}

	public void setSearchformations(String searchformations)
	{
		this.searchformations = searchformations;
	}

	public String getSearchcriteria()
	{
		return searchcriteria;
	}

	public void setSearchcriteria(String searchcriteria)
	{
		this.searchcriteria = searchcriteria;
	}

	public String getViewall()
	{
		return viewall;
	}

	/**
	 * Clearing search here keeps the two action flags exclusive, so isActionViewAll and
	 * isActionSearch are not both true after these setters run.
	 */
	public void setViewall(String viewall)
	{
		this.viewall = viewall;
		this.search = null;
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

	public String getAndor()
	{
		return andor;
	}

	public void setAndor(String andor)
	{
		this.andor = andor;
	}

	public boolean isActionViewAll()
	{
		return this.viewall != null && this.viewall.length()>0;
	}

	public String getSearchtype()
	{
		return searchtype;
	}

	public void setSearchtype(String searchtype)
	{
		this.searchtype = searchtype;
	}

	public boolean isActionSearch()
	{
		return this.search != null && search.length()>0;
	}

	public boolean isAnd()
	{
		return this.andor != null && andor.equals("and");
	}

	public boolean isOr()
	{
		return this.andor != null && andor.equals("or");
	}
	
	/**
	 * Looks up the home and creates the manager only while m_oHome is still null; later calls
	 * reuse them and report whether m_oManager is non-null. Any exception is logged and turned
	 * into a false result.
	 */
	public boolean loadHomes()
	{
		boolean bReturn = false;
		try
		{
			if( m_oHome == null )
			{
				m_oHome = (SubscriptionManagerHome)EJBUtils.getHome( "java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class);
				m_oManager = m_oHome.create();
			}
			
			bReturn = (m_oManager != null);
		}
		catch (Exception e)
		{
			m_oLogger.error("error loading homes", e);
		}
		return bReturn;
	}

	/**
	 * Builds the filter for the formation query. Outside a search only the domain is filtered,
	 * e.g. lDomainId 7 gives " domainid = 7". In a search, if the criteria and the formation text
	 * are both null or blank, the condition is always false; otherwise the manager builds the
	 * query.
	 */
	public String getWhere(long lDomainId) throws Exception
	{
		String sReturn = " domainid = "+ lDomainId; 
		
		if(isActionSearch())
		{
			if ((this.searchcriteria == null || this.searchcriteria.trim().length()<=0) && (this.searchformations == null || this.searchformations.trim().length()<=0))
			{
				// no criteria given: match nothing
				sReturn = " 0!=0 ";
			}
			else
			{
				// Requires m_oManager from loadHomes; the search type, the and/or choice and the
				// domain go to the manager together with both text fields.
				sReturn = this.m_oManager.generateSearchFormationQuery(this.searchformations, this.searchcriteria, this.searchtype, this.isAnd(),lDomainId);
			}
		}
		
		return sReturn;
	}
	
	/**
	 * Returns one map per display row with the string keys formationid, formationname, cursus,
	 * delete and edit. The result is null when the manager returns no array or the query itself
	 * throws, since the exception is only logged.
	 */
	public HashMap[] getRecords( long lDomainId, String orderby )
	{
		Vector vReturn = new Vector();
		HashMap[] aoRecords = null;
		
		try
		{
			FormationsValue[] aoFormations = this.m_oManager.getFormations(getWhere(lDomainId), orderby);
			
			if(aoFormations != null)
			{
				// View-all mode gives exactly one row per formation with an empty cursus. Every
				// other state, including no action at all, takes the expanded branch below.
				if(isActionViewAll())
				{
					aoRecords = new HashMap[aoFormations.length];
					FormationsValue oFormation;
					
					for(int iCount = 0; iCount < aoFormations.length; iCount++)
					{
						HashMap oTable = new HashMap();

						oFormation = aoFormations[iCount];
						
						oTable.put("formationid", oFormation.getFormationid().toString());
						oTable.put("formationname", oFormation.getFormationname());
						oTable.put("cursus", "");
						oTable.put("delete", "true");
						oTable.put("edit", "true");

						aoRecords[iCount] = oTable;
					}
				}
				else
				{
					for(int iCount = 0; iCount < aoFormations.length; iCount++)
					{
						FormationsValue oFormation = aoFormations[iCount];
						// A null searchtype is treated like "1", so cursus are listed by default.
						if(searchtype == null || searchtype.equals("1"))
						{
							// This adds one manager call per formation, so n formations cost n + 1
							// calls counting getFormations.
							CursusValue[] aoCursus = this.m_oManager.getCursusFromFormations(oFormation.getFormationid());
							// Example: a formation linked to three cursus yields three rows that
							// share its id and name, with edit set to "true", then "false",
							// "false". A formation with no cursus still yields one row with an
							// empty cursus.
							if( aoCursus != null && aoCursus.length > 0 )
							{
								CursusValue oCursus = null;
								for(int iCountCursus = 0; iCountCursus < aoCursus.length; iCountCursus++)
								{
									HashMap oTable = new HashMap();
									
									oTable.put("formationid", oFormation.getFormationid().toString());
									oTable.put("formationname", oFormation.getFormationname());
									
									oCursus = aoCursus[iCountCursus];
									if(oCursus != null)
										oTable.put("cursus", oCursus.getCursusname());
									else
										oTable.put("cursus", "");
									
									oTable.put("delete", "true");
									
									// only the first row of a formation is editable
									if(iCountCursus > 0)
										oTable.put("edit", "false");
									else
										oTable.put("edit", "true");
	
									vReturn.add(oTable);
								}
							}
							else
							{
								HashMap oTable = new HashMap();
								
								oTable.put("formationid", oFormation.getFormationid().toString());
								oTable.put("formationname", oFormation.getFormationname());
								
								oTable.put("cursus", "");
								
								oTable.put("delete", "true");
								
								oTable.put("edit", "true");

								vReturn.add(oTable);
							}
						}
						else if(searchtype.equals("2"))
						{
							// Module names are stored under the cursus key, so both search types
							// produce maps with the same keys and the same edit pattern.
							ModulesValue[] aoModules = this.m_oManager.getModuleFromFormations(oFormation.getFormationid());
							if( aoModules != null && aoModules.length > 0 )
							{
								ModulesValue oModule = null;
								for(int iCountModules = 0; iCountModules < aoModules.length; iCountModules++)
								{
									HashMap oTable = new HashMap();
									
									oTable.put("formationid", oFormation.getFormationid().toString());
									oTable.put("formationname", oFormation.getFormationname());
									
									
									oModule = aoModules[iCountModules];
									if(oModule != null)
										oTable.put("cursus", oModule.getName());
									else
										oTable.put("cursus", "");
									
									oTable.put("delete", "true");
									
									if(iCountModules > 0)
										oTable.put("edit", "false");
									else
										oTable.put("edit", "true");
	
									vReturn.add(oTable);
								}
							}
							else
							{
								HashMap oTable = new HashMap();
								
								oTable.put("formationid", oFormation.getFormationid().toString());
								oTable.put("formationname", oFormation.getFormationname());
								
								oTable.put("cursus", "");
								
								oTable.put("delete", "true");
								
								oTable.put("edit", "true");

								vReturn.add(oTable);
							}
						}
					}
					
					// Copies the collected rows into an array. If searchtype matched neither
					// branch, the array is empty rather than null.
					aoRecords = new HashMap[vReturn.size()];
					for(int iCount = 0; iCount < vReturn.size(); iCount++)
					{
						aoRecords[iCount] = (HashMap)vReturn.get(iCount);
					}
					
				}
			}
		}
		catch( Exception e )
		{
			m_oLogger.error("error getting records", e);
		}
		
		return aoRecords;
	}
}
