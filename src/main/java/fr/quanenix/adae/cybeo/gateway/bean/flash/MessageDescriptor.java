/*
 * MessageDescriptor maps a Message to an XML element named message, whose code attribute holds the
 * code and whose character content holds the text, as in <message code="E1">Not found</message>.
 * Each of the two fields gets its own handler that forwards Castor's generic get and set calls to
 * the MessageType getter and setter. Because the handlers cast to MessageType rather than Message,
 * they work on any MessageType instance. Neither field has occurrence limits set on its validator.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Castor descriptor for Message, XML name message.
 */
public class MessageDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public MessageDescriptor() {
        super();
        xmlName = "message";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _code
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_code", "code", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                MessageType target = (MessageType) object;
                return target.getCode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MessageType target = (MessageType) object;
                    target.setCode( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any cast or setter failure is rethrown as IllegalStateException carrying
                    // only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because a String value is created from the parsed attribute text,
                // not by this handler.
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _text
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_text", null, org.exolab.castor.xml.NodeType.Text);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                MessageType target = (MessageType) object;
                return target.getText();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MessageType target = (MessageType) object;
                    target.setText( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Same wrapping as for code: failures surface as IllegalStateException with
                    // the original text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A bare FieldValidator with no minimum or maximum set.
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.bean.flash.Message.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as the type validator for Message instances itself.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
