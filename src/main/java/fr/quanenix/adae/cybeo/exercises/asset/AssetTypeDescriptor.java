/*
 * Describes to the Castor XML framework how an AssetType maps to XML, so that Castor can marshal
 * it, unmarshal it and validate it against the schema. The constructor registers one field
 * descriptor per member, each with an anonymous handler. The handler reads the member from an
 * AssetType when XML is written, stores it when XML is read, and creates the child object that
 * Castor then fills. The remaining methods report the described class, its XML name and its
 * namespace. AssetDescriptor passes an instance of this descriptor to setExtendsWithoutFlatten, so
 * Asset gets the same fields under the element name "asset".
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class AssetTypeDescriptor.
 */
public class AssetTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public AssetTypeDescriptor() {
        // super() sets up an empty descriptor, which the calls below then fill.
        super();
        // This is the element name used for an AssetType on its own; AssetDescriptor reports
        // "asset" instead through its own getXMLName.
        xmlName = "assetType";
        // The content is a sequence, so child elements are expected in the order their descriptors
        // are added below: action, party, topic, envir, door, quiz, casestudy, param. The two
        // attributes, id and type, take no part in that order.
        setCompositorAsSequence();
        // desc and handler are reused for each field in turn; each descriptor is handed to
        // addFieldDescriptor before the variables move on to the next field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // The id is a primitive long, so the descriptor is built with Long.TYPE, and this handler
        // boxes the value on reading and unboxes it on writing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                // When hasId() is false, getValue returns null, so no id attribute is produced
                // rather than a default 0.
                if (!target.hasId()) { return null; }
                return new java.lang.Long(target.getId());
            }

            // Castor calls setValue during unmarshalling with the value already converted to the
            // descriptor's type.
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // For example, id="42" arrives as the Long 42 and is stored with setId(42).
                    target.setId(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a cast failing on a value of the wrong type, is
                    // rethrown as an IllegalStateException that carries only the original
                    // exception's text; every handler below does the same.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Returning null tells Castor there is no child object to create, since an attribute
            // value is a simple type.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // The type attribute holds an AssetTypeTypeType value; this inner handler only gets and
        // sets that typed value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getType();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.setType((fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // EnumFieldHandler wraps the handler so that attribute text is turned into an
        // AssetTypeTypeType value on reading and back into text on writing; that conversion is why
        // the descriptor gets the wrapper and not the plain handler.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType.class, handler));
        // Immutable tells Castor that a new value replaces the field as a whole instead of being
        // filled in place, which suits an enumeration value that is looked up rather than created.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _action
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Action.class, "_action", "action", org.exolab.castor.xml.NodeType.Element);
        // action, party, envir, quiz and casestudy are single child elements: setValue calls a
        // setter, so the stored object replaces whatever the member held before.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getAction();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.setAction((fr.quanenix.adae.cybeo.exercises.asset.Action) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // During unmarshalling, Castor asks newInstance for an empty Action, fills it from the
            // element's content and then passes it to setValue.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Action();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _party
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Party.class, "_party", "party", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getParty();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.setParty((fr.quanenix.adae.cybeo.exercises.asset.Party) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Party();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _topicList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Topic.class, "_topicList", "topic", org.exolab.castor.xml.NodeType.Element);
        // topic, door and param are lists: getValue returns all the items at once so Castor can
        // write one element per item, and setValue is called once for each element read.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getTopic();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    // setValue calls addTopic instead of a setter, so each topic element read is
                    // added; three topic elements give three calls.
                    target.addTopic((fr.quanenix.adae.cybeo.exercises.asset.Topic) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Topic();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes Castor treat the field as a collection and call the handler once per
        // item, instead of once for the whole field.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _envir
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Envir.class, "_envir", "envir", org.exolab.castor.xml.NodeType.Element);
        // envir is another single child element: newInstance creates it empty and setEnvir stores
        // it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getEnvir();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.setEnvir((fr.quanenix.adae.cybeo.exercises.asset.Envir) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Envir();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _doorList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Door.class, "_doorList", "door", org.exolab.castor.xml.NodeType.Element);
        // door uses the same list pattern as topic.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getDoor();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.addDoor((fr.quanenix.adae.cybeo.exercises.asset.Door) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Door();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _quiz
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Quiz.class, "_quiz", "quiz", org.exolab.castor.xml.NodeType.Element);
        // quiz, and casestudy after it, follow the same single-value pattern as action.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getQuiz();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.setQuiz((fr.quanenix.adae.cybeo.exercises.asset.Quiz) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Quiz();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _casestudy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Casestudy.class, "_casestudy", "casestudy", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getCasestudy();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.setCasestudy((fr.quanenix.adae.cybeo.exercises.asset.Casestudy) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Casestudy();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _paramList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Param.class, "_paramList", "param", org.exolab.castor.xml.NodeType.Element);
        // param uses the same list pattern as topic.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                AssetType target = (AssetType) object;
                return target.getParam();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    AssetType target = (AssetType) object;
                    target.addParam((fr.quanenix.adae.cybeo.exercises.asset.Param) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Param();
            }
        };
        desc.setHandler(handler);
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
        // AssetDescriptor falls back to this method when its own identity is null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // The described class is AssetType itself; AssetDescriptor reports Asset instead, so the
        // fields registered here serve both classes.
        return fr.quanenix.adae.cybeo.exercises.asset.AssetType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix and nsURI are not assigned anywhere in this class, so both getters return null
        // and the elements carry no namespace.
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
        // The descriptor is its own TypeValidator, so Castor's Validator checks an AssetType
        // against the field descriptors registered in the constructor, such as the sequence order
        // and the multivalued settings.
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
