/*
 * Holds one storyboard Resource and moves it to and from XML through Castor. The field is null
 * until setResource is called or a resource child element is unmarshalled.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * Hover image of a vignette.
 */
public class Img_survole implements java.io.Serializable {

    /**
     * Bound to the resource child element by Img_survoleDescriptor; setResource keeps the passed
     * reference, null included.
     */
    private fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource _resource;

    public Img_survole() {
        super();
    }

    public fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource getResource() {
        return this._resource;
    }

    public void setResource(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource resource) {
        this._resource = resource;
    }

    /**
     * Runs validate and reports any ValidationException as false; other exceptions propagate.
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
        // Castor resolves the descriptor for this class and checks the instance against its field
        // validators.
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds an Img_survole from the reader's XML and casts the result.
        return (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole.class, reader);
    }
}
