/*
 * Holds one educational metadata entry as a mutable bean that is validated through Castor.
 * Single-valued parts such as difficulty or description are plain references that stay null until
 * set. Five repeating parts (learning resource type, intended end user role, context, typical age
 * range, language) each live in a raw Vector. Each repeating part has the same family of methods:
 * append or insert, indexed get and set, count, a copied array, a live enumeration, indexed
 * remove, clear and whole-list replace. Subclasses must supply the two marshal methods, while
 * validate and isValid run the Castor Validator over the object.
 */
package fr.quanenix.adae.cybeo.meta.lom;

public abstract class EducationalType implements java.io.Serializable {
    /**
     * Starts as the empty string, and the constructor sets it to the empty string again;
     * setContent stores whatever it is given, null included.
     */
    private String _content = "";
    private Interactivitytype _interactivitytype;
    /**
     * The raw Vector holds Object, so the element type is upheld only by the typed add and set
     * methods; the getters cast each element back when they read it.
     */
    private java.util.Vector _learningresourcetypeList;
    private Interactivitylevel _interactivitylevel;
    private Semanticdensity _semanticdensity;
    private java.util.Vector _intendedenduserroleList;
    private java.util.Vector _contextList;
    private java.util.Vector _typicalagerangeList;
    private Difficulty _difficulty;
    private Typicallearningtime _typicallearningtime;
    private Description _description;
    /**
     * Unlike the other lists this one holds plain String values, so getLanguage returns a String
     * array.
     */
    private java.util.Vector _languageList;
    private Grp_any _grp_any;

    /**
     * Creating every list here is what lets the list methods skip null checks, because no other
     * code reassigns these fields. The single-valued fields are left null.
     */
    public EducationalType() {
        setContent("");
        _learningresourcetypeList = new java.util.Vector();
        _intendedenduserroleList = new java.util.Vector();
        _contextList = new java.util.Vector();
        _typicalagerangeList = new java.util.Vector();
        _languageList = new java.util.Vector();
    }

    /**
     * Appends to the end of the list; null and repeated values are kept as they are, because
     * Vector accepts both.
     */
    public void addContext(Context vContext) throws IndexOutOfBoundsException {
        _contextList.addElement(vContext);
    }

    /**
     * insertElementAt shifts the element at index and all later ones up by one. The index may
     * range from 0 to the current size, so on a list of 2, index 2 appends and index 3 throws
     * ArrayIndexOutOfBoundsException, a subclass of the declared exception.
     */
    public void addContext(int index, Context vContext) throws IndexOutOfBoundsException {
        _contextList.insertElementAt(vContext, index);
    }

    public void addIntendedenduserrole(Intendedenduserrole vIntendedenduserrole) throws IndexOutOfBoundsException {
        _intendedenduserroleList.addElement(vIntendedenduserrole);
    }

    public void addIntendedenduserrole(int index, Intendedenduserrole vIntendedenduserrole) throws IndexOutOfBoundsException {
        _intendedenduserroleList.insertElementAt(vIntendedenduserrole, index);
    }

    /**
     * Languages are stored as given strings; their format is not checked here.
     */
    public void addLanguage(String vLanguage) throws IndexOutOfBoundsException {
        _languageList.addElement(vLanguage);
    }

    public void addLanguage(int index, String vLanguage) throws IndexOutOfBoundsException {
        _languageList.insertElementAt(vLanguage, index);
    }

    public void addLearningresourcetype(Learningresourcetype vLearningresourcetype) throws IndexOutOfBoundsException {
        _learningresourcetypeList.addElement(vLearningresourcetype);
    }

    public void addLearningresourcetype(int index, Learningresourcetype vLearningresourcetype) throws IndexOutOfBoundsException {
        _learningresourcetypeList.insertElementAt(vLearningresourcetype, index);
    }

    public void addTypicalagerange(Typicalagerange vTypicalagerange) throws IndexOutOfBoundsException {
        _typicalagerangeList.addElement(vTypicalagerange);
    }

    public void addTypicalagerange(int index, Typicalagerange vTypicalagerange) throws IndexOutOfBoundsException {
        _typicalagerangeList.insertElementAt(vTypicalagerange, index);
    }

    /**
     * The Enumeration walks the Vector itself rather than a copy, so adds or removes made while
     * iterating show up in, or disturb, the walk.
     */
    public java.util.Enumeration enumerateContext() {
        return _contextList.elements();
    }

    public java.util.Enumeration enumerateIntendedenduserrole() {
        return _intendedenduserroleList.elements();
    }

    public java.util.Enumeration enumerateLanguage() {
        return _languageList.elements();
    }

    public java.util.Enumeration enumerateLearningresourcetype() {
        return _learningresourcetypeList.elements();
    }

    public java.util.Enumeration enumerateTypicalagerange() {
        return _typicalagerangeList.elements();
    }

    public String getContent() {
        return _content;
    }

