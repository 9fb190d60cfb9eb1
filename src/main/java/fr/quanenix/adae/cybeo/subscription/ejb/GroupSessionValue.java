/*
 * Serializable holder for one group-session record: an id, a label, a session id and a domain id,
 * each paired with a flag that turns true once its setter runs, so callers can tell a field left
 * unset from one set to null. The id also serves as the primary key. setId and setPrimaryKey each
 * write both, so the two stay equal whichever path sets them. equals and hashCode cover all four
 * fields, while isIdentical leaves the id out and so matches records with the same content under
 * different keys. An inner view exposes the same fields through getters only.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class GroupSessionValue
  implements Serializable, Cloneable
{
  private Long id;
  /**
   * Stays false until setId runs; hasIdentity reports this flag.
   */
  private boolean idHasBeenSet = false;

  private String label;
  private boolean labelHasBeenSet = false;

  private Long sessionid;
  private boolean sessionidHasBeenSet = false;

  private Long domainid;
  private boolean domainidHasBeenSet = false;

  /**
   * Mirror of id; setId, setPrimaryKey and every constructor that sets one also set the other.
   */
  private Long primaryKey = null;

  public GroupSessionValue()
  {
  }

  /**
   * Routes through the setters, so all four flags end up true even when a null is passed.
   */
  public GroupSessionValue
    (
    Long id,
    String label,
    Long sessionid,
    Long domainid)
  {
    this.setId(id);
    this.setLabel(label);
    this.setSessionid(sessionid);
    this.setDomainid(domainid);
    // setId has already copied id into primaryKey; this final step keeps the two equal.
    this.primaryKey = this.getId();
  }

  /**
   * Copies the values but marks every flag true whatever the source's flags were, so a field never
   * set in otherValue becomes a set null here. A null otherValue throws NullPointerException.
   */
  public GroupSessionValue( GroupSessionValue otherValue )
  {
    this.id = otherValue.id;
    this.idHasBeenSet = true;
    this.label = otherValue.label;
    this.labelHasBeenSet = true;
    this.sessionid = otherValue.sessionid;
    this.sessionidHasBeenSet = true;
    this.domainid = otherValue.domainid;
    this.domainidHasBeenSet = true;
    this.primaryKey = this.getId();
  }

  public Long getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Writes the key, then calls setId, which writes it again and marks id as set.
   */
  public void setPrimaryKey(Long primaryKey) {
    this.primaryKey = primaryKey;
    this.setId(primaryKey);
  }

  public Long getId()
  {
    return this.id;
  }
  public void setId(Long id)
  {
    this.id = id;
    this.idHasBeenSet = true;
    this.primaryKey = id;

  }

  public boolean idHasBeenSet()
  {
    return this.idHasBeenSet;
  }

  public String getLabel()
  {
    return this.label;
  }
  public void setLabel(String label)
  {
    this.label = label;
    this.labelHasBeenSet = true;

  }

  public boolean labelHasBeenSet()
  {
    return this.labelHasBeenSet;
  }

  public Long getSessionid()
  {
    return this.sessionid;
  }
  public void setSessionid(Long sessionid)
  {
    this.sessionid = sessionid;
    this.sessionidHasBeenSet = true;

  }

  public boolean sessionidHasBeenSet()
  {
    return this.sessionidHasBeenSet;
  }

  public Long getDomainid()
  {
    return this.domainid;
  }
  public void setDomainid(Long domainid)
  {
    this.domainid = domainid;
    this.domainidHasBeenSet = true;

  }

  public boolean domainidHasBeenSet()
  {
    return this.domainidHasBeenSet;
  }

  public String toString()
  {
    // Produces text such as {id=5 label=null sessionid=7 domainid=2}; null fields print as the
    // word null.
    StringBuffer str = new StringBuffer("{");
    str.append(new StringBuffer()
      .append("id=").append(this.getId()).append(" ")
      .append("label=").append(this.getLabel()).append(" ")
      .append("sessionid=").append(this.getSessionid()).append(" ")
      .append("domainid=").append(this.getDomainid()).toString());
    str.append('}');
    return( str.toString() );
  }

  // True once the primary key has been set
  protected boolean hasIdentity()
  {
    return( this.idHasBeenSet );
  }

  // Compares every field except the primary key
  public boolean isIdentical(Object other)
  {
    // Any object of another type, including null, yields false.
    if( other instanceof GroupSessionValue )
    {
      GroupSessionValue that = (GroupSessionValue) other;
      boolean lEquals = true;
      // Each field follows the same rule: two nulls match, while a null against a value does not.
      if( this.label == null )
      {
        lEquals = lEquals && ( that.label == null );
      }
      else
      {
        lEquals = lEquals && this.label.equals( that.label );
      }
      if( this.sessionid == null )
      {
        lEquals = lEquals && ( that.sessionid == null );
      }
      else
      {
        lEquals = lEquals && this.sessionid.equals( that.sessionid );
      }
      if( this.domainid == null )
      {
        lEquals = lEquals && ( that.domainid == null );
      }
      else
      {
        lEquals = lEquals && this.domainid.equals( that.domainid );
      }
      return( lEquals );
    }
    else
    {
      return( false );
    }
  }

  public boolean equals(Object other)
  {
    if( !(other instanceof GroupSessionValue) ) return false;
    // Sends the cast object to the typed overload, so both overloads apply the same four-field
    // test.
    return( this.equals( (GroupSessionValue) other ) );
  }

  public boolean equals( GroupSessionValue that )
  {
    if( this == that ) return true;
    if( null == that ) return false;
    // The reference test passes at once when both are null or share one Long object; otherwise
    // both must be non-null and equal by value.
    if( this.id != that.id )
    {
      if( this.id == null || that.id == null ) return false;
      if( !this.id.equals( that.id ) ) return false;
    }
    if( this.label != that.label )
    {
      if( this.label == null || that.label == null ) return false;
      if( !this.label.equals( that.label ) ) return false;
    }
    if( this.sessionid != that.sessionid )
    {
      if( this.sessionid == null || that.sessionid == null ) return false;
      if( !this.sessionid.equals( that.sessionid ) ) return false;
    }
    if( this.domainid != that.domainid )
    {
      if( this.domainid == null || that.domainid == null ) return false;
      if( !this.domainid.equals( that.domainid ) ) return false;
    }
    return true;
  }

  /**
   * Object.clone copies every field, including the flags and primaryKey; the Long and String
   * values are shared with the original.
   */
  public Object clone() throws CloneNotSupportedException {
    GroupSessionValue other = null;
    other = (GroupSessionValue) super.clone();
    return other;
  }


  /**
   * Each call returns a new view bound to this instance, so it reflects later changes made through
   * this object's setters.
   */
  public ReadOnlyGroupSessionValue getReadOnlyGroupSessionValue()
  {
    return new ReadOnlyGroupSessionValue();
  }

  public int hashCode()
  {
    // Folds the same four fields that equals compares, with null counting as 0, so equal objects
    // hash alike. With every field null the result is 17*37^4 = 31860737; with id 1 and the rest
    // null it is 31911390.
    int result = 17;
    result = (37*result) + ((this.id != null) ? this.id.hashCode() : 0);
    result = (37*result) + ((this.label != null) ? this.label.hashCode() : 0);
    result = (37*result) + ((this.sessionid != null) ? this.sessionid.hashCode() : 0);
    result = (37*result) + ((this.domainid != null) ? this.domainid.hashCode() : 0);
    return result;
  }

  private static Collection wrapCollection( Collection input )
  {
    return Collections.synchronizedCollection(input);
  }

  private static Set wrapCollection( Set input )
  {
    return Collections.synchronizedSet(input);
  }

  private static Collection wrapReadOnly( Collection input )
  {
    return Collections.unmodifiableCollection(input);
  }

  private static Set wrapReadOnly( Set input )
  {
    return Collections.unmodifiableSet(input);
  }






    /**
     * Holds no copies: every getter reads the enclosing instance's fields at call time.
     */
    private final class ReadOnlyGroupSessionValue
      implements Cloneable, Serializable
    {
      private GroupSessionValue underlying()
      {
        return GroupSessionValue.this;
      }

      public Long getId()
      {
        return underlying().id;
      }

      public String getLabel()
      {
        return underlying().label;
      }

      public Long getSessionid()
      {
        return underlying().sessionid;
      }

      public Long getDomainid()
      {
        return underlying().domainid;
      }


      public int hashCode()
      {
        // Derived from the owner's hash, so views of equal owners hash alike.
        return 101 * underlying().hashCode();
      }

      public boolean equals(Object o)
      {
        if( o instanceof ReadOnlyGroupSessionValue ) return equals( (ReadOnlyGroupSessionValue) o );
        else return( false );
      }

      public boolean equals(ReadOnlyGroupSessionValue that)
      {
        if( null == that ) return false;
        // Two views are equal when their owners are equal under GroupSessionValue.equals.
        return this.underlying().equals( that.underlying() );
      }
    }





}
