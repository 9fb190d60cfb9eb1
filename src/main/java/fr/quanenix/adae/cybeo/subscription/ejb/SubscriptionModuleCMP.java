/*
 * Binds the subscription-module entity to container-managed persistence. The container implements
 * the abstract accessors, and the value-holder methods copy those five fields to and from a
 * SubscriptionModuleValue. Lifecycle callbacks forward to SubscriptionModuleEJB.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

abstract public class SubscriptionModuleCMP
	extends
		SubscriptionModuleEJB
	implements
		EntityBean
{
	/**
	 * Empty because, under container-managed persistence, the container itself keeps the abstract
	 * fields in step with storage.
	 */
	public void ejbLoad()
	{
	}

	public void ejbStore()
	{
	}

	public SubscriptionModuleCMP ()
	{
		super();
	}

	public void ejbActivate()
	{
		super.ejbActivate();
	}

	public void ejbPassivate()
	{
		super.ejbPassivate();
		// Drops the holder built by getSubscriptionModuleValue, so a passivated instance keeps no
		// stale copy.
		this.SubscriptionModuleValue = null;
	}

	public void setEntityContext(EntityContext ctx)
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws RemoveException
	{
		super.ejbRemove();
	}

	private SubscriptionModuleValue SubscriptionModuleValue = null;

	public SubscriptionModuleValue getSubscriptionModuleValue()
	{
		// Builds a new holder on every call and stores it in the field, so each caller gets a
		// fresh snapshot rather than a shared object.
		SubscriptionModuleValue = new SubscriptionModuleValue();
		try
		{
			SubscriptionModuleValue.setId(this.getId ());
			SubscriptionModuleValue.setSubscriptionid(this.getSubscriptionid ());
			SubscriptionModuleValue.setModuleid(this.getModuleid ());
			SubscriptionModuleValue.setCompulsory(this.getCompulsory ());
			SubscriptionModuleValue.setDomainid(this.getDomainid ());
		}
		catch (Exception e)
		{
			// Wraps any failure in the unchecked EJBException, which the container treats as a
			// system error.
			throw new EJBException(e);
		}
		return SubscriptionModuleValue;
	}
	/**
	 * Copies four fields but never the id, so the primary key cannot be changed through this
	 * setter.
	 */
	public void setSubscriptionModuleValue(SubscriptionModuleValue valueHolder)
	{
		try
		{
			this.setSubscriptionid(valueHolder.getSubscriptionid());
			this.setModuleid(valueHolder.getModuleid());
			this.setCompulsory(valueHolder.getCompulsory());
			this.setDomainid(valueHolder.getDomainid());
			return;
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}

	abstract public Long getId();

	abstract public void setId(Long id);

	abstract public Long getSubscriptionid();

	abstract public void setSubscriptionid(Long subscriptionid);

	abstract public Long getModuleid();

	abstract public void setModuleid(Long moduleid);

	abstract public Integer getCompulsory();

	abstract public void setCompulsory(Integer compulsory);

	abstract public Long getDomainid();

	abstract public void setDomainid(Long domainid);
}
