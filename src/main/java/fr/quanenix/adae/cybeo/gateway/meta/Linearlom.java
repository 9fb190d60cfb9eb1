package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Linearlom.
 */
@SuppressWarnings("unchecked")
public class Linearlom implements java.io.Serializable {

    /** Field _objectid. */
    private long _objectid;

    /** keeps track of state for field: _objectid */
    private boolean _has_objectid;

    /** Field _objecttype. */
    private int _objecttype;

    /** keeps track of state for field: _objecttype */
    private boolean _has_objecttype;

    /** Field _domainid. */
    private long _domainid;

    /** keeps track of state for field: _domainid */
    private boolean _has_domainid;

    /** Field _elementList. */
    private java.util.Vector _elementList;

    /**
     * Constructor.
     */
    public Linearlom() {
        // The element list starts empty and is never null, so the accessors need no null checks.
        super();
        _elementList = new java.util.Vector();
    }

    /**
     * Returns the value of field 'domainid'.
     * 
     * @return the value of field 'Domainid'.
     */
    public long getDomainid() {
        return this._domainid;
    }

    /**
     * Method hasDomainid.
     * 
     * @return true if at least one Domainid has been added
     */
    public boolean hasDomainid() {
        // The has-flag separates "never set" from a stored 0, since getDomainid returns 0 in both
        // cases. Nothing clears the flag once set.
        return this._has_domainid;
    }

    /**
     * Sets the value of field 'domainid'.
     * 
     * @param domainid the value of field 'domainid'.
     */
    public void setDomainid(final long domainid) {
        this._domainid = domainid;
        this._has_domainid = true;
    }

    /**
     * Method addElement.
     * 
     * @param vElement
     */
    public void addElement(final fr.quanenix.adae.cybeo.gateway.meta.Element vElement) {
        // Appends in call order; the list keeps duplicates and nulls.
        _elementList.addElement(vElement);
    }

    /**
     * Method getElement.
     * 
     * @param index
     * @return the value of the field 'Element'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Element getElement(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _elementList.size())) {
            // Thrown without a message for any index outside 0..size-1, which covers every index
            // on an empty list.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.meta.Element) _elementList.elementAt(index);
    }

    /**
     * Method getElement.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Element[] getElement() {
        // Returns a new array, so changing it leaves the list untouched, though the Element
        // objects themselves are shared. An empty list yields a zero-length array, not null.
        int size = _elementList.size();
        fr.quanenix.adae.cybeo.gateway.meta.Element[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.Element[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.meta.Element) _elementList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getElementCount.
     * 
     * @return the size of this collection
     */
    public int getElementCount() {
        return _elementList.size();
    }

    /**
     * Method enumerateElement.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateElement() {
        // Enumerates the live list rather than a snapshot.
        return _elementList.elements();
    }

    /**
     * Returns the value of field 'objectid'.
     * 
     * @return the value of field 'Objectid'.
     */
    public long getObjectid() {
        return this._objectid;
    }

    /**
     * Method hasObjectid.
     * 
     * @return true if at least one Objectid has been added
     */
    public boolean hasObjectid() {
        return this._has_objectid;
    }

    /**
     * Sets the value of field 'objectid'.
     * 
     * @param objectid the value of field 'objectid'.
     */
    public void setObjectid(final long objectid) {
        this._objectid = objectid;
        this._has_objectid = true;
    }

    /**
     * Returns the value of field 'objecttype'.
     * 
     * @return the value of field 'Objecttype'.
     */
    public int getObjecttype() {
        return this._objecttype;
    }

    /**
     * Method hasObjecttype.
     * 
     * @return true if at least one Objecttype has been added
     */
    public boolean hasObjecttype() {
        return this._has_objecttype;
    }

    /**
     * Sets the value of field 'objecttype'.
     * 
     * @param objecttype the value of field 'objecttype'.
     */
    public void setObjecttype(final int objecttype) {
        this._objecttype = objecttype;
        this._has_objecttype = true;
    }

}
