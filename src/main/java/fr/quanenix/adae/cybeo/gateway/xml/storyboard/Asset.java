/*
 * Holds an ordered list of Vignette objects and converts the whole set to and from XML through
 * Castor. addVignette appends one entry, setVignette replaces every entry, and getVignette returns
 * a fresh array copy, so callers never share the internal list. Validation and marshalling rely on
 * Castor locating the descriptor for this class.
 */
package fr.quanenix.adae.cybeo.gateway.xml.storyboard;

/**
 * Storyboard asset: its vignettes.
 */
public class Asset implements java.io.Serializable {

    /**
     * Keeps insertion order; duplicates and null entries are stored unchanged.
     */
    private java.util.Vector _vignetteList = new java.util.Vector();

    public Asset() {
        super();
    }

    public void addVignette(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette vVignette) throws java.lang.IndexOutOfBoundsException {
        _vignetteList.addElement(vVignette);
    }

    public fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette[] getVignette() {
        // Sizing the array from the current count means an empty list gives a zero-length array.
        // With three vignettes added, indices 0 to 2 are filled in the order they were added.
        int size = _vignetteList.size();
        fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette[] mArray = new fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette) _vignetteList.elementAt(index);
        }
        return mArray;
    }

    public void setVignette(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Vignette[] vignetteArray) {
        // The old entries are dropped before copying, so a null array throws NullPointerException
        // with the list already cleared.
        _vignetteList.removeAllElements();
        for (int i = 0; i < vignetteArray.length; i++) {
            _vignetteList.addElement(vignetteArray[i]);
        }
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
        // A new Validator is made on each call, and it reports problems as ValidationException
        // rather than returning a flag.
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.xml.storyboard.Asset.class, reader);
    }
}
