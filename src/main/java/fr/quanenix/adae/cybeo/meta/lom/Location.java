package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Location.
 */
public class Location implements java.io.Serializable {

    /** Field _type. */
    private fr.quanenix.adae.cybeo.meta.lom.types.LocationTypeTypeType _type;

    /** Field _content. */
    private java.lang.String _content;

    /**
     * Constructor.
     */
    public Location() {
        // Both fields start null; the descriptor maps type to an attribute and content to the
        // element's text.
        super();
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent() {
        return this._content;
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content) {
        // Any string is stored as given, including null; nothing is trimmed or checked here.
        this._content = content;
    }

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'Type'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.types.LocationTypeTypeType getType() {
        return this._type;
    }

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final fr.quanenix.adae.cybeo.meta.lom.types.LocationTypeTypeType type) {
        this._type = type;
    }

}
