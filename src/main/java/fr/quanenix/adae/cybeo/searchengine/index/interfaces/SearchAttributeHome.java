/*
 * Declares the remote home for search attribute entities. create persists a new entity from a
 * value object, and the finders look entities up for remote clients; each can throw
 * RemoteException.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import fr.quanenix.adae.cybeo.searchengine.index.value.SearchAttributeValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * SearchAttribute
 */

public interface SearchAttributeHome
    extends EJBHome {

		String COMP_NAME="java:comp/env/ejb/SearchAttribute";
		String JNDI_NAME="fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome";

    // ------------------------------------------------------------------
    // Create methods
    // ------------------------------------------------------------------

    public SearchAttribute create(SearchAttributeValue value)
        throws CreateException, RemoteException;


    // ------------------------------------------------------------------
    // Finder methods
    // ------------------------------------------------------------------

    public Collection findAll()
        throws FinderException,RemoteException;

    /**
     * Returns a collection because the key pairs objectId with attributeId, so one object id can
     * match several attributes.
     */
    public Collection findByObjectId(Long value)
        throws FinderException,RemoteException;

    /**
     * Finds exactly one entity by the composite key of objectId and attributeId.
     */
    public SearchAttribute findByPrimaryKey(SearchAttributePk pk)
        throws FinderException,RemoteException;

}
