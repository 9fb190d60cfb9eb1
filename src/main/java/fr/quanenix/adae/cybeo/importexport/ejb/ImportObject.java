/*
 * Serializable value object that carries one import record between ImportManager clients and the
 * entity bean; ImportEJB reads and writes its public fields directly.
 */
package fr.quanenix.adae.cybeo.importexport.ejb;

import java.io.Serializable;
import java.util.Date;

public class ImportObject implements Serializable
{
	/**
	 * Stays 0 until the entity assigns a key; createImport returns a copy that holds the real id.
	 */
	public long id = 0;
	public String file = "";
	public long size = 0;
	public Date date = null;
	public Date datecreated = null;
	public long createdby = 0;
	public long domainid = 0;
	
	public ImportObject()
	{
		// The creation time defaults to the moment of construction, so it is set unless the caller
		// clears it.
		datecreated = new Date();
	}	
	
	public ImportObject(long lDomainid, String sFile, long lCreatedBy)	
	{
		file = sFile;
		domainid = lDomainid;
		datecreated = new Date();
		createdby = lCreatedBy;
	}
	
	public long getId(){
		return id;
	}
}
