package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Datemodified.
 */
public class Datemodified implements java.io.Serializable {

    /** Field _operator. */
    private fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType _operator;

    /** Field _numbervalue. */
    private long _numbervalue;

    /** keeps track of state for field: _numbervalue */
    private boolean _has_numbervalue;

    /**
     * Constructor.
     */
    public Datemodified() {
        // The numeric value is a primitive long, so hasNumbervalue is the only way to tell an
        // unset value from 0.
        super();
    }

    /**
     * Returns the value of field 'numbervalue'.
     * 
     * @return the value of field 'Numbervalue'.
     */
    public long getNumbervalue() {
        return this._numbervalue;
    }

    /**
     * Method hasNumbervalue.
     * 
     * @return true if at least one Numbervalue has been added
     */
    public boolean hasNumbervalue() {
        // Needed because a long field already reads 0 before any value is set.
        return this._has_numbervalue;
    }

    /**
     * Sets the value of field 'numbervalue'.
     * 
     * @param numbervalue the value of field 'numbervalue'.
     */
    public void setNumbervalue(final long numbervalue) {
        this._numbervalue = numbervalue;
        // The flag is set on every call and never cleared, so once any value is set, even 0, it
        // counts as present.
        this._has_numbervalue = true;
    }

    /**
     * Returns the value of field 'operator'.
     * 
     * @return the value of field 'Operator'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType getOperator() {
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
