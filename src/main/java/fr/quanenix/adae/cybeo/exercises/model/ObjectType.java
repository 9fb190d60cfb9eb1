/*
 * Abstract Castor-bound object element holding five fields: string id, reference, label and type
 * id plus a ContentType. It keeps no lists and no has flags, so an unset field is simply null;
 * validation goes through Castor's Validator and subclasses implement the marshal methods.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import fr.quanenix.adae.cybeo.exercises.model.types.ContentType;

import org.exolab.castor.xml.Validator;

public abstract class ObjectType implements java.io.Serializable 
{
	
	private java.lang.String _id;
	
	private java.lang.String _reference;
	
	private ContentType _type;
	
	private java.lang.String _label;
	
	/**
	 * Kept as a string, separate from the ContentType in _type; the two setters are independent
	 * and nothing here keeps them in step.
	 */
	private java.lang.String _typeid;
	
	/**
	 * No fields are initialised, so every getter returns null on a new object.
	 */
	public ObjectType()
	{
		super();
	}
	
	/**
	 * 
	 * @return id
	 */
	public java.lang.String getId()
	{
		return this._id;
	}
	
	/**
	 * 
	 * @return label
	 */
	public java.lang.String getLabel()
	{
		return this._label;
	}
	
	/**
	 * 
	 * @return reference
	 */
	public java.lang.String getReference()
	{
		return this._reference;
	}
	
	/**
	 * 
	 * @return type
	 */
	public ContentType getType()
	{
		return this._type;
	}
	
	/**
	 * 
	 * @return typeid
	 */
	public java.lang.String getTypeid()
	{
		return this._typeid;
	}
	
	/**
	 * 
	 * @return boolean
	 */
	public boolean isValid()
	{
		// validate failing with ValidationException yields false; success yields true.
		try 
		{
			validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}
		return true;
	}
	
	public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
	
	public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
	
	public void setId(java.lang.String id)
	{
		this._id = id;
	}
	
	public void setLabel(java.lang.String label)
	{
		this._label = label;
	}
	
	public void setReference(java.lang.String reference)
	{
		this._reference = reference;
	}
	
	public void setType(ContentType type)
	{
		this._type = type;
	}
	
	public void setTypeid(java.lang.String typeid)
	{
		this._typeid = typeid;
	}
	
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		validator.validate(this);
	}
}
