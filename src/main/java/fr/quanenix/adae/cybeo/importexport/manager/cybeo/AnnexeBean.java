package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Bean pour l'annexe.<br>
 *  Typiquement utilisé dans une étude de cas.
 */
public class AnnexeBean extends CybeoBean
implements Serializable
{
    private long ID;                                                // Identifiant de l'annexe
    private String Label;                                           // Label de l'annexe
    private int Importance;                                         // Degré d'importance
    private int Difficulte;                                         // Difficulte
    private ArrayList ListZones;                                    // Les zones de l'annexe
    private LongList ListIdZones;                                   // Les identifiants des zones de l'annexe

    /** Constructeur */
    public AnnexeBean()
    {
        // initialisations
        ID = -1;
        Label = "";
        Importance = 1;
        Difficulte = 1;
        
        // The ID list is created eagerly and is never null, unlike ListZones, which stays null
        // until the first addZone.
        ListIdZones = new LongList(20);

        // Leaves ListZones null, so getZones returns null rather than an empty collection until a
        // zone is added.
        clearZones();
    }
    
    /**
     * Builds a sample annex with two zones; the result depends on ZoneBean.getTest giving distinct
     * IDs for 12 and 15, since addZone drops a zone whose ID is already present.
     */
    public static AnnexeBean getTest(int index)
    {
        AnnexeBean oAnnexeBean = new AnnexeBean();
        
        oAnnexeBean.setID(index);
        oAnnexeBean.setLabel("label de l'annexe");
        
        oAnnexeBean.addZone(ZoneBean.getTest(12));
        oAnnexeBean.addZone(ZoneBean.getTest(15));
       
        return oAnnexeBean;
    }

    /** getter de l'attribut ID */
    public long getID()
    {
        return ID;
    }

    /** setter de l'attribut ID */
    public void setID(long ID)
    {
        this.ID = ID;
    }

    /** getter de l'attribut Label */
    public String getLabel()
    {
        return Label;
    }

    /** setter de l'attribut Label */
    public void setLabel(String Label)
    {
        this.Label = Label;
    }

    /** getter de l'attribut Importance */
    public int getImportance()
    {
        return Importance;
    }

    /** setter de l'attribut Importance */
    public void setImportance(int Importance)
    {
        this.Importance = Importance;
    }

    /** getter de l'attribut Difficulte */
    public int getDifficulte()
    {
        return Difficulte;
    }

    /** setter de l'attribut Difficulte */
    public void setDifficulte(int Difficulte)
    {
        this.Difficulte = Difficulte;
    }


    /** Vide la collection des Zones */
    public void clearZones()
    {
        // Dropping the list rather than emptying it means callers of getZones must handle null
        // after a clear.
        ListZones = null;
    }

    /** Ajoute la collection des Zones */
    public void addZones(ArrayList list)
    {
        Iterator it;

        // A null list throws NullPointerException here; elements that are not ZoneBean throw
        // ClassCastException at the cast below.
        it = list.iterator();
        while(it.hasNext())
        {
            ZoneBean temp = (ZoneBean) it.next();
            addZone(temp);
        }
    }

    /** Ajoute une Zone à ListZones */
    public void addZone(ZoneBean zoneBean)
    {
        Iterator it;
        boolean boAdd;

        // début
        if (zoneBean != null)
        {
            // Lazy creation: the first non-null zone allocates the list.
            if (ListZones==null)
            {
                // instanciation de la liste, au moment de la première utilisation de la méthode
                ListZones = new ArrayList();
            }
            boAdd = true;
            it = ListZones.iterator();
            // Linear scan on ID: a zone whose ID equals one already stored is silently ignored, so
            // the first instance added wins.
            while(it.hasNext() && boAdd)
            {
                ZoneBean temp = (ZoneBean) it.next();
                if (temp.getID()==zoneBean.getID())
                {
                    boAdd = false;
                }
            }
            if (boAdd)
            {
                ListZones.add(zoneBean);
            }
        } else {
            // A null zone is only reported on the error stream; the list is left unchanged and may
            // still be null.
            System.err.println("AnnexeBean.addZone : ajout d'une zone null");
        }
    }

    /** getter de la liste de zones */
    public Collection getZones()
    {
        // Returns the internal list itself, or null if no zone was ever added.
        return ListZones;
    }


    /** Ajoute une liste d'ID de Zones à ListIDZones */
    public void addIDZones(LongList listID)
    {
        long lg;
        int index;
        
        // Duplicates inside listID are filtered by addIDZone, so each ID is stored once.
        for (index=0; index<listID.size(); index++)
        {
            lg = listID.get(index);
            addIDZone(lg);
        }
    }

    /** Ajoute un ID de Zone à ListIDZones */
    public void addIDZone(long idZone)
    {
        int index;
        boolean boAdd;

        // début
        
        // est-ce que cet ID est déjà mentionné ?
        boAdd = true;
        // The loop stops as soon as a match clears boAdd; IDs keep their first insertion order.
        for (index=0; index<ListIdZones.size() && boAdd; index++)
        {
            if ((ListIdZones.get(index))==idZone)
            {
                boAdd = false;
            }
        }
        if (boAdd)
        {
            ListIdZones.add(idZone);
        }
    } 

    /** getter de la liste d'ID de zones */
    public LongList getIDZones()
    {
        // Returns the internal LongList, never null.
        return ListIdZones;
    }
}
