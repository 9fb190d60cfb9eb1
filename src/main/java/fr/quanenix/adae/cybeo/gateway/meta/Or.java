package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Or.
 */
@SuppressWarnings("unchecked")
public class Or implements java.io.Serializable {

    /** Field _orTypeItemList. */
    private java.util.Vector _orTypeItemList;

    /**
     * Constructor.
     */
    public Or() {
        super();
        // The list is created here and never reassigned, so it is never null. A new Or holds zero
        // items.
        _orTypeItemList = new java.util.Vector();
    }

    /**
     * Method addOrTypeItem.
     * 
     * @param vOrTypeItem
     */
    public void addOrTypeItem(final fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem vOrTypeItem) {
        // Appends in call order. Null is not rejected and is stored as an item.
        _orTypeItemList.addElement(vOrTypeItem);
    }

    /**
     * Method getOrTypeItem.
     * 
     * @param index
     * @return the value of the field 'OrTypeItem'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem getOrTypeItem(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _orTypeItemList.size())) {
            // Rejects negative indexes and indexes at or past the current size.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem) _orTypeItemList.elementAt(index);
    }

    /**
     * Method getOrTypeItem.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem[] getOrTypeItem() {
        // Copies into a new array, so changing the array does not alter the list. With no items it
        // returns an empty array, not null.
        int size = _orTypeItemList.size();
        fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.meta.OrTypeItem) _orTypeItemList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getOrTypeItemCount.
     * 
     * @return the size of this collection
     */
    public int getOrTypeItemCount() {
        // Counts every item, whatever kind of child each one holds.
        return _orTypeItemList.size();
    }

}
