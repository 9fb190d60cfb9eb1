/*
 * Struts form bean that builds and edits a list of user or group to role assignments for one
 * domain, using user, group and security EJB session beans looked up through JNDI. loadHomes sets
 * up the managers; the constructor, init and most query methods call it before use. The working
 * list of UserRoleObject entries lives in the HttpSession under "userList". Checkbox picks from
 * each page are kept under "hSelectedUserTable" by storeSelectedValues, and
 * removeSelectedUserFromList consumes them, marking matching entries with edit status 2.
 * appendToExistingUserList adds entries, and both methods pass the result through reAdjustVector,
 * which keeps marked entries at the end.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.UserRoleObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Also serves as a plain holder for request fields such as action, page and checkbox values, with
 * a validate that never reports errors.
 */
public class UserSessionBean extends ActionForm 
{
    protected long				m_lSessionId ;
	protected String			m_sLoggedUserId ;
	protected String			m_sUserId ;
	protected String			m_sDomainId ;
	/**
	 * Numeric copy of the domain id, set by init together with the string form m_sDomainId.
	 */
	protected long				m_lDomainid = 0L ;
	
	protected String []			m_sSelectedItems = null ;
 /**
  * m_sErrorCheckBox becomes "true" when removeSelectedUserFromList finds no ticked items on any
  * page.
  */
 protected String 		m_sAction,m_sCancel,m_sAddSelectedUsers,m_sSubmitAction,m_sCancelchoose,m_sErrorCheckBox=null ;
	
	/**
	 * One ActionErrors instance is reused; validate clears it on every call.
	 */
	protected ActionErrors		m_errors = new ActionErrors () ;
	/**
	 * Replaced by a new empty Hashtable on every loadHomes call.
	 */
	protected Hashtable    		m_hFieldErrors ;
	private final Map values = new HashMap();
	
	// Pagination
	protected String			m_sPage, m_sCurPage, m_sRange ;
	protected int				m_iRange ;

	/**
	 * Backs both getBodyCheckBox and getUserIds, so the checkbox values and the user ids are the
	 * same array.
	 */
	protected String []				m_asUserIdRoles ;
	protected Vector				m_vsNewUserIds = new Vector() ; 
	
	protected UserValue  [] 	   m_aoUsers ;
	protected UserValue [] 		m_aoSelectedUsers ;
	protected UserRoleObject [] 	m_asSelectedUserRoles ;
	
	protected String 	m_sAppName ;
	protected String 	m_sDomainName ;
	protected Locale   	m_oLocale ;
	
	/**
	 * The EJB references are transient, so a serialized copy of this form comes back with them
	 * null until loadHomes runs again.
	 */
	protected transient UserManagerHome		m_oUserManagerHome = null ;
	protected transient UserManager			m_oUserManager = null ;
	protected transient GroupManagerHome	m_oGroupManagerHome = null ;
	protected transient GroupManager		m_oGroupManager = null ;
	protected transient SecurityManagerHome			m_oSecurityManagerHome = null ;
	protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager				m_oSecurityManager = null ;
	private static transient Logger m_oLogger = new Logger  (UserSessionBean.class)  ; 

    public UserSessionBean () 
    {
	    super () ;
	    
	    try
	    {
	    	// A lookup failure is only logged, so the bean can exist with null managers; methods
	    	// that call loadHomes try the lookups again.
	    	loadHomes () ;
	    }
	    catch (Exception ex)
	    {
	    	m_oLogger.error ("Could not load homes and/or roles", ex) ;
	    }
	}

	public  long getSessionid () { return m_lSessionId ; }
	public  void setSessionid (long newValue) { this.m_lSessionId = newValue ; }

	public  String[] getSelectedItems() 
	{
		return m_sSelectedItems;
	}

	public  void setSelectedItems(String[] newvalue) 
	{
		m_sSelectedItems = newvalue;
	}
 
	public  String getAction() 
	{
		return m_sAction;
	}

	public  void setAction(String newvalue) 
	{
		m_sAction = newvalue;
	}
			

