package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Datevalue.
 */
public class Datevalue implements java.io.Serializable {

    /** Field _operator. */
    private fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType _operator;

    /** Field _datevalue. */
    private java.lang.String _datevalue;

    /**
     * Constructor.
     */
    public Datevalue() {
        // Holds the operator and the date text of a datevalue element. The date is kept as the raw
        // string with no parsing or format check here.
        super();
    }

    /**
     * Returns the value of field 'datevalue'.
     * 
     * @return the value of field 'Datevalue'.
     */
    public java.lang.String getDatevalue() {
        return this._datevalue;
    }

    /**
     * Sets the value of field 'datevalue'.
     * 
     * @param datevalue the value of field 'datevalue'.
     */
    public void setDatevalue(final java.lang.String datevalue) {
        // A String can be null, so null itself marks an unset date and no presence flag is kept.
        this._datevalue = datevalue;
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
