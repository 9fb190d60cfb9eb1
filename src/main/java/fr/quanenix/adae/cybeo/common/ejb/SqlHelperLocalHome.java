/*
 * Local home declaring finders that take either a where clause with an order or a whole query,
 * each with offset and limit arguments for paging. SysparamsLocalHome extends it and redeclares
 * findBySQL.
 */
package fr.quanenix.adae.cybeo.common.ejb;

public interface SqlHelperLocalHome extends javax.ejb.EJBLocalHome
{

    public java.util.Collection findBySQL(
        java.lang.String swhere,
        java.lang.String orderBy,
        int offset,
        int limit)
        throws javax.ejb.FinderException;
    
    public java.util.Collection findByDirectSQL(
            java.lang.String query,
            int offset,
            int limit)
            throws javax.ejb.FinderException;
    

    public java.util.Collection findDistinctId(
        java.lang.String swhere,
        int offset,
        int limit)
        throws javax.ejb.FinderException;

}
