package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Abstract base holding a long id and an int type, each with a flag that records whether it was
 * ever set, since a primitive cannot be null and zero alone cannot mean "absent".
 */
public abstract class PartyType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private long _id;

    /**
     * keeps track of state for field: _id
     */
    private boolean _has_id;

    /**
     * Unlike _id, type has no delete method, so once set its flag stays true for the life of the
     * object.
     */
    private int _type;

    /**
     * keeps track of state for field: _type
     */
    private boolean _has_type;


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteId()
    {
        // Only the flag is cleared; getId still returns the last stored value, so callers must
        // check hasId before trusting it.
        this._has_id= false;
    } //-- void deleteId() 

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public long getId()
    {
        return this._id;
    } //-- long getId() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public int getType()
    {
        return this._type;
    } //-- int getType() 

    /**
     * Method hasId
     */
    public boolean hasId()
    {
        return this._has_id;
    } //-- boolean hasId() 

    /**
     * Method hasType
     */
    public boolean hasType()
    {
        return this._has_type;
    } //-- boolean hasType() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Any ValidationException is turned into false, so the reason for the failure is lost;
            // call validate directly to see it.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(long id)
    {
        this._id = id;
        // The flag is raised even when id is zero, so an explicit zero counts as present.
        this._has_id = true;
    } //-- void setId(long) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(int type)
    {
        this._type = type;
        // As with id, setting type marks it present whatever the value, including zero.
        this._has_type = true;
    } //-- void setType(int) 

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
