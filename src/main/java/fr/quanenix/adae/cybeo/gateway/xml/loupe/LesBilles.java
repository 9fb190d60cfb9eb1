/*
 * Holds an ordered, growable list of Bille objects and converts the whole list to and from XML
 * through Castor. Entries go in one at a time through addBille, or all at once through setBille,
 * which replaces everything. getBille hands back a fresh array snapshot. Validation, marshalling
 * and unmarshalling all delegate to Castor, which finds the matching descriptor for this class.
 */
package fr.quanenix.adae.cybeo.gateway.xml.loupe;

/**
 * Balls of a magnifier asset.
 */
public class LesBilles implements java.io.Serializable {

    /**
     * Insertion order is kept, and duplicates or null entries are stored as given.
     */
    private java.util.Vector _billeList = new java.util.Vector();

    public LesBilles() {
        super();
    }

    public void addBille(fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille vBille) throws java.lang.IndexOutOfBoundsException {
        _billeList.addElement(vBille);
    }

    public fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille[] getBille() {
        // An empty list yields a zero-length array, never null, and changing the returned array
        // does not change the list.
        int size = _billeList.size();
        fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille[] mArray = new fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille) _billeList.elementAt(index);
        }
        return mArray;
    }

    public void setBille(fr.quanenix.adae.cybeo.gateway.xml.loupe.Bille[] billeArray) {
        // Clearing comes first, so a null argument throws NullPointerException on
        // billeArray.length with the list already empty.
        _billeList.removeAllElements();
        for (int i = 0; i < billeArray.length; i++) {
            _billeList.addElement(billeArray[i]);
        }
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException maps to false; other runtime failures still propagate.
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

    public static fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.loupe.LesBilles.class, reader);
    }
}
