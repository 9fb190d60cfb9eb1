package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Bean pour la Foad.
 */
public class FoadBean extends CybeoBean
implements Serializable
{
    private long ID;                                                // Identifiant du Foad
    private String Titre;                                           // Titre du Foad
    private long Responsable;                                       // Identifiant du responsable
    private String Descriptif;                                      // Descriptif du Foad
    private ArrayList ListModules;                                  // les modules qui composent la foad
    private LongList ListIdModules;                                 // Les identifiants des Modules de la foad
    /**
     * Debut and Fin are not set by the constructor and stay null until assigned; no ordering
     * between them is checked.
     */
    private Timestamp Debut;                                        // Date de début
    private Timestamp Fin;                                          // Date de fin

    /**
     * Constructeur
     */
    public FoadBean()
    {
        // initialisations
        ID = -1;
        Titre = "";
        // -1 means no manager has been assigned.
        Responsable = -1;
        Descriptif = "";
        
        // The ID list is never null; ListModules stays null until the first addModule.
        ListIdModules = new LongList(20);
        
        clearModules();
    }
    
    /**
     * Sample with modules 20 and 23, built through ModuleBean.getTest; it leaves Debut and Fin
     * null.
     */
    public static FoadBean getTest(int index)
    {
        FoadBean oFoadBean = new FoadBean();
        
        oFoadBean.setID(index);
        oFoadBean.setTitre("titre de fod");
        
        oFoadBean.addModule(ModuleBean.getTest(20));
        oFoadBean.addModule(ModuleBean.getTest(23));

        
        return oFoadBean;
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

    /** getter de l'attribut debut */
    public Timestamp getDebut()
    {
        return Debut;
    }

    /** setter de l'attribut debut */
    public void setDebut(Timestamp Debut)
    {
        this.Debut = Debut;
    }

    /** getter de l'attribut fin */
    public Timestamp getFin()
    {
        return Fin;
    }

    /** setter de l'attribut fin */
    public void setFin(Timestamp Fin)
    {
        this.Fin = Fin;
    }
    
    /** getter de l'attribut Titre */
    public String getTitre()
    {
        return Titre;
    }

    /** setter de l'attribut Titre */
    public void setTitre(String Titre)
    {
        this.Titre = Titre;
    }

    /** getter de l'attribut Descriptif */
    public String getDescriptif()
    {
        return Descriptif;
    }

    /** setter de l'attribut Descriptif */
    public void setDescriptif(String Descriptif)
    {
        this.Descriptif = Descriptif;
    }
    /** getter de l'attribut Responsable */
    public long getResponsable()
    {
        return Responsable;
    }

    /** setter de l'attribut Responsable */
    public void setResponsable(long Responsable)
    {
        this.Responsable = Responsable;
    }

    /** Vide la collection des Modules */
    public void clearModules()
    {
        // getModules returns null after this call.
        ListModules = null;
    }

    /** Ajoute la collection des Modules à ListModules */
    public void addModules(ArrayList list)
    {
        Iterator it;
        
        // A null list throws NullPointerException; non-ModuleBean elements throw
        // ClassCastException.
        it = list.iterator();
        while(it.hasNext())
        {
            ModuleBean temp = (ModuleBean) it.next();
            addModule(temp);
        }
    }

    /** Ajoute un Module à ListModules */
    public void addModule(ModuleBean moduleBean)
    {
        Iterator it;
        boolean boAdd;

        // début
        if (moduleBean != null)
        {
            if (ListModules==null)
            {
                // instanciation de la liste, au moment de la première utilisation de la méthode
                ListModules = new ArrayList();
            }
            boAdd = true;
            it = ListModules.iterator();
            // Modules are deduplicated on ID; a later module with a known ID is ignored.
            while(it.hasNext() && boAdd)
            {
                ModuleBean temp = (ModuleBean) it.next();
                if (temp.getID()==moduleBean.getID())
                {
                    boAdd = false;
                }
            }
            if (boAdd)
            {
                ListModules.add(moduleBean);
            }
        } else {
            // Null is only logged.
            System.err.println("FoadBean.addModule : ajout d'un module null");
        }
    }

    /**
     * getter de la liste de Modules
     */
    public Collection getModules()
    {
        // Live internal list, or null.
        return ListModules;
    }

    /** Ajoute une liste d'ID de Modules à ListIdModules */
    public void addIDModules(LongList listID)
    {
        long lg;
        int index;
        
        for (index=0; index<listID.size(); index++)
        {
            lg = listID.get(index);
            addIDModule(lg);
        }
    }

    /** Ajoute un ID de Module à ListIdModules */
    public void addIDModule(long idModule)
    {
        int index;
        boolean boAdd;

        // début
        
        // est-ce que cet ID est déjà mentionné ?
        boAdd = true;
        // Stops at the first match; IDs stay unique.
        for (index=0; index<ListIdModules.size() && boAdd; index++)
        {
            if ((ListIdModules.get(index))==idModule)
            {
                boAdd = false;
            }
        }
        if (boAdd)
        {
            ListIdModules.add(idModule);
        }
    } 

    /** getter de la liste d'ID de module */
    public LongList getIDModules()
    {
        return ListIdModules;
    }
}
