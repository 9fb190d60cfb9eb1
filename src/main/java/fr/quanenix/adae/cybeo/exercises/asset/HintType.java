package fr.quanenix.adae.cybeo.exercises.asset;

import java.util.Vector;

/**
 * Class HintType.
**/
public abstract class HintType implements java.io.Serializable {
    //--------/
    //- Class/Member Variables -/
    //--------/
    private fr.quanenix.adae.cybeo.exercises.asset.Scoid _scoid;
    /**
     * Set through setResourceid. The descriptor marks it required, so validate() fails while it is
     * null.
     */
    private fr.quanenix.adae.cybeo.exercises.asset.Resourceid _resourceid;
    /**
     * Holds Text elements in document order. Unmarshalling appends one element per occurrence
     * through addText.
     */
    private java.util.Vector _textList;
    /**
     * Single value, also marked required by the descriptor.
     */
    private fr.quanenix.adae.cybeo.exercises.asset.Url _url;
    /**
     * Holds File elements in document order. At least one is needed for validate() to pass.
     */
    private java.util.Vector _fileList;
    /**
     * Holds Param elements. This is the only list the descriptor allows to be empty.
     */
    private java.util.Vector _paramList;



    //---------------/
    //- Constructors -/
    //---------------/


    public HintType() {
        super();
        // The lists are created here and never replaced, so the count methods return 0 and the
        // array getters return empty arrays rather than null.
        _textList = new Vector();
        _fileList = new Vector();
        _paramList = new Vector();
    } //-- fr.quanenix.adae.cybeo.exercises.asset.HintType()

    //-----------/
    //- Methods -/
    //-----------/


