/*
 * Holds an ordered list of Langstring elements in a Vector, letting callers append or insert, read
 * by index, as an array or as an enumeration, replace, remove and count them. Validation runs
 * through a new Castor Validator in validate, and isValid turns its exception into a boolean
 * result. Marshalling is left abstract for subclasses.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

import java.util.Vector;

/**
 * Class NameType.
**/
public abstract class NameType implements java.io.Serializable {
    //--------/
    //- Class/Member Variables -/
    //--------/
    private java.util.Vector _langstringList;



    //---------------/
    //- Constructors -/
    //---------------/


    public NameType() {
        super();
        // Created in the constructor so the list is never null; an empty list gives a count of
        // zero and an empty array.
        _langstringList = new Vector();
    } //-- fr.quanenix.adae.cybeo.exercises.asset.NameType()

    //-----------/
    //- Methods -/
    //-----------/


    public void addLangstring(final fr.quanenix.adae.cybeo.exercises.asset.Langstring vLangstring)
        throws java.lang.IndexOutOfBoundsException
    {
        _langstringList.addElement(vLangstring);
    } //-- void addLangstring(fr.quanenix.adae.cybeo.exercises.asset.Langstring) 

    public void addLangstring(final int index, final fr.quanenix.adae.cybeo.exercises.asset.Langstring vLangstring)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before the element currently at index and shifts later ones up: inserting x at 1
        // into [a, b] gives [a, x, b], and an index equal to the size appends.
        _langstringList.insertElementAt(vLangstring, index);
    } //-- void addLangstring(int, fr.quanenix.adae.cybeo.exercises.asset.Langstring) 

    /**
     * Method enumerateLangstring.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateLangstring(
    ) {
        // The enumeration reads the live vector, not a copy, so changes made to the list while
        // enumerating show up in it.
        return _langstringList.elements();
    } //-- java.util.Enumeration enumerateLangstring() 

    public fr.quanenix.adae.cybeo.exercises.asset.Langstring getLangstring(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _langstringList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.exercises.asset.Langstring) _langstringList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Langstring getLangstring(int) 

    /**
     * Method getLangstring.Returns the contents of the collection
     * in an Array.
     * 
     * @return Langstring[]
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Langstring[] getLangstring(
    ) {
        // Copies into a fresh array sized to the current count; changing the array leaves the list
        // untouched, though both refer to the same Langstring objects.
        int size = _langstringList.size();
        fr.quanenix.adae.cybeo.exercises.asset.Langstring[] mArray = new fr.quanenix.adae.cybeo.exercises.asset.Langstring[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.exercises.asset.Langstring) _langstringList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Langstring[] getLangstring() 

    /**
     * Method getLangstringCount.
     * 
     * @return int
     */
    public int getLangstringCount(
    ) {
        return _langstringList.size();
    } //-- int getLangstringCount() 

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException becomes false; any other runtime exception from validation
            // still propagates to the caller.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
     * 
     * @param out
     */
    public abstract void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public abstract void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    public void removeAllLangstring(
    ) {
        _langstringList.removeAllElements();
    } //-- void removeAllLangstring() 

    public fr.quanenix.adae.cybeo.exercises.asset.Langstring removeLangstring(final int index) {
        // The element is read before removal so it can be returned; an invalid index throws from
        // elementAt before anything is removed.
        Object obj = _langstringList.elementAt(index);
        _langstringList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.exercises.asset.Langstring) obj;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Langstring removeLangstring(int) 

    public void setLangstring(final int index, final fr.quanenix.adae.cybeo.exercises.asset.Langstring vLangstring)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _langstringList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces in place without shifting, so the list size stays the same.
        _langstringList.setElementAt(vLangstring, index);
    } //-- void setLangstring(int, fr.quanenix.adae.cybeo.exercises.asset.Langstring) 

    /**
     * Replaces the whole list with the array's elements in order; a null array throws
     * NullPointerException only after the list has already been cleared.
     */
    public void setLangstring(final fr.quanenix.adae.cybeo.exercises.asset.Langstring[] langstringArray) {
        //-- copy array
        _langstringList.removeAllElements();
        for (int i = 0; i < langstringArray.length; i++) {
            _langstringList.addElement(langstringArray[i]);
        }
    } //-- void setLangstring(fr.quanenix.adae.cybeo.exercises.asset.Langstring[]) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema.
     */
    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on every call, so no validation state carries over between
        // calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
