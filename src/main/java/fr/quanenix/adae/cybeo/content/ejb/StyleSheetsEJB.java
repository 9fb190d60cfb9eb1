/*
 * Base entity bean for an XSL stylesheet row tied to a content type, a skin and a domain, with
 * audit stamps. Dates are stored as epoch milliseconds through abstract accessors and exposed as
 * Date through wrapper methods. getValueObject and setStyleSheets convert the whole row to and
 * from StyleSheetsObject. New rows take their key from the inherited auto-increment helper, and
 * the finder and delete home methods forward to SqlHelperEJB.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.RemoveException;

public abstract class StyleSheetsEJB extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

	public StyleSheetsEJB() {
		super();
	}
	// Set Fields

	public abstract java.lang.Long getId();
	public abstract void setId(java.lang.Long id);
	public abstract long getContentTypeId();
	public abstract void setContentTypeId(long contenttypeid);
	public abstract long getSkinId();
	public abstract void setSkinId(long skinid);
	public abstract String getXSLData();
	public abstract void setXSLData(String xsldata);
	public abstract String getURI();
	public abstract void setURI(String uri);
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long datecreatedinmilli);
	/**
	 * Returns a new Date on each call, so callers cannot change the stored value through it; a
	 * stored 0 comes back as the epoch origin.
	 */
	public java.util.Date getDateCreated() {
		return new java.util.Date( getDateCreatedInMilli() );
	}
	public void setDateCreated(java.util.Date datecreated) {
		// A null date is stored as 0, so it reads back as the epoch origin rather than null; a
		// Date of 1500 ms, for example, is stored as 1500.
		long lTime = 0;
		if( datecreated != null )
			lTime = datecreated.getTime();
		setDateCreatedInMilli( lTime );
	}
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long datemodifiedinmilli);
	public java.util.Date getDateModified() {
		return new java.util.Date( getDateModifiedInMilli() );
	}
	public void setDateModified(java.util.Date datemodified) {
		// Handles null the same way as setDateCreated and stores 0.
		long lTime = 0;
		if( datemodified != null )
			lTime = datemodified.getTime();
		setDateModifiedInMilli( lTime );
	}
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdby);
	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedby);
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);

	public StyleSheetsObject getValueObject() {
		StyleSheetsObject oSSObj = new StyleSheetsObject();
		oSSObj.id = this.getId();
		oSSObj.contenttypeid = this.getContentTypeId();
		oSSObj.skinid = this.getSkinId();
		oSSObj.xsldata = this.getXSLData();
		oSSObj.uri = this.getURI();
		oSSObj.datecreated = this.getDateCreated();
		oSSObj.datemodified = this.getDateModified();
		oSSObj.createdby = this.getCreatedBy();
		oSSObj.modifiedby = this.getModifiedBy();
		oSSObj.domainid = this.getDomainId();
		   
		return oSSObj;
	}

	/**
	 * Copies every field except id; null input returns false without writing anything, and null
	 * dates in SSObj are stored as 0.
	 */
	public boolean setStyleSheets(StyleSheetsObject SSObj) {

		if (SSObj == null)
			return false;
		setContentTypeId( SSObj.contenttypeid );
		setSkinId( SSObj.skinid );
		setXSLData( SSObj.xsldata );
		setURI( SSObj.uri );
		setDateCreated( SSObj.datecreated );
		setDateModified( SSObj.datemodified );
		setCreatedBy( SSObj.createdby );
		setModifiedBy( SSObj.modifiedby );
		setDomainId( SSObj.domainid );

		return true;
	}


	/**
	 * Caches the Long class in longClass the first time it is needed.
	 */
	protected java.lang.Class getPrimaryKeyClass() {
		return longClass == null
			? longClass = lookupClass( "java.lang.Long")
			: longClass;
	}

	static java.lang.Class longClass;
	static java.lang.Class lookupClass(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError()
				.initCause(ex);
		}
	}
	public java.lang.Long ejbCreate(StyleSheetsObject SSObj)
		throws javax.ejb.CreateException {
			// The key comes from the auto-increment helper and SSObj.id is ignored; the dates pass
			// through setDateCreated and setDateModified, so a null date becomes 0.
			long lPkey = this.getAutoIncNextValue();
			java.lang.Long oPkey = new java.lang.Long(lPkey);
			setId(oPkey);
			setContentTypeId( SSObj.contenttypeid );
			setSkinId( SSObj.skinid );
			setXSLData( SSObj.xsldata );
			setURI( SSObj.uri );
			setDateCreated( SSObj.datecreated );
			setDateModified( SSObj.datemodified );
			setCreatedBy( SSObj.createdby );
			setModifiedBy( SSObj.modifiedby );
			setDomainId( SSObj.domainid );
			return oPkey;
	}
	public void ejbPostCreate(StyleSheetsObject SSObj) throws javax.ejb.CreateException {
	}

	public void ejbRemove() throws javax.ejb.RemoveException {
	}

	public java.util.Collection ejbFindBySQL(String swhere, java.lang.String orderBy, int from, int nb)
        throws javax.ejb.FinderException {

        java.util.Collection oCols = this.findBySQL( swhere, orderBy, 1, -1 );

        return oCols;
    }

	/**
	 * Home method behind deleteItems on the local home; it returns the inherited helper's result.
	 */
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, javax.ejb.FinderException {
    	return deleteItems(where);
	}

}
