package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Descriptor for the "technical" element: it reuses the fields of TechnicalTypeDescriptor and
 * overrides only the name and the namespace.
 */
@SuppressWarnings("PMD")
public class TechnicalDescriptor extends fr.quanenix.adae.cybeo.meta.lom.TechnicalTypeDescriptor {

	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	static java.lang.Class technicalClass;
	
	// ----------------/
	// - Constructors -/
	// ----------------/

	public TechnicalDescriptor() {
		// The superclass constructor registers the inherited field descriptors on this instance.
		super();
		// A separate TechnicalTypeDescriptor instance is recorded as the parent without copying
		// its fields into this descriptor.
		setExtendsWithoutFlatten(new fr.quanenix.adae.cybeo.meta.lom.TechnicalTypeDescriptor());
		nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
		xmlName = "technical";
    } //-- fr.quanenix.adae.cybeo.meta.lom.TechnicalDescriptor()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// Null selects Castor's default access mode.
		return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

	/**
	 * Method getExtends.
	 * 
	 * @return the extends class
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Returns the parent descriptor set by setExtendsWithoutFlatten in the constructor.
		return super.getExtends();
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends()
	
	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 * identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// This class never assigns identity, so this always falls back to the parent's identity.
		return identity == null ? super.getIdentity() : identity;
	} //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		// Lazy load of Technical; a race between threads would only load the same Class twice.
		return technicalClass == null ? (technicalClass = loadClass("fr.quanenix.adae.cybeo.meta.lom.Technical") ) : technicalClass; 
	} //-- java.lang.Class getJavaClass() 

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// Never assigned, so the prefix is null.
		return nsPrefix;
	} //-- java.lang.String getNameSpacePrefix() 

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and
	 * unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	} //-- java.lang.String getNameSpaceURI() 

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 * ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor acts as its own type validator.
		return this;
	} //-- org.exolab.castor.xml.TypeValidator getValidator() 

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	} //-- java.lang.String getXMLName() 
	
	static java.lang.Class loadClass( String className ) {
		try {
			return java.lang.Class.forName( className );
		} catch ( java.lang.ClassNotFoundException ex ) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
		}
	}
}
