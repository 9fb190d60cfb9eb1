/*
 * Describes to Castor how an Asset maps to an asset element. The constructor builds one field
 * descriptor per attribute or child element, and pairs each with a handler that reads or writes
 * the matching Asset property and a FieldValidator holding its occurrence and type rules. The
 * descriptors are registered in the order the child elements must appear, because the compositor
 * is a sequence. Class objects for the field types are loaded lazily through loadClass and cached
 * in static fields shared by all instances. Castor then uses getJavaClass, getXMLName and the
 * registered descriptors to marshal, unmarshal and validate.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class AssetDescriptor extends XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    /**
     * Local name of the element this descriptor matches and writes.
     */
    private java.lang.String xmlName = "asset";

    private XMLFieldDescriptor identity;

    /**
     * Lazily filled caches of field type classes; each is loaded by name on first use in the
     * constructor and reused afterwards.
     */
    static java.lang.Class assetTypeTypeClass;
    static java.lang.Class optionClass;
    static java.lang.Class stringClass;
    static java.lang.Class photoClass;
    static java.lang.Class dragdropClass;
    static java.lang.Class accrocheClass;
    static java.lang.Class assetClass;

    public AssetDescriptor() {
        super();
         // Makes the child elements an ordered sequence: option, title, consigne, photo, dragdrop,
         // then accroche, matching the order of the addFieldDescriptor calls below.
         setCompositorAsSequence();
        XMLFieldDescriptorImpl  desc           = null;
        XMLFieldHandler         handler        = null;
        FieldValidator          fieldValidator = null;
        //-- initialize attribute descriptors

        desc = new XMLFieldDescriptorImpl(assetTypeTypeClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.assetTypeTypeClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.types.AssetTypeType")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.assetTypeTypeClass, "_type", "type", NodeType.Attribute);
        // The plain handler reads and writes AssetTypeType values; EnumFieldHandler wraps it so
        // the attribute text is converted to and from that type.
        handler = (new AssetTypeFieldHandler(this));
        desc.setHandler(new EnumFieldHandler(assetTypeTypeClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.assetTypeTypeClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.types.AssetTypeType")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.assetTypeTypeClass, handler));
        // Marked immutable, as are title and consigne, so Castor treats the value as one that is
        // replaced, not modified in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- validation code for: _type
        fieldValidator = new FieldValidator();
        // The type attribute gets a validator with no minimum and is not marked required, so an
        // asset without a type attribute still validates.
        desc.setValidator(fieldValidator);
        // The id maps to a primitive long, so its handler boxes and unboxes it and reports absence
        // through the Asset's has-id flag.
        desc = new XMLFieldDescriptorImpl(Long.TYPE, "_id", "id", NodeType.Attribute);
        handler = (new IdFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        { //-- local scope
            // Required with at least one occurrence; the LongValidator applies the long type's
            // checks to the value.
            fieldValidator.setMinOccurs(1);
            org.exolab.castor.xml.validators.LongValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.LongValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);

        // Option is a single required child element; its handler creates a fresh Option for Castor
        // to fill.
        desc = new XMLFieldDescriptorImpl(optionClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.optionClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Option")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.optionClass, "_option", "option", NodeType.Element);
        handler = (new OptionFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _option
        fieldValidator = new FieldValidator();
        // Every required element below repeats this pattern: setRequired(true) on the descriptor
        // plus setMinOccurs(1) on its validator.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        desc = new XMLFieldDescriptorImpl(stringClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.stringClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("java.lang.String")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.stringClass, "_title", "title", NodeType.Element);
        desc.setImmutable(true);
        handler = (new TitleFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _title
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            // Whitespace preserve keeps title text exactly as read, with no collapsing or trimming
            // of spaces.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // Consigne is configured the same way as title: a required, single, immutable String with
        // whitespace preserved.
        desc = new XMLFieldDescriptorImpl(stringClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.stringClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("java.lang.String")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.stringClass, "_consigne", "consigne", NodeType.Element);
        desc.setImmutable(true);
        handler = (new ConsigneFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _consigne
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        // Photo is a single required child element built through PhotoFieldHandler.newInstance.
        desc = new XMLFieldDescriptorImpl(photoClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.photoClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Photo")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.photoClass, "_photo", "photo", NodeType.Element);
        handler = (new PhotoFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _photo
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // Multivalued: the handler receives each dragdrop element on its own, and the minimum of
        // one makes an asset with zero dragdrop elements invalid.
        desc = new XMLFieldDescriptorImpl(dragdropClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.dragdropClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.dragdropClass, "_dragdropList", "dragdrop", NodeType.Element);
        handler = (new DragdropFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _dragdropList
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // Accroche follows the same rules as dragdrop: repeatable, at least one required, each
        // element appended through its handler.
        desc = new XMLFieldDescriptorImpl(accrocheClass == null ? (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.accrocheClass = fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche")) : fr.quanenix.adae.cybeo.gateway.xml.dragdrop.AssetDescriptor.accrocheClass, "_accrocheList", "accroche", NodeType.Element);
        handler = (new AccrocheFieldHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _accrocheList
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    //-----------/
    //- Methods -/
    //-----------/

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
        // Binds this descriptor to Asset, the class Castor instantiates and fills when it reads an
        // asset element.
        return fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset.class;
    }

     public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

     public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

     public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own type validator, so validating an Asset runs the field
        // validators registered in the constructor.
        return this;
    }

     public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Resolves a class by name with Class.forName; a missing class becomes NoClassDefFoundError,
     * an unchecked Error, so the constructor's inline lookups need no checked-exception handling.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
