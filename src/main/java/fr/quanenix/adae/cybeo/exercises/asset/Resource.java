package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Resource.
 */
@SuppressWarnings("unchecked")
public class Resource implements java.io.Serializable {

    /** Field _id. */
    private long _id;

    /** keeps track of state for field: _id */
    private boolean _has_id;

    /** Field _code. */
    private fr.quanenix.adae.cybeo.exercises.asset.types.CodeType _code;

    /** Field _rank. */
    private int _rank;

    /** keeps track of state for field: _rank */
    private boolean _has_rank;

    /** Field _url. */
    private java.lang.String _url;

    /** Field _langstringList. */
    private java.util.Vector _langstringList;

    /** Field _stringvalue. */
    private java.lang.String _stringvalue;

    /**
     * Constructor.
     */
    public Resource() {
        super();
        // The list starts empty, never null, so the count, indexed and array getters work before
        // any addLangstring call.
        _langstringList = new java.util.Vector();
    }

    /**
     * Returns the value of field 'code'.
     * 
     * @return the value of field 'Code'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.types.CodeType getCode() {
        return this._code;
    }

    /**
     * Sets the value of field 'code'.
     * 
     * @param code the value of field 'code'.
     */
    public void setCode(final fr.quanenix.adae.cybeo.exercises.asset.types.CodeType code) {
        this._code = code;
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    public long getId() {
        // Returns 0 when no id was ever set; call hasId to tell an unset id from an explicit 0.
        return this._id;
    }

    /**
     * Method hasId.
     * 
     * @return true if at least one Id has been added
     */
    public boolean hasId() {
        return this._has_id;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final long id) {
        this._id = id;
        // The flag separates an explicit 0 from an unset id; ResourceDescriptor's getter returns
        // null while it is false, so no id attribute is written.
        this._has_id = true;
    }

    /**
     * Method addLangstring.
     * 
     * @param vLangstring
     */
    public void addLangstring(final fr.quanenix.adae.cybeo.exercises.asset.Langstring vLangstring) {
        // Appends in call order; duplicates and null are stored as given.
        _langstringList.addElement(vLangstring);
    }

    /**
     * Method getLangstring.
     * 
     * @param index
     * @return the value of the field 'Langstring'.
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Langstring getLangstring(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= _langstringList.size())) {
            // Rejects negative and past-end indexes before elementAt, e.g. index 2 with two
            // entries fails here.
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.exercises.asset.Langstring) _langstringList.elementAt(index);
    }

    /**
     * Method getLangstring.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.exercises.asset.Langstring[] getLangstring() {
        int size = _langstringList.size();
        // Each call builds a new array, zero-length when the list is empty; changing it leaves the
        // list as it is, though the Langstring objects are shared.
        fr.quanenix.adae.cybeo.exercises.asset.Langstring[] mArray = new fr.quanenix.adae.cybeo.exercises.asset.Langstring[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.exercises.asset.Langstring) _langstringList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getLangstringCount.
     * 
     * @return the size of this collection
     */
    public int getLangstringCount() {
        return _langstringList.size();
    }

    /**
     * Returns the value of field 'rank'.
     * 
     * @return the value of field 'Rank'.
     */
    public int getRank() {
        return this._rank;
    }

    /**
     * Method hasRank.
     * 
     * @return true if at least one Rank has been added
     */
    public boolean hasRank() {
        return this._has_rank;
    }

    /**
     * Sets the value of field 'rank'.
     * 
     * @param rank the value of field 'rank'.
     */
    public void setRank(final int rank) {
        this._rank = rank;
        // The flag separates an explicit 0 from an unset rank, as with the id.
        this._has_rank = true;
    }

    /**
     * Returns the value of field 'stringvalue'.
     * 
     * @return the value of field 'Stringvalue'.
     */
    public java.lang.String getStringvalue() {
        return this._stringvalue;
    }

    /**
     * Sets the value of field 'stringvalue'.
     * 
     * @param stringvalue the value of field 'stringvalue'.
     */
    public void setStringvalue(final java.lang.String stringvalue) {
        this._stringvalue = stringvalue;
    }

    /**
     * Returns the value of field 'url'.
     * 
     * @return the value of field 'Url'.
     */
    public java.lang.String getUrl() {
        return this._url;
    }

    /**
     * Sets the value of field 'url'.
     * 
     * @param url the value of field 'url'.
     */
    public void setUrl(final java.lang.String url) {
        this._url = url;
    }

}
