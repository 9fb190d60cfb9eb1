/*
 * Gives Castor the bare mapping for Result: element name result, no fields, no parent descriptor
 * and no namespace. Because no field descriptor is added, any attributes or children a result
 * element carries are not mapped onto Result.
 */
package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Castor descriptor for Result, XML name result.
 */
public class ResultDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ResultDescriptor() {
        super();
        xmlName = "result";
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null means the Result mapping extends no other descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result.class;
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
