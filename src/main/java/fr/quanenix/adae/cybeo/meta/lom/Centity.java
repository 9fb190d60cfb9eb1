package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Centity.
 */
public class Centity implements java.io.Serializable {

    /** Field _vcard. */
    private java.lang.String _vcard;

    /**
     * Constructor.
     */
    public Centity() {
        // vcard holds the element text as one string, not split into parts. It is null until set.
        super();
    }

    /**
     * Returns the value of field 'vcard'.
     * 
     * @return the value of field 'Vcard'.
     */
    public java.lang.String getVcard() {
        return this._vcard;
    }

    /**
     * Sets the value of field 'vcard'.
     * 
     * @param vcard the value of field 'vcard'.
     */
    public void setVcard(final java.lang.String vcard) {
        this._vcard = vcard;
    }

}
