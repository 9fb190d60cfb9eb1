package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Class RowTypeDescriptor.
 */
@SuppressWarnings("unchecked")
public class RowTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    /**
     * Castor matches this element name to RowType.
     */
    private java.lang.String xmlName = "rowType";
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public RowTypeDescriptor() {
        super();
        // The id attribute sits outside the sequence; the only ordered element content is param.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final java.lang.Object object ) 
                    throws IllegalStateException
            {
                RowType target = (RowType) object;
                // Returning null when unset makes Castor skip the attribute instead of writing a
                // stale or zero value.
                if(!target.hasId()) { return null; }
                // Boxed because the handler contract returns Object; the unboxing in setValue
                // expects a Long.
                return new java.lang.Long(target.getId());
            }
            @Override
            public void setValue( final java.lang.Object object, final Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RowType target = (RowType) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value clears the presence flag rather than storing 0.
                        target.deleteId();
                        return;
                    }
                    // A non-Long value throws ClassCastException, rethrown below as
                    // IllegalStateException.
                    target.setId( ((java.lang.Long) value).longValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                // Attributes are simple values, so there is no child object to create.
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.LongValidator typeValidator;
            // Only checks that the value is a valid long; no range bounds are set.
            typeValidator = new org.exolab.castor.xml.validators.LongValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors

        //-- _paramList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param.class, "_paramList", "param", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final java.lang.Object object ) 
                    throws IllegalStateException
            {
                RowType target = (RowType) object;
                return target.getParam();
            }
            @Override
            public void setValue( final java.lang.Object object, final Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RowType target = (RowType) object;
                    target.addParam( (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) value);
                } catch ( final Exception ex ) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param();
            }
        } );
        desc.setHandler(handler);
        // Repeated param elements each go through setValue and are appended in document order.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _paramList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The param list is optional and unbounded within a row.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.datageneric.RowTypeDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extends class for this
     * class descriptor.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass(
    ) {
        // RowType is abstract; Castor works with concrete subclass instances, which the handler
        // casts to RowType.
        return fr.quanenix.adae.cybeo.gateway.bean.datageneric.RowType.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
