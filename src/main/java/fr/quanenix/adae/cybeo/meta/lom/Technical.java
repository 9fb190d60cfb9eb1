package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Concrete root element "technical": it adds marshalling, unmarshalling and validation to the
 * fields inherited from TechnicalType.
 */
public class Technical extends fr.quanenix.adae.cybeo.meta.lom.TechnicalType implements java.io.Serializable {

	// ----------------/
	// - Constructors -/
	// ----------------/
	static java.lang.Class technicalClass;

	public Technical() {
		super();
	} //-- fr.quanenix.adae.cybeo.meta.lom.Technical()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Any ValidationException is reported as false; its detail is discarded.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor finds TechnicalDescriptor for this class to decide the element name and the field
		// layout.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} //-- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled fr.quanenix.adae.cybeo.meta.lom.Technical
	 */
	public static fr.quanenix.adae.cybeo.meta.lom.Technical unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Returns a new Technical read from the reader, or throws if the XML does not match the
		// descriptor.
		return (fr.quanenix.adae.cybeo.meta.lom.Technical) org.exolab.castor.xml.Unmarshaller.unmarshal(technicalClass == null ? (technicalClass = loadClass("fr.quanenix.adae.cybeo.meta.lom.Technical") ) : technicalClass, reader);
	} //-- fr.quanenix.adae.cybeo.meta.lom.Technical unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 */
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call; it checks this object against its class
		// descriptor.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate()
	
	
	static java.lang.Class loadClass( String className ) {
		try {
			return java.lang.Class.forName( className );
		} catch ( java.lang.ClassNotFoundException ex ) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
		}
	}
}
