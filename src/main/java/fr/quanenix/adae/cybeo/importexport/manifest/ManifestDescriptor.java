/*
 * Tells Castor how a Manifest maps to a manifest element in the package namespace: the constructor
 * registers one field descriptor per property, each paired with a handler that reaches the bean
 * through its public getters and setters. Identifier and version map to attributes with no
 * namespace set, while metadata, organizations and resources map to namespaced child elements
 * whose handlers create empty objects for the unmarshaller to fill. The open content field is
 * registered as a container with its own Grp_anyDescriptor. The remaining getters report the fixed
 * class, name and namespace, and getValidator returns the descriptor itself.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for Manifest, XML name manifest.
 */
public class ManifestDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Not assigned in this class, so getNameSpacePrefix returns null.
     */
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Not assigned in this class, so getIdentity returns null and Manifest is mapped without an
     * identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ManifestDescriptor() {
        super();
        nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
        xmlName = "manifest";
        // These three locals are reused for each field in turn; each block must call setHandler
        // and addFieldDescriptor on its own desc before the next block reassigns it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _identifier
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_identifier", "identifier", org.exolab.castor.xml.NodeType.Attribute);
        // Maps the identifier property to the identifier attribute; the handler casts the object
        // Castor passes to Manifest, so it only works on Manifest instances.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Manifest target = (Manifest) object;
                return target.getIdentifier();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Manifest target = (Manifest) object;
                    target.setIdentifier( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that is not a String, is rethrown as
                    // IllegalStateException carrying only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because a String attribute has no object to pre-create; Castor
                // supplies the converted text value to setValue.
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        // No minimum or maximum occurrence is set on this validator here.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "version", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as the identifier: the version attribute is read and written through
        // getVersion and setVersion.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Manifest target = (Manifest) object;
                return target.getVersion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Manifest target = (Manifest) object;
                    target.setVersion( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _metadata
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Metadata.class, "_metadata", "metadata", org.exolab.castor.xml.NodeType.Element);
        // Maps metadata as a child element; newInstance hands the unmarshaller an empty Metadata
        // to fill before setValue stores it on the Manifest.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Manifest target = (Manifest) object;
                return target.getMetadata();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Manifest target = (Manifest) object;
                    target.setMetadata( (fr.quanenix.adae.cybeo.importexport.manifest.Metadata) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.importexport.manifest.Metadata();
            }
        } );
        desc.setHandler(handler);
        // Puts the metadata element in the same namespace as the manifest element itself, unlike
        // the two attributes above, which get no namespace.
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _organizations
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Organizations.class, "_organizations", "organizations", org.exolab.castor.xml.NodeType.Element);
        // Organizations follow the metadata pattern: a namespaced child element, pre-created empty
        // by newInstance.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Manifest target = (Manifest) object;
                return target.getOrganizations();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Manifest target = (Manifest) object;
                    target.setOrganizations( (fr.quanenix.adae.cybeo.importexport.manifest.Organizations) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.importexport.manifest.Organizations();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resources
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Resources.class, "_resources", "resources", org.exolab.castor.xml.NodeType.Element);
        // Resources follow the same pattern as organizations.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Manifest target = (Manifest) object;
                return target.getResources();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Manifest target = (Manifest) object;
                    target.setResources( (fr.quanenix.adae.cybeo.importexport.manifest.Resources) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.importexport.manifest.Resources();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _grp_any
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any.class, "_grp_any", "-error-if-this-is-used-", org.exolab.castor.xml.NodeType.Element);
        // The open content field: its handler moves the whole Grp_any in and out of the Manifest,
        // and newInstance starts it empty.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Manifest target = (Manifest) object;
                return target.getGrp_any();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Manifest target = (Manifest) object;
                    target.setGrp_any( (fr.quanenix.adae.cybeo.importexport.manifest.Grp_any) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.importexport.manifest.Grp_any();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        // As a container, the Grp_any gets no element of its own; its members are read and written
        // directly inside manifest, so the XML name given when desc was built is not the one
        // matched.
        desc.setContainer(true);
        // Supplies the descriptor for the container's contents directly rather than leaving Castor
        // to look one up.
        desc.setClassDescriptor(new fr.quanenix.adae.cybeo.importexport.manifest.Grp_anyDescriptor());
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    /**
     * Returns null: no access mode is declared for Manifest.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Returns null because the descriptor inherits no fields from another class descriptor.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.importexport.manifest.Manifest.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returns the descriptor itself, so type validation of a Manifest checks the field validators
     * added in the constructor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
