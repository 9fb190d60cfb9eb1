package fr.quanenix.adae.cybeo.gateway.meta;

/**
 * Class Infilter.
 */
@SuppressWarnings("unchecked")
public class Infilter implements java.io.Serializable {

    /** Field _stringcriteriaList. */
    private java.util.Vector _stringcriteriaList;

    /** Field _numbercriteriaList. */
    private java.util.Vector _numbercriteriaList;

    /**
     * Constructor.
     */
    public Infilter() {
        super();
        // Both lists are created here and never replaced, so the accessors never see a null list.
        _stringcriteriaList = new java.util.Vector();
        _numbercriteriaList = new java.util.Vector();
    }

    /**
     * Method addNumbercriteria.
     * 
     * @param vNumbercriteria
     */
    public void addNumbercriteria(final fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria vNumbercriteria) {
        // There is no null or duplicate check. Entries are stored as given, in order, and a null
        // comes back unchanged from the getters.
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
            // Checking here makes an out-of-range index throw a plain IndexOutOfBoundsException,
            // not Vector's array subtype.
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
        // Builds a new array on each call. An empty list gives a zero-length array, not null.
        // Changing the array leaves the list as it was, though the elements themselves are shared.
        fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.Numbercriteria[size];
        for (int index = 0; index < size; index++) {
            // The cast holds because addNumbercriteria is the only way entries enter this list.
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

    /**
     * Method addStringcriteria.
     * 
     * @param vStringcriteria
     */
    public void addStringcriteria(final fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria vStringcriteria) {
        _stringcriteriaList.addElement(vStringcriteria);
    }

    /**
     * Method getStringcriteria.
     * 
     * @param index
     * @return the value of the field 'Stringcriteria'.
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria getStringcriteria(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _stringcriteriaList.size())) {
            // Same bounds rule as getNumbercriteria(int).
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria) _stringcriteriaList.elementAt(index);
    }

    /**
     * Method getStringcriteria.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria[] getStringcriteria() {
        int size = _stringcriteriaList.size();
        // A new array on each call, zero-length when the list is empty.
        fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria[] mArray = new fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.meta.Stringcriteria) _stringcriteriaList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getStringcriteriaCount.
     * 
     * @return the size of this collection
     */
    public int getStringcriteriaCount() {
        return _stringcriteriaList.size();
    }

}
