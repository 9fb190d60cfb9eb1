package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class LangstringType.
**/
public abstract class LangstringType implements java.io.Serializable {
    //--------/
    //- Class/Member Variables -/
    //--------/
    private java.lang.String _content;
    private java.lang.String _locale;



    //---------------/
    //- Constructors -/
    //---------------/


    public LangstringType() {
        super();
        // Content starts as an empty string rather than null. Locale is left null until setLocale
        // is called.
        setContent("");
    } //-- fr.quanenix.adae.cybeo.exercises.asset.LangstringType()

    //-----------/
    //- Methods -/
    //-----------/


    /**
     * Method getContent.
     * 
     * @return String
     */
    public java.lang.String getContent(
    ) {
        return this._content;
    } //-- java.lang.String getContent() 

    /**
     * Method getLocale.
     * 
     * @return String
     */
    public java.lang.String getLocale(
    ) {
        return this._locale;
    } //-- java.lang.String getLocale() 

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid(
    ) {
        // Any ValidationException is reported as false. Other exceptions propagate.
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
     * Sets the value of field 'locale'.
     * 
     * @param locale the value of field 'locale'.
     */
    public void setLocale(final java.lang.String locale) {
        this._locale = locale;
    } //-- void setLocale(java.lang.String) 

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
        // Validation follows whatever rules the Castor descriptor for the concrete subclass
        // registers.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
