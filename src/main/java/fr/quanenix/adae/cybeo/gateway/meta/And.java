package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class And.
 */
@SuppressWarnings("unchecked")
public class And implements java.io.Serializable {

    /** Field _andTypeItemList. */
    private java.util.Vector _andTypeItemList;

    /**
     * Constructor.
     */
    public And() {
        super();
        // The list starts empty and is never null. For an And with no items the count is 0 and the
        // array getter returns a zero-length array.
        _andTypeItemList = new java.util.Vector();
    }

    /**
     * Method addAndTypeItem.
     * 
     * @param vAndTypeItem
     */
    public void addAndTypeItem(final fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem vAndTypeItem) {
        // Items keep insertion order. Null or repeated items are stored as given.
        _andTypeItemList.addElement(vAndTypeItem);
    }

    /**
     * Method getAndTypeItem.
     * 
     * @param index
     * @return the value of the field 'AndTypeItem'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem getAndTypeItem(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _andTypeItemList.size())) {
            // The explicit bounds check rejects negative and too-large indexes before the Vector
            // is touched.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem) _andTypeItemList.elementAt(index);
    }

    /**
     * Method getAndTypeItem.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem[] getAndTypeItem() {
        // Copies into a new array, so changing the result does not change this list.
        int size = _andTypeItemList.size();
        fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.meta.AndTypeItem) _andTypeItemList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getAndTypeItemCount.
     * 
     * @return the size of this collection
     */
    public int getAndTypeItemCount() {
        return _andTypeItemList.size();
    }

}
