/*
 * Describes to Castor how an OrganizationsType maps to XML in the IMS content packaging namespace.
 * The constructor registers three field descriptors in sequence order. Each is paired with a
 * FieldValidator and with a handler that casts the target to OrganizationsType and calls its
 * accessors. The overrides report the bound Java class, the namespace and the XML name, and return
 * this descriptor as its own type validator.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor class descriptor for the "organizationsType" complex type: the
 * "default" attribute (a reference), the "organization" elements and the
 * Grp_any container.
 **/
public class OrganizationsTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Never assigned, so getNameSpacePrefix returns null.
     */
    private java.lang.String nsPrefix;

    private java.lang.String nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";

    private java.lang.String xmlName = "organizationsType";

    /**
     * Never assigned, so the type reports no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public OrganizationsTypeDescriptor() {
        super();
        // With a sequence compositor, the order of the addFieldDescriptor calls below sets the
        // expected content order: organization elements, then Grp_any content.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Object.class, "_default", "default", org.exolab.castor.xml.NodeType.Attribute);
        // The default attribute is a reference, so Castor resolves it to an identified object
        // rather than keeping its text.
        desc.setReference(true);
        handler = new DefaultFieldHandler(this);
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Organization.class, "_organizationList", "organization", org.exolab.castor.xml.NodeType.Element);
        handler = new OrganizationHandler(this);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minOccurs of 0 lets an organizations element have no organization children and still
        // validate.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any.class, "_grp_any", "-error-if-this-is-used-", org.exolab.castor.xml.NodeType.Element);
        handler = new GrpAnyHandler(this);
        desc.setHandler(handler);
        // As a container, Grp_any has no wrapping element of its own. Its content is handled
        // through the Grp_anyDescriptor set next, inside the parent element.
        desc.setContainer(true);
        desc.setClassDescriptor(new fr.quanenix.adae.cybeo.importexport.manifest.Grp_anyDescriptor());
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.importexport.manifest.OrganizationsType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returns this descriptor, so it acts as the type validator for OrganizationsType.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }
}
