package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Source.
 */
public class Source implements java.io.Serializable {

    /** Field _langstring. */
    private fr.quanenix.adae.cybeo.meta.lom.Langstring _langstring;

    /**
     * Constructor.
     */
    public Source() {
        // The langstring starts null and setLangstring accepts null, so the child may be absent.
        super();
    }

    /**
     * Returns the value of field 'langstring'.
     * 
     * @return the value of field 'Langstring'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Langstring getLangstring() {
        return this._langstring;
    }

    /**
     * Sets the value of field 'langstring'.
     * 
     * @param langstring the value of field 'langstring'.
     */
    public void setLangstring(final fr.quanenix.adae.cybeo.meta.lom.Langstring langstring) {
        // Stores the reference as given; the Langstring is shared, not copied.
        this._langstring = langstring;
    }

}
