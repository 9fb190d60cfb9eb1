package fr.quanenix.adae.cybeo.communication.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ChatManager EJB.
 */
public interface ChatManagerHome extends EJBHome {

    /**
     * Component environment path of the session.
     */
    String COMP_NAME = "java:comp/env/ejb/ChatManager";
    
    /**
     * JNDI Name of the home.
     */
    String JNDI_NAME = "fr.quanenix.adae.cybeo.ejb.communication.ejb.ChatManagerHome";

    /**
     * Create ChatManager reference.
     * 
     * @return ChatManager reference.
     * @throws CreateException Exception.
     * @throws RemoteException Exception.
     */
   ChatManager create() throws CreateException, RemoteException;
}
