package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class CodeType.
 */
@SuppressWarnings("unchecked")
public class CodeType implements java.io.Serializable {

    /** The objective type */
    public static final int OBJECTIVE_TYPE = 0;

    /** The instance of the objective type */
    public static final CodeType OBJECTIVE = new CodeType(OBJECTIVE_TYPE, "objective");

    /** The subject type */
    public static final int SUBJECT_TYPE = 1;

    /** The instance of the subject type */
    public static final CodeType SUBJECT = new CodeType(SUBJECT_TYPE, "subject");

    /** The organisation type */
    public static final int ORGANISATION_TYPE = 2;

    /** The instance of the organisation type */
    public static final CodeType ORGANISATION = new CodeType(ORGANISATION_TYPE, "organisation");

    /** The correction type */
    public static final int CORRECTION_TYPE = 3;

    /** The instance of the correction type */
    public static final CodeType CORRECTION = new CodeType(CORRECTION_TYPE, "correction");

    /** The statement type */
    public static final int STATEMENT_TYPE = 4;

    /** The instance of the statement type */
    public static final CodeType STATEMENT = new CodeType(STATEMENT_TYPE, "statement");

    /** The annex type */
    public static final int ANNEX_TYPE = 5;

    /** The instance of the annex type */
    public static final CodeType ANNEX = new CodeType(ANNEX_TYPE, "annex");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * Type codes run 0 to 5 in declaration order. A new constant needs its own code, its own
     * string, a declaration above _memberTable and a put in init.
     */
    private CodeType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of CodeType
     * 
     * @return an Enumeration over all possible instances of
     * CodeType
     */
    public static java.util.Enumeration enumerate() {
        // The elements come back in Hashtable order, not in the 0 to 5 order of the type codes.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this CodeType
     * 
     * @return the type of this CodeType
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
        // Each string is a key. A repeated string would make the later put replace the earlier
        // constant, so valueOf could no longer reach it. All six constants must already be
        // assigned, since a null value throws NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("objective", OBJECTIVE);
        members.put("subject", SUBJECT);
        members.put("organisation", ORGANISATION);
        members.put("correction", CORRECTION);
        members.put("statement", STATEMENT);
        members.put("annex", ANNEX);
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
        // Resolves by stringValue alone. A stream holding a code that does not match its string
        // still resolves to the constant named by the string.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * CodeType
     * 
     * @return the String representation of this CodeType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new CodeType based on the
     * given String value.
     * 
     * @param string
     * @return the CodeType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.CodeType valueOf(final java.lang.String string) {
        // The lookup is exact and case-sensitive: "organisation" works, "Organisation" or null
        // throws IllegalArgumentException.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid CodeType";
            throw new IllegalArgumentException(err);
        }
        return (CodeType) obj;
    }

}
