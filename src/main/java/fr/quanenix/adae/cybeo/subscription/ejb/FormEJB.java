/*
 * Bean logic of the form entity, built on SqlHelperEJB. ejbCreate assigns a key from
 * getAutoIncNextValue and copies the caller's FormValue into the persistent fields. The finder and
 * home methods delegate to inherited SQL helpers, with the aggregate query fixed to the name
 * "form", and the primary key class is Long.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

public abstract class FormEJB extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

	// fields
 public abstract Long getFormid();
 public abstract void setFormid(final Long value);
 public abstract String getFormname();
 public abstract void setFormname(final String value);
 public abstract String getDescription();
 public abstract void setDescription(final String value);
 public abstract Long getDomainid();
 public abstract void setDomainid(final Long value);
 public abstract Integer getType();
 public abstract void setType(final Integer value);
 public abstract void setFormValue(final FormValue valueHolder);
 public abstract FormValue getFormValue();

	public void ejbPostCreate(final FormValue value) throws CreateException {
	}

	public void ejbRemove() throws RemoveException {
	}

	/**
	 * swhere, orderBy, from and nb are passed unchanged to the inherited findBySQL, whose result
	 * collection is returned as is.
	 */
	public java.util.Collection ejbFindBySQL(final String swhere,final String orderBy,final int from,final int nb) throws  javax.ejb.FinderException {
		return super.findBySQL(swhere, orderBy, from, nb);
	} 

	public Long ejbHomeGetSqlFunction(final String sColumn, final String sFunction, final String sWhere) throws  java.lang.Exception {
		return getSqlFunction(sColumn, sFunction, sWhere, "form");
	} 

	public boolean ejbHomeDeleteItems(final String where)  throws javax.ejb.RemoveException,javax.ejb.FinderException {
		return super.deleteItems(where);
	}

/**
 * The new key overwrites formid in the caller's FormValue before the five fields are copied, so
 * the caller sees the assigned key afterwards. Null is the return value required of
 * container-managed creation.
 */
public Long ejbCreate(final FormValue value) throws CreateException {				
				long lPkey = getAutoIncNextValue();
				Long oPkey  = new Long(lPkey);
				value.setFormid(oPkey);
			setDescription(value.getDescription());
			setDomainid(value.getDomainid());
			setFormid(value.getFormid());
			setFormname(value.getFormname());
			setType(value.getType());
				return null;
	} 
	
		static Class longClass;
	protected Class getPrimaryKeyClass() {
		return  longClass == null ? longClass = loadClass("java.lang.Long") :longClass;
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the original as its cause, turning
	 * the checked failure into an error.
	 */
	static Class loadClass(final String className) {
	  try
	  {
		  return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		  throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	  }
	}


}
