/*
 * Abstract Castor-bound type holding a single string value, with schema checks through Castor's
 * Validator; subclasses supply the two marshal methods that write it as XML to a Writer or a SAX
 * ContentHandler.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import java.io.IOException;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public abstract class ErrorType implements java.io.Serializable 
{
	
	private java.lang.String _stringvalue;
	
	public java.lang.String getStringvalue()
	{
		return _stringvalue;
	}
	
	/** 
	 * Method isValid.
	 * 
	 * @returns true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		// Turns a ValidationException from validate into false; other runtime exceptions still
		// propagate to the caller.
		try 
		{
			validate();
		} 
		catch ( org.exolab.castor.xml.ValidationException vex )
		{
			return false;
		}
		
		return true;
	}
	
	public abstract void marshal( Writer out ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
	
	public abstract void marshal( ContentHandler handler ) 
		throws IOException, MarshalException, ValidationException;
	
	public void setStringvalue( java.lang.String stringvalue )
	{
		this._stringvalue = stringvalue;
	}
	
	
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		// A fresh Validator is built on each call.
		Validator validator = new Validator();
		validator.validate(this);
	}
}
