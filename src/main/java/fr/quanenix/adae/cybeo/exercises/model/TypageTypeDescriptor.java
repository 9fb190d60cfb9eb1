/*
 * Tells Castor how a TypageType maps to the XML attributes id, name, label and range, with no
 * child elements. The constructor pairs each attribute with an anonymous handler that goes through
 * the TypageType getters and setters. The String attributes pass null through unchanged, while the
 * primitive range uses hasRange() to leave its attribute out when unset. TypageDescriptor extends
 * this class, inheriting the four attributes through super(). It also hands a fresh instance to
 * setExtendsWithoutFlatten and reports its own XML name and the Typage class.
 */
package fr.quanenix.adae.cybeo.exercises.model;

/**
 * Class TypageTypeDescriptor.
 */
public class TypageTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public TypageTypeDescriptor() {
        super();
        // TypageDescriptor keeps its own private xmlName and getXMLName, so "typageType" is
        // reported only by instances of this exact class.
        xmlName = "typageType";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // id, name and label share one pattern: getValue returns the String, possibly null, and
        // setValue casts and stores it, null included.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TypageType target = (TypageType) object;
                return target.getId();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TypageType target = (TypageType) object;
                    target.setId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A non-String value fails the cast as ClassCastException and is rethrown as
                    // IllegalStateException carrying the cause's toString() text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Attributes hold simple values, so nothing is created for Castor and this returns
                // null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TypageType target = (TypageType) object;
                return target.getName();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TypageType target = (TypageType) object;
                    target.setName((java.lang.String) value);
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
                TypageType target = (TypageType) object;
                return target.getLabel();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TypageType target = (TypageType) object;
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

        //-- _range
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_range", "range", org.exolab.castor.xml.NodeType.Attribute);
        // range is the one primitive field, declared as Integer.TYPE, so it needs the has-check
        // and null handling that the String fields skip.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TypageType target = (TypageType) object;
                // When hasRange() is false this returns null and no range attribute is written; a
                // range set to 0 is still written as range="0", since the test is hasRange() and
                // not the value.
                if (!target.hasRange()) { return null; }
                return new java.lang.Integer(target.getRange());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TypageType target = (TypageType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // An attribute range="12" arrives as Integer 12 and becomes setRange(12); a
                    // null value returns just above, leaving hasRange() unchanged.
                    target.setRange(((java.lang.Integer) value).intValue());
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
        // identity is never assigned in this class, so this returns null;
        // TypageDescriptor.getIdentity falls back here when its own identity is null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Must match the TypageType cast in every handler above; subclasses such as Typage pass
        // those casts too.
        return fr.quanenix.adae.cybeo.exercises.model.TypageType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix and nsURI stay null, so typageType is handled without a namespace.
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
        // The descriptor acts as its own TypeValidator, checking a TypageType against the four
        // attribute descriptors registered in the constructor.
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
