/*
 * Holds one dragdrop entry, an id plus x, y, w and h float values, and moves it to and from XML
 * through Castor's static Marshaller and Unmarshaller. Each primitive field has a companion
 * has-flag that only its setter raises, so callers can tell a value set to zero from one never
 * set. validate runs Castor's Validator on the object, and isValid turns that into a boolean.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

public class Dragdrop implements java.io.Serializable {

    private long _id;

    /**
     * Primitive fields default to zero, so this flag is the only record that setId was called; a
     * fresh object reports getId() 0 and hasId() false.
     */
    private boolean _has_id;

    private float _h;

    private boolean _has_h;

    private float _w;

    private boolean _has_w;

    private float _y;

    private boolean _has_y;

    private float _x;

    private boolean _has_x;

    static java.lang.Class dragdropClass;

    public Dragdrop() {
        super();
    }

    public float getH() {
        return this._h;
    }

    public long getId() {
        return this._id;
    }

    public float getW() {
        return this._w;
    }

    public float getX() {
        return this._x;
    }

    public float getY() {
        return this._y;
    }

    public boolean hasH() {
        return this._has_h;
    }

    public boolean hasId() {
        return this._has_id;
    }

    public boolean hasW() {
        return this._has_w;
    }

    public boolean hasX() {
        return this._has_x;
    }

    public boolean hasY() {
        return this._has_y;
    }

    /**
     * Returns false only for a ValidationException; any other exception from validate still
     * propagates.
     */
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void setH(float h) {
        this._h = h;
        // Raised even for zero: setH(0f) leaves getH() 0 and hasH() true, and no method here
        // lowers the flag again.
        this._has_h = true;
    }

    public void setId(long id) {
        this._id = id;
        this._has_id = true;
    }

    public void setW(float w) {
        this._w = w;
        this._has_w = true;
    }

    public void setX(float x) {
        this._x = x;
        this._has_x = true;
    }

    public void setY(float y) {
        this._y = y;
        this._has_y = true;
    }

    /**
     * Reads a Dragdrop from the reader; the class is loaded once by name and cached in
     * dragdropClass for later calls.
     */
    public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop) org.exolab.castor.xml.Unmarshaller.unmarshal(
                dragdropClass == null ? (dragdropClass = loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Dragdrop")) : dragdropClass, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
