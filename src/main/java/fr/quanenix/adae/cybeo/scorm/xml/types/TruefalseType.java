package fr.quanenix.adae.cybeo.scorm.xml.types;

/**
 * Class TruefalseType.
 */
@SuppressWarnings("unchecked")
public class TruefalseType implements java.io.Serializable {

    /** The true type */
    public static final int TRUE_TYPE = 0;

    /** The instance of the true type */
    public static final TruefalseType TRUE = new TruefalseType(TRUE_TYPE, "true");

    /** The false type */
    public static final int FALSE_TYPE = 1;

    /** The instance of the false type */
    public static final TruefalseType FALSE = new TruefalseType(FALSE_TYPE, "false");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * This class is distinct from protocole.types.BooleanType even though it holds the same two
     * values. Instances of the two classes are not interchangeable.
     */
    private TruefalseType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of TruefalseType
     * 
     * @return an Enumeration over all possible instances of
     * TruefalseType
     */
    public static java.util.Enumeration enumerate() {
        // Order follows the Hashtable, not the declaration order of the constants.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this TruefalseType
     * 
     * @return the type of this TruefalseType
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
        // _memberTable is declared after TRUE and FALSE, so both exist here. Declaring it above
        // them would put null into the Hashtable and fail class initialization.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("true", TRUE);
        members.put("false", FALSE);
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
        // Maps a deserialized copy back to TRUE or FALSE, keeping == comparisons valid.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * TruefalseType
     * 
     * @return the String representation of this TruefalseType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new TruefalseType based on the
     * given String value.
     * 
     * @param string
     * @return the TruefalseType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType valueOf(final java.lang.String string) {
        // Matching is exact and case-sensitive. A null argument ends in IllegalArgumentException,
        // not NullPointerException.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid TruefalseType";
            throw new IllegalArgumentException(err);
        }
        return (TruefalseType) obj;
    }

}
