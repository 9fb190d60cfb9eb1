/*
 * Serializable holder for a single identifierref string that Castor maps to and from a dependency
 * element. validate and isValid run Castor's Validator on the object. marshal writes the element
 * through Castor's static Marshaller, and unmarshal reads one back through the static
 * Unmarshaller.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Reference to another resource.
 */
public class Dependency implements java.io.Serializable {

    private java.lang.String _identifierref;

    public Dependency() {
        super();
    }

    public java.lang.String getIdentifierref() {
        return this._identifierref;
    }

    public void setIdentifierref(java.lang.String identifierref) {
        this._identifierref = identifierref;
    }

    /**
     * Returns false instead of throwing when validate reports a ValidationException; other runtime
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
     * Reads one dependency element from the reader and casts the result to Dependency.
     */
    public static fr.quanenix.adae.cybeo.importexport.manifest.Dependency unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.Dependency) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Dependency.class, reader);
    }
}
