package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Where.
 */
public class Where implements java.io.Serializable {

    /** Field _from. */
    private int _from;

    /** keeps track of state for field: _from */
    private boolean _has_from;

    /** Field _count. */
    private int _count;

    /** keeps track of state for field: _count */
    private boolean _has_count;

    /** Field _element. */
    private fr.quanenix.adae.cybeo.gateway.meta.Element _element;

    /** Field _and. */
    private fr.quanenix.adae.cybeo.gateway.meta.And _and;

    /** Field _or. */
    private fr.quanenix.adae.cybeo.gateway.meta.Or _or;

    /**
     * Constructor.
     */
    public Where() {
        // from and count are primitives that default to 0. The _has_ flags tell an unset value
        // from an explicit 0. The and, or and element branches start null and are not checked
        // against each other.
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
        this._and = and;
    }

    /**
     * Returns the value of field 'count'.
     * 
     * @return the value of field 'Count'.
     */
    public int getCount() {
        // Returns 0 when count was never set. Call hasCount() first to tell that apart from an
        // explicit 0.
        return this._count;
    }

    /**
     * Method hasCount.
     * 
     * @return true if at least one Count has been added
     */
    public boolean hasCount() {
        // True only after setCount has been called, even if it was called with 0.
        return this._has_count;
    }

    /**
     * Sets the value of field 'count'.
     * 
     * @param count the value of field 'count'.
     */
    public void setCount(final int count) {
        this._count = count;
        // Once set, the flag stays true, since this class has no way to clear it.
        this._has_count = true;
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
        this._element = element;
    }

    /**
     * Returns the value of field 'from'.
     * 
     * @return the value of field 'From'.
     */
    public int getFrom() {
        // Returns 0 when from was never set. Call hasFrom() first to tell that apart from an
        // explicit 0.
        return this._from;
    }

    /**
     * Method hasFrom.
     * 
     * @return true if at least one From has been added
     */
    public boolean hasFrom() {
        // True only after setFrom has been called, even if it was called with 0.
        return this._has_from;
    }

    /**
     * Sets the value of field 'from'.
     * 
     * @param from the value of field 'from'.
     */
    public void setFrom(final int from) {
        this._from = from;
        // Once set, the flag stays true, since this class has no way to clear it.
        this._has_from = true;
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
