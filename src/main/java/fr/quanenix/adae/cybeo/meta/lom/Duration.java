package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Duration.
 */
public class Duration implements java.io.Serializable {

    /** Field _datetime. */
    private java.lang.String _datetime;

    /**
     * Constructor.
     */
    public Duration() {
        // datetime starts null. It holds the element text as a plain String, and no format check
        // happens in this class.
        super();
    }

    /**
     * Returns the value of field 'datetime'.
     * 
     * @return the value of field 'Datetime'.
     */
    public java.lang.String getDatetime() {
        return this._datetime;
    }

    /**
     * Sets the value of field 'datetime'.
     * 
     * @param datetime the value of field 'datetime'.
     */
    public void setDatetime(final java.lang.String datetime) {
        this._datetime = datetime;
    }

}
