package fr.quanenix.adae.cybeo.foundation.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP entity bean for a domain. The container implements the abstract accessors, and this class
 * adds lifecycle hooks and value-object conversion.
 */
public abstract class DomainCMP extends DomainEJB implements EntityBean
{
	/** 
	 * This method is called by the container to notify the Bean that it has just loaded data.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbLoad() 
	{
	}

	/** 
	 * This method is called to notify the Bean that it has just stored data.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbStore() 
	{
	}

	/** 
	 * This method is called by the container after activation.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbActivate() 
	{
		super.ejbActivate();
	}

	/** 
	 * This method is called by the container before passivation.
	 *
	 * @throws EJBException. See EntityBean
	 */
	public void ejbPassivate() 
	{
		super.ejbPassivate();
		// The cached value object is dropped on passivation so that a pooled instance does not
		// hold another entity's data.
		this.DomainValue = null;
	}

	/**
	 * Sets the EntityContext for the bean.
	 * 
	 * @param ctx. See EntityBean.
	 * @throws EJBException. See EntityBean.
	 * @see EntityBean#setEntityContext.
	 */
	public void setEntityContext(EntityContext ctx) 
	{
		super.setEntityContext(ctx);
	}

	/**
	 * Unsets the EntityContext for the bean.
	 *
	 * @throws EJBException. See EntityBean.
	 * @see EntityBean#setEntityContext.
	 */
	public void unsetEntityContext() 
	{
		super.unsetEntityContext();
	}

	/**
	 * This method is called by the container before an entity object is removed.
	 *
	 * @throws RemoveException. See EntityBean
	 */
	public void ejbRemove() throws RemoveException  
	{
		super.ejbRemove();
	}
	
	/**
	 * Holds the last value object built by getDomainValue. It is cleared on passivation.
	 */
	private DomainValue DomainValue = null;

	/** 
	 * Retrieves the DomainValue object for this entity.
	 *
	 * @return the DomainValue object for this entity.
 	 */
	public DomainValue getDomainValue()
	{
		// A fresh DomainValue is built on every call, so callers never share one snapshot, and
		// edits to it change nothing until setDomainValue is called.
		this.DomainValue = new DomainValue();
		
		try 
		{
			this.DomainValue.setDomainId(getDomainId());
			this.DomainValue.setAlias(getAlias());
			this.DomainValue.setUrl(getUrl());
			this.DomainValue.setStatus(getStatus());
		} 
		catch (Exception e) 
		{
      		// Accessor failures are wrapped in EJBException, which the container treats as a
      		// system exception.
      		throw new EJBException(e);
		}
		
		return this.DomainValue;
	}
	
	/** 
	 * Sets the DomainValue object for this entity.
	 *
	 * @param DomainValue object to set.
 	 */

	public void setDomainValue(DomainValue valueHolder)
	{
		try 
		{
			// domainId is not copied because it is the primary key and cannot change once the
			// entity exists. Only alias, url and status are written.
			setAlias(valueHolder.getAlias());
			setUrl(valueHolder.getUrl());
			setStatus(valueHolder.getStatus());
		} 
		catch (Exception e) 
		{
      		throw new EJBException(e);
		}
	}
	
	public DomainCMP()
	{
	}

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
	public abstract void setDomainId(Long domainId);

	/** 
	 * Retrieves alias .
	 *
	 * @return alias. 
 	 */
	public abstract String getAlias();

	/** 
	 * Sets alias.
	 *
	 * @param alias to set.
 	 */
	public abstract void setAlias(String alias);

	/** 
	 * Retrieves url .
	 *
	 * @return url. 
 	 */
	public abstract String getUrl();

	/** 
	 * Sets url.
	 *
	 * @param url to set.
 	 */
	public abstract void setUrl(String url);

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
	public abstract void setStatus(int status);
}
