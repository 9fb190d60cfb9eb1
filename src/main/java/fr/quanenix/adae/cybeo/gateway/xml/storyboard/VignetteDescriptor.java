/*
 * Tells the Castor XML framework how a Vignette maps to a vignette element. The constructor
 * registers two child-element fields, img_fond and img_survole, and gives each one a validator and
 * a handler. The handler reads the value through the Vignette getter and writes it through the
 * matching setter. The accessor methods at the end report the bound class, the element name and
 * the namespace, which Castor reads while marshalling and unmarshalling.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * Castor descriptor for Vignette, XML name vignette.
 */
public class VignetteDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Never assigned here, so getNameSpacePrefix returns null.
     */
    private java.lang.String nsPrefix;

    /**
     * Left null: unlike the manifest descriptors, no namespace URI is set for vignette or for
     * either of its child fields.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity reports no identity field for Vignette.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public VignetteDescriptor() {
        super();
        xmlName = "vignette";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _img_fond
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond.class, "_img_fond", "img_fond", org.exolab.castor.xml.NodeType.Element);
        // The handler is Castor's only route to the property: getValue feeds marshalling, setValue
        // receives the unmarshalled child, and newInstance supplies the empty Img_fond that Castor
        // fills from the element before handing it to setValue.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Vignette target = (Vignette) object;
                return target.getImg_fond();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Vignette target = (Vignette) object;
                    target.setImg_fond( (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that is not an Img_fond, is rethrown as
                    // IllegalStateException that keeps only the original message text and does not
                    // chain the exception as its cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_fond();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _img_survole
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole.class, "_img_survole", "img_survole", org.exolab.castor.xml.NodeType.Element);
        // Same pattern as img_fond, bound to getImg_survole and setImg_survole, and creating an
        // empty Img_survole for Castor to fill.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Vignette target = (Vignette) object;
                return target.getImg_survole();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Vignette target = (Vignette) object;
                    target.setImg_survole( (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.xml.storyboard.Img_survole();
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
        // No superclass descriptor, so Castor inherits no fields for Vignette from a parent
        // mapping.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own TypeValidator, so validating a Vignette runs the field
        // validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
