/*
 * Bean for an asset element that holds one LesBilles child, with helpers to validate it and to
 * convert it to and from XML through Castor, whose field mapping is given in
 * Asset_loupeDescriptor.
 */
package fr.quanenix.adae.cybeo.gateway.xml.loupe;

/**
 * Magnifier asset: its set of balls.
 */
public class Asset_loupe implements java.io.Serializable {

    /**
     * Null until it is set or unmarshalled; the descriptor creates a new LesBilles when it reads a
     * lesBilles element.
     */
    private fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles _lesBilles;

    public Asset_loupe() {
        super();
    }

    public fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles getLesBilles() {
        return this._lesBilles;
    }

    public void setLesBilles(fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles lesBilles) {
        this._lesBilles = lesBilles;
    }

    /**
     * Returns false instead of throwing when validate() rejects the object; other runtime
     * exceptions still propagate.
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

    /**
     * The reader must hold the element described by Asset_loupeDescriptor, named asset; the result
     * is cast to Asset_loupe.
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.loupe.Asset_loupe unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.xml.loupe.Asset_loupe) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.loupe.Asset_loupe.class, reader);
    }
}
