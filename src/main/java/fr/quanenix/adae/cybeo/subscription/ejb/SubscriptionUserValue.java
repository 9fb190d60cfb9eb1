package fr.quanenix.adae.cybeo.subscription.ejb;

/**
 * This is a Value class for SubscriptionUserLocal
 * 
 */
public class SubscriptionUserValue implements java.io.Serializable, Cloneable {

	private Long userid;

	private boolean useridHasBeenSet = false;

	private String patronymicname;

	private boolean patronymicnameHasBeenSet = false;

	private String maritalname;

	private boolean maritalnameHasBeenSet = false;

	private String name;

	private boolean nameHasBeenSet = false;

	private Long dateofbirth;

	private boolean dateofbirthHasBeenSet = false;

	private String placeofbirth;

	private boolean placeofbirthHasBeenSet = false;

	private String actualaddress;

	private boolean actualaddressHasBeenSet = false;

	private String postalcode;

	private boolean postalcodeHasBeenSet = false;

	private String city;

	private boolean cityHasBeenSet = false;

	private String country;

	private boolean countryHasBeenSet = false;

	private String fax;

	private boolean faxHasBeenSet = false;

	private String email;

	private boolean emailHasBeenSet = false;

	private Long domainid;

	private boolean domainidHasBeenSet = false;

	private Long platformuserid;

	private boolean platformuseridHasBeenSet = false;

	private String pwd;

	private boolean pwdHasBeenSet = false;

	private Long primaryKey;

	/**
	 * Construct a SubscriptionUserValue you will need to call setXXX to set the
	 * fields of this object individually
	 */
	public SubscriptionUserValue() {
		super();
	}

	/**
	 * Construct a SubscriptionUserValue all at once, using an initializing
	 * object
	 */
	public SubscriptionUserValue(SubscriptionUserValue otherValue) {
		// Every HasBeenSet flag is forced to true here, even where the source never set that
		// field. A copy therefore reports all fields as present, including ones that are null.
		this.userid = otherValue.userid;
		this.useridHasBeenSet = true;

		this.patronymicname = otherValue.patronymicname;
		this.patronymicnameHasBeenSet = true;

		this.maritalname = otherValue.maritalname;
		this.maritalnameHasBeenSet = true;

		this.name = otherValue.name;
		this.nameHasBeenSet = true;

		this.dateofbirth = otherValue.dateofbirth;
		this.dateofbirthHasBeenSet = true;

		this.placeofbirth = otherValue.placeofbirth;
		this.placeofbirthHasBeenSet = true;

		this.actualaddress = otherValue.actualaddress;
		this.actualaddressHasBeenSet = true;

		this.postalcode = otherValue.postalcode;
		this.postalcodeHasBeenSet = true;

		this.city = otherValue.city;
		this.cityHasBeenSet = true;

		this.country = otherValue.country;
		this.countryHasBeenSet = true;

		this.fax = otherValue.fax;
		this.faxHasBeenSet = true;

		this.email = otherValue.email;
		this.emailHasBeenSet = true;

		this.domainid = otherValue.domainid;
		this.domainidHasBeenSet = true;

		this.platformuserid = otherValue.platformuserid;
		this.platformuseridHasBeenSet = true;

		this.pwd = otherValue.pwd;
		this.pwdHasBeenSet = true;

		// Takes the key from the copied userid, not from the source's primaryKey field. The two
		// sources agree unless they were altered outside the setters.
		primaryKey = getUserid();
	}

	/**
	 * Construct a SubscriptionUserValue all at once
	 */
	public SubscriptionUserValue(Long userid, String patronymicname, String maritalname, String name, Long dateofbirth,
			String placeofbirth, String actualaddress, String postalcode, String city, String country, String fax,
			String email, Long domainid, Long platformuserid, String pwd) {
		super();
		// Each field goes through its setter, so every HasBeenSet flag becomes true, even for null
		// arguments. setUserid also fills primaryKey.
		setUserid(userid);
		setPatronymicname(patronymicname);
		setMaritalname(maritalname);
		setName(name);
		setDateofbirth(dateofbirth);
		setPlaceofbirth(placeofbirth);
		setActualaddress(actualaddress);
		setPostalcode(postalcode);
		setCity(city);
		setCountry(country);
		setFax(fax);
		setEmail(email);
		setDomainid(domainid);
		setPlatformuserid(platformuserid);
		setPwd(pwd);

		// Repeats what setUserid already did, so primaryKey equals the userid argument, null
		// included.
		primaryKey = getUserid();
	}

