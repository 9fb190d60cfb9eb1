/*
 * Tells Castor's XML marshaller and unmarshaller how an EducationalType object maps to an
 * educationalType element. The constructor builds one field descriptor for each of eleven child
 * elements and registers them in a fixed order under a sequence compositor. Each descriptor
 * carries an anonymous handler. On marshal, Castor reads the value through the handler's getValue.
 * On unmarshal, it gets a fresh child from newInstance, fills it, and hands it back through
 * setValue. Five of the children are repeatable lists and the rest are single values.
 * EducationalDescriptor extends this class for the educational element and also points to a
 * separate instance of it as its parent.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class EducationalTypeDescriptor.
 */
public class EducationalTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public EducationalTypeDescriptor() {
        // The superclass constructor has to run first, because it sets up the field descriptor
        // collections that addFieldDescriptor appends to below.
        super();
        // Each child descriptor below sets the same namespace on itself, so the element and all
        // its children are matched in one namespace when reading or writing.
        nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
        // This name is only the type's name; EducationalDescriptor sets "educational" as the
        // element name for its own class.
        xmlName = "educationalType";
        // With a sequence compositor, the children are expected in the order their descriptors are
        // added below, so reordering the addFieldDescriptor calls changes the expected element
        // order.
        setCompositorAsSequence();
        // Both locals are reused for every field: each block assigns a new descriptor and handler
        // and registers them before the next block replaces them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _interactivitytype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Interactivitytype.class, "_interactivitytype", "interactivitytype", org.exolab.castor.xml.NodeType.Element);
        // Single-valued child: the handler reads and writes one Interactivitytype reference on the
        // target object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getInteractivitytype();
            }

            // Castor passes the parent object being built and the child it just unmarshalled; the
            // cast fails if either has the wrong type.
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.setInteractivitytype((fr.quanenix.adae.cybeo.meta.lom.Interactivitytype) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from a wrong target or value
                    // type, reaches Castor as an IllegalStateException that carries only the
                    // original exception's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Castor calls this to get an empty child object before it fills it from the element's
            // content; the parent argument is ignored.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Interactivitytype();
            }
        };
        // Without a handler, Castor could neither read nor set this field, so every descriptor
        // gets its handler before it is registered.
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // The registration order matters: this descriptor is first in the sequence, so
        // interactivitytype is expected before every other child.
        addFieldDescriptor(desc);

        //-- _learningresourcetypeList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Learningresourcetype.class, "_learningresourcetypeList", "learningresourcetype", org.exolab.castor.xml.NodeType.Element);
        // Repeatable child: getValue returns the whole learningresourcetype collection from the
        // getter, and Castor writes one element for each entry.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getLearningresourcetype();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    // Unmarshalling calls setValue once for each learningresourcetype element, so
                    // this appends with add rather than replacing; three elements end up as three
                    // entries in document order.
                    target.addLearningresourcetype((fr.quanenix.adae.cybeo.meta.lom.Learningresourcetype) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Learningresourcetype();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Marking the field multivalued lets more than one learningresourcetype element appear and
        // routes each one through the add call above.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _interactivitylevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Interactivitylevel.class, "_interactivitylevel", "interactivitylevel", org.exolab.castor.xml.NodeType.Element);
        // Single-valued, like interactivitytype: a later interactivitylevel element would
        // overwrite the earlier one through the setter.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getInteractivitylevel();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.setInteractivitylevel((fr.quanenix.adae.cybeo.meta.lom.Interactivitylevel) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Interactivitylevel();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _semanticdensity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Semanticdensity.class, "_semanticdensity", "semanticdensity", org.exolab.castor.xml.NodeType.Element);
        // Single-valued semanticdensity, fourth in the sequence, so it follows interactivitylevel.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getSemanticdensity();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.setSemanticdensity((fr.quanenix.adae.cybeo.meta.lom.Semanticdensity) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Semanticdensity();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _intendedenduserroleList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Intendedenduserrole.class, "_intendedenduserroleList", "intendedenduserrole", org.exolab.castor.xml.NodeType.Element);
        // Repeatable intendedenduserrole list, built up one element at a time through
        // addIntendedenduserrole.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getIntendedenduserrole();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.addIntendedenduserrole((fr.quanenix.adae.cybeo.meta.lom.Intendedenduserrole) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Intendedenduserrole();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Without this flag, the field would be treated as single-valued even though the handler
        // appends to a list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _contextList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Context.class, "_contextList", "context", org.exolab.castor.xml.NodeType.Element);
        // Repeatable context list; each context element becomes a new Context from newInstance and
        // is then appended to the target.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getContext();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.addContext((fr.quanenix.adae.cybeo.meta.lom.Context) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Context();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Context is the third of the five multivalued fields in this descriptor.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _typicalagerangeList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Typicalagerange.class, "_typicalagerangeList", "typicalagerange", org.exolab.castor.xml.NodeType.Element);
        // Repeatable typicalagerange list, added the same way as the other multivalued children.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getTypicalagerange();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.addTypicalagerange((fr.quanenix.adae.cybeo.meta.lom.Typicalagerange) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Typicalagerange();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _difficulty
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Difficulty.class, "_difficulty", "difficulty", org.exolab.castor.xml.NodeType.Element);
        // Single-valued difficulty child. Its own inner layout, a source followed by a value,
        // comes from DifficultyDescriptor, not from this class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getDifficulty();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.setDifficulty((fr.quanenix.adae.cybeo.meta.lom.Difficulty) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // A new Difficulty starts with null source and value, and both are filled in while its
            // own element is unmarshalled.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Difficulty();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _typicallearningtime
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Typicallearningtime.class, "_typicallearningtime", "typicallearningtime", org.exolab.castor.xml.NodeType.Element);
        // Single-valued typicallearningtime child, ninth in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getTypicallearningtime();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.setTypicallearningtime((fr.quanenix.adae.cybeo.meta.lom.Typicallearningtime) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Typicallearningtime();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Description.class, "_description", "description", org.exolab.castor.xml.NodeType.Element);
        // Single-valued description child. Description holds its own repeatable langstring list,
        // which DescriptionDescriptor maps.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getDescription();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    target.setDescription((fr.quanenix.adae.cybeo.meta.lom.Description) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // A new Description starts with an empty langstring vector, so adding to it works
            // without a null check.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Description();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _languageList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_languageList", "language", org.exolab.castor.xml.NodeType.Element);
        // Repeatable language list of plain strings rather than objects, and the last child in the
        // sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                EducationalType target = (EducationalType) object;
                return target.getLanguage();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    EducationalType target = (EducationalType) object;
                    // Each language element's text arrives as a String and is appended, so two
                    // language elements give two entries.
                    target.addLanguage((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Null is returned because there is no object to create for a String field; the value
            // is taken directly from the element's text and passed to setValue.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Language is the fifth and final multivalued field registered here.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null means this descriptor sets no access mode of its own.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // The identity field is never assigned in this class, so this returns null and
        // EducationalType has no identity field. EducationalDescriptor falls back to this method
        // when its own identity is null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // EducationalDescriptor overrides this to return Educational, so each descriptor is tied
        // to exactly one class.
        return fr.quanenix.adae.cybeo.meta.lom.EducationalType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // The nsPrefix field is never assigned, so this returns null and no namespace prefix is
        // asked for when marshalling.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // This returns the namespace set in the constructor, which matches the namespace set on
        // every child descriptor.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own validator, so Validator.validate, as called from
        // Educational.validate, checks an instance against the field descriptors registered in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // This returns "educationalType" as set in the constructor; the subclass keeps its own
        // xmlName field instead of changing this one.
        return xmlName;
    }

}
