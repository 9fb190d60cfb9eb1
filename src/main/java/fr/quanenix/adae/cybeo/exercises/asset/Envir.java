/*
 * Declares a serializable type with no fields, whose constructor does nothing else.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Envir.
 */
public class Envir implements java.io.Serializable {

    /**
     * Constructor.
     */
    public Envir() {
        // Only Object's constructor runs, since Envir holds no state.
        super();
    }

}
