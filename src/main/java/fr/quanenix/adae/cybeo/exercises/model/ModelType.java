/*
 * Abstract Castor-bound model element: an optional name id and depth, each with a has flag, a
 * label, one Error value and an ordered Vector of Level entries. Levels are added, read, replaced
 * and removed by index or as a whole array, and enumerateLevel walks the live list. isValid wraps
 * validate, which hands the object to Castor's Validator; subclasses write XML through marshal.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Validator;

public abstract class ModelType implements java.io.Serializable 
{
	
	private int _nameid;
	
	/**
	 * Only setNameid makes this true, and nothing in this class sets it back to false, so once a
	 * name id is set hasNameid stays true; _has_depth behaves the same with setDepth.
	 */
	private boolean _has_nameid;
	
	private int _depth;
	
	private boolean _has_depth;
	
	private java.lang.String _label;
	
	private Error _error;
	
	private Vector _levelList;
	
	public ModelType()
	{
		super();
		_levelList = new Vector();
	}
	
	public void addLevel(Level vLevel) throws java.lang.IndexOutOfBoundsException
	{
		_levelList.addElement(vLevel);
	}
	
	/**
	 * Inserting shifts later levels up; e.g. inserting at 0 into [A, B] gives [new, A, B].
	 */
	public void addLevel(int index, Level vLevel) throws java.lang.IndexOutOfBoundsException
	{
		_levelList.insertElementAt(vLevel, index);
	}
	
	@SuppressWarnings("rawtypes")
	public Enumeration enumerateLevel()
	{
		return _levelList.elements();
	}

	/**
	 * 
	 * @return depth
	 */
	public int getDepth()
	{
		return this._depth;
	}
	
	public Error getError()
	{
		return this._error;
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
	 * @param index
	 * @return Level
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public Level getLevel(int index) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _levelList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		return (Level) _levelList.elementAt(index);
	}
	
	/**
	 * 
	 * @return Level
	 */
	public Level[] getLevel()
	{
		// A copy of the references at call time: adding levels afterwards does not change an array
		// already returned.
		int size = _levelList.size();
		Level[] mArray = new Level[size];
		
		for (int index = 0; index < size; index++)
		{
			mArray[index] = (Level) _levelList.elementAt(index);
		}
		
		return mArray;
	}
	
	/**
	 * 
	 * @return int
	 */
	public int getLevelCount()
	{
		return _levelList.size();
	}
	
	/**
	 * 
	 * @return nameid
	 */
	public int getNameid()
	{
		return this._nameid;
	}
	
	/**
	 * 
	 * @return has_depth
	 */
	public boolean hasDepth()
	{
		return this._has_depth;
	}
	
	/**
	 * 
	 * @return has_nameid
	 */
	public boolean hasNameid()
	{
		return this._has_nameid;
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
		} 
		catch (org.exolab.castor.xml.ValidationException vex) 
		{
			return false;
		}
		return true;
	}
	
	public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
	
	public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

	public void removeAllLevel() 
	{
		this._levelList.removeAllElements();
	}

	/**
	 * Returns the removed Level after taking it out; later levels each move down one index.
	 */
	public Level removeLevel( int index )
	{
		java.lang.Object obj = _levelList.elementAt(index);
		_levelList.removeElementAt(index);
		
		return (Level) obj;
	}

	public void setDepth(int depth) 
	{
		this._depth = depth;
		this._has_depth = true;
	}
	
	public void setError( Error error )
	{
		this._error = error;
	}
	
	public void setLabel( java.lang.String label )
	{
		this._label = label;
	}
	
	public void setLevel(int index, Level vLevel) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _levelList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		_levelList.setElementAt(vLevel, index);
	}
	
	/**
	 * Empties the list, then appends levelArray in order, so it becomes an exact replacement.
	 */
	public void setLevel( Level[] levelArray )
	{
		_levelList.removeAllElements();
		
		for ( int i = 0; i < levelArray.length; i++)
		{
            _levelList.addElement(levelArray[i]);
		}
	}
	
	public void setNameid( int nameid )
	{
		this._nameid = nameid;
		this._has_nameid = true;
	}
	
	/**
	 * Creates a new Validator each call and validates this object; failures come back as
	 * ValidationException.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		validator.validate(this);
	}
	
}
