/*
 * Describes to Castor how a Lom maps to and from a "lom" XML element, so the marshaller and
 * unmarshaller can handle it without reflection. The constructor registers one field descriptor
 * for each of the seven Lom properties. Each descriptor carries a handler that reads through a Lom
 * getter, writes through a setter or adder, and creates an empty child object when a child element
 * starts during unmarshalling. Six fields are single-valued child elements. The classification
 * field repeats and is gathered into Lom's internal list one element at a time.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class LomDescriptor.
 */
public class LomDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public LomDescriptor() {
        super();
        // The same namespace URI is also set on every child field below, so the root and all its
        // children are expected in this one namespace.
        nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
        xmlName = "lom";
        // With a sequence compositor, the order of the addFieldDescriptor calls below is the child
        // element order: general, lifecycle, metametadata, technical, educational, rights, then
        // classification. Reordering those blocks changes that order.
        setCompositorAsSequence();
        // desc and handler are reused for each field. Every block assigns both before it uses
        // them, so no handler carries over to the wrong field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _general
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.General.class, "_general", "general", org.exolab.castor.xml.NodeType.Element);
        // Adapts Castor's untyped get and set calls to Lom's typed accessors. The casts assume the
        // object passed in is always a Lom.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                return target.getGeneral();
            }

            // Called by the unmarshaller once the general element has been read and its object
            // filled in.
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    target.setGeneral((fr.quanenix.adae.cybeo.meta.lom.General) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a ClassCastException when value is not a General,
                    // becomes an IllegalStateException that keeps only the exception's toString
                    // text, not the exception itself as a cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Gives the unmarshaller an empty General to populate when a general element begins.
            // The parent argument is not used.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.General();
            }
        };
        desc.setHandler(handler);
        // The child element must carry the same namespace as the lom root for the unmarshaller to
        // match it to this field.
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _lifecycle
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Lifecycle.class, "_lifecycle", "lifecycle", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                return target.getLifecycle();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    target.setLifecycle((fr.quanenix.adae.cybeo.meta.lom.Lifecycle) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Same pattern as general: a fresh Lifecycle is created and filled, and its
                // contribute children are then handled by Lifecycle's own descriptor.
                return new fr.quanenix.adae.cybeo.meta.lom.Lifecycle();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _metametadata
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Metametadata.class, "_metametadata", "metametadata", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                // Returns null when no metametadata has been set, in which case there is no value
                // for this element to write.
                return target.getMetametadata();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    target.setMetametadata((fr.quanenix.adae.cybeo.meta.lom.Metametadata) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Metametadata();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _technical
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Technical.class, "_technical", "technical", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                return target.getTechnical();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    target.setTechnical((fr.quanenix.adae.cybeo.meta.lom.Technical) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Each single-valued block differs only in the element name, the field class and
                // the Lom accessors it calls.
                return new fr.quanenix.adae.cybeo.meta.lom.Technical();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _educational
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Educational.class, "_educational", "educational", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                return target.getEducational();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    target.setEducational((fr.quanenix.adae.cybeo.meta.lom.Educational) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Educational();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _rights
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Rights.class, "_rights", "rights", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                return target.getRights();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    target.setRights((fr.quanenix.adae.cybeo.meta.lom.Rights) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Rights();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // The six single-valued fields are registered at this point, and only the repeating
        // classification field remains.
        addFieldDescriptor(desc);

        //-- _classificationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Classification.class, "_classificationList", "classification", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Lom target = (Lom) object;
                // getClassification builds a new array on each call, so marshalling walks that
                // array rather than the live Vector. For example, with two classifications it
                // returns an array of length 2, producing two classification elements, and with
                // none it returns an empty array and nothing is written.
                return target.getClassification();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Lom target = (Lom) object;
                    // Runs once per classification element read, appending to the Vector rather
                    // than replacing it. Three elements in the input therefore yield a count of 3,
                    // in document order, with duplicates kept.
                    target.addClassification((fr.quanenix.adae.cybeo.meta.lom.Classification) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A new Classification is created for every occurrence, so repeated elements never
                // share one object.
                return new fr.quanenix.adae.cybeo.meta.lom.Classification();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Marks the field as repeating, which is why setValue adds an item instead of overwriting
        // a single value.
        desc.setMultivalued(true);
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
        // No code in this class assigns identity, so this returns null and Lom has no identity
        // field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.meta.lom.Lom.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned here, so null is returned and no particular prefix is
        // requested for the namespace.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // Returns the URI set in the constructor, which is the one shared with every child field.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own validator. Validation of a Lom checks it against the
        // field descriptors registered in the constructor, which is what Lom.validate relies on.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // "lom" is the element name used for the root when a Lom is marshalled, and the name
        // expected when one is read back.
        return xmlName;
    }

}
