/*
 * Reads and writes the contentoptional attribute of an ElementType for the Castor XML binding. It
 * casts the untyped object to ElementType and the value to ElementTypeContentoptionalType.
 * ElementTypeDescriptor wraps this handler in an EnumFieldHandler for that enum class rather than
 * installing it directly.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class ContentoptionalFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    ContentoptionalFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        return target.getContentoptional();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            target.setContentoptional( (fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentoptionalType) value);
        } catch (java.lang.Exception ex) {
            // Any failure, such as a ClassCastException from a value of another type, is rethrown
            // as IllegalStateException carrying only the original exception's text.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
