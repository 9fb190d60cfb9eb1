/*
 * Local client view of the partner-link entity: field accessors, bulk transfer through
 * CursusPartnersValue, an SQL-based finder and access to the next auto-increment id, all called
 * in-process.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface CursusPartnersLocal extends SqlHelperLocal
{
	public Long getId();
	public void setId(Long id);

	public Long getDomainid();
	public void setDomainid(Long domainid);

	public Long getObjectid();
	public void setObjectid(Long objectid);

	public Integer getAssociationtype();
	public void setAssociationtype(Integer associationtype);

	public Long getPartnerid();
	public void setPartnerid(Long partnerid);


	/**
	 * Copies every field except the id from the value object, so the entity's key stays as it was
	 * when created.
	 */
	public void setCursusPartnersValue(CursusPartnersValue valueHolder);

	public CursusPartnersValue getCursusPartnersValue();

	// BUSINESS METHODS
	public void ejbRemove() throws RemoveException;
	/**
	 * Find By SQL
	 * returns a Collection of LocalObjects.
	 */   
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) 
 	 throws FinderException;
	/**
	 * To get the next value
	*/
	public long getAutoIncNextValue(); 
}
