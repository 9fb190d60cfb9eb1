/*
 * Remote business interface of the group manager session bean, so any call can fail with
 * RemoteException. It groups operations on groups, group contents and domains: each has a single
 * get, a create, an update, a delete by where clause, paged list methods and a count. It also has
 * queries linking users to groups. Groups and group contents travel as GroupValue and
 * GroupContentValue, domains are read as DomainValue, and users come back as UserValue arrays.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface GroupManager extends EJBObject
{

  // Accessor Group
  public GroupValue getGroup(Long pk)
    throws RemoteException;
  /**
   * Batch read by an array of primary keys, beside the single-key getGroup.
   */
  public GroupValue[] getGroups(long[] pks)
    throws RemoteException;

  public int createGroup(GroupValue value)
    throws RemoteException;
  public GroupValue createGroupValue(GroupValue value)
    throws RemoteException;
  public boolean updateGroup(GroupValue value, Long pk)
    throws RemoteException;
  public boolean updateGroup(GroupValue value, Long pk, boolean saveReferences)
    throws RemoteException;
  public boolean deleteGroups(String where)
    throws RemoteException;

  public GroupValue[] getGroups(String where)
    throws RemoteException;
  public GroupValue[] getGroups(String where, String orderBy) 
    throws RemoteException;
  /**
   * from and nb match the paging arguments of GroupLocalHome.findBySQL; the shorter overloads
   * leave out ordering or paging.
   */
  public GroupValue[] getGroups(String where, String orderBy, int from, int nb)
    throws RemoteException;
 
  /**
   * Takes a whole query, as GroupLocalHome.findByDirectSQL does, rather than a where clause.
   */
  public GroupValue[] getGroupsByDirectSQL(String sQuery)
    throws RemoteException;

  public GroupValue[] getGroupsByDirectSQL(String sQuery, int from, int nb) 
    throws RemoteException;

  public long getGroupsCount(String sWhere) 
    throws RemoteException;


  // Accessor GroupContent
  public GroupContentValue getGroupContent(Long pk)
    throws RemoteException;

  public GroupContentValue createGroupContentValue(GroupContentValue value)
    throws RemoteException;


  public int createGroupContent(GroupContentValue value)
    throws RemoteException;
  public boolean updateGroupContent(GroupContentValue value, Long pk)
    throws RemoteException;
  public boolean deleteGroupContents(String where)
    throws RemoteException;

  public GroupContentValue[] getGroupContents(String where)
    throws RemoteException;
    
  public GroupContentValue[] getGroupContents(String where, String orderBy) 
    throws RemoteException;
    
  public GroupContentValue[] getGroupContents(String where, String orderBy, int from, int nb)
    throws RemoteException;
  public long getGroupContentsCount(String sWhere) 
    throws RemoteException;

  // Accessor Domain
  public DomainValue getDomain(Long pk) throws RemoteException;

  /**
   * Domains are created and updated from plain strings rather than a DomainValue, and updateDomain
   * takes only a label.
   */
  public int createDomain(String label, String description)
    throws RemoteException;

  public boolean updateDomain(String label, Long pk)
    throws RemoteException;
  public boolean deleteDomains(String where)
    throws RemoteException;

  public DomainValue[] getDomains(String where)
    throws RemoteException;
  public DomainValue[] getDomains(String where, String orderBy) 
    throws RemoteException;
  public DomainValue[] getDomains(String where, String orderBy, int from, int nb)
    throws RemoteException;
  public long getDomainsCount(String sWhere) 
    throws RemoteException;

  // Liasons
  public UserValue[] getGroupUsers(
    long idGroup, long idDomain, String orderBy)
    throws RemoteException;
  /**
   * Adds an sInitials argument to the three-argument form.
   */
  public UserValue[] getGroupUsers(long idGroup, long idDomain, String sInitials, String orderBy)
    throws RemoteException;
  public int getAllUsersInGroupCount(long lGroupId)
    throws RemoteException;
  public long[] getAllUsersInGroupIds(long idGroup)
    throws RemoteException;
  public UserValue[] getAllUsersInGroup(long idGroup)
    throws RemoteException;
  /**
   * Results come back as raw java.util Vector and Hashtable, so callers cast the elements
   * themselves; getAllDistinctUserIdsInGroups takes a batch of group ids.
   */
  public java.util.Vector getAllDistinctGroupsForUser(long userId, long domainId)
    throws java.rmi.RemoteException;
  public GroupValue[] getAllGroupsForUser(long userId, long domainId)
    throws java.rmi.RemoteException;
  public java.util.Hashtable getAllDistinctUserIdsInGroups(long[] oGroupIds)
    throws java.rmi.RemoteException;

}
