/*
 * Connects the repeated element child of an ElementType to the XML binding. getValue returns
 * whatever getElement returns. setValue appends one Element per call through addElement instead of
 * replacing, so children accumulate in call order.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

class ElementFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final ElementTypeDescriptor descriptor;

    ElementFieldHandler(ElementTypeDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException 
    {
        ElementType target = (ElementType) object;
        return target.getElement();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException 
    {
        try {
            ElementType target = (ElementType) object;
            // Each call adds one item. The descriptor marks this field multivalued, so one call is
            // made per child.
            target.addElement( (Element) value);
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        // Unlike the attribute handlers, which return null here, this supplies a new empty Element
        // for the binding to fill.
        return new Element();
    }

}
