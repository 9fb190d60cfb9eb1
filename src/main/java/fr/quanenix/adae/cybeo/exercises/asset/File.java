package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class File.
 */
public class File implements java.io.Serializable {

    /** Field _stringvalue. */
    private java.lang.String _stringvalue;

    /**
     * Constructor.
     */
    public File() {
        // File holds only the text content of a file element.
        super();
    }

    /**
     * Returns the value of field 'stringvalue'.
     * 
     * @return the value of field 'Stringvalue'.
     */
    public java.lang.String getStringvalue() {
        return this._stringvalue;
    }

    /**
     * Sets the value of field 'stringvalue'.
     * 
     * @param stringvalue the value of field 'stringvalue'.
     */
    public void setStringvalue(final java.lang.String stringvalue) {
        // Stores the text as given; null is accepted and leaves the element without text.
        this._stringvalue = stringvalue;
    }

}
