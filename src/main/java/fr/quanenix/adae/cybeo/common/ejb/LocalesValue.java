/*
 * Serializable, cloneable value object for one locale row with a domainId and an int used value,
 * keyed by the locale string alone. The primary key is a plain String that setLocale and
 * setPrimaryKey keep equal to locale, and each setter raises a HasBeenSet flag. equals and
 * hashCode cover all three fields, isIdentical compares only domainId and used, and an inner
 * wrapper reads the live fields.
 */
package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Value class for Locales.
 */
public class LocalesValue
    implements java.io.Serializable, Cloneable
{

    private String  locale;
    private boolean localeHasBeenSet = false;

    private long  domainId;
    private boolean domainIdHasBeenSet = false;

    private int  used;
    private boolean usedHasBeenSet = false;


	/**
	 * Equal to locale in every state the shown methods can produce, including both null after the
	 * default constructor.
	 */
	private String primaryKey;


    /**
     * Leaves locale and primaryKey null and every flag false.
     */
    public LocalesValue()
    {
    }

    public LocalesValue(String locale, long domainId, int used)
    {
        this.setLocale(locale);
        this.setDomainId(domainId);
        this.setUsed(used);

		// Repeats what setLocale already stored.
		primaryKey = this.getLocale();
    }

    /**
     * Creates value object from another value object.
     * @param otherValue another value object to copy.
     */
    public LocalesValue(LocalesValue otherValue) {
        this.locale = otherValue.locale;
        // Flags become true whatever the source's flags were.
        this.localeHasBeenSet = true;

        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;

        this.used = otherValue.used;
        this.usedHasBeenSet = true;

		primaryKey = this.getLocale();
    }

    public String getPrimaryKey()
    {
        return this.primaryKey;
    }

    public void setPrimaryKey(String pk)
    {
        this.primaryKey = pk;

        // setLocale writes the same value into primaryKey again and sets the locale flag, so both
        // setters leave the same state.
        this.setLocale(pk);

    }

    public String getLocale()
    {
        return this.locale;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
        this.localeHasBeenSet = true;

        // Keeps the String key equal to the new locale, null included.
        this.primaryKey = locale;

    }

    public boolean localeHasBeenSet()
    {
        return this.localeHasBeenSet;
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

    public int getUsed()
    {
        return this.used;
    }

    public void setUsed(int used)
    {
        this.used = used;
        this.usedHasBeenSet = true;
    }

    public boolean usedHasBeenSet()
    {
        return this.usedHasBeenSet;
    }

    /**
     * Renders the fields of this value object between braces.
     * @return the string representation of all attributes of this object.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer("locale=").append(this.getLocale()).append(" ").append("domainId=").append(this.getDomainId()).append(" ").append("used=").append(this.getUsed()).toString());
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
        boolean ret = true;
        // Only the locale flag counts, so an object built with the default constructor has no
        // identity until setLocale or setPrimaryKey runs.
        ret = ret && this.localeHasBeenSet;
        return ret;
    }

    /**
     * Compares the non-identifier attributes with those of another value object.
     * @param other other value object to compare.
     * @return true if these attributes are equal in both objects.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof LocalesValue)
        {
            LocalesValue that = (LocalesValue)other;
            boolean lEquals = true;

            // The locale is left out, so rows for different locales with the same domainId and
            // used compare identical; non-LocalesValue input, null included, gives false.
            lEquals = lEquals && this.domainId == that.domainId;

            lEquals = lEquals && this.used == that.used;

            return lEquals;
        }
        return false;
    }

    public boolean equals(Object other)
    {
        if ( !(other instanceof LocalesValue) ) return false;
        return this.equals( (LocalesValue) other );
    }

    public boolean equals(LocalesValue that)
    {
        if ( this == that ) return true;
        if ( null == that ) return false;

        // Reference check first, then a null check and String.equals only when the references
        // differ.
        if ( this.locale != that.locale)
        {
            if ( this.locale == null || that.locale == null) return false;
            if ( !this.locale.equals( that.locale ) ) return false;
        }

        if ( this.domainId != that.domainId ) return false;

        if ( this.used != that.used ) return false;


        return true;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // A plain field copy is enough here because the key is an immutable String reference
        // rather than a mutable key object, unlike in DataReferenceValue.clone.
        return (LocalesValue)super.clone();
    }

    /**
     * Returns wrapper that offers read-only access to this object.
     * @return read-only wrapper
     */
    public ReadOnlyLocalesValue getReadOnlyLocalesValue()
    {
        // Each call returns a new wrapper bound to this object, so it reflects later setter calls.
        return new ReadOnlyLocalesValue();
    }

    /**
     * The wrapper class provides read-only access to the underlying value
     * object.
     */
    private final class ReadOnlyLocalesValue
        implements Cloneable, java.io.Serializable
    {

        private LocalesValue underlying()
        {
            return LocalesValue.this;
        }

        public String getLocale()
        {
            return underlying().locale;
        }

        public long getDomainId()
        {
            return underlying().domainId;
        }

        public int getUsed()
        {
            return underlying().used;
        }

        public int hashCode()
        {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o)
        {
            if (o instanceof ReadOnlyLocalesValue)
                return this.equals((ReadOnlyLocalesValue)o);
            else
                return false;
        }

        public boolean equals(ReadOnlyLocalesValue o)
        {
            if ( null == o ) return false;
            return this.underlying().equals(o.underlying());
        }

    }

    public int hashCode() {
        // Starts from 17 and multiplies by 37 per field: null locale, domainId 0 and used 0 give
        // 629, then 23273, then 861101.
        int result = 17;
        result = 37*result + (this.locale != null ? this.locale.hashCode():0);
        // Xors the long's high and low halves into an int.
        result = 37*result + (int)(this.domainId ^ (this.domainId >>> 32));
        result = 37*result + this.used;
        return result;
    }

    /**
     * Chosen by the argument's static type, like the wrapReadOnly pair below: a Set-typed argument
     * picks the Set overload.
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
