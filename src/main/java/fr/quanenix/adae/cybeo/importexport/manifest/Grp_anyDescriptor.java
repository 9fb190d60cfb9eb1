/*
 * Describes Grp_any to Castor without an element name of its own; ItemDescriptor uses it for
 * content held inside an item element. The constructor registers a lom element in its own
 * namespace and a wildcard field that collects any other child element into the any-object list.
 * The handlers read through Grp_any's getters and write through setLom and addAnyObject. The
 * accessor methods report the class and a null XML name and namespace.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for Grp_any, XML name None.
 */
public class Grp_anyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    /**
     * Never assigned, so getXMLName returns null and Grp_any has no element of its own.
     */
    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public Grp_anyDescriptor() {
        super();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _lom
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Lom.class, "_lom", "lom", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Grp_any target = (Grp_any) object;
                return target.getLom();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Grp_any target = (Grp_any) object;
                    target.setLom( (fr.quanenix.adae.cybeo.meta.lom.Lom) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Supplies an empty Lom for Castor to fill from the lom element before setValue
                // stores it.
                return new fr.quanenix.adae.cybeo.meta.lom.Lom();
            }
        } );
        desc.setHandler(handler);
        // The lom child is matched in a namespace URI different from the one used for the item and
        // file elements.
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _anyObjectList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Object.class, "_anyObjectList", null, org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Grp_any target = (Grp_any) object;
                // Returns a fresh array copy of the list for marshalling.
                return target.getAnyObject();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Grp_any target = (Grp_any) object;
                    // Each matched element arrives here separately and is appended, so the list
                    // keeps the order in which elements are read.
                    target.addAnyObject( value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returns null because the field type is Object, and no single class can be
                // instantiated for it.
                return null;
            }
        } );
        desc.setHandler(handler);
        // The "*" pattern lets this field match any element name.
        desc.setMatches("*");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a Grp_any with no other elements pass validation.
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
        return fr.quanenix.adae.cybeo.importexport.manifest.Grp_any.class;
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
