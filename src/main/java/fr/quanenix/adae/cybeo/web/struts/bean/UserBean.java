/*
 * Struts form bean behind the user administration screens: it holds the posted user fields, search
 * criteria and button flags, checks them, and turns them into calls on the user, group, security
 * and session EJBs. An edit usually runs like this: getUserInfo loads a record into the fields,
 * Struts fills the setters from the request, validate runs checkFieldValidity into m_errors, then
 * process or deleteProcess writes the data back and clears the button flags. List screens call
 * getWhere, which builds either a where fragment or a full SELECT statement and stores it in the
 * HTTP session under "searchtable". Every EJB reference is looked up on first use and cached in a
 * transient field.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.Cybeo;
import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean for creating, modifying, deleting and searching users
 */


public class UserBean extends ActionForm
{
    /**
     * Id of the acting user. setUserInfo parses it with Long.parseLong for the created-by or
     * modified-by stamp, so it must hold numeric text before process runs.
     */
    protected String 		m_sLoggedUserId;	//id of logged in user
	protected String 		m_sUserId;			//user id
        protected String 		m_sFirstName = "";		//user first name
        protected String 		m_sLastName;		//user last name
        protected String 		m_sLabel;		//user label
        protected String 		m_sLogin;		//user login
        protected String 		m_sPwd;		//user password
        protected String 		m_sEmail;		//user email
        protected String 		m_sGender;		//user gender
        protected String 		m_sTimeZone;		//user timezone
        protected String 		m_sLanguageId;		//user language id
        protected String 		m_sSkinId;		//user skin id
        protected String 		m_sDomainId;		//user domain id
        protected String 		m_sDateCreated;	//user date created
        protected String 		m_sDateModified;	//user date modified
        protected String 		m_sFonction;	//user fonction
        protected String 		m_sTel;	//user tel
		protected String 		m_sPhotoId; //user photo id
		protected String 		m_sCvId; //user cv id
		protected String 		m_sPageperso; //user page perso
		protected String 		m_sActif; //user actif
		protected String 		m_sOrganisme; //user organisme
		/**
		 * Birth date as day, month and year joined by slashes. setUserInfo and checkFieldValidity
		 * rebuild it from m_sDay, m_sMonth and m_sYear, and getUserInfo splits it back into them.
		 */
		protected String 		m_sDdn; //user ddn
		protected String 		m_sCategory; //user category
		/**
		 * The birth date parts start as empty strings because checkFieldValidity calls length() on
		 * them directly, and that works even when the form never posted them.
		 */
		protected String 		m_sDay="";
		protected String 		m_sMonth="";
		protected String 		m_sYear="";
		
    /**
     * The properties of form fields to be searched for
     */
  protected String 		m_sLastNameSearch;  //user LastName Search
  protected String              m_sFirstNameSearch;  //user FirstName Search
  protected String              m_sEmailSearch;  //user Email Search
  protected String              m_sActivateSearch; //user Activate Search
  protected String				m_sGroupid;
  protected long					m_lDomainid = 0; //domain id
  /**
   * Role ids posted from a multi-select. Nothing here reads them; they are only carried between
   * the form and the page.
   */
  protected String[]			m_asRoleId = null;
  protected String				m_sCancel;
  protected String				m_sChooseUser;
  protected String				m_sChooseModerator;
  /**
   * Ids chosen in a picker list. getSelectedModerator reads only the first entry.
   */
  protected String[]			m_sSelectedItems = null;
  protected String				m_sChangeusergroup = null;
  protected String				m_sViewAction = null;
  protected String        m_sSelectFormation = null;   //add a formation to logged in user Add
  protected String        m_sSelectContact = null;   //selected contact
  
  /**
   * E-mail type kept as text and parsed with Integer.parseInt in setUserInfo. getEmailtype and
   * checkForNullParameters both fall back to "0" when it is unset.
   */
  protected String        m_sEmailtype;

  /**
   * form action properties
   */
  protected String 		m_sAction; //request parameter "action"
  /**
   * Each button field receives the value of the pressed button. The isDo... methods treat any
   * non-empty value as that button having been pressed, and clearSubmitValues resets the fields.
   */
  protected String 		m_sCreateUser; //Create user form submission
  protected String 		m_sModifyUser; //Modify user form submission
  protected String 		m_sModifyProfile; //Modify user form submission
  protected String 		m_sDeleteUser; //Delete user form submission
  protected String      m_sActivateUser; //active user form submission
  protected String      m_sDeactivateUser; //deactive user form submission
  protected String 		m_sSubmitAction; //Save new or modified user data
  protected String              m_sCancelchoose; //Cancelchoose
  protected String              m_sSearchUserSession; //name of the request attribute
  protected String              m_sSearchTutorSession; //name of the request attribute
  protected String              m_sSearchFormationSession; //name of the request attribute  
  protected String              m_sSearchForum;
  
  
  /**
   * Error handler
   */
	protected ActionErrors m_errors = new ActionErrors();
	/**
	 * Per-field messages looked up by showFieldError. checkFieldValidity empties this table at the
	 * start of each check.
	 */
	protected Hashtable m_hFieldErrors = new Hashtable();
  private final Map values = new HashMap();	

	protected String 		m_sPage;
	protected String        m_sCurPage;
	protected String        m_sSearchName;
	protected String        m_sSearchMail;
	protected String        m_sSort;
	protected String 		m_sRange;
	protected int 			m_iRange;
		
	protected String 		m_sUpdate;	
	/**
	 * Ids ticked in the user list. deleteProcess and retrieveUsersToDelete quote and escape each
	 * one into an IN list.
	 */
	protected String[] 		m_asUserIds; //checkbox input field	
	
	/**
	 * Users shown on the delete confirmation step, filled by retrieveUsersToDelete.
	 */
	protected UserValue[] 	m_aoUsers;
		
  protected String        m_sAppName; //the name of the application 
	protected String 		m_sDomainName; //domain name
	protected Locale 		m_oLocale; //user locale
	protected String[]      m_sSearchField;
	protected String[]      m_sSearchValues;
	/**
	 * Joins the search criteria. "or" in any case gives OR; anything else, including null or
	 * empty, gives AND.
	 */
	protected String        m_sAndor = "and";
	/**
	 * Non-empty when the list-all option was chosen. setSearchName and setAction clear it, and
	 * setAllRecords clears the search name, so at most one of the two modes is normally set.
	 */
	protected String        m_sAllRecords;
	/**
	 * Search criteria table handed around by callers. getWhere receives its own table as a
	 * parameter and stores that one in the session instead.
	 */
	protected Hashtable     m_oSearchTable;
   
  /**
   * UserManager bean for accessing user data
   */
  protected transient UserManager m_oUserManager = null;

  /**
   * GroupManager bean for accessing group data
   */
  protected transient GroupManager m_oGroupManager = null;

  /**
   * SessionManager bean for accessing session data
   */
  protected transient SessionManager m_oSessionManager = null;
  
  /**
   * SecurityManager bean for accessing user's role data
   */
  protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

  /**
   * Logger class for debugging
   */
  private transient static Logger m_oLogger = null;

  /**
   * Initializes the shared logger.
   */
  public UserBean()
    {
      // The logger is static, so only the first construction creates it and later instances reuse
      // it.
      if (m_oLogger == null)
      {
        m_oLogger = new Logger(UserBean.class);
      }
    }

  public void setActiveUser(String newValue)
    {
      m_sActivateUser = newValue;
    }
	
  public String getActiveUser()
    {
      return m_sActivateUser;
    }	

  public void setDeactiveUser(String newValue)
    {
      m_sDeactivateUser = newValue;
    }

  public String getDeactiveUser()
    {
      return m_sDeactivateUser;
    }
    
  public String getChangeusergroup() {
      return m_sChangeusergroup;
    }
  public void setChangeusergroup(String newvalue) {
      m_sChangeusergroup = newvalue;
    }

  public String[] getSelectedItems() {
      return m_sSelectedItems;
    }	

  public void setSelectedItems(String[] newvalue) {
      m_sSelectedItems = newvalue;
    }

  public String getChooseUser() {
      return m_sChooseUser;
    }

  public void setChooseUser(String newvalue) {
      m_sChooseUser = newvalue;
    }
    
  public String getChooseModerator() {
      return m_sChooseModerator;
    }

  public void setChooseModerator(String newvalue) {
      m_sChooseModerator = newvalue;
    }
    
  public String getAction() {
      return m_sAction;
    }

  public void setAction(String newvalue) {
  	  //to enable 'All' do not set other search fields; a search posted with the list's own action (or the plain list's empty one) is kept
	  if (newvalue != null && newvalue.length() > 0 && !newvalue.equals(m_sAction)) {
	  // Example: a form last posted with action "addusersingroups" and now posting
	  // "addusersinroles" drops the stored search name and list-all flag. Posting
	  // "addusersingroups" again, or posting an empty action, keeps them.
	  m_sAllRecords = null;
	  m_sSearchName = null;
	  }
      m_sAction = newvalue;
    }

  public String getViewaction() {
      return m_sViewAction;
    }

  public void setViewaction(String newvalue) {
      m_sViewAction = newvalue;
    }

  
  public String getLoggeduserid()
    {
      return m_sLoggedUserId;
    }

  public void setLoggeduserid(String newValue)
    {
      m_sLoggedUserId = newValue;
    }

  public String getUserid()
    {
      return m_sUserId;
    }

  public void setUserid(String newValue)
    {
      m_sUserId = newValue;
    }
  
  public String getLabel()
    {
      return m_sLabel;
    }  

  public String getFirstname()
    {
      return m_sFirstName;
    }

  public void setFirstname(String newValue)
    {
      m_sFirstName = newValue;
    }
  
  public String getLastname()
    {
      return m_sLastName;
    }

  public void setLastname(String newValue)
    {
      m_sLastName = newValue;
    }
	
  public String getLogin()
    {
      return m_sLogin;
    }

  public void setLogin(String newValue)
    {
      m_sLogin = newValue;
    }
	
  public String getPwd()
    {
      return m_sPwd;
    }

  public void setPwd(String newValue)
    {
      m_sPwd = newValue;
    }
	
  public String getEmail()
    {
      return m_sEmail;
    }

  public void setEmail(String newValue)
    {
      m_sEmail = newValue;
    }
	
  public String getGender()
    {
      return m_sGender;
    }

  public void setGender(String newValue)
    {
      m_sGender = newValue;
    }
	
  public String getTimezone()
    {
      return m_sTimeZone;
    }

  public void setTimezone(String newValue)
    {
      m_sTimeZone = newValue;
    }
	
  public String getLanguageid()
    {
      return m_sLanguageId;
    }

  public void setLanguageid(String newValue)
    {
      m_sLanguageId = newValue;
    }	
	
  public String getSkinid()
    {
      return m_sSkinId;
    }

  public void setSkinid(String newValue)
    {
      m_sSkinId = newValue;
    }
	
  public String getDomainid()
    {
      return m_sDomainId;
    }

  public void setDomainid(String newValue)
    {
      m_sDomainId = newValue;
    }
	
  public String getDateCreated()
    {
      return m_sDateCreated;
    }

  public String getDateModified()
    {
      return m_sDateModified;
    }
	
  public void setSubmit(String newValue)
    {
      m_sSubmitAction = newValue;
    }
 
 public void setCreateUser(String newValue)
   {
      m_sCreateUser = newValue;
   }
 
 public String getCreateUser()
   {
      return m_sCreateUser;
   }
 
 public void setModifyUser(String newValue)
   {
      m_sModifyUser = newValue;
   }
 
 public String getModifyUser()
   {
      return m_sModifyUser;
   }
 
 public void setFonction(String newValue)
   {
      m_sFonction = newValue;
   }
 
 public String getFonction()
   {
      return m_sFonction;
   }
 
 public void setTel(String newValue)
   {
     m_sTel = newValue;
   }
 
