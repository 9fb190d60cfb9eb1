package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class NavigationType.
 * 
 * No navigation value is named by the code.
 */
@SuppressWarnings("unchecked")
public class NavigationType implements java.io.Serializable {

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * Nothing in this class calls the constructor, so the only way to get an instance is
     * deserialization.
     */
    private NavigationType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of NavigationType
     * 
     * @return an Enumeration over all possible instances of
     * NavigationType
     */
    public static java.util.Enumeration enumerate() {
        // The table is always empty, so this enumeration has no elements.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this NavigationType
     * 
     * @return the type of this NavigationType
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
        // No entry is added, so every lookup in this table finds nothing.
        java.util.Hashtable members = new java.util.Hashtable();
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
        // valueOf throws for every string, so deserializing a NavigationType always ends in
        // IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * NavigationType
     * 
     * @return the String representation of this NavigationType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new NavigationType based on the
     * given String value.
     * 
     * @param string
     * @return the NavigationType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType valueOf(final java.lang.String string) {
        // With an empty table this throws IllegalArgumentException for every input, null included.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid NavigationType";
            throw new IllegalArgumentException(err);
        }
        return (NavigationType) obj;
    }

}
