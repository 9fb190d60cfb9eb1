/*
 * Serializable value object that carries one content-object row between the entity bean and its
 * callers through public fields. The constructors chain into two full-argument forms, which set
 * every field except id, so id stays 0 until a caller assigns it. Those forms copy the creator
 * into modifiedby and the creation date into datemodified, so a new object looks unmodified.
 * getType reports the SCO content code whatever contenttypeid holds.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.content.ConstantsContent;

import java.io.Serializable;

/**
 * Embed the data as a valueObject represented by the ContentObjects table.
 */
public class ContentObjectsObject extends ContentObjectAbs
                                  implements Serializable{
    
    /*
     * In Sync with the Enterprise Bean
     */
    public long id = 0;
    public String label = "";
    public long contenttypeid = 0;
    public String xmldata = "";
    public String uri = "";
    public java.util.Date datecreated = null;
    public java.util.Date datemodified = null;
    public long createdby = 0;
    public long modifiedby = 0;
    public long domainid = 0;
    public long time = 0;
    public int difficulty = 0;
    public int importance = 0;
    public int status = 0;
    public long mintime = 0;

    // Default constructor 
    public ContentObjectsObject(){
    	// Resolves to the nine-argument constructor. The result has domain, content type, creator,
    	// time, difficulty and importance set to -1, empty strings, status 1, mintime 0 and both
    	// dates set to now.
    	this(-1, "",  -1, "", "", -1, -1, -1, -1);
    }

    // Constructor where same date used for modified as well as for created
    public ContentObjectsObject(long lDomainId, String sLabel,
                                long iContentTypeId, String sXmlData,
                                String sUri, long lCreatedBy, long lTime,
								int iDifficulty, int iImportance,int iStatus){
    	// Runs the nine-argument chain first, which sets status to 1, and then overrides it with
    	// iStatus; mintime is already 0 from that chain.
    	this(lDomainId,sLabel,iContentTypeId,sXmlData,sUri,lCreatedBy,
				lTime,iDifficulty,iImportance);
		status = iStatus;
		mintime = 0;
    }

    // Constructor where same date used for modified as well as for created
    public ContentObjectsObject(long lDomainId, String sLabel,
                                long iContentTypeId, String sXmlData,
                                String sUri, long lCreatedBy, long lTime,
								int iDifficulty, int iImportance){
	   // Both dates become the current instant, status defaults to 1 and mintime to 0.
	   this(lDomainId,sLabel,iContentTypeId,sXmlData,sUri,lCreatedBy,
	   	  new java.util.Date(),lTime,iDifficulty,iImportance,1,0);
    }

    // Constructor
    public ContentObjectsObject(long lDomainId, String sLabel,
                                long iContentTypeId, String sXmlData,
                                String sUri, long lCreatedBy){
		// Defaults time, difficulty, importance and status to 1 and mintime to 0. For example, new
		// ContentObjectsObject(5, "Intro", 2, xml, uri, 7) gives domain 5, creator and modifier 7,
		// and time 1.
		this(lDomainId,sLabel,iContentTypeId,sXmlData,sUri,lCreatedBy,new java.util.Date(),1,1,1,1,0);
    }

    // Constructor
    public ContentObjectsObject(long lDomainId, String sLabel,
                                long iContentTypeId, String sXmlData,
                                String sUri, long lCreatedBy,
                                java.util.Date dDateCreated, long lTime,
								int iDifficulty, int iImportance, int iStatus){
      domainid = lDomainId;
      label = sLabel;
      datecreated = dDateCreated;
      createdby = lCreatedBy;
      contenttypeid = iContentTypeId;
      xmldata = sXmlData;
      uri = sUri;
      modifiedby = createdby;
      // Both fields hold the same Date instance, so changing one through setTime also changes the
      // other.
      datemodified = datecreated;
	  time = lTime;
	  difficulty = iDifficulty;
	  importance = iImportance;
	  status = iStatus;
	  // This form takes no minimum-time argument, so mintime is always reset to 0.
	  mintime = 0;
	System.out.println("DEVUSER - contentObjectsObject: "+label+":"+xmldata);
    }

    // Constructor
    public ContentObjectsObject(long lDomainId, String sLabel,
                                long iContentTypeId, String sXmlData,
                                String sUri, long lCreatedBy,
                                java.util.Date dDateCreated, long lTime,
								int iDifficulty, int iImportance, int iStatus,
								long lMinTime){
      domainid = lDomainId;
      label = sLabel;
      datecreated = dDateCreated;
      createdby = lCreatedBy;
      contenttypeid = iContentTypeId;
      xmldata = sXmlData;
      uri = sUri;
      modifiedby = createdby;
      datemodified = datecreated;
	  time = lTime;
	  difficulty = iDifficulty;
	  importance = iImportance;
	  status = iStatus;
	  mintime = lMinTime;
    }

    // Content type code of a SCO
    public int getType() {
	// Returns the fixed constant whatever value contenttypeid holds.
	return ConstantsContent.SCO_TYPE;
    }

    public long getContentTypeId() {
    return contenttypeid;
    }

    public long getId() {
    return id;
    }

    public String getLabel() {
        return label;
    }

    public long getDomainId() {
        return domainid;
    }

    public long getTime() {
        return time;
    }

    public long getMinTime() {
    return mintime;
    }

    public int getImportance() {
        return importance;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getStatus() {
        return status;
    }

    public String getXmlData() {
        return xmldata;
    }

    /**
     * The only setter on the object; every other field is changed by assigning the public field
     * directly.
     */
    public void setXmlData(String sXmlData) {
        xmldata=sXmlData;
    }

}
