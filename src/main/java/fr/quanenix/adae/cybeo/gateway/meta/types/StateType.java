package fr.quanenix.adae.cybeo.gateway.meta.types;

/**
 * Class StateType.
 */
@SuppressWarnings("unchecked")
public class StateType implements java.io.Serializable {

    /** The insert type */
    public static final int INSERT_TYPE = 0;

    /** The instance of the insert type */
    public static final StateType INSERT = new StateType(INSERT_TYPE, "insert");

    /** The delete type */
    public static final int DELETE_TYPE = 1;

    /** The instance of the delete type */
    public static final StateType DELETE = new StateType(DELETE_TYPE, "delete");

    /** The modify type */
    public static final int MODIFY_TYPE = 2;

    /** The instance of the modify type */
    public static final StateType MODIFY = new StateType(MODIFY_TYPE, "modify");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * Private, so INSERT, DELETE and MODIFY stay the only instances. Callers compare them with ==
     * or branch on getType(), which runs from 0 to 2.
     */
    private StateType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of StateType
     * 
     * @return an Enumeration over all possible instances of
     * StateType
     */
    public static java.util.Enumeration enumerate() {
        // Iteration follows the Hashtable's internal order, not declaration order.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this StateType
     * 
     * @return the type of this StateType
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
        // above, Hashtable.put would receive null values and throw NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("insert", INSERT);
        members.put("delete", DELETE);
        members.put("modify", MODIFY);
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
        // Replaces the deserialized copy with the matching constant so that == keeps working after
        // deserialization.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * StateType
     * 
     * @return the String representation of this StateType
     */
    public java.lang.String toString() {
        // Returns the key that valueOf accepts, for example "modify".
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new StateType based on the
     * given String value.
     * 
     * @param string
     * @return the StateType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.gateway.meta.types.StateType valueOf(final java.lang.String string) {
        // Matching is case-sensitive: "Insert" or null throws IllegalArgumentException.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid StateType";
            throw new IllegalArgumentException(err);
        }
        return (StateType) obj;
    }

}
