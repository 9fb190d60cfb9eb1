/*
 * ElementDescriptor keeps all field mappings that the ElementTypeDescriptor constructor sets up
 * and changes only the XML name to element and the described class to Element. Its own namespace
 * fields stay null. getIdentity falls back to the parent's identity, since its own is never set.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Castor descriptor for Element, XML name element.
 */
public class ElementDescriptor extends fr.quanenix.adae.cybeo.gateway.bean.flash.ElementTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ElementDescriptor() {
        super();
        xmlName = "element";
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Builds a new parent descriptor on every call rather than returning a kept instance.
        return new fr.quanenix.adae.cybeo.gateway.bean.flash.ElementTypeDescriptor();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned here, so the parent's identity is what callers get.
        if (identity == null) { return super.getIdentity(); }
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.bean.flash.Element.class;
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
