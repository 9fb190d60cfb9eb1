/*
 * Serializable bean for one row of the ZONE table, holding ID, Label, Numero, Type, Url and an
 * attached RessourceBean.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

// Table ZONE
public class ZoneBean extends CybeoBean implements Serializable
{
    private long ID; // PK
    private String Label;
    private String Numero;
    private int Type;
    private String Url;
    private RessourceBean Ressource;

    /**
     * A new zone starts with ID and Type at -1, empty strings for Label, Numero and Url, and no
     * Ressource.
     */
    public ZoneBean()
    {
        ID = -1;
        Label = "";
        Numero = "";
        Type = -1;
        Url = "";
        Ressource = null;
    }

    /**
     * Zone d'exemple, pour les tests.
     */
    public static ZoneBean getTest(int id)
    {
        // For id 7 this gives ID 7, Type 1, Numero "1" and Url "zone7.htm", while Ressource stays
        // null.
        ZoneBean result = new ZoneBean();

        result.setID(new Long(id));
        result.setLabel("label de zone");
        result.setNumero("1");
        result.setType(new Integer(1));
        result.setUrl("zone" + id + ".htm");

        return result;
    }

    public long getID()
    {
        return ID;
    }

    /**
     * Takes a boxed Long and unboxes it with longValue, so passing null throws
     * NullPointerException; setType behaves the same way.
     */
    public void setID(Long ID)
    {
        this.ID = ID.longValue();
    }

    public String getLabel()
    {
        return Label;
    }

    public void setLabel(String Label)
    {
        this.Label = Label;
    }

    public String getNumero()
    {
        return Numero;
    }

    public void setNumero(String Numero)
    {
        this.Numero = Numero;
    }

    public int getType()
    {
        return Type;
    }

    public void setType(Integer Type)
    {
        this.Type = Type.intValue();
    }

    public String getUrl()
    {
        return Url;
    }

    public void setUrl(String Url)
    {
        this.Url = Url;
    }

    public RessourceBean getRessource()
    {
        return Ressource;
    }

    public void setRessource(RessourceBean Ressource)
    {
        this.Ressource = Ressource;
    }
}
