package fr.quanenix.adae.cybeo.scorm.xml.protocole.types;

/**
 * Class BooleanType.
 */
@SuppressWarnings("unchecked")
public class BooleanType implements java.io.Serializable {

    /** The true type */
    public static final int TRUE_TYPE = 0;

    /** The instance of the true type */
    public static final BooleanType TRUE = new BooleanType(TRUE_TYPE, "true");

    /** The false type */
    public static final int FALSE_TYPE = 1;

    /** The instance of the false type */
    public static final BooleanType FALSE = new BooleanType(FALSE_TYPE, "false");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private, so TRUE and FALSE are the only instances and callers may compare
     * them with ==.
     */
    private BooleanType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of BooleanType
     * 
     * @return an Enumeration over all possible instances of
     * BooleanType
     */
    public static java.util.Enumeration enumerate() {
        // Order follows the Hashtable, not the declaration order of the constants.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this BooleanType
     * 
     * @return the type of this BooleanType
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
        // _memberTable is declared after TRUE and FALSE, so both already exist when this runs.
        // Declaring it above them would put null into the Hashtable and fail class initialization
        // with NullPointerException.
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
        // Maps a deserialized copy back to the shared constant by its text, which keeps ==
        // comparisons valid after Java serialization.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * BooleanType
     * 
     * @return the String representation of this BooleanType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new BooleanType based on the
     * given String value.
     * 
     * @param string
     * @return the BooleanType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType valueOf(final java.lang.String string) {
        // Matching is exact and case-sensitive, so "True" or " true" is rejected. A null argument
        // never reaches Hashtable.get, which would throw NullPointerException; it ends in the
        // IllegalArgumentException below instead.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid BooleanType";
            throw new IllegalArgumentException(err);
        }
        return (BooleanType) obj;
    }

}
