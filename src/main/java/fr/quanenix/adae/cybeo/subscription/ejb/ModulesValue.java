/*
 * Holds one module record as twelve nullable fields, each paired with a flag that records whether
 * a setter or a constructor has assigned it. The field moduleid also serves as the identity: the
 * setters and both value constructors keep primaryKey equal to it. equals and hashCode cover all
 * twelve fields. isIdentical compares only the eleven non-identity fields. getReadOnlyModulesValue
 * wraps this same instance in a view that reads its current fields rather than a snapshot.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Cloneable is backed by Object.clone in clone(), so a copy shares every field reference and also
 * copies the set flags and primaryKey.
 */
public class ModulesValue implements java.io.Serializable, Cloneable {

   /**
    * Identity column of the record; it is the only field left out of isIdentical, and writing it
    * through setModuleid also rewrites primaryKey.
    */
   private Long moduleid;

   /** 
    * Indicates whether the value for the moduleid field has been set.
    */
   private boolean moduleidHasBeenSet = false;

   /**
    * Every data field below follows the same pattern: its flag starts false and becomes true on
    * the first setter call, even when the argument is null. Nothing in this class clears a flag
    * again, so a true flag means "assigned at least once", not "holds a value".
    */
   private String name;
   private boolean nameHasBeenSet = false;
   private String description;
   private boolean descriptionHasBeenSet = false;
   private Long maxcandidates;
   private boolean maxcandidatesHasBeenSet = false;
   private Integer offered;
   private boolean offeredHasBeenSet = false;
   private Long datecreated;
   private boolean datecreatedHasBeenSet = false;
   private Long datemodified;
   private boolean datemodifiedHasBeenSet = false;
   private Long createdby;
   private boolean createdbyHasBeenSet = false;
   private Long modifiedby;
   private boolean modifiedbyHasBeenSet = false;
   private Long domainid;
   private boolean domainidHasBeenSet = false;
   private Long startdate;
   private boolean startdateHasBeenSet = false;
   private Long enddate;
   private boolean enddateHasBeenSet = false;

   /**
    * Mirror of moduleid used as the entity key; it is not part of equals, hashCode, isIdentical or
    * toString.
    */
   private Long primaryKey;

   /**
    * Leaves every field null and every flag false, so hasIdentity() returns false until
    * setModuleid or setPrimaryKey is called.
    */
   public ModulesValue () {		
   }

   /**
    * Goes through the setters, so every flag ends up true even for null arguments, and setModuleid
    * has already copied moduleid into primaryKey.
    */
   public ModulesValue (
      Long moduleid,
      String name,
      String description,
      Long maxcandidates,
      Integer offered,
      Long datecreated,
      Long datemodified,
      Long createdby,
      Long modifiedby,
      Long domainid,
      Long startdate,
      Long enddate
   ) {
      setModuleid(moduleid);
      setName(name);
      setDescription(description);
      setMaxcandidates(maxcandidates);
      setOffered(offered);
      setDatecreated(datecreated);
      setDatemodified(datemodified);
      setCreatedby(createdby);
      setModifiedby(modifiedby);
      setDomainid(domainid);
      setStartdate(startdate);
      setEnddate(enddate);
      // Repeats what setModuleid did above; the value is the same moduleid, possibly null.
      primaryKey = getModuleid();
   }

   /**
    * Reads the source's fields directly and marks all twelve flags true whatever the source's
    * flags were, so an unset field in otherValue becomes "set to null" here. A null otherValue
    * throws NullPointerException on the first field access.
    */
   public ModulesValue (fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue otherValue ) {
      moduleid = otherValue.moduleid;
      this.moduleidHasBeenSet = true;
      name = otherValue.name;
      this.nameHasBeenSet = true;
      description = otherValue.description;
      this.descriptionHasBeenSet = true;
      maxcandidates = otherValue.maxcandidates;
      this.maxcandidatesHasBeenSet = true;
      offered = otherValue.offered;
      this.offeredHasBeenSet = true;
      datecreated = otherValue.datecreated;
      this.datecreatedHasBeenSet = true;
      datemodified = otherValue.datemodified;
      this.datemodifiedHasBeenSet = true;
      createdby = otherValue.createdby;
      this.createdbyHasBeenSet = true;
      modifiedby = otherValue.modifiedby;
      this.modifiedbyHasBeenSet = true;
      domainid = otherValue.domainid;
      this.domainidHasBeenSet = true;
      startdate = otherValue.startdate;
      this.startdateHasBeenSet = true;
      enddate = otherValue.enddate;
      this.enddateHasBeenSet = true;
      // primaryKey is taken from the copied moduleid, not from otherValue.primaryKey, so the two
      // stay equal even if the source's had drifted.
      primaryKey = getModuleid();
   }

