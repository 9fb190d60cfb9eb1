/*
 * Carries an option's time as a long and trial as an int, each with a has-flag raised by its
 * setter so an unset value can be told apart from zero. Marshalling, unmarshalling and validation
 * go through Castor's static entry points, and isValid reports the outcome of validate as a
 * boolean.
 */
package fr.quanenix.adae.cybeo.gateway.xml.dragdrop;

public class Option implements java.io.Serializable {

    private long _time;

    /**
     * Set only by setTime; a new Option has getTime() 0 and hasTime() false, while setTime(0)
     * gives 0 and true.
     */
    private boolean _has_time;

    private int _trial;

    private boolean _has_trial;

    static java.lang.Class optionClass;

    public Option() {
        super();
    }

    public long getTime() {
        return this._time;
    }

    public int getTrial() {
        return this._trial;
    }

    public boolean hasTime() {
        return this._has_time;
    }

    public boolean hasTrial() {
        return this._has_trial;
    }

    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException is mapped to false; other exceptions pass through.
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

    public void setTime(long time) {
        this._time = time;
        this._has_time = true;
    }

    public void setTrial(int trial) {
        this._trial = trial;
        // As with time, the flag stays raised once set; no method here clears it.
        this._has_trial = true;
    }

    public static fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Option unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The Option class is looked up by name on the first call and kept in optionClass; a
        // missing class throws NoClassDefFoundError.
        return (fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Option) org.exolab.castor.xml.Unmarshaller.unmarshal(
                optionClass == null
                        ? (optionClass = loadClass("fr.quanenix.adae.cybeo.gateway.xml.dragdrop.Option"))
                        : optionClass, reader);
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
