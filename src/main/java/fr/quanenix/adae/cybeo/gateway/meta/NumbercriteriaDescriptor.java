/*
 * Describes to the Castor XML framework how a Numbercriteria object maps to a "numbercriteria"
 * element, whose "name" and "operator" attributes and text content hold its three values. The
 * constructor registers one field descriptor per node, each with an anonymous handler that the
 * marshaller uses to read from the object and the unmarshaller uses to store into it. The operator
 * handler is wrapped so that attribute text is converted to and from NumberOperatorType. The
 * numeric text handler uses the object's has-flag to tell an unset long from a set zero.
 * Namespace, identity and access mode are left null.
 */
package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class NumbercriteriaDescriptor.
 */
public class NumbercriteriaDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public NumbercriteriaDescriptor() {
        super();
        xmlName = "numbercriteria";
        // This element maps only attributes and text, so, unlike the Meta descriptor, no
        // compositor for child-element order is configured.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Numbercriteria target = (Numbercriteria) object;
                return target.getName();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Numbercriteria target = (Numbercriteria) object;
                    target.setName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because a name attribute is a plain string with no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _operator
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType.class, "_operator", "operator", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Numbercriteria target = (Numbercriteria) object;
                return target.getOperator();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Numbercriteria target = (Numbercriteria) object;
                    target.setOperator((fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // EnumFieldHandler sits in front of the raw handler and converts between attribute text
        // and NumberOperatorType values, so setValue above receives an already converted
        // NumberOperatorType.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.gateway.meta.types.NumberOperatorType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _numbercriteria
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_numbercriteria", "PCDATA", org.exolab.castor.xml.NodeType.Text);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Numbercriteria target = (Numbercriteria) object;
                // The primitive long defaults to 0, so the flag decides presence: if
                // numbercriteria was never set, this returns null and no text is written, whereas
                // a value set to 0 returns Long 0 and writes "0".
                if (!target.hasNumbercriteria()) { return null; }
                return new java.lang.Long(target.getNumbercriteria());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Numbercriteria target = (Numbercriteria) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Text such as "42" arrives here as Long 42, and setNumbercriteria stores 42
                    // and raises the has-flag. A value that is not a Long fails the cast and
                    // surfaces as IllegalStateException.
                    target.setNumbercriteria(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Text content maps to a primitive, so no object is created for it.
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
        // Null means no access mode is specified for Numbercriteria.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Binds the descriptor to Numbercriteria, matching the casts in every handler above.
        return fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix and nsURI are never assigned in this class, so both namespace getters return
        // null.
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
        // The descriptor acts as its own validator, using the checks it inherits over the three
        // fields registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns "numbercriteria", the name set in the constructor.
        return xmlName;
    }

}