 public String getTel()
   {
     return m_sTel;
   }
 
 public void setPhotoid(String newValue)
   {
     m_sPhotoId = newValue;
   }
 
 public String getPhotoid()
   {
     return m_sPhotoId;
   }
 
 public void setCvid(String newValue)
   {
     m_sCvId = newValue;
   }
 
 public String getCvid()
   {
     return m_sCvId;
   }
 
 public void setPageperso(String newValue)
   {
     m_sPageperso = newValue;
   }
 
 public String getPageperso()
   {
     return m_sPageperso;
   }
 
 public void setActif(String newValue)
   {
     m_sActif = newValue;
   }
 
 public String getActif()
   {
     return m_sActif;
   }
 
 public void setOrganisme(String newValue)
   {
     m_sOrganisme = newValue;
   }
 
 public String getOrganisme()
   {
     return m_sOrganisme;
   }
 
 public void setDdn(String newValue)
   {
     m_sDdn = newValue;
   }
 
 public String getDdn()
   {
     return m_sDdn;
   }
 
 public void setDay(String newValue)
   {
     m_sDay = newValue;
   }
 
 public String getDay()
   {
     return m_sDay;
   }
 
 public void setMonth(String newValue)
   {
     m_sMonth = newValue;
   }
 
 public String getMonth()
   {
     return m_sMonth;
   }
 
 public void setYear(String newValue)
   {
     m_sYear = newValue;
   }
 
 public String getYear()
   {
     return m_sYear;
   }
 
 public void setCategory(String newValue)
   {
     m_sCategory = newValue;
   }
 
 public String getCategory()
   {
     return m_sCategory;
   }
 
  public void setEmailtype(String newValue)
  {
     m_sEmailtype = newValue;
  }
 
  public String getEmailtype()
  {
	// A null or empty type reads as "0", so this getter never returns null or an empty string.
	if ( m_sEmailtype != null && ! m_sEmailtype.equals(""))
		return m_sEmailtype;
    else
	    return "0";
  }
 public void setModifyProfile(String newValue)
   {
      m_sModifyProfile = newValue;
   }
 
 public void setDeleteUser(String newValue)
   {
    m_sDeleteUser = newValue;
   }
 
 public String getDeleteUser()
   {
    return m_sDeleteUser;
   }
 
 public void setPage(String newValue)
   {
     m_sPage = newValue;	
   }	

 public String getPage()
   {
     return m_sPage;
   }		
 
 public void setCurPage(String newValue)
   {
     m_sPage = newValue;	
   }	

 public String getCurPage()
   {
     return m_sPage;
   }		
 
 public String getSearchName()
   {
     return m_sSearchName;
   }	

 public void setSearchName(String newValue)
   {
   	 // Choosing a name search cancels list-all, so isDoSearch and getWhere see only one of the two
   	 // modes. setAllRecords does the reverse.
   	 m_sAllRecords = null;  
     m_sSearchName = newValue;
   }
 
 
 public String getSearchMail()
   {
     return m_sSearchMail;
   }	

 public void setSearchMail(String newValue)
   {
     m_sSearchMail = newValue;
   }
 
 public String[] getBodyCheckBox()
   {
     return m_asUserIds;
   }

 public void setBodyCheckBox(String[] newValue)
   {
     m_asUserIds = newValue;
   }
 
 public String[] getRoleids()
   {
     return m_asRoleId;
   }

 public void setRoleids(String[] newValue)
   {
     m_asRoleId = newValue;
   }
 
 /**
  * gets the list of user ids, array of string
  */
 public String[] getUserIds()
 {
	 // Returns the same array reference that setBodyCheckBox stores, so this method and
	 // getBodyCheckBox always agree.
	 return m_asUserIds;
 }
 
 public String getLastNameSearch()
   {
     return m_sLastNameSearch;
   }	

  public void setLastNameSearch(String newValue)
    {
       m_sLastNameSearch = newValue;
    }
  
  public String getActivateSearch()
    {
     return m_sActivateSearch;
    }	

  public void setActivateSearch(String newValue)
    {
       m_sActivateSearch = newValue;
    }
  
  public String getFirstNameSearch()
    {
       return m_sFirstNameSearch; 
    }
	
  public void setFirstNameSearch(String newValue)
    {
       m_sFirstNameSearch = newValue;
    }
  
  public String getEmailSearch()
    {
       return m_sEmailSearch; 
    }

  public void setEmailSearch(String newValue)
    {
       m_sEmailSearch = newValue;
    }
  
  
  public String getCancel()
    {
      return m_sCancel;
    }

  public void setCancel(String newvalue)
    {
      m_sCancel = newvalue;
    }
  
  
  public void setSearchusersession(String newValue)
    {
      m_sSearchUserSession = newValue;
    }
	
  public String getSearchUserSession()
    {
      return m_sSearchUserSession;
    }
  
  
  public void setSearchtutorsession(String value)
     {
       m_sSearchTutorSession = value;
     }
  
  public String getSearchForums()
  {
	     return m_sSearchForum;  
  }
     
  public void setSearchForums(String value)
  {
	     m_sSearchForum = value;
  }

  public String getSearchtutorsession()
     {
       return m_sSearchTutorSession;
     }
  
  public void setSearcheditsession(String value)
     {
       m_sSearchFormationSession = value;
     }
	
  public String getSearcheditsession()
     {
       return m_sSearchFormationSession;
     }
  
	public String getSelectformation() {
	      return m_sSelectFormation;
	 }

	public void setSelectformation(String newvalue) {
	      m_sSelectFormation = newvalue;
	 }
	
	public String getSelectedcontact() {
	      return m_sSelectContact;
	 }

	public void setSelectedcontact(String newvalue) {
	      m_sSelectContact = newvalue;
	 }
  
  /**
   * This method gets the Errors
   */
  public ActionErrors getErrors()
  {
	return m_errors;
  }  
  
  /**
   * This method gets all users for the given criteria
   */
  public UserValue[] getUsers(String sWhere) throws Exception
    {
  	  // Each data method reassigns the cached manager through getUserManager, which performs the
  	  // lookup only while the field is still null.
  	  m_oUserManager = getUserManager();
      return m_oUserManager.getUsers(sWhere);
    }
  
  /**
   * This method gets a list of users after being selected from db
   */
  public UserValue[] getUsers(String sWhere, String sOrderBy, int from, int nb) throws Exception
    {
    m_oUserManager = getUserManager();
    return m_oUserManager.getUsers(sWhere, sOrderBy, from, nb);
    }

  /**
   * This method gets a list of users after being selected from db
   */
  public UserValue[] getUsers(String sWhere, String sOrderBy, int from, int nb, String sCategory) throws Exception
    {
      // For these three categories getWhere produces complete SELECT statements rather than where
      // fragments, so they must take the direct-SQL path. Any other category, including null, uses
      // the ordinary filtered query.
      if ((sCategory != null) && ((sCategory.equalsIgnoreCase("usersession")) ||
                                  (sCategory.equalsIgnoreCase("tutorsession")) ||
                                  (sCategory.equalsIgnoreCase("editsession"))))
      {
        return getUsersByDirectSQL(sWhere, sOrderBy, from, nb);
      }
      else
      {
        m_oUserManager = getUserManager();
        return m_oUserManager.getUsers(sWhere, sOrderBy, from, nb);
      }
    }

  /**
   * This method gets a list of users after being selected from db
   */
  public UserValue[] getUsersByDirectSQL(String sWhere, String sOrderBy, int from, int nb) throws Exception
  {
    UserValue[] aUsers = null;

    // An empty or null query returns null without calling the manager.
    if ((sWhere != null) && (sWhere.length() > 0))
    {
       if ((sOrderBy != null) && (sOrderBy.length() > 0))
       {
          // With an order, the query becomes a derived table so the ordering applies to its three
          // columns. Example: query Q with order "label" becomes "SELECT U.id, U.label, U.email
          // FROM (Q) AS U ORDER BY label". Without an order, the query is passed through
          // unchanged.
          sWhere = "SELECT U.id, U.label, U.email FROM (" + sWhere;
          sWhere += ") AS U ORDER BY ";
          sWhere += sOrderBy;
       }

       m_oUserManager = getUserManager();
       aUsers = m_oUserManager.getUsersByDirectSQL(sWhere, from, nb);
    }
    return aUsers;
  }
  
  /**
   * This method get the user info with the given user ID.
   */
   public UserValue getUser(Long userid) throws Exception
     { 
	  m_oUserManager = getUserManager();
	  UserValue oUserValue = m_oUserManager.getUser(userid);
	  // As a side effect, the record's e-mail type is copied into the form as text. Every caller
	  // of getUser, including the administrator check and the picker helpers, therefore overwrites
	  // m_sEmailtype.
	  m_sEmailtype = oUserValue.getEmailType()+"";
	  setEmailtype(m_sEmailtype);
      return oUserValue;
     }	
   
   public void setGroupid(String newvalue)
     {
       m_sGroupid = newvalue;
     }
   
   public String getGroupid()
   {
     return m_sGroupid;
   }
   
   public void setSort(String newvalue)
     {
       m_sSort = newvalue;
     }
   
   public String getSort()
   {
     return m_sSort;
   }
   
  public void setSearchFields(String[] fields)
     {
       m_sSearchField = fields;
     }
	
  public String[] getSearchFields()
     {
       return m_sSearchField;
     }
  
  public void setSearchValues(String[] values)
  {
    m_sSearchValues = values;    
  }
  
  public String[] getSearchValues()
  {
    return m_sSearchValues;
  }
  
  
  public void setAndOr(String values)
     {
       m_sAndor = values;
     }
	
  public String getAndOr()
     {
       return m_sAndor;
     }
 
  public void setAllRecords(String newvalue)
     {
  	   m_sSearchName = null;  //to enable 'All' do not set other fields
       m_sAllRecords = newvalue;
     }
	
  public String getAllRecords()
     {
       return m_sAllRecords;
     }
  
  public void setSearchTable(Hashtable oTable)
     {
       m_oSearchTable = oTable;
     }
	
  public Hashtable getSearchTable()
     {
       return m_oSearchTable;
     }
 
  /**
   * this method checks for null parameters set default values for the user
   */
  protected void checkForNullParameters()
     {
  	   // check for mandatory fields
  	   if (m_sLogin == null)
  		  m_sLogin = "";
  	   if (m_sPwd == null)
  		  m_sPwd = "";
  	   if (m_sEmail == null)
  		  m_sEmail = "";
  	   if (m_sLastName == null)
  		  m_sLastName = "";
  	   if (m_sFirstName == null)
  		  m_sFirstName = "";
  	   // Language defaults to "fr_FR", gender to "1" and domain to "1". The other text fields
  	   // become empty strings, so later length checks and concatenation never meet null.
  	   if (m_sLanguageId == null)
  		  m_sLanguageId = "fr_FR";
  	   if (m_sSkinId == null)
  		 m_sSkinId = "";
  	   if (m_sGender == null)
  		 m_sGender = "1";
  	   if (m_sTimeZone == null)
  		 m_sTimeZone = "";
  	   if (m_sDomainId == null)
  		 m_sDomainId = "1";
  	   if (m_sFonction == null)
  		 m_sFonction = "";
  	   if (m_sTel == null)
  		 m_sTel = "";
  	   if (m_sPageperso == null)
  		 m_sPageperso = "";
  	   if (m_sOrganisme == null)
  		 m_sOrganisme = "";
  	   // A missing birth date also blanks the three parts, keeping them consistent with m_sDdn.
  	   if (m_sDdn == null)
     	{
  		 m_sDdn = "";
     	 m_sDay = "";
    	 m_sMonth = "";
     	 m_sYear = "";
     	}
  	   
  	   // Activity and category get defaults when empty as well as when null, because setUserInfo
  	   // parses both with Integer.parseInt and an empty string would throw.
  	   if ((m_sActif == null) || (m_sActif.length() == 0))
  		m_sActif = "1";
  	   if ((m_sCategory == null) || (m_sCategory.length() == 0))
  		m_sCategory = "0";
  	   // A CV id of "0" is treated like no CV and blanked, so setUserInfo does not call setCv for
  	   // it.
  	   if (m_sCvId == null    || m_sCvId.equals("0"))
    	 m_sCvId = "";
  	   if (m_sEmailtype == null)
  		 m_sEmailtype = "0";
     }
   
