package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class General.
 */
public class General extends fr.quanenix.adae.cybeo.meta.lom.GeneralType implements java.io.Serializable {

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
        // Castor locates the descriptor for General and writes it as the element "general".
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
        // Same as the Writer form, but emits SAX events to the handler instead of text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled General
     */
	public static fr.quanenix.adae.cybeo.meta.lom.General unmarshal(final java.io.Reader reader) 
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Passing the target Class tells Castor which type to build from the root element; the
        // result is cast back to General.
        return (fr.quanenix.adae.cybeo.meta.lom.General) org.exolab.castor.xml.Unmarshaller.unmarshal(
    		generalClass == null ? 
    		generalClass = classForName("fr.quanenix.adae.cybeo.meta.lom.General") : generalClass, reader);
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

    /**
     * Cached Class used by unmarshal, loaded on first call.
     */
    static java.lang.Class generalClass;
    
    /**
     * Rethrows a missing class as NoClassDefFoundError with the original exception as its cause.
     */
    static protected java.lang.Class classForName(java.lang.String className) {
    	try {
    		return java.lang.Class.forName(className);
    	} catch (java.lang.ClassNotFoundException e) {
    		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    	}
    }
    
}
