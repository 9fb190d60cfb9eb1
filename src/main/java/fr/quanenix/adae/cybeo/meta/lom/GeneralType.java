package fr.quanenix.adae.cybeo.meta.lom;

import java.util.Vector;

/**
 * Class GeneralType.
 */
public abstract class GeneralType implements java.io.Serializable {

    /** Field _content. */
    private java.lang.String _content;

    /** Field _identifier. */
    private java.lang.String _identifier;

    /** Field _title. */
    private fr.quanenix.adae.cybeo.meta.lom.Title _title;

    /** Field _catalogentryList. */
    private java.util.Vector _catalogentryList;

    /** Field _languageList. */
    private java.util.Vector _languageList;

    /** Field _descriptionList. */
    private java.util.Vector _descriptionList;

    /** Field _keywordList. */
    private java.util.Vector _keywordList;

    /** Field _coverageList. */
    private java.util.Vector _coverageList;

    /** Field _structure. */
    private fr.quanenix.adae.cybeo.meta.lom.Structure _structure;

    /** Field _aggregationlevel. */
    private fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel _aggregationlevel;

    /** Field _grp_any. */
    private fr.quanenix.adae.cybeo.meta.lom.Grp_any _grp_any;

    /**
     * Constructor.
     */
    public GeneralType() {
        super();
        // content defaults to the empty string rather than null; the single-valued element fields
        // start as null.
        setContent(""); // -- set default value for content //
        // -- initialize elements //
		_catalogentryList = new Vector();
        // Every list starts empty and is never null, so counts and enumerations work on a fresh
        // instance.
        _languageList = new Vector();
        _descriptionList = new Vector();
        _keywordList = new Vector();
        _coverageList = new Vector();
    }

