/*
 * Tells the Castor XML framework how a Contribute object maps to a "contribute" element. The
 * constructor registers three child elements, role, centity and date, in that order. Each one gets
 * an anonymous handler that reads or writes the matching Contribute property and creates an empty
 * child object during unmarshaling. centity is repeating, so each occurrence is appended through
 * addCentity. The remaining getters return the fixed class, namespace and element name.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class ContributeDescriptor.
 */
public class ContributeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public ContributeDescriptor() {
        super();
        // Each field descriptor below is given this same namespace URI, so the child elements are
        // qualified like the parent.
        nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
        xmlName = "contribute";
        // With a sequence compositor the children are expected in the order their descriptors are
        // added below (role, centity, date). Reordering the addFieldDescriptor calls changes the
        // expected element order.
        setCompositorAsSequence();
        // These two locals are reused for every field. Each descriptor is fully configured and
        // added before the variables are reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _role
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Role.class, "_role", "role", org.exolab.castor.xml.NodeType.Element);
        // Adapts Castor's untyped Object calls to Contribute's typed role accessors. The object
        // passed in must be a Contribute, or the cast fails.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Contribute target = (Contribute) object;
                return target.getRole();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                // Any failure here, such as a value that is not a Role, is rethrown as
                // IllegalStateException. Only the original exception's toString text is kept as
                // the message.
                try {
                    Contribute target = (Contribute) object;
                    target.setRole((fr.quanenix.adae.cybeo.meta.lom.Role) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Supplies an empty Role for Castor to fill when it reads a role element. The parent
            // argument is not used.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Role();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _centityList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Centity.class, "_centityList", "centity", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Contribute target = (Contribute) object;
                // Returns the array copy built by getCentity(), so changes made to that array do
                // not reach the Contribute's vector.
                return target.getCentity();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Contribute target = (Contribute) object;
                    // Appends instead of replacing. Unmarshaling three centity elements calls this
                    // three times and yields getCentityCount() == 3 in document order. Passing the
                    // same object twice keeps both entries.
                    target.addCentity((fr.quanenix.adae.cybeo.meta.lom.Centity) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Centity();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Marks centity as repeating, so each element occurrence goes through setValue on its own.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _date
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Date.class, "_date", "date", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Contribute target = (Contribute) object;
                return target.getDate();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Contribute target = (Contribute) object;
                    target.setDate((fr.quanenix.adae.cybeo.meta.lom.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Date();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, so no access mode is set for Contribute.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is private and never assigned in this class, so this returns null and
        // Contribute has no identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.meta.lom.Contribute.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so this returns null and no particular prefix is fixed for
        // marshaling.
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
        // The descriptor serves as its own TypeValidator, inherited from XMLClassDescriptorImpl.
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
