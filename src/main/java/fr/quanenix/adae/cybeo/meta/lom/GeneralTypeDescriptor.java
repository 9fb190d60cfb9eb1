/*
 * Describes to the Castor XML framework how a GeneralType object maps onto the generalType element
 * of the imsmd_rootv1p2p1 namespace, so the marshaller can write its nine child elements and the
 * unmarshaller can fill them. The constructor builds one field descriptor per child and pairs each
 * with an anonymous handler. The handler's getValue reads the field from the GeneralType when XML
 * is written, setValue stores a parsed value into it, and newInstance makes an empty child object
 * for the unmarshaller to fill. The four single fields go through set methods, while the five list
 * fields are flagged multivalued and go through add methods, one value per call. The getters at
 * the end report the class, element name and namespace that the framework looks up.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class GeneralTypeDescriptor.
 */
public class GeneralTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public GeneralTypeDescriptor() {
        super();
        // The class-level URI and xmlName are what getNameSpaceURI and getXMLName return, so a
        // GeneralType is written as a generalType element in this namespace; nsPrefix is never set
        // here, so no prefix is fixed.
        nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
        xmlName = "generalType";
        // Marks the children as an ordered sequence; the descriptors below are registered in the
        // order identifier, title, catalogentry, language, description, keyword, coverage,
        // structure, aggregationlevel.
        setCompositorAsSequence();
        // Each field block builds a fresh descriptor and a fresh handler before registering them,
        // so no setting carries over from one field to the next.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _identifier
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_identifier", "identifier", org.exolab.castor.xml.NodeType.Element);
        // Every handler casts its target to GeneralType, so this descriptor works only with
        // GeneralType objects; a wrong target makes getValue fail with ClassCastException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getIdentifier();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                // The cast and the call both sit inside the try, so any failure, such as a value
                // that is not a String, comes out as IllegalStateException carrying only
                // ex.toString() as its message.
                try {
                    GeneralType target = (GeneralType) object;
                    target.setIdentifier((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // A String field has no child object to build, so null is returned here, and the
            // identifier comes from the element text.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Each field descriptor carries the same namespace as the class, so the identifier child
        // is expected in imsmd_rootv1p2p1 and not in another namespace.
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _title
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Title.class, "_title", "title", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getTitle();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    // Title is single-valued: setTitle stores the value in the field, unlike the
                    // list fields below, which append.
                    target.setTitle((fr.quanenix.adae.cybeo.meta.lom.Title) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // For an object-valued child such as title, newInstance supplies an empty Title that
            // the unmarshaller fills from the nested element and then hands to setValue.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Title();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _catalogentryList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Catalogentry.class, "_catalogentryList", "catalogentry", org.exolab.castor.xml.NodeType.Element);
        // catalogentry is a list, so getValue reads the whole collection through the no-argument
        // getter, while setValue receives one Catalogentry at a time.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getCatalogentry();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    // addCatalogentry appends, so three catalogentry elements lead to three
                    // separate setValue calls and three added entries rather than one replaced
                    // value.
                    target.addCatalogentry((fr.quanenix.adae.cybeo.meta.lom.Catalogentry) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Catalogentry();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // The multivalued flag tells the framework that catalogentry may repeat; it pairs with the
        // append-style setValue above, and a new list field needs both.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _languageList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_languageList", "language", org.exolab.castor.xml.NodeType.Element);
        // language holds plain Strings but repeats, so setValue appends through addLanguage, and
        // newInstance returns null, as it does for identifier.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getLanguage();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    target.addLanguage((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _descriptionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Description.class, "_descriptionList", "description", org.exolab.castor.xml.NodeType.Element);
        // description follows the same list pattern as catalogentry: newInstance builds an empty
        // Description, setValue appends it with addDescription, and the descriptor is flagged
        // multivalued.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getDescription();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    target.addDescription((fr.quanenix.adae.cybeo.meta.lom.Description) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Description();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _keywordList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Keyword.class, "_keywordList", "keyword", org.exolab.castor.xml.NodeType.Element);
        // keyword is another list of child objects; each parsed Keyword is appended through
        // addKeyword.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getKeyword();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    target.addKeyword((fr.quanenix.adae.cybeo.meta.lom.Keyword) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Keyword();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _coverageList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Coverage.class, "_coverageList", "coverage", org.exolab.castor.xml.NodeType.Element);
        // coverage is the last of the five list fields; each Coverage is appended through
        // addCoverage.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getCoverage();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    target.addCoverage((fr.quanenix.adae.cybeo.meta.lom.Coverage) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Coverage();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _structure
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Structure.class, "_structure", "structure", org.exolab.castor.xml.NodeType.Element);
        // structure returns to the single-valued pattern: setValue goes through setStructure, and
        // no multivalued flag is set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getStructure();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    target.setStructure((fr.quanenix.adae.cybeo.meta.lom.Structure) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Structure();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _aggregationlevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel.class, "_aggregationlevel", "aggregationlevel", org.exolab.castor.xml.NodeType.Element);
        // aggregationlevel is single-valued like structure, and it is the last element registered
        // in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                GeneralType target = (GeneralType) object;
                return target.getAggregationlevel();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GeneralType target = (GeneralType) object;
                    target.setAggregationlevel((fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);
    }

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // No access mode is specified for GeneralType, so null is returned.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null and GeneralType has no
        // identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // Ties this descriptor to GeneralType, the class that every handler in the constructor
        // casts its target to.
        return fr.quanenix.adae.cybeo.meta.lom.GeneralType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so this returns null and leaves the choice of prefix to the
        // marshaller.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // Returns the same URI that the constructor gives the class and each of its nine fields.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own TypeValidator, so validating a GeneralType checks it
        // against the field descriptors registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // Returns generalType, the element name set in the constructor.
        return xmlName;
    }

}
