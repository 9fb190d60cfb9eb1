/*
 * Struts form bean for assigning roles to a user: it holds the submitted selection and the
 * add/cancel button values, and looks up role data through EJB session beans. Each of
 * getUserRoleIds and getUserRoles calls loadHome first, to find the homes over JNDI and create
 * remote instances, and calls unloadHome at the end. Ids from getUserRoleIds can be passed to
 * getUserRoles to fetch the matching RoleValue rows. getLabel uses the user manager left by an
 * earlier loadHome. storeSelectedValues keeps each page's selection in a session Hashtable.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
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

public class UserRolesBean extends ActionForm
{
	/**
	 * Starts as an empty array so getSelectedItems returns non-null before any setter runs; both
	 * setters write this one field.
	 */
	protected String[] sSeletedItems = new String[0];
	protected String m_sAddroles;
	protected String m_sCancel;
	protected transient SecurityManagerHome m_oSecurityManagerHome = null;
	protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;
	protected transient UserManagerHome m_oUserManagerHome = null;
	protected transient UserManager m_oUserManager = null;

	private static transient Logger m_oLogger = new Logger(UserRolesBean.class);

	/**
	 * setSeletedItems
	 */
	public void setSeletedItems(String[] newvalue)
	{
		this.sSeletedItems = newvalue;
	}

	/**
	 * setSelectedItems: the setter of the property name that the getter exposes
	 */
	public void setSelectedItems(String[] newvalue)
	{
		this.sSeletedItems = newvalue;
	}

	/**
	 * getSelectedItems
	 */
	public String[] getSelectedItems()
	{
		return this.sSeletedItems;
	}

	/**
	 * setCancel
	 */
	public void setCancel(String newvalue)
	{
		this.m_sCancel = newvalue;
	}

	public String getCancel()
	{
		return this.m_sCancel;
	}

	/**
	 * setAddroles
	 */
	public void setAddroles(String newvalue)
	{
		this.m_sAddroles = newvalue;
	}

	public String getAddroles()
	{
		return this.m_sAddroles;
	}

	/**
	 * The four steps are independent: a failed lookup or create is logged, and that field keeps
	 * whatever value it held before.
	 */
	public void loadHome()
	{
		// load home to be able to use the remote interface.
		try
		{
			m_oSecurityManagerHome = (SecurityManagerHome)EJBUtils.getHome(
				"java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);
		}
		catch(Exception ex)
		{
			m_oLogger.error("Unable to get home in UserRolesBean ", ex);
		}

		try
		{
			m_oUserManagerHome = (UserManagerHome)EJBUtils.getHome(
				"java:comp/env/ejb/UserManager", UserManagerHome.class);
		}
		catch(Exception ex)
		{
			m_oLogger.error("Unable to get home in UserRolesBean ", ex);
		}

		// The bean is created only when a home was found; otherwise m_oSecurityManager keeps its
		// previous value, possibly null.
		if(m_oSecurityManagerHome != null)
		{
			try
			{
				m_oSecurityManager = m_oSecurityManagerHome.create();
			}
			catch(CreateException ex)
			{
				m_oLogger.error("Unable to create in UserRolesBean ", ex);
			}
			catch(RemoteException ex)
			{
				m_oLogger.error("Unable to create in UserRolesBean ", ex);
			}
		}
		
		if(m_oUserManagerHome != null)
		{
			try
			{
				m_oUserManager = m_oUserManagerHome.create();
			}
			catch(CreateException ex)
			{
				m_oLogger.error("Unable to create in UserRolesBean ", ex);
			}
			catch(RemoteException ex)
			{
				m_oLogger.error("Unable to create in UserRolesBean ", ex);
			}
		}
	}

	/**
	 * Clears only the security manager references; the user manager fields stay set, so getLabel
	 * can still use them after this call.
	 */
	public void unloadHome()
	{
		m_oSecurityManagerHome = null;
		m_oSecurityManager = null;
	}

	/*
	 * getUserRoleIds
	 * 
	 * @param String
	 * @return long[] associated with the user
	 */
	public long[] getUserRoleIds(String sUserId) 
	{
		// Temp
		long lUserId = 0;
		// Value
		long[] oUserRole = null;
		RoleUserValue[] oRoleUsers = null;

		this.loadHome();
		try
		{
			// A non-numeric id throws NumberFormatException and is caught below, as is a call on a
			// null manager, so the method then returns null rather than an empty array. For
			// example, "42" gives the clause userid = '42'.
			lUserId = Long.parseLong(sUserId);
			// Get role for this user.
			String sWhere = "userid = '" + lUserId + "'";
			oRoleUsers = m_oSecurityManager.getRoleUsers(sWhere);
		}
		catch(Exception e)
		{
			m_oLogger.error("RoleBean : ",e);
		}
		// Fill value BOs.
		if (oRoleUsers!=null)
		{
			// One id for each RoleUserValue, in the order the manager returned them.
			oUserRole = new long[oRoleUsers.length];
			for (int i=0; i< oRoleUsers.length ;i++)
			{
				oUserRole[i] = oRoleUsers[i].getRoleId();
			}
		}
		// Reached on every path, because all exceptions above are caught.
		this.unloadHome();
		return oUserRole;
	}

	/*
	 * getUserRoles
	 * 
	 * @param long[]
	 * @param String orderby
	 * @return RoleValue[]
	 */
	public RoleValue[] getUserRoles(long[] RoleIds, String orderby) throws Exception{
		this.loadHome();
		RoleValue[] oRoleValues = null;
		// A null or empty array skips the query, and the method returns null.
		if (RoleIds != null && RoleIds.length>0)
		{
			int iRoleCount;
			StringBuffer sWhereBuf = new StringBuffer();
			// Build ids in (, , ... , ...)
			sWhereBuf.append("roleid in(");
			for (iRoleCount=0; iRoleCount<RoleIds.length; iRoleCount++)
			{
				// Add Id.
				sWhereBuf.append("'" + RoleIds[iRoleCount] + "',");
			}
			// Remove ',' to end of string.
			sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
			// Close ).
			sWhereBuf.append(")");
			// Call specific getRoles.
			oRoleValues = m_oSecurityManager.getRoles(sWhereBuf.toString(), orderby);
		}
		this.unloadHome();
		return oRoleValues;
	}

	public String getLabel(String sUserid){
		String sLabel = null;
		// A non-numeric id throws NumberFormatException to the caller; only RemoteException is
		// caught below, and both it and an unknown user yield null.
		Long oUserid = new Long(sUserid);
		UserValue oUser = null;
		try {
			oUser = m_oUserManager.getUser(oUserid);
			if (oUser != null)
				sLabel = oUser.getLabel();
		} catch (RemoteException ex) {
			m_oLogger.error("Could not get user in UserRolesBean",ex);
		}
		return sLabel;
	}

	/**
	 * Method storeSelectedValues gets the selected elements and stores them in
	 * a hash table. It has an entry for particular page.
	 * 
	 * @param aItems
	 *            the selected values of that page
	 * @param oSession
	 *            HttpSession
	 * @param sCurPage
	 *            key for Hashtable
	 */
	public void storeSelectedValues(String[] aItems, HttpSession oSession,
			String sCurPage) {
		Hashtable oTable = new Hashtable();
		// Replaces the table created just above, so an existing session table and its entries for
		// other pages are kept.
		oTable = (Hashtable) oSession.getAttribute("hSelectedTable");
		if (oTable == null)
			oTable = new Hashtable();
		// Integer -1 marks a page that was visited with nothing selected, unlike a page with no
		// key at all; Hashtable rejects a null sCurPage.
		if (aItems != null && aItems.length > 0)
			oTable.put(sCurPage, aItems);
		else
			oTable.put(sCurPage, new Integer(-1));

		// Stores a newly created table in the session; an existing table is the same object and is
		// simply set again.
		oSession.setAttribute("hSelectedTable", oTable);
	}

}
