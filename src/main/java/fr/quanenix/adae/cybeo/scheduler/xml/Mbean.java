package fr.quanenix.adae.cybeo.scheduler.xml;

/**
 * Element "mbean": the object name of the MBean that runs the items.
 */
public class Mbean implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _objectname;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Mbean() {
		super();
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Mbean()

	// -----------/
	// - Methods -/
	// -----------/

	public java.lang.String getObjectname() {
		return this._objectname;
	} //-- java.lang.String getObjectname()

	public void setObjectname(java.lang.String objectname) {
		// Stored as given with no check of its syntax; null is accepted and returned unchanged by
		// getObjectname.
		this._objectname = objectname;
	} //-- void setObjectname(java.lang.String)
}
