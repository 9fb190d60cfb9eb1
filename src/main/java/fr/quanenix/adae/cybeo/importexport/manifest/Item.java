/*
 * Serializable node of an item tree, holding identifier, identifierref and title strings, an
 * ordered list of child Items, a Metadata object and a Grp_any group for other content. Castor
 * fills and reads it through ItemDescriptor, calling addItem once per nested item element and
 * getItem to get them back as an array. The marshal and unmarshal helpers wrap Castor's static
 * Marshaller and Unmarshaller.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * One item of an organization, possibly holding sub-items.
 */
public class Item implements java.io.Serializable {

    private java.lang.String _identifier;
    private java.lang.String _identifierref;
    private java.lang.String _title;
    /**
     * Children in insertion order; created empty, so a leaf item has a count of 0 and getItem
     * returns an empty array.
     */
    private java.util.Vector _itemList = new java.util.Vector();
    private fr.quanenix.adae.cybeo.importexport.manifest.Metadata _metadata;
    private fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any;

    public Item() {
        super();
    }

    public java.lang.String getIdentifier() {
        return this._identifier;
    }

    public void setIdentifier(java.lang.String identifier) {
        this._identifier = identifier;
    }

    public java.lang.String getIdentifierref() {
        return this._identifierref;
    }

    public void setIdentifierref(java.lang.String identifierref) {
        this._identifierref = identifierref;
    }

    public java.lang.String getTitle() {
        return this._title;
    }

    public void setTitle(java.lang.String title) {
        this._title = title;
    }

    /**
     * Appends at the end without checks, so the same Item or null may be stored more than once.
     */
    public void addItem(fr.quanenix.adae.cybeo.importexport.manifest.Item vItem) throws java.lang.IndexOutOfBoundsException {
        _itemList.addElement(vItem);
    }

    /**
     * Builds a new array of the current children; the array is a copy, but the Item objects are
     * shared, so editing one changes the tree.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Item[] getItem() {
        int size = _itemList.size();
        fr.quanenix.adae.cybeo.importexport.manifest.Item[] mArray = new fr.quanenix.adae.cybeo.importexport.manifest.Item[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.importexport.manifest.Item) _itemList.elementAt(index);
        }
        return mArray;
    }

    public int getItemCount() {
        return _itemList.size();
    }

    /**
     * Removes the child at index and shifts later children down by one: removing index 0 from
     * three children moves the old 1 and 2 to 0 and 1. A bad index makes Vector.elementAt throw
     * ArrayIndexOutOfBoundsException before anything is removed.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Item removeItem(int index) {
        java.lang.Object obj = _itemList.elementAt(index);
        _itemList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.importexport.manifest.Item) obj;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Metadata getMetadata() {
        return this._metadata;
    }

    public void setMetadata(fr.quanenix.adae.cybeo.importexport.manifest.Metadata metadata) {
        this._metadata = metadata;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Grp_any getGrp_any() {
        return this._grp_any;
    }

    /**
     * Holds the group whose content ItemDescriptor maps as a container inside the item element.
     */
    public void setGrp_any(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any grp_any) {
        this._grp_any = grp_any;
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

    /**
     * Parses one item element, nested items included, and casts the result to Item.
     */
    public static fr.quanenix.adae.cybeo.importexport.manifest.Item unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.importexport.manifest.Item) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.importexport.manifest.Item.class, reader);
    }
}
