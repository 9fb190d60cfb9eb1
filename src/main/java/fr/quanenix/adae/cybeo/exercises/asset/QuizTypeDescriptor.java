/*
 * Tells Castor XML how to map a QuizType object to and from XML. The constructor registers one
 * field descriptor per XML node: nine attributes (mark, markingtype, trialnumber, time,
 * sendtotutor, showresult, navigation, back, idx) and two child elements (name and a repeated
 * question). Each descriptor carries an anonymous handler: getValue reads the value from the
 * QuizType getter when marshalling, setValue writes it through the setter or adder when
 * unmarshalling, and newInstance creates child objects for elements. Primitive-valued attributes
 * return null when their has-flag is unset, and enumerated attributes go through an
 * EnumFieldHandler wrapper.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class QuizTypeDescriptor.
 */
public class QuizTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public QuizTypeDescriptor() {
        super();
        // This is the name getXMLName returns for this descriptor; QuizDescriptor keeps its own
        // xmlName field, set to "quiz", so the subclass reports a different element name.
        xmlName = "quizType";
        // Declares the child elements as an ordered sequence, so the order in which element
        // descriptors are added below, name first and then question, is the sequence order Castor
        // works with.
        setCompositorAsSequence();
        // Both locals are reused by every block below; each block reassigns desc and handler
        // before calling addFieldDescriptor, so no handler is shared between fields.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _mark
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_mark", "mark", org.exolab.castor.xml.NodeType.Attribute);
        // The mark attribute is a plain String with no conversion; getValue passes on whatever
        // getMark holds, including null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getMark();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    target.setMark((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException when value is not a String, is
                    // rethrown as IllegalStateException holding only ex.toString(), so the
                    // original exception is not attached as the cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Attribute values are built from text rather than from a parent-created object, so
            // this returns null; the other attribute handlers below do the same.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registration order doesn't matter for attributes; the NodeType.Attribute given to the
        // descriptor is what makes Castor treat this field as an attribute.
        addFieldDescriptor(desc);

        //-- _markingtype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_markingtype", "markingtype", org.exolab.castor.xml.NodeType.Attribute);
        // markingtype is backed by a primitive int, so the descriptor type is Integer.TYPE and the
        // has-flag is what tells an unset value apart from 0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                // When hasMarkingtype is false this returns null, so the marshaller has no value
                // to write instead of writing the primitive default 0.
                if (!target.hasMarkingtype()) { return null; }
                // Boxes the primitive for Castor, which handles field values as Objects; a
                // markingtype of 3 comes back as Integer 3.
                return new java.lang.Integer(target.getMarkingtype());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Null was already filtered out, so the unboxing cannot throw
                    // NullPointerException; a null value leaves the field and its has-flag as they
                    // were.
                    target.setMarkingtype(((java.lang.Integer) value).intValue());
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

        //-- _trialnumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_trialnumber", "trialnumber", org.exolab.castor.xml.NodeType.Attribute);
        // trialnumber works like markingtype: an int attribute guarded by hasTrialnumber on output
        // and skipped on null input.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                // Unset trialnumber yields null rather than 0, so the attribute can be absent on
                // output.
                if (!target.hasTrialnumber()) { return null; }
                return new java.lang.Integer(target.getTrialnumber());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // The cast expects an Integer because the descriptor declares Integer.TYPE; a
                    // value of any other type ends up in the IllegalStateException below.
                    target.setTrialnumber(((java.lang.Integer) value).intValue());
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

        //-- _time
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_time", "time", org.exolab.castor.xml.NodeType.Attribute);
        // time is a long attribute, so the descriptor uses Long.TYPE and values are boxed as Long,
        // not Integer.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                // An unset time gives null, so no default 0 is written.
                if (!target.hasTime()) { return null; }
                return new java.lang.Long(target.getTime());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Unboxes with longValue; a value that is an Integer rather than a Long would
                    // fail the cast and become an IllegalStateException.
                    target.setTime(((java.lang.Long) value).longValue());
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

