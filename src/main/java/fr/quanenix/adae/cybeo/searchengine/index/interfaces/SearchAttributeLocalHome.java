/*
 * Declares the local home for search attribute entities, mirroring SearchAttributeHome with local
 * return types and no RemoteException. COMP_NAME and JNDI_NAME are the names under which it is
 * looked up.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import fr.quanenix.adae.cybeo.searchengine.index.value.SearchAttributeValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * SearchAttribute
 */

public interface SearchAttributeLocalHome
    extends EJBLocalHome {

		String COMP_NAME="java:comp/env/ejb/SearchAttributeLocal";
		String JNDI_NAME="fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeLocalHome";

    // ------------------------------------------------------------------
    // Create methods
    // ------------------------------------------------------------------

    public SearchAttributeLocal create(SearchAttributeValue value)
        throws CreateException;


    // ------------------------------------------------------------------
    // Finder methods
    // ------------------------------------------------------------------

    public Collection findAll()
        throws FinderException;

    /**
     * Several entities can share one object id and differ by attributeId, so all matches come back
     * as a collection.
     */
    public Collection findByObjectId(Long value)
        throws FinderException;

    public SearchAttributeLocal findByPrimaryKey(SearchAttributePk pk)
        throws FinderException;

}