   public Long getPrimaryKey() {
      return primaryKey;
   }

   /**
    * Delegates to setModuleid, which assigns primaryKey again and raises the moduleid flag, so
    * after either setter primaryKey and moduleid hold the same reference.
    */
   public void setPrimaryKey(Long primaryKey) {
      this.primaryKey = primaryKey;
      this.setModuleid(primaryKey);
   }

   public Long getModuleid() {
      return moduleid;
   }

   /**
    * Assigning primaryKey here keeps the key in step with the identity for every caller, including
    * both value constructors.
    */
   public void setModuleid(Long moduleid) {
      this.moduleid = moduleid;
      this.moduleidHasBeenSet = true;
      primaryKey = moduleid;
   }

   public boolean moduleidHasBeenSet() {
      return moduleidHasBeenSet;
   }

   public String getName() {
      return name;
   }

   /**
    * Like every setter here, it raises the flag unconditionally, so setName(null) still makes
    * nameHasBeenSet() return true; callers can use the flag to tell "explicitly cleared" from
    * "never touched".
    */
   public void setName(String name) {
      this.name = name;
      this.nameHasBeenSet = true;
   }

   public boolean nameHasBeenSet() {
      return nameHasBeenSet;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
      this.descriptionHasBeenSet = true;
   }

   public boolean descriptionHasBeenSet() {
      return descriptionHasBeenSet;
   }

   public Long getMaxcandidates() {
      return maxcandidates;
   }

   public void setMaxcandidates(Long maxcandidates) {
      this.maxcandidates = maxcandidates;
      this.maxcandidatesHasBeenSet = true;
   }

   public boolean maxcandidatesHasBeenSet() {
      return maxcandidatesHasBeenSet;
   }

   public Integer getOffered() {
      return offered;
   }

   public void setOffered(Integer offered) {
      this.offered = offered;
      this.offeredHasBeenSet = true;
   }

   public boolean offeredHasBeenSet() {
      return offeredHasBeenSet;
   }

   public Long getDatecreated() {
      return datecreated;
   }

   public void setDatecreated(Long datecreated) {
      this.datecreated = datecreated;
      this.datecreatedHasBeenSet = true;
   }

   public boolean datecreatedHasBeenSet() {
      return datecreatedHasBeenSet;
   }

   public Long getDatemodified() {
      return datemodified;
   }

   public void setDatemodified(Long datemodified) {
      this.datemodified = datemodified;
      this.datemodifiedHasBeenSet = true;
   }

   public boolean datemodifiedHasBeenSet() {
      return datemodifiedHasBeenSet;
   }

   public Long getCreatedby() {
      return createdby;
   }

   public void setCreatedby(Long createdby) {
      this.createdby = createdby;
      this.createdbyHasBeenSet = true;
   }

   public boolean createdbyHasBeenSet() {
      return createdbyHasBeenSet;
   }

   public Long getModifiedby() {
      return modifiedby;
   }

   public void setModifiedby(Long modifiedby) {
      this.modifiedby = modifiedby;
      this.modifiedbyHasBeenSet = true;
   }

