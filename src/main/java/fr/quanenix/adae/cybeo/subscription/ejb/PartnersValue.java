/*
 * A serializable value object that carries one partner record: an id, name, description, postal
 * address, email, telephone, creation and modification stamps, the creating and modifying user
 * ids, and a domain id. Each field has a getter, a setter and a private flag that records whether
 * the setter has ever run, and primaryKey is kept equal to partnerid by the setters that touch
 * either one. Equality and hashing use all fourteen data fields. isIdentical is a looser
 * comparison that leaves out the id. A nested view class exposes the same fields through getters
 * only.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public class PartnersValue
		implements Serializable, Cloneable
{
	/**
	 * Holds the same value as partnerid; setPartnerid, setPrimaryKey and both filling constructors
	 * keep the two in step.
	 */
	private Long primaryKey;

	public PartnersValue()
	{
	}

	/**
	 * Every value goes through its setter, so each HasBeenSet flag ends up true, even for null
	 * arguments. setPartnerid has already copied the id into primaryKey, so the last assignment
	 * changes nothing.
	 */
	public PartnersValue(Long partnerid, String name, String description, String address, String postalcode, String city, String country, String email, String telephone, Long datecreated, Long datemodified, Long createdby, Long modifiedby, Long domainid)
	{
		setPartnerid(partnerid);
		setName(name);
		setDescription(description);
		setAddress(address);
		setPostalcode(postalcode);
		setCity(city);
		setCountry(country);
		setEmail(email);
		setTelephone(telephone);
		setDatecreated(datecreated);
		setDatemodified(datemodified);
		setCreatedby(createdby);
		setModifiedby(modifiedby);
		setDomainid(domainid);
		primaryKey = getPartnerid();
	}

	/**
	 * Fields are copied directly instead of through the setters, and every flag is set to true
	 * whatever the source's flags were. A null otherValue throws NullPointerException on the first
	 * read. The shared String and Long references are immutable, so the copy cannot be changed
	 * through the source.
	 */
	public PartnersValue(final PartnersValue otherValue)
	{
		this.partnerid = otherValue.partnerid;
		this.partneridHasBeenSet = true;
		this.name = otherValue.name;
		this.nameHasBeenSet = true;
		this.description = otherValue.description;
		this.descriptionHasBeenSet = true;
		this.address = otherValue.address;
		this.addressHasBeenSet = true;
		this.postalcode = otherValue.postalcode;
		this.postalcodeHasBeenSet = true;
		this.city = otherValue.city;
		this.cityHasBeenSet = true;
		this.country = otherValue.country;
		this.countryHasBeenSet = true;
		this.email = otherValue.email;
		this.emailHasBeenSet = true;
		this.telephone = otherValue.telephone;
		this.telephoneHasBeenSet = true;
		this.datecreated = otherValue.datecreated;
		this.datecreatedHasBeenSet = true;
		this.datemodified = otherValue.datemodified;
		this.datemodifiedHasBeenSet = true;
		this.createdby = otherValue.createdby;
		this.createdbyHasBeenSet = true;
		this.modifiedby = otherValue.modifiedby;
		this.modifiedbyHasBeenSet = true;
		this.domainid = otherValue.domainid;
		this.domainidHasBeenSet = true;
		primaryKey = getPartnerid();
	}

	public Long getPrimaryKey()
	{
		return primaryKey;
	}

	/**
	 * Also goes through setPartnerid, which marks partnerid as set and assigns primaryKey a second
	 * time with the same value.
	 */
	public void setPrimaryKey(Long primaryKey)
	{
		this.primaryKey = primaryKey;
		setPartnerid(primaryKey);
	}

	public Long getPartnerid()
	{
		return this.partnerid;
	}

	/**
	 * Updating primaryKey here keeps getPrimaryKey in step, so after setPartnerid(42L) both
	 * getters return 42.
	 */
	public void setPartnerid(Long partnerid)
	{
		this.partnerid = partnerid;
		partneridHasBeenSet = true;
		primaryKey = partnerid;
	}
	private Long partnerid;
	/**
	 * Each flag starts false and turns true on the first setter call, even if the value passed is
	 * null. It records that a value was assigned, not that the value is non-null, and no method
	 * ever resets it.
	 */
	private boolean partneridHasBeenSet = false;

	public boolean partneridHasBeenSet()
	{
		return partneridHasBeenSet;
	}
	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
		nameHasBeenSet = true;
	}
	private String name;
	private boolean nameHasBeenSet = false;

	public boolean nameHasBeenSet()
	{
		return nameHasBeenSet;
	}
	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String description)
	{
		this.description = description;
		descriptionHasBeenSet = true;
	}
	private String description;
	private boolean descriptionHasBeenSet = false;

	public boolean descriptionHasBeenSet()
	{
		return descriptionHasBeenSet;
	}
	public String getAddress()
	{
		return this.address;
	}

	public void setAddress(String address)
	{
		this.address = address;
		addressHasBeenSet = true;
	}
	private String address;
	private boolean addressHasBeenSet = false;

	public boolean addressHasBeenSet()
	{
		return addressHasBeenSet;
	}
	public String getPostalcode()
	{
		return this.postalcode;
	}

	public void setPostalcode(String postalcode)
	{
		this.postalcode = postalcode;
		postalcodeHasBeenSet = true;
	}
	private String postalcode;
	private boolean postalcodeHasBeenSet = false;

	public boolean postalcodeHasBeenSet()
	{
		return postalcodeHasBeenSet;
	}
	public String getCity()
	{
		return this.city;
	}

	public void setCity(String city)
	{
		this.city = city;
		cityHasBeenSet = true;
	}
	private String city;
	private boolean cityHasBeenSet = false;

	public boolean cityHasBeenSet()
	{
		return cityHasBeenSet;
	}
	public String getCountry()
	{
		return this.country;
	}

	public void setCountry(String country)
	{
		this.country = country;
		countryHasBeenSet = true;
	}
	private String country;
	private boolean countryHasBeenSet = false;

	public boolean countryHasBeenSet()
	{
		return countryHasBeenSet;
	}
	public String getEmail()
	{
		return this.email;
	}

	public void setEmail(String email)
	{
		this.email = email;
		emailHasBeenSet = true;
	}
	private String email;
	private boolean emailHasBeenSet = false;

	public boolean emailHasBeenSet()
	{
		return emailHasBeenSet;
	}
	public String getTelephone()
	{
		return this.telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
		telephoneHasBeenSet = true;
	}
	private String telephone;
	private boolean telephoneHasBeenSet = false;

	public boolean telephoneHasBeenSet()
	{
		return telephoneHasBeenSet;
	}
	public Long getDatecreated()
	{
		return this.datecreated;
	}

	public void setDatecreated(Long datecreated)
	{
		this.datecreated = datecreated;
		datecreatedHasBeenSet = true;
	}
	private Long datecreated;
	private boolean datecreatedHasBeenSet = false;

	public boolean datecreatedHasBeenSet()
	{
		return datecreatedHasBeenSet;
	}
	public Long getDatemodified()
	{
		return this.datemodified;
	}

	public void setDatemodified(Long datemodified)
	{
		this.datemodified = datemodified;
		datemodifiedHasBeenSet = true;
	}
	private Long datemodified;
	private boolean datemodifiedHasBeenSet = false;

	public boolean datemodifiedHasBeenSet()
	{
		return datemodifiedHasBeenSet;
	}
	public Long getCreatedby()
	{
		return this.createdby;
	}

	public void setCreatedby(Long createdby)
	{
		this.createdby = createdby;
		createdbyHasBeenSet = true;
	}
	private Long createdby;
	private boolean createdbyHasBeenSet = false;

	public boolean createdbyHasBeenSet()
	{
		return createdbyHasBeenSet;
	}
	public Long getModifiedby()
	{
		return this.modifiedby;
	}

	public void setModifiedby(Long modifiedby)
	{
		this.modifiedby = modifiedby;
		modifiedbyHasBeenSet = true;
	}
	private Long modifiedby;
	private boolean modifiedbyHasBeenSet = false;

	public boolean modifiedbyHasBeenSet()
	{
		return modifiedbyHasBeenSet;
	}
	public Long getDomainid()
	{
		return this.domainid;
	}

	public void setDomainid(Long domainid)
	{
		this.domainid = domainid;
		domainidHasBeenSet = true;
	}
	private Long domainid;
	private boolean domainidHasBeenSet = false;

	public boolean domainidHasBeenSet()
	{
		return domainidHasBeenSet;
	}
	/**
	 * Fields appear in a fixed order, separated by single spaces, and nulls print as the text
	 * null, for example {partnerid=1 name=null description=null ... domainid=3}.
	 */
	public String toString()
	{
		StringBuffer buffer;
		buffer = new StringBuffer("{");
		buffer.append(new StringBuffer().append("partnerid=").append(getPartnerid()).append(" ").append("name=").append(getName()).append(" ").append("description=").append(getDescription()).append(" ").append("address=").append(getAddress()).append(" ").append("postalcode=").append(getPostalcode()).append(" ").append("city=").append(getCity()).append(" ").append("country=").append(getCountry()).append(" ").append("email=").append(getEmail()).append(" ").append("telephone=").append(getTelephone()).append(" ").append("datecreated=").append(getDatecreated()).append(" ").append("datemodified=").append(getDatemodified()).append(" ").append("createdby=").append(getCreatedby()).append(" ").append("modifiedby=").append(getModifiedby()).append(" ").append("domainid=").append(getDomainid()).toString());
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * True once partnerid has been assigned by a setter or constructor, even when the assigned id
	 * is null. A new object from the no-argument constructor has no identity until then.
	 */
	protected boolean hasIdentity()
	{
		return partneridHasBeenSet;
	}

	/**
	 * Compares the thirteen non-key fields and skips partnerid, so two records with ids 1 and 2
	 * and the same other fields are identical here but not equal. A null or non-PartnersValue
	 * argument fails the instanceof test and returns false. Once lEquals is false, the && stops
	 * the remaining equals calls from running.
	 */
	public boolean isIdentical(final Object other)
	{
		if (!(other instanceof PartnersValue))
			return false;
		final PartnersValue that = (PartnersValue) other;
		boolean lEquals = true;
		if (this.name == null)
			lEquals = lEquals && that.name == null;
		else
			lEquals = lEquals && this.name.equals(that.name);
		if (this.description == null)
			lEquals = lEquals && that.description == null;
		else
			lEquals = lEquals && this.description.equals(that.description);
		if (this.address == null)
			lEquals = lEquals && that.address == null;
		else
			lEquals = lEquals && this.address.equals(that.address);
		if (this.postalcode == null)
			lEquals = lEquals && that.postalcode == null;
		else
			lEquals = lEquals && this.postalcode.equals(that.postalcode);
		if (this.city == null)
			lEquals = lEquals && that.city == null;
		else
			lEquals = lEquals && this.city.equals(that.city);
		if (this.country == null)
			lEquals = lEquals && that.country == null;
		else
			lEquals = lEquals && this.country.equals(that.country);
		if (this.email == null)
			lEquals = lEquals && that.email == null;
		else
			lEquals = lEquals && this.email.equals(that.email);
		if (this.telephone == null)
			lEquals = lEquals && that.telephone == null;
		else
			lEquals = lEquals && this.telephone.equals(that.telephone);
		if (this.datecreated == null)
			lEquals = lEquals && that.datecreated == null;
		else
			lEquals = lEquals && this.datecreated.equals(that.datecreated);
		if (this.datemodified == null)
			lEquals = lEquals && that.datemodified == null;
		else
			lEquals = lEquals && this.datemodified.equals(that.datemodified);
		if (this.createdby == null)
			lEquals = lEquals && that.createdby == null;
		else
			lEquals = lEquals && this.createdby.equals(that.createdby);
		if (this.modifiedby == null)
			lEquals = lEquals && that.modifiedby == null;
		else
			lEquals = lEquals && this.modifiedby.equals(that.modifiedby);
		if (this.domainid == null)
			lEquals = lEquals && that.domainid == null;
		else
			lEquals = lEquals && this.domainid.equals(that.domainid);
		return lEquals;
	}

	/**
	 * instanceof rejects null and other types, and then the cast sends the call to the typed
	 * overload below.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof PartnersValue))
			return false;
		return equals((PartnersValue) other);
	}

	/**
	 * For each field, the reference check covers both-null and same-object values. After that, a
	 * null on only one side means not equal, and otherwise the field's own equals decides. All
	 * fourteen fields are compared, including partnerid, but the HasBeenSet flags and primaryKey
	 * are not.
	 */
	public boolean equals(PartnersValue that)
	{
		if (this == that)
			return true;
		if (null == that)
			return false;
		if (this.partnerid != that.partnerid)
		{
			if (this.partnerid == null || that.partnerid == null)
				return false;
			if (!this.partnerid.equals(that.partnerid))
				return false;
		}
		if (this.name != that.name)
		{
			if (this.name == null || that.name == null)
				return false;
			if (!this.name.equals(that.name))
				return false;
		}
		if (this.description != that.description)
		{
			if (this.description == null || that.description == null)
				return false;
			if (!this.description.equals(that.description))
				return false;
		}
		if (this.address != that.address)
		{
			if (this.address == null || that.address == null)
				return false;
			if (!this.address.equals(that.address))
				return false;
		}
		if (this.postalcode != that.postalcode)
		{
			if (this.postalcode == null || that.postalcode == null)
				return false;
			if (!this.postalcode.equals(that.postalcode))
				return false;
		}
		if (this.city != that.city)
		{
			if (this.city == null || that.city == null)
				return false;
			if (!this.city.equals(that.city))
				return false;
		}
		if (this.country != that.country)
		{
			if (this.country == null || that.country == null)
				return false;
			if (!this.country.equals(that.country))
				return false;
		}
		if (this.email != that.email)
		{
			if (this.email == null || that.email == null)
				return false;
			if (!this.email.equals(that.email))
				return false;
		}
		if (this.telephone != that.telephone)
		{
			if (this.telephone == null || that.telephone == null)
				return false;
			if (!this.telephone.equals(that.telephone))
				return false;
		}
		if (this.datecreated != that.datecreated)
		{
			if (this.datecreated == null || that.datecreated == null)
				return false;
			if (!this.datecreated.equals(that.datecreated))
				return false;
		}
		if (this.datemodified != that.datemodified)
		{
			if (this.datemodified == null || that.datemodified == null)
				return false;
			if (!this.datemodified.equals(that.datemodified))
				return false;
		}
		if (this.createdby != that.createdby)
		{
			if (this.createdby == null || that.createdby == null)
				return false;
			if (!this.createdby.equals(that.createdby))
				return false;
		}
		if (this.modifiedby != that.modifiedby)
		{
			if (this.modifiedby == null || that.modifiedby == null)
				return false;
			if (!this.modifiedby.equals(that.modifiedby))
				return false;
		}
		if (this.domainid != that.domainid)
		{
			if (this.domainid == null || that.domainid == null)
				return false;
			if (!this.domainid.equals(that.domainid))
				return false;
		}
		return true;
	}

	/**
	 * Object.clone copies every field, flags and primaryKey included, one field at a time. The
	 * fields are immutable types, so the clone and the original do not affect each other. The
	 * class implements Cloneable, so the declared exception is not thrown here.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		final PartnersValue other = (PartnersValue) super.clone();
		return other;
	}

	/**
	 * Each call returns a new view. The view reads the live fields of this object, so later setter
	 * calls show through it.
	 */
	public ReadOnlyPartnersValue getReadOnlyPartnersValue()
	{
		return new ReadOnlyPartnersValue();
	}

	/**
	 * As an inner class, each view holds a reference to its PartnersValue, and serializing a view
	 * also serializes that object.
	 */
	private final class ReadOnlyPartnersValue
			implements Cloneable, Serializable
	{
		private PartnersValue underlying()
		{
			return PartnersValue.this;
		}

		public ReadOnlyPartnersValue()
		{
		}

		public Long getPartnerid()
		{
			return underlying().partnerid;
		}

		public String getName()
		{
			return underlying().name;
		}

		public String getDescription()
		{
			return underlying().description;
		}

		public String getAddress()
		{
			return underlying().address;
		}

		public String getPostalcode()
		{
			return underlying().postalcode;
		}

		public String getCity()
		{
			return underlying().city;
		}

		public String getCountry()
		{
			return underlying().country;
		}

		public String getEmail()
		{
			return underlying().email;
		}

		public String getTelephone()
		{
			return underlying().telephone;
		}

		public Long getDatecreated()
		{
			return underlying().datecreated;
		}

		public Long getDatemodified()
		{
			return underlying().datemodified;
		}

		public Long getCreatedby()
		{
			return underlying().createdby;
		}

		public Long getModifiedby()
		{
			return underlying().modifiedby;
		}

		public Long getDomainid()
		{
			return underlying().domainid;
		}

		/**
		 * Multiplying by 101 keeps a view's hash different from the hash of the object it wraps.
		 * It still agrees with equals below, because equal views wrap equal values.
		 */
		public int hashCode()
		{
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o)
		{
			if (o instanceof ReadOnlyPartnersValue)
				return equals((ReadOnlyPartnersValue) o);
			else
				return false;
		}

		/**
		 * Two views of different PartnersValue objects are equal when those objects are equal
		 * field by field.
		 */
		public boolean equals(ReadOnlyPartnersValue that)
		{
			if (null == that)
				return false;
			return underlying().equals(that.underlying());
		}

	}

	/**
	 * Combines the same fourteen fields that equals compares, so equal objects get equal hashes. A
	 * null field adds 0. With every field null the result is 17 multiplied by 37 fourteen times,
	 * wrapped in int arithmetic.
	 */
	public int hashCode()
	{
		int result = 17;
		result = 37 * result + (partnerid != null ? partnerid.hashCode() : 0);
		result = 37 * result + (name != null ? name.hashCode() : 0);
		result = 37 * result + (description != null ? description.hashCode() : 0);
		result = 37 * result + (address != null ? address.hashCode() : 0);
		result = 37 * result + (postalcode != null ? postalcode.hashCode() : 0);
		result = 37 * result + (city != null ? city.hashCode() : 0);
		result = 37 * result + (country != null ? country.hashCode() : 0);
		result = 37 * result + (email != null ? email.hashCode() : 0);
		result = 37 * result + (telephone != null ? telephone.hashCode() : 0);
		result = 37 * result + (datecreated != null ? datecreated.hashCode() : 0);
		result = 37 * result + (datemodified != null ? datemodified.hashCode() : 0);
		result = 37 * result + (createdby != null ? createdby.hashCode() : 0);
		result = 37 * result + (modifiedby != null ? modifiedby.hashCode() : 0);
		result = 37 * result + (domainid != null ? domainid.hashCode() : 0);
		return result;
	}

	private static Collection wrapCollection(final Collection input)
	{
		return java.util.Collections.synchronizedCollection(input);
	}

	private static Set wrapCollection(final Set input)
	{
		return java.util.Collections.synchronizedSet(input);
	}

	private static Collection wrapReadOnly(final Collection input)
	{
		return java.util.Collections.unmodifiableCollection(input);
	}

	private static Set wrapReadOnly(final Set input)
	{
		return java.util.Collections.unmodifiableSet(input);
	}

}
