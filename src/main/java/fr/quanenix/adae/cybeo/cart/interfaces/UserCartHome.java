package fr.quanenix.adae.cybeo.cart.interfaces;

import fr.quanenix.adae.cybeo.cart.value.UserCartValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.FinderException;

/**
 * Remote home interface for UserCart.
 */
public interface UserCartHome extends javax.ejb.EJBHome {
    /**
     * Find by primary key */
    public UserCart findByPrimaryKey(UserCartPk primaryKey) throws javax.ejb.FinderException,
        java.rmi.RemoteException;

    /**
     * Create a record */
    public UserCart create(UserCartValue aUserCartValue) throws javax.ejb.CreateException,
        java.rmi.RemoteException;

    /**
     * Finds the carts of a login.
     * 
     * @param login
     * @throws FinderException
     * @throws RemoteException
     */
    public Collection findByLogin(String login) throws FinderException, RemoteException;

    
	/**
	 * Name of the remote home in the component's own environment, relative to java:comp/env.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UserCart";

    /**
     * Global JNDI name; it must match the name the home is bound under in the deployment.
     */
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.cart.interfaces.UserCartHome";

}