  /**
   * This method get the user info with the given user ID. 
   */
   public String getUserInfo(String sUserId, Locale oLocale) throws Exception
   {
      // Returns null on success or when no id is given, otherwise a message key. In every case
      // checkForNullParameters runs last, so each field is non-null for the page and for
      // checkFieldValidity.
      String sReturnMessage = null;

      if ( sUserId != null && sUserId.length() > 0 )
      {
	     m_oUserManager = getUserManager();
         UserValue oUser = m_oUserManager.getUser( new Long( sUserId ) );
		
         if (oUser != null)
         {
            m_sUserId  = "" + oUser.getId();
            m_sLabel  = oUser.getLabel();
            m_sLogin  = oUser.getLogin();
		    // The stored password goes through getDecryptedPassword before being placed in the
		    // form field. setUserInfo later passes the field to setPassword as it stands.
		    m_sPwd  = m_oUserManager.getDecryptedPassword(oUser.getPassword());
		    m_sEmail  = oUser.getEmail();
            m_sLastName  = oUser.getLastName();
            m_sFirstName  = oUser.getFirstName();
            m_sLanguageId  = oUser.getLanguageId();
            m_sSkinId  = "" + oUser.getSkinId();
            m_sGender  = "" + oUser.getGender();
            m_sTimeZone  = oUser.getTimeZone();
            m_sDomainId  = String.valueOf(oUser.getDomainId());
            Date dDateCreated  = oUser.getDateCreated();
            Date dDateModified  = oUser.getDateModified();
            m_sFonction = oUser.getFonction();
            m_sTel  = oUser.getTel();
            m_sPageperso  = oUser.getPageperso();
            m_sActif  = "" + oUser.getActif();
            m_sOrganisme  = oUser.getOrganisme();
            m_sCategory = "" + oUser.getCategory();
            m_sDdn  = oUser.getDdn();
            m_sPhotoId = oUser.getPhoto().toString();
            
            if (oUser.getCv() != null)
              m_sCvId  = oUser.getCv().toString();
           
           if ( m_sDdn != null && m_sDdn.length() > 0)
           {
              // Splits on the first and last slash. Example: "05/11/1980" gives iPos 2 and iPos2
              // 5, so the day is "05", the month "11" and the year "1980".
              int iPos = m_sDdn.indexOf("/");
              // birth day
              m_sDay = m_sDdn.substring(0, iPos);
              
              // birth month
              int iPos2 = m_sDdn.lastIndexOf("/");
              m_sMonth = m_sDdn.substring(iPos+1, iPos2);
              
              // birth year
              m_sYear = m_sDdn.substring(iPos2+1);
           }
           else
           {
              m_sDay = "";
              m_sMonth = "";
              m_sYear = "";
           }
            
       
            // A missing timestamp, or one whose time value is zero or below, leaves the display
            // field as it was.
            if (dDateCreated != null && dDateCreated.getTime() > 0)
            {
               m_sDateCreated = DateUtils.displayDate(dDateCreated, oLocale);
            }
            if (dDateModified != null && dDateModified.getTime() >0)
            {
               m_sDateModified = DateUtils.displayDate(dDateModified, oLocale);
            }
            m_sEmailtype = oUser.getEmailType() + "";
         }
         else
         {
            // no user with that id in database
	    sReturnMessage = "UserInfo.Errors.RetrieveError";
         }
      }
     // check for null paramters
     checkForNullParameters();
     return sReturnMessage;
   }

  /**
   * This method fills in user value object with values from form
   */
   protected UserValue setUserInfo(UserValue oUser) throws Exception
   {
      // the date created is only supplied when the user create button is pressed
      // thereforce it is null in all other cases and should not be updated
      // dateModified should be added
   
      oUser.setLogin(m_sLogin);
      oUser.setPassword(m_sPwd);
      oUser.setEmail(m_sEmail);
      oUser.setLastName(m_sLastName);
      oUser.setFirstName(m_sFirstName);
      oUser.setLanguageId(m_sLanguageId);
      // Skin, gender and domain are parsed here, so they must hold numeric text. A
      // NumberFormatException would propagate out to the caller of process.
      oUser.setSkinId(Long.parseLong(m_sSkinId));
      oUser.setGender(Integer.parseInt(m_sGender));
      oUser.setTimeZone(m_sTimeZone);
      oUser.setDomainId(Long.parseLong(m_sDomainId));
      oUser.setFonction(m_sFonction);
      oUser.setTel(m_sTel);
      
      //remove http from page perso
      if (m_sPageperso != null && m_sPageperso.length() > 0 && 
          m_sPageperso.indexOf("http://") > -1)
      {
         m_sPageperso = m_sPageperso.substring(7);
      }
      oUser.setPageperso(m_sPageperso);
      
      oUser.setOrganisme(m_sOrganisme);
      
      // The birth date is kept only when all three parts are filled; if any part is missing, an
      // empty date is stored. Example: day "5", month "11", year "1980" gives "5/11/1980".
      if ((m_sDay != null)   && (m_sDay.length() > 0) & 
          (m_sMonth != null) && (m_sMonth.length() > 0) &
          (m_sYear != null)  && (m_sYear.length() > 0 ))
      {
          m_sDdn = m_sDay + "/" + m_sMonth + "/" + m_sYear;
      }
      else
      {
          m_sDdn = "";
      }
      oUser.setDdn(m_sDdn);
      
      if ((m_sActif == null) || (m_sActif.length() == 0))
        m_sActif = "1";
      
      oUser.setActif(Integer.parseInt(m_sActif));
    
      if ((m_sCategory == null) || (m_sCategory.length() == 0))
        m_sCategory = "0";
    
      oUser.setCategory(Integer.parseInt(m_sCategory));
    
      // Parsed before the branch because both the creation stamp and the modification stamp record
      // who acted.
      long lUserId = Long.parseLong(m_sLoggedUserId);
    
      // A non-empty user id means an existing record is being saved, so only the modification
      // stamp is set. An empty id means a new record, which gets creation and last-access times
      // instead.
      if ((m_sUserId != null) && (m_sUserId.length() != 0))
      {
        oUser.setDateModified(new Date());
        oUser.setModifiedBy(lUserId);
      }
      else
      {
         // this is case the create user request is submitted the user is being created
         oUser.setDateCreated(new Date());
         oUser.setCreatedBy(lUserId);
         oUser.setLastAccess(new Date());
      }
    
      // CV and photo are set only when an id is present. When the form holds none, whatever the
      // record already has is left as it is.
      if (m_sCvId != null && m_sCvId.length() > 0)
      {
        oUser.setCv(new Long(m_sCvId));
      }
    
      if (m_sPhotoId != null && m_sPhotoId.length() > 0)
      {
        oUser.setPhoto(new Long(m_sPhotoId));
      }
      
      oUser.setEmailType(Integer.parseInt(m_sEmailtype));
      
      return oUser;
    }
 
  /**
   * This method checks the validity of the user data fields
   */
  protected String checkFieldValidity() throws Exception
  {
    // All fields must be non-null when this runs. Every rule is checked even after a failure, and
    // each failed rule adds an ActionError under its form property, so the user sees all problems
    // at once.
    String sReturnMessage = null;
    boolean bParametersValid = true;

    if (m_hFieldErrors != null)
        m_hFieldErrors.clear();

      // Login must be 1 to 128 characters long.
      if ((m_sLogin.length() == 0) || (m_sLogin.length() > 128) )
      {
         bParametersValid = false;
         m_errors.add("form.user.login",new ActionError("error.user.login.required"));
      }
      if (m_sPwd.length() == 0)
      {
    	 bParametersValid = false;
    	 m_errors.add("form.user.password",new ActionError("error.user.password.required"));
      }
      // E-mail must be 1 to 256 characters long and contain at least one '@' and one '.' anywhere.
      // No finer format check is made.
      if ((m_sEmail.length() == 0) || (m_sEmail.length() > 256) || (m_sEmail.indexOf('@') < 0)	|| (m_sEmail.indexOf('.') < 0))
      {
         bParametersValid = false;
         m_errors.add("form.user.email",new ActionError("error.user.email.required"));
      }
      // Last name allows 1 to 32 characters. First name, language id and skin id below use the
      // same bounds.
      if ((m_sLastName.length() == 0) || (m_sLastName.length() > 32))
      {
         bParametersValid = false;
         m_errors.add("form.user.lastname",new ActionError("error.user.lastname.required"));
      }
      if ((m_sFirstName.length() == 0) || (m_sFirstName.length() > 32))
      {
         bParametersValid = false;
         m_errors.add("form.user.firstname",new ActionError("error.user.firstname.required"));
      }
      if ((m_sLanguageId.length() == 0) || (m_sLanguageId.length() > 32))
      {
         bParametersValid = false;
         m_errors.add("form.user.language",new ActionError("error.user.language.required"));
      }
      if ((m_sSkinId.length() == 0) || (m_sSkinId.length() > 32))
      {
         bParametersValid = false;
         m_errors.add("form.user.skin",new ActionError("error.user.skin.required"));
      }
     
       /******validation for dob******/
      String sDay = m_sDay;
      String sMonth = m_sMonth;
      
      // fix a feature in Date class parse
      if (sDay.length() == 1)
        sDay = "0" + sDay;
      
      if (sMonth.length() == 1)
        sMonth = "0" + sMonth;
      
      // A single-digit day or month is padded so the string can be compared with the formatted
      // date later. Example: day "5", month "3", year "1990" gives "05/03/1990". m_sDdn is
      // overwritten with this padded form.
      m_sDdn = sDay + "/" + sMonth + "/" + m_sYear;
      
	  Date oDate = DateUtils.strToDate(m_sDdn, "dd/MM/yyyy");
      	
	  // An unparseable date is reported only when at least one part was typed, so a completely
	  // blank birth date raises no error here.
	  if ( oDate == null && (m_sDay.length() + m_sMonth.length() + m_sYear.length()) > 0)
	  {
	     bParametersValid = false;
	     m_errors.add("form.user.dob",new ActionError("error.user.dob.invalid"));
	  }
	  else if ( oDate != null)
	  {
	     // Date parser bug fix for invalid dates 
	     String sDate = DateUtils.formatDate(oDate, "dd/MM/yyyy");
	     // Round-trip check: the parsed date is formatted back with the same pattern and must
	     // equal the input string. Example: if the parser accepted "31/02/2000" by moving it to
	     // another day, the strings would differ and the date would be rejected.
	     if (!m_sDdn.equalsIgnoreCase(sDate))
	     {
		    bParametersValid = false;
		    m_errors.add("form.user.dob",new ActionError("error.user.dob.invalid"));	
	     }
      }
   
      if (!bParametersValid)
      {
        // A single key summarises the failure for callers that want a message. The detailed
        // entries remain in m_errors.
        sReturnMessage = "UserInfo.Errors.ParameterError";
      }
   
      return sReturnMessage;
   }

   public boolean isSubmit()
   {
        // True when the button field holds any non-empty value. process and deleteProcess reset
        // their button fields to empty strings, which these tests also read as not pressed.
        return (m_sSubmitAction != null) && (m_sSubmitAction.length() > 0);
   }
   
   public boolean isDoDelete()
   {
        return (m_sDeleteUser != null) && (m_sDeleteUser.length() > 0);
   }

   public boolean isDoActivate()
   {
        return (m_sActivateUser != null) && (m_sActivateUser.length() > 0);
   }	

