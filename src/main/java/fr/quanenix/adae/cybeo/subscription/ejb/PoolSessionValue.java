/*
 * Serializable transfer object carrying one PoolSession row, with id, pool, session and domain
 * keys, between the entity and its callers. Each setter records through a matching HasBeenSet flag
 * that its field was given. The id doubles as primaryKey, and setId and setPrimaryKey keep the two
 * in step. equals and hashCode cover all four fields including id, while isIdentical compares
 * content without it; a read-only inner view reads the live fields.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for PoolSession.
 * 
 */
public class PoolSessionValue
implements Serializable, Cloneable
{
    private Long id;
    /**
     * Flags start false and turn true on any setter call, even one passing null, so they tell
     * "never set" apart from "set to null".
     */
    private boolean idHasBeenSet = false;
    private Long poolid;
    private boolean poolidHasBeenSet = false;
    private Long sessionid;
    private boolean sessionidHasBeenSet = false;
    private Long domainid;
    private boolean domainidHasBeenSet = false;
    /**
     * Mirror of id: every path that writes id also writes this field, so the two always hold the
     * same value.
     */
    private Long primaryKey;
    public PoolSessionValue()
    {
    }

    public PoolSessionValue(Long pId, Long pPoolid, Long pSessionid, Long pDomainid)
    {
        setId(pId);
        setPoolid(pPoolid);
        setSessionid(pSessionid);
        setDomainid(pDomainid);
        primaryKey = getId();
    }

   /**
     * Constructs a PoolSessionValue containing the values of another PoolSessionValue. 
     */
    public PoolSessionValue(PoolSessionValue otherValue)
    {
        // Copies the fields directly and marks every flag true even where otherValue never set
        // that field, so a copy of a blank value reports all fields as set.
        id = otherValue.id;
        idHasBeenSet = true;     
        poolid = otherValue.poolid;
        poolidHasBeenSet = true;     
        sessionid = otherValue.sessionid;
        sessionidHasBeenSet = true;     
        domainid = otherValue.domainid;
        domainidHasBeenSet = true;           
        primaryKey = getId();
    }
    
    public Long getPrimaryKey() { return primaryKey; }    
    /**
     * Going through setId also marks id as set and keeps the mirror invariant.
     */
    public void setPrimaryKey(Long pKey) 
    { 
        primaryKey = pKey; 
        setId(pKey); 
    }
    
    public Long getId() { return id; }       
    public void setId(Long pId) 
    { 
        this.id = pId; 
        idHasBeenSet = true; 
        primaryKey = pId;       
    }
    public boolean idHasBeenSet() { return idHasBeenSet; }
   
    public Long getPoolid() { return poolid; }       
    public void setPoolid(Long pPoolid) 
    { 
        this.poolid = pPoolid; 
        poolidHasBeenSet = true; 
            
    }
    public boolean poolidHasBeenSet() { return poolidHasBeenSet; }
   
    public Long getSessionid() { return sessionid; }       
    public void setSessionid(Long pSessionid) 
    { 
        this.sessionid = pSessionid; 
        sessionidHasBeenSet = true; 
            
    }
    public boolean sessionidHasBeenSet() { return sessionidHasBeenSet; }
   
    public Long getDomainid() { return domainid; }       
    public void setDomainid(Long pDomainid) 
    { 
        this.domainid = pDomainid; 
        domainidHasBeenSet = true; 
            
    }
    public boolean domainidHasBeenSet() { return domainidHasBeenSet; }
	
    /**
     * Prints every field, with null shown as "null"; e.g. id 3 and poolid 7 with the rest unset
     * give {id=3 poolid=7 sessionid=null domainid=null}.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append("id=" + getId() + " " + "poolid=" + getPoolid() + " " + "sessionid=" + getSessionid() + " "
            + "domainid=" + getDomainid());
        buffer.append('}');
        return buffer.toString();
    }    
    
    /**
     * True once setId or setPrimaryKey has been called, even with null.
     */
    protected boolean hasIdentity() {
        return idHasBeenSet;
    }
   
    /**
     * Compares content without id, so two rows holding the same pool, session and domain under
     * different keys count as identical; a null field matches only null.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof PoolSessionValue) {
            PoolSessionValue that = (PoolSessionValue) other;
            boolean lEquals = true;
            if( this.poolid == null ) {
                lEquals = lEquals && (that.poolid == null);
            } else {
                lEquals = lEquals && this.poolid.equals( that.poolid );
            }
            if( this.sessionid == null ) {
                lEquals = lEquals && (that.sessionid == null);
            } else {
                lEquals = lEquals && this.sessionid.equals( that.sessionid );
            }
            if( this.domainid == null ) {
                lEquals = lEquals && (that.domainid == null);
            } else {
                lEquals = lEquals && this.domainid.equals( that.domainid );
            }
        
            return lEquals;
        }
        return false;
    }
   
    public boolean equals(Object other)
    {
        if( ! (other instanceof PoolSessionValue) ) return false;
        // The cast makes overload resolution pick equals(PoolSessionValue) below rather than
        // recursing into this method.
        return this.equals( (PoolSessionValue) other );
    }

    public boolean equals(PoolSessionValue that)
    {
        if (this == that) return true;
        if (null == that) return false;
        // The != test passes over fields holding the same reference or both null; otherwise both
        // must be non-null and equal by value. Flags are not compared, so a never-set field equals
        // one explicitly set to null.
        if (this.id != that.id) {
            if( this.id == null || that.id == null ) return false;
            if( !this.id.equals( that.id ) ) return false;
        }            if (this.poolid != that.poolid) {
            if( this.poolid == null || that.poolid == null ) return false;
            if( !this.poolid.equals( that.poolid ) ) return false;
        }            if (this.sessionid != that.sessionid) {
            if( this.sessionid == null || that.sessionid == null ) return false;
            if( !this.sessionid.equals( that.sessionid ) ) return false;
        }            if (this.domainid != that.domainid) {
            if( this.domainid == null || that.domainid == null ) return false;
            if( !this.domainid.equals( that.domainid ) ) return false;
        }            
        return true;
    }   
    
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies every field as-is, flags included, so the copy and the original
        // share the same immutable Long objects.
        PoolSessionValue other = (PoolSessionValue) super.clone();
   
        return other;
    }
   
    /**
     * Wraps this value without copying: its getters read the outer object's current fields, so
     * later changes to the outer value show through.
     */
    private final class ReadOnlyPoolSessionValue implements Cloneable, Serializable
    {
        private PoolSessionValue underlying() {
            return PoolSessionValue.this;
        }
   
        public Long getId() {
            return underlying().id;
        }
        public Long getPoolid() {
            return underlying().poolid;
        }
        public Long getSessionid() {
            return underlying().sessionid;
        }
        public Long getDomainid() {
            return underlying().domainid;
        }
        
        /**
         * Kept consistent with equals below, which compares the outer values.
         */
        public int hashCode() { return 101 * underlying().hashCode(); }

        public boolean equals(Object o)
        {
            if( o instanceof ReadOnlyPoolSessionValue )
                return this.equals( (ReadOnlyPoolSessionValue) o );
            else
                return false;
        }

        public boolean equals(ReadOnlyPoolSessionValue that)
        {
            if (null == that) return false; 
            return underlying().equals( that.underlying() );
        }
    }
   
    public ReadOnlyPoolSessionValue getReadOnlyPoolSessionValue()
    {
        return new ReadOnlyPoolSessionValue();
    }

    public int hashCode()
    {
        int result = 17;
        
        // 17/37 accumulation over the four fields, with null counting as 0; with every field null
        // the result is 17·37⁴ = 31860737, and with id 1 and the rest null it is 31911390, since
        // Long's hash of 1 is 1.
        result = 37 * result + ((this.id != null) ? this.id.hashCode() : 0);        result = 37 * result + ((this.poolid != null) ? this.poolid.hashCode() : 0);        result = 37 * result + ((this.sessionid != null) ? this.sessionid.hashCode() : 0);        result = 37 * result + ((this.domainid != null) ? this.domainid.hashCode() : 0);        
        return result;
    }
   
    /**
     * Synchronized and unmodifiable wrappers from java.util.Collections; being private and static,
     * they are reachable only from this class.
     */
    private static Collection wrapCollection(Collection input) { 
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input) { 
       return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input) {
       return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    }     
}