	public String getLoggeduserid() { return  m_sLoggedUserId ; }
	public  void   setLoggeduserid (String newValue) { m_sLoggedUserId = newValue ;  }

	public String getUserid() { return  m_sUserId ; }
	public  void   setUserid (String newValue) {  m_sUserId = newValue ;  }

	public String getDomainid() { return  m_sDomainId ; }
	public  void   setDomainid  (String newValue) {  this.m_sDomainId = newValue ;  }
	
		
	
	public  void setSubmit  (String newValue) { m_sSubmitAction = newValue;  }
	public  void setAddSelectedUsers  (String newValue) {  m_sAddSelectedUsers = newValue;  }
	public String getAddSelectedUsers() { return  m_sAddSelectedUsers ; }
	
	public  void setPage  (String newValue) { m_sPage = newValue;  }
	public  String getPage() {  return  m_sPage ;  }
	/**
	 * setCurPage and getCurPage read and write m_sPage, so page and current page are one shared
	 * value.
	 */
	public  void setCurPage  (String newValue) { m_sPage = newValue;  }
	public  String getCurPage() {  return  m_sPage ;  }
	
	
	public String[] getBodyCheckBox() 
	{
		return m_asUserIdRoles;
	}
	
	public  String getBodyCheckBoxError()
	{
		return m_sErrorCheckBox;
	}
	
	public  void setBodyCheckBoxError  (String newValue) 
	{
		m_sErrorCheckBox = newValue;  
	}
	
	public  void setBodyCheckBox(String[] newValue) 
	{
		m_asUserIdRoles = newValue;
	}
	
	public  UserRoleObject[] getSelectedUserRoles() 
	{
		return m_asSelectedUserRoles;
	}
	
	/**
	 * A null or empty vector leaves the previous array untouched; otherwise the array is rebuilt
	 * in vector order, and any element that is not a UserRoleObject raises ClassCastException.
	 */
	public  void setSelectedUserRoles(Vector newValue) 
	{
		//see if the vector is null or empty, then return
		if (newValue == null || newValue.size() == 0)
		{
		  return;
		}
		
		m_asSelectedUserRoles = new UserRoleObject[newValue.size()];
		UserRoleObject  oUserRole= null;

		for (int i=0; i < newValue.size(); i++)
		{
		  oUserRole =(UserRoleObject) newValue.elementAt(i);
		  m_asSelectedUserRoles[i] = oUserRole;
		}
	}
	
	public String [] getUserIds() { return  m_asUserIdRoles ; }
	
	public String getCancel() 
	{ 
		return  m_sCancel ; 
	}
	
	/**
	 * Each call runs loadHomes first, creating fresh EJB instances and resetting m_hFieldErrors
	 * before the query.
	 */
	public UserValue [] getUsers (String sWhere) throws Exception 
	{
		loadHomes () ;

		return m_oUserManager.getUsers (sWhere) ;
	}
	
	public UserValue [] getUsers (String sWhere, String sOrderBy, int from, int nb) throws Exception 
	{
		loadHomes () ;

		return  m_oUserManager.getUsers (sWhere, sOrderBy, from, nb) ;
	}
	
	public UserValue getUser (Long userid) throws Exception 
	{
		loadHomes () ;

		return m_oUserManager.getUser (userid) ;
	}
	
	/**
	 * True when the add-selected-users parameter is non-empty or the action value is exactly
	 * "addselectedusers".
	 */
	public boolean isDoAddSelectedUsers () 
	{
		return  (m_sAddSelectedUsers != null && m_sAddSelectedUsers.length () > 0)
			|| (m_sAction != null && m_sAction.equals ("addselectedusers")) ;
	}
	

  /**
   * Stores the domain id both as text and as a long, then performs the EJB lookups; a lookup
   * failure is thrown to the caller here.
   */
  public void init (String sAppName, String sDomainName, long lDomainId, Locale oLocale) throws Exception
	{
		m_sAppName = sAppName;
		m_sDomainName = sDomainName;
		m_sDomainId = String.valueOf (lDomainId);
		m_oLocale = oLocale;
		m_lDomainid = lDomainId;

		loadHomes () ;
	}
  
