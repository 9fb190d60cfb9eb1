/*
 * Serializable holder for one element type: id, domain id and type name, each paired with a
 * HasBeenSet flag that records whether its setter ran. primaryKey mirrors elementTypeId, because
 * setElementTypeId and setPrimaryKey both assign it. equals compares all three fields, isIdentical
 * compares only domainId and elementType, and hashCode uses the same three fields as equals. A
 * private inner class offers a getter-only view over the same instance.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * 
 *
 * The SCORM element types are the leaf elements. 
 * They can ben "simple" (ioe. "String", "Long", etc.) or constrained through a "Vocabulary".
 *
 */

public class ScormElementTypesValue implements java.io.Serializable, Cloneable{
	
	private Integer elementTypeId;
	/**
	 * Becomes true once the id setter runs, even if the id is null; hasIdentity reports this flag.
	 */
	private boolean elementTypeIdHasBeenSet = false;

	private long domainId;
	private boolean domainIdHasBeenSet = false;

	private String elementType;
	private boolean elementTypeHasBeenSet = false;

	/**
	 * Kept equal to elementTypeId by both setters; only a direct field assignment could make the
	 * two differ.
	 */
	private Integer primaryKey;

	public ScormElementTypesValue(){
	}
	public ScormElementTypesValue(
			Integer elementtypeid,
			long domainid,
			String elementtype){

		setElementTypeId(elementtypeid);
		setDomainId(domainid);
		setElementType(elementtype);
		primaryKey = getElementTypeId();
	}

	/**
	 * Every flag is set to true whatever the source's flags were, so a copy of a
	 * default-constructed value has a null id but still reports elementTypeIdHasBeenSet as true.
	 */
	public ScormElementTypesValue(ScormElementTypesValue otherValue){

		this.elementTypeId = otherValue.elementTypeId;
		this.elementTypeIdHasBeenSet = true;

		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;

		this.elementType = otherValue.elementType;
		this.elementTypeHasBeenSet = true;

		// Reads the id that was just copied, so the key follows the source's id rather than the
		// source's primaryKey field.
		this.primaryKey = getElementTypeId();
	}
	
	public Integer getPrimaryKey(){
		return primaryKey;
	}
	public void setPrimaryKey(Integer primaryKey){
		this.primaryKey = primaryKey;
		// Goes through setElementTypeId so that the id and its flag change along with the key.
		setElementTypeId(primaryKey);
	}

	public Integer getElementTypeId(){
		return elementTypeId;
	}

	public void setElementTypeId(Integer  elementTypeId) {
		this.elementTypeId = elementTypeId;
		this.elementTypeIdHasBeenSet = true;

		this.primaryKey = elementTypeId;
	}
	public boolean elementTypeIdHasBeenSet(){
		return elementTypeIdHasBeenSet;
	}

	public long getDomainId(){
		return domainId;
	}

	public void setDomainId(long  domainId) {
		this.domainId = domainId;
		this.domainIdHasBeenSet = true;
	}
	public boolean domainIdHasBeenSet(){
		return domainIdHasBeenSet;
	}

	public String getElementType(){
		return elementType;
	}

	public void setElementType(String  elementType) {
		this.elementType = elementType;
		this.elementTypeHasBeenSet = true;
	}
	public boolean elementTypeHasBeenSet(){
		return elementTypeHasBeenSet;
	}

	/**
 	* @see Object#toString()
	 */
	public String toString() {
		StringBuffer nameBuf = new StringBuffer("{");

		nameBuf.append(new StringBuffer().	append( "elementTypeId=").append( getElementTypeId()).append( " ").
											append( "domainId=").append( getDomainId()).append( " ").
											append( "elementType=").append( getElementType()).toString());

		nameBuf.append('}');
		return nameBuf.toString();
	}

	/**
	 * Only the id flag decides identity; the domain and type flags are ignored.
	 */
	protected boolean hasIdentity(){
		return 	elementTypeIdHasBeenSet;
	}

