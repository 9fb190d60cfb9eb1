package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Langstring.
 */
public class Langstring implements java.io.Serializable {

    /** Field _lang. */
    private java.lang.String _lang;

    /** Field _content. */
    private java.lang.String _content;

    /**
     * Constructor.
     */
    public Langstring() {
        // lang and content start null. A langstring without xml:lang keeps lang null.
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
        // Stored as given. Null and empty strings are accepted.
        this._content = content;
    }

    /**
     * Returns the value of field 'lang'.
     * 
     * @return the value of field 'Lang'.
     */
    public java.lang.String getLang() {
        return this._lang;
    }

    /**
     * Sets the value of field 'lang'.
     * 
     * @param lang the value of field 'lang'.
     */
    public void setLang(final java.lang.String lang) {
        this._lang = lang;
    }

}
