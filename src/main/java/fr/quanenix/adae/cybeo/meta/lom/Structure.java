package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Structure.
 */
public class Structure implements java.io.Serializable {

    /** Field _source. */
    private fr.quanenix.adae.cybeo.meta.lom.Source _source;

    /** Field _value. */
    private fr.quanenix.adae.cybeo.meta.lom.Value _value;

    /**
     * Constructor.
     */
    public Structure() {
        // Both fields start null and the setters accept null, so either child may be absent.
        super();
    }

    /**
     * Returns the value of field 'source'.
     * 
     * @return the value of field 'Source'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Source getSource() {
        return this._source;
    }

    /**
     * Sets the value of field 'source'.
     * 
     * @param source the value of field 'source'.
     */
    public void setSource(final fr.quanenix.adae.cybeo.meta.lom.Source source) {
        // Stores the reference as given; the Source is shared with the caller, not copied.
        this._source = source;
    }

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'Value'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Value getValue() {
        return this._value;
    }

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(final fr.quanenix.adae.cybeo.meta.lom.Value value) {
        // Null is accepted and clears the value.
        this._value = value;
    }

}
