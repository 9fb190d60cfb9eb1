/*
 * Abstract serializable base holding a code and a text string, both null until set, with plain
 * accessors. Subclasses must supply both marshal overloads, one writing to a Writer and one to a
 * SAX ContentHandler. validate runs a Castor Validator over the whole object, and isValid turns
 * that into a boolean.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

public abstract class MessageType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _code;
    private java.lang.String _text;


      //----------------/
     //- Constructors -/
    //----------------/

    public MessageType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getCode(
    ) {
        return this._code;
    }

    public java.lang.String getText(
    ) {
        return this._text;
    }

    /**
     * 
     * @return true if this object passes validation
     */
    public boolean isValid(
    ) {
        // Only ValidationException maps to false. Any other exception thrown from validate reaches
        // the caller.
        try {
            validate();
            return true;
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
    }

    /**
     * 
     * @param out
     */
    public abstract void marshal(
            final java.io.Writer out
    ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * 
     * @param handler
     */
    public abstract void marshal(
            final org.xml.sax.ContentHandler handler
    ) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * 
     * @param _code
     */
    public void setCode(
            final java.lang.String _code
    ) {
        // There is no check here, so passing null clears the code.
        this._code = _code;
    }

    /**
     * 
     * @param _text
     */
    public void setText(
            final java.lang.String _text
    ) {
        this._text = _text;
    }

    public void validate(
    ) throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call, so no state carries over between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
