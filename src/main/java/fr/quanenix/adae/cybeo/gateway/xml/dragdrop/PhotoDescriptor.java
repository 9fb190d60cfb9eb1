/*
 * Castor class descriptor that maps Photo to an XML element named photo with no namespace, and
 * binds its _id field to an attribute named id through an anonymous field handler. The constructor
 * builds this mapping once; the getters then report fixed metadata, and getValidator returns the
 * descriptor itself as the type validator.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

/**
 * Castor descriptor for Photo, XML name photo.
 */
public class PhotoDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null and Photo has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public PhotoDescriptor() {
        super();
        xmlName = "photo";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // The handler is how Castor reaches the field: getValue calls getId when marshalling, and
        // setValue calls setId when unmarshalling.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Photo target = (Photo) object;
                return target.getId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                // A value of the wrong type fails the cast with ClassCastException, which is
                // rethrown as IllegalStateException carrying only the original exception's text.
                try {
                    Photo target = (Photo) object;
                    target.setId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // An attribute value needs no child object, so none is created here.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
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
        return fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Photo.class;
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
