/*
 * Local view of a skin entity: per-field accessors, with dates exposed both as millisecond longs
 * and as Date, plus getValueObject and setSkins to copy all fields to or from a SkinsObject at
 * once.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SkinsLocal extends SqlHelperLocal
{
    /**
     * The id has only a getter; SkinsEJB.ejbCreate sets it from the auto-increment value at
     * creation.
     */
    public Long getId();
    
    public String getLabel();
   	public void setLabel(String label);
   	
    public String getDirectory();
   	public void setDirectory(String directory);
   	
   	
    public long getDateCreatedInMilli();
	public void setDateCreatedInMilli(long dateCreatedInMilli);

	/**
	 * The Date forms wrap the millisecond fields, and setting a null Date stores 0.
	 */
	public Date getDateCreated();
    public void setDateCreated(Date date);
	
	public long getDateModifiedInMilli();
	public void setDateModifiedInMilli(long dateModifiedInMilli);
    public Date getDateModified();
    public void setDateModified(Date date);
	
	public long getCreatedBy();
	public void setCreatedBy(long createdBy);
	
    public long getModifiedBy();
	public void setModifiedBy(long modifiedBy);
	
    public long getDomainId();
	public void setDomainId(long domainId);
	
	public SkinsObject getValueObject();
	public boolean setSkins(SkinsObject SObj); 
	public void ejbRemove() throws RemoveException; 
	public Collection ejbFindBySQL(
			String where,
			String orderBy,
			int from,
			int nb) throws FinderException;
	public long getAutoIncNextValue(); 
}
