/*
 * Remote interface through which clients trigger the tutor alert task.
 */
package fr.quanenix.adae.cybeo.session.ejb;

public interface SendTutorAlertAgent extends javax.ejb.EJBObject
{
	public abstract void doTask() throws java.rmi.RemoteException;
}
