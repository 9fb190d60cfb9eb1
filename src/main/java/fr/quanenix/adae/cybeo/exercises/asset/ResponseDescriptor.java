/*
 * Castor XML class descriptor that maps Response to and from a "response" element: an integer "id"
 * attribute followed by repeated "langstring" and "resource" child elements. The constructor
 * registers one field descriptor per mapped field. Each field descriptor carries a handler that
 * Castor calls to read a value while marshalling (getValue), to store one while unmarshalling
 * (setValue) and to create child objects (newInstance). Namespace prefix, namespace URI and
 * identity are private and not assigned here, so their getters return null.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class ResponseDescriptor.
 */
public class ResponseDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field nsPrefix. */
    private java.lang.String nsPrefix;

    /** Field nsURI. */
    private java.lang.String nsURI;

    /** Field xmlName. */
    private java.lang.String xmlName;

    /** Field identity. */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Constructor.
     */
    public ResponseDescriptor() {
        super();
        xmlName = "response";
        // Children are declared as a sequence, so the order of the addFieldDescriptor calls below
        // (id, langstring, resource) is the element order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for the "id" attribute, bound to Response's hasId/getId/setId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Response target = (Response) object;
                // An id that was never set yields null, so the attribute is left out rather than
                // written as 0.
                if (!target.hasId()) { return null; }
                return new java.lang.Integer(target.getId());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Response target = (Response) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // A non-Integer value fails this cast; the catch below turns that into
                    // IllegalStateException.
                    target.setId(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Every failure in setValue comes out as IllegalStateException carrying only
                    // the original exception's toString text, not the exception itself.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // The id is a primitive attribute, so there is no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _langstringList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Langstring.class, "_langstringList", "langstring", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Response target = (Response) object;
                return target.getLangstring();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Response target = (Response) object;
                    // Called once per "langstring" element and appends rather than replaces, so
                    // three elements leave three entries in the Response.
                    target.addLangstring((fr.quanenix.adae.cybeo.exercises.asset.Langstring) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Supplies a new empty Langstring for each "langstring" element being read.
                return new fr.quanenix.adae.cybeo.exercises.asset.Langstring();
            }
        };
        desc.setHandler(handler);
        // Marks the field as repeating, matching the add-based setter above.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _resourceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Resource.class, "_resourceList", "resource", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Response target = (Response) object;
                return target.getResource();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Response target = (Response) object;
                    // Appends, as for langstring: each "resource" element adds one Resource.
                    target.addResource((fr.quanenix.adae.cybeo.exercises.asset.Resource) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Supplies a new empty Resource for each "resource" element being read.
                return new fr.quanenix.adae.cybeo.exercises.asset.Resource();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is given for this class.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Null, because identity is never assigned.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // The handlers cast their target to Response, so this descriptor only works on Response
        // objects.
        return fr.quanenix.adae.cybeo.exercises.asset.Response.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own validator through the TypeValidator type of its parent
        // class.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return xmlName;
    }

}
