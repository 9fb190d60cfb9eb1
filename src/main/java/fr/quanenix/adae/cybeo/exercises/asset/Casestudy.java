package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Casestudy.
 */
@SuppressWarnings("unchecked")
public class Casestudy implements java.io.Serializable {

    /** Field _mark. */
    private java.lang.String _mark;

    /** Field _markingtype. */
    private int _markingtype;

    /** keeps track of state for field: _markingtype */
    private boolean _has_markingtype;

    /** Field _trialnumber. */
    private int _trialnumber;

    /** keeps track of state for field: _trialnumber */
    private boolean _has_trialnumber;

    /** Field _time. */
    private int _time;

    /** keeps track of state for field: _time */
    private boolean _has_time;

    /** Field _sendtotutor. */
    private fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType _sendtotutor;

    /** Field _showresult. */
    private fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType _showresult;

    /** Field _name. */
    private fr.quanenix.adae.cybeo.exercises.asset.Name _name;

    /** Field _resourceList. */
    private java.util.Vector _resourceList;

    /**
     * Constructor.
     */
    public Casestudy() {
        super();
        // The list is created empty here, so the resource methods never meet a null list.
        _resourceList = new java.util.Vector();
    }

    /**
     * Returns the value of field 'mark'.
     * 
     * @return the value of field 'Mark'.
     */
    public java.lang.String getMark() {
        return this._mark;
    }

    /**
     * Sets the value of field 'mark'.
     * 
     * @param mark the value of field 'mark'.
     */
    public void setMark(final java.lang.String mark) {
        // Mark has no presence flag. A null String stands for absent.
        this._mark = mark;
    }

    /**
     * Returns the value of field 'markingtype'.
     * 
     * @return the value of field 'Markingtype'.
     */
    public int getMarkingtype() {
        return this._markingtype;
    }

    /**
     * Method hasMarkingtype.
     * 
     * @return true if at least one Markingtype has been added
     */
    public boolean hasMarkingtype() {
        return this._has_markingtype;
    }

    /**
     * Sets the value of field 'markingtype'.
     * 
     * @param markingtype the value of field 'markingtype'.
     */
    public void setMarkingtype(final int markingtype) {
        this._markingtype = markingtype;
        // The flag, once set, is never cleared by any method of this class. An unset markingtype
        // reads as 0 from getMarkingtype.
        this._has_markingtype = true;
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'Name'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Name getName() {
        return this._name;
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final fr.quanenix.adae.cybeo.exercises.asset.Name name) {
        this._name = name;
    }

    /**
     * Method addResource.
     * 
     * @param vResource
     */
    public void addResource(final fr.quanenix.adae.cybeo.exercises.asset.Resource vResource) {
        // Appends at the end, so insertion order is kept. Duplicates and null are accepted, since
        // Vector allows both.
        _resourceList.addElement(vResource);
    }

    /**
     * Method getResource.
     * 
     * @param index
     * @return the value of the field 'Resource'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Resource getResource(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _resourceList.size())) {
            // Valid indexes run from 0 to getResourceCount() - 1. For example, with 3 resources
            // only 0, 1 and 2 are valid. This throws a plain IndexOutOfBoundsException before
            // Vector is reached.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.exercises.asset.Resource) _resourceList.elementAt(index);
    }

    /**
     * Method getResource.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Resource[] getResource() {
        int size = _resourceList.size();
        // A new array on every call. Changing the array leaves the list alone, but its elements
        // are the same Resource objects as in the list.
        fr.quanenix.adae.cybeo.exercises.asset.Resource[] mArray = new fr.quanenix.adae.cybeo.exercises.asset.Resource[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.exercises.asset.Resource) _resourceList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getResourceCount.
     * 
     * @return the size of this collection
     */
    public int getResourceCount() {
        return _resourceList.size();
    }

    /**
     * Method setResource.
     * 
     * @param resourceArray
     */
    public void setResource(final fr.quanenix.adae.cybeo.exercises.asset.Resource[] resourceArray) {
        //-- copy array
        _resourceList.removeAllElements();
        // The list is emptied before the array is read. A null array therefore throws
        // NullPointerException with the list already cleared. Otherwise the result holds exactly
        // the array's elements, in array order.
        for (int i = 0; i < resourceArray.length; i++) {
            _resourceList.addElement(resourceArray[i]);
        }
    }

    /**
     * Returns the value of field 'sendtotutor'.
     * 
     * @return the value of field 'Sendtotutor'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType getSendtotutor() {
        return this._sendtotutor;
    }

    /**
     * Sets the value of field 'sendtotutor'.
     * 
     * @param sendtotutor the value of field 'sendtotutor'.
     */
    public void setSendtotutor(final fr.quanenix.adae.cybeo.exercises.asset.types.BooleanType sendtotutor) {
        this._sendtotutor = sendtotutor;
    }

    /**
     * Returns the value of field 'showresult'.
     * 
     * @return the value of field 'Showresult'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType getShowresult() {
        return this._showresult;
    }

    /**
     * Sets the value of field 'showresult'.
     * 
     * @param showresult the value of field 'showresult'.
     */
    public void setShowresult(final fr.quanenix.adae.cybeo.exercises.asset.types.ShowresultType showresult) {
        this._showresult = showresult;
    }

    /**
     * Returns the value of field 'time'.
     * 
     * @return the value of field 'Time'.
     */
    public int getTime() {
        return this._time;
    }

    /**
     * Method hasTime.
     * 
     * @return true if at least one Time has been added
     */
    public boolean hasTime() {
        return this._has_time;
    }

    /**
     * Sets the value of field 'time'.
     * 
     * @param time the value of field 'time'.
     */
    public void setTime(final int time) {
        this._time = time;
        // Same pattern as markingtype: the flag separates an explicit 0 from an unset time.
        this._has_time = true;
    }

    /**
     * Returns the value of field 'trialnumber'.
     * 
     * @return the value of field 'Trialnumber'.
     */
    public int getTrialnumber() {
        return this._trialnumber;
    }

    /**
     * Method hasTrialnumber.
     * 
     * @return true if at least one Trialnumber has been added
     */
    public boolean hasTrialnumber() {
        return this._has_trialnumber;
    }

    /**
     * Sets the value of field 'trialnumber'.
     * 
     * @param trialnumber the value of field 'trialnumber'.
     */
    public void setTrialnumber(final int trialnumber) {
        this._trialnumber = trialnumber;
        // Same pattern: the flag separates an explicit 0 from an unset trialnumber.
        this._has_trialnumber = true;
    }

}
