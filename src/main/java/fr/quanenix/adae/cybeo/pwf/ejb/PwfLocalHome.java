package fr.quanenix.adae.cybeo.pwf.ejb;

import fr.quanenix.adae.cybeo.pwf.interfaces.FileObject;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for workspace entries. COMP_NAME is the name in the component environment, and
 * JNDI_NAME is the global server name. The finders that return a Collection give an empty
 * collection when nothing matches. findByPrimaryKey throws a FinderException when the key is
 * missing.
 */
public interface PwfLocalHome extends EJBLocalHome {

    /**
     * Nom de l'EJB dans le composant web.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PwfLocal";

    /**
     * Nom de l'EJB au niveau de JBOSS.
     */
    public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.pwf.ejb.PwfLocalHome";
    
	/**
	 * Maps to PwfEJB.ejbCreate(FileObject), so the id in the value is ignored and a new one is
	 * taken from the sequence. The type parameter of findByUserIdAndType takes PWF_FILE (1) or
	 * PWF_FOLDER (0).
	 */
	public PwfLocal create(FileObject value)
			throws CreateException ;
	
    /**
     * Retourne toutes les entités.
     * @throws FinderException 
     */
    public Collection findAll() throws FinderException ;
	
    /**
     * Retourne les fichiers ou les folders d'un utilisateur (dans le domaine) de type donné pour une session
     * on choisit un fichier ou un répertoire (type: 1 c'est un fichier, 0 c'est un répertoire
     * @throws FinderException 
     */
    public Collection findByUserIdAndType(long lUserId, long lSessionId, int type) throws FinderException ;

    /**
     * Retourne les fichiers ou les folders d'un utilisateur (dans le domaine)
     * @throws FinderException 
     */
    public Collection findByUserId(long lUserId, long DomainId) throws FinderException ;

    
	/**
	 * Retourne les fichiers et répertoires contenus dans un répertoire
	 * @throws FinderException 
	 */
	public Collection findByParentId(long lParentId, long DomainId) throws FinderException;
	
    /**
     * Retourne les éléments contenus dans une session de travail (comprend les fichiers et les répertoires)
     * @throws FinderException 
     */
    public Collection findByParentIdAndType(long lParentId, long type) throws FinderException ;
	
	/**
	 * Retourne les éléments d'une session  (comprend les éléments d'un répertoire)
	 * @throws FinderException 
	 */
	public Collection findBySessionId(long lSessionId, long DomainId) throws FinderException;

	/**
	 * Retourne les éléments d'une session de travail (comprend les éléments d'un répertoire)
	 * @throws FinderException 
	 */
	public Collection findByUserIdAndSessionid(long lUserId, long lSessionId, long DomainId) throws FinderException;
	
	/**
	 * FindByPrimaryKey
	 * @param primaryKey
	 * @return element
	 * @throws FinderException
	 */
	public PwfLocal findByPrimaryKey(java.lang.Long primaryKey) throws FinderException;	
}
