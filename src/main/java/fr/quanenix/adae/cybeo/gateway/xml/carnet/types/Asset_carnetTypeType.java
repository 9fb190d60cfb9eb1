/*
 * Fixed set of named values, here only asset_carnet, each with an int code and a string form;
 * valueOf maps the string back to the shared constant through a lookup table built once when the
 * class loads.
 */
package fr.quanenix.adae.cybeo.gateway.xml.carnet.types;

/**
 * Type of a notebook asset.
 */
public class Asset_carnetTypeType implements java.io.Serializable {

    public static final int ASSET_CARNET_TYPE = 0;

    public static final Asset_carnetTypeType ASSET_CARNET = new Asset_carnetTypeType(ASSET_CARNET_TYPE, "asset_carnet");

    /**
     * Must stay below ASSET_CARNET, because static fields initialize top to bottom; if it came
     * first, init() would put a null value, and Hashtable rejects that with NullPointerException.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;

    private java.lang.String stringValue = null;

    private Asset_carnetTypeType(int type, java.lang.String value) {
        super();
        this.type = type;
        this.stringValue = value;
    }

    public static java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("asset_carnet", ASSET_CARNET);
        return members;
    }

    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * The lookup is exact and case-sensitive: "asset_carnet" gives ASSET_CARNET, while
     * "Asset_carnet" or null throws IllegalArgumentException.
     */
    public static Asset_carnetTypeType valueOf(java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid Asset_carnetTypeType";
            throw new IllegalArgumentException(err);
        }
        return (Asset_carnetTypeType) obj;
    }
}
