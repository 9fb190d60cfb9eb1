/*
 * Converts between the form-details entity's container-managed fields and a FormDetailsValue
 * snapshot. getFormDetailsValue reads every field into a new value, and setFormDetailsValue writes
 * back all fields except the id. Both calls wrap any failure in EJBException. The lifecycle
 * callbacks delegate to FormDetailsEJB, and passivation also drops the cached snapshot.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;

public abstract class FormDetailsCMP extends FormDetailsEJB  implements javax.ejb.EntityBean {

	public void ejbLoad() {
		
	}
	
	public void ejbStore() {}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		FormDetailsValue = null;
	}

	public void setEntityContext(final javax.ejb.EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.RemoveException {
		super.ejbRemove();
	}

	/**
	 * Holds the last snapshot built by getFormDetailsValue; it is replaced on every call and
	 * cleared on passivation.
	 */
	private FormDetailsValue FormDetailsValue;
	
	public FormDetailsValue getFormDetailsValue() {

		FormDetailsValue = new FormDetailsValue();
		try {
			FormDetailsValue.setId(getId());
			FormDetailsValue.setSubscriptionid(getSubscriptionid());
			FormDetailsValue.setFieldname(getFieldname());
			FormDetailsValue.setFieldvalue(getFieldvalue());
			FormDetailsValue.setDomainid(getDomainid());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		
		return FormDetailsValue;
		
	}

	/**
	 * The id is not copied, so the entity keeps its primary key whatever id the holder carries.
	 */
	public void setFormDetailsValue(final FormDetailsValue valueHolder) {

		try {
		setSubscriptionid(valueHolder.getSubscriptionid());
		setFieldname(valueHolder.getFieldname());
		setFieldvalue(valueHolder.getFieldvalue());
		setDomainid(valueHolder.getDomainid());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	// fields
 public abstract Long getId();
 public abstract void setId(final Long value);
 public abstract Long getSubscriptionid();
 public abstract void setSubscriptionid(final Long value);
 public abstract String getFieldname();
 public abstract void setFieldname(final String value);
 public abstract String getFieldvalue();
 public abstract void setFieldvalue(final String value);
 public abstract Long getDomainid();
 public abstract void setDomainid(final Long value);
}
