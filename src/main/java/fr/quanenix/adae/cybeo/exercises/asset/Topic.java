/*
 * Serializable class with no fields; instances carry no data.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Topic.
 */
public class Topic implements java.io.Serializable {

    /**
     * Constructor.
     */
    public Topic() {
        super();
    }

}
