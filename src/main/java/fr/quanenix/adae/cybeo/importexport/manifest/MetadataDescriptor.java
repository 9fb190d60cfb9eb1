/*
 * Tells Castor how a Metadata maps to a metadata element in the same namespace as the manifest.
 * The constructor registers three field descriptors, each with a handler that casts the target to
 * Metadata and uses its accessors: schema and schemaversion as namespaced text elements, and the
 * open content as a container described by Grp_anyDescriptor. Unlike ManifestDescriptor it maps no
 * attributes. getValidator returns the descriptor itself, so Metadata.validate checks the
 * validators set up here.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for Metadata, XML name metadata.
 */
public class MetadataDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Not assigned in this class, so getNameSpacePrefix returns null.
     */
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Not assigned in this class, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public MetadataDescriptor() {
        super();
        nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
        xmlName = "metadata";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _schema
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_schema", "schema", org.exolab.castor.xml.NodeType.Element);
        // Maps schema to a child element rather than an attribute; its text becomes the String
        // Castor passes to setValue.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Metadata target = (Metadata) object;
                return target.getSchema();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Metadata target = (Metadata) object;
                    target.setSchema( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A value of the wrong type surfaces as IllegalStateException with only the
                    // original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Null because no object is pre-created for a text element; Castor builds the
                // String from the element's content.
                return null;
            }
        } );
        desc.setHandler(handler);
        // Places schema in the same namespace as the metadata element itself.
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        addFieldDescriptor(desc);
        // No occurrence bounds are set on this validator here.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _schemaversion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_schemaversion", "schemaversion", org.exolab.castor.xml.NodeType.Element);
        // schemaversion repeats the schema mapping through getSchemaversion and setSchemaversion.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Metadata target = (Metadata) object;
                return target.getSchemaversion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Metadata target = (Metadata) object;
                    target.setSchemaversion( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _grp_any
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any.class, "_grp_any", "-error-if-this-is-used-", org.exolab.castor.xml.NodeType.Element);
        // The open content field; newInstance starts an empty Grp_any for the unmarshaller to fill
        // and setValue stores it on the Metadata.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Metadata target = (Metadata) object;
                return target.getGrp_any();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Metadata target = (Metadata) object;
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
        // As a container the Grp_any has no element of its own: its members sit directly inside
        // metadata, so the XML name given when desc was built is not the one matched.
        desc.setContainer(true);
        desc.setClassDescriptor(new fr.quanenix.adae.cybeo.importexport.manifest.Grp_anyDescriptor());
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Returns null: no parent class descriptor supplies inherited fields.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.importexport.manifest.Metadata.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returns this descriptor, so type validation runs the field validators added in the
     * constructor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
