/*
 * Reads and writes the description attribute of an ElementType as a String. getValue returns
 * whatever getDescription returns, null included, and setValue passes the value through after a
 * cast.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class DescriptionFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    DescriptionFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        return target.getDescription();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // A null value passes the cast and is handed on unchanged. A non-String value fails
            // the cast and surfaces as IllegalStateException.
            target.setDescription( (java.lang.String) value);
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
