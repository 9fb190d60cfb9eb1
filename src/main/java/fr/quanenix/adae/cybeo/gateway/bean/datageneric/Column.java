/*
 * Holds an ordered list of Param objects for one column and maps it to and from XML through
 * Castor. Params are appended with addParam, replaced in bulk with setParam and read back as a
 * copied array with getParam. The validate, marshal and unmarshal methods each hand the whole
 * object to Castor, which uses ColumnDescriptor to treat each Param as a repeated param child
 * element.
 */
package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * One column described by parameters.
 */
public class Column implements java.io.Serializable {

    /**
     * Raw Vector of Param that keeps insertion order; it starts empty and is never replaced.
     */
    private java.util.Vector _paramList = new java.util.Vector();

    public Column() {
        super();
    }

    public void addParam(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param vParam) throws java.lang.IndexOutOfBoundsException {
        _paramList.addElement(vParam);
    }

    /**
     * Builds a fresh array on each call, so resizing or overwriting it leaves the list untouched,
     * though the Param objects themselves are shared.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] getParam() {
        int size = _paramList.size();
        fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param) _paramList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Clears first, so the list ends up exactly matching the array; a null array throws
     * NullPointerException after the list has already been emptied.
     */
    public void setParam(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] paramArray) {
        _paramList.removeAllElements();
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.addElement(paramArray[i]);
        }
    }

    /**
     * Turns a ValidationException into false; other runtime failures still propagate.
     */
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

    public static fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column.class, reader);
    }
}
