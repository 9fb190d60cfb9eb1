/*
 * Holds a list record with an estimated time and two separate child collections: FicheBean objects
 * and bare fiche IDs. The object list starts null and is created by the first accepted addFiche,
 * while the ID list exists from construction. The two are never synced, so adding a FicheBean does
 * not record its ID. Both adders skip an entry whose ID is already present.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

//Table LISTEFICHES
public class ListeFichesBean extends CybeoBean implements Serializable
{
    private long ID; //PK
    private int TempsEstime;
    private ArrayList ListFiches; //FK
    private LongList ListIdFiches; //FK

    public ListeFichesBean()
    {
        ID = -1;
        TempsEstime = 0;
        ListIdFiches = new LongList(20);
        clearFiches();
    }

    /**
     * Builds a sample with the given ID and two fiches made by FicheBean.getTest with 15 and
     * 32156.
     */
    public static ListeFichesBean getTest(int id)
    {
        ListeFichesBean result = new ListeFichesBean();

        result.setID(id);
        result.addFiche(FicheBean.getTest(15));
        result.addFiche(FicheBean.getTest(32156));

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

    public int getTempsEstime() 
    {
        return TempsEstime;
    }

    public void setTempsEstime(int TempsEstime) 
    {
        this.TempsEstime = TempsEstime;
    }

    /**
     * Sets the list back to null rather than emptying it, so getFiches returns null until the next
     * accepted addFiche.
     */
    public void clearFiches()
    {
        ListFiches = null;
    }

    /**
     * Each element is cast to FicheBean, so any other type throws ClassCastException, and a null
     * list throws NullPointerException.
     */
    public void addFiches(ArrayList list)
    {
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            this.addFiche((FicheBean)iterator.next());
        }
    }

    /**
     * Linear scan by getID: a second fiche with the same ID as one already held is ignored and the
     * first one stays. A null argument is only reported on standard error.
     */
    public void addFiche(FicheBean ficheBean)
    {
        if (ficheBean != null)
        {
            if (this.ListFiches == null)
            {
                this.ListFiches = new ArrayList();
            }

            boolean boAdd = true;
            Iterator iterator = this.ListFiches.iterator();
            FicheBean temp;
            while (iterator.hasNext() && boAdd)
            {
                temp = (FicheBean)iterator.next();
                if (temp.getID() == ficheBean.getID())
                {
                    boAdd = false;
                }
            }

            if (boAdd)
            {
                this.ListFiches.add(ficheBean);
            }
        }
        else
        {
            System.err.println("ListeFichesBean.addFiche : ajout d'une fiche null");
        }
    }

    public Collection getFiches()
    {
        return this.ListFiches;
    }

    public void addIDFiches(LongList listID)
    {
        for (int i = 0; i < listID.size(); i++)
        {
            this.addIDFiche(listID.get(i));
        }
    }
    
    public void addIDFiche(long idFiche)
    {
        boolean boAdd = true;
        for (int i = 0; i < this.ListIdFiches.size() && boAdd; i++)
        {
            if (this.ListIdFiches.get(i) == idFiche)
            {
                boAdd = false;
            }
        }

        if (boAdd)
        {
            this.ListIdFiches.add(idFiche);
        }
    }
    
    public LongList getIDFiches()
    {
        return this.ListIdFiches;
    }
    
}
