package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;

import org.apache.struts.action.ActionForm;

/**
 * Form bean
 * This assumes you have a UserManager EJB available that can be configured
 * in the J2EE deployment descriptor as "java:comp/env/ejb/UserManager"
 * 
 */

public class ListForumBean extends ActionForm {

  // --------------------------------------------------------------- Properties
  
  /**
   * all records action
   */
  private String m_sAllRecords;

  /**
   * start by action
   */
  private String m_sStartSearch;

  /**
   * name of the forum search value
   */
  private String m_sNameSearch;

  /**
   * name of the forum session activity search
   */
  private String m_sSessionActivitySearch;  

  /**
   * forums sortby
   */
  private String m_sSort = "lower(forumtitle) ASC";

  /**
   * forums search
   */
  private String m_sWhere = "0=0";
  
  /**
   * forums Delete
   */
  private String m_sDeleteForum;

  /**
   * forums Associate
   */
  private String m_sAssociateForum;
  
  /**
   * forum searched from session
   */
  private boolean m_bInsession;
   
  /**
   * is new forum ?
   */
  private boolean m_bIsNewForum;
  
  // ----------------------------------------------------------------- Members
  /**
   * Forum Manager EJB used to load/save the datas
   */
  protected transient ForumManager m_oForumManager = null;
  
  /**
   * User Manager to load informations on the user
   */
  protected transient UserManager m_oUserManager = null;
  
   /**
    * Selected items
    */
  protected String[] m_sSelectedItems = null;
  
  /**
   * AndOr
   */
  private String m_sAndor = "and";

  /**
   * Logger
   */
  private static transient Logger m_oLogger = new Logger(ListForumBean.class);
  // --------------------------------------------------------- Public Methods
  
  /**
   * Get search by
   */
  public String getWhere()
  {
    return m_sWhere;
  }
  /**
   * Set search by
   */

  public void setWhere(String where)
  {
    m_sWhere = where;
  }

  /**
    * Set selected items
    */
  public void setSelectedItems(String[] newvalue)
  {
    m_sSelectedItems = newvalue;
  }
  
  /**
    * Get selected items
    */
  public String[] getSelectedItems()
  {
    return m_sSelectedItems;
  }
  
  /**
    * Set sort 
    */
  public void setSort(String newvalue)
  {
    // Accept only column names, optionally wrapped in a function, with an optional direction
    String sTerm = "\\s*(\\w+\\(\\s*[\\w.]+\\s*\\)|[\\w.]+)(\\s+(asc|desc))?\\s*";
    // A null sort is stored. Any other value must be a comma list of columns or one-argument
    // calls, each with an optional ASC or DESC in any case. Otherwise it is silently dropped and
    // the previous sort is kept. For example, "lower(forumtitle) asc, forumid DESC" passes but
    // "forumtitle; x" does not.
    if (newvalue == null || newvalue.matches("(?i)" + sTerm + "(," + sTerm + ")*"))
      m_sSort = newvalue;
  }

  /**
    * Get sort 
    */
  public String getSort()
  {
    return m_sSort;
  }
  
  /**
    * Set insession 
    */
  public void setInsession(boolean newvalue)
  {
    m_bInsession = newvalue;
  }

  /**
    * Get insession 
    */
  public boolean getInsession()
  {
    return m_bInsession;
  }
  
  /**
    * Set is new forum 
    */
  public void setIsnewforum (boolean newvalue)
  {
    m_bIsNewForum = newvalue;
  }
  
  /**
    * Get is new forum 
    */
  public boolean getIsnewforum() 
  {
    return m_bIsNewForum;
  }
  
  /**
    * Set delete action for selected items 
    */
  public void setDeleteForum(String newvalue)
  {
    m_sDeleteForum = newvalue;
  }
  
  /**
    * Get delete action for selected items 
    */
  public String getDeleteForum()
  {
    return m_sDeleteForum;
  }
  
  /**
    * Set Associate action for selected items 
    */
  public void setAssociateForum(String newvalue)
  {
    m_sAssociateForum = newvalue;
  }
  
