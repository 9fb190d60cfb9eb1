package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Abstract base that holds the technical metadata fields; the concrete subclass provides
 * marshalling.
 */
@SuppressWarnings("PMD")
public abstract class TechnicalType implements java.io.Serializable {

	// ---------------------------/
	// - Class/Member Variables -/
	// ---------------------------/

	private java.lang.String _content = "";
	/**
	 * List of format values
	 */
	private java.util.Vector<java.lang.String> _formatList;
	/**
	 * A primitive cannot be null, so _has_size records whether a size was actually set; 0 with the
	 * flag false means absent.
	 */
	private int _size;
	/**
	 * keeps track of state for field: _size
	 */
	private boolean _has_size;
	/**
	 * The locations of the object
	 */
	private java.util.Vector<fr.quanenix.adae.cybeo.meta.lom.Location> _locationList;
	/**
	 * Platform requirements
	 */
	private java.util.Vector<fr.quanenix.adae.cybeo.meta.lom.Requirement> _requirementList;
	/**
	 * Installation information
	 */
	private fr.quanenix.adae.cybeo.meta.lom.Installationremarks _installationremarks;
	/**
	 * Other platform requirements
	 */
	private fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements _otherplatformrequirements;
	/**
	 * Optional single-valued fields: null means the element is absent.
	 */
	private fr.quanenix.adae.cybeo.meta.lom.Duration _duration;
	private fr.quanenix.adae.cybeo.meta.lom.Grp_any _grp_any;
	
	// ----------------/
	// - Constructors -/
	// ----------------/

	public TechnicalType() {
		super();
		setContent("");
		// The lists start empty and are never reassigned, so the list getters and the enumerate
		// methods never meet a null list.
		this._formatList = new java.util.Vector<java.lang.String>();
		this._locationList = new java.util.Vector<fr.quanenix.adae.cybeo.meta.lom.Location>();
		this._requirementList = new java.util.Vector<fr.quanenix.adae.cybeo.meta.lom.Requirement>();
	} //-- fr.quanenix.adae.cybeo.meta.lom.TechnicalType()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addFormat.
	 * 
	 * @param vFormat
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addFormat(java.lang.String vFormat)
			throws java.lang.IndexOutOfBoundsException {
		// Appends at the end; null and duplicate values are accepted.
		this._formatList.addElement(vFormat);
	} //-- void addFormat(java.lang.String)

	/**
	 * Method addFormat.
	 * 
	 * @param index
	 * @param vFormat
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addFormat(int index, java.lang.String vFormat)
			throws java.lang.IndexOutOfBoundsException {
		// Valid indexes run from 0 to size inclusive; otherwise Vector throws an index exception.
		this._formatList.insertElementAt(vFormat, index);
	} //-- void addFormat(int, java.lang.String)

	/**
	 * Method addLocation.
	 * 
	 * @param vLocation
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addLocation(
			fr.quanenix.adae.cybeo.meta.lom.Location vLocation)
			throws java.lang.IndexOutOfBoundsException {
		this._locationList.addElement(vLocation);
	} //-- void addLocation(fr.quanenix.adae.cybeo.meta.lom.Location)

	/**
	 * Method addLocation.
	 * 
	 * @param index
	 * @param vLocation
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addLocation(
			int index,
			fr.quanenix.adae.cybeo.meta.lom.Location vLocation)
			throws java.lang.IndexOutOfBoundsException {
		this._locationList.insertElementAt(vLocation, index);
	} //-- void addLocation(int, fr.quanenix.adae.cybeo.meta.lom.Location)

	/**
	 * Method addRequirement.
	 * 
	 * @param vRequirement
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addRequirement(
			fr.quanenix.adae.cybeo.meta.lom.Requirement vRequirement)
			throws java.lang.IndexOutOfBoundsException {
		this._requirementList.addElement(vRequirement);
	} //-- void addRequirement(fr.quanenix.adae.cybeo.meta.lom.Requirement)

	/**
	 * Method addRequirement.
	 * 
	 * @param index
	 * @param vRequirement
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addRequirement(
			int index,
			fr.quanenix.adae.cybeo.meta.lom.Requirement vRequirement)
			throws java.lang.IndexOutOfBoundsException {
		this._requirementList.insertElementAt(vRequirement, index);
	} //-- void addRequirement(int, fr.quanenix.adae.cybeo.meta.lom.Requirement)

	/**
	 * Method deleteSize.
	 */
	public void deleteSize() {
		// Clears only the flag; getSize still returns the old value afterwards.
		this._has_size = false;
	} //-- void deleteSize()

