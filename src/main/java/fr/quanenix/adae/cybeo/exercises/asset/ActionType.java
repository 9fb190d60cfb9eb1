/*
 * Abstract serializable holder for an action's name, status and free text value, with plain
 * accessors and Castor-based validation. Concrete subclasses supply the two marshal methods that
 * write the object out, to a Writer or to a SAX ContentHandler. validate hands the whole instance
 * to a Castor Validator, and isValid turns that call's ValidationException into a boolean.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

public abstract class ActionType implements java.io.Serializable
{

    /**
     * Stays null until setName is called, since no default is assigned.
     */
    private fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType _name;
    
    private fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType _status;

    private java.lang.String _stringvalue;

    public ActionType()
    {
        super();
    }

    public fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType getName()
    {
        return this._name;
    }

    public fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType getStatus()
    {
        return this._status;
    }

    public java.lang.String getStringvalue()
    {
        return this._stringvalue;
    }
   
    /**
     * Returns false only for a ValidationException; any other runtime exception thrown during
     * validation still reaches the caller.
     */
    public boolean isValid()
    {
        try {
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    
    /**
     * Left to concrete subclasses; unlike the ContentHandler variant below, this one declares no
     * IOException.
     */
    public abstract void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
    
    public abstract void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
    
    public void setName(
            final fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType name)
    {
        this._name = name;
    }
    
    public void setStatus(
            final fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeStatusType status)
    {
        this._status = status;
    }

    public void setStringvalue(
            final java.lang.String stringvalue)
    {
        this._stringvalue = stringvalue;
    }

    /**
     * A new Castor Validator is created on each call and checks this instance, so no validator
     * state carries over between calls.
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
