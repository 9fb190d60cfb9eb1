/*
 * Abstract Castor-bound type carrying only a name string; validate runs Castor's Validator on the
 * object, isValid turns its ValidationException into false, and subclasses supply the marshal
 * methods.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import org.exolab.castor.xml.Validator;

public abstract class ReferedType implements java.io.Serializable 
{
	
	/**
	 * Null until setName is called; no check is made on the value given.
	 */
	private java.lang.String _name;
	
	public ReferedType()
	{
		super();
	}
	
	public java.lang.String getName()
	{
	    return this._name;
	}
	
	/** 
	 * Method isValid.
	 * 
	 * @returns true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		try 
		{
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}
		return true;
	}
	
	public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
	
	public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
	
	public void setName(java.lang.String name)
	{
		this._name = name;
	}
	
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is built on each call.
		Validator validator = new Validator();
		validator.validate(this);
	}
	
}
