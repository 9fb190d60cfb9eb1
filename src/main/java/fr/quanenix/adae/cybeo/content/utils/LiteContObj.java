/*
 * Carries a content item's id, label, domain id, content-type id and xml id as plain fields filled
 * by the five-argument constructor and read back through getters, with toString yielding the
 * label.
 */
package fr.quanenix.adae.cybeo.content.utils;

import fr.quanenix.adae.cybeo.content.ejb.ContentObjectAbs;

import java.io.Serializable;

/**
 * This class represents a content (content aggregation or sco) in a neutral container.
 *
 */
public class LiteContObj extends ContentObjectAbs implements Serializable {
    /**
     * Neither constructor sets this, so getType returns 0 unless code in the same package assigns
     * it.
     */
    int iType = 0;
    long id = 0;
    String sLabel = null;
    long ldomainId = 0;
    long lconTypeId = 0;
    long lxmlid = 0;

    public LiteContObj() {
        super();
    }

    public LiteContObj(long id, String slabel, long ldom, long lcon, long xmlid) {
        this.id = id;
        this.sLabel = slabel;
        this.ldomainId = ldom;
        this.lconTypeId = lcon;
        this.lxmlid = xmlid;
    }

    public int getType() {
        return iType;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return sLabel;
    }

    public long getDomainId() {
        return ldomainId;
    }

    public long getContentTypeId() {
        return lconTypeId;
    }

    /**
     * Returns null for an object built with the no-argument constructor.
     */
    public String toString() {
        return sLabel;
    }

    public long getXMLId() {
        return lxmlid;
    }
}
