package fr.quanenix.adae.cybeo.exercises.ejb;

/**
 * Interface home de l'EJB ExerciseManager
 */
public interface ExerciseManagerHome extends javax.ejb.EJBHome
{

	/**
     * Le nom composant.
     */
	public final static String COMP_NAME              = "java:comp/env/ejb/ExerciseManager";
	/**
     * Le nom de jndi.
     */
	public final static String JNDI_NAME              = "fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome";

	 /**
     * Creation d'une instance de la classe ExerciseManager.
     * @return une instance de la classe ExerciseManager
     * @throws javax.ejb.CreateException, java.rmi.RemoteException
     */
    ExerciseManager create()
		throws javax.ejb.CreateException,java.rmi.RemoteException;


}
