/*
 * Describes to the Castor XML framework how a HintType maps to a hintType element whose children
 * form a choice. The constructor registers one field descriptor per child element, each pairing a
 * HintType field name with an element name, a handler that reads and writes the value through
 * HintType's accessors, and occurrence rules. Castor calls these handlers while marshalling and
 * unmarshalling, and the getters below report the described class, XML name and namespace. Class
 * objects are loaded lazily through classForName and cached in static fields that all instances
 * share.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class HintTypeDescriptor.
**/
public class HintTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    //--------/
    //- Class/Member Variables -/
    //--------/
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    
    /**
     * Lazily filled caches of Class objects: each stays null until the first constructor run or
     * getJavaClass call that needs it loads it through classForName, and later calls reuse the
     * stored value.
     */
    static java.lang.Class scoidClass;
    static java.lang.Class resourceidClass;
    static java.lang.Class textClass;
    static java.lang.Class urlClass;
    static java.lang.Class fileClass;
    static java.lang.Class paramClass;
    /**
     * Filled only by getJavaClass, not by the constructor.
     */
    static java.lang.Class hintTypeClass;



    //----------------/
    //- Constructors -/
    //----------------/


    public HintTypeDescriptor() {
        super();
        xmlName = "hintType";
        // Marks the child elements as a choice compositor in Castor's model, so the field
        // descriptors added below are grouped as the alternatives of one choice.
        setCompositorAsChoice();
        // These three locals are reassigned for each child element in turn, so each descriptor
        // must receive its handler and validator before the next block replaces desc.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler         handler        = null;
        org.exolab.castor.xml.FieldValidator          fieldValidator = null;
        
        //-- initialize element descriptors
        
        //-- _scoid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(scoidClass == null ? (scoidClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.Scoid")) : scoidClass, "_scoid", "scoid", org.exolab.castor.xml.NodeType.Element);
        // An anonymous handler bridges Castor's untyped getValue and setValue calls to HintType's
        // typed accessors for this one field.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                // The parent object is cast to HintType, so passing any other object throws
                // ClassCastException here.
                fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                return target.getScoid();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                // Any failure, such as a value of the wrong type failing the cast, is rethrown as
                // IllegalStateException carrying only the original exception's toString text.
                try {
                    fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                    target.setScoid( (fr.quanenix.adae.cybeo.exercises.asset.Scoid) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            // Castor calls this to obtain a fresh Scoid to fill while reading a scoid element; the
            // parent argument is not used.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Scoid();
            }
        } );
        desc.setHandler(handler);
        // Required and single-valued: setValue overwrites the held Scoid rather than collecting
        // several.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _scoid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Validation fails unless a scoid value is present.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _resourceid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(resourceidClass == null ? (resourceidClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.Resourceid")) : resourceidClass, "_resourceid", "resourceid", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                return target.getResourceid();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                    target.setResourceid( (fr.quanenix.adae.cybeo.exercises.asset.Resourceid) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Resourceid();
            }
        } );
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resourceid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _textList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(textClass == null ? (textClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.Text")) : textClass, "_textList", "text", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                // For a list field getValue returns getText, a fresh array copied from the vector
                // rather than the vector itself.
                return target.getText();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                    // Unlike the single-valued fields, setValue appends through addText, so each
                    // text element read adds one entry: three text elements in the input leave
                    // three entries in document order.
                    target.addText( (fr.quanenix.adae.cybeo.exercises.asset.Text) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Text();
            }
        } );
        desc.setHandler(handler);
        desc.setRequired(true);
        // Multivalued tells Castor to treat the returned array as repeated text elements and to
        // call setValue once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _textList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one text entry is needed for validation to pass.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _url
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(urlClass == null ? (urlClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.Url")) : urlClass, "_url", "url", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                return target.getUrl();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                    target.setUrl( (fr.quanenix.adae.cybeo.exercises.asset.Url) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Url();
            }
        } );
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _url
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _fileList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fileClass == null ? (fileClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.File")) : fileClass, "_fileList", "file", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                return target.getFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                    target.addFile( (fr.quanenix.adae.cybeo.exercises.asset.File) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.File();
            }
        } );
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fileList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _paramList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(paramClass == null ? (paramClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.Param")) : paramClass, "_paramList", "param", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws java.lang.IllegalStateException
            {
                fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                return target.getParam();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    fr.quanenix.adae.cybeo.exercises.asset.HintType target = (fr.quanenix.adae.cybeo.exercises.asset.HintType) object;
                    target.addParam( (fr.quanenix.adae.cybeo.exercises.asset.Param) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.exercises.asset.Param();
            }
        } );
        desc.setHandler(handler);
        // Unlike the other five fields, setRequired is not called for param, and the validator
        // below allows zero occurrences, so a hint with no param element still passes validation.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _paramList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- fr.quanenix.adae.cybeo.exercises.asset.HintTypeDescriptor()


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
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extends of this class.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Returns null: this descriptor declares no extended class descriptor of its own.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // Loads the HintType class on the first call and caches it in hintTypeClass for every
        // later call.
        return hintTypeClass == null ? (hintTypeClass = HintTypeDescriptor.classForName("fr.quanenix.adae.cybeo.exercises.asset.HintType")) : hintTypeClass;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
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
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor returns itself as the validator, so validating a HintType runs through
        // this object and the field validators attached in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        // Returns the element name hintType assigned in the constructor.
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Method classForName.
     * 
     * @param name
     */
    static java.lang.Class classForName(java.lang.String name) {
        // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
        // constructor's inline ternaries and getJavaClass need no throws clause; a class that
        // cannot be loaded surfaces as an Error at first use.
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    } //-- java.lang.Class classForName(java.lang.String) 

}
