package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Castor XML descriptor for TaxonpathType: it maps the Java fields to the child elements "source"
 * and "taxon", in that order.
 */
@SuppressWarnings("PMD")
public class TaxonpathTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	@SuppressWarnings("rawtypes")
	static java.lang.Class sourceClass;
	
	@SuppressWarnings("rawtypes")
	static java.lang.Class taxonClass;
	
	@SuppressWarnings("rawtypes")
	static java.lang.Class taxonpathTypeClass;
	
	// ----------------/
	// - Constructors -/
	// ----------------/

	public TaxonpathTypeDescriptor() {
		super();
		// Both child elements below use this same namespace URI, so the type and its children
		// share one namespace.
		nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
		xmlName = "taxonpathType";
		// The field descriptors are added in sequence order, so "source" comes before "taxon" when
		// marshalling and validating.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
		org.exolab.castor.xml.XMLFieldHandler         handler        = null;
		org.exolab.castor.xml.FieldValidator          fieldValidator = null;
		//-- initialize element descriptors
		
		//-- _source
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				sourceClass == null ? (sourceClass = loadClass("fr.quanenix.adae.cybeo.meta.lom.Source")) : sourceClass, "_source", "source", org.exolab.castor.xml.NodeType.Element);
		// Castor calls this handler to read and write the source property without reflection.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
					@Override
					public java.lang.Object getValue( java.lang.Object object ) 
						throws java.lang.IllegalStateException
					{
						TaxonpathType target = (TaxonpathType) object;
						return target.getSource();
					}
					@Override
					public void setValue( java.lang.Object object, java.lang.Object value) 
						throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
					{
						try {
							TaxonpathType target = (TaxonpathType) object;
							target.setSource( (Source) value);
						} catch (java.lang.Exception ex) {
							// Any failure, including a ClassCastException when the value is not a
							// Source, becomes an IllegalStateException carrying only the message
							// text.
							throw new IllegalStateException(ex.toString());
						}
					}
					@Override
					public java.lang.Object newInstance(java.lang.Object parent) {
						// Castor calls this to create an empty Source before it fills it from the
						// XML element.
						return new Source();
					}
				};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
		// Single-valued: at most one source element is mapped to this field.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _source
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// A default FieldValidator is attached; it adds no extra constraint beyond what the
		// descriptor declares.
		desc.setValidator(fieldValidator);
		//-- _taxon
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				taxonClass == null ? (taxonClass = loadClass("fr.quanenix.adae.cybeo.meta.lom.Taxon")) :taxonClass,
						"_taxon", "taxon",
						org.exolab.castor.xml.NodeType.Element);
		// Same pattern as the source handler, applied to the taxon property.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
					@Override
					public java.lang.Object getValue( java.lang.Object object ) 
						throws java.lang.IllegalStateException
					{
						TaxonpathType target = (TaxonpathType) object;
						return target.getTaxon();
					}
					@Override
					public void setValue( java.lang.Object object, java.lang.Object value) 
						throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
					{
						try {
							TaxonpathType target = (TaxonpathType) object;
							target.setTaxon( (Taxon) value);
						} catch (java.lang.Exception ex) {
							throw new IllegalStateException(ex.toString());
						}
					}
					@Override
					public java.lang.Object newInstance(java.lang.Object parent) {
						return new Taxon();
					}
				};
		desc.setHandler(handler);
		desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
		// Single-valued, so repeated taxon elements are not collected into a list by this
		// descriptor.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _taxon
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
	} //-- fr.quanenix.adae.cybeo.meta.lom.TaxonpathTypeDescriptor()

	
	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// Null means Castor's default access mode applies.
		return null;
	} //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

	/**
	 * Method getExtends.
	 * 
	 * @return the extends class
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// Null means this type extends no other described type.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no
	 * identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// Never assigned in this class, so this always returns null: the type has no identity
		// field.
		return identity;
	} //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		// Lazy load of TaxonpathType; the check and the assignment are not synchronized, but a
		// repeated load returns the same Class object.
		return taxonpathTypeClass == null ? (taxonpathTypeClass = loadClass("fr.quanenix.adae.cybeo.meta.lom.TaxonpathType") ) : taxonpathTypeClass; 
	} //-- java.lang.Class getJavaClass() 

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		// Never assigned, so the prefix is null and the namespace URI alone qualifies the
		// elements.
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
		// The descriptor itself acts as the type validator, using the field descriptors added in
		// the constructor.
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
	
	
	/**
	 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps the
	 * original exception as the cause.
	 */
	static java.lang.Class loadClass( String className ) {
		try {
			return java.lang.Class.forName( className );
		} catch ( java.lang.ClassNotFoundException ex ) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
		}
	}

}
