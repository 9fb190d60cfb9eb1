/*
 * Message adds XML input and output to the code and text it inherits from MessageType. marshal
 * writes the instance as XML to a Writer or a SAX handler, and the static unmarshal reads one from
 * a Reader. Both rely on MessageDescriptor, which maps this class to the element name message.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Code and text of a message of a Return.
 */
public class Message extends fr.quanenix.adae.cybeo.gateway.bean.flash.MessageType {


    public Message() {
        super();
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.bean.flash.Message unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns the root object Castor builds from the reader for the Message class, cast back
        // to Message.
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Message) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.flash.Message.class, reader);
    }
}
