/*
 * Holds the ordered Resource entries of a resources element and binds itself to XML through
 * Castor. Entries live in a Vector in insertion order. When reading, the descriptor's handler
 * appends to it through addResource; when writing, it reads it back through getResource. validate,
 * marshal and unmarshal all go through Castor, which supplies the mapping.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * The resources of a manifest.
 */
public class Resources implements java.io.Serializable {

    /**
     * Insertion-ordered backing list shared by every accessor below.
     */
    private java.util.Vector _resourceList = new java.util.Vector();

    public Resources() {
        super();
    }

    public void addResource(fr.quanenix.adae.cybeo.importexport.manifest.Resource vResource) throws java.lang.IndexOutOfBoundsException {
        // Appends to the end; Vector accepts null, so a null entry is stored as given.
        _resourceList.addElement(vResource);
    }

    public java.util.Enumeration enumerateResource() {
        return _resourceList.elements();
    }

    /**
     * Copies the list into a new array, so changing the array leaves the list untouched, although
     * the Resource objects are the same ones. An empty list gives a zero-length array.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Resource[] getResource() {
        int size = _resourceList.size();
        fr.quanenix.adae.cybeo.importexport.manifest.Resource[] mArray = new fr.quanenix.adae.cybeo.importexport.manifest.Resource[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.importexport.manifest.Resource) _resourceList.elementAt(index);
        }
        return mArray;
    }

    public int getResourceCount() {
        return _resourceList.size();
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Resource removeResource(int index) {
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1 before
        // anything is removed. On success, later entries shift down by one.
        java.lang.Object obj = _resourceList.elementAt(index);
        _resourceList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.importexport.manifest.Resource) obj;
    }

    public boolean isValid() {
        // Turns a ValidationException into false; any other exception still propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor's Validator checks this object against the rules of its descriptor, such as the
        // occurrence bounds of the resource field.
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.importexport.manifest.Resources unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.Resources) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Resources.class, reader);
    }
}
