/*
 * Models four lesson progress states as shared instances, each with an int code from 0 to 3 and a
 * lowercase text form. valueOf parses the text through a static table built once at class load,
 * and toString returns the same text.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ElementTypeLessonstatusType  implements Serializable {
    public static final int COMPLETED_TYPE = 0;
    public static final ElementTypeLessonstatusType COMPLETED = new ElementTypeLessonstatusType(COMPLETED_TYPE, "completed");

    public static final int INCOMPLETE_TYPE = 1;
    public static final ElementTypeLessonstatusType INCOMPLETE = new ElementTypeLessonstatusType(INCOMPLETE_TYPE, "incomplete");

    /**
     * The text form uses an underscore, so "not_attempted" parses but "not attempted" or
     * "not-attempted" throws.
     */
    public static final int NOT_ATTEMPTED_TYPE = 2;
    public static final ElementTypeLessonstatusType NOT_ATTEMPTED = new ElementTypeLessonstatusType(NOT_ATTEMPTED_TYPE, "not_attempted");

    public static final int LOCKED_TYPE = 3;
    public static final ElementTypeLessonstatusType LOCKED = new ElementTypeLessonstatusType(LOCKED_TYPE, "locked");


    /**
     * This is declared after the four constants so that init() sees them already built. Moving it
     * higher would make Hashtable.put receive null and fail class initialisation.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ElementTypeLessonstatusType(int type, String value) {
        this.type = type;
        stringValue = value;
    }


    /**
     * The enumeration yields all four states in hashtable order, not in code order.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("completed", COMPLETED);
        members.put("incomplete", INCOMPLETE);
        members.put("not_attempted", NOT_ATTEMPTED);
        members.put("locked", LOCKED);
        return members;
    }

    public String toString() {
        return stringValue;
    }

    /**
     * For example, valueOf("locked") returns LOCKED, whose getType() is 3. An unknown or null
     * string throws IllegalArgumentException with the string quoted in the message.
     */
    public static ElementTypeLessonstatusType valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj  = _memberTable.get(string);
        if (obj == null) {
            String err = "'" + string + "' is not a valid ElementTypeLessonstatusType";
            throw new IllegalArgumentException(err);
           }
        return (ElementTypeLessonstatusType)obj;
    }


}