	/**
	 * Method enumerateFormat.
	 * 
	 * @return an Enumeration over all java.lang.String elements
	 */
	public java.util.Enumeration<java.lang.String> enumerateFormat() {
		// The Enumeration reads the live Vector, so changes made during iteration affect what it
		// returns.
		return this._formatList.elements();
	} //-- java.util.Enumeration enumerateFormat()

	/**
	 * Method enumerateLocation.
	 * 
	 * @return an Enumeration over all
	 * fr.quanenix.adae.cybeo.meta.lom.Location elements
	 */
	public java.util.Enumeration<fr.quanenix.adae.cybeo.meta.lom.Location> enumerateLocation() {
		return this._locationList.elements();
	} //-- java.util.Enumeration enumerateLocation()

	/**
	 * Method enumerateRequirement.
	 * 
	 * @return an Enumeration over all
	 * fr.quanenix.adae.cybeo.meta.lom.Requirement elements
	 */
	public java.util.Enumeration<fr.quanenix.adae.cybeo.meta.lom.Requirement> enumerateRequirement() {
		return this._requirementList.elements();
	} //-- java.util.Enumeration enumerateRequirement()

	/**
	 * Returns the value of field 'content'.
	 * 
	 * @return the value of field 'Content'.
	 */
	public java.lang.String getContent() {
		return this._content;
	} //-- java.lang.String getContent()

	/**
	 * Returns the value of field 'duration'.
	 * 
	 * @return the value of field 'Duration'.
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Duration getDuration() {
		return this._duration;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Duration getDuration()

	/**
	 * Method getFormat.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the java.lang.String at the given index
	 */
	public java.lang.String getFormat(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._formatList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _formatList.elementAt(index);
	} //-- java.lang.String getFormat(int)

	/**
	 * Method getFormat.Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public java.lang.String[] getFormat() {
		// Copies into a new array, so changes to the array do not affect the list; the elements
		// themselves are shared.
		int size = this._formatList.size();
		java.lang.String[] mArray = new java.lang.String[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = this._formatList.elementAt(index);
		}
		return mArray;
	} //-- java.lang.String[] getFormat()

	/**
	 * Method getFormatCount.
	 * 
	 * @return the size of this collection
	 */
	public int getFormatCount() {
		return this._formatList.size();
	} //-- int getFormatCount()

	/**
	 * Returns the value of field 'Grp_any'.
	 * 
	 * @return the value of field 'Grp_any'.
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Grp_any getGrp_any() {
		return this._grp_any;
	}  //-- fr.quanenix.adae.cybeo.meta.lom.Grp_any getGrp_any()


	/**
	 * Returns the value of field 'installationremarks'.
	 * 
	 * @return the value of field 'Installationremarks'.
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Installationremarks getInstallationremarks() {
		return this._installationremarks;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Installationremarks getInstallationremarks()

	/**
	 * Method getLocation.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the
	 * fr.quanenix.adae.cybeo.meta.lom.Location at the given index
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Location getLocation(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._locationList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _locationList.elementAt(index);
	} //-- fr.quanenix.adae.cybeo.meta.lom.Location getLocation(int)

	/**
	 * Method getLocation.Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Location[] getLocation() {
		int size = this._locationList.size();
		fr.quanenix.adae.cybeo.meta.lom.Location[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Location[size];
		// Shallow copy: the Location objects are shared with the list.
		for (int index = 0; index < size; index++) {
			mArray[index] = this._locationList.elementAt(index);
		}
		return mArray;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Location[] getLocation()

	/**
	 * Method getLocationCount.
	 * 
	 * @return the size of this collection
	 */
	public int getLocationCount() {
		return this._locationList.size();
	} //-- int getLocationCount()

