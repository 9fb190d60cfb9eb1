/*
 * Container-managed persistence layer for one reference-data row. The container implements the
 * abstract getters and setters declared below and keeps them in step with storage, so ejbLoad and
 * ejbStore have nothing to do. The lifecycle callbacks pass through to the superclass chain.
 * getDataReferenceValue and setDataReferenceValue copy between the bean's persistent fields and a
 * DataReferenceValue holder. The holder built by the getter is also kept in a field, which
 * passivation clears.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Re-declares the accessors of DataReferenceEJB as public abstract, widening its protected setters
 * so all six fields match the public methods of DataReferenceLocal.
 */
public abstract class DataReferenceCMP extends DataReferenceEJB implements
		EntityBean {

	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() {}

	/**
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore() {}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() {
		super.ejbActivate();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() {
		super.ejbPassivate();
		// Drops the last holder built by getDataReferenceValue, so a passivated instance keeps no
		// copy of this entity's data.
		DataReferenceValue = null;
	}


	/**
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}


	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getDataReferenceValue()
	 */
	private DataReferenceValue DataReferenceValue = null;
	public DataReferenceValue getDataReferenceValue() {
		// A new holder is built on every call, so each caller gets its own object; the field only
		// remembers the latest one.
		DataReferenceValue = new DataReferenceValue();
		try {
			DataReferenceValue.setFieldId(getFieldId());
			DataReferenceValue.setField(getField());
			DataReferenceValue.setValue(getValue());
			DataReferenceValue.setComments(getComments());
			DataReferenceValue.setDomainId(getDomainId());
			DataReferenceValue.setAppId(getAppId());
		}
		catch (Exception e) {
			// Any failure while reading a field is wrapped in EJBException, an unchecked system
			// exception that the container treats as a failed call.
			throw new EJBException(e);
		}
		return DataReferenceValue;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setDataReferenceValue(DataReferenceValue)
	 */
	public void setDataReferenceValue(DataReferenceValue valueHolder) {
		// Only value, comments, domainId and appId are copied. fieldId and field form the primary
		// key (see ejbCreate) and are left as they were. A null valueHolder raises
		// NullPointerException at the first call, which is caught and wrapped.
		try { 
			setValue (valueHolder.getValue());
			setComments (valueHolder.getComments());
			setDomainId (valueHolder.getDomainId());
			setAppId(valueHolder.getAppId());
		}
		catch(Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getFieldId()
	 */
	public abstract int getFieldId();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setFieldId(int)
	 */
	public abstract void setFieldId(int fieldId);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getField()
	 */
	public abstract String getField();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setField(java.lang.String)
	 */
	public abstract void setField(String field);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getValue()
	 */
	public abstract String getValue();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setValue(java.lang.String)
	 */
	public abstract void setValue(String value);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getComments()
	 */
	public abstract String getComments();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setComments(String)
	 */
	public abstract void setComments(String comments);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getDomainId()
	 */
	public abstract long getDomainId();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setDomainId(long)
	 */
	public abstract void setDomainId(long domainId);

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#getAppId()
	 */
	public abstract String getAppId();

	/**
	 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceLocal#setAppId(String)
	 */
	public abstract void setAppId(String appId);

}
