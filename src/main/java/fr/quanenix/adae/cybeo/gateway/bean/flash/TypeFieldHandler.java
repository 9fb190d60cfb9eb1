/*
 * Reads and writes the required type attribute of an ElementType, boxing the primitive int as an
 * Integer on read and unboxing it on write.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class TypeFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    TypeFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        // Returning null while hasType is false lets the descriptor's minimum of one occurrence
        // see the attribute as missing.
        if(!target.hasType()) return null;
        return new java.lang.Integer(target.getType());
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // required field: a null value is ignored
            if (value == null) {
                return;
            }
            // A value that is not an Integer, for example a Long, fails the cast and surfaces as
            // IllegalStateException with the exception text.
            target.setType( ((java.lang.Integer) value).intValue());
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
