/*
 * Tells Castor how to map a PartyType to and from the XML element partyType. The constructor
 * registers two attribute field descriptors, id and type, each with a handler that reads and
 * writes through PartyType's getters and setters. The id handler ties the hasId flag to the
 * presence of the attribute. The type handler is wrapped in an EnumFieldHandler for
 * PartyTypeTypeType. Castor reads the remaining overrides for class, XML name and namespace, and
 * the descriptor also serves as its own type validator.
 */
package fr.quanenix.adae.cybeo.exercises.asset;

import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;

public class PartyTypeDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	/**
	 * Never assigned in this class, so getIdentity returns null; nsPrefix and nsURI are likewise
	 * never set, so getNameSpacePrefix and getNameSpaceURI return null.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	public PartyTypeDescriptor() {
		super();
		this.xmlName = "partyType";
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize attribute descriptors

		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Long.TYPE,
				"_id", "id",
				org.exolab.castor.xml.NodeType.Attribute);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public java.lang.Object getValue(final java.lang.Object object)
					throws IllegalStateException {
				final PartyType target = (PartyType) object;
				// Returning null when no id is set keeps the optional attribute apart from a real
				// id of 0, which would otherwise come back as a Long.
				if (!target.hasId()) {
					return null;
				}
				return new java.lang.Long(target.getId());
			}

			@Override
			public void setValue(final java.lang.Object object, final java.lang.Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final PartyType target = (PartyType) object;
					// if null, use delete method for optional primitives
					if (value == null) {
						target.deleteId();
						return;
					}
					// A value that is not a Long fails this cast, and the catch below turns that,
					// like any other exception here, into an IllegalStateException that carries
					// only the original exception's text.
					target.setId(((java.lang.Long) value)
							.longValue());
				} catch (final java.lang.Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public java.lang.Object newInstance(final java.lang.Object parent) {
				// Returns null because this field needs no new instance from the handler.
				return null;
			}
		};
		desc.setHandler(handler);
		addFieldDescriptor(desc);

		// -- validation code for: _id
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		final org.exolab.castor.xml.validators.LongValidator typeValidator = new org.exolab.castor.xml.validators.LongValidator();
		fieldValidator.setValidator(typeValidator);
		desc.setValidator(fieldValidator);
		// -- initialize attribute descriptors

		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				PartyTypeTypeType.class, "_type", "type",
				org.exolab.castor.xml.NodeType.Attribute);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			@Override
			public java.lang.Object getValue(final java.lang.Object object)
					throws IllegalStateException {
				final PartyType target = (PartyType) object;
				return target.getType();
			}

			@Override
			public void setValue(final java.lang.Object object, final java.lang.Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					final PartyType target = (PartyType) object;
					target.setType((PartyTypeTypeType) value);
				} catch (final java.lang.Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public java.lang.Object newInstance(final java.lang.Object parent) {
				return null;
			}
		};
		// The raw handler only moves PartyTypeTypeType values; EnumFieldHandler wraps it to
		// convert between the attribute's text and that type.
		desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(
				PartyTypeTypeType.class, handler));
		desc.setImmutable(true);
		addFieldDescriptor(desc);

		// -- validation code for: _type
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
	}

	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return this.identity;
	}

	@Override
	public java.lang.Class getJavaClass() {
		return PartyType.class;
	}

	@Override
	public java.lang.String getNameSpacePrefix() {
		return this.nsPrefix;
	}

	@Override
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// XMLClassDescriptorImpl is itself a TypeValidator, so returning this makes validation of
		// a PartyType run the field validators registered in the constructor.
		return this;
	}

	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}
}
