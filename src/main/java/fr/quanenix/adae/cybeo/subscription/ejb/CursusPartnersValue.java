package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for one cursus partner row. Each field has a HasBeenSet flag that turns true once
 * its setter runs, even with null, so an untouched field differs from one set to null.
 */
public class CursusPartnersValue implements Serializable, Cloneable
{
	private Long id;
	private boolean idHasBeenSet = false;

	private Long domainid;
	private boolean domainidHasBeenSet = false;

	private Long objectid;
	private boolean objectidHasBeenSet = false;

	private Integer associationtype;
	private boolean associationtypeHasBeenSet = false;

	private Long partnerid;
	private boolean partneridHasBeenSet = false;

	private Long primaryKey;


	/**
	 * All five setters run, so every flag ends up true even for null arguments.
	 */
	public CursusPartnersValue(Long id, Long domainid, Long objectid, 
		Integer associationtype, Long partnerid)
	{
		setId(id);
		setDomainid(domainid);
		setObjectid(objectid);
		setAssociationtype(associationtype);
		setPartnerid(partnerid);
		primaryKey = getId();
	}

	/**
	 * Default constructor
	 *
	 */
	public CursusPartnersValue()
	{
	}

	/** 
	 * Copy constructor.
	 *
	 */
	public CursusPartnersValue (CursusPartnersValue otherValue)
	{
		// Flags are forced to true regardless of the source's flags. The wrapper values are
		// shared, not duplicated.
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.domainid = otherValue.domainid;
		this.domainidHasBeenSet = true;
		this.objectid = otherValue.objectid;
		this.objectidHasBeenSet = true;
		this.associationtype = otherValue.associationtype;
		this.associationtypeHasBeenSet = true;
		this.partnerid = otherValue.partnerid;
		this.partneridHasBeenSet = true;
		
		// Direct field assignment skips setId, so primaryKey is synced here.
		this.primaryKey = getId();
	}

	
	public Long getPrimaryKey()
	{
		return primaryKey;
	}

	/**
	 * Keeps primaryKey and id equal and marks id as set.
	 */
	public void setPrimaryKey(Long primaryKey)
	{
		this.primaryKey = primaryKey;
		setId(primaryKey);
	}

	public Long getId()
	{
		return id;
	}

	/**
	 * Set the value of id
	 * @param newVal the new value of id
	 */
	public void setId(Long newVal)
	{
		id = newVal;
		idHasBeenSet = true;
		// primaryKey always follows id. setId(null) clears both but leaves idHasBeenSet true.
		primaryKey = id;
	}

	public boolean idHasBeenSet()
	{
		return idHasBeenSet;
	}

	public Long getDomainid()
	{
		return domainid;
	}

	/**
	 * Set the value of domainid
	 * @param newVal the new value of domainid
	 */
	public void setDomainid(Long newVal)
	{
		domainid = newVal;
		domainidHasBeenSet = true;
	}

	public boolean domainidHasBeenSet()
	{
		return domainidHasBeenSet;
	}

	public Long getObjectid()
	{
		return objectid;
	}

	/**
	 * Set the value of objectid
	 * @param newVal the new value of objectid
	 */
	public void setObjectid(Long newVal)
	{
		objectid = newVal;
		objectidHasBeenSet = true;
	}

	public boolean objectidHasBeenSet()
	{
		return objectidHasBeenSet;
	}

	public Integer getAssociationtype()
	{
		return associationtype;
	}

	/**
	 * Set the value of associationtype
	 * @param newVal the new value of associationtype
	 */
	public void setAssociationtype(Integer newVal)
	{
		associationtype = newVal;
		associationtypeHasBeenSet = true;
	}

	public boolean associationtypeHasBeenSet()
	{
		return associationtypeHasBeenSet;
	}

	public Long getPartnerid()
	{
		return partnerid;
	}

	/**
	 * Set the value of partnerid
	 * @param newVal the new value of partnerid
	 */
	public void setPartnerid(Long newVal)
	{
		partnerid = newVal;
		partneridHasBeenSet = true;
	}

	public boolean partneridHasBeenSet()
	{
		return partneridHasBeenSet;
	}

	/** 
	 * Return a description of this class.
	 *
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer().
			append("id=").append(getId()).
			append(" ").append("domainid=").append(getDomainid()).
			append(" ").append("objectid=").append(getObjectid()).
			append(" ").append("associationtype=").append(getAssociationtype()).
			append(" ").append("partnerid=").append(getPartnerid()).
			toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * Returns true if all the primary key attributes of this class have been set.
	 *
	 */
	protected boolean hasIdentity()
	{
		// id is the sole key attribute. This is true after setId(null) too.
		return (this.idHasBeenSet);
	}

	/**
	 * Returns true if the argument is a CursusPartnersValue with identical 
	 * persistent attributes, the id excepted.
	 *
	 */
	public boolean isIdentical(Object other)
	{
		// Compares domainid, objectid, associationtype and partnerid but not id, so rows differing
		// only by id are identical. A null field matches only null, and a null or foreign argument
		// gives false.
		if( other instanceof CursusPartnersValue ) {
			CursusPartnersValue that = (CursusPartnersValue) other;
			boolean lEquals = true;
			if(this.domainid == null)
			{
				lEquals = lEquals && that.domainid == null;
			}else 
			{
				lEquals = lEquals && this.domainid.equals( that.domainid );
			}
			if(this.objectid == null)
			{
				lEquals = lEquals && that.objectid == null;
			}else 
			{
				lEquals = lEquals && this.objectid.equals( that.objectid );
			}
			if(this.associationtype == null)
			{
				lEquals = lEquals && that.associationtype == null;
			}else 
			{
				lEquals = lEquals && this.associationtype.equals( that.associationtype );
			}
			if(this.partnerid == null)
			{
				lEquals = lEquals && that.partnerid == null;
			}else 
			{
				lEquals = lEquals && this.partnerid.equals( that.partnerid );
			}

			return lEquals;
		}
		return false;
	}

