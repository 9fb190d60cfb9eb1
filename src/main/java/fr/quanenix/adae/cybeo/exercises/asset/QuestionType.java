/*
 * Holds one question for Castor XML binding. Its scalar attributes are id, type, mark, minmark,
 * contenttype and contentid, alongside a single questitle and six ordered Vector-backed lists of
 * langstrings, responses, assocs, resources, hints and params. Each list gets the same family of
 * methods: append or insert, indexed get and set, whole-array get and replace, count, enumerate,
 * remove one and clear. The id, contenttype and contentid primitives each pair with a has-flag, so
 * an unset value can be told apart from zero. Subclasses supply the marshalling, and validate
 * passes the whole object to Castor's Validator.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

import fr.quanenix.adae.cybeo.exercises.asset.types.AtttypeType;

public abstract class QuestionType implements java.io.Serializable {
	private long _id;
	/**
	 * _has_id, _has_contenttype and _has_contentid are set only by their setters and cleared only
	 * by their delete methods; the delete methods leave the stored number untouched.
	 */
	private boolean _has_id;
	private AtttypeType _type;
	/**
	 * mark and minmark are kept as raw strings with no parsing or range check here, and either may
	 * be null.
	 */
	private java.lang.String _mark;
	private java.lang.String _minmark;
	private int _contenttype;
	private boolean _has_contenttype;
	private long _contentid;
	private boolean _has_contentid;
	/**
	 * The lists are raw Vectors; the typed getters cast each element on read, relying on the typed
	 * add and set methods to put in only the named element type.
	 */
	private java.util.Vector _langstringList;
	private Questitle _questitle;
	private java.util.Vector _responseList;
	private java.util.Vector _assocList;
	private java.util.Vector _resourceList;
	private java.util.Vector _hintList;
	private java.util.Vector _paramList;

	/**
	 * Creating every list here means no list field is null on a fresh object, so counting,
	 * enumerating and clearing work without null checks.
	 */
	public QuestionType() {
		super();
		this._langstringList = new java.util.Vector();
		this._responseList = new java.util.Vector();
		this._assocList = new java.util.Vector();
		this._resourceList = new java.util.Vector();
		this._hintList = new java.util.Vector();
		this._paramList = new java.util.Vector();
	}

	/**
	 * Appends at the end; the list keeps insertion order, which is the order that both the array
	 * getter and the enumeration return.
	 */
	public void addAssoc(final Assoc vAssoc) throws java.lang.IndexOutOfBoundsException {
		this._assocList.addElement(vAssoc);
	}

	/**
	 * Inserts before the element now at index, shifting later ones up by one; an index equal to
	 * the size appends, and Vector throws for an index above the size. Example: list [a,b], index
	 * 1 and new c give [a,c,b].
	 */
	public void addAssoc(final int index, final Assoc vAssoc)
			throws java.lang.IndexOutOfBoundsException {
		this._assocList.insertElementAt(vAssoc, index);
	}

	public void addHint(final Hint vHint) throws java.lang.IndexOutOfBoundsException {
		this._hintList.addElement(vHint);
	}

	public void addHint(final int index, final Hint vHint)
			throws java.lang.IndexOutOfBoundsException {
		this._hintList.insertElementAt(vHint, index);
	}

	public void addLangstring(final Langstring vLangstring)
			throws java.lang.IndexOutOfBoundsException {
		this._langstringList.addElement(vLangstring);
	}

	public void addLangstring(final int index, final Langstring vLangstring)
			throws java.lang.IndexOutOfBoundsException {
		this._langstringList.insertElementAt(vLangstring, index);
	}

	public void addParam(final Param vParam) throws java.lang.IndexOutOfBoundsException {
		this._paramList.addElement(vParam);
	}

	public void addParam(final int index, final Param vParam)
			throws java.lang.IndexOutOfBoundsException {
		this._paramList.insertElementAt(vParam, index);
	}

	public void addResource(final Resource vResource)
			throws java.lang.IndexOutOfBoundsException {
		this._resourceList.addElement(vResource);
	}

	public void addResource(final int index, final Resource vResource)
			throws java.lang.IndexOutOfBoundsException {
		this._resourceList.insertElementAt(vResource, index);
	}

	public void addResponse(final Response vResponse)
			throws java.lang.IndexOutOfBoundsException {
		this._responseList.addElement(vResponse);
	}

	public void addResponse(final int index, final Response vResponse)
			throws java.lang.IndexOutOfBoundsException {
		this._responseList.insertElementAt(vResponse, index);
	}

	public void deleteContentid() {
		this._has_contentid = false;
	}

	public void deleteContenttype() {
		this._has_contenttype = false;
	}

	public void deleteId() {
		this._has_id = false;
	}

	/**
	 * Returns a Vector Enumeration backed by the live list, not a copy, so adds or removes made
	 * during iteration change what it yields.
	 */
	public java.util.Enumeration enumerateAssoc() {
		return this._assocList.elements();
	}

	public java.util.Enumeration enumerateHint() {
		return this._hintList.elements();
	}

	public java.util.Enumeration enumerateLangstring() {
		return this._langstringList.elements();
	}

	public java.util.Enumeration enumerateParam() {
		return this._paramList.elements();
	}

	public java.util.Enumeration enumerateResource() {
		return this._resourceList.elements();
	}

	public java.util.Enumeration enumerateResponse() {
		return this._responseList.elements();
	}

	/**
	 * Negative indexes are rejected by this check; any other out-of-range index reaches
	 * Vector.elementAt, which throws ArrayIndexOutOfBoundsException, a subtype of
	 * IndexOutOfBoundsException, so callers see the declared type either way.
	 */
	public Assoc getAssoc(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._assocList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Assoc) this._assocList.elementAt(index);
	}

	/**
	 * Copies into a new array sized to the current count, so an empty list gives a zero-length
	 * array, never null; the elements are shared with the list, but replacing array slots does not
	 * change the list.
	 */
	public Assoc[] getAssoc() {
		final int size = this._assocList.size();
		final Assoc[] mArray = new Assoc[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Assoc) this._assocList.elementAt(index);
		}
		return mArray;
	}

	public int getAssocCount() {
		return this._assocList.size();
	}

	/**
	 * Meaningful only when hasContentid is true; otherwise it is 0 or a value left over from
	 * before deleteContentid.
	 */
	public long getContentid() {
		return this._contentid;
	}

	public int getContenttype() {
		return this._contenttype;
	}

	public Hint getHint(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._hintList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Hint) this._hintList.elementAt(index);
	}

	public Hint[] getHint() {
		final int size = this._hintList.size();
		final Hint[] mArray = new Hint[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Hint) this._hintList.elementAt(index);
		}
		return mArray;
	}

	public int getHintCount() {
		return this._hintList.size();
	}

	public long getId() {
		return this._id;
	}

	public Langstring getLangstring(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._langstringList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Langstring) this._langstringList.elementAt(index);
	}

	public Langstring[] getLangstring() {
		final int size = this._langstringList.size();
		final Langstring[] mArray = new Langstring[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Langstring) this._langstringList.elementAt(index);
		}
		return mArray;
	}

	public int getLangstringCount() {
		return this._langstringList.size();
	}

	public java.lang.String getMark() {
		return this._mark;
	}

	public java.lang.String getMinmark() {
		return this._minmark;
	}

	/**
	 * Uses the same bounds rule as getAssoc; the cast to Param holds for elements added through
	 * the typed add and set methods.
	 */
	public Param getParam(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._paramList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Param) this._paramList.elementAt(index);
	}

	public Param[] getParam() {
		final int size = this._paramList.size();
		final Param[] mArray = new Param[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Param) this._paramList.elementAt(index);
		}
		return mArray;
	}

	public int getParamCount() {
		return this._paramList.size();
	}

	public Questitle getQuestitle() {
		return this._questitle;
	}

	public Resource getResource(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._resourceList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Resource) this._resourceList.elementAt(index);
	}

	public Resource[] getResource() {
		final int size = this._resourceList.size();
		final Resource[] mArray = new Resource[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Resource) this._resourceList.elementAt(index);
		}
		return mArray;
	}

	public int getResourceCount() {
		return this._resourceList.size();
	}

	public Response getResponse(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._responseList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Response) this._responseList.elementAt(index);
	}

	public Response[] getResponse() {
		final int size = this._responseList.size();
		final Response[] mArray = new Response[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Response) this._responseList.elementAt(index);
		}
		return mArray;
	}

	public int getResponseCount() {
		return this._responseList.size();
	}

	public AtttypeType getType() {
		return this._type;
	}

	public boolean hasContentid() {
		return this._has_contentid;
	}

	public boolean hasContenttype() {
		return this._has_contenttype;
	}

	public boolean hasId() {
		return this._has_id;
	}

	/**
	 * Only ValidationException is turned into false; runtime exceptions from the validator still
	 * propagate to the caller.
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public abstract void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException;

	public abstract void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException;

	/**
	 * Empties the list in place; the field stays non-null, so the count drops to 0 and the array
	 * getter returns an empty array.
	 */
	public void removeAllAssoc() {
		this._assocList.removeAllElements();
	}

	public void removeAllHint() {
		this._hintList.removeAllElements();
	}

	public void removeAllLangstring() {
		this._langstringList.removeAllElements();
	}

	public void removeAllParam() {
		this._paramList.removeAllElements();
	}

	public void removeAllResource() {
		this._resourceList.removeAllElements();
	}

	public void removeAllResponse() {
		this._responseList.removeAllElements();
	}

	/**
	 * Reads the element before removing it so it can be returned, and later elements shift down by
	 * one; an out-of-range index throws from elementAt before anything is removed. Example:
	 * [a,b,c] with index 0 returns a and leaves [b,c].
	 */
	public Assoc removeAssoc(final int index) {
		final java.lang.Object obj = this._assocList.elementAt(index);
		this._assocList.removeElementAt(index);
		return (Assoc) obj;
	}

	public Hint removeHint(final int index) {
		final java.lang.Object obj = this._hintList.elementAt(index);
		this._hintList.removeElementAt(index);
		return (Hint) obj;
	}

	public Langstring removeLangstring(final int index) {
		final java.lang.Object obj = this._langstringList.elementAt(index);
		this._langstringList.removeElementAt(index);
		return (Langstring) obj;
	}

	public Param removeParam(final int index) {
		final java.lang.Object obj = this._paramList.elementAt(index);
		this._paramList.removeElementAt(index);
		return (Param) obj;
	}

	public Resource removeResource(final int index) {
		final java.lang.Object obj = this._resourceList.elementAt(index);
		this._resourceList.removeElementAt(index);
		return (Resource) obj;
	}

	public Response removeResponse(final int index) {
		final java.lang.Object obj = this._responseList.elementAt(index);
		this._responseList.removeElementAt(index);
		return (Response) obj;
	}

	/**
	 * Replaces in place without changing the count, after the same bounds check as getAssoc.
	 */
	public void setAssoc(final int index, final Assoc vAssoc)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._assocList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._assocList.setElementAt(vAssoc, index);
	}

	/**
	 * Clears the list before copying, so the array fully replaces the contents; a null array
	 * empties the list and then fails with NullPointerException on its length. Example: five
	 * stored assocs and a two-element array leave two.
	 */
	public void setAssoc(final Assoc[] assocArray) {
		// -- copy array
		this._assocList.removeAllElements();
		for (int i = 0; i < assocArray.length; i++) {
			this._assocList.addElement(assocArray[i]);
		}
	}

	/**
	 * Sets the value and marks it present in one step; no method stores a value while leaving it
	 * flagged absent.
	 */
	public void setContentid(final long contentid) {
		this._contentid = contentid;
		this._has_contentid = true;
	}

	public void setContenttype(final int contenttype) {
		this._contenttype = contenttype;
		this._has_contenttype = true;
	}

	public void setHint(final int index, final Hint vHint)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._hintList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._hintList.setElementAt(vHint, index);
	}

	public void setHint(final Hint[] hintArray) {
		// -- copy array
		this._hintList.removeAllElements();
		for (int i = 0; i < hintArray.length; i++) {
			this._hintList.addElement(hintArray[i]);
		}
	}

	public void setId(final long id) {
		this._id = id;
		this._has_id = true;
	}

	public void setLangstring(final int index, final Langstring vLangstring)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._langstringList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._langstringList.setElementAt(vLangstring, index);
	}

	public void setLangstring(final Langstring[] langstringArray) {
		// -- copy array
		this._langstringList.removeAllElements();
		for (int i = 0; i < langstringArray.length; i++) {
			this._langstringList.addElement(langstringArray[i]);
		}
	}

	public void setMark(final java.lang.String mark) {
		this._mark = mark;
	}

	public void setMinmark(final java.lang.String minmark) {
		this._minmark = minmark;
	}

	public void setParam(final int index, final Param vParam)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._paramList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._paramList.setElementAt(vParam, index);
	}

	public void setParam(final Param[] paramArray) {
		// -- copy array
		this._paramList.removeAllElements();
		for (int i = 0; i < paramArray.length; i++) {
			this._paramList.addElement(paramArray[i]);
		}
	}

	/**
	 * Stores the single title object as given; there is no has-flag, so a null title is how an
	 * absent one shows.
	 */
	public void setQuestitle(final Questitle questitle) {
		this._questitle = questitle;
	}

	public void setResource(final int index, final Resource vResource)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._resourceList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._resourceList.setElementAt(vResource, index);
	}

	public void setResource(final Resource[] resourceArray) {
		// -- copy array
		this._resourceList.removeAllElements();
		for (int i = 0; i < resourceArray.length; i++) {
			this._resourceList.addElement(resourceArray[i]);
		}
	}

	public void setResponse(final int index, final Response vResponse)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._responseList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._responseList.setElementAt(vResponse, index);
	}

	/**
	 * As with setAssoc, a null array leaves the response list already emptied when the exception
	 * is thrown.
	 */
	public void setResponse(final Response[] responseArray) {
		// -- copy array
		this._responseList.removeAllElements();
		for (int i = 0; i < responseArray.length; i++) {
			this._responseList.addElement(responseArray[i]);
		}
	}

	/**
	 * No check is made on type here; a null is stored as is, and any rule on it is left to
	 * validate.
	 */
	public void setType(final AtttypeType type) {
		this._type = type;
	}

	/**
	 * A new Castor Validator is built for each call, and it throws ValidationException when a rule
	 * on this object fails.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
