/*
 * Holds the body of a generic data document as four independent ordered lists of Param, Column,
 * Row and Result objects. Each list is filled by an add method and read back through a getter that
 * copies it into a typed array. The param, column and row lists can also be replaced wholesale
 * from an array. The class is abstract, so the concrete subclass supplies marshalling, while
 * validate runs Castor's Validator over this object.
 */
package fr.quanenix.adae.cybeo.gateway.bean.datageneric;

/**
 * Generic data: parameters, columns, rows and results.
 */
public abstract class DatagenericType implements java.io.Serializable {

    /**
     * Each vector starts empty and keeps insertion order; the getters therefore return empty
     * arrays, never null.
     */
    private java.util.Vector _paramList = new java.util.Vector();
    private java.util.Vector _columnList = new java.util.Vector();
    private java.util.Vector _rowList = new java.util.Vector();
    private java.util.Vector _resultList = new java.util.Vector();

    public DatagenericType() {
        super();
    }

    public void addParam(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param vParam) throws java.lang.IndexOutOfBoundsException {
        _paramList.addElement(vParam);
    }

    /**
     * Copies into a new array of exactly size elements; with no params it returns an empty array.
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
     * Clears before copying, so the list matches the array exactly; setColumn and setRow follow
     * the same rule.
     */
    public void setParam(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Param[] paramArray) {
        _paramList.removeAllElements();
        // Entries are added as given, so null entries are kept and duplicates stay as separate
        // items.
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.addElement(paramArray[i]);
        }
    }

    public void addColumn(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column vColumn) throws java.lang.IndexOutOfBoundsException {
        _columnList.addElement(vColumn);
    }

    /**
     * Follows the same copy-out rule as getParam: a later addColumn does not show up in an array
     * already returned.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column[] getColumn() {
        int size = _columnList.size();
        fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column) _columnList.elementAt(index);
        }
        return mArray;
    }

    public void setColumn(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Column[] columnArray) {
        _columnList.removeAllElements();
        for (int i = 0; i < columnArray.length; i++) {
            _columnList.addElement(columnArray[i]);
        }
    }

    public void addRow(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row vRow) throws java.lang.IndexOutOfBoundsException {
        _rowList.addElement(vRow);
    }

    /**
     * For example, after two addRow calls this returns a two-element array in call order.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row[] getRow() {
        int size = _rowList.size();
        fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row) _rowList.elementAt(index);
        }
        return mArray;
    }

    public void setRow(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Row[] rowArray) {
        _rowList.removeAllElements();
        for (int i = 0; i < rowArray.length; i++) {
            _rowList.addElement(rowArray[i]);
        }
    }

    public void addResult(fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result vResult) throws java.lang.IndexOutOfBoundsException {
        _resultList.addElement(vResult);
    }

    /**
     * Results can only be appended one by one through addResult, and this copied array is the way
     * to read them back.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result[] getResult() {
        int size = _resultList.size();
        fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.datageneric.Result) _resultList.elementAt(index);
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

    /**
     * Creates a new Validator on each call; the check walks this object using the descriptors
     * Castor finds for its class.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    /**
     * Left to subclasses, so each one writes itself under its own element name.
     */
    public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;
}
