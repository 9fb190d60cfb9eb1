package fr.quanenix.adae.cybeo.common.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/*
 * This is a Value class for the Sysparams table.
 * The value object keeps track of when its attributes are set.
 */
public class SysparamsValue implements Serializable, Cloneable
{
	/**
	 * @param name
	 * @param value
	 * @param comments
	 * @param paramtype
	 * @param hidden
	 * @param datecreated
	 * @param domainid
	 * @param appid
	 */
    public SysparamsValue( String name, String value, String comments, Integer paramtype, Integer hidden, Long datecreated, Long domainid, String appid )
     {
        // The key has to exist before any setter runs, because setName, setDomainid and setAppid
        // all write through to it.
        this.primaryKey = new SysparamsPk(  );
        // constructor sets all attributes to the provided values
        setName( name );
        // The setName call goes through primaryKey.setName, so the key is created before the
        // setters run.
        setValue( value );
        setComments( comments );
        setParamtype( paramtype );
        setHidden( hidden );
        setDatecreated( datecreated );
        setDomainid( domainid );
        setAppid( appid );
        // We maintain a reference to the primary key, in case it's needed.
        primaryKey = new SysparamsPk( getName(  ), getDomainid(  ), getAppid(  ) );
     }

	/**
	 * empty constructor to be used in conjunction with the setXXX methods to create a value with the desired fields
	 */
    public SysparamsValue(  )
     {
        // The key has to exist before any setter runs, because setName, setDomainid and setAppid
        // all write through to it.
        this.primaryKey = new SysparamsPk(  );
     }

	/**
	 * Copy constructor, creates a copy of the value pointed by otherValue.
	 * 
	 * @param otherValue - the value object to copy
	 */
    public SysparamsValue( SysparamsValue otherValue )
     {
        // Every flag is marked set, even if the source never set the field. A copy therefore
        // always reports a complete identity.
        this.name = otherValue.name;
        this.nameHasBeenSet = true;
        this.value = otherValue.value;
        this.valueHasBeenSet = true;
        this.comments = otherValue.comments;
        this.commentsHasBeenSet = true;
        this.paramtype = otherValue.paramtype;
        this.paramtypeHasBeenSet = true;
        this.hidden = otherValue.hidden;
        this.hiddenHasBeenSet = true;
        this.datecreated = otherValue.datecreated;
        this.datecreatedHasBeenSet = true;
        this.domainid = otherValue.domainid;
        this.domainidHasBeenSet = true;
        this.appid = otherValue.appid;
        this.appidHasBeenSet = true;
        // The copy gets its own key object, so later setters on the copy do not change the
        // original's key.
        primaryKey = new SysparamsPk( getName(  ), getDomainid(  ), getAppid(  ) );
     }

	/**
	 * The Primary Key for this object.
	 */
    public SysparamsPk getPrimaryKey(  )
     {
        return primaryKey;
     }

	/**
	 * @param primaryKey
	 */
    public void setPrimaryKey( SysparamsPk primaryKey )
     {
        // Keeps this object's identity fields and the key in step. A null argument throws
        // NullPointerException on the first field read.
        this.primaryKey = primaryKey;
        setName( primaryKey.name );
        setDomainid( primaryKey.domainid );
        setAppid( primaryKey.appid );
     }

	/**
	 * Get the name field in this class.
	 */
    public String getName(  )
     {
        return name;
     }

	/**
	 * Test if the name field has been set in this updatable value object.
	 */
    public boolean nameHasBeenSet(  )
     {
        return nameHasBeenSet;
     }

	/**
	 * Set the name field in this class.
	 * 
	 * @param name
	 */
    public void setName( String name )
     {
        this.name = name;
        // set the flag indicating that the field has been set
        this.nameHasBeenSet = true;
        // set the primary key (if necessary)
        this.primaryKey.setName( name );
     }

	/**
	 * Get the value field in this class.
	 */
    public String getValue(  )
     {
        return value;
     }

