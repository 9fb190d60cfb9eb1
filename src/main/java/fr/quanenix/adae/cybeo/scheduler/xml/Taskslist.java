/*
 * Models the taskslist XML: results and status strings, a target Mbean and an ordered list of Item
 * objects, and converts it to and from XML with Castor. marshal writes the object through Castor's
 * Marshaller. unmarshal hands Castor's Unmarshaller the class object, which is loaded by name once
 * and then cached in a static field. Items are read either by index, with an explicit bounds
 * check, or as an array copy.
 */
package fr.quanenix.adae.cybeo.scheduler.xml;

/**
 * Root element "taskslist": the user data of a schedule (target MBean, status, results and the
 * items to run). No descriptor class: Castor introspects the accessors below.
 */
public class Taskslist implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _results;
	private java.lang.String _status;
	private fr.quanenix.adae.cybeo.scheduler.xml.Mbean _mbean;
	/**
	 * Created in the constructor, so addItem, getItem and getItemCount work on a new instance with
	 * no set-up call.
	 */
	private java.util.ArrayList _itemList;

	/**
	 * Cache for the class object used by unmarshal; it stays null until the first unmarshal call
	 * fills it.
	 */
	static java.lang.Class taskslistClass;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Taskslist() {
		super();
		_itemList = new java.util.ArrayList();
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Taskslist()

	// -----------/
	// - Methods -/
	// -----------/

	public void addItem(fr.quanenix.adae.cybeo.scheduler.xml.Item vItem)
			throws java.lang.IndexOutOfBoundsException {
		_itemList.add(vItem);
	} //-- void addItem(fr.quanenix.adae.cybeo.scheduler.xml.Item)

	public fr.quanenix.adae.cybeo.scheduler.xml.Item getItem(int index)
			throws java.lang.IndexOutOfBoundsException {
		// Any index outside 0 to size-1 throws IndexOutOfBoundsException with no message; for
		// example, index 2 on a list of two items throws.
		if ((index < 0) || (index >= _itemList.size())) {
			throw new IndexOutOfBoundsException();
		}
		return (fr.quanenix.adae.cybeo.scheduler.xml.Item) _itemList.get(index);
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Item getItem(int)

	public fr.quanenix.adae.cybeo.scheduler.xml.Item[] getItem() {
		// Returns a new array on each call; with no items it has length 0.
		return (fr.quanenix.adae.cybeo.scheduler.xml.Item[]) _itemList.toArray(new fr.quanenix.adae.cybeo.scheduler.xml.Item[0]);
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Item[] getItem()

	public int getItemCount() {
		return _itemList.size();
	} //-- int getItemCount()

	public fr.quanenix.adae.cybeo.scheduler.xml.Mbean getMbean() {
		return this._mbean;
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Mbean getMbean()

	public java.lang.String getResults() {
		return this._results;
	} //-- java.lang.String getResults()

	public java.lang.String getStatus() {
		return this._status;
	} //-- java.lang.String getStatus()

	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor writes this object as XML to out; MarshalException and ValidationException pass
		// to the caller unchanged.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer)

	public void setMbean(fr.quanenix.adae.cybeo.scheduler.xml.Mbean mbean) {
		this._mbean = mbean;
	} //-- void setMbean(fr.quanenix.adae.cybeo.scheduler.xml.Mbean)

	public void setResults(java.lang.String results) {
		this._results = results;
	} //-- void setResults(java.lang.String)

	public void setStatus(java.lang.String status) {
		this._status = status;
	} //-- void setStatus(java.lang.String)

	public static fr.quanenix.adae.cybeo.scheduler.xml.Taskslist unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// The first call loads the class through loadClass and stores it in taskslistClass; later
		// calls reuse the stored value.
		return (fr.quanenix.adae.cybeo.scheduler.xml.Taskslist) org.exolab.castor.xml.Unmarshaller.unmarshal(taskslistClass == null ? (taskslistClass = loadClass("fr.quanenix.adae.cybeo.scheduler.xml.Taskslist") ) : taskslistClass, reader);
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Taskslist unmarshal(java.io.Reader)

	static java.lang.Class loadClass( String className ) {
		try {
			return java.lang.Class.forName( className );
		} catch ( java.lang.ClassNotFoundException ex ) {
			// ClassNotFoundException is a checked exception, so it is wrapped in an unchecked
			// NoClassDefFoundError with the original as its cause. The cast is needed because
			// initCause returns Throwable.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( ex );
		}
	}
}
