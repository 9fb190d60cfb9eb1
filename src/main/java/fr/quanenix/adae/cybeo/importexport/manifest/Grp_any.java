/*
 * Holds a Lom and an ordered list of arbitrary other objects, which Castor fills through
 * Grp_anyDescriptor; the list grows through addAnyObject and is read by index or copied out as an
 * array.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Group of any other content: an inline LOM and other elements.
 */
public class Grp_any implements java.io.Serializable {

    private fr.quanenix.adae.cybeo.meta.lom.Lom _lom;
    /**
     * Created empty at construction, so getAnyObjectCount is 0 and getAnyObject() returns an empty
     * array before anything is added.
     */
    private java.util.Vector _anyObjectList = new java.util.Vector();

    public Grp_any() {
        super();
    }

    public fr.quanenix.adae.cybeo.meta.lom.Lom getLom() {
        return this._lom;
    }

    public void setLom(fr.quanenix.adae.cybeo.meta.lom.Lom lom) {
        this._lom = lom;
    }

    public void addAnyObject(java.lang.Object vAnyObject) throws java.lang.IndexOutOfBoundsException {
        _anyObjectList.addElement(vAnyObject);
    }

    /**
     * Throws IndexOutOfBoundsException, with no message, for a negative index or one at or past
     * the current count.
     */
    public java.lang.Object getAnyObject(int index) throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= _anyObjectList.size())) {
            throw new IndexOutOfBoundsException();
        }
        return _anyObjectList.elementAt(index);
    }

    /**
     * Copies the references into a new array, so changing the array leaves the list alone, while
     * the objects themselves stay shared.
     */
    public java.lang.Object[] getAnyObject() {
        int size = _anyObjectList.size();
        java.lang.Object[] mArray = new java.lang.Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyObjectList.elementAt(index);
        }
        return mArray;
    }

    public int getAnyObjectCount() {
        return _anyObjectList.size();
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
