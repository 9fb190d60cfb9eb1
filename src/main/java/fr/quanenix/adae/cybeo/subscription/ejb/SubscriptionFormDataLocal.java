/*
 * Local component interface for the subscription form data bean. Callers read and write each
 * persistent field one at a time, or all at once through SubscriptionFormDataValue. It also gives
 * local callers the SQL finder, the empty removal callback and the key generator that the bean
 * inherits or defines.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import javax.ejb.FinderException;

public interface SubscriptionFormDataLocal extends SqlHelperLocal {

  public java.lang.Long getSubscriptionid();

  public void setSubscriptionid(java.lang.Long subscriptionid);

  public java.lang.Long getFormid();

  public void setFormid(java.lang.Long formid);

  public java.lang.Long getDatecreated();

  public void setDatecreated(java.lang.Long datecreated);

  public java.lang.Long getDatemodified();

  public void setDatemodified(java.lang.Long datemodified);

  public java.lang.Long getDomainid();

  public void setDomainid(java.lang.Long domainid);

  public java.lang.Long getProcedureid();

  public void setProcedureid(java.lang.Long procedureid);

  public java.lang.Long getPeriodid();

  public void setPeriodid(java.lang.Long periodid);

  public java.lang.Integer getStatus();

  public void setStatus(java.lang.Integer status);

  public java.lang.Long getPlatformuserid();

  public void setPlatformuserid(java.lang.Long platformuserid);

  public java.lang.String getPwd();

  public void setPwd(java.lang.String pwd);

  /**
   * Bulk counterparts of the single-field accessors, exchanging a SubscriptionFormDataValue in one
   * call.
   */
  public void setSubscriptionFormDataValue(SubscriptionFormDataValue subscriptionFormData);

  public SubscriptionFormDataValue getSubscriptionFormDataValue();

  public void ejbRemove()
    throws javax.ejb.RemoveException;

  public java.util.Collection ejbFindBySQL(String swhere, String orderby, int from, int nb) throws FinderException;

  /**
   * Exposes the same key source that ejbCreate draws from when it assigns a subscriptionid.
   */
  public long getAutoIncNextValue();

}
