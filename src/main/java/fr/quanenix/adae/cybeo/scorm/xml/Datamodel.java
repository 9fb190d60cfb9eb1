package fr.quanenix.adae.cybeo.scorm.xml;

/**
 * Class Datamodel.
 */
@SuppressWarnings("unchecked")
public class Datamodel implements java.io.Serializable {

    /** Field _version. */
    private java.lang.String _version;

    /** Field _keyList. */
    private java.util.Vector _keyList;

    /**
     * Constructor.
     */
    public Datamodel() {
        super();
        // _keyList is never null: it is created here and only appended to, so a datamodel with no
        // key elements gives an empty array.
        _keyList = new java.util.Vector();
    }

    /**
     * Method addKey.
     * 
     * @param vKey
     */
    public void addKey(final fr.quanenix.adae.cybeo.scorm.xml.Key vKey) {
        // Called once for each key element during unmarshalling, so the list keeps document order;
        // duplicate names are not checked.
        _keyList.addElement(vKey);
    }

    /**
     * Method getKey.
     * 
     * @param index
     * @return the value of the field 'Key'.
     */
    public fr.quanenix.adae.cybeo.scorm.xml.Key getKey(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _keyList.size())) {
            // Checked here so an index of -1 or of size gives a plain IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.scorm.xml.Key) _keyList.elementAt(index);
    }

    /**
     * Method getKey.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.scorm.xml.Key[] getKey() {
        // Each call builds a new array; changing the array leaves _keyList alone, though the Key
        // objects are shared.
        int size = _keyList.size();
        fr.quanenix.adae.cybeo.scorm.xml.Key[] mArray = new fr.quanenix.adae.cybeo.scorm.xml.Key[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.scorm.xml.Key) _keyList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getKeyCount.
     * 
     * @return the size of this collection
     */
    public int getKeyCount() {
        return _keyList.size();
    }

    /**
     * Method enumerateKey.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateKey() {
        // The enumeration runs over the live list, not a copy.
        return _keyList.elements();
    }

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'Version'.
     */
    public java.lang.String getVersion() {
        return this._version;
    }

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(final java.lang.String version) {
        this._version = version;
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
     * @return the unmarshaled fr.quanenix.adae.cybeo.scorm.xml.Datamodel
     */
    public static fr.quanenix.adae.cybeo.scorm.xml.Datamodel unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor finds DatamodelDescriptor for this class, so the root element must be named
        // datamodel.
        return (fr.quanenix.adae.cybeo.scorm.xml.Datamodel) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.scorm.xml.Datamodel.class, reader);
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // A validation failure becomes false and its detail is dropped; call validate to see the
        // reason.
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
        // A new Validator each call, so nothing carries over between checks.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
