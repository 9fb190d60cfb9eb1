package fr.quanenix.adae.cybeo.common.ejb;

public interface SysparamsManagerHome extends javax.ejb.EJBHome
{
	/**
	 * Resolvable only inside a component that declares the reference.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/SysparamsManager";

    /**
     * Global name for lookups made outside such a component.
     */
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.common.ejb.SysparamsManagerHome";

    /**
     * Creates a SysparamsManager EJB.
     * @return The remote interface of the created EJB.
     */
    public fr.quanenix.adae.cybeo.common.ejb.SysparamsManager create()
    			throws javax.ejb.CreateException,
    			java.rmi.RemoteException;
}