	/**
	 * Test if the value field has been set in this updatable value object.
	 */
    public boolean valueHasBeenSet(  )
     {
        return valueHasBeenSet;
     }

	/**
	 * Set the value field in this class.
	 * 
	 * @param value
	 */
    public void setValue( String value )
     {
        this.value = value;
        // set the flag indicating that the field has been set
        this.valueHasBeenSet = true;
     }

	/**
	 * Get the comments field in this class.
	 */
    public String getComments(  )
     {
        return comments;
     }

	/**
	 * Test if the comments field has been set in this updatable value object.
	 */
    public boolean commentsHasBeenSet(  )
     {
        return commentsHasBeenSet;
     }

	/**
	 * Set the comments field in this class.
	 * 
	 * @param comments
	 */
    public void setComments( String comments )
     {
        this.comments = comments;
        // set the flag indicating that the field has been set
        this.commentsHasBeenSet = true;
     }

	/**
	 * Get the paramtype field in this class.
	 */
    public Integer getParamtype(  )
     {
        return paramtype;
     }

	/**
	 * Test if the paramtype field has been set in this updatable value object.
	 */
    public boolean paramtypeHasBeenSet(  )
     {
        return paramtypeHasBeenSet;
     }

	/**
	 * Set the paramtype field in this class.
	 * 
	 * @param paramtype
	 */
    public void setParamtype( Integer paramtype )
     {
        this.paramtype = paramtype;
        // set the flag indicating that the field has been set
        this.paramtypeHasBeenSet = true;
     }

	/**
	 * Get the hidden field in this class.
	 */
    public Integer getHidden(  )
     {
        return hidden;
     }

	/**
	 * Test if the hidden field has been set in this updatable value object.
	 */
    public boolean hiddenHasBeenSet(  )
     {
        return hiddenHasBeenSet;
     }

	/**
	 * Set the hidden field in this class.
	 * 
	 * @param hidden
	 */
    public void setHidden( Integer hidden )
     {
        this.hidden = hidden;
        // set the flag indicating that the field has been set
        this.hiddenHasBeenSet = true;
     }

	/**
	 * Get the datecreated field in this class.
	 */
    public Long getDatecreated(  )
     {
        return datecreated;
     }

	/**
	 * Test if the datecreated field has been set in this updatable value object.
	 */
    public boolean datecreatedHasBeenSet(  )
     {
        return datecreatedHasBeenSet;
     }

	/**
	 * Set the datecreated field in this class.
	 * 
	 * @param datecreated
	 */
    public void setDatecreated( Long datecreated )
     {
        this.datecreated = datecreated;
        // set the flag indicating that the field has been set
        this.datecreatedHasBeenSet = true;
     }

	/**
	 * Get the domainid field in this class.
	 */
    public Long getDomainid(  )
     {
        return domainid;
     }

	/**
	 * Test if the domainid field has been set in this updatable value object.
	 */
    public boolean domainidHasBeenSet(  )
     {
        return domainidHasBeenSet;
     }

	/**
	 * Set the domainid field in this class.
	 * 
	 * @param domainid
	 */
    public void setDomainid( Long domainid )
     {
        this.domainid = domainid;
        // set the flag indicating that the field has been set
        this.domainidHasBeenSet = true;
        // set the primary key (if necessary)
        this.primaryKey.setDomainid( domainid );
     }

	/**
	 * Get the appid field in this class.
	 */
    public String getAppid(  )
     {
        return appid;
     }

	/**
	 * Test if the appid field has been set in this updatable value object.
	 */
    public boolean appidHasBeenSet(  )
     {
        return appidHasBeenSet;
     }

	/**
	 * Set the appid field in this class.
	 * 
	 * @param appid
	 */
    public void setAppid( String appid )
     {
        this.appid = appid;
        // set the flag indicating that the field has been set
        this.appidHasBeenSet = true;
        // set the primary key (if necessary)
        this.primaryKey.setAppid( appid );
     }

