package fr.quanenix.adae.cybeo.common.ejb;

/**
 * Home interface for DataReferenceManager.
 * @see fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager
 */
public interface DataReferenceManagerHome extends javax.ejb.EJBHome
{
	/**
	 * Name as seen through the component's own environment, which only resolves inside a component
	 * that declares this reference.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/DataReferenceManager";

    /**
     * Global name under which the home is bound, for callers outside such a component.
     */
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome";

    /**
     * Creates a DataReferenceManager EJB.
     * @return The remote interface of the created EJB.
     */
    public fr.quanenix.adae.cybeo.common.ejb.DataReferenceManager create()
    			throws javax.ejb.CreateException,
    			java.rmi.RemoteException;
}
