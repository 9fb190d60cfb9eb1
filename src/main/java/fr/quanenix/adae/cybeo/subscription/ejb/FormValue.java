package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This class is a value object.
 */
public class FormValue implements Serializable, Cloneable
{
  /**
   * Each field has a matching HasBeenSet flag; only the setters and the copy constructor raise it,
   * so a freshly built default instance reports every field as unset.
   */
  private Long formid;
  private boolean formidHasBeenSet = false;
  private String formname;
  private boolean formnameHasBeenSet = false;
  private String description;
  private boolean descriptionHasBeenSet = false;
  private Long domainid;
  private boolean domainidHasBeenSet = false;
  private Integer type;
  private boolean typeHasBeenSet = false;
  /**
   * Mirrors formid: setFormid and setPrimaryKey each write both, so the two stay equal unless a
   * subclass writes the field directly.
   */
  private Long primaryKey;

  public FormValue()
  {
  }

  /**
   * Every field goes through its setter, so all HasBeenSet flags end up true even when the
   * argument is null.
   */
  public FormValue(Long formid, String formname, String description, Long domainid, Integer type)
  {
    setFormid(formid);
    setFormname(formname);
    setDescription(description);
    setDomainid(domainid);
    setType(type);
    this.primaryKey = getFormid();
  }

  /**
   * Marks every field as set regardless of the other instance's flags, so a copy of an empty value
   * looks fully populated.
   */
  public FormValue(FormValue otherValue)
  {
    this.formid = otherValue.formid;
    this.formidHasBeenSet = true;
    this.formname = otherValue.formname;
    this.formnameHasBeenSet = true;
    this.description = otherValue.description;
    this.descriptionHasBeenSet = true;
    this.domainid = otherValue.domainid;
    this.domainidHasBeenSet = true;
    this.type = otherValue.type;
    this.typeHasBeenSet = true;
    // Runs after formid is copied, so the key follows the copied id rather than the source's
    // primaryKey field.
    this.primaryKey = getFormid();
  }
        public Long getPrimaryKey()
	{
		return primaryKey;
	}
	/**
	 * Also rewrites formid and raises formidHasBeenSet, so setting the key changes identity for
	 * equals and hashCode.
	 */
	public void setPrimaryKey(Long primaryKey)
	{
		this.primaryKey = primaryKey;
		setFormid(primaryKey);
	}

  public Long getFormid()
  {
    return formid;
  }

  public void setFormid(Long formid)
  {
    this.formid = formid;
    this.formidHasBeenSet = true;
    // Keeps primaryKey in step with the id; passing null clears both while still marking the id as
    // set.
    this.primaryKey = formid;
  }

  public boolean formidHasBeenSet()
  {
    return formidHasBeenSet;
  }

  public String getFormname()
  {
    return formname;
  }

  public void setFormname(String formname)
  {
    this.formname = formname;
    this.formnameHasBeenSet = true;
  }

  public boolean formnameHasBeenSet()
  {
    return formnameHasBeenSet;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
    this.descriptionHasBeenSet = true;
  }

  public boolean descriptionHasBeenSet()
  {
    return descriptionHasBeenSet;
  }

  public Long getDomainid()
  {
    return domainid;
  }

  public void setDomainid(Long domainid)
  {
    this.domainid = domainid;
    this.domainidHasBeenSet = true;
  }

  public boolean domainidHasBeenSet()
  {
    return domainidHasBeenSet;
  }

  public Integer getType()
  {
    return type;
  }

  public void setType(Integer type)
  {
    this.type = type;
    this.typeHasBeenSet = true;
  }

  public boolean typeHasBeenSet()
  {
    return typeHasBeenSet;
  }

  public String toString()
  {
    final StringBuffer str = new StringBuffer("{");
    str.append(new StringBuffer().append("formid=").append(getFormid()).append(" ").append("formname=").append(getFormname()).append(" ").append("description=").append(getDescription()).append(" ").append("domainid=").append(getDomainid()).append(" ").append("type=").append(getType()).toString());
    str.append('}');
    return str.toString();
  }

  /**
   * Identity depends on the flag, not on a non-null value: setFormid(null) still counts as having
   * identity.
   */
  protected boolean hasIdentity()
  {
    return (this.formidHasBeenSet);
  }

