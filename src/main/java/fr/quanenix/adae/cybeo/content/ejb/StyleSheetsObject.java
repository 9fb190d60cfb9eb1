/*
 * Serializable transfer object for one stylesheet row, filled by StyleSheetsEJB.getValueObject and
 * read by setStyleSheets and ejbCreate.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

public class StyleSheetsObject implements Serializable
{
	public long id = 0L;
	public long contenttypeid = 0L;
	public long skinid = 0L;
	public String xsldata = "";	// the XSL stylesheet data
	public String uri = "";
	public java.util.Date datecreated = null;
	public java.util.Date datemodified = null;
	public long createdby = 0L;
	public long modifiedby = 0L;
	public long domainid = 0L;

	/**
	 * Both dates are stamped with the current time, and the ids stay 0.
	 */
	public StyleSheetsObject()
	{
		super();
		datecreated = new java.util.Date();
		datemodified = new java.util.Date();
	}

	public StyleSheetsObject(long lDomainid, long lContenttypeid, long lSkinid, String sUri, long lCreatedBy)
	{
		super();
		domainid = lDomainid;
		contenttypeid = lContenttypeid;
		skinid = lSkinid;
		uri = sUri;
		datecreated = new java.util.Date();
		// datemodified points at the same Date instance as datecreated, so both stamps start
		// equal; xsldata stays empty until it is set.
		datemodified = datecreated;
		createdby = lCreatedBy;
		modifiedby = createdby;
	}

	public long getId()
	{
		return this.id;
	}

}
