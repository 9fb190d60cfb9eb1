/*
 * Type-safe enumeration of two values, CA (code 0) and SCO (code 1), each carrying its display
 * string. Static setup builds both constants first, then init maps each string to its constant for
 * valueOf and enumerate.
 */
package fr.quanenix.adae.cybeo.exercises.model.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class AtttypeType implements Serializable
{
    public static final int CA_TYPE = 0;
    public static final AtttypeType CA = new AtttypeType(CA_TYPE, "CA");
    public static final int SCO_TYPE = 1;
    public static final AtttypeType SCO = new AtttypeType(SCO_TYPE, "SCO");
    /**
     * Kept after CA and SCO so that init sees them already built; above them, init would store
     * nulls, which Hashtable refuses.
     */
    private static Hashtable _memberTable = init();
    private int    type = -1;
    private String stringValue = null;

    private AtttypeType(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }

    public static Enumeration enumerate()
    {
        return AtttypeType._memberTable.elements();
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
     * Maps "CA" or "SCO" back to its shared constant; any other string, a case difference or null
     * throws IllegalArgumentException.
     */
    public static AtttypeType valueOf(String name) {
        Object member = null;
        if (name != null) {
            member = AtttypeType._memberTable.get(name);
        }
        if (member == null) {
            String err = (new StringBuffer())
                    .append("\'")
                    .append(name)
                    .append("\' is not a valid AtttypeType")
                    .toString();
            throw new IllegalArgumentException(err);
        }
        return (AtttypeType) member;
    }
}
