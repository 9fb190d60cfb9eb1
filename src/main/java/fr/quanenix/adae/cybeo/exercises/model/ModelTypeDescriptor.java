/*
 * Describes to Castor how a ModelType maps to a modelType element: two optional int attributes,
 * nameid and depth, a string attribute, label, an optional error child element and a repeated
 * level child element. The constructor builds one field descriptor for each property. Each
 * descriptor is paired with an anonymous handler that reads and writes the ModelType through its
 * getters, setters and has-methods, so marshaling and unmarshaling go only through those
 * accessors. Castor then asks the get methods below for the class, XML name, namespace and
 * validator whenever it processes a ModelType.
 */
package fr.quanenix.adae.cybeo.exercises.model;

/**
 * Class ModelTypeDescriptor.
 */
public class ModelTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public ModelTypeDescriptor() {
        super();
        xmlName = "modelType";
        // Declares the child content as a sequence, so the element fields are expected in the
        // order they are registered below, error before level; reordering the addFieldDescriptor
        // calls changes that expected order.
        setCompositorAsSequence();
        // desc and handler are reused as scratch variables: every block below creates a fresh
        // descriptor and a fresh handler before registering them, so no two properties share a
        // handler.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _nameid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nameid", "nameid", org.exolab.castor.xml.NodeType.Attribute);
        // The descriptor type is Integer.TYPE, so Castor hands this handler boxed Integer values
        // rather than attribute text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                ModelType target = (ModelType) object;
                // For the primitive nameid, an unset value is reported as null so no nameid
                // attribute is written; after setNameid(3) this yields Integer 3 and the output
                // carries nameid="3".
                if (!target.hasNameid()) { return null; }
                return new java.lang.Integer(target.getNameid());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    ModelType target = (ModelType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // An attribute nameid="7" arrives as Integer 7 and becomes setNameid(7); a
                    // null value returns just above, leaving hasNameid() as it was.
                    target.setNameid(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException when value is not an Integer, is
                    // rethrown as IllegalStateException carrying only the cause's toString() text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // An attribute holds a simple value, so there is no child object for Castor to
                // create and this returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _depth
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_depth", "depth", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                ModelType target = (ModelType) object;
                // Same rule as nameid: an unset depth gives null and no attribute, while a depth
                // explicitly set to 0 is still written as depth="0", because the test is
                // hasDepth() and not the value.
                if (!target.hasDepth()) { return null; }
                return new java.lang.Integer(target.getDepth());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    ModelType target = (ModelType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    target.setDepth(((java.lang.Integer) value).intValue());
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

        //-- _label
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_label", "label", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                ModelType target = (ModelType) object;
                // label is an object field, so a missing label is simply returned as null and no
                // has-method check is needed.
                return target.getLabel();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    ModelType target = (ModelType) object;
                    // A null value casts to a null String and clears the label; unlike the int
                    // fields there is no early return.
                    target.setLabel((java.lang.String) value);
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

        //-- _error
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.model.Error.class, "_error", "error", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                ModelType target = (ModelType) object;
                return target.getError();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    ModelType target = (ModelType) object;
                    target.setError((fr.quanenix.adae.cybeo.exercises.model.Error) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Castor calls this when it meets an error child element, fills the new Error from
                // that element's content, then passes it to setValue above.
                return new fr.quanenix.adae.cybeo.exercises.model.Error();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _levelList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.model.Level.class, "_levelList", "level", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                ModelType target = (ModelType) object;
                // Returns whatever getLevel() gives for the whole list; because the descriptor is
                // marked multivalued, Castor walks it and writes one level element per item.
                return target.getLevel();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    ModelType target = (ModelType) object;
                    // Called once per level element while unmarshaling, so three level children
                    // produce three addLevel calls in document order, not one bulk assignment.
                    target.addLevel((fr.quanenix.adae.cybeo.exercises.model.Level) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Each level element gets its own fresh Level, which Castor fills and then appends
                // through addLevel.
                return new fr.quanenix.adae.cybeo.exercises.model.Level();
            }
        };
        desc.setHandler(handler);
        // Marks level as repeatable, which is what lets getValue return the whole collection while
        // setValue receives one item per call.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, meaning no access mode is specified for ModelType.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // The constructor registers no identity field and identity is never assigned here, so this
        // returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Must name the class that every handler above casts to; if it differed, those casts would
        // fail and surface as IllegalStateException.
        return fr.quanenix.adae.cybeo.exercises.model.ModelType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix and nsURI are never assigned in this class, so both are null and modelType is
        // handled without a namespace.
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
        // The descriptor itself, through XMLClassDescriptorImpl, acts as the validator, so
        // validation checks a ModelType against the field descriptors registered in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns "modelType", the element name the constructor stored.
        return xmlName;
    }

}
