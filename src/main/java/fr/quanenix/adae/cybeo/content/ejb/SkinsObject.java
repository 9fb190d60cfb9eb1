/*
 * Serializable value holder for a skin record, passed around as public fields: an id, a label, a
 * directory, audit dates and user ids, and a domain id.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

public class SkinsObject implements Serializable
{
	public long id = 0L;
	public String label = "";
	public String directory = "";
	public java.util.Date datecreated = null;
	public java.util.Date datemodified = null;
	public long createdby = 0L;
	public long modifiedby = 0L;
	public long domainid = 0L;

	public SkinsObject()
	{
		super();
		datecreated = new java.util.Date();
		datemodified = new java.util.Date();
	}

	public SkinsObject(long lDomainid, String sLabel, long lCreatedBy)
	{
		super();
		domainid = lDomainid;
		label = sLabel;
		datecreated = new java.util.Date();
		// Points at the same Date instance as datecreated, so both stamps start equal.
		datemodified = datecreated;
		createdby = lCreatedBy;
		modifiedby = createdby;
	}

	public long getId()
	{
		return this.id;
	}

	public void setDirectory(String sDirectory)
	{
		this.directory = sDirectory;
	}

	public String getDirectory()
	{
		return this.directory;
	}

}
