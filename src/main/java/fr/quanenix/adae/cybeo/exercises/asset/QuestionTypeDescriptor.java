/*
 * Tells Castor how a QuestionType maps to XML. It covers six attributes (id, type, mark, minmark,
 * contenttype and contentid) and a sequence of child elements: a langstring list, a single
 * questitle, and lists of response, assoc, resource, hint and param. The constructor builds one
 * field descriptor per property, each with an anonymous handler that reads through a QuestionType
 * getter and writes through a setter or an add method. Primitive attributes consult has-flags so
 * that unset values are left out, and the type attribute goes through an enum-converting wrapper.
 * The getters at the end return this descriptor's fixed metadata.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class QuestionTypeDescriptor.
 */
public class QuestionTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public QuestionTypeDescriptor() {
        super();
        // QuestionDescriptor keeps its own private xmlName set to "question" and overrides
        // getXMLName, so this value applies only when this class is used directly.
        xmlName = "questionType";
        // This makes the child elements a sequence. The order in which the element descriptors are
        // added below (langstring, questitle, response, assoc, resource, hint, param) is the order
        // that sequence follows, so moving those registrations changes the expected element order.
        setCompositorAsSequence();
        // Both locals are reused for every property, while each property gets its own descriptor
        // and handler instance.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // id is a primitive long (Long.TYPE), so this handler boxes the value on reads and unboxes
        // it on writes.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                // When the has-flag is unset, null is returned so the marshaller writes no id
                // attribute instead of writing 0. For example, a question with setId(42) gives
                // id="42", while a question that never had setId called gives no id attribute.
                if (!target.hasId()) { return null; }
                return new java.lang.Long(target.getId());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Castor has already converted the attribute text to a Long at this point, so
                    // id="42" arrives as Long 42 and is stored as 42L. A value of another type
                    // fails the cast and is rethrown below.
                    target.setId(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // The failure is rethrown as IllegalStateException carrying only the original
                    // exception's text, not the exception itself as the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Simple attribute values need no child object to build, so null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.AtttypeType.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler only moves AtttypeType objects between the attribute and the
        // QuestionType. Converting to and from text is left to the wrapper applied when the
        // handler is installed.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getType();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.setType((fr.quanenix.adae.cybeo.exercises.asset.types.AtttypeType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The EnumFieldHandler wraps the plain handler and converts between the attribute's text
        // and an AtttypeType value, so the inner handler only ever sees enum objects.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.AtttypeType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _mark
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_mark", "mark", org.exolab.castor.xml.NodeType.Attribute);
        // mark is kept as a String with no has-flag. A null from getMark is the unset case, and
        // whatever text the attribute holds is stored as-is, with no numeric check.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getMark();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.setMark((java.lang.String) value);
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

        //-- _minmark
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_minmark", "minmark", org.exolab.castor.xml.NodeType.Attribute);
        // minmark follows the same string pattern as mark, so the text is passed through
        // unchanged.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getMinmark();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.setMinmark((java.lang.String) value);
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

        //-- _contenttype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_contenttype", "contenttype", org.exolab.castor.xml.NodeType.Attribute);
        // contenttype is a primitive int and follows the id pattern. For example, contenttype="3"
        // becomes Integer 3 and is stored as 3, and an unset has-flag means the attribute is
        // omitted.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                if (!target.hasContenttype()) { return null; }
                return new java.lang.Integer(target.getContenttype());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    target.setContenttype(((java.lang.Integer) value).intValue());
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

        //-- _contentid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_contentid", "contentid", org.exolab.castor.xml.NodeType.Attribute);
        // contentid is a primitive long handled like id, with a has-flag check on reads and a null
        // skip on writes.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                if (!target.hasContentid()) { return null; }
                return new java.lang.Long(target.getContentid());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    target.setContentid(((java.lang.Long) value).longValue());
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

        //-- _langstringList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Langstring.class, "_langstringList", "langstring", org.exolab.castor.xml.NodeType.Element);
        // getValue hands back the whole collection, while setValue is called once per langstring
        // element and appends through addLangstring. Three langstring children therefore lead to
        // three add calls in document order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getLangstring();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.addLangstring((fr.quanenix.adae.cybeo.exercises.asset.Langstring) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor fills this fresh Langstring from the child element before passing it to
                // setValue.
                return new fr.quanenix.adae.cybeo.exercises.asset.Langstring();
            }
        };
        desc.setHandler(handler);
        // Because the field is multivalued, Castor calls setValue once for each occurrence when
        // reading and walks the collection returned by getValue when writing.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _questitle
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Questitle.class, "_questitle", "questitle", org.exolab.castor.xml.NodeType.Element);
        // questitle is not marked multivalued, so it maps to a single child element through
        // setQuestitle, which assigns rather than appends.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getQuestitle();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.setQuestitle((fr.quanenix.adae.cybeo.exercises.asset.Questitle) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor fills this fresh Questitle from the questitle element and then hands it
                // to setValue.
                return new fr.quanenix.adae.cybeo.exercises.asset.Questitle();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _responseList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Response.class, "_responseList", "response", org.exolab.castor.xml.NodeType.Element);
        // The response list follows the langstring pattern: each response element creates a new
        // Response and passes it to addResponse.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getResponse();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.addResponse((fr.quanenix.adae.cybeo.exercises.asset.Response) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Response();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _assocList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Assoc.class, "_assocList", "assoc", org.exolab.castor.xml.NodeType.Element);
        // Each assoc element produces a new Assoc, which is appended through addAssoc.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getAssoc();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.addAssoc((fr.quanenix.adae.cybeo.exercises.asset.Assoc) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Assoc();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _resourceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Resource.class, "_resourceList", "resource", org.exolab.castor.xml.NodeType.Element);
        // Each resource element produces a new Resource, which is appended through addResource.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getResource();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.addResource((fr.quanenix.adae.cybeo.exercises.asset.Resource) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Resource();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _hintList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Hint.class, "_hintList", "hint", org.exolab.castor.xml.NodeType.Element);
        // Each hint element produces a new Hint, which is appended through addHint.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getHint();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.addHint((fr.quanenix.adae.cybeo.exercises.asset.Hint) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Hint();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _paramList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Param.class, "_paramList", "param", org.exolab.castor.xml.NodeType.Element);
        // Each param element produces a new Param, which is appended through addParam.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuestionType target = (QuestionType) object;
                return target.getParam();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuestionType target = (QuestionType) object;
                    target.addParam((fr.quanenix.adae.cybeo.exercises.asset.Param) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor fills the new Param using the paramname and value attributes and the text
                // content that ParamTypeDescriptor maps.
                return new fr.quanenix.adae.cybeo.exercises.asset.Param();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        // The param list is registered last, so param elements come last in the sequence set up at
        // the start of the constructor.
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
        // The identity field is not assigned in this class. QuestionDescriptor falls back to this
        // method when its own identity field is null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.exercises.asset.QuestionType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is not assigned in this class, so this returns null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // nsURI is not assigned in this class, so this returns null and no namespace is declared
        // through this descriptor.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own validator, so validation checks a QuestionType against
        // the attribute and element descriptors registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // This returns "questionType". QuestionDescriptor overrides this getter with its own
        // field, so a Question is named "question".
        return xmlName;
    }

}
