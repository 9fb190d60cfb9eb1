/*
 * Moves the contenttype attribute between XML and an ElementType, boxing the primitive long into a
 * Long on read and unboxing it on write.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class ContenttypeFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    ContenttypeFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        // An unset field reads as null, not as 0. The descriptor's minimum of one occurrence can
        // then see the attribute as absent.
        if(!target.hasContenttype()) return null;
        return new java.lang.Long(target.getContenttype());
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // required field: a null value is ignored
            if (value == null) {
                return;
            }
            // A value that is not a Long fails the cast here, and the catch turns that into an
            // IllegalStateException with the original message text.
            target.setContenttype( ((java.lang.Long) value).longValue());
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
