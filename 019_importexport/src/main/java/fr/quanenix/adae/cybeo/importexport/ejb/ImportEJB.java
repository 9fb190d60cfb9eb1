/*
 * Abstract entity bean for one import record. The container supplies the abstract accessors for
 * id, file, size, creator, domain and two timestamps, which are stored as milliseconds; this class
 * adds Date wrappers over those millisecond fields. getValueObject copies the bean into a
 * serializable ImportObject, and setImport copies one back. ejbCreate does the same copy after
 * taking a new key from getAutoIncNextValue. Finder and bulk-delete calls are handed to the
 * inherited SQL helpers.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ImportEJB extends SqlHelperEJB
{
	//~m_fields ----------------------
	static Class longClass;

	public abstract Long getId();
    
	public abstract void setId(Long id);

	
	public abstract String getFile();
    	
	public abstract void setFile(String file);

	
	public abstract long getDateInMilli();
    	
	public abstract void setDateInMilli(long dateInMilli);
		
	public Date getDate()
	{
		// A stored 0 becomes the epoch date, not null, so a record saved with a null date reads
		// back as 1 January 1970.
		return new java.util.Date(getDateInMilli());
	}
	
	public void setDate(Date date)
	{
		// A null argument keeps the 0 default, which getDate later turns into the epoch rather
		// than null.
		long lTime = 0;
		if (date != null)
		{
			lTime = date.getTime();
		}
		setDateInMilli(lTime);
	}

	public abstract long getSize();
		
	public abstract void setSize(long size);

	
	public abstract long getDateCreatedInMilli();
    	
	public abstract void setDateCreatedInMilli(long dateCreatedInMilli);
		
	public Date getDateCreated()
	{
		return new java.util.Date(getDateCreatedInMilli());
	}
	
	public void setDateCreated(Date datecreated)
	{
		long lTime = 0;
		// if date is not NULL
		if (datecreated != null)
		{
			lTime = datecreated.getTime();
		}
		
		setDateCreatedInMilli(lTime);
	}

	public abstract long getCreatedBy();
    	
	public abstract void setCreatedBy(long createdBy);

	public abstract long getDomainId();
		
	public abstract void setDomainId(long domainId);
	
	public ImportObject getValueObject()
	{
		ImportObject oIObj = new ImportObject();
		 oIObj.id = getId();
		 oIObj.datecreated = getDateCreated();
		 oIObj.createdby = getCreatedBy();
		 oIObj.domainid = getDomainId();
		 oIObj.file = getFile();
		 oIObj.size = getSize();
		 oIObj.date = getDate();			
		return oIObj;
	}

	public boolean setImport(ImportObject IObj)
	{
		if (IObj == null)
		{
			return false;
		}
        // Fields the user can update
		setFile(IObj.file);
		setSize(IObj.size);
		// A null date leaves the stored date unchanged. A null datecreated, by contrast, is passed
		// on and stored as 0.
		if (IObj.date != null)
		{
			setDate(IObj.date);
		}
		
		// Hidden Fields		
		setDateCreated(IObj.datecreated);
		setCreatedBy(IObj.createdby);
		setDomainId(IObj.domainid);
		return true;
	}
	
	//~m_ejb methods ----------------------
	protected Class getPrimaryKeyClass()
	{
		// Resolves the Class on the first call only and returns the cached value on every later
		// call.
		return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
	}
	
	public Long ejbCreate(ImportObject IObj) throws CreateException
	{
		// The key comes from the inherited auto-increment helper before any field is set. The same
		// Long is set on the bean and returned to the container as the primary key.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setId(oPkey);
		
		//		User set Fields		
		setFile(IObj.file);
		setSize(IObj.size);
		if (IObj.date != null)
		{
			setDate(IObj.date);
		}
		
		// Hidden Fields		
		setDateCreated(IObj.datecreated);
		setCreatedBy(IObj.createdby);
		setDomainId(IObj.domainid);
		
		return oPkey;
	}

	public void ejbPostCreate(ImportObject SObj) throws CreateException
	{
	}

	public void ejbRemove() throws RemoveException
	{
	}

	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException
	{
		return findBySQL(swhere, orderBy, from, nb);
	}

	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
	{
		return deleteItems(where);
	}
	/**
	 * Wraps the checked ClassNotFoundException in an Error, so field initialisers and the key
	 * lookup need no try block.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
