package fr.quanenix.adae.cybeo.scorm.xml;

/**
 * Class Key.
 */
public class Key implements java.io.Serializable {

    /** Field _name. */
    private java.lang.String _name;

    /** Field _defaultval. */
    private java.lang.String _defaultval;

    /** Field _accessibility. */
    private fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType _accessibility;

    /** Field _implemented. */
    private fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType _implemented;

    /** Field _mandatory. */
    private fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType _mandatory;

    /** Field _type. */
    private java.lang.String _type;

    /** Field _vocabulary. */
    private java.lang.String _vocabulary;

    /**
     * Constructor.
     */
    public Key() {
        // Every field starts null and is set only by the setters, normally from the attributes of
        // a key element.
        super();
    }

    /**
     * Returns the value of field 'accessibility'.
     * 
     * @return the value of field 'Accessibility'.
     */
    public fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType getAccessibility() {
        return this._accessibility;
    }

    /**
     * Sets the value of field 'accessibility'.
     * 
     * @param accessibility the value of field 'accessibility'.
     */
    public void setAccessibility(final fr.quanenix.adae.cybeo.scorm.xml.types.AccessibilityType accessibility) {
        this._accessibility = accessibility;
    }

    /**
     * Returns the value of field 'defaultval'.
     * 
     * @return the value of field 'Defaultval'.
     */
    public java.lang.String getDefaultval() {
        // Null when the key element has no defaultval attribute; the text is kept whatever the
        // type is.
        return this._defaultval;
    }

    /**
     * Sets the value of field 'defaultval'.
     * 
     * @param defaultval the value of field 'defaultval'.
     */
    public void setDefaultval(final java.lang.String defaultval) {
        this._defaultval = defaultval;
    }

    /**
     * Returns the value of field 'implemented'.
     * 
     * @return the value of field 'Implemented'.
     */
    public fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType getImplemented() {
        // Null when the attribute is absent, so callers must handle null besides the enumerated
        // values.
        return this._implemented;
    }

    /**
     * Sets the value of field 'implemented'.
     * 
     * @param implemented the value of field 'implemented'.
     */
    public void setImplemented(final fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType implemented) {
        this._implemented = implemented;
    }

    /**
     * Returns the value of field 'mandatory'.
     * 
     * @return the value of field 'Mandatory'.
     */
    public fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType getMandatory() {
        // Null when the attribute is absent, as for implemented.
        return this._mandatory;
    }

    /**
     * Sets the value of field 'mandatory'.
     * 
     * @param mandatory the value of field 'mandatory'.
     */
    public void setMandatory(final fr.quanenix.adae.cybeo.scorm.xml.types.TruefalseType mandatory) {
        this._mandatory = mandatory;
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'Name'.
     */
    public java.lang.String getName() {
        // Name as written in the XML; nothing in this class keeps names unique.
        return this._name;
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final java.lang.String name) {
        this._name = name;
    }

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType() {
        // Raw text; nothing here checks it against a fixed set of types.
        return this._type;
    }

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final java.lang.String type) {
        this._type = type;
    }

    /**
     * Returns the value of field 'vocabulary'.
     * 
     * @return the value of field 'Vocabulary'.
     */
    public java.lang.String getVocabulary() {
        // Raw text, kept apart from defaultval; nothing here checks one against the other.
        return this._vocabulary;
    }

    /**
     * Sets the value of field 'vocabulary'.
     * 
     * @param vocabulary the value of field 'vocabulary'.
     */
    public void setVocabulary(final java.lang.String vocabulary) {
        this._vocabulary = vocabulary;
    }

}
