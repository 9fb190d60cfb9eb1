package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import fr.quanenix.adae.cybeo.gateway.xml.dragdrop.types.AssetTypeType;

import java.util.Vector;

/**
 * Class Asset.
 */
public class Asset implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _type.
     */
    private AssetTypeType _type;

    /**
     * Field _id.
     */
    private long _id;

    /**
     * keeps track of state for field: _id
     */
    private boolean _has_id;

    /**
     * Field _option.
     */
    private Option _option;

    /**
     * Field _photo.
     */
    private Photo _photo;

    /**
     * Field _title.
     */
    private java.lang.String _title;

    /**
     * Field _consigne.
     */
    private java.lang.String _consigne;

    /**
     * Field _dragdropList.
     */
    private java.util.Vector _dragdropList;

    /**
     * Field _accrocheList.
     */
    private java.util.Vector _accrocheList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Asset() {
        super();
        // Both lists are created here and never replaced, so the collection methods never see a
        // null list.
        this._dragdropList = new Vector();
        this._accrocheList = new Vector();
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset()

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addAccroche.
     * 
     * @param vAccroche
     */
    public void addAccroche(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche vAccroche)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null entries are stored as given.
        this._accrocheList.addElement(vAccroche);
    } // -- void
    // addAccroche(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche)

    /**
     * Method addAccroche.
     * 
     * @param index
     * @param vAccroche
     */
    public void addAccroche(int index, fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche vAccroche)
            throws java.lang.IndexOutOfBoundsException {
        // Valid positions run from 0 to the current size inclusive; later entries shift up.
        this._accrocheList.insertElementAt(vAccroche, index);
    } // -- void addAccroche(int,
    // fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche)

    /**
     * Method addDragdrop.
     * 
     * @param vDragdrop
     */
    public void addDragdrop(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop vDragdrop)
            throws java.lang.IndexOutOfBoundsException {
        this._dragdropList.addElement(vDragdrop);
    } // -- void
    // addDragdrop(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop)

    /**
     * Method addDragdrop.
     * 
     * @param index
     * @param vDragdrop
     */
    public void addDragdrop(int index, fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop vDragdrop)
            throws java.lang.IndexOutOfBoundsException {
        this._dragdropList.insertElementAt(vDragdrop, index);
    } // -- void addDragdrop(int,
    // fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop)

    /**
     * Method enumerateAccroche.
     * 
     * @return an Enumeration over all possible elements of this
     *         collection
     */
    public java.util.Enumeration enumerateAccroche() {
        // The Enumeration reads the live list, so changing it while enumerating changes what it
        // yields.
        return this._accrocheList.elements();
    } // -- java.util.Enumeration enumerateAccroche()

    /**
     * Method enumerateDragdrop.
     * 
     * @return an Enumeration over all possible elements of this
     *         collection
     */
    public java.util.Enumeration enumerateDragdrop() {
        return this._dragdropList.elements();
    } // -- java.util.Enumeration enumerateDragdrop()

    /**
     * Method getAccroche.
     * 
     * @param index
     * @return the value of the
     *         fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche at
     *         the given index
     */
    public fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche getAccroche(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._accrocheList.size()) {
            // Index equal to size passes this test; elementAt then throws
            // ArrayIndexOutOfBoundsException, e.g. index 2 on a list of 2.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche) _accrocheList.elementAt(index);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche
    // getAccroche(int)

    /**
     * Method getAccroche.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche[] getAccroche() {
        int size = this._accrocheList.size();
        // A new array holding the same Accroche references; an empty list gives an empty array.
        fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche[] mArray = new fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche) _accrocheList
                    .elementAt(index);
        }
        return mArray;
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche[]
    // getAccroche()

    /**
     * Method getAccrocheCount.
     * 
     * @return the size of this collection
     */
    public int getAccrocheCount() {
        return this._accrocheList.size();
    } // -- int getAccrocheCount()

    /**
     * Returns the value of field 'consigne'.
     * 
     * @return the value of field 'consigne'.
     */
    public java.lang.String getConsigne() {
        return this._consigne;
    } // -- java.lang.String getConsigne()

    /**
     * Method getDragdrop.
     * 
     * @param index
     * @return the value of the
     *         fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop at
     *         the given index
     */
    public fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop getDragdrop(int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._dragdropList.size()) {
            // Same bound as getAccroche: index equal to size reaches elementAt and throws
            // ArrayIndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop) _dragdropList.elementAt(index);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop
    // getDragdrop(int)

    /**
     * Method getDragdrop.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop[] getDragdrop() {
        int size = this._dragdropList.size();
        // A new array holding the same Dragdrop references; an empty list gives an empty array.
        fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop[] mArray = new fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop) _dragdropList
                    .elementAt(index);
        }
        return mArray;
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop[]
    // getDragdrop()

    /**
     * Method getDragdropCount.
     * 
     * @return the size of this collection
     */
    public int getDragdropCount() {
        return this._dragdropList.size();
    } // -- int getDragdropCount()

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public long getId() {
        // Holds 0 until setId runs; check hasId to tell an unset id from a real 0.
        return this._id;
    } // -- long getId()

    /**
     * Returns the value of field 'option'.
     * 
     * @return the value of field 'option'.
     */
    public Option getOption() {
        // Null until setOption is called; nothing creates a default Option.
        return this._option;
    } // -- Option getOption()

    /**
     * Returns the value of field 'photo'.
     * 
     * @return the value of field 'photo'.
     */
    public Photo getPhoto() {
        return this._photo;
    } // -- Photo getPhoto()

    /**
     * Returns the value of field 'title'.
     * 
     * @return the value of field 'title'.
     */
    public java.lang.String getTitle() {
        return this._title;
    } // -- java.lang.String getTitle()

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public AssetTypeType getType() {
        return this._type;
    } // -- AssetTypeType getType()

    /**
     * Method hasId.
     * 
     * @return true if at least one Id has been added
     */
    public boolean hasId() {
        // True only after setId has been called; no method here clears it again.
        return this._has_id;
    } // -- boolean hasId()

    /**
     * Method isValid.
     */
    public boolean isValid() {
        // Any ValidationException becomes false and its message is dropped.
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
        // Castor writes the whole tree, including every Dragdrop and Accroche entry.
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
     * Method removeAccroche.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche removeAccroche(int index) {
        // An index outside 0 to size-1 throws before anything is removed.
        java.lang.Object obj = this._accrocheList.elementAt(index);
        this._accrocheList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche) obj;
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche
    // removeAccroche(int)

    public void removeAllAccroche() {
        // Empties only the Accroche list; the Dragdrop list is untouched.
        this._accrocheList.removeAllElements();
    } // -- void removeAllAccroche()

    /**
     * Empties only the Dragdrop list; the Accroche list is untouched.
     */
    public void removeAllDragdrop() {
        this._dragdropList.removeAllElements();
    } // -- void removeAllDragdrop()

    /**
     * Method removeDragdrop.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop removeDragdrop(int index) {
        // An index outside 0 to size-1 throws before anything is removed.
        java.lang.Object obj = this._dragdropList.elementAt(index);
        // Later entries shift down by one, so indices held by callers move.
        this._dragdropList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop) obj;
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop
    // removeDragdrop(int)

    /**
     * Method setAccroche.
     * 
     * @param index
     * @param vAccroche
     */
    public void setAccroche(int index, fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche vAccroche)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._accrocheList.size()) {
            // Index equal to size passes this test and setElementAt then throws
            // ArrayIndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
        this._accrocheList.setElementAt(vAccroche, index);
    } // -- void setAccroche(int,
    // fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche)

    /**
     * Method setAccroche.
     * 
     * @param accrocheArray
     */
    public void setAccroche(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche[] accrocheArray) {
        // -- copy array
        _accrocheList.removeAllElements();
        // The list is already cleared, so a null array throws here and leaves it empty.
        for (int i = 0; i < accrocheArray.length; i++) {
            this._accrocheList.addElement(accrocheArray[i]);
        }
    } // -- void
    // setAccroche(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche[])

    /**
     * Sets the value of field 'consigne'.
     * 
     * @param consigne the value of field 'consigne'.
     */
    public void setConsigne(java.lang.String consigne) {
        this._consigne = consigne;
    } // -- void setConsigne(java.lang.String)

    /**
     * Method setDragdrop.
     * 
     * @param index
     * @param vDragdrop
     */
    public void setDragdrop(int index, fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop vDragdrop)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._dragdropList.size()) {
            // Index equal to size passes this test and setElementAt then throws
            // ArrayIndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
        this._dragdropList.setElementAt(vDragdrop, index);
    } // -- void setDragdrop(int,
    // fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop)

    /**
     * Method setDragdrop.
     * 
     * @param dragdropArray
     */
    public void setDragdrop(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop[] dragdropArray) {
        // -- copy array
        _dragdropList.removeAllElements();
        // The list is already cleared, so a null array throws here and leaves it empty.
        for (int i = 0; i < dragdropArray.length; i++) {
            // Elements are added by reference and in array order; null elements are kept.
            this._dragdropList.addElement(dragdropArray[i]);
        }
    } // -- void
    // setDragdrop(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop[])

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(long id) {
        this._id = id;
        // The primitive long cannot be null, so this flag is the only record that an id was given.
        this._has_id = true;
    } // -- void setId(long)

    /**
     * Sets the value of field 'option'.
     * 
     * @param option the value of field 'option'.
     */
    public void setOption(Option option) {
        this._option = option;
    } // -- void setOption(Option)

    /**
     * Sets the value of field 'photo'.
     * 
     * @param photo the value of field 'photo'.
     */
    public void setPhoto(Photo photo) {
        this._photo = photo;
    } // -- void setPhoto(Photo)

    /**
     * Sets the value of field 'title'.
     * 
     * @param title the value of field 'title'.
     */
    public void setTitle(java.lang.String title) {
        this._title = title;
    } // -- void setTitle(java.lang.String)

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(AssetTypeType type) {
        this._type = type;
    } // -- void setType(AssetTypeType)

    /**
     * Method unmarshal.
     * 
     * @param reader
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset unmarshal(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The cast holds because Castor is asked for this exact class.
        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset) org.exolab.castor.xml.Unmarshaller
                .unmarshal(fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset.class, reader);
    } // -- fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Asset
    // unmarshal(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator on every call, so no state is shared between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } // -- void validate()

}
