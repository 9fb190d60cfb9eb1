package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Lom.
 */
@SuppressWarnings("unchecked")
public class Lom implements java.io.Serializable {

    /** Field _general. */
    private fr.quanenix.adae.cybeo.meta.lom.General _general;

    /** Field _lifecycle. */
    private fr.quanenix.adae.cybeo.meta.lom.Lifecycle _lifecycle;

    /** Field _metametadata. */
    private fr.quanenix.adae.cybeo.meta.lom.Metametadata _metametadata;

    /** Field _technical. */
    private fr.quanenix.adae.cybeo.meta.lom.Technical _technical;

    /** Field _educational. */
    private fr.quanenix.adae.cybeo.meta.lom.Educational _educational;

    /** Field _rights. */
    private fr.quanenix.adae.cybeo.meta.lom.Rights _rights;

    /** Field _classificationList. */
    private java.util.Vector _classificationList;

    /**
     * Constructor.
     */
    public Lom() {
        super();
        // Only the classification list is created here, so it is never null; the six single
        // sections stay null until they are set or read in.
        _classificationList = new java.util.Vector();
    }

    /**
     * Method addClassification.
     * 
     * @param vClassification
     */
    public void addClassification(final fr.quanenix.adae.cybeo.meta.lom.Classification vClassification) {
        // Appends in call order, keeping null and duplicate entries; this order is the order the
        // classification elements are written.
        _classificationList.addElement(vClassification);
    }

    /**
     * Method getClassification.
     * 
     * @param index
     * @return the value of the field 'Classification'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Classification getClassification(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _classificationList.size())) {
            // Both a negative index and one equal to the size are rejected here, before the Vector
            // is read.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.meta.lom.Classification) _classificationList.elementAt(index);
    }

    /**
     * Method getClassification.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Classification[] getClassification() {
        int size = _classificationList.size();
        // Each call builds a new array, so changing it does not change the list; an empty list
        // gives a zero-length array, never null.
        fr.quanenix.adae.cybeo.meta.lom.Classification[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Classification[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Classification) _classificationList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getClassificationCount.
     * 
     * @return the size of this collection
     */
    public int getClassificationCount() {
        return _classificationList.size();
    }

    /**
     * Returns the value of field 'educational'.
     * 
     * @return the value of field 'Educational'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Educational getEducational() {
        return this._educational;
    }

    /**
     * Sets the value of field 'educational'.
     * 
     * @param educational the value of field 'educational'.
     */
    public void setEducational(final fr.quanenix.adae.cybeo.meta.lom.Educational educational) {
        // Setters store the value without checks; passing null clears the section, and the same
        // applies to the other section setters.
        this._educational = educational;
    }

    /**
     * Returns the value of field 'general'.
     * 
     * @return the value of field 'General'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.General getGeneral() {
        return this._general;
    }

    /**
     * Sets the value of field 'general'.
     * 
     * @param general the value of field 'general'.
     */
    public void setGeneral(final fr.quanenix.adae.cybeo.meta.lom.General general) {
        this._general = general;
    }

    /**
     * Returns the value of field 'lifecycle'.
     * 
     * @return the value of field 'Lifecycle'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Lifecycle getLifecycle() {
        return this._lifecycle;
    }

    /**
     * Sets the value of field 'lifecycle'.
     * 
     * @param lifecycle the value of field 'lifecycle'.
     */
    public void setLifecycle(final fr.quanenix.adae.cybeo.meta.lom.Lifecycle lifecycle) {
        this._lifecycle = lifecycle;
    }

    /**
     * Returns the value of field 'metametadata'.
     * 
     * @return the value of field 'Metametadata'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Metametadata getMetametadata() {
        return this._metametadata;
    }

    /**
     * Sets the value of field 'metametadata'.
     * 
     * @param metametadata the value of field 'metametadata'.
     */
    public void setMetametadata(final fr.quanenix.adae.cybeo.meta.lom.Metametadata metametadata) {
        this._metametadata = metametadata;
    }

    /**
     * Returns the value of field 'rights'.
     * 
     * @return the value of field 'Rights'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Rights getRights() {
        return this._rights;
    }

    /**
     * Sets the value of field 'rights'.
     * 
     * @param rights the value of field 'rights'.
     */
    public void setRights(final fr.quanenix.adae.cybeo.meta.lom.Rights rights) {
        this._rights = rights;
    }

    /**
     * Returns the value of field 'technical'.
     * 
     * @return the value of field 'Technical'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Technical getTechnical() {
        return this._technical;
    }

    /**
     * Sets the value of field 'technical'.
     * 
     * @param technical the value of field 'technical'.
     */
    public void setTechnical(final fr.quanenix.adae.cybeo.meta.lom.Technical technical) {
        this._technical = technical;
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
        // Element order follows the field order in LomDescriptor; the javadoc above lists when
        // marshalling fails.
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
        // Same mapping as the Writer form, but the output goes out as SAX events instead of text.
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
     * @return the unmarshaled fr.quanenix.adae.cybeo.meta.lom.Lom
     */
    public static fr.quanenix.adae.cybeo.meta.lom.Lom unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast relies on the unmarshaller returning an instance of the class passed in; the
        // root element must map to Lom.
        return (fr.quanenix.adae.cybeo.meta.lom.Lom) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.meta.lom.Lom.class, reader);
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only ValidationException is caught; any other runtime exception still propagates to
            // the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The cause of the failure is dropped; call validate() to get the exception with its
            // message.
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
        // A new Validator is made on every call, and it checks this object against the rules in
        // its class descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