  /**
   * Returns a flag reflecting whether <code>other</code> is considered
   * identical to this object.  To be considered identical, <code>other</code>
   * must: be non null; be an instance of this class; have the same
   * data as this instance.  The primary key (id) is not compared.
   *
   * <p>This flag is not the same as the result obtained from
   * <code>equals</code>.
   *
   * @param other
   *          the object to be tested for sameness with this instance
   * @return <code>true</code> if <code>other</code> is identical to this
   *         instance as defined above; <code>false</code> otherwise
   */
  public boolean isIdentical(Object other)
  {
    // Compares data fields only; formid and primaryKey are left out, so two rows with different
    // ids can be identical.
    if (other instanceof FormValue)
    {
      FormValue that = (FormValue)other;
      boolean lEquals = true;
      if (this.formname == null)
      {
        lEquals = lEquals && (that.formname == null);
      }
      else
      {
        lEquals = lEquals && (this.formname.equals(that.formname));
      }
      if (this.description == null)
      {
        lEquals = lEquals && (that.description == null);
      }
      else
      {
        lEquals = lEquals && (this.description.equals(that.description));
      }
      if (this.domainid == null)
      {
        lEquals = lEquals && (that.domainid == null);
      }
      else
      {
        lEquals = lEquals && (this.domainid.equals(that.domainid));
      }
      if (this.type == null)
      {
        lEquals = lEquals && (that.type == null);
      }
      else
      {
        lEquals = lEquals && (this.type.equals(that.type));
      }
      return lEquals;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns a flag reflecting whether <code>other</code> is "equal to" this
   * object.  The definition of equality used by this method is that
   * <code>other</code>: be non null; be an instance of this class;
   * have the same primary key as this instance (id); have data equals() to
   * that of this instance.
   *
   * <p>This is different than the test for identity provided by the
   * {@link #isIdentical} method.
   *
   * @param other
   *          the object to be tested for equality with this instance
   * @return <code>true</code> if <code>other</code> is equals() to this
   *         instance as defined above; <code>false</code> otherwise
   */
  public boolean equals(Object other)
  {
    if (!(other instanceof FormValue))
    {
      return false;
    }
    // Delegates to the typed overload below, which callers holding a FormValue reference reach
    // directly.
    return equals((FormValue) other);
  }

  public boolean equals(FormValue that)
  {
    if (this == that)
    {
      return true;
    }
    if (null == that)
    {
      return false;
    }
    // The reference check first covers both-null and same-instance cases; only differing
    // references fall through to the null and equals tests.
    if (this.formid != that.formid)
    {
      if (this.formid == null || that.formid == null)
      {
        return false;
      }
      if (!this.formid.equals(that.formid))
      {
        return false;
      }
    }
    if (this.formname != that.formname)
    {
      if (this.formname == null || that.formname == null)
      {
        return false;
      }
      if (!this.formname.equals(that.formname))
      {
        return false;
      }
    }
    if (this.description != that.description)
    {
      if (this.description == null || that.description == null)
      {
        return false;
      }
      if (!this.description.equals(that.description))
      {
        return false;
      }
    }
    if (this.domainid != that.domainid)
    {
      if (this.domainid == null || that.domainid == null)
      {
        return false;
      }
      if (!this.domainid.equals(that.domainid))
      {
        return false;
      }
    }
    if (this.type != that.type)
    {
      if (this.type == null || that.type == null)
      {
        return false;
      }
      if (!this.type.equals(that.type))
      {
        return false;
      }
    }
    // Includes formid but not primaryKey or the HasBeenSet flags, matching the fields hashed in
    // hashCode.
    return true;
  }

  /**
   * Returns a shallow copy of this object.
   *
   * @return a copy of this object
   */
  public Object clone() throws CloneNotSupportedException
  {
    FormValue other = null;
    // Shallow copy: the flags and primaryKey are copied as they stand, and the String and wrapper
    // fields are shared, which is harmless since they are immutable.
    other = (FormValue)super.clone();
    return other;
  }

  public ReadOnlyFormValue getReadOnlyFormValue()
  {
    // Returns a live view bound to this instance, not a snapshot; later setter calls show through
    // it.
    return new ReadOnlyFormValue();
  }

  public int hashCode()
  {
    // Combines the same five fields equals compares, with null counted as 0, so equal values
    // always hash alike.
    int result = 17;
    result = 37 * result + ((this.formid != null) ? this.formid.hashCode() : 0);
    result = 37 * result + ((this.formname != null) ? this.formname.hashCode() : 0);
    result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
    result = 37 * result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
    result = 37 * result + ((this.type != null) ? this.type.hashCode() : 0);
    return result;
  }

  private static Collection wrapCollection(Collection input)
  {
    return Collections.synchronizedCollection(input);
  }

  private static Set wrapCollection(Set input)
  {
    return Collections.synchronizedSet(input);
  }

  private static Collection wrapReadOnly(Collection input)
  {
    return Collections.unmodifiableCollection(input);
  }

  private static Set wrapReadOnly(Set input)
  {
    return Collections.unmodifiableSet(input);
  }

  private final class ReadOnlyFormValue
    implements Cloneable, Serializable
  {
    private FormValue underlying()
    {
      return FormValue.this;
    }

    public Long getFormid()
    {
      return underlying().formid;
    }

    public String getFormname()
    {
      return underlying().formname;
    }

    public String getDescription()
    {
      return underlying().description;
    }

    public Long getDomainid()
    {
      return underlying().domainid;
    }

    public Integer getType()
    {
      return underlying().type;
    }

    public int hashCode()
    {
      // Scaled so a view's hash differs from its underlying value's hash while still following
      // equality of the underlying values.
      return 101 * underlying().hashCode();
    }

    public boolean equals(Object o)
    {
      if (o instanceof FormValue.ReadOnlyFormValue)
      {
        return this.equals((FormValue.ReadOnlyFormValue) o);
      }
      else
      {
        return false;
      }
    }

    /**
     * Two views are equal when their underlying values are equal; a view never equals a plain
     * FormValue.
     */
    public boolean equals(FormValue.ReadOnlyFormValue that)
    {
      if (null == that)
      {
        return false;
      }
      return underlying().equals(that.underlying());
    }
  }
}
