package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Contribute.
 */
@SuppressWarnings("unchecked")
public class Contribute implements java.io.Serializable {

    /** Field _role. */
    private fr.quanenix.adae.cybeo.meta.lom.Role _role;

    /** Field _centityList. */
    private java.util.Vector _centityList;

    /** Field _date. */
    private fr.quanenix.adae.cybeo.meta.lom.Date _date;

    /**
     * Constructor.
     */
    public Contribute() {
        // Created here so the list is never null; a Contribute with no centity elements reports a
        // count of zero and an empty array.
        super();
        _centityList = new java.util.Vector();
    }

    /**
     * Method addCentity.
     * 
     * @param vCentity
     */
    public void addCentity(final fr.quanenix.adae.cybeo.meta.lom.Centity vCentity) {
        // Appends without any check, so duplicates and null entries are kept in insertion order.
        _centityList.addElement(vCentity);
    }

    /**
     * Method getCentity.
     * 
     * @param index
     * @return the value of the field 'Centity'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Centity getCentity(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _centityList.size())) {
            // Rejects any index outside 0..size-1 with IndexOutOfBoundsException before the cast
            // is attempted.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.meta.lom.Centity) _centityList.elementAt(index);
    }

    /**
     * Method getCentity.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Centity[] getCentity() {
        int size = _centityList.size();
        // A fresh array on each call. With three entries it has length three, and reordering it
        // does not change the list, though the elements themselves are shared.
        fr.quanenix.adae.cybeo.meta.lom.Centity[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Centity[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Centity) _centityList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getCentityCount.
     * 
     * @return the size of this collection
     */
    public int getCentityCount() {
        return _centityList.size();
    }

    /**
     * Returns the value of field 'date'.
     * 
     * @return the value of field 'Date'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Date getDate() {
        return this._date;
    }

    /**
     * Sets the value of field 'date'.
     * 
     * @param date the value of field 'date'.
     */
    public void setDate(final fr.quanenix.adae.cybeo.meta.lom.Date date) {
        this._date = date;
    }

    /**
     * Returns the value of field 'role'.
     * 
     * @return the value of field 'Role'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Role getRole() {
        return this._role;
    }

    /**
     * Sets the value of field 'role'.
     * 
     * @param role the value of field 'role'.
     */
    public void setRole(final fr.quanenix.adae.cybeo.meta.lom.Role role) {
        this._role = role;
    }

}