	/**
	 * Print out a string representation of this value object.
	 */
    public String toString(  )
     {
        StringBuffer str = new StringBuffer( "{" );
        str.append( new StringBuffer(  ).append( "name=" ).append( getName(  ) ).append( " " ).append( "value=" ).append( getValue(  ) ).append( " " ).append( "comments=" ).append( getComments(  ) ).append( " " ).append( "paramtype=" ).append( getParamtype(  ) ).append( " " ).append( "hidden=" ).append( getHidden(  ) ).append( " " ).append( "datecreated=" ).append( getDatecreated(  ) ).append( " " ).append( "domainid=" ).append( getDomainid(  ) ).append( " " ).append( "appid=" ).append( getAppid(  ) ).toString(  ) );
        str.append( '}' );
        return str.toString(  );
     }

	/**
	 * Get whether or not this instance has a complete identity, that is,
	 * if all the identity attributes have been set.
	 * 
	 * @return boolean true if this instance has a complete identity, false otherwise.
	 */
    protected boolean hasIdentity(  )
     {
        // all identity attributes must be set for this method to return true
        boolean ret = true;
        // Only the flags are checked, not the values. A field set explicitly to null still counts
        // as part of the identity.
        ret = ( ret && this.nameHasBeenSet );
        ret = ( ret && this.domainidHasBeenSet );
        ret = ( ret && this.appidHasBeenSet );
        return ret;
     }

	/**
	 * Standard equality test except that it doesn't compare the identity attributes.
	 * 
	 * @param other The other value object (normally a different instance that the one being tested for equality)
	 * @return boolean True if the non-identity attributes are the same.
	 */
    public boolean isIdentical( Object other )
     {
        // Compares only value, comments, paramtype, hidden and datecreated. Two rows with
        // different names or keys can still be identical.
        if ( !( other instanceof SysparamsValue ) )
         {
            return false;
         }
        SysparamsValue that = ( SysparamsValue )other;
        boolean lEquals = true;
        if ( this.value == null )
         {
            lEquals = ( lEquals && ( that.value == null ) );
         }
        else
         {
            lEquals = ( lEquals && ( this.value.equals( that.value ) ) );
         }
        if ( this.comments == null )
         {
            lEquals = ( lEquals && ( that.comments == null ) );
         }
        else
         {
            lEquals = ( lEquals && ( this.comments.equals( that.comments ) ) );
         }
        if ( this.paramtype == null )
         {
            lEquals = ( lEquals && ( that.paramtype == null ) );
         }
        else
         {
            lEquals = ( lEquals && ( this.paramtype.equals( that.paramtype ) ) );
         }
        if ( this.hidden == null )
         {
            lEquals = ( lEquals && ( that.hidden == null ) );
         }
        else
         {
            lEquals = ( lEquals && ( this.hidden.equals( that.hidden ) ) );
         }
        if ( this.datecreated == null )
         {
            lEquals = ( lEquals && ( that.datecreated == null ) );
         }
        else
         {
            lEquals = ( lEquals && ( this.datecreated.equals( that.datecreated ) ) );
         }
        return lEquals;
     }

	/**
	 * Test this object for equality with another object.
	 * 
	 * @param other
	 * @return boolean false if other is not a SysparamsValue, otherwise the typed comparison.
	 */
    public boolean equals( Object other )
     {
        if ( !( other instanceof SysparamsValue ) )
         {
            return false;
         }
        // The cast sends this to the typed overload. Without it the call would pick equals(Object)
        // again and recurse without end.
        return this.equals( ( SysparamsValue )other );
     }

