/*
 * Holds a paragraph record with a label, importance and difficulty, plus its zones kept twice: as
 * ZoneBean objects and as a separate list of zone IDs. Zones go in through addZone, which creates
 * the object list on first use and keeps IDs unique. The ID list is filled through addIDZone with
 * the same uniqueness rule. The two lists are filled independently of each other.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

//Table PARAGRAPHE
public class ParagrapheBean extends CybeoBean implements Serializable
{
    private long ID; //PK
    private String Label;
    private int Importance;
    private int Difficulte;
    private ArrayList ListZones;
    private LongList ListIdZones;

    /**
     * Importance and Difficulte start at 0 here, unlike the -1 used for ID.
     */
    public ParagrapheBean()
    {
        ID = -1;
        Label = "";
        Importance = 0;
        Difficulte = 0;
        ListIdZones = new LongList(20);
        clearZones();
    }

    /**
     * Sample paragraph with the given ID, a fixed label and two zones from ZoneBean.getTest with
     * 54 and 574548.
     */
    public static ParagrapheBean getTest(int id)
    {
        ParagrapheBean result = new ParagrapheBean();

        result.setID(id);
        result.setLabel("titre de paragraphe");
        result.addZone(ZoneBean.getTest(54));
        result.addZone(ZoneBean.getTest(574548));

        return result;
    }

    public long getID()
    {
        return ID;
    }

    public void setID(long ID)
    {
        this.ID = ID;
    }

    public String getLabel()
    {
        return Label;
    }

    public void setLabel(String Label)
    {
        this.Label = Label;
    }

    public int getImportance() 
    {
        return Importance;
    }

    public void setImportance(int Importance) 
    {
        this.Importance = Importance;
    }

    public int getDifficulte() 
    {
        return Difficulte;
    }

    public void setDifficulte(int Difficulte) 
    {
        this.Difficulte = Difficulte;
    }

    /**
     * Resets to null, not to an empty list, so getZones returns null after this call until a zone
     * is added again.
     */
    public void clearZones()
    {
        ListZones = null;
    }

    public void addZones(ArrayList list)
    {
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            this.addZone((ZoneBean)iterator.next());
        }
    }

    /**
     * A null zone is written to standard error and ignored; otherwise the zone is appended only if
     * no held zone has the same getID.
     */
    public void addZone(ZoneBean zoneBean)
    {
        if (zoneBean != null)
        {
            if (this.ListZones == null)
            {
                this.ListZones = new ArrayList();
            }

            boolean boAdd = true;
            Iterator iterator = this.ListZones.iterator();
            ZoneBean temp;
            while (iterator.hasNext() && boAdd)
            {
                temp = (ZoneBean)iterator.next();
                if (temp.getID() == zoneBean.getID())
                {
                    boAdd = false;
                }
            }

            if (boAdd)
            {
                this.ListZones.add(zoneBean);
            }
        }
        else
        {
            System.err.println("ParagrapheBean.addZone : ajout d'une zone null");
        }
    }

    public Collection getZones()
    {
        return this.ListZones;
    }

    public void addIDZones(LongList listID)
    {
        for (int i = 0; i < listID.size(); i++)
        {
            this.addIDZone(listID.get(i));
        }
    }

    /**
     * Compares against each held ID in turn; adding 54 twice leaves one entry.
     */
    public void addIDZone(long idZone)
    {
        boolean boAdd = true;
        for (int i = 0; i < this.ListIdZones.size() && boAdd; i++)
        {
            if (this.ListIdZones.get(i) == idZone)
            {
                boAdd = false;
            }
        }

        if (boAdd)
        {
            this.ListIdZones.add(idZone);
        }
    }

    public LongList getIDZones()
    {
        return this.ListIdZones;
    }

}
