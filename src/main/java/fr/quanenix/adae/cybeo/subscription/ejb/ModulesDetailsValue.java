/*
 * Holds one module detail record as four Long fields (id, attributeid, domainid, moduleid). Each
 * field has a flag that records whether a setter or the copy constructor has assigned it.
 * primaryKey mirrors id: setId writes both, and setPrimaryKey goes through setId. isIdentical
 * compares only the three non-id fields, while equals and hashCode use all four. A private inner
 * view reads the same fields straight from its enclosing instance.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;

public class ModulesDetailsValue
   implements Serializable, Cloneable
{
   private Long id;
   /**
    * Becomes true on the first setId, setPrimaryKey or copy-constructor call, even for a null
    * value, and is never reset; hasIdentity returns it.
    */
   private boolean idHasBeenSet = false;
   private Long attributeid;
   private boolean attributeidHasBeenSet = false;
   private Long domainid;
   private boolean domainidHasBeenSet = false;
   private Long moduleid;
   private boolean moduleidHasBeenSet = false;
   private Long primaryKey;

   /**
    * Leaves every field null and every flag false.
    */
   public ModulesDetailsValue() {
   }

   /**
    * Every flag ends up true here even if the argument is null, because the setters mark a field
    * without checking its value.
    */
   public ModulesDetailsValue(
      Long id,
      Long attributeid,
      Long domainid,
      Long moduleid)
   {
      this.setId(id);
      this.setAttributeid(attributeid);
      this.setDomainid(domainid);
      this.setModuleid(moduleid);
	       this.primaryKey = getId();
   }

   /**
    * Copies fields directly rather than through setters and marks all four flags true whatever the
    * source's flags were; a null otherValue throws NullPointerException on the first read.
    */
   public ModulesDetailsValue (ModulesDetailsValue otherValue) {
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.attributeid = otherValue.attributeid;
      this.attributeidHasBeenSet = true;
      this.domainid = otherValue.domainid;
      this.domainidHasBeenSet = true;
      this.moduleid = otherValue.moduleid;
      this.moduleidHasBeenSet = true;
	       this.primaryKey = getId();
   }

   public Long getPrimaryKey() {
      return this.primaryKey;
   }

   /**
    * Routing through setId makes idHasBeenSet true, so setPrimaryKey(null) still counts as an
    * identity assignment.
    */
   public void setPrimaryKey(Long primaryKey) {
      this.primaryKey = primaryKey;
      this.setId(primaryKey);
   }





 

   public Long getId() {
      return this.id;
   }
   /**
    * Writing primaryKey here keeps getPrimaryKey and getId equal after any id change.
    */
   public void setId(Long newValue) {
      this.id = newValue;
      this.idHasBeenSet = true;
	 this.primaryKey = newValue;

   }
   public boolean idHasBeenSet(){
      return this.idHasBeenSet;
   }





 

   public Long getAttributeid() {
      return this.attributeid;
   }
   public void setAttributeid(Long newValue) {
      this.attributeid = newValue;
      this.attributeidHasBeenSet = true;

   }
   public boolean attributeidHasBeenSet(){
      return this.attributeidHasBeenSet;
   }





 

   public Long getDomainid() {
      return this.domainid;
   }
   public void setDomainid(Long newValue) {
      this.domainid = newValue;
      this.domainidHasBeenSet = true;

   }
   public boolean domainidHasBeenSet(){
      return this.domainidHasBeenSet;
   }





 

   public Long getModuleid() {
      return this.moduleid;
   }
   public void setModuleid(Long newValue) {
      this.moduleid = newValue;
      this.moduleidHasBeenSet = true;

   }
   public boolean moduleidHasBeenSet(){
      return this.moduleidHasBeenSet;
   }

   /**
    * Produces e.g. "{id=1 attributeid=2 domainid=3 moduleid=4}"; a null field appears as "null".
    */
   public java.lang.String toString() {
      StringBuffer buffer = new StringBuffer("{");
      buffer.append(new StringBuffer().append("id=").append(getId()).append(" ").append("attributeid=").append(getAttributeid()).append(" ").append("domainid=").append(getDomainid()).append(" ").append("moduleid=").append(getModuleid()).toString());
      buffer.append('}');
      return buffer.toString();
   }

   /**
    * Reflects only whether id was assigned, not whether it is non-null.
    */
   protected boolean hasIdentity()
   {
      return this.idHasBeenSet;
   }

   /**
    * Ignores id: two values with ids 1 and 2 but the same attributeid, domainid and moduleid
    * return true; nulls match only nulls, and any non-ModulesDetailsValue gives false.
    */
   public boolean isIdentical(Object other)
   {
      if (other instanceof ModulesDetailsValue) {
          ModulesDetailsValue that = (ModulesDetailsValue) other;
	  boolean lEquals = true;
	  if ( this.attributeid == null )
	  {
	    lEquals = lEquals && ( that.attributeid == null );
	  }
	  else
	  {
	    lEquals = lEquals && ( this.attributeid.equals( that.attributeid ) );
	  }
	  if ( this.domainid == null )
	  {
	    lEquals = lEquals && ( that.domainid == null );
	  }
	  else
	  {
	    lEquals = lEquals && ( this.domainid.equals( that.domainid ) );
	  }
	  if ( this.moduleid == null )
	  {
	    lEquals = lEquals && ( that.moduleid == null );
	  }
	  else
	  {
	    lEquals = lEquals && ( this.moduleid.equals( that.moduleid ) );
	  }
         return lEquals;
      }
      return false;
   }

   /**
    * A null argument fails instanceof and returns false; otherwise dispatch goes to the typed
    * overload below.
    */
   public boolean equals(Object other)
   {
      if(!(other instanceof ModulesDetailsValue)) {
     return false;
   }
    return this.equals( (ModulesDetailsValue)other );
  }

  public boolean equals(ModulesDetailsValue that)
  {
      if (this == that) return true;
      if (null == that) return false;
      // The reference test first skips a field when both sides are the same object or both null;
      // then a null on one side fails, else Long.equals decides.
      if ( this.id != that.id )
      {
         if (( this.id == null )||( that.id == null )) return false; else
            if (!this.id.equals( that.id )) return false;
      }
      if ( this.attributeid != that.attributeid )
      {
         if (( this.attributeid == null )||( that.attributeid == null )) return false; else
            if (!this.attributeid.equals( that.attributeid )) return false;
      }
      if ( this.domainid != that.domainid )
      {
         if (( this.domainid == null )||( that.domainid == null )) return false; else
            if (!this.domainid.equals( that.domainid )) return false;
      }
      if ( this.moduleid != that.moduleid )
      {
         if (( this.moduleid == null )||( that.moduleid == null )) return false; else
            if (!this.moduleid.equals( that.moduleid )) return false;
      }
      return true;
   }

   /**
    * Shallow copy: the Long fields are shared, which is harmless since Long is immutable, and the
    * flags and primaryKey carry over unchanged.
    */
   public Object clone()
         throws CloneNotSupportedException
   {
      ModulesDetailsValue other = (ModulesDetailsValue)super.clone();

      return other;
   }

   /**
    * Each call returns a new view bound to this instance, so later setter calls show through it.
    */
   public ReadOnlyModulesDetailsValue getReadOnlyModulesDetailsValue()
   {
		return new ReadOnlyModulesDetailsValue();
   }


	 /**
	  * Starts at 17 and folds each field in with factor 37, a null counting as 0; with all four
	  * null the result is 17 × 37^4 = 31860737. Values that are equal under
	  * equals(ModulesDetailsValue) get the same hash because both use the same four fields.
	  */
	 public int hashCode() {
	      int result = 17;
		      result = 37*result + ( id != null ?  id.hashCode() : 0 );
		      result = 37*result + ( attributeid != null ?  attributeid.hashCode() : 0 );
		      result = 37*result + ( domainid != null ?  domainid.hashCode() : 0 );
		      result = 37*result + ( moduleid != null ?  moduleid.hashCode() : 0 );
	      return result;
	 }

   /* helper methods for wrapping bean field collections */
   private static java.util.Collection wrapCollection(java.util.Collection input){
     return java.util.Collections.synchronizedCollection(input);
   }
   /**
    * Chosen over the Collection overload when the argument's static type is Set, so the result
    * keeps Set semantics.
    */
   private static java.util.Set wrapCollection(java.util.Set input){
     return java.util.Collections.synchronizedSet(input);
   }
   private static java.util.Collection wrapReadOnly(java.util.Collection input){
     return java.util.Collections.unmodifiableCollection(input);
   }
   private static java.util.Set wrapReadOnly(java.util.Set input){
     return java.util.Collections.unmodifiableSet(input);
   }


 /**
  * Holds an implicit reference to the enclosing value, so serializing a view also serializes that
  * value.
  */
 private final class ReadOnlyModulesDetailsValue
    implements Cloneable, Serializable
 {

    private ModulesDetailsValue underlying(){
      return ModulesDetailsValue.this;
    }

       public Long getId() {
	  return underlying().id ;
       }

       public Long getAttributeid() {
	  return underlying().attributeid ;
       }

       public Long getDomainid() {
	  return underlying().domainid ;
       }

       public Long getModuleid() {
	  return underlying().moduleid ;
       }

	 public int hashCode() {
	     // Scaling the enclosing value's hash keeps equal views hashing equally.
	     return 101 * this.underlying().hashCode();
	 }

	 public boolean equals(Object o) {
	     if(o instanceof ReadOnlyModulesDetailsValue) return equals((ReadOnlyModulesDetailsValue)o);
	     else return false;
	 }

	 public boolean equals(ReadOnlyModulesDetailsValue that) {
	     if(null == that) return false;
	     // Two views are equal when their enclosing values are equal under all four fields.
	     return this.underlying().equals(that.underlying());
	 }

 }

}
