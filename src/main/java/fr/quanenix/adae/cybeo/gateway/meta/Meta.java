package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Meta.
 */
public class Meta implements java.io.Serializable {

    /** Field _action. */
    private java.lang.String _action;

    /** Field _infilter. */
    private fr.quanenix.adae.cybeo.gateway.meta.Infilter _infilter;

    /** Field _outfilter. */
    private fr.quanenix.adae.cybeo.gateway.meta.Outfilter _outfilter;

    /** Field _metaTypeChoice. */
    private fr.quanenix.adae.cybeo.gateway.meta.MetaTypeChoice _metaTypeChoice;

    /**
     * Constructor.
     */
    public Meta() {
        // All fields start null; with no has-flags, null is the only way to mark a field absent.
        super();
    }

    /**
     * Returns the value of field 'action'.
     * 
     * @return the value of field 'Action'.
     */
    public java.lang.String getAction() {
        return this._action;
    }

    /**
     * Sets the value of field 'action'.
     * 
     * @param action the value of field 'action'.
     */
    public void setAction(final java.lang.String action) {
        this._action = action;
    }

    /**
     * Returns the value of field 'infilter'.
     * 
     * @return the value of field 'Infilter'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Infilter getInfilter() {
        return this._infilter;
    }

    /**
     * Sets the value of field 'infilter'.
     * 
     * @param infilter the value of field 'infilter'.
     */
    public void setInfilter(final fr.quanenix.adae.cybeo.gateway.meta.Infilter infilter) {
        this._infilter = infilter;
    }

    /**
     * Returns the value of field 'metaTypeChoice'.
     * 
     * @return the value of field 'MetaTypeChoice'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.MetaTypeChoice getMetaTypeChoice() {
        return this._metaTypeChoice;
    }

    /**
     * Sets the value of field 'metaTypeChoice'.
     * 
     * @param metaTypeChoice the value of field 'metaTypeChoice'.
     */
    public void setMetaTypeChoice(final fr.quanenix.adae.cybeo.gateway.meta.MetaTypeChoice metaTypeChoice) {
        this._metaTypeChoice = metaTypeChoice;
    }

    /**
     * Returns the value of field 'outfilter'.
     * 
     * @return the value of field 'Outfilter'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Outfilter getOutfilter() {
        return this._outfilter;
    }

    /**
     * Sets the value of field 'outfilter'.
     * 
     * @param outfilter the value of field 'outfilter'.
     */
    public void setOutfilter(final fr.quanenix.adae.cybeo.gateway.meta.Outfilter outfilter) {
        this._outfilter = outfilter;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Uses Castor's static marshaller with default settings; no mapping or namespace is
        // configured here.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
        org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Same as the writer form, but emits SAX events to the handler, which may also raise
        // IOException.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled fr.quanenix.adae.cybeo.gateway.meta.Meta
     */
    public static fr.quanenix.adae.cybeo.gateway.meta.Meta unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Always builds a new Meta from the reader rather than filling an existing one; the cast
        // relies on the unmarshaller producing the requested class.
        return (fr.quanenix.adae.cybeo.gateway.meta.Meta) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.meta.Meta.class, reader);
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Returns false on the first validation failure and drops the exception and its message,
        // so call validate when the reason is needed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator per call, so no state is shared between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
