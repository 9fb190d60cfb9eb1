package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class DatecreatedDescriptor.
 */
public class DatecreatedDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public DatecreatedDescriptor() {
        super();
        // Maps Datecreated to element datecreated, with operator as an attribute and the number as
        // element text.
        xmlName = "datecreated";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _operator
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType.class, "_operator", "operator", org.exolab.castor.xml.NodeType.Attribute);
        // This handler works with NumberOperatorType objects. Text conversion is done by the
        // EnumFieldHandler that wraps it below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Datecreated target = (Datecreated) object;
                return target.getOperator();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Datecreated target = (Datecreated) object;
                    target.setOperator((fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType) value);
                } catch (java.lang.Exception ex) {
                    // Failures are rethrown as IllegalStateException with only the message text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The EnumFieldHandler turns the attribute text into a NumberOperatorType on read and back
        // into text on write.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType.class, handler));
        // Immutable: Castor sets a newly built operator value rather than modifying the existing
        // one.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _numbervalue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_numbervalue", "PCDATA", org.exolab.castor.xml.NodeType.Text);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Datecreated target = (Datecreated) object;
                // Returns null when no number was set, so no text is written instead of a false 0.
                if (!target.hasNumbervalue()) { return null; }
                return new java.lang.Long(target.getNumbervalue());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Datecreated target = (Datecreated) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // With a null skipped above, hasNumbervalue stays false and an absent value
                    // remains distinct from 0.
                    target.setNumbervalue(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // Text that is not a Long, or a wrong value type, ends here as
                    // IllegalStateException.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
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
        // Access mode is null, and identity is never assigned, so getIdentity returns null.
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
        return fr.quanenix.adae.cybeo.gateway.meta.Datecreated.class;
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
        // The descriptor serves as its own type validator.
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
