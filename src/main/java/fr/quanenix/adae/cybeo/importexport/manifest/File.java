/*
 * Serializable holder for one file element, made of an href string and a Metadata child. Castor
 * helpers validate it, marshal it to a Writer or a SAX ContentHandler, and unmarshal it from a
 * Reader.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * One file of a resource.
 */
public class File implements java.io.Serializable {

    private java.lang.String _href;
    private fr.quanenix.adae.cybeo.importexport.manifest.Metadata _metadata;

    public File() {
        super();
    }

    public java.lang.String getHref() {
        return this._href;
    }

    public void setHref(java.lang.String href) {
        this._href = href;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Metadata getMetadata() {
        return this._metadata;
    }

    /**
     * Stores the reference as given, so later changes to that Metadata object show through this
     * File.
     */
    public void setMetadata(fr.quanenix.adae.cybeo.importexport.manifest.Metadata metadata) {
        this._metadata = metadata;
    }

    /**
     * Reports a validation failure as false rather than throwing; only ValidationException is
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
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Parses one file element from the reader; Castor creates the File and its Metadata child
     * through the handlers in FileDescriptor.
     */
    public static fr.quanenix.adae.cybeo.importexport.manifest.File unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.File) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.File.class, reader);
    }
}
