/*
 * Holds a metadata block: schema and schema version strings plus open extra content for anything
 * else carried inside it. MetadataDescriptor maps the two strings to namespaced child elements and
 * the open content to a container, reading and writing them through these accessors. The marshal,
 * validate and unmarshal methods pass the object to Castor, which finds that descriptor to do the
 * mapping.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Metadata: schema, version and LOM or other content.
 */
public class Metadata implements java.io.Serializable {

    private java.lang.String _schema;
    private java.lang.String _schemaversion;
    /**
     * Kept as one object whose members appear directly inside metadata, since its descriptor marks
     * it as a container.
     */
    private fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any;

    public Metadata() {
        super();
    }

    public java.lang.String getSchema() {
        return this._schema;
    }

    public void setSchema(java.lang.String schema) {
        this._schema = schema;
    }

    public java.lang.String getSchemaversion() {
        return this._schemaversion;
    }

    public void setSchemaversion(java.lang.String schemaversion) {
        this._schemaversion = schemaversion;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Grp_any getGrp_any() {
        return this._grp_any;
    }

    public void setGrp_any(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any grp_any) {
        this._grp_any = grp_any;
    }

    /**
     * Only a ValidationException becomes false; other exceptions from validation propagate.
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
     * Reads a metadata element on its own into a new Metadata, for callers parsing it apart from a
     * manifest.
     */
    public static fr.quanenix.adae.cybeo.importexport.manifest.Metadata unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.Metadata) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Metadata.class, reader);
    }
}
