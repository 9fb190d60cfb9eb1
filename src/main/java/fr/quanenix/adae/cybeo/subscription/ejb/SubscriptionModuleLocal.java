/*
 * Local component interface for a subscription-module entity, giving same-JVM callers the field
 * accessors and value-holder copy without RemoteException.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SubscriptionModuleLocal extends SqlHelperLocal
{
	public Long getId();

	public void setId(Long id);

	public Long getSubscriptionid();

	public void setSubscriptionid(Long subscriptionid);

	public Long getModuleid();

	public void setModuleid(Long moduleid);

	public Integer getCompulsory();

	public void setCompulsory(Integer compulsory);

	public Long getDomainid();

	public void setDomainid(Long domainid);

	/**
	 * Works with the value holder described in SubscriptionModuleCMP: the setter leaves the id
	 * untouched, and the getter returns a new holder on each call.
	 */
	public void setSubscriptionModuleValue(SubscriptionModuleValue valueHolder);

	public SubscriptionModuleValue getSubscriptionModuleValue();

	public void ejbRemove() throws RemoveException;

	public Collection ejbFindBySQL(String where, String orderBy, int from, int nb)
		throws FinderException;

	/**
	 * Exposes the same key source that ejbCreate uses when assigning ids.
	 */
	public long getAutoIncNextValue();

}
