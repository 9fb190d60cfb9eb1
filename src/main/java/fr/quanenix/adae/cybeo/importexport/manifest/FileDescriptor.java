/*
 * Maps File to a file element for Castor by registering two fields in the constructor: href as an
 * attribute and metadata as a child element. Each field has a handler that goes through File's
 * getter and setter. The file element and its metadata child share one namespace URI, while href
 * carries none. The trailing methods report the bound class, XML name and namespace, plus a null
 * identity and prefix.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for File, XML name file.
 */
public class FileDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public FileDescriptor() {
        super();
        // Namespace for the file element itself; the metadata field below sets the same URI so the
        // child is qualified the same way.
        nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
        xmlName = "file";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _href
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_href", "href", org.exolab.castor.xml.NodeType.Attribute);
        // newInstance returns null because the attribute value is a String that Castor builds from
        // the text itself.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                File target = (File) object;
                return target.getHref();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    File target = (File) object;
                    target.setHref( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any exception, including a ClassCastException for a non-String value,
                    // becomes IllegalStateException keeping only its message text.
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
        // For the metadata child, Castor first asks newInstance for an empty Metadata, fills it
        // from the element's content, and then passes it to setValue.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                File target = (File) object;
                return target.getMetadata();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    File target = (File) object;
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
        // Sets the child element's namespace, which is separate from the class-level nsURI
        // assigned above.
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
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
        // Null, because identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.importexport.manifest.File.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, applying the field validators registered
        // in the constructor.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
