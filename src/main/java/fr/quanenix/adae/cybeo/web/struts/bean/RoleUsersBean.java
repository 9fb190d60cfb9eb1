/*
 * A Struts form bean for role membership screens. It carries the posted fields (role and domain
 * ids, selected user ids, button values and names) and also makes the remote calls that read and
 * delete role-user rows. Most service methods first call loadHome, which looks up the
 * SecurityManager and UserManager session beans and creates them. The method then uses those beans
 * and calls unloadHome to clear the references. Lookup or creation failures are only logged and
 * leave the manager null. Selections made across several pages are kept in one session Hashtable
 * keyed by page.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

public class RoleUsersBean extends ActionForm
{
	protected String		m_sRoleId;
	protected long			m_lId;
	/**
	 * Starts as an empty array so getSelectedItems returns non-null until a setter runs;
	 * setSelectedItems stores whatever it is given, null included.
	 */
	protected String[]		sSelectedItems	= new String[0];
	protected String		m_sAddusers;
	protected String		m_sChangeusers;
	protected String		m_sCancel;
	protected String		m_sFirstName;
	protected String		m_sLastName;
	protected String		m_sSubmit;
	protected String		m_sUpdate;
	protected Hashtable		m_hFieldErrors;

	protected String[]		m_asRoleIds;
	protected RoleValue[]	m_aoRoles;
	protected String		m_sDomainId;

	/**
	 * These references are transient so they are not serialized with the form; loadHome fills them
	 * and unloadHome clears them within a single call.
	 */
	protected transient SecurityManagerHome	m_oSecurityManagerHome	= null;
	protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager		m_oSecurityManager		= null;
	protected transient UserManagerHome		m_oUserManagerHome		= null;
	protected transient UserManager			m_oUserManager			= null;
	
	private static transient Logger		m_oLogger				= new Logger(RoleUsersBean.class);
	/**
	 * Method setAddusers.
	 */
	public void setAddusers(String newvalue)
	{
		m_sAddusers = newvalue;
	}
	public String getAddusers()
	{
		return m_sAddusers;
	}

	/**
	 * Method setChangeusers.
	 */
	public void setChangeusers(String newvalue)
	{
		m_sChangeusers = newvalue;
	}
	public String getChangeusers()
	{
		return m_sChangeusers;
	}
	public void setSubmit(String newValue) {
		this.m_sSubmit = newValue;
	}

	/**
	 * Gets the m_sSubmit
	 * @return Returns a String
	 */
	public String getSubmit() {
		return m_sSubmit;
	}
	/**
	 * @param newvalue The m_sDomainId to set.
	 */
	public void setDomainId(String newvalue)
	{
		this.m_sDomainId = newvalue;
	}

	/**
	 * @return Returns the m_sDomainId.
	 */
	public String getDomainId()
	{
		return m_sDomainId;
	}
	public void setRoleid(String newValue) {
		this.m_sRoleId = newValue;
	}

	/**
	 * Gets the m_sRoleId.
	 * @return Returns a String
	 */
	public String getRoleid() {
		return m_sRoleId;
	}
	public void setId(long newValue) {
		this.m_lId = newValue;
	}

	/**
	 * Gets the m_lId.
	 * @return Returns a long
	 */
	public long getId() {
		return m_lId;
	}
	/**
	 * @param selectedItems The selectedItems to set.
	 */
	public void setSelectedItems(String[] selectedItems)
	{
		sSelectedItems = selectedItems;
	}

	/**
	 * @return Returns the selectedItems.
	 */
	public String[] getSelectedItems()
	{
		return sSelectedItems;
	}
	/**
	 * Method setCancel.
	 */
	public void setCancel(String newvalue)
	{
		m_sCancel = newvalue;
	}

	public String getCancel()
	{
		return m_sCancel;
	}
	/**
	 * @return Returns the m_sFirstName.
	 */
	public String getFirstname()
	{
		return m_sFirstName;
	}
	/**
	 * @param newValue The m_sFirstName to set.
	 */
	public void setFirstname(String newValue) {
		this.m_sFirstName = newValue;
	}
	/**
	 * @return Returns the m_sLastName.
	 */
	public String getLastname() {
		return m_sLastName;
	}
	/**
	 * @param newValue The m_sLastName to set.
	 */
	public void setLastname(String newValue) {
		this.m_sLastName = newValue;
	}





	/**
	 * Each home is found through EJBUtils by its JNDI name and a bean is created from it. The two
	 * managers are handled independently, so one may be available while the other stays null. No
	 * failure is rethrown.
	 */
	public void loadHome()
	{
		try
		{
			m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);
		} catch (Exception ex)
		{
			m_oLogger.error("Unable to get home in RoleUsersBean ", ex);
		}
		if (m_oSecurityManagerHome != null)
		{
			try
			{
				m_oSecurityManager = m_oSecurityManagerHome.create();
			} catch (CreateException ex)
			{
				m_oLogger.error("Unable to create in RoleUsersBean ", ex);
			} catch (RemoteException ex)
			{
				m_oLogger.error("Unable to create in RoleUsersBean ", ex);
			}
		}

		try
		{
			m_oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
		} catch (Exception ex)
		{
			m_oLogger.error("Unable to get home in RoleUsersBean ", ex);
		}
		if (m_oUserManagerHome != null)
		{
			try
			{
				m_oUserManager = m_oUserManagerHome.create();
			} catch (CreateException ex)
			{
				m_oLogger.error("Unable to create in RoleUsersBean ", ex);
			} catch (RemoteException ex)
			{
				m_oLogger.error("Unable to create in RoleUsersBean ", ex);
			}
		}

	}

	/**
	 * Only nulls the four references, so the next loadHome does a fresh lookup and create.
	 */
	public void unloadHome()
	{
		m_oSecurityManagerHome = null;
		m_oSecurityManager = null;
		m_oUserManager = null;
		m_oUserManagerHome = null;
	}

	/**
	 * Returns null when the SecurityManager could not be created or the remote call fails, so
	 * callers must handle null as well as an empty array; sSortBy is passed through unchanged.
	 */
	public UserValue[] getUsersInRole(long lRoleId,long Domainid, String sSortBy)
	{
		loadHome();
		UserValue[] aUserValue = null;
		if (m_oSecurityManager != null)
		{
			try
			{
				aUserValue = m_oSecurityManager.getRoleUsers(lRoleId,Domainid,sSortBy);
			} catch (RemoteException ex)
			{
				m_oLogger.error("Unable to get users in RoleUsersBean ", ex);
			}
		}
		unloadHome();
		return aUserValue;
	}

	/**
	 * Same lookup as the sorted overload but with a null sort order.
	 */
	public UserValue[] getUsersInRole(long lRoleId, long Domainid)
	{
		loadHome();
		UserValue[] aUserValue = null;
		if (m_oSecurityManager != null)
		{
			try
			{
				aUserValue = m_oSecurityManager.getRoleUsers(lRoleId,Domainid, null);
			} catch (RemoteException ex)
			{
				m_oLogger.error("Unable to get users in RoleUsersBean ", ex);
			}
		}
		unloadHome();
		return aUserValue;
	}
	/**
	 * With user 7 and role 3 the clause is "userid=7 and roleid=3", with no domain term, so
	 * matching rows in every domain are deleted. Returns false when the manager is missing or the
	 * call throws.
	 */
	public boolean deleteUsersFromRole(long lUserid, long lRoleId)
	{
		loadHome();
		boolean bDeleted = false;
		String sWhere = "userid=" + lUserid + " and roleid=" + lRoleId;
		if (m_oSecurityManager != null)
		{
			try
			{
				bDeleted = m_oSecurityManager.deleteRoleUsers(sWhere);
			} catch (RemoteException ex)
			{
				m_oLogger.error("Unable to delete users in RoleUsersBean ", ex);
			}
		}
		unloadHome();
		return bDeleted;
	}
	public UserValue[] getUsers(String[] aUserId)
	{
		loadHome();
		// One slot per id, in input order; a remote failure leaves that slot null, and a
		// non-numeric id makes Long.parseLong throw out of the method.
		UserValue[] aUsers = new UserValue[aUserId != null ? aUserId.length : 0];
		
		if ((aUserId != null) && (aUserId.length > 0))
		{
			for (int i = 0;  i < aUserId.length; i++)
			{
				long lUserId = Long.parseLong(aUserId[i]);
				try
				{
					aUsers[i] = m_oUserManager.getUser(new Long(lUserId));
				} catch (RemoteException ex)
				{
					m_oLogger.error("cannot retrieve users in ConfirmDeleteBean",ex);

				}
			}
		}
		unloadHome();
		return aUsers;
	}
	/**
	 * For each user, this fetches the user's role rows in the domain and looks up each role's type
	 * through RoleBean. It then asks checkGroupType whether the user belongs to a group of that
	 * same type. Ids are trimmed before parsing, so " 12 " works but "abc" throws; remote
	 * exceptions propagate.
	 */
	public boolean checkRoleType(String[] aUserId, String domainid) throws Exception
	{
		loadHome();
		boolean bResult = false;
		if ((aUserId != null) && (aUserId.length > 0))
		{
			for (int i = 0;  !bResult && i < aUserId.length; i++)
			{
				// With user "12" and domain "5" the clause is "userid=12 and domainid=5".
				String where = "userid=" + Long.parseLong(aUserId[i].trim()) + " and domainid=" + Long.parseLong(domainid.trim());
				RoleUserValue[] aRoleUsers = m_oSecurityManager.getRoleUsers(where);
				if ((aRoleUsers != null) && (aRoleUsers.length > 0))
				{
					for (int j = 0; j < aRoleUsers.length; j++)
					{
						String sRoleId = String.valueOf(aRoleUsers[j].getRoleId());
						RoleBean oRoleBean = new RoleBean();
						RoleValue oRoleValue = oRoleBean.getRole(sRoleId); 
						int iRoleType = 0;
						// A role that cannot be found is skipped, so it can neither match nor
						// clear an earlier result.
						if (oRoleValue != null)
						{
							iRoleType = oRoleValue.getType();
							bResult = checkGroupType(iRoleType,domainid,aUserId[i]);
							if (bResult)
							{
								// This break leaves the inner loop over the user's roles; the
								// outer loop then stops as well, so the value returned is true
								// when any user checked matches.
								break;
							}
						}
					}
				}
			}
		}
		unloadHome();
		return bResult;
	}
	/**
	 * Reads the group-content rows in which the user is a child with childtype 2 in the domain. It
	 * loads each parent group and returns true at the first group whose type equals iRoleType. No
	 * SecurityManager is needed, so loadHome is not called here.
	 */
	public boolean checkGroupType(int iRoleType, String domainid, String userid) throws Exception
	{
		boolean bResult = false;
		// For domain "5" and user "12" this gives "domainid=5 and childid=12 and childtype=2".
		String sWhere = "domainid=" + Long.parseLong(domainid.trim()) + " and childid=" + Long.parseLong(userid.trim()) + " and childtype=" + 2;
		GroupBean oGroupBean = new GroupBean();
		GroupContentValue[] oGroupContents = oGroupBean.getGroupContents(sWhere);
		if ((oGroupContents != null) && (oGroupContents.length > 0))
		{
			for (int i=0; i < oGroupContents.length; i++)
			{
				String sGroupId = String.valueOf(oGroupContents[i].getGroupId());
				GroupValue oGroup = oGroupBean.getGroup(new Long(sGroupId));
				// A group that cannot be loaded counts as type 0, so it matches whenever iRoleType
				// is also 0.
				int iGroupType = 0;
				if (oGroup != null)
				{
					iGroupType = oGroup.getType();
				}
				if (iGroupType == iRoleType)
				{
					bResult = true;
					break;
				}
			}
		}
		return bResult;
	}
	/**
	 * This method is to delete the users which are selected.
	 * @param sDelItems String[]
	 * @param lRoleId long
	 * @param domainid long
	 * @return boolean
	 */
	public boolean deleteUsersFromRole(String[] sDelItems, long lRoleId, long domainid)
	{
		// Deletes one row per selected user, each in its own call, and stops at the first call
		// that returns false. Rows deleted earlier stay deleted, and the result is that of the
		// last call. Null or empty input returns false.
		loadHome();
		boolean bDeleted = false;
		if ((sDelItems != null) && (sDelItems.length > 0))
		{
			for(int i =0;i < sDelItems.length;i ++)
			{
				long lUserId = 0;
				try
				{
					// An unparsable id is logged and left at 0, so a delete is still issued with
					// userid=0.
					lUserId = Long.parseLong(sDelItems[i]);
				} catch (NumberFormatException ex)
				{
					m_oLogger.error("ex===>",ex);
				}

				StringBuffer sbWhere = new StringBuffer();
				// For user 7, role 3 and domain 5 this gives "userid=7 and roleid=3 and
				// domainid=5".
				sbWhere.append("userid=").append(lUserId).append(" and roleid=").append(lRoleId).append(" and domainid=").append(domainid);
				String sWhere = sbWhere.toString();
				if (m_oSecurityManager != null)
				{
					try
					{
						bDeleted = m_oSecurityManager.deleteRoleUsers(sWhere);
					} catch (RemoteException ex)
					{
						m_oLogger.error("Unable to delete users in RoleUsersBean ", ex);
					}
				}
				// Also ends the loop when the manager is missing, because bDeleted then stays
				// false.
				if (!bDeleted)
				{
					break;
				}
			}
		}
		unloadHome();
		return bDeleted;
	}

	/**
	 * Get the role label for the role id
	 * @param roleid long
	 * @return String - label
	 */
		public String getRoleLabel(long roleid)
		{

			RoleValue RoleObj = null;
			String label = null;

			loadHome();
			try
			{
					// Returns null through RoleObj when the role is not found or the remote call
					// fails.
					RoleObj = m_oSecurityManager.getRole (new Long (roleid));
			} catch (RemoteException ex)
			{
				m_oLogger.error("Could not get role label ",ex);
			}

			if (RoleObj != null)
			label =RoleObj.getLabel();

			unloadHome();
			return label;
		}
	/**
	 * Stores the selected items of the given page in the session table.
	 */
	public void storeSelectedValues(String[] aItems, HttpSession oSession, String sCurPage)
	{
		 Hashtable oTable = new Hashtable();

		// Check if the session already has a hashtable
		oTable = (Hashtable)oSession.getAttribute("hSelectedTable");

		if (oTable == null)
		{
			oTable = new Hashtable();
		}
		// An empty or null selection is stored as Integer -1 rather than removed, so readers must
		// check the value's type; each call replaces that page's earlier entry.
		if ((aItems != null) && (aItems.length > 0))
		{
			oTable.put(sCurPage, aItems);
		} else
		{
			oTable.put(sCurPage, new Integer(-1));
		}
		// Needed when a new table was just created, so that it is placed in the session.
		oSession.setAttribute("hSelectedTable", oTable);
	}

	/**
   * Method getRoleUsers.
   * @param String sWhere - where clause
   * @return RoleUserValue[] - An array of roleUserValue
   */
	public RoleUserValue[] getRoleUsers(String sWhere)
	{
		// Delegates with no sort order.
		return getRoleUsers(sWhere, null);
	}

	/**
	   * Method getRoleUsers.
	   * @param String sWhere - where clause
	   * @param String sSortBy - order by clause
	   * @return RoleUserValue[] - An array of RoleUserValue
	*/
	public RoleUserValue[] getRoleUsers(String sWhere, String sSortBy)
	{
		// The where and sort strings go to the SecurityManager exactly as given, and the method
		// returns null on a remote failure. Unlike the other methods it never calls unloadHome, so
		// the manager references stay set after it returns.
		RoleUserValue[] aRoleUsers = null;
		GroupContentValue[] aGroupContents = null;
		long[] aGroupIds = null;

		try
		{
			// loadHome already logs its own failures, so this catch only absorbs runtime
			// exceptions that escape it.
			loadHome();
		} catch (Exception ex)
		{
			// RolUserBean ne peut pas creer de SecurityManager
		}

		try
		{
			aRoleUsers = m_oSecurityManager.getRoleUsers(sWhere, sSortBy);
		}catch (RemoteException ex)
		{
			m_oLogger.error("RoleUserBean.getRoleUsers ",ex);
		}
		return aRoleUsers;
	}
}
