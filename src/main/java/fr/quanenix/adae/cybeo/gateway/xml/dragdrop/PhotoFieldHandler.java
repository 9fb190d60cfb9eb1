/*
 * Gives Castor access to an Asset's single photo child: newInstance builds an empty Photo that
 * Castor fills from the element, after which setValue stores it on the Asset.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class PhotoFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    PhotoFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getPhoto();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            target.setPhoto( (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Photo) value);
        } catch (java.lang.Exception ex) {
            // Any exception, a failed cast included, is rethrown as IllegalStateException whose
            // message is the original's toString.
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        return new fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Photo();
    }

}
