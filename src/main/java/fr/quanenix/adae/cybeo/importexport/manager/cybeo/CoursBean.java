package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Bean pour le cours. */
public class CoursBean extends CybeoBean
implements Serializable
{
    private long ID;                                                // Identifiant du cours
    private String Label;                                           // Label du cours
    private String EnDeuxMots;                                      // Description en deux mots du cours
    private int TempsEstime;                                        // Temps estimé pour le cours
    private ArrayList ListParagraphes;                              // les paragraphes qui composent le cours
    private LongList ListIdParagraphes;                             // Les identifiants des paragraphes de CE cours

    /** Constructeur */
    public CoursBean()
    {
        // initialisations
        ID = -1;
        Label = "";
        EnDeuxMots = "";
        TempsEstime = 0;
        
        // The ID list is created eagerly and is never null; ListParagraphes stays null until the
        // first addParagraphe.
        ListIdParagraphes = new LongList(20);
        
        // getParagraphes returns null until a paragraph is added.
        clearParagraphes();
    }

    /**
     * Sample course with paragraphs 15 and 32156; both are kept only if ParagrapheBean.getTest
     * yields different IDs for them.
     */
    public static CoursBean getTest(int index)
    {
        CoursBean oCoursBean = new CoursBean();
        
        oCoursBean.setID(index);
        oCoursBean.setLabel("label de cours");
        
        oCoursBean.addParagraphe(ParagrapheBean.getTest(15));
        oCoursBean.addParagraphe(ParagrapheBean.getTest(32156));
       
        return oCoursBean;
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

    /** getter de l'attribut EnDeuxMots */
    public String getEnDeuxMots()
    {
        return EnDeuxMots;
    }

    /** setter de l'attribut EnDeuxMots */
    public void setEnDeuxMots(String EnDeuxMots)
    {
        this.EnDeuxMots = EnDeuxMots;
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

    /** Vide la collection des Paragraphes ListParagraphes */
    public void clearParagraphes()
    {
        // Clearing sets the list to null, so getParagraphes returns null afterwards, not an empty
        // collection.
        ListParagraphes = null;
    }

    /** Ajoute la collection des Paragraphes à ListParagraphes */
    public void addParagraphes(ArrayList list)
    {
        Iterator it;

        // A null list throws NullPointerException; a non-ParagrapheBean element throws
        // ClassCastException.
        it = list.iterator();
        while(it.hasNext())
        {
            ParagrapheBean temp = (ParagrapheBean) it.next();
            addParagraphe(temp);
        }
    }

    /** Ajoute un Paragraphe à ListParagraphes */
    public void addParagraphe(ParagrapheBean paragrapheBean)
    {
        Iterator it;
        boolean boAdd;

        // début
        if (paragrapheBean != null)
        {
            if (ListParagraphes==null)
            {
                // instanciation de la liste, au moment de la première utilisation de la méthode
                ListParagraphes = new ArrayList();
            }
            boAdd = true;
            it = ListParagraphes.iterator();
            // A paragraph whose ID is already present is skipped, so the first one added with a
            // given ID is kept.
            while(it.hasNext() && boAdd)
            {
                ParagrapheBean temp = (ParagrapheBean) it.next();
                if (temp.getID()==paragrapheBean.getID())
                {
                    boAdd = false;
                }
            }
            if (boAdd)
            {
                ListParagraphes.add(paragrapheBean);
            }
        } else {
            // Null is only logged; no exception is thrown and nothing is added.
            System.err.println("CoursBean.addParagraphe : ajout d'un paragraphe null");
        }
    }

    /** getter de la liste des paragraphes */
    public Collection getParagraphes()
    {
        // Returns the live internal list or null.
        return ListParagraphes;
    }


    /** Ajoute une liste d'ID de Paragraphe à ListIdParagraphes */
    public void addIDParagraphes(LongList listID)
    {
        long lg;
        int index;
        
        for (index=0; index<listID.size(); index++)
        {
            lg = listID.get(index);
            addIDParagraphe(lg);
        }
    }

    /** Ajoute un ID de Paragraphe à ListIdParagraphes */
    public void addIDParagraphe(long idParagraphe)
    {
        int index;
        boolean boAdd;

        // début
        
        // est-ce que cet ID est déjà mentionné ?
        boAdd = true;
        // The ID stays unique within the list; the scan ends at the first match.
        for (index=0; index<ListIdParagraphes.size() && boAdd; index++)
        {
            if ((ListIdParagraphes.get(index))==idParagraphe)
            {
                boAdd = false;
            }
        }
        if (boAdd)
        {
            ListIdParagraphes.add(idParagraphe);
        }
    } 

    /** getter de la liste d'ID des paragraphes */
    public LongList getIDParagraphes()
    {
        // Internal LongList, never null.
        return ListIdParagraphes;
    }
}
