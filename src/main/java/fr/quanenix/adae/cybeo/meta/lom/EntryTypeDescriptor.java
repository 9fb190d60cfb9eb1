package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class EntryTypeDescriptor.
 */
@SuppressWarnings("rawtypes")
public class EntryTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field nsPrefix. */
    private java.lang.String nsPrefix;

    /** Field nsURI. */
    private java.lang.String nsURI;

    /** Field xmlName. */
    private java.lang.String xmlName;

    /** Field identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Class objects cached on first use by the constructor and getJavaClass.
     */
    static java.lang.Class langstringClass;
    static java.lang.Class entryTypeClass;

    /**
     * Constructor.
     */
    public EntryTypeDescriptor() {
        super();
        nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
        xmlName = "entryType";
        // Child elements are expected in declaration order when validating and marshaling.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        // -- initialize element descriptors
        // -- _langstringList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl( langstringClass == null ? 
    		langstringClass = classForName("fr.quanenix.adae.cybeo.meta.lom.Langstring") : 
    		langstringClass, "_langstringList", "langstring", org.exolab.castor.xml.NodeType.Element);
        // Bridges Castor and EntryType: getValue hands out the array copy, and setValue is called
        // once per unmarshaled element, so it appends rather than replaces.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @SuppressWarnings("deprecation")
			public java.lang.Object getValue(final java.lang.Object object) 
            		throws java.lang.IllegalStateException {
                EntryType target = (EntryType) object;
                return target.getLangstring();
            }
            
            public void setValue(final java.lang.Object object, final java.lang.Object value) 
            		throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EntryType target = (EntryType) object;
                    target.addLangstring((fr.quanenix.adae.cybeo.meta.lom.Langstring) value);
                } catch (java.lang.Exception ex) {
                    // Every failure, a ClassCastException included, becomes an
                    // IllegalStateException carrying only the message text; the original cause is
                    // not chained.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor calls this to create each langstring before filling it from the XML.
                return new fr.quanenix.adae.cybeo.meta.lom.Langstring();
            }
        };
        desc.setHandler(handler);
        // The langstring elements live in the same namespace as the enclosing type.
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        desc.setRequired(true);
        // Required together with multivalued: one or more langstring elements.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        // -- validation code for: _langstringList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With no maximum set, any count from one upward is accepted; zero fails validation.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends of this class.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // EntryType is the root of this hierarchy, so there is no parent descriptor.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Same unsynchronized lazy caching as the langstring class.
        return entryTypeClass == null ? 
        	entryTypeClass = classForName("fr.quanenix.adae.cybeo.meta.lom.EntryType") : entryTypeClass;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return xmlName;
    }
    
    static protected java.lang.Class classForName(java.lang.String className) {
    	try {
    		return java.lang.Class.forName(className);
    	} catch (java.lang.ClassNotFoundException e) {
    		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    	}
    }

}
