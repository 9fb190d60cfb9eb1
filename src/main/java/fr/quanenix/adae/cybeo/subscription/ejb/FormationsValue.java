/*
 * Holds one record's eleven values as a serializable object, and tracks for each value whether a
 * setter or constructor has assigned it. formationid also serves as the primary key: every
 * constructor and every key or id setter keeps primary_key equal to it. equals and hashCode both
 * use all eleven values and ignore the flags and primary_key. isIdentical compares only the ten
 * non-key values. getReadOnlyFormationsValue returns an inner getter-only view that reads this
 * object's current fields.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class FormationsValue implements java.io.Serializable, Cloneable
{
    /**
     * Each value field is paired with a _has_been_set flag. A flag starts false and becomes true
     * as soon as its setter runs, even when the new value is null. No method here sets a flag back
     * to false.
     */
    private Long formationid;
    private boolean formationid_has_been_set = false;
    private String formationname;
    private boolean formationname_has_been_set = false;
    private String description;
    private boolean description_has_been_set = false;
    private Integer type;
    private boolean type_has_been_set = false;
    private Long domainid;
    private boolean domainid_has_been_set = false;
    private Long recallid;
    private boolean recallid_has_been_set = false;
    private Long infoid;
    private boolean infoid_has_been_set = false;
    private Long datecreated;
    private boolean datecreated_has_been_set = false;
    private Long datemodified;
    private boolean datemodified_has_been_set = false;
    private Long createdby;
    private boolean createdby_has_been_set = false;
    private Integer publish;
    private boolean publish_has_been_set = false;

    /**
     * Mirrors formationid; setFormationid and setPrimaryKey each write both fields, so reading
     * either gives the same key.
     */
    private Long primary_key;

    /**
     * Leaves every value null, every flag false and the primary key null, so hasIdentity is false
     * until an id is assigned.
     */
    public FormationsValue () { }

    public FormationsValue (
            Long formationid,
            String formationname,
            String description,
            Integer type,
            Long domainid,
            Long recallid,
            Long infoid,
            Long datecreated,
            Long datemodified,
            Long createdby,
            Integer publish
        )
    {
        // Going through the setters marks all eleven flags true, including those whose argument is
        // null, and setFormationid already copies the id into primary_key.
        this.setFormationid(formationid);
        this.setFormationname(formationname);
        this.setDescription(description);
        this.setType(type);
        this.setDomainid(domainid);
        this.setRecallid(recallid);
        this.setInfoid(infoid);
        this.setDatecreated(datecreated);
        this.setDatemodified(datemodified);
        this.setCreatedby(createdby);
        this.setPublish(publish);
        this.primary_key = getFormationid();
    }

    /**
     * Copies the fields directly and marks every flag true, whatever the flags on otherValue were;
     * a null otherValue throws NullPointerException on the first read.
     */
    public FormationsValue (FormationsValue otherValue)
    {
        this.formationid = otherValue.formationid;
        this.formationid_has_been_set = true;

        this.formationname = otherValue.formationname;
        this.formationname_has_been_set = true;

        this.description = otherValue.description;
        this.description_has_been_set = true;

        this.type = otherValue.type;
        this.type_has_been_set = true;

        this.domainid = otherValue.domainid;
        this.domainid_has_been_set = true;

        this.recallid = otherValue.recallid;
        this.recallid_has_been_set = true;

        this.infoid = otherValue.infoid;
        this.infoid_has_been_set = true;

        this.datecreated = otherValue.datecreated;
        this.datecreated_has_been_set = true;

        this.datemodified = otherValue.datemodified;
        this.datemodified_has_been_set = true;

        this.createdby = otherValue.createdby;
        this.createdby_has_been_set = true;

        this.publish = otherValue.publish;
        this.publish_has_been_set = true;

		// setFormationid is not called here, so the key is taken from the copied id explicitly.
		this.primary_key = getFormationid();
    }

    public Long getPrimaryKey()
    {
        return primary_key;
    }

    /**
     * Delegates to setFormationid, so setting the key also changes the id and marks it as set.
     */
    public void setPrimaryKey(Long primaryKey)
    {
        this.primary_key = primaryKey;
        setFormationid(primaryKey);
    }

    public Long getFormationid()
    {
        return formationid;
    }

    /**
     * Writing primary_key here keeps key and id in step for callers that only ever use this
     * setter.
     */
    public void setFormationid(Long newFormationid)
    {
        this.formationid = newFormationid;
        this.formationid_has_been_set = true;
		this.primary_key = newFormationid;
    }

    public boolean formationidHasBeenSet()
    {
        return formationid_has_been_set;
    }
    public String getFormationname()
    {
        return formationname;
    }

    public void setFormationname(String newFormationname)
    {
        this.formationname = newFormationname;
        this.formationname_has_been_set = true;
    }

    public boolean formationnameHasBeenSet()
    {
        return formationname_has_been_set;
    }
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String newDescription)
    {
        this.description = newDescription;
        this.description_has_been_set = true;
    }

    public boolean descriptionHasBeenSet()
    {
        return description_has_been_set;
    }
    public Integer getType()
    {
        return type;
    }

    public void setType(Integer newType)
    {
        this.type = newType;
        this.type_has_been_set = true;
    }

    public boolean typeHasBeenSet()
    {
        return type_has_been_set;
    }
    public Long getDomainid()
    {
        return domainid;
    }

    public void setDomainid(Long newDomainid)
    {
        this.domainid = newDomainid;
        this.domainid_has_been_set = true;
    }

    public boolean domainidHasBeenSet()
    {
        return domainid_has_been_set;
    }
    public Long getRecallid()
    {
        return recallid;
    }

    public void setRecallid(Long newRecallid)
    {
        this.recallid = newRecallid;
        this.recallid_has_been_set = true;
    }

    public boolean recallidHasBeenSet()
    {
        return recallid_has_been_set;
    }
    public Long getInfoid()
    {
        return infoid;
    }

    public void setInfoid(Long newInfoid)
    {
        this.infoid = newInfoid;
        this.infoid_has_been_set = true;
    }

    public boolean infoidHasBeenSet()
    {
        return infoid_has_been_set;
    }
    public Long getDatecreated()
    {
        return datecreated;
    }

    public void setDatecreated(Long newDatecreated)
    {
        this.datecreated = newDatecreated;
        this.datecreated_has_been_set = true;
    }

    public boolean datecreatedHasBeenSet()
    {
        return datecreated_has_been_set;
    }
    public Long getDatemodified()
    {
        return datemodified;
    }

    public void setDatemodified(Long newDatemodified)
    {
        this.datemodified = newDatemodified;
        this.datemodified_has_been_set = true;
    }

    public boolean datemodifiedHasBeenSet()
    {
        return datemodified_has_been_set;
    }
    public Long getCreatedby()
    {
        return createdby;
    }

    public void setCreatedby(Long newCreatedby)
    {
        this.createdby = newCreatedby;
        this.createdby_has_been_set = true;
    }

    public boolean createdbyHasBeenSet()
    {
        return createdby_has_been_set;
    }
    public Integer getPublish()
    {
        return publish;
    }

    public void setPublish(Integer newPublish)
    {
        this.publish = newPublish;
        this.publish_has_been_set = true;
    }

    public boolean publishHasBeenSet()
    {
        return publish_has_been_set;
    }

    /**
     * Lists the eleven values in declaration order, separated by spaces, with null shown as
     * "null". For example, only id 5 set gives "{formationid=5 formationname=null description=null
     * ... publish=null}".
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer()
            .append("formationid=").append(getFormationid()).append(" ")
            .append("formationname=").append(getFormationname()).append(" ")
            .append("description=").append(getDescription()).append(" ")
            .append("type=").append(getType()).append(" ")
            .append("domainid=").append(getDomainid()).append(" ")
            .append("recallid=").append(getRecallid()).append(" ")
            .append("infoid=").append(getInfoid()).append(" ")
            .append("datecreated=").append(getDatecreated()).append(" ")
            .append("datemodified=").append(getDatemodified()).append(" ")
            .append("createdby=").append(getCreatedby()).append(" ")
            .append("publish=").append(getPublish()).toString());
        str.append( '}' );
        return str.toString();
    }

    /**
     * True once formationid has gone through a setter or constructor, even if the value assigned
     * was null; the id's actual value is not checked.
     */
    protected boolean hasIdentity()
    {
        return formationid_has_been_set;
    }

    /**
     * Compares every field except formationid, so two values with different ids but the same
     * content are identical. A null or non-FormationsValue argument fails instanceof and returns
     * false.
     */
    public boolean isIdentical( Object other )
    {
        if ( other instanceof FormationsValue)
        {
            FormationsValue that = (FormationsValue)other;
            boolean lEquals = true;
            // When this side is null the other side must also be null; otherwise
            // String/Long/Integer equals decides, and it returns false for a null argument.
            if( this.formationname == null )
            {
                lEquals = lEquals && ( that.formationname == null );
            }
            else
            {
                lEquals = lEquals && this.formationname.equals( that.formationname );
            }
            if( this.description == null )
            {
                lEquals = lEquals && ( that.description == null );
            }
            else
            {
                lEquals = lEquals && this.description.equals( that.description );
            }
            if( this.type == null )
            {
                lEquals = lEquals && ( that.type == null );
            }
            else
            {
                lEquals = lEquals && this.type.equals( that.type );
            }
            if( this.domainid == null )
            {
                lEquals = lEquals && ( that.domainid == null );
            }
            else
            {
                lEquals = lEquals && this.domainid.equals( that.domainid );
            }
            if( this.recallid == null )
            {
                lEquals = lEquals && ( that.recallid == null );
            }
            else
            {
                lEquals = lEquals && this.recallid.equals( that.recallid );
            }
            if( this.infoid == null )
            {
                lEquals = lEquals && ( that.infoid == null );
            }
            else
            {
                lEquals = lEquals && this.infoid.equals( that.infoid );
            }
            if( this.datecreated == null )
            {
                lEquals = lEquals && ( that.datecreated == null );
            }
            else
            {
                lEquals = lEquals && this.datecreated.equals( that.datecreated );
            }
            if( this.datemodified == null )
            {
                lEquals = lEquals && ( that.datemodified == null );
            }
            else
            {
                lEquals = lEquals && this.datemodified.equals( that.datemodified );
            }
            if( this.createdby == null )
            {
                lEquals = lEquals && ( that.createdby == null );
            }
            else
            {
                lEquals = lEquals && this.createdby.equals( that.createdby );
            }
            if( this.publish == null )
            {
                lEquals = lEquals && ( that.publish == null );
            }
            else
            {
                lEquals = lEquals && this.publish.equals( that.publish );
            }
            // lEquals is never reset to true, so one mismatch makes the result false even though
            // the later checks still run.
            return lEquals;
        }
        return false;
    }


    /**
     * A null argument fails instanceof and returns false; otherwise the typed overload below
     * decides.
     */
    public boolean equals( Object other )
    {
        if ( ! (other instanceof FormationsValue) )
        {
            return false;
        }
        return this.equals( (FormationsValue) other );
    }

    /**
     * For each of the eleven fields, identical references, including both null, pass. Exactly one
     * null returns false at once, and otherwise the wrapper's equals decides. Two distinct Long
     * objects both holding 5 therefore pass.
     */
    public boolean equals( FormationsValue that )
    {
        if ( this == that )
        {
            return true;
        }
        if ( null == that )
        {
            return false;
        }
        // Neither the has-been-set flags nor primary_key take part, so two values with the same
        // content are equal even if one had fields assigned and the other did not.
        boolean lEquals = true;
        if ( this.formationid != that.formationid )
        {
            if (this.formationid == null || that.formationid == null)
                return false;
            lEquals = lEquals && this.formationid.equals( that.formationid );
        }
        if ( this.formationname != that.formationname )
        {
            if (this.formationname == null || that.formationname == null)
                return false;
            lEquals = lEquals && this.formationname.equals( that.formationname );
        }
        if ( this.description != that.description )
        {
            if (this.description == null || that.description == null)
                return false;
            lEquals = lEquals && this.description.equals( that.description );
        }
        if ( this.type != that.type )
        {
            if (this.type == null || that.type == null)
                return false;
            lEquals = lEquals && this.type.equals( that.type );
        }
        if ( this.domainid != that.domainid )
        {
            if (this.domainid == null || that.domainid == null)
                return false;
            lEquals = lEquals && this.domainid.equals( that.domainid );
        }
        if ( this.recallid != that.recallid )
        {
            if (this.recallid == null || that.recallid == null)
                return false;
            lEquals = lEquals && this.recallid.equals( that.recallid );
        }
        if ( this.infoid != that.infoid )
        {
            if (this.infoid == null || that.infoid == null)
                return false;
            lEquals = lEquals && this.infoid.equals( that.infoid );
        }
        if ( this.datecreated != that.datecreated )
        {
            if (this.datecreated == null || that.datecreated == null)
                return false;
            lEquals = lEquals && this.datecreated.equals( that.datecreated );
        }
        if ( this.datemodified != that.datemodified )
        {
            if (this.datemodified == null || that.datemodified == null)
                return false;
            lEquals = lEquals && this.datemodified.equals( that.datemodified );
        }
        if ( this.createdby != that.createdby )
        {
            if (this.createdby == null || that.createdby == null)
                return false;
            lEquals = lEquals && this.createdby.equals( that.createdby );
        }
        if ( this.publish != that.publish )
        {
            if (this.publish == null || that.publish == null)
                return false;
            lEquals = lEquals && this.publish.equals( that.publish );
        }
        return lEquals;
    }

    /**
     * Object.clone copies every field, flags and primary_key included. The values are Strings and
     * number wrappers, which cannot be changed, so the copy and the original can then be set
     * independently.
     */
    public Object clone() throws CloneNotSupportedException
    {
        FormationsValue other = (FormationsValue) super.clone();
        return other;
    }

    /**
     * Each call makes a new view tied to this instance, so later setter calls on this object show
     * through the view.
     */
    public ReadOnlyFormationsValue getReadOnlyFormationsValue()
    {
        return new ReadOnlyFormationsValue();
    }

    /**
     * Uses seed 17 and multiplier 37, with 0 for a null field, over the same eleven fields that
     * equals compares, so equal values get equal hashes. For example, id 1 gives 37*17+1 = 630,
     * which is then multiplied by 37 for each of the ten remaining fields, wrapping on int
     * overflow.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37*result + ((this.formationid != null) ? this.formationid.hashCode() : 0);
        result = 37*result + ((this.formationname != null) ? this.formationname.hashCode() : 0);
        result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);
        result = 37*result + ((this.type != null) ? this.type.hashCode() : 0);
        result = 37*result + ((this.domainid != null) ? this.domainid.hashCode() : 0);
        result = 37*result + ((this.recallid != null) ? this.recallid.hashCode() : 0);
        result = 37*result + ((this.infoid != null) ? this.infoid.hashCode() : 0);
        result = 37*result + ((this.datecreated != null) ? this.datecreated.hashCode() : 0);
        result = 37*result + ((this.datemodified != null) ? this.datemodified.hashCode() : 0);
        result = 37*result + ((this.createdby != null) ? this.createdby.hashCode() : 0);
        result = 37*result + ((this.publish != null) ? this.publish.hashCode() : 0);
        return result;
    }

    /**
     * The Collection and Set overloads are chosen at compile time from the argument's static type;
     * the Collections wrappers make access synchronized or refuse changes.
     */
    private static Collection wrapCollection( Collection input )
    {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection( Set input )
    {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly( Collection input )
    {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly( Set input )
    {
        return Collections.unmodifiableSet(input);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the FormationsValue that
     * created it and has getters only.
     */
    private final class ReadOnlyFormationsValue implements Cloneable, java.io.Serializable
    {
        private FormationsValue underlying()
        {
            return FormationsValue.this;
        }

        public Long getFormationid()
        {
            return underlying().formationid;
        }
        public String getFormationname()
        {
            return underlying().formationname;
        }
        public String getDescription()
        {
            return underlying().description;
        }
        public Integer getType()
        {
            return underlying().type;
        }
        public Long getDomainid()
        {
            return underlying().domainid;
        }
        public Long getRecallid()
        {
            return underlying().recallid;
        }
        public Long getInfoid()
        {
            return underlying().infoid;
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
        public Integer getPublish()
        {
            return underlying().publish;
        }

        /**
         * Scales the outer hash by 101, so views of equal outer values still hash equally, which
         * matches equals below.
         */
        public int hashCode()
        {
            return 101 * underlying().hashCode();
        }

        public boolean equals( Object o )
        {
            if ( o instanceof ReadOnlyFormationsValue)
            {
                return equals( (ReadOnlyFormationsValue) o);
            }
            return false;
        }

        /**
         * Two views are equal when their outer values are equal under FormationsValue.equals, not
         * only when they share the same outer object.
         */
        public boolean equals( ReadOnlyFormationsValue that )
        {
            if ( null == that )
            {
                return false;
            }
            return underlying().equals( that.underlying() );
        }

    }
}
