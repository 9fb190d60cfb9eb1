/*
 * Root-level form of OrganizationsType bound to the organizations element. Its own methods only
 * hand the object to Castor's Marshaller or read one back through the Unmarshaller.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * The organizations of a manifest.
 */
public class Organizations extends fr.quanenix.adae.cybeo.importexport.manifest.OrganizationsType {


    public Organizations() {
        super();
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor locates the descriptor for this class to drive the output; it can validate before
        // writing, which is why ValidationException is declared.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.importexport.manifest.Organizations unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because the Unmarshaller is asked explicitly for an Organizations
        // instance.
        return (fr.quanenix.adae.cybeo.importexport.manifest.Organizations) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Organizations.class, reader);
    }
}
