package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Catalogentry.
 */
public class Catalogentry implements java.io.Serializable {

    /** Field _catalog. */
    private java.lang.String _catalog;

    /** Field _entry. */
    private fr.quanenix.adae.cybeo.meta.lom.Entry _entry;

    /**
     * Constructor.
     */
    public Catalogentry() {
        // catalog is a plain string and entry is a nested Entry. Both stay null until set.
        super();
    }

    /**
     * Returns the value of field 'catalog'.
     * 
     * @return the value of field 'Catalog'.
     */
    public java.lang.String getCatalog() {
        return this._catalog;
    }

    /**
     * Sets the value of field 'catalog'.
     * 
     * @param catalog the value of field 'catalog'.
     */
    public void setCatalog(final java.lang.String catalog) {
        // Stored as given. Null and empty strings are not rejected here.
        this._catalog = catalog;
    }

    /**
     * Returns the value of field 'entry'.
     * 
     * @return the value of field 'Entry'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Entry getEntry() {
        return this._entry;
    }

    /**
     * Sets the value of field 'entry'.
     * 
     * @param entry the value of field 'entry'.
     */
    public void setEntry(final fr.quanenix.adae.cybeo.meta.lom.Entry entry) {
        this._entry = entry;
    }

}
