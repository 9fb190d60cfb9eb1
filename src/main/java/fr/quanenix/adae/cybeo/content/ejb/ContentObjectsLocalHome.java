/*
 * Local home for content-object entities: create builds one from a ContentObjectsObject, while the
 * finders and deleteItems work on sets of rows chosen by SQL fragments.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ContentObjectsLocalHome extends SqlHelperLocalHome {
  /**
   * Name looked up under the component's java:comp/env environment; JNDI_NAME below is the global
   * name for the same home.
   */
  public static final String COMP_NAME="java:comp/env/ejb/ContentObjectsLocal";
  public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocalHome";

  ContentObjectsLocal create(fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject dto)
    throws CreateException;

  Collection findBySQL(String swhere, String orderby, int iDeb, int nb)
    throws FinderException;
  Collection findAll() throws FinderException;
  ContentObjectsLocal findByPrimaryKey(Long id)
    throws FinderException ;
  boolean deleteItems(String sWhere)
    throws RemoveException, FinderException;


}
