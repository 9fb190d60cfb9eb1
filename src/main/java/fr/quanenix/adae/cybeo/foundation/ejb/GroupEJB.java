/*
 * Abstract container-managed entity for a group. The container implements the abstract accessors
 * for id, label, type, creation and modification times, author ids and domain, and for the roles
 * and users relationships. ejbCreate draws a new key from the inherited auto-increment counter,
 * and ejbPostCreate and ejbRemove report each create or delete to the InterceptorFactory.
 * GroupValue is the transfer shape in both directions, through getGroupValue and setGroupValue.
 * The home methods pass query strings to the inherited SQL helpers, and deleteItems removes each
 * matching row one at a time inside the caller's transaction.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;
import fr.quanenix.adae.cybeo.communication.InterceptorFactory;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class GroupEJB extends SqlHelperEJB
{

	 // CMP Attributes  
public abstract Long getGroupId();
  public abstract void setGroupId(Long groupId);

   
public abstract String getLabel();
  public abstract void setLabel(String label);

   
public abstract int getType();
  public abstract void setType(int type);

   
/**
 * Times are stored as epoch milliseconds. The Date wrappers below convert on each call, and a null
 * Date is stored as 0.
 */
public abstract long getDateCreatedInMilli();
  public abstract void setDateCreatedInMilli(long datecreated);
  public Date getDateCreated() { return new Date(getDateCreatedInMilli()); }
  public void setDateCreated(Date datecreated)
  {
    long lTime = 0;
    if (datecreated != null)
    	lTime = datecreated.getTime();
    setDateCreatedInMilli(lTime);
  }

   
public abstract long getDateModifiedInMilli();
  public abstract void setDateModifiedInMilli(long datemodified);
  public Date getDateModified() { return new Date(getDateModifiedInMilli()); }
  public void setDateModified(Date datemodified)
  {
    long lTime = 0;
    if (datemodified != null)
    	lTime = datemodified.getTime();
    setDateModifiedInMilli(lTime);
  }

   
public abstract long getCreatedBy();
  public abstract void setCreatedBy(long createdBy);

   
public abstract long getModifiedBy();
  public abstract void setModifiedBy(long modifiedBy);

   
