package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Stringcriteria.
 */
public class Stringcriteria implements java.io.Serializable {

    /** Field _name. */
    private java.lang.String _name;

    /** Field _stringcriteria. */
    private java.lang.String _stringcriteria;

    /**
     * Constructor.
     */
    public Stringcriteria() {
        // Both fields start null. StringcriteriaDescriptor maps name to an attribute and
        // stringcriteria to the element's text.
        super();
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'Name'.
     */
    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final java.lang.String name) {
        this._name = name;
    }

    /**
     * Returns the value of field 'stringcriteria'.
     * 
     * @return the value of field 'Stringcriteria'.
     */
    public java.lang.String getStringcriteria() {
        return this._stringcriteria;
    }

    /**
     * Sets the value of field 'stringcriteria'.
     * 
     * @param stringcriteria the value of field 'stringcriteria'.
     */
    public void setStringcriteria(final java.lang.String stringcriteria) {
        // Stored as given. Null and empty strings are not checked.
        this._stringcriteria = stringcriteria;
    }

}
