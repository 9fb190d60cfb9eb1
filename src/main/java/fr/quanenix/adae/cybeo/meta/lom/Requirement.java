/*
 * Serializable bean with no fields, so each instance carries no data.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Requirement.
 */
public class Requirement implements java.io.Serializable {

    /**
     * Constructor.
     */
    public Requirement() {
        super();
    }

}