public abstract long getDomainId();
  public abstract void setDomainId(long domainId);


  // CMP Copy Methods
  public void setGroupValue(GroupValue oGroupValue)
  {
    // A null argument leaves the bean unchanged. The group id is never copied, so this method
    // cannot change the key.
    if (oGroupValue != null)
    {
    	    setCreatedBy(oGroupValue.getCreatedBy());
    	    setDateCreatedInMilli(oGroupValue.getDateCreatedInMilli());
    	    setDateModifiedInMilli(oGroupValue.getDateModifiedInMilli());
    	    setDomainId(oGroupValue.getDomainId());
    	    setLabel(oGroupValue.getLabel());
    	    setModifiedBy(oGroupValue.getModifiedBy());
    	    setType(oGroupValue.getType());
          }
  }

  /**
   * Builds a fresh GroupValue on each call, key included, so callers get a detached snapshot of
   * the current fields.
   */
  public GroupValue getGroupValue()
  {
  	    GroupValue oGroupValue = new GroupValue();
    oGroupValue.setGroupId(getGroupId());
	    oGroupValue.setCreatedBy(getCreatedBy());
	    oGroupValue.setDateCreatedInMilli(getDateCreatedInMilli());
	    oGroupValue.setDateModifiedInMilli(getDateModifiedInMilli());
	    oGroupValue.setDomainId(getDomainId());
	    oGroupValue.setLabel(getLabel());
	    oGroupValue.setModifiedBy(getModifiedBy());
	    oGroupValue.setType(getType());

  	    return oGroupValue;
  }

  // Home Interface Methods

  public Long ejbCreate(GroupValue value)
    throws CreateException
  {

    // The key comes from the inherited counter, not from value, and is written back into value so
    // the caller learns it. Both dates are set to the current time, and any dates in value are
    // ignored.
    long lPkey = getAutoIncNextValue();
    Long oPkey = new Long(lPkey);

    setGroupId(oPkey); 
    setLabel(value.getLabel());
    setType(value.getType());
    setDateCreated(new Date());
    setDateModified(new Date());
    setCreatedBy(value.getCreatedBy());
    setModifiedBy(value.getModifiedBy());
    setDomainId(value.getDomainId());
    value.setGroupId(oPkey);

    return oPkey;
  }


  /**
   * Runs after the entity exists. Any exception from the interceptor is caught and dropped, so the
   * create completes whatever the notification does.
   */
  public void ejbPostCreate(GroupValue value)
    throws CreateException
  {
		    
    	// Send task --
		try
		{
			InterceptorFactory.getFactory().evaluate(new Object[]{value}, "createGroup");
		}catch(Exception ex){
		}

  }

	/**
	 * Nothing extra to do at store time; the container writes the CMP fields itself.
	 */
	public void ejbStore()
	{
	}
	
  /**
   * Snapshots the row through getGroupValue before the container deletes it, so the deleteGroup
   * notification still carries its fields. Exceptions from it are ignored, and removal goes ahead.
   */
  public void ejbRemove() throws RemoveException
  {
		// Send task --
		try
		{
			InterceptorFactory.getFactory().evaluate(new Object[]{getGroupValue()}, "deleteGroup");
		} catch (Exception ex)
		{
		}
  }


  /**
   * Reached through GroupLocalHome.deleteItems. Each matching entity is removed through its own
   * remove, which runs ejbRemove and its notification per row. A null result counts as success.
   * Any failure logs to stdout, marks the transaction rollback-only so rows already removed are
   * rolled back with it, and returns false.
   */
  public boolean ejbHomeDeleteItems(String where)
  {
    boolean bResult = false;
    GroupLocalHome oHome = (GroupLocalHome)m_oEntityContext.getEJBHome();
   try
    {
      Collection oColItems = oHome.findBySQL(where, null, -1, 1);
	if (oColItems != null)
	{
		Iterator I = oColItems.iterator();
		while (I.hasNext())
		{
			GroupLocal oRow = (GroupLocal) I.next();
			oRow.remove();
  }
    }
    }
    catch (Exception e)
    {
      System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where " + where + " with exception " + e);
      m_oEntityContext.setRollbackOnly();
      return false;
    }

    bResult = true;
    return bResult;
  }

  /**
   * The finder and home methods below only forward to the inherited SqlHelperEJB implementations.
   */
  public Collection ejbFindByDirectSQL(String squery, int from, int nb)
    throws FinderException
  {
    return findByDirectSQL(squery,from,nb);
  }

  public Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
  {	
    return countByDirectSQL(sQuery);
  }      

  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
    throws FinderException
  {
    return findBySQL(swhere,orderBy,from,nb);
  }        

  /**
   * The helper gets the literal "groups" as its last argument, alongside the caller's column,
   * function and where clause.
   */
  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
  {	
    return getSqlFunction(sColumn, sFunction, sWhere,"groups");
  }      

	public abstract void setRoles(java.util.Collection roles);
	public abstract void setUsers(java.util.Collection users);

 	
	public abstract java.util.Collection getRoles();
	public fr.quanenix.adae.cybeo.foundation.ejb.RoleEJB[] getRolesArray() {
		return (fr.quanenix.adae.cybeo.foundation.ejb.RoleEJB[])
			getRoles().toArray(new fr.quanenix.adae.cybeo.foundation.ejb.RoleEJB[0]);
	}
	
	/**
	 * Copies the relationship into a list and wraps it as unmodifiable, so the iterator rejects
	 * remove and does not follow later changes to roles; getUsersIterator works the same way.
	 */
	public java.util.Iterator getRolesIterator() {
		java.util.Collection roles = getRoles();
		java.util.Collection c = new java.util.ArrayList(roles.size());
		java.util.Iterator itr = roles.iterator();
		while (itr.hasNext()) {
			c.add(itr.next());
		}
		c = java.util.Collections.unmodifiableCollection(c);
		return c.iterator();
	}
 	public abstract java.util.Collection getUsers();
	public fr.quanenix.adae.cybeo.foundation.ejb.UserEJB[] getUsersArray() {
		return (fr.quanenix.adae.cybeo.foundation.ejb.UserEJB[])
			getUsers().toArray(new fr.quanenix.adae.cybeo.foundation.ejb.UserEJB[0]);
	}
	
	public java.util.Iterator getUsersIterator() {
		java.util.Collection users = getUsers();
		java.util.Collection c = new java.util.ArrayList(users.size());
		java.util.Iterator itr = users.iterator();
		while (itr.hasNext()) {
			c.add(itr.next());
		}
		c = java.util.Collections.unmodifiableCollection(c);
		return c.iterator();
	}
	/**
	 * These mutators act on the container's live relationship collections, so changes persist with
	 * the entity; the booleans are those of Collection.add and remove.
	 */
	public boolean addRole(fr.quanenix.adae.cybeo.foundation.ejb.RoleEJB role) {
		return getRoles().add(role);
	}
	
	public void clearRoles() {
		getRoles().clear();
	}
	
	public boolean removeRole(fr.quanenix.adae.cybeo.foundation.ejb.RoleEJB role) {
		return getRoles().remove(role);
	}
	
	public boolean addUser(fr.quanenix.adae.cybeo.foundation.ejb.UserEJB user) {
		return getUsers().add(user);
	}
	
	public void clearUsers() {
		getUsers().clear();
	}
	
	public boolean removeUser(fr.quanenix.adae.cybeo.foundation.ejb.UserEJB user) {
		return getUsers().remove(user);
	}

/**
 * Required method to get the Long.class as the Primary Key
 */
static Class longClass;

/**
 * Loads Long.class once and caches it in the static longClass field.
 */
protected Class getPrimaryKeyClass()
{
	return ( (longClass == null) ? (longClass = loadClass( "java.lang.Long" )) : longClass );
}

/**
 * ClassNotFoundException is rethrown as NoClassDefFoundError, with the original exception as its
 * cause.
 */
static Class loadClass( String className )
{
	try
	{
		return Class.forName( className );
	} 
	catch(ClassNotFoundException e)
	{
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
	}
}

}
