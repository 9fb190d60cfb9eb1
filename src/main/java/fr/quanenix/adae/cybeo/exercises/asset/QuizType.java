package fr.quanenix.adae.cybeo.exercises.asset;

import java.util.Vector;

/**
 * Quiz settings plus an ordered list of Question entries. Each primitive field is paired with a
 * _has_ flag, because a primitive cannot be null and the flag records whether a value was ever
 * set.
 */
public abstract class QuizType implements java.io.Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Champ _mark
     */
    private java.lang.String _mark;

    /**
     * Champ _markingtype
     */
    private int _markingtype;

    /**
     * keeps track of state for field: _markingtype
     */
    private boolean _has_markingtype;

    /**
     * Champ _trialnumber
     */
    private int _trialnumber;

    /**
     * keeps track of state for field: _trialnumber
     */
    private boolean _has_trialnumber;

    /**
     * Champ _time
     */
    private long _time;

    /**
     * keeps track of state for field: _time
     */
    private boolean _has_time;

    /**
     * Champ _sendtotutor
     */
    private fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType _sendtotutor;

    /**
     * Champ _showresult
     */
    private fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType _showresult;

    /**
     * Champ _navigation
     */
    private fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType _navigation;

    /**
     * Champ _back
     */
    private fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType _back;

    /**
     * Champ _idx
     */
    private long _idx;

    /**
     * keeps track of state for field: _idx
     */
    private boolean _has_idx;

    /**
     * Champ _name
     */
    private Name _name;

    /**
     * Champ _questionList
     */
    private java.util.Vector _questionList;

    //-----------/
    //- Methods -/
    //-----------/

    public QuizType() {
        super();
        // The question list is created once and never replaced, so the list methods can use it
        // without a null check.
        _questionList = new Vector();
    } //-- fr.quanenix.adae.cybeo.exercises.asset.QuizType()


    /**
     * Method addQuestion
     *
     *
     * @param vQuestion
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addQuestion(Question vQuestion)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Duplicates and null are stored as given, because Vector accepts
        // both.
        _questionList.addElement(vQuestion);
    } //-- void addQuestion(Question)

    /**
     * Method addQuestion
     *
     *
     * @param index
     * @param vQuestion
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addQuestion(int index, Question vQuestion)
        throws java.lang.IndexOutOfBoundsException
    {
        // Later questions shift up by one. Vector rejects an index below zero or above the current
        // size.
        _questionList.insertElementAt(vQuestion, index);
    } //-- void addQuestion(int, Question)

    public void deleteIdx()
    {
        // Only the presence flag is cleared. getIdx still returns the last stored number, so
        // callers must check hasIdx before trusting it.
        this._has_idx= false;
    } //-- void deleteIdx()

    public void deleteMarkingtype()
    {
        // The stored int is kept. Only hasMarkingtype changes, to false.
        this._has_markingtype= false;
    } //-- void deleteMarkingtype()

    public void deleteTime()
    {
        // The stored long is kept. Only hasTime changes, to false.
        this._has_time= false;
    } //-- void deleteTime()

    public void deleteTrialnumber()
    {
        // The stored int is kept. Only hasTrialnumber changes, to false.
        this._has_trialnumber= false;
    } //-- void deleteTrialnumber()

    /**
     * Method enumerateQuestion
     *
     *
     * @return Enumeration
     */
    public java.util.Enumeration enumerateQuestion()
    {
        // The Enumeration is backed by the live Vector, so changes made during iteration show up
        // in it.
        return _questionList.elements();
    } //-- java.util.Enumeration enumerateQuestion()

    /**
     * Returns the value of field 'back'.
     *
     * @return BooleanType
     * @return the value of field 'back'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType getBack()
    {
        return this._back;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType getBack()

    /**
     * Returns the value of field 'idx'.
     *
     * @return long
     * @return the value of field 'idx'.
     */
    public long getIdx()
    {
        // Returns 0 before any setIdx call, because the long field defaults to 0. Use hasIdx to
        // tell "unset" from a real 0.
        return this._idx;
    } //-- long getIdx()

    /**
     * Returns the value of field 'mark'.
     *
     * @return String
     * @return the value of field 'mark'.
     */
    public java.lang.String getMark()
    {
        return this._mark;
    } //-- java.lang.String getMark()

    /**
     * Returns the value of field 'markingtype'.
     *
     * @return int
     * @return the value of field 'markingtype'.
     */
    public int getMarkingtype()
    {
        // Returns 0 when never set. hasMarkingtype separates that case from an explicit 0.
        return this._markingtype;
    } //-- int getMarkingtype()

    /**
     * Returns the value of field 'name'.
     *
     * @return Name
     * @return the value of field 'name'.
     */
    public Name getName()
    {
        return this._name;
    } //-- Name getName()

    /**
     * Returns the value of field 'navigation'.
     *
     * @return NavigationType
     * @return the value of field 'navigation'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType getNavigation()
    {
        return this._navigation;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType getNavigation()

    /**
     * Method getQuestion
     *
     *
     * @param index
     * @return Question
     * @throws java.lang.IndexOutOfBoundsException
     */
    public Question getQuestion(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _questionList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Question) _questionList.elementAt(index);
    } //-- Question getQuestion(int)

    /**
     * Method getQuestion
     *
     *
     * @return Question[]
     */
    public Question[] getQuestion()
    {
        // Copies into a new array, so edits to the array do not reach the list. An empty list
        // gives a zero-length array.
        int size = _questionList.size();
        Question[] mArray = new Question[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Question) _questionList.elementAt(index);
        }
        return mArray;
    } //-- Question[] getQuestion()

    /**
     * Method getQuestionCount
     *
     *
     * @return int
     */
    public int getQuestionCount()
    {
        return _questionList.size();
    } //-- int getQuestionCount()

    /**
     * Returns the value of field 'sendtotutor'.
     *
     * @return BooleanType
     * @return the value of field 'sendtotutor'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType getSendtotutor()
    {
        return this._sendtotutor;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType getSendtotutor()

    /**
     * Returns the value of field 'showresult'.
     *
     * @return ShowresultType
     * @return the value of field 'showresult'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType getShowresult()
    {
        return this._showresult;
    } //-- fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType getShowresult()

    /**
     * Returns the value of field 'time'.
     *
     * @return long
     * @return the value of field 'time'.
     */
    public long getTime()
    {
        // Returns 0 when never set. hasTime separates that case from an explicit 0.
        return this._time;
    } //-- long getTime()

    /**
     * Returns the value of field 'trialnumber'.
     *
     * @return int
     * @return the value of field 'trialnumber'.
     */
    public int getTrialnumber()
    {
        // Returns 0 when never set. hasTrialnumber separates that case from an explicit 0.
        return this._trialnumber;
    } //-- int getTrialnumber()

    /**
     * Method hasIdx
     *
     *
     * @return boolean
     */
    public boolean hasIdx()
    {
        return this._has_idx;
    } //-- boolean hasIdx()

    /**
     * Method hasMarkingtype
     *
     *
     * @return boolean
     */
    public boolean hasMarkingtype()
    {
        return this._has_markingtype;
    } //-- boolean hasMarkingtype()

    /**
     * Method hasTime
     *
     *
     * @return boolean
     */
    public boolean hasTime()
    {
        return this._has_time;
    } //-- boolean hasTime()

    /**
     * Method hasTrialnumber
     *
     *
     * @return boolean
     */
    public boolean hasTrialnumber()
    {
        return this._has_trialnumber;
    } //-- boolean hasTrialnumber()

    /**
     * Method isValid
     *
     *
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // A ValidationException maps to false. Any other runtime exception is not caught here.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException
     * @throws org.exolab.castor.xml.ValidationException
     */
    public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal
     *
     *
     * @param handler
     * @throws java.io.IOException
     * @throws org.exolab.castor.xml.MarshalException
     * @throws org.exolab.castor.xml.ValidationException
     */
    public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    public void removeAllQuestion()
    {
        _questionList.removeAllElements();
    } //-- void removeAllQuestion()

    /**
     * Method removeQuestion
     *
     *
     * @param index
     * @return Question
     */
    public Question removeQuestion(int index)
    {
        // The element is read before removal, so it can be returned. A bad index throws in
        // elementAt and leaves the list unchanged.
        java.lang.Object obj = _questionList.elementAt(index);
        _questionList.removeElementAt(index);
        return (Question) obj;
    } //-- Question removeQuestion(int)

    /**
     * Sets the value of field 'back'.
     *
     * @param back the value of field 'back'.
     */
    public void setBack(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType back)
    {
        // Object fields like this one have no presence flag. Null itself means "not set".
        this._back = back;
    } //-- void setBack(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType)

    /**
     * Sets the value of field 'idx'.
     *
     * @param idx the value of field 'idx'.
     */
    public void setIdx(long idx)
    {
        this._idx = idx;
        // The value and its flag are set together, so hasIdx is true even when idx is 0.
        this._has_idx = true;
    } //-- void setIdx(long)

    /**
     * Sets the value of field 'mark'.
     *
     * @param mark the value of field 'mark'.
     */
    public void setMark(java.lang.String mark)
    {
        this._mark = mark;
    } //-- void setMark(java.lang.String)

    /**
     * Sets the value of field 'markingtype'.
     *
     * @param markingtype the value of field 'markingtype'.
     */
    public void setMarkingtype(int markingtype)
    {
        this._markingtype = markingtype;
        // Setting any value, including 0, marks the field as present.
        this._has_markingtype = true;
    } //-- void setMarkingtype(int)

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(Name name)
    {
        this._name = name;
    } //-- void setName(Name)

    /**
     * Sets the value of field 'navigation'.
     *
     * @param navigation the value of field 'navigation'.
     */
    public void setNavigation(fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType navigation)
    {
        this._navigation = navigation;
    } //-- void setNavigation(fr.quanenix.adae.cybeo.exercises.asset.types.NavigationType)

    /**
     * Method setQuestion
     *
     *
     * @param index
     * @param vQuestion
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setQuestion(int index, Question vQuestion)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _questionList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _questionList.setElementAt(vQuestion, index);
    } //-- void setQuestion(int, Question)

    /**
     * Method setQuestion
     *
     *
     * @param questionArray
     */
    public void setQuestion(Question[] questionArray)
    {
        //-- copy array
        _questionList.removeAllElements();
        // The old questions were cleared first, so the array replaces the list. A null array
        // throws here, after the list is already empty.
        for (int i = 0; i < questionArray.length; i++) {
            _questionList.addElement(questionArray[i]);
        }
    } //-- void setQuestion(Question[])

    /**
     * Sets the value of field 'sendtotutor'.
     *
     * @param sendtotutor the value of field 'sendtotutor'.
     */
    public void setSendtotutor(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType sendtotutor)
    {
        this._sendtotutor = sendtotutor;
    } //-- void setSendtotutor(fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType)

    /**
     * Sets the value of field 'showresult'.
     *
     * @param showresult the value of field 'showresult'.
     */
    public void setShowresult(fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType showresult)
    {
        this._showresult = showresult;
    } //-- void setShowresult(fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType)

    /**
     * Sets the value of field 'time'.
     *
     * @param time the value of field 'time'.
     */
    public void setTime(long time)
    {
        this._time = time;
        // The flag makes hasTime true for every value, including 0 and negative ones.
        this._has_time = true;
    } //-- void setTime(long)

    /**
     * Sets the value of field 'trialnumber'.
     *
     * @param trialnumber the value of field 'trialnumber'.
     */
    public void setTrialnumber(int trialnumber)
    {
        this._trialnumber = trialnumber;
        // The flag makes hasTrialnumber true for every value, including 0.
        this._has_trialnumber = true;
    } //-- void setTrialnumber(int)

    /**
     * Method validate
     *
     *
     * @throws org.exolab.castor.xml.ValidationException
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor's Validator checks this object against its class descriptor and throws on the
        // first violation it finds.
        validator.validate(this);
    } //-- void validate()

}
