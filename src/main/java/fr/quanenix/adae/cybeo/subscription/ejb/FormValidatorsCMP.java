/*
 * Maps the container-persisted fields of a validator entity to and from FormValidatorValue
 * transfer objects, and fills in the lifecycle callbacks an entity bean must provide. Persistence
 * rests on abstract accessors that the container implements, while the Date forms of the two
 * timestamps come from the millisecond fields through the parent's converters. The value object
 * built most recently is kept in a field until passivation clears it.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

/**
 * The bean implementation class for the Enterprise Bean: FormValidators
 */
public abstract class FormValidatorsCMP extends FormValidatorsEJB
      implements javax.ejb.EntityBean
      
{
   // -------------------------------------------------------------------------
   // EJB infrastructure.
   // -------------------------------------------------------------------------
   
   public void ejbLoad() {
      
   }
   
   public void ejbStore() {
      
   }
   
   public void ejbActivate(){
      super.ejbActivate();
   }
      
   public void ejbPassivate(){
      super.ejbPassivate();
      // Drops the cached value object so that a passivated instance holds no copy of another
      // entity's state when the container reuses it.
      FormValidatorValue = null;
   }
   
   public void setEntityContext( javax.ejb.EntityContext ctx ) {
      super.setEntityContext(ctx);
   }
   
   public void unsetEntityContext() {
      super.unsetEntityContext();
   }
   
   @Override
   public void ejbRemove() throws javax.ejb.RemoveException {
      super.ejbRemove();
   }
   
   // -------------------------------------------------------------------------
   // Value object methods.
   // -------------------------------------------------------------------------
   
   private FormValidatorValue FormValidatorValue = null;
   
   /**
    * Builds a fresh object on each call through the value's setters, so every has-been-set flag is
    * true and its primary key follows the id; the dates are new Date objects made from the stored
    * milliseconds, so they are never null, and a stored 0 gives the epoch.
    */
   public FormValidatorValue getFormValidatorValue(){
      FormValidatorValue = new FormValidatorValue();
      try {
         FormValidatorValue.setId( getId() );
         FormValidatorValue.setDomainid( getDomainid() );
         FormValidatorValue.setSubscriptionid( getSubscriptionid() );
         FormValidatorValue.setPartnerid( getPartnerid() );
         FormValidatorValue.setStatus( getStatus() );
         FormValidatorValue.setDateCreatedInMilli( getDateCreatedInMilli() );
         FormValidatorValue.setDateCreated( getDateCreated() );
         FormValidatorValue.setDateModifiedInMilli( getDateModifiedInMilli() );
         FormValidatorValue.setDateModified( getDateModified() );
      }
      catch( Exception e ){
         // Any failure in the accessors reaches the caller as an EJBException wrapping the cause.
         throw new javax.ejb.EJBException( e );
      }
      return FormValidatorValue;
   }
   
   /**
    * Copies every attribute except the id, so the entity's key never changes here; a null holder
    * throws inside the try and surfaces as an EJBException.
    */
   public void setFormValidatorValue( FormValidatorValue valueHolder ){
      try {
         setDomainid( valueHolder.getDomainid() );
         setSubscriptionid( valueHolder.getSubscriptionid() );
         setPartnerid( valueHolder.getPartnerid() );
         setStatus( valueHolder.getStatus() );
         setDateCreatedInMilli( valueHolder.getDateCreatedInMilli() );
         // Runs after the milliseconds setter and overwrites it: a holder with dateCreatedInMilli
         // 5000 but a null dateCreated ends with 0 stored.
         setDateCreated( valueHolder.getDateCreated() );
         setDateModifiedInMilli( valueHolder.getDateModifiedInMilli() );
         setDateModified( valueHolder.getDateModified() );
      }
      catch( Exception e ){
         throw new javax.ejb.EJBException( e );
      }
   }
   
   // -------------------------------------------------------------------------
   // CMP attribute accessor methods.
   // -------------------------------------------------------------------------
   
   public abstract Long getId();
   /**
    * Implemented by the container; only the millisecond forms of the two dates are persisted
    * fields.
    */
   public abstract void setId(Long id);
      
   public abstract Long getDomainid();
   public abstract void setDomainid(Long domainid);
      
   public abstract Long getSubscriptionid();
   public abstract void setSubscriptionid(Long subscriptionid);
      
   public abstract Long getPartnerid();
   public abstract void setPartnerid(Long partnerid);
      
   public abstract int getStatus();
   public abstract void setStatus(int status);
      
   public abstract long getDateCreatedInMilli();
   public abstract void setDateCreatedInMilli(long dateCreatedInMilli);
      
   public abstract long getDateModifiedInMilli();
   public abstract void setDateModifiedInMilli(long dateModifiedInMilli);
   
}
