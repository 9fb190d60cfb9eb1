package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class PartyTypeTypeType.
 */
@SuppressWarnings("unchecked")
public class PartyTypeTypeType implements java.io.Serializable {

    /** The producer type */
    public static final int PRODUCER_TYPE = 0;

    /** The instance of the producer type */
    public static final PartyTypeTypeType PRODUCER = new PartyTypeTypeType(PRODUCER_TYPE, "producer");

    /** The trainee type */
    public static final int TRAINEE_TYPE = 1;

    /** The instance of the trainee type */
    public static final PartyTypeTypeType TRAINEE = new PartyTypeTypeType(TRAINEE_TYPE, "trainee");

    /** The tutor type */
    public static final int TUTOR_TYPE = 2;

    /** The instance of the tutor type */
    public static final PartyTypeTypeType TUTOR = new PartyTypeTypeType(TUTOR_TYPE, "tutor");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private. PRODUCER, TRAINEE and TUTOR carry codes 0, 1 and 2, and outside
     * deserialization they are the only instances.
     */
    private PartyTypeTypeType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of PartyTypeTypeType
     * 
     * @return an Enumeration over all possible instances of
     * PartyTypeTypeType
     */
    public static java.util.Enumeration enumerate() {
        // The elements come back in Hashtable order, which need not be producer, trainee, tutor.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this PartyTypeTypeType
     * 
     * @return the type of this PartyTypeTypeType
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
        // The three constants are declared above _memberTable, so they are set when this runs.
        // Reordering them would pass null to put and fail class initialisation with
        // NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("producer", PRODUCER);
        members.put("trainee", TRAINEE);
        members.put("tutor", TUTOR);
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
        // Returns the shared constant for the serialized string, so identity checks hold after a
        // round trip. An unknown string makes deserialization throw IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * PartyTypeTypeType
     * 
     * @return the String representation of this PartyTypeTypeType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new PartyTypeTypeType based on the
     * given String value.
     * 
     * @param string
     * @return the PartyTypeTypeType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType valueOf(final java.lang.String string) {
        // The lookup is exact and case-sensitive: "tutor" is found, "Tutor" is not. Null and
        // unknown strings throw IllegalArgumentException naming the input.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid PartyTypeTypeType";
            throw new IllegalArgumentException(err);
        }
        return (PartyTypeTypeType) obj;
    }

}
