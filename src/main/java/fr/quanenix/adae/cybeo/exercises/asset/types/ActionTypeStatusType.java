package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class ActionTypeStatusType.
 */
@SuppressWarnings("unchecked")
public class ActionTypeStatusType implements java.io.Serializable {

    /** The OK type */
    public static final int OK_TYPE = 0;

    /** The instance of the OK type */
    public static final ActionTypeStatusType OK = new ActionTypeStatusType(OK_TYPE, "OK");

    /** The NOK type */
    public static final int NOK_TYPE = 1;

    /** The instance of the NOK type */
    public static final ActionTypeStatusType NOK = new ActionTypeStatusType(NOK_TYPE, "NOK");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private, so OK and NOK are the only instances, kept unique through
     * valueOf and readResolve.
     */
    private ActionTypeStatusType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of ActionTypeStatusType
     * 
     * @return an Enumeration over all possible instances of
     * ActionTypeStatusType
     */
    public static java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ActionTypeStatusType
     * 
     * @return the type of this ActionTypeStatusType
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
        // OK and NOK are declared before _memberTable, so both are already set when this runs.
        // Hashtable would reject null values.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("OK", OK);
        members.put("NOK", NOK);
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
        // Restores the shared constant after deserialization. An unknown string throws
        // IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ActionTypeStatusType
     * 
     * @return the String representation of this ActionTypeStatusType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new ActionTypeStatusType based on the
     * given String value.
     * 
     * @param string
     * @return the ActionTypeStatusType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // Keys are exact and case-sensitive: "ok" does not match "OK".
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // For null, "" + string yields "null is not a valid ActionTypeStatusType".
            java.lang.String err = "" + string + " is not a valid ActionTypeStatusType";
            throw new IllegalArgumentException(err);
        }
        return (ActionTypeStatusType) obj;
    }

}
