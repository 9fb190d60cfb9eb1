/*
 * Struts form for searching partners of one domain by name, description and city, joined with AND
 * or OR. loadHome must be called before getRecords, since no constructor here creates the
 * SubscriptionManager. getRecords passes the clause built by getWhere to getPartners, sorted by
 * name. Only the "search" action adds field filters; any other action, null included, queries
 * every partner of the domain.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SearchPartnersBean
  extends ActionForm
{
  private String searchmodulename = "";
  private String sViewAll = "";
  private String sSearch = "";
  private Hashtable m_hErrors = new Hashtable();
  
  // subscriptionManager facade and methods
  private SubscriptionManagerHome m_oManagerHome = null;
  /**
   * Set only by loadHome; until then getRecords fails inside its catch and returns null.
   */
  private SubscriptionManager     m_oManager     = null;
  private String                  sName;
  private String                  sCity;
  /**
   * getWhere uses OR only when the trimmed value equals "OR" ignoring case; any other value, blank
   * or null means AND.
   */
  private String                  sCondition = "AND"; //global nature value/type of search: AND or OR
  private String                  sDescription;
  private String                  sSubmitAction;
  private Long                    m_lDomainId;

  private static transient Logger m_oLogger = new Logger(SearchPartnersBean.class);

  /**
   * accessor for the domain id
   */
  public void setDomainid(Long newValue)
  {
    m_lDomainId = newValue;
  }
  
  /**
   * accessor for the domain id
   */
  public Long getDomainId()
  {
    return m_lDomainId;
  }
  
  /* -------- bean accessor functions -------- */
  
  /* view all partners */
  public String getViewAll()
  {
    return sViewAll;
  }
  public void setViewall(String viewall)
  {
    sViewAll = viewall;
  }
  /* search */
  public String getSearch()
  {
    return sSearch;
  }
  public void setSearch(String search)
  {
    sSearch = search;
  }
  /* name */
  public void setName(String name)
  {
    // Trims the value, so a null argument throws NullPointerException; the other trimming setters
    // behave the same way.
    sName = name.trim();
  }

  public String getName()
  {
    return sName;
  }
  /* city */
  public void setCity(String sCity)
  {
    this.sCity = sCity.trim();
  }

  public String getCity()
  {
    return sCity;
  }

  /* condition */
  public void setCondition(String condition)
  {
    sCondition = condition.trim();
  }

  public String getCondition()
  {
    return sCondition;
  }

  /* description */
  public void setDescription(String description)
  {
    sDescription = description.trim();
  }

  public String getDescription()
  {
    return sDescription;
  }

  /* global action */
  public String getSubmitaction()
  {return sSubmitAction;}

  public void setSubmitaction(String submitAction)
  {sSubmitAction= submitAction;}

    // load the subscription manager home
  public boolean loadHome()
  {
    // Returns true only for a non-null manager; exceptions are logged as fatal and false is
    // returned.
    boolean bReturn = false;
    
    try
    {
      m_oManagerHome = (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class);
      m_oManager = m_oManagerHome.create();
      bReturn = m_oManager != null;
    }
    catch (Exception e)
    {
      m_oLogger.fatal("error loading subscription manager facade in searchModulesBean", e);
    }
    
    return bReturn;
  }
  
  private boolean isViewAll()
  {	
  		return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("viewall");
  }
  
  public boolean isActionSearch()
  {	
  		return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("search");
  }

  public Object[] getRecords()
  {
    // A non-empty clause queries partners sorted by name, a null clause gives an empty array, and
    // an exception gives null.
    PartnersValue[] aoRecords = null;
    
    try
    {
    	String sWhere = this.getWhere();
    	
    	if (sWhere != null && sWhere.length () > 0) {
  	    aoRecords = m_oManager.getPartners(sWhere, " name asc");
    	}
    	else {
    		aoRecords = new PartnersValue[0];
    	}
    } catch (Exception e)
    {
      m_oLogger.error("error retreiving partners", e);
    }
    return aoRecords;
  }

  // replaces every occurrence of cOld in sField by sNew
  public String prepareField (String sField, char cOld,  String sNew)
  {
    try {
      String sStart = null;
      String sReturn = null;
      
      if (sField.indexOf (cOld) == -1) return sField;
      else {
        sStart = sField.substring (0, sField.indexOf (cOld) );
        String sRest =
          sField.substring (sField.indexOf (cOld) + 1, sField.length() );
        sStart = new StringBuffer().append(sStart).append(sNew).toString();

        sReturn = prepareField (sRest, cOld, sNew);
        sStart = new StringBuffer().append(sStart).append(sReturn).toString();
        return sStart;
      }
    }
    catch (Exception ex) {
      m_oLogger.error("Error in SearchPartnersBean.prepareField", ex);
      return null;
    }
  }
  
  /**
   * Without the search action the clause is just "domainid=N". With it, e.g. name "dup", city
   * "Lyon", condition OR, domain 3 gives "domainid=3 AND ( (lower(name) like '%dup%') OR
   * (lower(city) like '%lyon%'))".
   */
  private String getWhere()
  {
    String sWhere = new StringBuffer("domainid=")
        .append(m_lDomainId.longValue()).toString();
    
    String sTempWhere = "";
    boolean bOneFieldAdded = false;
    String sField = null;
    
    if (isActionSearch ()) {
			String sSearchCondition = " AND ";
			// One connector is chosen for the whole group and placed between every pair of field
			// filters.
			if (sCondition != null && sCondition.trim ().length () > 0 && sCondition.trim ().equalsIgnoreCase ("OR")) {
				sSearchCondition = " OR ";
			}
			if (sName != null && sName.length() > 0) {
				sField = prepareField (prepareField (sName.trim (), '\\', "\\\\"), '\'', "''");
				if (sField != null && sField.length() > 0 ) {
					sTempWhere = new StringBuffer (sTempWhere).append(" (lower(name) like '%").append(sField.toLowerCase())
							.append("%')").toString();
					bOneFieldAdded = true;
				}
			}
			if (sDescription != null && sDescription.length() > 0) {
				sField = prepareField (prepareField (sDescription, '\\', "\\\\"), '\'', "''");
				// The connector is prepended only when an earlier filter exists, so the group
				// never starts with AND or OR.
				sTempWhere = new StringBuffer(sTempWhere).append (
						(!bOneFieldAdded ? "" : sSearchCondition)).append(" (lower(description) like '%") 
						.append(sField.toLowerCase())
						.append("%')").toString();
				bOneFieldAdded = true;
			}
			// City is the last filter, so no later step reads the flag after it.
			if (sCity != null && sCity.length() > 0) {
				sField = prepareField (prepareField (sCity, '\\', "\\\\"), '\'', "''");
				sTempWhere = new StringBuffer(sTempWhere).append (
						(!bOneFieldAdded ? "" : sSearchCondition)).append(" (lower(city) like '%") 
						.append(sField.toLowerCase())
						.append("%')").toString();
			}
			// If search was chosen but every field is blank, the result is null and getRecords
			// returns an empty array rather than all partners.
			if (sTempWhere != null && sTempWhere.length() > 0) {
				sWhere = new StringBuffer(sWhere).append(" AND (").append(sTempWhere).append(")").toString();
			} else {
				sWhere = null;
			}
		}
   
    return sWhere;
  }
  
  /**
   * Sets the condition to "", which getWhere treats as AND, and the action to null, which makes
   * getWhere return the domain-only clause.
   */
  public void clearFields ()
  {
    sViewAll     = "";
  	sName        = "";
  	sCity        = "";
  	sCondition   = "";
  	sDescription = "";
    sSubmitAction = null;
  }

  /**
   * Unlike clearFields, this sets the fields to null; the domain id is kept.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
  	sName        = null;
  	sCity        = null;
  	sCondition   = null;
  	sDescription = null;
    sSubmitAction = null;
    sViewAll  = null;
  }
  
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    // Always empty, so Struts accepts every submitted value.
    ActionErrors errors = new ActionErrors();
    return errors;
  }
}
