/*
 * Remote home interface from which the statistics task obtains a ReportManager through create();
 * the task passes COMP_NAME to EJBUtils.getHome.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ReportManager.
 */
public interface ReportManagerHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/ReportManager";
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.stats.ejb.ReportManagerHome";
	public ReportManager create() throws CreateException, RemoteException;
}
