/*
 * Exposes the entity to callers in the same container: one getter and setter pair per attribute,
 * Date views of the two timestamps, and bulk transfer through FormValidatorValue. Dates given to
 * the Date setters are stored as milliseconds, so a null date is read back as the epoch. It also
 * exposes the bean's removal, SQL finder and key-generation methods.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

/**
 * Local interface for FormValidatorsEJB.
 */
public interface FormValidatorsLocal extends SqlHelperLocal {
      
   public Long getId();
   public void setId(Long id);
      
   public Long getDomainid();
   public void setDomainid(Long domainid);
      
   public Long getSubscriptionid();
   public void setSubscriptionid(Long subscriptionid);
      
   public Long getPartnerid();
   public void setPartnerid(Long partnerid);
      
   public int getStatus();
   public void setStatus(int status);
      
   public long getDateCreatedInMilli();
   public void setDateCreatedInMilli(long dateCreatedInMilli);
   public java.util.Date getDateCreated();
   public void setDateCreated( java.util.Date datecreated );
      
   public long getDateModifiedInMilli();
   public void setDateModifiedInMilli(long dateModifiedInMilli);
   public java.util.Date getDateModified();
   public void setDateModified( java.util.Date datemodified );
      
   public void setFormValidatorValue( FormValidatorValue valueHolder );
   public FormValidatorValue getFormValidatorValue();
   public void ejbRemove() throws javax.ejb.RemoveException;
   public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb ) throws javax.ejb.FinderException;
   public long getAutoIncNextValue();
}
