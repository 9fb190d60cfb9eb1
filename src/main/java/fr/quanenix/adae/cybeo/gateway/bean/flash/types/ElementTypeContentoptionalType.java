/*
 * Models a two-value choice, mandatory (code 0) or optional (code 1), as shared instances. valueOf
 * maps the exact text to an instance through a static table built at class load, and toString
 * gives the text back.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ElementTypeContentoptionalType  implements Serializable {
    public static final int MANDATORY_TYPE = 0;
    public static final ElementTypeContentoptionalType MANDATORY = new ElementTypeContentoptionalType(MANDATORY_TYPE, "mandatory");

    public static final int OPTIONAL_TYPE = 1;
    public static final ElementTypeContentoptionalType OPTIONAL = new ElementTypeContentoptionalType(OPTIONAL_TYPE, "optional");


    /**
     * This is filled by init() during static initialisation, so it must stay below MANDATORY and
     * OPTIONAL, or init would store nulls and Hashtable.put would throw.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ElementTypeContentoptionalType(int type, String value) {
        this.type = type;
        stringValue = value;
    }


    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("mandatory", MANDATORY);
        members.put("optional", OPTIONAL);
        return members;
    }

    public String toString() {
        return stringValue;
    }

    /**
     * Only the exact strings "mandatory" and "optional" succeed. Null, an empty string or a
     * different case all throw IllegalArgumentException.
     */
    public static ElementTypeContentoptionalType valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ElementTypeContentoptionalType";
            throw new IllegalArgumentException(err);
           }
        return (ElementTypeContentoptionalType)obj;
    }


}
