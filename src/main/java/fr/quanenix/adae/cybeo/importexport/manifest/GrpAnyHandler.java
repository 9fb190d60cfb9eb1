/*
 * Castor field handler for the Grp_any container held by an OrganizationsType. The descriptor
 * marks that field as a container, so Castor uses this handler to get, set and create the holder,
 * whose own fields are described by Grp_anyDescriptor. A failed set surfaces as
 * IllegalStateException with the cause's text.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

class GrpAnyHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final OrganizationsTypeDescriptor descriptor;

    GrpAnyHandler(final OrganizationsTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    @Override
	public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final OrganizationsType target = (OrganizationsType) object;
        return target.getGrp_any();
    }

    @Override
	public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
            final OrganizationsType target = (OrganizationsType) object;
            target.setGrp_any((fr.quanenix.adae.cybeo.importexport.manifest.Grp_any) value);
        } catch (final Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    @Override
	public java.lang.Object newInstance(final java.lang.Object parent) {
        // Each call creates an empty Grp_any for Castor to fill.
        return new fr.quanenix.adae.cybeo.importexport.manifest.Grp_any();
    }
}