	/**
	 * Returns true if the argument is a CursusPartnersValue whose attributes, 
	 * id included, are all equal to this one's.
	 *
	 */
	public boolean equals(Object other)
	{
		if( !(other instanceof CursusPartnersValue) )
			return false;
		return this.equals( (CursusPartnersValue) other);
	}

	/**
	 * Returns true if both CursusPartnersValue objects are non-null and all 
	 * their attributes, id included, are equal.
	 *
	 */
	public boolean equals(CursusPartnersValue that)
	{
		if( this == that )
			return true;
		if( null == that )
			return false;

		// The != test covers both-null and same-instance cases. Otherwise a null on one side or
		// unequal values fail. primaryKey and the flags are not compared.
		if( this.id != that.id && (this.id == null ||
			that.id == null ||
			!(this.id.equals( that.id ))) )
				return false;
		if( this.domainid != that.domainid && (this.domainid == null ||
			that.domainid == null ||
			!(this.domainid.equals( that.domainid ))) )
				return false;
		if( this.objectid != that.objectid && (this.objectid == null ||
			that.objectid == null ||
			!(this.objectid.equals( that.objectid ))) )
				return false;
		if( this.associationtype != that.associationtype && (this.associationtype == null ||
			that.associationtype == null ||
			!(this.associationtype.equals( that.associationtype ))) )
				return false;
		if( this.partnerid != that.partnerid && (this.partnerid == null ||
			that.partnerid == null ||
			!(this.partnerid.equals( that.partnerid ))) )
				return false;
		return true;
	}

	/**
	 * Retrieve a shallow copy of this object.
	 *
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy including flags and primaryKey. The Long and Integer fields are immutable,
		// so sharing them is harmless.
		CursusPartnersValue other = (CursusPartnersValue) super.clone();
		return(other);
	}

	/**
	 * Retrieve a read-only view of this object.
	 *
	 */
	public ReadOnlyCursusPartnersValue getReadOnlyCursusPartnersValue() 
	{
		// The view is bound to this instance, so later setter calls are visible through it.
		return(new ReadOnlyCursusPartnersValue());
	}

	/**
	 * Return a hash code for this object.
	 *
	 */
	public int hashCode()
	{
		// Hashes exactly the fields equals compares. A null adds 0, and all nulls give 17*37^5 =
		// 1178847269. Larger inputs wrap in int arithmetic.
		int result = 17;
		result = 37*result + (this.id != null ? this.id.hashCode() : 0);
		result = 37*result + (this.domainid != null ? this.domainid.hashCode() : 0);
		result = 37*result + (this.objectid != null ? this.objectid.hashCode() : 0);
		result = 37*result + (this.associationtype != null ? this.associationtype.hashCode() : 0);
		result = 37*result + (this.partnerid != null ? this.partnerid.hashCode() : 0);

		return(result);
	}

	/** 
	 * The ReadOnlyCursusPartnersValue class is an immutable proxy for 
	 * CursusPartnersValue.
	 *
	 */
	private final class ReadOnlyCursusPartnersValue implements Cloneable, Serializable
	{
		/**
		 * The underlying CursusPartnersValue
		 *
		 */
		private CursusPartnersValue underlying()
		{
			return CursusPartnersValue.this;
		}

		public Long getId()
		{
			return underlying().id;
		}

		public Long getDomainid()
		{
			return underlying().domainid;
		}

		public Long getObjectid()
		{
			return underlying().objectid;
		}

		public Integer getAssociationtype()
		{
			return underlying().associationtype;
		}

		public Long getPartnerid()
		{
			return underlying().partnerid;
		}

		/** 
		 * Return a hash code for this object.
		 *
		 */
		public int hashCode()
		{
			// The multiplier of 101 keeps the view's hash consistent with its equals.
			return 101 * underlying().hashCode();
		}

		/** 
		 * Returns true if the underlying objects are equal.
		 *
		 */
		public boolean equals(Object o)
		{
			if( o instanceof ReadOnlyCursusPartnersValue)
				return( equals( (ReadOnlyCursusPartnersValue) o));
			return(false);
		}

		/** 
		 * Returns true if the underlying objects are equal.
		 *
		 */
		public boolean equals(ReadOnlyCursusPartnersValue that)
		{
			if( null == that )
				return(false);
			// Equality of views is full equality of the underlying values, id included.
			return(underlying().equals( that.underlying() ));
		}

	}

	private static Collection wrapCollection(Collection input)
	{
		return(Collections.synchronizedCollection(input));
	}

	private static Set wrapCollection(Set input)
	{
		return(Collections.synchronizedSet(input));
	}

	private static Collection wrapReadOnly(Collection input)
	{
		return(Collections.unmodifiableCollection(input));
	}

	private static Set wrapReadOnly(Set input)
	{
		return(Collections.unmodifiableSet(input));
	}


}