	/**
	 * Returns the value of field 'otherplatformrequirements'.
	 * 
	 * @return the value of field 'Otherplatformrequirements'.
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements getOtherplatformrequirements() {
		return this._otherplatformrequirements;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements getOtherplatformrequirements()

	/**
	 * Method getRequirement.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the
	 * fr.quanenix.adae.cybeo.meta.lom.Requirement at the given index
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Requirement getRequirement(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._requirementList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _requirementList.elementAt(index);
	} //-- fr.quanenix.adae.cybeo.meta.lom.Requirement getRequirement(int)

	/**
	 * Method getRequirement.Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Requirement[] getRequirement() {
		int size = this._requirementList.size();
		fr.quanenix.adae.cybeo.meta.lom.Requirement[] mArray = new fr.quanenix.adae.cybeo.meta.lom.Requirement[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = this._requirementList.elementAt(index);
		}
		return mArray;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Requirement[] getRequirement()

	/**
	 * Method getRequirementCount.
	 * 
	 * @return the size of this collection
	 */
	public int getRequirementCount() {
		return this._requirementList.size();
	} //-- int getRequirementCount()

	/**
	 * Returns the value of field 'size'.
	 * 
	 * @return the value of field 'Size'.
	 */
	public int getSize() {
		// Returns 0 when no size was ever set; call hasSize to tell that apart from a real size of
		// 0.
		return this._size;
	} //-- int getSize()

	/**
	 * Method hasSize.
	 * 
	 * @return true if field 'size' has been set
	 */
	public boolean hasSize() {
		return this._has_size;
	} //-- boolean hasSize()

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Returns false on any ValidationException and drops the reason; call validate to get it.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException;

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

	/**
	 * Method removeAllFormat.
	 */
	public void removeAllFormat() {
		this._formatList.removeAllElements();
	} //-- void removeAllFormat()

	/**
	 * Method removeAllLocation.
	 */
	public void removeAllLocation() {
		this._locationList.removeAllElements();
	} //-- void removeAllLocation()

	/**
	 * Method removeAllRequirement.
	 */
	public void removeAllRequirement() {
		this._requirementList.removeAllElements();
	} //-- void removeAllRequirement()

	/**
	 * Method removeFormat.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public java.lang.String removeFormat(int index) {
		// Vector throws ArrayIndexOutOfBoundsException for a bad index before anything is removed.
		java.lang.Object obj = this._formatList.elementAt(index);
		this._formatList.removeElementAt(index);
		return (java.lang.String) obj;
	} //-- java.lang.String removeFormat(int)

	/**
	 * Method removeLocation.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Location removeLocation(int index) {
		java.lang.Object obj = this._locationList.elementAt(index);
		this._locationList.removeElementAt(index);
		return (fr.quanenix.adae.cybeo.meta.lom.Location) obj;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Location removeLocation(int)

	/**
	 * Method removeRequirement.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public fr.quanenix.adae.cybeo.meta.lom.Requirement removeRequirement(int index) {
		java.lang.Object obj = this._requirementList.elementAt(index);
		this._requirementList.removeElementAt(index);
		return (fr.quanenix.adae.cybeo.meta.lom.Requirement) obj;
	} //-- fr.quanenix.adae.cybeo.meta.lom.Requirement removeRequirement(int)

	/**
	 * Sets the value of field 'content'.
	 * 
	 * @param content the value of field 'content'.
	 */
	public void setContent(java.lang.String content) {
		this._content = content;
	} //-- void setContent(java.lang.String)

	/**
	 * Sets the value of field 'duration'.
	 * 
	 * @param duration the value of field 'duration'.
	 */
	public void setDuration(
			fr.quanenix.adae.cybeo.meta.lom.Duration duration) {
		this._duration = duration;
	} //-- void setDuration(fr.quanenix.adae.cybeo.meta.lom.Duration)

