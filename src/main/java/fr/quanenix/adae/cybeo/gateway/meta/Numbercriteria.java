package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Numbercriteria.
 */
public class Numbercriteria implements java.io.Serializable {

    /** Field _name. */
    private java.lang.String _name;

    /** Field _operator. */
    private fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType _operator;

    /** Field _numbercriteria. */
    private long _numbercriteria;

    /** keeps track of state for field: _numbercriteria */
    private boolean _has_numbercriteria;

    /**
     * Constructor.
     */
    public Numbercriteria() {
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
     * Returns the value of field 'numbercriteria'.
     * 
     * @return the value of field 'Numbercriteria'.
     */
    public long getNumbercriteria() {
        // Returns 0 when never set. Use hasNumbercriteria to tell an unset value from an explicit
        // 0.
        return this._numbercriteria;
    }

    /**
     * Method hasNumbercriteria.
     * 
     * @return true if at least one Numbercriteria has been added
     */
    public boolean hasNumbercriteria() {
        // Reports whether the single numeric value was ever set. It is not a count, and it stays
        // true after a set of 0.
        return this._has_numbercriteria;
    }

    /**
     * Sets the value of field 'numbercriteria'.
     * 
     * @param numbercriteria the value of field 'numbercriteria'.
     */
    public void setNumbercriteria(final long numbercriteria) {
        this._numbercriteria = numbercriteria;
        // No method clears this flag, so once any value is set it is always reported as present.
        this._has_numbercriteria = true;
    }

    /**
     * Returns the value of field 'operator'.
     * 
     * @return the value of field 'Operator'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType getOperator() {
        // Returns null when no operator attribute was read or set.
        return this._operator;
    }

    /**
     * Sets the value of field 'operator'.
     * 
     * @param operator the value of field 'operator'.
     */
    public void setOperator(final fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType operator) {
        this._operator = operator;
    }

}
