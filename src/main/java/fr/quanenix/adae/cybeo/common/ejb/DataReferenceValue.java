/*
 * Serializable, cloneable value object carrying one DataReference row: the key fields fieldId and
 * field, plus value, comments, domainId and appId. Each setter records a HasBeenSet flag beside
 * its field, and the two key setters also write into an owned DataReferencePk, so the key object
 * must exist before either setter runs and stays in step with the fields afterwards. equals and
 * hashCode cover all six fields, while isIdentical ignores the key, and an inner wrapper gives
 * read access to the live fields.
 */
package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Value class for DataReference.
 */
public class DataReferenceValue
    implements java.io.Serializable, Cloneable
{

    /**
     * Key part; the HasBeenSet flags below start false and become true through a setter or a
     * constructor that takes arguments, and no method resets them.
     */
    private int  fieldId;
    private boolean fieldIdHasBeenSet = false;

    private String  field;
    private boolean fieldHasBeenSet = false;

    private String  value;
    private boolean valueHasBeenSet = false;

    private String  comments;
    private boolean commentsHasBeenSet = false;

    private long  domainId;
    private boolean domainIdHasBeenSet = false;

    private String  appId;
    private boolean appIdHasBeenSet = false;


	/**
	 * Kept in step with fieldId and field by their setters; non-null after any constructor, though
	 * setPrimaryKey replaces it with whatever it is given.
	 */
	private DataReferencePk primaryKey;


    public DataReferenceValue()
    {
		// Empty key so that later setFieldId and setField calls have an object to write into; all
		// flags stay false, so hasIdentity returns false until both key setters run.
		primaryKey = new DataReferencePk();
    }

    public DataReferenceValue(int fieldId, String field, String value, String comments, long domainId, String appId)
    {
		// the setters below update the primary key, so it must exist first
		primaryKey = new DataReferencePk();

        this.setFieldId(fieldId);
        this.setField(field);
        this.setValue(value);
        this.setComments(comments);
        this.setDomainId(domainId);
        this.setAppId(appId);

		// Swaps in a fresh key holding the same two values the setters already wrote, so the
		// object used during construction is dropped.
		primaryKey = new DataReferencePk(this.getFieldId(), this.getField());
    }

    /**
     * Creates value object from another value object.
     * @param otherValue another value object to copy.
     */
    public DataReferenceValue(DataReferenceValue otherValue) {
        this.fieldId = otherValue.fieldId;
        // Every flag is set true here regardless of the source's flags, so a copy of a partly
        // filled object reports all fields as set.
        this.fieldIdHasBeenSet = true;

        this.field = otherValue.field;
        this.fieldHasBeenSet = true;

        this.value = otherValue.value;
        this.valueHasBeenSet = true;

        this.comments = otherValue.comments;
        this.commentsHasBeenSet = true;

        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;

        this.appId = otherValue.appId;
        this.appIdHasBeenSet = true;

		// The copy gets its own key object rather than sharing otherValue's.
		primaryKey = new DataReferencePk(this.getFieldId(), this.getField());
    }

    public DataReferencePk getPrimaryKey()
    {
        return this.primaryKey;
    }

    public void setPrimaryKey(DataReferencePk pk)
    {
        // The given object becomes the owned key, and the two setters below then write its own
        // values back into it while copying them to the fields and setting both flags; a null pk
        // throws NullPointerException after the key reference has already been replaced.
        this.primaryKey = pk;

        this.setFieldId(pk.fieldId);
        this.setField(pk.field);

    }

    public int getFieldId()
    {
        return this.fieldId;
    }

    public void setFieldId(int fieldId)
    {
        this.fieldId = fieldId;
        this.fieldIdHasBeenSet = true;

        // Mirrors the change into the owned key, which getPrimaryKey hands out by reference.
        this.primaryKey.setFieldId(fieldId);

    }

    public boolean fieldIdHasBeenSet()
    {
        return this.fieldIdHasBeenSet;
    }

    public String getField()
    {
        return this.field;
    }

    public void setField(String field)
    {
        this.field = field;
        this.fieldHasBeenSet = true;

        this.primaryKey.setField(field);

    }

    public boolean fieldHasBeenSet()
    {
        return this.fieldHasBeenSet;
    }

    public String getValue()
    {
        return this.value;
    }

    public void setValue(String value)
    {
        this.value = value;
        this.valueHasBeenSet = true;
    }

    public boolean valueHasBeenSet()
    {
        return this.valueHasBeenSet;
    }

    public String getComments()
    {
        return this.comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
        this.commentsHasBeenSet = true;
    }

    public boolean commentsHasBeenSet()
    {
        return this.commentsHasBeenSet;
    }

    public long getDomainId()
    {
        return this.domainId;
    }

    public void setDomainId(long domainId)
    {
        this.domainId = domainId;
        this.domainIdHasBeenSet = true;
    }

    public boolean domainIdHasBeenSet()
    {
        return this.domainIdHasBeenSet;
    }

    public String getAppId()
    {
        return this.appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
        this.appIdHasBeenSet = true;
    }

    public boolean appIdHasBeenSet()
    {
        return this.appIdHasBeenSet;
    }

    /**
     * Renders the fields of this value object between braces.
     * @return the string representation of all attributes of this object.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer("fieldId=").append(this.getFieldId()).append(" ").append("field=").append(this.getField()).append(" ").append("value=").append(this.getValue()).append(" ").append("comments=").append(this.getComments()).append(" ").append("domainId=").append(this.getDomainId()).append(" ").append("appId=").append(this.getAppId()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Value object is considered to have identity if all its identifier
     * attributes have been set.
     * @return true if this object has an identity, false otherwise.
     */
    protected boolean hasIdentity()
    {
        // Only the two key flags count; a key set to null through setField still counts as set.
        boolean ret = true;
        ret = ret && this.fieldIdHasBeenSet;
        ret = ret && this.fieldHasBeenSet;
        return ret;
    }

    /**
     * Compares the non-identifier attributes with those of another value object.
     * @param other other value object to compare.
     * @return true if these attributes are equal in both objects.
     */
    public boolean isIdentical(Object other)
    {
        // Compares value, comments, domainId and appId with null-safe string checks, leaving
        // fieldId and field out, so two rows with different keys but the same data return true;
        // any non-DataReferenceValue, including null, gives false.
        if (other instanceof DataReferenceValue)
        {
            DataReferenceValue that = (DataReferenceValue)other;
            boolean lEquals = true;

            if (this.value == null) {
                lEquals = lEquals && that.value == null;
            } else {
                lEquals = lEquals && this.value.equals( that.value );
            }
            if (this.comments == null) {
                lEquals = lEquals && that.comments == null;
            } else {
                lEquals = lEquals && this.comments.equals( that.comments );
            }

            lEquals = lEquals && this.domainId == that.domainId;

            if (this.appId == null) {
                lEquals = lEquals && that.appId == null;
            } else {
                lEquals = lEquals && this.appId.equals( that.appId );
            }
            return lEquals;
        }
        return false;
    }

    public boolean equals(Object other)
    {
        // Dispatches to the typed overload; null fails the instanceof test and returns false.
        if ( !(other instanceof DataReferenceValue) ) return false;
        return this.equals( (DataReferenceValue) other );
    }

    public boolean equals(DataReferenceValue that)
    {
        if ( this == that ) return true;
        if ( null == that ) return false;

        if ( this.fieldId != that.fieldId ) return false;

        // The reference comparison covers both-null and same-object cases, and only a differing
        // pair goes on to the null check and String.equals.
        if ( this.field != that.field)
        {
            if ( this.field == null || that.field == null) return false;
            if ( !this.field.equals( that.field ) ) return false;
        }

        if ( this.value != that.value)
        {
            if ( this.value == null || that.value == null) return false;
            if ( !this.value.equals( that.value ) ) return false;
        }

        if ( this.comments != that.comments)
        {
            if ( this.comments == null || that.comments == null) return false;
            if ( !this.comments.equals( that.comments ) ) return false;
        }

        if ( this.domainId != that.domainId ) return false;

        if ( this.appId != that.appId)
        {
            if ( this.appId == null || that.appId == null) return false;
            if ( !this.appId.equals( that.appId ) ) return false;
        }

        return true;
    }

    /**
     * Shallow copy, except that the clone gets its own DataReferencePk object, so key setters on
     * one object never change the other's key.
     */
    public Object clone() throws CloneNotSupportedException
    {
        DataReferenceValue other = (DataReferenceValue)super.clone();
        other.primaryKey = new DataReferencePk(this.getFieldId(), this.getField());
        return other;
    }

    /**
     * Returns wrapper that offers read-only access to this object.
     * @return read-only wrapper
     */
    public ReadOnlyDataReferenceValue getReadOnlyDataReferenceValue()
    {
        // Each call builds a new wrapper bound to this object, so later changes made through the
        // setters show through it.
        return new ReadOnlyDataReferenceValue();
    }

    /**
     * The wrapper class provides read-only access to the underlying value
     * object.
     */
    private final class ReadOnlyDataReferenceValue
        implements Cloneable, java.io.Serializable
    {

        private DataReferenceValue underlying()
        {
            return DataReferenceValue.this;
        }

        public int getFieldId()
        {
            return underlying().fieldId;
        }

        public String getField()
        {
            return underlying().field;
        }

        public String getValue()
        {
            return underlying().value;
        }

        public String getComments()
        {
            return underlying().comments;
        }

        public long getDomainId()
        {
            return underlying().domainId;
        }

        public String getAppId()
        {
            return underlying().appId;
        }

        public int hashCode()
        {
            // Derived from the wrapped object's hash, which agrees with equals below since two
            // wrappers are equal exactly when their wrapped objects are equal.
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o)
        {
            if (o instanceof ReadOnlyDataReferenceValue)
                return this.equals((ReadOnlyDataReferenceValue)o);
            else
                return false;
        }

        public boolean equals(ReadOnlyDataReferenceValue o)
        {
            if ( null == o ) return false;
            return this.underlying().equals(o.underlying());
        }

    }

    public int hashCode() {
        // Usual 17/37 accumulation over the same six fields that equals compares, with int
        // overflow wrapping silently.
        int result = 17;
        result = 37*result + this.fieldId;
        result = 37*result + (this.field != null ? this.field.hashCode():0);
        result = 37*result + (this.value != null ? this.value.hashCode():0);
        result = 37*result + (this.comments != null ? this.comments.hashCode():0);
        // Folds the long into an int by xoring its halves; domainId 4294967297 (high and low words
        // both 1) contributes 0.
        result = 37*result + (int)(this.domainId ^ (this.domainId >>> 32));
        result = 37*result + (this.appId != null ? this.appId.hashCode():0);
        return result;
    }

    /**
     * Overloads are picked by the argument's static type at compile time, so a Set declared as Set
     * goes to the synchronizedSet version and one declared as Collection to this one.
     */
    private static java.util.Collection wrapCollection( java.util.Collection input )
    {
        return java.util.Collections.synchronizedCollection( input );
    }

    private static java.util.Set wrapCollection( java.util.Set input )
    {
        return java.util.Collections.synchronizedSet(input);
    }

    private static java.util.Collection wrapReadOnly( java.util.Collection input )
    {
        return java.util.Collections.unmodifiableCollection( input );
    }

    private static java.util.Set wrapReadOnly( java.util.Set input )
    {
        return java.util.Collections.unmodifiableSet(input);
    }

}