   public boolean isDoDeactivate()
   {
        return (m_sDeactivateUser != null) && (m_sDeactivateUser.length() > 0);
   }

   public boolean isDoCreate()
   {
        return (m_sCreateUser != null) && (m_sCreateUser.length() > 0);
   }	

   public boolean isDoModify()
   {
        return (m_sModifyUser != null) && (m_sModifyUser.length() > 0);
   }	

   public boolean isDoModifyProfile()
   {
        return (m_sModifyProfile != null) && (m_sModifyProfile.length() > 0);
   }	

   public boolean isCancel()
   {
        return (m_sCancel != null) && (m_sCancel.length() > 0);
   }
   
   public boolean isDoSearch()
   {
        // A search is in progress when either a search name or the list-all flag is set. getWhere
        // checks the same two fields to choose its branches.
        return (((m_sSearchName != null) && (m_sSearchName.length() > 0)) ||
                ((m_sAllRecords != null) && (m_sAllRecords.length() > 0))); 
   }	
   
   
   /**
    * gets the field error associated with given field
    */
   public String showFieldError(String sField)
   {
	  // Returns null when no message is stored for the field.
	  return (String) m_hFieldErrors.get(sField);  
   }
   /**
    * This method initializes user bean with necessary parameters
    */
   public void init(String sAppName, String sDomainName, long lDomainId, 
                    Locale oLocale) throws Exception
   {
      // Gives the bean its application, domain and locale before use. The domain id is kept both
      // as text, which setUserInfo parses, and as a long.
      m_sAppName = sAppName;
      m_sDomainName = sDomainName;
      m_sDomainId = String.valueOf(lDomainId);
      m_oLocale = oLocale;
      m_lDomainid = lDomainId;
   }

   /**
    * this method sets the submit values for the form default to null
    */
   public void clearSubmitValues()
   {
     // Resets the button flags to null, so the next request starts with none of these actions
     // selected. m_sModifyProfile is not among them.
     m_sCreateUser = null;
     m_sModifyUser = null;
     m_sDeleteUser = null;
     m_sDeactivateUser = null;
     m_sActivateUser = null;
     m_sSubmitAction = null;
     m_sCancel = null;
   }
   
   /**
    * this method sets the user form fields to empty string default on submission
    */
   public void clearInputValues()
   {
     // Empties the editable user fields after a successful save, so the form shows blank. E-mail
     // type, photo, CV and logged-in user id are not touched.
     m_sUserId = "";
     m_sFirstName = "";
     m_sLastName = "";
     m_sLogin = "";
     m_sPwd = "";
     m_sEmail = "";
	 m_sGender = "";
	 m_sTimeZone = "";
	 m_sLanguageId = "";
	 m_sSkinId = "";
     m_sDomainId = "";
	 m_sDateCreated = "";
	 m_sDateModified = "";
	 m_sFonction = "";
	 m_sTel = "";
	 m_sPageperso = "";
	 m_sActif = "";
	 m_sOrganisme = "";
	 m_sDdn = "";
	 m_sDay = "";
	 m_sMonth = "";
	 m_sYear = "";
	 m_sCategory = "";
   }

	      
	/**
	 * check if the user is super admin or not 
	 */
   public boolean checkUserIsSuperAdmin(long lUserid)
   {
	  	UserValue   aUsers = null;  
	  	boolean bResult = false;
	    try {
	    	// Any failure, including an unknown user id, is logged and reported as false.
	    	aUsers = getUser(new Long(lUserid));
	    	
	    	String sLogin  = aUsers.getLogin().toString();
	    	// Only the login is compared, ignoring case, against "Administrator".
	    	if (sLogin != null && sLogin.equalsIgnoreCase("Administrator"))
	    		bResult = true;
	    	}
	    	
	    catch (Exception e) 
	    { 
	    		m_oLogger.error("Could not check if user is Super Admin ",e);
	    }
	    	return bResult;
   }
   
   
   /**
    * get all user groups for a user
    */
   
   public Vector getAllGroupsForUser(long lUserid, long lDomainid)  throws Exception
   {
     m_oGroupManager = getGroupManager();
  	 GroupValue[] aGroups  = null; 
  	 Vector vGroups = new Vector();
  	  	
  	 try
     {
       // A RemoteException is printed to standard error and the method continues with no groups,
       // returning an empty vector.
       aGroups = m_oGroupManager.getAllGroupsForUser(lUserid, lDomainid);
     }
     catch (RemoteException ex)
     {
       System.err.println("m_oGroupManager.getAllGroupsForUser " + ex.getCause());
     }
  	 
  	 if (aGroups != null && aGroups.length> 0)
  	 {
  	 for (int i =0; i< aGroups.length; i++)
  	     {
  			// Duplicate group ids returned by the manager are collapsed, so each group appears
  			// once as a Long.
  			if (! vGroups.contains(aGroups[i].getGroupId()))
  			 vGroups.add(new Long(aGroups[i].getGroupId().longValue()));
  	     }
  	 }
  	   return vGroups ;
  	}
   
   /**
    * check if the user is in a group or not
    */
    
   public boolean checkUserInGroup(long lUserId, long lDomainId) throws Exception
   {
   	 boolean bResult = false;
   	 Vector vUserGroups = new Vector();
   	 
   	// True as soon as the user belongs to at least one group in the domain.
   	vUserGroups = getAllGroupsForUser(lUserId, lDomainId);
  	
  	if (vUserGroups != null && vUserGroups.size() > 0)
  		   bResult = true;
   	
  	return bResult;
   }
   
   /**
    * check if the user is in a user session for enrollemnet or is a tutor or a trainingmanager
    */
    
   public boolean checkUserInSession(long lUserId, long lDomainId) throws Exception
   {
   	 boolean bResult = false;
   	 
   	 // The user counts as engaged if any of three checks succeeds: enrolled in a user session;
   	 // holding the training-manager role id 5 and named training manager of at least one session;
   	 // or holding the tutor role id 2 and assigned to a tutor session.
   	 String sWhere = "userid="+lUserId+" AND domainid="+lDomainId;
	 
	try
      {
           m_oSessionManager = getSessionManager();
           m_oSecurityManager = getSecurityManager();
	   UserSessionObject[] oUserSessions = m_oSessionManager.getUserSessions(sWhere, null, 1, -1);
	   int iRoleId = 5; //trmanager
	   int iRoleId2 = 2; //tutor
	    
	    RoleUserValue[] aoRoleUsersTm = m_oSecurityManager.getRoleUsers("userid = " + lUserId + " AND roleid = " + iRoleId);
	    RoleUserValue[] aoRoleUsersTu = m_oSecurityManager.getRoleUsers("userid = " + lUserId + " AND roleid = " + iRoleId2);
	    	
	   if ( aoRoleUsersTm != null && aoRoleUsersTm.length > 0)
	   {
		 //check if trainingmanager is assigned to any session
		  String sWhereTM = "trainingmanagerid="+lUserId;
		  long lUserSess =  m_oSessionManager.getSessionsCount(sWhereTM);
		   if (lUserSess > 0)
			  bResult = true;
	   }
	   
	   if (aoRoleUsersTu != null &&  aoRoleUsersTu.length > 0)
	   {
		   TutorSessionObject[] oTutorSessionObjs = null;
		   String sWhereTu = "tutorid ="+ lUserId ;
		   oTutorSessionObjs = m_oSessionManager.getTutorSessions(sWhereTu, null, 1, -1);
		   if (oTutorSessionObjs != null && oTutorSessionObjs.length > 0) 
			   bResult = true;
	   }
	   
	    if (oUserSessions != null && oUserSessions.length > 0) 
	    { 
	    	bResult = true;
	    }
      }
	 catch(java.rmi.RemoteException ex)
     { m_oLogger.error("UserBean.checkUserInSession", ex.getCause());}
	   // A RemoteException is logged, and the result found before it is returned.
	   return bResult;
   }
   /**
    * This method inserts/updates user data to the database
    */
   public String process( boolean bNew) throws Exception
   {
      
	  // bNew selects creation; otherwise a non-empty user id selects update. With bNew false and
	  // no id, nothing is written and null is returned. On failure the result is a message key or
	  // text; on success it is null.
	  String sReturnMessage = null;
	  int iReturnCode = -1; //for create user
      m_oUserManager = getUserManager();
      UserValue oUser = null; 
      
      if ((m_sUserId != null) && (m_sUserId.length() > 0)&& ! bNew)
     {
      	//user id exists, update the user
      	if (m_oUserManager.checkDuplicateUser(m_sUserId, m_sLogin, Long.parseLong(m_sDomainId)) == Cybeo.DUPLICATE_LOGIN)
          {  
      		// When the duplicate check reports DUPLICATE_LOGIN, the update is abandoned and the
      		// error is attached to the login field.
      		m_errors.add("form.user.login",new ActionError("error.user.login.exists"));
      		sReturnMessage = "Login already exists";	
          } 
      	else
      	{
        Long LUserId = Long.valueOf( m_sUserId );
        oUser = m_oUserManager.getUser( LUserId );
        
        boolean bResult = false;
        
        if ( oUser != null )
        {
          // Form values are applied first, so the gender just posted decides the avatar below.
          oUser = setUserInfo( oUser );
          // Only a user still on one of the two default avatar ids is switched; any other photo is
          // kept. Example: a user on 458 whose gender is changed to female gets 459.
          if (oUser.getPhoto().longValue() == 459 || 
              oUser.getPhoto().longValue() == 458)
          {
            //let user avatar change if updating info
            if (Integer.parseInt(m_sGender) == ConstantsFoundation.USER_FEMALE)//female
              oUser.setPhoto(new Long(459));
            else
              oUser.setPhoto(new Long(458));  //male avatar
          }
          bResult = m_oUserManager.updateUser(oUser, LUserId);
        }
        // bResult stays false when the record is not found, and that case is reported as an update
        // error too.
        if (bResult)
        {
            clearInputValues();  //clear values after successful update
        }
        else	//return the 'update failed' error message
        {
          sReturnMessage = "UserInfo.Errors.UpdateError";  // error in updating user
        }
      	}	
      }
      else
      {
      	if (bNew)
      	{
      		
      		// Creation checks only whether the login exists in the domain. A match stops the
      		// process before any insert.
      		if (m_oUserManager.checkUserByLogin(m_sLogin, Long.parseLong(m_sDomainId)) == Cybeo.DUPLICATE_LOGIN)
            {  
      			m_errors.add("form.user.login",new ActionError("error.user.login.exists"));
      			sReturnMessage = "Login already exists";
            }
           else
           {
      
               oUser = new UserValue();
      
               oUser = setUserInfo(oUser);
               // New users start on the default avatar for their gender, which replaces any photo
               // id set by setUserInfo.
               if (Integer.parseInt(m_sGender) == ConstantsFoundation.USER_FEMALE)//female
            	 oUser.setPhoto(new Long(459));
               else
            	 oUser.setPhoto(new Long(458));  //male avatar
      
               iReturnCode = m_oUserManager.createUser( oUser );
      
               // Zero or a negative code counts as success. A code above zero other than
               // DUPLICATE_KEY is reported as a generic insert error.
               if (iReturnCode == Cybeo.DUPLICATE_KEY)	//1 is return code for duplicate key
               {
                  sReturnMessage = "UserInfo.Errors.DuplicateKey";
               }
               else if (iReturnCode > 0)
               {
                  // an error occurred during create, other than duplicate key
                  sReturnMessage = "UserInfo.Errors.InsertError";  
               } 
               else
               {
                  // the user has been successfully created
                  // clear the input values after successful insert 
                  clearInputValues();
               }
          }
      		
      	}
      }

      // Any failure also queues a general processError entry besides the field-level errors.
      if (sReturnMessage != null && sReturnMessage.length() > 0)
     	 m_errors.add("processError",new ActionError("error.process.failed"));

      // clear the submit action
      m_sCreateUser = "";
      // Resetting to empty makes isDoCreate and isDoModify false, so a redisplayed form is not
      // treated as a second submission.
      m_sModifyUser = "";
      return sReturnMessage;
   }
   
   
   /**
   * removeCharacters(), remove the characters
   * from string specified as first parmeter.
   * Characters for removal are in character array.
   */
   protected String removeCharacters(String str, char[] characters)
   {
       // Returns str unchanged if it is null or empty, or if no characters are given. Otherwise
       // every listed character is removed wherever it occurs, by rebuilding the string around its
       // first occurrence until none is left. Example: "a-b_c" with '-' and '_' gives "ab_c", then
       // "abc".
       if((str != null) && (str.length() > 0) && (characters != null) && (characters.length > 0))
       {
           for(int iCharacterCount = 0; iCharacterCount < characters.length; iCharacterCount ++)
           {
               while(str.indexOf(characters[iCharacterCount]) >= 0)
               {
                   str = str.substring(0, str.indexOf(characters[iCharacterCount])) + 
                         str.substring((str.indexOf(characters[iCharacterCount])+1), str.length());
               }
           }
       }

       return str;
   }

