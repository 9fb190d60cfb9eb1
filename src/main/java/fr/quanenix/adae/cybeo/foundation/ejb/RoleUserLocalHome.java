package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The RoleUser local home interface. Extended with the findBySQL method, which
 * is a useful helper for finding multiple instances with a restricted SQL where
 * clause.
 */
public interface RoleUserLocalHome extends SqlHelperLocalHome {

    /**
     * COMP_NAME is for lookups through the component environment; JNDI_NAME is the global binding.
     */
    static final String COMP_NAME = "java:comp/env/ejb/RoleUserLocal";
    static final String JNDI_NAME = "fr.quanenix.adae.cybeo.foundation.ejb.RoleUserLocalHome";

    /**
     * Goes to ejbCreate, which takes the key from the counter, so the id held in the value is
     * ignored.
     */
    RoleUserLocal create(RoleUserValue roleUserValue) throws CreateException;

    /**
     * Served by ejbFindBySQL in the bean.
     */
    Collection findBySQL(String where, String orderBy, int idx, int nb) throws FinderException;

    Collection findAll() throws FinderException;

    RoleUserLocal findByPrimaryKey(Long roleUserId) throws FinderException;

    /**
     * Delete items corresponding to the sql restiction where. WARNING : the beans are
     * really removed from the database.
     */
    boolean deleteItems(java.lang.String where);

    /**
     * Served by ejbHomeGetSqlFunction, which always targets the roleusers table.
     */
    java.lang.Long getSqlFunction(java.lang.String column, java.lang.String function, java.lang.String where)
            throws Exception;

}
