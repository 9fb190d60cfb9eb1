/*
 * Struts form bean that holds a delete-confirmation form (submit value, ids, names, selected item
 * ids) and runs bulk deletions of groups, users, group memberships, roles, role members, security
 * rules, content roots, sessions and forums through remote EJB managers. Each delete method first
 * calls loadHome, which looks up every home through JNDI and creates one bean per manager, storing
 * them in transient fields that all methods share. Most delete methods build a SQL-style where
 * clause as text, a domain id followed by an "in (...)" list of quoted ids, and pass it to one
 * manager call, returning the boolean that call reports. Many remote failures are logged and
 * turned into a false result, while deleteProcess, deleteUsers, deleteRules and deleteRoles
 * declare throws Exception and let some errors through.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManager;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

public class ConfirmDeleteBean extends ActionForm
{

	/**
	 * Starts as an empty array so getDeleteItems returns a non-null value until setDeleteItems
	 * stores something else, which may be null.
	 */
	protected String[] sDeleteItems = new String[0];

	protected String m_sSubmit;
	protected String m_sGpid;
	protected String m_sId;
	protected String m_sUpdate;
	protected Hashtable m_hFieldErrors;
	protected String[] m_asGroupIds;
	protected GroupValue[] m_aoGroups;
	protected String m_sRoleId;
	protected String m_sAppName;
	protected String m_sDomainName;
	protected Locale m_oLocale;
	protected String m_sFirstName;
	protected String m_sLastName;

	/**
	 * Manager references filled by loadHome at the start of the delete methods; being transient
	 * they are left out when the form is serialized.
	 */
	protected transient GroupManagerHome m_oGroupManagerHome = null;
	protected transient GroupManager m_oGroupManager = null;
	protected transient UserManagerHome m_oUserManagerHome = null;
	protected transient UserManager m_oUserManager = null;
	protected transient ContentManagerHome m_oContentManagerHome = null;
	protected transient ContentManager m_oContentManager = null;
	protected transient SecurityManagerHome m_oSecurityManagerHome = null;
	protected transient SessionManagerHome m_oSessionManagerHome = null;
	protected transient SessionManager m_oSessionManager = null;
	protected transient ForumManagerHome m_oForumManagerHome = null;
	protected transient ForumManager m_oForumManager = null;
	protected transient TutorSessionManagerHome m_oTutorSessionManagerHome = null;
	protected transient TutorSessionManager m_oTutorSessionManager = null;
	protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

	private static transient Logger m_oLogger = new Logger(
			ConfirmDeleteBean.class);

	/**
	 * Set the submit button field value This field is null if no submit button
	 * has been hit
	 */
	public void setSubmit(String newValue)
	{
		m_sSubmit = newValue;
	} //-- setSubmit

	/**
	 * Get the submit button field value This field is null if no submit button
	 * has been hit
	 */
	public String getSubmit()
	{
		return m_sSubmit;
	} //-- getSubmit

	/**
	 * Set the Groups id field value
	 * 
	 * @param newValue
	 *            Groups id
	 */
	public void setGroupid(String newValue)
	{
		m_sGpid = newValue;
	}

	/**
	 * Get the Groups id field value.
	 * 
	 * @return Groups id
	 */
	public String getGroupid()
	{
		return m_sGpid;
	}

	/**
	 * Set the id field value
	 * 
	 * @param newValue
	 *            id
	 */
	public void setId(String newValue)
	{
		m_sId = newValue;
	}

	/**
	 * Get the id field value
	 * 
	 * @return id
	 */
	public String getId()
	{
		return m_sId;
	}

	/**
	 * Set the Role id field value
	 * 
	 * @param newValue
	 *            Role id
	 */
	public void setRoleId(String newValue)
	{
		m_sRoleId = newValue;
	}

	/**
	 * Get the Role id field value
	 * 
	 * @return Role id
	 */
	public String getRoleId()
	{
		return m_sRoleId;
	}

	/**
	 * Get the first name
	 * 
	 * @return String 1st name
	 */
	public String getFirstname()
	{
		return m_sFirstName;
	}

	public void setFirstname(String newValue)
	{
		m_sFirstName = newValue;
	}

	/**
	 * Get the last name
	 * 
	 * @return String 2nd name
	 */
	public String getLastname()
	{
		return m_sLastName;
	}

	public void setLastname(String newValue)
	{
		m_sLastName = newValue;
	}

	/**
	 * Set the string array of elements to delete
	 * 
	 * @param deleteItems
	 *            array of ids
	 */
	public void setDeleteItems(String[] deleteItems)
	{
		sDeleteItems = deleteItems;
	}

	/**
	 * Get the string array of elements to delete
	 * 
	 * @return String array of ids
	 */
	public String[] getDeleteItems()
	{
		return sDeleteItems;
	} //-- getDeleteItems

	/**
	 * Escapes single quotes so a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeQuotes(String sValue)
	{
		// Doubles each single quote so the value stays inside one quoted literal, e.g. O'Neil
		// becomes O''Neil; null stays null.
		return sValue == null ? null : sValue.replace("'", "''");
	}

	/**
	 * Works in two phases: first every home is looked up, then a bean is created only from the
	 * homes that were found. Each step has its own try so one unavailable service does not stop
	 * the others. Fields are never reset here, so when a lookup or create fails the field keeps
	 * whatever an earlier call stored, or null on the first call.
	 */
	public void loadHome()
	{
		try
		{
			m_oGroupManagerHome = (GroupManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/GroupManager",
							GroupManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get GroupManagerHome in ConfirmDeleteBean ",
					ex);
		}

		try
		{
			m_oUserManagerHome = (UserManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/UserManager",
							UserManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get UserManagerHome in ConfirmDeleteBean ",
					ex);
		}

		try
		{
			m_oContentManagerHome = (ContentManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/ContentManager",
							ContentManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get ContentManagerHome in ConfirmDeleteBean ",
					ex);
		}

		try
		{
			m_oTutorSessionManagerHome = (TutorSessionManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/TutorSessionManager",
							TutorSessionManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get TutorSessionManagerHome in ConfirmDeleteBean ",
					ex);
		}

		try
		{
			m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/SecurityManager",
							SecurityManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get SecurityManagerHome in ConfirmDeleteBean ",
					ex);
		}

		try
		{
			m_oSessionManagerHome = (SessionManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/SessionManager",
							SessionManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get SessionManagerHome in ConfirmDeleteBean ",
					ex);
		}

		try
		{
			m_oForumManagerHome = (ForumManagerHome) EJBUtils
					.getHome(
							"java:comp/env/ejb/ForumManager",
							ForumManagerHome.class);
		}
		catch (Exception ex)
		{
			m_oLogger.error("Unable to get ForumManagerHome in ConfirmDeleteBean ",
					ex);
		}

		// A null home means its lookup failed; skipping create leaves the manager field as it was.
		if (m_oGroupManagerHome != null)
		{
			try
			{
				m_oGroupManager = m_oGroupManagerHome.create();
			}
			catch (RemoteException re)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", re);
			}
			catch (CreateException ce)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", ce);
			}
		}

		if (m_oUserManagerHome != null)
		{
			try
			{
				m_oUserManager = m_oUserManagerHome.create();
			}
			catch (RemoteException re)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", re);
			}
			catch (CreateException ce)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", ce);
			}
		}

		if (m_oContentManagerHome != null)
		{
			try
			{
				m_oContentManager = m_oContentManagerHome.create();
			}
			catch (RemoteException re)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", re);
			}
			catch (CreateException ce)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", ce);
			}
		}

		if (m_oTutorSessionManagerHome != null)
		{
			try
			{
				m_oTutorSessionManager = m_oTutorSessionManagerHome.create();
			}
			catch (RemoteException re)
			{
				m_oLogger.error(
						"Unable to create TutorSessionManager in ConfirmDeleteBean ",
						re);
			}
			catch (CreateException ce)
			{
				m_oLogger.error(
						"Unable to create TutorSessionManager in ConfirmDeleteBean ",
						ce);
			}
		}

		if (m_oSecurityManagerHome != null)
		{
			try
			{
				m_oSecurityManager = m_oSecurityManagerHome.create();
			}
			catch (RemoteException re)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", re);
			}
			catch (CreateException ce)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", ce);
			}
		}

		if (m_oSessionManagerHome != null)
		{
			try
			{
				m_oSessionManager = m_oSessionManagerHome.create();
			}
			catch (RemoteException re)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", re);
			}
			catch (CreateException ce)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", ce);
			}
		}

		if (m_oForumManagerHome != null)
		{
			try
			{
				// Unlike the other creates, any exception type is caught here.
				m_oForumManager = m_oForumManagerHome.create();
			}
			catch (Exception ce)
			{
				m_oLogger.error("Unable to create in ConfirmDeleteBean ", ce);
			}
		}

	}

	/**
	 * Removes several users from one group. For users {"7","9"}, domain 3 and group "12" the
	 * clause is "domainid=3 and childtype=2 and groupid='12' and childid in ('7','9')". The
	 * manager is only called when the user list is non-empty and the group manager exists;
	 * otherwise the result stays false.
	 */
	public boolean deleteUsersFromGroup(String[] sUserid, long lDomainid,
			String sGroupid)// enlever les users d'un groupe.

	{
		loadHome();
		boolean bDeleted = false;
		StringBuffer sbWhere = new StringBuffer();
		sbWhere.append("domainid=").append(lDomainid).append(
				" and childtype=").append(2).append(
				" and groupid='").append(escapeQuotes(sGroupid)).append("'");
		if (sUserid != null && sUserid.length > 0)
		{
			sbWhere.append(" and childid in (");
			for (int i = 0; i < sUserid.length; i++)
			{
				// The last id closes the list with a parenthesis; every other id is followed by a
				// comma.
				if (i == sUserid.length - 1)
				{ // Last element
					sbWhere.append("'").append(escapeQuotes(sUserid[i])).append("')");
				}
				else
				{ // Any other one
					sbWhere.append("'").append(escapeQuotes(sUserid[i])).append("',");
				}
			} // end for
			if (m_oGroupManager != null)
			{
				try
				{
					bDeleted = m_oGroupManager.deleteGroupContents(sbWhere
							.toString());
				}
				catch (RemoteException re)
				{
					m_oLogger.error(
							"Unable to delete users in GroupUsersBean ", re);
				}
			}

		}
		return bDeleted;
	}

	/**
	 * Removes one user from the given groups. For user "5", domain 3 and groups {"12"} the clause
	 * is "childid='5' and childtype=2 and domainid=3 and groupid in ('12')". The manager is called
	 * even when groupids is null or empty, so the clause then has no group restriction and matches
	 * the user's rows in every group of the domain.
	 */
	public boolean deleteUserFromGroups(String[] groupids, String sUserid,
			long lDomainid)// supprimer l'utilisateur des groupes de groupids.
	{
		loadHome();
		boolean bDeleted = false;
		StringBuffer sbWhere = new StringBuffer();

		sbWhere.append("childid='").append(escapeQuotes(sUserid)).append("' and childtype=")
				.append(2).append(" and domainid=")
				.append(lDomainid);

		if (groupids != null && groupids.length > 0)
		{
			sbWhere.append(" and groupid in (");
			for (int i = 0; i < groupids.length; i++)
			{
				if (i == groupids.length - 1)
				{ // Last element
					sbWhere.append("'").append(escapeQuotes(groupids[i])).append("')");
				}
				else
				{ // Any other one
					sbWhere.append("'").append(escapeQuotes(groupids[i])).append("',");
				}
			}
		}
		try
		{
			bDeleted = m_oGroupManager.deleteGroupContents(sbWhere.toString());
		}
		catch (RemoteException ex)
		{
			m_oLogger.error("Could not delete user from groups ", ex);
		}
		return bDeleted;

	}

	/**
	 * Removes users from one role, e.g. "roleid='r1' and domainid=3 and userid in ('7')". As with
	 * the group variant, an empty or null user list still calls the manager with only the role and
	 * domain filter.
	 */
	public boolean deleteUsersFromRole(String[] userids, String sRoleid,
			long lDomainid)// supprimer les users d'un role.
	{
		loadHome();
		boolean bDeleted = false;
		StringBuffer sbWhere = new StringBuffer();

		sbWhere.append("roleid='").append(escapeQuotes(sRoleid)).append("' and domainid=")
				.append(lDomainid);

		if (userids != null && userids.length > 0)
		{
			sbWhere.append(" and userid in (");
			for (int i = 0; i < userids.length; i++)
			{
				if (i == userids.length - 1)
				{ // Last element
					sbWhere.append("'").append(escapeQuotes(userids[i])).append("')");
				}
				else
				{ // Any other one
					sbWhere.append("'").append(escapeQuotes(userids[i])).append("',");
				}
			}
		}
		try
		{
			bDeleted = m_oSecurityManager.deleteRoleUsers(sbWhere.toString());
		}
		catch (RemoteException ex)
		{
			m_oLogger.error("Could not delete users from role ", ex);
		}

		return bDeleted;

	}

	/**
	 * Group and its children are deleted
	 */
	public boolean deleteProcess(String[] sDeleteItems, long lDomainid)
			throws Exception
	{
		// The same id list feeds three clauses. For ids {"4","8"} and domain 3 they are
		// "domainid=3 and groupid in('4','8')" for groups, "domainid=3 AND groupid in('4','8')"
		// for tutor sessions and "domainid=3 AND userid in('4','8') AND usertype=1" for user
		// sessions. Content goes first, one id at a time, then sessions, then the groups. The
		// result starts true, so an empty list returns true and only a false from deleteGroups
		// makes it false.
		loadHome();
		boolean bDeleted = true;
		if (sDeleteItems != null && sDeleteItems.length > 0)
		{
			StringBuffer sWhereBuf = new StringBuffer();
			StringBuffer sWhereBuf2 = new StringBuffer();
			StringBuffer sWhereBuf3 = new StringBuffer();
			sWhereBuf2.append("domainid=").append(lDomainid).append(
					" AND groupid in(");
			sWhereBuf3.append("domainid=").append(lDomainid).append(
					" AND userid in(");
			sWhereBuf.append("domainid=").append(lDomainid).append(
					" and groupid in(");
			for (int iGroupCount = 0; iGroupCount < sDeleteItems.length; iGroupCount++)
			{
				sWhereBuf.append(
						"'" + sDeleteItems[iGroupCount] + "',");
				sWhereBuf2.append(
						"'" + sDeleteItems[iGroupCount] + "',");
				sWhereBuf3.append(
						"'" + sDeleteItems[iGroupCount] + "',");
				// Parsed after the id has been appended; a non-numeric id throws
				// NumberFormatException out of the method before any group is deleted.
				long lGroupid = Long.parseLong(sDeleteItems[iGroupCount]);
				try
				{
					m_oContentManager.deleteContent(lGroupid, 1);
				}
				catch (RemoteException ex)
				{
					m_oLogger.error(
							"Could not delete content associated to groups", ex);
				}
				catch (javax.ejb.FinderException ex)
				{
					m_oLogger.error(
							"Could not delete content associated to groups", ex);
				}
			}
			// Removes the comma left by the last id before closing each list.
			sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
			sWhereBuf2.deleteCharAt(sWhereBuf2.length() - 1);
			sWhereBuf3.deleteCharAt(sWhereBuf3.length() - 1);
			sWhereBuf.append(")");
			sWhereBuf2.append(")");
			sWhereBuf3.append(") AND usertype=").append(1);
			// A failure deleting sessions is only logged; the groups are still deleted afterwards.
			try
			{
				m_oSessionManager.deleteUserSessions(sWhereBuf3.toString());
				m_oTutorSessionManager.deleteTutorSessions(sWhereBuf2.toString());
			}
			catch (Exception ex)
			{
				m_oLogger.error(
						"Could not delete sessions associated to groups", ex);
			}
			if (!m_oGroupManager.deleteGroups(sWhereBuf.toString()))
			{
				bDeleted = false;
			}
		}
		return bDeleted;
	}

	/**
	 * User and its children are deleted
	 */

	public boolean deleteUsers(String[] sDeleteItems, long lDomainid)
			throws Exception
	{

		// Only ids above ConstantsFoundation.RESERVED_USERS_ID are added to the clause and have
		// their content and sessions removed; smaller or equal ids are skipped silently. The
		// result is false for null or empty input, otherwise it is what deleteUsers on the user
		// manager returns.
		boolean bDeleted = false;
		loadHome();

		if (sDeleteItems != null && sDeleteItems.length > 0)
		{
			StringBuffer sWhereBuf = new StringBuffer();
			sWhereBuf.append("domainid=").append(lDomainid)
					.append(" and id in (");
			for (int iUserCount = 0; iUserCount < sDeleteItems.length; iUserCount++)
			{
				long lUserid = Long.parseLong(sDeleteItems[iUserCount]);
				if (lUserid > ConstantsFoundation.RESERVED_USERS_ID)
				{
					sWhereBuf.append(
							"'" + sDeleteItems[iUserCount] + "',");
					try
					{
						// For user 7 the steps are content deleteContent(7, 2), tutor sessions
						// "tutorid=7 OR userid=7", then user sessions "userid=7". A
						// RemoteException or FinderException skips the remaining steps for that
						// user, but the id is already in the clause so the user row is still
						// deleted.
						m_oContentManager.deleteContent(lUserid, 2);
						// if a tutor
						String sWhere = new StringBuffer().append("tutorid=")
								.append(lUserid).append(" OR userid=").append(
										lUserid).toString();
						m_oTutorSessionManager.deleteTutorSessions(sWhere);

						// if a training subscriber
						sWhere = new StringBuffer().append("userid=").append(
								lUserid).toString();
						m_oSessionManager.deleteUserSessions(sWhere);
					}
					catch (RemoteException ex)
					{
						m_oLogger
								.error(
										"Could not delete content or sessions associated to users",
										ex);
					}
					catch (javax.ejb.FinderException ex)
					{
						m_oLogger
								.error(
										"Could not delete content or sessions associated to users",
										ex);
					}
				}

			} // end for
			sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
			sWhereBuf.append(")");
			bDeleted = m_oUserManager.deleteUsers(sWhereBuf.toString());

		}
		return bDeleted;

	}

	/**
	 * Returns true for a null or empty list and does not call loadHome then.
	 */
	public boolean deleteRoots(String[] sSelectedItems)
	{
		boolean bReturn = true;
		if ((sSelectedItems != null) && (sSelectedItems.length > 0))
		{
			loadHome();
			long lCaId = 0;
			for (int i = 0; i < sSelectedItems.length; i++)
			{
				// Parsing sits outside the try, so a non-numeric id throws NumberFormatException
				// out of the method.
				lCaId = Long.parseLong(sSelectedItems[i]);
				try
				{
					// &= does not short-circuit, so every root is attempted. A root that throws is
					// logged and makes the result false.
					bReturn &= m_oContentManager.deleteContent(lCaId,
							1, 1L,
							99L,
							2);
				}
				catch (Exception e)
				{
					bReturn = false;
					m_oLogger
					.error("ConfirmDeleteBean.deleteRoots : error while deleting root id "
							+ lCaId);
				}
			}
		}

		return bReturn;
	}

	/**
	 * Builds e.g. "domainid=3 and securityruleid in('a','b')"; any exception from
	 * deleteSecurityRules reaches the caller. Empty or null input returns false without loading
	 * the managers.
	 */
	public boolean deleteRules(String[] m_asSecurityRuleIds, long domainid)
			throws Exception
	{

		String sReturnMessage = null;
		boolean bDeleted = false;
		if (m_asSecurityRuleIds != null && m_asSecurityRuleIds.length > 0)
		{

			loadHome();
			StringBuffer sWhereBuf = new StringBuffer();
			sWhereBuf.append("domainid=").append(domainid).append(
					" and securityruleid in(");
			for (int iCount = 0; iCount < m_asSecurityRuleIds.length; iCount++)
			{
				sWhereBuf.append(
						"'" + escapeQuotes(m_asSecurityRuleIds[iCount]) + "',");
			}
			sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
			sWhereBuf.append(")");
			bDeleted = m_oSecurityManager.deleteSecurityRules(sWhereBuf
					.toString());
		}
		return bDeleted;
	}

	/**
	 * Builds e.g. "domainid=3 and roleid in('r1','r2')"; a RemoteException is logged and the
	 * result stays false. Empty or null input returns false without loading the managers.
	 */
	public boolean deleteRoles(String[] m_asRoleIds, long lDomainid)
			throws Exception
	{
		boolean bDeleted = false;
		if (m_asRoleIds != null && m_asRoleIds.length > 0)
		{

			loadHome();
			StringBuffer sWhereBuf = new StringBuffer();
			sWhereBuf.append("domainid=").append(lDomainid).append(
					" and roleid in(");
			for (int iRoleCount = 0; iRoleCount < m_asRoleIds.length; iRoleCount++)
			{
				sWhereBuf.append(
						"'" + escapeQuotes(m_asRoleIds[iRoleCount]) + "',");
			}
			sWhereBuf.deleteCharAt(sWhereBuf.length() - 1);
			sWhereBuf.append(")");
			try
			{
				bDeleted = m_oSecurityManager.deleteRoles(sWhereBuf.toString());
			}
			catch (RemoteException ex)
			{
				m_oLogger.error("Could not delete roles", ex);
			}
		}
		return bDeleted;
	}

	public boolean deleteSessions(String[] aSessionIds, long Domainid)
	{
		// False for null or empty input. Each id is parsed outside the try, so a non-numeric id
		// throws NumberFormatException to the caller.
		boolean bDeleted = false;
		loadHome();

		if (aSessionIds != null && aSessionIds.length > 0)
		{
			for (int i = 0; i < aSessionIds.length; i++)
			{
				long lSessionIds = Long.parseLong(aSessionIds[i]);
				try
				{
					// The first call sets the result and each later one is combined with &, so
					// the result is true only if every call returned true. An exception is logged
					// and keeps the previous value.
					if (i == 0)
					{
						bDeleted = m_oSessionManager
								.deleteSession(lSessionIds);
					}
					else
					{
						bDeleted = bDeleted
								& m_oSessionManager
										.deleteSession(lSessionIds);
					}
				}
				catch (Exception ex)
				{
					m_oLogger.error("Couldn't delete session", ex);
				}
			}
		}
		return bDeleted;
	}

	/**
	 * Every id is added to the returned list before its deletion is tried. Results combine as in
	 * deleteSessions: the list is returned only if the combined result is true, and null is
	 * returned for empty input or when any deleteForum returns false. Because an exception keeps
	 * the previous value, a failing call after a successful first one still lets the full list be
	 * returned.
	 */
	public Vector deleteForums(String[] aForumIds, long Domainid)
	{
		boolean bDeleted = false;
		Vector vDelKeys = null;
		loadHome();

		if (aForumIds != null && aForumIds.length > 0)
		{
			vDelKeys = new Vector();
			for (int i = 0; i < aForumIds.length; i++)
			{
				vDelKeys.add(aForumIds[i]);
				long lForumId = Long.parseLong(aForumIds[i]);
				try
				{
					if (i == 0)
					{
						// The id was parsed as a long, so the quoted value is always numeric, e.g.
						// "forumid = '42'", with both boolean flags passed as true.
						bDeleted = m_oForumManager.deleteForum("forumid = '"
								+ lForumId + "'", true, true);
					}
					else
					{
						bDeleted = bDeleted
								& m_oForumManager.deleteForum("forumid = '"
										+ lForumId + "'", true, true);
					}
				}
				catch (Exception ex)
				{
					m_oLogger.error("Couldn't delete forum", ex);
				}
			}
		}

		if (bDeleted)
		{
			return vDelKeys;

		}
		else
		{
			return null;
		}

	}
}
