/*
 * Holds one Img_fond and one Img_survole and converts itself to and from XML through Castor. Both
 * fields start null and are independent: each setter replaces only its own field, storing the
 * reference passed in. Validation, marshalling and unmarshalling delegate to Castor, which locates
 * the descriptor for this class.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * One vignette: background and hover images.
 */
public class Vignette implements java.io.Serializable {

    /**
     * AssetDescriptor creates a Vignette for each vignette element, so these two fields hold the
     * content of each such element.
     */
    private fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond _img_fond;
    private fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole _img_survole;

    public Vignette() {
        super();
    }

    public fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond getImg_fond() {
        return this._img_fond;
    }

    public void setImg_fond(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond img_fond) {
        this._img_fond = img_fond;
    }

    public fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole getImg_survole() {
        return this._img_survole;
    }

    public void setImg_survole(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole img_survole) {
        this._img_survole = img_survole;
    }

    /**
     * Returns false only when validate throws ValidationException; other exceptions are not
     * caught.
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
        // Writes this Vignette as an XML document to out through Castor's static Marshaller.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette.class, reader);
    }
}
