package fr.quanenix.adae.cybeo.exercises.asset;

import java.util.Vector;

/**
 * Holds an ordered list of Langstring entries, exposed through Castor-style accessors and
 * serialized through the abstract marshal methods that subclasses supply.
 */
public abstract class QuestitleType implements java.io.Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Champ _langstringList
     */
    private java.util.Vector _langstringList;

    //-----------/
    //- Methods -/
    //-----------/

    public QuestitleType() {
        super();
        // The list is created here and never replaced, so the list accessors can use it without a
        // null check.
        _langstringList = new Vector();
    } //-- fr.quanenix.adae.cybeo.exercises.asset.QuestitleType()


    /**
     * Method addLangstring
     *
     *
     * @param vLangstring
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addLangstring(Langstring vLangstring)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Duplicates and null are stored as given, because Vector accepts
        // both.
        _langstringList.addElement(vLangstring);
    } //-- void addLangstring(Langstring)

    /**
     * Method addLangstring
     *
     *
     * @param index
     * @param vLangstring
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addLangstring(int index, Langstring vLangstring)
        throws java.lang.IndexOutOfBoundsException
    {
        // Vector shifts later elements up by one. An index below zero or above the current size is
        // rejected by Vector itself.
        _langstringList.insertElementAt(vLangstring, index);
    } //-- void addLangstring(int, Langstring)

    /**
     * Method enumerateLangstring
     *
     *
     * @return Enumeration
     */
    public java.util.Enumeration enumerateLangstring()
    {
        // The Enumeration reads the live Vector, so adding or removing entries while enumerating
        // changes what it yields.
        return _langstringList.elements();
    } //-- java.util.Enumeration enumerateLangstring()

    /**
     * Method getLangstring
     *
     *
     * @param index
     * @return Langstring
     * @throws java.lang.IndexOutOfBoundsException
     */
    public Langstring getLangstring(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _langstringList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Langstring) _langstringList.elementAt(index);
    } //-- Langstring getLangstring(int)

    /**
     * Method getLangstring
     *
     *
     * @return Langstring[]
     */
    public Langstring[] getLangstring()
    {
        // Copies into a fresh array, so changing the returned array leaves the list untouched. An
        // empty list gives a zero-length array, not null.
        int size = _langstringList.size();
        Langstring[] mArray = new Langstring[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Langstring) _langstringList.elementAt(index);
        }
        return mArray;
    } //-- Langstring[] getLangstring()

    /**
     * Method getLangstringCount
     *
     *
     * @return int
     */
    public int getLangstringCount()
    {
        return _langstringList.size();
    } //-- int getLangstringCount()

    /**
     * Method isValid
     *
     *
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // Any ValidationException becomes false. Other runtime exceptions from validation
            // still propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException
     * @throws org.exolab.castor.xml.ValidationException
     */
    public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal
     *
     *
     * @param handler
     * @throws java.io.IOException
     * @throws org.exolab.castor.xml.MarshalException
     * @throws org.exolab.castor.xml.ValidationException
     */
    public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    public void removeAllLangstring()
    {
        _langstringList.removeAllElements();
    } //-- void removeAllLangstring()

    /**
     * Method removeLangstring
     *
     *
     * @param index
     * @return Langstring
     */
    public Langstring removeLangstring(int index)
    {
        // The element is read before removal, so it can be returned. An index outside the list
        // fails in elementAt, before anything is removed.
        java.lang.Object obj = _langstringList.elementAt(index);
        _langstringList.removeElementAt(index);
        return (Langstring) obj;
    } //-- Langstring removeLangstring(int)

    /**
     * Method setLangstring
     *
     *
     * @param index
     * @param vLangstring
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setLangstring(int index, Langstring vLangstring)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _langstringList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _langstringList.setElementAt(vLangstring, index);
    } //-- void setLangstring(int, Langstring)

    /**
     * Method setLangstring
     *
     *
     * @param langstringArray
     */
    public void setLangstring(Langstring[] langstringArray)
    {
        //-- copy array
        _langstringList.removeAllElements();
        // The list was cleared first, so the array replaces the contents rather than adding to
        // them. A null array throws here, after the old entries are already gone.
        for (int i = 0; i < langstringArray.length; i++) {
            _langstringList.addElement(langstringArray[i]);
        }
    } //-- void setLangstring(Langstring[])

    /**
     * Method validate
     *
     *
     * @throws org.exolab.castor.xml.ValidationException
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor's Validator checks this object against its class descriptor. It reports failure
        // by throwing ValidationException, not through a return value.
        validator.validate(this);
    } //-- void validate()

}
