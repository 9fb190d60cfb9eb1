/*
 * Describes to Castor XML how a Resource maps to a "resource" element, with id, code, rank and url
 * as attributes, repeated langstring child elements, and the element's text as stringvalue. The
 * constructor registers one field descriptor per field, each with an anonymous handler that casts
 * the target to Resource and calls its getters and setters. Any exception in a setter comes back
 * as an IllegalStateException that carries only the original exception's text. The remaining
 * methods report fixed metadata: the Resource class, the "resource" name, and null namespace,
 * identity and access mode.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class ResourceDescriptor.
 */
public class ResourceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public ResourceDescriptor() {
        super();
        xmlName = "resource";
        // Marks the content model as a sequence, so the order of the addFieldDescriptor calls
        // below is the order the fields are described in.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Resource target = (Resource) object;
                // A long defaults to 0, so the has-flag is what tells an unset id from a real 0;
                // an unset id yields null instead of 0.
                if (!target.hasId()) { return null; }
                return new java.lang.Long(target.getId());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Resource target = (Resource) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // The unboxing cast assumes the value already arrives as a Long; a value of
                    // another type throws ClassCastException.
                    target.setId(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // A failure is rewrapped with only ex.toString() as its message and no cause,
                    // so the original stack trace is lost.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Only the langstring handler builds a child object; the attribute and text
                // handlers all return null here.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _code
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.types.CodeType.class, "_code", "code", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Resource target = (Resource) object;
                // CodeType is a reference, so no has-flag is needed: null already means unset.
                return target.getCode();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Resource target = (Resource) object;
                    target.setCode((fr.quanenix.adae.cybeo.exercises.asset.types.CodeType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The plain handler is not installed directly but wrapped in an EnumFieldHandler for
        // CodeType, which converts between the attribute text and CodeType values.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.exercises.asset.types.CodeType.class, handler));
        // Flags the code value as immutable, so it is replaced through setValue rather than
        // modified in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _rank
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_rank", "rank", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Resource target = (Resource) object;
                // The rank check works like the id check, since an int rank also defaults to 0.
                if (!target.hasRank()) { return null; }
                return new java.lang.Integer(target.getRank());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Resource target = (Resource) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // The cast expects an Integer; for example, a value of 3 becomes setRank(3)
                    // and sets hasRank to true.
                    target.setRank(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _url
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_url", "url", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Resource target = (Resource) object;
                return target.getUrl();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Resource target = (Resource) object;
                    // The url field has no null guard, unlike the primitive fields, so a null
                    // value clears the url.
                    target.setUrl((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _langstringList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.exercises.asset.Langstring.class, "_langstringList", "langstring", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Resource target = (Resource) object;
                // Returns a new array built from the list, so one langstring element is produced
                // per entry, in insertion order.
                return target.getLangstring();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Resource target = (Resource) object;
                    // Each call appends rather than replaces; for example, two langstring children
                    // give two addLangstring calls and a count of 2. Unmarshalling into a Resource
                    // that already holds entries therefore adds to them.
                    target.addLangstring((fr.quanenix.adae.cybeo.exercises.asset.Langstring) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Creates the empty Langstring that is filled from the child element and then
                // passed to setValue.
                return new fr.quanenix.adae.cybeo.exercises.asset.Langstring();
            }
        };
        desc.setHandler(handler);
        // Without this flag the field would be treated as holding a single Langstring, not a list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _stringvalue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_stringvalue", "PCDATA", org.exolab.castor.xml.NodeType.Text);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Resource target = (Resource) object;
                return target.getStringvalue();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Resource target = (Resource) object;
                    // The text is stored as given, and a null value clears it.
                    target.setStringvalue((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Returns null, so no access mode is declared for Resource.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // The identity field is never assigned, so this returns null: Resource has no identity
        // field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.exercises.asset.Resource.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // The nsPrefix field is never assigned, so this returns null and no prefix applies.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // The nsURI field is also never assigned, so the resource element has no namespace.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own validator, so checks run against the field descriptors
        // registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns "resource", the value set in the constructor.
        return xmlName;
    }

}
