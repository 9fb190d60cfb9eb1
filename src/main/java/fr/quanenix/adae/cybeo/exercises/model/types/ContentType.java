/*
 * Type-safe enumeration of the content kinds CA (code 0) and SCO (code 1), where getType gives the
 * code and toString the display string. The constants are created during class loading, then init
 * registers them by display string for valueOf and enumerate.
 */
package fr.quanenix.adae.cybeo.exercises.model.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ContentType implements Serializable
{
    public static final int CA_TYPE = 0;
    public static final ContentType CA = new ContentType(CA_TYPE, "CA");
    public static final int SCO_TYPE = 1;
    public static final ContentType SCO = new ContentType(SCO_TYPE, "SCO");
    /**
     * This line runs only after CA and SCO are assigned; placed earlier, init would try to put
     * null values and Hashtable would throw.
     */
    private static Hashtable _memberTable = init();
    private int    type = -1;
    private String stringValue = null;

    private ContentType(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Elements come out in Hashtable order, which need not follow the type codes.
     */
    public static Enumeration enumerate() {
        return ContentType._memberTable.elements();
    }

    public int getType()
    {
        return this.type;
    }


    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("CA", CA);
        members.put("SCO", SCO);
        return members;
    }

    public String toString() {
        return this.stringValue;
    }

    /**
     * Only the exact strings "CA" and "SCO" resolve; null or anything else throws
     * IllegalArgumentException naming the input.
     */
    public static ContentType valueOf(String name) {
        Object member = null;
        if (name != null) {
            member = ContentType._memberTable.get(name);
        }
        if (member == null) {
            String err = (new StringBuffer())
                    .append("\'")
                    .append(name)
                    .append("\' is not a valid ContentType")
                    .toString();
            throw new IllegalArgumentException(err);
        }
        return (ContentType) member;
    }
}
