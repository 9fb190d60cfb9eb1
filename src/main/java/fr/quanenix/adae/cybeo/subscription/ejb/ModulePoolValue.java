/*
 * Carries one ModulePool record (id, poolid, moduleid, domainid) between the bean and its callers
 * as a serializable value object. Each setter records that its field was assigned, and setId and
 * setPrimaryKey keep primaryKey equal to id. equals and hashCode cover all four fields,
 * isIdentical ignores the id, and a private read-only inner view reads through to the enclosing
 * instance.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Business Value Object Pattern.
 */
public class ModulePoolValue
    implements Serializable, Cloneable
{

   private Long id;
   /**
    * Each flag is raised by its setter or the copy constructor and never cleared; the no-argument
    * constructor leaves all four false.
    */
   private boolean idHasBeenSet = false;
   private Long poolid;
   private boolean poolidHasBeenSet = false;
   private Long moduleid;
   private boolean moduleidHasBeenSet = false;
   private Long domainid;
   private boolean domainidHasBeenSet = false;
   /**
    * Mirror of id; setId, setPrimaryKey and both filling constructors keep the two equal.
    */
   private Long primaryKey;

    /**
     * Leaves every field null and every flag false.
     */
    public ModulePoolValue() {
        // Empty
    }

    /**
     * Can be used to construct a value from all required attributes.
     */
    public ModulePoolValue(
        Long id,
                Long poolid,
                Long moduleid,
                Long domainid
                ) {

        // Going through the setters raises every HasBeenSet flag, even for null arguments; setId
        // has already set primaryKey, so the later assignment repeats it.
        setId(id);
        setPoolid(poolid);
        setModuleid(moduleid);
        setDomainid(domainid);


        // set the primary key
        primaryKey = getId();
    }

    /**
     * Copies all values of the other object.
     */
    public ModulePoolValue(ModulePoolValue otherValue) {
        // Fields are copied directly and every flag is forced to true, even where otherValue never
        // set that field; the Long references are shared, and a null otherValue throws
        // NullPointerException.
        this.id = otherValue.id;
        idHasBeenSet = true;
        this.poolid = otherValue.poolid;
        poolidHasBeenSet = true;
        this.moduleid = otherValue.moduleid;
        moduleidHasBeenSet = true;
        this.domainid = otherValue.domainid;
        domainidHasBeenSet = true;

        // Set the primary key from the other value
        primaryKey = getId();
    }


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


    public Long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Sets both primaryKey and id, which also raises idHasBeenSet.
     */
    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
        setId(primaryKey);
     }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        this.idHasBeenSet = true;
        // Keeps primaryKey equal to id; without this, getPrimaryKey would still return the old key
        // after a later setId.
        this.primaryKey = this.id;
    }

    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }

    public Long getPoolid() {
        return poolid;
    }

    public void setPoolid(Long poolid) {
        this.poolid = poolid;
        this.poolidHasBeenSet = true;
    }

    public boolean poolidHasBeenSet() {
        return poolidHasBeenSet;
    }

    public Long getModuleid() {
        return moduleid;
    }

    public void setModuleid(Long moduleid) {
        this.moduleid = moduleid;
        this.moduleidHasBeenSet = true;
    }

    public boolean moduleidHasBeenSet() {
        return moduleidHasBeenSet;
    }

    public Long getDomainid() {
        return domainid;
    }

    public void setDomainid(Long domainid) {
        this.domainid = domainid;
        this.domainidHasBeenSet = true;
    }

    public boolean domainidHasBeenSet() {
        return domainidHasBeenSet;
    }


    /**
     * Return a formatted string representation of this object.
     */
    public String toString() {

        StringBuffer str = new StringBuffer("{");
        // Produces for example {id=7 poolid=3 moduleid=12 domainid=null}; null fields print as
        // null.
        str.append(new StringBuffer().append("id").append("=").append(getId()).append(" ").append("poolid").append("=").append(getPoolid()).append(" ").append("moduleid").append("=").append(getModuleid()).append(" ").append("domainid").append("=").append(getDomainid()).toString());
        str.append('}');

        return(str.toString());
    }

    /**
     * Returns true if the id has been set.
     */
    protected boolean hasIdentity() {
        // Reports whether an id was ever assigned, even a null one, not whether id is non-null.
        return idHasBeenSet;
    }

    /**
     * Returns true if the values of the other object, apart from the id,
     * are identical to this one.
     */
    public boolean isIdentical( Object other ) {

        // Compares poolid, moduleid and domainid with null-aware equality and skips id, so two
        // records differing only in key are identical; a null or non-ModulePoolValue argument
        // gives false.
        if( other instanceof ModulePoolValue ) {
            ModulePoolValue that = (ModulePoolValue) other;
            boolean lEquals=true;

             //| poolid
            if( this.poolid==null ) {
               lEquals=lEquals && (that.poolid==null);
            } else {
               lEquals=lEquals && (this.poolid.equals(that.poolid));
            }

            //| moduleid
            if( this.moduleid==null ) {
               lEquals=lEquals && (that.moduleid==null);
            } else {
               lEquals=lEquals && (this.moduleid.equals(that.moduleid));
            }

            //| domainid
            if( this.domainid==null ) {
               lEquals=lEquals && (that.domainid==null);
            } else {
               lEquals=lEquals && (this.domainid.equals(that.domainid));
            }

            return lEquals;
        }
        return false;

    }

    /**
     * Returns true if the other object is equal to this one.
     */
    public boolean equals( Object other ) {
        // Null fails the instanceof test and returns false; anything else goes to the typed
        // overload below.
        if( !(other instanceof ModulePoolValue) ) {
            return false;
        }

        return this.equals( (ModulePoolValue) other );
    }

    /**
     * Returns true if two ModulePool are equal.
     */
    public boolean equals( ModulePoolValue that ) {
        if( this == that ) {
            return true;
        }
        if( null == that ) {
            return false;
        }

                
        // The reference test passes when both are null or the same object; otherwise one null side
        // means unequal, and equals decides between two non-null values. The same pattern repeats
        // for the other three fields.
        if( this.id != that.id ) {
            if( this.id == null || that.id == null) {
                return false;
            }
            if( !this.id.equals( that.id ) ) {
                return false;
            }
        }
        
                
        if( this.poolid != that.poolid ) {
            if( this.poolid == null || that.poolid == null) {
                return false;
            }
            if( !this.poolid.equals( that.poolid ) ) {
                return false;
            }
        }
        
                
        if( this.moduleid != that.moduleid ) {
            if( this.moduleid == null || that.moduleid == null) {
                return false;
            }
            if( !this.moduleid.equals( that.moduleid ) ) {
                return false;
            }
        }
        
                
        if( this.domainid != that.domainid ) {
            if( this.domainid == null || that.domainid == null) {
                return false;
            }
            if( !this.domainid.equals( that.domainid ) ) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Returns a copy of this ModulePool.
     */
    public java.lang.Object clone()
        throws java.lang.CloneNotSupportedException {
        // Object.clone makes a shallow copy: fields and flags are copied as they are and the Long
        // values are shared.
        ModulePoolValue other = (ModulePoolValue) super.clone();
        return other;
   }

    /**
     * Returns a read-only view of this value.
     */
    public ReadOnlyModulePoolValue getReadOnlyModulePoolValue() 
    {
        // A new view is made on each call; it holds no copy, so later setter calls on this object
        // show through it.
        return new ReadOnlyModulePoolValue();
    }

    /**
     * This is a Read Only version of ModulePoolValue that
     * does not allow setting of the data.
     */
    private final class ReadOnlyModulePoolValue
        implements java.lang.Cloneable, java.io.Serializable {


        /**
         * Returns the enclosing ModulePoolValue.
         */
        private ModulePoolValue underlying() {
            // Every getter reads the enclosing instance's fields directly through this accessor.
            return ModulePoolValue.this;
        }

        public Long getId() {
            return underlying().id;
        }

        public Long getPoolid() {
            return underlying().poolid;
        }

        public Long getModuleid() {
            return underlying().moduleid;
        }

        public Long getDomainid() {
            return underlying().domainid;
        }


        public int hashCode() {
            // Two views are equal only when their enclosing values are equal, which then have
            // equal hash codes, so scaling by 101 keeps hashCode consistent with equals.
            return 101 * ModulePoolValue.this.hashCode();
        }

        public boolean equals(Object o) {
            if( o instanceof ModulePoolValue.ReadOnlyModulePoolValue ) {
                return this.equals( (ModulePoolValue.ReadOnlyModulePoolValue) o );
            }
            return false;
        }

    
        public boolean equals( ModulePoolValue.ReadOnlyModulePoolValue that ) {
            if( null == that ) {
                return false;
            } else {
                // A null argument gives false; otherwise the enclosing values are compared with
                // ModulePoolValue.equals.
                return ModulePoolValue.this.equals(that.underlying());
            }
        }
    }
    /**
     * Combines the hash codes of all fields.
     */
    public int hashCode() {
        // Folds id, poolid, moduleid and domainid in that order as result = 37 * result +
        // fieldHash, null counting as 0; with all four null the steps give 629, 23273, 861101 and
        // finally 31860737. The fields are the same four that equals compares.
        int result = 17;
        
        
        // Compute the hash for id
        int idHashCode = (this.id != null ? id.hashCode() : 0);
        result = 37 * result + idHashCode;
        
        
        // Compute the hash for poolid
        int poolidHashCode = (this.poolid != null ? poolid.hashCode() : 0);
        result = 37 * result + poolidHashCode;
        
        
        // Compute the hash for moduleid
        int moduleidHashCode = (this.moduleid != null ? moduleid.hashCode() : 0);
        result = 37 * result + moduleidHashCode;
        
        
        // Compute the hash for domainid
        int domainidHashCode = (this.domainid != null ? domainid.hashCode() : 0);
        result = 37 * result + domainidHashCode;
        
        return result;
    }


}
