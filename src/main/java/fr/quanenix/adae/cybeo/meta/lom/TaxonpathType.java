package fr.quanenix.adae.cybeo.meta.lom;

/**
 * Class TaxonpathType.
 */
public abstract class TaxonpathType implements java.io.Serializable {

    /** Field _source. */
    private fr.quanenix.adae.cybeo.meta.lom.Source _source;

    /** Field _taxon. */
    private fr.quanenix.adae.cybeo.meta.lom.Taxon _taxon;

    /**
     * Constructor.
     */
    public TaxonpathType() {
        // Abstract: a concrete subclass supplies both marshal methods; source and taxon start
        // null.
        super();
    }

    /**
     * Returns the value of field 'source'.
     * 
     * @return the value of field 'Source'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Source getSource() {
        return this._source;
    }

    /**
     * Returns the value of field 'taxon'.
     * 
     * @return the value of field 'Taxon'.
     */
    public fr.quanenix.adae.cybeo.meta.lom.Taxon getTaxon() {
        return this._taxon;
    }

    /**
     * Method marshal.
     * 
     * @param out
     */
    public abstract void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public abstract void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
        org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    /**
     * Sets the value of field 'source'.
     * 
     * @param source the value of field 'source'.
     */
    public void setSource(final fr.quanenix.adae.cybeo.meta.lom.Source source) {
        // Stores the reference as given; null clears the source.
        this._source = source;
    }

    /**
     * Sets the value of field 'taxon'.
     * 
     * @param taxon the value of field 'taxon'.
     */
    public void setTaxon(final fr.quanenix.adae.cybeo.meta.lom.Taxon taxon) {
        // Stores the reference as given; null clears the taxon.
        this._taxon = taxon;
    }

}
