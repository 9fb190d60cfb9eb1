/*
 * Holds one item of a taskslist: the method name, an ordered list of Attribute objects and a
 * result string, exposed through bean accessors; the attributes can be appended one by one, read
 * back as an array copy, or replaced in one go.
 */
package fr.quanenix.adae.cybeo.scheduler.xml;

/**
 * Element "item": one method to call on the target MBean, its attributes and its result.
 */
public class Item implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _methodname;
	private java.lang.String _result;
	/**
	 * Raw list of Attribute objects, kept in insertion order; it is created in the constructor, so
	 * it is never null for these accessors.
	 */
	private java.util.ArrayList _attributeList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Item() {
		super();
		// Creating the list here lets addAttribute and getAttributeCount work on a fresh item; a
		// new item reports a count of 0.
		_attributeList = new java.util.ArrayList();
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Item()

	// -----------/
	// - Methods -/
	// -----------/

	public void addAttribute(fr.quanenix.adae.cybeo.scheduler.xml.Attribute vAttribute)
			throws java.lang.IndexOutOfBoundsException {
		_attributeList.add(vAttribute);
	} //-- void addAttribute(fr.quanenix.adae.cybeo.scheduler.xml.Attribute)

	public fr.quanenix.adae.cybeo.scheduler.xml.Attribute[] getAttribute() {
		// Builds a new array on each call, so changing the array leaves the item unchanged; an
		// empty list gives a zero-length array.
		return (fr.quanenix.adae.cybeo.scheduler.xml.Attribute[]) _attributeList.toArray(new fr.quanenix.adae.cybeo.scheduler.xml.Attribute[0]);
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Attribute[] getAttribute()

	public int getAttributeCount() {
		return _attributeList.size();
	} //-- int getAttributeCount()

	public java.lang.String getMethodname() {
		return this._methodname;
	} //-- java.lang.String getMethodname()

	public java.lang.String getResult() {
		return this._result;
	} //-- java.lang.String getResult()

	public void setAttribute(fr.quanenix.adae.cybeo.scheduler.xml.Attribute[] attributeArray) {
		// The clear comes first, so setAttribute replaces the current attributes rather than
		// appending to them; passing an array of two gives a count of 2 whatever was there before.
		_attributeList.clear();
		for (int i = 0; i < attributeArray.length; i++) {
			_attributeList.add(attributeArray[i]);
		}
	} //-- void setAttribute(fr.quanenix.adae.cybeo.scheduler.xml.Attribute)

	public void setMethodname(java.lang.String methodname) {
		this._methodname = methodname;
	} //-- void setMethodname(java.lang.String)

	public void setResult(java.lang.String result) {
		this._result = result;
	} //-- void setResult(java.lang.String)
}