   /**
   * generates the password with given length and returns as String
   */
   public String generatePassword()
   {
       // Builds eight characters, each drawn independently from 62 letters and digits using
       // SecureRandom. nextInt(62) yields an index from 0 to 61, so any character of the alphabet
       // can appear.
       int iPasswordLength = 8;
       StringBuffer sPassword = new StringBuffer(iPasswordLength);
       StringBuffer sAllowedCharacters = new StringBuffer("0123456789abcdefghijklmnopqrstuvwyxzABCDEFGHIJKLMNOPQRSTUVWXYZ");
       int iNbAllowedCharacters = sAllowedCharacters.length();
       SecureRandom oRandom = new SecureRandom();

       for(int iCharacterCount=0; iCharacterCount<iPasswordLength; iCharacterCount++)
       {
           sPassword.append(sAllowedCharacters.charAt(oRandom.nextInt(iNbAllowedCharacters)));
       }  
       return sPassword.toString();
   }  

   /**
    * this method delete user form database
    */
  public String deleteProcess() throws Exception
  {
   	 // Delete works in two steps. Without the delete flag, the method only loads the ticked users
   	 // for confirmation; with the flag, it deletes them. With the flag set and a null or empty
   	 // selection, nothing is deleted and null is returned.
   	 String sReturnMessage = null;
     
     if (isDoDelete())
     {
        if (m_asUserIds != null && m_asUserIds.length > 0)
  	    {
          StringBuffer sWhereBuf = new StringBuffer();
  	      sWhereBuf.append( "id in(");
  
  	      for (int iUserCount = 0; iUserCount < m_asUserIds.length; iUserCount++)
  	      {
  	  	    // Each id is escaped and quoted. Example: ids {"4","7"} build "id in('4','7',"; the
  	  	    // trailing comma is then removed and ")" closes the list.
  	  	    sWhereBuf.append( "'" + escapeLiteral(m_asUserIds[iUserCount]) + "'," );
  	      }
     	  sWhereBuf.deleteCharAt(sWhereBuf.length()-1);
         sWhereBuf.append(")");

    	  m_oUserManager = getUserManager();
     
          // The manager reports success as a boolean; false becomes the delete-error message key.
          if (!m_oUserManager.deleteUsers(sWhereBuf.toString()))
          {
             // failed to delete
             sReturnMessage = "Users.UsersDelete.DeleteError";
          }
       }
     }
     else
     {
         sReturnMessage = retrieveUsersToDelete();
     }

     // clear the submit action
     m_sDeleteUser = "";
     return sReturnMessage;
   }
 
   /**
    * this method retrieves a list of users to delete
    */
   protected String retrieveUsersToDelete() throws Exception
   {
     String sReturnMessage = null;
     StringBuffer sBuf = new StringBuffer();
     sBuf.append( "userid in(");
    
     // A null selection returns the NoUserSelected key and leaves m_aoUsers as it was. Otherwise
     // users are matched on the userid column and stored for the confirmation page.
     if (m_asUserIds != null)
     {
        for (int iUserCount =0; iUserCount < m_asUserIds.length; iUserCount++)
        {
          sBuf.append( "'" + escapeLiteral(m_asUserIds[iUserCount]) + "'," );
        }

        sBuf.deleteCharAt(sBuf.length()-1);
        sBuf.append(")");
        
        m_oUserManager = getUserManager();
        m_aoUsers  = m_oUserManager.getUsers(sBuf.toString());
     }
     else
     {
          // no users are selected
          sReturnMessage = "Users.UsersDelete.NoUserSelected";
     }

     return sReturnMessage;
   }
   
	/**
    * This method gets the number of users matching the given criteria. 
    */
     public long getUsersCount(String sWhere) throws Exception
     {
 	    long lValue = 0l;
 	    m_oUserManager = getUserManager();
 	    return m_oUserManager.getUsersCount(sWhere);
     }
     
     
     /**
      * This method gets the number of users matching the given criteria
      */
     public long getUsersCount(String sWhere, String sCategory) throws Exception
       {
           //create count based on usersession type - for direct sql queries
         long lValue = 0;
         m_oUserManager = getUserManager();

         // For the direct-SQL categories the query is a full SELECT statement, so the count is the
         // number of rows it returns. A null result counts as zero.
         if ((sCategory != null) && ((sCategory.equalsIgnoreCase("usersession")) ||
                                     (sCategory.equalsIgnoreCase("tutorsession")) ||
                                     (sCategory.equalsIgnoreCase("editsession"))))
         {
             int iCount = 0;
             UserValue[] aoUsers = m_oUserManager.getUsersByDirectSQL(sWhere);

             if ((aoUsers != null) && (aoUsers.length > 0))
                iCount = aoUsers.length;

             return iCount;
         }
         else
         {
           return m_oUserManager.getUsersCount(sWhere);
         }
       }

    /**
     * modify the string value for supplied characters
     */            
    public String PrepareField(String sField, char cOld, String sNew)
    {
 	   // Replaces every occurrence of cOld with sNew by splitting at the first occurrence and
 	   // recursing on the rest. Example: "O'Hara" with the quote replaced by backslash-quote gives
 	   // O\'Hara. A final segment that is exactly "_" gets two backslashes in front. A null sField
 	   // throws inside the try; the exception is logged and null returned.
 	   try 
 	   { 
 	        String sStart = null;
 	        String sReturn = null;
 	        
 	        if (sField.indexOf(cOld) != -1)
 	        {
 	            sStart = sField.substring(0,sField.indexOf(cOld));
 	            String sRest = sField.substring(sField.indexOf(cOld)+1, sField.length());
 	            sStart = sStart + sNew;
 	            sReturn = PrepareField(sRest, cOld, sNew);
 	            sStart = sStart + sReturn;
 	            return(sStart);
 	        } 
 	        else
 	        { 
 	        	if (sField.equals("_")) 
 	           		 sField  = "\\\\"+sField;
 	        	return(sField);
 	        } 
 	     }
 	     catch (Exception ex)
 	     {
 	   	  m_oLogger.error("Error in UserBean.PrepareField", ex);
 	   	  return null;
 	     }
    }

    /**
     * escapes backslashes and single quotes of a value placed inside a quoted SQL string
     */
    private String escapeLiteral(String sField)
    {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // inserted before each quote would itself be doubled. Example: it's becomes it\'s.
        return PrepareField(PrepareField(sField, '\\', "\\\\"), '\'', "\\'");
    }
    
    /**
     * Builds the user-list criteria for the current action or category and, when a search,
     * list-all or refresh applies, records them in oTable and in the session under "searchtable".
     * Where fragments for UserManager.getUsers go under the key "users"; full SELECT statements,
     * wrapped in parentheses, go under "usersdirectsql". A matching action takes precedence over
     * the category. oTable must be non-null, because entries are put into it directly.
     */
    public String getWhere( long lDomainId, HttpSession oSession, Hashtable oTable, String sCategory)
     {
      String sFirstChar = null;
      String sRest = null;
      String sSearchStringUpper = null;
      String sSearchStringLower = null;
      String sWhere = "";
      String sSearchCondition = null;
      boolean bLastNameSearch = false;
      boolean bFirstNameSearch = false;
      boolean bEmailSearch = false;
      boolean bActivateSearch = false;
      boolean bSessionUser = false;
      boolean bSessionTutor = false;
      boolean bSessionFormation = false;
      boolean bInscription = false;
      boolean bAddUserInGroup = false;
      boolean bAddUserInRole = false;
      
      // Role and group assignment lists show only active users of the domain.
      if (m_sAction != null && m_sAction.equalsIgnoreCase("addusersinroles"))
      {
         bAddUserInRole = true;
      	 sWhere = "domainid = " + lDomainId + " AND actif = " + 1;
      }	
      else  if (m_sAction != null && m_sAction.equalsIgnoreCase("addusersingroups"))
      {
        bAddUserInGroup = true;
         sWhere = "domainid = " + lDomainId + " AND actif = " + 1;
      }
      else  if (m_sAction != null && m_sAction.equalsIgnoreCase("selectruleuser"))
      {
       bInscription = true;
     // Direct-SQL modes join users to their roles and keep active users of the domain whose role
     // has the given type. distinct stops a user with several matching roles from appearing twice.
     sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
     "AND R.roleid = RU.roleid " +
     "AND R.type = 3 " +
     "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
      } 
      else if (sCategory != null && sCategory.equalsIgnoreCase("usersession"))
      {
        bSessionUser = true;
        sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
        "AND R.roleid = RU.roleid " +
        "AND ( R.type = 4 OR R.type = 2) " +
        "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
      }
       else if (sCategory != null && sCategory.equalsIgnoreCase("tutorsession"))
         {
           bSessionTutor = true;
           sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
           "AND R.roleid = RU.roleid " +
           "AND R.type = 2 " +
           "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
         }
       else if (sCategory != null && sCategory.equalsIgnoreCase("editsession"))
       {
           bSessionFormation = true;
           sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
           "AND R.roleid = RU.roleid " +
           "AND R.type = 5 " +
           "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
       }
     else
     {
       // Plain lists filter the users table by domain only, so inactive users are included.
       sWhere = "domainid = " + lDomainId;
     } 	
      
    // A name search is set. Each non-blank criterion is trimmed, escaped, lowercased and matched
    // as a substring. The criteria are joined with m_sAndor and appended to the base as one
    // parenthesized group.
    if ( m_sSearchName != null && m_sSearchName.length() > 0) 
    {
    	String sSearchOn = "";		
    	
      // get how we want to combine searches
      if ((m_sAndor != null) && (m_sAndor.length() > 0))
      {
        if (m_sAndor.equalsIgnoreCase("or"))
        {
          sSearchCondition = " OR";
        }
        else
          sSearchCondition = " AND";
      }
      else
        sSearchCondition = " AND";
           	
      if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0)
     	 {
       	    m_sLastNameSearch = m_sLastNameSearch.trim();
         	if (m_sLastNameSearch.length() > 0)
         	{
         		//modify string for single quotes
         		m_sLastNameSearch = escapeLiteral(m_sLastNameSearch);
         		
         		sFirstChar = m_sLastNameSearch.substring(0,1);
         		      		
         		sRest = m_sLastNameSearch.substring(1);
             	sSearchStringUpper = sFirstChar.toUpperCase()+sRest;
             	sSearchStringLower = sFirstChar.toLowerCase()+sRest;
             	
             	// Direct-SQL modes need the U. alias because their query joins several tables.
             	if (bSessionUser || bSessionTutor || bSessionFormation || bInscription)
             	{
             		   sSearchOn  = sSearchOn + " (lower(U.lastname) like '%"+m_sLastNameSearch.toLowerCase()+"%')";
             	}
             	else
             	{
             		  sSearchOn  = sSearchOn + " (lower(lastname) like '%"+m_sLastNameSearch.toLowerCase()+"%')";
             	}

         		bLastNameSearch = true;
         	}
     	 }
    	 
     	 if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0)
     	 {
       	    m_sFirstNameSearch = m_sFirstNameSearch.trim();
         	if (m_sFirstNameSearch.length() > 0)
         	{
         		//modify string for single quotes
         		m_sFirstNameSearch = escapeLiteral(m_sFirstNameSearch);
          	
         		sFirstChar = m_sFirstNameSearch.substring(0,1);
         	    sRest = m_sFirstNameSearch.substring(1);
        	    sSearchStringUpper = sFirstChar.toUpperCase()+sRest;
        	    sSearchStringLower = sFirstChar.toLowerCase()+sRest;

        	    // The joiner is inserted only after an earlier criterion, so the group never
        	    // starts with AND or OR.
        	    sSearchOn  = sSearchOn + (!bLastNameSearch ? "" : sSearchCondition);
        	    if (bSessionUser || bSessionTutor || bSessionFormation || bInscription)
              	{
                    sSearchOn  = sSearchOn +  " (lower(U.firstname) like '%"+m_sFirstNameSearch.toLowerCase()+"%')";
              	}
        	    else
        	    {
        	   	   sSearchOn  = sSearchOn +  " (lower(firstname) like '%"+m_sFirstNameSearch.toLowerCase()+"%')";
                }
         		bFirstNameSearch = true;
         	}
     	 }
    	 	    	 
