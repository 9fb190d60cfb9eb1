/*
 * Holds one group record as a serializable value object: an id, a label, a type, creation and
 * modification times in milliseconds, creator and modifier ids and a domain id. Each field is
 * paired with a flag that its setter turns on. The id doubles as the primary key, and setGroupId
 * and setPrimaryKey keep the two in step. equals, hashCode and isIdentical all compare the same
 * eight fields. getReadOnlyGroupValue hands out a getter-only view that reads this object's fields
 * live, and the inherited base class adds Date accessors built on the millisecond setters, plus a
 * tutor id that none of these comparisons use.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class GroupValue extends GroupValueBase implements Serializable, Cloneable
{
    /**
     * The Long id may be null; the default constructor leaves it null until setGroupId or
     * setPrimaryKey assigns one.
     */
    private  Long           	groupId;
    /**
     * Each HasBeenSet flag starts false and is turned on only by its setter or by the copy or full
     * constructors. Nothing here turns a flag back off, so it records that a value was assigned at
     * some point, even when that value equals the Java default.
     */
    private  boolean        	groupIdHasBeenSet = false;

    private  String         	label;
    private  boolean        	labelHasBeenSet = false;

    private  int            	type;
    private  boolean        	typeHasBeenSet = false;

    private  long           	dateCreatedInMilli;
    private  boolean        	dateCreatedInMilliHasBeenSet = false;

    private  long           	dateModifiedInMilli;
    private  boolean        	dateModifiedInMilliHasBeenSet = false;

    private  long           	createdBy;
    private  boolean        	createdByHasBeenSet = false;

    private  long           	modifiedBy;
    private  boolean        	modifiedByHasBeenSet = false;

    private  long           	domainId;
    private  boolean        	domainIdHasBeenSet = false;
    /**
     * Mirrors groupId: every path that sets the id also sets this field, so both hold the same
     * Long after any constructor other than the default one.
     */
    private  Long  	primaryKey;

    /**
     * Leaves every field at its Java default and every flag false, so hasIdentity reports false
     * until an id is assigned.
     */
    public GroupValue()
    {
        super();
    }

    /**
     * Goes through the setters, so all eight flags end up true and primaryKey already equals
     * groupId before the last line runs.
     */
    public  GroupValue(
            Long            groupId,
            String          label,
            int             type,
            long            dateCreatedInMilli,
            long            dateModifiedInMilli,
            long            createdBy,
            long            modifiedBy,
            long            domainId)
    {
        setGroupId(groupId);
        setLabel(label);
        setType(type);
        setDateCreatedInMilli(dateCreatedInMilli);
        setDateModifiedInMilli(dateModifiedInMilli);
        setCreatedBy(createdBy);
        setModifiedBy(modifiedBy);
        setDomainId(domainId);
        primaryKey = getGroupId();
    }

    /**
     * Copies the fields directly and marks every flag true, whether or not it was set on the
     * source. The Long and String are shared, which is harmless since both types are immutable.
     * The tutor id from the base class is not copied, so the new object holds 0. A null argument
     * throws NullPointerException on the first read.
     */
    public  GroupValue(GroupValue otherValue)
    {
        this.groupId = otherValue.groupId;
        this.groupIdHasBeenSet = true;

        this.label = otherValue.label;
        this.labelHasBeenSet = true;

        this.type = otherValue.type;
        this.typeHasBeenSet = true;

        this.dateCreatedInMilli = otherValue.dateCreatedInMilli;
        this.dateCreatedInMilliHasBeenSet = true;

        this.dateModifiedInMilli = otherValue.dateModifiedInMilli;
        this.dateModifiedInMilliHasBeenSet = true;

        this.createdBy = otherValue.createdBy;
        this.createdByHasBeenSet = true;

        this.modifiedBy = otherValue.modifiedBy;
        this.modifiedByHasBeenSet = true;

        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;
        primaryKey = getGroupId();
    }


    public Long getPrimaryKey()
    {
        return primaryKey;
    }

    /**
     * Sets the key and then the id through setGroupId, which writes the same Long back to
     * primaryKey and sets the id flag.
     */
    public void setPrimaryKey(Long pk)
    {
        this.primaryKey = pk;
        setGroupId(pk);
    }

    public  Long
    getGroupId()
    {
        return groupId;
    }

    public  void
    setGroupId(Long groupId)
    {
        this.groupId = groupId;
        groupIdHasBeenSet = true;
        // Keeps primaryKey equal to groupId, so getPrimaryKey and getGroupId cannot diverge after
        // this call.
        primaryKey = groupId;
    }

    public boolean groupIdHasBeenSet()
    {
        return groupIdHasBeenSet;
    }




    public String
    getLabel()
    {
        return label;
    }

    public  void
    setLabel(String label)
    {
        this.label = label;
        labelHasBeenSet = true;
    }

    public boolean labelHasBeenSet()
    {
        return labelHasBeenSet;
    }


    public int
    getType()
    {
        return type;
    }

    public void
    setType(int type)
    {
        this.type = type;
        typeHasBeenSet = true;
    }

    public boolean typeHasBeenSet()
    {
        return typeHasBeenSet;
    }


    public long
    getDateCreatedInMilli()
    {
        return dateCreatedInMilli;
    }

    public  void
    setDateCreatedInMilli(long dateCreatedInMilli)
    {
        this.dateCreatedInMilli = dateCreatedInMilli;
        dateCreatedInMilliHasBeenSet = true;
    }

    public boolean dateCreatedInMilliHasBeenSet()
    {
        return dateCreatedInMilliHasBeenSet;
    }


    public long
    getDateModifiedInMilli()
    {
        return dateModifiedInMilli;
    }

    public  void
    setDateModifiedInMilli(long dateModifiedInMilli)
    {
        this.dateModifiedInMilli = dateModifiedInMilli;
        dateModifiedInMilliHasBeenSet = true;
    }

    public boolean dateModifiedInMilliHasBeenSet()
    {
        return dateModifiedInMilliHasBeenSet;
    }


    public long
    getCreatedBy()
    {
        return createdBy;
    }

    public  void
    setCreatedBy(long createdBy)
    {
        this.createdBy = createdBy;
        createdByHasBeenSet = true;
    }

    public boolean createdByHasBeenSet()
    {
        return createdByHasBeenSet;
    }


    public long
    getModifiedBy()
    {
        return modifiedBy;
    }

    public  void
    setModifiedBy(long modifiedBy)
    {
        this.modifiedBy = modifiedBy;
        modifiedByHasBeenSet = true;
    }

    public boolean modifiedByHasBeenSet()
    {
        return modifiedByHasBeenSet;
    }


    public long
    getDomainId()
    {
        return domainId;
    }

    public  void
    setDomainId(long domainId)
    {
        this.domainId = domainId;
        domainIdHasBeenSet = true;
    }

    public boolean domainIdHasBeenSet()
    {
        return domainIdHasBeenSet;
    }

    /**
    * Returns a String that represents the value of this object.
    */
    @Override
    public  String
    toString()
    {
        // Builds text of the form {groupId=... label=... type=... domainId=...}, with fields
        // separated by single spaces; a null id or label prints as null.
        StringBuffer   str = new StringBuffer("{");

        str.append( "groupId=" ).append( getGroupId() ).append( " " )
                .append( "label=" ).append( getLabel() ).append( " " )
                .append( "type=" ).append( getType() ).append( " " )
                .append( "dateCreatedInMilli=" ).append( getDateCreatedInMilli() ).append( " " )
                .append( "dateModifiedInMilli=" ).append( getDateModifiedInMilli() ).append( " " )
                .append( "createdBy=" ).append( getCreatedBy() ).append( " " )
                .append( "modifiedBy=" ).append( getModifiedBy() ).append( " " )
                .append( "domainId=" ).append( getDomainId() ).toString();
        str.append('}');

        return  str.toString();
    }

    protected boolean
    hasIdentity()
    {
        // True once the id has gone through a setter or a non-default constructor, even if the id
        // assigned was null.
        return  (groupIdHasBeenSet);
    }

    public boolean
    isIdentical(Object other)
    {
        // Any object that is not a GroupValue, including null, gives false.
        if( other instanceof GroupValue )
        {
            GroupValue that = (GroupValue) other;
            boolean lEquals = true;

            // Null-safe comparison: two null ids match, and a null id never matches a non-null
            // one.
            if( this.groupId == null )
            {
                lEquals = lEquals && (that.groupId == null);
            }
            else
            {
                lEquals = lEquals && (this.groupId.equals( that.groupId ));
            }

            if( this.label == null )
            {
                lEquals = lEquals && (that.label == null);
            }
            else
            {
                lEquals = lEquals && (this.label.equals( that.label ));
            }

            // Primitive fields compare with ==, and the && chain keeps the result false once any
            // earlier field has differed.
            lEquals = lEquals && (this.type == that.type);
            lEquals = lEquals && (this.dateCreatedInMilli == that.dateCreatedInMilli);
            lEquals = lEquals && (this.dateModifiedInMilli == that.dateModifiedInMilli);
            lEquals = lEquals && (this.createdBy == that.createdBy);
            lEquals = lEquals && (this.modifiedBy == that.modifiedBy);
            lEquals = lEquals && (this.domainId == that.domainId);

            return lEquals;
        }

        return false;

    }

    public boolean
    equals(Object other)
    {
        // The cast routes the call to the typed overload below; null fails instanceof and returns
        // false here.
        if( !(other instanceof GroupValue) ) return false;
        return this.equals( (GroupValue) other );
    }

    public boolean
    equals(GroupValue that)
    {
        if( this == that ) return true;
        if( null == that ) return false;

        // The reference test lets the same or both-null ids through at once; otherwise a single
        // null means unequal, and two distinct Longs are compared by value.
        if( this.groupId != that.groupId )
        {
            if( this.groupId == null || that.groupId == null ) return false;
            if( this.groupId.equals( that.groupId ) == false ) return false;
        }

        if( this.label != that.label )
        {
            if( this.label == null || that.label == null ) return false;
            if( this.label.equals( that.label ) == false ) return false;
        }

        // Primitive fields must match exactly; the flags, primaryKey and the inherited tutor id
        // play no part in equality.
        if( this.type != that.type ) return false;
        if( this.dateCreatedInMilli != that.dateCreatedInMilli ) return false;
        if( this.dateModifiedInMilli != that.dateModifiedInMilli ) return false;
        if( this.createdBy != that.createdBy ) return false;
        if( this.modifiedBy != that.modifiedBy ) return false;
        if( this.domainId != that.domainId ) return false;



        return true;
    }

    public Object
    clone() throws CloneNotSupportedException
    {
        // Object.clone makes a field-by-field copy that includes the flags and the tutor id; the
        // shared Long and String are immutable, so no deeper copy is taken.
        GroupValue other = (GroupValue) super.clone();


        return  other;
    }

    public ReadOnlyGroupValue
    getReadOnlyGroupValue()
    {
        // The view is bound to this instance, not a snapshot, so later setter calls here show
        // through its getters.
        return  new ReadOnlyGroupValue();
    }

    /**
     * Agrees with equals(GroupValue) by folding in the same eight fields, with 17 as the seed and
     * 37 as the multiplier; int overflow is allowed and simply wraps.
     */
    public int
    hashCode()
    {
        // Start with a non-zero constant.
        int result = 17;

        result = 37*result + ( this.groupId != null ? this.groupId.hashCode() : 0 );
        result = 37*result + ( this.label != null ? this.label.hashCode() : 0 );
        result = 37*result + this.type;
        // Each long is folded by XOR-ing its high 32 bits into its low 32 and casting to int. For
        // example, 0x100000002 shifted right by 32 gives 1, and 1 XOR 0x100000002 is 0x100000003,
        // which casts to 3.
        result = 37*result + (int) (this.dateCreatedInMilli ^ (this.dateCreatedInMilli >>> 32));
        result = 37*result + (int) (this.dateModifiedInMilli ^ (this.dateModifiedInMilli >>> 32));
        result = 37*result + (int) (this.createdBy ^ (this.createdBy >>> 32));
        result = 37*result + (int) (this.modifiedBy ^ (this.modifiedBy >>> 32));
        result = 37*result + (int) (this.domainId ^ (this.domainId >>> 32));




        return  result;
    }

    private static Collection
    wrapCollection(Collection input)
    {
        // Returns a view whose methods synchronize on a shared lock; the input collection itself
        // is not copied.
        return  Collections.synchronizedCollection(input);
    }

    private static Set
    wrapCollection(Set input)
    {
        return  Collections.synchronizedSet(input);
    }

    private static Collection
    wrapReadOnly(Collection input)
    {
        // Returns a view that throws UnsupportedOperationException on any change but still
        // reflects changes made to the input.
        return  Collections.unmodifiableCollection(input);
    }

    private static Set
    wrapReadOnly(Set input)
    {
        return  Collections.unmodifiableSet(input);
    }


    /**
     * Getter-only view over the enclosing GroupValue; each getter reads the outer field directly,
     * so it sees the current value rather than a snapshot.
     */
    private final class ReadOnlyGroupValue implements Cloneable, Serializable
    {
        private GroupValue underlying() { return  GroupValue.this; }

        public Long
        getGroupId()
        {
            return  underlying().groupId;
        }

        public String
        getLabel()
        {
            return  underlying().label;
        }

        public int
        getType()
        {
            return  underlying().type;
        }

        public long
        getDateCreatedInMilli()
        {
            return  underlying().dateCreatedInMilli;
        }

        public long
        getDateModifiedInMilli()
        {
            return  underlying().dateModifiedInMilli;
        }

        public long
        getCreatedBy()
        {
            return  underlying().createdBy;
        }

        public long
        getModifiedBy()
        {
            return  underlying().modifiedBy;
        }

        public long
        getDomainId()
        {
            return  underlying().domainId;
        }


        public int
        hashCode()
        {
            // Scales the wrapped value's hash by 101, so two views over equal values hash alike.
            return  101*underlying().hashCode();
        }

        public boolean
        equals(Object o)
        {
            // Only another view can be equal; a raw GroupValue compares false, even if it is the
            // wrapped object.
            if( o instanceof ReadOnlyGroupValue )
            {
                return  equals( (ReadOnlyGroupValue) o );
            }
            return  false;
        }

        public boolean
        equals(ReadOnlyGroupValue that)
        {
            // Views are equal when their wrapped values satisfy GroupValue.equals, so two views
            // over distinct but equal values match.
            if( null == that ) return false;

            return  underlying().equals( that.underlying() );
        }

    }

}
