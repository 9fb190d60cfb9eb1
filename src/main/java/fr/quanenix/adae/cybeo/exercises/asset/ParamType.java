package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class ParamType.
**/
public abstract class ParamType implements java.io.Serializable {
    //--------/
    //- Class/Member Variables -/
    //--------/
    private java.lang.String _paramname;
    private java.lang.String _value;
    private java.lang.String _content;



    //---------------/
    //- Constructors -/
    //---------------/


    public ParamType() {
        super();
        // Content defaults to an empty string. Paramname and value stay null until set.
        setContent("");
    } //-- fr.quanenix.adae.cybeo.exercises.asset.ParamType()

    //-----------/
    //- Methods -/
    //-----------/


    /**
     * Returns the value of field 'content'.
     * 
     * @return String
     * @return the value of field 'content'.
     */
    public java.lang.String getContent(
    ) {
        return this._content;
    } //-- java.lang.String getContent() 

    /**
     * Returns the value of field 'paramname'.
     * 
     * @return String
     * @return the value of field 'paramname'.
     */
    public java.lang.String getParamname(
    ) {
        return this._paramname;
    } //-- java.lang.String getParamname() 

    /**
     * Returns the value of field 'value'.
     * 
     * @return String
     * @return the value of field 'value'.
     */
    public java.lang.String getValue(
    ) {
        return this._value;
    } //-- java.lang.String getValue() 

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        // Reports validation failure as false. Runtime exceptions are not caught.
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

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content) {
        this._content = content;
    } //-- void setContent(java.lang.String) 

    /**
     * Sets the value of field 'paramname'.
     * 
     * @param paramname the value of field 'paramname'.
     */
    public void setParamname(final java.lang.String paramname) {
        this._paramname = paramname;
    } //-- void setParamname(java.lang.String) 

    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(final java.lang.String value) {
        this._value = value;
    } //-- void setValue(java.lang.String) 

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
        // Checks this object against the rules of its Castor descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
