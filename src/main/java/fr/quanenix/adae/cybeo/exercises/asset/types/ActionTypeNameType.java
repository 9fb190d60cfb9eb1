package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class ActionTypeNameType.
 */
@SuppressWarnings("unchecked")
public class ActionTypeNameType implements java.io.Serializable {

    /** The request_load type */
    public static final int REQUEST_LOAD_TYPE = 0;

    /** The instance of the request_load type */
    public static final ActionTypeNameType REQUEST_LOAD = new ActionTypeNameType(REQUEST_LOAD_TYPE, "request_load");

    /** The request_save type */
    public static final int REQUEST_SAVE_TYPE = 1;

    /** The instance of the request_save type */
    public static final ActionTypeNameType REQUEST_SAVE = new ActionTypeNameType(REQUEST_SAVE_TYPE, "request_save");

    /** The response_load type */
    public static final int RESPONSE_LOAD_TYPE = 2;

    /** The instance of the response_load type */
    public static final ActionTypeNameType RESPONSE_LOAD = new ActionTypeNameType(RESPONSE_LOAD_TYPE, "response_load");

    /** The response_save type */
    public static final int RESPONSE_SAVE_TYPE = 3;

    /** The instance of the response_save type */
    public static final ActionTypeNameType RESPONSE_SAVE = new ActionTypeNameType(RESPONSE_SAVE_TYPE, "response_save");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private, so the four constants above are the only instances. valueOf and
     * readResolve hand back these same objects, so == comparison holds.
     */
    private ActionTypeNameType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of ActionTypeNameType
     * 
     * @return an Enumeration over all possible instances of
     * ActionTypeNameType
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable gives no fixed order, so do not rely on declaration order or on type codes 0
        // to 3.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ActionTypeNameType
     * 
     * @return the type of this ActionTypeNameType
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
        // This runs during static initialization. It works only because _memberTable is declared
        // after the constants. Declared before them, the constants would still be null, and
        // Hashtable rejects null values with NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("request_load", REQUEST_LOAD);
        members.put("request_save", REQUEST_SAVE);
        members.put("response_load", RESPONSE_LOAD);
        members.put("response_save", RESPONSE_SAVE);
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
        // Swaps a deserialized copy for the matching constant. An unknown stringValue makes
        // valueOf throw IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ActionTypeNameType
     * 
     * @return the String representation of this ActionTypeNameType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new ActionTypeNameType based on the
     * given String value.
     * 
     * @param string
     * @return the ActionTypeNameType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Lookup is exact and case-sensitive: "Request_load" is not found.
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // For a null argument, "" + string gives the message "null is not a valid
            // ActionTypeNameType".
            java.lang.String err = "" + string + " is not a valid ActionTypeNameType";
            throw new IllegalArgumentException(err);
        }
        return (ActionTypeNameType) obj;
    }

}
