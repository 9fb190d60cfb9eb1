/*
 * Serializable holder for one group-user link: an id, a group id, a user id and a domain id, each
 * with a flag set by its setter so an unset field can be told from one set to null. The id also
 * serves as the primary key, and every setter path keeps the two equal. GroupUserCMP fills one
 * from the entity and reads one back, and GroupUserEJB.ejbCreate stores the generated id into it.
 * equals and hashCode use all four fields, isIdentical all but the id.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class GroupUserValue
  implements Serializable, Cloneable
{
  private Long id;
  /**
   * Reported by hasIdentity; stays false until setId is called.
   */
  private boolean idHasBeenSet = false;

  private Long groupid;
  private boolean groupidHasBeenSet = false;

  private Long userid;
  private boolean useridHasBeenSet = false;

  private Long domainid;
  private boolean domainidHasBeenSet = false;

  /**
   * Always assigned together with id by setId, setPrimaryKey and the constructors.
   */
  private Long primaryKey = null;

  public GroupUserValue()
  {
  }

  /**
   * Uses the setters, so every flag becomes true even for null arguments.
   */
  public GroupUserValue
    (
    Long id,
    Long groupid,
    Long userid,
    Long domainid)
  {
    this.setId(id);
    this.setGroupid(groupid);
    this.setUserid(userid);
    this.setDomainid(domainid);
    // Repeats what setId already did, leaving primaryKey equal to id.
    this.primaryKey = this.getId();
  }

  /**
   * Marks all flags true regardless of otherValue's flags. Throws NullPointerException when
   * otherValue is null.
   */
  public GroupUserValue( GroupUserValue otherValue )
  {
    this.id = otherValue.id;
    this.idHasBeenSet = true;
    this.groupid = otherValue.groupid;
    this.groupidHasBeenSet = true;
    this.userid = otherValue.userid;
    this.useridHasBeenSet = true;
    this.domainid = otherValue.domainid;
    this.domainidHasBeenSet = true;
    this.primaryKey = this.getId();
  }

  public Long getPrimaryKey() {
    return primaryKey;
  }

  /**
   * setId repeats the assignment and raises the id flag.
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

  public Long getGroupid()
  {
    return this.groupid;
  }
  public void setGroupid(Long groupid)
  {
    this.groupid = groupid;
    this.groupidHasBeenSet = true;

  }

  public boolean groupidHasBeenSet()
  {
    return this.groupidHasBeenSet;
  }

  public Long getUserid()
  {
    return this.userid;
  }
  public void setUserid(Long userid)
  {
    this.userid = userid;
    this.useridHasBeenSet = true;

  }

  public boolean useridHasBeenSet()
  {
    return this.useridHasBeenSet;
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
    // Output looks like {id=3 groupid=2 userid=9 domainid=1}; null fields print as null.
    StringBuffer str = new StringBuffer("{");
    str.append(new StringBuffer()
      .append("id=").append(this.getId()).append(" ")
      .append("groupid=").append(this.getGroupid()).append(" ")
      .append("userid=").append(this.getUserid()).append(" ")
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
    // Returns false for null and for any other type.
    if( other instanceof GroupUserValue )
    {
      GroupUserValue that = (GroupUserValue) other;
      boolean lEquals = true;
      // Null matches only null; otherwise the values are compared with Long.equals.
      if( this.groupid == null )
      {
        lEquals = lEquals && ( that.groupid == null );
      }
      else
      {
        lEquals = lEquals && this.groupid.equals( that.groupid );
      }
      if( this.userid == null )
      {
        lEquals = lEquals && ( that.userid == null );
      }
      else
      {
        lEquals = lEquals && this.userid.equals( that.userid );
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
    if( !(other instanceof GroupUserValue) ) return false;
    // The Object overload and the typed overload apply the same comparison.
    return( this.equals( (GroupUserValue) other ) );
  }

  public boolean equals( GroupUserValue that )
  {
    if( this == that ) return true;
    if( null == that ) return false;
    // Identical references, including two nulls, skip the value check; one null against a value
    // returns false.
    if( this.id != that.id )
    {
      if( this.id == null || that.id == null ) return false;
      if( !this.id.equals( that.id ) ) return false;
    }
    if( this.groupid != that.groupid )
    {
      if( this.groupid == null || that.groupid == null ) return false;
      if( !this.groupid.equals( that.groupid ) ) return false;
    }
    if( this.userid != that.userid )
    {
      if( this.userid == null || that.userid == null ) return false;
      if( !this.userid.equals( that.userid ) ) return false;
    }
    if( this.domainid != that.domainid )
    {
      if( this.domainid == null || that.domainid == null ) return false;
      if( !this.domainid.equals( that.domainid ) ) return false;
    }
    return true;
  }

  /**
   * The copy shares the Long values and carries over the flags and primaryKey.
   */
  public Object clone() throws CloneNotSupportedException {
    GroupUserValue other = null;
    other = (GroupUserValue) super.clone();
    return other;
  }


  /**
   * The view reads this instance live, so it shows changes made after it was created.
   */
  public ReadOnlyGroupUserValue getReadOnlyGroupUserValue()
  {
    return new ReadOnlyGroupUserValue();
  }

  public int hashCode()
  {
    // Null fields contribute 0. With groupid 2 and the rest null: 37*17 = 629, 629*37+2 = 23275,
    // 23275*37 = 861175, and 861175*37 = 31863475.
    int result = 17;
    result = (37*result) + ((this.id != null) ? this.id.hashCode() : 0);
    result = (37*result) + ((this.groupid != null) ? this.groupid.hashCode() : 0);
    result = (37*result) + ((this.userid != null) ? this.userid.hashCode() : 0);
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
     * Getter-only wrapper bound to its enclosing value; it stores nothing of its own.
     */
    private final class ReadOnlyGroupUserValue
      implements Cloneable, Serializable
    {
      private GroupUserValue underlying()
      {
        return GroupUserValue.this;
      }

      public Long getId()
      {
        return underlying().id;
      }

      public Long getGroupid()
      {
        return underlying().groupid;
      }

      public Long getUserid()
      {
        return underlying().userid;
      }

      public Long getDomainid()
      {
        return underlying().domainid;
      }


      public int hashCode()
      {
        // Follows the owner's hash, so views of equal owners collide as equals requires.
        return 101 * underlying().hashCode();
      }

      public boolean equals(Object o)
      {
        if( o instanceof ReadOnlyGroupUserValue ) return equals( (ReadOnlyGroupUserValue) o );
        else return( false );
      }

      public boolean equals(ReadOnlyGroupUserValue that)
      {
        if( null == that ) return false;
        // Equality is decided by the owners' GroupUserValue.equals.
        return this.underlying().equals( that.underlying() );
      }
    }





}
