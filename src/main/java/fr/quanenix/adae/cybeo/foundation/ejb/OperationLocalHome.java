/*
 * Local home for operation beans, offering names to look it up, creation from an OperationValue,
 * SQL and primary-key finders, a bulk delete and an aggregate query.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public  interface OperationLocalHome extends SqlHelperLocalHome
{
    /**
     * COMP_NAME sits under java:comp/env, the component's own naming environment, while JNDI_NAME
     * is the global binding name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/OperationLocal";
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.foundation.ejb.OperationLocalHome";


    public OperationLocal create(OperationValue value)
            throws CreateException;


    public Collection findBySQL( String swhere,String orderBy,int from,int nb )
             throws FinderException;


    public Collection findAll()
            throws FinderException;

    public OperationLocal findByPrimaryKey( Long id )
            throws FinderException;



    /**
     * Served by ejbHomeDeleteItems; returns false when any lookup or removal fails, after marking
     * the transaction for rollback.
     */
    public boolean deleteItems( String sWhere);

    /** Apply a sql Function
     *
     * @param sColumn Function paramater
     * @param sFunction Function name
     * @param sWhere Where clause to append
     */
    public Long getSqlFunction(String sColumn,String sFunction,String sWhere)
            throws Exception;


}
