package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class Rights.
 */
public class Rights implements java.io.Serializable {

    /** Field _cost. */
    private fr.quanenix.adae.cybeo.meta.lom.Cost _cost;

    /** Field _copyrightandotherrestrictions. */
    private fr.quanenix.adae.cybeo.meta.lom.Copyrightandotherrestrictions _copyrightandotherrestrictions;

    /** Field _description. */
    private fr.quanenix.adae.cybeo.meta.lom.Description _description;

    /** Field _content. */
    private java.lang.String _content;

    /**
     * Constructor.
     */
    public Rights() {
        // All four fields start null; the getters return null until set, and each setter replaces
        // the earlier value.
        super();
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent() {
        return this._content;
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content) {
        // Replaces any earlier text; it does not add to it.
        this._content = content;
    }

    /**
     * Returns the value of field 'copyrightandotherrestrictions'.
     * 
     * @return the value of field 'Copyrightandotherrestrictions'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Copyrightandotherrestrictions getCopyrightandotherrestrictions() {
        return this._copyrightandotherrestrictions;
    }

    /**
     * Sets the value of field 'copyrightandotherrestrictions'.
     * 
     * @param copyrightandotherrestrictions the value of field 'copyrightandotherrestrictions'.
     */
    public void setCopyrightandotherrestrictions(final fr.quanenix.adae.cybeo.meta.lom.Copyrightandotherrestrictions copyrightandotherrestrictions) {
        this._copyrightandotherrestrictions = copyrightandotherrestrictions;
    }

    /**
     * Returns the value of field 'cost'.
     * 
     * @return the value of field 'Cost'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Cost getCost() {
        return this._cost;
    }

    /**
     * Sets the value of field 'cost'.
     * 
     * @param cost the value of field 'cost'.
     */
    public void setCost(final fr.quanenix.adae.cybeo.meta.lom.Cost cost) {
        // Stored by reference; a later change to the Cost object shows through this Rights.
        this._cost = cost;
    }

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'Description'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Description getDescription() {
        return this._description;
    }

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(final fr.quanenix.adae.cybeo.meta.lom.Description description) {
        this._description = description;
    }

}
