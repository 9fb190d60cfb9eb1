package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class AtttypeType.
 */
@SuppressWarnings("unchecked")
public class AtttypeType implements java.io.Serializable {

    /** The MCQ type */
    public static final int MCQ_TYPE = 0;

    /** The instance of the MCQ type */
    public static final AtttypeType MCQ = new AtttypeType(MCQ_TYPE, "MCQ");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private, so outside deserialization MCQ is the only instance. That lets
     * callers compare values with ==.
     */
    private AtttypeType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of AtttypeType
     * 
     * @return an Enumeration over all possible instances of
     * AtttypeType
     */
    public static java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this AtttypeType
     * 
     * @return the type of this AtttypeType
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
        // This runs during static initialisation, after MCQ is assigned, because _memberTable is
        // declared below it. If the field moved above the constant, the put would pass null, and
        // Hashtable rejects null with NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("MCQ", MCQ);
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
        // Replaces the deserialized copy with the shared constant that has the same string, so ==
        // keeps working. An unknown string in the stream throws IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * AtttypeType
     * 
     * @return the String representation of this AtttypeType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new AtttypeType based on the
     * given String value.
     * 
     * @param string
     * @return the AtttypeType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.AtttypeType valueOf(final java.lang.String string) {
        // The lookup is exact and case-sensitive, so "mcq" fails. A null gives the message "null
        // is not a valid AtttypeType".
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid AtttypeType";
            throw new IllegalArgumentException(err);
        }
        return (AtttypeType) obj;
    }

}
