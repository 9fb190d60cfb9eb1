/*
 * Abstract Castor-bound level element: a name and label, three optional int fields (rank, number,
 * id) each paired with a has flag, and two ordered Vectors, one of Limit entries and one of Object
 * entries. Each list gets the same methods: add appends or inserts, get reads one entry or copies
 * all into an array, set replaces one entry or the whole list, remove drops one or all, and
 * enumerate walks the live Vector. Validation runs through Castor's Validator, and subclasses
 * write XML through marshal.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Validator;

public abstract class LevelType implements java.io.Serializable 
{
	private java.lang.String _name;
	
	private int _rank;
	
	/**
	 * True only after setRank; deleteRank clears it while leaving the last rank in place, so
	 * hasRank, not getRank, tells whether a rank is present.
	 */
	private boolean _has_rank;
	
	private int _number;
	
	private boolean _has_number;
	
	private java.lang.String _label;
	
	private int _id;
	
	private boolean _has_id;
	
	private Vector _limitList;
	
	private Vector _objectList;
	
	/**
	 * Both lists start empty rather than null, so count, enumerate and array getters work on a
	 * fresh object.
	 */
	public LevelType()
	{
		super();
		_limitList = new Vector();
		_objectList = new Vector();
	}
	
	public void addLimit( Limit vLimit ) throws java.lang.IndexOutOfBoundsException
	{
		_limitList.addElement(vLimit);
	}
	
	/**
	 * Vector.insertElementAt shifts later entries up by one; an index below 0 or above the current
	 * size throws.
	 */
	public void addLimit(int index, Limit vLimit) throws java.lang.IndexOutOfBoundsException
	{
		_limitList.insertElementAt(vLimit, index);
	}
	
	public void addObject(Object vObject) throws java.lang.IndexOutOfBoundsException
	{
		_objectList.addElement(vObject);
	}
	
	public void addObject(int index, Object vObject) throws java.lang.IndexOutOfBoundsException
	{
		_objectList.insertElementAt(vObject, index);
	}
	
	public void deleteId()
	{
		this._has_id= false;
	}
	
	public void deleteNumber()
	{
		this._has_number= false;
	}
	
	public void deleteRank()
	{
		this._has_rank= false;
	}

	/**
	 * The Enumeration reads the Vector itself, so adds or removes made while walking it show up or
	 * shift entries.
	 */
	@SuppressWarnings("rawtypes")
	public Enumeration enumerateLimit()
	{
		return _limitList.elements();
	}
	
	@SuppressWarnings("rawtypes")
	public Enumeration enumerateObject()
	{
		return _objectList.elements();
	}
	
	public int getId()
	{
		return this._id;
	}
	
	public java.lang.String getLabel()
	{
		return this._label;
	}
	
	public Limit getLimit(int index) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _limitList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		return (Limit) _limitList.elementAt(index);
	}
	
	/**
	 * Copies entry references into a new array of the current size, so changing the array leaves
	 * the list alone while the Limit objects stay shared; an empty list gives a zero-length array.
	 */
	public Limit[] getLimit()
	{
		int size = _limitList.size();
		Limit[] mArray = new Limit[size];
		
		for (int index = 0; index < size; index++)
		{
			mArray[index] = (Limit) _limitList.elementAt(index);
		}
		
		return mArray;
	}
	
	public int getLimitCount()
	{
		return _limitList.size();
	}
	
	public java.lang.String getName()
	{
		return this._name;
	}
	
	public int getNumber()
	{
		return this._number;
	}
	
	public Object getObject(int index) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _objectList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		return (Object) _objectList.elementAt(index);
	}
	
	public Object[] getObject()
	{
		int size = _objectList.size();
		Object[] mArray = new Object[size];
		
		for (int index = 0; index < size; index++)
		{
			mArray[index] = (Object) _objectList.elementAt(index);
		}
		
		return mArray;
	}
	
	public int getObjectCount()
	{
		return _objectList.size();
	}
	
	public int getRank()
	{
		return this._rank;
	}
	
	public boolean hasId()
	{
		return this._has_id;
	}
	
	public boolean hasNumber()
	{
		return this._has_number;
	}
	
	public boolean hasRank()
	{
		return this._has_rank;
	}
	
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
	
	public void removeAllLimit()
	{
		_limitList.removeAllElements();
	}
	
	public void removeAllObject()
	{
		_objectList.removeAllElements();
	}
	
	/**
	 * Reads the entry before removing it so it can be returned; later entries move down one place,
	 * e.g. removing index 1 of three leaves the old index 2 at 1.
	 */
	public Limit removeLimit(int index)
	{
		java.lang.Object obj = _limitList.elementAt(index);
		_limitList.removeElementAt(index);
		
		return (Limit) obj;
	}

	public Object removeObject(int index)
	{
		java.lang.Object obj = _objectList.elementAt(index);
		_objectList.removeElementAt(index);
		
		return (Object) obj;
	}
	
	/**
	 * Sets the value and marks it present in one step; setNumber and setRank pair value and flag
	 * the same way.
	 */
	public void setId(int id)
	{
		this._id = id;
		this._has_id = true;
	}
	
	public void setLabel( java.lang.String label )
	{
		this._label = label;
	}
	
	public void setLimit( int index, Limit vLimit ) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _limitList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		_limitList.setElementAt(vLimit, index);
	}
	
	/**
	 * Clears the list first, then appends in array order, so the result holds exactly the array's
	 * entries; a null array leaves the list empty before the length read throws.
	 */
	public void setLimit( Limit[] limitArray )
	{
		_limitList.removeAllElements();
		
		for (int i = 0; i < limitArray.length; i++)
		{
			_limitList.addElement(limitArray[i]);
		}
	}
	
	public void setName( java.lang.String name )
	{
		this._name = name;
	}
	
	public void setNumber(int number)
	{
		this._number = number;
		this._has_number = true;
	}
	
	public void setObject(int index, Object vObject) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _objectList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		_objectList.setElementAt(vObject, index);
	}
	
	public void setObject( Object[] objectArray )
	{
		_objectList.removeAllElements();
		
		for ( int i = 0; i < objectArray.length; i++)
		{
			_objectList.addElement(objectArray[i]);
		}
	}
	
	public void setRank(int rank)
	{
		this._rank = rank;
		this._has_rank = true;
	}
	
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		validator.validate(this);
	}
}
