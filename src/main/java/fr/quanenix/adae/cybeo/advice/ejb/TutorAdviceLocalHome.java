/*
 * Local home interface for the tutor advice entity bean, giving callers its component and global
 * lookup names. The create method takes a TutorAdviceObject, and TutorAdviceEJB.ejbCreate assigns
 * the new id from getAutoIncNextValue rather than from that object. The finders and the bulk
 * delete and count methods take SQL text, which the bean passes on to its SqlHelperEJB methods.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface TutorAdviceLocalHome extends SqlHelperLocalHome
{
	static final String COMP_NAME = "java:comp/env/ejb/TutorAdviceLocal";
	static final String JNDI_NAME = "fr.quanenix.adae.cybeo.advice.ejb.tutorAdviceLocalHome";

	// Methode create definie dans l'interface home du bean
	public TutorAdviceLocal create(TutorAdviceObject oTutorAdviceObj) throws CreateException;

	/**
	 * Answered by TutorAdviceEJB.ejbFindBySQL, which hands the where clause, order, start index
	 * and count to the helper findBySQL.
	 */
	public Collection findBySQL(String swhere,
								   String orderBy,
								   int from,
								   int nb)
		throws FinderException;

	public Collection findByDirectSQL(String squery,
									  int from,
									  int nb)
		throws FinderException;

	public java.util.Collection findAll()
		throws FinderException;

	public TutorAdviceLocal findByPrimaryKey(Long pkey)
		throws FinderException;

	/**
	 * Home method answered by ejbHomeDeleteItems, which returns the helper's deleteItems result
	 * for every row matching the where text.
	 */
	public boolean deleteItems(String where)
		throws RemoveException,
				FinderException;

 	public java.lang.Long countByDirectSQL(String squery)
 		throws java.lang.Exception;

}
