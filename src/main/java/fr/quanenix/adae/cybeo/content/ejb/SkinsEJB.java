package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Entity bean for skins whose persistent fields are reached through abstract accessors.
 */
public abstract class SkinsEJB extends SqlHelperEJB
{
    public SkinsEJB()
    {
        super();
    }

    public abstract Long getId();
    public abstract void setId(Long id);
    public abstract String getLabel();
    public abstract void setLabel(String label);
    public abstract String getDirectory();
    public abstract void setDirectory(String directory);
    /**
     * Dates are stored as milliseconds since the epoch.
     */
    public abstract long getDateCreatedInMilli();
    public abstract void setDateCreatedInMilli(long dateCreatedInMilli);

    public Date getDateCreated()
    {
        // A stored value of 0 comes back as the epoch, not as null.
        return new Date(getDateCreatedInMilli());
    }

    public void setDateCreated(Date datecreated)
    {
        long lTime = 0;

        // A null date is stored as 0, so it reads back as the epoch.
        if (datecreated != null)
        {
            lTime = datecreated.getTime();
        }

        setDateCreatedInMilli(lTime);
    }

    public abstract long getDateModifiedInMilli();
    public abstract void setDateModifiedInMilli(long dateModifiedInMilli);
    
    public Date getDateModified()
    {
        return new Date(getDateModifiedInMilli());
    }

    public void setDateModified(Date datemodified)
    {
        long lTime = 0;

        // A null date is stored as 0, so it reads back as the epoch.
        if (datemodified != null)
        {
            lTime = datemodified.getTime();
        }

        setDateModifiedInMilli(lTime);
    }

    public abstract long getCreatedBy();
    public abstract void setCreatedBy(long createdBy);
    public abstract long getModifiedBy();
    public abstract void setModifiedBy(long modifiedBy);
    public abstract long getDomainId();
    public abstract void setDomainId(long domainId);

    /**
     * getValueObject() returns valueObject for the bean
     * 
     * @return SkinsObject
     */
    public SkinsObject getValueObject()
    {
        SkinsObject oSObj = new SkinsObject();
        // Throws NullPointerException if the id was never set.
        oSObj.id = this.getId().longValue();
        oSObj.label = this.getLabel();
        oSObj.directory = this.getDirectory();
        oSObj.datecreated = this.getDateCreated();
        oSObj.datemodified = this.getDateModified();
        oSObj.createdby = this.getCreatedBy();
        oSObj.modifiedby = this.getModifiedBy();
        oSObj.domainid = this.getDomainId();

        return oSObj;
    }

    /**
     * setSkins() is used to update skins
     * 
     * @param SObj
     *            skins value object
     * @return true if the bean was updated, false if SObj is null
     */
    public boolean setSkins(SkinsObject SObj)
    {
        boolean bValidUpdate = true;
        // A null object leaves the bean unchanged.
        if (SObj == null)
        {
            return false;
        }

        // The id is left untouched; only the other fields are copied.
        setLabel(SObj.label);
        setDirectory(SObj.directory);
        setDateCreated(SObj.datecreated);
        setDateModified(SObj.datemodified);
        setCreatedBy(SObj.createdby);
        setModifiedBy(SObj.modifiedby);
        setDomainId(SObj.domainid);

        return bValidUpdate;
    }
    
    /**
     * getPrimaryKeyClass() is used to get the primary key class
     * 
     * @return the primary key class
     */
    protected Class getPrimaryKeyClass()
    {
        // Matches the Long keys used by ejbCreate and findByPrimaryKey.
        return Long.class;
    }


    /**
     * ejbCreate() is called on creation to set the data for the new bean
     * 
     * @param SObj the skins value object
     * @return Long - primary key for the created bean
     * @exception CreateException if failed to set data into datasource
     */
    public Long ejbCreate(SkinsObject SObj) throws CreateException
    {
      	// The primary key is taken from the auto-increment value
      	long lPkey = getAutoIncNextValue();
        // The id must be set before returning, since the returned value becomes the entity's key.
        Long oPkey = new Long(lPkey);

		// MAKE SURE TO SET THE PRIMARY KEY
        this.setId(oPkey);
        this.setLabel(SObj.label);
        this.setDirectory(SObj.directory);
        this.setDateCreated(SObj.datecreated);
        this.setDateModified(SObj.datemodified);
        this.setCreatedBy(SObj.createdby);
        this.setModifiedBy(SObj.modifiedby);
        this.setDomainId(SObj.domainid);
        return oPkey;
    }

	/**
	 * ejbPostCreate() is called right after the container creates 
	 * the bean
	 * 
	 * @param SObj the skins value object
	 * 
	 */
    public void ejbPostCreate(SkinsObject SObj) throws CreateException
    {
        // Nothing to do here
    }

    /**
     * ejbRemove() is called by the container to remove the bean
     * 
     * @return void
     * @exception RemoveException should never be thrown
     */
    public void ejbRemove() throws RemoveException
    {
        // Nothing to do here
    }

    // from and nb select the page of matching rows returned
    public Collection ejbFindBySQL(String swhere, String orderBy, int from,
            int nb) throws FinderException
    {
        Collection oCols = this.findBySQL(swhere, orderBy, from, nb);
        
        return oCols;
	}

    public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException
    {
        // The where text is passed on unchanged, so callers must build a valid clause.
        return(deleteItems(where));
    }


}
