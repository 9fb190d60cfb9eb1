/*
 * Holds a party's id and type as plain state for Castor XML binding. The id carries a separate
 * presence flag. Subclasses supply the marshalling, and validate hands the whole object to
 * Castor's Validator, whose outcome isValid turns into a yes-or-no answer.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;

public abstract class PartyType implements java.io.Serializable {
	private long _id;
	/**
	 * True only after setId. deleteId clears it but leaves _id as it is, so a caller must check
	 * hasId before trusting getId, because 0 is also a storable id.
	 */
	private boolean _has_id;
	private PartyTypeTypeType _type;

	public void deleteId() {
		this._has_id = false;
	}

	public long getId() {
		return this._id;
	}

	public PartyTypeTypeType getType() {
		return this._type;
	}

	public boolean hasId() {
		return this._has_id;
	}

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

	public void setId(final long id) {
		this._id = id;
		this._has_id = true;
	}

	public void setType(final PartyTypeTypeType type) {
		this._type = type;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
