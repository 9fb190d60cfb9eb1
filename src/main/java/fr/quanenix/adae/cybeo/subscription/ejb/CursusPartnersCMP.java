/*
 * Binds the partner-link entity bean to its persistent fields, whose abstract accessors at the end
 * the EJB container implements. The two value-object methods move the fields to and from a
 * CursusPartnersValue in one call. Lifecycle callbacks pass through to the parent, and passivation
 * also drops the last value object built.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class CursusPartnersCMP extends CursusPartnersEJB implements EntityBean
{

	public void ejbLoad()
	{
	}

	public void ejbStore()
	{
	}

	/**
	 * The bean must implement the ejbActivate() method.
	 */
	public void ejbActivate()
	{
		super.ejbActivate();
	}

	/**
	 * The passivate method drops the cached value object.
	 */
	public void ejbPassivate()
	{
		super.ejbPassivate();
		// Drops the last built value object so it is not kept across passivation.
		CursusPartnersValue = null;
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

	private CursusPartnersValue CursusPartnersValue = null;

	/** 
	 * Return the VO that contains this object attributes.
	 *
	 */
	public CursusPartnersValue getCursusPartnersValue()
	{
		// A new value object is built and cached on every call, so earlier callers keep their own
		// copy; any accessor failure is rethrown unchecked as EJBException.
		CursusPartnersValue = new CursusPartnersValue();
		try {
		CursusPartnersValue.setId( getId() );
		CursusPartnersValue.setDomainid( getDomainid() );
		CursusPartnersValue.setObjectid( getObjectid() );
		CursusPartnersValue.setAssociationtype( getAssociationtype() );
		CursusPartnersValue.setPartnerid( getPartnerid() );
	} catch (Exception e) {
		throw new EJBException(e);
	}
		
		
		return CursusPartnersValue;
	}
	
	public void setCursusPartnersValue(CursusPartnersValue valueHolder)
	{
		// The id is not copied, so this method never changes the entity's primary key; a null
		// valueHolder surfaces as an EJBException.
		try{
		
		setDomainid(valueHolder.getDomainid());
		setObjectid(valueHolder.getObjectid());
		setAssociationtype(valueHolder.getAssociationtype());
		setPartnerid(valueHolder.getPartnerid());
	} catch (Exception e) {
		throw new EJBException(e);
	}
	}

	public abstract Long getId();
	public abstract void setId( Long id);
	public abstract Long getDomainid();
	public abstract void setDomainid( Long domainid);
	public abstract Long getObjectid();
	public abstract void setObjectid( Long objectid);
	public abstract Integer getAssociationtype();
	public abstract void setAssociationtype( Integer associationtype);
	public abstract Long getPartnerid();
	public abstract void setPartnerid( Long partnerid);
}
