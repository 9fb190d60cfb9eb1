package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class MetaTypeChoice.
 */
public class MetaTypeChoice implements java.io.Serializable {

    /** Field _where. */
    private fr.quanenix.adae.cybeo.gateway.meta.Where _where;

    /** Field _linearloms. */
    private fr.quanenix.adae.cybeo.gateway.meta.Linearloms _linearloms;

    /**
     * Constructor.
     */
    public MetaTypeChoice() {
        super();
    }

    /**
     * Returns the value of field 'linearloms'.
     * 
     * @return the value of field 'Linearloms'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Linearloms getLinearloms() {
        // Returns null when no linearloms has been set.
        return this._linearloms;
    }

    /**
     * Sets the value of field 'linearloms'.
     * 
     * @param linearloms the value of field 'linearloms'.
     */
    public void setLinearloms(final fr.quanenix.adae.cybeo.gateway.meta.Linearloms linearloms) {
        // Leaves _where untouched. This holder does not stop both members from being set at once.
        this._linearloms = linearloms;
    }

    /**
     * Returns the value of field 'where'.
     * 
     * @return the value of field 'Where'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Where getWhere() {
        return this._where;
    }

    /**
     * Sets the value of field 'where'.
     * 
     * @param where the value of field 'where'.
     */
    public void setWhere(final fr.quanenix.adae.cybeo.gateway.meta.Where where) {
        // Leaves _linearloms untouched, and null is accepted and simply stored.
        this._where = where;
    }

}
