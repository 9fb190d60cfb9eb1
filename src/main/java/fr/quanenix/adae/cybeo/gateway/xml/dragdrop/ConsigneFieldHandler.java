/*
 * Lets Castor get and set an Asset's consigne text; the value arrives as a String built from
 * element content.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class ConsigneFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    ConsigneFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getConsigne();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            // A non-String value fails the cast and is rethrown as IllegalStateException.
            target.setConsigne( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        // No instance is created here; the String value comes straight from the element text.
        return null;
    }

}
