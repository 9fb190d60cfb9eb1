/*
 * Models a visibility flag as two shared instances whose text forms are "true" and "false".
 * valueOf parses that text through a static table built at class load, and toString returns it.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ElementTypeContentvisibleType  implements Serializable {
    /**
     * TRUE carries code 0 and FALSE carries code 1, so getType() cannot be treated as a boolean or
     * a 1/0 flag.
     */
    public static final int TRUE_TYPE = 0;
    public static final ElementTypeContentvisibleType TRUE = new ElementTypeContentvisibleType(TRUE_TYPE, "true");

    public static final int FALSE_TYPE = 1;
    public static final ElementTypeContentvisibleType FALSE = new ElementTypeContentvisibleType(FALSE_TYPE, "false");


    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ElementTypeContentvisibleType(int type, String value) {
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
        members.put("true", TRUE);
        members.put("false", FALSE);
        return members;
    }

    public String toString() {
        return stringValue;
    }

    /**
     * Matching is case-sensitive, so "TRUE" or "True" throws IllegalArgumentException. A null
     * argument is caught before Hashtable.get and also ends in that exception.
     */
    public static ElementTypeContentvisibleType valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ElementTypeContentvisibleType";
            throw new IllegalArgumentException(err);
           }
        return (ElementTypeContentvisibleType)obj;
    }


}
