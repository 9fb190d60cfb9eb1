/*
 * Reuses the field mapping of ReturnTypeDescriptor for the Return class under the element name
 * return. It changes only the name, the Java class and the identity lookup.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Castor descriptor for Return, XML name return.
 */
public class ReturnDescriptor extends fr.quanenix.adae.cybeo.gateway.bean.flash.ReturnTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ReturnDescriptor() {
        // The parent constructor runs first, and only then is this class's private xmlName set.
        // That field is the one getXMLName here returns.
        super();
        xmlName = "return";
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Builds a new parent descriptor on every call.
        return new fr.quanenix.adae.cybeo.gateway.bean.flash.ReturnTypeDescriptor();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so the parent's identity is always returned.
        if (identity == null) { return super.getIdentity(); }
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.bean.flash.Return.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
