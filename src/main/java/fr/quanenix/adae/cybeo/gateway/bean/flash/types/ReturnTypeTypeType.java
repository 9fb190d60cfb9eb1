/*
 * Mirrors the eleven action names as a separate set of shared instances with the same codes 0 to
 * 10 and the same lowercase texts. valueOf resolves the text through a static table built once at
 * class load, and toString returns it.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ReturnTypeTypeType  implements Serializable {
    /**
     * The codes and texts line up one for one with ActionTypeTypeType, but the classes are
     * unrelated types. Converting from one to the other therefore goes through the text, as in
     * valueOf(action.toString()).
     */
    public static final int CREATE_TYPE = 0;
    public static final ReturnTypeTypeType CREATE = new ReturnTypeTypeType(CREATE_TYPE, "create");

    public static final int DELETE_TYPE = 1;
    public static final ReturnTypeTypeType DELETE = new ReturnTypeTypeType(DELETE_TYPE, "delete");

    public static final int UPDATE_TYPE = 2;
    public static final ReturnTypeTypeType UPDATE = new ReturnTypeTypeType(UPDATE_TYPE, "update");

    public static final int MOVE_TYPE = 3;
    public static final ReturnTypeTypeType MOVE = new ReturnTypeTypeType(MOVE_TYPE, "move");

    public static final int COPY_TYPE = 4;
    public static final ReturnTypeTypeType COPY = new ReturnTypeTypeType(COPY_TYPE, "copy");

    public static final int LIST_TYPE = 5;
    public static final ReturnTypeTypeType LIST = new ReturnTypeTypeType(LIST_TYPE, "list");

    public static final int LISTTREE_TYPE = 6;
    public static final ReturnTypeTypeType LISTTREE = new ReturnTypeTypeType(LISTTREE_TYPE, "listtree");

    public static final int TOPICS_TYPE = 7;
    public static final ReturnTypeTypeType TOPICS = new ReturnTypeTypeType(TOPICS_TYPE, "topics");

    public static final int CONTENTTYPES_TYPE = 8;
    public static final ReturnTypeTypeType CONTENTTYPES = new ReturnTypeTypeType(CONTENTTYPES_TYPE, "contenttypes");

    public static final int SEARCH_TYPE = 9;
    public static final ReturnTypeTypeType SEARCH = new ReturnTypeTypeType(SEARCH_TYPE, "search");

    public static final int MODEL_TYPE = 10;
    public static final ReturnTypeTypeType MODEL = new ReturnTypeTypeType(MODEL_TYPE, "model");


    /**
     * Because it is declared after every constant, init() runs only once all eleven instances
     * exist. Placing it earlier would hand nulls to Hashtable.put and fail class initialisation.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ReturnTypeTypeType(int type, String value) {
        this.type = type;
        stringValue = value;
    }


    /**
     * The order follows the hashtable's layout, so callers needing code order should sort by
     * getType().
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
     * The match is exact and case-sensitive. For example, "contenttypes" returns CONTENTTYPES with
     * code 8, while "contentTypes" throws.
     */
    public static ReturnTypeTypeType valueOf(String string) {
        Object obj = null;
        // Null is kept away from Hashtable.get, which would throw NullPointerException, so it ends
        // in the IllegalArgumentException below with 'null' in the message.
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ReturnTypeTypeType";
            throw new IllegalArgumentException(err);
           }
        return (ReturnTypeTypeType)obj;
    }


}
