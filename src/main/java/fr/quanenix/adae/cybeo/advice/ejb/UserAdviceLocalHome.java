/*
 * Local home interface for the user advice entity bean, with its component and global lookup
 * names. The create method takes a UserAdviceObject, and UserAdviceEJB.ejbCreate assigns the id
 * from getAutoIncNextValue. Finders, bulk delete and count take SQL text, which the bean passes to
 * its SqlHelperEJB methods.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface UserAdviceLocalHome extends SqlHelperLocalHome
{
	static final String COMP_NAME = "java:comp/env/ejb/UserAdviceLocal";
	static final String JNDI_NAME = "fr.quanenix.adae.cybeo.advice.ejb.userAdviceLocalHome";

	// Methode create definie dans l'interface home du bean
	public UserAdviceLocal create(UserAdviceObject oUserAdviceObj) throws CreateException;

	/**
	 * Answered by UserAdviceEJB.ejbFindBySQL with the same where, order, start and count
	 * arguments.
	 */
	public Collection findBySQL(String swhere,
								   String orderBy,
								   int from,
								   int nb)
		throws FinderException;

	public java.util.Collection findAll()
		throws FinderException;

	public UserAdviceLocal findByPrimaryKey(Long pkey)
		throws FinderException;

	public boolean deleteItems(String where)
		throws RemoveException,
				FinderException;

 	/**
 	 * Answered by ejbHomeCountByDirectSQL, which runs the whole query through the helper; it is
 	 * declared to throw Exception, so callers must catch it in general.
 	 */
 	public java.lang.Long countByDirectSQL(String squery)
 		throws java.lang.Exception;

}
