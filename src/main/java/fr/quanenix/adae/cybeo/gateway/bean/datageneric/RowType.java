package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Class RowType.
 */
@SuppressWarnings("unchecked")
public abstract class RowType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private long _id;

    /**
     * keeps track of state for field: _id
     */
    private boolean _has_id;

    /**
     * Raw Vector holding Param objects; the typed accessors below cast on the way out.
     */
    @SuppressWarnings("rawtypes")
	private java.util.Vector _paramList;


      //----------------/
     //- Constructors -/
    //----------------/

    @SuppressWarnings("rawtypes")
	public RowType() {
        super();
        // Created eagerly so the list is never null and counts start at zero.
        _paramList = new java.util.Vector<Object> ();
    } //-- fr.quanenix.adae.cybeo.gateway.bean.datageneric.RowType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addParam.
     * 
     * @param vParam
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addParam(
            final fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param vParam) 
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; Vector grows as needed, so the declared IndexOutOfBoundsException is
        // not raised here.
        _paramList.addElement(vParam);
    } //-- void addParam(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) 

    /**
     * Method addParam.
     * 
     * @param index
     * @param vParam
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addParam(
            final int index,
            final fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param vParam) 
    throws java.lang.IndexOutOfBoundsException {
        // Valid indexes are 0 through size inclusive; inserting shifts later elements up by one.
        _paramList.insertElementAt(vParam, index);
    } //-- void addParam(int, fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) 

    /**
     * Clears only the presence flag; _id keeps its old value, so callers must check hasId before
     * trusting getId.
     */
    public void deleteId(
    ) {
        // With the flag false, the descriptor's getValue returns null and the id attribute is left
        // out on marshal.
        this._has_id= false;
    } //-- void deleteId() 

    /**
     * Method enumerateParam.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateParam(
    ) {
        // The Enumeration reads the live Vector, so changes to the list during iteration show
        // through it.
        return _paramList.elements();
    } //-- java.util.Enumeration enumerateParam() 

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    public long getId(
    ) {
        // Returns 0 or a stale value when no id has been set; hasId tells the two apart.
        return this._id;
    } //-- long getId() 

    /**
     * Method getParam.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Param at the given index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param getParam(
            final int index) 
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _paramList.size()) {
            // The check lets index == size through, so that case reaches elementAt and fails there
            // with ArrayIndexOutOfBoundsException instead.
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) _paramList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param getParam(int) 

    /**
     * Method getParam.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] getParam(
    ) {
        // Copies into a new array, so changing the returned array does not change the list, though
        // the Param objects are shared.
        final int size = _paramList.size();
        final fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) _paramList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] getParam() 

    /**
     * Method getParamCount.
     * 
     * @return the size of this collection
     */
    public int getParamCount(
    ) {
        return _paramList.size();
    } //-- int getParamCount() 

    /**
     * Method hasId.
     * 
     * @return true if the id has been set
     */
    public boolean hasId(
    ) {
        // Distinguishes an id of 0 from an absent id, since a primitive long cannot be null.
        return this._has_id;
    } //-- boolean hasId() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Any ValidationException is turned into false; its message is dropped.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal.
     * 
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public abstract void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal.
     * 
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public abstract void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Empties the list; an absent param list is represented as an empty Vector, never null.
     */
    public void removeAllParam(
    ) {
        _paramList.removeAllElements();
    } //-- void removeAllParam() 

    /**
     * Method removeParam.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param removeParam(
            final int index) {
        // Read before removing so the removed element can be returned; a bad index throws
        // ArrayIndexOutOfBoundsException.
        final java.lang.Object obj = _paramList.elementAt(index);
        _paramList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) obj;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param removeParam(int) 

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(
            final long id) {
        // Setting the value also marks it present, so an explicit 0 is marshaled.
        this._id = id;
        this._has_id = true;
    } //-- void setId(long) 

    /**
     * Method setParam.
     * 
     * @param index
     * @param vParam
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setParam(
            final int index,
            final fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param vParam) 
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _paramList.size()) {
            // As in getParam, index == size passes this check and setElementAt then throws
            // ArrayIndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
        _paramList.setElementAt(vParam, index);
    } //-- void setParam(int, fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) 

    /**
     * Method setParam.
     * 
     * @param paramArray
     */
    public void setParam(
            final fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] paramArray) {
        //-- copy array
        _paramList.removeAllElements();
        // Replaces the whole contents; a null array throws NullPointerException after the list is
        // already cleared.
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.addElement(paramArray[i]);
        }
    } //-- void setParam(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[]) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // Validates against the class descriptors Castor finds for this object's runtime class.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
