/*
 * Castor class descriptor that maps Asset_loupe to an XML element named asset with no namespace.
 * Its constructor registers a single field descriptor, which binds _lesBilles to a child element
 * lesBilles of type LesBilles through an anonymous handler that moves the value between the XML
 * and the bean. The remaining getters return fixed metadata, and getValidator returns the
 * descriptor itself as the type validator.
 */
package fr.quanenix.adae.cybeo.gateway.xml.loupe;

/**
 * Castor descriptor for Asset_loupe, XML name asset.
 */
public class Asset_loupeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public Asset_loupeDescriptor() {
        super();
        xmlName = "asset";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _lesBilles
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles.class, "_lesBilles", "lesBilles", org.exolab.castor.xml.NodeType.Element);
        // getValue serves marshalling through getLesBilles; setValue serves unmarshalling through
        // setLesBilles, after newInstance has supplied the object to fill.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Asset_loupe target = (Asset_loupe) object;
                return target.getLesBilles();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a ClassCastException for a value that is not a LesBilles,
                // is rethrown as IllegalStateException whose message is only the cause's
                // toString().
                try {
                    Asset_loupe target = (Asset_loupe) object;
                    target.setLesBilles( (fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // An element field needs a fresh object that Castor fills with the child's content, so
            // a new, empty LesBilles is returned.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles();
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
        return fr.quanenix.adae.cybeo.gateway.xml.loupe.Asset_loupe.class;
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
