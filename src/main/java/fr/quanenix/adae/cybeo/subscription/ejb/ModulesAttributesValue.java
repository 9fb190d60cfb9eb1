/*
 * Serializable value holder for one module attribute, made of a Long id, a String name, an Integer
 * type and a Long domainid. Every setter records that its field was assigned, and setId and
 * setPrimaryKey keep primaryKey in step with id. equals and hashCode cover all four fields,
 * whereas isIdentical compares only name, type and domainid. The view returned by
 * getReadOnlyModulesAttributesValue reads this object's fields at each call instead of copying
 * them.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

public class ModulesAttributesValue
   implements java.io.Serializable, Cloneable
{
   private Long id;
   private boolean idHasBeenSet = false;
   private String name;
   private boolean nameHasBeenSet = false;
   private Integer type;
   private boolean typeHasBeenSet = false;
   private Long domainid;
   private boolean domainidHasBeenSet = false;
   /**
    * Always holds the same value as id: setId writes it, and setPrimaryKey delegates to setId.
    */
   private Long primaryKey;

   public ModulesAttributesValue()
   {
   }

   /**
    * Uses the setters, so each flag becomes true even for a null argument, and primaryKey already
    * matches id once setId has run.
    */
   public ModulesAttributesValue(
      Long id,
      String name,
      Integer type,
      Long domainid
   )
   {
      this.setId(id);
      this.setName(name);
      this.setType(type);
      this.setDomainid(domainid);
      this.primaryKey = this.getId();
   }

   /**
    * Takes otherValue's fields directly and sets every flag to true, regardless of which fields
    * otherValue had set.
    */
   public ModulesAttributesValue(ModulesAttributesValue otherValue)
   {
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.name = otherValue.name;
      this.nameHasBeenSet = true;
      this.type = otherValue.type;
      this.typeHasBeenSet = true;
      this.domainid = otherValue.domainid;
      this.domainidHasBeenSet = true;
      this.primaryKey = this.getId();
   }

   public Long getPrimaryKey() {
      return this.primaryKey;
   }
   public void setPrimaryKey(Long primaryKey) {
      this.primaryKey = primaryKey;
      this.setId(primaryKey);
   }

   public Long getId()
   {
      return this.id;
   }

   /**
    * Assigning id also moves primaryKey, so a change to either one shows in both.
    */
   public void setId(Long id)
   {
      this.id = id;
      this.idHasBeenSet = true;
      this.primaryKey = this.id;
   }

   public boolean idHasBeenSet()
   {
      return this.idHasBeenSet;
   }

   public String getName()
   {
      return this.name;
   }

   public void setName(String name)
   {
      this.name = name;
      this.nameHasBeenSet = true;
   }

   public boolean nameHasBeenSet()
   {
      return this.nameHasBeenSet;
   }

   public Integer getType()
   {
      return this.type;
   }

   public void setType(Integer type)
   {
      this.type = type;
      this.typeHasBeenSet = true;
   }

   public boolean typeHasBeenSet()
   {
      return this.typeHasBeenSet;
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

   public String toString() {
      StringBuffer buffer = new StringBuffer("{");
      // Produces, for example, {id=5 name=Color type=2 domainid=1}; a null field appears as null.
      buffer.append( "id=" ).append( this.getId())
            .append( " " )
         .append( "name=" ).append( this.getName())
            .append( " " )
         .append( "type=" ).append( this.getType())
            .append( " " )
         .append( "domainid=" ).append( this.getDomainid())
            ;
      buffer.append('}');
      return buffer.toString();
   }

   /**
    * Reports only whether an id was assigned, not whether it is non-null; the no-argument
    * constructor leaves it false.
    */
   protected boolean hasIdentity()
   {
      return idHasBeenSet;
   }

   /**
    * Matches on content alone: id is skipped, so a new holder and a stored one with the same name,
    * type and domainid compare identical. Name comparison uses String.equals and is therefore
    * case-sensitive.
    */
   public boolean isIdentical( Object other )
   {
      if ( other instanceof ModulesAttributesValue )
      {
         ModulesAttributesValue that = (ModulesAttributesValue)other;
         boolean lEquals = true;
         if( this.name == null )
         {
            lEquals = lEquals && ( that.name == null );
         }
         else
         {
            lEquals = lEquals && this.name.equals( that.name );
         }
         if( this.type == null )
         {
            lEquals = lEquals && ( that.type == null );
         }
         else
         {
            lEquals = lEquals && this.type.equals( that.type );
         }
         if( this.domainid == null )
         {
            lEquals = lEquals && ( that.domainid == null );
         }
         else
         {
            lEquals = lEquals && this.domainid.equals( that.domainid );
         }
         return lEquals;
      }
      return false;
   }

   public boolean equals( Object other )
   {
      if ( !(other instanceof ModulesAttributesValue)) return false;
      return this.equals( (ModulesAttributesValue)other );
   }

   /**
    * The reference check lets two nulls, or the same object, pass before equals is called; a null
    * on only one side returns false. Flags are ignored, so a field never set and a field set to
    * null compare equal.
    */
   public boolean equals( ModulesAttributesValue that )
   {
      if ( this == that ) return true;
      if ( null == that ) return false;
      if( this.id != that.id )
      {
         if( this.id == null || that.id == null ) return false;
         if( !this.id.equals( that.id )) return false;
      }
      if( this.name != that.name )
      {
         if( this.name == null || that.name == null ) return false;
         if( !this.name.equals( that.name )) return false;
      }
      if( this.type != that.type )
      {
         if( this.type == null || that.type == null ) return false;
         if( !this.type.equals( that.type )) return false;
      }
      if( this.domainid != that.domainid )
      {
         if( this.domainid == null || that.domainid == null ) return false;
         if( !this.domainid.equals( that.domainid )) return false;
      }

      return true;
   }

   /**
    * Shallow copy: the String, Integer and Long fields are immutable, and the flags and primaryKey
    * are copied as they stand.
    */
   public Object clone() throws CloneNotSupportedException {
      ModulesAttributesValue other = (ModulesAttributesValue)super.clone();
      return other;
   }

   public ReadOnlyModulesAttributesValue getReadOnlyModulesAttributesValue() {
      return new ReadOnlyModulesAttributesValue();
   }

   /**
    * Example: id 1 with the other fields null gives 17*37+1 = 630, then 630*37 = 23310, 23310*37 =
    * 862470, and 862470*37 = 31911390.
    */
   public int hashCode()
   {
      int result = 17;
      result = 37*result + ( this.id != null ? this.id.hashCode() : 0 );
      result = 37*result + ( this.name != null ? this.name.hashCode() : 0 );
      result = 37*result + ( this.type != null ? this.type.hashCode() : 0 );
      result = 37*result + ( this.domainid != null ? this.domainid.hashCode() : 0 );
      return result;
   }

   private static java.util.Collection wrapCollection( java.util.Collection input )
   {
      return java.util.Collections.synchronizedCollection( input );
   }

   private static java.util.Set wrapCollection( java.util.Set input )
   {
      return java.util.Collections.synchronizedSet( input );
   }

   private static java.util.Collection wrapReadOnly( java.util.Collection input )
   {
      return java.util.Collections.unmodifiableCollection( input );
   }

   private static java.util.Set wrapReadOnly( java.util.Set input )
   {
      return java.util.Collections.unmodifiableSet( input );
   }


   /**
    * Getter-only view tied to one enclosing holder; it stores no copy, so its values change when
    * the holder's setters run.
    */
   private final class ReadOnlyModulesAttributesValue implements java.lang.Cloneable, java.io.Serializable
   {
      private ModulesAttributesValue underlying()
      {
         return ModulesAttributesValue.this;
      }

      public Long getId()
      {
         return underlying().id;
      }
      public String getName()
      {
         return underlying().name;
      }
      public Integer getType()
      {
         return underlying().type;
      }
      public Long getDomainid()
      {
         return underlying().domainid;
      }


      public int    hashCode()
      {
        // Returns 101 times the holder's hash, which stays consistent with the view's equals
        // because that compares the holders.
        return 101 * underlying().hashCode();
      }

      public boolean equals( Object o )
      {
        if ( o instanceof ReadOnlyModulesAttributesValue )
        {
          return this.equals( (ReadOnlyModulesAttributesValue)o );
        }
        return false;
      }

      /**
       * A null argument gives false; otherwise the result is the holders' equality over id, name,
       * type and domainid.
       */
      public boolean equals( ReadOnlyModulesAttributesValue that )
      {
        if ( null == that ) return false;
        return this.underlying().equals( that.underlying() );
      }
   }
}