        //-- _sendtotutor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType.class, "_sendtotutor", "sendtotutor", org.exolab.castor.xml.NodeType.Attribute);
        // sendtotutor holds a BooleanType value; this inner handler only moves BooleanType
        // objects, and the text conversion happens in the wrapper set below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getSendtotutor();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    target.setSendtotutor((fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // No child object is created here; the enum wrapper supplies the BooleanType value.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The EnumFieldHandler sits between Castor and the inner handler, turning attribute text
        // into a BooleanType value through that class when reading, and turning the value back
        // into text when writing.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType.class, handler));
        // Marked immutable because an enumerated value is replaced as a whole through setValue
        // rather than changed in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _showresult
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType.class, "_showresult", "showresult", org.exolab.castor.xml.NodeType.Attribute);
        // showresult follows the same enumerated pattern as sendtotutor, with ShowresultType as
        // the value class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getShowresult();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    target.setShowresult((fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Wraps the inner handler so attribute text is converted to and from ShowresultType.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _navigation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType.class, "_navigation", "navigation", org.exolab.castor.xml.NodeType.Attribute);
        // navigation also follows the enumerated pattern, using NavigationType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getNavigation();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    target.setNavigation((fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The wrapper converts between the attribute text and NavigationType values.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _back
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType.class, "_back", "back", org.exolab.castor.xml.NodeType.Attribute);
        // back reuses BooleanType, like sendtotutor, through a separate handler bound to getBack
        // and setBack.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getBack();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    target.setBack((fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Same wrapping as sendtotutor: the text is converted through BooleanType before setBack
        // is called.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _idx
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_idx", "idx", org.exolab.castor.xml.NodeType.Attribute);
        // idx is another long attribute, guarded by hasIdx exactly like time.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                // Returns null for an unset idx so the marshaller has no value to write.
                if (!target.hasIdx()) { return null; }
                return new java.lang.Long(target.getIdx());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Null input was skipped above, so this only runs with a real value.
                    target.setIdx(((java.lang.Long) value).longValue());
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

        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Name.class, "_name", "name", org.exolab.castor.xml.NodeType.Element);
        // name is a single child element rather than an attribute, so its handler must supply a
        // target object for the unmarshaller.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getName();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    target.setName((fr.quanenix.adae.cybeo.exercises.asset.Name) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Gives the unmarshaller an empty Name to fill from the element's content;
                // setValue then stores the filled object with setName.
                return new fr.quanenix.adae.cybeo.exercises.asset.Name();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _questionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Question.class, "_questionList", "question", org.exolab.castor.xml.NodeType.Element);
        // question is a repeated element: getValue returns the whole collection from getQuestion,
        // while setValue is called once per question element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                QuizType target = (QuizType) object;
                return target.getQuestion();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    QuizType target = (QuizType) object;
                    // Uses addQuestion instead of a setter, so each unmarshalled question is
                    // appended and questions build up in document order.
                    target.addQuestion((fr.quanenix.adae.cybeo.exercises.asset.Question) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A fresh Question is created for each question element before its content is
                // read.
                return new fr.quanenix.adae.cybeo.exercises.asset.Question();
            }
        };
        desc.setHandler(handler);
        // Without the multivalued flag Castor would treat the value from getQuestion as a single
        // object and would not call setValue once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, meaning this descriptor sets no access mode of its own.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null;
        // QuizDescriptor.getIdentity falls back to this method when its own identity is null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Reports QuizType, while the QuizDescriptor subclass reports Quiz, so each descriptor is
        // bound to its own class.
        return fr.quanenix.adae.cybeo.exercises.asset.QuizType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned here, so this returns null and no prefix is added.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // nsURI is never assigned either, so the described XML has no namespace.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own TypeValidator, so validation checks QuizType objects
        // against the field descriptors registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns "quizType", the value set in the constructor.
        return xmlName;
    }

}
