/*
 * Implements the bean logic shared by content object entities on top of SqlHelperEJB, leaving the
 * stored fields as abstract accessors. getValueObject copies those fields into a
 * ContentObjectsObject, while setContentObjects and ejbCreate copy one back in. ejbCreate first
 * takes a fresh key from getAutoIncNextValue. Dates are held as milliseconds and converted to and
 * from Date here, and the SQL finder and bulk delete go straight to inherited methods.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ContentObjectsEJB extends SqlHelperEJB
{
	public abstract Long getId();
	public abstract void setId(Long pkey);

	public abstract String getLabel();
	public abstract void setLabel(String label);

	public abstract long getContentTypeId();
	public abstract void setContentTypeId(long contenttypeid);

	public abstract String getXMLData();
	public abstract void setXMLData(String xmldata);

	public abstract String getURI();
	public abstract void setURI(String uri);

	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long datecreated);
	
	/**
	 * Builds a new Date on each call, so callers cannot alter the stored value through it.
	 */
	public Date getDateCreated(){ return new Date(getDateCreatedInMilli()); }
	public void setDateCreated(Date datecreated) 
	{
		// A null date is stored as 0, so it reads back as a Date at the epoch, never as null.
		long lTime = 0;
		if ( datecreated != null )
		{
			lTime = datecreated.getTime();
		}
			
		setDateCreatedInMilli(lTime);
	}

	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long datemodified);
	
	public Date getDateModified(){ return new Date(getDateModifiedInMilli()); }
	public void setDateModified(Date datemodified) 
	{ 
		long lTime = 0;
		if ( datemodified != null )
		{
			lTime = datemodified.getTime();
		}  
		
		setDateModifiedInMilli(lTime); 
	}
	
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdby);

	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedby);
	
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);
	
	public abstract long getMinTime();
	public abstract void setMinTime(long iTime);

	public abstract long getTime();
	public abstract void setTime(long iTime);

	public abstract int getDifficulty();
	public abstract void setDifficulty(int iDifficulty);

	public abstract int getImportance();
	public abstract void setImportance(int iImportance);

	public abstract int getStatus();
	public abstract void setStatus(int istatus);

	/**
	 * Builds a fresh snapshot on each call, so later changes to the bean do not reach it; its
	 * dates come from getDateCreated and getDateModified and are therefore new Date objects.
	 */
	public ContentObjectsObject getValueObject()
	{
		ContentObjectsObject oCOObj = new ContentObjectsObject();

		oCOObj.id 				= this.getId();
		oCOObj.label			= this.getLabel();
		oCOObj.contenttypeid	= this.getContentTypeId();
		oCOObj.xmldata			= this.getXMLData();
		oCOObj.uri				= this.getURI();
		oCOObj.datecreated		= this.getDateCreated();
		oCOObj.datemodified		= this.getDateModified();
		oCOObj.createdby		= this.getCreatedBy();
		oCOObj.modifiedby		= this.getModifiedBy();
		oCOObj.domainid			= this.getDomainId();
		oCOObj.time				= this.getTime();
		oCOObj.difficulty		= this.getDifficulty();
		oCOObj.importance		= this.getImportance();
		oCOObj.status			= this.getStatus();
		oCOObj.mintime          = this.getMinTime();

		return oCOObj;
	}

	public boolean setContentObjects(ContentObjectsObject COObj)
	{
		// A null value object leaves the bean unchanged and is reported as false.
		if ( COObj == null )
		{
			return false;
		}

		// The id is left alone, so the key of an existing bean does not change here.
		setLabel(COObj.label);
		setContentTypeId(COObj.contenttypeid);
		setXMLData(COObj.xmldata);
		setURI(COObj.uri);
		setDateCreated(COObj.datecreated);
		setDateModified(COObj.datemodified);
		setCreatedBy(COObj.createdby);
		setModifiedBy(COObj.modifiedby);
		setDomainId(COObj.domainid);
		setTime(COObj.getTime());
		setDifficulty(COObj.difficulty);
		setImportance(COObj.importance);
		setStatus(COObj.status);
                setMinTime(COObj.mintime);
                
		return true;
	}

	/**
	 * Shared by all instances and null until the first getPrimaryKeyClass call resolves it.
	 */
	static Class longClass;
	protected Class getPrimaryKeyClass()
	{
		// lazily resolve and cache the Long class object
		return (longClass != null) ? longClass : (longClass = classForName("java.lang.Long"));
	}
	
	/**
	 * The key is taken from getAutoIncNextValue before any field is set; mintime is copied
	 * here, as in setContentObjects.
	 */
	public Long ejbCreate(ContentObjectsObject COObj) throws CreateException
	{
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		this.setId(oPkey);

		// COObj must not be null: unlike setContentObjects there is no check here, and the key has
		// already been drawn.
		setLabel(COObj.label);
		setContentTypeId(COObj.contenttypeid);
		setXMLData(COObj.xmldata);
		setURI(COObj.uri);
		setDateCreated(COObj.datecreated);
		setDateModified(COObj.datemodified);
		setCreatedBy(COObj.createdby);
		setModifiedBy(COObj.modifiedby);
		setDomainId(COObj.domainid);
		setTime(COObj.time);
		setDifficulty(COObj.difficulty);
		setImportance(COObj.importance);
		setStatus(COObj.status);
		setMinTime(COObj.mintime);

                System.out.println("JDOE - COObj data = "+COObj.xmldata);
		// The returned key is the one already stored by setId above.
		return oPkey;
	}
	
	/**
	 * Kept because each ejbCreate needs a matching ejbPostCreate; nothing is done after creation.
	 */
	public void ejbPostCreate(ContentObjectsObject COObj) throws CreateException
	{
	}
  
	public void ejbRemove() throws RemoveException
	{
	}
	
	/**
	 * Backs the home's findBySQL; swhere, orderBy, from and nb go unchanged to the inherited
	 * findBySQL.
	 */
	public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws FinderException
	{
		return findBySQL(swhere,orderBy,from,nb);
	}
	
	/**
	 * Backs the home method deleteItems by the ejbHome prefix convention and returns whatever the
	 * inherited deleteItems reports.
	 */
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
	{
		return deleteItems(where);
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError with the original as cause, so
	 * callers need no checked-exception handling.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		
		catch(ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);}
	}
}
