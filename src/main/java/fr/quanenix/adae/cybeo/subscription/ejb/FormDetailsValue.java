/*
 * Serializable data holder for one form-details row, passed to and from the entity bean. Each of
 * the five fields has a setter that also records that the field was set, and setId also keeps
 * primaryKey equal to the id. equals and hashCode cover all five fields, while isIdentical ignores
 * the id and compares content only. getReadOnlyFormDetailsValue returns a view that reads this
 * object's fields live rather than copying them.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class FormDetailsValue implements Serializable , Cloneable {

	/**
	 * Mirrors id; it is updated by setId, setPrimaryKey and both non-default constructors.
	 */
	private Long primaryKey;

	public FormDetailsValue () {
	}

	public FormDetailsValue (  Long  id ,Long  subscriptionid ,String  fieldname ,String  fieldvalue ,Long  domainid ) {
        this.setId( id );
        this.setSubscriptionid( subscriptionid );
        this.setFieldname( fieldname );
        this.setFieldvalue( fieldvalue );
        this.setDomainid( domainid );
        primaryKey = getId();
  }
	/**
	 * Every flag is set to true even when the copied field is null, so the copy reports all fields
	 * as set whatever the source's flags were.
	 */
	public FormDetailsValue ( FormDetailsValue otherValue) {
        this.id = otherValue.id;
	         idHasBeenSet = true;
        this.subscriptionid = otherValue.subscriptionid;
	         subscriptionidHasBeenSet = true;
        this.fieldname = otherValue.fieldname;
	         fieldnameHasBeenSet = true;
        this.fieldvalue = otherValue.fieldvalue;
	         fieldvalueHasBeenSet = true;
        this.domainid = otherValue.domainid;
	         domainidHasBeenSet = true;
        primaryKey = getId();
  }

	public Long getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Goes through setId, so the id flag becomes true as well.
	 */
	public void setPrimaryKey( Long pk)  {
		this.primaryKey = pk;
		this.setId(pk);
	}
		private Long id;
	private boolean idHasBeenSet = false;
	public Long getId() {
		return id;
	}
	/**
	 * Also moves primaryKey, so id and primary key stay in step whichever setter is used.
	 */
	public void setId( Long id) {
		this.id=id;
		this.idHasBeenSet= true;
		this.primaryKey = id ;
	}
	public boolean idHasBeenSet() {
		return idHasBeenSet;
	}
	
		private Long subscriptionid;
	private boolean subscriptionidHasBeenSet = false;
	public Long getSubscriptionid() {
		return subscriptionid;
	}
	public void setSubscriptionid( Long subscriptionid) {
		this.subscriptionid=subscriptionid;
		this.subscriptionidHasBeenSet= true;
	}
	public boolean subscriptionidHasBeenSet() {
		return subscriptionidHasBeenSet;
	}
	
		private String fieldname;
	private boolean fieldnameHasBeenSet = false;
	public String getFieldname() {
		return fieldname;
	}
	public void setFieldname( String fieldname) {
		this.fieldname=fieldname;
		this.fieldnameHasBeenSet= true;
	}
	public boolean fieldnameHasBeenSet() {
		return fieldnameHasBeenSet;
	}
	
		private String fieldvalue;
	private boolean fieldvalueHasBeenSet = false;
	public String getFieldvalue() {
		return fieldvalue;
	}
	public void setFieldvalue( String fieldvalue) {
		this.fieldvalue=fieldvalue;
		this.fieldvalueHasBeenSet= true;
	}
	public boolean fieldvalueHasBeenSet() {
		return fieldvalueHasBeenSet;
	}
	
		private Long domainid;
	private boolean domainidHasBeenSet = false;
	public Long getDomainid() {
		return domainid;
	}
	public void setDomainid( Long domainid) {
		this.domainid=domainid;
		this.domainidHasBeenSet= true;
	}
	public boolean domainidHasBeenSet() {
		return domainidHasBeenSet;
	}
	

	/**
	 * For id 1, subscriptionid 2, fieldname "a", fieldvalue "b" and domainid 3, this yields "{id=1
	 * subscriptionid=2 fieldname=a fieldvalue=b domainid=3}".
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("{");//$NON-NLS-1$
		str.append(new StringBuffer("id=").append(getId()).append(" ").append("subscriptionid=").append(getSubscriptionid()).append(" ").append("fieldname=").append(getFieldname()).append(" ").append("fieldvalue=").append(getFieldvalue()).append(" ").append("domainid=").append(getDomainid()).toString());//$NON-NLS-1$
		str.append('}');
        return str.toString();
    }

	protected boolean hasIdentity() {
		return idHasBeenSet ;
	}

	/**
	 * Compares the four non-key fields, with null equal only to null. Two rows that differ only in
	 * id are therefore identical here but unequal under equals. Returns false for null or for any
	 * other type.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof FormDetailsValue) {
			FormDetailsValue that = (FormDetailsValue ) other;

			boolean lEquals = true;
					if( this.subscriptionid == null ) {
				            lEquals = lEquals && that.subscriptionid == null ;
				        } else {
					            lEquals = lEquals && this.subscriptionid.equals( that.subscriptionid );
					       }

					if( this.fieldname == null ) {
				            lEquals = lEquals && that.fieldname == null ;
				        } else {
					            lEquals = lEquals && this.fieldname.equals( that.fieldname );
					       }

					if( this.fieldvalue == null ) {
				            lEquals = lEquals && that.fieldvalue == null ;
				        } else {
					            lEquals = lEquals && this.fieldvalue.equals( that.fieldvalue );
					       }

					if( this.domainid == null ) {
				            lEquals = lEquals && that.domainid == null ;
				        } else {
					            lEquals = lEquals && this.domainid.equals( that.domainid );
					       }

			return lEquals;
		}
		return false;
	}

	/**
	 * Dispatches to the typed overload; null fails the instanceof test and returns false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof FormDetailsValue) ) return false;
		return this.equals( (FormDetailsValue) other );
	}

	/**
	 * For each field, the reference test first accepts the same object or two nulls; otherwise a
	 * single null means unequal, and only then is equals called. The set flags and primaryKey are
	 * not compared.
	 */
	public boolean equals( FormDetailsValue that ) {
		if ( this == that ) return true;
		if ( null == that ) return false;
		if( this.id != that.id ) {
			if  ( ( null == this.id ) || ( null == that.id )) {
				return false;
		    } else {
				if(!this.id.equals( that.id ))
					return false;
			}
		}

		if( this.subscriptionid != that.subscriptionid ) {
			if  ( ( null == this.subscriptionid ) || ( null == that.subscriptionid )) {
				return false;
		    } else {
				if(!this.subscriptionid.equals( that.subscriptionid ))
					return false;
			}
		}

		if( this.fieldname != that.fieldname ) {
			if  ( ( null == this.fieldname ) || ( null == that.fieldname )) {
				return false;
		    } else {
				if(!this.fieldname.equals( that.fieldname ))
					return false;
			}
		}

		if( this.fieldvalue != that.fieldvalue ) {
			if  ( ( null == this.fieldvalue ) || ( null == that.fieldvalue )) {
				return false;
		    } else {
				if(!this.fieldvalue.equals( that.fieldvalue ))
					return false;
			}
		}

		if( this.domainid != that.domainid ) {
			if  ( ( null == this.domainid ) || ( null == that.domainid )) {
				return false;
		    } else {
				if(!this.domainid.equals( that.domainid ))
					return false;
			}
		}

		return true;
	}

	/**
	 * Makes a shallow copy that includes the set flags and primaryKey. Because the fields are
	 * immutable Long and String values, the clone shares no mutable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
        FormDetailsValue other = ( FormDetailsValue ) super.clone() ;
        return other;
        }

	public ReadOnlyFormDetailsValue getReadOnlyFormDetailsValue() {
		return new ReadOnlyFormDetailsValue();
	}

	/**
	 * Every getter reads the outer object's current field, so changes made through the outer
	 * setters show through this view.
	 */
	final private class ReadOnlyFormDetailsValue implements  Cloneable,Serializable {
		final private  FormDetailsValue underlying(){ return FormDetailsValue.this;}
		public Long getId() {
			return underlying().id;
		 }
		public Long getSubscriptionid() {
			return underlying().subscriptionid;
		 }
		public String getFieldname() {
			return underlying().fieldname;
		 }
		public String getFieldvalue() {
			return underlying().fieldvalue;
		 }
		public Long getDomainid() {
			return underlying().domainid;
		 }
		/**
		 * Derived from the underlying value's hash, so it stays consistent with equals, which also
		 * delegates to the underlying value.
		 */
		public int hashCode() {
			return 101* underlying().hashCode();
		}
		public boolean equals( Object o) {
			if( o  instanceof ReadOnlyFormDetailsValue )
				return equals((ReadOnlyFormDetailsValue)o);
			else
				return false;
		}
		/**
		 * Two views are equal when their underlying values are equal under the outer equals.
		 */
		public boolean equals( ReadOnlyFormDetailsValue that) {
			if( null == that ) return false;
			return underlying().equals(that.underlying());
		}
	}

	/**
	 * Each step multiplies by 37 and adds the field's hash, or 0 for null, in the same field order
	 * as equals. With all fields null the result is 17·37^5 = 1178847269.
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + ((this.id != null) ? this.id.hashCode() : 0);
		result = 37 * result + ((this.subscriptionid != null) ? this.subscriptionid.hashCode() : 0);
		result = 37 * result + ((this.fieldname != null) ? this.fieldname.hashCode() : 0);
		result = 37 * result + ((this.fieldvalue != null) ? this.fieldvalue.hashCode() : 0);
		result = 37 * result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
		return result;
	}



    /**
     * Methods for array attributes
     *
     */

	private static Collection wrapCollection( Collection input ) {
		// A Set-typed argument goes to the Set overload instead; the returned wrapper synchronizes
		// each call on itself.
		return Collections.synchronizedCollection( input );
	}

	private static Set wrapCollection( Set input ) {
		return Collections.synchronizedSet( input );
	}

	private static Collection wrapReadOnly( Collection input ) {
		// The read-only wrappers reject mutation with UnsupportedOperationException but still
		// reflect later changes to the input collection.
		return Collections.unmodifiableCollection( input );
	}

	private static Set	wrapReadOnly( Set input ) {
		return Collections.unmodifiableSet( input );
	}

}
