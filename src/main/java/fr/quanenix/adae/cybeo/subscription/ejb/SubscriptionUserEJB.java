/*
 * Defines the stored fields and home-level behaviour of a subscription user entity whose Long key
 * comes from an auto-increment counter. Creation stamps the new key on a value object, then copies
 * that object into the abstract container-managed fields. SubscriptionUserCMP builds the
 * value-object accessors and lifecycle callbacks on top of this class. Finders, aggregate queries
 * and bulk deletes are handed to the SqlHelperEJB base, and the aggregate is pinned to the
 * subscriptionuser table.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
* GENERIQUE DE COMPOSANT ENTITY RESEAUX/SUBSCRIPTION
*/
public abstract class SubscriptionUserEJB extends SqlHelperEJB
{
  //---------------------------------------------------------------------------------/
  // DECLARATIONS DES CHAMPS
  //---------------------------------------------------------------------------------/
  public abstract Long getUserid();
  public abstract void setUserid(Long id);
  public abstract String getPatronymicname();
  public abstract void setPatronymicname(String patronymicname);
  public abstract String getMaritalname();
  public abstract void setMaritalname(String maritalname);
  public abstract String getName();
  public abstract void setName(String name);
  public abstract Long getDateofbirth();
  public abstract void setDateofbirth(Long dateofbirth);
  public abstract String getPlaceofbirth();
  public abstract void setPlaceofbirth(String placeofbirth);
  public abstract String getActualaddress();
  public abstract void setActualaddress(String actualaddress);
  public abstract String getPostalcode();
  public abstract void setPostalcode(String postalcode);
  public abstract String getCity();
  public abstract void setCity(String city);
  public abstract String getCountry();
  public abstract void setCountry(String country);
  public abstract String getFax();
  public abstract void setFax(String fax);
  public abstract String getEmail();
  public abstract void setEmail(String email);
  public abstract Long getDomainid();
  public abstract void setDomainid(Long domainid);
  public abstract Long getPlatformuserid();
  public abstract void setPlatformuserid(Long platformuserid);
  public abstract String getPwd();
  public abstract void setPwd(String pwd);
  
  //----------------------------------------------------------------------------------/
  // VALUES OBJECTS (Cmp - Class)
  //----------------------------------------------------------------------------------/
  public abstract void setSubscriptionUserValue(SubscriptionUserValue valueHolder);
  /**
   * In SubscriptionUserCMP the getter builds a fresh snapshot of every field on each call, while
   * the setter copies every field except the key.
   */
  public abstract SubscriptionUserValue getSubscriptionUserValue();


  //----------------------------------------------------------------------------------/
  // EJBs DE BASE
  //----------------------------------------------------------------------------------/
  public void ejbPostCreate(SubscriptionUserValue value) throws CreateException {}
  /**
   * Empty hook, but SubscriptionUserCMP calls it through super.ejbRemove, so anything added here
   * runs on each removal through that subclass.
   */
  public void ejbRemove() throws RemoveException {}

  //----------------------------------------------------------------------------------/
  // PATCH DE RECUPERATION DES COLLECTIONS (Home - Remove)
  //----------------------------------------------------------------------------------/
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
  throws FinderException
  {
    // The paging arguments from and nb are passed on unchanged, and the inherited findBySQL does
    // the filtering and row slicing.
    return super.findBySQL(swhere, orderBy, from, nb);
  }

  // NE PAS COMMENTER ... CUMUL SUR TABLE SIMPLE
  public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)
  throws Exception
  {
    // The table name is fixed here, so callers give only a column, a function name and a where
    // condition, and these are always applied to subscriptionuser.
    return getSqlFunction(sColumn, sFunction, sWhere, "subscriptionuser");
  }

  // NE PAS COMMENTER ... SUPPRESSION SUR TABLE SIMPLE
  public boolean ejbHomeDeleteItems(String where)
  throws RemoveException, FinderException
  {
    // The where text goes straight to the inherited deleteItems, and its boolean result is
    // returned as is.
    return super.deleteItems(where);
  }

  //----------------------------------------------------------------------------------/
  // EJBCREATE Cmp (Cmr)
  //----------------------------------------------------------------------------------/
  /**
  * ejbCreate
  */
  public Long ejbCreate(SubscriptionUserValue value)
  throws CreateException
  {
    long   lPkey;
    Long   oPkey;
    // Init
    lPkey = getAutoIncNextValue();
    // The inherited counter supplies the key: a next value of 42 becomes Long 42, is written into
    // the caller's value object, and reaches the persistent field later through value.getUserid().
    oPkey = new Long(lPkey);
    // CLE PRIMAIRE
    value.setUserid(oPkey);
    // DONNEES
    setActualaddress(value.getActualaddress());
    setCity(value.getCity());
    setCountry(value.getCountry());
    setDateofbirth(value.getDateofbirth());
    setDomainid(value.getDomainid());
    setEmail(value.getEmail());
    setFax(value.getFax());
    setMaritalname(value.getMaritalname());
    setName(value.getName());
    setPatronymicname(value.getPatronymicname());
    setPlaceofbirth(value.getPlaceofbirth());
    setPostalcode(value.getPostalcode());
    // Reads the key back from the value object, so it depends on the earlier value.setUserid;
    // moving that step below this line would store whatever key the caller had passed in.
    setUserid(value.getUserid());
    setPwd(value.getPwd());
    setPlatformuserid(value.getPlatformuserid());
    // Reset
    value = null;
    // Container-managed persistence expects ejbCreate to return null, because the container takes
    // the key from the persisted userid field.
    return null;
  }

  //----------------------------------------------------------------------------------/
  // ABSTRACTION
  //----------------------------------------------------------------------------------/
  static Class longClass;

  /**
   * Caches the Long class in the static longClass on first use; if two first calls race, both just
   * resolve the same class.
   */
  protected Class getPrimaryKeyClass() {
    if (longClass != null)
      return longClass;
    return (longClass = classForName("java.lang.Long"));
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps the
   * original as its cause, so getPrimaryKeyClass does not have to declare it.
   */
  static Class classForName(java.lang.String p0)
  {
    try{
      return java.lang.Class.forName(p0);
    }catch ( java.lang.ClassNotFoundException ex ){
      throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause( ex );
    }
  }

}
