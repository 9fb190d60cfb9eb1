package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Response.
 */
@SuppressWarnings("unchecked")
public class Response implements java.io.Serializable {

    /** Field _id. */
    private int _id;

    /** keeps track of state for field: _id */
    private boolean _has_id;

    /** Field _langstringList. */
    private java.util.Vector _langstringList;

    /** Field _resourceList. */
    private java.util.Vector _resourceList;

    /**
     * Constructor.
     */
    public Response() {
        super();
        // Both lists start empty, never null, so the getters and counts work before anything is
        // added.
        _langstringList = new java.util.Vector();
        _resourceList = new java.util.Vector();
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    public int getId() {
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
    public void setId(final int id) {
        this._id = id;
        // The flag separates an explicit 0 from an unset id; getId returns 0 in both cases.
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
            // Rejects negative and past-end indexes before elementAt, e.g. index 3 with three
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
        // Each call builds a new array, zero-length when empty; changing it leaves the list as it
        // is.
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
     * Method addResource.
     * 
     * @param vResource
     */
    public void addResource(final fr.quanenix.adae.cybeo.exercises.asset.Resource vResource) {
        // Appends in call order; duplicates and null are stored as given.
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
            // Rejects negative and past-end indexes before elementAt.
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
        // Each call builds a new array, zero-length when empty; the Resource objects themselves
        // are shared.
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
        // The list is cleared first, so the array fully replaces it; a null array throws
        // NullPointerException here with the list already empty, and null entries are copied as
        // they are.
        for (int i = 0; i < resourceArray.length; i++) {
            _resourceList.addElement(resourceArray[i]);
        }
    }

}
