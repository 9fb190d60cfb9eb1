/*
 * Remote EJB interface whose one method returns a long per call.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SqlHelper
    extends javax.ejb.EJBObject
{

    public long getAutoIncNextValue()
					throws java.rmi.RemoteException;

}
