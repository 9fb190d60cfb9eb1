package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

/**
 * Interface PreliminaryAnswerLocalHome qui permet d'accéder aux méthodes de l'Entity Bean
 * <B> PreliminaryAnswer.</B>
 */
public interface PreliminaryAnswerLocalHome extends SqlHelperLocalHome
{
	/**
     * Le nom composant.
     */
	public final static String COMP_NAME              = "java:comp/env/ejb/PreliminaryAnswerLocal";
	/**
     * Le nom de jndi.
     */
	public final static String JNDI_NAME              = "fr.quanenix.adae.cybeo.exercises.ejb.PreliminaryAnswerLocalHome";

	/**
     * Crée un nouveau PreliminaryAnswerLocal.
     * @param value
     * @return une instance PreliminaryAnswerLocal
     * @throws javax.ejb.CreateException si une erreur se produit.
     */
	public PreliminaryAnswerLocal create(PreliminaryAnswerValue value)
        throws javax.ejb.CreateException;


    /**
    * Méthode de recherche.
    * @param swhere condition where
    * @param orderBy clause d'ordre
    * @param from indice
    * @param nb indice
    * @return une collection de PreliminaryAnswerLocal
    * @throws javax.ejb.FinderException si une erreur se produit.
    */
	public Collection findBySQL(String swhere, String orderBy, int from, int nb)
        throws javax.ejb.FinderException;

    /**
     * Méthode de recherche par requête SQL directe.
     * @param squery requête
     * @param from indice
     * @param nb indice
     * @return une collection de PreliminaryAnswerLocal
     * @throws javax.ejb.FinderException si une erreur se produit.
     */
	public Collection findByDirectSQL(String squery, int from, int nb)
        throws javax.ejb.FinderException;


    /**
     * Récupère tous les PreliminaryAnswerLocal.
     * @return une collection de PreliminaryAnswerLocal
     * @throws javax.ejb.FinderException si une erreur se produit.
     */
	public Collection findAll()
        throws javax.ejb.FinderException;


    /**
     * Récupère en fonction de la clé primaire.
     * @param primaryKey
     * @return l'instance PreliminaryAnswerLocal
     * @throws javax.ejb.FinderException si une erreur se produit.
     */
	public PreliminaryAnswerLocal findByPrimaryKey(Long primaryKey)
        throws javax.ejb.FinderException;


    /**
    * Supprime un set de PreliminaryAnswer
     * @param swhere condition where
     * @throws javax.ejb.RemoveException
     * @throws javax.ejb.FinderException
     * @return boolean
     */
	public boolean deleteItems(String swhere)
        throws javax.ejb.RemoveException,
               javax.ejb.FinderException;


    /**
     * Compte en fonction d'une requête.
     * @param sQuery la requête SQL à exécuter
     * @return le nombre d'occurrences compté
     * @exception Exception dans le cas d'une erreur de DB ou d'une sur requête (native SQL).
     */
	public Long countByDirectSQL(String sQuery)
        throws Exception;

    /**
     * Compte en fonction de critères fournis.
     * @param sColumn le nom de colonne ciblé (ou '*' pour tout)
     * @param sFunction la fonction SQL (count, avg, ...)
     * @param swhere (facultatif) une restriction de la requête
     * @return le Long calculé
     * @exception Exception dans le cas d'une erreur de DB ou d'une sur requête (native SQL).
     */
	public Long getSqlFunction(String sColumn,String sFunction,String swhere)
        throws Exception;

    /**
     * Méthode de recherche sur la classe.
     * @param swhere condition where
     * @param from indice
     * @param nb indice
     * @return une collection de PreliminaryAnswerLocal
     * @throws javax.ejb.FinderException si une erreur se produit.
     */
	public Collection findDistinctId(String swhere,int from, int nb)
        throws javax.ejb.FinderException;

}
