/*
 * Represents a result status as two shared instances, OK with code 0 and NOK with code 1. valueOf
 * parses the text through a static table built at class load, and toString returns that text.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ReturnTypeStatusType  implements Serializable {
    public static final int OK_TYPE = 0;
    public static final ReturnTypeStatusType OK = new ReturnTypeStatusType(OK_TYPE, "OK");

    public static final int NOK_TYPE = 1;
    public static final ReturnTypeStatusType NOK = new ReturnTypeStatusType(NOK_TYPE, "NOK");


    /**
     * This must follow OK and NOK so that init() stores built instances rather than nulls, which
     * Hashtable.put would reject.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ReturnTypeStatusType(int type, String value) {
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
        members.put("OK", OK);
        members.put("NOK", NOK);
        return members;
    }

    public String toString() {
        return stringValue;
    }

    /**
     * Unlike the other status sets, the keys here are uppercase, so "ok" or "Ok" throws
     * IllegalArgumentException, as does null.
     */
    public static ReturnTypeStatusType valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ReturnTypeStatusType";
            throw new IllegalArgumentException(err);
           }
        return (ReturnTypeStatusType)obj;
    }


}
