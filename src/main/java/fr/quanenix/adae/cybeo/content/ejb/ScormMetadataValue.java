/*
 * Holds one metadata row as a serializable value object in which every field has a getter, a
 * setter and a boolean flag recording whether a setter or a constructor has written it. The full
 * constructor and setPrimaryKey both go through setMetadataId, which keeps primaryKey equal to
 * metadataId. equals and hashCode cover every field including metadataId, while isIdentical
 * compares only the data fields and leaves the id out. getReadOnlyScormMetadataValue hands out an
 * inner view that reads the live fields of this object through getters only.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.util.Collections;

@SuppressWarnings("serial")
public class ScormMetadataValue
	implements java.io.Serializable, Cloneable
{

    /**
     * The id and its flag. The flag is what hasIdentity reports, so it tells a value whose id was
     * explicitly written, even as null, from a fresh instance.
     */
    private Long metadataId;
    private boolean metadataIdHasBeenSet = false;

    /**
     * Each remaining pair follows the same pattern: the value starts at the Java default (0 or
     * null) and its flag stays false until a setter or the copy constructor writes it. The flag
     * therefore tells a 0 or null that was set from one that was never touched.
     */
    private long domainId;
    private boolean domainIdHasBeenSet = false;

    private long objectId;
    private boolean objectIdHasBeenSet = false;
    
    private int objectType;
    private boolean objectTypeHasBeenSet = false;

    private long elementId;
    private boolean elementIdHasBeenSet = false;

    private int multiple;
    private boolean multipleHasBeenSet = false;

    private int parentMultiple;
    private boolean parentMultipleHasBeenSet = false;

    private String locale;
    private boolean localeHasBeenSet = false;

    private String stringValue;
    private boolean stringValueHasBeenSet = false;

    private long numberValue;
    private boolean numberValueHasBeenSet = false;

    /**
     * The millisecond field and the Date field are separate, with separate setters and flags, and
     * nothing here derives one from the other, so callers must keep each pair consistent
     * themselves.
     */
    private long dateCreatedInMilli;
    private boolean dateCreatedInMilliHasBeenSet = false;

    private java.util.Date dateCreated;
    private boolean dateCreatedHasBeenSet = false;

    private long dateModifiedInMilli;
    private boolean dateModifiedInMilliHasBeenSet = false;

    private java.util.Date dateModified;
    private boolean dateModifiedHasBeenSet = false;



    /**
     * Mirrors metadataId and has no flag of its own; every path that writes metadataId
     * (setMetadataId and the two non-default constructors) also writes this field.
     */
    private Long primaryKey;



    public Long getPrimaryKey()
    {
        return primaryKey;
    }

    /**
     * Goes through setMetadataId so the id flag is set as well and hasIdentity becomes true;
     * afterwards the key and the id refer to the same Long.
     */
    public void setPrimaryKey(Long pk)
    {
        primaryKey = pk;
        setMetadataId(primaryKey);
    }

    /**
     * Leaves every flag false, primaryKey and the reference fields null, and the primitive fields
     * zero.
     */
    public ScormMetadataValue()
    {
    }

    public ScormMetadataValue(
        Long metadataId,
        long domainId,
        long objectId,
        int objectType,
        long elementId,
        int multiple,
        int parentMultiple,
        String locale,
        String stringValue,
        long numberValue,
        long dateCreatedInMilli,
        java.util.Date dateCreated,
        long dateModifiedInMilli,
        java.util.Date dateModified
        )
    {

        // Every argument goes through its setter, so all fourteen flags end up true, even for null
        // or zero arguments.
        setMetadataId( metadataId );
        setDomainId( domainId );
        setObjectId( objectId );
        setObjectType(objectType);
        setElementId(elementId);
        setMultiple(multiple);
        setParentMultiple(parentMultiple);
        setLocale( locale );
        setStringValue( stringValue );
        setNumberValue( numberValue );
        setDateCreatedInMilli( dateCreatedInMilli );
        setDateCreated( dateCreated );
        setDateModifiedInMilli( dateModifiedInMilli );
        setDateModified( dateModified );

        // setMetadataId has already assigned the key; reading it back here leaves primaryKey equal
        // to metadataId.
        primaryKey=getMetadataId();

    }
    /**
     * Copy Constructor for <code>ScormMetadataValue</code>.
     * @param otherValue - another <code>ScormMetadataValue</code> to copy. Must be non-null.
     */
    public ScormMetadataValue( ScormMetadataValue otherValue ) 
    {
        // Fields are copied straight across without the setters, and every flag is forced to true
        // whatever the source's flags were. The two Date fields are copied as references, so both
        // objects share the same Date instances, and a change made to one of those Dates is seen
        // through both.
        this.metadataId  = otherValue.metadataId;
        this.metadataIdHasBeenSet = true;

        this.domainId  = otherValue.domainId;
        this.domainIdHasBeenSet = true;
        this.objectId  = otherValue.objectId;
        this.objectIdHasBeenSet = true;
        this.objectType  = otherValue.objectType;
        this.objectTypeHasBeenSet = true;
        this.elementId  = otherValue.elementId;
        this.elementIdHasBeenSet = true;
        this.multiple  = otherValue.multiple;
        this.multipleHasBeenSet = true;
        this.parentMultiple  = otherValue.parentMultiple;
        this.parentMultipleHasBeenSet = true;
        this.locale  = otherValue.locale;
        this.localeHasBeenSet = true;
        this.stringValue  = otherValue.stringValue;
        this.stringValueHasBeenSet = true;
        this.numberValue  = otherValue.numberValue;
        this.numberValueHasBeenSet = true;
        this.dateCreatedInMilli  = otherValue.dateCreatedInMilli;
        this.dateCreatedInMilliHasBeenSet = true;
        this.dateCreated  = otherValue.dateCreated;
        this.dateCreatedHasBeenSet = true;
        this.dateModifiedInMilli  = otherValue.dateModifiedInMilli;
        this.dateModifiedInMilliHasBeenSet = true;
        this.dateModified  = otherValue.dateModified;
        this.dateModifiedHasBeenSet = true;

        // Needed because the setters are bypassed above, so nothing else has copied the key.
        primaryKey=getMetadataId();
    }
    public Long getMetadataId()
    {
        return metadataId;
    }

    /**
     * Writing null still marks the id as set. primaryKey follows, so getPrimaryKey and
     * getMetadataId agree after every call.
     */
    public void setMetadataId( Long metadataId ) 
    {
        this.metadataId = metadataId;
        this.metadataIdHasBeenSet = true;

        primaryKey=metadataId;
    }

    /**
     * Read by hasIdentity. Each other HasBeenSet method reports its own field's flag in the same
     * way.
     */
    public boolean metadataIdHasBeenSet(){ return metadataIdHasBeenSet;}

    public long getDomainId()
    {
        return domainId;
    }

    public void setDomainId( long domainId ) 
    {
        this.domainId = domainId;
        this.domainIdHasBeenSet = true;
    }

    public boolean domainIdHasBeenSet(){ return domainIdHasBeenSet;}

    public long getObjectId()
    {
        return objectId;
    }

    public void setObjectId( long objectId ) 
    {
        this.objectId = objectId;
        this.objectIdHasBeenSet = true;
    }

    public boolean objectIdHasBeenSet(){ return objectIdHasBeenSet;}

    public int getObjectType()
    {
        return objectType;
    }

    public void setObjectType( int objectType ) 
    {
        this.objectType = objectType;
        this.objectTypeHasBeenSet = true;
    }

    public boolean objectTypeHasBeenSet(){ return objectTypeHasBeenSet;}

    public long getElementId()
    {
        return elementId;
    }

    public void setElementId( long elementId ) 
    {
        this.elementId = elementId;
        this.elementIdHasBeenSet = true;
    }

    public boolean elementIdHasBeenSet(){ return elementIdHasBeenSet;}

    public int getMultiple()
    {
        return multiple;
    }

    public void setMultiple( int multiple ) 
    {
        this.multiple = multiple;
        this.multipleHasBeenSet = true;
    }

    public boolean multipleHasBeenSet(){ return multipleHasBeenSet;}

    public int getParentMultiple()
    {
        return parentMultiple;
    }

    public void setParentMultiple( int parentMultiple ) 
    {
        this.parentMultiple = parentMultiple;
        this.parentMultipleHasBeenSet = true;
    }

    public boolean parentMultipleHasBeenSet(){ return parentMultipleHasBeenSet;}

    public String getLocale()
    {
        return locale;
    }

    public void setLocale( String locale ) 
    {
        this.locale = locale;
        this.localeHasBeenSet = true;
    }

    public boolean localeHasBeenSet(){ return localeHasBeenSet;}

    public String getStringValue()
    {
        return stringValue;
    }

    public void setStringValue( String stringValue ) 
    {
        this.stringValue = stringValue;
        this.stringValueHasBeenSet = true;
    }

    public boolean stringValueHasBeenSet(){ return stringValueHasBeenSet;}

    public long getNumberValue()
    {
        return numberValue;
    }

    public void setNumberValue( long numberValue ) 
    {
        this.numberValue = numberValue;
        this.numberValueHasBeenSet = true;
    }

    public boolean numberValueHasBeenSet(){ return numberValueHasBeenSet;}

    public long getDateCreatedInMilli()
    {
        return dateCreatedInMilli;
    }

    public void setDateCreatedInMilli( long dateCreatedInMilli ) 
    {
        this.dateCreatedInMilli = dateCreatedInMilli;
        this.dateCreatedInMilliHasBeenSet = true;
    }

    public boolean dateCreatedInMilliHasBeenSet(){ return dateCreatedInMilliHasBeenSet;}

    public java.util.Date getDateCreated()
    {
        return dateCreated;
    }

    /**
     * Stores the caller's Date reference rather than a copy, so later changes the caller makes to
     * that Date also change this value and its hashCode.
     */
    public void setDateCreated( java.util.Date dateCreated ) 
    {
        this.dateCreated = dateCreated;
        this.dateCreatedHasBeenSet = true;
    }

    public boolean dateCreatedHasBeenSet(){ return dateCreatedHasBeenSet;}

    public long getDateModifiedInMilli()
    {
        return dateModifiedInMilli;
    }

    public void setDateModifiedInMilli( long dateModifiedInMilli ) 
    {
        this.dateModifiedInMilli = dateModifiedInMilli;
        this.dateModifiedInMilliHasBeenSet = true;
    }

    public boolean dateModifiedInMilliHasBeenSet(){ return dateModifiedInMilliHasBeenSet;}

    public java.util.Date getDateModified()
    {
        return dateModified;
    }

    public void setDateModified( java.util.Date dateModified ) 
    {
        this.dateModified = dateModified;
        this.dateModifiedHasBeenSet = true;
    }

    public boolean dateModifiedHasBeenSet(){ return dateModifiedHasBeenSet;}


    /**
     * Returns a String that represents the value of this object.  It does
     * not include the values in referenced values.
     */
    public String toString()
    {
        // Start with a StringBuffer and a little magic to make it look decent.
        StringBuffer str = new StringBuffer("{");

        // Prints every field in declaration order, separated by single spaces. Null references
        // append as the text null, so a default instance gives {metadataId=null domainId=0 ...
        // dateModified=null}.
        str.append(
            new StringBuffer()
            .append("metadataId=").append( getMetadataId())
            .append(" ")
            .append("domainId=").append(getDomainId())
            .append(" ")
            .append("objectId=").append(getObjectId())
            .append(" ")
            .append("objectType=").append(getObjectType())
            .append(" ")
            .append("elementId=").append(getElementId())
            .append(" ")
            .append("multiple=").append(getMultiple())
            .append(" ")
            .append("parentMultiple=").append(getParentMultiple())
            .append(" ")
            .append("locale=").append(getLocale())
            .append(" ")
            .append("stringValue=").append(getStringValue())
            .append(" ")
            .append("numberValue=").append(getNumberValue())
            .append(" ")
            .append("dateCreatedInMilli=").append(getDateCreatedInMilli())
            .append(" ")
            .append("dateCreated=").append(getDateCreated())
            .append(" ")
            .append("dateModifiedInMilli=").append(getDateModifiedInMilli())
            .append(" ")
            .append("dateModified=").append(getDateModified())
            .toString());


        // Finally, end it properly
        str.append('}');

        return str.toString();
    }


    // Whether the primary key field has been set.
    protected boolean hasIdentity()
    {
        // True once metadataId has been written by any path, including setMetadataId(null) and the
        // copy constructor. It stays false only for an instance built with the no-arg constructor
        // that was never given an id.
        return this.metadataIdHasBeenSet;
    }

    /**
     * Compares all data fields but leaves out metadataId and primaryKey, so two rows with
     * different ids and the same content are identical. Anything that is not a ScormMetadataValue,
     * including null, gives false.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ScormMetadataValue) {
            final ScormMetadataValue that = (ScormMetadataValue) other;

            // Accumulates with &&, so once a field differs the remaining comparisons
            // short-circuit, but the method still walks to the end before returning.
            boolean lEquals = true;

            //Primitive type, cannot be null

            lEquals = lEquals && (this.domainId == that.domainId);

            //Primitive type, cannot be null

            lEquals = lEquals && (this.objectId == that.objectId);

            //Primitive type, cannot be null

            lEquals = lEquals && (this.objectType == that.objectType);

            //Primitive type, cannot be null

            lEquals = lEquals && (this.elementId == that.elementId);

            //Primitive type, cannot be null

            lEquals = lEquals && (this.multiple == that.multiple);

            //Primitive type, cannot be null

            lEquals = lEquals && (this.parentMultiple == that.parentMultiple);

            // Reference fields are null-checked first: two nulls match, and null against non-null
            // does not. Otherwise String.equals or Date.equals decides, and Date compares the
            // millisecond time.
            if ( this.locale == null ) {
                lEquals = lEquals && (that.locale == null);
            } else {
                lEquals = lEquals && (this.locale.equals(that.locale));
            }

            if ( this.stringValue == null ) {
                lEquals = lEquals && (that.stringValue == null);
            } else {
                lEquals = lEquals && (this.stringValue.equals(that.stringValue));
            }

            //Primitive type, cannot be null

            lEquals = lEquals && (this.numberValue == that.numberValue);

            //Primitive type, cannot be null

            lEquals = lEquals && (this.dateCreatedInMilli == that.dateCreatedInMilli);

            if ( this.dateCreated == null ) {
                lEquals = lEquals && (that.dateCreated == null);
            } else {
                lEquals = lEquals && (this.dateCreated.equals(that.dateCreated));
            }

            //Primitive type, cannot be null

            lEquals = lEquals && (this.dateModifiedInMilli == that.dateModifiedInMilli);

            if ( this.dateModified == null ) {
                lEquals = lEquals && (that.dateModified == null);
            } else {
                lEquals = lEquals && (this.dateModified.equals(that.dateModified));
            }

            return lEquals;

        } else {

            return false;
        }
    }

    /**
     * The cast makes the compiler pick the equals(ScormMetadataValue) overload below, so this call
     * does not recurse. Null and other types give false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ScormMetadataValue)) {
            return false;
        }

        return this.equals((ScormMetadataValue) other);
    }

    /**
     * Returns true if and only if all values are equal.
     * 
     * @param that - the other ScormMetadataValue
     * @return boolean
     */
    public boolean equals( ScormMetadataValue that ) 
    {
        if (this == that) { return true; }
        if (null == that) { return false; }

        // For each reference field, != first tests identity. Only when the references differ does
        // the code check for a null on either side and then call equals, so two distinct Long
        // objects holding the same id still compare equal.
        if( this.metadataId != that.metadataId)
        {
            if( this.metadataId == null) { return false; }
            if( that.metadataId == null) { return false; }

            if( !(this.metadataId.equals(that.metadataId)) ) { return false; }
        }

        // Primitive fields compare by value, and the first difference returns false.
        if( this.domainId != that.domainId ) { return false; }
        if( this.objectId != that.objectId ) { return false; }
        if( this.objectType != that.objectType ) { return false; }
        if( this.elementId != that.elementId ) { return false; }
        if( this.multiple != that.multiple ) { return false; }
        if( this.parentMultiple != that.parentMultiple ) { return false; }

        if( this.locale != that.locale)
        {
            if( this.locale == null) { return false; }
            if( that.locale == null) { return false; }

            if( !(this.locale.equals(that.locale)) ) { return false; }
        }

        if( this.stringValue != that.stringValue)
        {
            if( this.stringValue == null) { return false; }
            if( that.stringValue == null) { return false; }

            if( !(this.stringValue.equals(that.stringValue)) ) { return false; }
        }

        if( this.numberValue != that.numberValue ) { return false; }
        if( this.dateCreatedInMilli != that.dateCreatedInMilli ) { return false; }

        if( this.dateCreated != that.dateCreated)
        {
            if( this.dateCreated == null) { return false; }
            if( that.dateCreated == null) { return false; }

            if( !(this.dateCreated.equals(that.dateCreated)) ) { return false; }
        }

        if( this.dateModifiedInMilli != that.dateModifiedInMilli ) { return false; }

        if( this.dateModified != that.dateModified)
        {
            if( this.dateModified == null) { return false; }
            if( that.dateModified == null) { return false; }

            if( !(this.dateModified.equals(that.dateModified)) ) { return false; }
        }


        // Every field has matched, including metadataId. hashCode uses the same set of fields, so
        // equal values give equal hash codes.
        return true;

    }

    public Object clone() 
        throws CloneNotSupportedException
    {
        // Object.clone makes a shallow field-by-field copy: the flags and primaryKey are copied as
        // they are, and the Date and String references are shared with the original. Because the
        // class implements Cloneable, this call does not throw CloneNotSupportedException.
        final ScormMetadataValue other = (ScormMetadataValue) super.clone();

        return other;
    }


        /** 
         * Returns a read-only view of this object.
         */
        public ReadOnlyScormMetadataValue getReadOnlyScormMetadataValue()
        {
            // Each call creates a new view that keeps a reference to this object, not a copy, so
            // later setter calls show through it.
            return new ReadOnlyScormMetadataValue();
        }

    public int hashCode()
    {
        // Uses the 17/37 accumulation over the same fields that equals compares, in the same
        // order, and null references add 0. When metadataId is null, the first step gives 37*17+0
        // = 629. Each later step multiplies by 37 and adds the next field's hash, and int overflow
        // simply wraps.
        final int PRIME = 37;
        int result = 17;

        result = PRIME * result + ((metadataId != null) ?  metadataId.hashCode() : 0);

        // Long fields are folded to 32 bits by xoring the high word into the low word, as
        // Long.hashCode does. For example, 1L<<32 becomes 0x1_0000_0001, which casts to 1.
        result = PRIME * result +  ((int) (domainId ^ (domainId >>> 32)));

        result = PRIME * result +  ((int) (objectId ^ (objectId >>> 32)));

        result = PRIME * result +  objectType;

        result = PRIME * result +  ((int) (elementId ^ (elementId >>> 32)));

        result = PRIME * result +  multiple;

        result = PRIME * result +  parentMultiple;

        result = PRIME * result + ((locale != null) ?  locale.hashCode() : 0);

        result = PRIME * result + ((stringValue != null) ?  stringValue.hashCode() : 0);

        result = PRIME * result +  ((int) (numberValue ^ (numberValue >>> 32)));

        result = PRIME * result +  ((int) (dateCreatedInMilli ^ (dateCreatedInMilli >>> 32)));

        result = PRIME * result + ((dateCreated != null) ?  dateCreated.hashCode() : 0);

        result = PRIME * result +  ((int) (dateModifiedInMilli ^ (dateModifiedInMilli >>> 32)));

        result = PRIME * result + ((dateModified != null) ?  dateModified.hashCode() : 0);


        return result;
    }
    private static java.util.Collection wrapCollection( java.util.Collection input ) 
    {
        return Collections.synchronizedCollection( input );
    }

    private static java.util.Set wrapCollection( java.util.Set input ) 
    {
        return Collections.synchronizedSet( input );
    }

    private static java.util.Collection wrapReadOnly( java.util.Collection input )
    {
        return Collections.unmodifiableCollection( input );
    }

    private static java.util.Set wrapReadOnly( java.util.Set input )
    {
        return Collections.unmodifiableSet( input );
    }


    /**
     * Read-only view over the enclosing ScormMetadataValue; it exposes
     * only getters.
     */
    private final class ReadOnlyScormMetadataValue 
        implements Cloneable, java.io.Serializable
    {
        /**
         * Returns the enclosing instance, so every getter reads the outer fields at call time and
         * the view never holds its own copy.
         */
        private ScormMetadataValue underlying() 
        {
            return ScormMetadataValue.this;
        }


        public Long getMetadataId()
        {
            return underlying().metadataId;
        }

        public long getDomainId()
        {
            return underlying().domainId;
        }

        public long getObjectId()
        {
            return underlying().objectId;
        }

        public int getObjectType()
        {
            return underlying().objectType;
        }

        public long getElementId()
        {
            return underlying().elementId;
        }

        public int getMultiple()
        {
            return underlying().multiple;
        }

        public int getParentMultiple()
        {
            return underlying().parentMultiple;
        }

        public String getLocale()
        {
            return underlying().locale;
        }

        public String getStringValue()
        {
            return underlying().stringValue;
        }

        public long getNumberValue()
        {
            return underlying().numberValue;
        }

        public long getDateCreatedInMilli()
        {
            return underlying().dateCreatedInMilli;
        }

        public java.util.Date getDateCreated()
        {
            // Returns the outer object's Date itself, so a caller can still change the date
            // through this getter-only view.
            return underlying().dateCreated;
        }

        public long getDateModifiedInMilli()
        {
            return underlying().dateModifiedInMilli;
        }

        public java.util.Date getDateModified()
        {
            return underlying().dateModified;
        }


        public int hashCode()
        {
            // Depends only on the underlying hash, scaled by 101, so two views whose underlying
            // values are equal hash alike.
            return 101 * underlying().hashCode();
        }

        /**
         * Only another view can be equal. A plain ScormMetadataValue, even the one underneath this
         * view, gives false.
         */
        public boolean equals(Object o)
        {
            if( o instanceof ReadOnlyScormMetadataValue)
            {
                return equals( (ReadOnlyScormMetadataValue) o);
            }
            else
            {
                return false;
            }
        }

        public boolean equals(ReadOnlyScormMetadataValue that)
        {
            if (null == that) { return false; }

            // Two views are equal when their underlying values are equal under the full
            // field-by-field comparison, including metadataId.
            return underlying().equals(that.underlying());
        }

    }

}
