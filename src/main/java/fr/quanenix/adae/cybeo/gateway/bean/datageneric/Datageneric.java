/*
 * Concrete root of a generic data document. It adds to DatagenericType the Castor entry points
 * that write this object as XML and read a whole document back into a new Datageneric, with the
 * element name coming from DatagenericDescriptor.
 */
package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Root element of a generic data document.
 */
public class Datageneric extends fr.quanenix.adae.cybeo.gateway.bean.datageneric.DatagenericType {


    public Datageneric() {
        super();
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Reads the whole input and casts Castor's result; malformed XML or a failed check raises
     * MarshalException or ValidationException.
     */
    public static fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Datageneric.class, reader);
    }
}
