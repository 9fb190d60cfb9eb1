/*
 * Describes to the Castor XML framework how a Key maps onto a key element whose seven properties
 * are all XML attributes. The constructor builds one field descriptor per property and pairs each
 * with an anonymous handler that reads and writes the value through Key's getter and setter.
 * Castor calls getValue when marshalling and setValue when unmarshalling. The three enumerated
 * properties are wrapped in EnumFieldHandler so their attribute text is converted to and from
 * their types. The remaining methods report fixed metadata: the target class, the element name,
 * and a null namespace, identity and access mode.
 */
package fr.quanenix.adae.cybeo.scorm.xml;

/**
 * Class KeyDescriptor.
 */
public class KeyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field nsPrefix. */
    private java.lang.String nsPrefix;

    /** Field nsURI. */
    private java.lang.String nsURI;

    /** Field xmlName. */
    private java.lang.String xmlName;

    /** Field identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Constructor.
     */
    public KeyDescriptor() {
        super();
        // This is the element name Castor matches when reading and writes when producing XML. The
        // namespace fields are never assigned, so the element carries no namespace.
        xmlName = "key";
        // desc and handler are reused for each property in turn. Every block creates a fresh pair
        // and registers it before the next block overwrites the locals, so registration has to
        // stay inside each block.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for the name attribute. getValue casts outside any try, so an object that is not
        // a Key raises ClassCastException directly, while setValue turns every failure into
        // IllegalStateException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getName();
            }

            // Castor passes in the attribute value. For a String property this is stored exactly
            // as given, with no conversion or check.
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Only ex.toString() is carried over, so the original exception is not
                    // attached as the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // No instance is created for this field, because its value is a plain attribute string
            // supplied by Castor.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registers the name attribute with this class descriptor, so both marshalling and
        // unmarshalling include it.
        addFieldDescriptor(desc);

        //-- _defaultval
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_defaultval", "defaultval", org.exolab.castor.xml.NodeType.Attribute);
        // defaultval follows the same pattern as name: raw text in both directions.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getDefaultval();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setDefaultval((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _accessibility
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType.class, "_accessibility", "accessibility", org.exolab.castor.xml.NodeType.Attribute);
        // The accessibility handler works with AccessibilityType objects, not strings. The text
        // conversion comes from the wrapper set below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getAccessibility();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setAccessibility((fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // EnumFieldHandler wraps the plain handler, so attribute text becomes an AccessibilityType
        // on read and turns back into text on write. The class passed here must match the cast in
        // setValue.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType.class, handler));
        // Marks the field as immutable for Castor, so a new AccessibilityType value is set as a
        // whole instead of being changed in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _implemented
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType.class, "_implemented", "implemented", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getImplemented();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setImplemented((fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // implemented and mandatory both use TruefalseType, and each has its own EnumFieldHandler
        // and plain handler. The two attributes are converted the same way but kept in separate
        // fields.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _mandatory
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType.class, "_mandatory", "mandatory", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getMandatory();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setMandatory((fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // If the type of this field changes, the class argument here and the cast in setValue
        // above must change together.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getType();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // type is kept as plain text rather than an enumerated type, so no wrapper is added and
        // this handler accepts any string.
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _vocabulary
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_vocabulary", "vocabulary", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Key target = (Key) object;
                return target.getVocabulary();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Key target = (Key) object;
                    target.setVocabulary((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Last of the seven registrations. A property added to Key stays out of the XML until it
        // gets a block like these.
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, so no access mode is given for Key.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null and Key has no identity
        // field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Ties this descriptor to Key; every handler above casts its object argument to this
        // class.
        return fr.quanenix.adae.cybeo.scorm.xml.Key.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no prefix is written.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // nsURI is never assigned, so this returns null and the key element is read and written
        // without a namespace.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own validator, checking Key against the field descriptors
        // registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns the element name set in the constructor.
        return xmlName;
    }

}
