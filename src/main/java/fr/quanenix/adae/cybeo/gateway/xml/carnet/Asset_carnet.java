package fr.quanenix.adae.cybeo.gateway.xml.carnet;

import fr.quanenix.adae.cybeo.gateway.xml.carnet.types.Asset_carnetTypeType;

/**
 * Class Asset_carnet.
 */
public class Asset_carnet implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _type.
     */
    private Asset_carnetTypeType _type;

    /**
     * Field _id.
     */
    private long _id;

    /**
     * keeps track of state for field: _id
     */
    private boolean _has_id;

    /**
     * Field _title.
     */
    private java.lang.String _title;

    /**
     * Field _intro.
     */
    private java.lang.String _intro;

    /**
     * Field _lesonglets.
     */
    private Lesonglets _lesonglets;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Asset_carnet() {
        super();
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet()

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
     * Returns the value of field 'intro'.
     * 
     * @return the value of field 'intro'.
     */
    public java.lang.String getIntro() {
        return this._intro;
    } // -- java.lang.String getIntro()

    /**
     * Returns the value of field 'lesonglets'.
     * 
     * @return the value of field 'lesonglets'.
     */
    public Lesonglets getLesonglets() {
        return this._lesonglets;
    } // -- Lesonglets getLesonglets()

    /**
     * Returns the value of field 'title'.
     * 
     * @return the value of field 'title'.
     */
    public java.lang.String getTitle() {
        return this._title;
    } // -- java.lang.String getTitle()

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public Asset_carnetTypeType getType() {
        return this._type;
    } // -- Asset_carnetTypeType getType()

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
        // Any ValidationException becomes false, so the reason for the failure is lost; call
        // validate to see it.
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
        // Castor marshals the whole object tree, so the nested Lesonglets and its Onglet entries
        // are written too.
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
     * Sets the value of field 'intro'.
     * 
     * @param intro the value of field 'intro'.
     */
    public void setIntro(java.lang.String intro) {
        this._intro = intro;
    } // -- void setIntro(java.lang.String)

    /**
     * Sets the value of field 'lesonglets'.
     * 
     * @param lesonglets the value of field 'lesonglets'.
     */
    public void setLesonglets(Lesonglets lesonglets) {
        this._lesonglets = lesonglets;
    } // -- void setLesonglets(Lesonglets)

    /**
     * Sets the value of field 'title'.
     * 
     * @param title the value of field 'title'.
     */
    public void setTitle(java.lang.String title) {
        this._title = title;
    } // -- void setTitle(java.lang.String)

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(Asset_carnetTypeType type) {
        this._type = type;
    } // -- void setType(Asset_carnetTypeType)

    /**
     * Method unmarshal.
     * 
     * @param reader
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet unmarshal(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The cast is safe because Castor is asked for exactly this class; malformed input
        // surfaces as MarshalException.
        return (fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet) org.exolab.castor.xml.Unmarshaller
                .unmarshal(fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet.class, reader);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Asset_carnet unmarshal(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator on every call, so no validation state is shared between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } // -- void validate()

}
