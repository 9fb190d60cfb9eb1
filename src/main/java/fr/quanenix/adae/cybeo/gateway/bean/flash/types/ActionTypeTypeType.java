/*
 * Represents a closed set of eleven action names as shared instances, each pairing an int code
 * with the lowercase string used as its text form. Text becomes an instance through valueOf, which
 * reads a static table filled once during class initialisation. toString turns an instance back
 * into that same text. Because the constructor is private, the constants declared here are the
 * only instances this class creates.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ActionTypeTypeType  implements Serializable {
    /**
     * Codes run from 0 to 10 in declaration order, and getType returns them, so a switch on
     * getType() can use these int constants as case labels.
     */
    public static final int CREATE_TYPE = 0;
    public static final ActionTypeTypeType CREATE = new ActionTypeTypeType(CREATE_TYPE, "create");

    public static final int DELETE_TYPE = 1;
    public static final ActionTypeTypeType DELETE = new ActionTypeTypeType(DELETE_TYPE, "delete");

    public static final int UPDATE_TYPE = 2;
    public static final ActionTypeTypeType UPDATE = new ActionTypeTypeType(UPDATE_TYPE, "update");

    public static final int MOVE_TYPE = 3;
    public static final ActionTypeTypeType MOVE = new ActionTypeTypeType(MOVE_TYPE, "move");

    public static final int COPY_TYPE = 4;
    public static final ActionTypeTypeType COPY = new ActionTypeTypeType(COPY_TYPE, "copy");

    public static final int LIST_TYPE = 5;
    public static final ActionTypeTypeType LIST = new ActionTypeTypeType(LIST_TYPE, "list");

    public static final int LISTTREE_TYPE = 6;
    public static final ActionTypeTypeType LISTTREE = new ActionTypeTypeType(LISTTREE_TYPE, "listtree");

    public static final int TOPICS_TYPE = 7;
    public static final ActionTypeTypeType TOPICS = new ActionTypeTypeType(TOPICS_TYPE, "topics");

    public static final int CONTENTTYPES_TYPE = 8;
    public static final ActionTypeTypeType CONTENTTYPES = new ActionTypeTypeType(CONTENTTYPES_TYPE, "contenttypes");

    public static final int SEARCH_TYPE = 9;
    public static final ActionTypeTypeType SEARCH = new ActionTypeTypeType(SEARCH_TYPE, "search");

    public static final int MODEL_TYPE = 10;
    public static final ActionTypeTypeType MODEL = new ActionTypeTypeType(MODEL_TYPE, "model");


    /**
     * This must stay declared after every constant, because static fields initialise from top to
     * bottom. Otherwise init() would read null constants, and Hashtable.put throws
     * NullPointerException on a null value.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ActionTypeTypeType(int type, String value) {
        this.type = type;
        stringValue = value;
    }


    /**
     * Elements come back in the hashtable's internal order, which is neither declaration order nor
     * code order.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("create", CREATE);
        members.put("delete", DELETE);
        members.put("update", UPDATE);
        members.put("move", MOVE);
        members.put("copy", COPY);
        members.put("list", LIST);
        members.put("listtree", LISTTREE);
        members.put("topics", TOPICS);
        members.put("contenttypes", CONTENTTYPES);
        members.put("search", SEARCH);
        members.put("model", MODEL);
        return members;
    }

    public String toString() {
        return stringValue;
    }

    /**
     * The lookup is exact and case-sensitive, so "Create" is rejected. For example,
     * valueOf("listtree") returns LISTTREE, whose getType() is 6.
     */
    public static ActionTypeTypeType valueOf(String string) {
        Object obj = null;
        // Hashtable.get throws NullPointerException on a null key, so a null argument skips the
        // lookup and reaches the IllegalArgumentException instead. Its message then reads 'null'.
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ActionTypeTypeType";
            throw new IllegalArgumentException(err);
           }
        return (ActionTypeTypeType)obj;
    }


}
