/*
 * Maps Img_fond to an img_fond element with one resource child element bound to the object's
 * resource property. The constructor builds that single field, with a handler that goes through
 * getResource and setResource, and attaches a field validator. The remaining getters return the
 * element name, the bound class and the namespace values. Castor uses the descriptor in both
 * directions: reading a resource element fills a new Resource and stores it, and writing reads
 * that Resource back.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * Castor descriptor for Img_fond, XML name img_fond.
 */
public class Img_fondDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public Img_fondDescriptor() {
        super();
        xmlName = "img_fond";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _resource
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource.class, "_resource", "resource", org.exolab.castor.xml.NodeType.Element);
        // getValue feeds marshalling, while newInstance followed by setValue serves unmarshalling.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Img_fond target = (Img_fond) object;
                return target.getResource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Img_fond target = (Img_fond) object;
                    target.setResource( (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that is not a storyboard Resource, becomes
                    // IllegalStateException carrying the original text only.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A fresh Resource is made for each resource element and filled before setValue
                // receives it.
                return new fr.quanenix.adae.cybeo.gateway.xml.storyboard.Resource();
            }
        } );
        desc.setHandler(handler);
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
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // Returning this makes the descriptor's own field validators do the checking.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
