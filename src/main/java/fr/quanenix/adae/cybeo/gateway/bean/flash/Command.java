/*
 * Command keeps an ordered list of Action objects, filled one at a time by addAction and read back
 * either as a fresh array or as an enumeration. CommandDescriptor hands these same accessors to
 * Castor when it turns a command element into objects and back. validate and isValid run Castor's
 * Validator over the instance. marshal writes it as XML to a Writer or a SAX handler, and the
 * static unmarshal builds a Command from XML read from a Reader.
 */
package fr.quanenix.adae.cybeo.gateway.bean.flash;

/**
 * Command sent by the Flash client: a list of actions.
 */
public class Command implements java.io.Serializable {

    /**
     * A Vector keeps insertion order, so actions come back in the order they were added; it starts
     * empty, so getAction returns a zero-length array before any add.
     */
    private java.util.Vector _actionList = new java.util.Vector();

    public Command() {
        super();
    }

    /**
     * Appends at the end of the list, and during unmarshalling it is called once per action
     * element, so document order is kept.
     */
    public void addAction(fr.quanenix.adae.cybeo.gateway.bean.flash.Action vAction) throws java.lang.IndexOutOfBoundsException {
        _actionList.addElement(vAction);
    }

    public java.util.Enumeration enumerateAction() {
        return _actionList.elements();
    }

    /**
     * Copies the list into a new array on each call, so changing the returned array leaves the
     * list untouched.
     */
    public fr.quanenix.adae.cybeo.gateway.bean.flash.Action[] getAction() {
        int size = _actionList.size();
        fr.quanenix.adae.cybeo.gateway.bean.flash.Action[] mArray = new fr.quanenix.adae.cybeo.gateway.bean.flash.Action[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.gateway.bean.flash.Action) _actionList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Catches only ValidationException and turns it into false; any other runtime exception from
     * validation still propagates.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Makes a new Validator each call, which checks this object against the rules its descriptor
     * declares, such as the minimum occurrence set for actions.
     */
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
     * Returns the root object Castor builds from the reader for the Command class, cast back to
     * Command.
     */
    public static fr.quanenix.adae.cybeo.gateway.bean.flash.Command unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (fr.quanenix.adae.cybeo.gateway.bean.flash.Command) org.exolab.castor.xml.Unmarshaller.unmarshal(fr.quanenix.adae.cybeo.gateway.bean.flash.Command.class, reader);
    }
}
