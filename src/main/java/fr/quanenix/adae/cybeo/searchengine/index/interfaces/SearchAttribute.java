/*
 * Declares the remote view of a search attribute entity, with get and set for its object id,
 * attribute id and value. Each call crosses the remote boundary and so may throw RemoteException,
 * unlike the matching SearchAttributeLocal methods.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * SearchAttribute
 */

public interface SearchAttribute
    extends EJBObject {



    // ------------------------------------------------------------------
    // Get and Set methods for the remote business interface
    // ------------------------------------------------------------------

    public Long getObjectId() throws RemoteException;

    public void setObjectId(Long value) throws RemoteException;

    public String getAttributeId() throws RemoteException;

    public void setAttributeId(String value) throws RemoteException;

    public String getAttributeValue() throws RemoteException;

    public void setAttributeValue(String value) throws RemoteException;


}
