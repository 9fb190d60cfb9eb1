/*
 * Tells Castor how an ActionType maps to XML: an element named actionType carrying three
 * attributes, name, status and stringvalue. The constructor builds one field descriptor per
 * attribute, with an anonymous handler that reads and writes the value through ActionType's
 * getters and setters, and registers each one with the superclass. The two enum-typed attributes
 * are wrapped in EnumFieldHandler for text conversion, while stringvalue gets a
 * whitespace-preserving string validator. The overridden getters then report the element name,
 * target class and namespace settings to Castor.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

public class ActionTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    // -----------/
    // - Members /
    // -----------/
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    /**
     * Never assigned here, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    // -----------------/
    // - Constructors /
    // -----------------/
    public ActionTypeDescriptor() {
        super();
        // The element name Castor uses for ActionType instances, returned by getXMLName.
        xmlName = "actionType";
       
        // - - - - - - - - - - - - - - - - - - - - - - - - -//
        // - - - - - - - - -  attributes - - - - - - - - - -//
        // - - - - - - - - - - - - - - - - - - - - - - - - -//
        {
        	// These three locals are reused by every attribute block below, and each block
        	// overwrites them before use.
        	org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc          = null;
        	org.exolab.castor.xml.XMLFieldHandler        handler       = null;
        	org.exolab.castor.xml.FieldValidator         fieldValidator = null;
        	//-- initialize attribute descriptors
        	
        	// - - - - - - - - - - - - - - - - - - - - - - - - -//
            // - - - fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType - - -//
            // - - - - - - - - - - - - - - - - - - - - - - - - -//
        	
        	desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        	// Bridges Castor's untyped field access to ActionType's typed accessors; getValue
        	// casts without a try, so a non-ActionType object surfaces as a ClassCastException.
        	handler = (new org.exolab.castor.xml.XMLFieldHandler() {
        		public java.lang.Object getValue( java.lang.Object object ) 
                        throws IllegalStateException
                {
        		   ActionType target = (ActionType) object;
                    return target.getName();

                }
        		// Any failure, including a wrong value type, is rethrown as IllegalStateException
        		// that carries only ex.toString() as its message.
        		public void setValue( java.lang.Object object, java.lang.Object value) 
                        throws IllegalStateException, IllegalArgumentException                {
                    try {
                       ActionType target = (ActionType) object;
                        target.setName( (fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType) value);
                        
                    }
                    catch (java.lang.Exception ex) {
                        throw new IllegalStateException(ex.toString());
                    }
                }
                // Returns null, so this handler never builds values itself.
                public java.lang.Object newInstance( java.lang.Object parent ) {
                    return null;
        		}
            } );
        	// The EnumFieldHandler wrapper converts between the attribute's text and an
        	// ActionTypeNameType before the plain handler above passes it on to setName.
        	desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler( fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType.class, handler));
        	desc.setImmutable(true);
            // Registered as an attribute descriptor, because the descriptor was created with
            // NodeType.Attribute.
            addFieldDescriptor(desc);

            //-- validation code for: _name
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
        	// No type validator or occurrence limits are set on this FieldValidator here.
        	desc.setValidator(fieldValidator);
        	
        	// - - - - - - - - - - - - - - - - - - - - - - - - -//
            // - - - fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType - //
            // - - - - - - - - - - - - - - - - - - - - - - - - -//
        	
            desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        	// Same pattern as the name handler, but bound to getStatus and setStatus.
        	handler = (new org.exolab.castor.xml.XMLFieldHandler() {
        		public java.lang.Object getValue( java.lang.Object object ) 
                        throws IllegalStateException
                {
        		   ActionType target = (ActionType) object;
                    return target.getStatus();

                }
        		public void setValue( java.lang.Object object, java.lang.Object value) 
                        throws IllegalStateException, IllegalArgumentException                {
                    try {
                       ActionType target = (ActionType) object;
                        target.setStatus( (fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType) value);
                        
                    }
                    catch (java.lang.Exception ex) {
                        throw new IllegalStateException(ex.toString());
                    }
                }
                public java.lang.Object newInstance( java.lang.Object parent ) {
                    return null;
        		}
            } );
        	// Enum wrapping as for name, converting the attribute text to and from
        	// ActionTypeStatusType.
        	desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler( fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType.class, handler));
        	desc.setImmutable(true);
            addFieldDescriptor(desc);

            //-- validation code for: _status
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
        	desc.setValidator(fieldValidator);
        	
        	// - - - - - - - - - - - - - - - - - - - - - - - - -//
            // - - - - - - - - - java.lang.String - - - - - - - //
            // - - - - - - - - - - - - - - - - - - - - - - - - -//
            
        	desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_stringvalue", "stringvalue", org.exolab.castor.xml.NodeType.Attribute);
        	desc.setImmutable(true);
            // This handler passes the String straight through, since stringvalue is a plain String
            // with no enum conversion.
            handler = (new org.exolab.castor.xml.XMLFieldHandler() {
        		public java.lang.Object getValue( java.lang.Object object ) 
                        throws IllegalStateException
                {
        		   ActionType target = (ActionType) object;
                    return target.getStringvalue();

                }
        		public void setValue( java.lang.Object object, java.lang.Object value) 
                        throws IllegalStateException, IllegalArgumentException                {
                    try {
                       ActionType target = (ActionType) object;
                        target.setStringvalue( (java.lang.String) value);
                        
                    }
                    catch (java.lang.Exception ex) {
                        throw new IllegalStateException(ex.toString());
                    }
                }
                public java.lang.Object newInstance( java.lang.Object parent ) {
                    return null;
        		}
            } );
        	// Set directly, without an EnumFieldHandler, because the value already is a String.
        	desc.setHandler(handler);
            addFieldDescriptor(desc);

            //-- validation code for: _stringvalue
            fieldValidator = new org.exolab.castor.xml.FieldValidator();
            { //-- local scope
                org.exolab.castor.xml.validators.StringValidator typeValidator;
                typeValidator = new org.exolab.castor.xml.validators.StringValidator();
                // The XML Schema whiteSpace value preserve keeps the attribute text exactly as
                // written, with no collapsing or replacing of spaces.
                typeValidator.setWhiteSpace("preserve");
                fieldValidator.setValidator(typeValidator);
            }
        	desc.setValidator(fieldValidator);
	}
    }
    // -----------/
    // - Methods /
    // -----------/
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
            ) {
        // Returns null, so no access mode is declared for this class.
        return null;
    }
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
            ) {
        // Returns null, so ActionType is described with no described superclass.
        return null;
    }
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
            ) {
        return identity;
    }
    @Override
    public java.lang.Class getJavaClass(
            ) {
        // Binds this descriptor to ActionType, the abstract class whose accessors the handlers
        // above call.
        return fr.quanenix.adae.cybeo.exercises.asset.ActionType.class;
    }
    @Override
    public java.lang.String getNameSpacePrefix(
            ) {
        return nsPrefix;
    }
    @Override
    public java.lang.String getNameSpaceURI(
            ) {
        return nsURI;
    }
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
            ) {
        // Castor's type validator for ActionType objects is this descriptor itself, so validation
        // goes through the field validators registered in the constructor.
        return this;
    }
    @Override
    public java.lang.String getXMLName(
            ) {
        return xmlName;
    }

}
