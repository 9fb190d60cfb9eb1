/*
 * Castor field handler for the multivalued organization elements of an OrganizationsType. Reading
 * returns the whole list as a copied array, while writing adds one Organization per call.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

class OrganizationHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final OrganizationsTypeDescriptor descriptor;

    OrganizationHandler(final OrganizationsTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    @Override
	public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final OrganizationsType target = (OrganizationsType) object;
        return target.getOrganization();
    }

    @Override
	public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
            final OrganizationsType target = (OrganizationsType) object;
            // Appends rather than replaces, so unmarshalling N organization elements yields a list
            // of N in document order. A value that is not an Organization fails the cast and
            // becomes IllegalStateException.
            target.addOrganization((fr.quanenix.adae.cybeo.importexport.manifest.Organization) value);
        } catch (final Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    @Override
	public java.lang.Object newInstance(final java.lang.Object parent) {
        return new fr.quanenix.adae.cybeo.importexport.manifest.Organization();
    }
}
