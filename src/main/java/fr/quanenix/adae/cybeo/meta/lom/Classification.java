package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Classification.
 */
@SuppressWarnings("unchecked")
public class Classification implements java.io.Serializable {

    /** Field _purpose. */
    private fr.quanenix.adae.cybeo.meta.lom.Purpose _purpose;

    /** Field _description. */
    private fr.quanenix.adae.cybeo.meta.lom.Description _description;

    /** Field _keywordList. */
    private java.util.Vector _keywordList;

    /**
     * Constructor.
     */
    public Classification() {
        super();
        // The keyword list is created here, so add, get and count work on a new object without
        // null checks. It starts empty.
        _keywordList = new java.util.Vector();
    }

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'Description'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Description getDescription() {
        return this._description;
    }

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(final fr.quanenix.adae.cybeo.meta.lom.Description description) {
        this._description = description;
    }

    /**
     * Method addKeyword.
     * 
     * @param vKeyword
     */
    public void addKeyword(final fr.quanenix.adae.cybeo.meta.lom.Keyword vKeyword) {
        // Appends in call order and keeps duplicates and null entries. The unmarshaller calls this
        // once per keyword element.
        _keywordList.addElement(vKeyword);
    }

    /**
     * Method getKeyword.
     * 
     * @param index
     * @return the value of the field 'Keyword'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Keyword getKeyword(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _keywordList.size())) {
            // The explicit check gives IndexOutOfBoundsException with no message. Without it,
            // elementAt would throw ArrayIndexOutOfBoundsException for an index past the end.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.meta.lom.Keyword) _keywordList.elementAt(index);
    }

    /**
     * Method getKeyword.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Keyword[] getKeyword() {
        // Copies into a new array, so changing the array leaves the list untouched, though the
        // Keyword objects are shared. An empty list gives a zero-length array, never null.
        int size = _keywordList.size();
        fr.quanenix.adae.cybeo.meta.lom.Keyword[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Keyword[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Keyword) _keywordList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getKeywordCount.
     * 
     * @return the size of this collection
     */
    public int getKeywordCount() {
        return _keywordList.size();
    }

    /**
     * Returns the value of field 'purpose'.
     * 
     * @return the value of field 'Purpose'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Purpose getPurpose() {
        return this._purpose;
    }

    /**
     * Sets the value of field 'purpose'.
     * 
     * @param purpose the value of field 'purpose'.
     */
    public void setPurpose(final fr.quanenix.adae.cybeo.meta.lom.Purpose purpose) {
        this._purpose = purpose;
    }

}
