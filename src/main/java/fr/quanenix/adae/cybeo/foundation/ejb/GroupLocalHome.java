/*
 * Local home for the group entity. create feeds GroupEJB.ejbCreate, findBySQL and findByDirectSQL
 * reach the bean's ejbFind methods, and deleteItems, countByDirectSQL and getSqlFunction map to
 * its ejbHome methods.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface GroupLocalHome extends SqlHelperLocalHome
{
  /**
   * COMP_NAME is the component-environment reference; JNDI_NAME is the global lookup name.
   */
  public static final String COMP_NAME="java:comp/env/ejb/GroupLocal";
  public static final String JNDI_NAME="fr.quanenix.adae.cybeo.foundation.ejb.GroupLocalHome";

  GroupLocal create(GroupValue value)
    throws CreateException;

  Collection findByDirectSQL(String sQuery, int from, int nb)
    throws FinderException;
    
  Collection findBySQL(String where, String orderBy, int from, int nb)
    throws FinderException;
 
  Collection findByDomainId(Long domainId) throws FinderException;
  Collection findAll() throws FinderException;
  GroupLocal findByPrimaryKey(Long key)
    throws FinderException;

  boolean deleteItems(String where);
  Long countByDirectSQL(String sQuery) throws Exception;
  Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
}
