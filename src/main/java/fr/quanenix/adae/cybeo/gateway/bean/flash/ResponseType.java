package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Abstract base holding an ordered, growable list of Return entries; subclasses supply the marshal
 * methods.
 */
public abstract class ResponseType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _returnList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResponseType() {
        super();
        // The list is created here and never replaced, so it is never null and a new object starts
        // with zero entries.
        _returnList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vReturn
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addReturn(fr.quanenix.adae.cybeo.gateway.bean.flash.Return vReturn)
    throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end; null is not rejected, so a null entry can be stored and later
        // returned.
        _returnList.addElement(vReturn);
    } //-- void addReturn(fr.quanenix.adae.cybeo.gateway.bean.flash.Return) 

    /**
     * 
     * 
     * @param index
     * @param vReturn
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addReturn(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Return vReturn)
    throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before the given position, shifting later entries up; index may equal the size
        // to append, and anything outside 0..size makes the Vector throw.
        _returnList.insertElementAt(vReturn, index);
    } //-- void addReturn(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Return) 

    /**
     * Method enumerateReturn
     */
    public java.util.Enumeration enumerateReturn()
    {
        // The enumeration reads the live list, so adding or removing while enumerating changes
        // what it yields.
        return _returnList.elements();
    } //-- java.util.Enumeration enumerateReturn() 

    /**
     * Method getReturn
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Return getReturn(int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _returnList.size())) {
            // The check lets index equal the size through, so that value reaches elementAt, which
            // throws its own out-of-bounds exception instead of this one.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Return) _returnList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Return getReturn(int) 

    /**
     * Method getReturn
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Return[] getReturn()
    {
        int size = _returnList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Return[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Return[size];
        for (int index = 0; index < size; index++) {
            // Copies into a new array, so changing the array afterwards does not change the list;
            // an empty list gives a zero-length array.
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Return) _returnList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Return[] getReturn() 

    /**
     * Method getReturnCount
     */
    public int getReturnCount()
    {
        return _returnList.size();
    } //-- int getReturnCount() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Validation failures become false and their detail is dropped.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public abstract void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, 
    org.exolab.castor.xml.ValidationException 
    ;

    /**
     * Method marshal
     * 
     * @param handler
     */
    public abstract void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, 
            org.exolab.castor.xml.ValidationException 
            ;

    /**
     * Method removeAllReturn
     */
    public void removeAllReturn()
    {
        _returnList.removeAllElements();
    } //-- void removeAllReturn() 

    /**
     * Method removeReturn
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Return removeReturn(int index)
    {
        // Reads before removing so the removed entry can be returned; a bad index throws from
        // elementAt and leaves the list unchanged.
        java.lang.Object obj = _returnList.elementAt(index);
        _returnList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Return) obj;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Return removeReturn(int) 

    /**
     * 
     * 
     * @param index
     * @param vReturn
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setReturn(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Return vReturn)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _returnList.size())) {
            // As in getReturn, index equal to the size passes this check and is rejected by
            // setElementAt instead.
            throw new IndexOutOfBoundsException();
        }
        _returnList.setElementAt(vReturn, index);
    } //-- void setReturn(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Return) 

    /**
     * 
     * 
     * @param returnArray
     */
    public void setReturn(fr.quanenix.adae.cybeo.gateway.bean.flash.Return[] returnArray)
    {
        //-- copy array
        _returnList.removeAllElements();
        // The list is cleared first, so a null array throws after the old entries are already gone
        // and leaves the list empty.
        for (int i = 0; i < returnArray.length; i++) {
            _returnList.addElement(returnArray[i]);
        }
    } //-- void setReturn(fr.quanenix.adae.cybeo.gateway.bean.flash.Return[]) 

    /**
     * Method validate
     * 
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
