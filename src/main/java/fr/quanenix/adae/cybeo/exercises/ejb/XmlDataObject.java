/*
 * Serializable carrier for one stored XML record: a label, the XML text, a numeric type, creator
 * and modifier ids with their dates, a domain, an optional linked content id and type, a status
 * and a send-to-tutor flag. XmlDataLocalHome.create takes one to build a bean. Fields are public
 * and mutable, and each wider constructor calls the narrower one first, then fills its extra
 * fields.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import java.io.Serializable;
import java.util.Date;

public class XmlDataObject implements Serializable
{	
	/**
	 * Defaults stand for any field a constructor leaves alone: id stays 0 until assigned, xmldata
	 * is null and type is -1 after the no-argument constructor.
	 */
	public long id = 0;
	public String label = "";
	public String xmldata = null;
	public int type = -1;
	public java.util.Date datecreated = null;
	public java.util.Date datemodified = null;
	public long createdby = 0;
	public long modifiedby = 0;
	public long domainid = 0;
	public long contentid = 0;
	public int contenttype = 0;
	public int status = 0;
	public int sendtotutor = 0;

	
	public XmlDataObject()
	{
	}
	
	
	/**
	 * Standard object constructor
	 * @param sLabel
	 * @param sXmldata
	 * @param iType
	 * @param lCreatedBy
	 * @param dDateCreated
	 * @param lDomainId
	 */
	public XmlDataObject( String sLabel, String sXmldata, int iType, long lCreatedBy, Date dDateCreated, long lDomainId )
	{
		this.label = sLabel;
		this.xmldata = sXmldata;
		this.type = iType;
		this.datecreated = dDateCreated;
		this.createdby = lCreatedBy;
		// A new record starts as modified by its creator at its creation time; datemodified gets
		// the same Date reference as datecreated. Example: creator 7 and date d give modifiedby 7
		// and datemodified d, with contentid and status still 0.
		this.modifiedby = this.createdby;
		this.datemodified = this.datecreated;
		this.domainid = lDomainId;
	}
	
	public XmlDataObject( String sLabel, String sXmldata, int iType, long lContentId, int iContentType, long lCreatedBy, Date dDateCreated, long lDomainId )
	{
		this( sLabel, sXmldata, iType, lCreatedBy, dDateCreated, lDomainId );
		this.contentid = lContentId;
		this.contenttype = iContentType;
	}
	
	public XmlDataObject( String sLabel, String sXmldata, int iType, long lContentId, int iContentType, int iStatus, int iSendToTutor, long lCreatedBy, Date dDateCreated, long lDomainId )
	{
		this( sLabel, sXmldata, iType, lContentId, iContentType, lCreatedBy, dDateCreated, lDomainId );
		this.status = iStatus;
		this.sendtotutor = iSendToTutor;
	}
	
	/**
	 * @return the id
	 */
	public long getId() 
	{
		return this.id;
	}


	/**
	 * @return the label
	 */
	public String getLabel() 
	{
		return this.label;
	}
	
	public long getContentId()
	{
		return this.contentid;
	}
	
	public int getContentType()
	{
		return this.contenttype;
	}
	
	public int getSendtotutor()
	{
		return this.sendtotutor;
	}
	
	public int getStatus()
	{
		return this.status;
	}
	
	/**
	 * @return the type
	 */
	public int getType() 
	{
		return this.type;
	}


	/**
	 * @return the domainid
	 */
	public long getDomainId() {
		return this.domainid;
	}
	
	public String getXMLData()
	{
		return this.xmldata;
	}
}
