/*
 * Declares the local home through which callers create, find, count and bulk-delete proceduredates
 * entities, looked up under COMP_NAME or JNDI_NAME.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home interface of the ProcedureDates entity bean.
 */
public interface ProcedureDatesLocalHome extends SqlHelperLocalHome
{
    public final String COMP_NAME = "java:comp/env/ejb/ProcedureDatesLocal";
    public final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.ProcedureDatesLocalHome";

    /**
     * Served by ProcedureDatesEJB.ejbCreate, which takes the new id from getAutoIncNextValue and
     * also writes it into value.
     */
    public ProcedureDatesLocal create(ProcedureDatesValue value)
        throws CreateException;

    public Collection findBySQL(String swhere, String orderBy, int from, int nb)
        throws FinderException;

    public ProcedureDatesLocal findByPrimaryKey(Long pk)
        throws FinderException;

    /**
     * Served by ejbHomeGetSqlFunction, which fixes the table to proceduredates.
     */
    public Long getSqlFunction(String sColumn, String sFunction, String sWhere)
            throws Exception;

    public boolean deleteItems(String where)
        throws RemoveException, FinderException;
}