	/**
	 * Returns the key as last set by setPrimaryKey or setUserid. A caller that writes only the
	 * primary key gets a matching userid, and the reverse is also true.
	 */
	public Long getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Writing the key also writes userid and marks it as set. The two values therefore never drift
	 * apart through either setter.
	 */
	public void setPrimaryKey(Long primaryKey) {
		this.primaryKey = primaryKey;
		setUserid(primaryKey);
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.Long
	 */
	public Long getUserid() {
		return userid;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param userid
	 *            java.lang.Long
	 */
	public void setUserid(Long userid) {
		// Null is accepted. It still counts as set and becomes the primary key.
		this.userid = userid;
		this.useridHasBeenSet = true;
		// the user id is also the primary key
		primaryKey = userid;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean useridHasBeenSet() {
		return useridHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getPatronymicname() {
		return patronymicname;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param patronymicname
	 *            java.lang.String
	 */
	public void setPatronymicname(String patronymicname) {
		this.patronymicname = patronymicname;
		this.patronymicnameHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean patronymicnameHasBeenSet() {
		return patronymicnameHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getMaritalname() {
		return maritalname;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param maritalname
	 *            java.lang.String
	 */
	public void setMaritalname(String maritalname) {
		this.maritalname = maritalname;
		this.maritalnameHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean maritalnameHasBeenSet() {
		return maritalnameHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param name
	 *            java.lang.String
	 */
	public void setName(String name) {
		this.name = name;
		this.nameHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean nameHasBeenSet() {
		return nameHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.Long
	 */
	public Long getDateofbirth() {
		return dateofbirth;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param dateofbirth
	 *            java.lang.Long
	 */
	public void setDateofbirth(Long dateofbirth) {
		this.dateofbirth = dateofbirth;
		this.dateofbirthHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean dateofbirthHasBeenSet() {
		return dateofbirthHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getPlaceofbirth() {
		return placeofbirth;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param placeofbirth
	 *            java.lang.String
	 */
	public void setPlaceofbirth(String placeofbirth) {
		this.placeofbirth = placeofbirth;
		this.placeofbirthHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean placeofbirthHasBeenSet() {
		return placeofbirthHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getActualaddress() {
		return actualaddress;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param actualaddress
	 *            java.lang.String
	 */
	public void setActualaddress(String actualaddress) {
		this.actualaddress = actualaddress;
		this.actualaddressHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean actualaddressHasBeenSet() {
		return actualaddressHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getPostalcode() {
		return postalcode;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param postalcode
	 *            java.lang.String
	 */
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
		this.postalcodeHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean postalcodeHasBeenSet() {
		return postalcodeHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getCity() {
		return city;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param city
	 *            java.lang.String
	 */
	public void setCity(String city) {
		this.city = city;
		this.cityHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean cityHasBeenSet() {
		return cityHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param country
	 *            java.lang.String
	 */
	public void setCountry(String country) {
		this.country = country;
		this.countryHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean countryHasBeenSet() {
		return countryHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param fax
	 *            java.lang.String
	 */
	public void setFax(String fax) {
		this.fax = fax;
		this.faxHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean faxHasBeenSet() {
		return faxHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param email
	 *            java.lang.String
	 */
	public void setEmail(String email) {
		this.email = email;
		this.emailHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean emailHasBeenSet() {
		return emailHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.Long
	 */
	public Long getDomainid() {
		return domainid;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param domainid
	 *            java.lang.Long
	 */
	public void setDomainid(Long domainid) {
		this.domainid = domainid;
		this.domainidHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean domainidHasBeenSet() {
		return domainidHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.Long
	 */
	public Long getPlatformuserid() {
		return platformuserid;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param platformuserid
	 *            java.lang.Long
	 */
	public void setPlatformuserid(Long platformuserid) {
		this.platformuserid = platformuserid;
		this.platformuseridHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean platformuseridHasBeenSet() {
		return platformuseridHasBeenSet;
	}

	/**
	 * Get the field value<br>
	 * 
	 * @return java.lang.String
	 */
	public String getPwd() {
		return pwd;
	}

	/**
	 * Set the field value<br>
	 * 
	 * @param pwd
	 *            java.lang.String
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
		this.pwdHasBeenSet = true;
	}

	/**
	 * Does the field exist<br>
	 * 
	 * @return boolean
	 */
	public boolean pwdHasBeenSet() {
		return pwdHasBeenSet;
	}

	/**
	 * Return a string representation of this object.
	 */
	@Override
	public String toString() {

		// Fields appear in declaration order, space separated inside braces. Null fields print as
		// the text null.
		StringBuffer str = new StringBuffer();

		str.append("{");
		str.append(new StringBuffer().append("userid=").append(getUserid()).append(" ").append("patronymicname=")
				.append(getPatronymicname()).append(" ").append("maritalname=").append(getMaritalname()).append(" ")
				.append("name=").append(getName()).append(" ").append("dateofbirth=").append(getDateofbirth())
				.append(" ").append("placeofbirth=").append(getPlaceofbirth()).append(" ").append("actualaddress=")
				.append(getActualaddress()).append(" ").append("postalcode=").append(getPostalcode()).append(" ")
				.append("city=").append(getCity()).append(" ").append("country=").append(getCountry()).append(" ")
				.append("fax=").append(getFax()).append(" ").append("email=").append(getEmail()).append(" ")
				.append("domainid=").append(getDomainid()).append(" ").append("platformuserid=")
				.append(getPlatformuserid()).append(" ").append("pwd=").append(getPwd()).toString());
		str.append('}');

		return (str.toString());

	}

	/**
	 * Should this be treated as a newly created value, rather than an existing
	 * value that's been loaded?
	 */
	protected boolean hasIdentity() {
		// True as soon as userid has gone through a setter or a constructor, even if the value
		// given was null. Only the no-argument constructor leaves it false.
		return useridHasBeenSet;
	}

	/**
	 * Does this value equal another instance (attribute by attribute)?
	 * 
	 * @param other
	 *            Object
	 * @return boolean
	 */
	public boolean isIdentical(Object other) {

		// Compares attributes only. userid, the primary key, is left out, so two different users
		// with the same data match here but not in equals.
		if (other instanceof SubscriptionUserValue) {

			SubscriptionUserValue that = (SubscriptionUserValue) other;
			boolean lEquals = true;

			// A null field matches only a null field. Otherwise String or Long equals decides, so
			// "A" and "a" differ.
			if (this.patronymicname == null) {
				lEquals = lEquals && (that.patronymicname == null);
			} else {
				lEquals = lEquals && (this.patronymicname.equals(that.patronymicname));
			}

			if (this.maritalname == null) {
				lEquals = lEquals && (that.maritalname == null);
			} else {
				lEquals = lEquals && (this.maritalname.equals(that.maritalname));
			}

			if (this.name == null) {
				lEquals = lEquals && (that.name == null);
			} else {
				lEquals = lEquals && (this.name.equals(that.name));
			}

			if (this.dateofbirth == null) {
				lEquals = lEquals && (that.dateofbirth == null);
			} else {
				lEquals = lEquals && (this.dateofbirth.equals(that.dateofbirth));
			}

			if (this.placeofbirth == null) {
				lEquals = lEquals && (that.placeofbirth == null);
			} else {
				lEquals = lEquals && (this.placeofbirth.equals(that.placeofbirth));
			}

			if (this.actualaddress == null) {
				lEquals = lEquals && (that.actualaddress == null);
			} else {
				lEquals = lEquals && (this.actualaddress.equals(that.actualaddress));
			}

			if (this.postalcode == null) {
				lEquals = lEquals && (that.postalcode == null);
			} else {
				lEquals = lEquals && (this.postalcode.equals(that.postalcode));
			}

			if (this.city == null) {
				lEquals = lEquals && (that.city == null);
			} else {
				lEquals = lEquals && (this.city.equals(that.city));
			}

			if (this.country == null) {
				lEquals = lEquals && (that.country == null);
			} else {
				lEquals = lEquals && (this.country.equals(that.country));
			}

			if (this.fax == null) {
				lEquals = lEquals && (that.fax == null);
			} else {
				lEquals = lEquals && (this.fax.equals(that.fax));
			}

			if (this.email == null) {
				lEquals = lEquals && (that.email == null);
			} else {
				lEquals = lEquals && (this.email.equals(that.email));
			}

			if (this.domainid == null) {
				lEquals = lEquals && (that.domainid == null);
			} else {
				lEquals = lEquals && (this.domainid.equals(that.domainid));
			}

			if (this.platformuserid == null) {
				lEquals = lEquals && (that.platformuserid == null);
			} else {
				lEquals = lEquals && (this.platformuserid.equals(that.platformuserid));
			}

			if (this.pwd == null) {
				lEquals = lEquals && (that.pwd == null);
			} else {
				lEquals = lEquals && (this.pwd.equals(that.pwd));
			}

			// Every comparison runs even after a mismatch, because lEquals is only ANDed. The
			// result is the same as stopping early.
			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Does this value equal another instance (primary key and every attribute)?
	 * 
	 * @param other
	 *            Object
	 * @return boolean
	 */
	@Override
	public boolean equals(Object other) {

		// Routes to the typed overload below. Any other type, and null, give false.
		if (!(other instanceof SubscriptionUserValue)) {
			return false;
		} else {
			return equals((SubscriptionUserValue) other);
		}
	}

	/**
	 * Does this value equal another instance (primary key and every attribute)?
	 * 
	 * @param that
	 *            SubscriptionUserValue
	 * @return boolean
	 */
	public boolean equals(SubscriptionUserValue that) {
		// The identity check comes first. The reference check before each field skips equals when
		// both sides hold the same object or are both null.
		if (that == this) {
			return true;
		} else if (null == that) {
			return false;
		} else {
			// check the primary key
			if (this.userid != that.userid) {
				if (this.userid == null || that.userid == null) {
					return false;
				} else if (!this.userid.equals(that.userid)) {
					return false;
				}
			}

			if (this.patronymicname != that.patronymicname) {
				if (this.patronymicname == null || that.patronymicname == null) {
					return false;
				} else if (!this.patronymicname.equals(that.patronymicname)) {
					return false;
				}
			}

			if (this.maritalname != that.maritalname) {
				if (this.maritalname == null || that.maritalname == null) {
					return false;
				} else if (!this.maritalname.equals(that.maritalname)) {
					return false;
				}
			}

			if (this.name != that.name) {
				if (this.name == null || that.name == null) {
					return false;
				} else if (!this.name.equals(that.name)) {
					return false;
				}
			}

			if (this.dateofbirth != that.dateofbirth) {
				if (this.dateofbirth == null || that.dateofbirth == null) {
					return false;
				} else if (!this.dateofbirth.equals(that.dateofbirth)) {
					return false;
				}
			}

			if (this.placeofbirth != that.placeofbirth) {
				if (this.placeofbirth == null || that.placeofbirth == null) {
					return false;
				} else if (!this.placeofbirth.equals(that.placeofbirth)) {
					return false;
				}
			}

			if (this.actualaddress != that.actualaddress) {
				if (this.actualaddress == null || that.actualaddress == null) {
					return false;
				} else if (!this.actualaddress.equals(that.actualaddress)) {
					return false;
				}
			}

			if (this.postalcode != that.postalcode) {
				if (this.postalcode == null || that.postalcode == null) {
					return false;
				} else if (!this.postalcode.equals(that.postalcode)) {
					return false;
				}
			}

			if (this.city != that.city) {
				if (this.city == null || that.city == null) {
					return false;
				} else if (!this.city.equals(that.city)) {
					return false;
				}
			}

			if (this.country != that.country) {
				if (this.country == null || that.country == null) {
					return false;
				} else if (!this.country.equals(that.country)) {
					return false;
				}
			}

			if (this.fax != that.fax) {
				if (this.fax == null || that.fax == null) {
					return false;
				} else if (!this.fax.equals(that.fax)) {
					return false;
				}
			}

			if (this.email != that.email) {
				if (this.email == null || that.email == null) {
					return false;
				} else if (!this.email.equals(that.email)) {
					return false;
				}
			}

			if (this.domainid != that.domainid) {
				if (this.domainid == null || that.domainid == null) {
					return false;
				} else if (!this.domainid.equals(that.domainid)) {
					return false;
				}
			}

			if (this.platformuserid != that.platformuserid) {
				if (this.platformuserid == null || that.platformuserid == null) {
					return false;
				} else if (!this.platformuserid.equals(that.platformuserid)) {
					return false;
				}
			}

			if (this.pwd != that.pwd) {
				if (this.pwd == null || that.pwd == null) {
					return false;
				} else if (!this.pwd.equals(that.pwd)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * There is only a set of immutable attributes, clone = deep copy
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The shallow copy is enough because every field is a String, a Long, or a boolean. The
		// flags and primaryKey are copied as they stand.
		SubscriptionUserValue other = (SubscriptionUserValue) super.clone();
		// no collection attributes to deep clone
		return other;
	}

	/**
	 * Get a read-only value of subscriptionuser
	 * 
	 * @return ReadOnlySubscriptionUserValue
	 */
	public ReadOnlySubscriptionUserValue getReadOnlySubscriptionUserValue() {
		// The view holds no copy. It reads the live fields of this object, so later setter calls
		// show through it.
		return this.new ReadOnlySubscriptionUserValue();
	}

	@Override
	public int hashCode() {
		// Mixes the same fifteen fields that equals compares, so equal values give equal hashes.
		// Each step is result * 37 + field hash, with null counting as 0. The first step alone
		// gives 17 * 37 + h(userid) = 629 + h(userid). int overflow wraps silently, which is
		// expected.
		int result = 17;

		result = 37 * result + ((this.userid != null) ? this.userid.hashCode() : 0);
		result = 37 * result + ((this.patronymicname != null) ? this.patronymicname.hashCode() : 0);
		result = 37 * result + ((this.maritalname != null) ? this.maritalname.hashCode() : 0);
		result = 37 * result + ((this.name != null) ? this.name.hashCode() : 0);
		result = 37 * result + ((this.dateofbirth != null) ? this.dateofbirth.hashCode() : 0);
		result = 37 * result + ((this.placeofbirth != null) ? this.placeofbirth.hashCode() : 0);
		result = 37 * result + ((this.actualaddress != null) ? this.actualaddress.hashCode() : 0);
		result = 37 * result + ((this.postalcode != null) ? this.postalcode.hashCode() : 0);
		result = 37 * result + ((this.city != null) ? this.city.hashCode() : 0);
		result = 37 * result + ((this.country != null) ? this.country.hashCode() : 0);
		result = 37 * result + ((this.fax != null) ? this.fax.hashCode() : 0);
		result = 37 * result + ((this.email != null) ? this.email.hashCode() : 0);
		result = 37 * result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
		result = 37 * result + ((this.platformuserid != null) ? this.platformuserid.hashCode() : 0);
		result = 37 * result + ((this.pwd != null) ? this.pwd.hashCode() : 0);

		return result;
	}

	// these next methods wrap a collection in a synchronized or read-only
	// facade
	private static java.util.Collection wrapCollection(java.util.Collection input) {
		return java.util.Collections.synchronizedCollection(input);
	}

	private static java.util.Set wrapCollection(java.util.Set input) {
		return java.util.Collections.synchronizedSet(input);
	}

	private static java.util.Collection wrapReadOnly(java.util.Collection input) {
		return java.util.Collections.unmodifiableCollection(input);
	}

	private static java.util.Set wrapReadOnly(java.util.Set input) {
		return java.util.Collections.unmodifiableSet(input);
	}

	/**
	 * Getters only, with no setters, so nothing can be written through this type. State and
	 * equality come entirely from the enclosing value.
	 */
	private final class ReadOnlySubscriptionUserValue implements Cloneable, java.io.Serializable {

		private SubscriptionUserValue underlying() {
			return SubscriptionUserValue.this;
		}

		public Long getUserid() {
			return underlying().userid;
		}

		public String getPatronymicname() {
			return underlying().patronymicname;
		}

		public String getMaritalname() {
			return underlying().maritalname;
		}

		public String getName() {
			return underlying().name;
		}

		public Long getDateofbirth() {
			return underlying().dateofbirth;
		}

		public String getPlaceofbirth() {
			return underlying().placeofbirth;
		}

		public String getActualaddress() {
			return underlying().actualaddress;
		}

		public String getPostalcode() {
			return underlying().postalcode;
		}

		public String getCity() {
			return underlying().city;
		}

		public String getCountry() {
			return underlying().country;
		}

		public String getFax() {
			return underlying().fax;
		}

		public String getEmail() {
			return underlying().email;
		}

		public Long getDomainid() {
			return underlying().domainid;
		}

		public Long getPlatformuserid() {
			return underlying().platformuserid;
		}

		public String getPwd() {
			return underlying().pwd;
		}

		public int hashCode() {
			// Scaled by 101, so a view and its underlying value hash differently. Two views over
			// equal values still hash equally.
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof ReadOnlySubscriptionUserValue) {
				// A view never equals a plain SubscriptionUserValue, only another view.
				return equals((ReadOnlySubscriptionUserValue) o);
			}
			return false;
		}

		public boolean equals(ReadOnlySubscriptionUserValue that) {
			if (null == that)
				return false;

			// Two views are equal when their underlying values are equal under equals, primary key
			// included.
			return this.underlying().equals(that.underlying());
		}

	}

}
