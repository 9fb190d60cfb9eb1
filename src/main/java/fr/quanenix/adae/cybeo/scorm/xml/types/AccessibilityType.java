package fr.quanenix.adae.cybeo.scorm.xml.types;

/**
 * Class AccessibilityType.
 */
@SuppressWarnings("unchecked")
public class AccessibilityType implements java.io.Serializable {

    /** The 0 type */
    public static final int VALUE_0_TYPE = 0;

    /** The instance of the 0 type */
    public static final AccessibilityType VALUE_0 = new AccessibilityType(VALUE_0_TYPE, "0");

    /** The 1 type */
    public static final int VALUE_1_TYPE = 1;

    /** The instance of the 1 type */
    public static final AccessibilityType VALUE_1 = new AccessibilityType(VALUE_1_TYPE, "1");

    /** The 2 type */
    public static final int VALUE_2_TYPE = 2;

    /** The instance of the 2 type */
    public static final AccessibilityType VALUE_2 = new AccessibilityType(VALUE_2_TYPE, "2");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private, so VALUE_0, VALUE_1 and VALUE_2 are the only instances and ==
     * comparison is reliable.
     */
    private AccessibilityType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of AccessibilityType
     * 
     * @return an Enumeration over all possible instances of
     * AccessibilityType
     */
    public static java.util.Enumeration enumerate() {
        // Order follows the Hashtable, not the numeric order 0, 1, 2.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this AccessibilityType
     * 
     * @return the type of this AccessibilityType
     */
    public int getType() {
        // For this type the int matches the text: VALUE_2 has type 2 and string "2".
        return this.type;
    }

    /**
     * Method init.
     * 
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        // _memberTable is declared after the three constants, so they already exist here.
        // Declaring it above them would make put throw NullPointerException during class
        // initialization.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("0", VALUE_0);
        members.put("1", VALUE_1);
        members.put("2", VALUE_2);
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
        // Maps a deserialized copy back to the matching shared constant, so identity holds after
        // Java serialization.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * AccessibilityType
     * 
     * @return the String representation of this AccessibilityType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new AccessibilityType based on the
     * given String value.
     * 
     * @param string
     * @return the AccessibilityType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType valueOf(final java.lang.String string) {
        // The lookup compares text exactly: "01", " 1" and "3" are all rejected. A null argument
        // gives the message "null is not a valid AccessibilityType" rather than a
        // NullPointerException.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid AccessibilityType";
            throw new IllegalArgumentException(err);
        }
        return (AccessibilityType) obj;
    }

}
