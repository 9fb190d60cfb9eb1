/*
 * Entity bean for one subscription form data record, using container-managed persistence: the
 * container implements the abstract field accessors, and the bean adds creation, password encoding
 * and SQL-based lookups. ejbCreate takes a new key from getAutoIncNextValue and writes it back
 * into the caller's SubscriptionFormDataValue. It then copies every field into the persistent
 * accessors, passing the password through getEncryptedPassword first. Finders, aggregate queries
 * and bulk deletes are thin wrappers over SqlHelperEJB, and the aggregate home method names the
 * subscriptionformData table.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;
import fr.quanenix.adae.cybeo.common.util.B64;

import javax.ejb.FinderException;

public abstract class SubscriptionFormDataEJB extends SqlHelperEJB {

  public abstract java.lang.Long getSubscriptionid();

  public abstract void setSubscriptionid(java.lang.Long subscriptionid);

  public abstract java.lang.Long getFormid();

  public abstract void setFormid(java.lang.Long formid);

  public abstract java.lang.Long getDatecreated();

  public abstract void setDatecreated(java.lang.Long datecreated);

  public abstract java.lang.Long getDatemodified();

  public abstract void setDatemodified(java.lang.Long datemodified);

  public abstract java.lang.Long getDomainid();

  public abstract void setDomainid(java.lang.Long domainid);

  public abstract java.lang.Long getProcedureid();

  public abstract void setProcedureid(java.lang.Long procedureid);

  public abstract java.lang.Long getPeriodid();

  public abstract void setPeriodid(java.lang.Long periodid);

  public abstract java.lang.Integer getStatus();

  public abstract void setStatus(java.lang.Integer status);

  public abstract java.lang.Long getPlatformuserid();

  public abstract void setPlatformuserid(java.lang.Long platformuserid);

  public abstract java.lang.String getPwd();

  public abstract void setPwd(java.lang.String pwd);

  public abstract void setSubscriptionFormDataValue(SubscriptionFormDataValue subscriptionFormData);

  public abstract SubscriptionFormDataValue getSubscriptionFormDataValue();

  /**
   * Returns null, as EJB 2.x container-managed creation methods do; the container takes the key
   * from the subscriptionid field set below.
   */
  public java.lang.Long ejbCreate(SubscriptionFormDataValue subscriptionFormData)
    throws javax.ejb.CreateException {

   java.lang.Long subscriptionid = null;
      long oId = getAutoIncNextValue();
      java.lang.Long oPkey = new Long(oId);

      // Changes the argument, so the caller's value object carries the new key after create. This
      // must come before the setSubscriptionid call below, which reads the key back from the value
      // object.
      subscriptionFormData.setSubscriptionid(oPkey);

      setDatecreated(subscriptionFormData.getDatecreated());

      setDatemodified(subscriptionFormData.getDatemodified());

      setDomainid(subscriptionFormData.getDomainid());

      setFormid(subscriptionFormData.getFormid());

      setProcedureid(subscriptionFormData.getProcedureid());

      setStatus(subscriptionFormData.getStatus());

      setSubscriptionid(subscriptionFormData.getSubscriptionid());

      // Only creation encodes the password here; the abstract setPwd stores whatever it is given,
      // so later updates through it skip this step.
      setPwd(getEncryptedPassword(subscriptionFormData.getPwd()));

      setPlatformuserid(subscriptionFormData.getPlatformuserid());

      setPeriodid(subscriptionFormData.getPeriodid());

  return subscriptionid;

  }

  // A password already wrapped in braces is kept as is; otherwise it is
  // Base64-encoded and wrapped in braces.
  private String getEncryptedPassword(String paPassword) {
    StringBuffer lbuf = new StringBuffer();
    // A null password throws NullPointerException here. The check is idempotent: the output always
    // starts with '{' and ends with '}', so encoding a stored value again returns it unchanged. A
    // value like a{b} is still encoded, because its '{' is not at index 0.
    int idx0 = paPassword.indexOf('{');
    int idx1 = paPassword.lastIndexOf('}');

    if (idx0 == 0 && idx1 == paPassword.length()-1) {
      lbuf.append(paPassword);
    } else {
      lbuf.append('{');
      B64 lB64 = new B64();

      lbuf.append(lB64.encode(paPassword));
      lbuf.append('}');
    }

    return lbuf.toString();
  }

  public void ejbPostCreate(SubscriptionFormDataValue subscriptionFormData)
    throws javax.ejb.CreateException { }

  public void ejbRemove()
    throws javax.ejb.RemoveException { }

  public java.util.Collection ejbFindBySQL(String swhere, String orderby, int from, int nb) throws FinderException {
    return super.findBySQL(swhere, orderby, from, nb);
  }

  /**
   * Home method that supplies the fixed table name, so callers pass only the field, the function
   * type and the where clause.
   */
  public Long ejbHomeGetSqlFunction(String sfield, String stype, String swhere) throws Exception {
    return getSqlFunction(sfield, stype,swhere, "subscriptionformData");
  }


  public boolean ejbHomeDeleteItems(String swhere) throws javax.ejb.RemoveException,FinderException {
    return super.deleteItems(swhere);
  }

  /**
   * The helper base class asks for this to learn the key type, which matches the Long
   * subscriptionid.
   */
  protected Class getPrimaryKeyClass() {
   return java.lang.Long.class;
  }

}
