/*
 * Local component interface of the import entity. It lists the field accessors, the Date wrappers
 * and the value-object copy methods that ImportEJB implements, together with the SQL finder and
 * key generator that local callers such as ImportManagerEJB can reach.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ImportLocal extends SqlHelperLocal
{
	public Long getId();
    	
	public void setId(Long id);
	
	public String getFile();
    	
	public void setFile(String ifile);

	
	public long getDateInMilli();
    	
	public void setDateInMilli(long idate);
		
	/**
	 * Backed by the millisecond field, so a stored 0 comes back as the epoch date.
	 */
	public java.util.Date getDate();
	
	public void setDate(java.util.Date _date);

	public long getSize();
		
	public void setSize(long isize);
	
	public long getDateCreatedInMilli();
    	
	public void setDateCreatedInMilli(long idatecreated);
		
	public Date getDateCreated();
	
	public void setDateCreated(Date datecreated);

	public long getCreatedBy();
    	
	public void setCreatedBy(long icreatedBy);

	public long getDomainId();
	
	public void setDomainId(long idomainId);

	public ImportObject getValueObject();

	/**
	 * Returns false and changes nothing when given null; otherwise it copies the fields and
	 * returns true.
	 */
	public boolean setImport(ImportObject oImportObject);

	public void ejbRemove() throws RemoveException;

	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	
	public long getAutoIncNextValue();

}
