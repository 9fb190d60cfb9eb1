package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Stringvalue.
 */
public class Stringvalue implements java.io.Serializable {

    /** Field _operator. */
    private fr.quanenix.adae.cybeo.gateway.meta.types.StringOperatorType _operator;

    /** Field _stringvalue. */
    private java.lang.String _stringvalue;

    /**
     * Constructor.
     */
    public Stringvalue() {
        // Both fields start null. StringvalueDescriptor maps operator to an attribute and
        // stringvalue to the element's text.
        super();
    }

    /**
     * Returns the value of field 'operator'.
     * 
     * @return the value of field 'Operator'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.types.StringOperatorType getOperator() {
        return this._operator;
    }

    /**
     * Sets the value of field 'operator'.
     * 
     * @param operator the value of field 'operator'.
     */
    public void setOperator(final fr.quanenix.adae.cybeo.gateway.meta.types.StringOperatorType operator) {
        // No check is made here. Null clears the operator.
        this._operator = operator;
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
        // Stored as given. Null and empty strings are not checked.
        this._stringvalue = stringvalue;
    }

}