	/**
	 * Compares the non-key fields only.
	 *
	 * @param other
	 *        an object of type ScormElementTypesValue
	 * @return a boolean
	 */
	public boolean isIdentical(Object other){
		// The id is ignored, so values with ids 1 and 2 but the same domain and type compare
		// identical.
		if (other instanceof ScormElementTypesValue){
			ScormElementTypesValue that = (ScormElementTypesValue) other;
			boolean lEquals = true;
			lEquals = lEquals && domainId == that.domainId;
			if (this.elementType == null){
				lEquals = lEquals && that.elementType == null;
			}
			else{
				lEquals = lEquals && this.elementType.equals(that.elementType);
			}
			return lEquals;
		}
		else{
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof ScormElementTypesValue))
		{
			return false;
		}
		return equals((ScormElementTypesValue) other);
	}

	public boolean equals(ScormElementTypesValue other){

		if (this == other)
			return true;
		if (null == other)
			return false;
		// The reference test settles the cases of the same Integer or both null; the XOR then
		// rejects the case where exactly one is null, and equal values held in distinct Integer
		// objects fall through to equals.
		if (elementTypeId != other.elementTypeId){
			if (elementTypeId == null ^ other.elementTypeId == null)
				return false; // only one is null
			if (!elementTypeId.equals(other.elementTypeId))
		return false; // both not null, but still not equal
		}
		if (domainId != other.domainId)		return false;
		if (elementType != other.elementType){
			if (elementType == null ^ other.elementType == null)
				return false; // only one is null
			if (!elementType.equals(other.elementType))
		return false; // both not null, but still not equal
		}

		return true;
	}

	

	public Object clone() throws CloneNotSupportedException {

		// A shallow copy is enough because the fields are primitives or immutable Integer and
		// String objects.
		ScormElementTypesValue other = (ScormElementTypesValue) super.clone();

		return other;
	}
	
	/**
	 * Returns a read-only version of the value object
	 * that can not be cast to something writable.
	 */
	public ReadOnlyScormElementTypesValue getReadOnlyScormElementTypesValue()
	{
		// Each call creates a new wrapper that reads the live fields, so later changes to this
		// object show through the view.
		return new ReadOnlyScormElementTypesValue();
	}
		
	/**
	 * @return a hash code value.
	 */
	public int hashCode() {

		int result = 17;

		result = 37 * result + (elementTypeId != null ? elementTypeId.hashCode() : 0);
		// Folds the 64-bit domainId into 32 bits. With a null id, domainId 5 and a null type, the
		// steps give 17*37=629, then 629*37+5=23278, then 23278*37=861286.
		result = 37 * result + (int) (domainId ^ (domainId >>> 32));
		result = 37 * result + (elementType != null ? elementType.hashCode() : 0);

        return result;
	}
	/**
	 *  Return a synchronized Collection view of input.
	 */
	private static Collection wrapCollection(Collection input)
	{
		return Collections.synchronizedCollection(input);
	}
			
	/**
	 *  Return a synchronized Set view of input.
	 */
	private static Set wrapCollection(Set input)
	{
		return Collections.synchronizedSet(input);
	}
		
	/**
	 *  Return an unmodifiable Collection view of input.
	 */
	private static Collection wrapReadOnly(Collection input)
	{
		return Collections.unmodifiableCollection(input);
	}
		
	/**
	 *  Return an unmodifiable Set view of input.
	 */
	private static Set wrapReadOnly(Set input)
	{
		return Collections.unmodifiableSet(input);
	}

	private final class ReadOnlyScormElementTypesValue implements Cloneable, Serializable
	{
		/**
		 * Every accessor reads through the enclosing instance, so the view holds no state of its
		 * own.
		 */
		private	ScormElementTypesValue underlying()
		{
			return ScormElementTypesValue.this;
		}
		
		public Integer getElementTypeId(){
			return underlying().elementTypeId;
		}

		public long getDomainId(){
			return underlying().domainId;
		}

		public String getElementType(){
			return underlying().elementType;
		}

		public int hashCode()
		{
			// Scaling by 101 keeps the view's hash distinct from the underlying value's hash while
			// staying consistent with the view's equals.
			return 101 * underlying().hashCode();
		}
				
		public boolean equals(Object other)
		{
			if (other instanceof ReadOnlyScormElementTypesValue)
			{
				return equals((ReadOnlyScormElementTypesValue)other);
			}
			else
			{
				return false;
			}
		}

		public boolean equals(ReadOnlyScormElementTypesValue other)
		{

			if (null == other)
			{
				return false;
			}
	
			// Two views are equal exactly when their underlying values are equal under the typed
			// equals, so a view never equals a plain value object.
			return underlying().equals(other.underlying());
		}
	}	
		
}
