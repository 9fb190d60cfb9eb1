/*
 * Carries a detached copy of one proceduredates row between the entity bean and its callers: the
 * id, name, start and end dates, domain and procedure ids, and the deletion flag. Each setter
 * records through a matching HasBeenSet flag that its field was given, and setId also keeps
 * primaryKey equal to id. equals and hashCode use all seven fields, while isIdentical leaves out
 * id, so two copies of the same data under different keys match. getReadOnlyProcedureDatesValue
 * hands out a getter-only view that reads this object's fields live.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 *
 *               This class should be used as a value object pattern.
 *               Attributes might not be accurate as it is used to catch a transient, temporary image of an object.
 *
 */
public class ProcedureDatesValue implements Serializable, Cloneable
{
    ////////////////////////////////////////////////////////
    // Persistent attributes
    ////////////////////////////////////////////////////////

    private Long id;
    /**
     * Each HasBeenSet flag starts false and turns true on the first call to the matching setter,
     * even with a null value, so it tells an explicit null apart from a field never touched.
     */
    private boolean idHasBeenSet = false;

    private String name;
    private boolean nameHasBeenSet = false;

    private Long startdate;
    private boolean startdateHasBeenSet = false;

    private Long enddate;
    private boolean enddateHasBeenSet = false;

    private Long domainid;
    private boolean domainidHasBeenSet = false;

    private Long procedureid;
    private boolean procedureidHasBeenSet = false;

    private Boolean todelete;
    private boolean todeleteHasBeenSet = false;


    ////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////

    private Long primaryKey;

    /**
     * Value object class, in charge of transporting data
     *
     */
    public ProcedureDatesValue()
    {
    }

    /**
     * Value object class, in charge of transporting data
     *
     */
    public ProcedureDatesValue(Long pId,
        String pName,
        Long pStartdate,
        Long pEnddate,
        Long pDomainid,
        Long pProcedureid,
        Boolean pTodelete)
    {
        // Goes through the setters, so all seven HasBeenSet flags become true even for null
        // arguments; setId already copies pId into primaryKey.
        this.setId(pId);
        this.setName(pName);
        this.setStartdate(pStartdate);
        this.setEnddate(pEnddate);
        this.setDomainid(pDomainid);
        this.setProcedureid(pProcedureid);
        this.setTodelete(pTodelete);

        this.primaryKey = this.getId();
    }

    /**
     * Creates a Value Object with the same values as in the
     * parameter
     * @param otherValue
     */
    public ProcedureDatesValue(ProcedureDatesValue otherValue)
    {
        // Copies fields directly rather than through setters and marks every flag true whatever
        // otherValue had set. The Long, String and Boolean values are shared rather than copied,
        // which needs no deep copy since those types are immutable. A null otherValue throws
        // NullPointerException.
        this.id = otherValue.id;
        idHasBeenSet = true;

        this.name = otherValue.name;
        nameHasBeenSet = true;

        this.startdate = otherValue.startdate;
        startdateHasBeenSet = true;

        this.enddate = otherValue.enddate;
        enddateHasBeenSet = true;

        this.domainid = otherValue.domainid;
        domainidHasBeenSet = true;

        this.procedureid = otherValue.procedureid;
        procedureidHasBeenSet = true;

        this.todelete = otherValue.todelete;
        todeleteHasBeenSet = true;

        this.primaryKey = this.getId();
    }


    public Long getPrimaryKey()
    {
        return this.primaryKey;
    }

    public void setPrimaryKey(Long v)
    {
        // Sets both primaryKey and id; setId then stores v into primaryKey again, so the two stay
        // equal.
        this.primaryKey = v;

        this.setId(v);
    }







    ///////////////////////////////////////////////////
    // Persistent attributes accessors
    ///////////////////////////////////////////////////


    public Long getId()
    {
        return id;
    }

    public void setId(Long pId)
    {
        id = pId;
        idHasBeenSet = true;
        // Keeps primaryKey in step with id, so getPrimaryKey returns the id set most recently
        // through either setId or setPrimaryKey.
        this.primaryKey = pId;
    }

    public boolean idHasBeenSet()
    {
        return idHasBeenSet;
    }


    public String getName()
    {
        return name;
    }

    public void setName(String pName)
    {
        name = pName;
        nameHasBeenSet = true;
    }

    public boolean nameHasBeenSet()
    {
        return nameHasBeenSet;
    }


    public Long getStartdate()
    {
        return startdate;
    }

    public void setStartdate(Long pStartdate)
    {
        startdate = pStartdate;
        startdateHasBeenSet = true;
    }

    public boolean startdateHasBeenSet()
    {
        return startdateHasBeenSet;
    }


