package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Linearloms.
 */
@SuppressWarnings("unchecked")
public class Linearloms implements java.io.Serializable {

    /** Field _count. */
    private int _count;

    /** keeps track of state for field: _count */
    private boolean _has_count;

    /** Field _linearlomList. */
    private java.util.Vector _linearlomList;

    /**
     * Constructor.
     */
    public Linearloms() {
        // The list starts empty and is never null.
        super();
        _linearlomList = new java.util.Vector();
    }

    /**
     * Returns the value of field 'count'.
     * 
     * @return the value of field 'Count'.
     */
    public int getCount() {
        return this._count;
    }

    /**
     * Method hasCount.
     * 
     * @return true if at least one Count has been added
     */
    public boolean hasCount() {
        return this._has_count;
    }

    /**
     * Sets the value of field 'count'.
     * 
     * @param count the value of field 'count'.
     */
    public void setCount(final int count) {
        // Count is stored on its own and is not tied to the list: setCount never touches the list,
        // and adding items never updates count, so count 5 with two linearloms is accepted.
        this._count = count;
        this._has_count = true;
    }

    /**
     * Method addLinearlom.
     * 
     * @param vLinearlom
     */
    public void addLinearlom(final fr.quanenix.adae.cybeo.gateway.meta.Linearlom vLinearlom) {
        _linearlomList.addElement(vLinearlom);
    }

    /**
     * Method getLinearlom.
     * 
     * @param index
     * @return the value of the field 'Linearlom'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Linearlom getLinearlom(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _linearlomList.size())) {
            // Thrown without a message for any index outside 0..size-1.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.meta.Linearlom) _linearlomList.elementAt(index);
    }

    /**
     * Method getLinearlom.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Linearlom[] getLinearlom() {
        int size = _linearlomList.size();
        fr.quanenix.adae.cybeo.gateway.meta.Linearlom[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.Linearlom[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.meta.Linearlom) _linearlomList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getLinearlomCount.
     * 
     * @return the size of this collection
     */
    public int getLinearlomCount() {
        return _linearlomList.size();
    }

    /**
     * Method enumerateLinearlom.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateLinearlom() {
        return _linearlomList.elements();
    }

    /**
     * Method setLinearlom.
     * 
     * @param linearlomArray
     */
    public void setLinearlom(final fr.quanenix.adae.cybeo.gateway.meta.Linearlom[] linearlomArray) {
        //-- copy array
        _linearlomList.removeAllElements();
        // Replaces the whole list with the array's entries in order; the array itself is not kept,
        // so later changes to it are not seen. A null array throws NullPointerException after the
        // old entries are already removed.
        for (int i = 0; i < linearlomArray.length; i++) {
            _linearlomList.addElement(linearlomArray[i]);
        }
    }

}
