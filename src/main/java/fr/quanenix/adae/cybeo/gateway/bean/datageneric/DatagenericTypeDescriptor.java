/*
 * Describes to the Castor XML binding how a DatagenericType maps to and from XML. The constructor
 * registers four repeating child elements, "param", "column", "row" and "result", as a sequence.
 * Each element gets a handler that reads the whole list through the matching no-argument getter,
 * and adds one item per call through the matching add method. Each also gets a validator that
 * allows the element to be absent. The overridden getters then report fixed metadata: the bound
 * class, the element name, null namespaces and no identity or parent descriptor.
 */
package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Class DatagenericTypeDescriptor.
 */
@SuppressWarnings("unchecked")
public class DatagenericTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * Neither this field nor nsPrefix is assigned anywhere in this class, so both namespace
     * getters return null and the element carries no namespace.
     */
    private java.lang.String nsURI;
    /**
     * Returned by getXMLName as the element name used for a DatagenericType.
     */
    private java.lang.String xmlName = "datagenericType";
    /**
     * Never assigned here, so getIdentity always returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DatagenericTypeDescriptor() {
        super();
        // A sequence compositor means the child elements follow the order in which their
        // descriptors are added below: param, column, row, result.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _paramList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param.class, "_paramList", "param", org.exolab.castor.xml.NodeType.Element);
        // The getter and setter are not symmetric. getValue hands back every Param at once, while
        // setValue receives a single Param per element read.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final java.lang.Object object ) 
                    throws IllegalStateException
            {
                DatagenericType target = (DatagenericType) object;
                // Uses the no-argument getParam, so the whole collection is returned rather than
                // one indexed item.
                return target.getParam();
            }
            @Override
            public void setValue( final java.lang.Object object, final Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DatagenericType target = (DatagenericType) object;
                    // Called once per "param" element, so a document with three param elements
                    // leads to three addParam calls.
                    target.addParam( (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) value);
                } catch ( final Exception ex ) {
                    // Any failure, including a ClassCastException when value is not a Param,
                    // becomes an IllegalStateException carrying only the original exception's
                    // text, not the exception itself.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                // Supplies an empty Param for the unmarshaller to fill before it is passed to
                // setValue.
                return new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param();
            }
        } );
        desc.setHandler(handler);
        // Marks the field as repeating, which matches getValue returning the full collection and
        // setValue taking single items.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _paramList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero means a DatagenericType with no param elements still validates; no
        // maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        //-- _columnList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column.class, "_columnList", "column", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final java.lang.Object object ) 
                    throws IllegalStateException
            {
                DatagenericType target = (DatagenericType) object;
                return target.getColumn();
            }
            @Override
            public void setValue( final java.lang.Object object, final Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DatagenericType target = (DatagenericType) object;
                    // Each "column" element adds one Column; a value of the wrong type surfaces as
                    // IllegalStateException.
                    target.addColumn( (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column) value);
                } catch ( final Exception ex ) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _columnList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero column elements are accepted.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        //-- _rowList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row.class, "_rowList", "row", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final java.lang.Object object ) 
                    throws IllegalStateException
            {
                DatagenericType target = (DatagenericType) object;
                return target.getRow();
            }
            @Override
            public void setValue( final java.lang.Object object, final Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DatagenericType target = (DatagenericType) object;
                    // One addRow call per "row" element read.
                    target.addRow( (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row) value);
                } catch ( final Exception ex ) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _rowList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero row elements are accepted.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        //-- _resultList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result.class, "_resultList", "result", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final java.lang.Object object ) 
                    throws IllegalStateException
            {
                DatagenericType target = (DatagenericType) object;
                return target.getResult();
            }
            @Override
            public void setValue( final java.lang.Object object, final Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DatagenericType target = (DatagenericType) object;
                    // One addResult call per "result" element read.
                    target.addResult( (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result) value);
                } catch ( final Exception ex ) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resultList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero result elements are accepted, so an empty datagenericType element passes validation
        // of its children.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.datageneric.DatagenericTypeDescriptor()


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
        // Null means no access mode is specified for this class.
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
        // Null means this descriptor has no parent class descriptor to inherit fields from.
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
        // Reports DatagenericType, not this descriptor class. Every handler above casts its target
        // object to this type, so the two must agree.
        return fr.quanenix.adae.cybeo.gateway.bean.datageneric.DatagenericType.class;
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
        // The descriptor acts as its own TypeValidator, so validation relies on the field
        // validators set in the constructor.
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
