package fr.quanenix.adae.cybeo.exercises.asset.types;

/**
 * Class AssetTypeTypeType.
 */
@SuppressWarnings("unchecked")
public class AssetTypeTypeType implements java.io.Serializable {

    /** The asset_quiz type */
    public static final int ASSET_QUIZ_TYPE = 0;

    /** The instance of the asset_quiz type */
    public static final AssetTypeTypeType ASSET_QUIZ = new AssetTypeTypeType(ASSET_QUIZ_TYPE, "asset_quiz");

    /** The asset_quiz_preliminary type */
    public static final int ASSET_QUIZ_PRELIMINARY_TYPE = 1;

    /** The instance of the asset_quiz_preliminary type */
    public static final AssetTypeTypeType ASSET_QUIZ_PRELIMINARY = new AssetTypeTypeType(ASSET_QUIZ_PRELIMINARY_TYPE, "asset_quiz_preliminary");

    /** The asset_quiz_sonore type */
    public static final int ASSET_QUIZ_SONORE_TYPE = 2;

    /** The instance of the asset_quiz_sonore type */
    public static final AssetTypeTypeType ASSET_QUIZ_SONORE = new AssetTypeTypeType(ASSET_QUIZ_SONORE_TYPE, "asset_quiz_sonore");

    /** The asset_door type */
    public static final int ASSET_DOOR_TYPE = 3;

    /** The instance of the asset_door type */
    public static final AssetTypeTypeType ASSET_DOOR = new AssetTypeTypeType(ASSET_DOOR_TYPE, "asset_door");

    /** The asset_casestudy type */
    public static final int ASSET_CASESTUDY_TYPE = 4;

    /** The instance of the asset_casestudy type */
    public static final AssetTypeTypeType ASSET_CASESTUDY = new AssetTypeTypeType(ASSET_CASESTUDY_TYPE, "asset_casestudy");

    /** Field _memberTable. */
    private static java.util.Hashtable _memberTable = init();

    /** Field type. */
    private final int type;

    /** Field stringValue. */
    private java.lang.String stringValue = null;

    /**
     * The constructor is private, so the five constants are the only instances. Their type codes 0
     * to 4 follow declaration order.
     */
    private AssetTypeTypeType(final int type, final java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of AssetTypeTypeType
     * 
     * @return an Enumeration over all possible instances of
     * AssetTypeTypeType
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable gives no fixed order, so do not assume ASSET_QUIZ comes first.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this AssetTypeTypeType
     * 
     * @return the type of this AssetTypeTypeType
     */
    public int getType() {
        // Returns the int code, which can be compared with the *_TYPE constants, for example in a
        // switch.
        return this.type;
    }

    /**
     * Method init.
     * 
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        // This works only because _memberTable is declared after the five constants. Otherwise the
        // values would be null, and Hashtable rejects null with NullPointerException.
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("asset_quiz", ASSET_QUIZ);
        members.put("asset_quiz_preliminary", ASSET_QUIZ_PRELIMINARY);
        members.put("asset_quiz_sonore", ASSET_QUIZ_SONORE);
        members.put("asset_door", ASSET_DOOR);
        members.put("asset_casestudy", ASSET_CASESTUDY);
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
        // Swaps a deserialized copy for the shared constant. An unknown stringValue makes valueOf
        // throw IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * AssetTypeTypeType
     * 
     * @return the String representation of this AssetTypeTypeType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new AssetTypeTypeType based on the
     * given String value.
     * 
     * @param string
     * @return the AssetTypeTypeType value of parameter 'string'
     */
    public static fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // Matching is on the whole key, exact and case-sensitive: "asset_quiz" never matches
            // "asset_quiz_sonore".
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // For null, "" + string yields "null is not a valid AssetTypeTypeType".
            java.lang.String err = "" + string + " is not a valid AssetTypeTypeType";
            throw new IllegalArgumentException(err);
        }
        return (AssetTypeTypeType) obj;
    }

}
