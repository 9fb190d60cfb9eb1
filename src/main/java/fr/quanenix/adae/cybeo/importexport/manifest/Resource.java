/*
 * Root-level form of ResourceType bound to the resource element. marshal writes it through
 * Castor's Marshaller, and unmarshal builds one from a reader.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * One resource of a manifest.
 */
public class Resource extends fr.quanenix.adae.cybeo.importexport.manifest.ResourceType {


    public Resource() {
        super();
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor looks up the descriptor for this class and may validate before writing, which is
        // why ValidationException is declared.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.importexport.manifest.Resource unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because the Unmarshaller is asked for a Resource.
        return (fr.quanenix.adae.cybeo.importexport.manifest.Resource) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Resource.class, reader);
    }
}
