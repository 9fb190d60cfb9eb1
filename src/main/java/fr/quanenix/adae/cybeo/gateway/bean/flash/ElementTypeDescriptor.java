/*
 * Tells Castor how an ElementType maps to the XML element named elementType. The constructor
 * registers one field descriptor per attribute (id, type, contenttype, label, description, url,
 * lessonstatus, contentoptional, contentvisible, xmlid) plus a multivalued element child, each
 * with its handler and validator. Every handler receives this descriptor when built. Class objects
 * are resolved by name through loadClass and cached in static fields shared by all instances. The
 * other methods report fixed metadata: no namespace, no identity, no parent descriptor, and the
 * descriptor itself as validator.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

public class ElementTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * Neither nsPrefix above nor nsURI is assigned anywhere in this class, so both namespace
     * getters return null.
     */
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    /**
     * Never assigned, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    /**
     * Each static Class cache starts null and is filled on first use by the (x == null) ? (x =
     * loadClass(...)) : x pattern, so later lookups and later descriptor instances reuse the
     * loaded Class.
     */
    static java.lang.Class stringClass = null;
    static java.lang.Class lessonstatusTypeClass = null;
    static java.lang.Class contentoptionalTypeClass = null;
    static java.lang.Class contentvisibleTypeClass = null;
    static java.lang.Class elementClass = null;
    static java.lang.Class elementTypeClass = null;


      //----------------/
     //- Constructors -/
    //----------------/

    public ElementTypeDescriptor() {
        super();
        // This is the element name returned by getXMLName.
        xmlName = "elementType";
        // Declares the content model as a sequence, so element children are expected in the order
        // their descriptors are added; here the element list is the only element child.
        setCompositorAsSequence();
        // These three locals are reused for every field. desc still points at the just-added
        // descriptor, which is why setValidator can be called after addFieldDescriptor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc          = null;
        org.exolab.castor.xml.XMLFieldHandler           handler         = null;
        org.exolab.castor.xml.FieldValidator            fieldValidator  = null;
        //-- initialize attribute descriptors

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // The id attribute is a primitive long and is not marked required. Its handler deletes the
        // value on null.
        handler = (new IdFieldHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.LongValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.LongValidator();
            // The LongValidator has no bounds set, so it only checks the type.
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // The type attribute is a primitive int, and it is the first required attribute.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new TypeFieldHandler(this));
        desc.setHandler(handler);
        // Together with setMinOccurs(1) below, validation fails for an ElementType whose hasType
        // is false, because TypeFieldHandler then reads it as null.
        desc.setRequired(true);
        addFieldDescriptor(desc);

        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // The contenttype attribute is a required primitive long, set up with the same
        // required-plus-minOccurs pair as type.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_contenttype", "contenttype", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new ContenttypeFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        addFieldDescriptor(desc);

        //-- validation code for: _contenttype
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.LongValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.LongValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // The label attribute is typed through the cached String class. Like every String and enum
        // attribute here it is marked immutable, while the numeric attributes are not.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, "_label", "label", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new LabelFieldHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _label
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            // The preserve whitespace rule keeps the attribute text exactly as written, with no
            // trimming or collapsing of spaces.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // The description attribute follows the same pattern as label: an optional, immutable
        // String with whitespace preserved.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new DescriptionFieldHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // The url attribute follows the same pattern as label and description.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, "_url", "url", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = (new UrlFieldHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _url
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // The enum type for lessonstatus is loaded by name and cached in lessonstatusTypeClass.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((lessonstatusTypeClass == null) ? (lessonstatusTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeLessonstatusType")) : lessonstatusTypeClass, "_lessonstatus", "lessonstatus", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new LessonstatusFieldHandler(this));
        // The generated LessonstatusFieldHandler is not installed directly. It is wrapped in an
        // EnumFieldHandler for the enum class, which sits between the attribute text and the typed
        // setter.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler((lessonstatusTypeClass == null) ? (lessonstatusTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeLessonstatusType")) : lessonstatusTypeClass, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- validation code for: _lessonstatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This FieldValidator has no type validator and no minimum, so the attribute may be
        // absent.
        desc.setValidator(fieldValidator);
        // The contentoptional attribute is set up like lessonstatus: an enum-typed attribute
        // behind an EnumFieldHandler wrapper, with an empty validator.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((contentoptionalTypeClass == null) ? (contentoptionalTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentoptionalType")) : contentoptionalTypeClass, "_contentoptional", "contentoptional", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new ContentoptionalFieldHandler(this));
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler((contentoptionalTypeClass == null) ? (contentoptionalTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentoptionalType")) : contentoptionalTypeClass, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- validation code for: _contentoptional
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        // The contentvisible attribute follows the same enum pattern as lessonstatus and
        // contentoptional.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((contentvisibleTypeClass == null) ? (contentvisibleTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType")) : contentvisibleTypeClass, "_contentvisible", "contentvisible", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new ContentvisibleFieldHandler(this));
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler((contentvisibleTypeClass == null) ? (contentvisibleTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType")) : contentvisibleTypeClass, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- validation code for: _contentvisible
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        // The xmlid attribute is an optional primitive long like id; its handler calls deleteXmlid
        // on null.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_xmlid", "xmlid", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new XmlidFieldHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _xmlid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.LongValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.LongValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors

        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl((elementClass == null) ? (elementClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.Element")) : elementClass, "_elementList", "element", org.exolab.castor.xml.NodeType.Element);
        // This is the only element-node field. It binds child elements named element to the
        // _elementList field.
        handler = (new ElementFieldHandler(this));
        desc.setHandler(handler);
        // Multivalued means the binding hands over each occurrence separately, and
        // ElementFieldHandler.setValue adds each one to the list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _elementList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of 0 with no maximum set accepts any number of element children, including
        // none.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is specified for this class.
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Returning null means no parent descriptor, so the fields registered in the constructor
        // are the complete set.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // Resolves ElementType by name on the first call and returns the cached Class afterwards.
        return (elementTypeClass == null) ? (elementTypeClass = loadClass("fr.quanenix.adae.cybeo.gateway.bean.flash.ElementType")) : elementTypeClass;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own TypeValidator, so class-level checks run through the
        // validate logic it inherits from XMLClassDescriptorImpl.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    static java.lang.Class loadClass(java.lang.String className)
    {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes NoClassDefFoundError, an Error. Field
            // initialisers in the constructor and getJavaClass therefore need no throws clause,
            // and the message keeps the exception's text.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
