/*
 * Converts between an Asset's primitive long id and the boxed Long that Castor works with, using
 * the has-id flag to represent absence.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

 class IdFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    IdFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        // Without this check an unset id would be returned as 0; null lets Castor see the
        // attribute as absent.
        if (!target.hasId()) { return null; }
        return new Long(target.getId());
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            // A null value leaves the target untouched.
            if (value == null) {
                return;
            }
            target.setId( ((java.lang.Long) value).longValue());
        } catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        return null;
    }

}
