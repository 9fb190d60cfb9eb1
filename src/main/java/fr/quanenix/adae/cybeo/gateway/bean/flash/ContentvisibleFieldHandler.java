/*
 * Reads and writes the contentvisible attribute of an ElementType for the Castor XML binding. It
 * casts the object to ElementType and the value to ElementTypeContentvisibleType.
 * ElementTypeDescriptor installs it inside an EnumFieldHandler for that enum class rather than on
 * its own.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class ContentvisibleFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    ContentvisibleFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        return target.getContentvisible();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            target.setContentvisible( (fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeContentvisibleType) value);
        } catch (java.lang.Exception ex) {
            // Any exception from the cast or the setter, such as a value of the wrong type,
            // becomes an IllegalStateException holding only its text.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
