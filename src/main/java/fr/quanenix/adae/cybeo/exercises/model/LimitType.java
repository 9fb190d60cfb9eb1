/*
 * Abstract Castor-bound limit element: a ContentType, label and reference strings, optional number
 * and id ints tracked by has flags, and an ordered Vector of Typage entries. Typage entries are
 * appended or inserted, read singly or as a copied array, replaced singly or wholesale, and
 * removed singly or all. Validation uses Castor's Validator and subclasses provide the XML marshal
 * methods.
 */
package fr.quanenix.adae.cybeo.exercises.model;

import fr.quanenix.adae.cybeo.exercises.model.types.ContentType;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Validator;

public abstract class LimitType implements java.io.Serializable 
{
	
	private ContentType _type;
	
	private java.lang.String _label;
	
	private java.lang.String _reference;
	
	private int _number;
	
	/**
	 * Set true by setNumber and cleared by deleteNumber, which keeps the old number, so hasNumber
	 * is the test for presence; _has_id works the same way for _id.
	 */
	private boolean _has_number;
	
	private int _id;
	
	private boolean _has_id;
	
	private Vector _typageList;
	
	/**
	 * The Typage list starts empty, so getTypageCount is 0 and getTypage() returns a zero-length
	 * array before any add.
	 */
	public LimitType()
	{
		super();
		_typageList = new Vector();
	}
	
	public void addTypage(Typage vTypage) throws java.lang.IndexOutOfBoundsException
	{
		_typageList.addElement(vTypage);
	}
	
	public void addTypage(int index, Typage vTypage) throws java.lang.IndexOutOfBoundsException
	{
		_typageList.insertElementAt(vTypage, index);
	}
	
	public void deleteId()
	{
		this._has_id= false;
	}
	
	public void deleteNumber()
	{
		this._has_number= false;
	}
	
	@SuppressWarnings("rawtypes")
	public Enumeration enumerateTypage()
	{
		return _typageList.elements();
	}
	
	/**
	 * 
	 * @return id
	 */
	public int getId()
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
	 * @return number
	 */
	public int getNumber()
	{
		return this._number;
	}
	
	/**
	 * 
	 * @return reference
	 */
	public java.lang.String getReference()
	{
		return this._reference;
	}
	
	public Typage getTypage(int index) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _typageList.size())
		{  
			throw new IndexOutOfBoundsException();
		}
		
		return (Typage) _typageList.elementAt(index);
	}
	
	/**
	 * Builds a new array and copies each reference across; the Typage objects themselves are
	 * shared with the list.
	 */
	public Typage[] getTypage()
	{
		int size = _typageList.size();
		Typage[] mArray = new Typage[size];
		
		for (int index = 0; index < size; index++)
		{
			mArray[index] = (Typage) _typageList.elementAt(index);
		}
		
		return mArray;
	}
	
	public int getTypageCount()
	{
		return _typageList.size();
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
	 * @return has_id
	 */
	public boolean hasId()
	{
		return this._has_id;
	}
	
	/**
	 * 
	 * @return has_number
	 */
	public boolean hasNumber()
	{
		return this._has_number;
	}
	
	/** 
	 * Method isValid.
	 * 
	 * @returns true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		// Any ValidationException from validate becomes false here; a valid object returns true.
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
	
	public void removeAllTypage()
	{
		_typageList.removeAllElements();
	}
	
	/**
	 * Takes the entry first and then removes it; Vector.elementAt throws for an index outside 0 to
	 * size minus one before anything is removed.
	 */
	public Typage removeTypage(int index)
	{
		java.lang.Object obj = _typageList.elementAt(index);
		_typageList.removeElementAt(index);
		
		return (Typage) obj;
	}
	
	public void setId(int id)
	{
		this._id = id;
		this._has_id = true;
	}
	
	public void setLabel(java.lang.String label)
	{
		this._label = label;
	}
	
	public void setNumber(int number)
	{
		this._number = number;
		this._has_number = true;
	}
	
	public void setReference(java.lang.String reference)
	{
		this._reference = reference;
	}
	
	public void setTypage(int index, Typage vTypage) throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _typageList.size())
		{
			throw new IndexOutOfBoundsException();
		}
		
		_typageList.setElementAt(vTypage, index);
	}
	
	/**
	 * Replaces the whole list: it is emptied first, then each array element is appended in order,
	 * duplicates included.
	 */
	public void setTypage( Typage[] typageArray )
	{
		_typageList.removeAllElements();
		
		for ( int i = 0; i < typageArray.length; i++)
		{
			_typageList.addElement(typageArray[i]);
		}
	}
	
	public void setType(ContentType type)
	{
		this._type = type;
	}
	
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		validator.validate(this);
	}
}
