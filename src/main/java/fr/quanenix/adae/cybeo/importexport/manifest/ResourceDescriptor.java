/*
 * Tells Castor how a Resource maps to a resource element. The element carries the identifier,
 * type, base, scormtype and href attributes and the child elements metadata, file and dependency,
 * plus a group of fields described by Grp_anyDescriptor. The constructor registers one field
 * descriptor per property. Each descriptor has a handler whose getValue feeds the marshaller and
 * whose setValue receives values while unmarshalling. Repeating children go through add methods,
 * so their order follows the document. The scormtype attribute is converted to and from its
 * enumeration type by a wrapping handler. The getters then report Resource as the Java class and
 * resource as the element name in the packaging namespace.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for Resource, XML name resource.
 */
public class ResourceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Left unassigned, so getNameSpacePrefix returns null and Castor is given no prefix.
     */
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * The constructor stores nothing here, so getIdentity returns null for Resource.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ResourceDescriptor() {
        super();
        nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
        xmlName = "resource";
        // These three locals are reused by every field block below, and each block finishes with
        // its own descriptor before the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _identifier
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_identifier", "identifier", org.exolab.castor.xml.NodeType.Attribute);
        // The handlers cast to ResourceType rather than Resource, so they work on any ResourceType
        // instance, while getJavaClass reports Resource.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getIdentifier();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.setIdentifier( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value of the wrong class, becomes an
                    // IllegalStateException holding the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A string attribute needs no object created in advance, so nothing is built here.
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // Reads and writes the type attribute as plain text; no conversion or check of its value
        // happens in the handler.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.setType( (java.lang.String) value);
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
        // No bounds are configured on this validator beyond its defaults.
        desc.setValidator(fieldValidator);

        //-- _base
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_base", "base", org.exolab.castor.xml.NodeType.Attribute);
        // Reads and writes the base property as plain text.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getBase();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.setBase( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        // Binding base to the XML namespace makes it the xml:base attribute rather than an
        // unqualified base attribute.
        desc.setNameSpaceURI("http://www.w3.org/XML/1998/namespace");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _scormtype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType.class, "_scormtype", "scormtype", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler only moves ResourceTypeScormtypeType objects; the conversion from and
        // to attribute text is done by the wrapper installed below.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getScormtype();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.setScormtype( (fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        // EnumFieldHandler wraps the inner handler so the attribute text is converted through
        // ResourceTypeScormtypeType.valueOf and written back as its string form. For example,
        // scormtype="sco" becomes SCO, while "SCO" makes valueOf throw IllegalArgumentException.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType.class, handler));
        // Declares the enumeration value immutable, so Castor sets a whole value through the
        // handler instead of filling an existing object.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _href
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_href", "href", org.exolab.castor.xml.NodeType.Attribute);
        // Reads and writes the href attribute as plain text.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getHref();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.setHref( (java.lang.String) value);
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
        // metadata is a single child element, so each setValue replaces the Metadata held by the
        // resource instead of adding to it.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getMetadata();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.setMetadata( (fr.quanenix.adae.cybeo.importexport.manifest.Metadata) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor calls this to get a blank Metadata, which it fills from the metadata
                // element before passing it to setValue.
                return new fr.quanenix.adae.cybeo.importexport.manifest.Metadata();
            }
        } );
        desc.setHandler(handler);
        // Element fields here are placed in the packaging namespace; of the attributes above, only
        // base was given a namespace.
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _fileList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.File.class, "_fileList", "file", org.exolab.castor.xml.NodeType.Element);
        // getValue returns the whole file collection for writing; setValue is called once per file
        // element and appends through addFile.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.addFile( (fr.quanenix.adae.cybeo.importexport.manifest.File) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new File is created for each file element encountered.
                return new fr.quanenix.adae.cybeo.importexport.manifest.File();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        // Marks file as repeating, so many file elements map onto one collection property.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero file elements is valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _dependencyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Dependency.class, "_dependencyList", "dependency", org.exolab.castor.xml.NodeType.Element);
        // Works like the file field: the whole collection is returned for writing, and
        // addDependency appends once per dependency element in document order.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getDependency();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
                    target.addDependency( (fr.quanenix.adae.cybeo.importexport.manifest.Dependency) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new Dependency is created for each dependency element.
                return new fr.quanenix.adae.cybeo.importexport.manifest.Dependency();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A resource with no dependency elements passes validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _grp_any
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any.class, "_grp_any", "-error-if-this-is-used-", org.exolab.castor.xml.NodeType.Element);
        // Moves the whole Grp_any group object on and off the resource as a single value.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ResourceType target = (ResourceType) object;
                return target.getGrp_any();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceType target = (ResourceType) object;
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
        // As a container, this field has no element of its own. Castor reads and writes the fields
        // of Grp_any as if they sat directly inside resource, so the placeholder XML name given
        // above is not meant to appear in documents.
        desc.setContainer(true);
        // Supplies the descriptor for the grouped fields, which Castor uses to match child
        // elements against them.
        desc.setClassDescriptor(new fr.quanenix.adae.cybeo.importexport.manifest.Grp_anyDescriptor());
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Returns null here, because no identity descriptor was stored.
        return identity;
    }

    public java.lang.Class getJavaClass() {
        // Castor instantiates Resource for resource elements, even though the handlers rely only
        // on ResourceType.
        return fr.quanenix.adae.cybeo.importexport.manifest.Resource.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates instances itself, checking each registered field against its
        // FieldValidator.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
