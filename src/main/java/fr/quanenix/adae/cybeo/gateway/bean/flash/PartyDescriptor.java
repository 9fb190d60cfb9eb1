/*
 * PartyDescriptor maps a Party to a party element with a numeric id attribute (long) and type
 * attribute (int). PartyType stores both as primitives, each paired with a has flag. The getters
 * return null while the flag is unset, so an unset id differs from one set to 0: a set 0 comes
 * back as Long 0, an unset one as null. The setters ignore a null value, which leaves both the
 * field and its flag as they were. The handlers cast to PartyType, so they work on any PartyType
 * instance.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Castor descriptor for Party, XML name party.
 */
public class PartyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public PartyDescriptor() {
        super();
        xmlName = "party";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                PartyType target = (PartyType) object;
                // Without this check, an unset id would be written out as its primitive default
                // instead of being left out.
                if(!target.hasId()) { return null; }
                return new java.lang.Long(target.getId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    PartyType target = (PartyType) object;
                    // A null value returns early, so hasId stays false when no id was parsed.
                    if (value == null) { return; }
                    target.setId( ((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // A value that is not a Long fails the cast, and that failure is rethrown as
                    // IllegalStateException with the original text.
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
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                PartyType target = (PartyType) object;
                // As with id, an unset type yields null rather than its primitive default.
                if(!target.hasType()) { return null; }
                return new java.lang.Integer(target.getType());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    PartyType target = (PartyType) object;
                    // A null value is ignored, so hasType stays false when no type was parsed.
                    if (value == null) { return; }
                    target.setType( ((java.lang.Integer) value).intValue());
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
        // Neither attribute has occurrence limits set on its validator.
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
        return fr.quanenix.adae.cybeo.gateway.bean.flash.Party.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as the type validator for Party instances itself.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
