/*
 * Base bean logic for the subscription-module entity, built on SqlHelperEJB. ejbCreate takes a new
 * key from the auto-increment helper and fills the abstract fields, and the two home methods and
 * the finder delegate to inherited helpers. getPrimaryKeyClass reports Long as the key type.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class SubscriptionModuleEJB
        extends SqlHelperEJB
{
	// Lazily resolved primary key class
	static Class longClass = null;

	public abstract Long getId();

	public abstract void setId(Long id);

	public abstract Long getSubscriptionid();

	public abstract void setSubscriptionid(Long subscriptionid);

	public abstract Long getModuleid();

	public abstract void setModuleid(Long moduleid);

	public abstract Integer getCompulsory();

	public abstract void setCompulsory(Integer compulsory);

	public abstract Long getDomainid();

	public abstract void setDomainid(Long domainid);

	public abstract void setSubscriptionModuleValue(SubscriptionModuleValue valueHolder);

	public abstract SubscriptionModuleValue getSubscriptionModuleValue();

	/**
	 * Empty, but must exist because each ejbCreate needs an ejbPostCreate with the same arguments.
	 */
	public void ejbPostCreate(SubscriptionModuleValue vh) throws CreateException {}

	public void ejbRemove() throws RemoveException
	{
	}

	/**
	 * Passes the where, orderBy, from and nb arguments unchanged to the inherited findBySQL.
	 */
	public Collection ejbFindBySQL(String where, String orderBy, int from, int nb)
		throws FinderException
	{
		return super.findBySQL(where, orderBy, from, nb);
	}


        /**
         * Home method behind getSqlFunction. It adds the fixed name subscriptionmodule as the
         * fourth argument, so callers pass only column, function and query.
         */
        public Long ejbHomeGetSqlFunction(String col, String fct, String query) throws Exception
        {
                return getSqlFunction(col, fct, query, "subscriptionmodule");
        }


	/**
	 * Home method behind deleteItems, delegating the where string to the inherited helper.
	 */
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
	{
		return super.deleteItems(where);
	}


	public Long ejbCreate(SubscriptionModuleValue value) 
		throws CreateException
	{
 		// Takes the key from the helper before any field is set. For example, if it yields 42,
 		// both the caller's value and this bean get id 42.
 		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		value.setId(oPkey);

		this.setId(value.getId());
		this.setDomainid(value.getDomainid());
		this.setModuleid(value.getModuleid());
		this.setCompulsory(value.getCompulsory());
		this.setSubscriptionid(value.getSubscriptionid());
		value = null;
		// Returns null because with container-managed persistence the container, not ejbCreate,
		// supplies the primary key object.
		return null;
	}

	protected Class getPrimaryKeyClass()
	{
		// The first call resolves Long and caches it in longClass; later calls reuse the cached
		// class.
		return (longClass == null ? longClass = classForName("java.lang.Long") : longClass);
	}
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			// Converts the checked ClassNotFoundException into an Error with the original as its
			// cause, so callers need no checked handling.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
