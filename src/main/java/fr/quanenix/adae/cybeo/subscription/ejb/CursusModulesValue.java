package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for one cursus module row. Each field has a HasBeenSet flag that turns true once
 * its setter runs, even with null, so a caller can tell a field left untouched from one set to
 * null.
 */
public class CursusModulesValue implements Serializable, Cloneable
{
	private Long id;
	private boolean idHasBeenSet = false;

	private Long domainid;
	private boolean domainidHasBeenSet = false;

	private Integer compulsory;
	private boolean compulsoryHasBeenSet = false;

	private Long cursusid;
	private boolean cursusidHasBeenSet = false;

	private Long moduleid;
	private boolean moduleidHasBeenSet = false;

	private Long primaryKey;


	/**
	 * Every field goes through its setter, so all five flags end up true even for null arguments.
	 */
	public CursusModulesValue(Long id, Long domainid, Integer compulsory, 
		Long cursusid, Long moduleid)
	{
		setId(id);
		setDomainid(domainid);
		setCompulsory(compulsory);
		setCursusid(cursusid);
		setModuleid(moduleid);
		primaryKey = getId();
	}

	/**
	 * Default constructor
	 *
	 */
	public CursusModulesValue()
	{
	}

	/** 
	 * Copy constructor.
	 *
	 */
	public CursusModulesValue (CursusModulesValue otherValue)
	{
		// Every flag becomes true whatever the source's flags were, so a copy of a freshly built
		// object reports all fields as set. The wrapper values are shared, not duplicated.
		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.domainid = otherValue.domainid;
		this.domainidHasBeenSet = true;
		this.compulsory = otherValue.compulsory;
		this.compulsoryHasBeenSet = true;
		this.cursusid = otherValue.cursusid;
		this.cursusidHasBeenSet = true;
		this.moduleid = otherValue.moduleid;
		this.moduleidHasBeenSet = true;
		
		// The fields are assigned directly, bypassing setId, so primaryKey has to be synced here.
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
		// primaryKey always mirrors id. Passing null clears both while idHasBeenSet stays true.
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

	public Integer getCompulsory()
	{
		return compulsory;
	}

	/**
	 * Set the value of compulsory
	 * @param newVal the new value of compulsory
	 */
	public void setCompulsory(Integer newVal)
	{
		compulsory = newVal;
		compulsoryHasBeenSet = true;
	}

	public boolean compulsoryHasBeenSet()
	{
		return compulsoryHasBeenSet;
	}

	public Long getCursusid()
	{
		return cursusid;
	}

	/**
	 * Set the value of cursusid
	 * @param newVal the new value of cursusid
	 */
	public void setCursusid(Long newVal)
	{
		cursusid = newVal;
		cursusidHasBeenSet = true;
	}

	public boolean cursusidHasBeenSet()
	{
		return cursusidHasBeenSet;
	}

	public Long getModuleid()
	{
		return moduleid;
	}

	/**
	 * Set the value of moduleid
	 * @param newVal the new value of moduleid
	 */
	public void setModuleid(Long newVal)
	{
		moduleid = newVal;
		moduleidHasBeenSet = true;
	}

	public boolean moduleidHasBeenSet()
	{
		return moduleidHasBeenSet;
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
			append(" ").append("compulsory=").append(getCompulsory()).
			append(" ").append("cursusid=").append(getCursusid()).
			append(" ").append("moduleid=").append(getModuleid()).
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
		// id is the only key attribute. This is true after setId(null) as well.
		return (this.idHasBeenSet);
	}

	/**
	 * Returns true if the argument is a CursusModulesValue with identical 
	 * persistent attributes, the id excepted.
	 *
	 */
	public boolean isIdentical(Object other)
	{
		// Compares only the four data columns and ignores id, so two rows with the same content
		// but different ids count as identical. A null field matches only null, and a null or
		// foreign argument gives false.
		if( other instanceof CursusModulesValue ) {
			CursusModulesValue that = (CursusModulesValue) other;
			boolean lEquals = true;
			if(this.domainid == null)
			{
				lEquals = lEquals && that.domainid == null;
			}else 
			{
				lEquals = lEquals && this.domainid.equals( that.domainid );
			}
			if(this.compulsory == null)
			{
				lEquals = lEquals && that.compulsory == null;
			}else 
			{
				lEquals = lEquals && this.compulsory.equals( that.compulsory );
			}
			if(this.cursusid == null)
			{
				lEquals = lEquals && that.cursusid == null;
			}else 
			{
				lEquals = lEquals && this.cursusid.equals( that.cursusid );
			}
			if(this.moduleid == null)
			{
				lEquals = lEquals && that.moduleid == null;
			}else 
			{
				lEquals = lEquals && this.moduleid.equals( that.moduleid );
			}

			return lEquals;
		}
		return false;
	}

	/**
	 * Returns true if the argument is a CursusModulesValue whose attributes, 
	 * id included, are all equal to this one's.
	 *
	 */
	public boolean equals(Object other)
	{
		if( !(other instanceof CursusModulesValue) )
			return false;
		return this.equals( (CursusModulesValue) other);
	}

	/**
	 * Returns true if both CursusModulesValue objects are non-null and all 
	 * their attributes, id included, are equal.
	 *
	 */
	public boolean equals(CursusModulesValue that)
	{
		if( this == that )
			return true;
		if( null == that )
			return false;

		// The != test covers both-null and same-instance cases. Otherwise a null on one side or
		// unequal values fail. primaryKey and the HasBeenSet flags are never compared.
		if( this.id != that.id && (this.id == null ||
			that.id == null ||
			!(this.id.equals( that.id ))) )
				return false;
		if( this.domainid != that.domainid && (this.domainid == null ||
			that.domainid == null ||
			!(this.domainid.equals( that.domainid ))) )
				return false;
		if( this.compulsory != that.compulsory && (this.compulsory == null ||
			that.compulsory == null ||
			!(this.compulsory.equals( that.compulsory ))) )
				return false;
		if( this.cursusid != that.cursusid && (this.cursusid == null ||
			that.cursusid == null ||
			!(this.cursusid.equals( that.cursusid ))) )
				return false;
		if( this.moduleid != that.moduleid && (this.moduleid == null ||
			that.moduleid == null ||
			!(this.moduleid.equals( that.moduleid ))) )
				return false;
		return true;
	}

	/**
	 * Retrieve a shallow copy of this object.
	 *
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy that also copies the flags and primaryKey. Sharing the Long and Integer
		// fields is harmless because those wrappers are immutable.
		CursusModulesValue other = (CursusModulesValue) super.clone();
		return(other);
	}

	/**
	 * Retrieve a read-only view of this object.
	 *
	 */
	public ReadOnlyCursusModulesValue getReadOnlyCursusModulesValue() 
	{
		// The view reads this instance live, so later setter calls show through it.
		return(new ReadOnlyCursusModulesValue());
	}

	/**
	 * Return a hash code for this object.
	 *
	 */
	public int hashCode()
	{
		// Uses the same five fields as equals, so equal values hash alike. A null adds 0. With all
		// fields null the result is 17*37^5 = 1178847269. Larger values wrap silently in int
		// arithmetic.
		int result = 17;
		result = 37*result + (this.id != null ? this.id.hashCode() : 0);
		result = 37*result + (this.domainid != null ? this.domainid.hashCode() : 0);
		result = 37*result + (this.compulsory != null ? this.compulsory.hashCode() : 0);
		result = 37*result + (this.cursusid != null ? this.cursusid.hashCode() : 0);
		result = 37*result + (this.moduleid != null ? this.moduleid.hashCode() : 0);

		return(result);
	}

	/** 
	 * The ReadOnlyCursusModulesValue class is an immutable proxy for 
	 * CursusModulesValue.
	 *
	 */
	private final class ReadOnlyCursusModulesValue implements Cloneable, Serializable
	{
		/**
		 * The underlying CursusModulesValue
		 *
		 */
		private CursusModulesValue underlying()
		{
			return CursusModulesValue.this;
		}

		public Long getId()
		{
			return underlying().id;
		}

		public Long getDomainid()
		{
			return underlying().domainid;
		}

		public Integer getCompulsory()
		{
			return underlying().compulsory;
		}

		public Long getCursusid()
		{
			return underlying().cursusid;
		}

		public Long getModuleid()
		{
			return underlying().moduleid;
		}

		/** 
		 * Return a hash code for this object.
		 *
		 */
		public int hashCode()
		{
			// Scaling by 101 keeps the view's hash consistent with its own equals.
			return 101 * underlying().hashCode();
		}

		/** 
		 * Returns true if the underlying objects are equal.
		 *
		 */
		public boolean equals(Object o)
		{
			if( o instanceof ReadOnlyCursusModulesValue)
				return( equals( (ReadOnlyCursusModulesValue) o));
			return(false);
		}

		/** 
		 * Returns true if the underlying objects are equal.
		 *
		 */
		public boolean equals(ReadOnlyCursusModulesValue that)
		{
			if( null == that )
				return(false);
			// Delegates to the full equals, id included, so views of equal values are equal.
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
