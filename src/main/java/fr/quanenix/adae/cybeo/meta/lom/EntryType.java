package fr.quanenix.adae.cybeo.meta.lom;

import java.util.Vector;

/**
 * Class EntryType.
 */
public abstract class EntryType implements java.io.Serializable {

    /** Field _langstringList. */
    private java.util.Vector _langstringList;

    /**
     * Constructor.
     */
    public EntryType() {
        super();
        // The list starts empty and is never null; the descriptor requires at least one
        // langstring, so a fresh instance fails validation until one is added.
        _langstringList = new Vector();
    }

    /**
     * Method addLangstring.
     * 
     * @param vLangstring
     */
    public void addLangstring(final fr.quanenix.adae.cybeo.meta.lom.Langstring vLangstring)
		throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; Vector accepts null, so a null element is stored as is.
        _langstringList.addElement(vLangstring);
    }

    /**
     * Method addLangstring.
     * 
     * @param index
     * @param vLangstring
     */
    public void addLangstring(final int index, final fr.quanenix.adae.cybeo.meta.lom.Langstring vLangstring)
		throws java.lang.IndexOutOfBoundsException {
        // index may equal the current size, which appends; a negative index or one above the size
        // makes insertElementAt throw ArrayIndexOutOfBoundsException.
        _langstringList.insertElementAt(vLangstring, index);
    }

    /**
     * Method enumerateLangstring.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateLangstring() {
        // The Enumeration reads the live Vector, so additions or removals made while iterating
        // show through.
        return _langstringList.elements();
    }

    /**
     * Method getLangstring.
     * 
     * @param index
     * @return the value of the field 'Langstring'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Langstring getLangstring(final int index)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _langstringList.size())) {
            // Negative indexes are rejected here; any other index past the last element is
            // rejected by elementAt itself.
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
        // Returns a new array each call; reordering it does not touch the list, but the Langstring
        // objects are shared.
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

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // The ValidationException is swallowed; call validate directly to get the reason.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public abstract void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
		org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public abstract void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
		org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method removeAllLangstring.
     */
    public void removeAllLangstring() {
        _langstringList.removeAllElements();
    }

    /**
     * Method removeLangstring.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.meta.lom.Langstring removeLangstring(final int index) {
        // The element is read before removal so it can be returned; a bad index throws
        // ArrayIndexOutOfBoundsException before anything is removed.
        java.lang.Object obj = _langstringList.elementAt(index);
        _langstringList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.meta.lom.Langstring) obj;
    }

    /**
     * Method setLangstring.
     * 
     * @param index
     * @param vLangstring
     */
    public void setLangstring(final int index, final fr.quanenix.adae.cybeo.meta.lom.Langstring vLangstring)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _langstringList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces an existing slot and never grows the list.
        _langstringList.setElementAt(vLangstring, index);
    }

    /**
     * Method setLangstring.
     * 
     * @param langstringArray
     */
	public void setLangstring(final fr.quanenix.adae.cybeo.meta.lom.Langstring[] langstringArray) {
		// -- copy array
		_langstringList.removeAllElements();
        // The list is cleared first, so a null array throws NullPointerException with the list
        // already empty.
        for (int i = 0; i < langstringArray.length; i++) {
            _langstringList.addElement(langstringArray[i]);
        }
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // Castor checks this object against its descriptor, such as the minimum of one langstring.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
