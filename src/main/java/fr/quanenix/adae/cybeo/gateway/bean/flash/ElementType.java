/*
 * Holds one element's data as a Castor XML bean: scalar attributes, three enumerated-type values
 * and an ordered, changeable list of child Element objects. Each of the primitive fields id, type,
 * contenttype and xmlid is paired with a has_ flag that its setter raises, so callers can tell a
 * value that was never set from a real zero. The child list is a Vector created by an instance
 * initializer, and index-based add, get, set and remove methods read and change it. Subclasses
 * write the bean out to a Writer or a SAX ContentHandler, while validate and isValid check it with
 * Castor's Validator.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentoptionalType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType;
import fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeLessonstatusType;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class ElementType.
 */
public abstract class ElementType implements java.io.Serializable {

	public void addElement(final Element vElement)
	throws java.lang.IndexOutOfBoundsException
	{
		elementList.addElement(vElement);
	} //-- void addElement(Element) 

	/**
	 * Inserts at the position and moves later children one place right, so [a, b] with index 1 and
	 * c becomes [a, c, b]; the Vector rejects an index below 0 or above the size.
	 */
	public void addElement(final int index, final Element vElement)
	throws java.lang.IndexOutOfBoundsException
	{
		elementList.insertElementAt(vElement, index);
	} //-- void addElement(int, Element) 

	/**
	 * Clears only the flag and leaves the stored id, so hasId turns false while getId still
	 * returns the old number.
	 */
	public void deleteId()
	{
		this.has_id= false;
	} //-- void deleteId() 

	public void deleteXmlid()
	{
		this.has_xmlid= false;
	} //-- void deleteXmlid() 

	/**
	 * The enumeration reads the live Vector, so changing the list while walking it affects what it
	 * returns.
	 */
	public Enumeration enumerateElement()
	{
		return elementList.elements();
	} //-- Enumeration enumerateElement() 

	public ElementTypeContentoptionalType getContentoptional()
	{
		return this.contentoptional;
	} //-- ElementTypeContentoptionalType getContentoptional() 

	public long getContenttype()
	{
		return this.contenttype;
	} //-- long getContenttype() 

	public ElementTypeContentvisibleType getContentvisible()
	{
		return this.contentvisible;
	} //-- ElementTypeContentvisibleType getContentvisible() 

	public String getDescription()
	{
		return this.description;
	} //-- String getDescription() 

