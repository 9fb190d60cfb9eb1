/*
 * Serializable value object carrying one subscription-module row: an id, a subscription id, a
 * module id, a compulsory value held as an Integer, and a domain id. Each field has a companion
 * boolean that its setter raises, so a caller can tell a field left untouched from one set to
 * null, and no method lowers a flag once it is raised. setId and setPrimaryKey keep id and
 * primaryKey equal whichever of them is called. equals and hashCode use all five fields, while
 * isIdentical skips the id to compare content alone, and an inner read-only view exposes the live
 * fields of the instance that created it.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class SubscriptionModuleValue
  implements Serializable, Cloneable {

  /**
   * Leaves every field null and every set flag false, so hasIdentity returns false until an id is
   * given.
   */
  public SubscriptionModuleValue() {
  }

  /**
   * Goes through the setters, so all five set flags end up true even for arguments that are null.
   */
  public SubscriptionModuleValue(
          Long id,
          Long subscriptionid,
          Long moduleid,
          Integer compulsory,
          Long domainid
      ) {
    setId(id);
    setSubscriptionid(subscriptionid);
    setModuleid(moduleid);
    setCompulsory(compulsory);
    setDomainid(domainid);

    primaryKey = getId();
   }

  /**
   * Copies the fields directly, bypassing the setters, and marks every flag true whether or not it
   * was raised on otherValue; a null otherValue throws NullPointerException on the first read.
   */
  public SubscriptionModuleValue(SubscriptionModuleValue otherValue) {
    this.id = otherValue.id;
    idHasBeenSet = true;
    this.subscriptionid = otherValue.subscriptionid;
    subscriptionidHasBeenSet = true;
    this.moduleid = otherValue.moduleid;
    moduleidHasBeenSet = true;
    this.compulsory = otherValue.compulsory;
    compulsoryHasBeenSet = true;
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
   * After storing the key it calls setId, which writes the same value back to primaryKey and also
   * raises the id flag.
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
   * Also overwrites primaryKey, so getPrimaryKey and getId return the same value after either
   * setter has run.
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
  private Long subscriptionid;
  private boolean subscriptionidHasBeenSet = false; 
  public Long getSubscriptionid() {
    return subscriptionid;
  }
  
  public void setSubscriptionid(Long subscriptionid) {
    this.subscriptionid = subscriptionid;
    subscriptionidHasBeenSet = true;
  }
  
  /** indicates if the attribute subscriptionid has been set */
  public boolean subscriptionidHasBeenSet() {
    return subscriptionidHasBeenSet;
  }
  private Long moduleid;
  private boolean moduleidHasBeenSet = false; 
  public Long getModuleid() {
    return moduleid;
  }
  
  public void setModuleid(Long moduleid) {
    this.moduleid = moduleid;
    moduleidHasBeenSet = true;
  }
  
  /** indicates if the attribute moduleid has been set */
  public boolean moduleidHasBeenSet() {
    return moduleidHasBeenSet;
  }
  private Integer compulsory;
  private boolean compulsoryHasBeenSet = false; 
  public Integer getCompulsory() {
    return compulsory;
  }
  
  public void setCompulsory(Integer compulsory) {
    this.compulsory = compulsory;
    compulsoryHasBeenSet = true;
  }
  
  /** indicates if the attribute compulsory has been set */
  public boolean compulsoryHasBeenSet() {
    return compulsoryHasBeenSet;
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
   * Builds text such as {id=1 subscriptionid=2 moduleid=3 compulsory=0 domainid=4}, printing null
   * for null fields, with no space before the closing brace.
   */
  public String toString() {
     StringBuffer str = new StringBuffer("{");
     str.append(new StringBuffer().append("id=").append(getId()).append(" ").append("subscriptionid=").append(getSubscriptionid()).append(" ").append("moduleid=").append(getModuleid()).append(" ").append("compulsory=").append(getCompulsory()).append(" ").append("domainid=").append(getDomainid()).toString());
     str.append('}');
     return str.toString();
  }
      
  /**
   * The leading true has no effect; the result is just whether an id was given through a setter or
   * any constructor but the empty one.
   */
  protected boolean hasIdentity() {
     return true && idHasBeenSet;
  }
  
  
  /**
   * Compares subscriptionid, moduleid, compulsory and domainid but not id, so rows with ids 1 and
   * 2 and otherwise equal values are identical yet not equal; any other type, including null,
   * gives false.
   */
  public boolean isIdentical(Object other) {
    if (other instanceof SubscriptionModuleValue) {
      SubscriptionModuleValue that =
        (SubscriptionModuleValue) other;
      
      boolean lEquals = true;
      
      if( this.subscriptionid == null ) {
        lEquals = lEquals && ( that.subscriptionid == null );
      } 
      else {
        lEquals = lEquals && this.subscriptionid.equals( that.subscriptionid );
      }
      
      if( this.moduleid == null ) {
        lEquals = lEquals && ( that.moduleid == null );
      } 
      else {
        lEquals = lEquals && this.moduleid.equals( that.moduleid );
      }
      
      if( this.compulsory == null ) {
        lEquals = lEquals && ( that.compulsory == null );
      } 
      else {
        lEquals = lEquals && this.compulsory.equals( that.compulsory );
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
      if (!(other instanceof SubscriptionModuleValue)) {
        return false;
      }
      return equals((SubscriptionModuleValue) other);
  }
  
  /**
   * For each field, the same reference or two nulls pass, a null on only one side fails, and
   * distinct instances fall back to equals, so an id of 5 on each side matches but null against 5
   * does not.
   */
  public boolean equals(SubscriptionModuleValue that) {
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
    if( this.subscriptionid != that.subscriptionid ) {
      if(this.subscriptionid == null || that.subscriptionid == null ) {
        return false;
      }
      if( this.subscriptionid.equals( that.subscriptionid ) == false) {
        return false;
      }
    }
    if( this.moduleid != that.moduleid ) {
      if(this.moduleid == null || that.moduleid == null ) {
        return false;
      }
      if( this.moduleid.equals( that.moduleid ) == false) {
        return false;
      }
    }
    if( this.compulsory != that.compulsory ) {
      if(this.compulsory == null || that.compulsory == null ) {
        return false;
      }
      if( this.compulsory.equals( that.compulsory ) == false) {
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
  
  /** @return <CODE>SubscriptionModuleValue</CODE> object which is a clone of this object.
  */
  public Object clone() throws CloneNotSupportedException {
    
    // Object.clone copies every field, flags and primaryKey included, into a new instance; the
    // Long and Integer values are immutable, so sharing them cannot let a change to one object
    // show in the other.
    SubscriptionModuleValue other = (SubscriptionModuleValue) super.clone();

    return other;
  }
  /**
   * The view is bound to this instance rather than a snapshot, so later setter calls here show
   * through its getters.
   */
  public ReadOnlySubscriptionModuleValue getReadOnlySubscriptionModuleValue() {
    return new ReadOnlySubscriptionModuleValue();
  }
    /**
     * Starts at 17 and, for each field in a fixed order, takes 37 times the running value plus the
     * field hash, 0 for null; with every field null the result is 17 times 37 to the fifth,
     * 1178847269. It uses the same fields as equals, so equal objects hash alike.
     */
    public int hashCode() {
      int _hashCode = 17; 
      
      _hashCode = 37 * _hashCode + ( id != null ? this.id.hashCode() : 0 );
      _hashCode = 37 * _hashCode + ( subscriptionid != null ? this.subscriptionid.hashCode() : 0 );
      _hashCode = 37 * _hashCode + ( moduleid != null ? this.moduleid.hashCode() : 0 );
      _hashCode = 37 * _hashCode + ( compulsory != null ? this.compulsory.hashCode() : 0 );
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
   * Getter-only face of the outer object: each getter reads the outer field at call time.
   */
  private final class ReadOnlySubscriptionModuleValue
    implements Cloneable, Serializable {
    
    private SubscriptionModuleValue underlying() {
      return SubscriptionModuleValue.this;
    }
    
    public Long getId() {
      return underlying().id;
    }
      
    public Long getSubscriptionid() {
      return underlying().subscriptionid;
    }
      
    public Long getModuleid() {
      return underlying().moduleid;
    }
      
    public Integer getCompulsory() {
      return underlying().compulsory;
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
      if (o instanceof ReadOnlySubscriptionModuleValue) {
        return equals((ReadOnlySubscriptionModuleValue) o);
      }
      return false;
    }
    
    /**
     * Two views are equal when the values behind them are equal under the typed equals, so views
     * of distinct but equal values compare equal.
     */
    public boolean equals(ReadOnlySubscriptionModuleValue that) {
      if(null == that) {
        return false;
      }
      return underlying().equals(that.underlying());
    }
  }
}
