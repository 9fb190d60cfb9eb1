/*
 * Defines the composite primary key of a search attribute entity, pairing an object id with an
 * attribute id. Its equals and hashCode accept a null in either part, so keys with null parts
 * still compare and hash consistently. toString gives a compact form for logs.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

/**
 * SearchAttribute
 */

public class SearchAttributePk implements java.io.Serializable {



    // ------------------------------------------------------------------
    // Attributes
    // ------------------------------------------------------------------

    public Long objectId;

    /**
     * Both key fields are public, as the EJB rules for container-managed primary keys require, and
     * their names must match the entity's fields.
     */
    public String attributeId;



    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------

    public SearchAttributePk() {
    }

    public SearchAttributePk(Long objectId,
        String attributeId) {
        this.objectId=objectId;
        this.attributeId=attributeId;
    }



    // ------------------------------------------------------------------
    // Get and Set methods
    // ------------------------------------------------------------------

    public Long getObjectId() {
        return this.objectId;
    }

    public String getAttributeId() {
        return this.attributeId;
    }

    public void setObjectId(Long objectId) {
        this.objectId=objectId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId=attributeId;
    }


    // ------------------------------------------------------------------
    // java.lang.Object implementation
    // ------------------------------------------------------------------

    public int hashCode() {
        // Sums the hashes of the non-null parts, so equal keys always hash equally; for example,
        // objectId 5L with a null attributeId gives 5, since a Long hashes to its value.
        int _hashCode=0;
        if (this.objectId!=null) {
            _hashCode+=objectId.hashCode();
        }
        if (this.attributeId!=null) {
            _hashCode+=attributeId.hashCode();
        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        boolean _equals=false;

        // This also rejects null, because instanceof is false for a null reference.
        if (!(obj instanceof SearchAttributePk)) {
            return (false);
        }

        SearchAttributePk pk = (SearchAttributePk)obj;

        if (obj==null) {
            return (false);
        }

        // Each part matches when both sides are null, or when the non-null side equals the other.
        _equals=true;
        if (this.objectId!=null) {
            _equals =  _equals && this.objectId.equals(pk.getObjectId());
        } else {
            _equals =  _equals && (pk.getObjectId()==null);
        }
        if (this.attributeId!=null) {
            _equals =  _equals && this.attributeId.equals(pk.getAttributeId());
        } else {
            _equals =  _equals && (pk.getAttributeId()==null);
        }

        return _equals;
    }

    public String toString() {
        // Produces, for example, [.5.title.] for objectId 5 and attributeId title; a null part
        // prints as null.
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(this.objectId).append('.');
        toStringValue.append(this.attributeId).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
