/*
 * Abstract serializable holder for an asset: an id with a presence flag, a type, single Action,
 * Party, Envir, Quiz and Casestudy children, and three ordered lists of topics, doors and params.
 * Each list lives in a Vector created in the constructor and has the same set of operations:
 * append or insert, indexed get and set, whole-array get and replace, remove, count and enumerate.
 * Subclasses supply marshalling. validate and isValid run Castor validation over the whole
 * instance, as ActionType does.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

public abstract class AssetType implements java.io.Serializable
{

    /**
     * A primitive long cannot be null, so _has_id records whether an id was set; read getId only
     * when hasId is true.
     */
    private long _id;

    private boolean _has_id;

    private fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType _type;

    /**
     * The single child objects are null until their setters run, and no setter rejects null.
     */
    private Action _action;

    private Party _party;

    /**
     * The raw Vectors in this class store Topic, Door and Param objects, and getters cast their
     * elements back to those types.
     */
    private java.util.Vector _topicList;

    private Envir _envir;

    private java.util.Vector _doorList;

    private Quiz _quiz;

    private Casestudy _casestudy;

    private java.util.Vector _paramList;

    public AssetType()
    {
        super();
        // Creating all three lists here means count, enumerate and array getters work on a new
        // object, giving 0, an empty enumeration and a zero-length array.
        this._topicList = new java.util.Vector();
        this._doorList = new java.util.Vector();
        this._paramList = new java.util.Vector();
    }
      
    /**
     * Appends at the end, so a new door gets index getDoorCount() minus one; Vector accepts null,
     * so a null Door is stored as is.
     */
    public void addDoor(
            final Door vDoor)
    throws java.lang.IndexOutOfBoundsException
    {
        this._doorList.addElement(vDoor);
    }

    /**
     * Inserts and shifts later doors right; with two doors, index 2 appends, and index 3 makes
     * Vector throw ArrayIndexOutOfBoundsException.
     */
    public void addDoor(
            final int index,
            final Door vDoor)
    throws java.lang.IndexOutOfBoundsException
    {
        this._doorList.insertElementAt(vDoor, index);
    }

    /**
     * Same append rule as addDoor, for params.
     */
    public void addParam(
            final Param vParam)
    throws java.lang.IndexOutOfBoundsException
    {
        this._paramList.addElement(vParam);
    }

    public void addParam(
            final int index,
            final Param vParam)
    throws java.lang.IndexOutOfBoundsException
    {
        this._paramList.insertElementAt(vParam, index);
    }

    /**
     * Same append rule as addDoor, for topics.
     */
    public void addTopic(
            final Topic vTopic)
    throws java.lang.IndexOutOfBoundsException
    {
        this._topicList.addElement(vTopic);
    }

    public void addTopic(
            final int index,
            final Topic vTopic)
    throws java.lang.IndexOutOfBoundsException
    {
        this._topicList.insertElementAt(vTopic, index);
    }

    /**
     * Clears only the flag; _id keeps its old value, so getId still returns it after this call.
     */
    public void deleteId()
    {
        this._has_id= false;
    }

    /**
     * The Enumeration reads the live list, not a copy, so later adds and removes show through it.
     */
    public java.util.Enumeration enumerateDoor()
    {
        return this._doorList.elements();
    }

    public java.util.Enumeration enumerateParam()
    {
        return this._paramList.elements();
    }

    public java.util.Enumeration enumerateTopic()
    {
        return this._topicList.elements();
    }

    public Action getAction()
    {
        return this._action;
    }

    public Casestudy getCasestudy()
    {
        return this._casestudy;
    }

    /**
     * A negative index is rejected here with a plain IndexOutOfBoundsException before the Vector
     * is touched.
     */
    public Door getDoor(
            final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //check bounds for index
        if ( (index < 0) || (index > this._doorList.size()) )
        {
            throw new IndexOutOfBoundsException();
        }
        
        return (Door) _doorList.elementAt(index);
    }

    /**
     * Copies into a new array sized to the current count, so changing the array leaves the list
     * unchanged, though both share the same Door objects.
     */
    public Door[] getDoor()
    {
        final int size = this._doorList.size();
        final Door[] mArray = new Door[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (Door) _doorList.elementAt(index);
        }
        
        return mArray;
    }

    public int getDoorCount()
    {
        return this._doorList.size();
    }

    public Envir getEnvir()
    {
        return this._envir;
    }

    /**
     * Returns 0 for an id that was never set, so only hasId tells an unset id from a real 0.
     */
    public long getId()
    {
        return this._id;
    }

    public Param getParam(
            final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //check bounds for index
        if ( (index < 0) || (index > this._paramList.size()) )
        {
            throw new IndexOutOfBoundsException();
        }
        
        return (Param) _paramList.elementAt(index);
    }

    /**
     * Same snapshot copy as getDoor(), for params.
     */
    public Param[] getParam()
    {
        final int size = this._paramList.size();
        final Param[] mArray = new Param[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (Param) _paramList.elementAt(index);
        }
        
        return mArray;
    }

    public int getParamCount()
    {
        return this._paramList.size();
    }

    public Party getParty()
    {
        return this._party;
    }

    public Quiz getQuiz()
    {
        return this._quiz;
    }

    public Topic getTopic(
            final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //check bounds for index
        if ( (index < 0) || (index > this._topicList.size()) )
        {
            throw new IndexOutOfBoundsException();
        }
        
        return (Topic) _topicList.elementAt(index);
    }

    /**
     * Same snapshot copy as getDoor(), for topics.
     */
    public Topic[] getTopic()
    {
        final int size = this._topicList.size();
        final Topic[] mArray = new Topic[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (Topic) _topicList.elementAt(index);
        }
        
        return mArray;
    }

    public int getTopicCount()
    {
        return this._topicList.size();
    }

    public fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType getType()
    {
        return this._type;
    }

    public boolean hasId()
    {
        return this._has_id;
    }
   
    public boolean isValid()
    {
        try {
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    
    public abstract void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
    
    public abstract void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
    
    /**
     * Empties the list in place; getDoorCount returns 0 afterwards.
     */
    public void removeAllDoor()
    {
        this._doorList.removeAllElements();
    }

    public void removeAllParam()
    {
        this._paramList.removeAllElements();
    }

    public void removeAllTopic()
    {
        this._topicList.removeAllElements();
    }

    /**
     * Reads the element before removing it so it can be returned; later doors shift left, so
     * removing index 0 from [a, b, c] returns a and leaves [b, c].
     */
    public Door removeDoor(
            final int index)
    {
        final Object obj = this._doorList.elementAt(index);
        this._doorList.removeElementAt(index);
        return (Door) obj;
    }

    public Param removeParam(
            final int index)
    {
        final Object obj = this._paramList.elementAt(index);
        this._paramList.removeElementAt(index);
        return (Param) obj;
    }

    /**
     * Same as removeDoor; this method does no bounds check of its own, so the Vector raises the
     * exception for a bad index.
     */
    public Topic removeTopic(
            final int index)
    {
        final Object obj = this._topicList.elementAt(index);
        this._topicList.removeElementAt(index);
        return (Topic) obj;
    }
    
    public void setAction(
            final Action action)
    {
        this._action = action;
    }
  
    public void setCasestudy(
            final Casestudy casestudy)
    {
        this._casestudy = casestudy;
    }

    /**
     * Replaces the door in place without shifting, so the count stays the same.
     */
    public void setDoor(
            final int index,
            final Door vDoor)
    throws java.lang.IndexOutOfBoundsException
    {
        //check bounds for index
        if ( (index < 0) || (index > this._doorList.size()) )
        {
            throw new IndexOutOfBoundsException();
        }
        this._doorList.setElementAt(vDoor, index);
    }

    /**
     * The list is cleared before the array is read, so a null array throws NullPointerException
     * and leaves the door list empty.
     */
    public void setDoor(
            final Door[] doorArray)
    {
        //-- copy array
        _doorList.removeAllElements();
        for (int i = 0; i < doorArray.length; i++) {
            _doorList.addElement(doorArray[i]);
        }
    }
    
    public void setEnvir(
            final Envir envir)
    {
        this._envir = envir;
    }
 
    /**
     * Sets the value and the presence flag together, so hasId returns true afterwards, even for id
     * 0.
     */
    public void setId(
            final long id)
    {
        this._id = id;
        this._has_id = true;
    }

    public void setParam(
            final int index,
            final Param vParam)
    throws java.lang.IndexOutOfBoundsException
    {
        //check bounds for index
        if ( (index < 0) || (index > this._paramList.size()) )
        {
            throw new IndexOutOfBoundsException();
        }
        this._paramList.setElementAt(vParam, index);
    }

    /**
     * Replaces all params with the array's contents in array order, with the same clear-then-copy
     * order as setDoor.
     */
    public void setParam(
            final Param[] paramArray)
    {
        //-- copy array
        _paramList.removeAllElements();
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.addElement(paramArray[i]);
        }
    }

    public void setParty(
            final Party party)
    {
        this._party = party;
    }

    public void setQuiz(
            final Quiz quiz)
    {
        this._quiz = quiz;
    }

    public void setTopic(
            final int index,
            final Topic vTopic)
    throws java.lang.IndexOutOfBoundsException
    {
        //check bounds for index
        if ( (index < 0) || (index > this._topicList.size()) )
        {
            throw new IndexOutOfBoundsException();
        }
        this._topicList.setElementAt(vTopic, index);
    }

    /**
     * Replaces all topics in array order; an empty array leaves the topic list empty.
     */
    public void setTopic(
            final Topic[] topicArray)
    {
        //-- copy array
        _topicList.removeAllElements();
        for (int i = 0; i < topicArray.length; i++) {
            _topicList.addElement(topicArray[i]);
        }
    }

    /**
     * Stored as is with no check, so validation is the only place the type value is examined.
     */
    public void setType(
            final fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType type)
    {
        this._type = type;
    }

    /**
     * Each call builds a new Castor Validator over this instance, so the child objects and list
     * contents are checked along with the simple fields.
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
