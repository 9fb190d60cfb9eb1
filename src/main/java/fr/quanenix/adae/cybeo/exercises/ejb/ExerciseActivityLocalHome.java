/*
 * Local home for exercise activity entities. It creates an entity from an ExerciseActivityObject,
 * runs finders that return collections, and offers home methods for deletion, counting and SQL
 * functions, each backed by an ejbCreate, ejbFind or ejbHome method in ExerciseActivityEJB.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ExerciseActivityLocalHome extends SqlHelperLocalHome {
	/**
	 * COMP_NAME sits under the java:comp/env component environment, while JNDI_NAME is a global
	 * name.
	 */
	String COMP_NAME = "java:comp/env/ejb/ExerciseActivityLocal";
	String JNDI_NAME = "fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityLocalHome";

	/**
	 * Backed by ejbCreate, which assigns the key itself, so the value object's id is not used.
	 */
	public ExerciseActivityLocal create(

	ExerciseActivityObject oExerciseActivityObject)

	throws CreateException;

	public Collection findBySQL(String swhere, String orderBy, int from, int nb)
			throws FinderException;

	public Collection findByDirectSQL(String squery, int from, int nb)
			throws FinderException;

	public Collection findAll() throws FinderException;

	public ExerciseActivityLocal findByPrimaryKey(Long id)
			throws FinderException;

	public boolean deleteItems(String where) throws RemoveException,
			FinderException;

	public Long countByDirectSQL(String sQuery) throws Exception;

	/**
	 * Takes three arguments here; the bean adds a fixed fourth before calling the helper.
	 */
	public Long getSqlFunction(String column, String function, String sWhere)
			throws Exception;

	public Collection findDistinctId(String swhere, int from, int nb)
			throws FinderException;
}
