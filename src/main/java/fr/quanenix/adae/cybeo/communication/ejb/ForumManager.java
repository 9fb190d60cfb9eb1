/*
 * Declares the remote business interface of the forum manager bean: creating, updating and
 * deleting forums and session forums, paged and counted queries that take an SQL string, an order
 * string and a start/count window, filling forum details, title and owner lookups, and group title
 * upkeep. Forums travel as ForumObject values. Because the interface extends EJBObject, every
 * method must declare RemoteException. Clients obtain an instance through
 * ForumManagerHome.create().
 */
package fr.quanenix.adae.cybeo.communication.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

public interface ForumManager
	extends
		EJBObject
{


	public void callInterceptor(Object[] args, String signature) throws RemoteException;
	/**
	 * The two createForum overloads differ only in the explicit createSessionForum flag, which the
	 * shorter form does not take.
	 */
	public ForumObject createForum(ForumObject forumObject, boolean createSessionForum) throws CreateException, Exception, RemoteException;
	public ForumObject createForum(ForumObject forumObject) throws CreateException, Exception, RemoteException;
	public boolean updateSessionForum(ForumObject forum) throws RemoteException;
	public boolean deleteSessionForums(long sessionId, boolean bExclude) throws Exception, RemoteException;
	public boolean updateForum(ForumObject forum) throws RemoteException;
	public boolean updateForum(ForumObject forum, boolean canRect) throws RemoteException;
	public boolean deleteForum(long forumId) throws Exception, RemoteException;
	/**
	 * Besides deletion by forumId, a forum can be targeted by an associated key string, with flags
	 * named session and nullForumTitle.
	 */
	public boolean deleteForum(String associatedkey, boolean session, boolean nullForumTitle) throws Exception, RemoteException;
	
	public ForumObject[] getForums(String sql, String order, int start, int count) throws RemoteException;
	public ForumObject[] getForums(String sql, String order, int start, int count, boolean withDetails) throws RemoteException;
	public long getForumsCount(String sql) throws RemoteException;

	public ForumObject getForumWithAllDetails(long forumId) throws RemoteException;
	public ForumObject[] fillForumsDetails(ForumObject[] forums) throws RemoteException;

	public ForumObject[] getForumByTitle(String title, boolean nullForumTitle) throws RemoteException;
	public ForumObject[] getGenericForumListFor(long userid) throws RemoteException;
	public ForumObject[] getSessionForumListFor(long sessionid) throws RemoteException;
	public ForumObject[] getForumBySessionOrActivityTitle(String title, boolean nullForumTitle) throws RemoteException;

	public void updateGroupTitles(long modifiedby, String virtualyId) throws RemoteException;
	public void deleteGroupAssociations(long groupId) throws RemoteException;

}
