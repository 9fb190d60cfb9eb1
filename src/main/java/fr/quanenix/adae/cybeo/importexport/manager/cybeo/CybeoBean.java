package fr.quanenix.adae.cybeo.importexport.manager.cybeo;

import java.io.Serializable;

/**
 * Tous les beans de Cybeo.
 */
public class CybeoBean implements Serializable
{

    /**
     * Constructeur
     */
    public CybeoBean()
    {
        // vide
    }
}
