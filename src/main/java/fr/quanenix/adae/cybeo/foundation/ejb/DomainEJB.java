package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Bean logic shared by the CMP domain entity: creation with a generated key, bulk delete, SQL
 * finders and aggregate functions over the "domains" table.
 */
public abstract class DomainEJB extends SqlHelperEJB
{	
	/** 
	 * Retrieves domainId . Key
	 *
	 * @return domainId. 
 	 */
	public abstract Long getDomainId();

	/** 
	 * Sets domainId.
	 *
	 * @param domainId to set.
 	 */
	public abstract void setDomainId(Long value);

	/** 
	 * Sets alias.
	 *
	 * @param alias to set.
 	 */
	public abstract void setAlias(String value);

	/** 
	 * Retrieves alias .
	 *
	 * @return alias. 
 	 */
	public abstract String getAlias();

	/** 
	 * Sets url.
	 *
	 * @param url to set.
 	 */
	public abstract void setUrl(String value);

	/** 
	 * Retrieves url .
	 *
	 * @return url. 
 	 */
	public abstract String getUrl();

	/** 
	 * Retrieves status .
	 *
	 * @return status. 
 	 */
	public abstract int getStatus();

	/** 
	 * Sets status.
	 *
	 * @param status to set.
 	 */
	public abstract void setStatus(int value);
	/** 
	 * Sets the DomainValue object for holding the entity attributes data
	 *
	 * @param Domain object to set.
 	 */
	public abstract void setDomainValue(DomainValue value);

	/**
	 * Gets the DomainValue object for holding the entity attributes data
	 *
	 * @return DomainValue
 	 */
	public abstract DomainValue getDomainValue();

	/**
	 * Creates a persist bean
	 *
	 * @return Long. the primary key
	 */
	public Long ejbCreate(String alias, String url) throws CreateException
	{
		// The key is taken from the auto-increment helper before any field is set, because CMP
		// needs the primary key assigned during ejbCreate.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		
		setDomainId(oPkey);
		setAlias(alias);
		setUrl(url);
		// New domains always start with status 1.
		setStatus(1);
	
		return oPkey;
	}

	/** 
	 * Called after ejbCreate.
 	 */
	public void ejbPostCreate(String alias, String url) throws CreateException 
	{
	}

	/**
	 * Called before the deletion of the entity in the data source.
	 *  
	 * @see EntityBean.
	 */
	public void ejbRemove() throws RemoveException 
	{
	}
	
	/**
	 * Deletes every domain matching the where clause one entity at a time, so each removal goes
	 * through ejbRemove. Any failure marks the transaction rollback-only and returns false.
	 */
	public boolean ejbHomeDeleteItems(String swhere)
	{
		boolean bResult = false;
		DomainLocalHome home = (DomainLocalHome)m_oEntityContext.getEJBHome();
		try  
		{
			// The null order and the -1 and 1 arguments are passed to findBySQL as they stand.
			Collection items = home.findBySQL(swhere,null,-1,1);
			if ( items != null )
			{
				Iterator i = items.iterator();
				while ( i.hasNext() )
				{
					DomainLocal p = (DomainLocal)i.next();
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
		// The table name is fixed here, so callers only supply the column, the function and the
		// where clause.
		return getSqlFunction(sColumn, sFunction, sWhere, "domains");
	}

	/**
	 * Lazily caches the Long class. The unsynchronised check can load it twice, which does no
	 * harm.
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
			// ClassNotFoundException is rethrown as an error, keeping the original as its cause.
			NoClassDefFoundError error = new NoClassDefFoundError();
		    error.initCause(e);
		    throw error;
		}
	}
}
