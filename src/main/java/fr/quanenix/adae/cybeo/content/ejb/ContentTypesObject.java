package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

/**
 * Embed the data as a valueObject represented by the ContentTypes table.
 *
 */
public class ContentTypesObject implements Serializable {
    
    /*
     * In Sync with the Enterprise Bean
     */
    public long id = 0;
    public String label = "";
    public java.util.Date datecreated = null;
    public java.util.Date datemodified = null;
    public long createdby = 0;
    public long modifiedby = 0;
    public long domainid = 0;

    // Default constructor
    public ContentTypesObject(){
        // The default uses -1 for domain and creator and stamps the current time as the creation
        // date.
        this(-1, "", -1, new java.util.Date());
    }

    /**
     * id is never set here, so it keeps its initializer of 0.
     */
    public ContentTypesObject(long lDomainId, String sLabel,
                              long lCreateby, java.util.Date oDateCreated){
        domainid = lDomainId;
        label = sLabel;
        createdby = lCreateby;
        // A new record starts as modified by its creator, at its creation time.
        modifiedby = createdby;
        datecreated = oDateCreated;
        datemodified = oDateCreated;
    }

}
