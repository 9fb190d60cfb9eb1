package fr.quanenix.adae.cybeo.gateway.xml.carnet;

import java.util.Vector;

/**
 * Class Lesonglets.
 */
public class Lesonglets implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _num.
     */
    private int _num;

    /**
     * keeps track of state for field: _num
     */
    private boolean _has_num;

    /**
     * Field _ongletList.
     */
    private java.util.Vector _ongletList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Lesonglets() {
        super();
        // The list is created here and never replaced, so the collection methods never see a null
        // list; an empty list means no Onglet entries.
        this._ongletList = new Vector();
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets()

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addOnglet.
     * 
     * @param vOnglet
     */
    public void addOnglet(fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet vOnglet)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; Vector accepts null, so a null entry is stored as given.
        this._ongletList.addElement(vOnglet);
    } // -- void addOnglet(fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet)

    /**
     * Method addOnglet.
     * 
     * @param index
     * @param vOnglet
     */
    public void addOnglet(int index, fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet vOnglet)
            throws java.lang.IndexOutOfBoundsException {
        // Valid positions run from 0 to the current size inclusive; inserting shifts later entries
        // up by one.
        this._ongletList.insertElementAt(vOnglet, index);
    } // -- void addOnglet(int, fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet)

    /**
     * Method enumerateOnglet.
     * 
     * @return an Enumeration over all possible elements of this
     *         collection
     */
    public java.util.Enumeration enumerateOnglet() {
        // The Enumeration reads the live list, so adding or removing entries while enumerating
        // changes what it yields.
        return this._ongletList.elements();
    } // -- java.util.Enumeration enumerateOnglet()

    /**
     * Returns the value of field 'num'.
     * 
     * @return the value of field 'num'.
     */
    public int getNum() {
        // Holds 0 until setNum runs; check hasNum to tell an unset value from a real 0.
        return this._num;
    } // -- int getNum()

    /**
     * Method getOnglet.
     * 
     * @param index
     * @return the value of the fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet
     *         at the given index
     */
    public fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet getOnglet(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._ongletList.size()) {
            // The test lets index equal size through, so for a list of 3, index 3 passes here and
            // elementAt then throws ArrayIndexOutOfBoundsException instead.
            throw new IndexOutOfBoundsException();
        }

        // Returns the stored reference, so changes to the Onglet show in this list.
        return (fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet) _ongletList.elementAt(index);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet getOnglet(int)

    /**
     * Method getOnglet.Returns the contents of the collection in
     * an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet[] getOnglet() {
        int size = this._ongletList.size();
        // The array is new but its elements are shared with the list; for 0 entries it is an empty
        // array, not null.
        fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet[] mArray = new fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet) _ongletList
                    .elementAt(index);
        }
        return mArray;
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet[] getOnglet()

    /**
     * Method getOngletCount.
     * 
     * @return the size of this collection
     */
    public int getOngletCount() {
        return this._ongletList.size();
    } // -- int getOngletCount()

    /**
     * Method hasNum.
     * 
     * @return true if at least one Num has been added
     */
    public boolean hasNum() {
        return this._has_num;
    } // -- boolean hasNum()

    /**
     * Method isValid.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Empties the list but keeps the same Vector; num and its flag stay as they are.
     */
    public void removeAllOnglet() {
        this._ongletList.removeAllElements();
    } // -- void removeAllOnglet()

    /**
     * Method removeOnglet.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet removeOnglet(int index) {
        // An index outside 0 to size-1 throws from elementAt before anything is removed.
        java.lang.Object obj = this._ongletList.elementAt(index);
        // Later entries shift down by one, so indices held by callers move.
        this._ongletList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet) obj;
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet
    // removeOnglet(int)

    /**
     * Sets the value of field 'num'.
     * 
     * @param num the value of field 'num'.
     */
    public void setNum(int num) {
        this._num = num;
        // The primitive int cannot be null, so this flag is the only record that num was given.
        this._has_num = true;
    } // -- void setNum(int)

    /**
     * Method setOnglet.
     * 
     * @param index
     * @param vOnglet
     */
    public void setOnglet(int index, fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet vOnglet)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._ongletList.size()) {
            // As in getOnglet, index equal to size passes this test and setElementAt then throws
            // ArrayIndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
        // Replaces in place; the list size does not change.
        this._ongletList.setElementAt(vOnglet, index);
    } // -- void setOnglet(int, fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet)

    /**
     * Method setOnglet.
     * 
     * @param ongletArray
     */
    public void setOnglet(fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet[] ongletArray) {
        // -- copy array
        _ongletList.removeAllElements();
        // The old entries are already gone, so a null array throws here and leaves the list empty.
        for (int i = 0; i < ongletArray.length; i++) {
            // Array elements are added by reference and in order; null elements are kept.
            this._ongletList.addElement(ongletArray[i]);
        }
    } // -- void setOnglet(fr.quanenix.adae.cybeo.gateway.xml.carnet.Onglet[])

    /**
     * Method unmarshal.
     * 
     * @param reader
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets unmarshal(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Reads a Lesonglets root element; Castor fills the list through the add methods.
        return (fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets) org.exolab.castor.xml.Unmarshaller
                .unmarshal(fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets.class, reader);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.carnet.Lesonglets unmarshal(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } // -- void validate()

}
