/*
 * Remote home whose create() hands out a SkinManager; COMP_NAME is the component-environment
 * lookup name and JNDI_NAME the global one.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SkinManagerHome extends EJBHome
{
	public final static String COMP_NAME = "java:comp/env/ejb/SkinManager";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.ejb.scorm.SkinManagerHome";
	SkinManager create() throws CreateException,RemoteException;
}
