/*
 * Holds one cursus-to-formation association row (id, domainid, formationid, objectid,
 * associationtype) as a serializable, cloneable transfer object. Each setter also sets a matching
 * HasBeenSet flag, so callers can tell which fields were assigned. setId and setPrimaryKey each
 * write both id and primaryKey, so the two stay equal whenever either setter is used. equals and
 * hashCode cover all five fields, while isIdentical compares only the four content fields and
 * ignores id. A private inner class gives getter-only access to the same instance rather than to a
 * copy.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class CursusFormationsValue
   implements Serializable, Cloneable
{
   private Long id;
   /**
    * Becomes true through setId and through each constructor except the no-argument one;
    * hasIdentity reports this flag.
    */
   private boolean idHasBeenSet = false;

   private Long domainid;
   private boolean domainidHasBeenSet = false;

   private Long formationid;
   private boolean formationidHasBeenSet = false;

   private Long objectid;
   private boolean objectidHasBeenSet = false;

   private Integer associationtype;
   private boolean associationtypeHasBeenSet = false;

   /**
    * Kept equal to id: setId writes it, and setPrimaryKey writes id in turn, so changing either
    * through its setter updates both.
    */
   private java.lang.Long primaryKey;


   public CursusFormationsValue()
   {
   }


   public CursusFormationsValue(
      Long id,
      Long domainid,
      Long formationid,
      Long objectid,
      Integer associationtype)
   {
      setId(id);
      setDomainid(domainid);
      setFormationid(formationid);
      setObjectid(objectid);
      setAssociationtype(associationtype);
      primaryKey = getId();
   }


   /**
    * Copies all five fields from otherValue and marks every flag as set, even where the source's
    * flag was false, so the copy reports every field as assigned. A null otherValue throws
    * NullPointerException on the first read.
    */
   public CursusFormationsValue(CursusFormationsValue otherValue)
   {
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.domainid = otherValue.domainid;
      this.domainidHasBeenSet = true;
      this.formationid = otherValue.formationid;
      this.formationidHasBeenSet = true;
      this.objectid = otherValue.objectid;
      this.objectidHasBeenSet = true;
      this.associationtype = otherValue.associationtype;
      this.associationtypeHasBeenSet = true;
      // primaryKey is rebuilt from the copied id rather than taken from otherValue.primaryKey.
      this.primaryKey = getId();
   }


   public java.lang.Long getPrimaryKey()
   {
      return primaryKey;
   }


   /**
    * Stores the key, then setId writes the same value into id, marks idHasBeenSet and assigns
    * primaryKey again with that value.
    */
   public void setPrimaryKey(java.lang.Long primaryKey)
   {
      this.primaryKey = primaryKey;
      setId(primaryKey);
   }


   public Long getId()
   {
      return id;
   }


   public void setId(
      Long id)
   {
      this.id = id;
      this.idHasBeenSet = true;
      // Keeps primaryKey in step with id; without this, getPrimaryKey would return the old key
      // after an id change.
      primaryKey = id;
   }


   public boolean idHasBeenSet()
   {
      return idHasBeenSet;
   }


   public Long getDomainid()
   {
      return domainid;
   }


   public void setDomainid(
      Long domainid)
   {
      this.domainid = domainid;
      this.domainidHasBeenSet = true;
   }


   public boolean domainidHasBeenSet()
   {
      return domainidHasBeenSet;
   }


   public Long getFormationid()
   {
      return formationid;
   }


   public void setFormationid(
      Long formationid)
   {
      this.formationid = formationid;
      this.formationidHasBeenSet = true;
   }


   public boolean formationidHasBeenSet()
   {
      return formationidHasBeenSet;
   }


   public Long getObjectid()
   {
      return objectid;
   }


   public void setObjectid(
      Long objectid)
   {
      this.objectid = objectid;
      this.objectidHasBeenSet = true;
   }


   public boolean objectidHasBeenSet()
   {
      return objectidHasBeenSet;
   }


   public Integer getAssociationtype()
   {
      return associationtype;
   }


   public void setAssociationtype(
      Integer associationtype)
   {
      this.associationtype = associationtype;
      this.associationtypeHasBeenSet = true;
   }


   public boolean associationtypeHasBeenSet()
   {
      return associationtypeHasBeenSet;
   }


   /**
    * Builds a brace-wrapped, space-separated list of the five fields. For example, id 1, domainid
    * 2 and the rest null gives {id=1 domainid=2 formationid=null objectid=null
    * associationtype=null}.
    */
   public String toString()
   {
      StringBuffer buffer = new StringBuffer("{");

      buffer.append(new StringBuffer().append("id=").append(getId()).append(" ").append("domainid=").append(getDomainid()).append(" ").append("formationid=").append(getFormationid()).append(" ").append("objectid=").append(getObjectid()).append(" ").append("associationtype=").append(getAssociationtype()).toString());

      buffer.append('}');
      return buffer.toString();
   }


   /**
    * Reports whether an id was assigned, not whether it is non-null; setId(null) still makes this
    * true.
    */
   protected boolean hasIdentity()
   {
      return idHasBeenSet;
   }


   /**
    * Compares domainid, formationid, objectid and associationtype with null-safe equality and
    * ignores id. Two rows with different keys but the same content are therefore identical.
    * Anything that is not a CursusFormationsValue, including null, gives false.
    */
   public boolean isIdentical(Object other)
   {
      if (other instanceof CursusFormationsValue)
      {
         CursusFormationsValue that = (CursusFormationsValue) other;
         boolean lEquals = true;
         if (this.domainid == null)
         {
            lEquals = lEquals && (that.domainid == null);
         }
         else
         {
            lEquals = lEquals && this.domainid.equals(that.domainid);
         }

         if (this.formationid == null)
         {
            lEquals = lEquals && (that.formationid == null);
         }
         else
         {
            lEquals = lEquals && this.formationid.equals(that.formationid);
         }

         if (this.objectid == null)
         {
            lEquals = lEquals && (that.objectid == null);
         }
         else
         {
            lEquals = lEquals && this.objectid.equals(that.objectid);
         }

         if (this.associationtype == null)
         {
            lEquals = lEquals && (that.associationtype == null);
         }
         else
         {
            lEquals = lEquals && this.associationtype.equals(that.associationtype);
         }

         return lEquals;
      }
      else
      {
         return false;
      }
   }


   /**
    * A null argument fails the instanceof test and returns false here; any other
    * CursusFormationsValue goes to the typed overload.
    */
   public boolean equals(Object other)
   {
      if (!(other instanceof CursusFormationsValue))
      {
         return false;
      }

      return equals((CursusFormationsValue) other);
   }


   /**
    * Compares id and the four content fields one by one. A matching reference (the same object, or
    * both null) skips that field, a single null returns false, and otherwise equals decides.
    */
   public boolean equals(CursusFormationsValue that)
   {
      if (this == that)
      {
         return true;
      }
      if (null == that)
      {
         return false;
      }
      if (this.id != that.id)
      {
         if (id == null || that.id == null)
         {
            return false;
         }
         if (!this.id.equals(that.id))
         {
            return false;
         }
      }

      if (this.domainid != that.domainid)
      {
         if (this.domainid == null || that.domainid == null)
         {
            return false;
         }
         if (!this.domainid.equals(that.domainid))
         {
            return false;
         }
      }

      if (this.formationid != that.formationid)
      {
         if (this.formationid == null || that.formationid == null)
         {
            return false;
         }
         if (!this.formationid.equals(that.formationid))
         {
            return false;
         }
      }

      if (this.objectid != that.objectid)
      {
         if (this.objectid == null || that.objectid == null)
         {
            return false;
         }
         if (!this.objectid.equals(that.objectid))
         {
            return false;
         }
      }

      if (this.associationtype != that.associationtype)
      {
         if (this.associationtype == null || that.associationtype == null)
         {
            return false;
         }
         if (!this.associationtype.equals(that.associationtype))
         {
            return false;
         }
      }

      return true;
   }


   /**
    * Object.clone copies every field as it stands, including the HasBeenSet flags and primaryKey;
    * the copy shares the same immutable Long and Integer references.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
      final CursusFormationsValue other = (CursusFormationsValue) super.clone();
      return other;
   }


   /**
    * Each call returns a new view bound to this instance, so later setter calls on this object
    * show through the view's getters.
    */
   public ReadOnlyCursusFormationsValue getReadOnlyCursusFormationsValue()
   {
      return new ReadOnlyCursusFormationsValue();
   }


   /**
    * Folds the five fields with a start of 17 and a multiplier of 37, counting null as 0. With all
    * fields null the result is 17 × 37^5 = 1178847269; with only id=1 it is (17×37+1)×37^4 =
    * 630×1874161 = 1180721430.
    */
   public int hashCode()
   {
      int result = 17;
      result = 37 * result + ((this.id != null) ? this.id.hashCode() : 0);
      result = 37 * result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
      result = 37 * result + ((this.formationid != null) ? this.formationid.hashCode() : 0);
      result = 37 * result + ((this.objectid != null) ? this.objectid.hashCode() : 0);
      result = 37 * result + ((this.associationtype != null) ? this.associationtype.hashCode() : 0);

      return result;
   }


   /**
    * Returns a wrapper whose methods synchronize on one lock; the Set overload is chosen when the
    * argument's static type is Set.
    */
   private static Collection wrapCollection(Collection input)
   {
      return Collections.synchronizedCollection(input);
   }


   private static Set wrapCollection(Set input)
   {
      return Collections.synchronizedSet(input);
   }


   /**
    * Returns a view that throws UnsupportedOperationException on any change but still shows later
    * changes made to input.
    */
   private static Collection wrapReadOnly(Collection input)
   {
      return Collections.unmodifiableCollection(input);
   }


   private static Set wrapReadOnly(Set input)
   {
      return Collections.unmodifiableSet(input);
   }


   /**
    * Reads the enclosing instance's fields directly and has no setters, so nothing done through it
    * changes a field or a HasBeenSet flag.
    */
   private final class ReadOnlyCursusFormationsValue
      implements Cloneable, Serializable
   {
      private CursusFormationsValue underlying()
      {
         return CursusFormationsValue.this;
      }


      public Long getId()
      {
         return underlying().id;
      }


      public Long getDomainid()
      {
         return underlying().domainid;
      }


      public Long getFormationid()
      {
         return underlying().formationid;
      }


      public Long getObjectid()
      {
         return underlying().objectid;
      }


      public Integer getAssociationtype()
      {
         return underlying().associationtype;
      }


      /**
       * Derived from the enclosing value's hashCode, so views over equal values get equal hashes,
       * as the equals below requires.
       */
      public int hashCode()
      {
         return 101 * underlying().hashCode();
      }


      public boolean equals(Object o)
      {
         if (o instanceof ReadOnlyCursusFormationsValue)
         {
            return equals((ReadOnlyCursusFormationsValue) o);
         }
         else
         {
            return false;
         }
      }


      /**
       * Two views are equal when their underlying values are equal under the enclosing class's
       * typed equals, which includes id.
       */
      public boolean equals(ReadOnlyCursusFormationsValue that)
      {
         if (null == that)
         {
            return false;
         }
         return underlying().equals(that.underlying());
      }

   }
}
