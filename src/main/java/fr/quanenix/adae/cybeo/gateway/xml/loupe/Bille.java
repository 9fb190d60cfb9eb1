/*
 * Bean for one ball that holds a single Resource, with helpers to validate it and to convert it to
 * and from XML through Castor.
 */
package fr.quanenix.adae.cybeo.gateway.xml.loupe;

/**
 * One ball and its resource.
 */
public class Bille implements java.io.Serializable {

    /**
     * Stays null until setResource or unmarshalling assigns it.
     */
    private fr.quanenix.adae.cybeo.gateway.xml.loupe.Resource _resource;

    public Bille() {
        super();
    }

    public fr.quanenix.adae.cybeo.gateway.xml.loupe.Resource getResource() {
        return this._resource;
    }

    public void setResource(fr.quanenix.adae.cybeo.gateway.xml.loupe.Resource resource) {
        this._resource = resource;
    }

    /**
     * Reports validity as a boolean by catching only the ValidationException thrown by validate();
     * other runtime failures still propagate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * A new Validator is built on each call, so the method keeps no state between calls.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Sends the XML as SAX events to the handler rather than as text to a Writer.
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille.class, reader);
    }
}