  /**
   * The three lookups and creates run in order; the first exception stops the rest, leaving later
   * managers with whatever values they held before.
   */
  private void loadHomes () throws Exception
  {
  	m_hFieldErrors = new Hashtable () ;
  	
		m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome 
			 ("java:comp/env/ejb/UserManager", UserManagerHome.class ) ;

		m_oUserManager = m_oUserManagerHome.create () ;
		
		m_oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome 
			 ("java:comp/env/ejb/GroupManager",GroupManagerHome.class ) ;

		m_oGroupManager = m_oGroupManagerHome.create () ;
	
		m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils.getHome 
			 ("java:comp/env/ejb/SecurityManager",SecurityManagerHome.class ) ;

		m_oSecurityManager = m_oSecurityManagerHome.create () ;
  }
  	
	/**
	 * m_sAction is not cleared here, so isDoAddSelectedUsers can still be true afterwards.
	 */
	public void clearSubmitValues ()
	{
		m_sAddSelectedUsers = null ;
		m_sSubmitAction = null ;
		m_sCancel = null ;
	}
	
	/**
	 * Uses the stored home without calling loadHomes, so it depends on an earlier successful
	 * lookup, such as the one in the constructor.
	 */
	public long getUsersCount (String sWhere) throws Exception 
	{
		long lValue = 0 ;		
		UserManager  oUserManager = m_oUserManagerHome.create () ;
		
		return oUserManager.getUsersCount (sWhere) ;
	}
	
	/**
	 * Always returns the shared m_errors, emptied, so Struts never sees validation errors from
	 * this form.
	 */
	public ActionErrors validate (ActionMapping mapping, HttpServletRequest request)
	{
		String sErrorMsg = ""  ;
		if (m_errors != null)
		{
			m_errors.clear () ;
		}
		
		return m_errors;

	}
	
	/**
	 * Maps each member's id string to itself, which makes it usable as a set; a group with no
	 * users yields an empty map, and duplicate ids collapse to one key.
	 */
	public  HashMap getUserIds (long lGroupid, long domainid)
	{
		GroupUsersBean oGroupUserBean = new GroupUsersBean ();
		HashMap ids = new HashMap();
		
		UserValue aUsers[] = oGroupUserBean.getUsersInGroup (lGroupid, domainid);
		
		if (aUsers != null && aUsers.length > 0)
		{
			for (int i=0; i < aUsers.length; i++)
			{
				ids.put (aUsers[i].getId ().toString(), aUsers[i].getId ().toString());					
			}
		}
	
		return ids;
	}	
	/**
	 * Only the session id and logged user id are cleared; every other field keeps its value across
	 * requests that reuse this form.
	 */
	public void reset (ActionMapping mapping, HttpServletRequest request) 
	{
		this.m_lSessionId = 0L ;
	  this.m_sLoggedUserId = null ;
	}
	
