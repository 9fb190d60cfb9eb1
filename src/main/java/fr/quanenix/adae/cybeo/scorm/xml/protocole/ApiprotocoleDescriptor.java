/*
 * Tells the Castor XML framework how an Apiprotocole maps onto an apiprotocole element with six
 * attributes. The constructor registers one field descriptor per attribute. Each has an anonymous
 * handler that Castor calls through getValue when marshalling and setValue when unmarshalling, and
 * the handler delegates to Apiprotocole's accessors. command is an int guarded by the hasCommand
 * flag, so an unset value is left out of the output. status is wrapped in EnumFieldHandler for
 * conversion to BooleanType. The other methods return fixed metadata, with a null namespace,
 * identity and access mode.
 */
package fr.quanenix.adae.cybeo.scorm.xml.protocole;

/**
 * Class ApiprotocoleDescriptor.
 */
public class ApiprotocoleDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public ApiprotocoleDescriptor() {
        super();
        // This is the element name Castor matches and writes. With nsURI and nsPrefix left null,
        // the element carries no namespace.
        xmlName = "apiprotocole";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _command
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_command", "command", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for the primitive int command. An int cannot be null, so the hasCommand flag
        // records whether a value was ever set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Apiprotocole target = (Apiprotocole) object;
                // A command that was never set returns null instead of 0, so Castor leaves the
                // attribute out. After setCommand(3), this returns Integer 3 and the output has
                // command="3".
                if (!target.hasCommand()) { return null; }
                // Boxes the int because the handler contract returns Object.
                return new java.lang.Integer(target.getCommand());
            }

            // When reading command="7", Castor converts the text to Integer 7 for the int type
            // declared above. setCommand(7) then stores it and also sets the hasCommand flag.
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Apiprotocole target = (Apiprotocole) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // Unboxing relies on Castor having passed an Integer. Any other type fails the
                    // cast and ends up as the IllegalStateException below.
                    target.setCommand(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Only the text of the original exception survives; it is not kept as the
                    // cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // No object is created here, because command is a primitive attribute value.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registering makes command part of both marshalling and unmarshalling.
        addFieldDescriptor(desc);

        //-- _errorid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_errorid", "errorid", org.exolab.castor.xml.NodeType.Attribute);
        // errorid, errormessage, key and value are plain String attributes handled identically.
        // Each is stored as given and returns null until set, since none has a flag like
        // hasCommand.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Apiprotocole target = (Apiprotocole) object;
                return target.getErrorid();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Apiprotocole target = (Apiprotocole) object;
                    target.setErrorid((java.lang.String) value);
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

        //-- _errormessage
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_errormessage", "errormessage", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Apiprotocole target = (Apiprotocole) object;
                return target.getErrormessage();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Apiprotocole target = (Apiprotocole) object;
                    target.setErrormessage((java.lang.String) value);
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

        //-- _key
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_key", "key", org.exolab.castor.xml.NodeType.Attribute);
        // This key attribute is plain text; it is read and written through setKey and getKey with
        // no conversion.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Apiprotocole target = (Apiprotocole) object;
                return target.getKey();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Apiprotocole target = (Apiprotocole) object;
                    target.setKey((java.lang.String) value);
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

        //-- _value
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_value", "value", org.exolab.castor.xml.NodeType.Attribute);
        // The value attribute follows the same String pattern as the three before it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Apiprotocole target = (Apiprotocole) object;
                return target.getValue();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Apiprotocole target = (Apiprotocole) object;
                    target.setValue((java.lang.String) value);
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

        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        // The status handler deals in BooleanType objects. The text conversion comes from the
        // wrapper set below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Apiprotocole target = (Apiprotocole) object;
                return target.getStatus();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Apiprotocole target = (Apiprotocole) object;
                    target.setStatus((fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // EnumFieldHandler converts the status attribute text to and from BooleanType. The class
        // given here must match the cast in setValue.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType.class, handler));
        // Marks status as immutable for Castor, so a whole BooleanType value is set instead of
        // being altered in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, so no access mode is given for Apiprotocole.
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
        // Every handler casts its object argument to this class, so the descriptor applies only to
        // Apiprotocole instances.
        return fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no prefix is written.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // nsURI is never assigned, so this returns null and the element has no namespace.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // Returns the descriptor itself as the validator, which checks the field descriptors
        // registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns the apiprotocole element name set in the constructor.
        return xmlName;
    }

}
