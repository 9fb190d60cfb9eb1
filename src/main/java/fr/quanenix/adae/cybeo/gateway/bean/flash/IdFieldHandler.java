/*
 * Reads and writes the optional id attribute of an ElementType, converting between the primitive
 * long and Long. An unset id reads as null through hasId, and a null write calls deleteId, so
 * absence survives a round trip instead of turning into 0.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class IdFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    IdFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        if(!target.hasId()) return null;
        return new java.lang.Long(target.getId());
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // if null, use delete method for optional primitives
            if (value == null) {
                target.deleteId();
                return;
            }
            // A value that is not a Long fails the cast, and the catch reports it as
            // IllegalStateException with the exception text.
            target.setId( ((java.lang.Long) value).longValue());
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        // Returning null means the handler creates no object for this attribute.
        return null;
    }

}
