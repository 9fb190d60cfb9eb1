package fr.quanenix.adae.cybeo.gateway.xml.carnet;

/**
 * Class Onglet.
 */
public class Onglet implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _id.
     */
    private long _id;

    /**
     * keeps track of state for field: _id
     */
    private boolean _has_id;

    /**
     * Field _name.
     */
    private java.lang.String _name;

    /**
     * Field _page1.
     */
    private java.lang.String _page1;

    /**
     * Field _page2.
     */
    private java.lang.String _page2;

    /**
     * Field _nameresc1.
     */
    private java.lang.String _nameresc1;

    /**
     * Field _nameresc2.
     */
    private java.lang.String _nameresc2;

    /**
     * Field _resc1.
     */
    private java.lang.String _resc1;

    /**
     * Field _resc2.
     */
    private java.lang.String _resc2;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Onglet() {

        // Every field starts unset: strings null, id 0 with hasId false.
        super();

    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet()

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public long getId() {
        // Holds 0 until setId runs; check hasId to tell an unset id from a real 0.
        return this._id;
    } // -- long getId()

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public java.lang.String getName() {
        // May be null; no setter here checks or defaults its value.
        return this._name;
    } // -- java.lang.String getName()

    /**
     * Returns the value of field 'nameresc1'.
     * 
     * @return the value of field 'nameresc1'.
     */
    public java.lang.String getNameresc1() {
        // Like the other string fields, null until set and returned as stored.
        return this._nameresc1;
    } // -- java.lang.String getNameresc1()

    /**
     * Returns the value of field 'nameresc2'.
     * 
     * @return the value of field 'nameresc2'.
     */
    public java.lang.String getNameresc2() {
        return this._nameresc2;
    } // -- java.lang.String getNameresc2()

    /**
     * Returns the value of field 'page1'.
     * 
     * @return the value of field 'page1'.
     */
    public java.lang.String getPage1() {
        return this._page1;
    } // -- java.lang.String getPage1()

    /**
     * Returns the value of field 'page2'.
     * 
     * @return the value of field 'page2'.
     */
    public java.lang.String getPage2() {
        return this._page2;
    } // -- java.lang.String getPage2()

    /**
     * Returns the value of field 'resc1'.
     * 
     * @return the value of field 'resc1'.
     */
    public java.lang.String getResc1() {
        return this._resc1;
    } // -- java.lang.String getResc1()

    /**
     * Returns the value of field 'resc2'.
     * 
     * @return the value of field 'resc2'.
     */
    public java.lang.String getResc2() {
        return this._resc2;
    } // -- java.lang.String getResc2()

    /**
     * Method hasId.
     * 
     * @return true if at least one Id has been added
     */
    public boolean hasId() {
        // True only after setId has been called; no method here clears it again.
        return this._has_id;
    } // -- boolean hasId()

    /**
     * Method isValid.
     */
    public boolean isValid() {
        // Any ValidationException becomes false and its message is dropped; call validate to see
        // the reason.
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
        // Writes this Onglet as its own root element through Castor.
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
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(long id) {
        this._id = id;
        // The primitive long cannot be null, so this flag is the only record that an id was given.
        this._has_id = true;
    } // -- void setId(long)

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name) {
        // Accepts null, which leaves the field as if never set.
        this._name = name;
    } // -- void setName(java.lang.String)

    /**
     * Sets the value of field 'nameresc1'.
     * 
     * @param nameresc1 the value of field 'nameresc1'.
     */
    public void setNameresc1(java.lang.String nameresc1) {
        this._nameresc1 = nameresc1;
    } // -- void setNameresc1(java.lang.String)

    /**
     * Sets the value of field 'nameresc2'.
     * 
     * @param nameresc2 the value of field 'nameresc2'.
     */
    public void setNameresc2(java.lang.String nameresc2) {
        this._nameresc2 = nameresc2;
    } // -- void setNameresc2(java.lang.String)

    /**
     * Sets the value of field 'page1'.
     * 
     * @param page1 the value of field 'page1'.
     */
    public void setPage1(java.lang.String page1) {
        this._page1 = page1;
    } // -- void setPage1(java.lang.String)

    /**
     * Sets the value of field 'page2'.
     * 
     * @param page2 the value of field 'page2'.
     */
    public void setPage2(java.lang.String page2) {
        this._page2 = page2;
    } // -- void setPage2(java.lang.String)

    /**
     * Sets the value of field 'resc1'.
     * 
     * @param resc1 the value of field 'resc1'.
     */
    public void setResc1(java.lang.String resc1) {
        this._resc1 = resc1;
    } // -- void setResc1(java.lang.String)

    /**
     * Sets the value of field 'resc2'.
     * 
     * @param resc2 the value of field 'resc2'.
     */
    public void setResc2(java.lang.String resc2) {
        this._resc2 = resc2;
    } // -- void setResc2(java.lang.String)

    /**
     * Method unmarshal.
     * 
     * @param reader
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet unmarshal(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The cast holds because Castor is asked for this exact class.
        return (fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet) org.exolab.castor.xml.Unmarshaller
                .unmarshal(fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet.class, reader);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet unmarshal(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator on every call, so no state is shared between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } // -- void validate()

}
