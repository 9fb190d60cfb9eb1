package fr.quanenix.adae.cybeo.gateway.meta.types;

/**
 * Class NumberOperatorType.
 */
@SuppressWarnings("unchecked")
public class NumberOperatorType implements java.io.Serializable {

    /** The = type */
    public static final int VALUE_0_TYPE = 0;

    /** The instance of the = type */
    public static final NumberOperatorType VALUE_0 = new NumberOperatorType(VALUE_0_TYPE, "=");

    /** The != type */
    public static final int VALUE_1_TYPE = 1;

    /** The instance of the != type */
    public static final NumberOperatorType VALUE_1 = new NumberOperatorType(VALUE_1_TYPE, "!=");

    /** The <= type */
    public static final int VALUE_2_TYPE = 2;

    /** The instance of the <= type */
    public static final NumberOperatorType VALUE_2 = new NumberOperatorType(VALUE_2_TYPE, "<=");

    /** The >= type */
    public static final int VALUE_3_TYPE = 3;

    /** The instance of the >= type */
    public static final NumberOperatorType VALUE_3 = new NumberOperatorType(VALUE_3_TYPE, ">=");

    /** The < type */
    public static final int VALUE_4_TYPE = 4;

    /** The instance of the < type */
    public static final NumberOperatorType VALUE_4 = new NumberOperatorType(VALUE_4_TYPE, "<");

    /** The > type */
    public static final int VALUE_5_TYPE = 5;

    /** The instance of the > type */
    public static final NumberOperatorType VALUE_5 = new NumberOperatorType(VALUE_5_TYPE, ">");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * Private, so the six constants above stay the only instances. Callers can compare them with
     * == and branch on getType(), which runs from 0 to 5.
     */
    private NumberOperatorType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of NumberOperatorType
     * 
     * @return an Enumeration over all possible instances of
     * NumberOperatorType
     */
    public static java.util.Enumeration enumerate() {
        // Iteration follows the Hashtable's internal order, not the order the constants are
        // declared in.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this NumberOperatorType
     * 
     * @return the type of this NumberOperatorType
     */
    public int getType() {
        return this.type;
    }

    /**
     * Method init.
     * 
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        // This runs during static initialization, after the constants, because _memberTable is
        // declared below them. If that declaration moved above them, the constants would still be
        // null and Hashtable.put would throw NullPointerException. Each key must equal its
        // constant's string value so that valueOf and readResolve can find it.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("=", VALUE_0);
        members.put("!=", VALUE_1);
        members.put("<=", VALUE_2);
        members.put(">=", VALUE_3);
        members.put("<", VALUE_4);
        members.put(">", VALUE_5);
        return members;
    }

    /**
     * Method readResolve. will be called during deserialization to
     * replace the deserialized object with the correct constant
     * instance.
     * 
     * @return this deserialized object
     */
    private java.lang.Object readResolve() {
        // Swaps the deserialized copy for the matching constant so that == comparisons still hold.
        // An unknown string makes deserialization fail with IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * NumberOperatorType
     * 
     * @return the String representation of this NumberOperatorType
     */
    public java.lang.String toString() {
        // Returns the same string that valueOf accepts, for example "<=" for VALUE_2.
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new NumberOperatorType based on the
     * given String value.
     * 
     * @param string
     * @return the NumberOperatorType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType valueOf(final java.lang.String string) {
        // The lookup is exact. Null, " =" and "==" all throw IllegalArgumentException; null is
        // never returned.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid NumberOperatorType";
            throw new IllegalArgumentException(err);
        }
        return (NumberOperatorType) obj;
    }

}
