/*
 * Connects Castor to an Asset's dragdrop list: getValue returns the whole collection, newInstance
 * supplies an empty Dragdrop for each element, and setValue adds the filled one.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class DragdropFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    DragdropFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getDragdrop();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            // Runs once per dragdrop element, so the list grows by one entry for each element
            // read; a value of another type ends in IllegalStateException.
            target.addDragdrop( (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop) value);
        } catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        return new fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop();
    }

}
