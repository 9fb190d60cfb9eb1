/*
 * Local home for the group-user entity. create maps to ejbCreate, findBySQL to ejbFindBySQL, and
 * the two business home methods to their ejbHome counterparts.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface GroupUserLocalHome
  extends SqlHelperLocalHome
{
  /**
   * Environment-relative name for lookups from inside a component; JNDI_NAME is the global name.
   */
  public static final String COMP_NAME="java:comp/env/ejb/GroupUserLocal";
  public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.GroupUserLocalHome";

  /**
   * Create method for valueObject
   */
  GroupUserLocal create(GroupUserValue value)
    throws CreateException;

  Collection findBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)
	throws FinderException;

  GroupUserLocal findByPrimaryKey(Long primaryKey)
    throws FinderException;

  /**
   * Served by ejbHomeGetSqlFunction, which adds the groupuser table.
   */
  Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;

  boolean deleteItems(String where)
	throws RemoveException, FinderException;

}
