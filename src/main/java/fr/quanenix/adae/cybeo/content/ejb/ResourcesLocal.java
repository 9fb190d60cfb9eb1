/*
 * Local component interface of the resources entity. It exposes the field accessors and the Date
 * wrappers over the millisecond fields. It also offers the value-object copy methods and the
 * ejbRemove and ejbFindBySQL bean methods.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ResourcesLocal extends SqlHelperLocal
{
	/**
	 * ResourcesEJB.ejbCreate makes this same call on itself to choose a new primary key.
	 */
	long getAutoIncNextValue();
	
	Long getId();
	void setId(Long id);

	long getSize();
	void setSize(long size);

	byte[] getData();
	void setData(byte[] data);

	String getUri();
	void setUri(String uri);

	int getType();
	void setType(int type);
	
	int getSystemType();
	void setSystemType(int systemType);

	long getHeight();
	void setHeight(long height);

	long getWidth();
	void setWidth(long width);

	long getDuration();
	void setDuration(long duration);

	long getDateCreatedInMilli();
	void setDateCreatedInMilli(long time);

	/**
	 * These map between Date and the millisecond fields; null is stored as 0 and read back as
	 * epoch zero.
	 */
	Date getDateCreated();
	void setDateCreated(java.util.Date datecreated);

	long getDateModifiedInMilli();
	void setDateModifiedInMilli(long time);

	Date getDateModified();
	void setDateModified(java.util.Date datemodified);
	
	long getCreatedBy();
	void setCreatedBy(long createdBy);

	long getModifiedBy();
	void setModifiedBy(long modifiedBy);

	long getDomainId();
	void setDomainId(long domainId);

	String getFilename();
	void setFilename(String filename);

	ResourcesObject getValueObject();    
	boolean setResources(ResourcesObject RObj);

	/**
	 * The bean callbacks are declared here as well, so local callers can invoke them directly.
	 */
	void ejbRemove() throws RemoveException;
	Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)throws FinderException;

}
