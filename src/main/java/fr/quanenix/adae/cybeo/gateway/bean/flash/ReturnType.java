package fr.quanenix.adae.cybeo.gateway.bean.flash;

import java.util.Vector;

/**
 * Abstract base for a return entry: an optional long id, a type and a status held as enumerated
 * types, and three independent ordered lists of messages, elements and topics.
 */
public abstract class ReturnType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private long _id;

    /**
     * keeps track of state for field: _id
     */
    private boolean _has_id;

    /**
     * Type and status are plain references with no presence flag; null stands for "not set".
     */
    private fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType _type;

    private fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType _status;

    private java.util.Vector _messageList;

    private java.util.Vector _elementList;

    private java.util.Vector _topicList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReturnType() 
     {
        super();
        // All three lists are built here and never replaced, so they are never null and each
        // starts empty.
        _messageList = new Vector();
        _elementList = new Vector();
        _topicList = new Vector();
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.ReturnType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vElement
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addElement(fr.quanenix.adae.cybeo.gateway.bean.flash.Element vElement)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end of the element list; null is stored as given.
        _elementList.addElement(vElement);
    } //-- void addElement(fr.quanenix.adae.cybeo.gateway.bean.flash.Element) 

    /**
     * 
     * 
     * @param index
     * @param vElement
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addElement(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Element vElement)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before index, shifting later elements up; index may equal the size to append,
        // otherwise outside 0..size the Vector throws.
        _elementList.insertElementAt(vElement, index);
    } //-- void addElement(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Element) 

    /**
     * 
     * 
     * @param vMessage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMessage(fr.quanenix.adae.cybeo.gateway.bean.flash.Message vMessage)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end of the message list; null is stored as given.
        _messageList.addElement(vMessage);
    } //-- void addMessage(fr.quanenix.adae.cybeo.gateway.bean.flash.Message) 

    /**
     * 
     * 
     * @param index
     * @param vMessage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMessage(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Message vMessage)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before index in the message list; index equal to the size appends.
        _messageList.insertElementAt(vMessage, index);
    } //-- void addMessage(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Message) 

    /**
     * 
     * 
     * @param vTopic
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTopic(fr.quanenix.adae.cybeo.gateway.bean.flash.Topic vTopic)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end of the topic list; null is stored as given.
        _topicList.addElement(vTopic);
    } //-- void addTopic(fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) 

    /**
     * 
     * 
     * @param index
     * @param vTopic
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTopic(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Topic vTopic)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before index in the topic list; index equal to the size appends.
        _topicList.insertElementAt(vTopic, index);
    } //-- void addTopic(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) 

    public void deleteId()
    {
        // Only the flag is cleared; getId keeps returning the old value, so check hasId first.
        this._has_id= false;
    } //-- void deleteId() 

    /**
     * Method enumerateElement
     */
    public java.util.Enumeration enumerateElement()
    {
        // The enumeration is backed by the live list, so changes during iteration show through.
        return _elementList.elements();
    } //-- java.util.Enumeration enumerateElement() 

    /**
     * Method enumerateMessage
     */
    public java.util.Enumeration enumerateMessage()
    {
        return _messageList.elements();
    } //-- java.util.Enumeration enumerateMessage() 

    /**
     * Method enumerateTopic
     */
    public java.util.Enumeration enumerateTopic()
    {
        return _topicList.elements();
    } //-- java.util.Enumeration enumerateTopic() 

    /**
     * Method getElement
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Element getElement(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _elementList.size())) {
            // Index equal to the size passes this check; elementAt then throws its own
            // out-of-bounds exception.
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) _elementList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Element getElement(int) 

    /**
     * Method getElement
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Element[] getElement()
    {
        int size = _elementList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Element[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Element[size];
        for (int index = 0; index < size; index++) {
            // Copies into a fresh array, so edits to it do not reach the list; empty list gives a
            // zero-length array.
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) _elementList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Element[] getElement() 

    /**
     * Method getElementCount
     */
    public int getElementCount()
    {
        return _elementList.size();
    } //-- int getElementCount() 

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
     * Method getMessage
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Message getMessage(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _messageList.size())) {
            // Index equal to the size passes here and is rejected by elementAt instead.
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Message) _messageList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Message getMessage(int) 

    /**
     * Method getMessage
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Message[] getMessage()
    {
        int size = _messageList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Message[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Message[size];
        for (int index = 0; index < size; index++) {
            // Returns a copy; the caller may change the array without touching the message list.
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Message) _messageList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Message[] getMessage() 

    /**
     * Method getMessageCount
     */
    public int getMessageCount()
    {
        return _messageList.size();
    } //-- int getMessageCount() 

    /**
     * Returns the value of field 'status'.
     * 
     * @return the value of field 'status'.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType getStatus()
    {
        return this._status;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType getStatus() 

    /**
     * Method getTopic
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Topic getTopic(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _topicList.size())) {
            // Index equal to the size passes here and is rejected by elementAt instead.
            throw new IndexOutOfBoundsException();
        }
        
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) _topicList.elementAt(index);
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Topic getTopic(int) 

    /**
     * Method getTopic
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Topic[] getTopic()
    {
        int size = _topicList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Topic[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Topic[size];
        for (int index = 0; index < size; index++) {
            // Returns a copy; the caller may change the array without touching the topic list.
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) _topicList.elementAt(index);
        }
        return mArray;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Topic[] getTopic() 

    /**
     * Method getTopicCount
     */
    public int getTopicCount()
    {
        return _topicList.size();
    } //-- int getTopicCount() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType getType()
    {
        return this._type;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType getType() 

    /**
     * Method hasId
     */
    public boolean hasId()
    {
        return this._has_id;
    } //-- boolean hasId() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Failures become false and their detail is dropped; call validate to see why.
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
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal
     * 
     * @param handler
     */
    public abstract void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method removeAllElement
     */
    public void removeAllElement()
    {
        _elementList.removeAllElements();
    } //-- void removeAllElement() 

    /**
     * Method removeAllMessage
     */
    public void removeAllMessage()
    {
        _messageList.removeAllElements();
    } //-- void removeAllMessage() 

    /**
     * Method removeAllTopic
     */
    public void removeAllTopic()
    {
        _topicList.removeAllElements();
    } //-- void removeAllTopic() 

    /**
     * Method removeElement
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Element removeElement(int index)
    {
        // Reads before removing so the removed element can be returned; a bad index throws and
        // leaves the list unchanged.
        java.lang.Object obj = _elementList.elementAt(index);
        _elementList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) obj;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Element removeElement(int) 

    /**
     * Method removeMessage
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Message removeMessage(int index)
    {
        // Reads before removing so the removed message can be returned; a bad index throws first.
        java.lang.Object obj = _messageList.elementAt(index);
        _messageList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Message) obj;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Message removeMessage(int) 

    /**
     * Method removeTopic
     * 
     * @param index
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Topic removeTopic(int index)
    {
        // Reads before removing so the removed topic can be returned; a bad index throws first.
        java.lang.Object obj = _topicList.elementAt(index);
        _topicList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) obj;
    } //-- fr.quanenix.adae.cybeo.gateway.bean.flash.Topic removeTopic(int) 

    /**
     * 
     * 
     * @param index
     * @param vElement
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setElement(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Element vElement)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _elementList.size())) {
            // Index equal to the size passes this check and setElementAt then throws, so this
            // cannot be used to append.
            throw new IndexOutOfBoundsException();
        }
        _elementList.setElementAt(vElement, index);
    } //-- void setElement(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Element) 

    /**
     * 
     * 
     * @param elementArray
     */
    public void setElement(fr.quanenix.adae.cybeo.gateway.bean.flash.Element[] elementArray)
    {
        //-- copy array
        _elementList.removeAllElements();
        // Clears first, so a null array throws after the old elements are gone, leaving the list
        // empty.
        for (int i = 0; i < elementArray.length; i++) {
            _elementList.addElement(elementArray[i]);
        }
    } //-- void setElement(fr.quanenix.adae.cybeo.gateway.bean.flash.Element[]) 

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(long id)
    {
        this._id = id;
        // The flag is raised even for zero, so an explicit zero id counts as present.
        this._has_id = true;
    } //-- void setId(long) 

    /**
     * 
     * 
     * @param index
     * @param vMessage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setMessage(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Message vMessage)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _messageList.size())) {
            // Index equal to the size passes here and setElementAt throws; use addMessage to
            // append.
            throw new IndexOutOfBoundsException();
        }
        _messageList.setElementAt(vMessage, index);
    } //-- void setMessage(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Message) 

    /**
     * 
     * 
     * @param messageArray
     */
    public void setMessage(fr.quanenix.adae.cybeo.gateway.bean.flash.Message[] messageArray)
    {
        //-- copy array
        _messageList.removeAllElements();
        // Clears first, so a null array leaves the message list empty before the exception.
        for (int i = 0; i < messageArray.length; i++) {
            _messageList.addElement(messageArray[i]);
        }
    } //-- void setMessage(fr.quanenix.adae.cybeo.gateway.bean.flash.Message[]) 

    /**
     * Sets the value of field 'status'.
     * 
     * @param status the value of field 'status'.
     */
    public void setStatus(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType status)
    {
        this._status = status;
    } //-- void setStatus(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeStatusType) 

    /**
     * 
     * 
     * @param index
     * @param vTopic
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTopic(int index, fr.quanenix.adae.cybeo.gateway.bean.flash.Topic vTopic)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _topicList.size())) {
            // Index equal to the size passes here and setElementAt throws; use addTopic to append.
            throw new IndexOutOfBoundsException();
        }
        _topicList.setElementAt(vTopic, index);
    } //-- void setTopic(int, fr.quanenix.adae.cybeo.gateway.bean.flash.Topic) 

    /**
     * 
     * 
     * @param topicArray
     */
    public void setTopic(fr.quanenix.adae.cybeo.gateway.bean.flash.Topic[] topicArray)
    {
        //-- copy array
        _topicList.removeAllElements();
        // Clears first, so a null array leaves the topic list empty before the exception.
        for (int i = 0; i < topicArray.length; i++) {
            _topicList.addElement(topicArray[i]);
        }
    } //-- void setTopic(fr.quanenix.adae.cybeo.gateway.bean.flash.Topic[]) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType type)
    {
        this._type = type;
    } //-- void setType(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ReturnTypeTypeType) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
