/*
 * Home interface creating SendTutorAlertAgent beans, with their component-environment and global
 * JNDI names.
 */
package fr.quanenix.adae.cybeo.session.ejb;

public interface SendTutorAlertAgentHome extends javax.ejb.EJBHome
{
	public final static String COMP_NAME ="java:comp/env/ejb/SendTutorAlertAgent";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.session.ejb.SendTutorAlertAgentHome";

	public abstract SendTutorAlertAgent create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
