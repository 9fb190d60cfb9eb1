/*
 * Local client view of one form-details row: accessors for its five fields, whole-row transfer
 * through FormDetailsValue, and pass-throughs to the bean's removal, SQL finder and key generator.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.RemoveException;

public interface FormDetailsLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

	public Long getId();
	public void setId(Long value);
	public Long getSubscriptionid();
	public void setSubscriptionid(Long value);
	public String getFieldname();
	public void setFieldname(String value);
	public String getFieldvalue();
	public void setFieldvalue(String value);
	public Long getDomainid();
	public void setDomainid(Long value);
	/**
	 * Leaves the id unchanged, because the bean copies only the other four fields.
	 */
	public void setFormDetailsValue(FormDetailsValue valueHolder);
	public FormDetailsValue getFormDetailsValue();
	public void ejbRemove() throws RemoveException;
	public java.util.Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws  javax.ejb.FinderException; 
	public long getAutoIncNextValue() ;
}
