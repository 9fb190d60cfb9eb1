package fr.quanenix.adae.cybeo.scorm.xml.protocole;

/**
 * Class Apiprotocole.
 */
public class Apiprotocole implements java.io.Serializable {

    /** Field _command. */
    private int _command;

    /** keeps track of state for field: _command */
    private boolean _has_command;

    /** Field _errorid. */
    private java.lang.String _errorid;

    /** Field _errormessage. */
    private java.lang.String _errormessage;

    /** Field _key. */
    private java.lang.String _key;

    /** Field _value. */
    private java.lang.String _value;

    /** Field _status. */
    private fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType _status;

    /**
     * Constructor.
     */
    public Apiprotocole() {
        super();
    }

    /**
     * Returns the value of field 'command'.
     * 
     * @return the value of field 'Command'.
     */
    public int getCommand() {
        return this._command;
    }

    /**
     * Method hasCommand.
     * 
     * @return true if at least one Command has been added
     */
    public boolean hasCommand() {
        return this._has_command;
    }

    /**
     * Sets the value of field 'command'.
     * 
     * @param command the value of field 'command'.
     */
    public void setCommand(final int command) {
        this._command = command;
        this._has_command = true;
    }

    /**
     * Returns the value of field 'errorid'.
     * 
     * @return the value of field 'Errorid'.
     */
    public java.lang.String getErrorid() {
        return this._errorid;
    }

    /**
     * Sets the value of field 'errorid'.
     * 
     * @param errorid the value of field 'errorid'.
     */
    public void setErrorid(final java.lang.String errorid) {
        this._errorid = errorid;
    }

    /**
     * Returns the value of field 'errormessage'.
     * 
     * @return the value of field 'Errormessage'.
     */
    public java.lang.String getErrormessage() {
        return this._errormessage;
    }

    /**
     * Sets the value of field 'errormessage'.
     * 
     * @param errormessage the value of field 'errormessage'.
     */
    public void setErrormessage(final java.lang.String errormessage) {
        this._errormessage = errormessage;
    }

    /**
     * Returns the value of field 'key'.
     * 
     * @return the value of field 'Key'.
     */
    public java.lang.String getKey() {
        return this._key;
    }

    /**
     * Sets the value of field 'key'.
     * 
     * @param key the value of field 'key'.
     */
    public void setKey(final java.lang.String key) {
        this._key = key;
    }

    /**
     * Returns the value of field 'status'.
     * 
     * @return the value of field 'Status'.
     */
    public fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType getStatus() {
        return this._status;
    }

    /**
     * Sets the value of field 'status'.
     * 
     * @param status the value of field 'status'.
     */
    public void setStatus(final fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType status) {
        this._status = status;
    }

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'Value'.
     */
    public java.lang.String getValue() {
        return this._value;
    }

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(final java.lang.String value) {
        this._value = value;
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
     * @return the unmarshaled fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole
     */
    public static fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole.class, reader);
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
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
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
