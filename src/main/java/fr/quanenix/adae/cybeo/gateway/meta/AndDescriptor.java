/*
 * Maps an And to the XML element and, whose children may be and, or and element elements in any
 * mix. All three kinds live in a single list of AndTypeItem wrappers inside And, one child per
 * wrapper, and the three field descriptors below share that list. When unmarshalling, each
 * setValue wraps the new child in a fresh AndTypeItem and appends it, so the list keeps document
 * order across kinds. When marshalling, each getValue scans the whole list and returns only the
 * children of its own kind as an array.
 */
package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class AndDescriptor.
 */
public class AndDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public AndDescriptor() {
        super();
        // The same element name is used for nested and children, because the first field
        // descriptor maps And objects to and elements, which makes the structure recursive.
        xmlName = "and";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _andList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.And.class, "_andList", "and", org.exolab.castor.xml.NodeType.Element);
        // Walks every item and keeps those whose and slot is set. An item with no slot set appears
        // in no array, and an empty And yields a zero-length array. For example, items [element,
        // and, element] give [and] here.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                And target = (And) object;
                java.util.Vector v = new java.util.Vector();
                for (int i = 0; i < target.getAndTypeItemCount(); i++) {
                    if (target.getAndTypeItem(i).getAnd() != null) {
                        v.addElement(target.getAndTypeItem(i).getAnd());
                    }
                }
                // Passing a sized And array makes toArray return And[] instead of Object[].
                return v.toArray(new And[v.size()]);
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    And target = (And) object;
                    // Creates a new wrapper for each child with only the and slot set, so every
                    // wrapper made here carries exactly one kind.
                    AndTypeItem item = new AndTypeItem();
                    item.setAnd((And) value);
                    target.addAndTypeItem(item);
                } catch (java.lang.Exception ex) {
                    // A value of the wrong type fails the cast and surfaces as an
                    // IllegalStateException that keeps only the cause's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Gives Castor an empty And to fill from the nested and element before setValue
                // appends it.
                return new fr.quanenix.adae.cybeo.gateway.meta.And();
            }
        };
        desc.setHandler(handler);
        // Because the field is multivalued, every and child reaches setValue in turn instead of
        // replacing an earlier one.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _orList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Or.class, "_orList", "or", org.exolab.castor.xml.NodeType.Element);
        // Runs the same scan as the and handler, but filters on the or slot and returns Or[].
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                And target = (And) object;
                java.util.Vector v = new java.util.Vector();
                for (int i = 0; i < target.getAndTypeItemCount(); i++) {
                    if (target.getAndTypeItem(i).getOr() != null) {
                        v.addElement(target.getAndTypeItem(i).getOr());
                    }
                }
                return v.toArray(new Or[v.size()]);
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    And target = (And) object;
                    AndTypeItem item = new AndTypeItem();
                    // Sets only the or slot, so a getValue in this class sees this item only under
                    // or.
                    item.setOr((Or) value);
                    target.addAndTypeItem(item);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.meta.Or();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- _elementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Element.class, "_elementList", "element", org.exolab.castor.xml.NodeType.Element);
        // Runs the same scan, filtering on the element slot. With items [element, and, element],
        // it returns both Element objects in list order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                And target = (And) object;
                java.util.Vector v = new java.util.Vector();
                for (int i = 0; i < target.getAndTypeItemCount(); i++) {
                    if (target.getAndTypeItem(i).getElement() != null) {
                        v.addElement(target.getAndTypeItem(i).getElement());
                    }
                }
                return v.toArray(new Element[v.size()]);
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    And target = (And) object;
                    AndTypeItem item = new AndTypeItem();
                    // Sets only the element slot, so this item appears only in the element
                    // handler's array.
                    item.setElement((Element) value);
                    target.addAndTypeItem(item);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // Gives Castor an empty Element to fill from an element child before setValue
                // wraps and appends it.
                return new fr.quanenix.adae.cybeo.gateway.meta.Element();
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
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned, so this method always returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.gateway.meta.And.class;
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
        // The descriptor acts as its own TypeValidator.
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
