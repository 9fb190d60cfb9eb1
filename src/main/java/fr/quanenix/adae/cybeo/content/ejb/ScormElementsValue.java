/*
 * Holds the fields of one element record as a serializable value object. Each of its fourteen
 * fields has a flag that its setter turns on, so callers can tell an assigned field from a default
 * one. primaryKey is kept equal to elementId by setElementId, by setPrimaryKey and by both
 * constructors that take values. equals and hashCode use the same fourteen fields, while
 * isIdentical leaves out elementId. getReadOnlyScormElementsValue hands out a getter-only view
 * that reads this object's live fields rather than a copy.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.io.Serializable;
import java.util.Set;

@SuppressWarnings("all")
public class ScormElementsValue implements Serializable,Cloneable  {
	/**
	 * Primary key
	 */
	private Long elementId;

	/**
	 * Turned on by setElementId, by setPrimaryKey and by both value constructors, and never turned
	 * off; hasIdentity reports it. Setting elementId to null still turns it on.
	 */
	private boolean elementIdHasBeenSet = false;

	private long domainId;

	/**
	 * Like each HasBeenSet flag here, it starts false in the no-argument constructor, becomes true
	 * on the first setter call, and no method resets it.
	 */
	private boolean domainIdHasBeenSet = false;

	private String name;

	private boolean nameHasBeenSet = false;

	private long parentId;

	private boolean parentIdHasBeenSet = false;

	private int rank;

	private boolean rankHasBeenSet = false;

	private String explanation;

	private boolean explanationHasBeenSet = false;

	private int minMultiplicity;

	private boolean minMultiplicityHasBeenSet = false;

	private int maxMultiplicity;

	private boolean maxMultiplicityHasBeenSet = false;

	private int elementTypeId;

	private boolean elementTypeIdHasBeenSet = false;

	private int minMax;

	private boolean minMaxHasBeenSet = false;

	private int profileContentAggr;

	private boolean profileContentAggrHasBeenSet = false;

	private int profileSco;

	private boolean profileScoHasBeenSet = false;

	private int profileAsset;

	private boolean profileAssetHasBeenSet = false;

	private int scormVersion;

	private boolean scormVersionHasBeenSet = false;

	/**
	 * Mirrors elementId. */
	private Long primaryKey;

	/**
	 * Leaves every flag false, numbers at zero, and elementId, primaryKey and both strings null,
	 * so hasIdentity returns false until setElementId or setPrimaryKey runs.
	 */
	public ScormElementsValue() {
	}

	public ScormElementsValue(
		Long elementId,
		long domainId,
		String name,
		long parentId,
		int rank,
		String explanation,
		int minMultiplicity,
		int maxMultiplicity,
		int elementTypeId,
		int minMax,
		int profileContentAggr,
		int profileSco,
		int profileAsset,
		int scormVersion) {
		// Routes each argument through its setter, so all fourteen flags end up true and
		// primaryKey equals elementId.
		this.setElementId(elementId);
		this.setDomainId(domainId);
		this.setName(name);
		this.setParentId(parentId);
		this.setRank(rank);
		this.setExplanation(explanation);
		this.setMinMultiplicity(minMultiplicity);
		this.setMaxMultiplicity(maxMultiplicity);
		this.setElementTypeId(elementTypeId);
		this.setMinMax(minMax);
		this.setProfileContentAggr(profileContentAggr);
		this.setProfileSco(profileSco);
		this.setProfileAsset(profileAsset);
		this.setScormVersion(scormVersion);

		primaryKey = getElementId();
	}

	/**
	 * Copies the other value field by field and marks every flag true whether or not the other
	 * object had that field set; a null argument throws NullPointerException at the first field
	 * read.
	 */
	public ScormElementsValue(ScormElementsValue otherValue) {
		this.elementId = otherValue.elementId;
		this.elementIdHasBeenSet = true;

		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;

		this.name = otherValue.name;
		this.nameHasBeenSet = true;

		this.parentId = otherValue.parentId;
		this.parentIdHasBeenSet = true;

		this.rank = otherValue.rank;
		this.rankHasBeenSet = true;

		this.explanation = otherValue.explanation;
		this.explanationHasBeenSet = true;

		this.minMultiplicity = otherValue.minMultiplicity;
		this.minMultiplicityHasBeenSet = true;

		this.maxMultiplicity = otherValue.maxMultiplicity;
		this.maxMultiplicityHasBeenSet = true;

		this.elementTypeId = otherValue.elementTypeId;
		this.elementTypeIdHasBeenSet = true;

		this.minMax = otherValue.minMax;
		this.minMaxHasBeenSet = true;

		this.profileContentAggr = otherValue.profileContentAggr;
		this.profileContentAggrHasBeenSet = true;

		this.profileSco = otherValue.profileSco;
		this.profileScoHasBeenSet = true;

		this.profileAsset = otherValue.profileAsset;
		this.profileAssetHasBeenSet = true;

		this.scormVersion = otherValue.scormVersion;
		this.scormVersionHasBeenSet = true;

		// primaryKey comes from the copied elementId, not from otherValue.primaryKey, so the copy
		// always has the two equal.
		primaryKey = getElementId();
	}

	/**
	 * Returns the mirror field, which every setter path keeps equal to elementId.
	 */
	public Long getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Assigns primaryKey, then setElementId assigns it again along with elementId and its flag, so
	 * after the call both fields hold the given value.
	 */
	public void setPrimaryKey(Long primaryKey) {
		this.primaryKey = primaryKey;

		this.setElementId(primaryKey);
	}

	/** return elementId */
	public Long getElementId() {
		return this.elementId;
	}

	/** set elementId */
	public void setElementId(Long elementId) {
		this.elementId = elementId;
		this.elementIdHasBeenSet = true;

		// Keeps primaryKey in step with elementId; the copy constructor writes elementId directly
		// and so resyncs primaryKey itself.
		this.primaryKey = elementId; 
	}

	/**
	 * Tells a null elementId that was assigned apart from one that was never set, since both read
	 * as null.
	 */
	public boolean elementIdHasBeenSet() {
		return elementIdHasBeenSet;
	}

	/**
	* Returns the domainId
	*/
	public long getDomainId() {
		return this.domainId;
	}

	/**
	* Set the domainId
	*/
	public void setDomainId(long domainId) {
		this.domainId = domainId;
		this.domainIdHasBeenSet = true;

	}

	public boolean domainIdHasBeenSet() {
		return domainIdHasBeenSet;
	}

	/**
	* Returns the name
	*/
	public String getName() {
		return this.name;
	}

	/**
	* Set the name
	*/
	public void setName(String name) {
		this.name = name;
		this.nameHasBeenSet = true;

	}

	public boolean nameHasBeenSet() {
		return nameHasBeenSet;
	}

	/**
	* Returns the parentId
	*/
	public long getParentId() {
		return this.parentId;
	}

	/**
	* Set the parentId
	*/
	public void setParentId(long parentId) {
		this.parentId = parentId;
		this.parentIdHasBeenSet = true;

	}

	public boolean parentIdHasBeenSet() {
		return parentIdHasBeenSet;
	}

	/**
	* Returns the rank
	*/
	public int getRank() {
		return this.rank;
	}

	/**
	* Set the rank
	*/
	public void setRank(int rank) {
		this.rank = rank;
		this.rankHasBeenSet = true;

	}

	public boolean rankHasBeenSet() {
		return rankHasBeenSet;
	}

	/**
	* Returns the explanation
	*/
	public String getExplanation() {
		return this.explanation;
	}

	/**
	* Set the explanation
	*/
	public void setExplanation(String explanation) {
		this.explanation = explanation;
		this.explanationHasBeenSet = true;

	}

	public boolean explanationHasBeenSet() {
		return explanationHasBeenSet;
	}

	/**
	* Returns the minMultiplicity
	*/
	public int getMinMultiplicity() {
		return this.minMultiplicity;
	}

	/**
	* Set the minMultiplicity
	*/
	public void setMinMultiplicity(int minMultiplicity) {
		this.minMultiplicity = minMultiplicity;
		this.minMultiplicityHasBeenSet = true;

	}

	public boolean minMultiplicityHasBeenSet() {
		return minMultiplicityHasBeenSet;
	}

	/**
	* Returns the maxMultiplicity
	*/
	public int getMaxMultiplicity() {
		return this.maxMultiplicity;
	}

	/**
	* Set the maxMultiplicity
	*/
	public void setMaxMultiplicity(int maxMultiplicity) {
		this.maxMultiplicity = maxMultiplicity;
		this.maxMultiplicityHasBeenSet = true;

	}

	public boolean maxMultiplicityHasBeenSet() {
		return maxMultiplicityHasBeenSet;
	}

	/**
	* Returns the elementTypeId
	*/
	public int getElementTypeId() {
		return this.elementTypeId;
	}

	/**
	* Set the elementTypeId
	*/
	public void setElementTypeId(int elementTypeId) {
		this.elementTypeId = elementTypeId;
		this.elementTypeIdHasBeenSet = true;

	}

	public boolean elementTypeIdHasBeenSet() {
		return elementTypeIdHasBeenSet;
	}

	/**
	* Returns the minMax
	*/
	public int getMinMax() {
		return this.minMax;
	}

	/**
	* Set the minMax
	*/
	public void setMinMax(int minMax) {
		this.minMax = minMax;
		this.minMaxHasBeenSet = true;

	}

	public boolean minMaxHasBeenSet() {
		return minMaxHasBeenSet;
	}

	/**
	* Returns the profileContentAggr
	*/
	public int getProfileContentAggr() {
		return this.profileContentAggr;
	}

	/**
	* Set the profileContentAggr
	*/
	public void setProfileContentAggr(int profileContentAggr) {
		this.profileContentAggr = profileContentAggr;
		this.profileContentAggrHasBeenSet = true;

	}

	public boolean profileContentAggrHasBeenSet() {
		return profileContentAggrHasBeenSet;
	}

	/**
	* Returns the profileSco
	*/
	public int getProfileSco() {
		return this.profileSco;
	}

	/**
	* Set the profileSco
	*/
	public void setProfileSco(int profileSco) {
		this.profileSco = profileSco;
		this.profileScoHasBeenSet = true;

	}

	public boolean profileScoHasBeenSet() {
		return profileScoHasBeenSet;
	}

	/**
	* Returns the profileAsset
	*/
	public int getProfileAsset() {
		return this.profileAsset;
	}

	/**
	* Set the profileAsset
	*/
	public void setProfileAsset(int profileAsset) {
		this.profileAsset = profileAsset;
		this.profileAssetHasBeenSet = true;

	}

	public boolean profileAssetHasBeenSet() {
		return profileAssetHasBeenSet;
	}

	/**
	* Returns the scormVersion
	*/
	public int getScormVersion() {
		return this.scormVersion;
	}

	/**
	* Set the scormVersion
	*/
	public void setScormVersion(int scormVersion) {
		this.scormVersion = scormVersion;
		this.scormVersionHasBeenSet = true;

	}

	public boolean scormVersionHasBeenSet() {
		return scormVersionHasBeenSet;
	}

	/**
	 * Builds a one-line dump such as {elementId=5 domainId=2 name=null ... scormVersion=12}, with
	 * the fields in declaration order, separated by spaces. Null strings print as null, and the
	 * flags and primaryKey are left out.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer()
			.append("elementId=").append(getElementId()).append(" ")
			.append("domainId=").append(getDomainId()).append(" ")
			.append("name=").append(getName()).append(" ")
			.append("parentId=").append(getParentId()).append(" ")
			.append("rank=").append(getRank()).append(" ")
			.append("explanation=").append(getExplanation()).append(" ")
			.append("minMultiplicity=").append(getMinMultiplicity()).append(" ")
			.append("maxMultiplicity=").append(getMaxMultiplicity()).append(" ")
			.append("elementTypeId=").append(getElementTypeId()).append(" ")
			.append("minMax=").append(getMinMax()).append(" ")
			.append("profileContentAggr=").append(getProfileContentAggr()).append(" ")
			.append("profileSco=").append(getProfileSco()).append(" ")
			.append("profileAsset=").append(getProfileAsset()).append(" ")
			.append("scormVersion=").append(getScormVersion()).toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * Returns true once elementId has been assigned by a constructor or setter, even when the
	 * assigned value is null.
	 */
	protected boolean hasIdentity() {
		return this.elementIdHasBeenSet;
	}

    /**
     * Checks if all the fields of the ScormElementsValue instances, except
     * the primary key, are identical.
     */
	public boolean isIdentical(final Object otherElements) {
		// instanceof is false for null, so a null argument returns false here.
		if (otherElements instanceof ScormElementsValue == false) {
			return false;
		}
		final ScormElementsValue that = (ScormElementsValue) otherElements;
		// Starts true and ANDs in one comparison per field; once it is false, the && short-circuit
		// skips the later comparisons, including the equals calls.
		boolean lEquals = true;
		lEquals = lEquals && this.domainId == that.domainId;
		// name and explanation are compared null-safely: two nulls match, and a null against a
		// non-null does not.
		if (this.name == null) {
			lEquals = lEquals && that.name == null;
		} else {
			lEquals = lEquals && this.name.equals(that.name);
		}
		lEquals = lEquals && this.parentId == that.parentId;
		lEquals = lEquals && this.rank == that.rank;
		if (this.explanation == null) {
			lEquals = lEquals && that.explanation == null;
		} else {
			lEquals = lEquals && this.explanation.equals(that.explanation);
		}
		lEquals = lEquals && this.minMultiplicity == that.minMultiplicity;
		lEquals = lEquals && this.maxMultiplicity == that.maxMultiplicity;
		lEquals = lEquals && this.elementTypeId == that.elementTypeId;
		lEquals = lEquals && this.minMax == that.minMax;
		lEquals = lEquals && this.profileContentAggr == that.profileContentAggr;
		lEquals = lEquals && this.profileSco == that.profileSco;
		lEquals = lEquals && this.profileAsset == that.profileAsset;
		lEquals = lEquals && this.scormVersion == that.scormVersion;
		// elementId, primaryKey and the flags play no part, so two records with different keys but
		// the same content return true.
		return lEquals;
	}

    /**  Equality compares all fields, primary key included */
	public boolean equals(Object otherElements) {
		// Rejects null and other types, then casts so the typed overload below does the field
		// checks.
		if(otherElements instanceof ScormElementsValue == false) {
			return false;
		}
		return equals((ScormElementsValue)otherElements);
	}

	public boolean equals(final ScormElementsValue that) {
		if(this == that) return true;
		if(null == that) return false;
		// The reference test passes same-instance and both-null keys first. Otherwise a single
		// null fails and two distinct Long objects are compared by value, so new Long(5) equals
		// another new Long(5).
		if (this.elementId != that.elementId) {
			if ((this.elementId == null) || (that.elementId == null)) {
				return false;
			}
			if (!this.elementId.equals(that.elementId)) {
				return false;
			}
		}
		// Primitive fields need only ==, and any mismatch returns at once.
		if (this.domainId != that.domainId) {
			return false;
		}
		if (this.name != that.name) {
			if ((this.name == null) || (that.name == null)) {
				return false;
			}
			if (!this.name.equals(that.name)) {
				return false;
			}
		}
		if (this.parentId != that.parentId) {
			return false;
		}
		if (this.rank != that.rank) {
			return false;
		}
		if (this.explanation != that.explanation) {
			if ((this.explanation == null) || (that.explanation == null)) {
				return false;
			}
			if (!this.explanation.equals(that.explanation)) {
				return false;
			}
		}
		if (this.minMultiplicity != that.minMultiplicity) {
			return false;
		}
		if (this.maxMultiplicity != that.maxMultiplicity) {
			return false;
		}
		if (this.elementTypeId != that.elementTypeId) {
			return false;
		}
		if (this.minMax != that.minMax) {
			return false;
		}
		if (this.profileContentAggr != that.profileContentAggr) {
			return false;
		}
		if (this.profileSco != that.profileSco) {
			return false;
		}
		if (this.profileAsset != that.profileAsset) {
			return false;
		}
		if (this.scormVersion != that.scormVersion) {
			return false;
		}
		// Flags and primaryKey are not compared, so a default-constructed object equals one whose
		// setters stored zeros and nulls.
		return true;
	}

    /**  Makes a shallow copy of this ScormElementsValue */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field into a new instance, flags included, unlike the copy
		// constructor, which forces all flags true. The strings and Long keys are shared, but they
		// are immutable.
		ScormElementsValue other = (ScormElementsValue) super.clone();
		return other;
	}

    /**
     * Each call creates a new view tied to this instance; it is not a snapshot, so later setter
     * calls show through its getters.
     */
    public ReadOnlyScormElementsValue getReadOnlyScormElementsValue() {
		return new ScormElementsValue.ReadOnlyScormElementsValue();
	}

	/**
	 * As a non-static inner class, each view holds a reference to the ScormElementsValue that
	 * created it, which underlying() returns; serializing a view also serializes that outer
	 * object.
	 */
	private final class ReadOnlyScormElementsValue implements Cloneable,Serializable {
		private ScormElementsValue underlying() {
			return ScormElementsValue.this;
		}

	public Long getElementId() {
	return underlying().elementId;
	}

	public long getDomainId() {
	return underlying().domainId;
	}

	public String getName() {
	return underlying().name;
	}

	public long getParentId() {
	return underlying().parentId;
	}

	public int getRank() {
	return underlying().rank;
	}

	public String getExplanation() {
	return underlying().explanation;
	}

	public int getMinMultiplicity() {
	return underlying().minMultiplicity;
	}

	public int getMaxMultiplicity() {
	return underlying().maxMultiplicity;
	}

	public int getElementTypeId() {
	return underlying().elementTypeId;
	}

	public int getMinMax() {
	return underlying().minMax;
	}

	public int getProfileContentAggr() {
	return underlying().profileContentAggr;
	}

	public int getProfileSco() {
	return underlying().profileSco;
	}

	public int getProfileAsset() {
	return underlying().profileAsset;
	}

	public int getScormVersion() {
	return underlying().scormVersion;
	}

		/**
		 * Derived from the outer hashCode so that views over equal values hash alike, as equals
		 * below requires; for an outer hash h the view returns h*101, wrapping on int overflow.
		 */
		public int hashCode() {
			return ScormElementsValue.this.hashCode() * 101;
		}

		public boolean equals(final Object otherObject) {
			if(otherObject instanceof ReadOnlyScormElementsValue) {
				final ReadOnlyScormElementsValue that = (ReadOnlyScormElementsValue) otherObject;
				// that has the static type ReadOnlyScormElementsValue, so this call resolves to
				// the typed overload below rather than back to this method.
				return this.equals(that);
			}
			return false;
		}

		public boolean equals(final ReadOnlyScormElementsValue otherElements) {
			if(null == otherElements) {
				return false;
			}
			// Two distinct view objects are equal when the values they wrap are equal under
			// equals(ScormElementsValue).
			return ScormElementsValue.this.equals(otherElements.underlying());
		}
	}


 	/**
 	 * Applies the 17/37 pattern to the same fields that equals checks, in the same order, so equal
 	 * values give equal hashes; int overflow simply wraps.
 	 */
 	public int hashCode() {
		int result = 17;

		// A null reference contributes 0, in line with equals treating two nulls as equal.
		result = 37 * result + (this.elementId != null ? this.elementId.hashCode() : 0);

		// Folds a long into an int by XORing its high and low halves: 0x100000001 becomes
		// 0x100000000, which casts to 0.
		result = 37 * result + (int)(Long.valueOf(this.domainId).longValue() ^ (Long.valueOf(this.domainId).longValue() >>> 32));

		result = 37 * result + (this.name != null ? this.name.hashCode() : 0);

		result = 37 * result + (int)(Long.valueOf(this.parentId).longValue() ^ (Long.valueOf(this.parentId).longValue() >>> 32));

		result = 37 * result + this.rank;

		result = 37 * result + (this.explanation != null ? this.explanation.hashCode() : 0);

		result = 37 * result + this.minMultiplicity;

		result = 37 * result + this.maxMultiplicity;

		result = 37 * result + this.elementTypeId;

		result = 37 * result + this.minMax;

		result = 37 * result + this.profileContentAggr;

		result = 37 * result + this.profileSco;

		result = 37 * result + this.profileAsset;

		result = 37 * result + this.scormVersion;

		return result;
	}

	/**
	 * Returns a wrapper whose methods synchronize on the wrapper itself; a caller iterating over
	 * it must still hold that lock.
	 */
	@SuppressWarnings("unchecked")
    private static java.util.Collection wrapCollection(final java.util.Collection x) {
      return java.util.Collections.synchronizedCollection(x);
	}

	/**
	 * Chosen over the Collection overload whenever the argument's static type is Set, so the
	 * wrapper keeps Set semantics.
	 */
	@SuppressWarnings("unchecked")
    private static java.util.Set wrapCollection(final java.util.Set x) {
      return java.util.Collections.synchronizedSet(x);
	}

	/**
	 * Mutating calls on the wrapper throw UnsupportedOperationException, but changes made through
	 * the original collection still show through.
	 */
	@SuppressWarnings("unchecked")
	private static java.util.Collection wrapReadOnly(final java.util.Collection x) {
      return java.util.Collections.unmodifiableCollection(x);
	}

	@SuppressWarnings("unchecked")
	private static java.util.Set wrapReadOnly(final Set x) {
      return java.util.Collections.unmodifiableSet(x);
	}
}
