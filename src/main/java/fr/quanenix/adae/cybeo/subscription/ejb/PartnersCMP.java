package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity Bean (CMP). 
 * Maps the table partners.
 */
public abstract class PartnersCMP extends PartnersEJB implements EntityBean {

   /**
    * Called by the container before the associated object is stored.
    */
   public void ejbStore() {
   }

   /**
    * Called by the container after the associated object is retrieved.
    */
   public void ejbLoad() {
   }


   /**
    * Activates the entity.
    * Called by the container when the associated object is reactivated.
    */
   public void ejbActivate() {
      super.ejbActivate();
   }


   /**
    * Passivates the entity and drops the cached value object.
    */
   public void ejbPassivate() {
      super.ejbPassivate();
      // Cleared on passivation so a pooled instance later used for another partner does not keep
      // this one's data in the field.
      PartnersValue = null;
   }


   /**
    * Called when the associated object is placed in the object cache.
    * @param ec The entity context
    */
   public void setEntityContext(EntityContext ec) {
      super.setEntityContext(ec);
   }

    
   /**
    * Called before removal from the object cache. 
    */
   public void unsetEntityContext() {
      super.unsetEntityContext();
   }

    
   /**
    * Removes the entity persistence from the storage.
    */
   public void ejbRemove() throws RemoveException {
      super.ejbRemove();
   }

   /**
    * The field has the same name as its type. In expressions the name resolves to the field, while
    * "new PartnersValue()" still names the class. The field holds only the result of the latest
    * getPartnersValue call.
    */
   private PartnersValue PartnersValue = null;
   /**
	 * get the attributes as a value object populated with values from the underlying data source.
	 */
    public PartnersValue getPartnersValue() {
      // A new object on every call, so copies handed out earlier are not updated.
      PartnersValue = new PartnersValue();
      try {
         // partnerid is included here, but setPartnersValue leaves it out.
         PartnersValue.setPartnerid(getPartnerid());
         PartnersValue.setName(getName());
         PartnersValue.setDescription(getDescription());
         PartnersValue.setAddress(getAddress());
         PartnersValue.setPostalcode(getPostalcode());
         PartnersValue.setCity(getCity());
         PartnersValue.setCountry(getCountry());
         PartnersValue.setEmail(getEmail());
         PartnersValue.setTelephone(getTelephone());
         PartnersValue.setDatecreated(getDatecreated());
         PartnersValue.setDatemodified(getDatemodified());
         PartnersValue.setCreatedby(getCreatedby());
         PartnersValue.setModifiedby(getModifiedby());
         PartnersValue.setDomainid(getDomainid());
      }
      catch (Exception e) {
         // Any failure in the accessors becomes an unchecked EJBException, which the container
         // treats as a system exception.
         throw new EJBException (e);
      }
      return PartnersValue;
   }

	/**
	 * set the attributes (all but the primary key) from a value object.
	 */
   public void setPartnersValue(PartnersValue valueHolder) {
      // The primary key is never copied, so a value object cannot change which row this entity
      // maps to. A null valueHolder fails on the first call and is wrapped below. Fields set
      // before a failure keep their new values unless the transaction rolls back.
      try{
         setName(valueHolder.getName());
         setDescription(valueHolder.getDescription());
         setAddress(valueHolder.getAddress());
         setPostalcode(valueHolder.getPostalcode());
         setCity(valueHolder.getCity());
         setCountry(valueHolder.getCountry());
         setEmail(valueHolder.getEmail());
         setTelephone(valueHolder.getTelephone());
         setDatecreated(valueHolder.getDatecreated());
         setDatemodified(valueHolder.getDatemodified());
         setCreatedby(valueHolder.getCreatedby());
         setModifiedby(valueHolder.getModifiedby());
         setDomainid(valueHolder.getDomainid());
      }
      catch (Exception e) {
         throw new EJBException (e);
      }
   }

   /**
    * The get accessor method for partnerid.
    */
   public abstract Long getPartnerid();
   /**
    * The set accessor method for partnerid.
    */
   public abstract void setPartnerid(Long partnerid);
   /**
    * The get accessor method for name.
    */
   public abstract String getName();
   /**
    * The set accessor method for name.
    */
   public abstract void setName(String name);
   /**
    * The get accessor method for description.
    */
   public abstract String getDescription();
   /**
    * The set accessor method for description.
    */
   public abstract void setDescription(String description);
   /**
    * The get accessor method for address.
    */
   public abstract String getAddress();
   /**
    * The set accessor method for address.
    */
   public abstract void setAddress(String address);
   /**
    * The get accessor method for postalcode.
    */
   public abstract String getPostalcode();
   /**
    * The set accessor method for postalcode.
    */
   public abstract void setPostalcode(String postalcode);
   /**
    * The get accessor method for city.
    */
   public abstract String getCity();
   /**
    * The set accessor method for city.
    */
   public abstract void setCity(String city);
   /**
    * The get accessor method for country.
    */
   public abstract String getCountry();
   /**
    * The set accessor method for country.
    */
   public abstract void setCountry(String country);
   /**
    * The get accessor method for email.
    */
   public abstract String getEmail();
   /**
    * The set accessor method for email.
    */
   public abstract void setEmail(String email);
   /**
    * The get accessor method for telephone.
    */
   public abstract String getTelephone();
   /**
    * The set accessor method for telephone.
    */
   public abstract void setTelephone(String telephone);
   /**
    * The get accessor method for datecreated.
    */
   public abstract Long getDatecreated();
   /**
    * The set accessor method for datecreated.
    */
   public abstract void setDatecreated(Long datecreated);
   /**
    * The get accessor method for datemodified.
    */
   public abstract Long getDatemodified();
   /**
    * The set accessor method for datemodified.
    */
   public abstract void setDatemodified(Long datemodified);
   /**
    * The get accessor method for createdby.
    */
   public abstract Long getCreatedby();
   /**
    * The set accessor method for createdby.
    */
   public abstract void setCreatedby(Long createdby);
   /**
    * The get accessor method for modifiedby.
    */
   public abstract Long getModifiedby();
   /**
    * The set accessor method for modifiedby.
    */
   public abstract void setModifiedby(Long modifiedby);
   /**
    * The get accessor method for domainid.
    */
   public abstract Long getDomainid();
   /**
    * The set accessor method for domainid.
    */
   public abstract void setDomainid(Long domainid);
}
