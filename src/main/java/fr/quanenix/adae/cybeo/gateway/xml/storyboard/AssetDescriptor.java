/*
 * Maps Asset to an asset element that holds zero or more vignette child elements. Its constructor
 * registers one repeating field. When writing, the handler takes the array from getVignette; when
 * reading, it creates a Vignette per element and appends it with addVignette, so document order
 * becomes list order. The getters give Castor the element name, the bound class, the namespace
 * values and the descriptor itself as validator.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * Castor descriptor for Asset, XML name asset.
 */
public class AssetDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public AssetDescriptor() {
        super();
        xmlName = "asset";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _vignetteList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette.class, "_vignetteList", "vignette", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Asset target = (Asset) object;
                // getVignette returns a copy, so Castor writes a snapshot of the vignettes taken
                // at this moment.
                return target.getVignette();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Asset target = (Asset) object;
                    // Appends rather than replaces: three vignette elements mean three calls and
                    // three entries.
                    target.addVignette( (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Each vignette element gets a new empty Vignette, which Castor fills before it
                // reaches setValue.
                return new fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets an asset element with no vignette children pass validation.
        fieldValidator.setMinOccurs(0);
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
        return fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset.class;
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
