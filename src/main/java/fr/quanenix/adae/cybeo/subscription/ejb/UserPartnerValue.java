/*
 * Holds one link row's four Long values (id, partnerid, userid, domainid) as a serializable,
 * cloneable value object, with a flag per field that records whether a setter or constructor has
 * ever assigned it. The primary key mirrors id: setId and setPrimaryKey each write both, and the
 * two non-default constructors copy id into primaryKey, so the two stay equal. equals and hashCode
 * cover all four fields, while isIdentical skips id and compares the data fields only.
 * getReadOnlyUserPartnerValue returns a view that reads this instance's live fields rather than a
 * snapshot.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class UserPartnerValue implements java.io.Serializable, Cloneable {

    private java.lang.Long id;
    /**
     * Each HasBeenSet flag starts false and turns true on the first assignment, even when the
     * value passed is null, so it separates "assigned" from "non-null".
     */
    private boolean idHasBeenSet = false;
    private java.lang.Long partnerid;
    private boolean partneridHasBeenSet = false;
    private java.lang.Long userid;
    private boolean useridHasBeenSet = false;
    private java.lang.Long domainid;
    private boolean domainidHasBeenSet = false;

    /**
     * Kept equal to id by setId, setPrimaryKey and both non-default constructors; it takes no part
     * in equals, hashCode or toString.
     */
    private java.lang.Long primaryKey;




    /**
     * Leaves every field null and every flag false, so hasIdentity reports false until setId or
     * setPrimaryKey runs.
     */
    public UserPartnerValue () {
    }
    
    public UserPartnerValue (
        final java.lang.Long id,
        final java.lang.Long partnerid,
        final java.lang.Long userid,
        final java.lang.Long domainid) {
        
       	// Going through the setters marks each flag true even for null arguments; setId also
       	// copies id into primaryKey already.
       	this.setId(id);
       	this.setPartnerid(partnerid);
       	this.setUserid(userid);
       	this.setDomainid(domainid);
       	primaryKey = this.getId();
    }
    
    /**
     * Reads the other instance's fields directly and marks all four flags true whether or not the
     * source had set them; a null otherValue throws NullPointerException on the first read.
     */
    public UserPartnerValue (final UserPartnerValue otherValue) {
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.partnerid = otherValue.partnerid;
        this.partneridHasBeenSet = true;
        this.userid = otherValue.userid;
        this.useridHasBeenSet = true;
        this.domainid = otherValue.domainid;
        this.domainidHasBeenSet = true;

        primaryKey = this.getId();
    }

    public java.lang.Long getPrimaryKey () {
        return primaryKey;
    }
    
    /**
     * Stores primaryKey, then setId writes it again along with id and the id flag, so afterwards
     * getId() and getPrimaryKey() return the same value.
     */
    public void setPrimaryKey (java.lang.Long primaryKey) {
        this.primaryKey = primaryKey;
        setId(primaryKey);
    }

    public java.lang.Long getId() {
        return this.id;
    }
    
    public void setId(java.lang.Long id) {
       this.id = id;
       this.idHasBeenSet = true;
       this.primaryKey = id;
    }
    
    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }
    public java.lang.Long getPartnerid() {
        return this.partnerid;
    }
    
    public void setPartnerid(java.lang.Long partnerid) {
       this.partnerid = partnerid;
       this.partneridHasBeenSet = true;
    }
    
    public boolean partneridHasBeenSet() {
        return partneridHasBeenSet;
    }
    public java.lang.Long getUserid() {
        return this.userid;
    }
    
    public void setUserid(java.lang.Long userid) {
       this.userid = userid;
       this.useridHasBeenSet = true;
    }
    
    public boolean useridHasBeenSet() {
        return useridHasBeenSet;
    }
    public java.lang.Long getDomainid() {
        return this.domainid;
    }
    
    public void setDomainid(java.lang.Long domainid) {
       this.domainid = domainid;
       this.domainidHasBeenSet = true;
    }
    
    public boolean domainidHasBeenSet() {
        return domainidHasBeenSet;
    }


    /**
     * Produces text such as {id=5 partnerid=null userid=7 domainid=2}; StringBuffer.append prints
     * a null field as the word null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{") ;
        buffer.append(new StringBuffer().append("id=").append(getId()).append(" ").append("partnerid=").append(getPartnerid()).append(" ").append("userid=").append(getUserid()).append(" ").append("domainid=").append(getDomainid()).toString()) ;
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Only means id was assigned, not that it is non-null: setId(null) still makes this return
     * true.
     */
    protected boolean hasIdentity () {
        return idHasBeenSet;
    }

    /**
     * Checks if two UserPartnerValues have identical data, ignoring the id.
     * 
     * @param val UserPartnerValue object to compare to
     * @return True if the two objects have identical data.
     */
    public boolean isIdentical (Object val) {
        if ( !(val instanceof UserPartnerValue) ) {
            return false;
        }
        UserPartnerValue that = (UserPartnerValue)val;

        // Starts true and ANDs in one test per field: a null field on this side matches only a
        // null on the other, otherwise Long.equals decides, and id and primaryKey are never looked
        // at. Example: partnerid 3 and 3, userid null and null, domainid 4 and 9 gives false.
        boolean lEquals = true;
        
        if (this.partnerid == null) {
            lEquals = lEquals && (that.partnerid == null);
        } else {
            lEquals = lEquals && this.partnerid.equals(that.partnerid);
        }
        if (this.userid == null) {
            lEquals = lEquals && (that.userid == null);
        } else {
            lEquals = lEquals && this.userid.equals(that.userid);
        }
        if (this.domainid == null) {
            lEquals = lEquals && (that.domainid == null);
        } else {
            lEquals = lEquals && this.domainid.equals(that.domainid);
        }
        return lEquals;
    }
    
    
    /**
     * Null or non-UserPartnerValue arguments give false; after the cast, the static type
     * UserPartnerValue makes the call below resolve to the typed overload, not back to this
     * method.
     */
    public boolean equals (Object obj) {
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof UserPartnerValue)) {
            return false;
        }
        else {
            UserPartnerValue that = (UserPartnerValue) obj;
            return this.equals(that);
        }
    }
    
    /**
     * Checks id, partnerid, userid and domainid in turn: the reference test skips fields that are
     * the same object or both null, a null on only one side returns false, and otherwise
     * Long.equals decides. Example: two separate Long objects holding 500 differ by reference,
     * both are non-null, equals is true, so the next field is checked.
     */
    public boolean equals (UserPartnerValue that) {
        boolean lEquals = true;
        if( this == that ) {
        	return true;
        }
        if( null == that ) {
        	return false;
        }
        
        if(this.id != that.id) {
        	if(this.id == null || that.id == null) {
        		return false;
        	}
        	// if we get here, we know that both this.id and that.id are non-null
        	lEquals = lEquals && this.id.equals(that.id);
        	if(!lEquals) {
        		return false;
        	}
        }
        if(this.partnerid != that.partnerid) {
        	if(this.partnerid == null || that.partnerid == null) {
        		return false;
        	}
        	// if we get here, we know that both this.partnerid and that.partnerid are non-null
        	lEquals = lEquals && this.partnerid.equals(that.partnerid);
        	if(!lEquals) {
        		return false;
        	}
        }
        if(this.userid != that.userid) {
        	if(this.userid == null || that.userid == null) {
        		return false;
        	}
        	// if we get here, we know that both this.userid and that.userid are non-null
        	lEquals = lEquals && this.userid.equals(that.userid);
        	if(!lEquals) {
        		return false;
        	}
        }
        if(this.domainid != that.domainid) {
        	if(this.domainid == null || that.domainid == null) {
        		return false;
        	}
        	// if we get here, we know that both this.domainid and that.domainid are non-null
        	lEquals = lEquals && this.domainid.equals(that.domainid);
        	if(!lEquals) {
        		return false;
        	}
        }

        return true;
    }
    
    /**
     * Object.clone copies the four fields, the flags and primaryKey; the copy shares the same Long
     * instances, which cannot change.
     */
    public Object clone() throws CloneNotSupportedException {
        final UserPartnerValue other = (UserPartnerValue)super.clone();
        
        return other;
    }
    
    /**
     * Each call builds a new view over this instance, so later setter calls here show through its
     * getters.
     */
    public ReadOnlyUserPartnerValue getReadOnlyUserPartnerValue() {
        return new ReadOnlyUserPartnerValue();
    }
    
    /**
     * Folds the same four fields that equals compares, counting null as 0, so equal objects get
     * equal hashes. With all four null the result is 17 times 37 to the fourth power, 31860737.
     */
    public int hashCode() {
        int result = 17;
        result = 37*result + (this.id != null ? this.id.hashCode() : 0);
        result = 37*result + (this.partnerid != null ? this.partnerid.hashCode() : 0);
        result = 37*result + (this.userid != null ? this.userid.hashCode() : 0);
        result = 37*result + (this.domainid != null ? this.domainid.hashCode() : 0);
        return result;
    }
    

    /**
     * Bound to its enclosing instance; it has no setters and reads fields through underlying(), so
     * it reflects current values rather than a copy.
     */
    private final class ReadOnlyUserPartnerValue implements Cloneable, Serializable {
        
        private UserPartnerValue underlying() {
            return UserPartnerValue.this;
        }
        public java.lang.Long getId() {
            return underlying().id;
        }
    
        public java.lang.Long getPartnerid() {
            return underlying().partnerid;
        }
    
        public java.lang.Long getUserid() {
            return underlying().userid;
        }
    
        public java.lang.Long getDomainid() {
            return underlying().domainid;
        }
        
        /**
         * Multiplies the enclosing object's hash by 101 with int wraparound, so views over equal
         * values hash alike.
         */
        public int hashCode() {
            int result = 101;
            result = result * underlying().hashCode();
            return result;
        }
        
        
        public boolean equals(Object obj) {
            if (obj instanceof ReadOnlyUserPartnerValue) {
                return equals((ReadOnlyUserPartnerValue)obj);
            }
            return false;
        }
        
        /**
         * Two views are equal when their underlying objects are equal by the four-field
         * comparison, even when they wrap different instances.
         */
        public boolean equals (ReadOnlyUserPartnerValue that) {
        	if( null == that ) {
        		return false;
        	}
        	return this.underlying().equals(that.underlying());
        }
    }


    
    
    /**
     * The overload is picked by the argument's static type: a Set argument selects the Set version
     * and gets a synchronized Set back.
     */
    private static Collection wrapCollection(Collection c) {
        return Collections.synchronizedCollection(c);
    }

    private static Set wrapCollection(Set s) {
        return Collections.synchronizedSet(s);
    }

    /**
     * Same static-type overload choice as above, returning unmodifiable wrappers instead of
     * synchronized ones.
     */
    private static Collection wrapReadOnly(Collection c) {
        return Collections.unmodifiableCollection(c);
    }
    
    private static Set wrapReadOnly(Set s) {
        return Collections.unmodifiableSet(s);
    }
     
}
