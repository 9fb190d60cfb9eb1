/*
 * Struts form holding the search inputs for module attributes of one domain, and turning the
 * chosen submit action into a WHERE clause for the subscription manager. The constructor looks up
 * the SubscriptionManager EJB, and getRecords passes the clause built by getWhere to
 * getModulesAttributes, sorted by name. getAllPoles returns every type-1 attribute of the domain,
 * and its int overload turns them into LabelValueBean entries with shortened labels. The domain id
 * must be set before getRecords or getAllPoles run, because both unbox it.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesAttributesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

public class SearchModulesByAttributesBean
  extends ActionForm
{
  // subscriptionManager facade and methods
  private SubscriptionManagerHome m_oManagerHome = null;
  /**
   * Created by loadHome and used by getRecords and getAllPoles; it stays null if the lookup or
   * create call fails.
   */
  private SubscriptionManager     m_oManager     = null;
  private String                  sTheme;
  private String                  sSearchTheme;
  private String                  sSearchAllTheme;
  private String                  sCompetence;
  private String                  sSearchCompetence;
  private String                  sSearchAllCompetence;
  private String                  sPole;
  private String                  sSearchPole;
  private String                  sSearchAllPole;
  private String 									sSubmitAction;
  /**
   * Unboxed with longValue() in getWhere and getAllPoles, so it has to be set before either is
   * called.
   */
  private Long                    m_lDomainId;

  private static transient Logger m_oLogger = new Logger(SearchModulesByAttributesBean.class);

  public SearchModulesByAttributesBean()
  {
    // The boolean result is not checked here; if the lookup fails, later queries end in the catch
    // blocks of getRecords or getAllPoles.
    loadHome();
  }
  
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

  /* theme */
  public void setTheme(String theme)
  {sTheme = theme.trim();}

  public String getTheme()
  {return sTheme;}

  public String getSearchTheme()
  {
  	return sSearchTheme;
  }
  public void setSearchTheme(String searchtheme)
  {
  	sSearchTheme = searchtheme;
  }
  public String getSearchAllTheme()
  {
  	return sSearchAllTheme;
  }
  public void setSearchAllTheme(String searchalltheme)
  {
  	sSearchAllTheme = searchalltheme;
  }
  /* competence */
  public void setCompetence(String competence)
  {sCompetence = competence.trim();}

  public String getCompetence()
  {return sCompetence;}

  public String getSearchCompetence()
  {
  	return sSearchCompetence;
  }
  public void setSearchCompetence(String searchcompetence)
  {
  	sSearchCompetence = searchcompetence;
  }
  public String getSearchAllCompetence()
  {
  	return sSearchAllCompetence;
  }
  public void setSearchAllCompetence(String searchallcompetence)
  {
  	sSearchAllCompetence = searchallcompetence;
  }
  /* pole */
  public void setPole(String pole)
  {sPole = pole.trim();}

  public String getPole()
  {return sPole;}

  public String getSearchPole()
  {
  	return sSearchPole;
  }
  public void setSearchPole(String searchpole)
  {
  	sSearchPole = searchpole;
  }
  public String getSearchAllPole()
  {
  	return sSearchAllPole;
  }
  public void setSearchAllPole(String searchallpole)
  {
  	sSearchAllPole = searchallpole;
  }

  public String getSubmitaction()
  {
    return sSubmitAction;
  }
  /**
   * getWhere picks its branch from this value, compared case-insensitively against fixed action
   * names.
   */
  public void setSubmitaction(String submitAction)
  {
  	sSubmitAction= submitAction;
  }

  // load the subscription manager home
  public boolean loadHome()
  {
    // Returns true only when create() gave a non-null manager; any exception is logged as fatal
    // and false is returned, and m_oManagerHome may already be set when create() is the call that
    // failed.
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
  
  /**
   * Each predicate compares the action to a different literal, so at most one is true; getWhere
   * tests them in the order theme, competence, pole.
   */
  public boolean isActionSearchTheme()
  {
  	return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("searchTheme");
  }
  private boolean isSearchAllTheme()
  {
  	return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("searchAllTheme");
  }
  public boolean isActionSearchCompetence()
  {
  	return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("searchCompetence");
  }
  private boolean isSearchAllCompetence()
  {
  	return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("searchAllCompetence");
  }
  public boolean isActionSearchPole()
  {
  	return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("searchPole");
  }
  private boolean isSearchAllPole()
  {
  	return sSubmitAction != null && sSubmitAction.equalsIgnoreCase("searchAllPole");
  }
  
  /**
   * A null or empty clause returns an empty array without calling the manager, and an exception
   * returns null; callers must handle both results.
   */
  public Object[] getRecords()
  {
    ModulesAttributesValue[] aoRecords = null;
    
    try
    {
      String sWhere = getWhere();
      if (sWhere != null && sWhere.length () > 0)
      {
        aoRecords = m_oManager.getModulesAttributes(sWhere, " name asc");
      }
      else
      {
        aoRecords = new ModulesAttributesValue[0];
      }
    }
    catch (Exception e)
    {
      m_oLogger.error("error retrieving moduleattributes", e);
    }
    
    return aoRecords;
  }
  
  /**
   * return the list of all poles as a collection of LabelValueBean
   * int iWidth : truncates the pole name for BO to this size
   */
  public Collection getAllPoles(int iWidth)
  {
    Vector vPoles = null;
    
    // The minimum of 15 keeps iWidth - 3 positive for the substring call.
    if (iWidth < 15)
    {
      iWidth = 15;
    }
    
    ModulesAttributesValue[] aoPoles = getAllPoles();
    
    if (aoPoles != null && aoPoles.length > 0)
    {
      vPoles = new Vector(aoPoles.length);
      for (int iPole = 0; iPole < aoPoles.length; iPole++)
      {
        ModulesAttributesValue oAttribute = aoPoles[iPole];
        String sLabel = oAttribute.getName();
        if (sLabel.length() > iWidth)
        {
          sLabel = sLabel.substring(0, iWidth - 3) + "...";
        }
        vPoles.add(new LabelValueBean(sLabel, oAttribute.getName()));
      }
    }
         
    return vPoles;
  }
  
  /**
   * return all pole attributes for current domain
   */
  public ModulesAttributesValue[] getAllPoles()
  {
    ModulesAttributesValue[] aoAttributes = null;
    
    // Type 1 is the pole type, as in getWhere's branch comment; the result is sorted by name.
    String sWhere = new StringBuffer("domainid=")
        .append(m_lDomainId.longValue())
        .append(" AND type=")
        .append(1)
        .toString();
    
    try
    {
      aoAttributes = m_oManager.getModulesAttributes(sWhere, " name asc");
    }
    catch (Exception e)
    {
      m_oLogger.error("error retreiving moduleattributes", e);
    }
    
    return aoAttributes;
  }

  // replaces every occurrence of cOld in sField by sNew
  public String prepareField(String sField, char cOld,  String sNew)
  {
    try
    {
      String sStart = null;
      String sReturn = null;
      
      if (sField.indexOf(cOld) == -1)
      {
        return sField;
      }
      else
      {
        sStart = sField.substring (0, sField.indexOf(cOld));
        String sRest = sField.substring (sField.indexOf(cOld) + 1, sField.length());
        sStart = new StringBuffer().append(sStart).append(sNew).toString();
        
        sReturn = prepareField (sRest, cOld, sNew);
        sStart = new StringBuffer().append(sStart).append(sReturn).toString();
        
        return sStart;
      }
    }
    catch (Exception ex)
    {
      m_oLogger.error("Error in SearchModulesByAttributesBean.prepareField", ex);
      return null;
    }
  }
  
  /**
   * Starts from "domainid=N" and appends one fragment for the matching action; e.g. action
   * searchTheme, theme "Art's", domain 5 gives "domainid=5 AND (lower(name) like '%art''s%') AND
   * type=2". Returns null when no fragment was added.
   */
  private String getWhere()
  {
    String sWhere = new StringBuffer("domainid=")
        .append(m_lDomainId.longValue()).toString();
    
    String sTempWhere = "";
    String sField = null;
    
    // type 1 = pole, 2 = theme, 3 = competence
    if (isActionSearchTheme()) {
			if (sTheme != null && sTheme.length() > 0) {
				// Backslashes are doubled and single quotes doubled before the text goes inside
				// the quoted LIKE literal, and it is lowercased to match lower(name).
				sField = prepareField (prepareField (sTheme, '\\', "\\\\"), '\'', "''");
				if (sField != null && sField.length() > 0 ) {
					sTempWhere = new StringBuffer (sTempWhere).append(" AND (lower(name) like '%").append(sField.toLowerCase())
							.append("%')")
		          .append(" AND type=")
		          .append(2).toString();
				}
			}
		} 
  	else if (isSearchAllTheme()) {
        // The "all" actions add only the type filter, so every attribute of that type in the
        // domain matches.
        sTempWhere = new StringBuffer(sTempWhere)
        .append(" AND type=")
        .append(2).toString();
    } 
    else if (isActionSearchCompetence()) {
			if (sCompetence != null && sCompetence.length() > 0) {
				sField = prepareField (prepareField (sCompetence, '\\', "\\\\"), '\'', "''");
				if (sField != null && sField.length() > 0 ) {
					sTempWhere = new StringBuffer (sTempWhere).append(" AND (lower(name) like '%").append(sField.toLowerCase()) 
							.append("%')")
		          .append(" AND type=")
		          .append(3).toString();
				}
			}
		}
    else if (isSearchAllCompetence()) {
      sTempWhere = new StringBuffer(sTempWhere)
      .append(" AND type=")
      .append(3).toString();
  	} 
    else if (isActionSearchPole()) {
			if (sPole != null && sPole.length() > 0) {
				sField = prepareField (prepareField (sPole, '\\', "\\\\"), '\'', "''");
				if (sField != null && sField.length() > 0 ) {
					sTempWhere = new StringBuffer (sTempWhere).append(" AND (lower(name) like '%").append(sField.toLowerCase()) 
							.append("%')")
		          .append(" AND type=")
		          .append(1).toString();
				}
			}   	
		} 
  	else if (isSearchAllPole()) {
      sTempWhere = new StringBuffer(sTempWhere)
      .append(" AND type=")
      .append(1).toString();
  	}
   
    // An empty fragment (no action matched, or the search text was blank) yields null, which
    // getRecords turns into an empty array.
    if (sTempWhere != null && sTempWhere.length() > 0)
    {
      sWhere = new StringBuffer(sWhere)
          .append(sTempWhere).toString();
    }
    else
    {
      sWhere = null;
    }
    return sWhere;
  }
  
  /**
   * Leaves the action null, so a following getRecords returns an empty array; the domain id is
   * kept.
   */
  public void clearFields ()
  {
  	sTheme = "";
  	sSearchTheme = "";
  	sSearchAllTheme = "";
  	sCompetence = "";
  	sSearchCompetence = "";
  	sSearchAllCompetence = "";
  	sPole = "";
  	sSearchPole = "";
  	sSearchAllPole = "";
    sSubmitAction = null;
  }

  /**
   * Struts calls reset before copying request parameters into the form; the domain id is not
   * cleared, so it survives between requests on the same form.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
  	sTheme = "";
  	sSearchTheme = "";
  	sSearchAllTheme = "";
  	sCompetence = "";
  	sSearchCompetence = "";
  	sSearchAllCompetence = "";
  	sPole = "";
  	sSearchPole = "";
  	sSearchAllPole = "";
    sSubmitAction = null;
  }
  
  /**
   * Always returns an empty ActionErrors, so no input is rejected at this step.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    ActionErrors errors = new ActionErrors();
    return errors;
  }
}
