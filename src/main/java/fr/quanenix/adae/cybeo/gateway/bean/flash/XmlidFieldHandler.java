/*
 * Reads and writes the optional xmlid attribute of an ElementType, converting between the
 * primitive long and Long. An unset value reads as null through hasXmlid, and a null write clears
 * the field.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class XmlidFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    XmlidFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        if(!target.hasXmlid()) return null;
        return new java.lang.Long(target.getXmlid());
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // if null, use delete method for optional primitives
            if (value == null) {
                // deleteXmlid marks the field unset, so hasXmlid turns false and later reads
                // return null instead of a stale number.
                target.deleteXmlid();
                return;
            }
            // A value that is not a Long fails the cast, and the catch reports it as
            // IllegalStateException.
            target.setXmlid( ((java.lang.Long) value).longValue());
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
