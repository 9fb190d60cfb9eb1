package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Metametadata.
 */
@SuppressWarnings("unchecked")
public class Metametadata implements java.io.Serializable {

    /** Field _metadataschemeList. */
    private java.util.Vector _metadataschemeList;

    /**
     * Constructor.
     */
    public Metametadata() {
        super();
        // The list starts empty and is never null, so the count and array getters work on a new
        // instance.
        _metadataschemeList = new java.util.Vector();
    }

    /**
     * Method addMetadatascheme.
     * 
     * @param vMetadatascheme
     */
    public void addMetadatascheme(final java.lang.String vMetadatascheme) {
        // Appends in call order, so the list keeps document order; duplicates and null are kept as
        // given.
        _metadataschemeList.addElement(vMetadatascheme);
    }

    /**
     * Method getMetadatascheme.
     * 
     * @param index
     * @return the value of the field 'Metadatascheme'.
     */
    public java.lang.String getMetadatascheme(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _metadataschemeList.size())) {
            // Negative indexes and indexes at or past the count are rejected before the Vector is
            // read.
            throw new IndexOutOfBoundsException();
        }
        return (java.lang.String) _metadataschemeList.elementAt(index);
    }

    /**
     * Method getMetadatascheme.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public java.lang.String[] getMetadatascheme() {
        // Copies into a fresh array, so changing the result leaves the list alone; an empty list
        // gives a zero-length array, never null.
        int size = _metadataschemeList.size();
        java.lang.String[] mArray = new java.lang.String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (java.lang.String) _metadataschemeList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getMetadataschemeCount.
     * 
     * @return the size of this collection
     */
    public int getMetadataschemeCount() {
        return _metadataschemeList.size();
    }

}