	/**
	 * Test this SysparamsValue object for equality with another object specifically typed as a SysparamsValue.
	 * Attributes that are null on both sides are considered equal.
	 * 
	 * @param that The other value.
	 * @return boolean
	 */
    public boolean equals( SysparamsValue that )
     {
        if ( this == that )
         {
            return true;
         }
        if ( null == that )
         {
            return false;
         }
        // The != test on references is a shortcut only: if both sides are the same object or both
        // are null, the field matches. Otherwise equals decides.
        if ( this.name != that.name )
         {
            // cope with one or other being null
            if ( ( this.name == null ) || ( that.name == null ) )
             {
                return false;
             }
            if ( this.name.equals( that.name ) == false )
             {
                return false;
             }
         }
        if ( this.value != that.value )
         {
            // cope with one or other being null
            if ( ( this.value == null ) || ( that.value == null ) )
             {
                return false;
             }
            if ( this.value.equals( that.value ) == false )
             {
                return false;
             }
         }
        if ( this.comments != that.comments )
         {
            // cope with one or other being null
            if ( ( this.comments == null ) || ( that.comments == null ) )
             {
                return false;
             }
            if ( this.comments.equals( that.comments ) == false )
             {
                return false;
             }
         }
        if ( this.paramtype != that.paramtype )
         {
            // cope with one or other being null
            if ( ( this.paramtype == null ) || ( that.paramtype == null ) )
             {
                return false;
             }
            if ( this.paramtype.equals( that.paramtype ) == false )
             {
                return false;
             }
         }
        if ( this.hidden != that.hidden )
         {
            // cope with one or other being null
            if ( ( this.hidden == null ) || ( that.hidden == null ) )
             {
                return false;
             }
            if ( this.hidden.equals( that.hidden ) == false )
             {
                return false;
             }
         }
        if ( this.datecreated != that.datecreated )
         {
            // cope with one or other being null
            if ( ( this.datecreated == null ) || ( that.datecreated == null ) )
             {
                return false;
             }
            if ( this.datecreated.equals( that.datecreated ) == false )
             {
                return false;
             }
         }
        // The HasBeenSet flags and primaryKey take no part in equality, so the result agrees with
        // hashCode, which also leaves them out.
        if ( this.domainid != that.domainid )
         {
            // cope with one or other being null
            if ( ( this.domainid == null ) || ( that.domainid == null ) )
             {
                return false;
             }
            if ( this.domainid.equals( that.domainid ) == false )
             {
                return false;
             }
         }
        if ( this.appid != that.appid )
         {
            // cope with one or other being null
            if ( ( this.appid == null ) || ( that.appid == null ) )
             {
                return false;
             }
            if ( this.appid.equals( that.appid ) == false )
             {
                return false;
             }
         }
        return true;
     }

	/**
	 * Creates and returns a shallow copy of this object.
	 * 
	 * @return Object
	 */
    public Object clone(  ) throws CloneNotSupportedException
     {
        // This is a shallow copy, except that the clone gets its own primaryKey object. A setName on
        // the clone therefore does not change the original's key.
        SysparamsValue other = ( SysparamsValue )super.clone(  );
        other.primaryKey = new SysparamsPk( getName(  ), getDomainid(  ), getAppid(  ) );
        return other;
     }

	/**
	 * Returns a read-only view backed by this value object.
	 * 
	 * @return ReadOnlySysparamsValue
	 */
    public ReadOnlySysparamsValue getReadOnlySysparamsValue(  )
     {
        // Each call returns a new view. The view reads the live fields of this object, so it shows
        // later changes; it is not a snapshot.
        return new ReadOnlySysparamsValue(  );
     }

