/*
 * Holds one indexed attribute of an object: the object id, the attribute id and its value, with a
 * flag per field telling whether it has been set. The id setters also write into a
 * SearchAttributePk, so the key object mirrors the two id fields, and setPrimaryKey goes the other
 * way by copying the key's ids into the fields. equals and hashCode cover all three fields, while
 * isIdentical compares only the value. A read-only inner view exposes the same live fields without
 * setters.
 */
package fr.quanenix.adae.cybeo.searchengine.index.value;

import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributePk;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class SearchAttributeValue
implements java.io.Serializable,
Cloneable {

	private Long objectId;
	private boolean objectIdHasBeenSet = false;
	private String attributeId;
	private boolean attributeIdHasBeenSet = false;
	private String attributeValue;
	private boolean attributeValueHasBeenSet = false;

	private SearchAttributePk primaryKey;

	/**
	 * The empty key must exist before any setter runs, because setObjectId and setAttributeId
	 * write into it.
	 */
	public SearchAttributeValue() {
		this.primaryKey = new SearchAttributePk();
	}

	public SearchAttributeValue(Long objectId,
			String attributeId,
			String attributeValue) {
		// A temporary key lets the setters below run; it is then replaced by one built from the
		// final ids. All three flags end up true even when the arguments are null.
		this.primaryKey = new SearchAttributePk();
		setObjectId(objectId);
		setAttributeId(attributeId);
		setAttributeValue(attributeValue);
		this.primaryKey = new SearchAttributePk(getObjectId(),
				getAttributeId());
	}

	/**
	 * Copies the fields directly, bypassing the setters, and marks all three as set even if the
	 * source had not set them; the new key is built from the copied ids and is not shared with the
	 * source.
	 */
	public SearchAttributeValue(SearchAttributeValue otherValue) {
		this.objectId = otherValue.objectId;
		this.objectIdHasBeenSet = true;
		this.attributeId = otherValue.attributeId;
		this.attributeIdHasBeenSet = true;
		this.attributeValue = otherValue.attributeValue;
		this.attributeValueHasBeenSet = true;

		this.primaryKey = new SearchAttributePk(getObjectId(),
				getAttributeId());
	}

	public SearchAttributePk getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Keeps the given key object, and the setters then write the same ids back into it and mark
	 * both id flags set; the value flag is left as it was. A null key throws NullPointerException
	 * when its fields are read.
	 */
	public void setPrimaryKey(SearchAttributePk primaryKey) {
		this.primaryKey = primaryKey;
		setObjectId(primaryKey.objectId);
		setAttributeId(primaryKey.attributeId);
	}

	public Long getObjectId() {
		return this.objectId;
	}

	/**
	 * Writes through to primaryKey, so after setPrimaryKey later updates reach the newly given key
	 * object.
	 */
	public void setObjectId(Long objectId) {
		this.objectId = objectId;
		this.objectIdHasBeenSet = true;
		this.primaryKey.setObjectId(objectId);
	}

	public boolean objectIdHasBeenSet() {
		return objectIdHasBeenSet;
	}

	public String getAttributeId() {
		return this.attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
		this.attributeIdHasBeenSet = true;
		this.primaryKey.setAttributeId(attributeId);
	}

	public boolean attributeIdHasBeenSet() {
		return attributeIdHasBeenSet;
	}

	public String getAttributeValue() {
		return this.attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
		this.attributeValueHasBeenSet = true;
	}

	public boolean attributeValueHasBeenSet() {
		return attributeValueHasBeenSet;
	}

	public String toString() {
		StringBuffer str = new StringBuffer("{"); 
		str.append(new StringBuffer().append("objectId=").append(getObjectId()).append(" ")
		.append("attributeId=").append(getAttributeId()).append(" ")
		.append("attributeValue=").append(getAttributeValue()).toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * True only when both id flags are set, even if the ids themselves are null; the value plays
	 * no part.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;

		ret = ret && this.objectIdHasBeenSet;
		ret = ret && this.attributeIdHasBeenSet;
		return ret;
	}

	/**
	 * Ignores the ids: values with different keys count as identical when their attributeValue
	 * strings are equal or both null. Anything that is not a SearchAttributeValue gives false.
	 */
	public boolean isIdentical(Object other) {

		if (other instanceof SearchAttributeValue) {
			SearchAttributeValue that = (SearchAttributeValue) other;
			boolean lEquals = true;
			if(this.attributeValue == null) { 
				lEquals = lEquals && (that.attributeValue == null);
			}
			else { 
				lEquals = lEquals && this.attributeValue.equals(that.attributeValue);
			}
			return lEquals;
		}
		return false;

	}

	public boolean equals(Object other) {
		if (!(other instanceof SearchAttributeValue)) {
			return false;
		}
		// The cast selects the overload that takes SearchAttributeValue, so this method does not
		// call itself again.
		return this.equals((SearchAttributeValue)other);
	}

	public boolean equals(SearchAttributeValue that) {
		if (this == that)
			return true;

		if (null == that)
			return false;
		boolean result = true;
		// Each field matches when both are the same reference (both null included) or both are
		// non-null and equal; the flags and primaryKey are not compared.
		result = result &&( this.objectId == that.objectId
				|| (
						(this.objectId != null)
						&& (that.objectId != null)
						&& this.objectId.equals(that.objectId)
				)
		);
		result = result &&( this.attributeId == that.attributeId
				|| (
						(this.attributeId != null)
						&& (that.attributeId != null)
						&& this.attributeId.equals(that.attributeId)
				)
		);
		result = result &&( this.attributeValue == that.attributeValue
				|| (
						(this.attributeValue != null)
						&& (that.attributeValue != null)
						&& this.attributeValue.equals(that.attributeValue)
				)
		);
		return result;
	}

	public Object clone() throws CloneNotSupportedException {
		// Shallow copy, except that the clone gets its own primaryKey built from its id fields.
		SearchAttributeValue other = (SearchAttributeValue)super.clone();
		other.primaryKey = new SearchAttributePk(other.getObjectId(),
				other.getAttributeId());
		return other;
	}

	/**
	 * A new view is made on each call, and its getters read this object's fields when called, so
	 * later setter calls show through it.
	 */
	public ReadOnlySearchAttributeValue getReadOnlySearchAttributeValue() {
		return this.new ReadOnlySearchAttributeValue();
	}


	/**
	 * Uses the same three fields that equals compares, so equal values hash alike; with all fields
	 * null the result is ((17*37)*37)*37 = 861101.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result
		+ (this.objectId != null ? this.objectId.hashCode() : 0);
		result = 37 * result
		+ (this.attributeId != null ? this.attributeId.hashCode() : 0);
		result = 37 * result
		+ (this.attributeValue != null ? this.attributeValue.hashCode() : 0);
		return result;
	}

	// Collection Helpers
	private static Collection wrapCollection(Collection input) {
		return Collections.synchronizedCollection(input
		);
	} 

	private static Set wrapCollection(Set input) {
		return Collections.synchronizedSet(input
		);
	}

	private static Collection wrapReadOnly(Collection input) {
		return Collections.unmodifiableCollection(input
		);
	} 

	private static Set wrapReadOnly(Set input) {
		return Collections.unmodifiableSet(input
		);
	}

	/**
	 * Holds no state of its own beyond its link to the enclosing value, so serializing a view also
	 * serializes that value.
	 */
	private final class ReadOnlySearchAttributeValue
	implements Cloneable,
	Serializable {

		private SearchAttributeValue underlying() {
			return SearchAttributeValue.this;
		}

		public Long getObjectId() {
			return underlying().objectId;
		}

		public String getAttributeId() {
			return underlying().attributeId;
		}

		public String getAttributeValue() {
			return underlying().attributeValue;
		}


		/**
		 * Views over equal values get equal hashes, as the equals below requires.
		 */
		public int hashCode() {
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof ReadOnlySearchAttributeValue) {
				return equals((ReadOnlySearchAttributeValue) o);
			}
			return false;
		}

		public boolean equals(ReadOnlySearchAttributeValue that) {
			if (null == that)
				return false;
			// Two views are equal when their underlying values match on all three fields, even if
			// they wrap different objects.
			return underlying().equals(that.underlying());
		}

	}
}
