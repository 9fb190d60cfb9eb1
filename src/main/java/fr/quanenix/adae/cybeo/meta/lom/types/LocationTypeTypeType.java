package fr.quanenix.adae.cybeo.meta.lom.types;

/**
 * Class LocationTypeTypeType.
 */
@SuppressWarnings("unchecked")
public class LocationTypeTypeType implements java.io.Serializable {

    /** The URI type */
    public static final int URI_TYPE = 0;

    /** The instance of the URI type */
    public static final LocationTypeTypeType URI = new LocationTypeTypeType(URI_TYPE, "URI");

    /** The TEXT type */
    public static final int TEXT_TYPE = 1;

    /** The instance of the TEXT type */
    public static final LocationTypeTypeType TEXT = new LocationTypeTypeType(TEXT_TYPE, "TEXT");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * Private, so URI and TEXT are the only instances. The string value must equal the member
     * table key for valueOf and readResolve to find it.
     */
    private LocationTypeTypeType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of LocationTypeTypeType
     * 
     * @return an Enumeration over all possible instances of
     * LocationTypeTypeType
     */
    public static java.util.Enumeration enumerate() {
        // Order follows the Hashtable, so URI is not guaranteed to come before TEXT.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this LocationTypeTypeType
     * 
     * @return the type of this LocationTypeTypeType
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
        // URI and TEXT must stay declared above _memberTable. Otherwise they are still null here,
        // Hashtable.put throws, and class initialization fails.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("URI", URI);
        members.put("TEXT", TEXT);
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
        // Replaces a deserialized copy with the shared constant, so comparisons with == keep
        // working. An unknown string throws instead.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * LocationTypeTypeType
     * 
     * @return the String representation of this LocationTypeTypeType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new LocationTypeTypeType based on the
     * given String value.
     * 
     * @param string
     * @return the LocationTypeTypeType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.meta.lom.types.LocationTypeTypeType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // The lookup is exact and case-sensitive, so "uri" is rejected.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid LocationTypeTypeType";
            // A null argument gives the message "null is not a valid LocationTypeTypeType".
            throw new IllegalArgumentException(err);
        }
        return (LocationTypeTypeType) obj;
    }

}
