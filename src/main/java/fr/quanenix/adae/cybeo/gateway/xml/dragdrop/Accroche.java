package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

/**
 * Class Accroche.
 */
public class Accroche implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _content.
     */
    private java.lang.String _content = "";

    /**
     * Field _refdragdrop.
     */
    private long _refdragdrop;

    /**
     * keeps track of state for field: _refdragdrop
     */
    private boolean _has_refdragdrop;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Accroche() {
        // Content is set to the empty string both in the field declaration and here, so it is not
        // null after construction unless setContent(null) is called later.
        super();
        setContent("");
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche()

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method deleteRefdragdrop.
     */
    public void deleteRefdragdrop() {
        // Only the flag is cleared; the old number stays in the field and getRefdragdrop still
        // returns it.
        this._has_refdragdrop = false;
    } // -- void deleteRefdragdrop()

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'content'.
     */
    public java.lang.String getContent() {
        return this._content;
    } // -- java.lang.String getContent()

    /**
     * Returns the value of field 'refdragdrop'.
     * 
     * @return the value of field 'refdragdrop'.
     */
    public long getRefdragdrop() {
        // Holds 0 until set; check hasRefdragdrop before trusting the value.
        return this._refdragdrop;
    } // -- long getRefdragdrop()

    /**
     * Method hasRefdragdrop.
     * 
     * @return true if at least one Refdragdrop has been added
     */
    public boolean hasRefdragdrop() {
        // Goes true in setRefdragdrop and false in deleteRefdragdrop.
        return this._has_refdragdrop;
    } // -- boolean hasRefdragdrop()

    /**
     * Method isValid.
     */
    public boolean isValid() {
        // Any ValidationException becomes false and its message is dropped.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(java.lang.String content) {
        // Accepts null, which overrides the empty-string default.
        this._content = content;
    } // -- void setContent(java.lang.String)

    /**
     * Sets the value of field 'refdragdrop'.
     * 
     * @param refdragdrop the value of field 'refdragdrop'.
     */
    public void setRefdragdrop(long refdragdrop) {
        this._refdragdrop = refdragdrop;
        // The primitive long cannot be null, so this flag records whether a value was given.
        this._has_refdragdrop = true;
    } // -- void setRefdragdrop(long)

    /**
     * Method unmarshal.
     * 
     * @param reader
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche unmarshal(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The cast holds because Castor is asked for this exact class.
        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche) org.exolab.castor.xml.Unmarshaller
                .unmarshal(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche.class, reader);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche
    // unmarshal(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } // -- void validate()

}