    	 if ( m_sEmailSearch != null && m_sEmailSearch.length() > 0)
         {
       	    m_sEmailSearch = m_sEmailSearch.trim();
         	if (m_sEmailSearch.length() > 0)
         	{
     	    	//modify string for single quotes
         		m_sEmailSearch = escapeLiteral(m_sEmailSearch);
          	
         		sFirstChar = m_sEmailSearch.substring(0,1);
         	    sRest = m_sEmailSearch.substring(1);
        	    sSearchStringUpper = sFirstChar.toUpperCase()+sRest;
        	    sSearchStringLower = sFirstChar.toLowerCase()+sRest;
        	    sSearchOn  = sSearchOn + (!bFirstNameSearch && !bLastNameSearch ? "" : sSearchCondition);
        	    if (bSessionUser || bSessionTutor  || bSessionFormation || bInscription)
              	{
                    sSearchOn  = sSearchOn +  " (lower(U.email) like '%"+m_sEmailSearch.toLowerCase()+"%')";
              	}
        	    else
        	    {
        	   	  sSearchOn = sSearchOn + " (lower(email) like '%"+m_sEmailSearch.toLowerCase()+"%')";
                }
         		bEmailSearch = true;
         	}
     	 }
    	 
    	 // Activity adds a condition only when it parses as an integer. Text such as "All" adds
    	 // nothing but still counts as a criterion for the empty-search test below.
    	 if ( m_sActivateSearch != null && m_sActivateSearch.length() > 0)
         {
    		 int iTypeSelected = -1;
    		 m_sActivateSearch = m_sActivateSearch.trim();
    		 try
    		 {
    		   iTypeSelected = Integer.parseInt(m_sActivateSearch);
    		 }
    		 catch (NumberFormatException ex)
    		 {
    		   iTypeSelected = -1;
    		 }
    		if (m_sActivateSearch != null && m_sActivateSearch.length() > 0)
        	{
         		if (iTypeSelected != -1)
         		{
        	       sSearchOn  = sSearchOn + (!bFirstNameSearch && !bLastNameSearch && !bEmailSearch && iTypeSelected != -1? "" : sSearchCondition) ;
        	       if (!bSessionUser && !bSessionTutor && !bSessionFormation)
              	   {
                         sSearchOn  = sSearchOn +  " (lower(actif) like '%"+m_sActivateSearch.toLowerCase()+"%')";
               	   }
        	       else
        	       {
        	      	  sSearchOn  = sSearchOn + " (lower(U.actif) like '%"+m_sActivateSearch.toLowerCase()+"%')";
                   }
         		}
        	    bActivateSearch = true;
        	}
     	 } 
    	     	
    	 // Example: domain 3, last name "Dupont", first name "Jean", joiner "or", plain list gives
    	 // "domainid = 3 AND ( (lower(lastname) like '%dupont%') OR (lower(firstname) like
    	 // '%jean%'))".
    	 if ((sSearchOn != null) && (sSearchOn.length() > 1))
    	 {
    	   sWhere = sWhere + " AND (" + sSearchOn + ")";
    	 }

    	 // A search with no usable criterion is replaced by a filter on domain id -1 rather than
    	 // falling back to the whole domain. Direct-SQL modes get a SELECT of the same three
    	 // columns with that filter.
    	 if (!bLastNameSearch && !bFirstNameSearch && !bEmailSearch && !bActivateSearch)
    	 {    		
    		if (!bSessionUser && !bSessionFormation&& !bSessionTutor && !bInscription)
    		   sWhere = "domainid = -1"; 
    		else
    			sWhere = "SELECT id,label,email from users where domainid = -1";
    	 }
    	 
    	 // Direct-SQL criteria are wrapped in parentheses and stored under their own key, so the
    	 // stored entry shows which query style it needs.
    	 if (!bSessionUser && !bSessionTutor && !bSessionFormation && !bInscription)
    	 {
          oTable.put("users",sWhere);
    	 }
    	 else
    	 {
          sWhere = "("+sWhere+")";
          oTable.put("usersdirectsql",sWhere);
    	 }
 
         // add search table to session for later retrieve
         oSession.setAttribute("searchtable", oTable);
    }
 
    // List-all resets the search inputs, setting activity to "All" and the joiner to "and". It
    // then stores the mode's base criteria, replacing anything built above.
    if (((m_sAllRecords != null) && (m_sAllRecords.length() > 0)))
    {
    	m_sEmailSearch = "";
        m_sFirstNameSearch = "";
        m_sLastNameSearch = "";
    	m_sActivateSearch = "All"; 
    	m_sAndor = "and";
    	
       if ( bAddUserInRole)
    	{   	 
    		 sWhere = "domainid = " + lDomainId + " AND actif = " + 1;
        oTable.put("users",sWhere);
    	}
    	else if (bAddUserInGroup)
    	{
    		 sWhere = "domainid = " + lDomainId + " AND actif = " + 1;
          oTable.put("users",sWhere);
    	}
    	else if (bInscription)
    	{
          sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
          "AND R.roleid = RU.roleid " +
          "AND R.type = 3 " +
          "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
          sWhere = "("+sWhere+")";
          oTable.put("usersdirectsql",sWhere);
    	}
    	else if (bSessionUser)
    	{    		
           sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
           "AND R.roleid = RU.roleid " +
           "AND ( R.type = 4 OR R.type = 2) " +
           "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
           sWhere = "("+sWhere+")";
           oTable.put("usersdirectsql",sWhere);
    	}
     	else if (bSessionTutor)
    	{    		
           sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
           "AND R.roleid = RU.roleid " +
           "AND R.type = 2 " +
           "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
           sWhere = "("+sWhere+")";
           oTable.put("usersdirectsql",sWhere);
    	}
     	else if (bSessionFormation)
    	{    		
           sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
           "AND R.roleid = RU.roleid " +
    	   "AND R.type = 5 " +
           "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
           sWhere = "("+sWhere+")";
           oTable.put("usersdirectsql",sWhere);
    	}
    	else 
    	{
     	  sWhere = "domainid = " + lDomainId;
          oTable.put("users",sWhere);
    	}
     	
      // we are doing a multi search, put the search table to session
      oSession.setAttribute("searchtable", oTable);
    }
    else //check to see if retrieving subset, if yes then get the search table from session
    {
    	// Neither a search nor list-all is set, which covers paging and a first display. A search
    	// name set here was already stored above.
    	if ( m_sSearchName != null && m_sSearchName.length() > 0) //new selection
    	{
    	 //do nothing - already captured above 
    	}	
    	else
    	{
    		// Most modes store their base criteria again. The plain list matches none of these
    		// branches and leaves the session table as it was.
    		if (bSessionUser || bSessionFormation || bInscription)
    		 {
    		   	sWhere = "("+sWhere+")";
                oTable.put("usersdirectsql",sWhere);
                oSession.setAttribute("searchtable", oTable);
    		 }
    		else if (bAddUserInRole || bAddUserInGroup)
    		 {
    			oTable.put("users",sWhere);
                oSession.setAttribute("searchtable", oTable);
    		 }
    		else if (bSessionTutor)
    		 {
    			// Tutor mode keeps a search table already in the session, replacing oTable with
    			// it. The base query is added only when no table exists or the table lacks the
    			// usersdirectsql key, so an earlier tutor search survives paging.
    			if (oSession.getAttribute("searchtable") == null)
    			{
                  sWhere = "("+sWhere+")";
                  oTable.put("usersdirectsql",sWhere);
                  oSession.setAttribute("searchtable", oTable);
    			}
    		    else
    		    {
            	  // get search table
              	  oTable = (Hashtable)oSession.getAttribute("searchtable");

              	  if (oTable == null || (oTable != null && !oTable.containsKey("usersdirectsql")))
              	  {
              		  sWhere = "("+sWhere+")";
                      oTable.put("usersdirectsql",sWhere);
                      oSession.setAttribute("searchtable", oTable);
              	  }
    		     }
    		 }
    	}	
    }
    // For direct-SQL modes the returned string carries the parentheses added above.
    return sWhere;
    }	
    
    /**
     * Builds the criteria for the trainee picker and stores them in the session under
     * "usersessionwhere" instead of returning them. Only step "3" sets the role-joined base query.
     * Name criteria are appended directly with AND rather than as a separate group.
     */
    public void getUserSessionWhere( long lDomainId, HttpSession oSession, String sStep)
     {
      String sFirstChar = null;
      String sRest = null;
      String sSearchStringUpper = null;
      String sSearchStringLower = null;
      String sWhere = "";
      String sSearchCondition = null;
      boolean bLastNameSearch = false;
      boolean bFirstNameSearch = false;
      boolean bEmailSearch = false;
      boolean bSessionUser = false;
      boolean bSessionTutor = false;
      boolean bSessionFormation = false;
    
      if (sStep != null && sStep.equalsIgnoreCase("3"))
      {
        bSessionUser = true;
        sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
        "AND R.roleid = RU.roleid " +
        "AND ( R.type = 4 OR R.type = 2) " +
        "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
      }
    
    if ( m_sSearchName != null && m_sSearchName.length() > 0)
    {
           	
     // get how we want to combine searches
      if ((m_sAndor != null) && (m_sAndor.length() > 0))
      {
        if (m_sAndor.equalsIgnoreCase("or"))
        {
          sSearchCondition = " OR";
        }
        else
          sSearchCondition = " AND";
      }
      else
          sSearchCondition = " AND";
      
      if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0)
          {
           	m_sLastNameSearch = m_sLastNameSearch.trim();
             if (m_sLastNameSearch.length() > 0)
               {
             	 //modify string for single quotes
              	m_sLastNameSearch = escapeLiteral(m_sLastNameSearch);
            	 sFirstChar = m_sLastNameSearch.substring(0,1);
             	sRest = m_sLastNameSearch.substring(1);
                sSearchStringUpper = sFirstChar.toUpperCase()+sRest;
                sSearchStringLower = sFirstChar.toLowerCase()+sRest;
             	if (bSessionUser || bSessionTutor || bSessionFormation)
             	{
             		   sWhere  = sWhere + " AND (lower(U.lastname) like '%"+m_sLastNameSearch.toLowerCase()+"%')";
             	}
             	else
             	{
             		  sWhere  = sWhere + " AND (lower(lastname) like '%"+m_sLastNameSearch.toLowerCase()+"%')";
             	}

               bLastNameSearch = true;
               }
          }
        
          if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0)
          {
        	m_sFirstNameSearch = m_sFirstNameSearch.trim();
            if (m_sFirstNameSearch.length() > 0)
            {
          	  //modify string for single quotes
          	  m_sFirstNameSearch = escapeLiteral(m_sFirstNameSearch);
          	  sFirstChar = m_sFirstNameSearch.substring(0,1);
          	  sRest = m_sFirstNameSearch.substring(1);
              sSearchStringUpper = sFirstChar.toUpperCase()+sRest;
              sSearchStringLower = sFirstChar.toLowerCase()+sRest;
              // The first criterion always begins with AND, joining it to the base query; later
              // criteria use the chosen joiner. Example with step 3, last name "Martin", first
              // name "Luc" and the default joiner: base + " AND (lower(U.lastname) like
              // '%martin%') AND (lower(U.firstname) like '%luc%')".
              sWhere  = sWhere + (!bLastNameSearch ? " AND" : sSearchCondition);
              if (bSessionUser || bSessionTutor || bSessionFormation)
             	{
                   sWhere  = sWhere +  " (lower(U.firstname) like '%"+m_sFirstNameSearch.toLowerCase()+"%')";
             	}
              else
              {
          	      sWhere  = sWhere +  " (lower(firstname) like '%"+m_sFirstNameSearch.toLowerCase()+"%')";
             }
            bFirstNameSearch = true;
            }
          }
          
          if (m_sEmailSearch != null && m_sEmailSearch.length() > 0)
          {
        	  m_sEmailSearch = m_sEmailSearch.trim();
          	  if (m_sEmailSearch.length() > 0)
          	  {
          	  	 //modify string for single quotes
          	 	 m_sEmailSearch = escapeLiteral(m_sEmailSearch);
          	  	 sFirstChar = m_sEmailSearch.substring(0,1);
          	  	 sRest = m_sEmailSearch.substring(1);
          	  	 sSearchStringUpper = sFirstChar.toUpperCase()+sRest;
          	  	 sSearchStringLower = sFirstChar.toLowerCase()+sRest;
          	  	 sWhere  = sWhere + (!bFirstNameSearch && !bLastNameSearch ? " AND" : sSearchCondition);
          	  	 if (bSessionUser || bSessionTutor ||  bSessionFormation)
           	     {  
                    sWhere  = sWhere +  " (lower(U.email) like '%"+m_sEmailSearch.toLowerCase()+"%')";
           	  	 }
          	     else
          	     {
          	     	sWhere  = sWhere +  " (lower(email) like '%"+m_sEmailSearch.toLowerCase()+"%')";
           	  	 }
          	     bEmailSearch = true;
          	 }
           }
       
          // As in getWhere, a search without any criterion becomes a filter on domain id -1 rather
          // than listing everyone.
          if (!bLastNameSearch && !bFirstNameSearch && !bEmailSearch)
          {
         	 if (!bSessionUser && !bSessionFormation && !bSessionTutor)
         	    sWhere = "domainid = -1";
             else
         	    sWhere = "SELECT id,label,email from users where domainid = -1";
          }
       }
       
       // List-all resets the search inputs. For step 3 it also restores the base query, replacing
       // any criteria appended above.
       if (((m_sAllRecords != null) && (m_sAllRecords.length() > 0)))
       {
      	   m_sEmailSearch = "";
           m_sFirstNameSearch = "";
           m_sLastNameSearch = "";
           m_sActivateSearch = "All"; 
           m_sAndor = "and";
             
	     	if (bSessionUser)
	    	{    		
	           sWhere = "SELECT distinct (U.id), U.label, U.email from users U, roleusers RU, roles R where RU.userid = U.id " +
	           "AND R.roleid = RU.roleid " +
	           "AND ( R.type = 4 OR R.type = 2) " +
	           "AND U.domainid = " + lDomainId + " AND RU.domainid = " + lDomainId + " AND R.domainid = " + lDomainId + " AND U.actif = " + 1;
	    	} 
     	}
         
         // The criteria are stored on every call, including when nothing was built.
         oSession.setAttribute("usersessionwhere", sWhere);
    }

