/*
 * Represents an empty result element. The class has no fields, so Castor writes it with no
 * attributes or children, and reading one back yields a new Result. The validate, marshal and
 * unmarshal methods delegate to Castor using ResultDescriptor, which supplies only the name
 * result.
 */
package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Result entry (no content of its own).
 */
public class Result implements java.io.Serializable {


    public Result() {
        super();
    }

    /**
     * With no fields to check, this returns false only if Castor's validation itself reports an
     * error.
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

    public static fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result.class, reader);
    }
}
