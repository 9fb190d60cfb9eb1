package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

/**
 *  Bean pour l'Introduction.
 */
public class IntroductionBean extends CybeoBean
implements Serializable
{
    private long ID;                                                // Identifiant de l'introduction
    /**
     * Flags controlling what the introduction shows; all are false by default.
     */
    private boolean Temp;                                           // Présentation du temps estimé
    private boolean Mode;                                           // Présentation du mode
    private boolean Objectif;                                       // Visualisation des objectifs
    /**
     * Code for the teaching mode; 0 is the default value.
     */
    private int ModePedagoType;                                     // Type de mode pédagogique
    private String ModePedagoTexte;                                 // Texte de description du mode pédagogique
    private ParagrapheBean Paragraphe;                              // Le paragraphe de l'introduction
    /**
     * Kept separately from Paragraphe; -1 means unset, and setting one does not change the other.
     */
    private long IdParagraphe;                                      // Identifiant du paragraphe de CETTE introduction

    /** Constructeur */
    public IntroductionBean()
    {
        // initialisations
        ID = -1;
        Temp = false;
        Mode = false;
        Objectif = false;
        ModePedagoType = 0;
        ModePedagoTexte = "";
        Paragraphe = null;
        IdParagraphe = -1;
        
        // Redundant with the assignment above; Paragraphe is already null.
        clearParagraphe();
               
    }
    
    /**
     * Builds a sample with type 1 and paragraph 12, but leaves IdParagraphe at -1.
     */
    public static IntroductionBean getTest(int index)
    {
        IntroductionBean oIntroductionBean = new IntroductionBean();
        
        oIntroductionBean.setID(index);
        oIntroductionBean.setTemp(false);
        oIntroductionBean.setMode(false);
        oIntroductionBean.setObjectif(false);
        oIntroductionBean.setModePedagoType(1);
        oIntroductionBean.setModePedagoTexte("bla bla bla");

        oIntroductionBean.setParagraphe(ParagrapheBean.getTest(12));
        
        return oIntroductionBean;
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

    /** getter de l'attribut Temp */
    public boolean getTemp()
    {
        return Temp;
    }

    /** setter de l'attribut Temp */
    public void setTemp(boolean Temp)
    {
        this.Temp = Temp;
    }

    /** getter de l'attribut Mode */
    public boolean getMode()
    {
        return Mode;
    }

    /** setter de l'attribut Mode */
    public void setMode(boolean Mode)
    {
        this.Mode = Mode;
    }
    /** getter de l'attribut Objectif */
    public boolean getObjectif()
    {
        return Objectif;
    }

    /** setter de l'attribut Objectif */
    public void setObjectif(boolean Objectif)
    {
        this.Objectif = Objectif;
    }

    /** getter de l'attribut ModePedagoType */
    public int getModePedagoType()
    {
        return ModePedagoType;
    }

    /** setter de l'attribut ModePedagoType */
    public void setModePedagoType(int ModePedagoType)
    {
        this.ModePedagoType = ModePedagoType;
    }

    /** getter de l'attribut ModePedagoTexte */
    public String getModePedagoTexte()
    {
        return ModePedagoTexte;
    }

    /** setter de l'attribut ModePedagoTexte */
    public void setModePedagoTexte(String ModePedagoTexte)
    {
        this.ModePedagoTexte = ModePedagoTexte;
    }

    /** Vide le paragraphe */
    public void clearParagraphe()
    {
        Paragraphe = null;
    }

    /** Affecte le paragraphe */
    public void setParagraphe(ParagrapheBean paragrapheBean)
    {
        // Accepts null, which has the same effect as clearParagraphe; IdParagraphe is left
        // unchanged.
        Paragraphe = paragrapheBean;
    }

    /** getter du paragraphe ParagrapheBean */
    public ParagrapheBean getParagraphe()
    {
        return Paragraphe;
    }



    /** Affecte l'ID de Paragraphe à idParagraphe */
    public void setIDParagraphe(long idParagraphe)
    {
        IdParagraphe = idParagraphe;
    } 

    /** getter de l'ID de paragraphe */
    public long getIDParagraphe()
    {
        return IdParagraphe;
    }
}
