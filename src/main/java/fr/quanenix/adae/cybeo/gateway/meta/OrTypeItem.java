package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class OrTypeItem.
 */
public class OrTypeItem implements java.io.Serializable {

    /** Field _and. */
    private fr.quanenix.adae.cybeo.gateway.meta.And _and;

    /** Field _or. */
    private fr.quanenix.adae.cybeo.gateway.meta.Or _or;

    /** Field _element. */
    private fr.quanenix.adae.cybeo.gateway.meta.Element _element;

    /**
     * Constructor.
     */
    public OrTypeItem() {
        // All three branches start null. Nothing here stops a caller from setting more than one of
        // and, or and element at once.
        super();
    }

    /**
     * Returns the value of field 'and'.
     * 
     * @return the value of field 'And'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.And getAnd() {
        return this._and;
    }

    /**
     * Sets the value of field 'and'.
     * 
     * @param and the value of field 'and'.
     */
    public void setAnd(final fr.quanenix.adae.cybeo.gateway.meta.And and) {
        // Stores the reference as given. Passing null clears this branch.
        this._and = and;
    }

    /**
     * Returns the value of field 'element'.
     * 
     * @return the value of field 'Element'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Element getElement() {
        return this._element;
    }

    /**
     * Sets the value of field 'element'.
     * 
     * @param element the value of field 'element'.
     */
    public void setElement(final fr.quanenix.adae.cybeo.gateway.meta.Element element) {
        // Same as setAnd: the reference is stored as given, with no check against the other
        // branches.
        this._element = element;
    }

    /**
     * Returns the value of field 'or'.
     * 
     * @return the value of field 'Or'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Or getOr() {
        return this._or;
    }

    /**
     * Sets the value of field 'or'.
     * 
     * @param or the value of field 'or'.
     */
    public void setOr(final fr.quanenix.adae.cybeo.gateway.meta.Or or) {
        this._or = or;
    }

}