    /**
     * A negative index is rejected with a fresh IndexOutOfBoundsException before the Vector is
     * touched. Any index past the last element is left to elementAt to reject.
     */
    public Context getContext(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > _contextList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Context) _contextList.elementAt(index);
    }

    /**
     * Builds a new typed array on every call, so the caller can change it without affecting the
     * list. An empty list yields a zero-length array, never null.
     */
    public Context[] getContext() {
        int size = _contextList.size();
        Context[] mArray = new Context[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Context) _contextList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Every count matches the length of the array the matching no-argument getter returns at that
     * moment.
     */
    public int getContextCount() {
        return _contextList.size();
    }

    public Description getDescription() {
        return _description;
    }

    public Difficulty getDifficulty() {
        return _difficulty;
    }

    public Grp_any getGrp_any() {
        return _grp_any;
    }

    /**
     * Follows the same bounds handling as getContext(int): negatives are caught here and larger
     * indexes by elementAt.
     */
    public Intendedenduserrole getIntendedenduserrole(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > _intendedenduserroleList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Intendedenduserrole) _intendedenduserroleList.elementAt(index);
    }

    public Intendedenduserrole[] getIntendedenduserrole() {
        int size = _intendedenduserroleList.size();
        Intendedenduserrole[] mArray = new Intendedenduserrole[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Intendedenduserrole) _intendedenduserroleList.elementAt(index);
        }
        return mArray;
    }

    public int getIntendedenduserroleCount() {
        return _intendedenduserroleList.size();
    }

    public Interactivitylevel getInteractivitylevel() {
        return _interactivitylevel;
    }

    public Interactivitytype getInteractivitytype() {
        return _interactivitytype;
    }

    public String getLanguage(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > _languageList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (String) _languageList.elementAt(index);
    }

    /**
     * Returns a copy; for example, a list holding two language strings yields a new two-element
     * String array in insertion order.
     */
    public String[] getLanguage() {
        int size = _languageList.size();
        String[] mArray = new String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (String) _languageList.elementAt(index);
        }
        return mArray;
    }

    public int getLanguageCount() {
        return _languageList.size();
    }

    public Learningresourcetype getLearningresourcetype(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > _learningresourcetypeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Learningresourcetype) _learningresourcetypeList.elementAt(index);
    }

    public Learningresourcetype[] getLearningresourcetype() {
        int size = _learningresourcetypeList.size();
        Learningresourcetype[] mArray = new Learningresourcetype[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Learningresourcetype) _learningresourcetypeList.elementAt(index);
        }
        return mArray;
    }

    public int getLearningresourcetypeCount() {
        return _learningresourcetypeList.size();
    }

    public Semanticdensity getSemanticdensity() {
        return _semanticdensity;
    }

    /**
     * Same pattern as the other indexed getters; the cast cannot fail while elements are only
     * added through the typed methods.
     */
    public Typicalagerange getTypicalagerange(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > _typicalagerangeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Typicalagerange) _typicalagerangeList.elementAt(index);
    }

    public Typicalagerange[] getTypicalagerange() {
        int size = _typicalagerangeList.size();
        Typicalagerange[] mArray = new Typicalagerange[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Typicalagerange) _typicalagerangeList.elementAt(index);
        }
        return mArray;
    }

    public int getTypicalagerangeCount() {
        return _typicalagerangeList.size();
    }

    public Typicallearningtime getTypicallearningtime() {
        return _typicallearningtime;
    }

    /**
     * Converts a ValidationException from validate into false. Any other runtime exception thrown
     * during validation still propagates to the caller.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Left to subclasses, which write this object as XML to the given Writer.
     */
    public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * The SAX variant sends the same content as events to a ContentHandler instead of a character
     * stream.
     */
    public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * The Vector is cleared in place rather than replaced, so an Enumeration obtained earlier now
     * sees an empty list.
     */
    public void removeAllContext() {
        _contextList.removeAllElements();
    }

    public void removeAllIntendedenduserrole() {
        _intendedenduserroleList.removeAllElements();
    }

    public void removeAllLanguage() {
        _languageList.removeAllElements();
    }

    public void removeAllLearningresourcetype() {
        _learningresourcetypeList.removeAllElements();
    }

    public void removeAllTypicalagerange() {
        _typicalagerangeList.removeAllElements();
    }

    /**
     * The element is read before removal so it can be returned. For a list [a, b, c],
     * removeContext(1) returns b and leaves [a, c]. There is no explicit bounds check: a bad index
     * throws ArrayIndexOutOfBoundsException from elementAt.
     */
    public Context removeContext(int index) {
        Object obj = _contextList.elementAt(index);
        _contextList.removeElementAt(index);
        return (Context) obj;
    }

    public Intendedenduserrole removeIntendedenduserrole(int index) {
        Object obj = _intendedenduserroleList.elementAt(index);
        _intendedenduserroleList.removeElementAt(index);
        return (Intendedenduserrole) obj;
    }

    /**
     * Later languages move down one position, so indexes held from before the call may now point
     * at a different entry.
     */
    public String removeLanguage(int index) {
        Object obj = _languageList.elementAt(index);
        _languageList.removeElementAt(index);
        return (String) obj;
    }

    public Learningresourcetype removeLearningresourcetype(int index) {
        Object obj = _learningresourcetypeList.elementAt(index);
        _learningresourcetypeList.removeElementAt(index);
        return (Learningresourcetype) obj;
    }

    public Typicalagerange removeTypicalagerange(int index) {
        Object obj = _typicalagerangeList.elementAt(index);
        _typicalagerangeList.removeElementAt(index);
        return (Typicalagerange) obj;
    }

    /**
     * No check is made on the value.
     */
    public void setContent(String content) {
        _content = content;
    }

    /**
     * Replaces the element in place, so the list size is unchanged. Negative indexes are caught
     * here and larger ones by setElementAt.
     */
    public void setContext(int index, Context vContext) throws IndexOutOfBoundsException {
        if (index < 0 || index > _contextList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _contextList.setElementAt(vContext, index);
    }

    /**
     * Clears the list first and then copies the array in order, so the old contents are discarded.
     * A null array throws NullPointerException after the clear, leaving the list empty. The list
     * keeps its own Vector, so later changes to the array do not reach it.
     */
    public void setContext(Context[] contextArray) {
        _contextList.removeAllElements();
        for (int i = 0; i < contextArray.length; i++) {
            _contextList.addElement(contextArray[i]);
        }
    }

    /**
     * Each single-valued setter stores the reference as given, and passing null clears that part.
     */
    public void setDescription(Description description) {
        _description = description;
    }

    public void setDifficulty(Difficulty difficulty) {
        _difficulty = difficulty;
    }

    public void setGrp_any(Grp_any grp_any) {
        _grp_any = grp_any;
    }

    public void setIntendedenduserrole(int index, Intendedenduserrole vIntendedenduserrole) throws IndexOutOfBoundsException {
        if (index < 0 || index > _intendedenduserroleList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _intendedenduserroleList.setElementAt(vIntendedenduserrole, index);
    }

    /**
     * Same replace-all behaviour as setContext(Context[]): clear first, then append each array
     * element in order.
     */
    public void setIntendedenduserrole(Intendedenduserrole[] intendedenduserroleArray) {
        _intendedenduserroleList.removeAllElements();
        for (int i = 0; i < intendedenduserroleArray.length; i++) {
            _intendedenduserroleList.addElement(intendedenduserroleArray[i]);
        }
    }

    public void setInteractivitylevel(Interactivitylevel interactivitylevel) {
        _interactivitylevel = interactivitylevel;
    }

    public void setInteractivitytype(Interactivitytype interactivitytype) {
        _interactivitytype = interactivitytype;
    }

    public void setLanguage(int index, String vLanguage) throws IndexOutOfBoundsException {
        if (index < 0 || index > _languageList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _languageList.setElementAt(vLanguage, index);
    }

    /**
     * A zero-length array leaves the language list empty.
     */
    public void setLanguage(String[] languageArray) {
        _languageList.removeAllElements();
        for (int i = 0; i < languageArray.length; i++) {
            _languageList.addElement(languageArray[i]);
        }
    }

    public void setLearningresourcetype(int index, Learningresourcetype vLearningresourcetype) throws IndexOutOfBoundsException {
        if (index < 0 || index > _learningresourcetypeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _learningresourcetypeList.setElementAt(vLearningresourcetype, index);
    }

    /**
     * Because the old elements are removed before copying, passing the array that
     * getLearningresourcetype just returned rebuilds the same list.
     */
    public void setLearningresourcetype(Learningresourcetype[] learningresourcetypeArray) {
        _learningresourcetypeList.removeAllElements();
        for (int i = 0; i < learningresourcetypeArray.length; i++) {
            _learningresourcetypeList.addElement(learningresourcetypeArray[i]);
        }
    }

    public void setSemanticdensity(Semanticdensity semanticdensity) {
        _semanticdensity = semanticdensity;
    }

    public void setTypicalagerange(int index, Typicalagerange vTypicalagerange) throws IndexOutOfBoundsException {
        if (index < 0 || index > _typicalagerangeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _typicalagerangeList.setElementAt(vTypicalagerange, index);
    }

    /**
     * Duplicates and null entries in the array are copied unchanged.
     */
    public void setTypicalagerange(Typicalagerange[] typicalagerangeArray) {
        _typicalagerangeList.removeAllElements();
        for (int i = 0; i < typicalagerangeArray.length; i++) {
            _typicalagerangeList.addElement(typicalagerangeArray[i]);
        }
    }

    public void setTypicallearningtime(Typicallearningtime typicallearningtime) {
        _typicallearningtime = typicallearningtime;
    }

    /**
     * A new Castor Validator is created on each call and checks this object. The first failure
     * surfaces as a ValidationException, which isValid turns into false.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