   public boolean modifiedbyHasBeenSet() {
      return modifiedbyHasBeenSet;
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

   public Long getStartdate() {
      return startdate;
   }

   public void setStartdate(Long startdate) {
      this.startdate = startdate;
      this.startdateHasBeenSet = true;
   }

   public boolean startdateHasBeenSet() {
      return startdateHasBeenSet;
   }

   public Long getEnddate() {
      return enddate;
   }

   public void setEnddate(Long enddate) {
      this.enddate = enddate;
      this.enddateHasBeenSet = true;
   }

   public boolean enddateHasBeenSet() {
      return enddateHasBeenSet;
   }

   /**
    * Builds the text from the getters in declaration order, space-separated and wrapped in braces;
    * null fields print as the word null. For example, moduleid 5 and name "A" with the rest unset
    * gives "{moduleid=5 name=A description=null ...}". Flags and primaryKey are not shown.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer("{");
      buffer.append(
         new StringBuffer().append("moduleid=").append(getModuleid()).append(" ").
            append("name=").append(getName()).append(" ").
            append("description=").append(getDescription()).append(" ").
            append("maxcandidates=").append(getMaxcandidates()).append(" ").
            append("offered=").append(getOffered()).append(" ").
            append("datecreated=").append(getDatecreated()).append(" ").
            append("datemodified=").append(getDatemodified()).append(" ").
            append("createdby=").append(getCreatedby()).append(" ").
            append("modifiedby=").append(getModifiedby()).append(" ").
            append("domainid=").append(getDomainid()).append(" ").
            append("startdate=").append(getStartdate()).append(" ").
            append("enddate=").append(getEnddate()).toString());
      buffer.append('}');
      return buffer.toString();
   }


   /**
    * Returns true if the moduleid attribute has been set, false otherwise.
    */
   protected boolean hasIdentity() {
      // True after any setModuleid or setPrimaryKey call, including one that passes null, so this
      // reports assignment, not a non-null key.
      return moduleidHasBeenSet;
   }

   /**
    * Compares the passed object to this one by evaluating each non-identity attribute from this object and from the passed object, and compares those values.
    * Only returns true if all values for all non-identity attributes from both objects are equal - otherwise false.
    *
    * @param other The ModulesValue object to compare this ModulesValue object against
    * @return true if all attributes except the object identity values are identical - otherwise false
    */
   public boolean isIdentical(Object other) {
      // A null or non-ModulesValue argument fails instanceof and yields false. Two records with
      // different moduleid but equal content return true here while equals returns false.
      if (other instanceof ModulesValue) {
         ModulesValue that = (ModulesValue) other;
         // Each field folds into lEquals with &&, so once one comparison is false the remaining
         // equals calls are skipped; a null field matches only a null field.
         boolean lEquals = true;         if(this.name == null) {
            lEquals = lEquals && (that.name == null);
         } else {
            lEquals = lEquals && (this.name.equals(that.name));
         }
         if(this.description == null) {
            lEquals = lEquals && (that.description == null);
         } else {
            lEquals = lEquals && (this.description.equals(that.description));
         }
         if(this.maxcandidates == null) {
            lEquals = lEquals && (that.maxcandidates == null);
         } else {
            lEquals = lEquals && (this.maxcandidates.equals(that.maxcandidates));
         }
         if(this.offered == null) {
            lEquals = lEquals && (that.offered == null);
         } else {
            lEquals = lEquals && (this.offered.equals(that.offered));
         }
         if(this.datecreated == null) {
            lEquals = lEquals && (that.datecreated == null);
         } else {
            lEquals = lEquals && (this.datecreated.equals(that.datecreated));
         }
         if(this.datemodified == null) {
            lEquals = lEquals && (that.datemodified == null);
         } else {
            lEquals = lEquals && (this.datemodified.equals(that.datemodified));
         }
         if(this.createdby == null) {
            lEquals = lEquals && (that.createdby == null);
         } else {
            lEquals = lEquals && (this.createdby.equals(that.createdby));
         }
         if(this.modifiedby == null) {
            lEquals = lEquals && (that.modifiedby == null);
         } else {
            lEquals = lEquals && (this.modifiedby.equals(that.modifiedby));
         }
         if(this.domainid == null) {
            lEquals = lEquals && (that.domainid == null);
         } else {
            lEquals = lEquals && (this.domainid.equals(that.domainid));
         }
         if(this.startdate == null) {
            lEquals = lEquals && (that.startdate == null);
         } else {
            lEquals = lEquals && (this.startdate.equals(that.startdate));
         }
         if(this.enddate == null) {
            lEquals = lEquals && (that.enddate == null);
         } else {
            lEquals = lEquals && (this.enddate.equals(that.enddate));
         }
         
         return lEquals;
      } else {
         return false;
      }
   }

   /** 
    * Compares the passed object to this one by comparing each of the attributes from this object with those of the passed object.
    * Only returns true if all values are equal - otherwise false.
    *
    * @param other The object to compare this object with
    * @return true if this object and the passed object hold the same values - otherwise false
    */
   public boolean equals(Object other) {
      // The cast makes Java pick the typed overload below; without it the call would recurse into
      // this method.
      if (!(other instanceof ModulesValue)) {
         return false;
      }
      return equals((ModulesValue) other);
   }

   /** 
    * Compares the passed ModulesValue to this one by comparing each of the attributes from this ModulesValue and those of the passed ModulesValue.
    * Only returns true if all values are equal - otherwise false.
    *
    * @param that The ModulesValue to compare this ModulesValue object with
    * @return true if this ModulesValue object and the passed ModulesValue hold the same values - otherwise false
    */
   public boolean equals(ModulesValue that) {
      // Same reference short-circuits to true before any field is read.
      if(this == that) {
         return true;
      }
      if(null == that) {
         return false;
      }
      // The != test lets equal references, including both null, pass without calling equals. If
      // exactly one is null the records differ; otherwise value equality decides. For example, two
      // distinct Long objects both holding 5 pass !=, neither is null, and equals returns true, so
      // the check continues.
      if(this.moduleid != that.moduleid) {
         if(this.moduleid == null || that.moduleid == null) {
            return false;
         }
         if(!this.moduleid.equals(that.moduleid)) {
            return false;
         }
      }

         if(this.name != that.name) {
            if(this.name == null || that.name == null) {
               return false;
            }
            if(!this.name.equals(that.name)) {
               return false;
            }
         }         if(this.description != that.description) {
            if(this.description == null || that.description == null) {
               return false;
            }
            if(!this.description.equals(that.description)) {
               return false;
            }
         }         if(this.maxcandidates != that.maxcandidates) {
            if(this.maxcandidates == null || that.maxcandidates == null) {
               return false;
            }
            if(!this.maxcandidates.equals(that.maxcandidates)) {
               return false;
            }
         }         if(this.offered != that.offered) {
            if(this.offered == null || that.offered == null) {
               return false;
            }
            if(!this.offered.equals(that.offered)) {
               return false;
            }
         }         if(this.datecreated != that.datecreated) {
            if(this.datecreated == null || that.datecreated == null) {
               return false;
            }
            if(!this.datecreated.equals(that.datecreated)) {
               return false;
            }
         }         if(this.datemodified != that.datemodified) {
            if(this.datemodified == null || that.datemodified == null) {
               return false;
            }
            if(!this.datemodified.equals(that.datemodified)) {
               return false;
            }
         }         if(this.createdby != that.createdby) {
            if(this.createdby == null || that.createdby == null) {
               return false;
            }
            if(!this.createdby.equals(that.createdby)) {
               return false;
            }
         }         if(this.modifiedby != that.modifiedby) {
            if(this.modifiedby == null || that.modifiedby == null) {
               return false;
            }
            if(!this.modifiedby.equals(that.modifiedby)) {
               return false;
            }
         }         if(this.domainid != that.domainid) {
            if(this.domainid == null || that.domainid == null) {
               return false;
            }
            if(!this.domainid.equals(that.domainid)) {
               return false;
            }
         }         if(this.startdate != that.startdate) {
            if(this.startdate == null || that.startdate == null) {
               return false;
            }
            if(!this.startdate.equals(that.startdate)) {
               return false;
            }
         }         if(this.enddate != that.enddate) {
            if(this.enddate == null || that.enddate == null) {
               return false;
            }
            if(!this.enddate.equals(that.enddate)) {
               return false;
            }
         }
      // Reached only when all twelve fields matched; flags and primaryKey play no part, so a value
      // whose fields were never set equals one whose fields were all explicitly set to null.
      return true;
   }

   /** 
    * Creates and returns a copy of this object.  This method does a shallow copy.   
    */
   public Object clone() throws CloneNotSupportedException {
      // super.clone copies fields bit for bit, so the clone has the same flags, primaryKey and
      // field references; the declared exception cannot arise here because the class implements
      // Cloneable.
      ModulesValue other = (ModulesValue) super.clone();
      return other;
   }
   /** 
    * Returns a read-only view of this value object.  
    * @return A read-only view of this value object.  
    */
   public ReadOnlyModulesValue getReadOnlyModulesValue() {
      // Each call makes a new view bound to this instance; later setter calls on this object are
      // visible through every view already handed out.
      return new ReadOnlyModulesValue();
   }
   public int hashCode() {
         // Uses the same twelve fields as equals, so equal values always hash alike. Each step is
         // result = 37*result + fieldHash, with 0 for null, so the moduleid hash ends up
         // multiplied by 37 eleven times. int overflow simply wraps, which is harmless for a hash.
         int result = 17;
         result = 37*result + (moduleid != null ? moduleid.hashCode():0);
         result = 37*result + (name != null ? name.hashCode():0);
         result = 37*result + (description != null ? description.hashCode():0);
         result = 37*result + (maxcandidates != null ? maxcandidates.hashCode():0);
         result = 37*result + (offered != null ? offered.hashCode():0);
         result = 37*result + (datecreated != null ? datecreated.hashCode():0);
         result = 37*result + (datemodified != null ? datemodified.hashCode():0);
         result = 37*result + (createdby != null ? createdby.hashCode():0);
         result = 37*result + (modifiedby != null ? modifiedby.hashCode():0);
         result = 37*result + (domainid != null ? domainid.hashCode():0);
         result = 37*result + (startdate != null ? startdate.hashCode():0);
         result = 37*result + (enddate != null ? enddate.hashCode():0);
         return result;
   }

    /**
     * This method wraps a Collection in a synchronized Collection
     *
     * @param collection The Collection to wrap
     * @return A synchronized Collection
     */
    private static Collection wrapCollection (Collection collection)
    {
        return Collections.synchronizedCollection (collection);
    }


    /**
     * This method wraps a Set in a synchronized Set
     *
     * @param set The Set to wrap
     * @return A synchronized Set
     */
    private static Set wrapCollection (Set set)
    {
        // The Set overloads of wrapCollection and wrapReadOnly are chosen by the argument's
        // compile-time type; a Set held in a Collection variable goes to the Collection overloads
        // and loses the Set type.
        return Collections.synchronizedSet (set);
    }


    /**
     * This method wraps a Collection in a unmodifiable Collection
     *
     * @param collection The Collection to wrap
     * @return A unmodifiable Collection
     */
    private static Collection wrapReadOnly (Collection collection)
    {
        return Collections.unmodifiableCollection (collection);
    }


    /**
     * This method wraps a Set in a unmodifiable Set
     *
     * @param set The Set to wrap
     * @return An unmodifiable Set
     */
    private static Set wrapReadOnly (Set set)
    {
        return Collections.unmodifiableSet (set);
    }
   
   
   /**
    * ReadOnlyModulesValue
    */
   private final class ReadOnlyModulesValue implements Cloneable, Serializable {
      /**
       * Returns the enclosing ModulesValue, so the view holds no data of its own. Because the
       * inner class keeps that reference, serializing or cloning a view carries the same outer
       * object with it.
       */
      private ModulesValue underlying() {
         return ModulesValue.this;
      }
      /**
       * The getters read the outer fields directly rather than calling the outer getters, and the
       * view offers no setters.
       */
      public Long getModuleid() {
         return underlying().moduleid;
      }
      public String getName() {
         return underlying().name;
      }
      public String getDescription() {
         return underlying().description;
      }
      public Long getMaxcandidates() {
         return underlying().maxcandidates;
      }
      public Integer getOffered() {
         return underlying().offered;
      }
      public Long getDatecreated() {
         return underlying().datecreated;
      }
      public Long getDatemodified() {
         return underlying().datemodified;
      }
      public Long getCreatedby() {
         return underlying().createdby;
      }
      public Long getModifiedby() {
         return underlying().modifiedby;
      }
      public Long getDomainid() {
         return underlying().domainid;
      }
      public Long getStartdate() {
         return underlying().startdate;
      }
      public Long getEnddate() {
         return underlying().enddate;
      }
      public int hashCode() { 
         // Scaling the outer hash by 101 keeps it consistent with equals below, which delegates to
         // the outer equals, while giving a view a hash that differs from its record's hash.
         return 101*underlying().hashCode();
      }
      public boolean equals(Object other) { 
         // Only another view can compare equal; a view is never equal to a plain ModulesValue,
         // even one wrapping the same data.
         if (other instanceof ReadOnlyModulesValue) {
            return equals((ReadOnlyModulesValue) other);
         } else {
            return false;
         }
      }
   
      public boolean equals(ReadOnlyModulesValue that) {
         // A null argument can reach this overload only through a direct call, since instanceof
         // above already rejects null.
         if(null == that) { 
            return false;
         } else {
            // Two views are equal when their underlying records hold the same twelve values, so
            // views of distinct but equal records match.
            return underlying().equals(that.underlying());
         }
      }
   }
}