	/**
	 * Generate a hashcode for this value object from all of its attributes.
	 * 
	 * @return int The generated hashcode.
	 */
    public int hashCode(  )
     {
        // Uses the 17/37 polynomial, so field order matters: swapping the name and appid values
        // changes the hash.
        int result = 17;
        result = 37 * result + ( ( this.name != null ) ? this.name.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.value != null ) ? this.value.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.comments != null ) ? this.comments.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.paramtype != null ) ? this.paramtype.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.hidden != null ) ? this.hidden.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.datecreated != null ) ? this.datecreated.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.domainid != null ) ? this.domainid.hashCode(  ) : 0 );
        result = 37 * result + ( ( this.appid != null ) ? this.appid.hashCode(  ) : 0 );
        return result;
     }

	/**
	 * 
	 * @param input
	 * @return java.util.Collection
	 */
    private static Collection wrapCollection( final Collection input )
     {
        return Collections.synchronizedCollection( input );
     }

	/**
	 * 
	 * @param input
	 * @return java.util.Set
	 */
    private static Set wrapCollection( final Set input )
     {
        return Collections.synchronizedSet( input );
     }

	/**
	 * 
	 * @param input
	 * @return java.util.Collection
	 */
    private static Collection wrapReadOnly( final Collection input )
     {
        return Collections.unmodifiableCollection( input );
     }

	/**
	 * 
	 * @param input
	 * @return java.util.Set
	 */
    private static Set wrapReadOnly( final Set input )
     {
        return Collections.unmodifiableSet( input );
     }

	/**
	 * This is an inner class that holds a hidden reference to the outer object. Serializing a view
	 * therefore also serializes the SysparamsValue behind it.
	 */
	private final class ReadOnlySysparamsValue implements Cloneable, Serializable
	{
		/**
		 * Standard accessor to mutable form of containing class
		 * 
		 * @return SysparamsValue
		 */
	    private SysparamsValue underlying(  )
	     {
	        return SysparamsValue.this;
	     }

		/**
		 * Get the name field in the value class.
		 */
	    public String getName(  )
	     {
	        return underlying(  ).name;
	     }

		/**
		 * Get the value field in the value class.
		 */
	    public String getValue(  )
	     {
	        return underlying(  ).value;
	     }

		/**
		 * Get the comments field in the value class.
		 */
	    public String getComments(  )
	     {
	        return underlying(  ).comments;
	     }

		/**
		 * Get the paramtype field in the value class.
		 */
	    public Integer getParamtype(  )
	     {
	        return underlying(  ).paramtype;
	     }

		/**
		 * Get the hidden field in the value class.
		 */
	    public Integer getHidden(  )
	     {
	        return underlying(  ).hidden;
	     }

		/**
		 * Get the datecreated field in the value class.
		 */
	    public Long getDatecreated(  )
	     {
	        return underlying(  ).datecreated;
	     }

		/**
		 * Get the domainid field in the value class.
		 */
	    public Long getDomainid(  )
	     {
	        return underlying(  ).domainid;
	     }

		/**
		 * Get the appid field in the value class.
		 */
	    public String getAppid(  )
	     {
	        return underlying(  ).appid;
	     }

		/**
		 * Derived from the hashcode of the underlying value object.
		 */
	    public int hashCode(  )
	     {
	        // The value is the outer object's hash multiplied by 101, with int overflow allowed.
	        // Equal views have equal outer objects, so their hashes match.
	        return ( 101 * underlying(  ).hashCode(  ) );
	     }

		/**
		 * Calls the equals method on the underlying value object
		 * 
		 * @param o The other object to check.
		 * @return boolean false if it's the wrong type, otherwise passes this test on to the underlying object.
		 */
	    public boolean equals( Object o )
	     {
	        if ( o instanceof ReadOnlySysparamsValue )
	         {
	            return equals( ( ReadOnlySysparamsValue )o );
	         }
	        else
	         {
	            return false;
	         }
	     }

		/**
		 * Tests for equality by calling this method on the underlying objects
		 * 
		 * @param that The other ReadOnlySysparamsValue value object
		 * @return boolean
		 */
	    public boolean equals( ReadOnlySysparamsValue that )
	     {
	        if ( null == that )
	         {
	            return false;
	         }
	        return ( underlying(  ).equals( that.underlying(  ) ) );
	     }
	}
    private String name;
    private boolean nameHasBeenSet = false;
    private String value;
    private boolean valueHasBeenSet = false;
    private String comments;
    private boolean commentsHasBeenSet = false;
    private Integer paramtype;
    private boolean paramtypeHasBeenSet = false;
    private Integer hidden;
    private boolean hiddenHasBeenSet = false;
    private Long datecreated;
    private boolean datecreatedHasBeenSet = false;
    private Long domainid;
    private boolean domainidHasBeenSet = false;
    private String appid;
    private boolean appidHasBeenSet = false;
    // The Value's Primary Key
    private SysparamsPk primaryKey;
}
