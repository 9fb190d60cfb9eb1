/*
 * Maps Action to an action element for Castor: id, type and ctx become attributes, while party,
 * param and element become child elements. The constructor builds one field descriptor per field
 * in that order. Each descriptor has an anonymous handler that casts the object to Action, calls
 * its getter when writing, and calls its setter or add method when reading. The id goes through
 * hasId so that an unset id is left out, and the type is converted by an enumeration handler. The
 * two lists are multivalued with a minimum count of zero.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Castor descriptor for Action, XML name action.
 */
public class ActionDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ActionDescriptor() {
        super();
        // This element name is used both to recognize action elements and to write them.
        xmlName = "action";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // The id field is declared with Long.TYPE, a primitive long, so this handler boxes the
        // value on read and unboxes it on write.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Action target = (Action) object;
                // Returning null for an unset id lets Castor skip the attribute instead of writing
                // 0.
                if(!target.hasId()) { return null; }
                return new java.lang.Long(target.getId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Action target = (Action) object;
                    // A missing value leaves the action without an id, keeping hasId false.
                    if (value == null) { return; }
                    // For example, an attribute id="42" arrives here as a Long, and setId(42) also
                    // sets hasId to true.
                    target.setId( ((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // Failures, such as a value that is not a Long, become IllegalStateException
                    // carrying only the cause's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // This raw handler moves ActionTypeTypeType values in and out of Action; the attribute
        // text is converted separately.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Action target = (Action) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Action target = (Action) object;
                    target.setType( (fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        // The raw handler is wrapped in EnumFieldHandler, which converts between the attribute
        // text and ActionTypeTypeType values, so the raw handler is never registered directly.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType.class, handler));
        // Marked immutable, so Castor assigns a whole new type value rather than changing the
        // existing one in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _ctx
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_ctx", "ctx", org.exolab.castor.xml.NodeType.Attribute);
        // The context string is stored as-is, with no conversion.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Action target = (Action) object;
                return target.getCtx();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Action target = (Action) object;
                    target.setCtx( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _party
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.Party.class, "_party", "party", org.exolab.castor.xml.NodeType.Element);
        // A single-valued child: setParty stores one Party, unlike the list fields that follow.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Action target = (Action) object;
                return target.getParty();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Action target = (Action) object;
                    target.setParty( (fr.quanenix.adae.cybeo.gateway.bean.flash.Party) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Gives Castor an empty Party to fill from the child element before setValue
                // attaches it.
                return new fr.quanenix.adae.cybeo.gateway.bean.flash.Party();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _paramList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.Param.class, "_paramList", "param", org.exolab.castor.xml.NodeType.Element);
        // Handles the param children: writing reads them all as one array, and reading appends
        // each one in document order through addParam.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Action target = (Action) object;
                return target.getParam();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Action target = (Action) object;
                    target.addParam( (fr.quanenix.adae.cybeo.gateway.bean.flash.Param) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.bean.flash.Param();
            }
        } );
        desc.setHandler(handler);
        // Multivalued, so Castor calls setValue once per param element rather than once with a
        // whole list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero means an action with no param children is still valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        //-- _elementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.bean.flash.Element.class, "_elementList", "element", org.exolab.castor.xml.NodeType.Element);
        // The element children follow the same pattern as params and are appended through
        // addElement.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Action target = (Action) object;
                return target.getElement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Action target = (Action) object;
                    target.addElement( (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Creates a fresh Element for each element child being read.
                return new fr.quanenix.adae.cybeo.gateway.bean.flash.Element();
            }
        } );
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // As with params, zero element children are allowed.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // Null means the Action mapping does not inherit from another descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.bean.flash.Action.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returning this lets the descriptor act as the type validator for Action objects.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