	/**
	 * When asUserIds is null or empty, no lookup happens and the list is only reordered; a null
	 * list then comes back as a new empty Vector.
	 */
	public Vector appendToExistingUserList (Vector   vUserRoles, String  [] asUserIds, String [] asRoleIds, int Type) throws Exception
	{
		if (asUserIds != null && asUserIds.length > 0)
		{
			loadHomes () ;
				  String sReturnMessage = null;		  
				  UserRoleObject[] aoUserRole = new UserRoleObject [asUserIds.length];
				  UserRoleObject oUserRole = new UserRoleObject ();
				  UserValue oUser = null ;
				  String sUserLabel = "" ;
				  String sRoleLabel = "" ;
				  String sEmail = "" ;
				  if (vUserRoles == null)vUserRoles = new Vector ();
				  String sUserId = null ;
				  String sRoleId = null ;
				  // each id is formatted as "id@position"
				  for (int iUserCount = 0; iUserCount < asUserIds.length; iUserCount++)
					{
					  sUserId = asUserIds[iUserCount];
					  String sPosition = null;
						// The text after "@" decides the case. For GROUP_TYPE, "42@7" gives user
						// 42 and role 7. For other types the role comes from asRoleIds at the same
						// index, so both arrays must be aligned. A position of -1 skips the entry.
						int iPos = sUserId.indexOf ("@") ;
						sPosition = sUserId.substring (iPos + 1, sUserId.length());
						int iPosition = (Integer.parseInt (sPosition));
						if (iPosition != -1)
						{
							if (Type == ConstantsFoundation.GROUP_TYPE)
							{
								sRoleId = sPosition;
							}
							else
							{
								sRoleId = asRoleIds[iUserCount];
							}
							sUserId = sUserId.substring(0, iPos);
							if (sUserId != null && sUserId.length() > 0
							 && sRoleId != null && sRoleId.length() > 0)
							{
							   if (!isUserRoleInList (vUserRoles, sUserId, sRoleId, Type))
							     {
							        oUserRole = new UserRoleObject ();
							        // Ids are parsed with Long.parseLong, so non-numeric ids throw
							        // NumberFormatException out of this method.
							        oUserRole.setUserId (Long.parseLong (sUserId)); 
							        oUserRole.setRoleId (Long.parseLong (sRoleId));
							        oUserRole.setType (Type);
							         
							        
							        if (sRoleId != null && sRoleId.length() > 0) sRoleLabel = getRoleLabel (Long.parseLong (sRoleId));
							      
									// Type 2 entries take the label and email from the user
									// record, and type 1 entries take the label from the group
									// record with an empty email.
									if (Type == 2 && sUserId != null && sUserId.length() > 0 && m_oUserManager != null)
									{
										oUser = m_oUserManager.getUser (new Long (sUserId));
										
										if (oUser != null)
										{
										  sUserLabel = oUser.getLabel();
										  sEmail = oUser.getEmail();
										}
									}
									
									if  (Type == 1 && sUserId != null && sUserId.length() > 0 && m_oGroupManager != null)
									{
										final GroupValue oGroup = m_oGroupManager.getGroup (new Long (sUserId));
										
										if (oGroup != null)
										{
										  sUserLabel = oGroup.getLabel();
										  sEmail = "";
										}
									}
							        oUserRole.setUserLabel ( sUserLabel);
							        oUserRole.setUserLastEmail (sEmail);
							        oUserRole.setRoleLabel (sRoleLabel);
							        
							        vUserRoles.add (oUserRole);
							     }
							     else
							     {
							     	  // An entry that is already listed gets edit status 0, which
							     	  // clears a deletion mark left by removeSelectedUserFromList.
							     	  int iObjPos = getObjectPosition (vUserRoles, sUserId, sRoleId, Type);
							         
							         if (iObjPos != -1)
							         {
							            UserRoleObject oUserRoleObj = (UserRoleObject) vUserRoles.get(iObjPos);
								          oUserRoleObj.setEditStatus(0);
							         }								      
								     }
							   }
							}
				      
				  }
			}
			// The selected-roles array is filled before reAdjustVector runs, so it keeps the order
			// the list had before marked entries are moved.
			setSelectedUserRoles(vUserRoles);
			vUserRoles = reAdjustVector (vUserRoles);
			return vUserRoles;
	}
	
	/**
	 * Matches on user id, role id and type together; the same user and role under another type
	 * counts as a different entry.
	 */
	private boolean isUserRoleInList (Vector vUserRole, String sUserId, String sRoleId, int Type)
	{
		boolean bResult = false;
		if (vUserRole != null && vUserRole.size() > 0 && sUserId != null && sUserId.length() > 0 && sRoleId != null && sRoleId.length() > 0)
		{
			UserRoleObject oUserRole = null;
			
		    for (int i=0; i < vUserRole.size(); i++)
		    {
		    	oUserRole = (UserRoleObject) vUserRole.elementAt(i);
		    	if (oUserRole != null)
		    	{
		          long lUserId = oUserRole.getUserId();
		          long lRoleId = oUserRole.getRoleId();
		          if (lUserId == Long.parseLong (sUserId) &&
		             lRoleId == Long.parseLong (sRoleId) && Type == oUserRole.getType())
		          {
		        	  bResult = true;
		        	  return bResult;
		          }
		    	}
		    }
		}
		return bResult;
	}
	
