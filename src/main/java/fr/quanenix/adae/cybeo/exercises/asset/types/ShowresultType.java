package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class ShowresultType.
 */
@SuppressWarnings("unchecked")
public class ShowresultType implements java.io.Serializable {

    /** The alltime type */
    public static final int ALLTIME_TYPE = 0;

    /** The instance of the alltime type */
    public static final ShowresultType ALLTIME = new ShowresultType(ALLTIME_TYPE, "alltime");

    /** The lastquestion type */
    public static final int LASTQUESTION_TYPE = 1;

    /** The instance of the lastquestion type */
    public static final ShowresultType LASTQUESTION = new ShowresultType(LASTQUESTION_TYPE, "lastquestion");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private. ALLTIME (code 0) and LASTQUESTION (code 1) are the only
     * instances outside deserialization.
     */
    private ShowresultType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of ShowresultType
     * 
     * @return an Enumeration over all possible instances of
     * ShowresultType
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable order is unspecified, so callers must not rely on ALLTIME being returned
        // first.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this ShowresultType
     * 
     * @return the type of this ShowresultType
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
        // This relies on ALLTIME and LASTQUESTION being declared above _memberTable. Otherwise it
        // would put null values, which Hashtable rejects with NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("alltime", ALLTIME);
        members.put("lastquestion", LASTQUESTION);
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
        // Maps the deserialized copy back to the shared constant through valueOf. A string outside
        // the two keys throws IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * ShowresultType
     * 
     * @return the String representation of this ShowresultType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new ShowresultType based on the
     * given String value.
     * 
     * @param string
     * @return the ShowresultType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType valueOf(final java.lang.String string) {
        // Keys are "alltime" and "lastquestion", exactly as written. "lastQuestion" or null throws
        // IllegalArgumentException, with no default value.
        java.lang.Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            java.lang.String err = "" + string + " is not a valid ShowresultType";
            throw new IllegalArgumentException(err);
        }
        return (ShowresultType) obj;
    }

}