/**
 * Struts calls this after filling the form. m_errors is cleared first. The message key from
 * checkFieldValidity is discarded; only the collected errors are returned, and a non-empty result
 * makes Struts return to the input page. An exception during checking is logged, and the errors
 * added before it are returned.
 */
public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
        {
          String sErrorMsg = "";
          if (m_errors != null)
            m_errors.clear();
          
          try
          {
           sErrorMsg = checkFieldValidity();
          }
          catch(Exception ex)
          {
             m_oLogger.error("UserBean validate: checkfieldValidity failed: ",ex);
          }

          return m_errors;
        }
    
    
    /**
     * Adds each membership that is not already present; an existing row is skipped. The return
     * value reflects the latest insert attempt: true after a success, false if a later insert
     * failed, and false when nothing was inserted.
     */
    public boolean addUsersInGroup(GroupContentValue[] GPObj, HttpSession oSession) throws Exception
    {
      boolean bCreated = false;
      
    	if (GPObj != null && GPObj.length > 0)
    	{
    		m_oGroupManager = getGroupManager();
    	   
    		 for (int i = 0; i < GPObj.length; i++)
    	 {
    	  // The existence check matches domain, child type, child id and group, so the same user
    	  // can still be added to other groups.
    	  String sWhere = "domainid="+GPObj[i].getDomainId()+" and childtype="+GPObj[i].getChildType()+" and childid="+GPObj[i].getChildId()+" and groupid="+GPObj[i].getGroupId(); 	   
    	  GroupContentValue[] aGPValue = null;
    	  
    	  try
    	  {
    	  	aGPValue = m_oGroupManager.getGroupContents(sWhere);
    	   }  
    	  catch (RemoteException ex)
    	  {
    		   m_oLogger.error("UserBean.addUsersInGroup", ex);
    	  } 
  	  
    	  // A failed lookup also leaves aGPValue null, so the insert is still attempted in that
    	  // case.
    	  if (aGPValue == null || aGPValue.length == 0)
    	  { 
    		  // typed groups only accept users holding a role of the same type
    		  GroupBean oGroupBean = new GroupBean();
    		  int iType = oGroupBean.getGroupType(GPObj[i].getGroupId());
    		  boolean bHasRole = true;
    		  // A group type of zero or below skips the role check. A refused user is skipped and
    		  // the session attribute "hasnorole" is set to "1".
    		  if (iType > 0)
    			  bHasRole = checkUserRole(GPObj[i].getChildId(),GPObj[i].getDomainId(), iType);
    		  
    		  if (bHasRole)
    		  {
    	      try 
    	      {
    	    	m_oGroupManager.createGroupContent(GPObj[i]);
    	    	bCreated = true;
    	      }
    	      catch (RemoteException ex)
                { m_oLogger.error("Could not add users in group ",ex);
                  bCreated = false;}
    		 }
    		  else
    			  oSession.setAttribute("hasnorole", "1");
    	   }
    	 } 
    	}
    	return bCreated;
    }
    
   //check if given user has role associated with the group type (tutor or moderator)
    public boolean checkUserRole(long userid, long domainid, int iType) throws Exception
    {
    	// Looks up every role the user holds in the domain and returns true at the first role
    	// whose type equals iType. No roles, or no match, gives false.
    	boolean bHasRole = false;
    	String sWhere = "userid="+userid+" and domainid="+domainid;
    	RoleUsersBean oRoleUsersBean = new RoleUsersBean();
    	RoleUserValue[] aRoleusers = oRoleUsersBean.getRoleUsers(sWhere);
    	
    	if (aRoleusers != null && aRoleusers.length > 0)
    	{
    		for (int i=0; i<aRoleusers.length; i++)
    		{
    			long lRoleId = aRoleusers[i].getRoleId();
    			//get the role object and get the type
    			RoleBean oRoleBean = new RoleBean();
    			RoleValue oRoleValue = oRoleBean.getRole(String.valueOf(lRoleId));
    			
    			if (oRoleValue != null)
    			{
    			 int iRoleType = oRoleValue.getType();
    			 if (iRoleType == iType)
    				{
    				bHasRole = true;
    				return bHasRole;
    				}
    			
    			}
    		}
    	}
    	return bHasRole;
    }
    
 public boolean addUsersInRole(RoleUserValue[] roleObj, long roleid, long domainid)
 {
   boolean bCreated = false;
 	
 	// Creates each assignment that does not already exist for the same domain, user and role. As
 	// in addUsersInGroup, the result reflects the latest insert attempt.
 	if (roleObj != null && roleObj.length > 0)
	{
   		m_oSecurityManager = getSecurityManager();
   	   
   		 for (int i = 0; i < roleObj.length; i++)
   	 {
   	  String sWhere = "domainid="+roleObj[i].getDomainId()+" and userid="+roleObj[i].getUserId()+" and roleid="+roleObj[i].getRoleId(); 	   
   	  RoleUserValue[] aRoleUserValue = null;
   	  
   	  try
   	  {
   	  	aRoleUserValue = m_oSecurityManager.getRoleUsers(sWhere);
   	   }  
   	  catch (RemoteException ex)
   	  {
   		   m_oLogger.error("UserBean.addUsersInRole", ex);
   	  } 
 	  
   	  if (aRoleUserValue == null || aRoleUserValue.length == 0)
   	  { 	    
   	      try
           {
   	    	   m_oSecurityManager.createRoleUser(roleObj[i]);
           
   		   bCreated = true;
     	       }
   	       catch (RemoteException ex)
           { m_oLogger.error("Could not add users in role ",ex);
            bCreated = false;}   
   	   }
   	 } 
	}
 	
 	return bCreated;
	
 }
 
 
 //get userids of users assigned to group for a domain
  public HashMap getUserIds(long lGroupid, long domainid)
  	{
  	 // Keys and values are both the id text, so membership is a simple key lookup.
  	 GroupUsersBean oGroupUserBean = new GroupUsersBean();
  	 HashMap ids = new HashMap();
	 UserValue[] aUsers = oGroupUserBean.getUsersInGroup(lGroupid, domainid);
	
	   if (aUsers != null && aUsers.length > 0)
	   {
		  for (int i = 0; i < aUsers.length; i++)
		   {
			     ids.put(aUsers[i].getId().toString(),  aUsers[i].getId().toString());
		   }
	   }
	   return ids;
   }
  
 //get userids of users assigned to group for a domain
 public String[] getGroupUserIds(long lGroupid, long domainid)
 	{
 	 GroupUsersBean oGroupUserBean = new GroupUsersBean();
 	 HashMap ids = new HashMap();
	 UserValue[] aUsers = oGroupUserBean.getUsersInGroup(lGroupid, domainid);
	 // Returns null rather than an empty array when the group has no users.
	 String[] aUserIds = null;
	
	   if (aUsers != null && aUsers.length > 0)
	   {
		   aUserIds = new String[aUsers.length];
		   
		  for (int i = 0; i < aUsers.length; i++)
		   {
			  aUserIds[i] = aUsers[i].getId().toString();
		   }
	   }
	   return aUserIds;
  }
 
 /**
  * Same id-to-id map as getUserIds, built from the users of a role instead of a group.
  */
 public HashMap getUserIdInRoles(long lRoleid, long domainid)
 	{
 	 RoleUsersBean oRoleUserBean = new RoleUsersBean();
 	 HashMap ids = new HashMap();
	 UserValue[] aUsers = oRoleUserBean.getUsersInRole(lRoleid, domainid);
	
	   if (aUsers != null && aUsers.length > 0)
	   {
		  for (int i = 0; i < aUsers.length; i++)
		   {
			     ids.put(aUsers[i].getId().toString(),  aUsers[i].getId().toString());
		   }
	   }
	   return ids;
  }
  
 //get userids of users assigned to role for a domain
 public String[] getRoleUserIds(long lRoleid, long domainid)
 	{
	 RoleUsersBean oRoleUserBean = new RoleUsersBean();
 	 HashMap ids = new HashMap();
	 UserValue[] aUsers = oRoleUserBean.getUsersInRole(lRoleid, domainid);
	 // Returns null rather than an empty array when the role has no users.
	 String[] aUserIds = null;
	
	   if (aUsers != null && aUsers.length > 0)
	   {	
		   aUserIds = new String[aUsers.length];
		   
		   for (int i = 0; i < aUsers.length; i++)
		   {
			   aUserIds[i] = aUsers[i].getId().toString();
		   }
	   }	   
	   return aUserIds;
   }
 
 //get group basic info for all user in users moodule
 public GroupValue[] getGroups(String sWhere)  //List groups for user
 {
 	GroupValue[]  aUserGroups = null;
 	GroupContentValue[]  aGroupContents = null;
 	long[] aGroupIds = null;
 	
     // Any failure is logged and null is returned.
     try{
		m_oGroupManager = getGroupManager();
        aUserGroups  = m_oGroupManager.getGroups(sWhere);

                }
    catch (Exception ex)
                {
                  m_oLogger.error("Could not retrieve user groups ", ex);
                }
    return aUserGroups;
}
 //get the groups referenced by the group contents matching the given criteria
