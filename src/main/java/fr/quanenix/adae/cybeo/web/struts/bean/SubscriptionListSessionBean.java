/*
 * Holds the posted fields of a Struts form for choosing sessions, tells the action which button or
 * mode was submitted through the isAction, isEdit and isCreate tests, and fetches the lists the
 * page shows. loadHomes must succeed before getAssociatedSessions is called, because that method
 * uses the manager loadHomes creates; otherwise the null reference throws inside its try and it
 * returns null. getRecords fills m_AllKeys as a side effect, so getAllKeys returns null until
 * getRecords has found sessions. getAssociatedSessions overwrites selecteditems, and reset clears
 * it before each request is bound.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManager;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolSessionValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SubscriptionListSessionBean extends ActionForm
{

//----------------------------------------------------------------
// Declaration.
//----------------------------------------------------------------

  private static transient Logger m_oLogger
  = new Logger(SubscriptionListSessionBean.class);

  //----------------------------------------------------------------
  // Input Fields.
  //----------------------------------------------------------------

  private String samepage;
  private String submitaction;
  private String selecteditems[];
  private String action;
  /**
   * Session ids as strings, kept parallel to the records from getRecords, so m_AllKeys[i] equals
   * the sessionid of record i.
   */
  private String m_AllKeys[]=null;
  /**
   * Starts empty rather than null, so isActionAddSession and isActionCancel are false until a
   * non-empty value is posted.
   */
  private String sAddsession = "";
  private String sCancel = "";

private PoolManager m_oPoolManager = null;
private PoolManagerHome m_oPoolManagerHome = null;



//----------------------------------------------------------------
// Get / Set methods.
//----------------------------------------------------------------

  public String getAddsession()
  {
    return this.sAddsession;
  }

  public void setAddsession(String newValue)
  {
    this.sAddsession = newValue;
  }

  public String getCancel()
  {
    return this.sCancel;
  }

  public void setCancel(String newValue)
  {
    this.sCancel = newValue;
  }

/**
 * get value of submitaction
 */
public String getSubmitaction()
{
  return this.submitaction;
}

/**
 * set value of submitaction
 */
public void setSubmitaction(String submitaction)
{
  this.submitaction = submitaction;
}

/**
 * Get value of selecteditems
 */
public String[] getSelecteditems()
{
  return this.selecteditems;
}

/**
 * set value of selecteditems.
 */
public void setSelecteditems(String[] selecteditems)
{
  this.selecteditems = selecteditems;
}

/**
 * get samepage value
 */
public String getSamepage()
{
  return samepage;
}

/**
 * set samepage value
 */
public void setSamepage(String samepage)
{
  this.samepage = samepage;
}

/**
 * get value of action
 */
public String getAction()
{
  return action;
}

/**
 * set value of action.
 */
public void setAction(String action)
{
  this.action = action;
}

// ---------------------------------------------------------------------------
// Actions
// ---------------------------------------------------------------------------

/**
 * return true if submitaction == accept
 */
public boolean isActionAccept()
{
  // The match is case-sensitive, and a null submitaction gives false instead of throwing.
  return ((submitaction!=null)&&(submitaction.equals("accept")));
}

/**
 * return true if cancel is set and not empty
 */
public boolean isActionCancel()
{
  // Any non-empty posted value counts as cancel; the text itself is not checked.
  return ((sCancel!=null)&&(sCancel.length()>0));
}

/**
 * return true if submitaction == paginator
 */
public boolean isActionPaginator()
{
  return ((submitaction!=null)&&(submitaction.equals("paginator")));
}
public boolean isActionViewAll()
{
  return ((submitaction!=null)&&(submitaction.equals("viewall")));
}
/**
 * return true if action == edit
 */
public boolean isEdit()
{
  return ((action != null) && (action.equals("edit")));
}

/**
 * return true if action == create
 */
public boolean isCreate()
{
  return ((action != null) && (action.equals("create")));
}

public boolean isActionAddSession()
{
  return ((sAddsession!=null)&&(sAddsession.length()>0));
}

// ---------------------------------------------------------------------------
// load homes
// ---------------------------------------------------------------------------
public boolean loadHomes()
{
  // Stays false if either the lookup or create throws, and the error is only logged.
  boolean bReturn = false;
  try
  {
    // pool manager
    m_oPoolManagerHome
    = (PoolManagerHome)EJBUtils.getHome("java:comp/env/ejb/PoolManager",
                                        PoolManagerHome.class);
    // The created manager is what getAssociatedSessions calls, so a failure here leaves it null.
    m_oPoolManager = m_oPoolManagerHome.create();
    bReturn = true;
  } // end of try
  catch (Exception e)
  {
    m_oLogger.error("error loading homes", e);
  } // end of catch
  return bReturn;
}


   public Hashtable[] getRecords(long lDomainId, Locale oLocal)
   {

      Hashtable[] allRecords = null;

      try{

      ListSessionBean oSessionBean = new ListSessionBean();

      // sessions of the domain sorted by name
      SessionObject[] aoSessions
      = oSessionBean.getSessions("domainid="+lDomainId,
                                 "name", 1, -1);

      // When getSessions returns null, the method returns null and m_AllKeys keeps whatever the
      // previous call stored.
      if(aoSessions != null) {
         allRecords = new Hashtable[aoSessions.length];
         Hashtable allones = null;
         m_AllKeys = new String[aoSessions.length];
         for(int i = 0; i < aoSessions.length; i++) {
            allones = new Hashtable();
           m_AllKeys[i] = aoSessions[i].getSessionId() + "";
            allones.put("sessionid",aoSessions[i].getSessionId() + "");
            allones.put("name",aoSessions[i].getName());
            Date td = aoSessions[i].getStartDate();
            // Both dates are formatted with the day first, then the month and the four-digit year,
            // each part separated by dashes.
            allones.put("startdate",DateUtils.formatDate(td,"dd-MM-yyyy",oLocal));
            allones.put("enddate",DateUtils.formatDate((aoSessions[i].getEndDate()),"dd-MM-yyyy",oLocal));

            allRecords[i] = allones;
         }
      }
      }catch (Exception ex) {
          m_oLogger.error("error getting records",ex);
      }
      return allRecords;
   }

  public String[] getAssociatedSessions( String sPoolid )
  {
    PoolSessionValue[] aPoolSessions = null;
    String[] aSessionIds = null;
    try
    {
    // A non-numeric sPoolid throws NumberFormatException here; it is caught, so the method returns
    // null and also clears selecteditems.
    long lPoolId = Long.parseLong(sPoolid);
    aPoolSessions = this.m_oPoolManager.getPoolSession("poolid="+lPoolId);
    } catch (Exception e){
        m_oLogger.error("error getting associated sessions",e);
    }
    // An empty pool yields null rather than an empty array.
    if( ( aPoolSessions != null ) && ( aPoolSessions.length > 0 ) )
    {
      aSessionIds = new String[aPoolSessions.length];
      for ( int i = 0; i < aPoolSessions.length; i++ )
      {
        aSessionIds[i] = String.valueOf(aPoolSessions[i].getSessionid().longValue());
      }
    }
    // Storing the ids in selecteditems makes the form show the pool's current sessions as
    // selected.
    this.selecteditems = aSessionIds;
    return aSessionIds;
  }

  public String[] getAllKeys(){
      return m_AllKeys;
   }

  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    // Struts calls reset before copying request values into the form, so clearing the array keeps
    // earlier selections from surviving when no items are posted.
    this.selecteditems = null;
  }


}
