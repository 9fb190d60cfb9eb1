/*
 * Holds a module record: type, title, comment, start and end timestamps, a SCORM ID and its
 * sequences. The sequences are kept both as SequenceBean objects and as a separate list of
 * sequence IDs. The object list is null until the first accepted addSequence and goes back to null
 * on clearSequences, while the ID list is built in the constructor and is never cleared. The
 * adders drop any entry whose ID is already held, so each list has unique IDs. Adding a
 * SequenceBean does not touch the ID list, nor the reverse.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

//Table MODULE
public class ModuleBean extends CybeoBean implements Serializable 
{
    private long ID; //PK
    private int Type;
    private String Titre;
    private String Commentaire;
    private ArrayList ListSequences; //FK
    private LongList ListIdSequences; //FK
    private Timestamp Debut;
    private Timestamp Fin;
    private long IdSCORM;

    /**
     * Debut and Fin are not set here and start null; ID, Type and IdSCORM start at -1.
     */
    public ModuleBean() 
    {
        ID = -1;
        Titre = "";
        Type = -1;
        Commentaire = "";
        IdSCORM = -1;
        ListIdSequences = new LongList(20);
        clearSequences();
    }

    /**
     * Sample module with the given ID, a fixed title and one sequence from
     * SequenceBean.getTest(50).
     */
    public static ModuleBean getTest(int id)
    {
        ModuleBean result = new ModuleBean();
        result.setID(id);
        result.setTitre("titre de module");
        result.addSequence(SequenceBean.getTest(50));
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

    public Timestamp getDebut()
    {
        return Debut;
    }

    public void setDebut(Timestamp Debut)
    {
        this.Debut = Debut;
    }

    public Timestamp getFin()
    {
        return Fin;
    }

    public void setFin(Timestamp Fin)
    {
        this.Fin = Fin;
    }

    public String getTitre()
    {
        return Titre;
    }

    public void setTitre(String Titre)
    {
        this.Titre = Titre;
    }

    public long getIdSCORM() 
    {
        return IdSCORM;
    }

    public void setIdSCORM(long IdSCORM) 
    {
        this.IdSCORM = IdSCORM;
    }

    public String getCommentaire()
    {
        return Commentaire;
    }

    public void setCommentaire(String Commentaire)
    {
        this.Commentaire = Commentaire;
    }

    public int getType()
    {
        return Type;
    }

    public void setType(int Type)
    {
        this.Type = Type;
    }

    public void clearSequences()
    {
        ListSequences = null;
    }

    /**
     * Each element is cast to SequenceBean and handed to addSequence, so null elements are logged
     * and skipped and duplicate IDs are ignored.
     */
    public void addSequences(ArrayList list)
    {
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            this.addSequence((SequenceBean)iterator.next());
        }
    }

    /**
     * Scans the held sequences and stops at the first equal ID; with sequences 50 and 7 held,
     * adding another bean with ID 7 leaves the list at two entries.
     */
    public void addSequence(SequenceBean sequenceBean)
    {
        if (sequenceBean != null)
        {
            if (this.ListSequences == null)
            {
                this.ListSequences = new ArrayList();
            }

            boolean boAdd = true;
            Iterator iterator = this.ListSequences.iterator();
            SequenceBean temp;
            while (iterator.hasNext() && boAdd)
            {
                temp = (SequenceBean)iterator.next();
                if (temp.getID() == sequenceBean.getID())
                {
                    boAdd = false;
                }
            }

            if (boAdd)
            {
                this.ListSequences.add(sequenceBean);
            }
        }
        else
        {
            System.err.println("ModuleBean.addSequence : ajout d'une sequence null");
        }
    }

    /**
     * May return null; callers get the held list itself, not a copy, so changes through it reach
     * this bean.
     */
    public Collection getSequences()
    {
        return this.ListSequences;
    }

    public void addIDSequences(LongList listID)
    {
        for (int i = 0; i < listID.size(); i++)
        {
            this.addIDSequence(listID.get(i));
        }
    }

    public void addIDSequence(long idSequence)
    {
        boolean boAdd = true;
        for (int i = 0; i < this.ListIdSequences.size() && boAdd; i++)
        {
            if (this.ListIdSequences.get(i) == idSequence)
            {
                boAdd = false;
            }
        }

        if (boAdd)
        {
            this.ListIdSequences.add(idSequence);
        }
    }

    public LongList getIDSequences()
    {
        return this.ListIdSequences;
    }

}
