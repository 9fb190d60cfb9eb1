package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Resourceid.
 */
public class Resourceid implements java.io.Serializable {

    /** Field _longvalue. */
    private long _longvalue;

    /** keeps track of state for field: _longvalue */
    private boolean _has_longvalue;

    /**
     * Constructor.
     */
    public Resourceid() {
        super();
    }

    /**
     * Returns the value of field 'longvalue'.
     * 
     * @return the value of field 'Longvalue'.
     */
    public long getLongvalue() {
        // Returns 0 when never set; check hasLongvalue to tell that from an explicit 0.
        return this._longvalue;
    }

    /**
     * Method hasLongvalue.
     * 
     * @return true if at least one Longvalue has been added
     */
    public boolean hasLongvalue() {
        return this._has_longvalue;
    }

    /**
     * Sets the value of field 'longvalue'.
     * 
     * @param longvalue the value of field 'longvalue'.
     */
    public void setLongvalue(final long longvalue) {
        this._longvalue = longvalue;
        // The flag separates an explicit 0 from an unset value; ResourceidDescriptor writes no
        // text while it is false.
        this._has_longvalue = true;
    }

}
