/*
 * Models one action with a numeric id, a typed kind, a context string, one party and ordered lists
 * of params and elements, and moves it to and from XML through Castor. The id is a primitive long
 * paired with a flag, so an action can tell an id of 0 from no id at all. The lists grow only by
 * appending. They can be read as a copied array or walked live through an Enumeration, and params
 * can also be read one at a time by index.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * One action of a command: type, context, party, parameters and elements.
 */
public class Action implements java.io.Serializable {

    /**
     * As a primitive, this reads 0 until it is set, so check hasId before trusting it.
     */
    private long _id;
    /**
     * Set only by setId and never cleared, so once an id is given it stays present.
     */
    private boolean _has_id;
    private fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType _type;
    private java.lang.String _ctx;
    private fr.quanenix.adae.cybeo.gateway.bean.flash.Party _party;
    private java.util.Vector _paramList = new java.util.Vector();
    private java.util.Vector _elementList = new java.util.Vector();

    public Action() {
        super();
    }

    public long getId() {
        return this._id;
    }

    public boolean hasId() {
        return this._has_id;
    }

    /**
     * For example, setId(0) makes hasId true, so 0 is treated as a real id rather than as absent.
     */
    public void setId(long id) {
        this._id = id;
        this._has_id = true;
    }

    public fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType getType() {
        return this._type;
    }

    public void setType(fr.quanenix.adae.cybeo.gateway.bean.flash.types.ActionTypeTypeType type) {
        this._type = type;
    }

    public java.lang.String getCtx() {
        return this._ctx;
    }

    public void setCtx(java.lang.String ctx) {
        this._ctx = ctx;
    }

    public fr.quanenix.adae.cybeo.gateway.bean.flash.Party getParty() {
        return this._party;
    }

    public void setParty(fr.quanenix.adae.cybeo.gateway.bean.flash.Party party) {
        this._party = party;
    }

    public void addParam(fr.quanenix.adae.cybeo.gateway.bean.flash.Param vParam) throws java.lang.IndexOutOfBoundsException {
        _paramList.addElement(vParam);
    }

    /**
     * Walks the internal vector itself rather than a copy, so params added meanwhile can appear;
     * getParam() returns a snapshot instead.
     */
    public java.util.Enumeration enumerateParam() {
        return _paramList.elements();
    }

    /**
     * Valid indices run from 0 to size minus 1; with two params, an index of 2 or -1 throws
     * IndexOutOfBoundsException.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Param getParam(int index) throws java.lang.IndexOutOfBoundsException {
        if ((index < 0) || (index >= _paramList.size())) {
            throw new IndexOutOfBoundsException();
        }
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Param) _paramList.elementAt(index);
    }

    public fr.quanenix.adae.cybeo.gateway.bean.flash.Param[] getParam() {
        int size = _paramList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Param[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Param[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Param) _paramList.elementAt(index);
        }
        return mArray;
    }

    public void addElement(fr.quanenix.adae.cybeo.gateway.bean.flash.Element vElement) throws java.lang.IndexOutOfBoundsException {
        _elementList.addElement(vElement);
    }

    public java.util.Enumeration enumerateElement() {
        return _elementList.elements();
    }

    /**
     * Copies into a new array sized to the current count; an empty list yields an empty array.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Element[] getElement() {
        int size = _elementList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Element[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Element[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Element) _elementList.elementAt(index);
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
        // Castor checks this action against the field validators set up in ActionDescriptor.
        validator.validate(this);
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static fr.quanenix.adae.cybeo.gateway.bean.flash.Action unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Action) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.flash.Action.class, reader);
    }
}
