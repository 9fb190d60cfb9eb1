/*
 * Declares the local view of a search attribute entity, with the same three accessor pairs as the
 * remote SearchAttribute, called in-process and therefore without RemoteException.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * SearchAttribute
 */

public interface SearchAttributeLocal
    extends EJBLocalObject {



    // ------------------------------------------------------------------
    // Get and Set methods for the local business interface
    // ------------------------------------------------------------------

    public Long getObjectId();

    public void setObjectId(Long value);

    public String getAttributeId();

    public void setAttributeId(String value);

    public String getAttributeValue();

    public void setAttributeValue(String value);


}
