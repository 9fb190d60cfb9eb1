package fr.quanenix.adae.cybeo.scheduler.xml;

/**
 * Element "attribute": a typed (String, int, long) named value of an item.
 */
public class Attribute implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _name;
	private java.lang.String _value;
	/**
	 * _type is free text; nothing here ties it to the value or limits it to String, int or long.
	 */
	private java.lang.String _type;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Attribute() {
		super();
	} //-- fr.quanenix.adae.cybeo.scheduler.xml.Attribute()

	// -----------/
	// - Methods -/
	// -----------/

	public java.lang.String getName() {
		return this._name;
	} //-- java.lang.String getName()

	public java.lang.String getType() {
		return this._type;
	} //-- java.lang.String getType()

	public java.lang.String getValue() {
		return this._value;
	} //-- java.lang.String getValue()

	public void setName(java.lang.String name) {
		this._name = name;
	} //-- void setName(java.lang.String)

	public void setType(java.lang.String type) {
		this._type = type;
	} //-- void setType(java.lang.String)

	public void setValue(java.lang.String value) {
		// The value is always text, whatever _type says; nothing here converts or checks it.
		this._value = value;
	} //-- void setValue(java.lang.String)
}
