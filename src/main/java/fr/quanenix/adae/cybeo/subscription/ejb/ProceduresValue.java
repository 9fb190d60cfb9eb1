/*
 * Holds one procedure's columns as a serializable, cloneable value object, with a boolean per
 * column recording whether a setter has touched it. The procedure id doubles as primary key:
 * setProcedureid, setPrimaryKey and both populating constructors keep the separate primaryKey
 * field equal to it. Equality and hashing cover the thirteen columns, procedure id included, but
 * ignore the set flags and primaryKey, while isIdentical skips the procedure id to compare content
 * only. A read-only view exposes getters that read this instance live, so later setter calls show
 * through it.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * 
 *          
 *@j2ee.value-object
 *	
 *     
 * Serializable value object of a procedure.
 * Every setter also marks its field as set, so that set fields can be told apart from untouched ones.
 */
public class ProceduresValue 
	implements Serializable, Cloneable
{
	/**
	 * Each column sits beside a flag that starts false; only its setter, the full constructor or
	 * the copy constructor turns it true, and it stays true even when the value set is null, so
	 * the flags record calls rather than content.
	 */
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
	/**
	 * Also serves as the entity identity: hasIdentity checks its flag, and equals and hashCode
	 * include it.
	 */
	private Long procedureid;
   private boolean procedureidHasBeenSet = false;
	private Integer type;
   private boolean typeHasBeenSet = false;
	private Integer associationtype;
   private boolean associationtypeHasBeenSet = false;
	private String description;
   private boolean descriptionHasBeenSet = false;
	private Long objectid;
   private boolean objectidHasBeenSet = false;
	private Long formid;
   private boolean formidHasBeenSet = false;
	private Long docid;
   private boolean docidHasBeenSet = false;
	private Integer validation;
   private boolean validationHasBeenSet = false;
   /**
    * Mirrors procedureid, since setProcedureid writes both; equals, isIdentical and hashCode leave
    * this field out.
    */
   private Long primaryKey;
	
	/**
	 * Leaves every field null and every flag false, so hasIdentity is false until the procedure id
	 * is set.
	 */
	public ProceduresValue(){}	// end of default Constructor

	/**
	 * Builds a value from all of its fields, each one going through its setter.
	 */
	public ProceduresValue(	Long datecreated, Long datemodified, Long createdby, Long modifiedby, Long domainid, Long procedureid, Integer type, Integer associationtype, String description, Long objectid, Long formid, Long docid, Integer validation){
		// Going through the setters rather than assigning directly marks all thirteen flags true
		// and lets setProcedureid fill primaryKey as well.
		setDatecreated(datecreated);
		setDatemodified(datemodified);
		setCreatedby(createdby);
		setModifiedby(modifiedby);
		setDomainid(domainid);
		setProcedureid(procedureid);
		setType(type);
		setAssociationtype(associationtype);
		setDescription(description);
		setObjectid(objectid);
		setFormid(formid);
		setDocid(docid);
		setValidation(validation);
      // Repeats what setProcedureid already stored, so primaryKey equals the procedureid argument,
      // null included.
      this.primaryKey=getProcedureid();

   }	// end of constructor

   /**
    * Copy Constructor: copies all the member of otherValue into the current new object
	 */
	public ProceduresValue(ProceduresValue otherValue ) {
		
		// Fields are read directly from otherValue, so a null argument throws NullPointerException
		// here; every flag is forced true whatever otherValue's flags were, so a copy of a fresh
		// default value reports all fields as set.
		datecreated = otherValue.datecreated;
      datecreatedHasBeenSet = true;
		datemodified = otherValue.datemodified;
      datemodifiedHasBeenSet = true;
		createdby = otherValue.createdby;
      createdbyHasBeenSet = true;
		modifiedby = otherValue.modifiedby;
      modifiedbyHasBeenSet = true;
		domainid = otherValue.domainid;
      domainidHasBeenSet = true;
		procedureid = otherValue.procedureid;
      procedureidHasBeenSet = true;
		type = otherValue.type;
      typeHasBeenSet = true;
		associationtype = otherValue.associationtype;
      associationtypeHasBeenSet = true;
		description = otherValue.description;
      descriptionHasBeenSet = true;
		objectid = otherValue.objectid;
      objectidHasBeenSet = true;
		formid = otherValue.formid;
      formidHasBeenSet = true;
		docid = otherValue.docid;
      docidHasBeenSet = true;
		validation = otherValue.validation;
      validationHasBeenSet = true;
      // primaryKey is rebuilt from the copied procedureid instead of being copied separately.
      this.primaryKey=getProcedureid();
	}

   /**
    * Returns the primary key, which is the procedure id.
	 */
	public java.lang.Long getPrimaryKey(){ return primaryKey; }
	/**
	 * Sets the primary key and the procedure id along with it.
	*/
	public void setPrimaryKey( java.lang.Long primaryKey){ 
		// setProcedureid stores the same value into primaryKey again; that call is what updates
		// procedureid and marks its flag, keeping both fields equal.
		this.primaryKey=primaryKey;
		setProcedureid(primaryKey);
	}	

	/**
	 * Get datecreated Value
	 **/
	public Long getDatecreated(){ return datecreated; }
	/**
	 *	set datecreated
	 */
	public void setDatecreated(Long datecreated){	
		// Setters accept null and still set the flag; no setter checks ranges or formats.
		this.datecreated=datecreated;    
		datecreatedHasBeenSet = true;
	}
	/**
	 * Reports that the setter was called, not that the value is non-null.
	 */
	public boolean datecreatedHasBeenSet(){ return  datecreatedHasBeenSet ;}
	
	/**
	 * Get datemodified Value
	 **/
	public Long getDatemodified(){ return datemodified; }
	/**
	 *	set datemodified
	 */
	public void setDatemodified(Long datemodified){	
		this.datemodified=datemodified;    
		datemodifiedHasBeenSet = true;
	}
	public boolean datemodifiedHasBeenSet(){ return  datemodifiedHasBeenSet ;}
	
	/**
	 * Get createdby Value
	 **/
	public Long getCreatedby(){ return createdby; }
	/**
	 *	set createdby
	 */
	public void setCreatedby(Long createdby){	
		this.createdby=createdby;    
		createdbyHasBeenSet = true;
	}
	public boolean createdbyHasBeenSet(){ return  createdbyHasBeenSet ;}
	
	/**
	 * Get modifiedby Value
	 **/
	public Long getModifiedby(){ return modifiedby; }
	/**
	 *	set modifiedby
	 */
	public void setModifiedby(Long modifiedby){	
		this.modifiedby=modifiedby;    
		modifiedbyHasBeenSet = true;
	}
	public boolean modifiedbyHasBeenSet(){ return  modifiedbyHasBeenSet ;}
	
	/**
	 * Get domainid Value
	 **/
	public Long getDomainid(){ return domainid; }
	/**
	 *	set domainid
	 */
	public void setDomainid(Long domainid){	
		this.domainid=domainid;    
		domainidHasBeenSet = true;
	}
	public boolean domainidHasBeenSet(){ return  domainidHasBeenSet ;}
	
	/**
	 * Get procedureid Value
	 **/
	public Long getProcedureid(){ return procedureid; }
	/**
	 *	set procedureid
	 */
	public void setProcedureid(Long procedureid){	
		this.procedureid=procedureid;    
		procedureidHasBeenSet = true;
		// Keeps primaryKey in step, so setting the id through either setter leaves getPrimaryKey
		// and getProcedureid returning the same value.
		this.primaryKey=   procedureid;
	}
	public boolean procedureidHasBeenSet(){ return  procedureidHasBeenSet ;}
	
	/**
	 * Get type Value
	 **/
	public Integer getType(){ return type; }
	/**
	 *	set type
	 */
	public void setType(Integer type){	
		this.type=type;    
		typeHasBeenSet = true;
	}
	public boolean typeHasBeenSet(){ return  typeHasBeenSet ;}
	
	/**
	 * Get associationtype Value
	 **/
	public Integer getAssociationtype(){ return associationtype; }
	/**
	 *	set associationtype
	 */
	public void setAssociationtype(Integer associationtype){	
		this.associationtype=associationtype;    
		associationtypeHasBeenSet = true;
	}
	public boolean associationtypeHasBeenSet(){ return  associationtypeHasBeenSet ;}
	
	/**
	 * Get description Value
	 **/
	public String getDescription(){ return description; }
	/**
	 *	set description
	 */
	public void setDescription(String description){	
		this.description=description;    
		descriptionHasBeenSet = true;
	}
	public boolean descriptionHasBeenSet(){ return  descriptionHasBeenSet ;}
	
	/**
	 * Get objectid Value
	 **/
	public Long getObjectid(){ return objectid; }
	/**
	 *	set objectid
	 */
	public void setObjectid(Long objectid){	
		this.objectid=objectid;    
		objectidHasBeenSet = true;
	}
	public boolean objectidHasBeenSet(){ return  objectidHasBeenSet ;}
	
	/**
	 * Get formid Value
	 **/
	public Long getFormid(){ return formid; }
	/**
	 *	set formid
	 */
	public void setFormid(Long formid){	
		this.formid=formid;    
		formidHasBeenSet = true;
	}
	public boolean formidHasBeenSet(){ return  formidHasBeenSet ;}
	
	/**
	 * Get docid Value
	 **/
	public Long getDocid(){ return docid; }
	/**
	 *	set docid
	 */
	public void setDocid(Long docid){	
		this.docid=docid;    
		docidHasBeenSet = true;
	}
	public boolean docidHasBeenSet(){ return  docidHasBeenSet ;}
	
	/**
	 * Get validation Value
	 **/
	public Integer getValidation(){ return validation; }
	/**
	 *	set validation
	 */
	public void setValidation(Integer validation){	
		this.validation=validation;    
		validationHasBeenSet = true;
	}
	public boolean validationHasBeenSet(){ return  validationHasBeenSet ;}
	
	/**
    * <b>Description:</b>
	 * Returns every field as name=value pairs between braces.
	 */
	public String	toString(){
	// Each getter result goes through StringBuffer.append(Object), so a null field prints as null;
	// a default value yields {datecreated=null datemodified=null ... validation=null}, with single
	// spaces between pairs and none before the closing brace.
	StringBuffer buffer = new StringBuffer("{");
		buffer.append(
		new StringBuffer().append("datecreated=").append(getDatecreated()).append(" ")
		.append("datemodified=").append(getDatemodified()).append(" ")
		.append("createdby=").append(getCreatedby()).append(" ")
		.append("modifiedby=").append(getModifiedby()).append(" ")
		.append("domainid=").append(getDomainid()).append(" ")
		.append("procedureid=").append(getProcedureid()).append(" ")
		.append("type=").append(getType()).append(" ")
		.append("associationtype=").append(getAssociationtype()).append(" ")
		.append("description=").append(getDescription()).append(" ")
		.append("objectid=").append(getObjectid()).append(" ")
		.append("formid=").append(getFormid()).append(" ")
		.append("docid=").append(getDocid()).append(" ")
		.append("validation=").append(getValidation())
		.toString());
		// The closing brace is added outside the inner buffer; neither the set flags nor
		// primaryKey are printed.
		buffer.append('}');
		return buffer.toString();
	}
	
	/**
	 * True once the procedure id has been set.
	 */
	protected boolean hasIdentity() {
		// Tests the flag, not the value: after setProcedureid(null) this still returns true while
		// getProcedureid returns null.
		return procedureidHasBeenSet ;
	}

	/**
	 * Compares every field with the other value except the procedure id.
	 */
	public boolean isIdentical(final Object other){
		// Any other type, and null, fail the instanceof test and return false.
		if(other instanceof ProceduresValue){
			ProceduresValue that = (ProceduresValue)other;
         // Every field is checked without early exit; a null field matches only a null field,
         // otherwise equals on this side decides, which also gives false when the other side is
         // null. procedureid is skipped, so two values differing only in id count as identical.
         boolean lEquals=true;
			if(datecreated ==null) lEquals = lEquals && that.datecreated==null;
			else lEquals = lEquals && datecreated.equals(that.datecreated); 
			if(datemodified ==null) lEquals = lEquals && that.datemodified==null;
			else lEquals = lEquals && datemodified.equals(that.datemodified); 
			if(createdby ==null) lEquals = lEquals && that.createdby==null;
			else lEquals = lEquals && createdby.equals(that.createdby); 
			if(modifiedby ==null) lEquals = lEquals && that.modifiedby==null;
			else lEquals = lEquals && modifiedby.equals(that.modifiedby); 
			if(domainid ==null) lEquals = lEquals && that.domainid==null;
			else lEquals = lEquals && domainid.equals(that.domainid); 
			if(type ==null) lEquals = lEquals && that.type==null;
			else lEquals = lEquals && type.equals(that.type); 
			if(associationtype ==null) lEquals = lEquals && that.associationtype==null;
			else lEquals = lEquals && associationtype.equals(that.associationtype); 
			if(description ==null) lEquals = lEquals && that.description==null;
			else lEquals = lEquals && description.equals(that.description); 
			if(objectid ==null) lEquals = lEquals && that.objectid==null;
			else lEquals = lEquals && objectid.equals(that.objectid); 
			if(formid ==null) lEquals = lEquals && that.formid==null;
			else lEquals = lEquals && formid.equals(that.formid); 
			if(docid ==null) lEquals = lEquals && that.docid==null;
			else lEquals = lEquals && docid.equals(that.docid); 
			if(validation ==null) lEquals = lEquals && that.validation==null;
			else lEquals = lEquals && validation.equals(that.validation); 
			return lEquals;
		}else return false;
	}

	/** 
    * Override of the standard equals method.<br>
    * <b>Description:</b>
    * Two ProceduresValue objects are compared field by field.<br>
    * @return {@link boolean}: the result of the comparaison <br>
    */
 	public boolean equals(Object other)  {
		// The cast makes the call bind to equals(ProceduresValue); without it the call would
		// resolve to this method again and recurse without end.
		if(!(other instanceof ProceduresValue)) return false;
		return equals((ProceduresValue)other);
	}	

	/** 
    * <b>Description:</b>
	 * Two proceduresValue objects are compared column by column<br>
	 *
	 * @return {@link boolean}: the result of the comparaison <br>
	 */
	public boolean equals(ProceduresValue that) {
		
		// The same reference returns true before any field is read.
		if(this==that) return true;
		if (null==that) return false; 
		/* Compares every field; the separate primaryKey field is left out */
      if(this.datecreated !=that.datecreated){
         // Reaching here means the references differ, so both being null is already excluded; one
         // null means unequal, otherwise value equality decides, as in each block below.
         if(this.datecreated ==null || that.datecreated==null) return false;
         if(!datecreated.equals(that.datecreated))return false;
      }
      if(this.datemodified !=that.datemodified){
         if(this.datemodified ==null || that.datemodified==null) return false;
         if(!datemodified.equals(that.datemodified))return false;
      }
      if(this.createdby !=that.createdby){
         if(this.createdby ==null || that.createdby==null) return false;
         if(!createdby.equals(that.createdby))return false;
      }
      if(this.modifiedby !=that.modifiedby){
         if(this.modifiedby ==null || that.modifiedby==null) return false;
         if(!modifiedby.equals(that.modifiedby))return false;
      }
      if(this.domainid !=that.domainid){
         if(this.domainid ==null || that.domainid==null) return false;
         if(!domainid.equals(that.domainid))return false;
      }
      // Unlike isIdentical, the procedure id takes part here, while primaryKey and the set flags
      // do not, so a fresh value and one whose setters stored only nulls compare equal.
      if(this.procedureid !=that.procedureid){
         if(this.procedureid ==null || that.procedureid==null) return false;
         if(!procedureid.equals(that.procedureid))return false;
      }
      if(this.type !=that.type){
         if(this.type ==null || that.type==null) return false;
         if(!type.equals(that.type))return false;
      }
      if(this.associationtype !=that.associationtype){
         if(this.associationtype ==null || that.associationtype==null) return false;
         if(!associationtype.equals(that.associationtype))return false;
      }
      if(this.description !=that.description){
         if(this.description ==null || that.description==null) return false;
         if(!description.equals(that.description))return false;
      }
      if(this.objectid !=that.objectid){
         if(this.objectid ==null || that.objectid==null) return false;
         if(!objectid.equals(that.objectid))return false;
      }
      if(this.formid !=that.formid){
         if(this.formid ==null || that.formid==null) return false;
         if(!formid.equals(that.formid))return false;
      }
      if(this.docid !=that.docid){
         if(this.docid ==null || that.docid==null) return false;
         if(!docid.equals(that.docid))return false;
      }
      if(this.validation !=that.validation){
         if(this.validation ==null || that.validation==null) return false;
         if(!validation.equals(that.validation))return false;
      }
      return true;
	}
	/**
	 * Perform a member by member cloning of the current value object.
	 */
		public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field as is, set flags and primaryKey included, unlike the
		// copy constructor, which forces the flags true; the columns are Long, Integer and String,
		// which are immutable, so a later setter call on one copy does not change the other.
		ProceduresValue other = (ProceduresValue) super.clone();
		return other ;
	}
	
	/**	
	 * <b>Description:</b>
	 * simply return a read only value of the current Bean.
    * @return the corresponding read only bean
	 */
	public ReadOnlyProceduresValue getReadOnlyProceduresValue(){
      // Each call builds a new view bound to this instance; the view copies nothing, so values set
      // afterwards are visible through it.
      return  new ReadOnlyProceduresValue();
	}

	/**
	 * Uses the same thirteen columns as equals(ProceduresValue), so equal values get equal hashes;
	 * the seed is 17, the multiplier 37 and a null counts as 0. With every field null, each step
	 * only multiplies by 37, giving 17 times 37 to the thirteenth power, wrapped around in int
	 * arithmetic.
	 */
	public int hashCode(){
		int result = 17;
		// Changing any column after the value is placed in a hash-based collection changes this
		// result, so the collection would then look it up in the wrong bucket.
		result = 37*result + ((this.datecreated != null) ? this.datecreated.hashCode() : 0);
		result = 37*result + ((this.datemodified != null) ? this.datemodified.hashCode() : 0);
		result = 37*result + ((this.createdby != null) ? this.createdby.hashCode() : 0);
		result = 37*result + ((this.modifiedby != null) ? this.modifiedby.hashCode() : 0);
		result = 37*result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
		result = 37*result + ((this.procedureid != null) ? this.procedureid.hashCode() : 0);
		result = 37*result + ((this.type != null) ? this.type.hashCode() : 0);
		result = 37*result + ((this.associationtype != null) ? this.associationtype.hashCode() : 0);
		result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);
		result = 37*result + ((this.objectid != null) ? this.objectid.hashCode() : 0);
		result = 37*result + ((this.formid != null) ? this.formid.hashCode() : 0);
		result = 37*result + ((this.docid != null) ? this.docid.hashCode() : 0);
		result = 37*result + ((this.validation != null) ? this.validation.hashCode() : 0);
		return result;
	}

	/**	
    * Read only view of the current value object: it has getters only.
	 */
	private final class ReadOnlyProceduresValue implements Cloneable, Serializable{
		/**
		 * Returns the enclosing value; because the class is non-static, every view holds that
		 * reference, and serializing a view writes the enclosing value along with it.
		 */
		private ProceduresValue underlying(){ return ProceduresValue.this; }
		/**
		 * Get datecreated Value
		 **/
		public Long getDatecreated(){ return underlying().datecreated; }
		/**
		 * Get datemodified Value
		 **/
		public Long getDatemodified(){ return underlying().datemodified; }
		/**
		 * Get createdby Value
		 **/
		public Long getCreatedby(){ return underlying().createdby; }
		/**
		 * Get modifiedby Value
		 **/
		public Long getModifiedby(){ return underlying().modifiedby; }
		/**
		 * Get domainid Value
		 **/
		public Long getDomainid(){ return underlying().domainid; }
		/**
		 * Get procedureid Value
		 **/
		public Long getProcedureid(){ return underlying().procedureid; }
		/**
		 * Get type Value
		 **/
		public Integer getType(){ return underlying().type; }
		/**
		 * Get associationtype Value
		 **/
		public Integer getAssociationtype(){ return underlying().associationtype; }
		/**
		 * Get description Value
		 **/
		public String getDescription(){ return underlying().description; }
		/**
		 * Get objectid Value
		 **/
		public Long getObjectid(){ return underlying().objectid; }
		/**
		 * Get formid Value
		 **/
		public Long getFormid(){ return underlying().formid; }
		/**
		 * Get docid Value
		 **/
		public Long getDocid(){ return underlying().docid; }
		/**
		 * Get validation Value
		 **/
		public Integer getValidation(){ return underlying().validation; }
		/**
		 * Derived from the wrapped value's hash, so views whose values are equal hash alike.
		 */
		public int hashCode(){ return 101 * underlying().hashCode(); }

		/**
		 * Only another read-only view can be equal; a ProceduresValue passed here gives false even
		 * when it is the wrapped instance.
		 */
		public boolean equals(Object o){
			if(o instanceof ReadOnlyProceduresValue)return equals((ReadOnlyProceduresValue)o);
			return false;
		}

		/**
		 * Views compare by their wrapped values through equals(ProceduresValue), so two views of
		 * distinct but equal values are equal.
		 */
		public boolean equals(ReadOnlyProceduresValue that){
			if(null==that) return false;
			return underlying().equals (	that.underlying());
		}
	}

   //Some static helper method and  class for collection synchro. 
   private static Collection wrapCollection(Collection input){ return Collections.synchronizedCollection(input); }
	/**
	 * Overloads are picked at compile time by the argument's static type: a Set gets the
	 * Set-returning wrapper and anything else the Collection one; the wrappers are backed by the
	 * input, so the unmodifiable ones block writes through the wrapper but still show changes made
	 * to the input.
	 */
	private static Set wrapCollection(Set input){ return Collections.synchronizedSet(input); }
   private static Collection wrapReadOnly(Collection input){ return Collections.unmodifiableCollection(input); }
	private static Set wrapReadOnly(Set input){ return Collections.unmodifiableSet(input); }

}
