package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Lifecycle.
 */
@SuppressWarnings("unchecked")
public class Lifecycle implements java.io.Serializable {

    /** Field _contributeList. */
    private java.util.Vector _contributeList;

    /**
     * Constructor.
     */
    public Lifecycle() {
        super();
        // The list starts empty and is never null, so the count and array getters work before any
        // contribute is added.
        _contributeList = new java.util.Vector();
    }

    /**
     * Method addContribute.
     * 
     * @param vContribute
     */
    public void addContribute(final fr.quanenix.adae.cybeo.meta.lom.Contribute vContribute) {
        // Appends in call order, keeping null and duplicate entries; this order is the order the
        // contribute elements are written.
        _contributeList.addElement(vContribute);
    }

    /**
     * Method getContribute.
     * 
     * @param index
     * @return the value of the field 'Contribute'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Contribute getContribute(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _contributeList.size())) {
            // Both a negative index and one equal to the size are rejected here, before the Vector
            // is read.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.meta.lom.Contribute) _contributeList.elementAt(index);
    }

    /**
     * Method getContribute.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Contribute[] getContribute() {
        int size = _contributeList.size();
        // Each call builds a new array, so changing it does not change the list; an empty list
        // gives a zero-length array, never null.
        fr.quanenix.adae.cybeo.meta.lom.Contribute[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Contribute[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Contribute) _contributeList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getContributeCount.
     * 
     * @return the size of this collection
     */
    public int getContributeCount() {
        return _contributeList.size();
    }

}
