/*
 * Local client view of one form entity: accessors for its five fields including the Integer type,
 * whole-row transfer through FormValue, and pass-throughs to removal, the SQL finder and the key
 * generator.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.RemoveException;

public interface FormLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

	public Long getFormid();
	public void setFormid(Long value);
	public String getFormname();
	public void setFormname(String value);
	public String getDescription();
	public void setDescription(String value);
	public Long getDomainid();
	public void setDomainid(Long value);
	public Integer getType();
	public void setType(Integer value);
	public void setFormValue(FormValue valueHolder);
	public FormValue getFormValue();
	public void ejbRemove() throws RemoveException;
	public java.util.Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws  javax.ejb.FinderException; 
	public long getAutoIncNextValue() ;
}
