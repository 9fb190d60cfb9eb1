/*
 * Describes to the Castor XML framework how a Meta object maps to a "meta" element: an "action"
 * attribute and the elements "infilter", "outfilter", "where" and "linearloms", in that sequence.
 * The constructor builds one field descriptor per XML node, each with an anonymous handler that
 * the marshaller calls to read a value out of a Meta and the unmarshaller calls to create a child
 * object and store it. The "where" and "linearloms" values do not live on Meta itself but on its
 * MetaTypeChoice holder, which the handlers read through and create on first write. Namespace,
 * identity and access mode are left null.
 */
package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class MetaDescriptor.
 */
public class MetaDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public MetaDescriptor() {
        super();
        // Element name used both when writing a Meta and when matching an incoming element to this
        // descriptor.
        xmlName = "meta";
        // With a sequence compositor, the order of the addFieldDescriptor calls below fixes the
        // order of the child elements, so moving a block changes the expected XML layout.
        setCompositorAsSequence();
        // Both locals are reused for each field in turn; every block below replaces them before
        // registering.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _action
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_action", "action", org.exolab.castor.xml.NodeType.Attribute);
        // The action handler just forwards to Meta's accessor pair, since the value is a plain
        // attribute string.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Meta target = (Meta) object;
                return target.getAction();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Meta target = (Meta) object;
                    target.setAction((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that fails the String cast, is rethrown as
                    // IllegalStateException whose message is the original exception's toString().
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Null because an attribute string has no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _infilter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Infilter.class, "_infilter", "infilter", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Meta target = (Meta) object;
                return target.getInfilter();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Meta target = (Meta) object;
                    target.setInfilter((fr.quanenix.adae.cybeo.gateway.meta.Infilter) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // During unmarshalling the nested infilter element needs a fresh Infilter to fill
                // in before setValue attaches it to the Meta; outfilter, where and linearloms
                // follow the same pattern.
                return new fr.quanenix.adae.cybeo.gateway.meta.Infilter();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _outfilter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Outfilter.class, "_outfilter", "outfilter", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Meta target = (Meta) object;
                return target.getOutfilter();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Meta target = (Meta) object;
                    target.setOutfilter((fr.quanenix.adae.cybeo.gateway.meta.Outfilter) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.meta.Outfilter();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _where
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Where.class, "_where", "where", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Meta target = (Meta) object;
                // Reads through MetaTypeChoice; if no holder exists yet, the field counts as
                // absent and null is returned, so nothing is written for "where".
                return target.getMetaTypeChoice() == null ? null : target.getMetaTypeChoice().getWhere();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Meta target = (Meta) object;
                    // The holder is created lazily on the first write of either choice member, so
                    // a Meta unmarshalled from XML without "where" or "linearloms" keeps a null
                    // MetaTypeChoice.
                    if (target.getMetaTypeChoice() == null) {
                        target.setMetaTypeChoice(new MetaTypeChoice());
                    }
                    // If the input holds both a "where" and a "linearloms" element, both land on
                    // the same holder: the first call creates it, and the second finds it and only
                    // sets its own member.
                    target.getMetaTypeChoice().setWhere((Where) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.meta.Where();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _linearloms
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Linearloms.class, "_linearloms", "linearloms", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Meta target = (Meta) object;
                // Same null-guarded read as for "where", against the linearloms member of the
                // shared holder.
                return target.getMetaTypeChoice() == null ? null : target.getMetaTypeChoice().getLinearloms();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Meta target = (Meta) object;
                    if (target.getMetaTypeChoice() == null) {
                        target.setMetaTypeChoice(new MetaTypeChoice());
                    }
                    target.getMetaTypeChoice().setLinearloms((Linearloms) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.meta.Linearloms();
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
        // Null means no access mode is specified for Meta.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this always returns null and Meta has no
        // identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Ties this descriptor to Meta; the handlers above cast their target to Meta on the same
        // basis.
        return fr.quanenix.adae.cybeo.gateway.meta.Meta.class;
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
        // The descriptor itself serves as the type validator, so validating a Meta uses the checks
        // this descriptor inherits, applied to the field descriptors registered in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns the "meta" name set in the constructor; changing it there changes the element
        // name both read and written.
        return xmlName;
    }

}
