/*
 * Bridges Castor to an Asset's accroche children: getValue hands back the whole collection, while
 * on unmarshalling each element is created by newInstance, filled by Castor, then appended one at
 * a time by setValue.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

import org.exolab.castor.xml.XMLFieldHandler;

class AccrocheFieldHandler extends XMLFieldHandler {
   private final AssetDescriptor owner;

    AccrocheFieldHandler(AssetDescriptor owner) {
        this.owner = owner;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
        Asset target = (Asset) object;
        return target.getAccroche();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
        try {
            Asset target = (Asset) object;
            // Called once per accroche element, so three elements give three addAccroche calls.
            target.addAccroche( (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche) value);
        } catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(Object parent) {
        return new fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Accroche();
    }

}
