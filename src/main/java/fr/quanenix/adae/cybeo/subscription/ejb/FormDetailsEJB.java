/*
 * Bean logic of the form-details entity, built on SqlHelperEJB. ejbCreate takes a new key from
 * getAutoIncNextValue, writes it into the caller's value and copies that value into the persistent
 * fields. The finder and home methods pass their arguments straight to inherited SQL helpers, and
 * the aggregate query is fixed to the name "formdetails".
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

public abstract class FormDetailsEJB extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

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
 public abstract void setFormDetailsValue(final FormDetailsValue valueHolder);
 public abstract FormDetailsValue getFormDetailsValue();

	public void ejbPostCreate(final FormDetailsValue value) throws CreateException {
	}

	public void ejbRemove() throws RemoveException {
	}

	public java.util.Collection ejbFindBySQL(final String swhere,final String orderBy,final int from,final int nb) throws  javax.ejb.FinderException {
		return super.findBySQL(swhere, orderBy, from, nb);
	} 

	public Long ejbHomeGetSqlFunction(final String sColumn, final String sFunction, final String sWhere) throws  java.lang.Exception {
		return getSqlFunction(sColumn, sFunction, sWhere, "formdetails");
	} 

	public boolean ejbHomeDeleteItems(final String where)  throws javax.ejb.RemoveException,javax.ejb.FinderException {
		return super.deleteItems(where);
	}

/**
 * The caller's FormDetailsValue is changed: its id is replaced by the new key before the fields
 * are copied, so any id it carried is lost. Returning null follows the container-managed
 * convention, under which the container takes the key from the persisted id field.
 */
public Long ejbCreate(final FormDetailsValue value) throws CreateException {				
				long lPkey = getAutoIncNextValue();
				Long oPkey  = new Long(lPkey);
				value.setId(oPkey);
			setDomainid(value.getDomainid());
			setFieldname(value.getFieldname());
			setFieldvalue(value.getFieldvalue());
			setId(value.getId());
			setSubscriptionid(value.getSubscriptionid());
				return null;
	} 
	
		static Class longClass;
	/**
	 * Caches the Long class in a static field on first use; a failed load surfaces as
	 * NoClassDefFoundError carrying the ClassNotFoundException as its cause.
	 */
	protected Class getPrimaryKeyClass() {
		return  longClass == null ? longClass = loadClass("java.lang.Long") :longClass;
	}
	static Class loadClass(final String className) {
	  try
	  {
		  return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		  throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	  }
	}


}
