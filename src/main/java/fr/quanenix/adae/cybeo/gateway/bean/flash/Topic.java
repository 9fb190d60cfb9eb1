/*
 * Holds one name and value pair of strings and converts it to and from XML through Castor.
 * TopicDescriptor maps both strings to attributes of a topic element. isValid wraps validate so
 * that callers get a boolean instead of an exception.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * One translated topic (key and value).
 */
public class Topic implements java.io.Serializable {

    private java.lang.String _name;
    private java.lang.String _value;

    public Topic() {
        super();
    }

    public java.lang.String getName() {
        return this._name;
    }

    public void setName(java.lang.String name) {
        this._name = name;
    }

    public java.lang.String getValue() {
        return this._value;
    }

    public void setValue(java.lang.String value) {
        this._value = value;
    }

    public boolean isValid() {
        // Only a ValidationException is turned into false; any other exception thrown by validate
        // still propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call, and a failed check throws ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.bean.flash.Topic unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The Unmarshaller is asked for a Topic, and the cast only narrows the Object it hands
        // back.
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.flash.Topic.class, reader);
    }
}
