/*
 * Serializable transfer object carrying one Pool row: id, name, description, maxgroupuser, domain
 * key and candelete flag. Each setter sets a matching HasBeenSet flag, which lets callers tell an
 * unset field from one set to null or zero. The id doubles as primaryKey, and setId and
 * setPrimaryKey keep the two in step. equals and hashCode cover all six fields, isIdentical covers
 * all but id, and a read-only inner view reads the live fields.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for Pool.
 * 
 */
public class PoolValue
implements Serializable, Cloneable
{
    private Long id;
    private boolean idHasBeenSet = false;
    private String name;
    private boolean nameHasBeenSet = false;
    private String description;
    private boolean descriptionHasBeenSet = false;
    /**
     * Primitive, so it defaults to 0 rather than null; only maxgroupuserHasBeenSet distinguishes
     * an unset value from an explicit 0.
     */
    private int maxgroupuser;
    private boolean maxgroupuserHasBeenSet = false;
    private Long domainid;
    private boolean domainidHasBeenSet = false;
    /**
     * Boxed Boolean, so it can hold true, false or null.
     */
    private Boolean candelete;
    private boolean candeleteHasBeenSet = false;
    /**
     * Mirror of id: every path that writes id also writes this field, so the two always hold the
     * same value.
     */
    private Long primaryKey;
    public PoolValue()
    {
    }

    public PoolValue(Long pId, String pName, String pDescription, int pMaxgroupuser, Long pDomainid, Boolean pCandelete)
    {
        // Routing through the setters turns all six flags true, even for null arguments, and sets
        // primaryKey through setId.
        setId(pId);
        setName(pName);
        setDescription(pDescription);
        setMaxgroupuser(pMaxgroupuser);
        setDomainid(pDomainid);
        setCandelete(pCandelete);
        primaryKey = getId();
    }

   /**
     * Constructs a PoolValue containing the values of another PoolValue. 
     */
    public PoolValue(PoolValue otherValue)
    {
        // Copies the fields directly and marks every flag true regardless of otherValue's own
        // flags, so a copy of a blank value reports all six fields as set, with maxgroupuser 0.
        id = otherValue.id;
        idHasBeenSet = true;     
        name = otherValue.name;
        nameHasBeenSet = true;     
        description = otherValue.description;
        descriptionHasBeenSet = true;     
        maxgroupuser = otherValue.maxgroupuser;
        maxgroupuserHasBeenSet = true;     
        domainid = otherValue.domainid;
        domainidHasBeenSet = true;     
        candelete = otherValue.candelete;
        candeleteHasBeenSet = true;           
        primaryKey = getId();
    }
    
    public Long getPrimaryKey() { return primaryKey; }    
    /**
     * Going through setId also marks id as set.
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
   
    public String getName() { return name; }       
    public void setName(String pName) 
    { 
        this.name = pName; 
        nameHasBeenSet = true; 
            
    }
    public boolean nameHasBeenSet() { return nameHasBeenSet; }
   
    public String getDescription() { return description; }       
    public void setDescription(String pDescription) 
    { 
        this.description = pDescription; 
        descriptionHasBeenSet = true; 
            
    }
    public boolean descriptionHasBeenSet() { return descriptionHasBeenSet; }
   
    public int getMaxgroupuser() { return maxgroupuser; }       
    public void setMaxgroupuser(int pMaxgroupuser) 
    { 
        this.maxgroupuser = pMaxgroupuser; 
        maxgroupuserHasBeenSet = true; 
            
    }
    public boolean maxgroupuserHasBeenSet() { return maxgroupuserHasBeenSet; }
   
    public Long getDomainid() { return domainid; }       
    public void setDomainid(Long pDomainid) 
    { 
        this.domainid = pDomainid; 
        domainidHasBeenSet = true; 
            
    }
    public boolean domainidHasBeenSet() { return domainidHasBeenSet; }
   
    public Boolean getCandelete() { return candelete; }       
    public void setCandelete(Boolean pCandelete) 
    { 
        this.candelete = pCandelete; 
        candeleteHasBeenSet = true; 
            
    }
    public boolean candeleteHasBeenSet() { return candeleteHasBeenSet; }
	
    /**
     * Prints every field, with null shown as "null" and an unset maxgroupuser as 0; e.g. id 5 and
     * name A with the rest unset give {id=5 name=A description=null maxgroupuser=0 domainid=null
     * candelete=null}.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        buffer.append("id=" + getId() + " " + "name=" + getName() + " " + "description=" + getDescription() + " "
            + "maxgroupuser=" + getMaxgroupuser() + " " + "domainid=" + getDomainid() + " "
            + "candelete=" + getCandelete());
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
     * Compares content without id, so two pools with the same name, description, limit, domain and
     * candelete count as identical under different keys; a null field matches only null.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof PoolValue) {
            PoolValue that = (PoolValue) other;
            boolean lEquals = true;
            if( this.name == null ) {
                lEquals = lEquals && (that.name == null);
            } else {
                lEquals = lEquals && this.name.equals( that.name );
            }
            if( this.description == null ) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description.equals( that.description );
            }
            // The primitive limit is compared with == and has no null case.
            lEquals = lEquals && this.maxgroupuser == that.maxgroupuser;
            if( this.domainid == null ) {
                lEquals = lEquals && (that.domainid == null);
            } else {
                lEquals = lEquals && this.domainid.equals( that.domainid );
            }
            if( this.candelete == null ) {
                lEquals = lEquals && (that.candelete == null);
            } else {
                lEquals = lEquals && this.candelete.equals( that.candelete );
            }
        
            return lEquals;
        }
        return false;
    }
   
    public boolean equals(Object other)
    {
        if( ! (other instanceof PoolValue) ) return false;
        // The cast makes overload resolution pick equals(PoolValue) below rather than recursing
        // into this method.
        return this.equals( (PoolValue) other );
    }

    public boolean equals(PoolValue that)
    {
        if (this == that) return true;
        if (null == that) return false;
        // The != test passes over fields holding the same reference or both null; otherwise both
        // must be non-null and equal by value. Flags are not compared, so a never-set field equals
        // one explicitly set to null.
        if (this.id != that.id) {
            if( this.id == null || that.id == null ) return false;
            if( !this.id.equals( that.id ) ) return false;
        }            if (this.name != that.name) {
            if( this.name == null || that.name == null ) return false;
            if( !this.name.equals( that.name ) ) return false;
        }            if (this.description != that.description) {
            if( this.description == null || that.description == null ) return false;
            if( !this.description.equals( that.description ) ) return false;
        }            if (this.maxgroupuser != that.maxgroupuser) return false;
            if (this.domainid != that.domainid) {
            if( this.domainid == null || that.domainid == null ) return false;
            if( !this.domainid.equals( that.domainid ) ) return false;
        }            if (this.candelete != that.candelete) {
            if( this.candelete == null || that.candelete == null ) return false;
            if( !this.candelete.equals( that.candelete ) ) return false;
        }            
        return true;
    }   
    
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies every field as-is, flags included, so the copy shares the original's
        // String, Long and Boolean objects, none of which can change.
        PoolValue other = (PoolValue) super.clone();
   
        return other;
    }
   
    /**
     * Wraps this value without copying: its getters read the outer object's current fields, so
     * later changes to the outer value show through.
     */
    private final class ReadOnlyPoolValue implements Cloneable, Serializable
    {
        private PoolValue underlying() {
            return PoolValue.this;
        }
   
        public Long getId() {
            return underlying().id;
        }
        public String getName() {
            return underlying().name;
        }
        public String getDescription() {
            return underlying().description;
        }
        public int getMaxgroupuser() {
            return underlying().maxgroupuser;
        }
        public Long getDomainid() {
            return underlying().domainid;
        }
        public Boolean getCandelete() {
            return underlying().candelete;
        }
        
        /**
         * Kept consistent with equals below, which compares the outer values.
         */
        public int hashCode() { return 101 * underlying().hashCode(); }

        public boolean equals(Object o)
        {
            if( o instanceof ReadOnlyPoolValue )
                return this.equals( (ReadOnlyPoolValue) o );
            else
                return false;
        }

        public boolean equals(ReadOnlyPoolValue that)
        {
            if (null == that) return false; 
            return underlying().equals( that.underlying() );
        }
    }
   
    public ReadOnlyPoolValue getReadOnlyPoolValue()
    {
        return new ReadOnlyPoolValue();
    }

    public int hashCode()
    {
        int result = 17;
        
        // 17/37 accumulation with null counting as 0 and maxgroupuser added raw, in int arithmetic
        // that wraps on overflow; with every reference field null and maxgroupuser 5, the steps
        // run 629, 23273, 861101, 31860742 and 1178847454, and the last multiply wraps 43617355798
        // to 667682838.
        result = 37 * result + ((this.id != null) ? this.id.hashCode() : 0);        result = 37 * result + ((this.name != null) ? this.name.hashCode() : 0);        result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);        result = 37 * result + this.maxgroupuser;
        result = 37 * result + ((this.domainid != null) ? this.domainid.hashCode() : 0);        result = 37 * result + ((this.candelete != null) ? this.candelete.hashCode() : 0);        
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
