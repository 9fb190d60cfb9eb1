package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local component view of the domain entity. These methods are callable on each entity instance.
 */
public interface DomainLocal extends SqlHelperLocal
{
	/** 
	 * Retrieves domainId . Key
	 *
	 * @return domainId. 
 	 */
	public Long getDomainId();

	/** 
	 * Sets domainId.
	 *
	 * @param domainId to set.
 	 */
	public void setDomainId(Long value);

	/** 
	 * Sets alias.
	 *
	 * @param alias to set.
 	 */
	public void setAlias(String value);

	/** 
	 * Retrieves alias .
	 *
	 * @return alias. 
 	 */
	public String getAlias();

	/** 
	 * Sets url.
	 *
	 * @param url to set.
 	 */
	public void setUrl(String value);

	/** 
	 * Retrieves url .
	 *
	 * @return url. 
 	 */
	public String getUrl();

	/** 
	 * Retrieves status .
	 *
	 * @return status. 
 	 */
	public int getStatus();

	/** 
	 * Sets status.
	 *
	 * @param status to set.
 	 */
	public void setStatus(int value);

	/** 
	 * Sets the DomainValue object for holding the entity attributes data
	 *
	 * @param Domain object to set.
 	 */
	public void setDomainValue(DomainValue value);

	/**
	 * Gets the DomainValue object for holding the entity attributes data
	 *
	 * @return DomainValue
 	 */
	public DomainValue getDomainValue();

	public void ejbRemove() throws RemoveException;

	public Collection ejbFindBySQL(String swhere,String order,int from,int items) throws FinderException;

	/**
	 * Exposes the key generator of the shared SQL helper.
	 */
	public long getAutoIncNextValue();
}
