/*
 * Carries one forum-log record (id, forum, user, access date, message and access counts) as a
 * serializable object, so the entity bean and its callers can move a whole row at once.
 * ForumLogCMP fills one through the setters, and ForumLogEJB.ejbCreate reads one after first
 * writing the new id back into it. Each setter also raises a per-field flag, and setId keeps a
 * separate primaryKey field equal to the id. Two comparisons exist: equals and hashCode use all
 * six fields, while isIdentical skips the id.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ForumLogValue implements java.io.Serializable, Cloneable {

    private java.lang.Long id;
    /**
     * Each flag starts false and is set true by its setter or the copy constructor; no shown
     * method ever clears it.
     */
    private boolean idHasBeenSet = false;

    private long forumId;
    private boolean forumIdHasBeenSet = false;

    private long userId;
    private boolean userIdHasBeenSet = false;

    private long accessdate;
    private boolean accessdateHasBeenSet = false;

    private Integer messagecount;
    private boolean messagecountHasBeenSet = false;

    private Integer accesscount;
    private boolean accesscountHasBeenSet = false;


    /**
     * Leaves id, both counts and primaryKey null, the three long fields at 0 and every flag false.
     */
    public ForumLogValue ()  {
    }

    /**
     * The complete value constructor.
     */
    public ForumLogValue
        (
        java.lang.Long id,
        long forumId,
              long userId,
              long accessdate,
              Integer messagecount,
              Integer accesscount
        ) {
        // Goes through the setters, so every flag ends true even when id or a count is null.
        this.setId(id);
        this.setForumId(forumId);
        this.setUserId(userId);
        this.setAccessdate(accessdate);
        this.setMessagecount(messagecount);
        this.setAccesscount(accesscount);
    this.primaryKey = this.getId();
    }

    /**
     * The special valueObject copy constructor
     */
    public ForumLogValue(ForumLogValue otherValue) {

      // Reads the other object's fields directly and marks every flag true, whatever the other's
      // flags were; a null argument throws NullPointerException.
      this.id = otherValue.id;
        idHasBeenSet=true;

      this.forumId = otherValue.forumId;
        forumIdHasBeenSet=true;

      this.userId = otherValue.userId;
        userIdHasBeenSet=true;

      this.accessdate = otherValue.accessdate;
        accessdateHasBeenSet=true;

      this.messagecount = otherValue.messagecount;
        messagecountHasBeenSet=true;

      this.accesscount = otherValue.accesscount;
        accesscountHasBeenSet=true;

    // Needed because the direct assignments above bypass setId, which is what normally keeps
    // primaryKey in step with id.
    this.primaryKey = this.getId();

    }

    public java.lang.Long getPrimaryKey() {
    return primaryKey;
    }

    /**
     * Also calls setId, so the id flag becomes true and id and primaryKey stay equal.
     */
    public void setPrimaryKey(java.lang.Long primaryKey) {
    this.primaryKey = primaryKey;
    this.setId(primaryKey);
    }

    private java.lang.Long primaryKey;

    /** Get the id field.
    * @return id
    */
    public java.lang.Long getId() {
    return id;
    }

    /**
     * Set the id field.
     * @param pId
     */
    public void setId( java.lang.Long pId ) {
        this.id = pId;
        idHasBeenSet=true;
        /* for PrimaryKey */
        primaryKey = pId;
    }

    /**
     * Return true if id has been set in the ForumLogValue
     */
    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }

    /** Get the forumId field.
    * @return forumId
    */
    public long getForumId() {
    return forumId;
    }

    /**
     * Set the forumId field.
     * @param pForumId
     */
    public void setForumId( long pForumId ) {
        this.forumId = pForumId;
        forumIdHasBeenSet=true;
    }

    /**
     * Return true if forumId has been set in the ForumLogValue
     */
    public boolean forumIdHasBeenSet() {
        return forumIdHasBeenSet;
    }

    /** Get the userId field.
    * @return userId
    */
    public long getUserId() {
    return userId;
    }

    /**
     * Set the userId field.
     * @param pUserId
     */
    public void setUserId( long pUserId ) {
        this.userId = pUserId;
        userIdHasBeenSet=true;
    }

    /**
     * Return true if userId has been set in the ForumLogValue
     */
    public boolean userIdHasBeenSet() {
        return userIdHasBeenSet;
    }

    /** Get the accessdate field.
    * @return accessdate
    */
    public long getAccessdate() {
    return accessdate;
    }

    /**
     * Set the accessdate field.
     * @param pAccessdate
     */
    public void setAccessdate( long pAccessdate ) {
        this.accessdate = pAccessdate;
        accessdateHasBeenSet=true;
    }

    /**
     * Return true if accessdate has been set in the ForumLogValue
     */
    public boolean accessdateHasBeenSet() {
        return accessdateHasBeenSet;
    }

    /** Get the messagecount field.
    * @return messagecount
    */
    public Integer getMessagecount() {
    return messagecount;
    }

    /**
     * Set the messagecount field.
     * @param pMessagecount
     */
    public void setMessagecount( Integer pMessagecount ) {
        this.messagecount = pMessagecount;
        messagecountHasBeenSet=true;
    }

    /**
     * Return true if messagecount has been set in the ForumLogValue
     */
    public boolean messagecountHasBeenSet() {
        return messagecountHasBeenSet;
    }

    /** Get the accesscount field.
    * @return accesscount
    */
    public Integer getAccesscount() {
    return accesscount;
    }

    /**
     * Set the accesscount field.
     * @param pAccesscount
     */
    public void setAccesscount( Integer pAccesscount ) {
        this.accesscount = pAccesscount;
        accesscountHasBeenSet=true;
    }

    /**
     * Return true if accesscount has been set in the ForumLogValue
     */
    public boolean accesscountHasBeenSet() {
        return accesscountHasBeenSet;
    }


    /**
     * Gives text such as {id=7 forumId=3 userId=12 accessdate=0 messagecount=null accesscount=2};
     * null ids and counts print as null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{") ;
        buffer.append(
            "id="
            + getId()
            +" " + "forumId="
            + getForumId()
            +" " + "userId="
            + getUserId()
            +" " + "accessdate="
            + getAccessdate()
            +" " + "messagecount="
            + getMessagecount()
            +" " + "accesscount="
            + getAccesscount()
            );
        buffer.append('}');
        return(buffer.toString());
    }


    /**
     * True once setId has been called, even with null: new ForumLogValue() gives false, and after
     * setId(null) it gives true.
     */
    protected boolean hasIdentity() {
        return idHasBeenSet;
    }

    /**
     * A ForumLogValue object is identical to another if all of their
     * attributes except identity are equal.
     */
    public boolean isIdentical(Object other) {
        // Compares forumId, userId, accessdate and both counts but never id, so two values
        // differing only in id are identical yet not equal; a null count matches only another
        // null.
        if (other instanceof ForumLogValue) {
            ForumLogValue that = (ForumLogValue) other;
            boolean lEquals = true;
            lEquals = lEquals && this.forumId == that.forumId;
            lEquals = lEquals && this.userId == that.userId;
            lEquals = lEquals && this.accessdate == that.accessdate;
            if (this.messagecount == null) {
                lEquals = lEquals && (that.messagecount == null);
            } else {
                lEquals = lEquals && (this.messagecount.equals(that.messagecount));
            }
            if (this.accesscount == null) {
                lEquals = lEquals && (that.accesscount == null);
            } else {
                lEquals = lEquals && (this.accesscount.equals(that.accesscount));
            }

            return lEquals;
        }

        return false;
   }

    public boolean equals(Object other) {
        if (!(other instanceof ForumLogValue)) {
            return false;
        }
        // The cast makes the compiler pick the equals(ForumLogValue) overload; without it this
        // call would resolve to itself and recurse until the stack overflows.
        return (this.equals((ForumLogValue) other));
    }

    public boolean equals(ForumLogValue that) {
        if (this == that) return true;
        if (null == that) return false;

      	// The reference test passes at once when both ids are null or the same object. Otherwise a
      	// single null makes them unequal, and two non-null ids are compared by value. The counts
      	// below follow the same pattern.
      	if (this.id != that.id) {
        	if (this.id == null || that.id == null) return false;
        	if (!(this.id.equals(that.id))) return false;
	}
      	if (this.forumId != that.forumId) return false;
      	if (this.userId != that.userId) return false;
      	if (this.accessdate != that.accessdate) return false;
      	if (this.messagecount != that.messagecount) {
        	if (this.messagecount == null || that.messagecount == null) return false;
        	if (!(this.messagecount.equals(that.messagecount))) return false;
	}
      	if (this.accesscount != that.accesscount) {
        	if (this.accesscount == null || that.accesscount == null) return false;
        	if (!(this.accesscount.equals(that.accesscount))) return false;
	}

        	return true;
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field, including the flags and primaryKey. The Long and
        // Integer references are shared, and since those types are immutable, replacing one
        // through a setter on either copy cannot reach the other.
        ForumLogValue other = (ForumLogValue) super.clone();
        return other;
    }

    /**
     * Returns a live view over this object, not a copy, so later setter calls show through its
     * getters.
     */
    public ReadOnlyForumLogValue getReadOnlyForumLogValue() {
      return new ReadOnlyForumLogValue();
    }

    /**
     * Uses the same six fields as equals, so equal values get equal hashes.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + (id != null ? id.hashCode() : 0);
        // Folds a long into an int by XORing its high and low halves: forumId 4294967297 (2^32+1)
        // gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
        result = 37 * result + (int) (forumId ^ (forumId >>> 32));
        result = 37 * result + (int) (userId ^ (userId >>> 32));
        result = 37 * result + (int) (accessdate ^ (accessdate >>> 32));
        result = 37 * result + (messagecount != null ? messagecount.hashCode() : 0);
        result = 37 * result + (accesscount != null ? accesscount.hashCode() : 0);
        return result;
    }

 //////////////////////////////
 // Synchronization Utilities
 //////////////////////////////
  private static Collection wrapCollection(Collection input) {
    return Collections.synchronizedCollection(input);
  }

  /**
   * Overloads the Collection versions; this one is chosen when the argument's static type is Set,
   * so the result keeps the Set type.
   */
  private static Set wrapCollection(Set input) {
    return Collections.synchronizedSet(input);
  }

  private static Collection wrapReadOnly(Collection input) {
    return Collections.unmodifiableCollection(input);
  }

  private static Set wrapReadOnly(Set input) {
    return Collections.unmodifiableSet(input);
  }


  /******************************************
   * ReadOnlyForumLogValue Inner Class
   ******************************************/
  private final class ReadOnlyForumLogValue implements Cloneable, Serializable {

      /**
       * Returns the enclosing ForumLogValue, so each getter below reads its current field values.
       */
      private ForumLogValue underlying() {
           return ForumLogValue.this;
      }

      public java.lang.Long getId() {
          return underlying().id;
      }

      public long getForumId() {
          return underlying().forumId;
      }

      public long getUserId() {
          return underlying().userId;
      }

      public long getAccessdate() {
          return underlying().accessdate;
      }

      public Integer getMessagecount() {
          return underlying().messagecount;
      }

      public Integer getAccesscount() {
          return underlying().accesscount;
      }



    /**
     * Scaled by 101 so a view hashes apart from the value it wraps; views over equal values still
     * get equal hashes.
     */
    public int hashCode() {
        return 101 * underlying().hashCode();
    }

    /**
     * A view equals only another view, never a ForumLogValue, not even its own underlying one.
     */
    public boolean equals(Object o) {
        if ( o instanceof ReadOnlyForumLogValue ) {
            return this.equals((ReadOnlyForumLogValue) o);
        } else {
            return false;
        }
    }

    /**
     * Two views are equal when their underlying values are equal under ForumLogValue.equals, so
     * the id counts.
     */
    public boolean equals(ReadOnlyForumLogValue that) {
        if (null == that) return false;
        return ( this.underlying().equals(that.underlying()) );
    }
  }

}
