/*
 * Binds the form entity bean to its persistent fields, declared as abstract accessors that the EJB
 * container implements. It converts between those fields and a FormValue in either direction.
 * Lifecycle callbacks are forwarded to FormEJB, and passivation also discards the last value
 * object built.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class FormCMP extends FormEJB implements EntityBean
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
		// Releases the cached value object so none survives passivation.
		FormValue = null;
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

	private FormValue FormValue = null;

	/** 
	 * Return the VO that contains this object attributes.
	 *
	 */
	public FormValue getFormValue()
	{
		// Builds a fresh FormValue on each call from the current field values; a failing accessor
		// is rethrown as EJBException.
		FormValue = new FormValue();
		try {
		FormValue.setFormid( getFormid() );
		FormValue.setFormname( getFormname() );
		FormValue.setDescription( getDescription() );
		FormValue.setDomainid( getDomainid() );
		FormValue.setType( getType() );
	} catch (Exception e) {
		throw new EJBException(e);
	}
		
		
		return FormValue;
	}
	
	public void setFormValue(FormValue valueHolder)
	{
		// formid is left out, so this method never overwrites the key; a null valueHolder ends as
		// an EJBException.
		try{
		
		setFormname(valueHolder.getFormname());
		setDescription(valueHolder.getDescription());
		setDomainid(valueHolder.getDomainid());
		setType(valueHolder.getType());
	} catch (Exception e) {
		throw new EJBException(e);
	}
	}

	public abstract Long getFormid();
	public abstract void setFormid( Long formid);
	public abstract String getFormname();
	public abstract void setFormname( String formname);
	public abstract String getDescription();
	public abstract void setDescription( String description);
	public abstract Long getDomainid();
	public abstract void setDomainid( Long domainid);
	public abstract Integer getType();
	public abstract void setType( Integer type);
}
