/*
 * Home through which callers create, find, aggregate and bulk-delete formation associations.
 * create, findBySQL, getSqlFunction and deleteItems are served by ejbCreate, ejbFindBySQL and the
 * ejbHome methods of CursusFormationsEJB.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * 
 * @uml.stereotype boundary="EJB Home Interface "
 */
public interface CursusFormationsLocalHome extends SqlHelperLocalHome {
    /**
     * COMP_NAME is the name under the component's java:comp/env environment, and JNDI_NAME is the
     * global name.
     */
    static final public String COMP_NAME="java:comp/env/ejb/CursusFormationsLocal";
    static final public String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.CursusFormationsLocalHome";
    CursusFormationsLocal create(CursusFormationsValue value) throws CreateException;
    Collection findBySQL(String swhere,String orderBy,int from,int nb) throws FinderException;
	/**
	 * Takes a Long, the key class CursusFormationsEJB declares.
	 */
	CursusFormationsLocal findByPrimaryKey(Long pk) throws FinderException ;
	Long getSqlFunction(String sColumn,String sFunction,String sWhere) throws Exception;
	public boolean deleteItems(String where) throws RemoveException, FinderException;
}
