/*
 * Castor field handler that reads and writes the default attribute of an OrganizationsType, which
 * OrganizationsTypeDescriptor registers as a reference. Values pass through as plain Objects, and
 * any error while setting is rethrown as IllegalStateException carrying only the cause's text.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

class DefaultFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final OrganizationsTypeDescriptor descriptor;

    DefaultFieldHandler(final OrganizationsTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    @Override
	public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final OrganizationsType target = (OrganizationsType) object;
        return target.getDefault();
    }

    @Override
	public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
            final OrganizationsType target = (OrganizationsType) object;
            target.setDefault(value);
        } catch (final Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    @Override
	public java.lang.Object newInstance(final java.lang.Object parent) {
        // Produces a bare Object because the default field has no more specific type.
        return new java.lang.Object();
    }
}
