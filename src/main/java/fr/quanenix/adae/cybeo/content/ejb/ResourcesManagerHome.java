/*
 * Remote home for the resources session bean: create() hands out a ResourcesManager, and the two
 * constants give its component-environment name and its global JNDI name.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home for the Resources session bean.
 *
 */
public interface ResourcesManagerHome extends EJBHome
{
    public final static String COMP_NAME = "java:comp/env/ejb/ResourcesManager";
    public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.content.ejb.ResourcesManager";
    ResourcesManager create() throws CreateException, RemoteException;
}