  /**
    * Get Associate action for selected items 
    */
  public String getAssociateForum()
  {
    return m_sAssociateForum;
  }

  /**
   * Set All records value
   */
  public void setAllRecords(String newValue)
  {
    // The all-records and start-by setters clear each other and the delete action, so whichever
    // setter runs last decides the mode.
    m_sAllRecords = newValue;
    m_sStartSearch = "";
    m_sDeleteForum = "";
  }
  /**
   * Get All records value
   */
  public String getAllRecords()
  {
    return m_sAllRecords;
  }
  
  /**
   * Set start by value
   */
  public void setStartSearch(String newValue)
  {
    m_sStartSearch = newValue;
    m_sAllRecords = "";
    m_sDeleteForum = "";
  }
  /**
   * Get start by value
   */
  public String getStartSearch()
  {
    return m_sStartSearch;
  }
 
  /**
   * Set name search value
   */
  public void setNameSearch(String newValue)
  {
    m_sNameSearch = newValue;
  }
  /**
   * Get name search value
   */
  public String getNameSearch()
  {
    return m_sNameSearch;
  }

  /**
   * Set session activity search value
   */
  public void setSessionActivitySearch(String newValue)
  {
    m_sSessionActivitySearch = newValue;
  }
  /**
   * Get session activity search value
   */
  public String getSessionActivitySearch()
  {
    return m_sSessionActivitySearch;
  }
  
  /**
    * Set andor
    */
  public void setAndOr(String values)
  {
    m_sAndor = values;
  }
  
  /**
   * Get andor
   */
  public String getAndOr()
  {
    return m_sAndor;
  }

   /**
    * Load all forums
    */
  public ForumObject[] getAllForums()
  {
    ForumObject[] oForum = null;

    m_oForumManager = getForumManager();
    if (m_oForumManager != null) {
      try {
         // Set select forums instructions
        m_sWhere = "0=0";
        // A RemoteException here, as in the other finders, is swallowed and gives a null result,
        // the same as an unavailable manager.
        oForum = m_oForumManager.getForums(null,m_sSort,1,-1,true);
      } catch(RemoteException ex) {
      }
    }

    return oForum;
  }
  
  // Load a forum by its identifier
  public ForumObject getForum(long lforumid)
  {
    ForumObject oForum = null;
    
    m_oForumManager = getForumManager();
    if (m_oForumManager != null) {
      try {
        // Select by forum id
        m_sWhere = "forumid='"+lforumid+"'";
        ForumObject[] oForums = m_oForumManager.getForums(m_sWhere,null,1,-1,true);
	if (oForums!=null)
        oForum = oForums[0];
	
      if (oForum != null)
      {
        long lModeratorId = oForum.getModeratorid();
        // The label comes from a second EJB, the UserManager.
        oForum.setModeratorlabel(getModeratorLabel(lModeratorId));
      }
      
      } catch(RemoteException ex) {
      }
    }
    
    return oForum;
  }
  
  private String getModeratorLabel(long lModeratorId){
    String oLabel = "";
    try{
      m_oUserManager = getUserManager();
      // Any failure, including a null UserManager or a null user, is caught and leaves the label
      // empty.
      UserValue oUser = m_oUserManager.getUser(new Long(lModeratorId));
      oLabel = oUser.getLabel();
    }catch(Exception ex){}
    return oLabel;   
  
  }
  
  public ForumObject[] getForums(String where, String orderby,int from,int nb)
  {
    ForumObject[] oForum = null;
    m_oForumManager = getForumManager();
    if (m_oForumManager != null) {
      try {
         oForum = m_oForumManager.getForums(where,orderby,from,nb,true);
      } catch(RemoteException ex) {
      }
    }
    return oForum;
  }
  
