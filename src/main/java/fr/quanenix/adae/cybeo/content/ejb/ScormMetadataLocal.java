/*
 * Declares the local view of the metadata entity: a getter and setter for each persistent column,
 * Date forms of the two timestamps, removal, the SQL finder and the next auto-increment value.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Date;

public interface ScormMetadataLocal  extends SqlHelperLocal {
	public Long getMetadataId();
	public void setMetadataId(Long col);

	public long getDomainId();
	public void setDomainId(long col);

	public long getObjectId();
	public void setObjectId(long col);

	public int getObjectType();
	public void setObjectType(int col);

	public long getElementId();
	public void setElementId(long col);

	public int getMultiple();
	public void setMultiple(int col);

	public int getParentMultiple();
	public void setParentMultiple(int col);

	public String getLocale();
	public void setLocale(String col);

	public String getStringValue();
	public void setStringValue(String col);

	public long getNumberValue();
	public void setNumberValue(long col);

	public long getDateCreatedInMilli();
	public void setDateCreatedInMilli(long col);

	/**
	 * Backed by the millisecond field; the bean stores a null Date as 0.
	 */
	public Date getDateCreated();
	public void setDateCreated(Date date);

	public long getDateModifiedInMilli();
	public void setDateModifiedInMilli(long col);

	public Date getDateModified();
	public void setDateModified(Date date);

	public void ejbRemove() throws javax.ejb.RemoveException;

    /**
     * The bean passes the where clause, ordering, number of rows to skip and number to return
     * straight to findBySQL.
     */
    public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws javax.ejb.FinderException;

    /**
     * The bean's ejbCreate takes each new primary key from this value.
     */
    public long getAutoIncNextValue();

}
