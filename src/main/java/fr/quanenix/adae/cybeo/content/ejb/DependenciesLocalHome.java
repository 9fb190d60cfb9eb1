/*
 * Local home for dependencies: create passes a DependenciesObject to the bean's ejbCreate, which
 * takes the key from getAutoIncNextValue.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface DependenciesLocalHome extends SqlHelperLocalHome {
  /**
   * Environment name under java:comp/env; JNDI_NAME below is the global name for the same home.
   */
  public static final String COMP_NAME="java:comp/env/ejb/DependenciesLocal";
  public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.DependenciesLocalHome";

  DependenciesLocal create(fr.quanenix.adae.cybeo.content.ejb.DependenciesObject dto)
    throws CreateException;

  Collection findBySQL(String swhere, String orderby, int iDeb, int nb)
    throws FinderException;
  Collection findAll() throws FinderException;
  DependenciesLocal findByPrimaryKey(Long id)
    throws FinderException ;
  boolean deleteItems(String sWhere)
    throws RemoveException, FinderException;


}
