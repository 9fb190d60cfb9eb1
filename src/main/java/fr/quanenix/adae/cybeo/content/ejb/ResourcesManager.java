/*
 * Remote business interface for resources: batch lookup from a list, creation that returns a long,
 * and fetch of one value object by id.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public interface ResourcesManager extends EJBObject
{
    ResourcesObject[] findResourcesObjectIn(ArrayList list) throws RemoteException;
    long createResource(ResourcesObject RObj) 
      throws RemoteException;
    public ResourcesObject getResource(long id)
            throws RemoteException;
}
