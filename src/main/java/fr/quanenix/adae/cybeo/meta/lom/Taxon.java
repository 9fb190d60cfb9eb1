/*
 * Empty serializable type with no fields and only a no-argument constructor.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Taxon.
 */
public class Taxon implements java.io.Serializable {

    /**
     * Constructor.
     */
    public Taxon() {
        super();
    }

}