	/**
	 * Method setFormat.
	 * 
	 * @param index
	 * @param vFormat
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setFormat(int index, java.lang.String vFormat)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._formatList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._formatList.setElementAt(vFormat, index);
	} //-- void setFormat(int, java.lang.String)

	/**
	 * Method setFormat.
	 * 
	 * @param formatArray
	 */
	public void setFormat(java.lang.String[] formatArray) {
		//-- copy array
		_formatList.removeAllElements();
		// Copies the references, so later changes to the array do not change the list.
		for (int i = 0; i < formatArray.length; i++) {
			this._formatList.addElement(formatArray[i]);
		}
	} //-- void setFormat(java.lang.String[])

	/**
	 * Sets the value of field 'Grp_any'.
	 * 
	 * @param grp_any the value of field 'Grp_any'.
	 */
	public void setGrp_any(
			fr.quanenix.adae.cybeo.meta.lom.Grp_any grp_any) {
		this._grp_any = grp_any;
	} //-- void setGrp_any(fr.quanenix.adae.cybeo.meta.lom.Grp_any)

	/**
	 * Sets the value of field 'installationremarks'.
	 * 
	 * @param installationremarks the value of field
	 * 'installationremarks'.
	 */
	public void setInstallationremarks(
			fr.quanenix.adae.cybeo.meta.lom.Installationremarks installationremarks) {
		this._installationremarks = installationremarks;
	} //-- void setInstallationremarks(fr.quanenix.adae.cybeo.meta.lom.Installationremarks)

	/**
	 * Method setLocation.
	 * 
	 * @param index
	 * @param vLocation
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setLocation(
			int index,
			fr.quanenix.adae.cybeo.meta.lom.Location vLocation)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._locationList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._locationList.setElementAt(vLocation, index);
	} //-- void setLocation(int, fr.quanenix.adae.cybeo.meta.lom.Location)

	/**
	 * Method setLocation.
	 * 
	 * @param locationArray
	 */
	public void setLocation(
			fr.quanenix.adae.cybeo.meta.lom.Location[] locationArray) {
		//-- copy array
		_locationList.removeAllElements();
		for (int i = 0; i < locationArray.length; i++) {
			this._locationList.addElement(locationArray[i]);
		}
	} //-- void setLocation(fr.quanenix.adae.cybeo.meta.lom.Location[])

	/**
	 * Sets the value of field 'otherplatformrequirements'.
	 * 
	 * @param otherplatformrequirements the value of field
	 * 'otherplatformrequirements'.
	 */
	public void setOtherplatformrequirements(
			fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements otherplatformrequirements) {
		this._otherplatformrequirements = otherplatformrequirements;
	} //-- void setOtherplatformrequirements(fr.quanenix.adae.cybeo.meta.lom.Otherplatformrequirements)

	/**
	 * Method setRequirement.
	 * 
	 * @param index
	 * @param vRequirement
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setRequirement(
			int index,
			fr.quanenix.adae.cybeo.meta.lom.Requirement vRequirement)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._requirementList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._requirementList.setElementAt(vRequirement, index);
	} //-- void setRequirement(int, fr.quanenix.adae.cybeo.meta.lom.Requirement)

	/**
	 * Method setRequirement.
	 * 
	 * @param requirementArray
	 */
	public void setRequirement(
			fr.quanenix.adae.cybeo.meta.lom.Requirement[] requirementArray) {
		//-- copy array
		_requirementList.removeAllElements();
		for (int i = 0; i < requirementArray.length; i++) {
			this._requirementList.addElement(requirementArray[i]);
		}
	} //-- void setRequirement(fr.quanenix.adae.cybeo.meta.lom.Requirement[])

	/**
	 * Sets the value of field 'size'.
	 * 
	 * @param size the value of field 'size'.
	 */
	public void setSize(int size) {
		this._size = size;
		// The flag is set even for 0, so hasSize then reports the size as present.
		this._has_size = true;
	} //-- void setSize(int)

	/**
	 * Method validate.
	 */
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		// Validates against the descriptor of the runtime class, so a Technical instance is
		// checked with TechnicalDescriptor.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate()

}
