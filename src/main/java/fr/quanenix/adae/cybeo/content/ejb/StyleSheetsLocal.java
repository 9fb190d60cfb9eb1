/*
 * Local client view of the stylesheet bean. Besides the raw millisecond date accessors, it offers
 * Date-based ones implemented in StyleSheetsEJB, which store null as 0 and always return a new
 * Date. Whole-row transfer goes through getValueObject and setStyleSheets, which leaves the id
 * untouched. It also exposes the remove and SQL finder callbacks, the auto-increment key source
 * and whatever SqlHelperLocal declares.
 */
package fr.quanenix.adae.cybeo.content.ejb;

public interface StyleSheetsLocal extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

	// Set Fields

	public java.lang.Long getId();
	public void setId(java.lang.Long id);
	public long getContentTypeId();
	public void setContentTypeId(long contenttypeid);
	public long getSkinId();
	public void setSkinId(long skinid);
	public String getXSLData();
	public void setXSLData(String xsldata);
	public String getURI();
	public void setURI(String uri);
	public long getDateCreatedInMilli();
	public void setDateCreatedInMilli(long datecreatedinmilli);
	public java.util.Date getDateCreated();
	public void setDateCreated(java.util.Date datecreated);
	public long getDateModifiedInMilli();
	public void setDateModifiedInMilli(long datemodifiedinmilli);
	public java.util.Date getDateModified();
	public void setDateModified(java.util.Date datemodified);
	public long getCreatedBy();
	public void setCreatedBy(long createdby);
	public long getModifiedBy();
	public void setModifiedBy(long modifiedby);
	public long getDomainId();
	public void setDomainId(long domainid);

	public StyleSheetsObject getValueObject();
	public boolean setStyleSheets(StyleSheetsObject SSObj);

	public void ejbRemove() throws javax.ejb.RemoveException;
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
        throws javax.ejb.FinderException;

    public long getAutoIncNextValue();
}
