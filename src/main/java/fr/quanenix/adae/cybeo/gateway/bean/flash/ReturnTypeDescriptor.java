/*
 * Describes to Castor how a ReturnType maps to an XML element named returnType: three attributes
 * (id, type, status) followed by three repeatable child elements (message, element, topic). The
 * constructor builds one field descriptor per member, each with an anonymous handler that reads
 * and writes the bean through its public getters, setters and add methods, plus a field validator.
 * The attributes are registered first and the elements after them, in a fixed order. The getter
 * methods expose the fixed class-level settings Castor asks for when it marshals, unmarshals or
 * validates a ReturnType.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

public class ReturnTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither namespace field is assigned anywhere in this class, so getNameSpacePrefix and
     * getNameSpaceURI return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned in this class, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReturnTypeDescriptor() {
        super();
        xmlName = "returnType";
        // Under a sequence compositor, the child elements are taken in the order their descriptors
        // are added below: message, then element, then topic.
        setCompositorAsSequence();
        
        // These three locals are reused for every field below, so each descriptor must be fully
        // configured before the variables are overwritten for the next field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler     handler = null;
        org.exolab.castor.xml.FieldValidator      fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ReturnType target = (ReturnType) object;
                // Returning null when the flag is unset keeps an id that was never set, or was
                // deleted, out of the output, instead of writing the primitive default 0.
                if(!target.hasId()) { return null; }
                return new java.lang.Long(target.getId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ReturnType target = (ReturnType) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // deleteId only clears the presence flag, so the old _id value stays in
                        // the bean but hasId reports false.
                        target.deleteId();
                        return;
                    }
                    // A value that is not a Long throws ClassCastException here, which the catch
                    // below turns into an IllegalStateException.
                    target.setId( ((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // Only the exception's toString text is passed on, not the exception object,
                    // so the original stack trace is lost.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // The attribute holds a primitive long, so Castor has no object to create for it.
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.LongValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.LongValidator();
            // No minimum or maximum is set on the LongValidator, so any long value passes this
            // check.
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ReturnType target = (ReturnType) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ReturnType target = (ReturnType) object;
                    target.setType( (fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        // The EnumFieldHandler converts between the attribute's text and a ReturnTypeTypeType, so
        // the inner handler above only ever sees enum objects. The inner handler is not installed
        // by itself.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType.class, handler));
        // Marks the enum value as immutable, so Castor replaces it through setType rather than
        // changing it in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator has no occurrence limits or type validator set, so it adds no checks to
        // the type attribute.
        desc.setValidator(fieldValidator);
        
        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ReturnType target = (ReturnType) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ReturnType target = (ReturnType) object;
                    target.setStatus( (fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        // Same wrapping as for type: attribute text is converted to and from ReturnTypeStatusType
        // before setStatus or getStatus is reached.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // As for type, the empty validator adds no checks to status.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _messageList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.Message.class, "_messageList", "message", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ReturnType target = (ReturnType) object;
                // getMessage copies the internal Vector into a new array on each call, so
                // marshalling reads a snapshot of the list.
                return target.getMessage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ReturnType target = (ReturnType) object;
                    // Each parsed message element is appended, so the list keeps the order of the
                    // document. Entries already in the bean are not cleared first.
                    target.addMessage( (fr.quanenix.adae.cybeo.gateway.bean.flash.Message) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor asks for a fresh Message for each message child, fills it, and then
                // passes it to setValue above.
                return new fr.quanenix.adae.cybeo.gateway.bean.flash.Message();
            }
        } );
        desc.setHandler(handler);
        // Marks the field as a collection, so setValue is called once per child element rather
        // than once overall.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _messageList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A returnType with no message children is valid. No maximum is set, so any number is
        // accepted.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _elementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.Element.class, "_elementList", "element", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ReturnType target = (ReturnType) object;
                // As with messages, a new array copy of the element list is returned on each read.
                return target.getElement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ReturnType target = (ReturnType) object;
                    // Appends in document order, leaving any existing entries in place.
                    target.addElement( (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.bean.flash.Element();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _elementList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero element children are allowed, with no upper limit.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _topicList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.Topic.class, "_topicList", "topic", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                ReturnType target = (ReturnType) object;
                // Returns an array copy of the topic list for marshalling.
                return target.getTopic();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ReturnType target = (ReturnType) object;
                    // Each parsed topic is appended after any topics already held.
                    target.addTopic( (fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.bean.flash.Topic();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _topicList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero topic children are allowed, with no upper limit.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.ReturnTypeDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
    * Method getAccessMode
    */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returning null gives no access mode for this class.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
    * Method getExtends
    */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null means this descriptor declares no parent class descriptor, so all six fields come
        // from this constructor alone.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
    * Method getIdentity
    */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
    * Method getJavaClass
    */
    public java.lang.Class getJavaClass()
    {
        // ReturnType is abstract, so Castor can only work with instances of its concrete
        // subclasses when using this descriptor.
        return fr.quanenix.adae.cybeo.gateway.bean.flash.ReturnType.class;
    } //-- java.lang.Class getJavaClass() 

    /**
    * Method getNameSpacePrefix
    */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
    * Method getNameSpaceURI
    */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
    * Method getValidator
    */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor itself serves as the type validator, so validating a ReturnType applies
        // the field validators registered in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
    * Method getXMLName
    */
    public java.lang.String getXMLName()
    {
        // Returns the returnType name set in the constructor.
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
