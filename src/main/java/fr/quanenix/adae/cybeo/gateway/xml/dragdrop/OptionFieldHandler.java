/*
 * Gives Castor access to an Asset's single option child: newInstance creates an empty Option for
 * Castor to fill from the element, and setValue then stores it on the Asset.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class OptionFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    OptionFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getOption();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            target.setOption( (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Option) value);
        } catch (java.lang.Exception ex) {
            // Wrong-typed objects or values fail the casts and come back as IllegalStateException
            // carrying the original's toString.
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        return new fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Option();
    }

}
