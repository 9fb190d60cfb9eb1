/*
 * Type-safe enumeration of five named values, each pairing an int code (0 to 4) with a display
 * string. Each constant is built at class load, then init indexes every one of them by its display
 * string in a static table that valueOf reads for lookups and enumerate walks.
 */
package fr.quanenix.adae.cybeo.exercises.model.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class AttnameType implements Serializable
{
    public static final int VALUE_0_TYPE = 0;
    public static final AttnameType VALUE_0 = new AttnameType(VALUE_0_TYPE, "Paragraphe");

    public static final int VALUE_1_TYPE = 1;
    public static final AttnameType VALUE_1 = new AttnameType(VALUE_1_TYPE, "Quiz");

    public static final int VALUE_2_TYPE = 2;
    public static final AttnameType VALUE_2 = new AttnameType(VALUE_2_TYPE, "Etude de cas");

    public static final int VALUE_3_TYPE = 3;
    public static final AttnameType VALUE_3 = new AttnameType(VALUE_3_TYPE, "Fiche");

    public static final int VALUE_4_TYPE = 4;
    public static final AttnameType VALUE_4 = new AttnameType(VALUE_4_TYPE, "En savoir plus");

    /**
     * Must stay declared after the constants, because static initializers run in order; placed
     * above them, init would put null values, which Hashtable rejects.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private AttnameType(int type, String value)
    {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate()
    {
        return _memberTable.elements();
    }

    public int getType()
    {
        return this.type;
    }

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("Paragraphe", VALUE_0);
        members.put("Quiz", VALUE_1);
        members.put("Etude de cas", VALUE_2);
        members.put("Fiche", VALUE_3);
        members.put("En savoir plus", VALUE_4);
        return members;
    }

    public String toString()
    {
        return stringValue;
    }

    /**
     * Lookup is exact and case-sensitive on the display string, so "Quiz" gives VALUE_1 but "quiz"
     * throws; a null name also throws, with the message quoting 'null'.
     */
    public static AttnameType valueOf(String name)
    {
        Object member = null;
        if (name != null)
        {
            member = _memberTable.get(name);
        }
        if (member == null)
        {
            String err = (new StringBuffer()).append("\'").append(name).append("\' is not a valid AttnameType").toString();
            throw new IllegalArgumentException(err);
        }
        return (AttnameType) member;
    }
}
