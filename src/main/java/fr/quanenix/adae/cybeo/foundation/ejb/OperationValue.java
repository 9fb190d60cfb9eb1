/*
 * Carries one operation record as a serializable value object: an id, a label, a type and a domain
 * id, each with a flag that its setter turns on. The id doubles as the primary key, and
 * setOperationId and setPrimaryKey keep the two in step. equals and hashCode cover all four
 * fields, while isIdentical leaves out the id. getReadOnlyOperationValue returns a getter-only
 * view that reads this object's fields live. OperationCMP and OperationEJB fill and read instances
 * of this class when creating or exposing an operation bean.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class OperationValue implements Serializable, Cloneable
{
    /**
     * The Long id may be null; a default-constructed value keeps it null until a setter assigns
     * one.
     */
    private  Long           	operationId;
    /**
     * Flags start false, and only the setters or the non-default constructors turn them on; none
     * is ever reset.
     */
    private  boolean        	operationIdHasBeenSet = false;

    private  String         	label;
    private  boolean        	labelHasBeenSet = false;

    private  int            	type;
    private  boolean        	typeHasBeenSet = false;

    private  long           	domainId;
    private  boolean        	domainIdHasBeenSet = false;
    /**
     * Holds the same Long as operationId once any id setter or non-default constructor has run.
     */
    private  Long  	primaryKey;

    public OperationValue()
    {
        super();
    }

    /**
     * Uses the setters, so every flag becomes true and primaryKey already matches operationId.
     */
    public  OperationValue(
            Long            operationId,
            String          label,
            int             type,
            long            domainId)
    {
        setOperationId(operationId);
        setLabel(label);
        setType(type);
        setDomainId(domainId);
        primaryKey = getOperationId();
    }

    /**
     * Copies fields directly and marks all four flags true regardless of the source's flags; the
     * Long and String are immutable, so sharing them is harmless. A null argument throws
     * NullPointerException.
     */
    public  OperationValue(OperationValue otherValue)
    {
        this.operationId = otherValue.operationId;
        this.operationIdHasBeenSet = true;

        this.label = otherValue.label;
        this.labelHasBeenSet = true;

        this.type = otherValue.type;
        this.typeHasBeenSet = true;

        this.domainId = otherValue.domainId;
        this.domainIdHasBeenSet = true;
        primaryKey = getOperationId();
    }


    public Long getPrimaryKey()
    {
        return primaryKey;
    }

    public void setPrimaryKey(Long pk)
    {
        // Assigning the key also routes through setOperationId, which stores the same Long back
        // into primaryKey and sets the id flag.
        this.primaryKey = pk;
        setOperationId(pk);
    }

    public  Long
    getOperationId()
    {
        return operationId;
    }

    public  void
    setOperationId(Long operationId)
    {
        this.operationId = operationId;
        operationIdHasBeenSet = true;
        // Keeps primaryKey equal to operationId after every id change.
        primaryKey = operationId;
    }

    public boolean operationIdHasBeenSet()
    {
        return operationIdHasBeenSet;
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
        // Builds text of the form {operationId=... label=... type=... domainId=...}; a null id or
        // label prints as null.
        StringBuffer   str = new StringBuffer("{");

        str.append( "operationId=" ).append( getOperationId() ).append( " " )
                .append( "label=" ).append( getLabel() ).append( " " )
                .append( "type=" ).append( getType() ).append( " " )
                .append( "domainId=" ).append( getDomainId() ).toString();
        str.append('}');

        return  str.toString();
    }

    protected boolean
    hasIdentity()
    {
        // True once an id has been assigned through a setter or a non-default constructor, even a
        // null one.
        return  (operationIdHasBeenSet);
    }

    public boolean
    isIdentical(Object other)
    {
        if( other instanceof OperationValue )
        {
            OperationValue that = (OperationValue) other;
            boolean lEquals = true;

            // Compares content only: label, type and domainId, without operationId, so two values
            // with different ids but the same content count as identical. A null label matches
            // only another null label.
            if( this.label == null )
            {
                lEquals = lEquals && (that.label == null);
            }
            else
            {
                lEquals = lEquals && (this.label.equals( that.label ));
            }

            lEquals = lEquals && (this.type == that.type);
            lEquals = lEquals && (this.domainId == that.domainId);

            return lEquals;
        }

        return false;

    }

    public boolean
    equals(Object other)
    {
        if( !(other instanceof OperationValue) ) return false;
        return this.equals( (OperationValue) other );
    }

    public boolean
    equals(OperationValue that)
    {
        if( this == that ) return true;
        if( null == that ) return false;

        // The reference check passes the same or both-null ids at once; a lone null fails, and two
        // distinct Longs are compared by value.
        if( this.operationId != that.operationId )
        {
            if( this.operationId == null || that.operationId == null ) return false;
            if( this.operationId.equals( that.operationId ) == false ) return false;
        }

        if( this.label != that.label )
        {
            if( this.label == null || that.label == null ) return false;
            if( this.label.equals( that.label ) == false ) return false;
        }

        // Flags and primaryKey take no part; only the four data fields decide equality.
        if( this.type != that.type ) return false;
        if( this.domainId != that.domainId ) return false;



        return true;
    }

    public Object
    clone() throws CloneNotSupportedException
    {
        // Object.clone copies every field, flags included; the shared Long and String need no
        // deeper copy.
        OperationValue other = (OperationValue) super.clone();


        return  other;
    }

    public ReadOnlyOperationValue
    getReadOnlyOperationValue()
    {
        // The view is bound to this instance, so later setter calls are visible through it.
        return  new ReadOnlyOperationValue();
    }

    /**
     * Seeds with 17 and multiplies by 37 per field, in the same order as equals. With no setter
     * called, every field contributes 0 and the result is 17*37*37*37*37 = 31860737.
     */
    public int
    hashCode()
    {
        // Start with a non-zero constant.
        int result = 17;

        result = 37*result + ( this.operationId != null ? this.operationId.hashCode() : 0 );
        result = 37*result + ( this.label != null ? this.label.hashCode() : 0 );
        result = 37*result + this.type;
        // The long is folded by XOR-ing its high half into its low half before the int cast, so
        // both halves affect the hash.
        result = 37*result + (int) (this.domainId ^ (this.domainId >>> 32));




        return  result;
    }

    private static Collection
    wrapCollection(Collection input)
    {
        // Returns a view whose methods synchronize on one lock; the input is not copied.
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
        // Returns a view that rejects changes but reflects later changes made to the input.
        return  Collections.unmodifiableCollection(input);
    }

    private static Set
    wrapReadOnly(Set input)
    {
        return  Collections.unmodifiableSet(input);
    }


    /**
     * Getter-only view that reads the enclosing OperationValue's fields at call time rather than
     * taking a snapshot.
     */
    private final class ReadOnlyOperationValue implements Cloneable, Serializable
    {
        private OperationValue underlying() { return  OperationValue.this; }

        public Long
        getOperationId()
        {
            return  underlying().operationId;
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
        getDomainId()
        {
            return  underlying().domainId;
        }


        public int
        hashCode()
        {
            // Scales the wrapped value's hash by 101, so views over equal values hash alike.
            return  101*underlying().hashCode();
        }

        public boolean
        equals(Object o)
        {
            // Only another view can match; a plain OperationValue compares false.
            if( o instanceof ReadOnlyOperationValue )
            {
                return  equals( (ReadOnlyOperationValue) o );
            }
            return  false;
        }

        public boolean
        equals(ReadOnlyOperationValue that)
        {
            if( null == that ) return false;

            // Views match when their wrapped values are equal by OperationValue.equals.
            return  underlying().equals( that.underlying() );
        }

    }

}
