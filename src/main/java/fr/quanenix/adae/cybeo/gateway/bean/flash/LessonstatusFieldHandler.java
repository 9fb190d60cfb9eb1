/*
 * Reads and writes the lessonstatus attribute of an ElementType. It casts the value to
 * ElementTypeLessonstatusType on write and returns the stored enum as is on read.
 * ElementTypeDescriptor installs it wrapped in an EnumFieldHandler for that enum class.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class LessonstatusFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    LessonstatusFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        return target.getLessonstatus();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            target.setLessonstatus( (fr.quanenix.adae.cybeo.gateway.bean.flash.types.ElementTypeLessonstatusType) value);
        } catch (java.lang.Exception ex) {
            // Any failure, such as a value of another type, is rethrown as IllegalStateException
            // carrying only the original exception's text.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
