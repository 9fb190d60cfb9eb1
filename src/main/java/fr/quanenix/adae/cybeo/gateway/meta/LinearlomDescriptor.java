/*
 * Describes how Castor XML maps a Linearlom to and from a "linearlom" element. The constructor
 * registers four field descriptors in a fixed order: objectid, objecttype and domainid as
 * attributes, then the element list as repeated "element" children. Each descriptor carries an
 * anonymous handler. When writing XML, its getValue reads the Linearlom through a getter. When
 * reading XML, its setValue writes back through a setter or adder, after newInstance supplies any
 * child object. The remaining methods report fixed metadata about the mapping.
 */
package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class LinearlomDescriptor.
 */
public class LinearlomDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public LinearlomDescriptor() {
        super();
        // getXMLName returns this element name. nsPrefix and nsURI are never assigned, so both
        // namespace getters return null.
        xmlName = "linearlom";
        // A sequence compositor means the child content follows the order in which the descriptors
        // below are added.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _objectid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_objectid", "objectid", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Linearlom target = (Linearlom) object;
                // Returning null for an unset field leaves the attribute out instead of writing 0.
                // For example, a new Linearlom yields null here, while one given setObjectid(0)
                // yields Long 0.
                if (!target.hasObjectid()) { return null; }
                return new java.lang.Long(target.getObjectid());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Linearlom target = (Linearlom) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    target.setObjectid(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // A primitive attribute has no child object to construct, so null is returned.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _objecttype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_objecttype", "objecttype", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Linearlom target = (Linearlom) object;
                // The same has-flag check as for objectid: an objecttype that was never set
                // produces no attribute.
                if (!target.hasObjecttype()) { return null; }
                return new java.lang.Integer(target.getObjecttype());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Linearlom target = (Linearlom) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // setObjecttype also raises the has flag, so a value read from XML is written
                    // back out again.
                    target.setObjecttype(((java.lang.Integer) value).intValue());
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

        //-- _domainid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_domainid", "domainid", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Linearlom target = (Linearlom) object;
                // An unset domainid returns null here, so no attribute is emitted for it.
                if (!target.hasDomainid()) { return null; }
                return new java.lang.Long(target.getDomainid());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Linearlom target = (Linearlom) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Casting to Long matches the Long.TYPE given to this descriptor. The setter
                    // marks domainid as present.
                    target.setDomainid(((java.lang.Long) value).longValue());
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

        //-- _elementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Element.class, "_elementList", "element", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Linearlom target = (Linearlom) object;
                // getElement returns an array of the current list. Because the field is
                // multivalued, each array entry becomes one "element" child; an empty list writes
                // none.
                return target.getElement();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Linearlom target = (Linearlom) object;
                    // Each element read from XML is appended, so document order and duplicates are
                    // kept. The list is never cleared first, so elements already in the target
                    // stay ahead of the new ones.
                    target.addElement((fr.quanenix.adae.cybeo.gateway.meta.Element) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // An empty Element is created for each child, which Castor fills and then passes
                // to setValue.
                return new fr.quanenix.adae.cybeo.gateway.meta.Element();
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor to call setValue once per child and to expect an array from
        // getValue.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is specified for this class, so null is returned.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned, so Linearlom has no identity field and this returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.meta.Linearlom.class;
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
        // XMLClassDescriptorImpl implements TypeValidator, so the descriptor itself serves as the
        // validator for Linearlom.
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

}
