package fr.quanenix.adae.cybeo.exercises.asset;

/**
 * Class Assoc.
 */
public class Assoc implements java.io.Serializable {

    /** Field _response_src. */
    private int _response_src;

    /** keeps track of state for field: _response_src */
    private boolean _has_response_src;

    /**
     * Constructor.
     */
    public Assoc() {
        super();
    }

    /**
     * Returns the value of field 'response_src'.
     * 
     * @return the value of field 'Response_src'.
     */
    public int getResponse_src() {
        return this._response_src;
    }

    /**
     * Method hasResponse_src.
     * 
     * @return true if at least one Response_src has been added
     */
    public boolean hasResponse_src() {
        return this._has_response_src;
    }

    /**
     * Sets the value of field 'response_src'.
     * 
     * @param response_src the value of field 'response_src'.
     */
    public void setResponse_src(final int response_src) {
        // Setting the value also sets the presence flag. The int default of 0 cannot tell "unset"
        // from "set to 0", so hasResponse_src is the only way to tell them apart.
        this._response_src = response_src;
        this._has_response_src = true;
    }

}
