/*
 * Element adds XML input and output to the fields it inherits from ElementType. marshal writes the
 * instance as XML to a Writer or a SAX handler, and the static unmarshal reads one back from a
 * Reader. Both rely on ElementDescriptor, which maps this class to the element name element.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * One content element of the course tree.
 */
public class Element extends fr.quanenix.adae.cybeo.gateway.bean.flash.ElementType {


    public Element() {
        super();
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.bean.flash.Element unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns the root object Castor builds from the reader for the Element class, cast back
        // to Element.
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.flash.Element.class, reader);
    }
}
