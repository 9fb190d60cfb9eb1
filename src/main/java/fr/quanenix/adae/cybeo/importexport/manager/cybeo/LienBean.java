/*
 * Holds one link record as a mutable, serializable bean: an ID, a label, a URL, a comment and
 * three integer fields, each read and written through a plain getter and setter with no checks.
 */
package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

//Table LIEN
public class LienBean extends CybeoBean implements Serializable 
{
    private long ID; //PK
    private String label;
    private String url;
    private int documentation;
    private int exemple;
    private String commentaire;
    private int type;

    /**
     * Starts every numeric field at -1 and every string at empty, so a bean that was never filled
     * shows ID -1; the setters afterwards accept any value, null strings included.
     */
    public LienBean() 
    {
        ID = -1;
        label = "";
        url = "";
        documentation = -1;
        exemple = -1;
        commentaire = "";
        type = -1;
    }

    public long getID()
    {
        return ID;
    }

    public void setID(long ID)
    {
        this.ID = ID;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getCommentaire()
    {
        return commentaire;
    }

    public void setCommentaire(String commentaire)
    {
        this.commentaire = commentaire;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public int getDocumentation()
    {
        return documentation;
    }

    public void setDocumentation(int Documentation)
    {
        this.documentation = Documentation;
    }

    public int getExemple() {
        return exemple;
    }

    public void setExemple(int Exemple)
    {
        this.exemple = Exemple;
    }

    public int getType() {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
