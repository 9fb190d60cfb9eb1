package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;
import fr.quanenix.adae.cybeo.communication.InterceptorFactory;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Bean logic for group membership rows: creation with a generated key, interceptor notifications,
 * bulk delete and SQL helpers over the "groupcontents" table.
 */
public abstract class GroupContentEJB extends SqlHelperEJB
{	
	/** 
	 * GroupContent's primary key
	 *
	 * @return groupContentId. 
 	 */
	public abstract Long getGroupContentId();

	/** 
	 * Sets groupContentId.
	 *
	 * @param groupContentId to set.
 	 */
	public abstract void setGroupContentId(Long groupContentId);

	/** 
	 * Domain's identity
	 *
	 * @return domainId. 
 	 */
	public abstract long getDomainId();
	/** 
	 * Sets domainId.
	 *
	 * @param domainId to set.
 	 */
	public abstract void setDomainId(long value);


	/** 
	 * Group identity
	 *
	 * @return groupId
 	 */
	public abstract long getGroupId();
	/** 
	 * Sets groupId
	 *
	 * @param groupId
 	 */
	public abstract void setGroupId(long value);

	/** 
	 * Child's identity
	 *
	 * @return childId. 
 	 */
	public abstract long getChildId();

	/** 
	 * Sets childId
	 *
	 * @param childId
 	 */
	public abstract void setChildId(long value);

	/** 
	 * Child's type
	 *
	 * @return childType. 
 	 */
	public abstract int getChildType();

	/** 
	 * Sets childType
	 *
	 * @param childType
 	 */
	public abstract void setChildType(int value);

	/** 
	 * Sets the GroupContentValue object for holding the entity attributes data
	 *
	 * @param GroupContent object to set.
 	 */
	public abstract void setGroupContentValue(GroupContentValue value);

	/**
	 * Gets the GroupContentValue object for holding the entity attributes data
	 *
	 * @return GroupContentValue
 	 */
	public abstract GroupContentValue getGroupContentValue();

	/**
	 * Creates a persist bean
	 *
	 * @return Long. the primary key
	 */
	public Long ejbCreate(GroupContentValue vObj) throws CreateException
	{
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		// The generated key is written back into the caller's value object, so ejbPostCreate and
		// the caller see the new id.
		vObj.setGroupContentId(oPkey);
		
		setGroupContentId(oPkey);
		setDomainId(vObj.getDomainId());	
		setGroupId(vObj.getGroupId());
		setChildId(vObj.getChildId());
		setChildType(vObj.getChildType());
		
		return oPkey;
	}

	/** 
	 * Called after ejbCreate; notifies the interceptors of the creation.
	 * Interceptor failures are ignored.
 	 */
	public void ejbPostCreate(GroupContentValue vObj) throws CreateException 
	{
		Object[] params = {vObj};
		try
		{
			// Interceptors get the value object that already carries the new key. Their failures
			// never abort the creation.
			InterceptorFactory.getFactory().evaluate(params,"createGroupContent");
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Called before the deletion of the entity in the data source;
	 * notifies the interceptors of the deletion. Interceptor failures are ignored.
	 *  
	 * @see EntityBean.
	 */
	public void ejbRemove() throws RemoveException 
	{
		// The snapshot is taken before removal, while the CMP fields are still readable.
		Object[] params = {getGroupContentValue()};
		try
		{
			InterceptorFactory.getFactory().evaluate(params,"deleteGroupContent");
		}
		catch ( Exception e )
		{
		}
	}
	
	/**
	 * Removes each matching row through its local interface so the delete interceptor fires for
	 * each one. On error it rolls back and returns false.
	 */
	public boolean ejbHomeDeleteItems(String swhere)
	{
		boolean bResult = false;
		GroupContentLocalHome home = (GroupContentLocalHome)m_oEntityContext.getEJBHome();
		try  
		{
			Collection items = home.findBySQL(swhere,null,-1,1);
			if ( items != null )
			{
				Iterator i = items.iterator();
				while ( i.hasNext() )
				{
					GroupContentLocal p = (GroupContentLocal)i.next();
					p.remove();
				}
			}
		}
		catch ( Exception e )
		{
			System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where " +  swhere + " with exception " + e );
			m_oEntityContext.setRollbackOnly();
			return false;
		}
		bResult = true;
		return bResult;
	}

	public java.util.Collection ejbFindBySQL(String swhere,String order,int from,int items) throws FinderException
	{
		return findBySQL(swhere,order,from,items);
	}
	
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
	{
		// The aggregate always runs against the groupcontents table.
		return getSqlFunction(sColumn, sFunction, sWhere, "groupcontents");
	}

	/**
	 * Lazily caches the Long class. A race only reloads the same class.
	 */
	protected Class getPrimaryKeyClass()
	{
		if (longClass == null)
		{
			longClass = loadClass("java.lang.Long");
		}
		return longClass;
	}
	/** Cached java.lang.Long class */
	static Class longClass;
	/** Utility : To externalize reflection */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			NoClassDefFoundError error = new NoClassDefFoundError();
		    error.initCause(e);
		    throw error;
		}
	}
}