    public void addFile(final fr.quanenix.adae.cybeo.exercises.asset.File vFile)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Duplicates are kept as separate entries, and no null check is made
        // before storing.
        _fileList.addElement(vFile);
    } //-- void addFile(fr.quanenix.adae.cybeo.exercises.asset.File) 

    /**
     * Inserts rather than overwrites. Elements at index and beyond shift up by one. Vector accepts
     * an index from 0 to the current size and throws otherwise.
     */
    public void addFile(final int index, final fr.quanenix.adae.cybeo.exercises.asset.File vFile)
        throws java.lang.IndexOutOfBoundsException
    {
        _fileList.insertElementAt(vFile, index);
    } //-- void addFile(int, fr.quanenix.adae.cybeo.exercises.asset.File) 

    public void addParam(final fr.quanenix.adae.cybeo.exercises.asset.Param vParam)
        throws java.lang.IndexOutOfBoundsException
    {
        _paramList.addElement(vParam);
    } //-- void addParam(fr.quanenix.adae.cybeo.exercises.asset.Param) 

    public void addParam(final int index, final fr.quanenix.adae.cybeo.exercises.asset.Param vParam)
        throws java.lang.IndexOutOfBoundsException
    {
        _paramList.insertElementAt(vParam, index);
    } //-- void addParam(int, fr.quanenix.adae.cybeo.exercises.asset.Param) 

    public void addText(final fr.quanenix.adae.cybeo.exercises.asset.Text vText)
        throws java.lang.IndexOutOfBoundsException
    {
        _textList.addElement(vText);
    } //-- void addText(fr.quanenix.adae.cybeo.exercises.asset.Text) 

    public void addText(final int index, final fr.quanenix.adae.cybeo.exercises.asset.Text vText)
        throws java.lang.IndexOutOfBoundsException
    {
        _textList.insertElementAt(vText, index);
    } //-- void addText(int, fr.quanenix.adae.cybeo.exercises.asset.Text) 

    /**
     * Method enumerateFile.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateFile(
    ) {
        // The enumeration reads the live Vector, so changes made to the list while it is being
        // walked show through.
        return _fileList.elements();
    } //-- java.util.Enumeration enumerateFile() 

    /**
     * Method enumerateParam.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateParam(
    ) {
        return _paramList.elements();
    } //-- java.util.Enumeration enumerateParam() 

    /**
     * Method enumerateText.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateText(
    ) {
        return _textList.elements();
    } //-- java.util.Enumeration enumerateText() 

    /**
     * Returns the element at index without removing it. A negative index is rejected here before
     * the Vector is read.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.File getFile(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _fileList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.exercises.asset.File) _fileList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.exercises.asset.File getFile(int) 

    /**
     * Method getFile.Returns the contents of the collection in
     * an Array.
     * 
     * @return File[]
     */
    public fr.quanenix.adae.cybeo.exercises.asset.File[] getFile(
    ) {
        // Builds a new array on each call. Changing the array does not change the list, but the
        // File objects themselves are shared. The descriptor's getValue relies on this method when
        // marshalling.
        int size = _fileList.size();
        fr.quanenix.adae.cybeo.exercises.asset.File[] mArray = new fr.quanenix.adae.cybeo.exercises.asset.File[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.exercises.asset.File) _fileList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.File[] getFile() 

    /**
     * Method getFileCount.
     * 
     * @return int
     */
    public int getFileCount(
    ) {
        // Zero when no file has been added or after removeAllFile.
        return _fileList.size();
    } //-- int getFileCount() 

    /**
     * Same lookup as getFile(int), applied to the param list.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Param getParam(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _paramList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.exercises.asset.Param) _paramList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Param getParam(int) 

    /**
     * Method getParam.Returns the contents of the collection in
     * an Array.
     * 
     * @return Param[]
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Param[] getParam(
    ) {
        // Same copy as getFile(): a fresh array, with the elements shared with the list.
        int size = _paramList.size();
        fr.quanenix.adae.cybeo.exercises.asset.Param[] mArray = new fr.quanenix.adae.cybeo.exercises.asset.Param[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.exercises.asset.Param) _paramList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Param[] getParam() 

    /**
     * Method getParamCount.
     * 
     * @return int
     */
    public int getParamCount(
    ) {
        return _paramList.size();
    } //-- int getParamCount() 

    /**
     * Returns the value of field 'resourceid'.
     * 
     * @return Resourceid
     * @return the value of field 'resourceid'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Resourceid getResourceid(
    ) {
        return this._resourceid;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Resourceid getResourceid() 

    /**
     * Returns the value of field 'scoid'.
     * 
     * @return Scoid
     * @return the value of field 'scoid'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Scoid getScoid(
    ) {
        return this._scoid;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Scoid getScoid() 

    /**
     * Same lookup as getFile(int), applied to the text list.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Text getText(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _textList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.exercises.asset.Text) _textList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Text getText(int) 

    /**
     * Method getText.Returns the contents of the collection in an
     * Array.
     * 
     * @return Text[]
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Text[] getText(
    ) {
        // Same copy as getFile(): a fresh array, with the elements shared with the list.
        int size = _textList.size();
        fr.quanenix.adae.cybeo.exercises.asset.Text[] mArray = new fr.quanenix.adae.cybeo.exercises.asset.Text[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.exercises.asset.Text) _textList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Text[] getText() 

    /**
     * Method getTextCount.
     * 
     * @return int
     */
    public int getTextCount(
    ) {
        return _textList.size();
    } //-- int getTextCount() 

    /**
     * Returns the value of field 'url'.
     * 
     * @return Url
     * @return the value of field 'url'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Url getUrl(
    ) {
        return this._url;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Url getUrl() 

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        // Turns a ValidationException into false. Other runtime exceptions thrown during
        // validation still propagate to the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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

    public void removeAllFile(
    ) {
        // Empties the list but keeps the same Vector instance, so enumerations already taken see
        // it empty.
        _fileList.removeAllElements();
    } //-- void removeAllFile() 

    public void removeAllParam(
    ) {
        _paramList.removeAllElements();
    } //-- void removeAllParam() 

    public void removeAllText(
    ) {
        _textList.removeAllElements();
    } //-- void removeAllText() 

    public fr.quanenix.adae.cybeo.exercises.asset.File removeFile(final int index) {
        // The element is read before removal because removeElementAt returns nothing. An index
        // outside 0..size-1 makes elementAt throw before anything is removed.
        Object obj = _fileList.elementAt(index);
        _fileList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.exercises.asset.File) obj;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.File removeFile(int) 

    public fr.quanenix.adae.cybeo.exercises.asset.Param removeParam(final int index) {
        Object obj = _paramList.elementAt(index);
        _paramList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.exercises.asset.Param) obj;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Param removeParam(int) 

    public fr.quanenix.adae.cybeo.exercises.asset.Text removeText(final int index) {
        Object obj = _textList.elementAt(index);
        _textList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.exercises.asset.Text) obj;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.Text removeText(int) 

    /**
     * Overwrites the slot in place, unlike addFile(int, File), which shifts later elements up.
     */
    public void setFile(final int index, final fr.quanenix.adae.cybeo.exercises.asset.File vFile)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _fileList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _fileList.setElementAt(vFile, index);
    } //-- void setFile(int, fr.quanenix.adae.cybeo.exercises.asset.File) 

    /**
     * The list is cleared before the loop. If fileArray is null, the NullPointerException comes
     * after the clear and the list is left empty. The array's elements are stored, not copied.
     */
    public void setFile(final fr.quanenix.adae.cybeo.exercises.asset.File[] fileArray) {
        //-- copy array
        _fileList.removeAllElements();
        for (int i = 0; i < fileArray.length; i++) {
            _fileList.addElement(fileArray[i]);
        }
    } //-- void setFile(fr.quanenix.adae.cybeo.exercises.asset.File[]) 

    /**
     * Overwrites the slot in place, unlike addParam(int, Param), which shifts later elements up.
     */
    public void setParam(final int index, final fr.quanenix.adae.cybeo.exercises.asset.Param vParam)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _paramList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _paramList.setElementAt(vParam, index);
    } //-- void setParam(int, fr.quanenix.adae.cybeo.exercises.asset.Param) 

    /**
     * Clears first, then copies references one by one. A null array leaves the list empty and
     * throws.
     */
    public void setParam(final fr.quanenix.adae.cybeo.exercises.asset.Param[] paramArray) {
        //-- copy array
        _paramList.removeAllElements();
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.addElement(paramArray[i]);
        }
    } //-- void setParam(fr.quanenix.adae.cybeo.exercises.asset.Param[]) 

    /**
     * Sets the value of field 'resourceid'.
     * 
     * @param resourceid the value of field 'resourceid'.
     */
    public void setResourceid(final fr.quanenix.adae.cybeo.exercises.asset.Resourceid resourceid) {
        this._resourceid = resourceid;
    } //-- void setResourceid(fr.quanenix.adae.cybeo.exercises.asset.Resourceid) 

    /**
     * Sets the value of field 'scoid'.
     * 
     * @param scoid the value of field 'scoid'.
     */
    public void setScoid(final fr.quanenix.adae.cybeo.exercises.asset.Scoid scoid) {
        this._scoid = scoid;
    } //-- void setScoid(fr.quanenix.adae.cybeo.exercises.asset.Scoid) 

    /**
     * Overwrites the slot in place, unlike addText(int, Text), which shifts later elements up.
     */
    public void setText(final int index, final fr.quanenix.adae.cybeo.exercises.asset.Text vText)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _textList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _textList.setElementAt(vText, index);
    } //-- void setText(int, fr.quanenix.adae.cybeo.exercises.asset.Text) 

    /**
     * Clears first, then copies references one by one. A null array leaves the list empty and
     * throws.
     */
    public void setText(final fr.quanenix.adae.cybeo.exercises.asset.Text[] textArray) {
        //-- copy array
        _textList.removeAllElements();
        for (int i = 0; i < textArray.length; i++) {
            _textList.addElement(textArray[i]);
        }
    } //-- void setText(fr.quanenix.adae.cybeo.exercises.asset.Text[]) 

    /**
     * Sets the value of field 'url'.
     * 
     * @param url the value of field 'url'.
     */
    public void setUrl(final fr.quanenix.adae.cybeo.exercises.asset.Url url) {
        this._url = url;
    } //-- void setUrl(fr.quanenix.adae.cybeo.exercises.asset.Url) 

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
        // The Castor Validator applies the rules registered by the class descriptor, such as the
        // minimum occurrence counts, to this object.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