	public Element getElement(final int index)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index > elementList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Element) elementList.elementAt(index);
	} //-- Element getElement(int) 

	/**
	 * Copies the children into a new array in list order, so changing the array leaves the list
	 * alone, though both hold the same Element objects.
	 */
	public Element[] getElement()
	{
		int size= elementList.size();
		Element[] mArray= new Element[size];
		for (int index= 0; index < size; index++) {
			mArray[index]= (Element) elementList.elementAt(index);
		}
		return mArray;
	} //-- Element[] getElement() 

	public int getElementCount()
	{
		return elementList.size();
	} //-- int getElementCount() 

	public long getId()
	{
		return this.id;
	} //-- long getId() 

	public String getLabel()
	{
		return this.label;
	} //-- String getLabel() 

	public ElementTypeLessonstatusType getLessonstatus()
	{
		return this.lessonstatus;
	} //-- ElementTypeLessonstatusType getLessonstatus() 

	public int getType()
	{
		return this.type;
	} //-- int getType() 

	public String getUrl()
	{
		return this.url;
	} //-- String getUrl() 

	public long getXmlid()
	{
		return this.xmlid;
	} //-- long getXmlid() 

	public boolean hasContenttype()
	{
		return this.has_contenttype;
	} //-- boolean hasContenttype() 

	public boolean hasId()
	{
		return this.has_id;
	} //-- boolean hasId() 

	public boolean hasType()
	{
		return this.has_type;
	} //-- boolean hasType() 

	public boolean hasXmlid()
	{
		return this.has_xmlid;
	} //-- boolean hasXmlid() 

	/**
	 * Only a ValidationException becomes false; any other exception from validate still reaches
	 * the caller.
	 */
	public boolean isValid()
	{
		try {
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	public abstract void marshal(final Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

	public abstract void marshal(final org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

	public void removeAllElement()
	{
		elementList.removeAllElements();
	} //-- void removeAllElement() 

	/**
	 * Reads the child before removing it so it can be returned; later children each move one place
	 * left.
	 */
	public Element removeElement(final int index)
	{
		Object obj= elementList.elementAt(index);
		elementList.removeElementAt(index);
		return (Element) obj;
	} //-- Element removeElement(int) 

	public void setContentoptional(final ElementTypeContentoptionalType contentoptional)
	{
		this.contentoptional= contentoptional;
	} //-- void setContentoptional(ElementTypeContentoptionalType) 

	/**
	 * Raising the flag is how hasContenttype tells a set value from the default 0 of the long
	 * field.
	 */
	public void setContenttype(final long contenttype)
	{
		this.contenttype= contenttype;
		this.has_contenttype= true;
	} //-- void setContenttype(long) 

	public void setContentvisible(final ElementTypeContentvisibleType contentvisible)
	{
		this.contentvisible= contentvisible;
	} //-- void setContentvisible(ElementTypeContentvisibleType) 

	public void setDescription(final String description)
	{
		this.description= description;
	} //-- void setDescription(String) 

	public void setElement(final int index, final Element vElement)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index > elementList.size())) {
			throw new IndexOutOfBoundsException();
		}
		elementList.setElementAt(vElement, index);
	} //-- void setElement(int, Element) 

	/**
	 * Empties the list first and then appends the array's entries in order, so the result holds
	 * exactly the given children, sharing the same Element objects.
	 */
	public void setElement(final Element[] vElementArray)
	{
		//-- copy array
		elementList.removeAllElements();
		for (int i= 0; i < vElementArray.length; i++) {
			elementList.addElement(vElementArray[i]);
		}
	} //-- void setElement(Element[]) 

	public void setId(final long id)
	{
		this.id= id;
		this.has_id= true;
	} //-- void setId(long) 

	public void setLabel(final String label)
	{
		this.label= label;
	} //-- void setLabel(String) 

	public void setLessonstatus(final ElementTypeLessonstatusType lessonstatus)
	{
		this.lessonstatus= lessonstatus;
	} //-- void setLessonstatus(ElementTypeLessonstatusType) 

	public void setType(final int type)
	{
		this.type= type;
		this.has_type= true;
	} //-- void setType(int) 

	public void setUrl(final String url)
	{
		this.url= url;
	} //-- void setUrl(String) 

	public void setXmlid(final long xmlid)
	{
		this.xmlid= xmlid;
		this.has_xmlid= true;
	} //-- void setXmlid(long) 

	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is built on each call and checks this bean as a whole, including its
		// child list.
		final org.exolab.castor.xml.Validator validator= new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

	/**
	 * The primitive fields id, type, contenttype and xmlid default to 0, so only their has_ flags
	 * show whether a setter ran.
	 */
	private long id;

	private boolean has_id;

	private int type;

	private boolean has_type;

	private long contenttype;

	private boolean has_contenttype;

	private String label;

	private String description;

	private String url;

	private ElementTypeLessonstatusType lessonstatus;

	private ElementTypeContentoptionalType contentoptional;

	private ElementTypeContentvisibleType contentvisible;

	private long xmlid;

	private boolean has_xmlid;

	/**
	 * Holds the child Element objects in document order and is typed as a raw Vector, so the
	 * getters cast each entry back to Element.
	 */
	private Vector elementList;

	{
		// Runs before any constructor body, including those of subclasses, so every list method
		// can rely on this Vector not being null.
		this.elementList= new Vector();
	}
}
