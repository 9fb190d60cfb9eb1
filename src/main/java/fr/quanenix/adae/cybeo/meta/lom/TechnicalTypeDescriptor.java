/*
 * Maps a TechnicalType bean to and from a technicalType XML element for the Castor binding. The
 * constructor registers seven child descriptors in sequence order: format, size, location,
 * requirement, installationremarks, otherplatformrequirements and duration. Format, location and
 * requirement repeat, so their handlers append each element through an add method. Size is a
 * primitive int, so its handler maps an unset value to null and skips null on input. The other
 * three children are single objects that are replaced through setters. The accessor methods return
 * the element name, namespace and Java class that the framework uses to pick this descriptor.
 */
package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class TechnicalTypeDescriptor.
 */
public class TechnicalTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public TechnicalTypeDescriptor() {
        super();
        nsURI = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
        // The camel-cased element name is returned by getXMLName and must match the element name
        // in the XML exactly.
        xmlName = "technicalType";
        // Sequence order follows the order of the addFieldDescriptor calls below. Moving a block
        // changes where that child element is expected and where it is written.
        setCompositorAsSequence();
        // Both locals are reused for every field. Each descriptor is registered before the
        // variables are reassigned, so the reuse does not disturb earlier entries.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _formatList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_formatList", "format", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                // For a multivalued field the handler returns the no-argument getter's result,
                // which covers every format at once rather than a single entry.
                return target.getFormat();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // Formats are added, not set: each format element read triggers one call. For
                    // example, two format elements produce two addFormat calls and two entries.
                    target.addFormat((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any exception, including a ClassCastException from a value that is not a
                    // String, surfaces as IllegalStateException carrying only the original
                    // exception's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // No holder object is created for this field; the value handed to setValue is
                // expected to be a String.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Marks format as repeatable so that several format elements map onto the one list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _size
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_size", "size", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                // When no size has been set, null is returned instead of boxing the int default.
                // An unset size therefore has no value to write rather than showing up as 0.
                if (!target.hasSize()) { return null; }
                return new java.lang.Integer(target.getSize());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // A null value already returned above, leaving the current size untouched.
                    // Otherwise the Integer is unboxed; for example, Integer 2048 becomes
                    // setSize(2048).
                    target.setSize(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Size is a primitive int, so no object is created up front; null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Size is not marked multivalued. A second size element would call setSize again and
        // overwrite the first.
        addFieldDescriptor(desc);

        //-- _locationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Location.class, "_locationList", "location", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                return target.getLocation();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // Each location element is appended through addLocation, so document order is
                    // kept in the list.
                    target.addLocation((fr.quanenix.adae.cybeo.meta.lom.Location) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Supplies an empty Location that the unmarshaller fills before passing it to
                // setValue.
                return new fr.quanenix.adae.cybeo.meta.lom.Location();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Marks location as repeatable, like format.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _requirementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Requirement.class, "_requirementList", "requirement", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                return target.getRequirement();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // Requirements are appended one per element, the same way as locations.
                    target.addRequirement((fr.quanenix.adae.cybeo.meta.lom.Requirement) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Supplies an empty Requirement for the unmarshaller to fill before it is handed
                // to addRequirement.
                return new fr.quanenix.adae.cybeo.meta.lom.Requirement();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        // Marks requirement as repeatable.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _installationremarks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Installationremarks.class, "_installationremarks", "installationremarks", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                return target.getInstallationremarks();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // Single-valued: any earlier installationremarks object is replaced, not
                    // merged.
                    target.setInstallationremarks((fr.quanenix.adae.cybeo.meta.lom.Installationremarks) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Installationremarks();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _otherplatformrequirements
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements.class, "_otherplatformrequirements", "otherplatformrequirements", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                return target.getOtherplatformrequirements();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // Single-valued: a later otherplatformrequirements element replaces the
                    // earlier one.
                    target.setOtherplatformrequirements((fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        addFieldDescriptor(desc);

        //-- _duration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.meta.lom.Duration.class, "_duration", "duration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                TechnicalType target = (TechnicalType) object;
                return target.getDuration();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    TechnicalType target = (TechnicalType) object;
                    // Single-valued: a later duration element replaces the earlier one.
                    target.setDuration((fr.quanenix.adae.cybeo.meta.lom.Duration) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.meta.lom.Duration();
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
        // No access mode is supplied; null is returned.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // This is the class every handler above casts its object argument to.
        return fr.quanenix.adae.cybeo.meta.lom.TechnicalType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // nsPrefix is never assigned, so null is returned.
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
        // The descriptor doubles as the validator for TechnicalType objects.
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
