package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;

/**
 * Embed the data as a valueObject represented by the Dependencies table. <p>
 */
public class DependenciesObject implements Serializable {
/*
 * In Sync with the Enterprise Bean
 */
  public long id=0;
  public long contentid=0;
  public long resourceid=0;
  public int contenttype=0;
  public long domainid=0;
  public boolean valid = true;

  //Class constructor : default
  public DependenciesObject(){
      // The default sets every id and the type to -1 but still keeps valid true.
      this(-1,-1,-1,-1,true);
  }
  //Class constructor : content constructor.
  public DependenciesObject(long lContentId, long lResourceId, int iContentType, long lDomainId,boolean bValid){
    // id is never assigned here, so it stays at its initializer of 0.
    contentid = lContentId;
    resourceid = lResourceId;
    contenttype = iContentType;
    domainid = lDomainId;
    valid = bValid;
  }
  /**
   * The four-argument form always creates a valid dependency.
   */
  public DependenciesObject(long lContentId, long lResourceId, int iContentType, long lDomainId){
     this(lContentId,lResourceId,iContentType,lDomainId,true);
  }
}
