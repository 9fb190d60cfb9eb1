/*
 * Enumeration-style type with one value, asset_dd, holding an int code and its string form;
 * valueOf resolves the string to the shared ASSET_DD constant through a table filled when the
 * class loads.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop.types;

/**
 * Type of a drag and drop asset.
 */
public class AssetTypeType implements java.io.Serializable {

    public static final int ASSET_DD_TYPE = 0;

    public static final AssetTypeType ASSET_DD = new AssetTypeType(ASSET_DD_TYPE, "asset_dd");

    /**
     * Must follow ASSET_DD, since static fields initialize top to bottom and init() needs the
     * constant already built; a null value would make Hashtable.put throw.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;

    private java.lang.String stringValue = null;

    private AssetTypeType(int type, java.lang.String value) {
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
        members.put("asset_dd", ASSET_DD);
        return members;
    }

    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Only the exact string "asset_dd" matches; null or any other text throws
     * IllegalArgumentException, e.g. "'ASSET_DD' is not a valid AssetTypeType".
     */
    public static AssetTypeType valueOf(java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            java.lang.String err = "'" + string + "' is not a valid AssetTypeType";
            throw new IllegalArgumentException(err);
        }
        return (AssetTypeType) obj;
    }
}
