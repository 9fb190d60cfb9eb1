package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Bean pour la fiche.
 */
public class FicheBean extends CybeoBean
implements Serializable
{
    private long ID;                                                // Identifiant de la fiche
    private String Label;                                           // Label de la fiche
    private int Importance;                                         // Degré d'importance
    private int Niveau;                                             // Niveau
    private ArrayList ListZones;                                    // les zones qui composent la fiche
    private LongList ListIdZones;                                   // Les identifiants des zones de la fiche
    
    /** Constructeur */
    public FicheBean()
    {
        // initialisations
        ID = -1;
        Label = "";
        Importance = 1;
        Niveau = 1;
        
        // The ID list is created eagerly and is never null; ListZones stays null until addZone.
        ListIdZones = new LongList(20);
        
        // getZones returns null until a zone is added.
        clearZones();
    }
    
    /**
     * Sample sheet with zones 15 and 32156; a duplicate ID from ZoneBean.getTest would leave only
     * one.
     */
    public static FicheBean getTest(int index)
    {
        FicheBean oFicheBean = new FicheBean();
        
        oFicheBean.setID(index);
        oFicheBean.setLabel("label de fiche");
        
        oFicheBean.addZone(ZoneBean.getTest(15));
        oFicheBean.addZone(ZoneBean.getTest(32156));

        
        return oFicheBean;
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

    /** getter de l'attribut Niveau */
    public int getNiveau()
    {
        return Niveau;
    }

    /** setter de l'attribut Niveau */
    public void setNiveau(int Niveau)
    {
        this.Niveau = Niveau;
    }

    /** Vide la collection des Zones */
    public void clearZones()
    {
        // Null rather than an empty list; getZones then returns null.
        ListZones = null;
    }

    /** Ajoute la collection des Zones à ListZones */
    public void addZones(ArrayList list)
    {
        Iterator it;
        
        // A null list throws NullPointerException; non-ZoneBean elements throw ClassCastException.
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
            if (ListZones==null)
            {
                // instanciation de la liste, au moment de la première utilisation de la méthode
                ListZones = new ArrayList();
            }
            boAdd = true;
            it = ListZones.iterator();
            // A zone with an already stored ID is silently dropped, so the first one added is
            // kept.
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
            // Null is logged only and leaves the list unchanged.
            System.err.println("FicheBean.addZone : ajout d'une zone null");
        }
    }

    /** getter de la liste de zones */
    public Collection getZones()
    {
        // Live internal list, or null.
        return ListZones;
    }

    /** Ajoute une liste d'ID de Zones à ListIDZones */
    public void addIDZones(LongList listID)
    {
        long lg;
        int index;
        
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
        // Keeps IDs unique and stops at the first match.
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
        return ListIdZones;
    }
}
