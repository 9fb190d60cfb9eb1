/*
 * Holds one string, the id, and converts itself to and from XML through Castor. The value is null
 * until it is set by setId or by unmarshalling a resource element that carries an id attribute.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * Resource referred to by id.
 */
public class Resource implements java.io.Serializable {

    /**
     * The storyboard ResourceDescriptor maps this field to the id attribute of the resource
     * element.
     */
    private java.lang.String _id;

    public Resource() {
        super();
    }

    public java.lang.String getId() {
        return this._id;
    }

    public void setId(java.lang.String id) {
        this._id = id;
    }

    /**
     * Gives validate's outcome as a flag, false only on ValidationException.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor reads the XML from reader and builds a Resource, which is cast and returned.
        return (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource.class, reader);
    }
}
