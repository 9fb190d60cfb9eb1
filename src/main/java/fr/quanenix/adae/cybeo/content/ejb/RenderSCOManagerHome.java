/*
 * Remote home for the render SCO manager session bean: it holds its environment and JNDI names,
 * and create returns the remote interface.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RenderSCOManagerHome extends EJBHome
{
	public final static String COMP_NAME = "java:comp/env/ejb/RenderSCOManager";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.ejb.scorm.RenderSCOManagerHome";
	
	public RenderSCOManager create() throws CreateException, java.rmi.RemoteException ;	
}
