package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class ElementTypeChoice.
 */
public class ElementTypeChoice implements java.io.Serializable {

    /** Field _stringvalue. */
    private fr.quanenix.adae.cybeo.gateway.meta.Stringvalue _stringvalue;

    /** Field _numbervalue. */
    private fr.quanenix.adae.cybeo.gateway.meta.Numbervalue _numbervalue;

    /** Field _datevalue. */
    private fr.quanenix.adae.cybeo.gateway.meta.Datevalue _datevalue;

    /**
     * Constructor.
     */
    public ElementTypeChoice() {
        // Holds the alternative values of an Element. The three setters are independent: setting
        // one never clears the others, so more than one may be non-null at once. The descriptor
        // reads and writes each separately.
        super();
    }

    /**
     * Returns the value of field 'datevalue'.
     * 
     * @return the value of field 'Datevalue'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Datevalue getDatevalue() {
        // null when no datevalue element was read or set.
        return this._datevalue;
    }

    /**
     * Sets the value of field 'datevalue'.
     * 
     * @param datevalue the value of field 'datevalue'.
     */
    public void setDatevalue(final fr.quanenix.adae.cybeo.gateway.meta.Datevalue datevalue) {
        this._datevalue = datevalue;
    }

    /**
     * Returns the value of field 'numbervalue'.
     * 
     * @return the value of field 'Numbervalue'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Numbervalue getNumbervalue() {
        // null when no numbervalue element was read or set.
        return this._numbervalue;
    }

    /**
     * Sets the value of field 'numbervalue'.
     * 
     * @param numbervalue the value of field 'numbervalue'.
     */
    public void setNumbervalue(final fr.quanenix.adae.cybeo.gateway.meta.Numbervalue numbervalue) {
        this._numbervalue = numbervalue;
    }

    /**
     * Returns the value of field 'stringvalue'.
     * 
     * @return the value of field 'Stringvalue'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Stringvalue getStringvalue() {
        // null when no stringvalue element was read or set.
        return this._stringvalue;
    }

    /**
     * Sets the value of field 'stringvalue'.
     * 
     * @param stringvalue the value of field 'stringvalue'.
     */
    public void setStringvalue(final fr.quanenix.adae.cybeo.gateway.meta.Stringvalue stringvalue) {
        this._stringvalue = stringvalue;
    }

}
