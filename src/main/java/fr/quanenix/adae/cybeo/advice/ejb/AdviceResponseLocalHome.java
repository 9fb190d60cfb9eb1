/*
 * Local home for advice response entities. create passes its value object to
 * AdviceResponseEJB.ejbCreate, which assigns a new key. findBySQL and deleteItems reach
 * ejbFindBySQL and ejbHomeDeleteItems, which forward their strings to the SqlHelperEJB helpers.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface AdviceResponseLocalHome extends SqlHelperLocalHome
{
    // This is the relative JNDI names
	public final static String COMP_NAME = "java:comp/env/ejb/AdviceResponseLocal";
	/**
	 * Global name, used alongside the component-environment name in COMP_NAME.
	 */
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo.advice.ejb.adviceResponseLocalHome";

	public AdviceResponseLocal create(AdviceResponseObject oAdviceObj) throws CreateException;

	public Collection findBySQL(String where, String orderBy, int from, int nb) throws FinderException;
   
	public Collection findAll() throws FinderException;
	
	/**
	 * Takes a Long, matching the bean's getPrimaryKeyClass.
	 */
	public AdviceResponseLocal findByPrimaryKey (Long key) throws FinderException;
	
	public boolean deleteItems(String where) throws RemoveException, FinderException;
}