  public long getForumsCount(String sWhere){
    // Zero is returned both for no match and when the manager is unavailable or the call fails, so
    // callers cannot tell these cases apart.
    long lForumsCount = 0;
    m_oForumManager = getForumManager();
    if (m_oForumManager != null) {
      try {
         lForumsCount = m_oForumManager.getForumsCount(sWhere);
      } catch(RemoteException rmoe){
        lForumsCount = 0;
      }
    }
   return lForumsCount;
  }
   

  
  /**
    * Search forums
    */
  public ForumObject[] searchForums()
  {
    ForumObject[] oForums = null;
    
    m_oForumManager = getForumManager();
    // A null or empty AndOr skips the search and returns null.
    if ((m_oForumManager != null)&&(getAndOr()!=null)&&(getAndOr().length()>0))
    {
      StringBuffer sWhere = new StringBuffer();

      // Forum name
      if ((m_sNameSearch != null) && (m_sNameSearch.length() > 0))
      {
        // The encoded value replaces the field, so getNameSearch then returns it and a second
        // search passes it through encodeField again.
        m_sNameSearch = StringUtils.encodeField(m_sNameSearch);
        sWhere.append("LOWER(forumtitle) like LOWER('%"+m_sNameSearch+"%')");
      }
      
      // Any value other than "and", in any case, joins with OR. The connector is only added when
      // both criteria are present.
      if (getAndOr().equalsIgnoreCase("and"))
      {
        if ((m_sNameSearch!=null)&&(m_sNameSearch.length()>0)&&(m_sSessionActivitySearch!=null)&&(m_sSessionActivitySearch.length()>0))
          sWhere.append(" and ");
      }
      else
      {
        if ((m_sNameSearch!=null)&&(m_sNameSearch.length()>0)&&(m_sSessionActivitySearch!=null)&&(m_sSessionActivitySearch.length()>0))
          sWhere.append(" or ");
      }
       
       // session or activity for which the forum is associated (2 = session, 1 = activity)
      if ((m_sSessionActivitySearch!=null)&&(m_sSessionActivitySearch.length()>0))
      {
        m_sSessionActivitySearch = StringUtils.encodeField(m_sSessionActivitySearch);
        sWhere.append("lower(associationtitle) like LOWER ('%");
        sWhere.append(m_sSessionActivitySearch);
        // The type filter is ANDed onto the association term. Since SQL binds AND tighter than OR,
        // with OR it limits only the association match, as in "name like ... or assoc like ... and
        // associationtype in (2,1)".
        sWhere.append("%') and associationtype in (");
        sWhere.append(2);
        sWhere.append(",");
        sWhere.append(1);
        sWhere.append(")");
      }
        

      try 
      {
        // With both criteria empty, no query is run, null is returned and m_sWhere keeps its old
        // value.
        if (sWhere.length() > 0)
        {
          m_sWhere = sWhere.toString();
          // Search for forums in the search string
          oForums = m_oForumManager.getForums(sWhere.toString(), m_sSort, 1, -1, true);
        }
      } 
      catch(RemoteException ex) {}
    }
    
    return oForums;
  }
      
  /**
   * Get User Manager
   */
  protected UserManager getUserManager()
  {
    // Get ejb handle
    if(m_oUserManager == null)
    {
      // The manager is cached after the first successful create. A failed lookup or create is
      // logged and null is returned, so the next call tries again.
      try 
      {
        UserManagerHome oUserManagerHome = null;
   
        oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", 
                                                             UserManagerHome.class);
        
        if(oUserManagerHome != null)
        {
          m_oUserManager = oUserManagerHome.create();
        }
      }
      catch (Exception ex)
      {
        m_oLogger.error("Couldn't create UserManager : " + ex.toString());
      }
    }

    return m_oUserManager;
  }

  /**
    * Get the forum Manager
    */
  protected ForumManager getForumManager()
  {
    // Get ejb handle
    if(m_oForumManager == null)
    {
      // Same caching as getUserManager: the manager is reused once created and retried on each
      // call while still null.
      try 
      {
        ForumManagerHome oForumManagerHome = null;
      
        oForumManagerHome = (ForumManagerHome)EJBUtils.getHome("java:comp/env/ejb/ForumManager", 
                                                             ForumManagerHome.class);
      
        if(oForumManagerHome != null)
        {
          m_oForumManager = oForumManagerHome.create();
        }
      }
      catch (Exception ex)
      {
        m_oLogger.error("Couldn't create ForumManager : " + ex.toString());
      
      }
    }
    
    return m_oForumManager;
  }    
  
}
