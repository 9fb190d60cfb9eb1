/*
 * Holds the root manifest of a content package as a plain bean: identifier and version strings
 * plus metadata, organizations, resources and open extra content, each set and read through its
 * accessor. Castor maps it to XML through ManifestDescriptor, whose handlers call these same
 * getters and setters, so the marshal methods write the current field values and unmarshal builds
 * a new instance from a reader. validate checks the object tree against the descriptors'
 * validators, and isValid turns that check into a boolean.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Root of an imsmanifest.xml.
 */
public class Manifest implements java.io.Serializable {

    private java.lang.String _identifier;
    private java.lang.String _version;
    private fr.quanenix.adae.cybeo.importexport.manifest.Metadata _metadata;
    private fr.quanenix.adae.cybeo.importexport.manifest.Organizations _organizations;
    private fr.quanenix.adae.cybeo.importexport.manifest.Resources _resources;
    /**
     * Holds any extra content kept alongside the named children; its descriptor treats it as a
     * container, so its members are read and written directly inside the manifest element.
     */
    private fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any;

    public Manifest() {
        super();
    }

    public java.lang.String getIdentifier() {
        return this._identifier;
    }

    public void setIdentifier(java.lang.String identifier) {
        this._identifier = identifier;
    }

    public java.lang.String getVersion() {
        return this._version;
    }

    public void setVersion(java.lang.String version) {
        this._version = version;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Metadata getMetadata() {
        return this._metadata;
    }

    public void setMetadata(fr.quanenix.adae.cybeo.importexport.manifest.Metadata metadata) {
        this._metadata = metadata;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Organizations getOrganizations() {
        return this._organizations;
    }

    public void setOrganizations(fr.quanenix.adae.cybeo.importexport.manifest.Organizations organizations) {
        this._organizations = organizations;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Resources getResources() {
        return this._resources;
    }

    public void setResources(fr.quanenix.adae.cybeo.importexport.manifest.Resources resources) {
        this._resources = resources;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Grp_any getGrp_any() {
        return this._grp_any;
    }

    public void setGrp_any(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any grp_any) {
        this._grp_any = grp_any;
    }

    /**
     * Returns false only for a ValidationException; any other exception thrown while validating
     * still propagates to the caller.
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

    /**
     * Uses Castor's static marshaller with its default encoding; use the three-argument overload
     * to choose one.
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Builds a Marshaller bound to the writer so the encoding is set before any output is written.
     */
    public void marshal(java.io.Writer out, java.lang.String sEncoding) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller marshaller = new org.exolab.castor.xml.Marshaller(out);
        marshaller.setEncoding(sEncoding);
        marshaller.marshal(this);
    }

    /**
     * Parses the whole reader into a fresh Manifest; the cast holds because the class passed to
     * the unmarshaller is Manifest itself.
     */
    public static fr.quanenix.adae.cybeo.importexport.manifest.Manifest unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.Manifest) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Manifest.class, reader);
    }
}
