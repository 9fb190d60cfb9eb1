/*
 * Serializable value object that carries the ten subscription form data fields between the entity
 * bean and its clients. Each setter stores the value and raises a matching HasBeenSet flag, so
 * callers can tell an explicit assignment, even of null, from an untouched field. Setting
 * subscriptionid also updates primaryKey, which keeps the two equal. equals and hashCode cover all
 * ten fields, while isIdentical ignores subscriptionid and compares content only. A nested
 * read-only view exposes getters that read this object's fields live.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class SubscriptionFormDataValue implements java.io.Serializable, Cloneable {

  private java.lang.Long subscriptionid;
  /**
   * Each HasBeenSet flag starts false and turns true on any setter call or in the copy
   * constructor; nothing in this class resets it.
   */
  private boolean subscriptionidHasBeenSet = false;
  private java.lang.Long formid;
  private boolean formidHasBeenSet = false;
  private java.lang.Long datecreated;
  private boolean datecreatedHasBeenSet = false;
  private java.lang.Long datemodified;
  private boolean datemodifiedHasBeenSet = false;
  private java.lang.Long domainid;
  private boolean domainidHasBeenSet = false;
  private java.lang.Long procedureid;
  private boolean procedureidHasBeenSet = false;
  private java.lang.Long periodid;
  private boolean periodidHasBeenSet = false;
  private java.lang.Integer status;
  private boolean statusHasBeenSet = false;
  private java.lang.Long platformuserid;
  private boolean platformuseridHasBeenSet = false;
  private java.lang.String pwd;
  private boolean pwdHasBeenSet = false;


  /**
   * Mirrors subscriptionid, kept in step by setSubscriptionid and setPrimaryKey, and left out of
   * equals and hashCode.
   */
  private java.lang.Long primaryKey;
  /**
   * Leaves every field null and every flag false, so hasIdentity stays false until subscriptionid
   * is set.
   */
  public SubscriptionFormDataValue () {
  }

  public SubscriptionFormDataValue (
    java.lang.Long subscriptionid ,
    java.lang.Long formid ,
    java.lang.Long datecreated ,
    java.lang.Long datemodified ,
    java.lang.Long domainid ,
    java.lang.Long procedureid ,
    java.lang.Long periodid ,
    java.lang.Integer status ,
    java.lang.Long platformuserid ,
    java.lang.String pwd

  ) {
    // Goes through the setters, so every flag ends true even for null arguments, and primaryKey
    // already follows subscriptionid once this line runs.
    setSubscriptionid(subscriptionid);
    setFormid(formid);
    setDatecreated(datecreated);
    setDatemodified(datemodified);
    setDomainid(domainid);
    setProcedureid(procedureid);
    setPeriodid(periodid);
    setStatus(status);
    setPlatformuserid(platformuserid);
    setPwd(pwd);
    primaryKey = getSubscriptionid();
  }


  /**
   * Copy Constructor
   * @param otherValue SubscriptionFormDataValue
   */
  public SubscriptionFormDataValue(SubscriptionFormDataValue otherValue) {
    // Copies the fields directly rather than through the setters and marks every flag true,
    // whatever the source's flags were. The Long, Integer and String references are shared; those
    // types are immutable.
    this.subscriptionid = otherValue.subscriptionid;
    this.subscriptionidHasBeenSet = true;

    this.formid = otherValue.formid;
    this.formidHasBeenSet = true;

    this.datecreated = otherValue.datecreated;
    this.datecreatedHasBeenSet = true;

    this.datemodified = otherValue.datemodified;
    this.datemodifiedHasBeenSet = true;

    this.domainid = otherValue.domainid;
    this.domainidHasBeenSet = true;

    this.procedureid = otherValue.procedureid;
    this.procedureidHasBeenSet = true;

    this.periodid = otherValue.periodid;
    this.periodidHasBeenSet = true;

    this.status = otherValue.status;
    this.statusHasBeenSet = true;

    this.platformuserid = otherValue.platformuserid;
    this.platformuseridHasBeenSet = true;

    this.pwd = otherValue.pwd;
    this.pwdHasBeenSet = true;

    // Needed because the direct field copies above bypass setSubscriptionid, which is what
    // normally sets primaryKey.
    primaryKey = getSubscriptionid();
  }

  /**
   *
   * @return the Primary Key for this Value Object.
   */
  public Long getPrimaryKey() {
    return this.primaryKey;
  }

  /**
   * Set the primary key of this value object to the given value.
   * @param pk the primary key for this object.
   */
  public void setPrimaryKey(Long pk) {
    // Routes through setSubscriptionid, so the flag is raised and primaryKey is assigned a second
    // time with the same value.
    this.primaryKey = pk;
    setSubscriptionid(pk);
    return;
  }



  public java.lang.Long getSubscriptionid() {
    return subscriptionid;
  }


  public void setSubscriptionid(java.lang.Long subscriptionid) {
    this.subscriptionid = subscriptionid;
    this.subscriptionidHasBeenSet = true;
    // Keeps primaryKey equal to subscriptionid; for example, setSubscriptionid(42L) makes
    // getPrimaryKey return 42.
    this.primaryKey = subscriptionid;
  }


  /**
   * True once a setter or constructor has assigned the id, even to null; only the no-arg
   * constructor leaves it false.
   */
  public boolean subscriptionidHasBeenSet() {
    return subscriptionidHasBeenSet;
  }

  public java.lang.Long getFormid() {
    return formid;
  }


  public void setFormid(java.lang.Long formid) {
    // The flag is raised even when formid is null, as with every other setter here.
    this.formid = formid;
    this.formidHasBeenSet = true;

  }


  public boolean formidHasBeenSet() {
    return formidHasBeenSet;
  }

  public java.lang.Long getDatecreated() {
    return datecreated;
  }


  public void setDatecreated(java.lang.Long datecreated) {
    this.datecreated = datecreated;
    this.datecreatedHasBeenSet = true;

  }


  public boolean datecreatedHasBeenSet() {
    return datecreatedHasBeenSet;
  }

  public java.lang.Long getDatemodified() {
    return datemodified;
  }


  public void setDatemodified(java.lang.Long datemodified) {
    this.datemodified = datemodified;
    this.datemodifiedHasBeenSet = true;

  }


  public boolean datemodifiedHasBeenSet() {
    return datemodifiedHasBeenSet;
  }

  public java.lang.Long getDomainid() {
    return domainid;
  }


  public void setDomainid(java.lang.Long domainid) {
    this.domainid = domainid;
    this.domainidHasBeenSet = true;

  }


  public boolean domainidHasBeenSet() {
    return domainidHasBeenSet;
  }

  public java.lang.Long getProcedureid() {
    return procedureid;
  }


  public void setProcedureid(java.lang.Long procedureid) {
    this.procedureid = procedureid;
    this.procedureidHasBeenSet = true;

  }


  public boolean procedureidHasBeenSet() {
    return procedureidHasBeenSet;
  }

  public java.lang.Long getPeriodid() {
    return periodid;
  }


  public void setPeriodid(java.lang.Long periodid) {
    this.periodid = periodid;
    this.periodidHasBeenSet = true;

  }


  public boolean periodidHasBeenSet() {
    return periodidHasBeenSet;
  }

  public java.lang.Integer getStatus() {
    return status;
  }


  public void setStatus(java.lang.Integer status) {
    this.status = status;
    this.statusHasBeenSet = true;

  }


  public boolean statusHasBeenSet() {
    return statusHasBeenSet;
  }

  public java.lang.Long getPlatformuserid() {
    return platformuserid;
  }


  public void setPlatformuserid(java.lang.Long platformuserid) {
    this.platformuserid = platformuserid;
    this.platformuseridHasBeenSet = true;

  }


  public boolean platformuseridHasBeenSet() {
    return platformuseridHasBeenSet;
  }

  public java.lang.String getPwd() {
    return pwd;
  }


  public void setPwd(java.lang.String pwd) {
    // Stores the text as given; the entity bean's ejbCreate is what encodes it and wraps it in
    // braces.
    this.pwd = pwd;
    this.pwdHasBeenSet = true;

  }


  public boolean pwdHasBeenSet() {
    return pwdHasBeenSet;
  }

  /**
   * @return String
   */
  public String toString() {
    // Builds one brace-wrapped line of name=value pairs separated by single spaces, such as
    // {subscriptionid=7 formid=null ... pwd=null}, with null fields printed as null.
    StringBuffer buffer = new StringBuffer("{");
    buffer.append(new StringBuffer().append("subscriptionid=").append(getSubscriptionid()).append(' ').append("formid=").append(getFormid()).append(' ').append("datecreated=").append(getDatecreated()).append(' ').append("datemodified=").append(getDatemodified()).append(' ').append("domainid=").append(getDomainid()).append(' ').append("procedureid=").append(getProcedureid()).append(' ').append("periodid=").append(getPeriodid()).append(' ').append("status=").append(getStatus()).append(' ').append("platformuserid=").append(getPlatformuserid()).append(' ').append("pwd=").append(getPwd()).toString());
    buffer.append('}');
    return buffer.toString();
  }

  /**
   * Returns an indication of whether the identity (subscriptionid) of this
   * object has been set.
   * @return true if the identity of the instance has been set.
   */
  protected boolean hasIdentity() {
    // Relies only on the flag, so an id explicitly set to null still counts as an identity.
    return (subscriptionidHasBeenSet);
  }

  /**
   * Determines if this value object is semantically the same as the passed in
   * other value object. Semantically the same means that all of the data
   * is the same, but the identities are not necessarily the same.
   * @param otherObject ValueObject
   * @return true if the objects are semantically identical, false otherwise.
   */
  public boolean isIdentical(Object otherObject) {
    // Compares nine fields but not subscriptionid, so two values that differ only in id are
    // identical yet not equal. A null or other-typed argument fails instanceof and returns false.
    if (otherObject instanceof SubscriptionFormDataValue) {
      SubscriptionFormDataValue that = (SubscriptionFormDataValue) otherObject;
      // Each check folds into lEquals instead of returning early; once it turns false, the &&
      // skips the remaining equals calls.
      boolean lEquals = true;

      // A null field matches only a null counterpart; otherwise equals decides, and it also
      // returns false when that side is null.
      if (this.formid == null) {
        lEquals = lEquals && (that.formid == null);
      }
      else {
        lEquals = lEquals && this.formid.equals(that.formid);
      }
      if (this.datecreated == null) {
        lEquals = lEquals && (that.datecreated == null);
      }
      else {
        lEquals = lEquals && this.datecreated.equals(that.datecreated);
      }
      if (this.datemodified == null) {
        lEquals = lEquals && (that.datemodified == null);
      }
      else {
        lEquals = lEquals && this.datemodified.equals(that.datemodified);
      }
      if (this.domainid == null) {
        lEquals = lEquals && (that.domainid == null);
      }
      else {
        lEquals = lEquals && this.domainid.equals(that.domainid);
      }
      if (this.procedureid == null) {
        lEquals = lEquals && (that.procedureid == null);
      }
      else {
        lEquals = lEquals && this.procedureid.equals(that.procedureid);
      }
      if (this.periodid == null) {
        lEquals = lEquals && (that.periodid == null);
      }
      else {
        lEquals = lEquals && this.periodid.equals(that.periodid);
      }
      if (this.status == null) {
        lEquals = lEquals && (that.status == null);
      }
      else {
        lEquals = lEquals && this.status.equals(that.status);
      }
      if (this.platformuserid == null) {
        lEquals = lEquals && (that.platformuserid == null);
      }
      else {
        lEquals = lEquals && this.platformuserid.equals(that.platformuserid);
      }
      if (this.pwd == null) {
        lEquals = lEquals && (that.pwd == null);
      }
      else {
        lEquals = lEquals && this.pwd.equals(that.pwd);
      }

      return lEquals;

    }
    return false;
  }

  /**
   * Determines if the assigned object is equal to this object
   * @param otherObject Object
   * @return boolean
   */
  public boolean equals(Object otherObject) {
    if (otherObject instanceof SubscriptionFormDataValue) {
      // The cast selects the typed overload below, which does the field comparison.
      return equals( (SubscriptionFormDataValue) otherObject);
    } else {
      return false;
    }
  }

  /**
   * Determines if the object is equal to this object
   * @param that SubscriptionFormDataValue
   * @return boolean
   */
  public boolean equals(SubscriptionFormDataValue that) {
    // The same reference returns true before any field is read.
    if (this == that) {
      return true;
    }
    if (null == that) {
      return false;
    }

    // The != test compares references. Equal references, including both null, skip the block;
    // otherwise a lone null fails, and equals decides the rest. For example, two distinct Long
    // objects holding 5 fall through to equals and match.
    if (this.subscriptionid != that.subscriptionid) {
      if ((this.subscriptionid == null) || (that.subscriptionid == null)) {//only one is null
         return false;
      }
      if (!this.subscriptionid.equals(that.subscriptionid)) {
        return false;
      }
    }


    if (this.formid != that.formid) {
      if ((this.formid == null) || (that.formid == null)) {//only one is null
         return false;
      }
      if (!this.formid.equals(that.formid)) {
        return false;
      }
    }


    if (this.datecreated != that.datecreated) {
      if ((this.datecreated == null) || (that.datecreated == null)) {//only one is null
         return false;
      }
      if (!this.datecreated.equals(that.datecreated)) {
        return false;
      }
    }


    if (this.datemodified != that.datemodified) {
      if ((this.datemodified == null) || (that.datemodified == null)) {//only one is null
         return false;
      }
      if (!this.datemodified.equals(that.datemodified)) {
        return false;
      }
    }


    if (this.domainid != that.domainid) {
      if ((this.domainid == null) || (that.domainid == null)) {//only one is null
         return false;
      }
      if (!this.domainid.equals(that.domainid)) {
        return false;
      }
    }


    if (this.procedureid != that.procedureid) {
      if ((this.procedureid == null) || (that.procedureid == null)) {//only one is null
         return false;
      }
      if (!this.procedureid.equals(that.procedureid)) {
        return false;
      }
    }


    if (this.periodid != that.periodid) {
      if ((this.periodid == null) || (that.periodid == null)) {//only one is null
         return false;
      }
      if (!this.periodid.equals(that.periodid)) {
        return false;
      }
    }


    if (this.status != that.status) {
      if ((this.status == null) || (that.status == null)) {//only one is null
         return false;
      }
      if (!this.status.equals(that.status)) {
        return false;
      }
    }


    if (this.platformuserid != that.platformuserid) {
      if ((this.platformuserid == null) || (that.platformuserid == null)) {//only one is null
         return false;
      }
      if (!this.platformuserid.equals(that.platformuserid)) {
        return false;
      }
    }


    if (this.pwd != that.pwd) {
      if ((this.pwd == null) || (that.pwd == null)) {//only one is null
         return false;
      }
      if (!this.pwd.equals(that.pwd)) {
        return false;
      }
    }




    // Flags and primaryKey are not compared. A value from the no-arg constructor and a copy made
    // from it are equal, even though the copy's flags are all true and the source's are false.
    return true;
  }

  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies fields shallowly, including the flags and primaryKey, so the clone
    // equals the source and shares its immutable field objects.
    SubscriptionFormDataValue other = (SubscriptionFormDataValue)super.clone();
    return other;
  }

  private static Collection wrapCollection(Collection collection) {
    return Collections.synchronizedCollection(collection);
  }

  private static Set wrapCollection(Set set) {
    return Collections.synchronizedSet(set);
  }

  private static Collection wrapReadOnly(Collection collection) {
    return Collections.unmodifiableCollection(collection);
  }

  private static Set wrapReadOnly(Set set) {
    return Collections.unmodifiableSet(set);
  }


  /**
   * Returns a fresh view on every call; views of the same value still compare equal through
   * underlying().
   */
  public ReadOnlySubscriptionFormDataValue getReadOnlySubscriptionFormDataValue() {
    return new ReadOnlySubscriptionFormDataValue();
  }
  /**
   * Inner, non-static class: each view is bound to the value that created it and holds no fields
   * of its own, so serializing a view also serializes that value.
   */
  private final class ReadOnlySubscriptionFormDataValue implements Cloneable, java.io.Serializable{
  /**
   * Returns the enclosing instance, so every getter below reads its current fields, and later
   * setter calls on the value show through the view.
   */
  private SubscriptionFormDataValue underlying() {
    return SubscriptionFormDataValue.this;
  }

  public java.lang.Long getSubscriptionid() {
    return underlying().subscriptionid;
  }

  public java.lang.Long getFormid() {
    return underlying().formid;
  }

  public java.lang.Long getDatecreated() {
    return underlying().datecreated;
  }

  public java.lang.Long getDatemodified() {
    return underlying().datemodified;
  }

  public java.lang.Long getDomainid() {
    return underlying().domainid;
  }

  public java.lang.Long getProcedureid() {
    return underlying().procedureid;
  }

  public java.lang.Long getPeriodid() {
    return underlying().periodid;
  }

  public java.lang.Integer getStatus() {
    return underlying().status;
  }

  public java.lang.Long getPlatformuserid() {
    return underlying().platformuserid;
  }

  public java.lang.String getPwd() {
    return underlying().pwd;
  }

    /**
     * Derived from the enclosing value's hash, so views of equal values hash alike, which matches
     * equals below.
     */
    public int hashCode() { return 101 * underlying().hashCode(); }

    public boolean equals(Object that) {
      if (that instanceof ReadOnlySubscriptionFormDataValue) {
        return equals( (ReadOnlySubscriptionFormDataValue) that);
      } else {
        return false;
      }
    }

    public boolean equals(ReadOnlySubscriptionFormDataValue that) {
      if (null == that) {
        return false;
      }
      // Two views are equal exactly when their underlying values pass the typed equals.
      return underlying().equals(that.underlying());
    }
  }

  public int hashCode() {
     // Folds all ten fields in declaration order with the 17 and 37 scheme, counting null as 0.
     // With every field null, the result is 17 multiplied by 37 ten times, wrapping on int
     // overflow. It uses the same fields as the typed equals, so equal values hash alike.
     int result = 17;
        result = 37*result + (this.subscriptionid != null ? this.subscriptionid.hashCode() : 0);
  result = 37*result + (this.formid != null ? this.formid.hashCode() : 0);
  result = 37*result + (this.datecreated != null ? this.datecreated.hashCode() : 0);
  result = 37*result + (this.datemodified != null ? this.datemodified.hashCode() : 0);
  result = 37*result + (this.domainid != null ? this.domainid.hashCode() : 0);
  result = 37*result + (this.procedureid != null ? this.procedureid.hashCode() : 0);
  result = 37*result + (this.periodid != null ? this.periodid.hashCode() : 0);
  result = 37*result + (this.status != null ? this.status.hashCode() : 0);
  result = 37*result + (this.platformuserid != null ? this.platformuserid.hashCode() : 0);
  result = 37*result + (this.pwd != null ? this.pwd.hashCode() : 0);

        return result;
  }

}
