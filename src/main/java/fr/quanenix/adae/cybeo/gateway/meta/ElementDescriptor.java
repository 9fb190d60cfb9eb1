/*
 * Describes to Castor how an Element maps to and from an XML element named "element". Six scalar
 * values are attributes: elementid, locale, metadataid, multiple, parentmultiple and state.
 * Datecreated, datemodified, stringvalue, numbervalue and datevalue are child elements. Each field
 * pairs an XMLFieldDescriptorImpl (Java type, field name, XML name, node type) with an anonymous
 * XMLFieldHandler that reads and writes through Element's accessors. The three value children are
 * not fields of Element: their handlers reach into an ElementTypeChoice holder that they create on
 * first write and then share. Primitive fields report null while their has-flag is false, so an
 * unset number is kept apart from a real zero.
 */
package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class ElementDescriptor.
 */
public class ElementDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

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
    public ElementDescriptor() {
        super();
        // getXMLName returns this name, and Castor matches or writes it as the element's tag.
        xmlName = "element";
        // This is set before any field is added, so the child element descriptors added below form
        // an ordered sequence in the order they are registered: datecreated, datemodified,
        // stringvalue, numbervalue, datevalue.
        setCompositorAsSequence();
        // The two locals are reused for every field. Each block must register its descriptor with
        // addFieldDescriptor before the next block overwrites them, or that field is lost.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;

        //-- _elementid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_elementid", "elementid", org.exolab.castor.xml.NodeType.Attribute);
        // The descriptor type is the primitive long, but the handler passes boxed Long objects in
        // both directions.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                // While hasElementid() is false, the getter gives null rather than the field's
                // default 0. An Element that never had setElementid called therefore carries no
                // elementid value.
                if (!target.hasElementid()) { return null; }
                // For example, after setElementid(42) the has-flag is true and this returns Long
                // 42.
                return new java.lang.Long(target.getElementid());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // The Long is unboxed and passed to setElementid, which also sets the
                    // has-flag. A value of any other type throws ClassCastException, which the
                    // catch below turns into an exception.
                    target.setElementid(((java.lang.Long) value).longValue());
                } catch (java.lang.Exception ex) {
                    // Every failure inside setValue comes out as IllegalStateException. Only the
                    // original exception's toString text is kept, not the exception itself as a
                    // cause.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Returns null, so this handler supplies no new object for the field.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // The raw handler is used directly because a long needs no conversion beyond the unboxing
        // above.
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _locale
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_locale", "locale", org.exolab.castor.xml.NodeType.Attribute);
        // Locale is a plain String with no has-flag, so null itself marks it as unset. It is read
        // and written without conversion.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                return target.getLocale();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // A null value is stored as given, unlike the primitive fields, which skip
                    // null.
                    target.setLocale((java.lang.String) value);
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

        //-- _metadataid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE, "_metadataid", "metadataid", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as elementid. An absent metadataid gives null through hasMetadataid, and a
        // null input leaves the field and its flag unchanged.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                if (!target.hasMetadataid()) { return null; }
                return new java.lang.Long(target.getMetadataid());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // A Long of 7, for example, becomes setMetadataid(7), after which
                    // hasMetadataid() returns true.
                    target.setMetadataid(((java.lang.Long) value).longValue());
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

        //-- _multiple
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_multiple", "multiple", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as the long fields, but boxed as Integer. A Long passed here would fail the
        // cast and surface as IllegalStateException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                if (!target.hasMultiple()) { return null; }
                // It returns null until setMultiple has been called, and after that the stored
                // int, including 0.
                return new java.lang.Integer(target.getMultiple());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    target.setMultiple(((java.lang.Integer) value).intValue());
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

        //-- _parentmultiple
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_parentmultiple", "parentmultiple", org.exolab.castor.xml.NodeType.Attribute);
        // The int handler for parentmultiple repeats the multiple handler with its own has-flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                if (!target.hasParentmultiple()) { return null; }
                return new java.lang.Integer(target.getParentmultiple());
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // ignore null values for non optional primitives
                    if (value == null) { return; }
                    // A null value returns before this line, so hasParentmultiple stays false and
                    // the stored int keeps its default.
                    target.setParentmultiple(((java.lang.Integer) value).intValue());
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

        //-- _state
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.types.StateType.class, "_state", "state", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler only moves StateType objects in and out of Element. It never sees
        // attribute text, because the wrapper set below handles that.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                return target.getState();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    target.setState((fr.quanenix.adae.cybeo.gateway.meta.types.StateType) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        // Castor's EnumFieldHandler wraps the raw handler and converts between the attribute text
        // and StateType values. Without it, setState would receive a String and the cast would
        // fail.
        desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(fr.quanenix.adae.cybeo.gateway.meta.types.StateType.class, handler));
        // The StateType value is marked immutable, so Castor replaces it through setValue rather
        // than changing it in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- _datecreated
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Datecreated.class, "_datecreated", "datecreated", org.exolab.castor.xml.NodeType.Element);
        // Datecreated is a child element holding a whole object, not an attribute value. Its
        // getter returns the object as stored, which is null when none is set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                return target.getDatecreated();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    target.setDatecreated((fr.quanenix.adae.cybeo.gateway.meta.Datecreated) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // During unmarshalling, Castor asks for this empty Datecreated, fills it from the
                // child element, and then hands it to setValue.
                return new fr.quanenix.adae.cybeo.gateway.meta.Datecreated();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _datemodified
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Datemodified.class, "_datemodified", "datemodified", org.exolab.castor.xml.NodeType.Element);
        // This follows the same pattern as datecreated, with Datemodified as the child type.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                return target.getDatemodified();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    target.setDatemodified((fr.quanenix.adae.cybeo.gateway.meta.Datemodified) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // A new empty Datemodified is returned each time, for Castor to populate from the
                // datemodified child.
                return new fr.quanenix.adae.cybeo.gateway.meta.Datemodified();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _stringvalue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Stringvalue.class, "_stringvalue", "stringvalue", org.exolab.castor.xml.NodeType.Element);
        // Stringvalue is not stored on Element itself. It lives in the ElementTypeChoice holder,
        // so both directions go through getElementTypeChoice.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                // The null check avoids a NullPointerException when no value child has ever been
                // set, and yields no stringvalue.
                return target.getElementTypeChoice() == null ? null : target.getElementTypeChoice().getStringvalue();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // The holder is created on the first write by any of the three value handlers.
                    // For example, unmarshalling a stringvalue into a fresh Element creates the
                    // holder here, and a later numbervalue or datevalue write finds it non-null
                    // and reuses it.
                    if (target.getElementTypeChoice() == null) {
                        target.setElementTypeChoice(new ElementTypeChoice());
                    }
                    // Only the stringvalue slot of the shared holder is written. The numbervalue
                    // and datevalue slots are left as they were.
                    target.getElementTypeChoice().setStringvalue((Stringvalue) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // An empty Stringvalue is supplied for Castor to fill from the child element
                // before setValue stores it.
                return new fr.quanenix.adae.cybeo.gateway.meta.Stringvalue();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _numbervalue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Numbervalue.class, "_numbervalue", "numbervalue", org.exolab.castor.xml.NodeType.Element);
        // The numbervalue handler follows the stringvalue pattern and goes through the same shared
        // ElementTypeChoice.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                return target.getElementTypeChoice() == null ? null : target.getElementTypeChoice().getNumbervalue();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // This is the same lazy creation as for stringvalue. Whichever value child
                    // arrives first creates the holder.
                    if (target.getElementTypeChoice() == null) {
                        target.setElementTypeChoice(new ElementTypeChoice());
                    }
                    target.getElementTypeChoice().setNumbervalue((Numbervalue) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new fr.quanenix.adae.cybeo.gateway.meta.Numbervalue();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- _datevalue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.gateway.meta.Datevalue.class, "_datevalue", "datevalue", org.exolab.castor.xml.NodeType.Element);
        // The datevalue handler is the third user of the shared holder. Its value object is
        // described by DatevalueDescriptor, with an operator attribute and text content.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                Element target = (Element) object;
                return target.getElementTypeChoice() == null ? null : target.getElementTypeChoice().getDatevalue();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    Element target = (Element) object;
                    // As in the other two value handlers, an existing holder is reused, so values
                    // written earlier through the other handlers stay in place.
                    if (target.getElementTypeChoice() == null) {
                        target.setElementTypeChoice(new ElementTypeChoice());
                    }
                    target.getElementTypeChoice().setDatevalue((Datevalue) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                // An empty Datevalue is returned for Castor to fill with its operator attribute
                // and text before setValue stores it.
                return new fr.quanenix.adae.cybeo.gateway.meta.Datevalue();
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
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity of this class.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Nothing in this class assigns identity, so this always returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // This links the descriptor to Element, the class that Castor instantiates and that the
        // handlers above cast to.
        return fr.quanenix.adae.cybeo.gateway.meta.Element.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // This class never assigns nsPrefix, so this returns null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        // This class never assigns nsURI, so this returns null.
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator. Validation of an Element therefore uses
        // the field descriptors registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        // This returns "element", the name set in the constructor.
        return xmlName;
    }

}
