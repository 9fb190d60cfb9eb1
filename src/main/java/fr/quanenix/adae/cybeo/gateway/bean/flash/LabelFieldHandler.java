/*
 * Reads and writes the label attribute of an ElementType as a String. getValue returns getLabel's
 * result as is, and setValue casts and passes the value through, null included.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class LabelFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    LabelFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        return target.getLabel();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // A non-String value makes the cast throw ClassCastException, which the catch converts
            // to IllegalStateException.
            target.setLabel( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
