package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Typicalagerange.
 */
@SuppressWarnings("unchecked")
public class Typicalagerange implements java.io.Serializable {

    /** Field _langstringList. */
    private java.util.Vector _langstringList;

    /**
     * Constructor.
     */
    public Typicalagerange() {
        super();
        // The list starts empty and is never null, so the count is 0 and the array getter returns
        // a zero-length array until something is added.
        _langstringList = new java.util.Vector();
    }

    /**
     * Method addLangstring.
     * 
     * @param vLangstring
     */
    public void addLangstring(final fr.quanenix.adae.cybeo.meta.lom.Langstring vLangstring) {
        // Appends in call order. Duplicates and null are kept as given, because the Vector accepts
        // both.
        _langstringList.addElement(vLangstring);
    }

    /**
     * Method getLangstring.
     * 
     * @param index
     * @return the value of the field 'Langstring'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Langstring getLangstring(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _langstringList.size())) {
            // Valid indexes run from 0 to count minus 1. With an empty list every index fails
            // here.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.meta.lom.Langstring) _langstringList.elementAt(index);
    }

    /**
     * Method getLangstring.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Langstring[] getLangstring() {
        int size = _langstringList.size();
        // Each call builds a new array, so writing into it leaves the list unchanged. The
        // Langstring objects themselves are shared.
        fr.quanenix.adae.cybeo.meta.lom.Langstring[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Langstring[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Langstring) _langstringList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getLangstringCount.
     * 
     * @return the size of this collection
     */
    public int getLangstringCount() {
        return _langstringList.size();
    }

}
