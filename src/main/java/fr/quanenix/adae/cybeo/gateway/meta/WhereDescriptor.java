/*
 * Maps the Where class to a "where" element for the Castor XML framework. The element has two
 * optional integer attributes, "from" and "count", followed by single "element", "and" and "or"
 * children. The constructor registers one field descriptor per field, each wrapping an anonymous
 * handler. Castor calls getValue on that handler when marshaling and setValue when unmarshaling.
 * The int attributes rely on Where's has flags: an unset value is reported as null, and a null
 * value read in leaves the field unset. Child objects are created empty by newInstance, filled by
 * Castor, then stored with a plain setter.
 */
package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class WhereDescriptor.
 */
public class WhereDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public WhereDescriptor() {
        super();
        xmlName = "where";
        // Declares the child elements as a sequence, so they are expected in registration order:
        // element, then and, then or. Attributes are not affected by this order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _from
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_from", "from", org.exolab.castor.xml.NodeType.Attribute);
        // Integer.TYPE marks from as a primitive int, so this handler converts between the Integer
        // objects Castor passes and the int held in Where.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Where target = (Where) object;
                // Without this check, an unset from would read as 0 and be written as from="0".
                // Returning null leaves the attribute out. For example, after setFrom(10) alone,
                // this returns 10 while the count handler returns null.
                if (!target.hasFrom()) { return null; }
                return new java.lang.Integer(target.getFrom());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Where target = (Where) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // setFrom stores the value and also sets the has flag. An XML from="0"
                    // therefore yields hasFrom true and getFrom 0, which stays distinct from an
                    // absent attribute.
                    target.setFrom(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // A value that is not an Integer fails the cast and surfaces as
                    // IllegalStateException with only the cause's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // An int attribute has no child object to create, so this returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        // setMultivalued and setRequired are not called here, so from is a single attribute that
        // may be absent.
        addFieldDescriptor(desc);

        //-- _count
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_count", "count", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Where target = (Where) object;
                // Same null-for-unset rule as from, using hasCount.
                if (!target.hasCount()) { return null; }
                return new java.lang.Integer(target.getCount());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Where target = (Where) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // setCount also raises the has flag, so a parsed count="0" is written back
                    // rather than dropped.
                    target.setCount(((java.lang.Integer) value).intValue());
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

        //-- _element
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Element.class, "_element", "element", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Where target = (Where) object;
                // Returns the Element or null; with null, the element child is left out of the
                // output.
                return target.getElement();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Where target = (Where) object;
                    // A plain setter that leaves _and and _or untouched. Nothing in this
                    // descriptor prevents a Where from holding more than one of the three children
                    // at once.
                    target.setElement((fr.quanenix.adae.cybeo.gateway.meta.Element) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor fills this empty Element from the child element's content, then passes it
                // to setValue.
                return new fr.quanenix.adae.cybeo.gateway.meta.Element();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _and
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.And.class, "_and", "and", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Where target = (Where) object;
                return target.getAnd();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Where target = (Where) object;
                    target.setAnd((fr.quanenix.adae.cybeo.gateway.meta.And) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.meta.And();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _or
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Or.class, "_or", "or", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Where target = (Where) object;
                return target.getOr();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Where target = (Where) object;
                    target.setOr((fr.quanenix.adae.cybeo.gateway.meta.Or) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // The Or created here is read through OrDescriptor's handlers, so an or child can
                // itself hold nested and, or and element children.
                return new fr.quanenix.adae.cybeo.gateway.meta.Or();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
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
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so Where has no identifying field and this
        // returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.meta.Where.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix and nsURI are never assigned, so both namespace getters return null.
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
        // The descriptor serves as its own validator, applying the inherited checks to the five
        // field descriptors registered in the constructor.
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
