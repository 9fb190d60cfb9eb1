/*
 * Abstract entity bean for content types whose persistent fields are reached through abstract
 * accessors implemented outside this class. ejbCreate takes the key from getAutoIncNextValue and
 * copies a ContentTypesObject into the fields. After that, getValueObject and setContentTypes copy
 * data between the bean and that value object. Dates are stored as epoch milliseconds and exposed
 * as java.util.Date through wrapper methods. Finder and bulk-delete calls go straight to the
 * inherited SQL helper.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ContentTypesEJB extends SqlHelperEJB {

  public abstract Long getId();

  public abstract void setId(Long value);

  public abstract String getLabel();

  public abstract void setLabel(String value);

  public abstract long getDateCreatedInMilli();

  public abstract void setDateCreatedInMilli(long value);

  public java.util.Date getDateCreated(){
    // Builds a new Date on each call, so changing the returned object does not alter the stored
    // milliseconds.
    return new java.util.Date(getDateCreatedInMilli());
  }

  public void setDateCreated(java.util.Date datecreated){
    long lTime=0;
    // A null date is stored as 0, so it reads back as a Date at epoch zero rather than as null.
    if(datecreated!=null)
      lTime=datecreated.getTime();
    setDateCreatedInMilli(lTime);
  }

  public abstract long getDateModifiedInMilli();

  public abstract void setDateModifiedInMilli(long value);

  public java.util.Date getDateModified(){
    return new java.util.Date(getDateModifiedInMilli());
  }

  public void setDateModified(java.util.Date datemodified){
    long lTime=0;
    if(datemodified!=null)
      lTime=datemodified.getTime();
    setDateModifiedInMilli(lTime);
  }

  public abstract long getCreatedBy();

  public abstract void setCreatedBy(long value);

  public abstract long getModifiedBy();

  public abstract void setModifiedBy(long value);

  public abstract long getDomainId();

  public abstract void setDomainId(long value);

  public ContentTypesObject getValueObject(){
    ContentTypesObject oCTObj;
    oCTObj = new ContentTypesObject();
    // getId() is unboxed into the long field, so the key must already be set, as ejbCreate does.
    oCTObj.id = getId();
    oCTObj.label = getLabel();
    oCTObj.datecreated = getDateCreated();
    oCTObj.datemodified = getDateModified();
    oCTObj.createdby = getCreatedBy();
    oCTObj.modifiedby = getModifiedBy();
    oCTObj.domainid = getDomainId();
    return oCTObj;
  }

  public boolean setContentTypes(ContentTypesObject CTObj){
    if(CTObj==null)
      return false;
    // The id is not copied, so this leaves the primary key unchanged.
    setLabel(CTObj.label);
    setDateCreated(CTObj.datecreated);
    setDateModified(CTObj.datemodified);
    setCreatedBy(CTObj.createdby);
    setModifiedBy(CTObj.modifiedby);
    setDomainId(CTObj.domainid);
    return true;
  }

  protected Class getPrimaryKeyClass() {
    // Loads the Long class on first use and caches it in the static classLong.
    return (classLong==null) ? (classLong=classForName("java.lang.Long")) : classLong;
  }

  public Long ejbCreate(ContentTypesObject CTObj)
    throws CreateException {
    // The key comes from getAutoIncNextValue and CTObj.id is ignored. CTObj must be non-null here,
    // because unlike setContentTypes this method does not check it.
    long lPkey = getAutoIncNextValue();
    Long oPkey=new Long(lPkey);
    setId(oPkey);
    setLabel(CTObj.label);
    setDateCreated(CTObj.datecreated);
    setDateModified(CTObj.datemodified);
    setCreatedBy(CTObj.createdby);
    setModifiedBy(CTObj.modifiedby);
    setDomainId(CTObj.domainid);
    return oPkey;
  }

  public void ejbPostCreate(ContentTypesObject CTObj)
    throws CreateException {
  }
  
  public void ejbRemove()
    throws RemoveException {
    
  }
    
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
    throws FinderException {
    Collection oCols=findBySQL(swhere,orderBy,from,nb);
    return oCols;
  }

  /**
   * Serves the home interface's deleteItems through EJB home-method naming and hands the condition
   * to the inherited helper.
   */
  public boolean ejbHomeDeleteItems(String where)
    throws RemoveException, FinderException {
    return deleteItems(where);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Rethrows as an Error that keeps the original exception as its cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  static Class classLong;


}
