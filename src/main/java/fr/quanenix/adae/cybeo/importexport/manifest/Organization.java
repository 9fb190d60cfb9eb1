/*
 * Holds one organization of a package: an identifier, a title and an ordered list of items. Items
 * are appended through addItem and read back through getItem, which copies them into a fresh
 * array, so callers cannot change the stored list through the array they get. The marshal,
 * validate and unmarshal methods hand the object to Castor as the other manifest classes do.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * One organization: title and tree of items.
 */
public class Organization implements java.io.Serializable {

    private java.lang.String _identifier;
    private java.lang.String _title;
    /**
     * Created at construction so addItem and getItem never meet a null list; insertion order is
     * kept.
     */
    private java.util.Vector _itemList = new java.util.Vector();

    public Organization() {
        super();
    }

    public java.lang.String getIdentifier() {
        return this._identifier;
    }

    public void setIdentifier(java.lang.String identifier) {
        this._identifier = identifier;
    }

    public java.lang.String getTitle() {
        return this._title;
    }

    public void setTitle(java.lang.String title) {
        this._title = title;
    }

    /**
     * Appends to the end; a null item is accepted by the Vector and later comes back as a null
     * array entry.
     */
    public void addItem(fr.quanenix.adae.cybeo.importexport.manifest.Item vItem) throws java.lang.IndexOutOfBoundsException {
        _itemList.addElement(vItem);
    }

    /**
     * Copies element by element into a new array sized to the current count: with no items it
     * returns an empty array, and with three it returns them at indexes 0 to 2 in the order added.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Item[] getItem() {
        int size = _itemList.size();
        fr.quanenix.adae.cybeo.importexport.manifest.Item[] mArray = new fr.quanenix.adae.cybeo.importexport.manifest.Item[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.importexport.manifest.Item) _itemList.elementAt(index);
        }
        return mArray;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.importexport.manifest.Organization unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.Organization) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Organization.class, reader);
    }
}