    /**
     * Method addCatalogentry.
     * 
     * @param vCatalogentry
     */
	public void addCatalogentry(final fr.quanenix.adae.cybeo.meta.lom.Catalogentry vCatalogentry)
    		throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null is stored as is.
        _catalogentryList.addElement(vCatalogentry);
    }

    /**
     * Method addCatalogentry.
     * 
     * @param index
     * @param vCatalogentry
     */
    public void addCatalogentry(final int index, final fr.quanenix.adae.cybeo.meta.lom.Catalogentry vCatalogentry)
		throws java.lang.IndexOutOfBoundsException {
        // index equal to the size appends; a negative index or one above the size makes
        // insertElementAt throw ArrayIndexOutOfBoundsException.
        _catalogentryList.insertElementAt(vCatalogentry, index);
    }

    /**
     * Method addCoverage.
     * 
     * @param vCoverage
     */
    public void addCoverage(final fr.quanenix.adae.cybeo.meta.lom.Coverage vCoverage)
		throws java.lang.IndexOutOfBoundsException {
        // Appends at the end.
        _coverageList.addElement(vCoverage);
    }

    /**
     * Method addCoverage.
     * 
     * @param index
     * @param vCoverage
     */
    public void addCoverage(final int index, final fr.quanenix.adae.cybeo.meta.lom.Coverage vCoverage)
		throws java.lang.IndexOutOfBoundsException {
        // Same index rule as the other indexed inserts: 0 to size inclusive.
        _coverageList.insertElementAt(vCoverage, index);
    }

    /**
     * Method addDescription.
     * 
     * @param vDescription
     */
    public void addDescription(final fr.quanenix.adae.cybeo.meta.lom.Description vDescription)
		throws java.lang.IndexOutOfBoundsException {
        // Appends at the end.
        _descriptionList.addElement(vDescription);
    }

    /**
     * Method addDescription.
     * 
     * @param index
     * @param vDescription
     */
    public void addDescription(final int index, final fr.quanenix.adae.cybeo.meta.lom.Description vDescription)
		throws java.lang.IndexOutOfBoundsException {
        // Accepts 0 to size inclusive; anything else throws ArrayIndexOutOfBoundsException.
        _descriptionList.insertElementAt(vDescription, index);
    }

    /**
     * Method addKeyword.
     * 
     * @param vKeyword
     */
    public void addKeyword(final fr.quanenix.adae.cybeo.meta.lom.Keyword vKeyword)
		throws java.lang.IndexOutOfBoundsException {
        // Appends at the end.
        _keywordList.addElement(vKeyword);
    }

    /**
     * Method addKeyword.
     * 
     * @param index
     * @param vKeyword
     */
    public void addKeyword(final int index, final fr.quanenix.adae.cybeo.meta.lom.Keyword vKeyword)
		throws java.lang.IndexOutOfBoundsException {
        // Accepts 0 to size inclusive; anything else throws ArrayIndexOutOfBoundsException.
        _keywordList.insertElementAt(vKeyword, index);
    }

    /**
     * Method addLanguage.
     * 
     * @param vLanguage
     */
    public void addLanguage(final java.lang.String vLanguage)
		throws java.lang.IndexOutOfBoundsException {
        // Languages are stored as plain Strings; no format is checked here.
        _languageList.addElement(vLanguage);
    }

    /**
     * Method addLanguage.
     * 
     * @param index
     * @param vLanguage
     */
    public void addLanguage(final int index, final java.lang.String vLanguage)
		throws java.lang.IndexOutOfBoundsException {
        // Accepts 0 to size inclusive; anything else throws ArrayIndexOutOfBoundsException.
        _languageList.insertElementAt(vLanguage, index);
    }

    /**
     * Method enumerateCatalogentry.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateCatalogentry() {
        // The Enumeration reads the live Vector, so concurrent changes show through.
        return _catalogentryList.elements();
    }

    /**
     * Method enumerateCoverage.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateCoverage() {
        return _coverageList.elements();
    }

    /**
     * Method enumerateDescription.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateDescription() {
        return _descriptionList.elements();
    }

    /**
     * Method enumerateKeyword.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateKeyword() {
        return _keywordList.elements();
    }

    /**
     * Method enumerateLanguage.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateLanguage() {
        // Live view of the language list, like the other enumerations.
        return _languageList.elements();
    }

    /**
     * Returns the value of field 'aggregationlevel'.
     * 
     * @return the value of field 'Aggregationlevel'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel getAggregationlevel() {
        return this._aggregationlevel;
    }

    /**
     * Method getCatalogentry.
     * 
     * @param index
     * @return the value of the field 'Catalogentry'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Catalogentry getCatalogentry(final int index)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _catalogentryList.size())) {
            // Negative indexes are rejected here; any other index past the end is rejected by
            // elementAt.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.meta.lom.Catalogentry) _catalogentryList.elementAt(index);
    }

    /**
     * Method getCatalogentry.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Catalogentry[] getCatalogentry() {
        int size = _catalogentryList.size();
        // Returns a new array each call; changing it does not change the list, though the elements
        // are shared.
        fr.quanenix.adae.cybeo.meta.lom.Catalogentry[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Catalogentry[size];
		for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Catalogentry) _catalogentryList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getCatalogentryCount.
     * 
     * @return the size of this collection
     */
    public int getCatalogentryCount() {
        return _catalogentryList.size();
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent() {
        // Empty string unless set otherwise, because the constructor assigns it.
        return this._content;
    }

    /**
     * Method getCoverage.
     * 
     * @param index
     * @return the value of the field 'Coverage'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Coverage getCoverage(final int index)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _coverageList.size())) {
            // Negative indexes are rejected here; other out-of-range indexes by elementAt.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.meta.lom.Coverage) _coverageList.elementAt(index);
    }

    /**
     * Method getCoverage.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Coverage[] getCoverage() {
        int size = _coverageList.size();
        // A fresh array copy; an empty list gives a zero-length array, never null.
        fr.quanenix.adae.cybeo.meta.lom.Coverage[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Coverage[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Coverage) _coverageList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getCoverageCount.
     * 
     * @return the size of this collection
     */
    public int getCoverageCount() {
        return _coverageList.size();
    }

    /**
     * Method getDescription.
     * 
     * @param index
     * @return the value of the field 'Description'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Description getDescription(final int index)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _descriptionList.size())) {
            // Negative indexes are rejected here; other out-of-range indexes by elementAt.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.meta.lom.Description) _descriptionList.elementAt(index);
    }

    /**
     * Method getDescription.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Description[] getDescription() {
        int size = _descriptionList.size();
        // A fresh array copy; an empty list gives a zero-length array.
        fr.quanenix.adae.cybeo.meta.lom.Description[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Description[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Description) _descriptionList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getDescriptionCount.
     * 
     * @return the size of this collection
     */
    public int getDescriptionCount() {
        return _descriptionList.size();
    }

    /**
     * Returns the value of field 'grp_any'.
     * 
     * @return the value of field 'Grp_any'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Grp_any getGrp_any() {
        return this._grp_any;
    }

    /**
     * Returns the value of field 'identifier'.
     * 
     * @return the value of field 'Identifier'.
     */
    public java.lang.String getIdentifier() {
        return this._identifier;
    }

    /**
     * Method getKeyword.
     * 
     * @param index
     * @return the value of the field 'Keyword'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Keyword getKeyword(final int index)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _keywordList.size())) {
            // Negative indexes are rejected here; other out-of-range indexes by elementAt.
            throw new IndexOutOfBoundsException();
        }

        return (fr.quanenix.adae.cybeo.meta.lom.Keyword) _keywordList.elementAt(index);
    }

    /**
     * Method getKeyword.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public fr.quanenix.adae.cybeo.meta.lom.Keyword[] getKeyword() {
        int size = _keywordList.size();
        // A fresh array copy; an empty list gives a zero-length array.
        fr.quanenix.adae.cybeo.meta.lom.Keyword[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Keyword[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.meta.lom.Keyword) _keywordList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getKeywordCount.
     * 
     * @return the size of this collection
     */
    public int getKeywordCount() {
        return _keywordList.size();
    }

    /**
     * Method getLanguage.
     * 
     * @param index
     * @return the value of the field 'Language'.
     */
    public java.lang.String getLanguage(final int index)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _languageList.size())) {
            // Negative indexes are rejected here; other out-of-range indexes by elementAt.
            throw new IndexOutOfBoundsException();
        }

        return (java.lang.String) _languageList.elementAt(index);
    }

    /**
     * Method getLanguage.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public java.lang.String[] getLanguage() {
        int size = _languageList.size();
        // A fresh String array; an empty list gives a zero-length array.
        java.lang.String[] mArray = new java.lang.String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (java.lang.String) _languageList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getLanguageCount.
     * 
     * @return the size of this collection
     */
    public int getLanguageCount() {
        return _languageList.size();
    }

    /**
     * Returns the value of field 'structure'.
     * 
     * @return the value of field 'Structure'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Structure getStructure() {
        return this._structure;
    }

    /**
     * Returns the value of field 'title'.
     * 
     * @return the value of field 'Title'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Title getTitle() {
        return this._title;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // The ValidationException is swallowed; call validate to see why an instance is
            // rejected.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public abstract void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
		org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public abstract void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
		org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method removeAllCatalogentry.
     */
    public void removeAllCatalogentry() {
        _catalogentryList.removeAllElements();
    }

    /**
     * Method removeAllCoverage.
     */
    public void removeAllCoverage() {
        _coverageList.removeAllElements();
    }

    /**
     * Method removeAllDescription.
     */
    public void removeAllDescription() {
        _descriptionList.removeAllElements();
    }

    /**
     * Method removeAllKeyword.
     */
    public void removeAllKeyword() {
        _keywordList.removeAllElements();
    }

    /**
     * Method removeAllLanguage.
     */
    public void removeAllLanguage() {
        _languageList.removeAllElements();
    }

    /**
     * Method removeCatalogentry.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.meta.lom.Catalogentry removeCatalogentry(final int index) {
        // Read before removal so the removed element can be returned; a bad index throws before
        // the list changes.
        java.lang.Object obj = _catalogentryList.elementAt(index);
        _catalogentryList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.meta.lom.Catalogentry) obj;
    }

    /**
     * Method removeCoverage.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.meta.lom.Coverage removeCoverage(final int index) {
        // Read before removal so it can be returned; a bad index leaves the list unchanged.
        java.lang.Object obj = _coverageList.elementAt(index);
        _coverageList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.meta.lom.Coverage) obj;
    }

    /**
     * Method removeDescription.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.meta.lom.Description removeDescription(final int index) {
        // Read before removal so it can be returned; a bad index leaves the list unchanged.
        java.lang.Object obj = _descriptionList.elementAt(index);
        _descriptionList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.meta.lom.Description) obj;
    }

    /**
     * Method removeKeyword.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public fr.quanenix.adae.cybeo.meta.lom.Keyword removeKeyword(final int index) {
        // Read before removal so it can be returned; a bad index leaves the list unchanged.
        java.lang.Object obj = _keywordList.elementAt(index);
        _keywordList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.meta.lom.Keyword) obj;
    }

    /**
     * Method removeLanguage.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public java.lang.String removeLanguage(final int index) {
        // Read before removal so it can be returned; a bad index leaves the list unchanged.
        java.lang.Object obj = _languageList.elementAt(index);
        _languageList.removeElementAt(index);
        return (java.lang.String) obj;
    }

    /**
     * Sets the value of field 'aggregationlevel'.
     * 
     * @param aggregationlevel the value of field 'aggregationlevel'.
     */
    public void setAggregationlevel(
		final fr.quanenix.adae.cybeo.meta.lom.Aggregationlevel aggregationlevel) {
        // null is accepted and clears the field.
        this._aggregationlevel = aggregationlevel;
    }

    /**
     * Method setCatalogentry.
     * 
     * @param index
     * @param vCatalogentry
     */
    public void setCatalogentry(final int index, final fr.quanenix.adae.cybeo.meta.lom.Catalogentry vCatalogentry)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _catalogentryList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces an existing slot and never grows the list.
        _catalogentryList.setElementAt(vCatalogentry, index);
    }

    /**
     * Method setCatalogentry.
     * 
     * @param catalogentryArray
     */
	public void setCatalogentry(final fr.quanenix.adae.cybeo.meta.lom.Catalogentry[] catalogentryArray) {
        // -- copy array
        _catalogentryList.removeAllElements();
		// The list is cleared first, so a null array throws NullPointerException with the list
		// already empty.
		for (int i = 0; i < catalogentryArray.length; i++) {
            _catalogentryList.addElement(catalogentryArray[i]);
        }
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content) {
        // Accepts null, which replaces the empty-string default.
        this._content = content;
    }

    /**
     * Method setCoverage.
     * 
     * @param index
     * @param vCoverage
     */
    public void setCoverage(final int index, final fr.quanenix.adae.cybeo.meta.lom.Coverage vCoverage)
			throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _coverageList.size())) {
            throw new IndexOutOfBoundsException();
        }

        // Replaces an existing slot and never grows the list.
        _coverageList.setElementAt(vCoverage, index);
    }

    /**
     * Method setCoverage.
     * 
     * @param coverageArray
     */
    public void setCoverage(final fr.quanenix.adae.cybeo.meta.lom.Coverage[] coverageArray) {
        // -- copy array
        _coverageList.removeAllElements();
		// Clears before copying; a null array leaves the list empty and throws
		// NullPointerException.
		for (int i = 0; i < coverageArray.length; i++) {
            _coverageList.addElement(coverageArray[i]);
        }
    }

    /**
     * Method setDescription.
     * 
     * @param index
     * @param vDescription
     */
    public void setDescription(final int index, final fr.quanenix.adae.cybeo.meta.lom.Description vDescription)
			throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _descriptionList.size())) {
            throw new IndexOutOfBoundsException();
        }

        // Replaces an existing slot and never grows the list.
        _descriptionList.setElementAt(vDescription, index);
    }

    /**
     * Method setDescription.
     * 
     * @param descriptionArray
     */
    public void setDescription(final fr.quanenix.adae.cybeo.meta.lom.Description[] descriptionArray) {
        // -- copy array
        _descriptionList.removeAllElements();
		// Clears before copying; a null array leaves the list empty and throws
		// NullPointerException.
		for (int i = 0; i < descriptionArray.length; i++) {
            _descriptionList.addElement(descriptionArray[i]);
        }
    }

    /**
     * Sets the value of field 'grp_any'.
     * 
     * @param grp_any the value of field 'grp_any'.
     */
    public void setGrp_any(final fr.quanenix.adae.cybeo.meta.lom.Grp_any grp_any) {
        this._grp_any = grp_any;
    }

    /**
     * Sets the value of field 'identifier'.
     * 
     * @param identifier the value of field 'identifier'.
     */
    public void setIdentifier(final java.lang.String identifier) {
        this._identifier = identifier;
    }

    /**
     * Method setKeyword.
     * 
     * @param index
     * @param vKeyword
     */
    public void setKeyword(final int index, final fr.quanenix.adae.cybeo.meta.lom.Keyword vKeyword)
			throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _keywordList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces an existing slot and never grows the list.
        _keywordList.setElementAt(vKeyword, index);
    }

    /**
     * Method setKeyword.
     * 
     * @param keywordArray
     */
    public void setKeyword(final fr.quanenix.adae.cybeo.meta.lom.Keyword[] keywordArray) {
        // -- copy array
        _keywordList.removeAllElements();
		// Clears before copying; a null array leaves the list empty and throws
		// NullPointerException.
		for (int i = 0; i < keywordArray.length; i++) {
            _keywordList.addElement(keywordArray[i]);
        }
    }

    /**
     * Method setLanguage.
     * 
     * @param index
     * @param vLanguage
     */
    public void setLanguage(final int index, final java.lang.String vLanguage)
		throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
		if ((index < 0) || (index > _languageList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces an existing slot and never grows the list.
        _languageList.setElementAt(vLanguage, index);
    }

    /**
     * Method setLanguage.
     * 
     * @param languageArray
     */
    public void setLanguage(final java.lang.String[] languageArray) {
        // -- copy array
        _languageList.removeAllElements();
		// Clears before copying; the array is copied element by element, so later changes to it do
		// not reach the list.
		for (int i = 0; i < languageArray.length; i++) {
            _languageList.addElement(languageArray[i]);
        }
    }

    /**
     * Sets the value of field 'structure'.
     * 
     * @param structure the value of field 'structure'.
     */
    public void setStructure(final fr.quanenix.adae.cybeo.meta.lom.Structure structure) {
        this._structure = structure;
    }

    /**
     * Sets the value of field 'title'.
     * 
     * @param title the value of field 'title'.
     */
    public void setTitle(final fr.quanenix.adae.cybeo.meta.lom.Title title) {
        this._title = title;
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor checks the whole object against the descriptor registered for its runtime class.
        validator.validate(this);
    }

}
