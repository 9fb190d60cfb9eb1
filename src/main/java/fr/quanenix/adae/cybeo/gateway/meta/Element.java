package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Element.
 */
public class Element implements java.io.Serializable {

    /** Field _elementid. */
    private long _elementid;

    /** keeps track of state for field: _elementid */
    private boolean _has_elementid;

    /** Field _locale. */
    private java.lang.String _locale;

    /** Field _metadataid. */
    private long _metadataid;

    /** keeps track of state for field: _metadataid */
    private boolean _has_metadataid;

    /** Field _multiple. */
    private int _multiple;

    /** keeps track of state for field: _multiple */
    private boolean _has_multiple;

    /** Field _parentmultiple. */
    private int _parentmultiple;

    /** keeps track of state for field: _parentmultiple */
    private boolean _has_parentmultiple;

    /** Field _state. */
    private fr.quanenix.adae.cybeo.gateway.meta.types.StateType _state;

    /** Field _datecreated. */
    private fr.quanenix.adae.cybeo.gateway.meta.Datecreated _datecreated;

    /** Field _datemodified. */
    private fr.quanenix.adae.cybeo.gateway.meta.Datemodified _datemodified;

    /** Field _elementTypeChoice. */
    private fr.quanenix.adae.cybeo.gateway.meta.ElementTypeChoice _elementTypeChoice;

    /**
     * Constructor.
     */
    public Element() {
        // All four numeric fields start at 0, which is also a legal value. Each has a has-flag
        // that tells "never set" apart from an explicit 0. The descriptor uses that flag when
        // writing XML.
        super();
    }

    /**
     * Returns the value of field 'datecreated'.
     * 
     * @return the value of field 'Datecreated'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Datecreated getDatecreated() {
        return this._datecreated;
    }

    /**
     * Sets the value of field 'datecreated'.
     * 
     * @param datecreated the value of field 'datecreated'.
     */
    public void setDatecreated(final fr.quanenix.adae.cybeo.gateway.meta.Datecreated datecreated) {
        this._datecreated = datecreated;
    }

    /**
     * Returns the value of field 'datemodified'.
     * 
     * @return the value of field 'Datemodified'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Datemodified getDatemodified() {
        return this._datemodified;
    }

    /**
     * Sets the value of field 'datemodified'.
     * 
     * @param datemodified the value of field 'datemodified'.
     */
    public void setDatemodified(final fr.quanenix.adae.cybeo.gateway.meta.Datemodified datemodified) {
        this._datemodified = datemodified;
    }

    /**
     * Returns the value of field 'elementid'.
     * 
     * @return the value of field 'Elementid'.
     */
    public long getElementid() {
        // Returns 0 when the id was never set. Check hasElementid first if 0 must be told apart
        // from absent.
        return this._elementid;
    }

    /**
     * Method hasElementid.
     * 
     * @return true if at least one Elementid has been added
     */
    public boolean hasElementid() {
        // Becomes true only through setElementid. No method here resets it, so once set it stays
        // true.
        return this._has_elementid;
    }

    /**
     * Sets the value of field 'elementid'.
     * 
     * @param elementid the value of field 'elementid'.
     */
    public void setElementid(final long elementid) {
        this._elementid = elementid;
        // The flag is set even for 0, so an explicit 0 is still written as an attribute.
        this._has_elementid = true;
    }

    /**
     * Returns the value of field 'elementTypeChoice'.
     * 
     * @return the value of field 'ElementTypeChoice'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.ElementTypeChoice getElementTypeChoice() {
        return this._elementTypeChoice;
    }

    /**
     * Sets the value of field 'elementTypeChoice'.
     * 
     * @param elementTypeChoice the value of field 'elementTypeChoice'.
     */
    public void setElementTypeChoice(final fr.quanenix.adae.cybeo.gateway.meta.ElementTypeChoice elementTypeChoice) {
        // Holds the string, number and date value elements. The descriptor creates it on the first
        // one read, so it stays null when none is present.
        this._elementTypeChoice = elementTypeChoice;
    }

    /**
     * Returns the value of field 'locale'.
     * 
     * @return the value of field 'Locale'.
     */
    public java.lang.String getLocale() {
        return this._locale;
    }

    /**
     * Sets the value of field 'locale'.
     * 
     * @param locale the value of field 'locale'.
     */
    public void setLocale(final java.lang.String locale) {
        // There is no has-flag for a String. null itself means absent, and the descriptor passes
        // it through unchanged.
        this._locale = locale;
    }

    /**
     * Returns the value of field 'metadataid'.
     * 
     * @return the value of field 'Metadataid'.
     */
    public long getMetadataid() {
        // Returns 0 when never set. hasMetadataid says whether the value is real.
        return this._metadataid;
    }

    /**
     * Method hasMetadataid.
     * 
     * @return true if at least one Metadataid has been added
     */
    public boolean hasMetadataid() {
        return this._has_metadataid;
    }

    /**
     * Sets the value of field 'metadataid'.
     * 
     * @param metadataid the value of field 'metadataid'.
     */
    public void setMetadataid(final long metadataid) {
        this._metadataid = metadataid;
        this._has_metadataid = true;
    }

    /**
     * Returns the value of field 'multiple'.
     * 
     * @return the value of field 'Multiple'.
     */
    public int getMultiple() {
        // Returns 0 when never set. hasMultiple says whether the value is real.
        return this._multiple;
    }

    /**
     * Method hasMultiple.
     * 
     * @return true if at least one Multiple has been added
     */
    public boolean hasMultiple() {
        return this._has_multiple;
    }

    /**
     * Sets the value of field 'multiple'.
     * 
     * @param multiple the value of field 'multiple'.
     */
    public void setMultiple(final int multiple) {
        this._multiple = multiple;
        this._has_multiple = true;
    }

    /**
     * Returns the value of field 'parentmultiple'.
     * 
     * @return the value of field 'Parentmultiple'.
     */
    public int getParentmultiple() {
        // Returns 0 when never set. hasParentmultiple says whether the value is real.
        return this._parentmultiple;
    }

    /**
     * Method hasParentmultiple.
     * 
     * @return true if at least one Parentmultiple has been added
     */
    public boolean hasParentmultiple() {
        return this._has_parentmultiple;
    }

    /**
     * Sets the value of field 'parentmultiple'.
     * 
     * @param parentmultiple the value of field 'parentmultiple'.
     */
    public void setParentmultiple(final int parentmultiple) {
        this._parentmultiple = parentmultiple;
        this._has_parentmultiple = true;
    }

    /**
     * Returns the value of field 'state'.
     * 
     * @return the value of field 'State'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.types.StateType getState() {
        return this._state;
    }

    /**
     * Sets the value of field 'state'.
     * 
     * @param state the value of field 'state'.
     */
    public void setState(final fr.quanenix.adae.cybeo.gateway.meta.types.StateType state) {
        this._state = state;
    }

}
