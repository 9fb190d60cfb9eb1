/*
 * Party adds XML input and output to the id and type fields it inherits from PartyType. marshal
 * writes the instance as XML to a Writer or a SAX handler, and the static unmarshal reads one from
 * a Reader. Both rely on PartyDescriptor, which maps this class to the element name party.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * The user an action is done for (id and role type).
 */
public class Party extends fr.quanenix.adae.cybeo.gateway.bean.flash.PartyType {


    public Party() {
        super();
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.bean.flash.Party unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns the root object Castor builds from the reader for the Party class, cast back to
        // Party.
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Party) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.flash.Party.class, reader);
    }
}
