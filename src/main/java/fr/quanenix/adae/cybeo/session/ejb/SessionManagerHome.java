package fr.quanenix.adae.cybeo.session.ejb;

/**
                        * Home interface of the SessionManager bean.
                        * <BR>
                        * The home interface defines the bean's life cycle methods: i.e.,
                        * how to create beans.
                        */
public interface SessionManagerHome
        extends javax.ejb.EJBHome
{

	/**
	 * Name under the component environment, for lookups from inside the container.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/SessionManager";
	/**
	 * Global JNDI name of this home, for clients outside the component environment.
	 */
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome";

    /**
                                * Create the remote interface.
                                */
    public fr.quanenix.adae.cybeo.session.ejb.SessionManager create()
        throws javax.ejb.CreateException,  java.rmi.RemoteException;

}
