/*
 * Lets Castor read and write an Asset's title as a String taken from the title element's text.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class TitleFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    TitleFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getTitle();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            // The cast fails for non-String values, which then surface as IllegalStateException.
            target.setTitle( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        // Returns null because the title is an immutable String value, not an object Castor fills
        // in.
        return null;
    }

}
