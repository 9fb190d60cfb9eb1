/*
 * Serializable value object for one subscriptionsession row, holding an id, a subscription module
 * id, a session id and a domain id, each paired with a flag its setter raises so a field left
 * untouched can be told from one set to null. setId and setPrimaryKey keep id and primaryKey
 * equal. Bean code builds one from the entity fields in getSubscriptionSessionValue, copies its
 * non-key fields back in setSubscriptionSessionValue, and has the new id written into it by
 * ejbCreate. equals and hashCode use all four fields, while isIdentical leaves out the id.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class SubscriptionSessionValue
  implements Serializable, Cloneable {

  /**
   * All fields start null with every flag false.
   */
  public SubscriptionSessionValue() {
  }

  /**
   * Each value passes through its setter, so every flag ends up true, nulls included.
   */
  public SubscriptionSessionValue(
          Long id,
          Long subscriptionmoduleid,
          Long sessionid,
          Long domainid
      ) {
    setId(id);
    setSubscriptionmoduleid(subscriptionmoduleid);
    setSessionid(sessionid);
    setDomainid(domainid);

    primaryKey = getId();
   }

  /**
   * Reads otherValue's fields directly and marks all four flags true regardless of otherValue's
   * flags; a null argument throws NullPointerException.
   */
  public SubscriptionSessionValue(SubscriptionSessionValue otherValue) {
    this.id = otherValue.id;
    idHasBeenSet = true;
    this.subscriptionmoduleid = otherValue.subscriptionmoduleid;
    subscriptionmoduleidHasBeenSet = true;
    this.sessionid = otherValue.sessionid;
    sessionidHasBeenSet = true;
    this.domainid = otherValue.domainid;
    domainidHasBeenSet = true;

    primaryKey = getId();
  }

  // Primary key, kept in step with id
  private Long primaryKey;

  public Long getPrimaryKey() {
    return primaryKey;
  }
 
  /**
   * Calling setId after storing the key also raises the id flag, which a bare field write would
   * leave down.
   */
  public void setPrimaryKey(Long primaryKey) {
    this.primaryKey = primaryKey;
    setId(primaryKey);
   }

  private Long id;
  private boolean idHasBeenSet = false; 
  public Long getId() {
    return id;
  }
  
  /**
   * Writing primaryKey here too keeps getPrimaryKey equal to getId whichever setter was used.
   */
  public void setId(Long id) {
    this.id = id;
    idHasBeenSet = true;
    this.primaryKey = id;
  }
  
  /** indicates if the attribute id has been set */
  public boolean idHasBeenSet() {
    return idHasBeenSet;
  }
  private Long subscriptionmoduleid;
  private boolean subscriptionmoduleidHasBeenSet = false; 
  public Long getSubscriptionmoduleid() {
    return subscriptionmoduleid;
  }
  
  public void setSubscriptionmoduleid(Long subscriptionmoduleid) {
    this.subscriptionmoduleid = subscriptionmoduleid;
    subscriptionmoduleidHasBeenSet = true;
  }
  
  /** indicates if the attribute subscriptionmoduleid has been set */
  public boolean subscriptionmoduleidHasBeenSet() {
    return subscriptionmoduleidHasBeenSet;
  }
  private Long sessionid;
  private boolean sessionidHasBeenSet = false; 
  public Long getSessionid() {
    return sessionid;
  }
  
  public void setSessionid(Long sessionid) {
    this.sessionid = sessionid;
    sessionidHasBeenSet = true;
  }
  
  /** indicates if the attribute sessionid has been set */
  public boolean sessionidHasBeenSet() {
    return sessionidHasBeenSet;
  }
  private Long domainid;
  private boolean domainidHasBeenSet = false; 
  public Long getDomainid() {
    return domainid;
  }
  
  public void setDomainid(Long domainid) {
    this.domainid = domainid;
    domainidHasBeenSet = true;
  }
  
  /** indicates if the attribute domainid has been set */
  public boolean domainidHasBeenSet() {
    return domainidHasBeenSet;
  }
  
  /**
   * Gives text such as {id=7 subscriptionmoduleid=3 sessionid=9 domainid=1}, printing null for
   * null fields.
   */
  public String toString() {
     StringBuffer str = new StringBuffer("{");
     str.append(new StringBuffer().append("id=").append(getId()).append(" ").append("subscriptionmoduleid=").append(getSubscriptionmoduleid()).append(" ").append("sessionid=").append(getSessionid()).append(" ").append("domainid=").append(getDomainid()).toString());
     str.append('}');
     return str.toString();
  }
      
  /**
   * True only once an id has been given through a setter or any constructor but the empty one; the
   * leading true changes nothing.
   */
  protected boolean hasIdentity() {
     return true && idHasBeenSet;
  }
  
  
  /**
   * Compares the three non-key fields only, so rows with ids 1 and 2 but the same module, session
   * and domain ids count as identical while equals says they differ; other types and null give
   * false.
   */
  public boolean isIdentical(Object other) {
    if (other instanceof SubscriptionSessionValue) {
      SubscriptionSessionValue that =
        (SubscriptionSessionValue) other;
      
      boolean lEquals = true;
      
      if( this.subscriptionmoduleid == null ) {
        lEquals = lEquals && ( that.subscriptionmoduleid == null );
      } 
      else {
        lEquals = lEquals && this.subscriptionmoduleid.equals( that.subscriptionmoduleid );
      }
      
      if( this.sessionid == null ) {
        lEquals = lEquals && ( that.sessionid == null );
      } 
      else {
        lEquals = lEquals && this.sessionid.equals( that.sessionid );
      }
      
      if( this.domainid == null ) {
        lEquals = lEquals && ( that.domainid == null );
      } 
      else {
        lEquals = lEquals && this.domainid.equals( that.domainid );
      }
      
      return lEquals;
    }
    else {
      return false;
    }
   }
  public boolean equals(Object other) {
      if (!(other instanceof SubscriptionSessionValue)) {
        return false;
      }
      return equals((SubscriptionSessionValue) other);
  }
  
  /**
   * For each field, the same reference or two nulls pass, a null on only one side fails, and two
   * distinct Long instances are compared with equals, so 9 against 9 passes even when boxed
   * separately.
   */
  public boolean equals(SubscriptionSessionValue that) {
    if(this == that) {
        return true;
    }
    if(null == that) {
        return false;
    }
    
    if( this.id != that.id ) {
      if(this.id == null || that.id == null ) {
        return false;
      }
      if( this.id.equals( that.id ) == false) {
        return false;
      }
    }
    if( this.subscriptionmoduleid != that.subscriptionmoduleid ) {
      if(this.subscriptionmoduleid == null || that.subscriptionmoduleid == null ) {
        return false;
      }
      if( this.subscriptionmoduleid.equals( that.subscriptionmoduleid ) == false) {
        return false;
      }
    }
    if( this.sessionid != that.sessionid ) {
      if(this.sessionid == null || that.sessionid == null ) {
        return false;
      }
      if( this.sessionid.equals( that.sessionid ) == false) {
        return false;
      }
    }
    if( this.domainid != that.domainid ) {
      if(this.domainid == null || that.domainid == null ) {
        return false;
      }
      if( this.domainid.equals( that.domainid ) == false) {
        return false;
      }
    }
    
    return true;
  }
  
  /** @return <CODE>SubscriptionSessionValue</CODE> object which is a clone of this object.
  */
  public Object clone() throws CloneNotSupportedException {
    
    // The copy carries over the flags and primaryKey too; the Long fields are immutable, so
    // sharing them cannot let a change to one object reach the other.
    SubscriptionSessionValue other = (SubscriptionSessionValue) super.clone();

    return other;
  }
  /**
   * The view reads this object's fields at each call, so it shows later changes rather than the
   * state at creation.
   */
  public ReadOnlySubscriptionSessionValue getReadOnlySubscriptionSessionValue() {
    return new ReadOnlySubscriptionSessionValue();
  }
    /**
     * Starts at 17 and, for each field in order, takes 37 times the running value plus the field
     * hash, 0 for null; an object with only id 1 set gives (17*37+1) times 37 cubed, 31911390.
     */
    public int hashCode() {
      int _hashCode = 17; 
      
      _hashCode = 37 * _hashCode + ( id != null ? this.id.hashCode() : 0 );
      _hashCode = 37 * _hashCode + ( subscriptionmoduleid != null ? this.subscriptionmoduleid.hashCode() : 0 );
      _hashCode = 37 * _hashCode + ( sessionid != null ? this.sessionid.hashCode() : 0 );
      _hashCode = 37 * _hashCode + ( domainid != null ? this.domainid.hashCode() : 0 );
      return _hashCode;
    }
  	private static Collection wrapCollection( Collection input ) {
		return Collections.synchronizedCollection( input );
	}

	private static Set wrapCollection( Set input ) {
		return Collections.synchronizedSet( input );
	}

	private static Collection wrapReadOnly( Collection input ) {
		return Collections.unmodifiableCollection( input );
	}

	private static Set wrapReadOnly( Set input ) {
		return Collections.unmodifiableSet( input );
	}


  /**
   * Getter-only view over the outer instance, with no way to change its fields.
   */
  private final class ReadOnlySubscriptionSessionValue
    implements Cloneable, Serializable {
    
    private SubscriptionSessionValue underlying() {
      return SubscriptionSessionValue.this;
    }
    
    public Long getId() {
      return underlying().id;
    }
      
    public Long getSubscriptionmoduleid() {
      return underlying().subscriptionmoduleid;
    }
      
    public Long getSessionid() {
      return underlying().sessionid;
    }
      
    public Long getDomainid() {
      return underlying().domainid;
    }
    
  
    /**
     * Differs from the wrapped value's hash by a factor of 101 and follows it whenever the value
     * changes.
     */
    public int hashCode() {
      return 101 * underlying().hashCode();
    }
    
    public boolean equals(Object o) {
      if (o instanceof ReadOnlySubscriptionSessionValue) {
        return equals((ReadOnlySubscriptionSessionValue) o);
      }
      return false;
    }
    
    /**
     * Equality of views reduces to equality of the values behind them, so views of two equal but
     * distinct values are equal.
     */
    public boolean equals(ReadOnlySubscriptionSessionValue that) {
      if(null == that) {
        return false;
      }
      return underlying().equals(that.underlying());
    }
  }
}