public GroupValue[] getGroups(String sWhere, String sSortBy)
{
	// Two lookups: the group contents matching sWhere give the group ids, then the groups with
	// those ids are fetched using sSortBy. If there are no matching contents or the first lookup
	// fails, the method returns null.
	GroupValue[]  aUserGroups = null;
	GroupContentValue[]  aGroupContents = null;
	long[] aGroupIds = null;
	m_oGroupManager = getGroupManager();

	try{
		
		aGroupContents = m_oGroupManager.getGroupContents(sWhere);
	}

	catch(Exception ex) 
	{ m_oLogger.error("Could not retrieve user groups ", ex); }
 
	String where = null;
	if (aGroupContents != null && aGroupContents.length > 0)
	{
	   StringBuffer sbWhere = new StringBuffer();
	   sbWhere.append("groupid in (");
	   for (int i=0; i < aGroupContents.length; i++)
	  {
		// The last id closes the list instead of adding a comma. Example: contents with group ids
		// 4 and 9 build "groupid in ('4','9')".
		if (i == aGroupContents.length - 1)	
		   sbWhere.append("'").append(aGroupContents[i].getGroupId()).append("')");
		else
		   sbWhere.append("'").append(aGroupContents[i].getGroupId()).append("',");
	   }
	 
	    where = sbWhere.toString();
	    
	try
	{
	  aUserGroups = m_oGroupManager.getGroups(where, sSortBy);
	}
	catch(RemoteException ex)
	{  m_oLogger.error("UserBean.getGroups ",ex); }
	    
	}
    return aUserGroups;
}

   public String getUserName(String sUserid)  //get user name using userid
   {
	  	String sName = null;
	  	
		// Returns first and last name separated by two spaces. Returns null for an empty id, an
		// unknown user or a remote failure.
		if (sUserid != null && sUserid.length() > 0)
		{
	  	 try
	  	 {
		  m_oUserManager = getUserManager();
	      UserValue  oUser = m_oUserManager.getUser(new Long(sUserid));
	      
	      if (oUser != null)
	      {
	    	  sName = oUser.getFirstName();
	    	  sName = sName + "  " + oUser.getLastName();
	      }
	  	 }
	  	 catch(RemoteException ex)
	  	 { m_oLogger.error("Could not get user name", ex);}
		}
	    return sName;
   }
   
   public Object[] getRolesForUser(long lUserId, long lDomainId, boolean bSessionFormation)  throws Exception
   {
  	 // Returns, as an Object array of RoleValue, the user's roles in the domain that roleAllowed
  	 // keeps. Returns null when none pass or when any exception occurs.
  	 Object[] aoRoles = null;
  	 RoleUserValue[]   aoRoleUsers = null;
  	 RoleUserValue oRoleUser = null;
  	 RoleValue  oRole = null;
  	 boolean bTrainee = false;
  	 Vector vRole = new Vector();
   
  	try 
  	{
        m_oSecurityManager = getSecurityManager();
   	    aoRoleUsers = m_oSecurityManager.getRoleUsers("userid = " + lUserId + " AND domainid = " + lDomainId);
   	   
   	    if (aoRoleUsers != null && aoRoleUsers.length > 0)
   	    {
   	    	for (int i = 0; i < aoRoleUsers.length; i++)
   	    	{
   	        	oRoleUser = aoRoleUsers[i];
   	        	if (oRoleUser != null) 
   	        	{ 
   	        		long lRoleId = oRoleUser.getRoleId(); 
   	        		//check if trainee
   	        		oRole = roleAllowed(lRoleId, bSessionFormation) ; 
   	        		if (oRole != null) 
   	        			vRole.add (oRole); 
   	        	}
   	       }
   	     }
        if (vRole != null && vRole.size() > 0)
 		    aoRoles = vRole.toArray();
  	   
  	   }
        
         catch (Exception e)
         {
          return null;
         }
   return aoRoles;
   }
   
   //check if trainee
   private RoleValue roleAllowed(long lRoleId, boolean bSessionFormation) throws Exception
   {
   	    m_oSecurityManager = getSecurityManager();
  		//get role of user to see if trainee
  		RoleValue oRole = m_oSecurityManager.getRole(new Long(lRoleId));
  		// With bSessionFormation only training-manager roles are kept; otherwise only trainee
  		// roles are kept. Any other type returns null.
  		if (oRole != null)
  		{
  		  int iRoleType = oRole.getType();
  		  
  		  if (bSessionFormation)
  			{
  		    	if (iRoleType != ConstantsFoundation.ROLE_TRAINING_MANAGER) //not editing -trainee
  		    		oRole = null;
  			}
  		  else 
  		    {
  		    	if (iRoleType != ConstantsFoundation.ROLE_TRAINEE) //not trainee
  		    		oRole = null;
  		    }
  		}
  		return oRole;
   }
   
   public void storeSelectedValues(String[] aItems, HttpSession oSession, String sCurPage)
 	{
 		// Keeps one entry per list page in the session map "hSelectedTable", so ticks made on
 		// earlier pages are still known after paging. An empty selection stores Integer -1,
 		// overwriting the page's previous ticks instead of leaving them.
 		Hashtable  oTable = new Hashtable();
 		oTable = (Hashtable)oSession.getAttribute("hSelectedTable");
 		
 		if (oTable == null)
 			oTable = new Hashtable();
 		
 		if (aItems != null && aItems.length > 0)
 	   	    oTable.put(sCurPage, aItems); 
 		else
 			oTable.put(sCurPage, new Integer(-1));
 		
 		oSession.setAttribute("hSelectedTable",oTable);
 		
 	}
   
   public String addSelectedFormation() 
   {
      String sUserName = ""; 
      
      // Returns the chosen id and the user's label joined by "@", e.g. "12@label". Returns an
      // empty string when nothing is chosen or the lookup fails.
      if (m_sSelectFormation != null && m_sSelectFormation.length() > 0)
      {
        try
        {
          UserValue oUserValue = getUser(new Long(m_sSelectFormation));
      
          if (oUserValue != null)
          {
              sUserName = m_sSelectFormation+"@"+oUserValue.getLabel();
          }
        }
        catch(Exception ex)
        {
          m_oLogger.error("Error in UserBean.addSelectedFormation", ex);
        }  
      }
      return sUserName;
   }

   
   public Hashtable addSelectedContact() 
   {
      String sContactName = ""; 
      Hashtable oHash = new Hashtable();
      
      // The table holds "name" (the user's label) and "id". It is empty when no contact is chosen
      // or the lookup fails.
      if (m_sSelectContact != null && m_sSelectContact.length() > 0)
      {
        try
        {   
          UserValue oUserValue = getUser(new Long(m_sSelectContact));
      
          if (oUserValue != null)
          {
        	  oHash.put("name", oUserValue.getLabel());
        	  oHash.put("id", m_sSelectContact);
          }
        }
        catch(Exception ex)
        {
          m_oLogger.error("Error in UserBean.addSelectedFormation", ex);
        }  
      }
      return oHash;
   }
   
   public Hashtable getSelectedModerator() 
   {
      String sModeratorName = ""; 
      Hashtable oHash = new Hashtable();
      
      // Only the first selected id is used, and only when the moderator button field is non-empty.
      if (m_sChooseModerator != null && m_sChooseModerator.length() > 0 &&
          m_sSelectedItems != null && m_sSelectedItems.length > 0)
      {
        try
        {   
          UserValue oUserValue = getUser(new Long(m_sSelectedItems[0]));
      
          if (oUserValue != null)
          {
        	  oHash.put("name", oUserValue.getLabel());
        	  oHash.put("id", m_sSelectedItems[0]);
          }
        }
        catch(Exception ex)
        {
          m_oLogger.error("Error in UserBean.addSelectedModerator", ex);
        }  
      }
      return oHash;
    }


  /**
   * This class retrieves an instance of GroupManager bean.
   */
  protected GroupManager getGroupManager()
  {
    // The JNDI home is resolved and create() called only while the cached field is null. The field
    // is transient, so after the form is serialized it comes back null and is looked up again. A
    // failure is logged, null is returned, and the next call tries again.
    if (m_oGroupManager == null)
    {
      try
      {
          GroupManagerHome oGroupManagerHome = null;
          oGroupManagerHome =
                     (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);
         if (oGroupManagerHome != null)
         {
           m_oGroupManager = oGroupManagerHome.create();
         }
     }

     catch(Exception ex)
     {
        m_oLogger.error(new StringBuffer().append("Couldn't create GroupManager : ").append(ex.toString()).toString());
     }
   }
   return m_oGroupManager;
  }

  /**
   * This class retrieves an instance of SecurityManager bean.
   */
  protected fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager getSecurityManager()
  {
    // Same lazy lookup as getGroupManager, using the java:comp/env name of the security manager.
    if (m_oSecurityManager == null)
    {
      try
      {
        SecurityManagerHome oSecurityManagerHome = null;
        oSecurityManagerHome = (SecurityManagerHome)
                  EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);
        if (oSecurityManagerHome != null)
        {
          m_oSecurityManager = oSecurityManagerHome.create();
        }
     }

     catch(Exception ex)
     {
        m_oLogger.error( new StringBuffer().append("Couldn't create SecurityManager : ").append(ex.toString()).toString());
     }
   }
   return m_oSecurityManager;
  }

  /**
   * This class retrieves an instance of UserManager bean.
   */
  protected UserManager getUserManager()
  {
    // Same lazy lookup, except the home is found by its class name rather than a java:comp/env
    // name.
    if (m_oUserManager == null)
    {
      try
      {
         UserManagerHome oUserManagerHome = null;
         oUserManagerHome = (UserManagerHome)
                       EJBUtils.getHome("fr.quanenix.adae.cybeo.ejb.foundation.ejb.UserManagerHome", UserManagerHome.class);
          if (oUserManagerHome != null)
          {
             m_oUserManager = oUserManagerHome.create();
          }
      }

      catch(Exception ex)
      {
         m_oLogger.error(new StringBuffer().append("Couldn't create UserManager : ").append(ex.toString()).toString());
      }
    }
    return m_oUserManager;
  }

  /**
   * This class retrieves an instance of SessionManager bean.
   */
  protected SessionManager getSessionManager()
    {
      // Same lazy lookup as getUserManager, using the class name of the session manager's home.
      if (m_oSessionManager == null)
      {
        try
        {
           SessionManagerHome oSessionManagerHome = null;
             oSessionManagerHome = (SessionManagerHome)
                        EJBUtils.getHome("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome", SessionManagerHome.class);
         if (oSessionManagerHome != null)
            {
              m_oSessionManager = oSessionManagerHome.create();
            }
        }
        catch(Exception ex)
        {
          m_oLogger.error( new StringBuffer().append("Couldn't create SessionManager : ").append(ex.toString()).toString());
        }
      }
    return m_oSessionManager;
   }
}
