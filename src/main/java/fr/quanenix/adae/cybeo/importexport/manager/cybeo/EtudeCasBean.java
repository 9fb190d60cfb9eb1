package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *  Bean pour l'EtudeCas.
 */
public class EtudeCasBean extends CybeoBean
implements Serializable
{
    private long ID;
    private String Label;
    private String Objectif;
    private String Sujet;
    private String Deroulement;
    private int TempsEstime;
    private RessourceBean Enonce;
    /**
     * The statement is held both as a bean (Enonce) and as an ID (IdEnonce); the two are set
     * separately and nothing keeps them in step.
     */
    private long IdEnonce;                                          // Identifiant de la ressource de l'énoncé
    private boolean Envoi;
    private String CheminEnonce;
    private String CommentaireEnonce;
    /**
     * Holds an identifier, not file content; -1 means none has been set.
     */
    private long CorrectionFile;                                    // Identifiant du fichier de Correction
    private boolean PublicationCorrection;
    private String CheminCorrection;
    private String CommentaireCorrection;
    private int NotationSur;
    private ArrayList ListAnnexes;                                  // Les annexes de l'EtudeCas
    private LongList ListIdAnnexes;                                 // Les identifiants des annexes de l'EtudeCas

    /** Constructeur */
    public EtudeCasBean()
    {
        // -1 marks identifiers not yet assigned, used for ID, IdEnonce and CorrectionFile.
        ID = -1;
        Label = "";
        Objectif = "";
        Sujet = "";
        Deroulement = "";
        TempsEstime = 0;
        Enonce = null;
        IdEnonce = -1;
        Envoi = false;
        CheminEnonce = "";
        CommentaireEnonce = "";
        CorrectionFile = -1;
        PublicationCorrection = false;
        CheminCorrection = "";
        CommentaireCorrection = "";
        // Grading scale defaults to 20.
        NotationSur = 20;
        
        // The annex ID list is created eagerly and is never null; ListAnnexes remains null until
        // addAnnexe.
        ListIdAnnexes = new LongList(20);
        
        // getAnnexes returns null until the first annex is added.
        clearAnnexes();        
    }

    /**
     * Sample case study with no annexes, so getAnnexes on it returns null.
     */
    public static EtudeCasBean getTest(int index)
    {
        EtudeCasBean oEtudeCasBean = new EtudeCasBean();
        
        oEtudeCasBean.setID(index);
        oEtudeCasBean.setLabel("label de l'\ufffdtude de cas");
       
        return oEtudeCasBean;
    }
    
    /**
     * Vide la collection des Annexes
     */
    public void clearAnnexes()
    {
        // Sets the list to null instead of emptying it; callers of getAnnexes must handle null.
        ListAnnexes = null;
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

    /** getter de l'attribut Objectif */
    public String getObjectif()
    {
        return Objectif;
    }

    /** setter de l'attribut Objectif */
    public void setObjectif(String Objectif)
    {
        this.Objectif = Objectif;
    }

    /** getter de l'attribut Sujet */
    public String getSujet()
    {
        return Sujet;
    }

    /** setter de l'attribut Sujet */
    public void setSujet(String Sujet)
    {
        this.Sujet = Sujet;
    }

    /** getter de l'attribut Deroulement */
    public String getDeroulement()
    {
        return Deroulement;
    }

    /** setter de l'attribut Deroulement */
    public void setDeroulement(String Deroulement)
    {
        this.Deroulement = Deroulement;
    }

    /** getter de l'attribut TempsEstime */
    public int getTempsEstime()
    {
        return TempsEstime;
    }

    /** setter de l'attribut TempsEstime */
    public void setTempsEstime(int TempsEstime)
    {
        this.TempsEstime = TempsEstime;
    }

    /** getter de l'attribut IdEnonce */
    public long getIdEnonce()
    {
        return IdEnonce;
    }

    /** setter de l'attribut IdEnonce */
    public void setIdEnonce(long IdEnonce)
    {
        this.IdEnonce = IdEnonce;
    }

    /** getter de l'attribut Enonce */
    public RessourceBean getEnonce()
    {
        return Enonce;
    }

    /** setter de l'attribut Enonce */
    public void setEnonce(RessourceBean Enonce)
    {
        // Does not update IdEnonce; set that separately if needed.
        this.Enonce = Enonce;
    }

    /** getter de l'attribut Envoi */
    public boolean getEnvoi()
    {
        return Envoi;
    }

    /** setter de l'attribut Envoi */
    public void setEnvoi(boolean Envoi)
    {
        this.Envoi = Envoi;
    }

    /** getter de l'attribut CheminEnonce */
    public String getCheminEnonce()
    {
        return CheminEnonce;
    }

    /** setter de l'attribut CheminEnonce */
    public void setCheminEnonce(String CheminEnonce)
    {
        this.CheminEnonce = CheminEnonce;
    }

    /** getter de l'attribut CommentaireEnonce */
    public String getCommentaireEnonce()
    {
        return CommentaireEnonce;
    }

    /** setter de l'attribut CommentaireEnonce */
    public void setCommentaireEnonce(String CommentaireEnonce)
    {
        this.CommentaireEnonce = CommentaireEnonce;
    }

    /** getter de l'attribut CorrectionFile */
    public long getCorrectionFile()
    {
        return CorrectionFile;
    }

    /** setter de l'attribut CorrectionFile */
    public void setCorrectionFile(long CorrectionFile)
    {
        this.CorrectionFile = CorrectionFile;
    }

    /** getter de l'attribut PublicationCorrection */
    public boolean getPublicationCorrection()
    {
        return PublicationCorrection;
    }

    /** setter de l'attribut PublicationCorrection */
    public void setPublicationCorrection(boolean PublicationCorrection)
    {
        this.PublicationCorrection = PublicationCorrection;
    }

    /** getter de l'attribut CheminCorrection */
    public String getCheminCorrection()
    {
        return CheminCorrection;
    }

    /** setter de l'attribut CheminCorrection */
    public void setCheminCorrection(String CheminCorrection)
    {
        this.CheminCorrection = CheminCorrection;
    }

    /** getter de l'attribut CommentaireCorrection */
    public String getCommentaireCorrection()
    {
        return CommentaireCorrection;
    }

    /** setter de l'attribut CommentaireCorrection */
    public void setCommentaireCorrection(String CommentaireCorrection)
    {
        this.CommentaireCorrection = CommentaireCorrection;
    }

    /** getter de l'attribut NotationSur */
    public int getNotationSur()
    {
        return NotationSur;
    }

    /** setter de l'attribut NotationSur */
    public void setNotationSur(int NotationSur)
    {
        this.NotationSur = NotationSur;
    }


    /** Ajoute la collection des Annexes */
    public void addAnnexes(ArrayList list)
    {
        Iterator it;

        // A null list throws NullPointerException; a non-AnnexeBean element throws
        // ClassCastException.
        it = list.iterator();
        while(it.hasNext())
        {
            AnnexeBean temp = (AnnexeBean) it.next();
            addAnnexe(temp);
        }
    }

    /** Ajoute une Annexe à ListAnnexes */
    public void addAnnexe(AnnexeBean annexeBean)
    {
        Iterator it;
        boolean boAdd;

        // début
        if (annexeBean != null)
        {
            if (ListAnnexes==null)
            {
                // instanciation de la liste, au moment de la première utilisation de la méthode
                ListAnnexes = new ArrayList();
            }
            boAdd = true;
            it = ListAnnexes.iterator();
            // An annex with an ID already present is ignored; this includes two unsaved annexes
            // that both still have ID -1.
            while(it.hasNext() && boAdd)
            {
                AnnexeBean temp = (AnnexeBean) it.next();
                if (temp.getID()==annexeBean.getID())
                {
                    boAdd = false;
                }
            }
            if (boAdd)
            {
                ListAnnexes.add(annexeBean);
            }
        } else {
            // Null is logged on the error stream and otherwise ignored.
            System.err.println("EtudeCasBean.addAnnexe : ajout d'une annexe null");
        }
    }

    /**
     * getter de la liste d'Annexes
     */
    public Collection getAnnexes()
    {
        // Live internal list, or null when empty.
        return ListAnnexes;
    }


    /** Ajoute une liste d'ID d'Annexes à ListIdAnnexes */
    public void addIDAnnexes(LongList listID)
    {
        long lg;
        int index;
        
        for (index=0; index<listID.size(); index++)
        {
            lg = listID.get(index);
            addIDAnnexe(lg);
        }
    }

    /** Ajoute un ID de Annexe à ListIdAnnexes */
    public void addIDAnnexe(long idAnnexe)
    {
        int index;
        boolean boAdd;

        // début
        
        // est-ce que cet ID est déjà mentionné ?
        boAdd = true;
        // The scan keeps each annex ID unique and stops at the first match.
        for (index=0; index<ListIdAnnexes.size() && boAdd; index++)
        {
            if ((ListIdAnnexes.get(index))==idAnnexe)
            {
                boAdd = false;
            }
        }
        if (boAdd)
        {
            ListIdAnnexes.add(idAnnexe);
        }
    } 

    /** getter de la liste d'ID d'annexe */
    public LongList getIDAnnexes()
    {
        // Internal LongList, never null.
        return ListIdAnnexes;
    }
}
