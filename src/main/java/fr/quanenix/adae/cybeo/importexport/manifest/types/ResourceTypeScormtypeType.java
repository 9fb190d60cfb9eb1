/*
 * Type-safe enumeration of the two scormtype values, asset and sco. Each value is one shared
 * instance holding an int code and its XML text. valueOf maps text to an instance through a lookup
 * table, and toString returns the text.
 */
package fr.quanenix.adae.cybeo.importexport.manifest.types;

/**
 * SCORM type of a resource.
 */
public class ResourceTypeScormtypeType implements java.io.Serializable {

    public static final int ASSET_TYPE = 0;

    public static final ResourceTypeScormtypeType ASSET = new ResourceTypeScormtypeType(ASSET_TYPE, "asset");

    public static final int SCO_TYPE = 1;

    public static final ResourceTypeScormtypeType SCO = new ResourceTypeScormtypeType(SCO_TYPE, "sco");

    /**
     * Must stay below ASSET and SCO: static initialisers run top to bottom, and init would
     * otherwise try to store null, which Hashtable rejects.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;

    private java.lang.String stringValue = null;

    private ResourceTypeScormtypeType(int type, java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    public static java.util.Enumeration enumerate() {
        // Enumeration order follows the Hashtable, not the order of declaration.
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("asset", ASSET);
        members.put("sco", SCO);
        return members;
    }

    public java.lang.String toString() {
        return this.stringValue;
    }

    public static ResourceTypeScormtypeType valueOf(java.lang.String string) {
        java.lang.Object obj = null;
        // Lookup is exact and case-sensitive: "sco" gives SCO, while "SCO" and null both throw
        // IllegalArgumentException.
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid ResourceTypeScormtypeType";
            throw new IllegalArgumentException(err);
        }
        return (ResourceTypeScormtypeType) obj;
    }
}
