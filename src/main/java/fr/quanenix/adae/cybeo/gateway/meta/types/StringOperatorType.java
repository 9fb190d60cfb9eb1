package fr.quanenix.adae.cybeo.gateway.meta.types;

/**
 * Class StringOperatorType.
 */
@SuppressWarnings("unchecked")
public class StringOperatorType implements java.io.Serializable {

    /** The = type */
    public static final int VALUE_0_TYPE = 0;

    /** The instance of the = type */
    public static final StringOperatorType VALUE_0 = new StringOperatorType(VALUE_0_TYPE, "=");

    /** The != type */
    public static final int VALUE_1_TYPE = 1;

    /** The instance of the != type */
    public static final StringOperatorType VALUE_1 = new StringOperatorType(VALUE_1_TYPE, "!=");

    /** The like type */
    public static final int LIKE_TYPE = 2;

    /** The instance of the like type */
    public static final StringOperatorType LIKE = new StringOperatorType(LIKE_TYPE, "like");

    /** The not like type */
    public static final int NOT_LIKE_TYPE = 3;

    /** The instance of the not like type */
    public static final StringOperatorType NOT_LIKE = new StringOperatorType(NOT_LIKE_TYPE, "not like");

    /** The ilike type */
    public static final int ILIKE_TYPE = 4;

    /** The instance of the ilike type */
    public static final StringOperatorType ILIKE = new StringOperatorType(ILIKE_TYPE, "ilike");

    /** The not ilike type */
    public static final int NOT_ILIKE_TYPE = 5;

    /** The instance of the not ilike type */
    public static final StringOperatorType NOT_ILIKE = new StringOperatorType(NOT_ILIKE_TYPE, "not ilike");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * Private, so the six constants above stay the only instances. Callers compare them with == or
     * branch on getType(), which runs from 0 to 5.
     */
    private StringOperatorType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of StringOperatorType
     * 
     * @return an Enumeration over all possible instances of
     * StringOperatorType
     */
    public static java.util.Enumeration enumerate() {
        // Iteration follows the Hashtable's internal order, not declaration order.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this StringOperatorType
     * 
     * @return the type of this StringOperatorType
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
        // This runs after the constants because _memberTable is declared below them. If it moved
        // above, Hashtable.put would receive null values and throw NullPointerException. Two keys
        // contain a single space ("not like", "not ilike"), and lookups must match it exactly.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("=", VALUE_0);
        members.put("!=", VALUE_1);
        members.put("like", LIKE);
        members.put("not like", NOT_LIKE);
        members.put("ilike", ILIKE);
        members.put("not ilike", NOT_ILIKE);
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
        // Replaces the deserialized copy with the matching constant so that == comparisons still
        // hold.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * StringOperatorType
     * 
     * @return the String representation of this StringOperatorType
     */
    public java.lang.String toString() {
        // Returns the key that valueOf accepts, for example "not ilike".
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new StringOperatorType based on the
     * given String value.
     * 
     * @param string
     * @return the StringOperatorType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.gateway.meta.types.StringOperatorType valueOf(final java.lang.String string) {
        // Matching is exact and case-sensitive. "LIKE", "not  like" with two spaces, or null all
        // throw IllegalArgumentException.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid StringOperatorType";
            throw new IllegalArgumentException(err);
        }
        return (StringOperatorType) obj;
    }

}
