/*
 * Serializable value holder for one module-session link, made of four Long values: id, moduleid,
 * sessionid and domainid. Each setter also raises a per-field flag that records whether that field
 * was ever assigned. setId and setPrimaryKey keep primaryKey equal to id on every path. equals and
 * hashCode use all four fields, while isIdentical skips id. getReadOnlyModuleSessionValue hands
 * out a view whose getters read this instance's fields at each call, so later setter calls show
 * through it.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

public class ModuleSessionValue
   implements java.io.Serializable, Cloneable
{
   private Long id;
   /**
    * Stays false until setId, setPrimaryKey, the four-argument constructor or the copy constructor
    * runs; a null id still counts as set.
    */
   private boolean idHasBeenSet = false;
   private Long moduleid;
   private boolean moduleidHasBeenSet = false;
   private Long sessionid;
   private boolean sessionidHasBeenSet = false;
   private Long domainid;
   private boolean domainidHasBeenSet = false;
   /**
    * A mirror of id, not a separate key: each setter path writes the same value to both, so
    * getPrimaryKey and getId never disagree.
    */
   private Long primaryKey;

   public ModuleSessionValue()
   {
   }

   /**
    * Goes through the setters, so all four flags end up true even when an argument is null.
    */
   public ModuleSessionValue(
      Long id,
      Long moduleid,
      Long sessionid,
      Long domainid
   )
   {
      this.setId(id);
      this.setModuleid(moduleid);
      this.setSessionid(sessionid);
      this.setDomainid(domainid);
      this.primaryKey = this.getId();
   }

   /**
    * Copies the four fields straight from otherValue and marks every flag true, whatever flags
    * otherValue had; a null otherValue throws NullPointerException on the first read.
    */
   public ModuleSessionValue(ModuleSessionValue otherValue)
   {
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.moduleid = otherValue.moduleid;
      this.moduleidHasBeenSet = true;
      this.sessionid = otherValue.sessionid;
      this.sessionidHasBeenSet = true;
      this.domainid = otherValue.domainid;
      this.domainidHasBeenSet = true;
      this.primaryKey = this.getId();
   }

   public Long getPrimaryKey() {
      return this.primaryKey;
   }
   /**
    * Sets primaryKey, then setId writes the same value again and marks idHasBeenSet, so the two
    * stay equal.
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
      this.primaryKey = this.id;
   }

   public boolean idHasBeenSet()
   {
      return this.idHasBeenSet;
   }

   public Long getModuleid()
   {
      return this.moduleid;
   }

   public void setModuleid(Long moduleid)
   {
      this.moduleid = moduleid;
      this.moduleidHasBeenSet = true;
   }

   public boolean moduleidHasBeenSet()
   {
      return this.moduleidHasBeenSet;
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

   /**
    * Builds text such as {id=1 moduleid=2 sessionid=3 domainid=4}; a null field prints as null.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer("{");
      buffer.append( "id=" ).append( this.getId())
            .append( " " )
         .append( "moduleid=" ).append( this.getModuleid())
            .append( " " )
         .append( "sessionid=" ).append( this.getSessionid())
            .append( " " )
         .append( "domainid=" ).append( this.getDomainid())
            ;
      buffer.append('}');
      return buffer.toString();
   }

   /**
    * True once an id has been assigned by any path, even if that id is null.
    */
   protected boolean hasIdentity()
   {
      return idHasBeenSet;
   }

   /**
    * Compares moduleid, sessionid and domainid only, so two holders with different ids but the
    * same three values count as identical. A null field matches only a null field. Any argument
    * that is not a ModuleSessionValue, null included, gives false.
    */
   public boolean isIdentical( Object other )
   {
      if ( other instanceof ModuleSessionValue )
      {
         ModuleSessionValue that = (ModuleSessionValue)other;
         boolean lEquals = true;
         if( this.moduleid == null )
         {
            lEquals = lEquals && ( that.moduleid == null );
         }
         else
         {
            lEquals = lEquals && this.moduleid.equals( that.moduleid );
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
         return lEquals;
      }
      return false;
   }

   public boolean equals( Object other )
   {
      if ( !(other instanceof ModuleSessionValue)) return false;
      return this.equals( (ModuleSessionValue)other );
   }

   /**
    * For each field, the reference check passes when both sides are the same object, which also
    * covers both being null. Otherwise a null on one side fails and Long.equals decides. The flags
    * and primaryKey are not compared.
    */
   public boolean equals( ModuleSessionValue that )
   {
      if ( this == that ) return true;
      if ( null == that ) return false;
      if( this.id != that.id )
      {
         if( this.id == null || that.id == null ) return false;
         if( !this.id.equals( that.id )) return false;
      }
      if( this.moduleid != that.moduleid )
      {
         if( this.moduleid == null || that.moduleid == null ) return false;
         if( !this.moduleid.equals( that.moduleid )) return false;
      }
      if( this.sessionid != that.sessionid )
      {
         if( this.sessionid == null || that.sessionid == null ) return false;
         if( !this.sessionid.equals( that.sessionid )) return false;
      }
      if( this.domainid != that.domainid )
      {
         if( this.domainid == null || that.domainid == null ) return false;
         if( !this.domainid.equals( that.domainid )) return false;
      }

      return true;
   }

   /**
    * Field-by-field copy from Object.clone; the Long fields are immutable, so neither copy can
    * change the other's values through them.
    */
   public Object clone() throws CloneNotSupportedException {
      ModuleSessionValue other = (ModuleSessionValue)super.clone();
      return other;
   }

   /**
    * Each call returns a new view bound to this instance; it copies nothing.
    */
   public ReadOnlyModuleSessionValue getReadOnlyModuleSessionValue() {
      return new ReadOnlyModuleSessionValue();
   }

   /**
    * Folds the same four fields that equals checks, so equal holders hash alike. With every field
    * null the result is 17 multiplied by 37 four times, 31860737.
    */
   public int hashCode()
   {
      int result = 17;
      result = 37*result + ( this.id != null ? this.id.hashCode() : 0 );
      result = 37*result + ( this.moduleid != null ? this.moduleid.hashCode() : 0 );
      result = 37*result + ( this.sessionid != null ? this.sessionid.hashCode() : 0 );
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
    * Inner view over the enclosing holder: its getters read the outer fields directly and it has
    * no setters.
    */
   private final class ReadOnlyModuleSessionValue implements java.lang.Cloneable, java.io.Serializable
   {
      private ModuleSessionValue underlying()
      {
         return ModuleSessionValue.this;
      }

      public Long getId()
      {
         return underlying().id;
      }
      public Long getModuleid()
      {
         return underlying().moduleid;
      }
      public Long getSessionid()
      {
         return underlying().sessionid;
      }
      public Long getDomainid()
      {
         return underlying().domainid;
      }


      public int    hashCode()
      {
        // Scaled by 101, so the view's hash differs from the holder's own while still agreeing
        // with the view's equals.
        return 101 * underlying().hashCode();
      }

      public boolean equals( Object o )
      {
        if ( o instanceof ReadOnlyModuleSessionValue )
        {
          return this.equals( (ReadOnlyModuleSessionValue)o );
        }
        return false;
      }

      /**
       * Two views are equal when their underlying holders are equal on all four fields, so views
       * over distinct but equal holders match.
       */
      public boolean equals( ReadOnlyModuleSessionValue that )
      {
        if ( null == that ) return false;
        return this.underlying().equals( that.underlying() );
      }
   }
}
