package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;
import java.util.Date;

/**
 * This is the data ValueObject for the Resources entity
 * 
 */
public class ResourcesObject implements Serializable
{
	// All variables have public access for simplicity of implementation
	public long id = 0;
	/**
	 * The fields below are public and have no checks, so any value can be set directly.
	 */
	public long size = 0;
	/**
	 * Holds the reference passed in by the constructor; the array is not copied.
	 */
	public byte data[] = null;
	public String uri = "";
	public int type = 0;
	public int systemtype = 0;
	public long height = 0;
	public long width = 0;
	public long duration = 0;
	public Date datecreated = null;
	public Date datemodified = null;
	public long createdby = 0;
	public long modifiedby = 0;
	public long domainid = 0;
    public String filename = null;

	//
	// CREATE AN EMPTY VALUE OBJECT
	//
	public ResourcesObject()
	{
		// Both dates are set to the moment of construction.
		datecreated = new Date();
		datemodified = new Date();
	}

	//
	// CREATE AN EMPTY VALUE OBJECT INITIALIZE WITH NON NULL VALUES
	//
	public ResourcesObject(String sUri, long lCreatedBy, long lDomainId)
	{
		// The creator is also recorded as the last modifier, and both dates are set to the moment
		// of construction.
		uri = sUri;
		datecreated = new Date();
		datemodified = new Date();
		createdby = lCreatedBy;
		modifiedby = lCreatedBy;
		domainid = lDomainId;
	}

	//
	// CREATE A VALUE OBJECT WITH VALUES
	//
	public ResourcesObject(String sUri, byte[] oData, long lCreatedBy,
			long lDomainId)
	{
		// Holds the array reference passed in; later changes to oData are seen here.
		uri = sUri;
		data = oData;
		datecreated = new Date();
		datemodified = new Date();
		createdby = lCreatedBy;
		modifiedby = lCreatedBy;
		domainid = lDomainId;
	}
    
    //
    // CREATE A VALUE OBJECT WITH VALUES
    //
    public ResourcesObject(String sUri, byte[] oData, long lCreatedBy,
            long lDomainId, int iSystemType)
    {
        uri = sUri;
        data = oData;
        datecreated = new Date();
        datemodified = new Date();
        createdby = lCreatedBy;
        modifiedby = lCreatedBy;
        domainid = lDomainId;
        // Only this constructor sets systemtype; the others leave it at 0.
        systemtype = iSystemType;
    }
}
