package fr.quanenix.adae.cybeo.cart.interfaces;

import fr.quanenix.adae.cybeo.cart.value.UserCartValue;

import java.util.Collection;

import javax.ejb.FinderException;

/**
 * The local home interface.
 */
public interface UserCartLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * Find by primary key */
    public UserCartLocal findByPrimaryKey(UserCartPk primaryKey) throws javax.ejb.FinderException;

    /**
     * Create a new Local Object and a new record. */
    public UserCartLocal create(UserCartValue anUserCartValue) throws javax.ejb.CreateException;

    /**
     * Finds the carts of a login. */
	public Collection findByLogin(String login) throws FinderException;

	
	/**
	 * Name of the local home in the component's own environment, relative to java:comp/env.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UserCartLocal";

    /**
     * Global JNDI name; it must match the name the local home is bound under in the deployment.
     */
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.cart.interfaces.UserCartLocalHome";
}
