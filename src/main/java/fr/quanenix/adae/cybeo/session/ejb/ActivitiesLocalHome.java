/*
 * Local home for activity entities. create builds one from an ActivityObject with a newly
 * allocated key, and the SQL methods map to ActivityEJB's ejbFindBySQL, ejbHomeDeleteItems and
 * ejbHomeGetSqlFunction.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ActivitiesLocalHome extends SqlHelperLocalHome {
    
    //
    // Constant values definition
    //
    final public static String COMP_NAME="java:comp/env/ejb/ActivitiesLocal";
    final public static String JNDI_NAME="fr.quanenix.adae.cybeo.session.ejb.activitiesLocalHome";

    public ActivitiesLocal create(ActivityObject oActivityObj)
    throws CreateException ;
    
    public Collection findBySQL(String swhere,String orderBy, int from,int nb) throws FinderException;
    public Collection findAll() throws FinderException;
    public ActivitiesLocal findByPrimaryKey(Long foo)
    throws FinderException;

    public boolean deleteItems(String swhere) throws RemoveException,FinderException;

    /**
     * Evaluates the named SQL function over a column of the activities table, restricted by
     * sWhere.
     */
    public Long getSqlFunction(String column,String fun,String sWhere) throws Exception;

}
