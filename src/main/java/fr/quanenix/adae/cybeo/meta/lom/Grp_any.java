package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Grp_any.
 * 
 * Holder of the xs:any group of the LOM types; no member of it is read.
 */
public class Grp_any implements java.io.Serializable {

    /**
     * Constructor.
     */
    public Grp_any() {
        // There are no fields, so instances carry no state to marshal or serialize.
        super();
    }

}
