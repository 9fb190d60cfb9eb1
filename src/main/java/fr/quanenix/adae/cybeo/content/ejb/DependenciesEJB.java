/*
 * Abstract entity bean that links a content item to a resource, with a content type, a domain and
 * a valid flag. ejbCreate assigns the key from getAutoIncNextValue and copies a DependenciesObject
 * into the fields. Later, getValueObject and setDependencies copy data between the bean and the
 * value object. Finders and bulk delete go through the inherited SQL helper.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class DependenciesEJB extends SqlHelperEJB {

  public abstract Long getId();

  public abstract void setId(Long value);

  public abstract long getContentId();

  public abstract void setContentId(long value);

  public abstract long getResourceId();

  public abstract void setResourceId(long value);

  public abstract int getContentType();

  public abstract void setContentType(int value);

  public abstract long getDomainId();

  public abstract void setDomainId(long value);

  public abstract boolean getValid();

  public abstract void setValid(boolean value);

  public DependenciesObject getValueObject(){
    DependenciesObject oDObj;
    oDObj = new DependenciesObject();
    // Unboxes getId(), so this needs the key that ejbCreate sets.
    oDObj.id = getId();
    oDObj.contentid = getContentId();
    oDObj.contenttype = getContentType();
    oDObj.resourceid = getResourceId();
    oDObj.domainid = getDomainId();
    oDObj.valid = getValid();
    return oDObj;
  }

  public boolean setDependencies(DependenciesObject DObj){
    if(DObj==null)
      return false;
    // Copies every field except the id; a null argument returns false and changes nothing.
    setContentId(DObj.contentid);
    setContentType(DObj.contenttype);
    setResourceId(DObj.resourceid);
    setDomainId(DObj.domainid);
    setValid(DObj.valid);
    return true;
  }

  protected Class getPrimaryKeyClass() {
    // Loads the Long class once and caches it in classLong.
    return (classLong==null) ? (classLong=classForName("java.lang.Long")) : classLong;
  }

  public Long ejbCreate(DependenciesObject DObj)
    throws CreateException {
    // DObj.id is ignored, and DObj must be non-null because nothing checks it here.
    long lPkey = getAutoIncNextValue();
    Long oPkey=new Long(lPkey);
    setId(oPkey);
    setContentId(DObj.contentid);
    setResourceId(DObj.resourceid);
    setContentType(DObj.contenttype);
    setDomainId(DObj.domainid);
    setValid(DObj.valid);
    return oPkey;
  }

  public void ejbPostCreate(DependenciesObject DObj)
    throws CreateException {
  }
  
  /**
   * Does nothing itself, so no extra step runs before the container removes the entity.
   */
  public void ejbRemove()
    throws RemoveException {
    
  }
    
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
    throws FinderException {
    Collection oCols=findBySQL(swhere,orderBy,from,nb);
    return oCols;
  }

  /**
   * Serves the home's deleteItems through EJB home-method naming.
   */
  public boolean ejbHomeDeleteItems(String where)
    throws RemoveException, FinderException {
    return deleteItems(where);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  static Class classLong;


}
