/*
 * Names the twelve recognised parameter keys as shared instances, each with an int code from 0 to
 * 11 and a lowercase text form. Incoming text is resolved with valueOf against a static table
 * filled at class load. toString gives the key text back, and getType gives the code for
 * switching.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ParamTypeNameType  implements Serializable {
    /**
     * Each code equals the constant's position in declaration order. Adding a key means appending
     * a code, a constant and a matching init() entry.
     */
    public static final int PARENT_TYPE = 0;
    public static final ParamTypeNameType PARENT = new ParamTypeNameType(PARENT_TYPE, "parent");

    public static final int RANK_TYPE = 1;
    public static final ParamTypeNameType RANK = new ParamTypeNameType(RANK_TYPE, "rank");

    public static final int ID_TYPE = 2;
    public static final ParamTypeNameType ID = new ParamTypeNameType(ID_TYPE, "id");

    public static final int FROM_TYPE = 3;
    public static final ParamTypeNameType FROM = new ParamTypeNameType(FROM_TYPE, "from");

    public static final int TO_TYPE = 4;
    public static final ParamTypeNameType TO = new ParamTypeNameType(TO_TYPE, "to");

    public static final int LANGUAGE_TYPE = 5;
    public static final ParamTypeNameType LANGUAGE = new ParamTypeNameType(LANGUAGE_TYPE, "language");

    public static final int NAME_TYPE = 6;
    public static final ParamTypeNameType NAME = new ParamTypeNameType(NAME_TYPE, "name");

    public static final int TITLE_TYPE = 7;
    public static final ParamTypeNameType TITLE = new ParamTypeNameType(TITLE_TYPE, "title");

    public static final int DIFFICULTY_TYPE = 8;
    public static final ParamTypeNameType DIFFICULTY = new ParamTypeNameType(DIFFICULTY_TYPE, "difficulty");

    public static final int IMPORTANCE_TYPE = 9;
    public static final ParamTypeNameType IMPORTANCE = new ParamTypeNameType(IMPORTANCE_TYPE, "importance");

    public static final int ESTIMATEDTIME_TYPE = 10;
    public static final ParamTypeNameType ESTIMATEDTIME = new ParamTypeNameType(ESTIMATEDTIME_TYPE, "estimatedtime");

    public static final int LESSONSTATUS_TYPE = 11;
    public static final ParamTypeNameType LESSONSTATUS = new ParamTypeNameType(LESSONSTATUS_TYPE, "lessonstatus");


    /**
     * Static fields initialise in source order, so this has to follow all twelve constants.
     * Otherwise init() would pass null values to Hashtable.put, which throws NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ParamTypeNameType(int type, String value) {
        this.type = type;
        stringValue = value;
    }


    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return type;
    }

    /**
     * The keys here must match each constant's own text exactly. A constant left out of this table
     * can still be used directly, but valueOf will reject its text.
     */
    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("parent", PARENT);
        members.put("rank", RANK);
        members.put("id", ID);
        members.put("from", FROM);
        members.put("to", TO);
        members.put("language", LANGUAGE);
        members.put("name", NAME);
        members.put("title", TITLE);
        members.put("difficulty", DIFFICULTY);
        members.put("importance", IMPORTANCE);
        members.put("estimatedtime", ESTIMATEDTIME);
        members.put("lessonstatus", LESSONSTATUS);
        return members;
    }

    public String toString() {
        return stringValue;
    }

    /**
     * The lookup is exact. "estimatedtime" returns ESTIMATEDTIME with code 10, while
     * "estimatedTime" or "estimated_time" throws IllegalArgumentException.
     */
    public static ParamTypeNameType valueOf(String string) {
        Object obj = null;
        // The null check avoids the NullPointerException that Hashtable.get raises for a null key,
        // so null is reported like any other unknown name.
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ParamTypeNameType";
            throw new IllegalArgumentException(err);
           }
        return (ParamTypeNameType)obj;
    }


}