	public Vector removeSelectedUserFromList (HttpSession oSession) throws Exception
	{
		// Returns null unchanged if the session has no "userList"; setAttribute with null then
		// removes the attribute.
		Vector vUserRoles =  (Vector) oSession.getAttribute ("userList");
		String  sUserIdRoleId = null;
		String sUserId = null;
		String  sRoleId = null;
		
		int iPos = -1;
		UserRoleObject oUserRole = null ;
		if (vUserRoles != null && vUserRoles.size() > 0)
		{
			
			final Hashtable hSelectedTable = (Hashtable) oSession.getAttribute ("hSelectedUserTable");
			// The page selections are removed as soon as they are read, so each stored set of
			// ticks is applied once.
			oSession.removeAttribute ( "hSelectedUserTable");
			
			final Vector vAll = new Vector();
			if (hSelectedTable != null)
			{	
				String [] aItems = null;
				int iCount = 0;
				final Enumeration eNum = hSelectedTable.elements();
				while (eNum.hasMoreElements()){
				  aItems = null;
				  Object oSelected = eNum.nextElement();
				  // Pages recorded with the Integer(-1) placeholder from storeSelectedValues add
				  // nothing; string arrays from every page are merged into vAll.
				  if (!(oSelected instanceof Integer))
				  {
				    aItems = (String[]) oSelected;
				  }
					for (int j=0; aItems != null && aItems.length >= 0 && j < aItems.length; j++)
					{
						vAll.add (aItems [j]);
					}						
				}
			}
			String  [] aUserIdRoles = null;
			if (!vAll.isEmpty())
			{
			   aUserIdRoles = new String [vAll.size()];
			   vAll.toArray (aUserIdRoles);
			}
			if (aUserIdRoles != null && aUserIdRoles.length > 0)
			{
				// each entry is formatted as "userId@roleId*type"
				for (int i=0; i < aUserIdRoles.length; i++)
				{
					sUserIdRoleId = aUserIdRoles[i];
				    // Entries look like "42@7*2", which gives user 42, role 7 and type 2; an entry
				    // without "@" is ignored.
				    iPos = sUserIdRoleId.indexOf ("@");
				    int iTypePos = sUserIdRoleId.indexOf ("*");
				    if (iPos != -1)
				    {
				    	sUserId = sUserIdRoleId.substring(0, iPos);
				    	sRoleId = sUserIdRoleId.substring(iPos + 1, iTypePos);
					    String sType =sUserIdRoleId.substring(iTypePos + 1,sUserIdRoleId.length());
						if (sUserId != null && sUserId.length() > 0
					    					&& sRoleId != null && sRoleId.length() > 0)
				        {
				    		  
							  iPos = getObjectPosition (vUserRoles, sUserId, sRoleId, Integer.parseInt(sType));

				           if (iPos != -1)
				           {
									 UserRoleObject oUserRoleObj = (UserRoleObject) vUserRoles.get(iPos);
									 // Status 2 marks the entry as deleted; it stays in the list
									 // and reAdjustVector moves it to the end.
									 oUserRoleObj.setEditStatus(2);
									 
				           }
				        }
				    }
				}
			}
			else
			{
				// No ticked item on any page sets the checkbox error flag instead of changing the
				// list.
				setBodyCheckBoxError("true");
			}
			vUserRoles = reAdjustVector (vUserRoles);
		}
		setSelectedUserRoles(vUserRoles);
		oSession.setAttribute ("userList", vUserRoles);
		return vUserRoles;
	}
	
	// Moves the entries marked as deleted to the end of the list
	private Vector reAdjustVector (Vector vVector)
	{
		Vector vDeleted = new Vector();
		Vector vNotDeleted = new Vector();
		if (vVector != null && !vVector.isEmpty())
		{
			UserRoleObject oUserRole = null;
			for (int i=0; i < vVector.size(); i++)
			{
				oUserRole = (UserRoleObject) vVector.elementAt(i);
				if (oUserRole != null && oUserRole.getEditStatus() == 2)
				{
					vDeleted.add (oUserRole);
				}
				else vNotDeleted.add (oUserRole);
			}
		}
		
		vVector = new Vector();
		if (!vNotDeleted.isEmpty())
		{
			vVector.addAll (vNotDeleted);
		}
		if (!vDeleted.isEmpty())
		{
			vVector.addAll (vDeleted);
		}
		return vVector;
	}
	