    public Long getEnddate()
    {
        return enddate;
    }

    public void setEnddate(Long pEnddate)
    {
        enddate = pEnddate;
        enddateHasBeenSet = true;
    }

    public boolean enddateHasBeenSet()
    {
        return enddateHasBeenSet;
    }


    public Long getDomainid()
    {
        return domainid;
    }

    public void setDomainid(Long pDomainid)
    {
        domainid = pDomainid;
        domainidHasBeenSet = true;
    }

    public boolean domainidHasBeenSet()
    {
        return domainidHasBeenSet;
    }


    public Long getProcedureid()
    {
        return procedureid;
    }

    public void setProcedureid(Long pProcedureid)
    {
        procedureid = pProcedureid;
        procedureidHasBeenSet = true;
    }

    public boolean procedureidHasBeenSet()
    {
        return procedureidHasBeenSet;
    }


    public Boolean getTodelete()
    {
        return todelete;
    }

    public void setTodelete(Boolean pTodelete)
    {
        todelete = pTodelete;
        todeleteHasBeenSet = true;
    }

    public boolean todeleteHasBeenSet()
    {
        return todeleteHasBeenSet;
    }

    /**
     * Utility Method
     * @return the object contents as a String.
     */
    public String toString()
    {
        // Produces one line such as {id=3 name=A startdate=null enddate=null domainid=7
        // procedureid=9 todelete=null}, printing null for unset fields.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("id=").append(getId()).append(" ")
          .append("name=").append(getName()).append(" ")
          .append("startdate=").append(getStartdate()).append(" ")
          .append("enddate=").append(getEnddate()).append(" ")
          .append("domainid=").append(getDomainid()).append(" ")
          .append("procedureid=").append(getProcedureid()).append(" ")
          .append("todelete=").append(getTodelete()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * An object has identity once id was set through a setter or the copy constructor, even to
     * null; the no-argument constructor alone leaves it false.
     */
    protected boolean hasIdentity()
    {
        return idHasBeenSet;
    }

    /**
     * Compares the six data fields with null-aware equality but ignores id, so a copy that differs
     * only by its key still counts as identical; returns false for null or any other type.
     */
    public boolean isIdentical(Object other)
    {
        if (other instanceof ProcedureDatesValue == false) return false;
        ProcedureDatesValue that = (ProcedureDatesValue) other;
        boolean lEquals = true;
        // Each block keeps lEquals false once a field differs; a null field here matches only a
        // null field there.
        if (this.name == null)
        {
            lEquals = lEquals && (that.name == null);
        }
        else
        {
            lEquals = lEquals && this.name.equals(that.name);
        }
        if (this.startdate == null)
        {
            lEquals = lEquals && (that.startdate == null);
        }
        else
        {
            lEquals = lEquals && this.startdate.equals(that.startdate);
        }
        if (this.enddate == null)
        {
            lEquals = lEquals && (that.enddate == null);
        }
        else
        {
            lEquals = lEquals && this.enddate.equals(that.enddate);
        }
        if (this.domainid == null)
        {
            lEquals = lEquals && (that.domainid == null);
        }
        else
        {
            lEquals = lEquals && this.domainid.equals(that.domainid);
        }
        if (this.procedureid == null)
        {
            lEquals = lEquals && (that.procedureid == null);
        }
        else
        {
            lEquals = lEquals && this.procedureid.equals(that.procedureid);
        }
        if (this.todelete == null)
        {
            lEquals = lEquals && (that.todelete == null);
        }
        else
        {
            lEquals = lEquals && this.todelete.equals(that.todelete);
        }
        return lEquals;
    }

    /**
     * The cast makes overload resolution pick equals(ProcedureDatesValue) instead of calling this
     * method again.
     */
    public boolean equals(Object other)
    {
        if (other instanceof ProcedureDatesValue == false) return false;
        return this.equals((ProcedureDatesValue) other);
    }

    public boolean equals(ProcedureDatesValue that)
    {
        if (this == that) return true;
        if (null == that) return false;

        // The != test compares references first, which covers both-null and the same instance;
        // only when they differ does it check for a single null and then call equals on the
        // values.
        if (this.id != that.id)
        {
            if ((this.id == null) || (that.id == null)) return false;
            if (!this.id.equals(that.id)) return false;
        }
        if (this.name != that.name)
        {
            if ((this.name == null) || (that.name == null)) return false;
            if (!this.name.equals(that.name)) return false;
        }
        if (this.startdate != that.startdate)
        {
            if ((this.startdate == null) || (that.startdate == null)) return false;
            if (!this.startdate.equals(that.startdate)) return false;
        }
        if (this.enddate != that.enddate)
        {
            if ((this.enddate == null) || (that.enddate == null)) return false;
            if (!this.enddate.equals(that.enddate)) return false;
        }
        if (this.domainid != that.domainid)
        {
            if ((this.domainid == null) || (that.domainid == null)) return false;
            if (!this.domainid.equals(that.domainid)) return false;
        }
        if (this.procedureid != that.procedureid)
        {
            if ((this.procedureid == null) || (that.procedureid == null)) return false;
            if (!this.procedureid.equals(that.procedureid)) return false;
        }
        if (this.todelete != that.todelete)
        {
            if ((this.todelete == null) || (that.todelete == null)) return false;
            if (!this.todelete.equals(that.todelete)) return false;
        }
        return true;
    }



    /**
     * The clone method.
     * @return a clone of the value object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow field-by-field copy, including the HasBeenSet flags and
        // primaryKey; no field needs deeper copying since all are immutable wrappers, Strings or
        // primitives.
        ProcedureDatesValue other = (ProcedureDatesValue) super.clone();
        return other;
    }

    /**
     * @return a read only view of the value object.
     */
    public ReadOnlyProcedureDatesValue getReadOnlyProcedureDatesValue()
    {
        // Each call makes a new view tied to this object, so changes made here later show through
        // the view.
        return new ReadOnlyProcedureDatesValue();
    }

    public int hashCode()
    {
        int result = 17;
        // Mixes the same seven fields that equals compares, so equal objects get equal hashes; for
        // example, id 5 gives 37 * 17 + 5 = 634 after the first step, and int arithmetic wraps
        // silently on overflow.
        result = 37 * result + (id != null ? id.hashCode() : 0);
        result = 37 * result + (name != null ? name.hashCode() : 0);
        result = 37 * result + (startdate != null ? startdate.hashCode() : 0);
        result = 37 * result + (enddate != null ? enddate.hashCode() : 0);
        result = 37 * result + (domainid != null ? domainid.hashCode() : 0);
        result = 37 * result + (procedureid != null ? procedureid.hashCode() : 0);
        result = 37 * result + (todelete != null ? todelete.hashCode() : 0);
        return result;
    }


/**
 * @return java.util.Collection future synchronized collection
 * @param input java.util.Collection a collection we want to make synchronized
 */
private static Collection wrapCollection(Collection input)
{
   // The wrapper synchronizes each call on itself; iterating over it still needs a manual lock on
   // the returned collection.
   return Collections.synchronizedCollection(input);
}
/**
 * @return java.util.Set future synchronized collection
 * @param input java.util.Set a collection we want to make synchronized
 */
private static Set wrapCollection(Set input)
{
   return Collections.synchronizedSet(input);
}
/**
 * @return java.util.Collection future unmodifiable collection
 * @param input java.util.Collection a collection we want to make unmodifiable
 */
private static Collection wrapReadOnly(Collection input)
{
   // The wrapper rejects changes made through it but still reflects changes made to input
   // directly.
   return Collections.unmodifiableCollection(input);
}
/**
 * @return java.util.Set future unmodifiable collection
 * @param input java.util.Set a collection we want to make unmodifiable
 */
private static Set wrapReadOnly(Set input)
{
   return Collections.unmodifiableSet(input);
}



    /**
     * Inner, non-static class: each instance holds a hidden reference to the ProcedureDatesValue
     * that created it and exposes only getters over its fields.
     */
    private final class ReadOnlyProcedureDatesValue implements Cloneable, Serializable
    {
            private ProcedureDatesValue underlying()
            {
                return ProcedureDatesValue.this;
            }

            public Long getId()
            {
                return underlying().id;
            }
            public String getName()
            {
                return underlying().name;
            }
            public Long getStartdate()
            {
                return underlying().startdate;
            }
            public Long getEnddate()
            {
                return underlying().enddate;
            }
            public Long getDomainid()
            {
                return underlying().domainid;
            }
            public Long getProcedureid()
            {
                return underlying().procedureid;
            }
            public Boolean getTodelete()
            {
                return underlying().todelete;
            }

            public int hashCode()
            {
                // Derived from the backing object's hash, so a view hashes consistently with its
                // equals, which also compares backing objects.
                return 101 * underlying().hashCode();
            }

            public boolean equals(Object o)
            {
                if (o instanceof ReadOnlyProcedureDatesValue)
                    return equals((ReadOnlyProcedureDatesValue) o);
                else
                    return false;
            }

            public boolean equals(ReadOnlyProcedureDatesValue that)
            {
                if (null == that) return false;
                // Two views are equal when their backing objects are equal by the typed equals,
                // which includes id.
                return underlying().equals(that.underlying());
            }
    }

}
