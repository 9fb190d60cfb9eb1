package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Text.
 */
public class Text implements java.io.Serializable {

    /** Field _locale. */
    private java.lang.String _locale;

    /** Field _content. */
    private java.lang.String _content;

    /**
     * Constructor.
     */
    public Text() {
        super();
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent() {
        // May be null, since nothing here requires a value to be set.
        return this._content;
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content) {
        this._content = content;
    }

    /**
     * Returns the value of field 'locale'.
     * 
     * @return the value of field 'Locale'.
     */
    public java.lang.String getLocale() {
        return this._locale;
    }

    /**
     * Sets the value of field 'locale'.
     * 
     * @param locale the value of field 'locale'.
     */
    public void setLocale(final java.lang.String locale) {
        // locale is held as a plain String, and no format is checked.
        this._locale = locale;
    }

}
