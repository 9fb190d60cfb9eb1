package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Home interface for LocalesManager.
 * @see fr.quanenix.adae.cybeo.common.ejb.LocalesManager
 */
public interface LocalesManagerHome extends javax.ejb.EJBHome
{
	/**
	 * Only resolves inside a component that declares this EJB reference.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/LocalesManager";

    /**
     * Global binding name of the home, for lookups outside such a component.
     */
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.common.ejb.LocalesManagerHome";

    /**
     * Creates a LocalesManager EJB.
     * @return The remote interface of the created EJB.
     */
    public fr.quanenix.adae.cybeo.common.ejb.LocalesManager create()
    			throws javax.ejb.CreateException,
    			java.rmi.RemoteException;
}
