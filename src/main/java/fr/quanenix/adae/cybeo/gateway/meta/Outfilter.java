package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Outfilter.
 */
@SuppressWarnings("unchecked")
public class Outfilter implements java.io.Serializable {

    /** Field _numbercriteriaList. */
    private java.util.Vector _numbercriteriaList;

    /**
     * Constructor.
     */
    public Outfilter() {
        super();
        // The list is created here and never replaced, so the accessors never see a null list,
        // even before any criteria are added.
        _numbercriteriaList = new java.util.Vector();
    }

    /**
     * Method addNumbercriteria.
     * 
     * @param vNumbercriteria
     */
    public void addNumbercriteria(final fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria vNumbercriteria) {
        // Appends in call order. Null and duplicate entries are kept as given.
        _numbercriteriaList.addElement(vNumbercriteria);
    }

    /**
     * Method getNumbercriteria.
     * 
     * @param index
     * @return the value of the field 'Numbercriteria'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria getNumbercriteria(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _numbercriteriaList.size())) {
            // Negative or too-large indexes fail here with no message. The range is checked
            // against the current size, so it grows as criteria are added.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria) _numbercriteriaList.elementAt(index);
    }

    /**
     * Method getNumbercriteria.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria[] getNumbercriteria() {
        int size = _numbercriteriaList.size();
        // Fills a new array, so changing its slots does not change the list. An empty list gives a
        // zero-length array, not null.
        fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria) _numbercriteriaList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getNumbercriteriaCount.
     * 
     * @return the size of this collection
     */
    public int getNumbercriteriaCount() {
        return _numbercriteriaList.size();
    }

}
