package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/** 
 * Partners Local Interface.
 * Entity Bean (CMP). 
 * Maps the table partners.
 */
public interface PartnersLocal extends SqlHelperLocal {
   /**
    * The get accessor method for partnerid.
    */
   public Long getPartnerid();
   /**
    * The set accessor method for partnerid.
    */
   public void setPartnerid(Long partnerid);
   /**
    * The get accessor method for name.
    */
   public String getName();
   /**
    * The set accessor method for name.
    */
   public void setName(String name);
   /**
    * The get accessor method for description.
    */
   public String getDescription();
   /**
    * The set accessor method for description.
    */
   public void setDescription(String description);
   /**
    * The get accessor method for address.
    */
   public String getAddress();
   /**
    * The set accessor method for address.
    */
   public void setAddress(String address);
   /**
    * The get accessor method for postalcode.
    */
   public String getPostalcode();
   /**
    * The set accessor method for postalcode.
    */
   public void setPostalcode(String postalcode);
   /**
    * The get accessor method for city.
    */
   public String getCity();
   /**
    * The set accessor method for city.
    */
   public void setCity(String city);
   /**
    * The get accessor method for country.
    */
   public String getCountry();
   /**
    * The set accessor method for country.
    */
   public void setCountry(String country);
   /**
    * The get accessor method for email.
    */
   public String getEmail();
   /**
    * The set accessor method for email.
    */
   public void setEmail(String email);
   /**
    * The get accessor method for telephone.
    */
   public String getTelephone();
   /**
    * The set accessor method for telephone.
    */
   public void setTelephone(String telephone);
   /**
    * The get accessor method for datecreated.
    */
   public Long getDatecreated();
   /**
    * The set accessor method for datecreated.
    */
   public void setDatecreated(Long datecreated);
   /**
    * The get accessor method for datemodified.
    */
   public Long getDatemodified();
   /**
    * The set accessor method for datemodified.
    */
   public void setDatemodified(Long datemodified);
   /**
    * The get accessor method for createdby.
    */
   public Long getCreatedby();
   /**
    * The set accessor method for createdby.
    */
   public void setCreatedby(Long createdby);
   /**
    * The get accessor method for modifiedby.
    */
   public Long getModifiedby();
   /**
    * The set accessor method for modifiedby.
    */
   public void setModifiedby(Long modifiedby);
   /**
    * The get accessor method for domainid.
    */
   public Long getDomainid();
   /**
    * The set accessor method for domainid.
    */
   public void setDomainid(Long domainid);
   /**
    * populate the attributes from a value object.
    * @param valueHolder the value object
    */
   public void setPartnersValue(PartnersValue valueHolder);
   /**
    * get the attributes as a value object populated with values from the underlying data source.
    * @return the value object
    */
   public PartnersValue getPartnersValue();

   /** 
    * Entity Bean Remove.
    */
   public void ejbRemove() throws RemoveException;
    /**
    * Advanced BySQL Finder. 
    * Uses selected columns and tables, executing a SQL query.
    * @see SqlHelperEJB#findBySQL
    */
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb ) throws FinderException;
    
    /**
     * Returns the next auto-increment primary key value.
     */
    public long getAutoIncNextValue();

}
