/*
 * Describes Organizations to Castor by inheriting the field mapping of OrganizationsTypeDescriptor
 * and only setting the element name and namespace. As a result, organizations elements map onto
 * the inherited fields.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for Organizations, XML name organizations.
 */
public class OrganizationsDescriptor extends fr.quanenix.adae.cybeo.importexport.manifest.OrganizationsTypeDescriptor {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public OrganizationsDescriptor() {
        // The superclass constructor runs first, then the namespace and name assigned below become
        // the values reported for Organizations.
        super();
        nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
        xmlName = "organizations";
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // A new OrganizationsTypeDescriptor is built on every call rather than kept.
        return new fr.quanenix.adae.cybeo.importexport.manifest.OrganizationsTypeDescriptor();
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Falls back to the inherited identity whenever this class's own identity field is null.
        if (identity == null) { return super.getIdentity(); }
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.importexport.manifest.Organizations.class;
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
