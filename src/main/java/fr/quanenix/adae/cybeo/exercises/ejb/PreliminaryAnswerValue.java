/*
 * Holds one preliminary answer record as a serializable value: fourteen data fields, each paired
 * with a flag that a setter or a constructor turns true, plus a primaryKey that setId and
 * setPrimaryKey keep equal to id. The full constructor sends every value through the setters,
 * while the copy constructor writes fields directly and then marks every flag true. equals and
 * hashCode cover the same fourteen fields, while isIdentical compares all of them except id.
 * getReadOnlyPreliminaryAnswerValue hands out a getter-only view that reads this instance's fields
 * live.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import java.util.Collections;

public class PreliminaryAnswerValue implements java.io.Serializable, Cloneable {
	private Long id;

	/**
	 * Each HasBeenSet flag starts false and becomes true on any call to its setter, even with the
	 * same value or null, and nothing resets it. It records whether the field was ever assigned,
	 * not whether it changed. equals and hashCode ignore all the flags.
	 */
	private boolean idHasBeenSet = false;

	private long exerciseAnswerId;

	private boolean exerciseAnswerIdHasBeenSet = false;

	private long userId;

	private boolean userIdHasBeenSet = false;

	private long exerciseId;

	private boolean exerciseIdHasBeenSet = false;

	private long activityId;

	private boolean activityIdHasBeenSet = false;

	private long contentId;

	private boolean contentIdHasBeenSet = false;

	private int contentType;

	private boolean contentTypeHasBeenSet = false;

	private int status;

	private boolean statusHasBeenSet = false;

	private String XMLData;

	private boolean XMLDataHasBeenSet = false;

	private String result;

	private boolean resultHasBeenSet = false;

	private int resultType;

	private boolean resultTypeHasBeenSet = false;

	private long dateRealizedInMilli;

	private boolean dateRealizedInMilliHasBeenSet = false;

	private java.util.Date dateRealized;

	private boolean dateRealizedHasBeenSet = false;

	private long domainId;

	private boolean domainIdHasBeenSet = false;

	/**
	 * Mirrors id: setId, setPrimaryKey and both value constructors leave it equal to id. It takes
	 * no part in equals or hashCode.
	 */
	private Long primaryKey;

	/**
	 * Leaves every field at its Java default, with null for the Long and the references and zero
	 * for the numbers, and every flag false. hasIdentity therefore reports false until setId or
	 * setPrimaryKey is called.
	 */
	public PreliminaryAnswerValue() {
	}

	public PreliminaryAnswerValue(Long id, long exerciseAnswerId,
			long userId, long exerciseId, long activityId,
			long contentId, int contentType, int status,
			String XMLData, String result, int resultType,
			long dateRealizedInMilli, java.util.Date dateRealized, long domainId) {
		// Going through the setters marks all fourteen flags true, and setId here already copies
		// id into primaryKey.
		setId(id);

		setExerciseAnswerId(exerciseAnswerId);

		setUserId(userId);

		setExerciseId(exerciseId);

		setActivityId(activityId);

		setContentId(contentId);

		setContentType(contentType);

		setStatus(status);

		setXMLData(XMLData);

		setResult(result);

		setResultType(resultType);

		setDateRealizedInMilli(dateRealizedInMilli);

		setDateRealized(dateRealized);

		setDomainId(domainId);

		primaryKey = getId();
	}

	/**
	 * Copies each field by direct assignment, so the String and Date references are shared with
	 * otherValue, not duplicated. Every flag is set true whatever its state in otherValue, and a
	 * null otherValue throws NullPointerException on the first read.
	 */
	public PreliminaryAnswerValue(PreliminaryAnswerValue otherValue) {
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.exerciseAnswerId = otherValue.exerciseAnswerId;
		this.exerciseAnswerIdHasBeenSet = true;
		this.userId = otherValue.userId;
		this.userIdHasBeenSet = true;
		this.exerciseId = otherValue.exerciseId;
		this.exerciseIdHasBeenSet = true;
		this.activityId = otherValue.activityId;
		this.activityIdHasBeenSet = true;
		this.contentId = otherValue.contentId;
		this.contentIdHasBeenSet = true;
		this.contentType = otherValue.contentType;
		this.contentTypeHasBeenSet = true;
		this.status = otherValue.status;
		this.statusHasBeenSet = true;
		this.XMLData = otherValue.XMLData;
		this.XMLDataHasBeenSet = true;
		this.result = otherValue.result;
		this.resultHasBeenSet = true;
		this.resultType = otherValue.resultType;
		this.resultTypeHasBeenSet = true;
		this.dateRealizedInMilli = otherValue.dateRealizedInMilli;
		this.dateRealizedInMilliHasBeenSet = true;
		this.dateRealized = otherValue.dateRealized;
		this.dateRealizedHasBeenSet = true;
		this.domainId = otherValue.domainId;
		this.domainIdHasBeenSet = true;

		// Direct assignment bypassed setId, so primaryKey has to be synced here or it would stay
		// null.
		primaryKey = getId();
	}

	public Long getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Routes through setId so that id, primaryKey and idHasBeenSet stay consistent; setId writes
	 * the same value into primaryKey again.
	 */
	public void setPrimaryKey(Long primaryKey) {
		this.primaryKey = primaryKey;
		setId(primaryKey);
	}

	public Long getId() {
		return id;
	}

	/**
	 * Passing null still marks the id as set, so hasIdentity then returns true with a null id.
	 */
	public void setId(Long id) {
		this.id = id;
		this.idHasBeenSet = true;
		primaryKey = id;
	}

	public boolean idHasBeenSet() {
		return idHasBeenSet;
	}

	public long getExerciseAnswerId() {
		return exerciseAnswerId;
	}

	public void setExerciseAnswerId(long exerciseAnswerId) {
		this.exerciseAnswerId = exerciseAnswerId;
		this.exerciseAnswerIdHasBeenSet = true;
	}

	public boolean exerciseAnswerIdHasBeenSet() {
		return exerciseAnswerIdHasBeenSet;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
		this.userIdHasBeenSet = true;
	}

	public boolean userIdHasBeenSet() {
		return userIdHasBeenSet;
	}

	public long getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(long exerciseId) {
		this.exerciseId = exerciseId;
		this.exerciseIdHasBeenSet = true;
	}

	public boolean exerciseIdHasBeenSet() {
		return exerciseIdHasBeenSet;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
		this.activityIdHasBeenSet = true;
	}

	public boolean activityIdHasBeenSet() {
		return activityIdHasBeenSet;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
		this.contentIdHasBeenSet = true;
	}

	public boolean contentIdHasBeenSet() {
		return contentIdHasBeenSet;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
		this.contentTypeHasBeenSet = true;
	}

	public boolean contentTypeHasBeenSet() {
		return contentTypeHasBeenSet;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		this.statusHasBeenSet = true;
	}

	public boolean statusHasBeenSet() {
		return statusHasBeenSet;
	}

	public String getXMLData() {
		return XMLData;
	}

	public void setXMLData(String XMLData) {
		this.XMLData = XMLData;
		this.XMLDataHasBeenSet = true;
	}

	public boolean XMLDataHasBeenSet() {
		return XMLDataHasBeenSet;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
		this.resultHasBeenSet = true;
	}

	public boolean resultHasBeenSet() {
		return resultHasBeenSet;
	}

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
		this.resultTypeHasBeenSet = true;
	}

	public boolean resultTypeHasBeenSet() {
		return resultTypeHasBeenSet;
	}

	public long getDateRealizedInMilli() {
		return dateRealizedInMilli;
	}

	public void setDateRealizedInMilli(long dateRealizedInMilli) {
		this.dateRealizedInMilli = dateRealizedInMilli;
		this.dateRealizedInMilliHasBeenSet = true;
	}

	public boolean dateRealizedInMilliHasBeenSet() {
		return dateRealizedInMilliHasBeenSet;
	}

	public java.util.Date getDateRealized() {
		return dateRealized;
	}

	public void setDateRealized(java.util.Date dateRealized) {
		this.dateRealized = dateRealized;
		this.dateRealizedHasBeenSet = true;
	}

	public boolean dateRealizedHasBeenSet() {
		return dateRealizedHasBeenSet;
	}

	public long getDomainId() {
		return domainId;
	}

	public void setDomainId(long domainId) {
		this.domainId = domainId;
		this.domainIdHasBeenSet = true;
	}

	public boolean domainIdHasBeenSet() {
		return domainIdHasBeenSet;
	}

	/**
	 * Builds a space-separated key=value list inside braces, for example {id=5 exerciseAnswerId=2
	 * ... XMLData=null ... domainId=1}. Null strings and dates print as null, and the flags and
	 * primaryKey are not printed.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");

		buffer.append(new StringBuffer().append("id=").append(getId())
				.append(" ").append("exerciseAnswerId=").append(
						getExerciseAnswerId()).append(" ").append("userId=")
				.append(getUserId()).append(" ").append("exerciseId=").append(
						getExerciseId()).append(" ").append("activityId=")
				.append(getActivityId()).append(" ").append("contentId=")
				.append(getContentId()).append(" ").append("contentType=")
				.append(getContentType()).append(" ").append("status=")
				.append(getStatus()).append(" ").append("XMLData=").append(
						getXMLData()).append(" ").append("result=").append(
						getResult()).append(" ").append("resultType=").append(
						getResultType()).append(" ").append(
						"dateRealizedInMilli=").append(getDateRealizedInMilli())
				.append(" ").append("dateRealized=").append(getDateRealized())
				.append(" ").append("domainId=").append(getDomainId())
				.toString());

		buffer.append('}');

		return buffer.toString();
	}

	/**
	 * Returns true once id has been assigned by any path, either value constructor, setId or
	 * setPrimaryKey, even when the assigned id is null.
	 */
	protected boolean hasIdentity() {
		return idHasBeenSet;
	}

	/**
	 * Compares every data field except id, so two records with different ids but the same content
	 * count as identical. Any argument that is not a PreliminaryAnswerValue, including null,
	 * returns false.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof PreliminaryAnswerValue) {
			PreliminaryAnswerValue that = (PreliminaryAnswerValue) other;
			boolean lEquals = true;

			lEquals = lEquals
					&& this.exerciseAnswerId == that.exerciseAnswerId;

			lEquals = lEquals && this.userId == that.userId;

			lEquals = lEquals && this.exerciseId == that.exerciseId;

			lEquals = lEquals && this.activityId == that.activityId;

			lEquals = lEquals && this.contentId == that.contentId;

			lEquals = lEquals && this.contentType == that.contentType;

			lEquals = lEquals && this.status == that.status;

			// When this side is null, only a null on the other side matches; otherwise
			// String.equals returns false for a null argument.
			if (this.XMLData == null) {
				lEquals = lEquals && (that.XMLData == null);
			} else {
				lEquals = lEquals && this.XMLData.equals(that.XMLData);
			}

			if (this.result == null) {
				lEquals = lEquals && (that.result == null);
			} else {
				lEquals = lEquals && this.result.equals(that.result);
			}

			lEquals = lEquals && this.resultType == that.resultType;

			lEquals = lEquals
					&& this.dateRealizedInMilli == that.dateRealizedInMilli;

			if (this.dateRealized == null) {
				lEquals = lEquals && (that.dateRealized == null);
			} else {
				lEquals = lEquals && this.dateRealized.equals(that.dateRealized);
			}

			lEquals = lEquals && this.domainId == that.domainId;

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Dispatches to the typed overload; callers whose static type is already
	 * PreliminaryAnswerValue reach that overload directly and get the same answer.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PreliminaryAnswerValue)) {
			return false;
		}

		return this.equals((PreliminaryAnswerValue) other);
	}

	/**
	 * Compares all fourteen data fields, id included, and returns false at the first difference.
	 * Flags and primaryKey are ignored, so a default-constructed value equals one whose fields
	 * were explicitly set to the same defaults.
	 */
	public boolean equals(PreliminaryAnswerValue that) {
		if (this == that) {
			return true;
		}

		if (null == that) {
			return false;
		}

		// Reference inequality alone is not enough for Long, since two distinct Long objects can
		// hold the same value. The null checks cover a null on either side before equals is
		// called.
		if (this.id != that.id) {
			if (this.id == null || that.id == null) {
				return false;
			}

			if (!this.id.equals(that.id)) {
				return false;
			}
		}

		if (this.exerciseAnswerId != that.exerciseAnswerId) {
			return false;
		}

		if (this.userId != that.userId) {
			return false;
		}

		if (this.exerciseId != that.exerciseId) {
			return false;
		}

		if (this.activityId != that.activityId) {
			return false;
		}

		if (this.contentId != that.contentId) {
			return false;
		}

		if (this.contentType != that.contentType) {
			return false;
		}

		if (this.status != that.status) {
			return false;
		}

		// Each reference field follows the same pattern: equal references, both null included,
		// pass; a single null fails; otherwise equals decides.
		if (this.XMLData != that.XMLData) {
			if (this.XMLData == null || that.XMLData == null) {
				return false;
			}

			if (!this.XMLData.equals(that.XMLData)) {
				return false;
			}
		}

		if (this.result != that.result) {
			if (this.result == null || that.result == null) {
				return false;
			}

			if (!this.result.equals(that.result)) {
				return false;
			}
		}

		if (this.resultType != that.resultType) {
			return false;
		}

		if (this.dateRealizedInMilli != that.dateRealizedInMilli) {
			return false;
		}

		if (this.dateRealized != that.dateRealized) {
			if (this.dateRealized == null || that.dateRealized == null) {
				return false;
			}

			if (!this.dateRealized.equals(that.dateRealized)) {
				return false;
			}
		}

		if (this.domainId != that.domainId) {
			return false;
		}

		return true;
	}

	/**
	 * Object.clone copies every field, flags and primaryKey included, so the clone shares the
	 * XMLData, result and dateRealized references. Changing the shared Date through one object
	 * affects the other.
	 */
	public Object clone() throws CloneNotSupportedException {
		PreliminaryAnswerValue other = (PreliminaryAnswerValue) super.clone();
		return other;
	}

	/**
	 * Each call returns a new view bound to this instance without copying anything, so setter
	 * calls made later show through it.
	 */
	public ReadOnlyPreliminaryAnswerValue getReadOnlyPreliminaryAnswerValue() {
		return new ReadOnlyPreliminaryAnswerValue();
	}

	/**
	 * Combines the same fields as equals, starting from seed 17 with multiplier 37, so equal
	 * values hash alike; overflow simply wraps. Each long is folded to an int as x ^ (x >>> 32).
	 * For 5 that gives 5, and for 2^32 + 1 the high word 1 cancels the low word 1, giving 0.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result + ((this.id != null) ? this.id.hashCode() : 0);

		result = 37 * result
				+ (int) (this.exerciseAnswerId ^ (this.exerciseAnswerId >>> 32));

		result = 37 * result + (int) (this.userId ^ (this.userId >>> 32));

		result = 37
				* result
				+ (int) (this.exerciseId ^ (this.exerciseId >>> 32));

		result = 37
				* result
				+ (int) (this.activityId ^ (this.activityId >>> 32));

		result = 37 * result
				+ (int) (this.contentId ^ (this.contentId >>> 32));

		// int fields are added directly, with no folding.
		result = 37 * result + this.contentType;

		result = 37 * result + this.status;

		result = 37
				* result
				+ ((this.XMLData != null) ? this.XMLData.hashCode() : 0);

		result = 37
				* result
				+ ((this.result != null) ? this.result.hashCode() : 0);

		result = 37 * result + this.resultType;

		result = 37
				* result
				+ (int) (this.dateRealizedInMilli ^ (this.dateRealizedInMilli >>> 32));

		result = 37
				* result
				+ ((this.dateRealized != null) ? this.dateRealized.hashCode()
						: 0);

		result = 37 * result + (int) (this.domainId ^ (this.domainId >>> 32));

		return result;
	}

	/**
	 * The overload is chosen by the argument's static type: a value declared as Set gets
	 * synchronizedSet, and any other Collection gets synchronizedCollection. Both return views
	 * backed by input.
	 */
	private static java.util.Collection wrapCollection(
			java.util.Collection input) {
		return Collections.synchronizedCollection(input);
	}

	private static java.util.Set wrapCollection(java.util.Set input) {
		return Collections.synchronizedSet(input);
	}

	/**
	 * Returns unmodifiable views backed by input. Writes through the view throw
	 * UnsupportedOperationException, but changes made to input itself still show through.
	 */
	private static java.util.Collection wrapReadOnly(
			java.util.Collection input) {
		return Collections.unmodifiableCollection(input);
	}

	private static java.util.Set wrapReadOnly(java.util.Set input) {
		return Collections.unmodifiableSet(input);
	}

	/**
	 * Non-static inner class, so each view holds the PreliminaryAnswerValue that created it and
	 * reads its fields on every call; it has no setters. Serializing a view also serializes that
	 * enclosing instance.
	 */
	private final class ReadOnlyPreliminaryAnswerValue implements Cloneable,
			java.io.Serializable {
		private PreliminaryAnswerValue underlying() {
			return PreliminaryAnswerValue.this;
		}

		public Long getId() {
			return underlying().id;
		}

		public long getExerciseAnswerId() {
			return underlying().exerciseAnswerId;
		}

		public long getUserId() {
			return underlying().userId;
		}

		public long getExerciseId() {
			return underlying().exerciseId;
		}

		public long getActivityId() {
			return underlying().activityId;
		}

		public long getContentId() {
			return underlying().contentId;
		}

		public int getContentType() {
			return underlying().contentType;
		}

		public int getStatus() {
			return underlying().status;
		}

		public String getXMLData() {
			return underlying().XMLData;
		}

		public String getResult() {
			return underlying().result;
		}

		public int getResultType() {
			return underlying().resultType;
		}

		public long getDateRealizedInMilli() {
			return underlying().dateRealizedInMilli;
		}

		public java.util.Date getDateRealized() {
			return underlying().dateRealized;
		}

		public long getDomainId() {
			return underlying().domainId;
		}

		/**
		 * Scaling by 101 makes a view's hash generally differ from its value's hash, while views
		 * over equal values still match.
		 */
		public int hashCode() {
			return 101 * underlying().hashCode();
		}

		/**
		 * A view equals only another view, never a plain PreliminaryAnswerValue.
		 */
		public boolean equals(Object o) {
			if (o instanceof ReadOnlyPreliminaryAnswerValue) {
				return equals((ReadOnlyPreliminaryAnswerValue) o);
			} else {
				return false;
			}
		}

		/**
		 * Delegates to the typed equals of the two underlying values, so views over distinct but
		 * equal values are equal.
		 */
		public boolean equals(ReadOnlyPreliminaryAnswerValue that) {
			if (null == that) {
				return false;
			}

			return underlying().equals(that.underlying());
		}
	}
}