	/**
	 * Returns the index of the first entry whose user id, role id and type all match, or -1 when
	 * none match or an argument is null or empty.
	 */
	private int getObjectPosition (Vector vUserRoles, String sUserId, String sRoleId, int Type)
	{
		int iPos = -1;
		UserRoleObject oUserRole =null;
	  if (vUserRoles != null && vUserRoles.size() > 0
				&& sUserId != null && sUserId.length() > 0
				&& sRoleId != null && sRoleId.length() > 0)
			{
			  for (int i=0; i < vUserRoles.size(); i++)
			  {
				oUserRole =(UserRoleObject) vUserRoles.elementAt(i);
				long lUserId = oUserRole.getUserId();
				long lRoleId = oUserRole.getRoleId();
				if (Long.parseLong(sUserId) == lUserId && Long.parseLong(sRoleId) == lRoleId && Type == oUserRole.getType() )
				{
				  iPos = i;
				  return iPos;
				}
			  }
		    }
		return iPos;
	}
	
	public UserValue [] getSelectedUsers () { return m_aoUsers ; }
	
	/**
	 * Counts by fetching every matching user and taking the array length; a null or empty result
	 * counts as 0.
	 */
	public long getUsersCountDirectSQL (String sWhere) throws Exception 
	{
		long lValue = 0 ;		
		final UserManager  oUserManager = m_oUserManagerHome.create () ;
		int  iCount = 0;
		final UserValue aoUsers [] = oUserManager.getUsersByDirectSQL (sWhere);
		if (aoUsers != null && aoUsers.length > 0 ) iCount = aoUsers.length;
		
		return iCount;
	}
	
	public UserValue[] getUsersByDirectSQL (String sWhere, String sOrderBy, int from, int nb) throws Exception 
	{
		loadHomes () ;
        // With where "a=1" and order "label", the query text becomes "a=1 ORDER BY label". An
        // empty or null where clause returns null without querying.
        if (sWhere != null && sWhere.length() > 0)
        {
		  if (sOrderBy != null && sOrderBy.length() > 0)
		  {
		     sWhere += " ORDER BY " + sOrderBy;
		  }
	      return m_oUserManager.getUsersByDirectSQL (sWhere, from, nb) ;
        }
        else return null;
	}
	
	/**
	 * Returns "" when the id is zero or negative, no security manager is set, the role is not
	 * found, or the lookup throws.
	 */
	public String getRoleLabel (long lRoleId)
	{
		String sLabel = "";
		try
		{
			if (lRoleId > 0 && m_oSecurityManager != null)
			{
				final RoleValue oRole = m_oSecurityManager.getRole (new Long (lRoleId));
				if (oRole != null)
				{
				  sLabel = oRole.getLabel();
				}
			}
		}
		catch (Exception e)
		{
			sLabel = "";
		}
	
	    return sLabel;
	}

	
	/**
	 * Selections are keyed by page, so revisiting a page replaces its earlier ticks. sCurPage must
	 * not be null, because Hashtable rejects null keys.
	 */
	public  void storeSelectedValues (String [] aItems,HttpSession oSession,String sCurPage)
	{
			Hashtable     oTable = new Hashtable();
			oTable = (Hashtable)oSession.getAttribute ("hSelectedUserTable");
		
			// If oTable not already in session, initialize one.
			if (oTable == null)
			{
				oTable = new Hashtable();
			}
		
			if (aItems != null && aItems.length > 0 )
			{
				oTable.put (sCurPage, aItems);
			}
			else 
			{
				// A page with nothing ticked still gets an entry, so its earlier ticks are
				// overwritten rather than kept.
				oTable.put(sCurPage, new Integer(-1));
			}
	
			// Written back every time, so a table created on this call is stored in the session
			// too.
			oSession.setAttribute ("hSelectedUserTable", oTable);		
	}
	
}
