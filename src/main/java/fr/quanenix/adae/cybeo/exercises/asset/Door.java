package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Door.
 */
public class Door implements java.io.Serializable {

    /** Field _resource. */
    private fr.quanenix.adae.cybeo.exercises.asset.Resource _resource;

    /**
     * Constructor.
     */
    public Door() {
        // Door has one nullable field, the nested resource element.
        super();
    }

    /**
     * Returns the value of field 'resource'.
     * 
     * @return the value of field 'Resource'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Resource getResource() {
        return this._resource;
    }

    /**
     * Sets the value of field 'resource'.
     * 
     * @param resource the value of field 'resource'.
     */
    public void setResource(final fr.quanenix.adae.cybeo.exercises.asset.Resource resource) {
        // Stores the reference as given; null is accepted and clears the resource.
        this._resource = resource;
    }

}
