/*
 * Abstract Castor-bound typage element with string id, name and label and an optional int range
 * tracked by a has flag. validate passes the object to Castor's Validator, isValid maps its
 * failure to false, and subclasses write XML through marshal.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import org.exolab.castor.xml.Validator;

public abstract class TypageType implements java.io.Serializable 
{
	
	private java.lang.String _id;
	
	private java.lang.String _name;
	
	private java.lang.String _label;
	
	private int _range;
	
	/**
	 * False until setRange; deleteRange resets it without clearing _range, so getRange can still
	 * return the old value and hasRange is what shows whether a range is set.
	 */
	private boolean _has_range;
	
	public TypageType()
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
	 * @return name
	 */
	public java.lang.String getName()
	{
		return this._name;
	}
	
	/**
	 * 
	 * @return range
	 */
	public int getRange()
	{
		return this._range;
	}
	
	/**
	 * 
	 * @return has_range
	 */
	public boolean hasRange()
	{
		return this._has_range;
	}
	
	/** 
	 * Method isValid.
	 * 
	 * @returns boolean
	 */
	public boolean isValid()
	{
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
	
	public void deleteRange()
	{
		this._has_range= false;
	}
	
	public void setId(java.lang.String id)
	{
		this._id = id;
	}
	
	public void setLabel(java.lang.String label)
	{
		this._label = label;
	}
	
	public void setName(java.lang.String name)
	{
		this._name = name;
	}
	
	public void setRange(int range)
	{
		// Value and flag are set together, so a range of 0 still counts as present.
		this._range = range;
		this._has_range = true;
	}
	
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		validator.validate(this);
	}
	
}
