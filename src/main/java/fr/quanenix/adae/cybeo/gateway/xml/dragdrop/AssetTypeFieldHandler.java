/*
 * Reads and writes the type of an Asset as an AssetTypeType; AssetDescriptor wraps this handler in
 * Castor's EnumFieldHandler, which handles the conversion from attribute text.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class AssetTypeFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    AssetTypeFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getType();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            target.setType( (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.types.AssetTypeType) value);
        } catch (java.lang.Exception ex) {
            // Failures, such as a value that is not an AssetTypeType, surface as
            // IllegalStateException with the original's toString as message.
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        return null;
    }

}
